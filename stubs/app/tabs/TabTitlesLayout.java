package app.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for the ads SDK's tab titles strip (not served; ads): a horizontal strip whose bottom
 * padding is the part that may collapse.
 */
public class TabTitlesLayout extends HorizontalScrollView {

    public TabTitlesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCollapsiblePaddingBottom() {
        return getPaddingBottom();
    }
}
