/*
 * One object implements seven listener interfaces and sends each event to fields and methods of
 * the target it was built with. A sort menu click reaches DocListFragment.sortDocs, and activity
 * results start PDF loading or import, update a document, or refresh permission state.
 * Confirmations finish an activity, queue a delete, forward to another callback, or flip the PDF
 * swipe direction and reload. Item clicks toggle a document's selection, capture taps request a
 * camera snapshot, colour picks recolour a text sticker, and preference changes are written to
 * shared preferences. No state is kept between calls beyond the two final fields.
 */
package com.applovin.exoplayer2.e.b;

import app.modify.ModifyPageDeleteAction;
import app.modify.ModifyPdfDeleteAction;
import app.prefs.PrefsManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.PopupMenu;
import androidx.preference.Preference;

import app.base.ActivityResultHelper;
import app.base.BaseRecyclerAdapter;

import browsepdf.PdfUriLoader;

import com.otaliastudios.cameraview.controls.Preview;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.capture.CaptureIconView;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CardIdActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.browse.BrowsePDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.PageOpenListener;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw.ColorAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyDocActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyPDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyPageActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal.CameraNormalActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.permission.PermissionActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewExtractActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import app.binding.ProgressLayoutBinding;

import app.dialog.ConfirmDialog;

import ui.doc.DocListFragment;

import app.image.ActivityHelper;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.camera.listener.ActivityRefHolder;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import app.sticker.SignatureTextSticker;
import sticker.Sticker;

import app.background.BackgroundTask;
import app.background.PdfImportTask;

