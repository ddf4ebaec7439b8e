/*
 * Closes the given dialog on click without running any callback. type is kept but never read.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of a dialog: only dismisses it.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
