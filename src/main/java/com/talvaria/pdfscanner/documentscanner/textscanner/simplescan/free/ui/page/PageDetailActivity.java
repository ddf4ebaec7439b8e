/*
 * Shows the pages of the document passed in the "DOC_DETAIL" extra in a swipeable pager, with a
 * page counter and previous/next arrows that follow the selected position. Toolbar buttons and
 * menu items pass their work to listener classes, activity-result callbacks and a TaskQueue that
 * runs background tasks such as recognition, signature saving and PDF creation. The pages list is
 * a working copy of doc.pages; on back, if modified is set, it is written into the doc and
 * returned to the caller with RESULT_OK. initData uses viewPager and pageCounter, so initViews
 * must run before it. onDestroy stops the queue created in initData.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.background.BackgroundTask;
import app.background.PdfCreateTask;
import app.background.TaskQueue;
import app.base.ActivityResultHelper;
import app.base.BaseScanActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.callback.ActionListener;
import androidx.core.content.ContextCompat;
import common.CommonUtils;
import app.binding.PageDetailBinding;
import app.pagedetail.ChoiceClickListener;
import app.pagedetail.CreatePdfClickListener;
import app.pagedetail.DialogButtonColorListener;
import app.pagedetail.PageNavNextClickListener;
import app.pagedetail.PageNavPrevClickListener;
import app.pagedetail.PageThumbnailAdapter;
import app.pagedetail.PageToolbarClickListener;
import app.pagedetail.RecognizeTask;
import app.pagedetail.CropResultCallback;
import app.pagedetail.SignatureSaveTask;
import app.settings.PageSizes;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.edit.EditPageActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A screen for viewing and acting on one document's pages; it gets its layout from createBinding
 * and its setup from the init hooks it overrides.
 */
public class PageDetailActivity extends BaseScanActivity {

    /**
     * Page opened when the launching intent has no "PAGE_CURRENT" int extra.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * This same list instance is given to PageThumbnailAdapter and assigned to doc.pages on back,
     * so it must be changed in place, never replaced.
     */
    public final ArrayList<Page> pages = new ArrayList<>();
    public ViewPager2 viewPager;
    public PageThumbnailAdapter pageAdapter;
    public Doc doc;
    /**
     * onBackPressed returns the edited doc to the caller only when this is true; otherwise it does
     * a plain back.
     */
    public boolean modified = false;
    public AppCompatTextView pageCounter;

    public LinearLayout positionLayout;
    public Toolbar toolbar;
    /**
     * Stays null when initData finishes early for a missing doc, which is why onDestroy checks it.
     */
    public TaskQueue taskQueue;
    /**
     * Cancelled in onDestroy only if its status is RUNNING.
     */
    public PdfCreateTask runningTask;

