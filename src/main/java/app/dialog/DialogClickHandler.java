/*
 * Routes clicks from dialogs, activities, list rows and menus through one View.OnClickListener,
 * picking the behaviour by the integer given to the constructor. Each branch casts target and then
 * follows one of a few patterns. It may validate trimmed input, pass it to the dialog's listener
 * and dismiss, or share text or a file through an ACTION_SEND chooser after
 * ActivityHelper.prepareExternalLaunch. Other branches show progress and enqueue a save task,
 * forward a view holder's layout position to its adapter's listener, or open a ConfirmDialog.
 * Branches that reach a listener cast it to one concrete class to get its activity or fragment, so
 * a listener of another class also throws ClassCastException.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import action.ActionItem;
import app.base.BaseRecyclerAdapter;
import app.base.BaseScanActivity;
import app.binding.RecognizeResultBinding;
import app.binding.ActivitySignatureBinding;
import app.binding.SmartCropBinding;
import app.draw.DrawSaveTask;
import app.edit.EditSaveTask;
import app.image.ActivityHelper;
import app.language.LanguageAdapter;
import app.modify.DocAdapter;
import app.modify.PageAdapter;
import app.pdflist.PdfListAdapter;
import app.pdflist.PdfListFragment;
import app.pdflist.PdfOpenListener;
import app.qrcode.QrResultHandler;
import app.retake.RetakeSaveTask;
import app.search.PdfClickCallback;
import app.signature.SignatureDialogListener;
import doc.detail.handlers.DocDetailCallback;
import app.sticker.SignatureTextSticker;
import app.util.Throwables;
import com.otaliastudios.cameraview.controls.Preview;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.otaliastudios.cameraview.filter.Filters;
import rc.PremiumHelperStarter;
import popup.PopupMenuHelper;
import rate.RateDialog;
import rating.RatePositiveJob;

import com.applovin.exoplayer2.callbacks.DocRenameListener;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.SignatureText;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw.DrawActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.edit.EditPageActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal.CameraNormalActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.qrcode.QRScanActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.recognize.RecognizeResultActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.retake.RetakeEditActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.PdfSearchAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocItemListener;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFItemListener;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureItemClickListener;

import java.io.File;
import java.util.Locale;

/**
 * One click listener shared by many screens. actionType picks the branch, and target must be the
 * type that branch casts to, or the click throws ClassCastException. Any type not listed,
 * including negatives and values above 20, falls to the default branch and must be a RateDialog.
 */
