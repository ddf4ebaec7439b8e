package app.base;

import android.content.DialogInterface;

/**
 * Lets a dialog button act as a dismiss. Each click calls the wrapped listener with this dialog. A
 * null listener does nothing.
 */
public final class ForwardingDialogClickListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnDismissListener listener;

    public ForwardingDialogClickListener(final DialogInterface.OnDismissListener listener) {

        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        if (this.listener != null) {

            this.listener.onDismiss(dialog);
        }
    }
}
