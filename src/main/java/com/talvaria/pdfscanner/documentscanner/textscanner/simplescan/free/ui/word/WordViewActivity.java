/*
 * Shows a document file in an office SDK view and adds page navigation and text search around it.
 * The base activity hooks bind views (createBinding, initViews), style the toolbar (initListeners)
 * and start loading (initData), which creates the MainControl and posts OpenDocumentRunnable. The
 * SDK then calls back through IMainFrame: openFileFinish inserts the rendered view, completeLayout
 * wires the page seek bar and the search controls, and doActionEvent handles the action codes for
 * titles, callouts and find results. The static findText sends backward or forward find codes to
 * the control, or schedules a fresh search. The shared control is released in onDestroy through
 * dispose.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.word;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseScanActivity;
import app.binding.ActivityViewWordBinding;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;
import androidx.viewbinding.ViewBinding;
import androidx.core.content.ContextCompat;
import common.CommonUtils;
import app.word.FileMissingDismissListener;
import app.word.FindTextRunnable;
import app.word.OpenDocumentRunnable;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.ViewOfficeFrame;
import com.wxiwei.office.res.ResKit;
import com.wxiwei.office.system.IMainFrame;
import com.wxiwei.office.system.MainControl;

import java.io.File;
import java.util.List;

/**
 * UI界面，Word
 */
public class WordViewActivity extends BaseScanActivity implements IMainFrame {

    /**
     * The ordinal of each constant is passed to flipper.setDisplayedChild, so Main shows child 0
     * and Search shows child 1; the declaration order must match the child order in the layout.
     */
    public enum ViewMode {
        Main,
        Search
    }

    /**
     * Stored and returned only for the SDK, through setThumbnail and isThumbnail.
     */
    public boolean thumbnail;
    /**
     * Read from the "PATH_DOCUMENT" intent extra; initListeners and initData both build a File
     * from it, and new File(null) throws NullPointerException, so the extra has to be present.
     */
    public String filePath;

    public Toolbar toolbar; // 动态标题
    public ViewOfficeFrame officeFrame; // 实际的Office渲染区域
    public View separatorView; // Office渲染区域上部的分类线
    public MainControl control; // SDK中的核心对象，负责控制文档的打开、浏览、查找等功能

    public AppCompatEditText searchInput; // 查找关键字
    public AppCompatImageButton prevButton; // 查找上一个
    public AppCompatImageButton nextButton; // 查找下一个
    public AppCompatImageButton closeSearchButton; // 关闭

    public ViewAnimator flipper; // 在主视图与查找编辑框之间切换

    public AppCompatTextView pageLabel; // 页码
    public AppCompatSeekBar pageSeekBar; // 进度条
    public RelativeLayout container; // 折叠面板，包含底部页面所有控件

    /**
     * Tracks which flipper child is visible; the close button and the search menu item only act
     * when this differs from the mode they switch to.
     */
    public ViewMode mode = ViewMode.Main;
    /**
     * Only 0 and 2 are set by the menu toggle; 2 selects the horizontal icon and message, and the
     * value is sent to the control after the message dialog is dismissed.
     */
    public int viewMode = 0;
    /**
     * Handed to the SDK as the view background through getViewBackground.
     */
    public Integer background = Color.LTGRAY;

    /**
     * initViews casts this.binding to ActivityViewWordBinding, so the binding used there must be
     * the one created here.
     */
    @Override
    public final ViewBinding createBinding() {
        return ActivityViewWordBinding.inflate(getLayoutInflater());
    }

    /**
     * Caches the bound views in fields; initListeners, completeLayout and the search code read
     * these fields, so this must run before them.
     */
    @Override
    public final void initViews() {
        toolbar = (Toolbar) ((ActivityViewWordBinding) this.binding).mViewToolbar.toolbar;
        officeFrame = ((ActivityViewWordBinding) this.binding).mViewOfficeFrame;
        searchInput = ((ActivityViewWordBinding) this.binding).searchText;
        prevButton = ((ActivityViewWordBinding) this.binding).searchBack;
        nextButton = ((ActivityViewWordBinding) this.binding).searchForward;
        closeSearchButton = ((ActivityViewWordBinding) this.binding).searchClose;
        flipper = ((ActivityViewWordBinding) this.binding).switcher;
        pageLabel = ((ActivityViewWordBinding) this.binding).pageNumber;
        pageSeekBar = ((ActivityViewWordBinding) this.binding).pageSlider;
        container = ((ActivityViewWordBinding) this.binding).lowerButtons;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Read before super.onCreate so the path is already set if the base class runs
        // initListeners or initData from there.
        filePath = getIntent().getStringExtra("PATH_DOCUMENT");
        super.onCreate(bundle);
    }

