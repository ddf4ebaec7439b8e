package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

/** Stand-in for android-pdf-viewer's OnTapListener: called on a single tap; true if handled. */
public interface OnTapListener {
    boolean onTap(MotionEvent e);
}
