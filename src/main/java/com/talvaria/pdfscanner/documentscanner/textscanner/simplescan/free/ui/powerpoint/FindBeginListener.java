/*
 * Do-nothing dismiss listener for the message the viewer shows when a backward search step fails.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.powerpoint;

import android.content.DialogInterface;

public final class FindBeginListener  implements DialogInterface.OnDismissListener {
    public FindBeginListener()
    {

    }
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
