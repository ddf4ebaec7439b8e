/*
 * Lets the user restyle one re-cropped page before it is saved. initData checks the intent,
 * restores the page's stored filter name into filterMode, starts a TaskQueue and queues
 * EditLoadTask. Each pick from the horizontal filter strip updates filterMode and queues an
 * EditFilterTask on the same queue. The tasks and the rotate and save click handlers are all given
 * the activity itself, so they reach its public fields, which hold the shared editing state.
 * onDestroy stops the queue by clearing its running flag.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.adapter.FilterAdapter;
import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.EditPageBinding;
import app.dialog.DialogClickHandler;
import app.dialog.DispatchClickListener;
import app.edit.EditFilterTask;
import app.edit.EditLoadTask;
import app.image.ActivityHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;

import image.filter.BitmapFilters;

import java.io.File;

/**
 * Edits one page of a document after it was cropped again. The cropped image ("IMG_EDIT", a file
 * path) gets a filter and quarter turns; saving writes it as the page's processed image and returns
 * the page ("PAGE_CURRENT") to PageDetailActivity.
 */
public class EditPageActivity extends BaseScanActivity implements FilterAdapter.OnItemClickListener {
    /**
     * Created only in initData, after the intent passes its checks. It stays null when the screen
     * closes early, which is why onDestroy tests it.
     */
    public TaskQueue editor;

    public Page page;
    public File imageFile;
    /** The cropped image, which every filter starts from. */
    public Bitmap bitmap;
    /** The image as shown, filtered and turned; this is what is saved. */
    public Bitmap filteredBitmap;
    public FilterAdapter adapter;

    /**
     * ORIGINAL unless the page carries a filter name that parses; onItemClick overwrites it with
     * each pick.
     */
    public BitmapFilters.FilterType filterMode = BitmapFilters.FilterType.ORIGINAL;
    /** Quarter turns applied after the filter. */
    public int rotation = 0;
    public RecyclerView recyclerView;
    public ImageView imageView;
    public ProgressBar progressBar;

    @Override
    public final ViewBinding createBinding() {
        return EditPageBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initViews() {
        recyclerView = ((EditPageBinding) binding).mRecyclerView;
        progressBar = ((EditPageBinding) binding).mProgressBar;
        imageView = ((EditPageBinding) binding).mImgContent;
    }

    @Override
    public final void initListeners() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dracula_primary_dark));
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();

        // The cropped file must exist and the page must be given. Otherwise the screen closes
        // before the queue is created, which leaves editor null.
        String path = intent.getStringExtra("IMG_EDIT");
        page = intent.getParcelableExtra("PAGE_CURRENT");
        // The null path is tested before new File(path), which would throw NullPointerException on
        // null.
        if (path == null || !new File(path).exists() || page == null) {
            finish();
            return;
        }

        imageFile = new File(path);
        // The page keeps its filter unless another one is picked.
        if (page.filter != null) {
            // The null test above matters because Enum.valueOf throws NullPointerException on
            // null, and this catch would not handle that.
            try {
                // valueOf needs the exact constant name, case included: a stored name equal to a
                // constant restores it, and anything else throws.
                filterMode = BitmapFilters.FilterType.valueOf(page.filter);
            } catch (IllegalArgumentException e) {
                // An unknown filter name falls back to ORIGINAL rather than closing the screen.
                filterMode = BitmapFilters.FilterType.ORIGINAL;
            }
        }

        // The queue is created and started before any task is enqueued on it.
        editor = new TaskQueue(this);
        editor.start();

        // Filter thumbnails scroll in one horizontal row; fixed size tells the RecyclerView that
        // its own size does not depend on the adapter contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The old image is cleared and the progress bar shown before the load is queued, so no
        // stale image is visible while the load is pending.
        imageView.setImageBitmap(null);
        progressBar.setVisibility(View.VISIBLE);

        editor.enqueue(new EditLoadTask(this));
    }

    @Override
    public final void initObservers() {
        // 9 turns the page a quarter turn, 6 saves it.
        ((EditPageBinding) binding).mImgRotation.setOnClickListener(new DispatchClickListener(this, 9));
        ((EditPageBinding) binding).mImgSaveAll.setOnClickListener(new DialogClickHandler(this, 6));
    }

    @Override
    public final void onItemClick(BitmapFilters.FilterType filterType) {
        // filterMode changes at once, before the queued task has applied the filter.
        filterMode = filterType;
        // Each pick shows the progress bar again and queues its own task. Two quick picks queue
        // two tasks, while filterMode already holds the second pick.
        progressBar.setVisibility(View.VISIBLE);
        editor.enqueue(new EditFilterTask(this, filterType));
    }

    @Override
    public final void onBackPressed() {
        // The keyboard is hidden first on both back paths.
        ActivityHelper.hideKeyboard(this);
        // When getEventPreTime() returns 1 the screen closes directly and skips the default back
        // handling.
        if (getEventPreTime() == 1) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        if (editor != null) {
            // Clearing this flag is the only stop signal sent; no join or interrupt is done here.
            editor.running = false;
        }
        super.onDestroy();
    }

    /**
     * A granted permission needs no follow-up action on this screen.
     */
    @Override
    public final void onPermissionGranted(int requestCode) {
    }
}
