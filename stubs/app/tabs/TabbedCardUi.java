package app.tabs;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ads SDK's tabbed card UI (not served; ads): its tab source, titles strip,
 * view pool and the holders of the tab pages made so far. Binding a holder shows no ad content.
 */
public class TabbedCardUi {
    public TabSource tabSource;
    public TabTitlesLayout titlesLayout;
    public ViewPool viewPool;
    public String tabViewTag;
    public final Map<Integer, TabHolder> tabHolders = new HashMap<>();

    public interface TabSource {
        List<? extends Tab> getTabs();

        interface Tab {
            /** A fixed height for the tab's page, or null when it must be measured. */
            Integer getFixedHeight();
        }
    }

    public interface ViewPool {
        View obtain(String tag);
    }

    public class TabHolder {
        public final ViewGroup view;

        public TabHolder(ViewGroup view, TabSource.Tab tab, int index, Object state) {
            this.view = view;
        }

        public void bind() {
        }
    }
}
