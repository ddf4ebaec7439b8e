/*
 * Builds a two-sided ID card screen from photos passed in the launching intent, lets the user
 * apply filters or crop each side, and saves the result as a new document. Work runs on a
 * TaskQueue: a load task is queued when data is initialised and a filter task on each adapter
 * click, and both are handed this activity so they can fill the shared photos list and filters
 * map. SaveCardTask reads that same state off the UI thread, writes a Doc row and its Page rows
 * plus JPEG files, then broadcasts a PDF request and opens the success screen. Views must be bound
 * by createBinding before initViews and initData run, since both dereference the binding.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard;

import app.util.Throwables;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.background.BackgroundTask;
import app.background.TaskQueue;
import app.base.ActivityResultHelper;
import app.base.BaseScanActivity;
import app.binding.CardIdBinding;
import app.callback.CardIdApplyFilterTask;
import app.callback.CardIdClickListener;
import app.callback.CardIdDialogClickListener;
import app.callback.CardIdLoadPhotosTask;
import callback.CardIdOverlayClickListener;
import app.callback.ActionListener;
import app.callback.HideOverlayListener;
import app.dialog.ConfirmDialog;
import app.image.ActivityHelper;
import app.image.ImageUtils;
import app.image.ToolbarHelper;


import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import image.filter.BitmapFilters;
import image.filter.BitmapFilters.FilterType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;


import app.database.DatabaseHelper;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.adapter.FilterAdapter;

import progress.ProgressInfo;

/**
 * Receives filter choices from FilterAdapter through onItemClick, which turns each choice into a
 * queued background task rather than filtering on the UI thread.
 */
public class CardIdActivity extends BaseScanActivity<CardIdBinding> implements FilterAdapter.OnItemClickListener {
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Final so tasks holding this activity always see the same list; initData replaces its
     * contents rather than the reference.
     */
    public final ArrayList<Photo> photos = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;
    public FilterAdapter adapter;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    /**
     * Single queue for load and filter tasks, so they run one after another in the order they were
     * enqueued.
     */
    public TaskQueue executor;
    /**
     * Checked in onDestroy so a save still running when the screen closes is cancelled.
     */
    public SaveCardTask saveTask;
    public Bitmap frontBitmap, backBitmap;
    /**
     * Keyed by position, from 0 upward; SaveCardTask walks keys 0 to size minus 1 and turns each
     * entry into one saved page.
     */
    public final HashMap<Integer, PhotoFilter> filters = new HashMap<>();

