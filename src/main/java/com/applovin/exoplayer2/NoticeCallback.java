package com.applovin.exoplayer2;

import app.dialog.ConfirmDialog;

/**
 * Shared OK callbacks for the information-only confirm dialogs: CANNOT_CROP the "cannot crop"
 * alert, SELECT_WARNING the "select at least one item" warning of the select screens,
 * SAVED_TO_GALLERY the "already saved to gallery" notice and CARD_CROP_HINT the ID-card crop hint.
 * The dialog closes itself on OK, so confirming has nothing more to do.
 */
public final class NoticeCallback implements ConfirmDialog.ConfirmCallback {
    public static final NoticeCallback CANNOT_CROP = new NoticeCallback(0);
    public static final NoticeCallback SELECT_WARNING = new NoticeCallback(1);
    public static final NoticeCallback SAVED_TO_GALLERY = new NoticeCallback(2);
    public static final NoticeCallback CARD_CROP_HINT = new NoticeCallback(3);

    // selects which dialog this instance answers
    public final int kind;

    public NoticeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConfirm() {
    }
}
