/*
 * Serves two callback interfaces by holding the screen as an untyped target and casting it in each
 * method: onResult casts it to DocDetailActivity and onConfirm casts it to DrawActivity. The
 * target passed in must be the screen type that the registered callback casts to, or the cast
 * throws ClassCastException.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.base.ActivityResultHelper;
import app.dialog.ConfirmDialog;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw.DrawActivity;

/**
 * Result and confirm callback shared by two screens; kind selects the branch and the type target
 * is cast to. Kind 5 takes the document PageDetailActivity returns to DocDetailActivity; kind 6
 * leaves DrawActivity once the user confirms.
 */
public final class ActionCallback implements ActivityResultHelper.ResultCallback, ConfirmDialog.ConfirmCallback {
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * A canceled result or one without data changes nothing. Otherwise the returned document
     * replaces the shown one, so the grid shows the edited pages. When no page is left, the
     * document goes back to the caller as an OK result and the screen closes, as after a delete on
     * the page selection screen.
     */
    @Override
    public final void onResult(Object param) {
        DocDetailActivity activity = (DocDetailActivity) target;
        ActivityResult result = (ActivityResult) param;
        // isFinishing is checked first, so a result that arrives while the screen is closing
        // changes nothing. getData is checked before use because a result may carry no data.
        if (!activity.isFinishing() && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Doc doc = result.getData().getParcelableExtra("DOC_DETAIL");
            if (doc != null) {
                activity.updateDoc(doc);
                // Checked after updateDoc, so the returned document has already been applied.
                if (activity.pages.isEmpty()) {
                    Intent intent = activity.getIntent();
                    // Puts the empty list into doc before doc is parcelled, so the caller receives
                    // a document with no pages and not a stale page list.
                    activity.doc.pages = activity.pages;
                    intent.putExtra("DOC_DETAIL", activity.doc);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
    }

    @Override
    public final void onConfirm() {
        DrawActivity activity = (DrawActivity) target;
        activity.finish();
    }
}
