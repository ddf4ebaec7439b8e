/*
 * Plain WebView without the markdown loading methods.
 */
package com.mukesh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for MarkdownView (com.mukesh, not served): the WebView the markdown screen's binding
 * holds.
 */
public class MarkdownView extends WebView {

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
