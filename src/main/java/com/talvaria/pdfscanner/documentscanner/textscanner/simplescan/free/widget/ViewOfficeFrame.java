/*
 * Vertical LinearLayout for XML inflation; children added later stack from top to bottom.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The office screens' document area: a vertical stack that takes the separator line and the
 * engine's view once the file is open.
 */
public class ViewOfficeFrame extends LinearLayout {

    public ViewOfficeFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in code after super has read the attributes, so it overrides any orientation given
        // in the layout.
        setOrientation(VERTICAL);
    }
}
