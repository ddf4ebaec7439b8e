package com.github.barteksc.pdfviewer.listener;

/** Stand-in for android-pdf-viewer's OnPageScrollListener: called when the view scrolls. */
public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
