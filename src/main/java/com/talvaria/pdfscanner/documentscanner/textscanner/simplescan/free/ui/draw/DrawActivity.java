/*
 * Gives a landscape drawing screen, made of a signature pad, a horizontal color strip and a
 * pen-size slider. Choosing a color sets the pad's pen color through PenColorListener. Releasing
 * the slider sets the pad's minimum stroke width. Back with an unsaved drawing on the pad asks for
 * confirmation before leaving. The save and clear buttons go to handlers built with this activity,
 * and a TaskQueue runs from initData until onDestroy.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.DrawBinding;
import app.callback.ActionCallback;
import app.dialog.ClickListener;
import app.dialog.ConfirmDialog;
import app.dialog.DialogClickHandler;
import app.image.ActivityHelper;
import app.util.Throwables;

import com.airbnb.lottie.LottieAnimationView;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.huantansheng.easyphotos.ui.widget.PressedTextView;

public class DrawActivity extends BaseScanActivity {

    /**
     * Its progress is used directly as the pad's minimum width, so a progress of 4 means a width
     * of 4.0.
     */
    public AppCompatSeekBar penSizeBar;
    public RecyclerView colorList;
    public SignaturePad signaturePad;
    public TaskQueue taskQueue;

    @Override
    public final ViewBinding createBinding() {
        // Checks the required child views in layout order, updating missingId before each lookup
        // so the exception names the first absent view. Six of the checked views, from mImgBig to
        // mViewToolbar, are only checked for presence and are not kept in the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_draw, null, false);
        int missingId = R.id.mImgBig;
        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.mImgBig) != null) {
            missingId = R.id.mImgClear;
            AppCompatImageButton clearButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgClear);
            if (clearButton != null) {
                missingId = R.id.mImgSmall;
                if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.mImgSmall) != null) {
                    missingId = R.id.mLottieAnimationView;
                    LottieAnimationView lottieView =
                            (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.mLottieAnimationView);
                    if (lottieView != null) {
                        missingId = R.id.mProgressBar;
                        if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar) != null) {
                            missingId = R.id.mRecyclerView;
                            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, R.id.mRecyclerView);
                            if (list != null) {
                                missingId = R.id.mSignatureView;
                                SignaturePad pad = (SignaturePad) ViewBindings.findChildViewById(view, R.id.mSignatureView);
                                if (pad != null) {
                                    missingId = R.id.mSlideSize;
                                    AppCompatSeekBar sizeBar =
                                            (AppCompatSeekBar) ViewBindings.findChildViewById(view, R.id.mSlideSize);
                                    if (sizeBar != null) {
                                        missingId = R.id.mTvGuid;
                                        AppCompatTextView guideText =
                                                (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvGuid);
                                        if (guideText != null) {
                                            missingId = R.id.mTvSave;
                                            PressedTextView saveText =
                                                    (PressedTextView) ViewBindings.findChildViewById(view, R.id.mTvSave);
                                            if (saveText != null) {
                                                missingId = R.id.mViewBottom;
                                                if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.mViewBottom) != null) {
                                                    missingId = R.id.mViewShadow;
                                                    View shadowView = ViewBindings.findChildViewById(view, R.id.mViewShadow);
                                                    if (shadowView != null) {
                                                        missingId = R.id.mViewSize;
                                                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.mViewSize) != null) {
                                                            missingId = R.id.mViewToolbar;
                                                            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.mViewToolbar)
                                                                    != null) {
                                                                return new DrawBinding((ConstraintLayout) view, clearButton,
                                                                        lottieView, list, pad, sizeBar, guideText,
                                                                        saveText, shadowView);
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // status bar
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dracula_primary_dark));
        // Requesting landscape can make Android recreate the activity when the device is in
        // portrait. onSaveInstanceState then carries no saved state into the new instance.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Stopped in onDestroy by clearing its running flag.
        taskQueue = new TaskQueue(this);
        taskQueue.start();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        colorList.setLayoutManager(layoutManager);
        colorList.setHasFixedSize(true);
        ColorAdapter colorAdapter = new ColorAdapter(this);
        colorList.setAdapter(colorAdapter);
        // The listener is attached after the adapter is set, so a tap made before this line would
        // not change the pen.
        colorAdapter.listener = new PenColorListener(this);
        // The slider's starting value and the pad's starting minimum width are both 4, so the
        // slider matches the pen before any drag.
        penSizeBar.setProgress(4);
        signaturePad.setMinWidth(4.0F);
        // Starts from an empty pad, so onBackPressed sees isEmpty() until the user draws.
        signaturePad.clear();
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public final void initViews() {
        // Copies the views that initData and the listeners use into fields. initData relies on
        // these being set before it runs.
        DrawBinding binding = (DrawBinding) DrawActivity.this.binding;
        colorList = binding.recyclerView;
        signaturePad = binding.signaturePad;
        penSizeBar = binding.penSizeBar;
    }

    @Override
    public final void initObservers() {
        ((DrawBinding) binding).saveText.setOnClickListener(new DialogClickHandler(this, 5));
        ((DrawBinding) binding).clearButton.setOnClickListener(new ClickListener(this, 5));
        penSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The width changes only when the user releases the slider, not while dragging.
                // For example, dragging from 4 to 10 and letting go sets a minimum width of 10.0.
                signaturePad.setMinWidth(seekBar.getProgress());
            }
        });
        // All three callbacks are empty, so signing events trigger nothing here. onBackPressed
        // checks isEmpty() directly instead.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
            }

            @Override
            public void onClear() {

            }
        });
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // none save instance state
        outState.clear();
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
    }

    @Override
    public final void onBackPressed() {
        ActivityHelper.hideKeyboard(this);

        // While the pad holds a drawing, back asks for confirmation through ConfirmDialog instead of
        // leaving. If the pad is empty or signaturePad is null, normal back runs.
        if (signaturePad != null && !signaturePad.isEmpty()) {
            // show dialog confirm
            Confirm confirm = new Confirm();
            confirm.title = getString(R.string.string_process_back_confirm_title);
            confirm.message = getString(R.string.string_signature_not_save);
            confirm.positiveText = getString(R.string.string_signature_leave);
            // An ActionCallback built with code 6 handles the dialog's positive choice.
            Dialog dialog = new ConfirmDialog(this, confirm, new ActionCallback(this, 6));
            // A dialog cannot be shown on a finishing activity, so the method returns without
            // showing it, and back does nothing.
            if (this.isFinishing()) {
                return;
            }
            try {
                dialog.show();
            } catch (Exception e) {
                // A failed show is written to the log, and the user stays on the screen.
                logger.log(Throwables.describe(e, new StringBuilder("")));
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Null when the activity closes before initData runs.
        if (taskQueue != null) {
            taskQueue.running = false;
        }
        super.onDestroy();
    }

}
