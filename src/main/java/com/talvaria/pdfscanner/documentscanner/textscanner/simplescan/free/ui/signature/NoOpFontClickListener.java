package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature;

/**
 * Clicking a font row through this listener does nothing; the activity reference is only held.
 */
public final class NoOpFontClickListener implements FontAdapter.FontClickListener {

    public final SignatureActivity activity;

    public NoOpFontClickListener(SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
    }

}
