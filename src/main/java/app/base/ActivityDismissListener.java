/*
 * Dismiss listener bound to a BaseScanActivity. On dismiss it only reads the activity's tag into a
 * local variable.
 */
package app.base;

import android.content.DialogInterface;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {

    public final BaseScanActivity activity;

    public ActivityDismissListener(final BaseScanActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface o) {

        final String tag = this.activity.tag;
    }
}
