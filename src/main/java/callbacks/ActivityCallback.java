package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import app.base.ActivityResultHelper;
import app.pdflist.PdfOpenListener;

/**
 * App result callback; d is the owner and c the kind. Kind 8: after the PDF multi-select screen
 * changed the PDFs (RESULT_OK), the PDF list reloads.
 */
public final class ActivityCallback implements ActivityResultHelper.ResultCallback<ActivityResult> {
    public final int c;
    public final Object d;

    public ActivityCallback(Object owner, int kind) {
        this.c = kind;
        this.d = owner;
    }

    @Override
    public final void onResult(ActivityResult result) {
        switch (c) {
            case 8:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ((PdfOpenListener) d).fragment.loadPdfs();
                }
                break;
        }
    }
}