    /**
     * ActivityHelper.handleBack always runs first; when getEventPreTime() is exactly 1L the
     * activity finishes directly, otherwise the default back handling runs.
     */
    @Override
    public final void onBackPressed()
    {
        ActivityHelper.handleBack(this);

        if (getEventPreTime() == 1L) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The toolbar title is the file name taken from filePath, and the status bar and toolbar get
     * the document colours.
     */
    @Override
    public final void initListeners() {
        ToolbarHelper.setupDraculaToolbar(toolbar, this);

        toolbar.setTitle(CommonUtils.getFileName(new File(this.filePath)));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_doc));
        toolbar.setBackgroundResource(R.drawable.bg_toolbar_doc);
    }

    @Override
    public final void initObservers() {
    }

    @Override
    public final void initData() {
        // 检查文件是否已经不存在
        File documentFile = new File(this.filePath);
        // For a missing file, a non-cancelable dialog is shown and the method returns before
        // control is created, so control stays null and getCurrentPage and getPageCount return -1.
        if (!documentFile.exists())
        {
            showNonCancelableDialog(getString(R.string.string_quick_file_not_exit), new FileMissingDismissListener(this));
            return;
        }

        // The control must exist before OpenDocumentRunnable runs, because the SDK callbacks below
        // all go through it.
        control = new MainControl(this);

        Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        // 异步加载并打开文件
        officeFrame.post(new OpenDocumentRunnable(this));
    }

    /**
     * Called by the SDK when opening finishes; the 1-pixel separator is added before the document
     * view so it comes first in the frame's child order, and the document view then fills the
     * rest.
     */
    @Override
    public final void openFileFinish() {
        // 加入一条线
        separatorView = new View(this);
        separatorView.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundColor));
        officeFrame.addView(separatorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        // 加入视图内容
        View view = control.getView();
        officeFrame.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        if (analytics != null) {
            Bundle bundle = new Bundle();
            // The item name is the prefix followed by the class's simple name, for example
            // "WORD_OPEN_FINISHWordViewActivity".
            bundle.putString("item_name",
                    new StringBuilder("WORD_OPEN_FINISH").append(this.getClass().getSimpleName()).toString());
            this.analytics.logEvent("select_content", bundle);
        }
    }

    /**
     * Releases the SDK control and drops the references; onDestroy calls it, and afterwards
     * getCurrentPage and getPageCount fall back to -1.
     */
    @Override
    public final void dispose() {
        if (control != null) {
            control.dispose();
            control = null;
        }
        if (officeFrame != null) {
            int count = officeFrame.getChildCount();

            for (int index = 0; index < count; ++index)
            {
                officeFrame.getChildAt(index);
            }

            officeFrame = null;
        }
    }

    @Override
    public final void error(int error) {
    }

    /**
     * Dispatches SDK action codes: handled codes return true, unknown codes return false. Any
     * exception in a handler is written to the SDK error log through the control, and true is
     * returned.
     */
    @Override
    public final boolean doActionEvent(final int nActionType, final Object data) {
        try {
            switch (nActionType) {
                case 0:
                    // 响应动作：点击返回
                    onBackPressed();
                    return true;
                case 25:
                    // 响应动作：更新标题
                    setTitle((String) data);
                    return true;
                case 536870939:
                    // 响应动作：切换批注视图
                    if ((Boolean) data) {
                        control.getSysKit().getCalloutManager().setDrawingMode(1);
                        officeFrame.post(new Runnable() {
                            @Override
                            public final void run() {
                                control.actionEvent(536870942, null);
                            }
                        });
                        return true;
                    }
                    control.getSysKit().getCalloutManager().setDrawingMode(0);
                    return true;
                case 1073741828:
                    ((Integer) data).intValue();
                    throw null;
                case 788529152: {
                    // 响应动作：查找文本
                    hideProgress();
                    String findText = ((String) data).trim();
                    // An input that is empty after trimming takes the not-found branch without
                    // calling find.
                    if (findText.length() > 0 && this.control.getFind().find(findText)) {
                        // 可以搜索文本，并且找到关键字
                        setFindBackForwardState(true);
                        showToast(getString(R.string.string_crop_done));
                        return true;
                    }
                    // 禁用“向前”、“向后”按钮，并提示未找到关键字
                    setFindBackForwardState(false);
                    showMessageDialog(getString(R.string.string_file_search_not_found), new NotFoundDismissListener());
                    return true;
                }
                case 788529153:
                    // 响应动作：向前搜索文本
                    if (!this.control.getFind().findBackward()) {
                        // 已到达起始页
                        showMessageDialog(getString(R.string.string_file_search_begin), new BeginOfDocumentDismissListener());
                    }
                    return true;
                case 788529154:
                    // 响应动作：向后搜索文本
                    if (!this.control.getFind().findForward()) {
                        // 已到达结束页
                        showMessageDialog(getString(R.string.string_file_search_end), new EndOfDocumentDismissListener());
                    }
                    return true;
                default:
                    return false;
            }
        } catch (Exception e)
        {
            e.getMessage();
            control.getSysKit().getErrorKit().writerLog(e);
        }
        return true;
    }

    @Override
    public final void showProgressBar(final boolean show) {
        // Shows or hides the window's indeterminate progress indicator on request from the SDK.
        setProgressBarIndeterminateVisibility(show);
    }

    @Override
    public final void fullScreen(final boolean flag)
    {
    }

    @Override
    public final void updateToolsbarStatus()
    {
    }

    @Override
    public final void updateViewImages(List<Integer> pageList) {
    }

    @Override
    public final File getTemporaryDirectory() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is the fallback.
        File externalFilesDir = this.getExternalFilesDir(null);
        return externalFilesDir != null ? externalFilesDir : this.getFilesDir();
    }

    @Override
    public final boolean isShowZoomingMsg() {
        return true;
    }

    @Override
    public final void setWriteLog(boolean flag) {
    }

    @Override
    public final boolean isWriteLog() {
        return false;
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
    public final void changeZoom() {
    }

    @Override
    public final void changePage() {
        // The seek bar is zero-based and pages are one-based: page 3 of 10 gives progress 2 and
        // the label "3/10".
        int currentPage = getCurrentPage();
        int pageCount = getPageCount();
        pageSeekBar.setProgress(currentPage - 1);
        pageLabel.setText(currentPage + "/" + pageCount);
    }

    @Override
    public final byte getWordDefaultView() {
        return 0;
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
    public final boolean isShowFindDlg() {
        return false;
    }

    @Override
    public final String getLocalString(String key) {
        // Looks the key up in the SDK's ResKit singleton.
        return ResKit.instance().getLocalString(key);
    }

    @Override
    public final void setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public final boolean isThumbnail() {
        return this.thumbnail;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final String getAppName() {
        return this.getString(R.string.app_name);
    }

    @Override
    public final boolean isDrawPageNumber() {
        return true;
    }

    @Override
    public final boolean isTouchZoom() {
        return true;
    }

    @Override
    public final boolean isZoomAfterLayoutForWord() {
        return true;
    }

    @Override
    public final boolean onEventMethod(View view, MotionEvent start, MotionEvent end, float velocityX, float velocityY, byte eventMethodType) {
        return false;
    }

    @Override
    public final boolean isChangePage() {
        return true;
    }

    @Override
    public final boolean isPopUpErrorDlg() {
        return true;
    }

    @Override
    public final byte getPageListViewMovingPosition() {
        return 0;
    }

    @Override
    public final boolean isShowProgressBar() {
        return true;
    }

    @Override
    public final String getTXTDefaultEncode() {
        // Reports the GBK charset name to the SDK as the default text encoding.
        return "GBK";
    }

    @Override
    public final boolean isIgnoreOriginalSize() {
        return false;
    }

    @Override
    public final void setIgnoreOriginalSize(boolean flag) {
    }

    @Override
    public final Object getViewBackground() {
        return this.background;
    }

    /**
     * Asks the control for action 536870924; returns -1 when there is no control or no value, and
     * completeLayout treats -1 as unknown.
     */
    public final int getCurrentPage() {
        MainControl control = this.control;
        if (control == null) {
            return -1;
        }
        Object actionValue = control.getActionValue(536870924, null);
        // A non-null value is cast to Integer, so a value of another type throws
        // ClassCastException.
        return actionValue != null ? (Integer) actionValue : -1;
    }

    /**
     * Same lookup as getCurrentPage, using action 536870923 for the page count, with -1 for
     * unknown.
     */
    public final int getPageCount() {
        MainControl control = this.control;
        if (control == null) {
            return -1;
        }
        Object actionValue = control.getActionValue(536870923, null);
        return actionValue != null ? (Integer) actionValue : -1;
    }

    @Override
    public final void onPermissionGranted(int code) {

    }

    public final void hideKeyboard()
    {
        // Uses the search field's window token, so searchInput must already be bound by initViews.
        InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Enabled buttons get an opaque white tint and disabled ones an opaque mid-grey (128, 128,
     * 128).
     */
    public final void setButtonEnabled(ImageButton button, boolean enabled) {
        button.setEnabled(enabled);
        button.setColorFilter(enabled ? Color.argb(255, 255, 255, 255) : Color.argb(255, 128, 128, 128));
    }

    /**
     * Applies the same state to both search buttons; doActionEvent calls it with the result of a
     * new search.
     */
    @Override
    public final void setFindBackForwardState(boolean enabled) {
        setButtonEnabled(prevButton, enabled);
        setButtonEnabled(nextButton, enabled);
    }

    /**
     * Called by the SDK after layout; it returns early if the activity is finishing, so no
     * listeners are attached to a closing screen.
     */
    @Override
    public final void completeLayout() {
        if (isFinishing())
            return;

        int currentPage = getCurrentPage();
        int pageCount = getPageCount();
        // The page widgets are set up only when both values are known; with no control, the page
        // label, seek bar and lower panel are left unchanged.
        if (currentPage != -1 && pageCount != -1) {
            pageLabel.setText(currentPage + "/" + pageCount);

            // For 5 pages, the seek bar range is 0..4 and starts at 0.
            pageSeekBar.setMax(pageCount - 1);
            pageSeekBar.setProgress(0);
            pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // The label and the page change only when the drag ends: releasing at progress 4
                // shows "5/5" and sends the zero-based index 4 with action 805306370.
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    pageLabel.setText(progress + 1 + "/" + pageCount);
                    if (control != null && progress >= 0) {
                        // 跳转到所选页
                        control.actionEvent(805306370, progress);
                    }

                }
            });
            // The lower panel is shown only for more than one page. Otherwise it is hidden.
            CommonUtils.animateVisibility(container, this, pageCount > 1 ? R.anim.anim_gallery_show : R.anim.anim_gallery_hide, pageCount > 1 ? View.VISIBLE : View.GONE);
        }

        // Both search buttons start disabled and grey until a new search finds a match.
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        prevButton.setColorFilter(Color.argb(255, 128, 128, 128));
        nextButton.setColorFilter(Color.argb(255, 128, 128, 128));

        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // Only clearing the field changes the buttons, which disables both; typing new text
            // leaves them as they are until the next search result.
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    boolean isEmpty = editable.toString().length() == 0;
                    setButtonEnabled(prevButton, !isEmpty);
                    setButtonEnabled(nextButton, !isEmpty);
                }

            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The Done action starts a new search from the current input (action 0).
                    WordViewActivity.findText(WordViewActivity.this, 0);
                }

                return false;
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching key-down only avoids a second search on key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter also starts a new search, like the Done action.
                    WordViewActivity.findText(WordViewActivity.this, 0);
                }

                return false;
            }
        });
        // Acts only in Search mode: it returns to Main, hides the keyboard, clears the input
        // (which disables the buttons through the text watcher) and shows child 0.
        closeSearchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mode == ViewMode.Search) {
                    mode = ViewMode.Main;
                    hideKeyboard();

                    searchInput.setText("");
                    flipper.setDisplayedChild(mode.ordinal());
                }

            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // -1 asks findText for a backward step through the control.
                WordViewActivity.findText(WordViewActivity.this, -1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any non-zero action other than -1 is a forward step; 1 is used here.
                WordViewActivity.findText(WordViewActivity.this, 1);
            }
        });
    }

    /**
     * The view-mode item toggles 0 to 2 and 2 to 0, and leaves any other value unchanged.
     * invalidateOptionsMenu makes onPrepareOptionsMenu swap the icon. The new mode reaches the
     * control only when the message dialog is dismissed.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menuViewMode) {
            if (this.viewMode != 0) {
                if (this.viewMode == 2) {
                    this.viewMode = 0;
                }
            } else {
                this.viewMode = 2;
            }

            invalidateOptionsMenu();
            showMessageDialog(this.viewMode == 2 ? this.getString(R.string.string_quick_scroll_horizontal) : this.getString(R.string.string_quick_scroll_vertical), new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    int currentMode = viewMode;
                    if (control != null) {
                        // Values outside 0..2 are sent as 0.
                        if (currentMode < 0 || currentMode > 2) {
                            currentMode = 0;
                        }

                        control.actionEvent(805306369, currentMode);
                    }

                }
            });
        } else if (id == R.id.searchBar) {
            // Entering Search mode focuses the input, asks for the soft keyboard and shows flipper
            // child 1; if already in Search mode, nothing happens.
            if (this.mode != ViewMode.Search) {
                this.mode = ViewMode.Search;
                searchInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(searchInput, 0);
                }

                flipper.setDisplayedChild(this.mode.ordinal());
            }
        } else if (id == android.R.id.home) {
            onBackPressed();
        }

        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Releases the SDK control before the base class tears down the activity.
        dispose();
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_view_office_word, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Matches the toggle in onOptionsItemSelected: 2 shows the horizontal-swipe icon, and any
        // other value shows the vertical one.
        if (this.viewMode == 2) {
            MenuItem horState = menu.findItem(R.id.menuViewMode);
            horState.setIcon(R.drawable.ic_swipe_horiz);
        } else {
            MenuItem verState = menu.findItem(R.id.menuViewMode);
            verState.setIcon(R.drawable.ic_swipe_vertical);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 在文档中查找文本。
     * @param action 0 = 新建，-1 反向，其他正向
     */
    public static void findText(final WordViewActivity activity, final int action)
    {
        // For action -1 or any other non-zero action, one control action is sent, an analytics
        // event is logged if analytics is set, and the method returns. Only action 0 reaches the
        // keyboard, progress and delayed search steps.
        String findText;

        if (action == -1) {
            // 向前搜索
            activity.control.actionEvent(788529153, null);
            if (activity.analytics == null) return;

            Bundle bundle = new Bundle();
            bundle.putString("item_name",
                    new StringBuilder("WORD_FIND_BACKWARD").append(activity.getClass().getSimpleName()).toString());
            activity.analytics.logEvent("select_content", bundle);
            return;

        } else if (action != 0) {
            // 向后搜索
            activity.control.actionEvent(788529154, null);
            if (activity.analytics == null) return;

            Bundle bundle = new Bundle();
            bundle.putString("item_name",
                    new StringBuilder("WORD_FIND_FORWARD").append(activity.getClass().getSimpleName()).toString());
            activity.analytics.logEvent("select_content", bundle);
            return;

        } else {
            // 重新开始查找
            findText = activity.searchInput.getText().toString().trim();
            // Blank input after trimming returns before the progress indicator is shown, so
            // nothing is left for hideProgress to clear.
            if(TextUtils.isEmpty(findText)){
                return;
            }
        }
        activity.hideKeyboard();

        // The matching hideProgress call is in doActionEvent's new-search case.
        activity.showProgress();
        final String keyWord = findText;
        // The search runs 500 ms later on the main looper with the trimmed keyword; for example,
        // input "  foo " is searched as "foo".
        new Handler(Looper.getMainLooper()).postDelayed(new FindTextRunnable(activity, keyWord), 500);
    }
}