public final class DialogClickHandler implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; fixed at construction.
     */
    public final int actionType;
    /**
     * Object the chosen branch casts and acts on; its class has to match actionType.
     */
    public final Object target;

    /**
     * Argument order is target first, then type, as in new DialogClickHandler(this, 0) from
     * RenameDialog.
     */
    public DialogClickHandler(Object target, int type) {
        this.actionType = type;
        this.target = target;
    }


    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0:
                // RenameDialog
                RenameDialog renameDialog = (RenameDialog) target;
                // Trimmed, so a name made only of spaces counts as empty and is rejected.
                String name = renameDialog.nameEdit.getText().toString().trim();
                // The error is shown on the field and the dialog stays open; the message joins the
                // two localized strings with a space.
                if (TextUtils.isEmpty(name))
                    renameDialog.nameEdit.setError(String.format("%s %s", renameDialog.getContext().getString(R.string.string_modify_name), renameDialog.getContext().getString(R.string.string_text_error_empty)));
                else {
                    // With no listener a valid name is ignored and the dialog stays open; with
                    // one, the listener gets the trimmed name before the dialog closes.
                    if (renameDialog.listener != null) {
                        renameDialog.listener.onConfirm(name);
                        renameDialog.dismiss();
                    }
                }
                break;
            case 1:
                // PdfRenameDialog
                PdfRenameDialog pdfRenameDialog = (PdfRenameDialog) target;
                // Closes the dialog without reading or saving anything.
                pdfRenameDialog.dismiss();
                break;
            case 2:
                // QrResultDialog
                QrResultDialog qrResultDialog = (QrResultDialog) target;
                // The listener must be a QrResultHandler; its activity and scanned result supply
                // everything the share needs.
                QrResultDialog.QrResultListener shareListener = qrResultDialog.listener;
                // Without a listener neither the share nor the dismiss happens, so the dialog
                // stays up.
                if (shareListener != null) {
                    QrResultHandler qrShareListener = (QrResultHandler) shareListener;
                    QRScanActivity scanActivity = qrShareListener.activity;
                    String text = qrShareListener.result.content;
                    // A null or empty scanned text ends in a no-data toast instead of the chooser.
                    if (text != null && !TextUtils.isEmpty(text)) {
                        ActivityHelper.prepareExternalLaunch();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        // The chooser lists apps that accept plain text; the subject extra is left
                        // empty.
                        scanActivity.startActivity(Intent.createChooser(intent, "Option:"));
                    } else {
                        scanActivity.showToast(scanActivity.getString(R.string.string_home_no_data));
                    }
                    // Dismissed whether the text was shared or the toast was shown.
                    qrResultDialog.dismiss();
                }
                break;
            case 3:
                // SignatureTextDialog
                SignatureTextDialog signatureTextDialog = (SignatureTextDialog) target;
                // Both the listener and the input field must exist; otherwise the click is
                // ignored.
                if (signatureTextDialog.listener != null && signatureTextDialog.contentInput != null) {
                    String content = signatureTextDialog.contentInput.getText().toString().trim();
                    if (TextUtils.isEmpty(content))
                        signatureTextDialog.contentInput.setError(String.format("%s %s", signatureTextDialog.getContext().getString(R.string.string_signature_text), signatureTextDialog.getContext().getString(R.string.string_text_error_empty)));
                    else {
                        // The typed text is written back into the dialog's SignatureText model
                        // before the sticker copies it, so the model and the sticker hold the same
                        // text.
                        SignatureText stText = signatureTextDialog.signature;
                        stText.text = content;
                        SignatureDialogListener signatureListener = (SignatureDialogListener) signatureTextDialog.listener;
                        SignatureTextSticker sticker = new SignatureTextSticker(signatureListener.activity);
                        sticker.text = stText.text;
                        sticker.paint.setColor(stText.color);
                        // updateBounds runs after text, color and alignment are all set, so it
                        // works from the final values.
                        sticker.alignment = Layout.Alignment.ALIGN_CENTER;
                        sticker.updateBounds();
                        signatureListener.activity.stickerView.addSticker(sticker);
                        // After the sticker is added, the font panel is swapped for the opacity
                        // panel, then the dialog closes.
                        signatureListener.activity.hideFontPanel();
                        signatureListener.activity.showOpacityPanel();
                        signatureTextDialog.dismiss();
                    }
                }
                break;
            case 4:
                // SmartCropActivity
                SmartCropActivity smartCropActivity = (SmartCropActivity) target;
                // Toggles the flag; the guide lines follow it, and the button shows the grid-off
                // icon while guides are on and the grid icon while they are off.
                smartCropActivity.hasDetected = !smartCropActivity.hasDetected;
                smartCropActivity.cropImageView.setShowGuideLine(smartCropActivity.hasDetected);
                ((SmartCropBinding) smartCropActivity.binding).guideLineButton.setCompoundDrawablesWithIntrinsicBounds(0, smartCropActivity.hasDetected ? R.drawable.ic_grid_off : R.drawable.ic_grid, 0, 0);
                break;
            case 5:
                // DrawActivity
                DrawActivity drawActivity = (DrawActivity) target;
                // An empty pad has nothing to save, so the screen closes at once and no task is
                // queued.
                if (drawActivity.signaturePad.isEmpty()) {
                    drawActivity.finish();
                } else {
                    // Progress is shown before the save starts. DrawSaveTask receives the
                    // result.
                    drawActivity.showProgress();
                    drawActivity.taskQueue.enqueue(new DrawSaveTask(drawActivity));
                }
                break;
            case 6:
                // EditPageActivity
                EditPageActivity editPageActivity = (EditPageActivity) target;
                // The message is the localized saving string followed by three dots; it is set
                // before showProgress so the progress view opens with it.
                editPageActivity.setProgressMessage(String.format(Locale.getDefault(), "%s%s", editPageActivity.getString(R.string.dialog_loading_saving_document), "..."));

                editPageActivity.showProgress();
                // The save is queued on the activity's editor rather than run inside this click;
                // EditSaveTask is handed the activity.
                editPageActivity.editor.enqueue(
                        new EditSaveTask(editPageActivity));
                break;
            case 7:
                // PdfListAdapter.PdfViewHolder
                PdfListAdapter.PdfViewHolder pdfViewHolder = (PdfListAdapter.PdfViewHolder) target;
                PdfListAdapter.OnPdfActionListener pdfActionListener = pdfViewHolder.adapter.listener;
                if (pdfActionListener != null) {
                    // The layout position indexes fragment.pdfs directly, so the adapter has to
                    // show that same list in the same order.
                    int position = pdfViewHolder.getLayoutPosition();
                    // The adapter listener must be a PdfOpenListener, which holds the fragment
                    // whose list and context are used.
                    PdfListFragment fragment = ((PdfOpenListener) pdfActionListener).fragment;
                    String path = ((PDF) fragment.pdfs.get(position)).path;
                    // A null or empty path, or a file that no longer exists, ends the click
                    // without any share.
                    if (path != null && !TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            try {
                                ActivityHelper.prepareExternalLaunch();
                                // getUriForFile needs this authority to match a FileProvider
                                // declared for the app and throws IllegalArgumentException when
                                // the file is outside its configured paths; the catch below
                                // receives that.
                                Uri uri = FileProvider.getUriForFile(fragment.requireContext(),
                                        "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.fileprovider",
                                        file.getAbsoluteFile());
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                // A wildcard MIME type lets any share target offer to take the
                                // file.
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                // Only the app chosen for the share gets access to the file
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                fragment.startActivity(Intent.createChooser(intent, "Share File"));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    }
                }
                break;
            case 8:
                // LanguageAdapter.LanguageViewHolder
                LanguageAdapter.LanguageViewHolder languageViewHolder = (LanguageAdapter.LanguageViewHolder) target;
                // Forwards the row's layout position to the adapter's listener; while the adapter
                // has no listener the click is ignored.
                BaseRecyclerAdapter.OnItemClickListener listener = languageViewHolder.adapter.listener;
                if (listener != null)
                    listener.onItemClick(languageViewHolder.getLayoutPosition());
                break;
            case 9:
                // DocAdapter.DocViewHolder
                DocAdapter.DocViewHolder docViewHolder = (DocAdapter.DocViewHolder) target;
                // Same forwarding as the language rows, for the doc adapter.
                BaseRecyclerAdapter.OnItemClickListener onItemClickListener = docViewHolder.adapter.listener;
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(docViewHolder.getLayoutPosition());
                break;
            case 10:
                // PageAdapter.PageViewHolder
                PageAdapter.PageViewHolder pageViewHolder = (PageAdapter.PageViewHolder) target;
                // Same forwarding again, for page rows.
                BaseRecyclerAdapter.OnItemClickListener clickListener = pageViewHolder.adapter.listener;
                if (clickListener != null)
                    clickListener.onItemClick(pageViewHolder.getLayoutPosition());
                break;
            case 11:
                // CameraNormalActivity
                CameraNormalActivity cameraNormalActivity = (CameraNormalActivity) target;
                // Filters apply only with a GL surface preview; with any other preview the message
                // is shown and the selected index stays as it was.
                if (cameraNormalActivity.cameraView.getPreview() != Preview.GL_SURFACE) {
                    cameraNormalActivity.showMessage(
                            "Filters are supported only when preview is Preview.GL_SURFACE.", true);
                    return;
                }
                // Cycles through modes and wraps: with 4 modes, index 2 becomes 3 and index 3
                // becomes 0.
                if (cameraNormalActivity.selectedIndex < cameraNormalActivity.modes.length - 1) {
                    cameraNormalActivity.selectedIndex++;
                } else {
                    cameraNormalActivity.selectedIndex = 0;
                }

                Filters mode = cameraNormalActivity.modes[cameraNormalActivity.selectedIndex];
                // newInstance gives a fresh filter for each click; the filter's name is then
                // shown.
                cameraNormalActivity.cameraView.setFilter(mode.newInstance());
                cameraNormalActivity.showMessage(mode.toString(), false);
                break;
            case 12:
                // QRScanActivity
                QRScanActivity qrScanActivity = (QRScanActivity) target;
                // Only restarts the code scanner's preview; nothing else changes.
                qrScanActivity.codeScanner.startPreview();
                break;
            case 13:
                // RecognizeResultActivity
                RecognizeResultActivity recognizeResultActivity = (RecognizeResultActivity) target;
                // Reads the result field's text as it is at click time.
                String content = ((RecognizeResultBinding) recognizeResultActivity.binding).mEdtContent.getText().toString();
                // An empty field shows a no-data toast instead of opening the chooser.
                if (content == null || TextUtils.isEmpty(content))
                    recognizeResultActivity.showToast(recognizeResultActivity.getString(R.string.string_home_no_data));
                else {
                    ActivityHelper.prepareExternalLaunch();
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "");
                    share.putExtra(Intent.EXTRA_TEXT, content);
                    recognizeResultActivity.startActivity(Intent.createChooser(share, "Option:"));
                }
                break;
            case 14:
                // RetakeEditActivity
                RetakeEditActivity retakeEditActivity = (RetakeEditActivity) target;
                // Same save flow as the edit page: message, progress, then a RetakeSaveTask queued
                // on the editor.
                retakeEditActivity.setProgressMessage(
                        String.format(Locale.getDefault(), "%s%s", retakeEditActivity.getString(R.string.dialog_loading_saving_document), "...")
                );
                retakeEditActivity.showProgress();
                retakeEditActivity.editor.enqueue(
                        new RetakeSaveTask(retakeEditActivity));
                break;
            case 15:
                // SearchDocAdapter.DocViewHolder
                com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.DocAdapter.DocViewHolder searchDocViewHolder = (com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.DocAdapter.DocViewHolder) target;
                com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.DocAdapter.DocAdapterListener docAdapterListener = searchDocViewHolder.adapter.listener;
                if (docAdapterListener != null) {
                    // The clicked doc comes from the adapter's own docs list, which is a separate
                    // field from the activity's docList used below.
                    Doc doc = searchDocViewHolder.adapter.docs.get(searchDocViewHolder.getLayoutPosition());
                    SearchDocItemListener searchDocItemListener = (SearchDocItemListener) docAdapterListener;
                    int position;
                    boolean isContain = false;
                    // Matching is by equals, so docList may hold a different but equal instance;
                    // if nothing matches, the click is dropped.
                    for (Doc listDoc : searchDocItemListener.activity.docList) {
                        if (listDoc.equals(doc)) {
                            isContain = true;
                            break;
                        }
                    }
                    if (isContain) {
                        // indexOf also uses equals and returns the first match, so with duplicates
                        // the first equal entry is the one renamed.
                        position = searchDocItemListener.activity.docList.indexOf(doc);
                    } else {
                        return;
                    }

                    SearchDocActivity activity = searchDocItemListener.activity;
                    Doc selectedDoc = activity.docList.get(position);
                    // The rename dialog and DocRenameListener both get the activity's instance of
                    // the doc, not the adapter's.
                    RenameDialog docRenameDialog = new RenameDialog(activity, selectedDoc, new DocRenameListener(activity, selectedDoc, 8));

                    docRenameDialog.show();
                }
                break;
            case 16:
                // PdfSearchAdapter.PdfViewHolder
                PdfSearchAdapter.PdfViewHolder searchPdfViewHolder = (PdfSearchAdapter.PdfViewHolder) target;
                PdfSearchAdapter.OnPdfClickListener pdfClickListener = searchPdfViewHolder.adapter.listener;
                if (pdfClickListener != null) {
                    // Same lookup as the doc search: the adapter's PDF is matched by equals in the
                    // activity's pdfList, and an unmatched click is dropped.
                    PDF pdf = searchPdfViewHolder.adapter.pdfs.get(searchPdfViewHolder.getLayoutPosition());
                    SearchPDFItemListener itemListener = (SearchPDFItemListener) pdfClickListener;
                    int position;
                    boolean isContain = false;
                    for (PDF listPdf : itemListener.activity.pdfList) {
                        if (listPdf.equals(pdf)) {
                            isContain = true;
                            break;
                        }
                    }
                    if (isContain) {
                        position = itemListener.activity.pdfList.indexOf(pdf);
                    } else {
                        return;
                    }

                    SearchPDFActivity searchPdfActivity = itemListener.activity;
                    // Builds a delete confirmation; PdfClickCallback is given the position in
                    // pdfList, not the adapter position.
                    Confirm confirm = new Confirm();
                    confirm.title = searchPdfActivity.getString(R.string.string_crop_delete);
                    confirm.message = searchPdfActivity.getString(R.string.string_home_delete_file);
                    confirm.positiveText = searchPdfActivity.getString(R.string.string_crop_delete);
                    Dialog dialog = new ConfirmDialog(
                            searchPdfActivity,
                            confirm,
                            new PdfClickCallback(searchPdfActivity, position));

                    // show is skipped while the activity is finishing, and any exception it throws
                    // is logged through Throwables.describe instead of propagating.
                    if (!searchPdfActivity.isFinishing()) {
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            searchPdfActivity.logger.log(Throwables.describe(e, new StringBuilder("")));
                        }
                    }
                }
                break;
            case 17:
                // SignatureAdapter.SignatureViewHolder
                SignatureAdapter.SignatureViewHolder signatureViewHolder = (SignatureAdapter.SignatureViewHolder) target;
                SignatureAdapter.SignatureClickListener signatureClickListener = signatureViewHolder.adapter.listener;
                if (signatureClickListener != null) {
                    // Layout position 0 is not a signature entry, so layout position 1 maps to
                    // signatures index 0.
                    int position = signatureViewHolder.getLayoutPosition() - 1;
                    SignatureItemClickListener signatureItemListener = (SignatureItemClickListener) signatureClickListener;
                    BaseScanActivity baseActivity = signatureItemListener.activity;
                    // Clicks are ignored while the progress bar or the opacity panel is visible.
                    if (((ActivitySignatureBinding) baseActivity.binding).mProgressBar.getVisibility() != View.VISIBLE
                            && ((ActivitySignatureBinding) signatureItemListener.activity.binding).mViewOpacity.getVisibility() != View.VISIBLE) {
                        SignatureActivity signatureActivity = signatureItemListener.activity;
                        Signature signature = (Signature) signatureActivity.signatures.get(position);
                        Confirm confirm = new Confirm();
                        confirm.title = signatureActivity.getString(android.R.string.dialog_alert_title);
                        confirm.message = signatureActivity.getString(R.string.string_signature_delete);
                        confirm.positiveText = signatureActivity.getString(android.R.string.ok);
                        // DocDetailCallback is handed the activity and the signature at the
                        // shifted position.
                        Dialog dialog = new ConfirmDialog(
                                signatureActivity,
                                confirm,
                                new DocDetailCallback(signatureActivity, signature));

                        if (!signatureActivity.isFinishing()) {
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                signatureActivity.logger.log(Throwables.describe(e, new StringBuilder("")));
                            }
                        }
                    }
                }
                break;
            case 18:
                // ActionItem
                ActionItem actionItem = (ActionItem) target;
                // Delegates entirely to the item's own onClick function.
                actionItem.onClick.invoke();
                break;
            case 19:
                // PopupMenuHelper
                PopupMenuHelper sortDialog = (PopupMenuHelper) target;
                // A new popup is built on each click, anchored to the clicked view with
                // bottom-left gravity.
                PopupMenu popup = new PopupMenu(v.getContext(), v, Gravity.BOTTOM | Gravity.LEFT);
                PopupMenuHelper.Listener sortListener = sortDialog.listener;
                if (sortListener != null) {
                    // The listener fills the menu before it is shown.
                    sortListener.onPrepareMenu(popup);
                }
                popup.show();
                // The field is read again after show, so onMenuShown goes to whichever listener is
                // set at that moment.
                sortListener = sortDialog.listener;
                if (sortListener != null) {
                    sortListener.onMenuShown();
                }
                break;
            case 20:
                // RateDialog
                RateDialog rateDialog = (RateDialog) target;
                FragmentActivity fm = rateDialog.requireActivity();
                BaseBundle arguments = rateDialog.getArguments();
                // A missing arguments bundle and a missing key both count as false.
                boolean isGiveReward = arguments != null ? arguments.getBoolean("rate_source", false) : false;
                // Runs in the activity's lifecycleScope, so the job is cancelled when that
                // activity is destroyed; RatePositiveJob receives the reward flag and the
                // activity.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fm), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new RatePositiveJob(isGiveReward, fm, null));
                // Saves the positive answer, logs a 5-star rating and notifies the rate helper,
                // all before the dialog closes.
                PremiumHelperStarter.Companion.getInstance().preferences.saveRateAnswer("positive");
                rateDialog.logRating("rate", 5);
                PremiumHelperStarter.Companion.getInstance().rateHelper.onPositiveRate();

                // The flag is set before dismiss runs, so it is already true there.
                rateDialog.positiveClicked = true;
                rateDialog.dismiss();
                break;
            default:
                // RateDialog
                RateDialog rateDialogV2 = (RateDialog) target;
                PremiumHelperStarter.Companion.getInstance().preferences.saveRateAnswer("negative");

                rateDialogV2.negativeClicked = true;
                rateDialogV2.dismiss();
                break;
        }
    }
}
