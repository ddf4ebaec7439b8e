/*
 * Passes each chosen strip color, as an ARGB int, to the drawing activity's signature pad as its
 * pen color.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw;

public final class PenColorListener implements ColorAdapter.OnColorSelectedListener {

    public final DrawActivity activity;

    public PenColorListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(int color) {
        activity.signaturePad.setPenColor(color);
    }
}
