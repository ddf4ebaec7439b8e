/*
 * Keeps one camera open for as long as the preview surface exists: surfaceCreated opens and starts
 * it, surfaceChanged restarts the preview on the same camera, and surfaceDestroyed releases it.
 * openCamera sets the preview size and focus mode only when it actually opens a camera, and every
 * call republishes the camera to CommonUtils.camera, which release withdraws. Switching cameras
 * goes through the same release-and-reopen path, and flashOn is reset whenever a new camera is
 * opened.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.util.List;

import common.CommonUtils;

/**
 * The ID-card camera's preview: opens an android.hardware.Camera when its surface is created,
 * shows the preview on it and releases the camera with the surface. The open camera is also kept in
 * CommonUtils.camera, where the capture button takes its one-shot preview frame from. A tap
 * focuses while the preview is enabled.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Null whenever no camera is open; each method here checks it before use.
     */
    public Camera camera;
    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Tracks the torch state set through toggleFlash; a newly opened camera starts with it false.
     */
    public boolean flashOn;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setOnClickListener(this);
    }

    /**
     * Opens the camera facing the current way, if it is not open yet, and attaches it to this
     * surface. The caller starts the preview.
     */
    public void openCamera() {
        if (camera == null) {
            camera = open(facing);
            // open gives null when no camera faces this way, leaving camera null and nothing
            // published.
            if (camera == null) {
                return;
            }
            flashOn = false;
            try {
                Camera.Parameters parameters = camera.getParameters();
                // Size and focus are set only on a fresh open; later calls on an open camera go
                // straight to publishing it and attaching the surface.
                Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                }
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                e.getMessage();
            }
        }
        CommonUtils.camera = camera;
        try {
            // Needed after each reopen so that the new camera draws on this surface.
            camera.setPreviewDisplay(getHolder());
        } catch (IOException | RuntimeException e) {
            e.getMessage();
        }
    }

    /** Opens the camera when needed and starts its preview. */
    public void startPreview() {
        openCamera();
        if (camera != null) {
            camera.startPreview();
        }
    }

    /** Releases the camera and opens the one facing the other way. */
    public void switchCamera() {
        int next = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // With fewer than two cameras nothing is released, so the current preview keeps running.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // Released first so that camera is null and openCamera really opens a camera with the new
        // facing.
        release();
        facing = next;
        startPreview();
    }

    /**
     * Turns the torch on when it is off and off when it is on; returns whether it is now on. Throws
     * a RuntimeException when the camera cannot do it.
     */
    public boolean toggleFlash() {
        if (camera == null) {
            throw new IllegalStateException("No camera open");
        }
        Camera.Parameters parameters = camera.getParameters();
        // The mode is chosen from flashOn before it flips: off gives TORCH, on gives OFF.
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        // flashOn changes only after setParameters succeeds, so a rejected mode leaves it matching
        // the camera.
        flashOn = !flashOn;
        return flashOn;
    }

    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Clears the shared field only while it still holds this camera, so a different camera
            // stored there is left alone.
            if (CommonUtils.camera == camera) {
                CommonUtils.camera = null;
            }
            camera = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Disabled while a capture waits for its frame, so a tap then starts no focusing.
        if (camera != null && isEnabled()) {
            try {
                // With a null callback focusing runs but nothing is told when it ends; a camera
                // that cannot focus throws, and that is caught.
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                e.getMessage();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarts only with an open camera; openCamera then keeps that camera and just
        // re-attaches the surface before the preview starts.
        if (camera != null) {
            camera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private static Camera open(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first camera id whose facing matches.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return Camera.open(id);
            }
        }
        // With no match, a back request falls back to Camera.open(), which opens the first
        // back-facing camera or returns null; a front request gives null.
        return facing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.open() : null;
    }

    /** The largest preview size whose shape is closest to this view's. */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Long side over short side makes the target the same in portrait and landscape.
        int w = Math.max(getWidth(), getHeight());
        int h = Math.min(getWidth(), getHeight());
        // Before layout the view has no height, so a 4:3 target is used.
        double target = h > 0 ? (double) w / h : 4.0 / 3.0;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (best == null) {
                best = size;
                continue;
            }
            double bestRatio = (double) Math.max(best.width, best.height) / Math.min(best.width, best.height);
            double diff = Math.abs(ratio - target) - Math.abs(bestRatio - target);
            // A size replaces best when its ratio is more than 0.01 closer to the target, or about
            // as close and larger in area. For a 1920x1080 view (target 1.78) with sizes 1280x720,
            // 1920x1080 and 640x480, 1920x1080 ties 1280x720 on ratio and wins on area, while
            // 640x480 (1.33) is farther off and loses.
            if (diff < -0.01 || (Math.abs(diff) <= 0.01 && size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }
}
