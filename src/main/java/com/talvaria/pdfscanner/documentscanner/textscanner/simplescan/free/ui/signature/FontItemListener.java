/*
 * Row clicks arrive with the row position, which is handed unchanged to
 * SignatureActivity.applyFont; the listener holds no state beyond that activity.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature;

/**
 * Clicking a font row sets that font on the current text sticker.
 */
public final class FontItemListener implements FontAdapter.FontClickListener {

    public final SignatureActivity activity;

    public FontItemListener(SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.applyFont(position);
    }

}
