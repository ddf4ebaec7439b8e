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
 * each code to the decode callback. The app sets it up through the library's minified members,
 * which keep those names here: a is the settings lock, x the camera, t "initialized", z "preview
 * active", v "auto focus enabled", p the auto focus mode, o the scan mode, n the formats, q the
 * decode callback and r the open camera with its decoder; a(width, height) initializes, b()
 * releases the camera, e(enabled) sets auto focus, f(enabled) applies it and i() starts the preview.
 */
public final class CodeScanner {
    public static final int CAMERA_BACK = -1;
    public static final int CAMERA_FRONT = -2;
    /** The library's ALL_FORMATS under its minified name. */
    public static final List<BarcodeFormat> G = Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    public final Object a = new Object();
    public final CodeScannerView view;
    public int x = CAMERA_BACK;
    public volatile boolean t;
    public volatile boolean z;
    public boolean v;
    public FocusMode p = FocusMode.SAFE;
    public volatile ScanningMode o = ScanningMode.SINGLE;
    public List<BarcodeFormat> n = G;
    public volatile DecoderHolder r;
    public volatile DecodeCallback q;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService decodeThread;
    private volatile boolean decoding;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
    }

    /** Opens the camera for a preview of about width x height and starts the preview. */
    public void a(int width, int height) {
        synchronized (a) {
            if (t) {
                return;
            }
            Camera camera = openCamera();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            int previewWidth = size != null ? size.width : Math.max(width, 1);
            int previewHeight = size != null ? size.height : Math.max(height, 1);
            try {
                camera.setPreviewDisplay(view.getPreviewView().getHolder());
            } catch (IOException | RuntimeException e) {
                e.getMessage();
            }
            r = new DecoderHolder(camera, new Decoder(n, q), previewWidth, previewHeight);
            decodeThread = Executors.newSingleThreadExecutor();
            t = true;
            if (v) {
                f(true);
            }
            startPreviewInternal();
        }
    }

    /** Stops the preview and releases the camera. */
    public void b() {
        synchronized (a) {
            if (!t) {
                return;
            }
            t = false;
            z = false;
            DecoderHolder holder = r;
            r = null;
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
    public void e(boolean enabled) {
        synchronized (a) {
            boolean changed = v != enabled;
            v = enabled;
            if (t && changed) {
                f(enabled);
            }
        }
    }

    /** Applies the auto focus setting and mode to the open camera, where it supports them. */
    public void f(boolean enabled) {
        DecoderHolder holder = r;
        if (holder == null) {
            return;
        }
        Camera.Parameters parameters = holder.camera.getParameters();
        List<String> modes = parameters.getSupportedFocusModes();
        String mode = !enabled ? Camera.Parameters.FOCUS_MODE_FIXED
                : p == FocusMode.CONTINUOUS ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                : Camera.Parameters.FOCUS_MODE_AUTO;
        if (modes != null && modes.contains(mode)) {
            parameters.setFocusMode(mode);
            holder.camera.setParameters(parameters);
        }
    }

    /** Starts the preview, opening the camera first when needed. */
    public void i() {
        synchronized (a) {
            if (!t) {
                a(view.getWidth(), view.getHeight());
            } else if (!z) {
                startPreviewInternal();
            }
        }
    }

    private Camera openCamera() {
        int facing = x == CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return Camera.open(id);
            }
        }
        return x == CAMERA_BACK ? Camera.open() : null;
    }

    private void startPreviewInternal() {
        DecoderHolder holder = r;
        if (holder == null) {
            return;
        }
        holder.camera.setPreviewCallback(new FrameCallback());
        holder.camera.startPreview();
        z = true;
    }

    /** Stops the camera of holder unless the preview was started again meanwhile. */
    private void stopPreviewInternal(DecoderHolder holder) {
        synchronized (a) {
            if (holder == r && !z) {
                holder.camera.setPreviewCallback(null);
                holder.camera.stopPreview();
            }
        }
    }

    /** Hands frames to the decoder thread, one at a time, while the scan mode decodes. */
    private final class FrameCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            final DecoderHolder holder = r;
            ExecutorService thread = decodeThread;
            if (data == null || holder == null || thread == null || decoding || o == ScanningMode.PREVIEW) {
                return;
            }
            decoding = true;
            final byte[] frame = data.clone();
            thread.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Result result = holder.b.decode(frame, holder.previewWidth, holder.previewHeight);
                        if (result == null || !z) {
                            return;
                        }
                        if (o == ScanningMode.SINGLE) {
                            z = false;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopPreviewInternal(holder);
                                }
                            });
                        }
                        DecodeCallback callback = holder.b.f;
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
