package viewer;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel of a viewer's password prompt: closes the prompt and the viewer, which cannot show the
 * document without the password. Kind 0 is PDFViewExtractActivity, 1 PDFViewerActivity.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public CancelClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
