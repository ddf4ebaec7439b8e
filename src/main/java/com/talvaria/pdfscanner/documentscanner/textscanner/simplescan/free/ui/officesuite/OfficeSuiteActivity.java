/*
 * Opens a shared or passed-in office file in an embedded viewer and serves as that viewer's host
 * frame. onCreate works out a local file path and sorts the file by suffix into docType. When an
 * ACTION_VIEW share arrives with one of the listed MIME types, the content URI is first copied
 * into the app's files directory; otherwise the path comes from a filePath extra or the intent
 * data. initData creates a MainControl and posts OpenDocumentRunnable. openFileFinish then
 * attaches the controller's view and wires the search bar, while completeLayout and changePage
 * keep the page indicator and seek bar in step. The controller is queried and driven through
 * numeric action ids (getActionValue, actionEvent), doActionEvent handles incoming ids, and
 * onDestroy disposes the controller.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.officesuite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.ViewOfficeFrame;
import com.wxiwei.office.fc.util.IOUtils;
import com.wxiwei.office.res.ResKit;
import com.wxiwei.office.ss.control.ExcelView;
import com.wxiwei.office.ss.control.Spreadsheet;
import com.wxiwei.office.ss.model.baseModel.Sheet;
import com.wxiwei.office.ss.util.ModelUtil;
import com.wxiwei.office.system.IMainFrame;
import com.wxiwei.office.system.MainControl;

import app.image.ActivityHelper;
import app.image.ToolbarHelper;

import app.base.BaseScanActivity;

import app.binding.ActivityViewWordBinding;

import androidx.core.content.ContextCompat;

import common.CommonUtils;

import androidx.viewbinding.ViewBinding;

import app.word.FileMissingDismissListener;
import app.word.FindTextRunnable;
import app.word.OpenDocumentRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class OfficeSuiteActivity extends BaseScanActivity implements IMainFrame {

    public Toolbar toolbar;
    public ViewOfficeFrame officeFrame;
    public AppCompatEditText searchInput;
    public AppCompatImageButton findPrevButton, findNextButton, closeSearchButton;
    public ViewAnimator viewSwitcher;
    /**
     * The ordinals double as child indexes for viewSwitcher: Main shows child 0 and Search shows
     * child 1.
     */
    public enum ViewMode { Main, Search }
    public ViewMode mode = ViewMode.Main;

    /**
     * Written only by setThumbnail and read back by isThumbnail; nothing else in the activity acts
     * on it.
     */
    public boolean thumbnail;
    public MainControl mainControl;
    public View placeholderView;

    /**
     * The view-mode menu toggle only produces 0 and 2. The value is clamped to 0..2 before it
     * reaches the controller, and 2 selects the horizontal swipe icon.
     */
    public int viewMode = 0;
    public AppCompatTextView pageIndicator;
    public AppCompatSeekBar pageSeekBar;
    public RelativeLayout pageBar;

    /**
     * Returned unchanged by getViewBackground.
     */
    public Integer viewBackground = Color.LTGRAY;
    /**
     * Resolved in onCreate before super.onCreate runs. initData checks that this file exists, and
     * initListeners falls back to its file name for the title.
     */
    public String filePath;
    /**
     * Set only on the ACTION_VIEW share path, to the provider's display name or the app name;
     * otherwise it stays null.
     */
    public String fileName;

    /**
     * Derived from the path suffix in onCreate: 0 for the doc/dot family, 1 for spreadsheets, 2
     * for presentations, 3 for pdf, 4 for txt, 5 for html, and -1 for anything else.
     */
    public int docType = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Everything up to super.onCreate resolves filePath and docType, so both are set before
        // the base class's onCreate runs.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only views carrying one of the listed MIME types are copied locally. A view with any
        // other type leaves filePath null and falls through to the intent-data parsing below, and
        // an intent without a type reads the filePath extra instead.
        if (Intent.ACTION_VIEW.equals(action) && type != null) {
            if (type.equals("application/msword") ||
                    type.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document") ||
                    type.equals("application/vnd.ms-powerpoint") ||
                    type.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation") ||
                    type.equals("application/vnd.ms-excel") ||
                    type.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") ||
                    type.equals("text/plain")) {

                Uri uri = intent.getData();

                // For content URIs the extension comes from the provider's MIME type; otherwise it
                // comes from the path. The leading dot is added here, not by MimeTypeMap.
                String fileExtension = "." + (uri.getScheme().equals("content")
                        ? MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri))
                        : MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString()));

                // The app name is kept as the fallback in case getDisplayName throws.
                String fileNameWithoutExtension = getString(R.string.app_name);
                try {
                    fileNameWithoutExtension = getDisplayName(uri);
                } catch (Exception ignored) {
                    ignored.getMessage();
                }
                fileName = fileNameWithoutExtension;

                String absolutePath = null;

                if (!TextUtils.isEmpty(fileNameWithoutExtension)) {
                    File outputDir = getFilesDir();
                    // Only the last path segment is used so the copy stays inside the files directory.
                    File outputFile = new File(outputDir, new File(fileNameWithoutExtension + fileExtension).getName());

                    // A failed copy is deleted. absolutePath is set either way, so a copy
                    // that never got written is caught by the exists() check in initData.
                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        inputStream = getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            outputStream = new FileOutputStream(outputFile);
                            IOUtils.copy(inputStream, outputStream);
                            // Streams are closed explicitly on success. The finally block closes
                            // them again quietly, which also covers both failure paths.
                            inputStream.close();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        outputFile.delete();
                        e.getMessage();
                        e.printStackTrace();
                    } catch (Exception e) {
                        outputFile.delete();
                        e.printStackTrace();
                        e.getMessage();
                    } finally {
                        CommonUtils.closeQuietly(inputStream);
                        CommonUtils.closeQuietly(outputStream);
                    }
                    absolutePath = outputFile.getAbsolutePath();
                }
                // Parsing a plain absolute path and turning it back into a string leaves the same
                // text, so filePath ends up as the copy's absolute path.
                Uri localUri = Uri.parse(absolutePath);
                filePath = String.valueOf(localUri);
            }
        } else {
            filePath = intent.getStringExtra("filePath");
        }

        if (filePath == null) {
            filePath = intent.getDataString();
            int ix = filePath.indexOf(":");
            if (ix > 0) {
                filePath = filePath.substring(ix + 3);
            }
            filePath = Uri.decode(filePath);
        }

        // Suffixes are matched without a dot against the lowercased path, and the first matching
        // group wins. For example, /files/Report.PPTX becomes /files/report.pptx, skips the doc
        // and xls groups, matches pptx and yields 2.
        String filePathLower = new File(filePath).getPath().toLowerCase();

        if (filePathLower.endsWith("doc") || filePathLower.endsWith("docx") || filePathLower.endsWith("dot") || filePathLower.endsWith("dotx") || filePathLower.endsWith("dotm")) {
            docType = 0;
        } else if (filePathLower.endsWith("xls") || filePathLower.endsWith("xlsx") || filePathLower.endsWith("xlt") || filePathLower.endsWith("xltx") || filePathLower.endsWith("xltm") || filePathLower.endsWith("xlsm")) {
            docType = 1;
        } else if (filePathLower.endsWith("ppt") || filePathLower.endsWith("pptx") || filePathLower.endsWith("pot") || filePathLower.endsWith("pptm") || filePathLower.endsWith("potx") || filePathLower.endsWith("potm")) {
            docType = 2;
        } else if (filePathLower.endsWith("pdf")) {
            docType = 3;
        } else if (filePathLower.endsWith("txt")) {
            docType = 4;
        } else if (filePathLower.endsWith("html")) {
            docType = 5;
        } else {
            docType = -1;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every branch still reaches super.onOptionsItemSelected, whose result is returned.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.menuViewMode) {
            // Toggles between 0 and 2 and leaves any other value unchanged. invalidateOptionsMenu
            // makes onPrepareOptionsMenu swap the icon, but the controller only receives the new
            // mode once the message dialog is dismissed.
            if (viewMode == 0) {
                viewMode = 2;
            } else if (viewMode == 2) {
                viewMode = 0;
            }
            invalidateOptionsMenu();
            String msgText = (viewMode == 2) ? getString(R.string.string_quick_scroll_horizontal)
                    : getString(R.string.string_quick_scroll_vertical);
            showMessageDialog(msgText, new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    if (mainControl != null) {
                        int vm = viewMode;
                        if (vm < 0 || vm > 2) {
                            vm = 0;
                        }
                        mainControl.actionEvent(805306369, vm);
                    }
                }
            });
        } else if (id == R.id.searchBar) {
            // Search mode can only be entered once a controller exists. The field takes focus
            // before the soft keyboard is requested for it, and the switcher then shows the search
            // child.
            if (mainControl != null && mode != ViewMode.Search) {
                mode = ViewMode.Search;
                searchInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(searchInput, 0);
                }
                viewSwitcher.setDisplayedChild(mode.ordinal());
            }
        } else if (id == R.id.menuViewCopy) {
            if (mainControl != null) {
                // The same id is handled in doActionEvent, where it runs copySelection.
                mainControl.actionEvent(268435458, null);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_office_suite, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after every invalidateOptionsMenu, so the icon follows viewMode.
        if (viewMode == 2) {
            menu.findItem(R.id.menuViewMode).setIcon(R.drawable.ic_swipe_horiz);
        } else {
            menu.findItem(R.id.menuViewMode).setIcon(R.drawable.ic_swipe_vertical);
        }

        Window window = getWindow();

        // Copy is visible only for spreadsheets. The branches below hide the remaining items and
        // set colours per type, while types 3, 5 and -1 leave the status bar and toolbar as they
        // are.
        menu.findItem(R.id.menuViewCopy).setVisible(docType == 1);
        if (docType == 0 || docType == 4) {
            menu.findItem(R.id.menuViewCopy).setVisible(false);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_doc));
            toolbar.setBackgroundResource(R.drawable.bg_toolbar_doc);
        } else if (docType == 1) {
            menu.findItem(R.id.menuViewMode).setVisible(false);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_xls));
            toolbar.setBackgroundResource(R.drawable.bg_toolbar_xls);
        } else if (docType == 2) {
            menu.findItem(R.id.menuViewCopy).setVisible(false);
            menu.findItem(R.id.menuViewMode).setVisible(false);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_ppt));
            toolbar.setBackgroundResource(R.drawable.bg_toolbar_ppt);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @SuppressLint("Range")
    public final String getDisplayName(Uri uri) {
        // Uses the provider's _display_name for content URIs. If that is empty or the scheme is
        // different, it takes the last path segment, e.g. /storage/Docs/a.xls gives a.xls, and if
        // that is empty too it uses the app name.
        String result = "";
        String scheme = uri.getScheme();
        if (scheme.equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } finally {
                    // The cursor is closed in finally even when reading the column throws.
                    cursor.close();
                }
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }

        return !TextUtils.isEmpty(result) ?
                result :
                getString(R.string.app_name);
    }

    @Override
    public final Object getViewBackground() {
        return viewBackground;
    }

    @Override
    public final void fullScreen(boolean fullscreen) {
    }

    @Override
    public final void completeLayout() {
        // No update happens while finishing or until the controller reports both page values.
        if (isFinishing()) {
            return;
        }
        int currentPage = getCurrentPage();
        int totalPages = getPageCount();

        if (currentPage == -1 || totalPages == -1) {
            return;
        }

        // The indicator is 1-based but the seek bar is 0-based, so the bar's max is totalPages -
        // 1; for example, 5 pages gives a range of 0..4.
        pageIndicator.setText(currentPage + "/" + totalPages);
        pageSeekBar.setMax(totalPages - 1);
        pageSeekBar.setProgress(0);
        // A seek bar keeps a single listener, so this replaces the one openFileFinish installs for
        // presentations. Whichever of the two runs last decides which action id a release sends.
        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is applied, so the document does not jump while
                // dragging. Releasing at 2 of 5 shows 3/5 and passes 2 to the controller.
                int progress = seekBar.getProgress();
                String page = progress + 1 + "/" + totalPages;
                pageIndicator.setText(page);
                if (mainControl != null && progress >= 0) {
                    mainControl.actionEvent(805306370, progress);
                }
            }
        });
        // A single-page document hides the bar with the hide animation.
        boolean showPageBar = totalPages > 1;
        CommonUtils.animateVisibility(pageBar, this,
                showPageBar ? R.anim.anim_gallery_show : R.anim.anim_gallery_hide,
                showPageBar ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void changePage() {
        int currentPage;
        int totalPages;

        // Both branches turn the 1-based current page into the seek bar's 0-based progress; for
        // example, page 3 of 7 sets progress 2 and shows 3/7.
        if (docType == 2) {
            currentPage = getCurrentPage();
            totalPages = getPageCount();

            pageSeekBar.setProgress(currentPage - 1);
            pageIndicator.setText(currentPage + "/" + totalPages);
        } else {
            currentPage = getCurrentPage();
            totalPages = getPageCount();

            pageSeekBar.setProgress(currentPage - 1);
            pageIndicator.setText(currentPage + "/" + totalPages);
        }
    }

    /**
     * Returns -1 when there is no controller or no value, as getPageCount below does.
     */
    public final int getCurrentPage() {
        if (mainControl == null) {
            return -1;
        } else {
            Object obj = mainControl.getActionValue(536870924, null);
            return obj != null ? (Integer) obj : -1;

        }
    }

    /**
     * The -1 result makes completeLayout and openFileFinish skip their page-bar setup.
     */
    public final int getPageCount() {
        if (mainControl == null) {
            return -1;
        } else {
            Object obj = mainControl.getActionValue(536870923, null);
            return obj != null ? (Integer) obj : -1;

        }
    }

    @Override
    public final void error(int errorID) {
    }

    @Override
    public final void updateViewImages(List<Integer> list) {
    }

    @Override
    public final void dispose() {
        // After the controller is disposed and nulled, the mainControl null checks in the menu and
        // seek bar handlers skip their work. onDestroy calls this method before super.onDestroy.
        if (mainControl != null) {
            mainControl.dispose();
            mainControl = null;
        }
        if (officeFrame != null) {
            int count = officeFrame.getChildCount();
            for (int i = 0; i < count; i++) {
                officeFrame.getChildAt(i);
            }
            officeFrame = null;
        }
    }

    @Override
    public final boolean onEventMethod(View principal, MotionEvent start, MotionEvent end, float velocityX, float velocityY, byte eventMethod) {
        return false;
    }

    @Override
    public final int getTopBarHeight() {
        return 0;
    }

    @Override
    public final int getBottomBarHeight() {
        return 0;
    }

    @Override
    public final boolean isShowTXTEncodeDlg() {
        return false;
    }

    @Override
    public final boolean isShowPasswordDlg() {
        return false;
    }

    @Override
    public final boolean isDrawPageNumber() {
        return true;
    }

    @Override
    public final boolean isShowFindDlg() {
        return false;
    }

    @Override
    public final boolean isShowZoomingMsg() {
        return true;
    }

    @Override
    public final boolean doActionEvent(int actionID, Object obj) {
        // Ids not listed fall through and return false. An exception thrown inside any case is
        // written to the controller's error log and still counts as handled.
        try {
            switch (actionID) {
                case 0:
                    onBackPressed();
                    return true;
                case 25:
                    setTitle((String) obj);
                    return true;
                case 268435458:
                    copySelection();
                    if (analytics != null) {
                        Bundle contentExcelCopy = new Bundle();
                        contentExcelCopy.putString("item_name", "Excel_copy_content" + this.getClass().getSimpleName());
                        analytics.logEvent("select_content", contentExcelCopy);
                    }
                    return true;
                case 1073741828:
                    ((Integer) obj).intValue();
                    // Always fails; the exception is logged by the handler below.
                    throw new NullPointerException();
                case 536870939:
                    // obj must be a Boolean. True sets drawing mode 1 and posts a follow-up action
                    // to the frame's queue so it runs after this call returns; false sets mode 0.
                    boolean isShow = ((Boolean) obj).booleanValue();
                    if (isShow) {
                        mainControl.getSysKit().getCalloutManager().setDrawingMode(1);
                        officeFrame.post(new Runnable() {
                            public void run() {
                                mainControl.actionEvent(536870942, null);

                            }
                        });
                    } else {
                        mainControl.getSysKit().getCalloutManager().setDrawingMode(0);
                    }
                    return true;
                case 788529152:
                    try {
                        // Hides the progress that performFind showed. A blank trimmed query or a
                        // miss disables both arrows and shows the not-found dialog, while a hit
                        // enables them.
                        hideProgress();
                        String findText = ((String) obj).trim();
                        if (findText.length() > 0 && mainControl.getFind().find(findText)) {
                            setFindBackForwardState(true);
                        } else {
                            setFindBackForwardState(false);
                            showMessageDialog(getString(R.string.string_file_search_not_found), new SearchNotFoundListener());
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        mainControl.getSysKit().getErrorKit().writerLog(e);
                    }
                    return true;
                case 788529153:
                    try {
                        // A false result shows the search-begin dialog, whose listener does
                        // nothing on dismiss.
                        boolean find = mainControl.getFind().findBackward();
                        if (!find) {
                            showMessageDialog(getString(R.string.string_file_search_begin), new SearchBeginListener());
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        mainControl.getSysKit().getErrorKit().writerLog(e);
                    }
                    return true;

                case 788529154:
                    try {
                        // A false result shows the search-end dialog, whose listener does nothing
                        // on dismiss.
                        boolean find = mainControl.getFind().findForward();
                        if (!find) {
                            showMessageDialog(getString(R.string.string_file_search_end), new SearchEndListener());
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        mainControl.getSysKit().getErrorKit().writerLog(e);
                    }
                    return true;
            }
        } catch (Exception e) {
            e.getMessage();
            mainControl.getSysKit().getErrorKit().writerLog(e);
            return true;
        }
        return false;
    }

    @Override
    public final boolean isPopUpErrorDlg() {
        return true;
    }

    @Override
    public final boolean isTouchZoom() {
        return true;
    }

    @Override
    public final boolean isShowProgressBar() {
        return true;
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The soft keyboard is hidden through the search field's window token.
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    @Override
    public final String getTXTDefaultEncode() {
        return "UTF-8";
    }

    @Override
    public final File getTemporaryDirectory() {
        // getExternalFilesDir returns null when shared storage is unavailable, and in that case
        // the internal files directory is used.
        File cacheDir = getExternalFilesDir(null);
        return cacheDir != null ? cacheDir : getFilesDir();
    }

    @Override
    public final void updateToolsbarStatus() {
    }

    @Override
    public final boolean isChangePage() {
        return true;
    }

    @Override
    public final String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final byte getPageListViewMovingPosition() {
        return 0;
    }

    @Override
    public final byte getWordDefaultView() {
        return 0;
    }

    @Override
    public final boolean isThumbnail() {
        return thumbnail;
    }

    @Override
    public final boolean isZoomAfterLayoutForWord() {
        return true;
    }

    @Override
    public final boolean isIgnoreOriginalSize() {
        return false;
    }

    @Override
    public final boolean isWriteLog() {
        return false;
    }

    @Override
    public final String getLocalString(String key) {
        return ResKit.instance().getLocalString(key);
    }

    /**
     * direction 0 starts a new search from the input field, -1 steps backward, and any other value
     * steps forward. The step cases need a non-null controller.
     */
    public static void performFind(OfficeSuiteActivity activity, int direction) {
        if (direction == 0) {
            String searchText = activity.searchInput.getText().toString().trim();
            // A query that is blank after trimming does nothing. Otherwise the keyboard is hidden
            // and progress shown before FindTextRunnable is posted to the main looper 500 ms
            // later.
            if (!TextUtils.isEmpty(searchText)) {
                activity.hideKeyboard();
                activity.showProgress();
                new Handler(Looper.getMainLooper()).postDelayed(new FindTextRunnable(activity, searchText), 500);
            }
        } else if (direction == -1) {
            activity.mainControl.actionEvent(788529153, null);
            if (activity.analytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "WORD_FIND_BACKWARD" + activity.getClass().getSimpleName());
                activity.analytics.logEvent("select_content", bundle);
            }
        } else {
            activity.mainControl.actionEvent(788529154, null);
            if (activity.analytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "WORD_FIND_FORWARD" + activity.getClass().getSimpleName());
                activity.analytics.logEvent("select_content", bundle);
            }
        }
    }

    @Override
    public final void setThumbnail(boolean beThumbnail) {
        this.thumbnail = beThumbnail;
    }

    @Override
    public final void setIgnoreOriginalSize(boolean ignoreOriginalSize) {
    }

    @Override
    public final void setWriteLog(boolean writeLog) {
    }

    @Override
    public final void changeZoom() {
    }

    @Override
    public final ViewBinding createBinding() {
        return ActivityViewWordBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void openFileFinish() {
        // A 1-px-high, full-width placeholder is added above the controller's view, in that order.
        placeholderView = new View(this);
        placeholderView.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundColor));
        officeFrame.addView(placeholderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        officeFrame.addView(mainControl.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_name", "WORD_OPEN_FINISH" + this.getClass().getSimpleName());
            analytics.logEvent("select_content", bundle);
        }
        // Both arrows start disabled and grey; setFindBackForwardState enables them after a
        // successful search.
        findPrevButton.setEnabled(false);
        findNextButton.setEnabled(false);
        findPrevButton.setColorFilter(Color.argb(255, 128, 128, 128));
        findNextButton.setColorFilter(Color.argb(255, 128, 128, 128));
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

            public void afterTextChanged(Editable editable) {
                // Only clearing the text changes the arrows, disabling both. Typing leaves them as
                // they are until the next search result.
                if (editable.toString().length() == 0) {
                    boolean isEmpty = (editable.toString().length() == 0);
                    setButtonEnabled(findPrevButton, !isEmpty);
                    setButtonEnabled(findNextButton, !isEmpty);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false here and in the key listener leaves default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    performFind(OfficeSuiteActivity.this, 0);
                }
                return false;
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search, so a single press does not search
                // twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    performFind(OfficeSuiteActivity.this, 0);
                }
                return false;
            }
        });
        closeSearchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mode == ViewMode.Search) {
                    mode = ViewMode.Main;
                    hideKeyboard();
                    // Clearing the text fires the watcher above, which disables both arrows before
                    // the main toolbar is shown again.
                    searchInput.setText("");
                    viewSwitcher.setDisplayedChild(mode.ordinal());
                }
            }
        });
        findPrevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                performFind(OfficeSuiteActivity.this, -1);
            }
        });
        findNextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                performFind(OfficeSuiteActivity.this, 1);
            }
        });
        // Presentations repeat completeLayout's page-bar setup here, but with a different
        // controller action id sent on release.
        if (docType == 2) {
            if (isFinishing()) {
                return;
            }
            int currentPage = getCurrentPage();
            int totalPages = getPageCount();

            if (currentPage == -1 || totalPages == -1) {
                return;
            }

            pageIndicator.setText(currentPage + "/" + totalPages);
            pageSeekBar.setMax(totalPages - 1);
            pageSeekBar.setProgress(0);
            pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    String page = progress + 1 + "/" + totalPages;
                    pageIndicator.setText(page);
                    if (mainControl != null && progress >= 0) {
                        mainControl.actionEvent(1342177282, progress);
                    }
                }
            });
            boolean showPageBar = totalPages > 1;
            CommonUtils.animateVisibility(pageBar, this,
                    showPageBar ? R.anim.anim_gallery_show : R.anim.anim_gallery_hide,
                    showPageBar ? View.VISIBLE : View.GONE);
        }
    }

    public final void setButtonEnabled(ImageButton button, boolean enabled) {
        button.setEnabled(enabled);
        // White when enabled and mid-grey when disabled, matching the initial grey set in
        // openFileFinish.
        button.setColorFilter(enabled ? Color.argb(255, 255, 255, 255) : Color.argb(255, 128, 128, 128));
    }

    @Override
    public final void setFindBackForwardState(boolean enabled) {
        setButtonEnabled(findPrevButton, enabled);
        setButtonEnabled(findNextButton, enabled);
    }

    @Override
    public final void initViews() {
        // The cast matches the binding type that createBinding inflates.
        ActivityViewWordBinding viewBinding = (ActivityViewWordBinding) binding;
        toolbar = (Toolbar) viewBinding.mViewToolbar.toolbar;
        officeFrame = viewBinding.mViewOfficeFrame;
        searchInput = viewBinding.searchText;
        findPrevButton = viewBinding.searchBack;
        findNextButton = viewBinding.searchForward;
        closeSearchButton = viewBinding.searchClose;
        viewSwitcher = viewBinding.switcher;
        pageIndicator = viewBinding.pageNumber;
        pageSeekBar = viewBinding.pageSlider;
        pageBar = viewBinding.lowerButtons;
    }

    @Override
    public final void initData() {
        // A missing file, including a shared copy that failed, shows a dialog and returns without
        // creating the controller. The page and menu handlers then see a null mainControl.
        if (!new File(filePath).exists()) {
            showMessageDialog(getString(R.string.string_quick_file_not_exit),
                    new FileMissingDismissListener(this));
            return;
        }
        mainControl = new MainControl(this);
        // Opening is posted to the frame's message queue, so it runs on the UI thread after this
        // method returns.
        officeFrame.post(new OpenDocumentRunnable(this));
    }

    @Override
    public final void initObservers() {
    }

    @Override
    public final void initListeners() {
        ToolbarHelper.setupDraculaToolbar(toolbar, this);
        // A shared file is titled with its display name; otherwise the title is the file name
        // taken from filePath.
        toolbar.setTitle(TextUtils.isEmpty(fileName) ? CommonUtils.getFileName(new File(filePath)) : fileName);
    }

    @Override
    public final void showProgressBar(boolean visible) {
        setProgressBarIndeterminateVisibility(visible);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        dispose();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        ActivityHelper.handleBack(this);
        super.onBackPressed();
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
    }

    public final void copySelection() {
        // The cast to ExcelView lines up with the copy menu item being visible only for docType 1.
        Spreadsheet spreadsheet = ((ExcelView) mainControl.getView()).getSpreadsheet();
        if (spreadsheet.getSheetView() == null) {
            showMessageDialog(getString(R.string.string_file_copy_content), null);
            return;
        }
        Sheet sheet = spreadsheet.getSheetView().getCurrentSheet();
        // Only an active cell of type 0 with non-empty formatted text is copied. Every other case
        // falls through to the message at the end.
        if (sheet.getActiveCellType() == 0 && sheet.getActiveCell() != null) {
            String text = ModelUtil.instance().getFormatContents(sheet.getWorkbook(), sheet.getActiveCell());
            if (!TextUtils.isEmpty(text)) {
                copyToClipboard(text);
                return;
            }
        }
        showMessageDialog(getString(R.string.string_file_copy_content), null);
    }

}
