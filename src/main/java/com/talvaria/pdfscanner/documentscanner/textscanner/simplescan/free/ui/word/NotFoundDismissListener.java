/*
 * Does nothing on dismiss; WordViewActivity passes it to the dialog shown when a new search finds
 * nothing.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.word;

import android.content.DialogInterface;

public final class NotFoundDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

}
