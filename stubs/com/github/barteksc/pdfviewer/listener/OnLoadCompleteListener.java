package com.github.barteksc.pdfviewer.listener;

/** Stand-in for android-pdf-viewer's OnLoadCompleteListener: called once the document is loaded. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
