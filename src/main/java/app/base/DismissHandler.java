package app.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.background.BackgroundTask;
import app.camera.listener.ActivityRefHolder;

import java.util.Objects;

/**
 * Dismiss listener whose action depends on kind. Kind 0 opens the settings page from a
 * BaseScanActivity target. Any other value expects an ActivityRefHolder target.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {

    public final Object target;
    public final int kind;

    public DismissHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0: {
                // Opens this app's details page in the system settings
                final BaseScanActivity activity = (BaseScanActivity)this.target;
                Objects.requireNonNull(activity);
                final Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS start the settings page in its own
                // task, keep it off the back stack and keep it out of recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
                return;
            }
            default: {
                // Every kind except 0 comes here, so a target of any other type throws
                // ClassCastException.
                final ActivityRefHolder holder = (ActivityRefHolder)this.target;
                Objects.requireNonNull(holder);
                dialog.dismiss();
                // The camera screen goes back to its state without pages when no page was taken
                // before the import (a cancelled import drops only its own pages), even when
                // loadTask is null and there is nothing to cancel.
                if (holder.activity.fetchTask == null || holder.activity.fetchTask.startCount == 0) {
                    holder.activity.thumbnailLayout.setVisibility(View.INVISIBLE);
                    holder.activity.bathModeLayout.setVisibility(View.VISIBLE);
                }
                final BackgroundTask loadTask = holder.activity.fetchTask;
                if (loadTask != null) {
                    loadTask.cancel();
                }
            }
        }
    }
}
