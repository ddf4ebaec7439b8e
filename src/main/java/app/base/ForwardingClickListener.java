/*
 * Turns any dialog button click into a call to the wrapped listener's onDismiss with the same
 * dialog. With a null listener the click does nothing.
 */
package app.base;

import android.content.DialogInterface;

public final class ForwardingClickListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnDismissListener listener;

    public ForwardingClickListener(final DialogInterface.OnDismissListener listener) {

        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        if (this.listener != null) {

            this.listener.onDismiss(dialog);
        }
    }
}
