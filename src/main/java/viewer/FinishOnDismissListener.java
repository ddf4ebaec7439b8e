/*
 * Fires on every dismissal, whether by a button, back, a touch outside or code, so no way of
 * leaving the dialog keeps the screen open.
 */
package viewer;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the screen when its dialog is dismissed.
 */
public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public FinishOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
