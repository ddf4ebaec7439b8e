package com.applovin.exoplayer2.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.base.ActivityResultHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.dialog.ConfirmDialog;
import app.dialog.RenameDialog;
import app.dialog.PdfRenameDialog;

import ui.doc.DocListFragment;

import app.image.ActivityHelper;

import app.pdflist.PdfListFragment;
import app.pdflist.PdfRenameTask;

import app.settings.PhotoRetakeTask;

import app.success.RenameTask;
import app.success.SavePdfCallback;

import java.util.Objects;

/**
 * Holds a kind, a target and an item. Each interface method casts target and item to its own
 * types. Only onRename reads the kind.
 */
public final class ItemCallback
        implements ActivityResultHelper.ResultCallback,
        PdfRenameDialog.RenameListener,
        RenameDialog.OnNameConfirmListener,
        ConfirmDialog.ConfirmCallback {
   // selects which captured call this instance performs
   public final int kind;
   public final Object target;
   public final Object item;

   @Override
   public final void onResult(Object value) {
      PhotoActivity photoActivity = (PhotoActivity)this.target;
      Photo photo = (Photo)this.item;
      ActivityResult result = (ActivityResult)value;
      Objects.requireNonNull(photoActivity);
      if (result.getResultCode() == Activity.RESULT_OK) {
         Intent data = result.getData();
         if (data != null) {
            // The extra may be absent, and then null is passed on to the retake task.
            String editPath = data.getStringExtra("IMG_EDIT");
            // Loading is shown before the task is queued, so it is visible for the whole retake.
            photoActivity.showProgress();
            photoActivity.taskRunner.enqueue(new PhotoRetakeTask(photoActivity, editPath, photo));
         }
      }
   }

   @Override
   public final void onRename(String newName) {
      // Kind 7 renames a PDF in the PDF list and kind 8 a document in the document list. Any other
      // kind renames a document from the success screen. Each shows loading first, then queues the
      // rename on its owner's executor.
      switch (this.kind) {
         case 7: {
            PdfListFragment fragment = (PdfListFragment)this.target;
            PDF pdf = (PDF)this.item;
            fragment.showLoading();
            fragment.fileLoader.enqueue(new PdfRenameTask(fragment, pdf, newName));
            break;
         }
         case 8: {
            DocListFragment fragment = (DocListFragment)this.target;
            Doc doc = (Doc)this.item;
            fragment.showLoading();
            fragment.loader.enqueue(
                    new ui.doc.RenameTask(fragment, doc, newName)
            );
            break;
         }
         default: {
            SuccessActivity activity = (SuccessActivity)this.target;
            Doc doc = (Doc)this.item;
            activity.showProgress();
            activity.taskQueue.enqueue(new RenameTask(activity, doc, newName));
         }
      }
   }

   @Override
   public final void onConfirm() {
      SavePdfCallback callback = (SavePdfCallback)this.target;
      PDF pdf = (PDF)this.item;
      ActivityHelper.showInterstitialAd(callback.activity);
      callback.activity.isOpeningPdf = true;
      Intent intent = new Intent(callback.activity, PDFViewerActivity.class);
      intent.putExtra("PDF_DETAIL", pdf);
      callback.activity.startActivity(intent);
   }

   public ItemCallback(Object target, Object item, int kind) {
      this.kind = kind;
      this.target = target;
      this.item = item;
   }

   /**
    * RenameDialog hands the new name over here; it is renamed as for PdfRenameDialog.
    */
   @Override
   public final void onConfirm(String newName) {
      onRename(newName);
   }
}
