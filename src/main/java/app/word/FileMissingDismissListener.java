/*
 * Dismiss listener that finishes the given activity however the message is closed, so the screen
 * does not stay open after it.
 */
package app.word;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes an office screen once the user has read that its file does not exist.
 */
public final class FileMissingDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public FileMissingDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