    /**
     * Saves the card as one Doc: first a page rendered from the combined card view, then one page
     * per entry in filters, reporting progress as it goes and finishing on the UI thread.
     */
    public final class SaveCardTask extends BackgroundTask {
        @Override
        public final void onPreExecute() {
            // Produces the saving message with "..." appended, shown before any background work
            // starts.
            setProgressMessage(String.format(Locale.getDefault(), "%s%s", getString(R.string.dialog_loading_saving_document), "..."));
            showProgress();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // Pattern gives day-month-two-digit-year then hour without a leading zero, with dots
            // between time fields, so the document name holds no colons.
            DateFormat format = new SimpleDateFormat("dd-MM-yy H.mm.ss");
            Date date = new Date();
            String name = String.format(Locale.getDefault(), "%s %s", "ID Card", format.format(date));
            Doc doc = new Doc();
            doc.name = name;
            doc.date = date.getTime();

            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(CardIdActivity.this);
            Objects.requireNonNull(databaseHelper);
            ContentValues values = DatabaseHelper.toContentValues(doc);
            SQLiteDatabase db = databaseHelper.database;
            // The Doc row is inserted first because every Page row below needs this id as its
            // docId.
            long id = db.insert("Doc", null, values);
            doc.id = id;

            ArrayList<Page> pages = new ArrayList<>();

            // Render the combined ID card view into a bitmap
            View idCardView = ((CardIdBinding) binding).mViewIdCard;
            int mode = ImageUtils.mode;
            Bitmap filterBitmap = null;
            try {
                // The view must already be laid out; a width or height of zero makes createBitmap
                // throw IllegalArgumentException, which is caught here, so no rendered page is
                // added and saving goes on with the filter pages.
                Bitmap captured = Bitmap.createBitmap(idCardView.getWidth(), idCardView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(captured);
                Drawable background = idCardView.getBackground();
                if (background != null) {
                    background.draw(canvas);
                } else {
                    // Opaque white, so a view with no background is not captured on a transparent
                    // canvas.
                    canvas.drawColor(Color.WHITE);
                }
                idCardView.draw(canvas);
                filterBitmap = captured;
            } catch (OutOfMemoryError | IllegalArgumentException e) {
                e.getMessage();
                System.out.println("Out of memory");
            }
            // filterBitmap stays null when rendering failed, so this page is skipped rather than
            // saved empty.
            if (filterBitmap != null) {
                Page filterPage = new Page();
                filterPage.docId = id;
                // The page row is inserted before its file names are built because the names use
                // page.id as read after this call.
                databaseHelper.insertPage(filterPage);
                long filterPageId = filterPage.id;

                // Names are "<docId>_<pageId>_original_image.jpeg"; for doc 7 and page 12 this
                // gives "7_12_original_image.jpeg", so files of different pages never share a
                // name.
                String originalName = String.format(Locale.getDefault(), "%s_%s_original_image.jpeg", filterPage.docId, filterPageId);
                String modifiedName = String.format(Locale.getDefault(), "%s_%s_modified_image.jpeg", filterPage.docId, filterPageId);
                ImageUtils.saveBitmap(originalName, filterBitmap);
                ImageUtils.saveBitmap(modifiedName, filterBitmap);

                filterPage.originalImage = originalName;
                filterPage.imageName = modifiedName;
                // Both files come from the same rendered bitmap, so this page is recorded as
                // unfiltered.
                filterPage.filter = FilterType.ORIGINAL.name();
                databaseHelper.updatePage(filterPage);
                pages.add(filterPage);
            }

            int pos = 0;
            // Keys are read by position, so the loop relies on filters being filled from 0 without
            // gaps.
            while (pos < filters.size()) {
                Page page = new Page();
                page.docId = id;
                databaseHelper.insertPage(page);
                long pageId = page.id;
                String originalName = String.format(Locale.getDefault(), "%s_%s_original_image.jpeg", page.docId, pageId);
                String modifiedName = String.format(Locale.getDefault(), "%s_%s_modified_image.jpeg", page.docId, pageId);
                // A position with no entry keeps its inserted page row, which is then neither
                // updated nor added to pages and sends no progress.
                PhotoFilter filter = filters.get(pos);
                if (filter != null) {
                    // Each bitmap is written only when present, but the page still records both
                    // file names.
                    if (filter.originalBitmap != null) {
                        ImageUtils.saveBitmap(originalName, filter.originalBitmap);
                    }
                    if (filter.filteredBitmap != null) {
                        ImageUtils.saveBitmap(modifiedName, filter.filteredBitmap);
                    }
                    page.originalImage = originalName;
                    page.imageName = modifiedName;
                    page.filter = filter.filterType.name();
                    databaseHelper.updatePage(page);
                    pages.add(page);
                    ProgressInfo info = new ProgressInfo();
                    // Percent is taken before pos is incremented: with 2 photos, pages report 0
                    // then 50, so the loop never reports 100 itself.
                    info.percent = (pos * 100) / photos.size();
                    publishProgress(new ProgressInfo[]{info});
                }
                pos++;
            }
            // The returned Doc carries every page that was fully written, in save order, for the
            // broadcast and success screen.
            doc.pages = pages;
            return doc;
        }

        @Override
        public final void onPostExecute(Object result) {
            // Result is the Doc built in doInBackground.
            Doc doc = (Doc) result;
            // If the activity is already finishing, nothing is sent, the progress display is not
            // hidden and no screen is opened.
            if (!isFinishing()) {
                // Notify the app that a PDF should be created for the new document
                Context context = CardIdActivity.this;
                Objects.requireNonNull(context);
                Intent broadcast = new Intent();
                // Limiting the broadcast to this app's package keeps the document extra from
                // reaching other apps.
                broadcast.setPackage(context.getPackageName());
                broadcast.setAction("ACTION_CREATE_PDF");
                broadcast.putExtra("DOC_DETAIL", doc);
                context.sendBroadcast(broadcast);
                hideProgress();

                Intent intent = new Intent(CardIdActivity.this, SuccessActivity.class);
                intent.putExtra("DOC_DETAIL", doc);
                ActivityResultHelper<Intent, ActivityResult> launcher = activityLauncher;
                // The success screen is launched before finish so the user moves straight to it;
                // finish removes this screen from the back stack.
                launcher.launch(intent, launcher.callback);
                CardIdActivity.this.finish();
            }
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
            // Only the first ProgressInfo of each update is used, matching the single-element
            // arrays published in doInBackground.
            ProgressInfo[] progressInfos = (ProgressInfo[]) values;
            if (progressInfos[0] != null) {
                updateProgress(progressInfos[0].percent);
            }
        }
    }

