/*
 * Do-nothing dismiss listener for the message the viewer shows when a new search finds no match.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.powerpoint;

import android.content.DialogInterface;

public final class FindNotFoundListener implements DialogInterface.OnDismissListener {
    public FindNotFoundListener()
    {

    }
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
