/*
 * Routes clicks from many screens through one listener: the constructor stores a target object and
 * an integer type, and onClick switches on the type, casts the target to the class that branch
 * expects and runs one action on it. Branches dismiss dialogs, check a rename, copy scanned or
 * recognized text to the clipboard, open pickers and screens, queue crop and edit work, build
 * delete confirmations, and start rating and purchase coroutines. Types 0 to 21 each have their
 * own branch, and any other value falls to the default branch.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.applovin.exoplayer2.NoticeCallback;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CameraIdCardActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.browse.BrowsePDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.PageAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.PageOpenListener;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.edit.EditPageActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.language.LanguageActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.permission.PermissionActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.qrcode.QRScanActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.recognize.RecognizeResultActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.retake.RetakeEditActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocItemListener;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureItemClickListener;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;
import com.zipoapps.premiumhelper.ui.relaunch.RelaunchPremiumActivity;
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.base.BaseRecyclerAdapter;
import common.CommonUtils;
import app.callback.ActionListener;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import crop.CropRunnable;
import app.binding.RecognizeResultBinding;
import app.binding.ActivitySignatureBinding;
import ui.doc.DocActionHandler;
import ui.doc.DocAdapter;
import ui.doc.DocListFragment;
import edit.EditPageRunnable;
import app.util.Throwables;
import app.image.ActivityHelper;
import app.image.LocaleHelper;
import app.model.LanguageItem;
import rc.PremiumHelperStarter;
import premium.PremiumResult;
import premium.PremiumTracker;
import app.qrcode.QrResultHandler;
import ratedialog.RateFragment;
import rating.RatePositiveJob;
import relaunch.RelaunchCoroutine;
import retake.RetakeRunnable;
import app.search.SearchHeightMeasurer;

/**
 * Shared click listener; {@code type} selects which action runs on {@code target}.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; the target must be an instance of the class that
     * branch casts to, or the cast throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public DispatchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        String errorTxt = "Error copy";
        switch (type) {
            case 0:
                ConfirmDialog confirmDialog = (ConfirmDialog) target;
                confirmDialog.dismiss();

                break;

            case 1:
                PdfInfoDialog pdfInfoDialog = (PdfInfoDialog) target;
                pdfInfoDialog.dismiss();
                break;

            case 2:
                // The new name is trimmed first, so input of only spaces counts as empty and puts
                // an error on the field while the dialog stays open.
                PdfRenameDialog renameDialog = (PdfRenameDialog) target;
                String newName = renameDialog.nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    renameDialog.nameInput.setError(String.format("%s %s", renameDialog.getContext().getString(R.string.string_modify_name), renameDialog.getContext().getString(R.string.string_text_error_empty)));
                } else {
                    PdfRenameDialog.RenameListener renameListener = renameDialog.listener;
                    // The dialog closes only after a listener has taken the name; with no listener
                    // set, the click leaves it open.
                    if (renameListener != null) {
                        renameListener.onRename(newName);
                        renameDialog.dismiss();
                    }
                }
                break;

            case 3: {
                QrResultDialog qrResultDialog = (QrResultDialog) target;
                QrResultDialog.QrResultListener resultListener = qrResultDialog.listener;
                if (resultListener != null) {
                    // The result listener must be a QrResultHandler, since its activity and
                    // scanned result are read straight from it.
                    QrResultHandler resultHandler = (QrResultHandler) resultListener;
                    QRScanActivity qrScanActivity = resultHandler.activity;
                    String scanned = resultHandler.result.content;
                    Objects.requireNonNull(qrScanActivity);
                    if (scanned == null || TextUtils.isEmpty(scanned)) {
                        qrScanActivity.showToast(qrScanActivity.getString(R.string.string_home_no_data));
                    } else {
                        if (!TextUtils.isEmpty(scanned)) {
                            ClipboardManager clipboard = (ClipboardManager) qrScanActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Text", !TextUtils.isEmpty(scanned) ? scanned : errorTxt);
                            // A SecurityException from the clipboard is caught here, and the copy
                            // toast below is still shown.
                            try {
                                clipboard.setPrimaryClip(clip);
                            } catch (SecurityException e) {
                                e.getMessage();
                            }
                        }
                        qrScanActivity.showToast(qrScanActivity.getString(R.string.dialog_copy_to_clip));
                    }

                    // Whether or not anything was copied, an interstitial is offered, the scanner
                    // restarts and the result dialog closes; none of this runs when the dialog has
                    // no listener.
                    ActivityHelper.showInterstitialAd(qrScanActivity);
                    qrScanActivity.startScanner();

                    qrResultDialog.dismiss();

                }
            }
            break;
            case 4: {
                SignatureTextDialog signatureTextDialog = (SignatureTextDialog) target;
                signatureTextDialog.dismiss();
            }
            break;

            case 5: {
                BrowsePDFActivity browsePDFActivity = (BrowsePDFActivity) target;
                Objects.requireNonNull(browsePDFActivity);
                // Called before the system file picker opens; the picker is limited to the PDF
                // MIME type and its result goes to a DispatchCallback of kind 6 bound to this
                // activity.
                ActivityHelper.prepareExternalLaunch();
                Intent sFileIntent = new Intent("android.intent.action.GET_CONTENT");
                sFileIntent.setType("application/pdf");
                browsePDFActivity.activityLauncher.launch(sFileIntent, new com.applovin.exoplayer2.e.b.DispatchCallback(browsePDFActivity, 6));
            }
            break;

            case 6: {
                SmartCropActivity smartCropActivity = (SmartCropActivity) target;
                // A missing crop view is treated the same as a crop the view rejects: both show
                // the cannot-crop notice instead of cropping.
                if (!(smartCropActivity.cropImageView != null && smartCropActivity.cropImageView.canRightCrop())) {
                    Confirm confirm = new Confirm();
                    confirm.title = smartCropActivity.getString(android.R.string.dialog_alert_title);
                    confirm.message = smartCropActivity.getString(R.string.string_crop_cannot);
                    confirm.positiveText = smartCropActivity.getString(android.R.string.ok);
                    final Dialog dialog = new ConfirmDialog(smartCropActivity, confirm, NoticeCallback.CANNOT_CROP);
                    // The notice is only shown while the activity is not finishing, and any
                    // exception from show() is logged instead of thrown.
                    if (!smartCropActivity.isFinishing()) {
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            smartCropActivity.logger.log(Throwables.describe(e, new StringBuilder("")));
                        }
                    }
                } else if (smartCropActivity.bitmap != null && !smartCropActivity.isFinishing()) {
                    smartCropActivity.showProgress();

                    smartCropActivity.detectTask.enqueue(new CropRunnable(smartCropActivity));
                }
            }
            break;

            case 7: {
                DocDetailActivity docDetailActivity = (DocDetailActivity) target;
                docDetailActivity.showShareDialog(docDetailActivity.doc);
            }
            break;

            case 8: {
                PageAdapter.PageViewHolder pageViewHolder = (PageAdapter.PageViewHolder) target;
                PageAdapter.PageClickListener pageClickListener = pageViewHolder.adapter.listener;
                if (null != pageClickListener) {
                    // The holder's layout position is shifted down by one before it is passed on,
                    // so the row at layout position 3 reports item 2 and position 1 reports item
                    // 0.
                    int dataPosition = pageViewHolder.getLayoutPosition() - 1;
                    ((PageOpenListener) pageClickListener).onItemClick(dataPosition);
                }
            }
            break;

            case 9:
                EditPageActivity editPageActivity = (EditPageActivity) target;
                // The progress bar is made visible before the edit work is queued, so it shows
                // while EditPageRunnable runs.
                editPageActivity.progressBar.setVisibility(View.VISIBLE);
                editPageActivity.editor.enqueue(new EditPageRunnable(editPageActivity));
                break;

            case 10: {
                HomeActivity homeActivity = (HomeActivity) target;
                Objects.requireNonNull(homeActivity);
                // With camera permission the ID-card camera is started for result with request
                // code 1 and take_type 1; without it, the activity's required permissions are
                // requested under code 3000000.
                if (ContextCompat.checkSelfPermission(homeActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    Reference<Activity> mActivity = new WeakReference<>(homeActivity);
                    Reference<Fragment> mFragment = new WeakReference<>(null);
                    Activity activity = mActivity.get();

                    Intent intent = new Intent(activity, CameraIdCardActivity.class);
                    intent.putExtra("take_type", 1);
                    Fragment fragment = mFragment.get();
                    if (fragment != null) {
                        fragment.startActivityForResult(intent, 1, null);
                    } else {
                        activity.startActivityForResult(intent, 1);
                    }
                } else {
                    homeActivity.checkAndRequestPermissions(homeActivity.getRequiredPermissions(), 3000000);
                }
            }
            break;

            case 11: {
                DocAdapter.DocViewHolder holder = (DocAdapter.DocViewHolder) target;
                DocAdapter.OnDocActionListener listener = holder.adapter.listener;
                if (listener != null) {
                    // The position is read at click time and captured in the ActionListener of
                    // kind 1 that the delete confirmation is given as its callback.
                    int position = holder.getLayoutPosition();
                    DocActionHandler handler = (DocActionHandler) listener;
                    DocListFragment fragment = handler.fragment;
                    Confirm confirm = new Confirm();
                    confirm.title = fragment.getString(R.string.string_crop_delete);
                    confirm.message = fragment.getString(R.string.string_home_delete_file);
                    confirm.positiveText = fragment.getString(R.string.string_crop_delete);
                    final Dialog dialog = new ConfirmDialog(fragment.activity, confirm, new ActionListener(fragment, position, 1));
                    // As in the crop branch, the dialog is skipped while the host activity is
                    // finishing, and a failed show() is logged.
                    if (!fragment.activity.isFinishing()) {
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            fragment.logger.log(Throwables.describe(e, new StringBuilder("")));
                        }
                    }
                }
            }
            break;

            case 12: {
                LanguageActivity languageActivity = (LanguageActivity) target;
                Iterator<LanguageItem> itr = languageActivity.languages.iterator();
                // Only the first selected language is applied and recorded, because the loop
                // breaks on it; if none is selected the locale is left alone but the intro is
                // still marked complete and the home screen still opens.
                while (itr.hasNext()) {
                    LanguageItem languageItem = itr.next();
                    if (languageItem.selected) {
                        LocaleHelper.setLanguage(languageActivity, languageItem.code);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(languageActivity).edit();
                        // The user-setting flag is stored as 1 through apply(), which writes
                        // asynchronously.
                        editor.putInt("User_Setting_Language", 1).apply();
                        break;
                    }
                }
                PremiumHelperStarter.Companion.getInstance().preferences.put("intro_complete", true);
                // An existing HomeActivity in the task is reused, and activities above it are
                // cleared.
                Intent intent = new Intent(languageActivity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                languageActivity.startActivity(intent);
                languageActivity.finish();
            }
            break;

            case 13:
                app.modify.PageAdapter.PageViewHolder pageHolder = (app.modify.PageAdapter.PageViewHolder) target;
                BaseRecyclerAdapter.OnItemClickListener pageListener = pageHolder.adapter.listener;
                if (pageListener != null) {
                    // Unlike type 8, the layout position is passed on unchanged.
                    pageListener.onItemClick(pageHolder.getLayoutPosition());
                }
                break;

            case 14:
                PermissionActivity.proceedIfAllFilesAccess((PermissionActivity) target);
                break;


            case 15:
                RecognizeResultActivity recognizeResultActivity = (RecognizeResultActivity) target;
                // The text is read from the content field of the recognize-result binding, so any
                // edits the user made there are what gets copied.
                String scanned = ((RecognizeResultBinding) recognizeResultActivity.binding).mEdtContent.getText().toString();
                if (scanned == null || TextUtils.isEmpty(scanned)) {
                    recognizeResultActivity.showToast(recognizeResultActivity.getString(R.string.string_home_no_data));
                } else if (!TextUtils.isEmpty(scanned)) {
                    ClipboardManager clipboard = (ClipboardManager) recognizeResultActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Text", !TextUtils.isEmpty(scanned) ? scanned : errorTxt);
                    try {
                        clipboard.setPrimaryClip(clip);
                    } catch (SecurityException e) {
                        e.getMessage();
                    }


                    // The interstitial here is offered only after a successful copy path; an empty
                    // field just shows the no-data toast.
                    recognizeResultActivity.showToast(recognizeResultActivity.getString(R.string.dialog_copy_to_clip));
                    ActivityHelper.showInterstitialAd(recognizeResultActivity);
                }
                break;

            case 16:
                RetakeEditActivity retakeEditActivity = (RetakeEditActivity) target;
                // The progress bar is shown before RetakeRunnable is queued on the editor,
                // matching the edit flow of type 9.
                retakeEditActivity.progressBar.setVisibility(View.VISIBLE);
                retakeEditActivity.editor.enqueue(new RetakeRunnable(retakeEditActivity));
                break;

            case 17: {
                com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.DocAdapter.DocViewHolder holder = (com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.DocAdapter.DocViewHolder) target;
                com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.DocAdapter.DocAdapterListener listener = holder.adapter.listener;
                if (listener != null) {
                    // The clicked document is taken from the adapter's own list, but the index
                    // handed on below is its position in the search activity's docList, found by
                    // equals.
                    Doc doc = holder.adapter.docs.get(holder.getLayoutPosition());
                    SearchDocItemListener itemListener = (SearchDocItemListener) listener;
                    Iterator<Doc> iterator = itemListener.activity.docList.iterator();
                    int indexOfCurrentDocument = -1;
                    while (iterator.hasNext()) {
                        Doc currentDocument = iterator.next();
                        if (currentDocument.equals(doc)) {
                            // indexOf returns the first element equal to the document, which is
                            // the same one the loop stopped on.
                            indexOfCurrentDocument = itemListener.activity.docList.indexOf(currentDocument);
                            break;
                        }
                    }
                    // Nothing to delete when the clicked document is no longer in the list
                    if (indexOfCurrentDocument == -1) {
                        return;
                    }
                    Confirm confirm = new Confirm();
                    confirm.title = itemListener.activity.getString(R.string.string_crop_delete);
                    confirm.message = itemListener.activity.getString(R.string.string_home_delete_file);
                    confirm.positiveText = itemListener.activity.getString(R.string.string_crop_delete);
                    SearchDocActivity searchDocActivity = itemListener.activity;
                    int index = indexOfCurrentDocument;
                    // The docList index is captured in the SearchHeightMeasurer given to the
                    // confirmation as its callback.
                    final Dialog dialog = new ConfirmDialog(searchDocActivity, confirm, new SearchHeightMeasurer(searchDocActivity, index));
                    if (!searchDocActivity.isFinishing()) {
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            searchDocActivity.logger.log(Throwables.describe(e, new StringBuilder("")));
                        }
                    }
                }
            }
            break;

            case 18: {
                SignatureAdapter.AddSignatureViewHolder viewHolder = (SignatureAdapter.AddSignatureViewHolder) target;
                SignatureAdapter.SignatureClickListener signatureListener = viewHolder.adapter.listener;
                if (signatureListener != null) {
                    SignatureActivity activity = ((SignatureItemClickListener) signatureListener).activity;
                    // The draw screen opens only while neither the font panel nor the progress bar
                    // is visible, so a click during either is ignored.
                    if (!(((ActivitySignatureBinding) activity.binding).mViewFont.getVisibility() == View.VISIBLE
                            || ((ActivitySignatureBinding) activity.binding).mProgressBar.getVisibility() == View.VISIBLE)) {
                        activity.openDrawActivity();
                    }
                }
            }
            break;

            case 19:
                SuccessActivity successActivity = (SuccessActivity) target;
                successActivity.openPageDetail();
                break;

            case 20: {
                RateFragment rateFragment = (RateFragment) target;
                RateFragment.Companion companion = RateFragment.Companion;
                // fromRelaunch is true only when the fragment has arguments and arg_rate_source is
                // exactly "relaunch"; missing arguments or key give null, which areEqual treats as
                // not equal.
                boolean fromRelaunch = Intrinsics.areEqual(rateFragment.getArguments() != null ? rateFragment.getArguments().getString("arg_rate_source", null) : null, "relaunch");
                final FragmentActivity activity = rateFragment.requireActivity();
                // RatePositiveJob runs in the host activity's lifecycle scope, so it is tied to
                // the activity rather than to this fragment, which is dismissed right after.
                BuildersKt.launch(CommonUtils.lifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RatePositiveJob(fromRelaunch, activity, null));
                // The answer is saved and tracked before the fragment is updated. rateConfirmed is
                // set before dismiss() runs.
                PremiumHelperStarter.Companion.getInstance().preferences.saveRateAnswer("positive");
                PremiumHelperStarter.Companion.getInstance().tracker.onRatePositive();
                rateFragment.rateConfirmed = true;
                rateFragment.dismiss();
            }
            break;

            case 21:
                RelaunchPremiumActivity relaunchPremiumActivity = (RelaunchPremiumActivity) target;
                int relaunchCode = RelaunchPremiumActivity.n;
                PremiumResult premiumService = relaunchPremiumActivity.k;
                // Nothing happens until k is non-null; after that j and l must both be set, and if
                // either is null an uninitialized-property exception is thrown before tracking or
                // the coroutine starts.
                if (premiumService != null) {
                    PremiumHelperStarter appInstance = relaunchPremiumActivity.j;
                    if (appInstance == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("premiumHelper");
                        throw null;
                    }
                    PremiumTracker premiumTracker = appInstance.tracker;
                    String str = relaunchPremiumActivity.l;
                    if (str == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("source");
                        throw null;
                    }
                    // The purchase start is tracked with l and the sku before RelaunchCoroutine is
                    // launched in the activity's lifecycle scope.
                    premiumTracker.onPurchaseStarted(str, premiumService.sku);
                    BuildersKt.launch(CommonUtils.lifecycleScope(relaunchPremiumActivity),
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RelaunchCoroutine(relaunchPremiumActivity, null));
                }
                break;

            // Every type other than 0 to 21 lands here, so the target must then be a
            // StartLikeProActivity.
            default:
                StartLikeProActivity startLikeProActivity = (StartLikeProActivity) target;
                int startLikeProCode = StartLikeProActivity.d_4;
                startLikeProActivity.l();
                break;
        }
    }

}