// Dispatches each callback to its target object according to the kind given at construction.
public final class DispatchCallback implements ConfirmDialog.ConfirmCallback,
        ActivityResultHelper.ResultCallback,
        PopupMenu.OnMenuItemClickListener,
        BaseRecyclerAdapter.OnItemClickListener,
        CaptureIconView.CaptureListener,
        Preference.OnPreferenceChangeListener,
        ColorAdapter.OnColorSelectedListener {
    /**
     * Only onResult and onConfirm choose a branch by kind. Every other method casts target to one
     * fixed type whatever kind is. The target must match the method that will be called, or the
     * cast throws ClassCastException.
     */
    public final int kind;
    /**
     * Set once at construction and never replaced. The methods read and write this object's public
     * fields directly, so renaming those fields in the target classes means changing them here as
     * well.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a null target is accepted. It fails on first use in every method
     * except two: onConfirm with kind 5, which checks for null, and onPreferenceChange, which
     * never reads target.
     */
    public DispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        DocListFragment fragment = (DocListFragment) target;
        Objects.requireNonNull(fragment);
        int itemId = item.getItemId();
        Comparator comparator;
        // The three sort branches differ only in their comparator. Each one flips the clicked
        // item's checked state and then sorts the fragment's list.
        if (itemId == R.id.sortName) {
            if (item.isChecked()) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
            }
            comparator = Doc.SORT_BY_NAME;
        } else if (itemId == R.id.sortTime) {
            if (item.isChecked()) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
            }
            comparator = Doc.SORT_BY_TIME;
        } else if (itemId != R.id.sortSize) {
            return false;
        } else {
            if (item.isChecked()) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
            }
            comparator = Doc.SORT_BY_SIZE;
        }
        fragment.sortDocs(comparator);
        // This returns false even after sorting, so the popup menu treats the click as not
        // consumed.
        return false;
    }

    @Override
    public final void onResult(Object obj) {
        switch (kind) {
            case 6:
                BrowsePDFActivity browseActivity = (BrowsePDFActivity) target;
                ActivityResult result = (ActivityResult) obj;
                Objects.requireNonNull(browseActivity);
                // Only an OK result carrying an intent with a data Uri starts loading.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            ((ProgressLayoutBinding) browseActivity.binding).progressBar.setVisibility(View.VISIBLE);
                            // The progress bar is shown first, and the load itself runs as a
                            // PdfUriLoader queued on the activity's taskQueue.
                            browseActivity.taskQueue.enqueue(new PdfUriLoader(browseActivity, data));
                        }
                    }
                }
                break;
            case 7:
                CameraActivity cameraActivity = (CameraActivity) target;
                ActivityResult cameraResult = (ActivityResult) obj;
                Objects.requireNonNull(cameraActivity);
                if (cameraResult.getResultCode() == Activity.RESULT_OK) {
                    Intent cameraIntent = cameraResult.getData();
                    if (cameraIntent != null) {
                        Uri pdfUri = cameraIntent.getData();
                        if (pdfUri != null) {
                            // Each OK result with a Uri replaces fetchTask with a new
                            // PdfImportTask. The RUNNING check reads this newly built task, not
                            // any earlier one.
                            cameraActivity.fetchTask = new PdfImportTask(cameraActivity, pdfUri, new ActivityRefHolder(cameraActivity));
                            if (cameraActivity.fetchTask.status != BackgroundTask.FetchState.RUNNING) {
                                cameraActivity.fetchTask.execute(new Void[0]);
                            }
                        }
                    }
                }
                break;
            case 8:
                PageOpenListener listener = (PageOpenListener) target;
                ActivityResult pageResult = (ActivityResult) obj;
                // A result that arrives while the activity is finishing, or with a non-OK code, is
                // ignored.
                if (!listener.activity.isFinishing() && pageResult.getResultCode() == Activity.RESULT_OK) {
                    Intent pageIntent = pageResult.getData();
                    if (pageIntent != null) {
                        DocDetailActivity activity = listener.activity;
                        // The Doc returned under "DOC_DETAIL" is passed to updateDoc. If the
                        // activity's page list is empty afterwards, the activity puts its own doc
                        // back under the same key, returns OK and closes.
                        Doc updatedDoc = pageIntent.getParcelableExtra("DOC_DETAIL");
                        activity.updateDoc(updatedDoc);
                        if (listener.activity.pages.isEmpty()) {
                            Intent resultIntent = listener.activity.getIntent();
                            Doc doc = activity.doc;
                            // The doc's pages are set to the activity's current list before the
                            // doc is sent back, so the caller receives the empty list.
                            doc.pages = activity.pages;
                            resultIntent.putExtra("DOC_DETAIL", doc);
                            listener.activity.setResult(Activity.RESULT_OK, resultIntent);
                            listener.activity.finish();
                        }
                    }
                }
                break;
            default:
                // Every kind other than 6, 7 and 8 lands here. The result object is not read; only
                // the permission UI is refreshed.
                PermissionActivity permissionActivity = (PermissionActivity) target;
                permissionActivity.updatePermissionUi();
                break;
        }
    }

    @Override
    public final void onConfirm() {
        ConfirmDialog.ConfirmCallback callback;
        switch (kind) {
            case 3:
                CardIdActivity cardIdActivity = (CardIdActivity) target;
                // Cases 3 and 4 match for two activity types. An event time of exactly 1 runs
                // handleBack before finishing, and any other value only finishes.
                if (cardIdActivity.getEventPreTime() == 1) {
                    ActivityHelper.handleBack(cardIdActivity);
                }
                cardIdActivity.finish();
                return;
            case 4:
                PhotoActivity photoActivity = (PhotoActivity) target;
                if (photoActivity.getEventPreTime() == 1) {
                    ActivityHelper.handleBack(photoActivity);
                }
                photoActivity.finish();
                return;
            case 5:
                // Kind 5 relays the confirmation to another ConfirmCallback held as target. A null
                // target returns without effect.
                callback = (ConfirmDialog.ConfirmCallback) target;
                if (callback != null) {
                    callback.onConfirm();
                    return;
                }
                return;
            case 11:
                ModifyPDFActivity modifyPDFActivity = (ModifyPDFActivity) target;
                // Progress is shown before the delete action is queued on taskRunner. Kind 12 does
                // the same with the page activity's taskQueue.
                modifyPDFActivity.showProgress();
                modifyPDFActivity.taskRunner.enqueue(new ModifyPdfDeleteAction(modifyPDFActivity));
                return;
            case 12:
                ModifyPageActivity modifyPageActivity = (ModifyPageActivity) target;
                modifyPageActivity.showProgress();
                modifyPageActivity.taskQueue.enqueue(new ModifyPageDeleteAction(modifyPageActivity));
                return;
            case 17:
                PDFViewExtractActivity extractActivity = (PDFViewExtractActivity) target;
                // pageScrolled is set before the reload, and verticalSwipe is toggled on every
                // confirm.
                extractActivity.pageScrolled = true;
                extractActivity.verticalSwipe = !extractActivity.verticalSwipe;
                // As in initData, sideways paging fits the height and scrolling down the width. The
                // reload passes the current page, so the reader stays on the same page.
                extractActivity.fitMode = extractActivity.verticalSwipe ? FitPolicy.HEIGHT : FitPolicy.WIDTH;
                extractActivity.loadPdf(extractActivity.password, extractActivity.pdfView.getCurrentPage(), extractActivity.verticalSwipe, extractActivity.nightMode);
                // The options menu is rebuilt so it matches the toggled swipe flag.
                extractActivity.invalidateOptionsMenu();
                return;
            default:
                // Every kind not listed above is treated as PDFViewerActivity, with the same
                // toggle as kind 17. Starting from verticalSwipe false, one confirm gives true and
                // HEIGHT, and a second gives false and WIDTH.
                PDFViewerActivity viewerActivity = (PDFViewerActivity) target;
                viewerActivity.pageScrolled = true;
                viewerActivity.verticalSwipe = !viewerActivity.verticalSwipe;
                viewerActivity.fitMode = viewerActivity.verticalSwipe ? FitPolicy.HEIGHT : FitPolicy.WIDTH;
                viewerActivity.loadPdf(viewerActivity.password, viewerActivity.pdfView.getCurrentPage(), viewerActivity.verticalSwipe, viewerActivity.nightMode);
                viewerActivity.invalidateOptionsMenu();
                return;
        }
    }

    @Override
    public final void onItemClick(int position) {
        ModifyDocActivity modifyDocActivity = (ModifyDocActivity) target;
        // The click position indexes docs directly, so it must be within range or get throws.
        Doc doc = (Doc) modifyDocActivity.docs.get(position);
        doc.selected = !doc.selected;
        // indexOf returns the first element equal to doc. That is the clicked position unless an
        // earlier element is equal to it.
        modifyDocActivity.adapter.notifyItemChanged(modifyDocActivity.docs.indexOf(doc));
        // The title is the count, a space, then the selected label, with digits formatted for the
        // default locale. With three docs selected it starts with "3 ".
        modifyDocActivity.toolbar.setTitle(String.format(Locale.getDefault(), "%d %s", Integer.valueOf(modifyDocActivity.countSelected()), modifyDocActivity.getString(R.string.string_modify_selected)));
    }

    @Override
    public final void onCapture() {
        CameraNormalActivity cameraNormalActivity = (CameraNormalActivity) target;
        // Capture is allowed only while the button permits it and the progress bar is hidden.
        if (cameraNormalActivity.captureButton.canCapture && cameraNormalActivity.progressBar.getVisibility() != View.VISIBLE) {
            cameraNormalActivity.dismissToast();
            // canCapture is cleared before anything else, so a second tap is ignored. It is also
            // cleared when cameraView.isTakingPicture() is true and nothing more happens.
            cameraNormalActivity.captureButton.canCapture = false;
            if (!cameraNormalActivity.cameraView.isTakingPicture()) {
                // With any preview other than GL_SURFACE only a message is shown. canCapture stays
                // false afterwards.
                if (cameraNormalActivity.cameraView.getPreview() != Preview.GL_SURFACE) {
                    cameraNormalActivity.showMessage("Picture snapshots are only allowed with the GL_SURFACE preview.", true);
                } else {
                    // The time is recorded and the progress views shown before the snapshot is
                    // requested. The visible progress bar also makes the check above fail until it
                    // is hidden again.
                    cameraNormalActivity.lastCaptureTime = System.currentTimeMillis();
                    cameraNormalActivity.progressBar.setVisibility(View.VISIBLE);
                    cameraNormalActivity.capturingText.setVisibility(View.VISIBLE);
                    cameraNormalActivity.cameraView.takePictureSnapshot();
                }
            }
        }
    }

    @Override
    public final void onColorSelected(int color) {
        SignatureActivity signatureActivity = (SignatureActivity) target;
        Sticker currentSticker = signatureActivity.stickerView.getCurrentSticker();
        // The colour is applied only when the current sticker is a SignatureTextSticker. Any other
        // sticker, or no sticker (instanceof is false for null), is ignored.
        if (currentSticker instanceof SignatureTextSticker) {
            SignatureTextSticker paintSticker = (SignatureTextSticker) currentSticker;
            paintSticker.paint.setColor(color);
            // invalidate redraws the sticker view so the new paint colour appears.
            signatureActivity.stickerView.invalidate();
        }
    }

    /**
     * The settings switch for starting with the camera. The new state is copied into the
     * preferences PrefsManager reads at start, and the switch keeps it too.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The preference's own key is used to store the value. newValue must be a Boolean, or the
        // cast throws, and a null value fails when unboxed. apply() commits the edit
        // asynchronously.
        PrefsManager.getInstance(preference.getContext()).prefs.edit()
                .putBoolean(preference.getKey(), (Boolean) newValue).apply();
        // Returning true lets the preference accept the new value.
        return true;
    }
}
