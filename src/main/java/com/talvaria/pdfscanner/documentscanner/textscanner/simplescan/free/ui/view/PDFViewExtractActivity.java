/*
 * Shows a PDF handed to the activity through its launch intent. initData copies the content behind
 * the intent Uri into the app's files directory, builds a PDF record from that copy and passes it
 * to loadPdf, which sets up the viewer and attaches the tap, scroll, page-change, load and error
 * listeners held in fields. The listeners share state with the rest of the class. currentPage
 * tracks the visible page; onPause stores it in activity preferences under "page" plus the
 * document title, and initData reads it back on the next open. controlsVisible drives the slide-in
 * and slide-out of the top bar and page slider. The options menu shares the file, confirms a swipe
 * mode, switches night mode and prints through the system print service after a trial open of the
 * document.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view;

import app.util.Throwables;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import app.base.BaseScanActivity;
import common.CommonUtils;
import app.base.PdfClickListener;
import app.binding.PdfViewerBinding;
import app.dialog.ConfirmDialog;
import app.print.DocumentWriteAdapter;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.print.PrintJobMonitorService;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.material.textfield.TextInputEditText;
import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;

import viewer.CancelClickListener;
import viewer.HideControlsListener;
import viewer.HideSeekBarListener;
import viewer.PageSeekBarListener;
import viewer.PasswordDialogShowListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * initData and the listeners use the bound views without null checks, so initViews must have
 * filled these fields before initData runs.
 */
public class PDFViewExtractActivity extends BaseScanActivity {
    public ViewAnimator topBar;
    public AppCompatSeekBar pageSeekBar;
    public View bottomBar;
    public AppCompatTextView pageNumberText;
    public ProgressBar loadingBar;
    public PDFView pdfView;
    public Toolbar toolbar;

    /**
     * Absolute path of the private copy opened in initData. Inside initData a local of the same
     * name shadows this field until the field is assigned.
     */
    public String filePath;
    /**
     * Name from the provider's display-name column or the app name; it also names the private copy
     * and, through the title, the saved-page key.
     */
    public String displayName = "";
    /**
     * Starts empty and is what initData passes to loadPdf as the document password.
     */
    public String password = "";

    public PrintManager printManager = null;
    /**
     * Suffix of the preferences key that remembers the last page; onPause saves nothing while it
     * is empty.
     */
    public String documentKey = "";
    /**
     * Zero-based index of the page last reported by pageChangeListener; the slider is reset to it
     * when loading completes and when the controls are shown.
     */
    public int currentPage;
    public PDF pdf;
    /**
     * True while the top bar and slider are shown. Load completion sets it, and showControls and
     * hideControls flip it; both return early if it already has the target value.
     */
    public boolean controlsVisible;

    public boolean verticalSwipe;
    public boolean nightMode;
    public FitPolicy fitMode;
    /**
     * Starts true so scroll callbacks before the first page change do not hide the controls.
     * pageChangeListener clears it, and after that any scroll hides them.
     */
    public boolean pageScrolled = true;

    /**
     * A tap toggles the controls; returning true reports the tap as consumed by the viewer.
     */
    public OnTapListener tapListener = e -> {
        if (!controlsVisible) {
            showControls();
        } else {
            hideControls(PDFViewExtractActivity.this);
        }
        return true;
    };

    public OnPageScrollListener scrollListener = (page, positionOffset) -> {
        logger.log("onPageScrolled");
        if (!this.pageScrolled) {
            hideControls(PDFViewExtractActivity.this);
        }
    };

    /**
     * The viewer's page index is zero-based, so page 0 of a 12-page file shows as "1 / 12".
     * Locale.ROOT keeps the digits independent of the device locale.
     */
    public OnPageChangeListener pageChangeListener = (page, pageCount) -> {
        logger.log("onPageChanged");
        pageScrolled = false;
        currentPage = page;
        pageNumberText.setText(String.format(Locale.ROOT, "%d / %d", page + 1, pageCount));
    };

    /**
     * The slider is zero-based: a 12-page document gets a max of 11, and progress starts at the
     * saved page. The slider and page number appear only here, because initData hid them before
     * the load.
     */
    public OnLoadCompleteListener loadCompleteListener = nbPages -> {
        loadingBar.setVisibility(View.GONE);
        pageSeekBar.setMax(pdfView.getPageCount() - 1);
        pageSeekBar.setProgress(currentPage);
        pageSeekBar.setVisibility(View.VISIBLE);
        pageNumberText.setVisibility(View.VISIBLE);
        controlsVisible = true;
    };

