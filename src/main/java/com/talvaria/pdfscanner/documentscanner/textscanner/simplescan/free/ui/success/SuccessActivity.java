/*
 * Result screen for a scanned document. It reads a Doc from the DOC_DETAIL extra, shows its name,
 * page count and first-page thumbnail, and offers signature, PDF, gallery, share and page-size
 * preview actions. The base-class hooks split the setup: createBinding builds the
 * ActivitySuccessBinding that every other method casts binding to, and initData loads the document
 * and starts the task queue. initViews and then initListeners set up the toolbar, and
 * initObservers attaches the click handlers. onDestroy stops the queue, cancels the PDF and
 * gallery tasks if running, dismisses the result dialog and clears the BitmapPairs store.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.background.BackgroundTask;
import app.background.PdfCreateTask;
import app.background.SaveToGalleryTask;
import app.background.TaskQueue;
import app.base.BaseScanActivity;
import binding.ActivitySuccessBinding;
import binding.FunctionBinding;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.dialog.DispatchClickListener;
import android.app.Dialog;
import app.image.ActivityHelper;
import app.image.BitmapPairs;
import app.image.ToolbarHelper;
import app.pagedetail.ChoiceClickListener;
import app.prefs.PrefsManager;
import app.settings.PageSizes;
import app.success.ConfirmPdfClickListener;
import app.success.DialogColorListener;
import app.success.DocDialogClickListener;
import app.success.SaveClickListener;

import com.android.billingclient.api.ToolbarBinding;
import com.android.billingclient.api.ThumbnailCardBinding;
import com.bumptech.glide.Glide;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.RoundedImageView;
import com.zipoapps.ads.PhShimmerBannerAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import common.CommonUtils;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public class SuccessActivity extends BaseScanActivity {

    public Doc doc;
    /**
     * These two tasks are held so that onDestroy can cancel whichever is still RUNNING.
     */
    public SaveToGalleryTask saveToGalleryTask;
    public PdfCreateTask createPdfTask;
    /**
     * Created and started in initData; onDestroy stops it by clearing its running flag.
     */
    public TaskQueue taskQueue;
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    public Dialog resultDialog;
    /** Set when the saved PDF is opened from the result dialog (ItemCallback kind 10). */
    public boolean isOpeningPdf;
    /**
     * Taken from the binding in initViews and configured in initListeners, so initViews must run
     * first.
     */
    public Toolbar toolbar;

    /**
     * Set by openPageDetail; once it is true, back presses go straight to the default handling.
     */
    public boolean launchedDetail = false;
    public boolean hasPendingAction = false;

    /** Set once the pages have been saved to the gallery; a second tap only says so. */
    public boolean savedToGallery = false;

    @Override
    public void initSystemUi() {
        ActivityHelper.setup(this);
    }

    @Override
    public void initData() {
        // The intent must carry extras, because getExtras() is dereferenced directly; a missing
        // document finishes the activity before the queue or the views are set up.
        doc = getIntent().getExtras().getParcelable("DOC_DETAIL");
        if (doc == null) {
            finish();
            return;
        }

        taskQueue = new TaskQueue(this);
        taskQueue.start();

        bindDocument();
        // The experience counter grows only while REVIEW_FIRST is unset.
        PrefsManager prefsManager = PrefsManager.getInstance(this);
        // For example, with REVIEW_FIRST at 0 and USER_EXPERIENCE at 2, this visit stores 3; any
        // other REVIEW_FIRST value leaves the counter alone.
        int firstTime = prefsManager.prefs.getInt("REVIEW_FIRST", 0);
        if (firstTime == 0) {
            int userExp = PrefsManager.getInstance(this).prefs.getInt("USER_EXPERIENCE", 0);
            userExp++;
            SharedPreferences.Editor editor = PrefsManager.getInstance(this).prefs.edit();
            editor.putInt("USER_EXPERIENCE", userExp);
            // apply writes the change in the background without blocking the UI thread.
            editor.apply();
        }
    }

    /**
     * Fills the header from doc: the name always, and the page count and thumbnail only when the
     * page list is non-empty, e.g. five pages show "5". Formatting with "%s" turns a null name
     * into the text "null" rather than failing.
     */
    public void bindDocument() {
        ((ActivitySuccessBinding) binding).titleView.setText(String.format("%s", doc.name));
        if (doc.pages != null && !doc.pages.isEmpty()) {
            ((ActivitySuccessBinding) binding).pageCountView.setText(String.valueOf(doc.pages.size()));

            Page page = doc.pages.get(0);
            // Only the first page is used, and only when it has an image name; its file lives
            // under the app's files directory and is center-cropped with full disk caching.
            if (page != null && !TextUtils.isEmpty(page.imageName)) {
                Glide.with(getApplicationContext())
                        .load(new File(BaseApplication.getAppContext().getFilesDir(), page.imageName))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into((RoundedImageView) ((ActivitySuccessBinding) binding).footer.thumbnail);
            }
        }
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) ((ActivitySuccessBinding) binding).toolbarBinding.toolbar;
    }

    @Override
    public void initListeners() {
        // The title is set after the helper call, so it replaces any title the helper applied.
        ToolbarHelper.setupMainToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.string_result_title));
    }

    @Override
    public ViewBinding createBinding() {
        // Inflates activity_success without a parent and checks every required view before
        // building the binding. Success needs all top-level views, the six function-row children
        // and the thumbnail image. Some views that are found, such as the banner, the progress bar
        // and the share row, are only checked and not passed on.
        View view = getLayoutInflater().inflate(R.layout.activity_success, null, false);
        // Each required view is looked up in turn; the first missing id is reported.
        int missingId = R.id.banner;
        // missingId is advanced just before each lookup, so it always names the view that failed.
        // For example, with the banner and progress bar present but mTvPage absent, the final
        // throw names mTvPage. The labeled block lets inner failures break out to that shared
        // throw.
        lookup:
        {
            if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(view, R.id.banner) != null) {
                missingId = R.id.mProgressBar;
                if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar) != null) {
                    missingId = R.id.mTvPage;
                    AppCompatTextView pageView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvPage);
                    if (pageView != null) {
                        missingId = R.id.mTvTitle;
                        AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvTitle);
                        if (titleView != null) {
                            missingId = R.id.mViewFunction;
                            View functionView = ViewBindings.findChildViewById(view, R.id.mViewFunction);
                            if (functionView != null) {
                                // Children of mViewFunction are tracked separately and reported
                                // below using functionView's resources.
                                int missingFunctionId = R.id.mImgSavePDF;
                                if ((AppCompatImageView) ViewBindings.findChildViewById(functionView, R.id.mImgSavePDF) != null) {
                                    missingFunctionId = R.id.mImgSaveToGallery;
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(functionView, R.id.mImgSaveToGallery) != null) {
                                        missingFunctionId = R.id.mImgSignature;
                                        AppCompatImageView signatureImage = (AppCompatImageView) ViewBindings.findChildViewById(functionView,
                                                R.id.mImgSignature);
                                        if (signatureImage != null) {
                                            missingFunctionId = R.id.mViewSavePDF;
                                            RelativeLayout savePdfLayout = (RelativeLayout) ViewBindings.findChildViewById(functionView, R.id.mViewSavePDF);
                                            if (savePdfLayout != null) {
                                                missingFunctionId = R.id.mViewSaveToGallery;
                                                RelativeLayout saveToGalleryLayout = (RelativeLayout) ViewBindings.findChildViewById(functionView,
                                                        R.id.mViewSaveToGallery);
                                                if (saveToGalleryLayout != null) {
                                                    missingFunctionId = R.id.mViewShare;
                                                    if ((RelativeLayout) ViewBindings.findChildViewById(functionView, R.id.mViewShare) != null) {
                                                        // Only the function row, the signature image and the
                                                        // two save layouts are kept in FunctionBinding.
                                                        FunctionBinding functionBinding = new FunctionBinding((LinearLayout) functionView,
                                                                signatureImage, savePdfLayout, saveToGalleryLayout);
                                                        missingId = R.id.mViewLine;
                                                        View lineView = ViewBindings.findChildViewById(view, R.id.mViewLine);
                                                        if (lineView != null) {
                                                            missingId = R.id.mViewName;
                                                            if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.mViewName) != null) {
                                                                missingId = R.id.mViewThumbnail;
                                                                View thumbnailView = ViewBindings.findChildViewById(view, R.id.mViewThumbnail);
                                                                if (thumbnailView != null) {
                                                                    RoundedImageView thumbnail = (RoundedImageView) ViewBindings.findChildViewById(thumbnailView,
                                                                            R.id.mImgThumbnail);
                                                                    // A missing thumbnail image is reported at once,
                                                                    // with its name resolved through thumbnailView's
                                                                    // resources rather than through missingId.
                                                                    if (thumbnail == null) {
                                                                        String resourceName = thumbnailView.getResources()
                                                                                .getResourceName(R.id.mImgThumbnail);
                                                                        throw new NullPointerException("Missing required view with ID: "
                                                                                .concat(resourceName));
                                                                    }
                                                                    ThumbnailCardBinding thumbnailBinding = new ThumbnailCardBinding((CardView) thumbnailView, thumbnail);
                                                                    missingId = R.id.mViewToolbar;
                                                                    View toolbarView = ViewBindings.findChildViewById(view, R.id.mViewToolbar);
                                                                    if (toolbarView != null) {
                                                                        Toolbar toolbar = (Toolbar) toolbarView;
                                                                        // The same Toolbar fills both ToolbarBinding slots.
                                                                        ToolbarBinding toolbarBinding = new ToolbarBinding(toolbar, toolbar);
                                                                        return new ActivitySuccessBinding((ConstraintLayout) view, pageView,
                                                                                titleView, functionBinding, lineView, thumbnailBinding, toolbarBinding);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Reached when a top-level view after the function
                                                        // row is missing; breaking here skips the
                                                        // function-row throw below, so missingId is the one
                                                        // reported.
                                                        break lookup;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached only when one of the six function-row children is
                                // missing, and it names missingFunctionId.
                                String resourceName = functionView.getResources().getResourceName(missingFunctionId);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                        }
                    }
                }
            }
        }
        // Reached when a top-level view is missing, either directly or by the break above.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The title and the save-PDF button share DocDialogClickListener with codes 0 and 1. The
     * thumbnail and the save-to-gallery button share SaveClickListener with codes 0 and 1. The
     * signature button uses DispatchClickListener with its own code.
     */
    @Override
    public void initObservers() {
        ((ActivitySuccessBinding) binding).titleView.setOnClickListener(new DocDialogClickListener(this, 0));

        ((RoundedImageView) ((ActivitySuccessBinding) binding).footer.thumbnail).setOnClickListener(new SaveClickListener(this, 0));

        ((ActivitySuccessBinding) binding).contentBinding.signatureButton.setOnClickListener(new DispatchClickListener(this, 19));

        ((ActivitySuccessBinding) binding).contentBinding.savePdfButton.setOnClickListener(new DocDialogClickListener(this, 1));

        ((ActivitySuccessBinding) binding).contentBinding.saveToGalleryButton.setOnClickListener(new SaveClickListener(this, 1));
    }

    /**
     * setPackage limits delivery of the ACTION_CREATE_PDF broadcast to receivers in this app; the
     * document travels under the same DOC_DETAIL key that this screen reads.
     */
    public void sendCreatePdfBroadcast(Doc document) {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("ACTION_CREATE_PDF");
        intent.putExtra("DOC_DETAIL", document);
        sendBroadcast(intent);
    }

    public void openPageDetail() {
        // Marked before launching, so a later back press skips the getEventPreTime branch in
        // onBackPressed.
        launchedDetail = true;

        Intent intentDetail = new Intent(this, PageDetailActivity.class);
        intentDetail.putExtra("DOC_DETAIL", doc);
        // PAGE_CURRENT 0 opens the detail screen on the first page.
        intentDetail.putExtra("PAGE_CURRENT", 0);
        activityLauncher.launch(intentDetail, new com.google.firebase.crashlytics.internal.common.ScreenCallback(this, 9));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_success, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The item ids are tested with separate ifs, and the method returns true for every item,
        // so each menu event is reported as handled.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.menu_preview_pdf) {
            // Holds the chosen page-size option, starting at CommonUtils.PDF_OPTIONS_DEFAULT. The
            // same reference goes to both the choice listener and the confirm listener, which ties
            // the selection to the Done button.
            AtomicReference currentWhich = new AtomicReference<>(CommonUtils.PDF_OPTIONS_DEFAULT);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The title is the crop-page string followed by "PDF", formatted with the device
            // locale.
            String title = String.format(Locale.getDefault(), "%s %s",
                    getString(R.string.string_crop_page), "PDF");
            builder.setTitle(title);
            ArrayList pageSizes = (ArrayList) PageSizes.getPageSizes();
            // Each page size must be a CharSequence, or toArray throws ArrayStoreException.
            CharSequence[] items = (CharSequence[]) pageSizes.toArray(new CharSequence[pageSizes.size()]);
            ArrayAdapter<CharSequence> adapter =
                    new ArrayAdapter<>(this, R.layout.item_list_page_size, items);
            // The list opens with row 0 checked.
            builder.setSingleChoiceItems(adapter, 0, new ChoiceClickListener(currentWhich, 1));
            builder.setNegativeButton(getString(android.R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.string_crop_done), new ConfirmPdfClickListener(this, currentWhich));
            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogColorListener(this, dialog));
            // The animation style is applied only when the dialog has a window.
            if (dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
            }
            // A finishing activity shows nothing. An exception from show is caught and not
            // rethrown, so the tap then has no visible effect.
            if (!isFinishing()) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.getMessage();
                }
            }

        }

        if (id == R.id.menu_share) {
            // Sharing is offered for the whole document held by this screen.
            showShareDialog(doc);
        }

        return true;
    }

    /**
     * No request code triggers any action here.
     */
    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested on every back press, before either branch runs.
        ActivityHelper.showInterstitialAd(this);
        if (launchedDetail) {
            super.onBackPressed();
            return;
        }

        // When no detail screen was launched, a getEventPreTime() value of 1 finishes the activity
        // directly; any other value takes the default back handling.
        if (getEventPreTime() == 1) {
            finish();
        } else
            super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        // The queue is stopped by clearing its running flag, and only tasks whose status is
        // RUNNING are cancelled; tasks never created are skipped.
        if (taskQueue != null) {
            taskQueue.running = false;
        }

        if (saveToGalleryTask != null && saveToGalleryTask.status == BackgroundTask.FetchState.RUNNING) {
            saveToGalleryTask.cancel();
        }
        if (createPdfTask != null && createPdfTask.status == BackgroundTask.FetchState.RUNNING) {
            createPdfTask.cancel();
        }
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        // The static BitmapPairs.pairs is emptied before the base class runs its own teardown.
        BitmapPairs.pairs.clear();
        super.onDestroy();
    }
}
