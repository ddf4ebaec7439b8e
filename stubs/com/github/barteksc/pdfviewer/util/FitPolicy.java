package com.github.barteksc.pdfviewer.util;

/** Stand-in for android-pdf-viewer's FitPolicy: how a page is fitted into the view. */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
