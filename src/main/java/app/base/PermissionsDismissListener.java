/*
 * Each time the dialog is dismissed, it asks the system for the stored permissions under the
 * stored request code.
 */
package app.base;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class PermissionsDismissListener implements DialogInterface.OnDismissListener {

    public final BaseScanActivity activity;
    public final String[] permissions;
    public final int requestCode;

    public PermissionsDismissListener(final BaseScanActivity activity, final String[] permissions, final int requestCode) {

        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {

        // This also runs when the dialog is dismissed from code, not only by the user.
        ActivityCompat.requestPermissions(this.activity, this.permissions, this.requestCode);
    }
}
