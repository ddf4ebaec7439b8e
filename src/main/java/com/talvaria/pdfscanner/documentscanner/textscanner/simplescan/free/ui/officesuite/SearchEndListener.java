/*
 * Dismiss handler for the forward-search dialog in OfficeSuiteActivity; dismissing it takes no
 * action.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.officesuite;

import android.content.DialogInterface;

public final class SearchEndListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
