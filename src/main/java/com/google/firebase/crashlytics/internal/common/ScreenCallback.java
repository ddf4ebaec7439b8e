package com.google.firebase.crashlytics.internal.common;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.PopupMenu;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import app.base.ActivityResultHelper;
import app.pagedetail.SignatureTask;
import app.pdflist.PdfListFragment;
import app.signature.CropSelectCallback;
import app.signature.LoadStickerTask;
import ui.doc.DocActionHandler;

/**
 * App callbacks under one class (not Crashlytics); kind says which callback this is and owner is
 * the object it acts on. Kind 2 is the sort menu of the PDF list; kind 3 reloads the documents after the
 * multi-select screen changed them. Other kinds are added by the screens that use them.
 */
public final class ScreenCallback implements PopupMenu.OnMenuItemClickListener, ActivityResultHelper.ResultCallback<ActivityResult> {
    public final int kind;
    public final Object owner;

    public ScreenCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        PdfListFragment fragment = (PdfListFragment) owner;
        // The item is checked here because the popup is rebuilt on every open.
        item.setChecked(!item.isChecked());
        int id = item.getItemId();
        if (id == R.id.sortName) {
            fragment.sortPdfs(PDF.SORT_NAME);
        } else if (id == R.id.sortTime) {
            fragment.sortPdfs(PDF.SORT_TIME);
        } else if (id == R.id.sortSize) {
            fragment.sortPdfs(PDF.SORT_SIZE);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onResult(ActivityResult result) {
        switch (kind) {
            case 3: {
                DocActionHandler handler = (DocActionHandler) owner;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    handler.fragment.loadDocs();
                }
                break;
            }
            case 6: {
                // The camera's picture retakes the page shown in PageDetailActivity.
                ((PageDetailActivity) owner).onRetakeResult(result);
                break;
            }
            case 7: {
                // The signed page comes back from SignatureActivity.
                ((SignatureTask) owner).activity.onSignatureResult(result);
                break;
            }
            case 8: {
                // The cropped picture picked on the signature screen becomes an image sticker.
                CropSelectCallback callback = (CropSelectCallback) owner;
                if (result.getData() != null) {
                    callback.activity.progressBar.setVisibility(View.VISIBLE);
                    callback.activity.photoLoader.enqueue(new LoadStickerTask(callback.activity,
                            result.getData().getStringExtra("IMG_EDIT")));
                }
                break;
            }
            case 9: {
                // The pages come back from PageDetailActivity to the result screen, which shows
                // them and tells Home (ACTION_CREATE_PDF) that the document changed.
                SuccessActivity activity = (SuccessActivity) owner;
                if (!activity.isFinishing() && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Doc doc = result.getData().getParcelableExtra("DOC_DETAIL");
                    if (doc != null) {
                        activity.doc = doc;
                        activity.bindDocument();
                        activity.sendCreatePdfBroadcast(doc);
                    }
                }
                break;
            }
        }
    }
}