    /**
     * A password error opens the password prompt instead of a toast. Other errors show their
     * message, which String.valueOf turns into "null" when absent, and stop the spinner.
     */
    public OnErrorListener errorListener = t -> {
        if (t instanceof PdfPasswordException) {
            showPasswordDialog(PDFViewExtractActivity.this);
        } else {
            showToast(String.valueOf(t.getMessage()));
            loadingBar.setVisibility(View.GONE);
        }
    };

    /**
     * Builds the password prompt. The OK button gets a null listener in the builder, and its real
     * click listener is attached only after show(). The button exists only once the dialog is
     * shown, and a listener set this way does not trigger the automatic dismiss after a click.
     */
    public static void showPasswordDialog(PDFViewExtractActivity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_enter_password, null);

        TextInputEditText passwordEditText = dialogView.findViewById(R.id.mTextInputEditTextPassword);
        // The input type and the transformation method together keep the typed password masked.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setTitle(android.R.string.dialog_alert_title);
        dialogBuilder.setPositiveButton(android.R.string.ok, null);

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setOnShowListener(new PasswordDialogShowListener(activity, alertDialog));
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        }

        // Neither back nor taps outside dismiss the prompt, so it ends only through the Cancel or
        // OK handlers.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        String title = activity.getString(R.string.string_screen_pdf_password_document);
        alertDialog.setTitle(title);
        alertDialog.setView(dialogView);

        String cancelButtonText = activity.getString(android.R.string.cancel);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelButtonText, new CancelClickListener(activity, 0));

        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new PdfClickListener(activity, passwordEditText, alertDialog, 1));
    }

    @Override
    public final void initViews() {
        // The cast matches the type that createBinding inflates.
        PdfViewerBinding viewerBinding = (PdfViewerBinding) this.binding;
        topBar = viewerBinding.mTopBarSwitcher;
        pageSeekBar = viewerBinding.mPageSlider;
        bottomBar = viewerBinding.mViewShadow;
        pageNumberText = viewerBinding.mTvNumber;
        loadingBar = viewerBinding.mProgressBar;
        pdfView = viewerBinding.mPDFView;
        toolbar = viewerBinding.mViewToolbar.toolbar;
    }

    @Override
    public final void initData() {
        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_pdf));

        // Without a Uri there is nothing to open, so the activity ends before any further setup.
        Uri data = getIntent().getData();
        if (data == null) {
            finish();
            return;
        }

        // Content Uris ask the resolver for the MIME type and map it to an extension, for example
        // application/pdf to pdf. Other Uris with a path take the extension from the file name.
        // Path-less Uris fall back to the MIME lookup.
        String extension;
        if (data.getScheme() != null && data.getScheme().equals("content")) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(data));
        } else if (data.getPath() != null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(data.getPath())).toString());
        } else {
            ContentResolver contentResolver = getContentResolver();
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(data));
        }
        // The leading dot lets the extension be checked against the display name and appended to
        // it.
        final String fileExtension = "." + extension;
        // The app name is kept when getDisplayName throws.
        displayName = getString(R.string.app_name);
        try {
            displayName = getDisplayName(data);
        } catch (Exception e) {
            logger.log(Throwables.describe(e, new StringBuilder()));
        }

        // Copy the opened document into the app's private files directory
        String filePath = null;
        if (!TextUtils.isEmpty(displayName)) {
            String fileName = displayName;
            // The extension is appended only when it appears nowhere in the name, so "report.pdf"
            // stays as it is while "report" becomes "report.pdf".
            if (!fileName.contains(fileExtension)) {
                fileName += fileExtension;
            }
            // Only the last name segment is used so the copy stays inside the files directory
            File file = new File(getFilesDir(), new File(fileName).getName());
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(data);
                // A null stream from the resolver skips the copy without any message.
                if (inputStream != null) {
                    outputStream = new FileOutputStream(file);
                    ToolbarHelper.copyStream(inputStream, outputStream);
                    inputStream.close();
                    outputStream.close();
                }
            } catch (IOException e) {
                // A partly written copy is removed so it is not later opened as the document.
                file.delete();
                e.getMessage();
                e.printStackTrace();
            } catch (Exception ex) {
                file.delete();
                ex.printStackTrace();
                ex.getMessage();
            } finally {
                // Closing again here covers an exception thrown between opening the streams and
                // the explicit closes above.
                CommonUtils.closeQuietly(inputStream);
                CommonUtils.closeQuietly(outputStream);
            }
            // The path is set even when the copy failed or the stream was null. The existence
            // check below then ends the activity, since a failed copy is deleted, unless the
            // stream was null and a file of that name already exists.
            filePath = file.getAbsolutePath();
        }

        // For a plain absolute path, Uri.parse followed by toString gives back the same string.
        this.filePath = String.valueOf(Uri.parse(filePath));
        // The activity ends when no copy exists to display.
        if (TextUtils.isEmpty(this.filePath) || !new File(this.filePath).exists()) {
            finish();
            return;
        }
        logger.log("Path :" + this.filePath);
        final File pdfFile = new File(this.filePath);

        // The record describes the private copy, not the incoming Uri; loadPdf reads only its
        // path.
        final PDF pdf = new PDF();
        String name = pdfFile.getName();
        pdf.name = name;
        String absolutePath = pdfFile.getAbsolutePath();
        pdf.path = absolutePath;
        long size = pdfFile.length();
        pdf.size = size;
        long lastModified = pdfFile.lastModified();
        pdf.date = lastModified;

        this.pdf = pdf;
        loadingBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.color_toolbar_pdf), PorterDuff.Mode.MULTIPLY);

        // The slider and page number stay hidden until loadCompleteListener makes them visible.
        pageSeekBar.setVisibility(View.INVISIBLE);
        pageNumberText.setVisibility(View.INVISIBLE);
        // print uses this; if it is null, print returns null without starting the monitor service.
        printManager = (PrintManager) getSystemService(PRINT_SERVICE);

        // The title is normally displayName. Only an empty name falls back to the path's last
        // segment, so ".../files/a.pdf" gives "a.pdf".
        String title = displayName;
        if (TextUtils.isEmpty(title)) {
            title = "";
            int lastIndexOf = this.filePath.lastIndexOf('/');
            if (lastIndexOf != -1) {
                title = this.filePath.substring(lastIndexOf + 1);
            }
        }

        // The saved page is keyed by title, so two documents with the same title share one
        // remembered page.
        documentKey = title;
        toolbar.setTitle(title);

        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);

        String key = "page" + documentKey;
        // A document never opened before gets the default 0 and starts on its first page.
        int savedPage = sharedPreferences.getInt(key, 0);
        currentPage = savedPage;

        // Tablets and vertical-swipe mode fit by height; phones otherwise fit by width.
        if (getResources().getBoolean(R.bool.isTablet) || verticalSwipe) {
            fitMode = FitPolicy.HEIGHT;
        } else {
            fitMode = FitPolicy.WIDTH;
        }

        String password = this.password;
        boolean verticalSwipe = this.verticalSwipe;
        this.loadPdf(password, savedPage, verticalSwipe, nightMode);
        pageSeekBar.setOnSeekBarChangeListener(new PageSeekBarListener(PDFViewExtractActivity.this));
    }

    /**
     * Sets up and starts the viewer's load of pdf.path, and does nothing for an empty path. index
     * becomes the opening page. The swipeHorizontal, autoSpacing, pageFling and pageSnap options
     * all take the verticalSwipe argument. Results come back through the listener fields, so the
     * UI updates happen in those callbacks, not here.
     */
    public final void loadPdf(final String password, final int index, final boolean verticalSwipe, final boolean nightMode) {
        if (!TextUtils.isEmpty(pdf.path)) {
            final File file = new File(pdf.path);
            // This replaces the title set in initData with the file name of the copy.
            toolbar.setTitle(file.getName());

            final PDFView.Configurator builder = this.pdfView.fromFile(file);
            builder.password(password);
            builder.enableAnnotationRendering(true);
            builder.pageFitPolicy(FitPolicy.BOTH);
            builder.spacing(10);
            // Zero-based, matching how currentPage is saved.
            builder.defaultPage(index);
            builder.swipeHorizontal(verticalSwipe);
            builder.autoSpacing(verticalSwipe);
            builder.pageFling(verticalSwipe);
            builder.pageSnap(verticalSwipe);
            builder.nightMode(nightMode);
            // The page-change callback keeps currentPage current, which onPause relies on to save
            // the right page.
            builder.onPageChange(this.pageChangeListener);
            builder.onLoad(this.loadCompleteListener);
            builder.onError(this.errorListener);
            builder.onTap(this.tapListener);
            builder.onPageScroll(this.scrollListener);
            builder.load();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (pdfView != null) {
                int page = pdfView.getCurrentPage();
                // The page-count check avoids asking for page sizes before a document has loaded.
                // For a 1080-pixel-wide view and a page 540 wide, the zoom is 2.0; jumpTo then
                // keeps the same page in view.
                if (pdfView.getPageCount() > 0) {
                    // Zoom so the current page fills the view width
                    pdfView.zoomTo(pdfView.getWidth() / pdfView.getPageSize(page).getWidth());
                    pdfView.jumpTo(page);
                }
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (pdfView != null) {
                // Returning to portrait resets the zoom.
                pdfView.resetZoom();
            }
        }
    }

    /**
     * Slides the top bar up by its own height and the slider down by its own height over 200 ms.
     * controlsVisible is cleared before the animations start, so a second call during the
     * animation does nothing.
     */
    public static void hideControls(PDFViewExtractActivity activity) {
        if (activity.controlsVisible) {
            activity.controlsVisible = false;
            TranslateAnimation topBarAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -activity.topBar.getHeight());
            topBarAnimation.setDuration(200L);
            topBarAnimation.setAnimationListener(new HideControlsListener(activity));
            activity.topBar.startAnimation(topBarAnimation);

            TranslateAnimation bottomBarAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, activity.pageSeekBar.getHeight());
            bottomBarAnimation.setDuration(200L);
            bottomBarAnimation.setAnimationListener(new HideSeekBarListener(activity));
            activity.pageSeekBar.startAnimation(bottomBarAnimation);
        }
    }

    /**
     * For content Uris, reads DISPLAY_NAME from the first row of the provider query;
     * try-with-resources closes the cursor. A null column value falls back to the last segment of
     * the Uri path, so "/docs/scan.pdf" gives "scan.pdf". Any result that ends up empty becomes
     * the app name.
     */
    @SuppressLint("Range")
    public final String getDisplayName(Uri uri) {
        String scheme = uri.getScheme();
        String displayName = "";

        if (scheme != null && uri.getScheme().equals("content")) {
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }

        // Only a null name triggers the path fallback. A non-content Uri keeps the initial empty
        // string and therefore gets the app name, not the path tail.
        if (displayName == null) {
            String path = uri.getPath();
            int cut = path.lastIndexOf('/');
            if (cut != -1) {
                displayName = path.substring(cut + 1);
            } else {
                displayName = path;
            }
        }

        if (TextUtils.isEmpty(displayName)) {
            displayName = getString(R.string.app_name);
        }

        return displayName;
    }

    /**
     * Starts PrintJobMonitorService before handing the job to the print manager. If no print
     * manager was obtained, it starts nothing and returns null.
     */
    public final PrintJob print(String jobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        PrintJob printJob = null;
        if (printManager != null) {
            Intent printServiceIntent = new Intent(PDFViewExtractActivity.this, PrintJobMonitorService.class);
            startService(printServiceIntent);

            printJob = printManager.print(jobName, adapter, attributes);
        }
        return printJob;
    }

    /**
     * Reverses hideControls: both bars slide from their hidden offsets back to rest over 200 ms.
     * The slider is first reset to currentPage so it matches the page shown. The top bar and
     * slider become visible when their animations start, and the page number and bottomBar when
     * the slider animation ends.
     */
    public final void showControls() {
        if (!controlsVisible) {
            controlsVisible = true;
            pageSeekBar.setProgress(currentPage);
            TranslateAnimation topBarAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -topBar.getHeight(), Animation.ABSOLUTE, 0.0f);
            topBarAnimation.setDuration(200);
            topBarAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    topBar.setVisibility(View.VISIBLE);
                }
            });
            topBar.startAnimation(topBarAnimation);

            TranslateAnimation bottomBarAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, pageSeekBar.getHeight(), Animation.ABSOLUTE, 0.0f);
            bottomBarAnimation.setDuration(200);
            bottomBarAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    pageNumberText.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    pageSeekBar.setVisibility(View.VISIBLE);
                }
            });
            pageSeekBar.startAnimation(bottomBarAnimation);
        }
    }

    @Override
    public final ViewBinding createBinding() {
        return PdfViewerBinding.inflate(this.getLayoutInflater());
    }

    /**
     * With the controls hidden, back only brings them back; the default back handling runs only
     * while they are visible.
     */
    @Override
    public final void onBackPressed() {
        ActivityHelper.hideKeyboard(this);
        if (!controlsVisible) {
            showControls();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void initObservers() {

    }

    @Override
    public final void onPermissionGranted(int requestCode) {

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_read_pdf, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every branch ends by returning true, so each item, including unmatched ones, is reported
        // as handled.
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            ActivityHelper.hideKeyboard(this);
            this.onBackPressed();
        } else if (itemId == R.id.menu_share) {
            shareFile(pdf.path);
        } else if (itemId == R.id.menu_swipe) {
            // The message reflects the current verticalSwipe value. The response to confirming is
            // left to the callback passed to the dialog.
            Confirm confirm = new Confirm();
            confirm.title = this.getString(android.R.string.dialog_alert_title);
            confirm.message = this.getString(this.verticalSwipe ? R.string.string_quick_scroll_vertical : R.string.string_quick_scroll_horizontal);
            confirm.positiveText = this.getString(android.R.string.ok);

            Dialog dialog = new ConfirmDialog(this, confirm, new com.applovin.exoplayer2.e.b.DispatchCallback(this, 17));
            // The dialog is skipped while the activity is finishing, and any failure to show it is
            // only logged.
            if (!isFinishing()) {
                try {
                    dialog.show();
                } catch (Exception ex) {
                    logger.log(Throwables.describe(ex, new StringBuilder()));
                }
            }
        } else if (itemId == R.id.menu_mode) {
            // Night mode is applied to the open document without reloading it.
            // invalidateOptionsMenu makes onPrepareOptionsMenu swap the mode icon.
            nightMode = !nightMode;

            pdfView.setNightMode(nightMode);
            pdfView.invalidate();

            invalidateOptionsMenu();
            try {
                Window window = this.getWindow();
                window.setStatusBarColor(ContextCompat.getColor(this, nightMode ? R.color.color_black : R.color.color_toolbar_pdf));
                window.setNavigationBarColor(nightMode ? Color.BLACK : Color.WHITE);

                if (nightMode) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_black));
                } else {
                    toolbar.setBackgroundResource(R.drawable.bg_toolbar_pdf);
                }
            } catch (Exception ex) {
                logger.log(Throwables.describe(ex, new StringBuilder()));
            }
        } else if (itemId == R.id.menu_print) {
            // The print target is the private copy as a file Uri.
            Uri selectedPdfUri = Uri.fromFile(new File(pdf.path));
            try {
                // Opening the document first detects protected or malformed files before printing
                PdfiumCore pdfiumCore = new PdfiumCore(this);
                pdfiumCore.closeDocument(pdfiumCore.newDocument(this.getContentResolver().openFileDescriptor(selectedPdfUri, "r")));
                // Once the trial open succeeds, a failure in the print call itself is only logged.
                // The outer handlers give password-protected and malformed files separate
                // messages.
                try {
                    String jobName = String.valueOf(toolbar.getTitle());
                    print(jobName, new DocumentWriteAdapter(this, selectedPdfUri), new PrintAttributes.Builder().build());
                } catch (Exception ex) {
                    logger.log(ex.getMessage() + "");
                }
            } catch (PdfPasswordException e) {
                showToast(getString(R.string.string_pdf_print_password_protected));
                logger.log(e.getMessage() + "");
                e.printStackTrace();
            } catch (IOException e) {
                showToast(getString(R.string.string_pdf_print_malformed));
                logger.log(e.getMessage() + "");
                e.printStackTrace();
            } catch (Exception e) {
                showToast(getString(R.string.string_pdf_print_unknown));
                logger.log(Throwables.describe(e, new StringBuilder()));
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Both icons show the current state of the flags, so they refresh whenever the menu is
        // invalidated.
        MenuItem swipeMenuItem = menu.findItem(R.id.menu_swipe);
        if (verticalSwipe) {
            swipeMenuItem.setIcon(R.drawable.ic_swipe_vertical);
        } else {
            swipeMenuItem.setIcon(R.drawable.ic_swipe_horiz);
        }

        MenuItem modeMenuItem = menu.findItem(R.id.menu_mode);
        if (nightMode) {
            modeMenuItem.setIcon(R.drawable.ic_mode_dark);
        } else {
            modeMenuItem.setIcon(R.drawable.ic_mode_night);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onPause() {
        // Saving on pause covers every way of leaving the screen; apply writes the value in the
        // background.
        if (!TextUtils.isEmpty(this.documentKey)) {
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            String key = "page" + documentKey;
            editor.putInt(key, currentPage);
            editor.apply();
        }
        super.onPause();
    }

    @Override
    public final void initListeners() {
        ToolbarHelper.setupPdfToolbar(toolbar, this);
    }
}
