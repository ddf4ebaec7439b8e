/*
 * Lets the user review a batch of picked photos one page at a time, choose filters, crop, rotate
 * or retake, and then save every photo as a page of a document, with database rows and JPEG files.
 * The photos come from the "PHOTO" intent extra into photos, and per-page working state is cached
 * in filters under the same index, filled by tasks queued on taskRunner. The apply-all switch
 * decides whether every page shares currentFilter or keeps its own filter, both in showPage and in
 * the save tasks. startSaveTask runs SaveNewDocTask when the intent carries no "DOC_DETAIL" doc
 * and UpdateDocTask when it does. initViews must run before initData, because showPage reads the
 * view fields that initViews sets.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo;

import app.util.Throwables;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.background.BackgroundTask;
import app.background.TaskQueue;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal.CameraNormalActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.image.ActivityHelper;
import app.image.ImageUtils;
import app.image.ToolbarHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.base.BaseScanActivity;

import common.CommonUtils;

import app.database.DatabaseHelper;

import app.binding.ActivityPhotoBinding;

import app.dialog.ConfirmDialog;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import image.filter.BitmapFilters;

import app.adapter.FilterAdapter;

import progress.ProgressInfo;

import app.settings.FilterPanelHideListener;
import app.settings.PhotoCropResultListener;
import app.settings.PhotoEditResultListener;
import app.settings.PhotoFilterApplyTask;
import app.settings.PhotoFilterCheckListener;
import app.settings.PhotoFilterTask;
import app.settings.PhotoImportClickListener;
import app.settings.PhotoLoadOriginalTask;
import app.settings.PhotoLoadThumbnailTask;
import app.settings.PhotoNavigationClickListener;
import app.settings.PhotoPreviousClickListener;
import app.settings.PhotoRecognizeTask;

/**
 * The adapter built in initAdapter is handed this activity, so filter taps in the panel arrive in
 * onItemClick.
 */
public class PhotoActivity extends BaseScanActivity implements FilterAdapter.OnItemClickListener {

