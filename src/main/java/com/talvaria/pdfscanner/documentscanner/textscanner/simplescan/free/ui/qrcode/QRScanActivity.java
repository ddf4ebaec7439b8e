/*
 * Runs a camera QR/barcode scanning screen and shows each decoded text in a dialog. createBinding
 * inflates the layout and checks its required views, and initViews copies the toolbar and scanner
 * view out of that binding. initData then builds a CodeScanner on that view. It sets the back
 * camera, SAFE autofocus, SINGLE scanning mode, all formats and a decode callback. The scanner
 * fields are shared with the lifecycle methods: onResume starts the preview through startScanner,
 * onPause releases the camera and closes the dialog, and tapping the preview calls startScanner
 * again.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.qrcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseScanActivity;
import app.binding.CodeScannerBinding;
import androidx.core.content.ContextCompat;
import app.dialog.QrResultDialog;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.ToolbarBinding;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.Decoder;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.AbstractMap;
import java.util.List;
import java.util.Objects;

import scanner.DecoderHolder;
import scanner.FocusMode;
import scanner.ScanningMode;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public class QRScanActivity extends BaseScanActivity {
    public static final int INITIAL_VALUE;
    public CodeScannerView codeScannerView;
    public CodeScanner codeScanner;
    public Toolbar toolbar;
    public QrResultDialog resultDialog;

    static {
        INITIAL_VALUE = 0b0;
    }

    @Override
    public final ViewBinding createBinding() {
        // The root is later cast to ConstraintLayout for the binding, so the layout's root view
        // must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_qr_code, null, false);
        // missingId always holds the id about to be looked up, so when a lookup returns null the
        // exception names that exact view; e.g. if the scanner view is found but the Lottie view
        // is not, the message names mLottieAnimationView.
        int missingId = R.id.mCodeScannerView;
        CodeScannerView scannerView = (CodeScannerView) ViewBindings.findChildViewById(view, R.id.mCodeScannerView);
        if (scannerView != null) {
            missingId = R.id.mLottieAnimationView;
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view,
                    R.id.mLottieAnimationView);
            if (animationView != null) {
                missingId = R.id.mProgressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar);
                if (progressBar != null) {
                    missingId = R.id.mViewToolbar;
                    View toolbarView = ViewBindings.findChildViewById(view, R.id.mViewToolbar);
                    if (toolbarView != null) {
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                        return new CodeScannerBinding((ConstraintLayout) view, scannerView, animationView,
                                progressBar, toolbarBinding);
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null; the name comes from whatever
        // missingId held at that point.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Both fields come from the binding built by createBinding, and initData constructs the
        // scanner from codeScannerView, so this must run before initData.
        toolbar = (Toolbar) ((CodeScannerBinding) binding).toolbar.toolbar;
        codeScannerView = ((CodeScannerBinding) binding).codeScannerView;
    }

    @Override
    public final void initListeners() {
        ToolbarHelper.setupDraculaToolbar(toolbar, this);
        toolbar.setTitle("QR Code");
    }


    @Override
    public final void initData() {
        getWindow().setStatusBarColor(ContextCompat.getColor
                (this, R.color.dracula_primary_dark));

        CodeScannerView scannerView;
        CodeScanner scanner = new CodeScanner(this.getApplicationContext(), scannerView = codeScannerView);
        codeScanner = scanner;
        // Switch to the back camera, restarting the preview if it is already running
        synchronized (scanner.initializeLock) {
            // Only a real camera change does anything; if the scanner is already on the back
            // camera, its state is left alone.
            if (scanner.cameraId != CodeScanner.CAMERA_BACK) {
                scanner.cameraId = CodeScanner.CAMERA_BACK;
                if (scanner.initialized) {
                    // Read before releaseResources() so the choice to reopen the preview reflects its state
                    // before the camera switch, not what releaseResources() leaves behind.
                    boolean previewActive = scanner.previewActive;
                    scanner.releaseResources();
                    if (previewActive) {
                        // The preview is reopened at the view's current size, and only if it had
                        // been running before the switch.
                        scanner.initialize(scannerView.getWidth(), scannerView.getHeight());
                    }
                }
            }
        }
        // Enabling autofocus before setting the mode matters: the block below applies the mode at
        // once only when autoFocusEnabled is already true.
        codeScanner.setAutoFocusEnabled(true);

        CodeScanner focusScanner = codeScanner;
        FocusMode focusMode = FocusMode.SAFE;
        // Each setting change here holds the scanner's initializeLock. Focus is applied at once only when
        // both initialized and autoFocusEnabled are set; otherwise it is just stored.
        synchronized (focusScanner.initializeLock) {
            Objects.requireNonNull(focusMode);
            focusScanner.autoFocusMode = focusMode;
            if (focusScanner.initialized && focusScanner.autoFocusEnabled) {
                focusScanner.applyAutoFocus(true);
            }
        }

        CodeScanner modeScanner = codeScanner;
        ScanningMode scanMode = ScanningMode.SINGLE;
        Objects.requireNonNull(scanMode);
        // Unlike the other settings, this one is written without taking initializeLock.
        modeScanner.scanMode = scanMode;

        CodeScanner formatScanner = codeScanner;
        List<BarcodeFormat> formats = CodeScanner.ALL_FORMATS;
        synchronized (formatScanner.initializeLock) {
            Objects.requireNonNull(formats);
            formatScanner.formats = formats;
            // An initialized scanner with a decoder holder gets the list pushed into its live
            // decoder, both into the hints map and into the reader. Otherwise only the stored
            // formats field changes.
            if (formatScanner.initialized) {
                DecoderHolder holder = formatScanner.decoderHolder;
                if (holder != null) {
                    Decoder decoder = holder.decoder;
                    ((AbstractMap) decoder.hints).put(DecodeHintType.POSSIBLE_FORMATS, formats);
                    decoder.reader.setHints(decoder.hints);
                }
            }
        }

        CodeScanner callbackScanner = codeScanner;
        synchronized (callbackScanner.initializeLock) {
            // The callback hops to the UI thread with runOnUiThread because it builds and shows a
            // dialog.
            callbackScanner.decodeCallback = result -> runOnUiThread(() -> {
                // A literal backslash followed by n in the scanned text becomes a real line break,
                // so a payload such as Line1\nLine2 shows as two lines.
                String text = result.getText().replace("\\n", "\n");
                resultDialog = new QrResultDialog(QRScanActivity.this, text);
                // Back presses and outside taps do not close the dialog, so it stays until its own
                // controls or onPause/onDestroy dismiss it.
                resultDialog.setCancelable(false);
                resultDialog.setCanceledOnTouchOutside(false);

                resultDialog.show();
            });
            if (callbackScanner.initialized) {
                DecoderHolder holder = callbackScanner.decoderHolder;
                if (holder != null) {
                    // The live decoder keeps its own callback reference, so an already initialized
                    // scanner needs it replaced here as well as in decodeCallback.
                    holder.decoder.callback = callbackScanner.decodeCallback;
                }
            }
        }

        // Tapping the preview restarts scanning through startScanner.
        codeScannerView.setOnClickListener(v -> {
            if (codeScanner != null) {
                startScanner();
            }
        });
    }

    /**
     * Shows the progress bar, then starts the preview 300 ms later on the main looper and hides
     * the bar again. Nothing happens when no scanner exists yet or the activity is finishing.
     */
    public final void startScanner() {
        if (codeScanner != null && !this.isFinishing()) {
            ((CodeScannerBinding) binding).progressBar.setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(() -> { codeScanner.startPreview(); ((CodeScannerBinding) binding).progressBar.setVisibility(View.GONE); }, 300L);
        }
    }

    @Override
    public final void initObservers() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // The keyboard is hidden before finish() so it does not stay on screen after the
                // activity closes.
                ActivityHelper.hideKeyboard(QRScanActivity.this);
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Dismissing before super.onDestroy keeps a shown dialog from outliving the activity's
        // window.
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is routed through onBackPressed, so it ends in the registered callback that hides
        // the keyboard and finishes. Every item, handled or not, returns true.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public final void onPause() {
        ((CodeScannerBinding) binding).animationView.pauseAnimation();

        if (null != codeScanner) {
            // Releasing the camera here pairs with startScanner in onResume, which opens the
            // preview again when the screen returns.
            codeScanner.releaseResources();
        }

        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((CodeScannerBinding) binding).animationView.playAnimation();
        startScanner();
    }

    @Override
    public final void onPermissionGranted(int requestCode) {

    }
}
