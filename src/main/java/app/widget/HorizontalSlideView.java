/*
 * Orientation is forced to horizontal after the XML attributes are read, so an orientation given
 * in the layout file has no effect.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A horizontal strip of tool views that slides sideways: AnimationUpdateListener kind 1 scrolls it
 * to each animated x.
 */
public class HorizontalSlideView extends LinearLayout {

    public HorizontalSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
