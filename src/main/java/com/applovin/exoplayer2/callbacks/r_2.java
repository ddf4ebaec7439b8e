package com.applovin.exoplayer2.callbacks;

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
 * Holds a kind and two captured objects. Each interface method casts d and e to its own types.
 * Only invoke, onRename and i read the kind.
 */
public final class r_2
        implements ActivityResultHelper.ResultCallback,
        PdfRenameDialog.RenameListener,
        RenameDialog.OnNameConfirmListener,
        ConfirmDialog.ConfirmCallback {
   // selects which captured call this instance performs
   public final int c;
   public final Object d;
   public final Object e;

   @Override
   public final void onResult(Object value) {
      PhotoActivity photoActivity = (PhotoActivity)this.d;
      Photo photo = (Photo)this.e;
      ActivityResult result = (ActivityResult)value;
      int defaultValue = PhotoActivity.DEFAULT_VALUE;
      Objects.requireNonNull(photoActivity);
      if (result.getResultCode() == -1) {
         Intent data = result.getData();
         if (data != null) {
            // The extra may be absent, and then null is passed on to the retake task.
            String stringExtra = data.getStringExtra("IMG_EDIT");
            // Loading is shown before the task is queued, so it is visible for the whole retake.
            photoActivity.showProgress();
            photoActivity.taskRunner.enqueue(new PhotoRetakeTask(photoActivity, stringExtra, photo));
         }
      }
   }

   @Override
   public final void onRename(String newName) {
      // Kind 7 renames a PDF in the PDF list and kind 8 a document in the document list. Any other
      // kind renames a document from the success screen. Each shows loading first, then queues the
      // rename on its owner's executor.
      switch (this.c) {
         case 7: {
            PdfListFragment fragment = (PdfListFragment)this.d;
            PDF pdf = (PDF)this.e;
            int emptyFlag = PdfListFragment.EMPTY_FLAG;
            fragment.showLoading();
            fragment.fileLoader.enqueue(new PdfRenameTask(fragment, pdf, newName));
            break;
         }
         case 8: {
            DocListFragment fragment = (DocListFragment)this.d;
            Doc doc = (Doc)this.e;
            int noneFlag = DocListFragment.NONE;
            fragment.showLoading();
            fragment.loader.enqueue(
                    new ui.doc.RenameTask(fragment, doc, newName)
            );
            break;
         }
         default: {
            SuccessActivity activity = (SuccessActivity)this.d;
            Doc doc = (Doc)this.e;
            activity.showProgress();
            activity.taskQueue.enqueue(new RenameTask(activity, doc, newName));
         }
      }
   }

   @Override
   public final void onConfirm() {
      SavePdfCallback callback = (SavePdfCallback)this.d;
      PDF pdf = (PDF)this.e;
      ActivityHelper.showInterstitialAd(callback.activity);
      callback.activity.isOpeningPdf = true;
      Intent intent = new Intent(callback.activity, PDFViewerActivity.class);
      intent.putExtra("PDF_DETAIL", pdf);
      callback.activity.startActivity(intent);
   }

   public r_2(Object target, Object arg, int kind) {
      this.c = kind;
      this.d = target;
      this.e = arg;
   }

   /**
    * RenameDialog hands the new name over here; it is renamed as for PdfRenameDialog.
    */
   @Override
   public final void onConfirm(String newName) {
      onRename(newName);
   }
}
