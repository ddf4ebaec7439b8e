package app.pdflist;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;

import app.base.ActivityResultHelper;
import app.dialog.ConfirmDialog;
import app.signature.LoadSignatureTask;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.List;
import java.util.Objects;

import touch.listener.ViewValidator;

import ui.doc.DocListFragment;

/**
 * One class for three callback types. The owner's type depends on the path: SideSheetBehavior for
 * matches, PdfListFragment for onConfirm, DocListFragment for onResult kind 1, and
 * SignatureActivity for any other kind. What position means changes with it.
 */
public final class ResultCallbackListener implements ConfirmDialog.ConfirmCallback, ActivityResultHelper.ResultCallback, ViewValidator {
    public final int kind;
    public final Object owner;
    public final int position;

    @Override
    public final boolean matches(View view) {
        ((SideSheetBehavior) this.owner).setState(this.position);
        return true;
    }

    @Override
    public final void onConfirm() {
        PdfListFragment pdfListFragment = (PdfListFragment) this.owner;
        int pdfPosition = this.position;
        // The list may have shrunk since the dialog opened, so out-of-range positions are ignored.
        if (pdfPosition < pdfListFragment.pdfs.size()) {
            PDF pdf = (PDF) pdfListFragment.pdfs.get(pdfPosition);
            // Loading stays visible until PdfDeleteTask.run hides it. The deletion itself is
            // queued, not run here.
            pdfListFragment.showLoading();
            pdfListFragment.fileLoader.enqueue(new PdfDeleteTask(pdfListFragment, pdf, pdfPosition));
        }
    }

    @Override
    public final void onResult(Object obj) {
        int visibility = 0;
        switch (this.kind) {
            case 1:
                DocListFragment docListFragment = (DocListFragment) this.owner;
                int docPosition = this.position;
                ActivityResult activityResult = (ActivityResult) obj;
                Objects.requireNonNull(docListFragment);
                // -1 is Activity.RESULT_OK. Any other result, or a missing intent, leaves the list
                // untouched.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Doc doc = (Doc) intent.getParcelableExtra("DOC_DETAIL");
                        List<Page> list = doc.pages;
                        // A returned doc with no pages is dropped from the list. Otherwise the
                        // existing entry's name, path and pages are replaced in place.
                        if (list == null || list.isEmpty()) {
                            docListFragment.docs.remove(docPosition);
                            docListFragment.adapter.notifyItemRemoved(docPosition);
                        } else {
                            ((Doc) docListFragment.docs.get(docPosition)).name = doc.name;
                            ((Doc) docListFragment.docs.get(docPosition)).date = doc.date;
                            ((Doc) docListFragment.docs.get(docPosition)).pages = doc.pages;
                            docListFragment.adapter.notifyItemChanged(docPosition);
                        }
                        // The empty view is VISIBLE (0) only when no docs remain, and GONE (8)
                        // otherwise.
                        if (!docListFragment.docs.isEmpty()) {
                            visibility = 8;
                        }
                        docListFragment.emptyView.setVisibility(visibility);
                    }
                    return;
                }
                return;
            default:
                SignatureActivity signatureActivity = (SignatureActivity) this.owner;
                int mode = this.position;
                ActivityResult activityResult2 = (ActivityResult) obj;
                int defaultFlag = SignatureActivity.DEFAULT_FLAG;
                Objects.requireNonNull(signatureActivity);
                if (activityResult2.getResultCode() == -1) {
                    Intent intent2 = activityResult2.getData();
                    if (intent2 != null) {
                        Signature signature = (Signature) intent2.getParcelableExtra("IMG_EDIT");
                        if (signature != null) {
                            // The new signature goes first and the list scrolls to it. Only mode 1
                            // also queues loading it.
                            signatureActivity.stickerList.add(0, signature);
                            signatureActivity.signatureAdapter.notifyDataSetChanged();
                            signatureActivity.recyclerView.scrollToPosition(0);
                            if (mode == 1) {
                                signatureActivity.photoLoader.enqueue(new LoadSignatureTask(signatureActivity, signature));
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }

    public ResultCallbackListener(Object owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }
}
