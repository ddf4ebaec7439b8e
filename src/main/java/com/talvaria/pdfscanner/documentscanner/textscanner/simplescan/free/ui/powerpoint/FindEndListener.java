/*
 * Do-nothing dismiss listener for the message the viewer shows when a forward search step fails.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.powerpoint;

import android.content.DialogInterface;

public final class FindEndListener implements DialogInterface.OnDismissListener
{
    public FindEndListener()
    {

    }
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
