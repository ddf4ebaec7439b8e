package com.applovin.exoplayer2;

import app.dialog.ConfirmDialog;

/**
 * Shared OK callbacks for the information-only confirm dialogs: A the "cannot crop" alert, D the
 * discard warning of the page editor and E the "already saved to gallery" notice. The dialog closes
 * itself on OK, so confirming has nothing more to do.
 */
public final class a0_2 implements ConfirmDialog.ConfirmCallback {
    public static final a0_2 A = new a0_2(0);
    public static final a0_2 D = new a0_2(1);
    public static final a0_2 E = new a0_2(2);

    // selects which dialog this instance answers
    public final int c;

    public a0_2(int kind) {
        this.c = kind;
    }

    @Override
    public final void onConfirm() {
    }
}
