/*
 * Edits one image file given by path. initData checks that the file exists, starts a TaskQueue and
 * queues a LoadImageTask. A click on a filter in the horizontal list queues an ApplyFilterTask for
 * that filter. Both steps show progressBar first and pass this activity to the task. onDestroy
 * stops the queue by clearing its running flag.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.retake;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FilterAdapter;

import app.background.TaskQueue;

import app.base.BaseScanActivity;

import app.dialog.DialogClickHandler;
import app.dialog.DispatchClickListener;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

import app.binding.EditPageBinding;

import editing.ApplyFilterTask;
import editing.LoadImageTask;

import image.filter.BitmapFilters;

import java.io.File;

import app.image.ActivityHelper;

public class RetakeEditActivity extends BaseScanActivity implements FilterAdapter.OnItemClickListener {
    public TaskQueue editor;

    public Bitmap bitmap;
    public FilterAdapter adapter;
    public File imageFile;

    public BitmapFilters.FilterType filterMode = BitmapFilters.FilterType.ORIGINAL;
    public int rotation = 0;
    public RecyclerView recyclerView;
    public ImageView imageView;
    public ProgressBar progressBar;

    @Override
    public final void initListeners() {
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.dracula_primary_dark));
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();

        // With no path extra, or a path to a file that no longer exists, the screen closes before
        // the queue is built, which leaves editor null; onDestroy checks for that.
        String path = intent.getStringExtra("IMG_EDIT");
        if (path == null || !new File(path).exists()) {
            finish();
            return;
        }

        imageFile = new File(path);

        editor = new TaskQueue(this);
        editor.start();

        // initViews sets recyclerView, imageView and progressBar, so it must have run before this
        // method.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The image view starts empty, with the spinner showing, while the load task is queued.
        imageView.setImageBitmap(null);
        progressBar.setVisibility(View.VISIBLE);

        editor.enqueue(new LoadImageTask(this));
    }

    @Override
    public final void initObservers() {
        ((EditPageBinding) binding).mImgRotation.setOnClickListener(new DispatchClickListener(this, 16));
        ((EditPageBinding) binding).mImgSaveAll.setOnClickListener(new DialogClickHandler(this, 14));
    }

    @Override
    public final void initViews() {
        recyclerView = ((EditPageBinding) binding).mRecyclerView;
        progressBar = ((EditPageBinding) binding).mProgressBar;
        imageView = ((EditPageBinding) binding).mImgContent;
    }

    @Override
    public final void onItemClick(BitmapFilters.FilterType filter) {
        // filterMode is set before the task is queued, so it always names the last filter clicked.
        filterMode = filter;
        progressBar.setVisibility(View.VISIBLE);
        editor.enqueue(new ApplyFilterTask(this, filter));
    }

    @Override
    public final void onDestroy() {
        if (editor != null) {
            editor.running = false;
        }
        super.onDestroy();
    }

    @Override
    public final EditPageBinding createBinding() {
        return EditPageBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void onBackPressed() {
        ActivityHelper.hideKeyboard(this);
        // When getEventPreTime returns 1 the screen finishes directly instead of using the default
        // back handling.
        if (getEventPreTime() == 1) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onPermissionGranted(int requestCode) {

    }
}
