/*
 * Handles the OK button of a ConfirmDialog. The callback runs before dismiss, so it still sees the
 * dialog open. type is stored but onClick never reads it.
 */
package app.dialog;

import android.view.View;

/**
 * OK button of ConfirmDialog: runs the dialog's callback, when there is one, then dismisses.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int type;
    public final ConfirmDialog dialog;

    public ConfirmClickListener(ConfirmDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialog.ConfirmCallback callback = dialog.callback;
        if (callback != null) {
            callback.onConfirm();
        }
        dialog.dismiss();
    }
}
