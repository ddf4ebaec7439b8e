package app.tabs;

/**
 * Stand-in for the tabbed-card height calculator of the ads SDK's card UI (not served; ads): only
 * the provider interface that hands it the height of one tab.
 */
public final class TabHeightCalculator {

    public interface HeightProvider {
        /** The height of the tab at this index, for the width the provider was made with. */
        int measureHeight(int tabIndex);
    }
}
