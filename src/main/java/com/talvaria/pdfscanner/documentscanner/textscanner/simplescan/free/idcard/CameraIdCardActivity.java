/*
 * Drives the ID-card camera screen through one view binding: initViews copies the bound views into
 * public fields, initData reads the card type and starts the task queue, and initObservers passes
 * the activity itself, with a small action number, to each click listener, so those listeners can
 * reach these public fields and methods. The preview's enabled state doubles as the capture lock:
 * capturePhoto clears it and asks the camera for one preview frame, and showControls sets it
 * again. onDestroy clears the queue's running flag and releases the camera before the base class
 * tears down.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.IdCardBinding;
import app.callback.CameraIdCardClickListener;
import app.callback.CaptureClickListener;
import app.callback.CropClickListener;
import app.callback.PreviewFrameCallback;
import common.CommonUtils;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.cropper.CropImageView;

import java.util.ArrayList;

/**
 * ID-card camera. A hint asks for the card; a tap on it lays out the card frame in landscape and
 * starts the preview. Each capture takes one preview frame, crops it to the frame and adds it to
 * photos on the task queue; once requiredCount sides (two, or one in single-side mode) are taken
 * they go to CardIdActivity as "PHOTO". Started with "take_type" 1 or 2 for the card frame.
 */
public class CameraIdCardActivity extends BaseScanActivity<IdCardBinding> {
    public static final int DEFAULT_INDEX = 0;

    public CameraPreview cameraPreview;
    public ImageView flashView;
    public ImageView frameView;
    public View leftPanel;
    public View rightPanel;
    public View overlayView;
    public CropImageView cropView;
    public Bitmap croppedBitmap;
    /**
     * Final, so the collected sides build up in this one list for the life of the activity.
     */
    public final ArrayList<Photo> photos = new ArrayList<>();
    public int requiredCount = 2;
    public int takeType;
    public TaskQueue taskQueue;

    @Override
    public final IdCardBinding createBinding() {
        return IdCardBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initViews() {
        cameraPreview = binding.cameraPreview;
        flashView = binding.flashButton;
        frameView = binding.cropFrame;
        leftPanel = binding.cropContainer;
        rightPanel = binding.optionPanel;
        overlayView = binding.cropLeft;
        cropView = binding.cropImageView;
    }

    @Override
    public final void initListeners() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dracula_primary_dark));
    }

    @Override
    public final void initData() {
        // Without the extra, takeType is 0.
        takeType = getIntent().getIntExtra("take_type", 0);
        // The queue is created and started once per activity, here, and stopped in onDestroy
        // through its running flag.
        taskQueue = new TaskQueue(this);
        taskQueue.start();
    }

    @Override
    public final void initObservers() {
        // One listener class serves several views; the second argument selects which action it
        // performs for that view.
        binding.hintText.setOnClickListener(new CameraIdCardClickListener(this, 2));
        binding.switchButton.setOnClickListener(new CameraIdCardClickListener(this, 0));
        flashView.setOnClickListener(new CameraIdCardClickListener(this, 1));
        binding.captureButton.setOnClickListener(new CaptureClickListener(this, 0));
        frameView.setOnClickListener(new CaptureClickListener(this, 2));
        binding.resultCancel.setOnClickListener(new CaptureClickListener(this, 1));
        binding.closeButton.setOnClickListener(new CropClickListener(this, 0));
        binding.resultOk.setOnClickListener(new CropClickListener(this, 1));
        binding.singleTab.setOnClickListener(new CropClickListener(this, 2));
        // The double-side tab is handled here directly, through selectDoubleSide, rather than
        // through a listener class.
        binding.doubleTab.setOnClickListener(v -> selectDoubleSide());
    }

    /** Shows the capture controls and hides the hint, the progress and the manual crop. */
    public final void showControls() {
        binding.hintText.setVisibility(View.GONE);
        binding.overlay.setVisibility(View.INVISIBLE);
        binding.resultPanel.setVisibility(View.GONE);
        binding.optionPanel.setVisibility(View.VISIBLE);
        binding.captureButton.setVisibility(View.VISIBLE);
        cameraPreview.setEnabled(true);
    }

    /** Takes the next preview frame as the picture of the current side. */
    public final void capturePhoto() {
        Camera camera = CommonUtils.camera;
        // Nothing happens without an open camera or while the preview is disabled, so a second tap
        // before the frame arrives is ignored.
        if (camera != null && cameraPreview.isEnabled()) {
            // Disabling first also stops tap-to-focus, because CameraPreview.onClick checks
            // isEnabled; showControls enables it again.
            cameraPreview.setEnabled(false);
            // A one-shot callback fires for the next preview frame only and is then removed, so
            // each capture delivers a single frame.
            camera.setOneShotPreviewCallback(new PreviewFrameCallback(this));
        }
    }

    /** Back to taking both sides of the card. */
    public final void selectDoubleSide() {
        requiredCount = 2;
        binding.sideIcon.setImageResource(R.drawable.ic_side_double);
        binding.singleTab.setTextColor(ContextCompat.getColor(this, R.color.color_white));
        binding.doubleTab.setTextColor(ContextCompat.getColor(this, R.color.color_blue));
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
    }

    @Override
    public final void onDestroy() {
        // Guarded because the field is set only in initData.
        if (taskQueue != null) {
            taskQueue.running = false;
        }
        if (cameraPreview != null) {
            // Calling release a second time does nothing, because release clears camera after
            // freeing it.
            cameraPreview.release();
        }
        super.onDestroy();
    }
}
