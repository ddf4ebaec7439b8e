/*
 * owner is typed Object and cast according to kind, so the owner passed with kind 8 must be a
 * PdfOpenListener or the cast fails. Any other kind, or a result other than RESULT_OK, leaves the
 * list as it is.
 */
package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import app.base.ActivityResultHelper;
import app.pdflist.PdfOpenListener;

/**
 * App result callback with an owner and a kind. Kind 8: after the PDF multi-select screen
 * changed the PDFs (RESULT_OK), the PDF list reloads.
 */
public final class ActivityCallback implements ActivityResultHelper.ResultCallback<ActivityResult> {
    public final int kind;
    public final Object owner;

    public ActivityCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(ActivityResult result) {
        switch (kind) {
            case 8:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ((PdfOpenListener) owner).fragment.loadPdfs();
                }
                break;
        }
    }
}
