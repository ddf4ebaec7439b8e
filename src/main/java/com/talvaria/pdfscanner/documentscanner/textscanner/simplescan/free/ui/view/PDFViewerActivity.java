/*
 * Shows a local PDF passed in the launching intent, with a top bar and a bottom page slider that
 * slide in and out on tap, a last-read page remembered per document, night mode, a swipe-direction
 * prompt, sharing and printing. initData checks the file, restores the stored page and calls
 * loadPdf, which configures the PDF view and wires the five listener fields declared at the end.
 * The load listener reveals the slider and marks the controls visible, the page listener tracks
 * the current page and its label, and the error listener either asks for a password or reports the
 * failure. currentPage is shared by the page listener, the slider, showControls and onPause, which
 * writes it back to the activity's preferences.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view;

import app.base.BaseScanActivity;
import app.base.PdfClickListener;
import app.binding.PdfViewerBinding;
import app.dialog.ConfirmDialog;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;
import app.print.DocumentWriteAdapter;
import androidx.core.content.ContextCompat;
import app.util.Throwables;
import androidx.viewbinding.ViewBinding;
import viewer.BottomHideListener;
import viewer.FinishOnDismissListener;
import viewer.CancelClickListener;
import viewer.PasswordDialogShowListener;
import viewer.SeekBarListener;
import viewer.TopHideListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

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

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class PDFViewerActivity extends BaseScanActivity {
   /**
    * initData and loadPdf dereference these views, so initViews must have assigned them from the
    * binding before either runs.
    */
   public PDFView pdfView;
   public ViewAnimator switcher;
   public AppCompatSeekBar pageSlider;
   public View shadowView;
   public AppCompatTextView pageNumber;
   public ProgressBar progressBar;
   public Toolbar toolbar;

   /**
    * Read from the "PDF_DETAIL" intent extra; when it is null the activity finishes at once.
    */
   public PDF pdf;
   /**
    * Read to choose the swipe settings in loadPdf, the swipe menu icon and the message of the
    * swipe dialog.
    */
   public boolean verticalSwipe;
   public boolean nightMode;
   /**
    * Empty for the first load; loadPdf passes whatever value it is given to the PDF view.
    */
   public String password = "";
   /**
    * False until the document finishes loading; showControls and hideControls act only when this
    * flag is in the opposite state, so repeated calls do nothing.
    */
   public boolean controlsVisible;
   /**
    * Stays null until initData reaches the print service lookup, and printDocument returns null
    * while it is null.
    */
   public PrintManager printManager = null;
   public String documentName = "";
   public FitPolicy fitMode;
   /**
    * Zero-based page index, restored from preferences and updated on every page change.
    */
   public int currentPage;
   /**
    * Starts true so scroll events before the first page change leave the controls alone; the first
    * onPageChanged sets it false and nothing sets it back, so every later scroll hides the
    * controls.
    */
   public boolean pageScrolled = true;

   @Override public final ViewBinding createBinding() { return PdfViewerBinding.inflate(getLayoutInflater()); }

   @Override
   public final void initViews() {
       PdfViewerBinding viewerBinding = (PdfViewerBinding) binding;
       switcher = viewerBinding.mTopBarSwitcher;
       pageSlider = viewerBinding.mPageSlider;
       shadowView = viewerBinding.mViewShadow;
       pageNumber = viewerBinding.mTvNumber;
       progressBar = viewerBinding.mProgressBar;
       pdfView = viewerBinding.mPDFView;
       toolbar = viewerBinding.mViewToolbar.toolbar;
   }

   @Override
   public final void initData() {
       Window window = getWindow();
       window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_pdf_dark));
       // The extras bundle must be present for this lookup.
       pdf = getIntent().getExtras().getParcelable("PDF_DETAIL");
       if (pdf == null) { finish(); return; }
       // A missing path or file shows a dialog that finishes the activity when dismissed, and the
       // early return means no view is set up and no load starts.
       if (pdf.path == null || !new File(pdf.path).exists()) {
           showNonCancelableDialog(getString(R.string.string_pdf_print_open_document), new FinishOnDismissListener(this));
           return;
       }
       progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.color_toolbar_pdf), PorterDuff.Mode.MULTIPLY);
       pageSlider.setVisibility(View.INVISIBLE);
       pageNumber.setVisibility(View.INVISIBLE);
       printManager       = (PrintManager) getSystemService(Context.PRINT_SERVICE);
       // File name without its extension; empty when the name has no dot
       String name = pdf.name;
       // For example "report.pdf" gives "report" and "a.b.pdf" gives "a.b", because only the last
       // dot is cut.
       int lastIndexOf = name.lastIndexOf('.');
       documentName = lastIndexOf != -1 ? name.substring(0, lastIndexOf) : "";
       toolbar.setTitle(documentName);
       SharedPreferences preferences = getPreferences(MODE_PRIVATE);
       // The key is "page" plus the name, so "report.pdf" is stored under "pagereport"; with no
       // saved value the document opens at page 0.
       currentPage = preferences.getInt("page" + documentName, 0);
       fitMode = !getResources().getBoolean(R.bool.isTablet) && !verticalSwipe ? FitPolicy.WIDTH : FitPolicy.HEIGHT;
       // The first load always uses the empty password; a protected file then ends in
       // errorListener.
       loadPdf(password, currentPage, verticalSwipe, nightMode);
       pageSlider.setOnSeekBarChangeListener(new SeekBarListener(this));
   }

   /**
    * Builds a modal password prompt whose OK and Cancel actions are handed to PdfClickListener and
    * CancelClickListener.
    */
   public static void showPasswordDialog(PDFViewerActivity activity) {
       View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
       TextInputEditText passwordInput = dialogView.findViewById(R.id.mTextInputEditTextPassword);
       passwordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
       passwordInput.setTransformationMethod(new PasswordTransformationMethod());
       AlertDialog.Builder builder = new AlertDialog.Builder(activity);
       builder.setIcon(R.mipmap.ic_launcher);
       builder.setTitle(android.R.string.dialog_alert_title);
       builder.setPositiveButton(android.R.string.ok, null);
       AlertDialog dialog = builder.create();
       dialog.setOnShowListener(new PasswordDialogShowListener(activity, dialog));
       if (dialog.getWindow() != null) dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
       // With both cancel paths off, the dialog closes only through its buttons.
       dialog.setCancelable(false);
       dialog.setCanceledOnTouchOutside(false);
       String title = activity.getString(R.string.string_screen_pdf_password_document);
       // Replaces the generic title set on the builder.
       dialog.setTitle(title);
       dialog.setView(dialogView);
       dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), new CancelClickListener(activity, 1));
       dialog.show();
       // The positive button exists only after show(), and replacing its listener here keeps the
       // dialog from dismissing itself on OK, so PdfClickListener decides when to close it.
       dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PdfClickListener(activity, passwordInput, dialog, 2));
   }

   @Override
   public final void initSystemUi() {}

   @Override
   public final void initObservers() {}

   @Override
   public final void initListeners() { ToolbarHelper.setupPdfToolbar(toolbar, this); }

    @Override public final void onPermissionGranted(int requestCode) {}

   /**
    * Does nothing when the path is null or empty, so no loading and no callbacks happen.
    */
   public final void loadPdf(final String pdfPassword, final int currentPage, final boolean vertical, final boolean nightMode) {
       if (!TextUtils.isEmpty(pdf.path)) {
           File file = new File(pdf.path);
           // Replaces the extension-free title from initData with the full file name, which is
           // later used as the print job name.
           toolbar.setTitle(file.getName());

           PDFView.Configurator configurator = pdfView.fromFile(file);
           configurator.password(pdfPassword);
           configurator.enableAnnotationRendering(true);
           configurator.pageFitPolicy(FitPolicy.BOTH);
           configurator.spacing(10);
           // Opens at the restored page index instead of the first page.
           configurator.defaultPage(currentPage);
           // The one flag drives swipe direction, auto spacing, fling and snap together.
           configurator.swipeHorizontal(vertical);
           configurator.autoSpacing(vertical);
           configurator.pageFling(vertical);
           configurator.pageSnap(vertical);
           configurator.nightMode(nightMode);
           configurator.onPageChange(pageListener);
           configurator.onLoad(loadListener);
           configurator.onError(errorListener);
           configurator.onTap(tapListener);
           configurator.onPageScroll(scrollListener);

           // Loading finishes later through the load or error listener rather than in this call.
           configurator.load();
       }
   }

   @Override
   public final void onBackPressed() {
       ActivityHelper.handleBack(this);
       if (!controlsVisible) { showControls(); return; }
       if (getEventPreTime() == 1) { finish(); return; }
       super.onBackPressed();
   }

   /**
    * Clears the flag before animating, so taps during the 200 ms slide do not start it again; the
    * top bar moves up and the slider moves down by their own heights.
    */
   public static void hideControls(PDFViewerActivity activity) {
       if (activity.controlsVisible) {
           activity.controlsVisible = false;
           TranslateAnimation hideTop = new TranslateAnimation(0, 0, 0, -activity.switcher.getHeight());
           hideTop.setDuration(200);
           hideTop.setAnimationListener(new TopHideListener(activity));
           activity.switcher.startAnimation(hideTop);
           TranslateAnimation hideBottom = new TranslateAnimation(0, 0, 0, activity.pageSlider.getHeight());
           hideBottom.setDuration(200);
           hideBottom.setAnimationListener(new BottomHideListener(activity));
           activity.pageSlider.startAnimation(hideBottom);
       }
   }

   /**
    * Moves the slider to currentPage before revealing it, so it matches pages turned while it was
    * hidden.
    */
   public final void showControls() {
       if (!controlsVisible) {
           controlsVisible = true;
           pageSlider.setProgress(currentPage);
           TranslateAnimation showTop = new TranslateAnimation(0, 0, -switcher.getHeight(), 0);
           showTop.setDuration(200);
           // The bar becomes visible when the animation starts, so it slides in from above instead
           // of appearing at once.
           showTop.setAnimationListener(new Animation.AnimationListener() {@Override public void onAnimationStart(Animation animation) { switcher.setVisibility(View.VISIBLE); } @Override public void onAnimationEnd(Animation animation) {} @Override public void onAnimationRepeat(Animation animation) {}});
           switcher.startAnimation(showTop);
           TranslateAnimation showBottom = new TranslateAnimation(0, 0, pageSlider.getHeight(), 0);
           showBottom.setDuration(200);
           // The page label and shadow appear only when the slider has finished sliding in.
           showBottom.setAnimationListener(new Animation.AnimationListener() {@Override public void onAnimationStart(Animation animation) { pageSlider.setVisibility(View.VISIBLE); } @Override public void onAnimationEnd(Animation animation) { pageNumber.setVisibility(View.VISIBLE); shadowView.setVisibility(View.VISIBLE); } @Override public void onAnimationRepeat(Animation animation) {}});
           pageSlider.startAnimation(showBottom);
       }
   }

    @Override public final boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.menu_read_pdf, menu); return true; }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
       int id = item.getItemId();
       if (id == android.R.id.home) { ActivityHelper.handleBack(this); onBackPressed(); }
       else if (id == R.id.menu_share) shareFile(pdf.path);
       else if (id == R.id.menu_swipe){
           // The message describes the current swipe setting, and the dialog is shown only while
           // the activity is not finishing, with any show failure logged.
           Confirm confirm = new Confirm();
           confirm.title=getString(android.R.string.dialog_alert_title);
           confirm.message=(getString(verticalSwipe ? R.string.string_quick_scroll_vertical : R.string.string_quick_scroll_horizontal));
           confirm.positiveText=getString(android.R.string.ok);
           Dialog dialog=new ConfirmDialog(this,confirm,new com.applovin.exoplayer2.e.b.DispatchCallback(this,18));
           if(!isFinishing()){ try{ dialog.show(); }catch(Exception e){ logger.log(Throwables.describe(e,new StringBuilder(""))); } }
       }
       else if (id == R.id.menu_mode) {
           // invalidateOptionsMenu makes onPrepareOptionsMenu swap the mode icon to the new state.
           nightMode = !nightMode;
           pdfView.setNightMode(nightMode);
           pdfView.invalidate();
           invalidateOptionsMenu();
           try{
               Window window=getWindow();
               // Window and toolbar colours follow the mode, and any failure here is logged
               // without undoing the toggle.
               window.setStatusBarColor(ContextCompat.getColor(this,nightMode ? R.color.color_black : R.color.color_toolbar_pdf));
               window.setNavigationBarColor(nightMode ? Color.BLACK : Color.WHITE);
               if (nightMode) toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_black));
               else toolbar.setBackgroundResource(R.drawable.bg_toolbar_pdf);
           }catch(Exception e){ logger.log(Throwables.describe(e,new StringBuilder(""))); }
       }
       else if (id == R.id.menu_print) {
            // Printing reads the same file the viewer shows, addressed by a file URI.
            Uri uri=Uri.fromFile(new File(pdf.path));
            try{
                // Opening the document first detects password-protected or broken files
                PdfiumCore pdfiumCore=new PdfiumCore(this);
                // The document is closed right after opening because this step only checks that it
                // can be read; each failure type below ends in its own toast and no print job
                // starts.
                pdfiumCore.closeDocument(pdfiumCore.newDocument(getContentResolver().openFileDescriptor(uri,"r")));
                try{
                    PrintAttributes attributes=new PrintAttributes.Builder().build();
                    // Default print attributes are used, and the job is named after the toolbar
                    // title.
                    printDocument(String.valueOf(toolbar.getTitle()), new DocumentWriteAdapter(this, uri),attributes);
                }catch(Exception e){ logger.log(""+e.getMessage()); }
            }catch(PdfPasswordException e){ showToast(getString(R.string.string_pdf_print_password_protected)); logger.log(new StringBuilder("").append(e.getMessage()).toString()); e.printStackTrace(); }
            catch(IOException e) { showToast(getString(R.string.string_pdf_print_malformed)); logger.log(new StringBuilder("").append(e.getMessage()).toString()); e.printStackTrace(); }
            catch(Exception e) { showToast(getString(R.string.string_pdf_print_unknown)); logger.log(Throwables.describe(e,new StringBuilder(""))); e.printStackTrace(); }
        }
       // Returns true for every item, including ids none of the branches handle.
       return true;
   }

   /**
    * Starts the print monitor service before handing the job to the print manager; without a print
    * manager nothing starts and null is returned.
    */
   public final PrintJob printDocument(String jobName,PrintDocumentAdapter adapter,PrintAttributes attributes){if(printManager!=null){startService(new Intent(this,PrintJobMonitorService.class));return printManager.print(jobName,adapter,attributes);}return null;}

   /**
    * Saves only when documentName is non-empty, so a file whose name has no dot never keeps its
    * position.
    */
   @Override public final void onPause() { if (!TextUtils.isEmpty(documentName)) { SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit(); editor.putInt("page" + documentName, currentPage); editor.apply(); } super.onPause(); }

     /**
      * Each icon shows the current state of its setting, refreshed whenever the menu is
      * invalidated.
      */
     @Override public final boolean onPrepareOptionsMenu(Menu menu) { if (verticalSwipe) menu.findItem(R.id.menu_swipe).setIcon(R.drawable.ic_swipe_vertical); else menu.findItem(R.id.menu_swipe).setIcon(R.drawable.ic_swipe_horiz); if (nightMode) menu.findItem(R.id.menu_mode).setIcon(R.drawable.ic_mode_dark); else menu.findItem(R.id.menu_mode).setIcon(R.drawable.ic_mode_night); return super.onPrepareOptionsMenu(menu); }

    /**
     * Each tap toggles the controls, and returning true consumes the tap.
     */
    public OnTapListener tapListener = new OnTapListener() { @Override public boolean onTap(MotionEvent e) { if (!controlsVisible) showControls(); else hideControls(PDFViewerActivity.this); return true; } };

    /**
     * Hides the controls on scroll once a page change has cleared pageScrolled.
     */
    public OnPageScrollListener scrollListener = new OnPageScrollListener() { @Override public void onPageScrolled(int page, float positionOffset) { logger.log("onPageScrolled"); if (!pageScrolled) hideControls(PDFViewerActivity.this); } };

    /**
     * The label is one-based, for example index 0 of 12 shows "1 / 12"; Locale.ROOT keeps the
     * digits ASCII whatever the device locale.
     */
    public OnPageChangeListener pageListener = new OnPageChangeListener() { @Override public void onPageChanged(int page, int pageCount) { logger.log("onPageChanged"); pageScrolled = false; currentPage = page; pageNumber.setText(String.format(Locale.ROOT, "%d / %d", page + 1, pageCount)); } };

    /**
     * The maximum is the page count minus one so slider positions equal zero-based page indices,
     * for example 0 to 11 for 12 pages; marking controls visible lets the first tap hide them.
     */
    public OnLoadCompleteListener loadListener = new OnLoadCompleteListener() { @Override public void loadComplete(int nbPages) { progressBar.setVisibility(View.GONE); pageSlider.setMax(pdfView.getPageCount() - 1); pageSlider.setProgress(currentPage); pageSlider.setVisibility(View.VISIBLE); pageNumber.setVisibility(View.VISIBLE); controlsVisible = true; } };

    /**
     * A password error opens the prompt and leaves the progress bar showing; any other error shows
     * its message and hides the progress bar.
     */
    public OnErrorListener errorListener = new OnErrorListener() { @Override public void onError(Throwable t) { if (t instanceof PdfPasswordException) showPasswordDialog(PDFViewerActivity.this); else { showToast("" + t.getMessage()); progressBar.setVisibility(View.GONE); } } };

}
