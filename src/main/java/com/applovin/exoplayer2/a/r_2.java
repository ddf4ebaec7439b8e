package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.base.ActivityResultHelper;

import checks.NullChecks;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import consent.ConsentManager;

import dialog.ConfirmDialog;
import app.dialog.RenameDialog;
import app.dialog.RenameDialog2;

import ui.doc.DocListFragment;

import app.image.ActivityHelper;

import logging.Logger;

import app.pdflist.PdfListFragment;
import app.pdflist.PdfRenameTask;

import app.settings.PhotoRetakeTask;

import success.RenameTask;
import app.success.SavePdfCallback;

import java.util.Objects;

/**
 * Holds a kind and two captured objects. Each interface method casts d and e to its own types.
 * Only invoke, onRename and i read the kind.
 */
public final class r_2
        implements com.applovin.exoplayer2.l.p_2.a_2,
        com.applovin.impl.sdk.utils.b_2.a_2,
        ActivityResultHelper.Callback,
        RenameDialog2.RenameListener,
        RenameDialog.RenameListener,
        ConfirmDialog.Listener,
        SynchronizationGuard.CriticalSection,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {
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
      if (result.c == -1) {
         Intent data = result.d;
         if (data != null) {
            // The extra may be absent, and then null is passed on to the retake task.
            String stringExtra = data.getStringExtra("IMG_EDIT");
            // Loading is shown before the task is queued, so it is visible for the whole retake.
            photoActivity.showLoading();
            photoActivity.taskRunner.execute(new PhotoRetakeTask(photoActivity, stringExtra, photo));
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
            fragment.fileLoader.execute(new PdfRenameTask(fragment, pdf, newName));
            break;
         }
         case 8: {
            DocListFragment fragment = (DocListFragment)this.d;
            Doc doc = (Doc)this.e;
            int noneFlag = DocListFragment.NONE;
            fragment.showLoading();
            fragment.loader.execute(
                    new doclist.RenameTask(fragment, doc, newName)
            );
            break;
         }
         default: {
            SuccessActivity activity = (SuccessActivity)this.d;
            Doc doc = (Doc)this.e;
            int tag = SuccessActivity.DEFAULT_VALUE;
            activity.showLoading();
            activity.taskRunner.execute(new RenameTask(activity, doc, newName));
         }
      }
   }

   @Override
   public final void c(FormError error) {
      ConsentManager.ConsentStatus consentStatus = (ConsentManager.ConsentStatus)this.d;
      ConsentManager owner = (ConsentManager)this.e;
      int consentCode = ConsentManager.DEFAULT_STATE;
      NullChecks.checkNotNullParameter(consentStatus, "$consentStatus");
      NullChecks.checkNotNullParameter(owner, "this$0");
      Logger.tag("o").log(error.b);
      consentStatus.error = new ConsentManager.ConsentError(error.b, error);
      owner.notifyStatus(consentStatus);
      owner.formLoading = false;
   }

   @Override
   public final void onConfirm() {
      SavePdfCallback callback = (SavePdfCallback)this.d;
      PDF pdf = (PDF)this.e;
      ActivityHelper.prepareNavigation(callback.activity);
      callback.activity.isOpeningPdf = true;
      Intent intent = new Intent(callback.activity, PDFViewerActivity.class);
      intent.putExtra("PDF_DETAIL", pdf);
      callback.activity.startActivity(intent);
   }

   @Override
   public final Object i() {
      switch (this.c) {
         case 11: {
            Uploader uploader = (Uploader)this.d;
            TransportContext context = (TransportContext)this.e;
            return uploader.c.q0(context);
         }
         default: {
            Uploader uploader = (Uploader)this.d;
            Iterable items = (Iterable)this.e;
            uploader.c.t(items);
            return null;
         }
      }
   }

   public r_2(Object target, Object arg, int kind) {
      this.c = kind;
      this.d = target;
      this.e = arg;
   }

   @Override
   public final void invoke(Object value) {
      // Kinds 0 to 3 each cast e to a different type. Any other kind casts e to an.a_2 and calls
      // u, so the kind must match what was captured.
      switch (this.c) {
         case 0:
            a_2.g0((b_2.a_2)this.d, (ak)this.e, (b_2)value);
            return;
         case 1:
            a_2.T((b_2.a_2)this.d, (Exception)this.e, (b_2)value);
            return;
         case 2:
            a_2.d0((b_2.a_2)this.d, (com.applovin.exoplayer2.g.a_2)this.e, (b_2)value);
            return;
         case 3:
            a_2.k((b_2.a_2)this.d, (am)this.e, (b_2)value);
            return;
         default:
            a_2.u((b_2.a_2)this.d, (an.a_2)this.e, (b_2)value);
      }
   }

   @Override
   public final void onActivityCreated(Activity activity) {
      com.applovin.impl.mediation.debugger.ui.a.d_2.b((com.applovin.impl.mediation.debugger.b.a.a_2)this.d, (com.applovin.impl.sdk.o)this.e, (MaxDebuggerAdUnitDetailActivity)activity);
   }
}
