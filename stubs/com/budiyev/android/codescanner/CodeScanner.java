package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import scanner.DecoderHolder;
import scanner.FocusMode;
import scanner.ScanningMode;

/**
 * Stand-in for budiyev code-scanner's CodeScanner (not served): opens the camera, shows its preview
 * in the CodeScannerView, decodes the preview frames with zxing on a background thread and hands
 * each code to the decode callback. The app sets it up through its fields, holding initializeLock
 * while it changes them.
 */
public final class CodeScanner {
    public static final int CAMERA_BACK = -1;
    public static final int CAMERA_FRONT = -2;
    public static final List<BarcodeFormat> ALL_FORMATS = Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    public final Object initializeLock = new Object();
    public final CodeScannerView view;
    public int cameraId = CAMERA_BACK;
    public volatile boolean initialized;
    public volatile boolean previewActive;
    public boolean autoFocusEnabled;
    public FocusMode autoFocusMode = FocusMode.SAFE;
    public volatile ScanningMode scanMode = ScanningMode.SINGLE;
    public List<BarcodeFormat> formats = ALL_FORMATS;
    public volatile DecoderHolder decoderHolder;
    public volatile DecodeCallback decodeCallback;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService decodeThread;
    private volatile boolean decoding;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
    }

    /** Opens the camera for a preview of about width x height and starts the preview. */
    public void initialize(int width, int height) {
        // The camera is opened on the calling thread while the lock is held, so it is open before
        // this returns. The library opens it on its own initialization thread instead.
        synchronized (initializeLock) {
            if (initialized) {
                return;
            }
            Camera camera = openCamera();
            // With no matching camera the call just returns. The library would report this to an
            // error callback, which this stub does not have.
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            // Keeps the camera's current preview size, where the library picks one that suits the
            // view's shape. The camera's display orientation is never set here either, unlike in
            // the library.
            int previewWidth = size != null ? size.width : Math.max(width, 1);
            int previewHeight = size != null ? size.height : Math.max(height, 1);
            try {
                camera.setPreviewDisplay(view.getPreviewView().getHolder());
            } catch (IOException | RuntimeException e) {
                e.getMessage();
            }
            decoderHolder = new DecoderHolder(camera, new Decoder(formats, decodeCallback), previewWidth, previewHeight);
            decodeThread = Executors.newSingleThreadExecutor();
            initialized = true;
            if (autoFocusEnabled) {
                applyAutoFocus(true);
            }
            startPreviewInternal();
        }
    }

    /** Stops the preview and releases the camera. */
    public void releaseResources() {
        synchronized (initializeLock) {
            if (!initialized) {
                return;
            }
            initialized = false;
            previewActive = false;
            DecoderHolder holder = decoderHolder;
            decoderHolder = null;
            if (holder != null) {
                holder.camera.setPreviewCallback(null);
                holder.camera.stopPreview();
                holder.camera.release();
            }
            if (decodeThread != null) {
                decodeThread.shutdownNow();
                decodeThread = null;
            }
        }
    }

    /** Turns auto focus on or off. */
    public void setAutoFocusEnabled(boolean enabled) {
        synchronized (initializeLock) {
            boolean changed = autoFocusEnabled != enabled;
            autoFocusEnabled = enabled;
            if (initialized && changed) {
                applyAutoFocus(enabled);
            }
        }
    }

    /** Applies the auto focus setting and mode to the open camera, where it supports them. */
    public void applyAutoFocus(boolean enabled) {
        DecoderHolder holder = decoderHolder;
        if (holder == null) {
            return;
        }
        Camera.Parameters parameters = holder.camera.getParameters();
        List<String> modes = parameters.getSupportedFocusModes();
        // SAFE only selects FOCUS_MODE_AUTO once and never calls autoFocus, while the library's
        // SAFE mode triggers focusing again at an interval.
        String mode = !enabled ? Camera.Parameters.FOCUS_MODE_FIXED
                : autoFocusMode == FocusMode.CONTINUOUS ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                : Camera.Parameters.FOCUS_MODE_AUTO;
        if (modes != null && modes.contains(mode)) {
            parameters.setFocusMode(mode);
            holder.camera.setParameters(parameters);
        }
    }

    /** Starts the preview, opening the camera first when needed. */
    public void startPreview() {
        synchronized (initializeLock) {
            if (!initialized) {
                initialize(view.getWidth(), view.getHeight());
            } else if (!previewActive) {
                startPreviewInternal();
            }
        }
    }

    private Camera openCamera() {
        int facing = cameraId == CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return Camera.open(id);
            }
        }
        return cameraId == CAMERA_BACK ? Camera.open() : null;
    }

    private void startPreviewInternal() {
        DecoderHolder holder = decoderHolder;
        if (holder == null) {
            return;
        }
        holder.camera.setPreviewCallback(new FrameCallback());
        holder.camera.startPreview();
        previewActive = true;
    }

    /** Stops the camera of holder unless the preview was started again meanwhile. */
    private void stopPreviewInternal(DecoderHolder holder) {
        synchronized (initializeLock) {
            if (holder == decoderHolder && !previewActive) {
                holder.camera.setPreviewCallback(null);
                holder.camera.stopPreview();
            }
        }
    }

    /** Hands frames to the decoder thread, one at a time, while the scan mode decodes. */
    private final class FrameCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            final DecoderHolder holder = decoderHolder;
            ExecutorService thread = decodeThread;
            if (data == null || holder == null || thread == null || decoding || scanMode == ScanningMode.PREVIEW) {
                return;
            }
            decoding = true;
            final byte[] frame = data.clone();
            thread.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Result result = holder.decoder.decode(frame, holder.previewWidth, holder.previewHeight);
                        if (result == null || !previewActive) {
                            return;
                        }
                        if (scanMode == ScanningMode.SINGLE) {
                            previewActive = false;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopPreviewInternal(holder);
                                }
                            });
                        }
                        DecodeCallback callback = holder.decoder.callback;
                        if (callback != null) {
                            callback.onDecoded(result);
                        }
                    } finally {
                        decoding = false;
                    }
                }
            });
        }
    }
}
