package com.applovin.exoplayer2;

import app.dialog.ConfirmDialog;

/**
 * Shared OK callback u for the ID-card crop hint. The hint only informs, and the dialog closes
 * itself on OK, so confirming has nothing more to do.
 */
public final class b0_2 implements ConfirmDialog.ConfirmCallback {
    public static final b0_2 u = new b0_2();

    @Override
    public final void onConfirm() {
    }
}