    @Override
    public final CardIdBinding createBinding() {
        // Inflated without a parent; the root is later cast to ConstraintLayout, so the layout's
        // root must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_card_id, null, false);
        // missingId is set before each lookup, so when a lookup returns null the id left here
        // names exactly the view that failed.
        int missingId = R.id.flBackPage;
        FrameLayout backPage = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flBackPage);
        if (backPage != null) {
            missingId = R.id.flFontPage;
            FrameLayout frontPage = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flFontPage);
            if (frontPage != null) {
                missingId = R.id.mBottomBar;
                View bottomBar = ViewBindings.findChildViewById(view, R.id.mBottomBar);
                if (bottomBar != null) {
                    missingId = R.id.mImgBackPage;
                    ImageView imgBackPage = (ImageView) ViewBindings.findChildViewById(view, R.id.mImgBackPage);
                    if (imgBackPage != null) {
                        missingId = R.id.mImgCloseFilter;
                        AppCompatImageButton imgCloseFilter = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgCloseFilter);
                        if (imgCloseFilter != null) {
                            missingId = R.id.mImgCrop;
                            AppCompatTextView imgCrop = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgCrop);
                            if (imgCrop != null) {
                                missingId = R.id.mImgFilters;
                                AppCompatTextView imgFilters = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgFilters);
                                if (imgFilters != null) {
                                    missingId = R.id.mImgFrontPage;
                                    ImageView imgFrontPage = (ImageView) ViewBindings.findChildViewById(view, R.id.mImgFrontPage);
                                    if (imgFrontPage != null) {
                                        missingId = R.id.mImgSaveAll;
                                        AppCompatTextView imgSaveAll = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgSaveAll);
                                        if (imgSaveAll != null) {
                                            missingId = R.id.mProgressBar;
                                            ProgressBar bar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar);
                                            if (bar != null) {
                                                missingId = R.id.mRecyclerView;
                                                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, R.id.mRecyclerView);
                                                if (list != null) {
                                                    missingId = R.id.mSwitchApplyAll;
                                                    // These three views are required to exist but are
                                                    // not kept in the binding.
                                                    if ((SwitchCompat) ViewBindings.findChildViewById(view, R.id.mSwitchApplyAll) != null) {
                                                        missingId = R.id.mViewBottom;
                                                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.mViewBottom) != null) {
                                                            missingId = R.id.mViewContent;
                                                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.mViewContent) != null) {
                                                                missingId = R.id.mViewFilter;
                                                                LinearLayout viewFilter = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.mViewFilter);
                                                                if (viewFilter != null) {
                                                                    missingId = R.id.mViewIdCard;
                                                                    LinearLayout viewIdCard = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                            R.id.mViewIdCard);
                                                                    if (viewIdCard != null) {
                                                                        missingId = R.id.mViewToolbar;
                                                                        View toolbarView = ViewBindings.findChildViewById(view, R.id.mViewToolbar);
                                                                        if (toolbarView != null) {
                                                                            Toolbar toolbarRoot = (Toolbar) toolbarView;
                                                                            // The same Toolbar view is passed as both root and
                                                                            // toolbar because the toolbar layout's root is the
                                                                            // toolbar itself.
                                                                            com.android.billingclient.api.ToolbarBinding toolbarBinding = new com.android.billingclient.api.ToolbarBinding(toolbarRoot,
                                                                                    toolbarRoot);
                                                                            return new CardIdBinding((ConstraintLayout) view,
                                                                                    backPage, frontPage, bottomBar, imgBackPage, imgCloseFilter,
                                                                                    imgCrop, imgFilters, imgFrontPage, imgSaveAll, bar, list,
                                                                                    viewFilter, viewIdCard, toolbarBinding);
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
        // Reached only when some lookup above returned null; the message uses the resource name,
        // which is easier to trace than the numeric id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Cached from the binding so later setup code can use the toolbar, progress bar and list
        // directly.
        toolbar = (Toolbar) ((CardIdBinding) binding).mViewToolbar.toolbar;
        progressBar = ((CardIdBinding) binding).mProgressBar;
        recyclerView = ((CardIdBinding) binding).mRecyclerView;
    }

    @Override
    public final void initData() {
        // With no intent or no extras, photos stays as it is and setup continues; only extras
        // without a non-empty "PHOTO" list close the screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            List photos = getIntent().getParcelableArrayListExtra("PHOTO");
            if (photos != null && !photos.isEmpty()) {
                this.photos.clear();
                this.photos.addAll(photos);
            } else {
                finish();
                return;
            }
        }
        // The queue is started before any task is enqueued, and tasks hold this activity, so they
        // can read photos filled just above.
        executor = new TaskQueue(this);
        executor.start();
        recyclerView.setHasFixedSize(true);
        // Horizontal layout for the filter strip; fixed size lets RecyclerView skip relayout of
        // the list itself when items change.
        recyclerView.setLayoutManager(new LinearLayoutManager(CardIdActivity.this, LinearLayoutManager.HORIZONTAL, false));

        // Made visible before the load task is queued, so the user sees work in progress while
        // photos load.
        progressBar.setVisibility(View.VISIBLE);
        executor.enqueue(new CardIdLoadPhotosTask(this));
    }

    @Override
    public final void initListeners() {
        Window window = getWindow();
        // Colours the status bar to match the toolbar theme set up on the next line.
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.dracula_primary_dark));
        ToolbarHelper.setupDraculaToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.string_photo_id_card));
        if (getSupportActionBar() != null) {
            // Home and up are disabled, so leaving the screen goes only through the back handling
            // below.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    /**
     * The three listener classes are each attached twice, once with code 0 and once with code 1,
     * to different views; the code is the only thing telling the two uses apart.
     */
    @Override
    public final void initObservers() {
        ((CardIdBinding) binding).mImgFilters.setOnClickListener(new CardIdClickListener(this, 0));
        ((CardIdBinding) binding).mImgCloseFilter.setOnClickListener(new CardIdDialogClickListener(this, 0));
        ((CardIdBinding) binding).imageFront.setOnClickListener(new CardIdOverlayClickListener(this, 0));

        ((CardIdBinding) binding).imageBack.setOnClickListener(new CardIdClickListener(this, 1));
        ((CardIdBinding) binding).mImgCrop.setOnClickListener(new CardIdDialogClickListener(this, 1));
        ((CardIdBinding) binding).mImgSaveAll.setOnClickListener(new CardIdOverlayClickListener(this, 1));
    }

    /**
     * Nothing here needs a runtime permission.
     */
    @Override
    public final void onPermissionGranted(int permission) {
        // Do nothing
    }

    @Override
    public final void onBackPressed() {
        // Runs before the panel check, so it happens on every back press in both branches.
        ActivityHelper.handleBack(this);
        // An open filter panel is closed first; the discard confirmation only appears once it is
        // hidden.
        if (((CardIdBinding) binding).mViewFilter.getVisibility() == View.VISIBLE) {
            animateBottomBar(false);
        } else {
            Confirm confirm = new Confirm();
            confirm.title = getString(R.string.string_process_back_confirm_title);
            confirm.message = getString(R.string.string_process_back_confirm_content);
            confirm.positiveText = getString(android.R.string.ok);
            ConfirmDialog confirmDialog = new ConfirmDialog(this, confirm,
                    new com.applovin.exoplayer2.e.b.DispatchCallback(this, 3));
            // The dialog is shown only while the activity is alive, and any failure to show it is
            // logged instead of crashing the back press.
            if (!isFinishing()) {
                try {
                    confirmDialog.show();
                } catch (Exception e) {
                    logger.log(Throwables.describe(e, new StringBuilder("")));
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (executor != null) {
            // Clearing running tells the queue to stop; tasks already queued are not cancelled
            // here.
            executor.running = false;
        }
        // Only a task in the RUNNING state is cancelled; one not started or already done is left
        // alone.
        if (saveTask != null && saveTask.status == BackgroundTask.FetchState.RUNNING) {
            saveTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onItemClick(BitmapFilters.FilterType filterType) {
        // The progress bar is shown before the filter task is queued, as in initData.
        progressBar.setVisibility(View.VISIBLE);
        executor.enqueue(new CardIdApplyFilterTask(this, filterType));
    }

    public final void animateBottomBar(boolean show) {
        // Both animator sets are built together on the first call, so the travel distance is the
        // bottom bar's top as measured at that moment and later layout changes do not update it.
        if (showAnimator == null) {
            ObjectAnimator slideDown = ObjectAnimator.ofFloat(((CardIdBinding) binding).mViewFilter, "translationY", 0,
                    ((CardIdBinding) binding).mBottomBar.getTop());
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(((CardIdBinding) binding).mViewFilter, "alpha", 1, 0);
            // Only the slide has a set duration; fadeOut keeps the animator default, so slide and
            // fade may end at different times.
            slideDown.setDuration(200);
            hideAnimator = new AnimatorSet();
            HideOverlayListener hideOverlayListener = new HideOverlayListener(this);
            hideAnimator.addListener(hideOverlayListener);
            // Accelerating suits a panel leaving the screen, while the show set eases in and out.
            hideAnimator.setInterpolator(new AccelerateInterpolator());
            hideAnimator.play(slideDown).with(fadeOut);

            ObjectAnimator slideUp = ObjectAnimator.ofFloat(((CardIdBinding) binding).mViewFilter, "translationY",
                    ((CardIdBinding) binding).mBottomBar.getTop(), 0);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(((CardIdBinding) binding).mViewFilter, "alpha", 0, 1);
            // Showing takes 300 ms, longer than the 200 ms hide slide.
            slideUp.setDuration(300);
            showAnimator = new AnimatorSet();
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.play(slideUp).with(fadeIn);
        }
        // The panel is made visible before showAnimator starts so the slide and fade-in are drawn;
        // hiding goes through hideAnimator and the HideOverlayListener attached to it.
        if (show) {
            ((CardIdBinding) binding).mViewFilter.setVisibility(View.VISIBLE);
            showAnimator.start();
        } else {
            hideAnimator.start();
        }
    }

    public final void cropPage(int pos) {
        ((CardIdBinding) binding).mViewFilter.setVisibility(View.GONE);
        // The filter panel is hidden first, so it is closed when this screen is returned to from
        // cropping.
        Intent intent = new Intent(this, SmartCropActivity.class);
        intent.putExtra("IMG_EDIT", photos.get(pos));
        // The callback gets pos and code 0, so the crop result can be applied to the page that was
        // opened; pos must be a valid index into photos.
        activityLauncher.launch(intent, new ActionListener(this, pos, 0));
    }
}