    @Override
    public final ViewBinding createBinding() {
        // Each required child is looked up in order, and missingId is set to the ID about to be
        // checked. The first failed lookup therefore leaves that ID in missingId for the exception
        // below. For example, if mImgNext is absent, the chain stops at that check and the message
        // names mImgNext.
        View view = getLayoutInflater().inflate(R.layout.activity_page_detail, null, false);
        int missingId = R.id.mImgDelete;
        AppCompatTextView imgDelete = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgDelete);
        if (imgDelete != null) {
            missingId = R.id.mImgEdit;
            AppCompatTextView imgEdit = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgEdit);
            if (imgEdit != null) {
                missingId = R.id.mImgNext;
                AppCompatImageView imgNext = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.mImgNext);
                if (imgNext != null) {
                    missingId = R.id.mImgPre;
                    AppCompatImageView imgPre = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.mImgPre);
                    if (imgPre != null) {
                        missingId = R.id.mImgRetake;
                        AppCompatTextView imgRetake = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgRetake);
                        if (imgRetake != null) {
                            missingId = R.id.mImgRotation;
                            AppCompatTextView imgRotation = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgRotation);
                            if (imgRotation != null) {
                                missingId = R.id.mImgSign;
                                AppCompatTextView imgSign = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mImgSign);
                                if (imgSign != null) {
                                    missingId = R.id.mProgressBar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar);
                                    if (progressBar != null) {
                                        missingId = R.id.mTvTotal;
                                        AppCompatTextView tvTotal = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvTotal);
                                        if (tvTotal != null) {
                                            missingId = R.id.mViewBottom;
                                            // mViewBottom is only checked for presence and is not
                                            // passed to the binding.
                                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.mViewBottom) != null) {
                                                missingId = R.id.mViewPager;
                                                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.mViewPager);
                                                if (pager != null) {
                                                    missingId = R.id.mViewPosition;
                                                    LinearLayout viewPosition = (LinearLayout) ViewBindings.findChildViewById(view,
                                                            R.id.mViewPosition);
                                                    if (viewPosition != null) {
                                                        missingId = R.id.mViewToolbar;
                                                        View toolbarView = ViewBindings.findChildViewById(view, R.id.mViewToolbar);
                                                        if (toolbarView != null) {
                                                            Toolbar toolbarWidget = (Toolbar) toolbarView;
                                                            // The toolbar view is passed as both the binding's
                                                            // root and its toolbar field.
                                                            com.android.billingclient.api.ToolbarBinding toolbarBinding =
                                                                    new com.android.billingclient.api.ToolbarBinding(toolbarWidget, toolbarWidget);
                                                            return new PageDetailBinding((ConstraintLayout) view, imgDelete, imgEdit,
                                                                    imgNext, imgPre, imgRetake, imgRotation, imgSign, progressBar,
                                                                    tvTotal, pager, viewPosition, toolbarBinding);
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
        // Reached only when a lookup above returned null; the resource name makes the exception
        // say which view the layout lacks.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Caches the binding's views in fields so the listener classes and callbacks, which get
        // this activity, can reach them without casting binding.
        viewPager = ((PageDetailBinding) binding).mViewPager;
        pageCounter = ((PageDetailBinding) binding).mTvTotal;
        positionLayout = ((PageDetailBinding) binding).mViewPosition;
        toolbar = (Toolbar) ((PageDetailBinding) binding).mViewToolbar.toolbar;
    }

    @Override
    public final void initData() {

        // Without a DOC_DETAIL extra the screen closes before the queue is created, so taskQueue
        // stays null.
        doc = getIntent().getParcelableExtra("DOC_DETAIL");
        if (doc == null) {
            finish();
            return;
        }

        // Runs only after a doc was found, so a screen that closes at once never changes the
        // status bar colour.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dracula_primary_dark));
        // The queue is started before the empty-pages check, so it may already be running when
        // finish() is called; onDestroy then sets running to false.
        taskQueue = new TaskQueue(this);
        taskQueue.start();

        // Falls back to DEFAULT_INDEX, page 0, when the caller passed no position.
        int currentPage = getIntent().getIntExtra("PAGE_CURRENT", DEFAULT_INDEX);

        // Clearing first keeps the pages from being added twice if initData runs again.
        pages.clear();
        pages.addAll(doc.pages);
        // A doc with no pages cannot be shown, so the screen closes instead of binding an empty
        // adapter.
        if (pages.isEmpty()) {
            finish();
            return;
        }

        pageAdapter = new PageThumbnailAdapter(this, pages);
        viewPager.setAdapter(pageAdapter);

        // The second argument asks the pager for a smooth scroll to the start position.
        viewPager.setCurrentItem(currentPage, true);
        // Sets the counter and arrows for the start position directly, without waiting for the
        // page-change callback.
        updatePageCounter(currentPage);

    }

    /**
     * Sets the counter text, hides the arrows at either end, and hides the position bar when there
     * is nothing to move between. Example: position 2 of 5 pages shows "3 / 5" after the page
     * label and both arrows; position 0 hides previous; position 4 hides next. INVISIBLE keeps
     * each arrow's space in the layout.
     */
    public final void updatePageCounter(int position) {
        int totalPages = pages.size();
        pageCounter.setText(String.format(Locale.getDefault(), "%s %d / %d",
                getString(R.string.string_crop_page), position + 1, totalPages));

        ((PageDetailBinding) binding).mImgPre.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        ((PageDetailBinding) binding).mImgNext.setVisibility(position == totalPages - 1 ? View.INVISIBLE : View.VISIBLE);
        // With zero or one page there is nowhere to move, so the whole position bar is hidden.
        positionLayout.setVisibility(totalPages == 1 || totalPages == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void initListeners() {
        // The title is cleared and the up button turned off after setup, so the toolbar shows only
        // its menu.
        ToolbarHelper.setupDraculaToolbar(toolbar, this);
        toolbar.setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

    }

    /**
     * Registers the page-change callback, then binds the seven buttons. PageToolbarClickListener
     * serves edit, delete and sign with modes 0, 1 and 2. PageNavNextClickListener serves next and
     * rotation, and PageNavPrevClickListener serves previous and retake, each with modes 0 and 1.
     */
    @Override
    public final void initObservers() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Repeats updatePageCounter's text and arrow logic for the new position but leaves
            // positionLayout unchanged, since swiping does not change the page count.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                pageCounter.setText(String.format(Locale.getDefault(), "%s %d / %d", getString(R.string.string_crop_page), position + 1, pages.size()));
                ((PageDetailBinding) binding).mImgPre.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                ((PageDetailBinding) binding).mImgNext.setVisibility(position == pages.size() - 1 ? View.INVISIBLE : View.VISIBLE);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        ((PageDetailBinding) binding).mImgEdit.setOnClickListener(new PageToolbarClickListener(this, 0));
        ((PageDetailBinding) binding).mImgNext.setOnClickListener(new PageNavNextClickListener(this, 0));
        ((PageDetailBinding) binding).mImgPre.setOnClickListener(new PageNavPrevClickListener(this, 0));
        ((PageDetailBinding) binding).mImgDelete.setOnClickListener(new PageToolbarClickListener(this, 1));
        ((PageDetailBinding) binding).mImgRotation.setOnClickListener(new PageNavNextClickListener(this, 1));
        ((PageDetailBinding) binding).mImgRetake.setOnClickListener(new PageNavPrevClickListener(this, 1));
        ((PageDetailBinding) binding).mImgSign.setOnClickListener(new PageToolbarClickListener(this, 2));
    }

    /**
     * Opens EditPageActivity for one page; ActionListener gets the page index and mode 3 to handle
     * the result.
     */
    public final void launchEditPage(int index, Page page, Photo photo, String imagePath) {
        Intent intent = new Intent(this, EditPageActivity.class);
        intent.putExtra("IMG_EDIT", imagePath);
        intent.putExtra("PHOTO", photo);
        // Under this key the Page object itself is sent, not the int index this screen reads from
        // "PAGE_CURRENT" in initData.
        intent.putExtra("PAGE_CURRENT", page);

        activityLauncher.launch(intent, new ActionListener(this, index, 3));
    }

    /**
     * Result of the camera opened by the retake button: the new picture ("IMG_EDIT") is cropped,
     * then edited as the page on screen, through CropResultCallback and EditPageActivity.
     */
    public final void onRetakeResult(ActivityResult result) {
        // Stops on a cancelled result, a missing intent, or an empty page list; pages.get below
        // would fail on an empty list.
        if (result.getResultCode() != RESULT_OK || result.getData() == null || pages.isEmpty()) {
            return;
        }
        String path = result.getData().getStringExtra("IMG_EDIT");
        // A path that is missing or no longer exists on disk cannot be cropped, so the result is
        // dropped.
        if (path == null || !new File(path).exists()) {
            return;
        }
        // The authority string must match the FileProvider declared for this app, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(BaseApplication.getAppContext(), "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.fileprovider", new File(path));
        Photo photo = new Photo(null, uri, path, 0, 0, 0, 0, 0, 0, null);
        // The page on screen when the result arrives is the one the retaken photo is tied to.
        Page page = pages.get(viewPager.getCurrentItem());
        Intent intent = new Intent(this, SmartCropActivity.class);
        intent.putExtra("IMG_EDIT", photo);
        activityLauncher.launch(intent, new CropResultCallback(this, page, photo, 1));
    }

    /**
     * Result of SignatureActivity: the signed copy of the page ("PHOTO") replaces the page image
     * through SignatureSaveTask, with the progress shown until it is done.
     */
    public final void onSignatureResult(ActivityResult result) {
        // Any other result, or a result with no "PHOTO" path, leaves the page unchanged and shows
        // no progress.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            String path = result.getData().getStringExtra("PHOTO");
            if (path != null) {
                ((PageDetailBinding) binding).progressLayout.setVisibility(View.VISIBLE);
                taskQueue.enqueue(new SignatureSaveTask(this, path));
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_page_detail, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The checks are separate ifs rather than else-if; at most one matches, and true is
        // returned for every item, handled or not.
        int id = item.getItemId();

        // Going through onBackPressed means the up button also returns the edited doc when
        // modified is set.
        if (id == android.R.id.home) {
            ActivityHelper.hideKeyboard(this);
            onBackPressed();
        }

        if (id == R.id.menu_preview_pdf) {
            String title;
            AtomicReference<pdf.PdfOption> pageSize;
            // Held in an AtomicReference so the choice listener can store the picked size and the
            // Done listener can read it later. It stays CommonUtils.PDF_OPTIONS_DEFAULT until a row is
            // clicked.
            pageSize = new AtomicReference<>(CommonUtils.PDF_OPTIONS_DEFAULT);

            title = String.format(Locale.getDefault(), "%s %s", getString(R.string.string_crop_page), "PDF");
            AlertDialog dialog;
            AlertDialog.Builder downloadDialogBuilder = new AlertDialog.Builder(this);
            downloadDialogBuilder.setTitle(title);
            // The page-size labels are turned into an array for the ArrayAdapter. Row 0 is shown
            // as checked, and ChoiceClickListener writes the clicked size into pageSize.
            List<CharSequence> cs = PageSizes.getPageSizes();
            
            CharSequence[] charSequences = cs.toArray(new CharSequence[cs.size()]);
            downloadDialogBuilder.setSingleChoiceItems(new ArrayAdapter<>(this,
                            R.layout.item_list_page_size,
                            charSequences),
                    0, new ChoiceClickListener(pageSize, 0));

            // A null listener makes Cancel only close the dialog, leaving pageSize unused.
            downloadDialogBuilder.setNegativeButton(getString(android.R.string.cancel), null);
            downloadDialogBuilder.setPositiveButton(getString(R.string.string_crop_done), new CreatePdfClickListener(this, pageSize));
            dialog = downloadDialogBuilder.create();
            // Attached as a show listener, so it runs once the dialog, with its buttons, is on
            // screen.
            dialog.setOnShowListener(new DialogButtonColorListener(this, dialog));
            if (dialog.getWindow() != null) {
                // The animation style is set on the window attributes before show, so it applies
                // to the first appearance.
                dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
            }
            // Showing a dialog while the activity is finishing can throw because its window is
            // going away; the check and the try guard against that.
            if (!isFinishing()) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }

        if (id == R.id.menu_share) {
            // Shares the whole doc, not only the page on screen.
            showShareDialog(doc);
        }

        if (id == R.id.menu_recognize) {
            // Progress is shown before the recognition task is queued, so it covers the time the
            // task waits.
            showProgress();
            taskQueue.enqueue(new RecognizeTask(this));
        }

        return true;

    }

    @Override
    public final void onBackPressed() {
        ActivityHelper.hideKeyboard(this);
        // The launching intent is reused as the result, so its other extras go back with the
        // updated "DOC_DETAIL".
        if (modified) {
            Intent intent = getIntent();
            doc.pages = pages;
            intent.putExtra("DOC_DETAIL", doc);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // When nothing changed, the default back path finishes the screen without setting a
            // result.
            super.onBackPressed();
        }
    }

    @Override
    public final void onStart() {
        // Runs before super.onStart, and only while activityLauncher is still null, so the
        // launcher is set up before the activity is started and is not rebuilt on later starts.
        if (activityLauncher == null) {
            ActivityResultHelper.create(this);
        }
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        // Clearing the running flag lets the queue stop instead of running tasks for a destroyed
        // screen.
        if (taskQueue != null) {
            taskQueue.running = false;
        }

        if (runningTask != null) {
            // Only a task that is still running is cancelled; finished or not yet started tasks
            // are left alone.
            if (runningTask.status == BackgroundTask.FetchState.RUNNING)
                runningTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
    }
}
