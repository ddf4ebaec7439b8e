/*
 * Turns a bitmap into editable text with the Google Play services Vision text recognizer. Copy and
 * share actions read the text back out of the edit field. initData starts a TaskQueue and enqueues
 * a RecognizeBitmapTask, and recognizeBitmap enqueues a task whose execute builds the text and
 * whose run updates the views. The progress bar's visibility doubles as the busy flag shared by
 * recognizeBitmap and that task. The re-scan menu item reruns recognition on the bitmap field, and
 * onDestroy clears the queue's running flag.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.recognize;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.NoDataBinding;
import app.binding.RecognizeResultBinding;
import androidx.core.content.ContextCompat;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;
import app.ocr.RecognizeBitmapTask;

import com.android.billingclient.api.ToolbarBinding;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Line;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.util.ArrayList;
import java.util.List;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public class RecognizeResultActivity extends BaseScanActivity {


    public static final int INITIAL_VALUE;
    public TaskQueue taskQueue;
    public Toolbar toolbar;
    public Bitmap bitmap;


    static {
        INITIAL_VALUE = 0b0;
    }

    @Override
    public final ViewBinding createBinding() {
        // The root is cast to ConstraintLayout when the binding is built, so the layout root must
        // be one.
        View view = getLayoutInflater().inflate(R.layout.activity_recognize_result, null, false);
        // missingId tracks the id being looked up, so the exception names the first view that is
        // absent. For example, if mTvShare is present but mViewContent is not, it names
        // mViewContent.
        int missingId = R.id.mEdtContent;
        AppCompatEditText editContent = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.mEdtContent);
        if (editContent != null) {
            missingId = R.id.mImgContent;
            AppCompatImageView imageContent = (AppCompatImageView) ViewBindings.findChildViewById(view,
                    R.id.mImgContent);
            if (imageContent != null) {
                missingId = R.id.mProgressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar);
                if (progressBar != null) {
                    missingId = R.id.mTvCopy;
                    AppCompatTextView copyView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvCopy);
                    if (copyView != null) {
                        missingId = R.id.mTvShare;
                        AppCompatTextView shareView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                R.id.mTvShare);
                        if (shareView != null) {
                            missingId = R.id.mViewContent;
                            // mViewContent, mViewFunction and mViewPhoto are only checked for
                            // presence; none of them is kept in the binding.
                            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.mViewContent) != null) {
                                missingId = R.id.mViewFunction;
                                if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.mViewFunction) != null) {
                                    missingId = R.id.mViewNoData;
                                    View noDataView = ViewBindings.findChildViewById(view, R.id.mViewNoData);
                                    if (noDataView != null) {
                                        NoDataBinding noDataBinding = NoDataBinding.bind(noDataView);
                                        missingId = R.id.mViewPhoto;
                                        if ((ConstraintLayout) ViewBindings.findChildViewById(view,
                                                R.id.mViewPhoto) != null) {
                                            missingId = R.id.mViewToolbar;
                                            View toolbarView = ViewBindings.findChildViewById(view, R.id.mViewToolbar);
                                            if (toolbarView != null) {
                                                Toolbar toolbarWidget = (Toolbar) toolbarView;
                                                // The toolbar view is passed as both arguments of
                                                // ToolbarBinding.
                                                ToolbarBinding toolbarBinding = new ToolbarBinding(toolbarWidget, toolbarWidget);
                                                return new RecognizeResultBinding((ConstraintLayout) view,
                                                        editContent, imageContent, progressBar, copyView, shareView,
                                                        noDataBinding, toolbarBinding);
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
        // Only reached after a lookup returned null; missingId still holds that view's id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void initViews() {
        // The empty-result view is reused here: its animation is hidden and its text set, while
        // recognizeBitmap toggles its root between shown and hidden.
        toolbar = (Toolbar) ((RecognizeResultBinding) binding).mViewToolbar.toolbar;
        ((RecognizeResultBinding) binding).mViewNoData.rootView.findViewById(R.id.animation_view).setVisibility(View.GONE);
        ((RecognizeResultBinding) binding).mViewNoData.noDataText.setText(getString(R.string.string_home_no_data));
    }

    @Override
    public final void initData() {
        // The queue is created and started before the first task is enqueued. recognizeBitmap
        // later enqueues onto this same field, so it relies on initData having run.
        taskQueue = new TaskQueue(this);
        taskQueue.start();
        taskQueue.enqueue(new RecognizeBitmapTask(this));
    }

    @Override
    public final void initObservers() {
        ((RecognizeResultBinding) binding).mTvCopy.setOnClickListener(v -> {
            copyText(v);
        });
        ((RecognizeResultBinding) binding).mTvShare.setOnClickListener(v -> {
            shareText(v);
        });

    }

    private void copyText(View v) {
        // Copies whatever the edit field holds now, including any edits by the user, under the
        // clip label "text".
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text",
                ((RecognizeResultBinding) binding).mEdtContent.getText()));

    }

    private void shareText(View v) {
        // Sends the current edit-field text as plain text through a system chooser with no title.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(((RecognizeResultBinding) binding).mEdtContent.getText()));
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public final void onDestroy() {
        // Null when the activity is destroyed before initData ran; otherwise the queue's running
        // flag is cleared before the base class tears down.
        TaskQueue task = taskQueue;
        if (task != null) {
            task.running = false;
        }
        super.onDestroy();
    }

    @Override
    public final void onPermissionGranted(int requestCode) {

    }

    @Override
    public final void initListeners() {
        ToolbarHelper.setupDraculaToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.string_recognize_image));
        getWindow().setStatusBarColor(ContextCompat.getColor
                (this, R.color.dracula_primary_dark));
    }


    @Override
    public final void onBackPressed() {
        ActivityHelper.hideKeyboard(this);

        // When getEventPreTime() returns 1 the activity finishes directly; any other value goes
        // through the base class back handling.
        if (getEventPreTime() == 1L) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recognize, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Re-scan passes the bitmap field, so it does nothing while that field is still null.
        if (id == R.id.menu_re_scan) {

            recognizeBitmap(bitmap);
        }
        return true;
    }

    /**
     * Returns without work on a null image or while a run is in progress. Otherwise it clears the
     * old text, hides the empty view and shows the progress bar before queuing the recognition
     * task.
     */
    public final void recognizeBitmap(Bitmap image) {
        if (image == null) {
            return;
        }
        if (((RecognizeResultBinding) binding).mProgressBar.getVisibility() == View.VISIBLE) {
            return; // 当前正在识别，直接返回
        }
        ((RecognizeResultBinding) binding).mProgressBar.setVisibility(View.VISIBLE);
        ((RecognizeResultBinding) binding).mViewNoData.rootView.setVisibility(View.GONE);
        ((RecognizeResultBinding) binding).mEdtContent.setText("");

        taskQueue.enqueue(new TaskQueue.Task() {
            // Starts empty so that run shows the empty view when execute finds no text.
            private String recognizedText = "";


            @Override
            public void execute() {

                Frame.Builder frameBuilder = new Frame.Builder();
                int width = image.getWidth();
                int height = image.getHeight();
                frameBuilder.setBitmap(image);
                Frame frame = frameBuilder.build();
                TextRecognizer.Builder recognizerBuilder = new TextRecognizer.Builder(RecognizeResultActivity.this);
                // A new recognizer is made for each run and released by release() once its blocks are
                // read.
                TextRecognizer textRecognizer = recognizerBuilder.build();

                // The returned blocks are read in their sparse-array index order, and every line
                // of each block is appended in turn.
                SparseArray<TextBlock> items = textRecognizer.detect(frame);
                StringBuilder strBuilder = new StringBuilder();
                for (int i = 0; i < items.size(); ++i) {
                    TextBlock item = items.valueAt(i);
                    // Lines of the block, created lazily from the native line data
                    List lines;
                    lines = item.getComponents();
                    for (Text textLine : (List<Text>) lines) {
                        // Every line is prefixed with a newline, so the text starts with one; e.g.
                        // a block with lines A and B gives a newline, A, a newline, then B.
                        strBuilder.append("\n").append(textLine.getValue());
                    }
                }
                // The recognizer is released only after all blocks and lines have been read.
                textRecognizer.release();
                recognizedText = strBuilder.toString();
            }

            @Override
            public void run() {
                // Views are left alone once the activity is finishing. In that case the progress
                // bar also stays visible, so a later call would still see the busy flag set.
                if (!RecognizeResultActivity.this.isFinishing()) {
                    ((RecognizeResultBinding) binding).mProgressBar.setVisibility(View.GONE);
                    // The result is shown only when text was found. With no blocks the string
                    // stays empty, the empty view is shown and the edit field keeps the blank text
                    // set earlier.
                    if (!TextUtils.isEmpty(recognizedText)) {
                        ((RecognizeResultBinding) binding).mEdtContent.setText(recognizedText);
                        ((RecognizeResultBinding) binding).mViewNoData.rootView.setVisibility(View.GONE);
                    } else {
                        ((RecognizeResultBinding) binding).mViewNoData.rootView.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

    }
}
