/*
 * Works for any Activity: dismiss runs before finish, and which button was pressed is never
 * checked.
 */
package viewer;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel of a viewer's password prompt: closes the prompt and the viewer, which cannot show the
 * document without the password. The kind (0 PDFViewExtractActivity, 1 PDFViewerActivity) does not
 * change what it does.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CancelClickListener(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Finishing without setResult leaves the caller the default cancelled result.
        activity.finish();
    }
}