    /**
     * Pages in display and save order. A page's index here is also its key in filters and the
     * value held by currentPosition.
     */
    public final ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Per-page working state, keyed by photo index. A missing key means the page has not been
     * loaded yet, and showPage and both save tasks then load it from the photo's uri instead of
     * using cached bitmaps.
     */
    public final HashMap<Integer, PhotoFilter> filters = new HashMap<>();
    public Toolbar toolbar;
    /**
     * Both animators are built together on the first toggleBottomBar call and reused after that.
     */
    public AnimatorSet hideAnimator;
    public AnimatorSet showAnimator;
    public RecyclerView recyclerView;
    public LinearLayout positionLayout;
    public ProgressBar progressBar;
    public ImageView contentImage;
    public AppCompatTextView pageIndicator;
    /**
     * The save tasks are kept in fields so that onDestroy can cancel whichever one is still
     * running.
     */
    public SaveNewDocTask saveNewDocTask;
    public UpdateDocTask updateDocTask;
    public FilterAdapter filterAdapter;
    /**
     * Created and started in initData. onDestroy stops it by clearing its running flag.
     */
    public TaskQueue taskRunner;
    /**
     * Filter shared by all pages while apply-all is on. In this class it changes only in
     * onItemClick, and only while the switch is checked.
     */
    public BitmapFilters.FilterType currentFilter = BitmapFilters.FilterType.GRAY_2;
    /**
     * Index of the page on screen. openCrop and initAdapter read it to pick the photo and the
     * highlighted filter.
     */
    public int currentPosition = 0;
    /**
     * Copied from the shown page's PhotoFilter.rotation, which the save tasks multiply by 90 to
     * get degrees, so it counts quarter turns. It is reset to 0 whenever a page must be loaded
     * fresh.
     */
    public int rotation = 0;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The items of this menu are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_photo, menu);
        return true;
    }

    @Override
    public final ViewBinding createBinding() {
        // Each required child view is looked up in turn, and id is moved to the view about to be
        // looked up. If a lookup returns null, the nesting falls through to the throw with id
        // still naming the missing view: if mImgCrop is absent, the message ends with mImgCrop's
        // resource name.
        View view = getLayoutInflater().inflate(R.layout.activity_photo, null, false);
        int id = R.id.mBottomBar;
        View bottomBar = ViewBindings.findChildViewById(view, R.id.mBottomBar);
        if (bottomBar != null) {
            id = R.id.mImgCloseFilter;
            AppCompatImageButton imgCloseFilter = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgCloseFilter);
            if (imgCloseFilter != null) {
                id = R.id.mImgContent;
                ImageView imgContent = (ImageView) ViewBindings.findChildViewById(view, R.id.mImgContent);
                if (imgContent != null) {
                    id = R.id.mImgCrop;
                    AppCompatTextView imgCrop = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgCrop);
                    if (imgCrop != null) {
                        id = R.id.mImgFilters;
                        AppCompatTextView imgFilters = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgFilters);
                        if (imgFilters != null) {
                            id = R.id.mImgNext;
                            AppCompatImageView imgNext = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.mImgNext);
                            if (imgNext != null) {
                                id = R.id.mImgPre;
                                AppCompatImageView imgPre = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.mImgPre);
                                if (imgPre != null) {
                                    id = R.id.mImgRotation;
                                    AppCompatTextView imgRotation = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgRotation);
                                    if (imgRotation != null) {
                                        id = R.id.mImgSaveAll;
                                        AppCompatTextView imgSaveAll = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgSaveAll);
                                        if (imgSaveAll != null) {
                                            id = R.id.mImgSign;
                                            AppCompatTextView imgSign = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgSign);
                                            if (imgSign != null) {
                                                id = R.id.mProgressBar;
                                                ProgressBar progressView = (ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar);
                                                if (progressView != null) {
                                                    id = R.id.mRecyclerView;
                                                    RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view,
                                                            R.id.mRecyclerView);
                                                    if (recycler != null) {
                                                        id = R.id.mSwitchApplyAll;
                                                        SwitchCompat switchApplyAll = (SwitchCompat) ViewBindings.findChildViewById(view,
                                                                R.id.mSwitchApplyAll);
                                                        if (switchApplyAll != null) {
                                                            id = R.id.mTvTotal;
                                                            AppCompatTextView tvTotal = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                    R.id.mTvTotal);
                                                            if (tvTotal != null) {
                                                                id = R.id.mViewBottom;
                                                                // mViewBottom must exist, but it is not kept in the
                                                                // binding.
                                                                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.mViewBottom)
                                                                        != null) {
                                                                    id = R.id.mViewFilter;
                                                                    LinearLayout viewFilter = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                            R.id.mViewFilter);
                                                                    if (viewFilter != null) {
                                                                        id = R.id.mViewPosition;
                                                                        LinearLayout viewPosition = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                                R.id.mViewPosition);
                                                                        if (viewPosition != null) {
                                                                            id = R.id.mViewToolbar;
                                                                            View viewToolbar = ViewBindings.findChildViewById(view, R.id.mViewToolbar);
                                                                            if (viewToolbar != null) {
                                                                                Toolbar toolbarView = (Toolbar) viewToolbar;
                                                                                // The toolbar view is passed as both the root and
                                                                                // the toolbar of the nested binding.
                                                                                com.android.billingclient.api.ToolbarBinding toolbarBinding = new com.android.billingclient.api.ToolbarBinding(toolbarView,
                                                                                        toolbarView);
                                                                                return new ActivityPhotoBinding((ConstraintLayout) view, bottomBar,
                                                                                        imgCloseFilter, imgContent, imgCrop, imgFilters, imgNext,
                                                                                        imgPre, imgRotation, imgSaveAll, imgSign, progressView, recycler,
                                                                                        switchApplyAll, tvTotal, viewFilter, viewPosition, toolbarBinding);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // These cached views are used by showPage, so they must be set before initData runs.
        toolbar = (Toolbar) ((ActivityPhotoBinding) binding).mViewToolbar.toolbar;

        recyclerView = ((ActivityPhotoBinding) binding).mRecyclerView;
        positionLayout = ((ActivityPhotoBinding) binding).mViewPosition;
        progressBar = ((ActivityPhotoBinding) binding).mProgressBar;
        contentImage = ((ActivityPhotoBinding) binding).mImgContent;
        pageIndicator = ((ActivityPhotoBinding) binding).mTvTotal;
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
        // The save starts only when the result for request code 1100000 arrives here.
        if (requestCode == 1100000) {
            startSaveTask();
        }
    }

    @Override
    public final void initData() {
        // A present but missing or empty photo list closes the screen and returns before the queue
        // is built. With no extras at all, photos keeps its current contents and setup continues.
        if (getIntent() != null && getIntent().getExtras() != null) {
            List<Photo> photos = getIntent().getParcelableArrayListExtra("PHOTO");
            if (photos == null || photos.isEmpty()) {
                finish();
                return;
            }
            this.photos.clear();
            this.photos.addAll(photos);
        }

        // The queue must be started before showPage below enqueues the first load.
        taskRunner = new TaskQueue(this);
        taskRunner.start();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        ((ActivityPhotoBinding) binding).mSwitchApplyAll.setChecked(true);

        // With the switch checked, the first page goes through the apply-all branch of showPage.
        showPage(currentPosition);
    }

    /**
     * Updates the page indicator and arrows, then picks where the image comes from. With 3 photos
     * and position 0 the text ends in "1 / 3", the previous arrow is invisible and the next arrow
     * is visible. At position 2 only the next arrow hides. With one page, or none, the whole
     * position bar is gone.
     */
    public final void showPage(int position) {
        int size = photos.size();

        pageIndicator.setText(String.format(Locale.getDefault(), "%s %d / %d", getString(R.string.string_crop_page), position + 1, size));
        ((ActivityPhotoBinding) binding).mImgPre.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        ((ActivityPhotoBinding) binding).mImgNext.setVisibility(position == size - 1 ? View.INVISIBLE : View.VISIBLE);
        positionLayout.setVisibility(size == 1 || size == 0 ? View.GONE : View.VISIBLE);

        // With apply-all on, a cached page whose filter differs from currentFilter is re-filtered
        // in the background, while a matching one shows its filteredBitmap and rotation at once. A
        // key that maps to null leaves the previous image and rotation in place.
        if (((ActivityPhotoBinding) binding).mSwitchApplyAll.isChecked()) {
            if (filters.containsKey(position)) {
                PhotoFilter photoFilter = filters.get(position);
                if (photoFilter != null) {
                    if (photoFilter.filterType != currentFilter) {
                        progressBar.setVisibility(View.VISIBLE);
                        taskRunner.enqueue(new PhotoFilterApplyTask(PhotoActivity.this, position));
                    } else {
                        rotation = photoFilter.rotation;
                        contentImage.setImageBitmap(photoFilter.filteredBitmap);
                    }
                }
            } else {
                // The image is cleared and rotation reset before queueing the load, so the
                // previous page's picture and turn do not carry over to this page.
                rotation = 0;
                contentImage.setImageBitmap(null);
                progressBar.setVisibility(View.VISIBLE);
                taskRunner.enqueue(new PhotoLoadOriginalTask(PhotoActivity.this, position));
            }
        } else {
            // With apply-all off, a cached page shows as it is, with its own filter. An uncached
            // page gets a thumbnail load rather than the original load used in the other branch.
            if (filters.containsKey(position)) {
                PhotoFilter photoFilter = filters.get(position);
                if (photoFilter != null) {
                    rotation = photoFilter.rotation;
                    contentImage.setImageBitmap(photoFilter.filteredBitmap);
                }
            } else {
                rotation = 0;
                contentImage.setImageBitmap(null);
                progressBar.setVisibility(View.VISIBLE);
                taskRunner.enqueue(new PhotoLoadThumbnailTask(PhotoActivity.this, position));
            }
        }
    }

    @Override
    public final void initListeners() {
        // Sets the status bar colour and toolbar style, and hides both the title and the up
        // button.
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(PhotoActivity.this, R.color.dracula_primary_dark));
        ToolbarHelper.setupDraculaToolbar(toolbar, PhotoActivity.this);
        toolbar.setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Each listener class serves several buttons, told apart by the int passed with the activity.
     */
    @Override
    public final void initObservers() {
        ((ActivityPhotoBinding) binding).mImgNext.setOnClickListener(new PhotoNavigationClickListener(PhotoActivity.this, 0));
        ((ActivityPhotoBinding) binding).mImgPre.setOnClickListener(new PhotoPreviousClickListener(PhotoActivity.this, 0));
        ((ActivityPhotoBinding) binding).mImgCrop.setOnClickListener(new PhotoImportClickListener(PhotoActivity.this, 0));

        ((ActivityPhotoBinding) binding).mImgSign.setOnClickListener(new PhotoNavigationClickListener(PhotoActivity.this, 1));
        ((ActivityPhotoBinding) binding).mImgRotation.setOnClickListener(new PhotoPreviousClickListener(PhotoActivity.this, 1));
        ((ActivityPhotoBinding) binding).mImgSaveAll.setOnClickListener(new PhotoImportClickListener(PhotoActivity.this, 1));

        ((ActivityPhotoBinding) binding).mImgFilters.setOnClickListener(new PhotoNavigationClickListener(PhotoActivity.this, 2));
        ((ActivityPhotoBinding) binding).mImgCloseFilter.setOnClickListener(new PhotoPreviousClickListener(PhotoActivity.this, 2));

        ((ActivityPhotoBinding) binding).mSwitchApplyAll.setOnCheckedChangeListener(new PhotoFilterCheckListener(PhotoActivity.this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The two menu ids are checked with separate ifs. True is returned for any item, so every
        // selection is treated as handled.
        int id = item.getItemId();
        if (id == R.id.menu_recognize) {
            // The progress dialog is shown before the recognize task is queued, so it covers the
            // whole background run.
            showProgress();
            taskRunner.enqueue(new PhotoRecognizeTask(PhotoActivity.this));
        }
        if (id == R.id.menu_retake) {
            ((ActivityPhotoBinding) binding).mViewFilter.setVisibility(View.GONE);
            Intent intent = new Intent(PhotoActivity.this, CameraNormalActivity.class);
            activityLauncher.launch(intent, new PhotoCropResultListener(PhotoActivity.this));
        }
        return true;
    }

    /**
     * The "DOC_DETAIL" extra decides the path: without it a new Doc row is created, and with it
     * pages are appended to that doc. The isFinishing check stops a save from starting while the
     * screen is closing.
     */
    public final void startSaveTask() {
        Doc doc = getIntent().getParcelableExtra("DOC_DETAIL");

        if (doc == null) {
            saveNewDocTask = new SaveNewDocTask(PhotoActivity.this);
            if (!isFinishing() && saveNewDocTask.status != BackgroundTask.FetchState.RUNNING) {
                saveNewDocTask.execute(new Void[0]);
            }
        } else {
            updateDocTask = new UpdateDocTask(PhotoActivity.this, doc);
            if (!isFinishing() && updateDocTask.status != BackgroundTask.FetchState.RUNNING) {
                updateDocTask.execute(new Void[0]);
            }
        }
    }

    /**
     * Builds the dialog text from string resources and wraps the caller's callback. The dialog is
     * shown only if the activity is not finishing, and an exception from show is logged rather
     * than thrown.
     */
    public final void showRemoveSignatureConfirm(ConfirmDialog.ConfirmCallback confirmCallback) {
        Confirm confirm = new Confirm();
        confirm.title = getString(R.string.string_signature_remove_title);
        confirm.message = getString(R.string.string_signature_remove_content);
        confirm.positiveText = getString(R.string.string_signature_remove_ok);

        Dialog dialog = new ConfirmDialog(this, confirm, new com.applovin.exoplayer2.e.b.DispatchCallback(confirmCallback, 5));
        if (!this.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception ex) {
                logger.log(Throwables.describe(ex, new StringBuilder("")));
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // While the filter panel is visible, back closes it with the hide animation instead of
        // leaving. Otherwise the user must confirm leaving in a dialog.
        ActivityHelper.hideKeyboard(PhotoActivity.this);
        if (((ActivityPhotoBinding) binding).mViewFilter.getVisibility() == View.VISIBLE) {
            toggleBottomBar(false);
        } else {
            Confirm confirm = new Confirm();
            confirm.title = getString(R.string.string_process_back_confirm_title);
            confirm.message = getString(R.string.string_process_back_confirm_content);
            confirm.positiveText = getString(android.R.string.ok);
            Dialog dialog = new ConfirmDialog(PhotoActivity.this, confirm, new com.applovin.exoplayer2.e.b.DispatchCallback(PhotoActivity.this, 4));
            if (!PhotoActivity.this.isFinishing()) {
                try {
                    dialog.show();
                } catch (Exception ex) {
                    logger.log(Throwables.describe(ex, new StringBuilder("")));
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing running stops the queue. Only a save task that is still RUNNING is cancelled,
        // and super.onDestroy comes last.
        if (taskRunner != null) {
            taskRunner.running = false;
        }
        if (saveNewDocTask != null && saveNewDocTask.status == BackgroundTask.FetchState.RUNNING) {
            saveNewDocTask.cancel();
        }
        if (updateDocTask != null && updateDocTask.status == BackgroundTask.FetchState.RUNNING) {
            updateDocTask.cancel();
        }
        super.onDestroy();
    }

    /**
     * Readies the screen for signing the page on screen: the filter panel closes and the progress
     * dialog shows until PhotoSaveTask has saved the page.
     */
    public final void prepareSave() {
        ((ActivityPhotoBinding) binding).mViewFilter.setVisibility(View.GONE);
        showProgress();
    }

    /**
     * Sends the photo on screen as "IMG_EDIT" to the crop screen. The edited result is handled by
     * PhotoEditResultListener.
     */
    public final void openCrop() {
        Intent intent = new Intent(PhotoActivity.this, SmartCropActivity.class);
        intent.putExtra("IMG_EDIT", photos.get(currentPosition));
        activityLauncher.launch(intent, new PhotoEditResultListener(PhotoActivity.this));
    }

    /**
     * The highlighted filter is taken from the page at currentPosition, defaulting to ORIGINAL,
     * while the preview bitmap is taken from the page at position. The adapter is built only once,
     * so later calls just reopen the panel. If that page has no PhotoFilter or no original bitmap,
     * filterAdapter stays null and run only hides the spinner, and the next call tries again.
     */
    public final void initAdapter(int position) {
        BitmapFilters.FilterType filterType = BitmapFilters.FilterType.ORIGINAL;

        if (filters.containsKey(currentPosition)) {
            PhotoFilter photoFilter = filters.get(currentPosition);
            if (photoFilter != null) {
                filterType = photoFilter.filterType;
            }
        }

        if (filterAdapter == null) {
            progressBar.setVisibility(View.VISIBLE);
            final BitmapFilters.FilterType selectedType = filterType;
            taskRunner.enqueue(new TaskQueue.Task() {
                @Override
                public void execute() {
                    PhotoFilter photoFilter = filters.get(position);
                    if (photoFilter != null) {
                        Bitmap bitmap = photoFilter.originalBitmap;
                        if (bitmap != null) {
                            // The preview bitmap is scaled down with scaleTo720 before it is given
                            // to the adapter.
                            Bitmap scaledBitmap = ImageUtils.scaleTo720(bitmap);
                            filterAdapter = new FilterAdapter(PhotoActivity.this, selectedType, scaledBitmap, PhotoActivity.this);
                        }
                    }
                }

                @Override
                public void run() {
                    // The adapter is built in execute, and views are touched only here in run.
                    progressBar.setVisibility(View.GONE);
                    if (filterAdapter != null) {
                        // The adapter is detached and then reattached, so the list rebinds, then
                        // it scrolls to the selected filter and opens the panel.
                        recyclerView.setAdapter(null);
                        recyclerView.setAdapter(filterAdapter);
                        recyclerView.smoothScrollToPosition(filterAdapter.selectedPosition);
                        toggleBottomBar(true);
                    }
                }
            });
        } else {
            toggleBottomBar(true);
        }
    }

    /**
     * The animators are built on the first call and capture mBottomBar.getTop() at that moment as
     * the slide distance, so the layout must already be measured. If the bar's top is at 1600 px,
     * hiding slides the panel from 0 to 1600 down while fading it from 1 to 0, and showing
     * reverses this.
     */
    public final void toggleBottomBar(boolean show) {
        if (showAnimator == null) {
            // 1. Khởi tạo animator ẩn
            {
                // The slide lasts 200 ms. The alpha animator has no duration set, so it keeps the
                // ObjectAnimator default of 300 ms. Only this set gets FilterPanelHideListener, so
                // any work after hiding is done there.
                ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(((ActivityPhotoBinding) binding).mViewFilter, "translationY", 0, ((ActivityPhotoBinding) binding).mBottomBar.getTop());
                ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(((ActivityPhotoBinding) binding).mViewFilter, "alpha", 1.0f, 0.0f);

                hideAnimation.setDuration(200);
                hideAnimator = new AnimatorSet();
                hideAnimator.addListener(new FilterPanelHideListener(PhotoActivity.this));
                hideAnimator.setInterpolator(new AccelerateInterpolator());

                hideAnimator.play(hideAnimation).with(hideAlpha);
            }

            // 1. Khởi tạo animator hiển thị
            {
                // The slide lasts 300 ms. There is no end listener, because the show path below
                // makes the panel visible before it starts.
                ObjectAnimator showAnimation = ObjectAnimator.ofFloat(((ActivityPhotoBinding) binding).mViewFilter, "translationY", ((ActivityPhotoBinding) binding).mBottomBar.getTop(), 0);
                ObjectAnimator showAlpha = ObjectAnimator.ofFloat(((ActivityPhotoBinding) binding).mViewFilter, "alpha", 0.0f, 1.0f);

                showAnimation.setDuration(300);
                showAnimator = new AnimatorSet();
                showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                showAnimator.play(showAnimation).with(showAlpha);
            }
        }

        if (show) {
            ((ActivityPhotoBinding) binding).mViewFilter.setVisibility(View.VISIBLE);
            showAnimator.start();
        } else {
            hideAnimator.start();
        }
    }

    @Override
    public final void onItemClick(BitmapFilters.FilterType filterType) {
        logger.log("onItemClick");
        progressBar.setVisibility(View.VISIBLE);
        if (((ActivityPhotoBinding) binding).mSwitchApplyAll.isChecked()) {
            currentFilter = filterType;
        }
        taskRunner.enqueue(new PhotoFilterTask(PhotoActivity.this, filterType));
    }

    /**
     * Creates a new Doc row, then for each photo inserts a Page row, writes an original and a
     * modified JPEG named after the ids, and stores those names on the page.
     */
    public final class SaveNewDocTask extends BackgroundTask {
        public Context context;

        public SaveNewDocTask(Context context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            // Sets the progress message to the saving text followed by "..." and shows the dialog
            // before the background work starts.
            PhotoActivity.this.setProgressMessage(String.format(Locale.getDefault(), "%s%s", PhotoActivity.this.getString(R.string.dialog_loading_saving_document), "..."));
            PhotoActivity.this.showProgress();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // The name is "Doc " followed by day-month-two-digit-year and hour.minute.second,
            // formatted in the default locale.
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy H.mm.ss");
            Date date = new Date();
            String name = String.format(Locale.getDefault(), "%s %s", "Doc", dateFormat.format(date));

            Doc doc = new Doc();
            doc.name = name;
            doc.date = date.getTime();

            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
            Objects.requireNonNull(databaseHelper);
            ContentValues values = DatabaseHelper.toContentValues(doc);
            // The row id returned by the insert becomes doc.id and is stamped on every page as
            // docId.
            doc.id = databaseHelper.database.insert("Doc", null, values);

            List<Page> pages = new ArrayList<>();
            Bitmap originalBitmap, modifiedBitmap;

            // With apply-all on, a cached page whose filter already matches keeps its
            // filteredBitmap. Otherwise currentFilter is applied to its edited bitmap, or to the
            // original if there is none, and the result is turned by rotation*90 degrees: a
            // rotation of 3 gives 270. An uncached page loads a scaled bitmap, falls back to a
            // full load, and is filtered without any rotation.
            if (((ActivityPhotoBinding) binding).mSwitchApplyAll.isChecked()) {
                for (int i = 0; i < photos.size(); i++) {
                    Photo p = photos.get(i);
                    originalBitmap = null;
                    modifiedBitmap = null;
                    if (filters.containsKey(i)) {
                        PhotoFilter filter = filters.get(i);
                        if (filter != null) {
                            originalBitmap = filter.originalBitmap;
                            if (filter.filterType == currentFilter) {
                                modifiedBitmap = filter.filteredBitmap;
                            } else {
                                modifiedBitmap = filter.editedBitmap != null ? filter.editedBitmap : originalBitmap;
                                modifiedBitmap = BitmapFilters.applyFilter(modifiedBitmap, currentFilter);
                                modifiedBitmap = CommonUtils.rotateBitmap(modifiedBitmap, filter.rotation * 90);
                            }
                        }
                    } else {
                        originalBitmap = ImageUtils.loadScaledBitmap(PhotoActivity.this, p.uri);
                        if (originalBitmap == null) {
                            originalBitmap = ImageUtils.loadBitmapFromUri(PhotoActivity.this, p.uri);
                        }
                        if (originalBitmap != null) {
                            modifiedBitmap = BitmapFilters.applyFilter(originalBitmap, currentFilter);
                        }
                    }

                    // insertPage runs before the file names are built, because the names use
                    // page.id. With docId 12 and page id 40, the files are
                    // "12_40_original_image.jpeg" and "12_40_modified_image.jpeg".
                    Page page = new Page();
                    page.docId = doc.id;
                    databaseHelper.insertPage(page);

                    String originalName = String.format(Locale.getDefault(), "%s_%s_original_image.jpeg", page.docId, page.id);
                    String modifiedName = String.format(Locale.getDefault(), "%s_%s_modified_image.jpeg", page.docId, page.id);

                    // The names are stored on the page whether or not a file was written for them.
                    if (originalBitmap != null) {
                        ImageUtils.saveBitmap(originalName, originalBitmap);
                    }

                    if (modifiedBitmap != null) {
                        ImageUtils.saveBitmap(modifiedName, modifiedBitmap);
                    }
                    page.originalImage = originalName;
                    page.imageName = modifiedName;
                    page.filter = currentFilter.name();
                    databaseHelper.updatePage(page);
                    pages.add(page);
                    ProgressInfo progress = new ProgressInfo();
                    // The percent is computed after page i is saved, with integer division. For 4
                    // photos it reports 0, 25, 50 and 75, so the loop itself never reports 100.
                    progress.percent = i * 100 / photos.size();
                    publishProgress(new ProgressInfo[]{progress});
                }
            } else {
                // With apply-all off, each cached page keeps its own bitmaps and filter name. An
                // uncached page is saved unfiltered, with the same bitmap in both files, under
                // ORIGINAL.
                for (int i = 0; i < photos.size(); i++) {
                    Photo p = photos.get(i);

                    String type = BitmapFilters.FilterType.ORIGINAL.name();

                    originalBitmap = null;
                    modifiedBitmap = null;

                    if (filters.containsKey(i)) {
                        PhotoFilter photoFilter = filters.get(i);
                        if (photoFilter != null) {
                            originalBitmap = photoFilter.originalBitmap;
                            modifiedBitmap = photoFilter.filteredBitmap;
                            type = photoFilter.filterType.name();
                        }
                    } else {
                        originalBitmap = ImageUtils.loadScaledBitmap(PhotoActivity.this, p.uri);
                        if (originalBitmap == null) {
                            originalBitmap = ImageUtils.loadBitmapFromUri(PhotoActivity.this, p.uri);
                        }
                        modifiedBitmap = originalBitmap;
                    }

                    Page page = new Page();
                    page.docId = doc.id;
                    databaseHelper.insertPage(page);

                    String originalName = String.format(Locale.getDefault(), "%s_%s_original_image.jpeg", page.docId, page.id);
                    String modifiedName = String.format(Locale.getDefault(), "%s_%s_modified_image.jpeg", page.docId, page.id);

                    if (originalBitmap != null) {
                        ImageUtils.saveBitmap(originalName, originalBitmap);
                    }

                    if (modifiedBitmap != null) {
                        ImageUtils.saveBitmap(modifiedName, modifiedBitmap);
                    }
                    page.originalImage = originalName;
                    page.imageName = modifiedName;
                    page.filter = type;
                    databaseHelper.updatePage(page);
                    pages.add(page);
                    ProgressInfo progress = new ProgressInfo();
                    progress.percent = i * 100 / photos.size();
                    publishProgress(new ProgressInfo[]{progress});
                }
            }
            doc.pages = pages;
            return doc;
        }

        @Override
        public final void onPostExecute(Object result) {
            // If the activity is not finishing, it sends an ACTION_CREATE_PDF broadcast limited to
            // this app's own package and carrying the doc. It then opens the success screen with
            // the same doc and closes this one.
            Doc doc = (Doc) result;
            if (!PhotoActivity.this.isFinishing()) {
                Context activityContext = PhotoActivity.this;
                Objects.requireNonNull(activityContext);
                Intent broadcast = new Intent();
                broadcast.setPackage(activityContext.getPackageName());
                broadcast.setAction("ACTION_CREATE_PDF");
                broadcast.putExtra("DOC_DETAIL", doc);
                activityContext.sendBroadcast(broadcast);
                PhotoActivity.this.hideProgress();
                Intent intent = new Intent(PhotoActivity.this, SuccessActivity.class);
                intent.putExtra("DOC_DETAIL", doc);
                activityLauncher.launch(intent, activityLauncher.callback);
                PhotoActivity.this.finish();
            }
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
            // Only the first ProgressInfo of each publish is read.
            ProgressInfo[] progress = (ProgressInfo[]) values;
            if (progress[0] != null) {
                PhotoActivity.this.updateProgress(progress[0].percent);
            }
        }
    }

    /**
     * Runs the same per-photo page loop as SaveNewDocTask, but for the doc passed in. No Doc row
     * is inserted: the doc's date is refreshed, the new pages are appended, and the doc row is
     * updated.
     */
    public final class UpdateDocTask extends BackgroundTask {
        public Context context;
        public Doc doc;

        public UpdateDocTask(Context context, Doc doc) {
            this.context = context;
            this.doc = doc;
        }

        @Override
        public final void onPreExecute() {
            PhotoActivity.this.setProgressMessage(String.format(Locale.getDefault(), "%s%s", PhotoActivity.this.getString(R.string.dialog_loading_saving_document), "..."));
            PhotoActivity.this.showProgress();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            Date date = new Date();
            // The doc's date is replaced with the save time.
            doc.date = date.getTime();

            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
            List<Page> pages = new ArrayList<>();
            Bitmap originalBitmap, modifiedBitmap;

            // The choice of bitmaps, file names and filter per page is the same as in
            // SaveNewDocTask, only keyed to the existing doc.id.
            if (((ActivityPhotoBinding) binding).mSwitchApplyAll.isChecked()) {
                for (int i = 0; i < photos.size(); i++) {
                    Photo p = photos.get(i);
                    originalBitmap = null;
                    modifiedBitmap = null;
                    if (filters.containsKey(i)) {
                        PhotoFilter filter = filters.get(i);
                        if (filter != null) {
                            originalBitmap = filter.originalBitmap;
                            if (filter.filterType == currentFilter) {
                                modifiedBitmap = filter.filteredBitmap;
                            } else {
                                modifiedBitmap = filter.editedBitmap != null ? filter.editedBitmap : originalBitmap;
                                modifiedBitmap = BitmapFilters.applyFilter(modifiedBitmap, currentFilter);
                                modifiedBitmap = CommonUtils.rotateBitmap(modifiedBitmap, filter.rotation * 90);
                            }
                        }
                    } else {
                        originalBitmap = ImageUtils.loadScaledBitmap(PhotoActivity.this, p.uri);
                        if (originalBitmap == null) {
                            originalBitmap = ImageUtils.loadBitmapFromUri(PhotoActivity.this, p.uri);
                        }
                        if (originalBitmap != null) {
                            modifiedBitmap = BitmapFilters.applyFilter(originalBitmap, currentFilter);
                        }
                    }

                    Page page = new Page();
                    page.docId = doc.id;
                    databaseHelper.insertPage(page);

                    String originalName = String.format(Locale.getDefault(), "%s_%s_original_image.jpeg", page.docId, page.id);
                    String modifiedName = String.format(Locale.getDefault(), "%s_%s_modified_image.jpeg", page.docId, page.id);

                    if (originalBitmap != null) {
                        ImageUtils.saveBitmap(originalName, originalBitmap);
                    }

                    if (modifiedBitmap != null) {
                        ImageUtils.saveBitmap(modifiedName, modifiedBitmap);
                    }
                    page.originalImage = originalName;
                    page.imageName = modifiedName;
                    page.filter = currentFilter.name();
                    databaseHelper.updatePage(page);
                    pages.add(page);
                    ProgressInfo progress = new ProgressInfo();
                    progress.percent = i * 100 / photos.size();
                    publishProgress(new ProgressInfo[]{progress});
                }
            } else {
                for (int i = 0; i < photos.size(); i++) {
                    Photo p = photos.get(i);

                    String type = BitmapFilters.FilterType.ORIGINAL.name();

                    originalBitmap = null;
                    modifiedBitmap = null;

                    if (filters.containsKey(i)) {
                        PhotoFilter photoFilter = filters.get(i);
                        if (photoFilter != null) {
                            originalBitmap = photoFilter.originalBitmap;
                            modifiedBitmap = photoFilter.filteredBitmap;
                            type = photoFilter.filterType.name();
                        }
                    } else {
                        originalBitmap = ImageUtils.loadScaledBitmap(PhotoActivity.this, p.uri);
                        if (originalBitmap == null) {
                            originalBitmap = ImageUtils.loadBitmapFromUri(PhotoActivity.this, p.uri);
                        }
                        modifiedBitmap = originalBitmap;
                    }

                    Page page = new Page();
                    page.docId = doc.id;
                    databaseHelper.insertPage(page);

                    String originalName = String.format(Locale.getDefault(), "%s_%s_original_image.jpeg", page.docId, page.id);
                    String modifiedName = String.format(Locale.getDefault(), "%s_%s_modified_image.jpeg", page.docId, page.id);

                    if (originalBitmap != null) {
                        ImageUtils.saveBitmap(originalName, originalBitmap);
                    }

                    if (modifiedBitmap != null) {
                        ImageUtils.saveBitmap(modifiedName, modifiedBitmap);
                    }
                    page.originalImage = originalName;
                    page.imageName = modifiedName;
                    page.filter = type;
                    databaseHelper.updatePage(page);
                    pages.add(page);
                    ProgressInfo progress = new ProgressInfo();
                    progress.percent = i * 100 / photos.size();
                    publishProgress(new ProgressInfo[]{progress});
                }
            }
            // New pages go after the doc's existing ones, so doc.pages must not be null here.
            List<Page> docPages = doc.pages;
            docPages.addAll(pages);
            doc.pages = docPages;
            databaseHelper.updateDoc(doc);
            return doc;
        }

        @Override
        public final void onPostExecute(Object result) {
            // Instead of opening the success screen, returns the updated doc to the caller. It
            // reuses the starting intent, puts the doc under "DOC_DETAIL" and sets RESULT_OK
            // before finishing.
            Doc doc = (Doc) result;
            if (!PhotoActivity.this.isFinishing()) {
                PhotoActivity.this.hideProgress();
                ActivityHelper.hideKeyboard(PhotoActivity.this);
                Intent intent = PhotoActivity.this.getIntent();
                intent.putExtra("DOC_DETAIL", doc);
                PhotoActivity.this.setResult(RESULT_OK, intent);
                PhotoActivity.this.finish();
            }
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
            // As in SaveNewDocTask, the first ProgressInfo's percent drives the progress dialog.
            ProgressInfo[] progress = (ProgressInfo[]) values;
            if (progress[0] != null) {
                PhotoActivity.this.updateProgress(progress[0].percent);
            }
        }
    }
}
