/*
 * Displays a presentation file through a MainControl hosted in a frame view, with a toolbar, a
 * search bar and a page slider. onCreate reads the path from the intent before super.onCreate
 * runs. initData checks that the file exists, creates the control with this activity as its host
 * and posts an OpenDocumentRunnable. openFileFinish then adds the control's view and wires up
 * search and paging. Searches go through performFind, whose new-search branch posts a delayed
 * FindTextRunnable, while doActionEvent shows whether a match was found and toggles the arrow
 * buttons. control and officeFrame are shared by these callbacks until dispose clears them.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.powerpoint;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.ViewOfficeFrame;
import com.wxiwei.office.officereader.AImageButton;
import com.wxiwei.office.res.ResKit;
import com.wxiwei.office.system.IMainFrame;
import com.wxiwei.office.system.MainControl;

import app.image.ToolbarHelper;
import app.image.ActivityHelper;

import app.base.BaseScanActivity;

import common.CommonUtils;

import app.binding.ActivityViewWordBinding;

import app.word.FileMissingDismissListener;
import app.word.FindTextRunnable;
import app.word.OpenDocumentRunnable;

import java.io.File;
import java.util.List;

/**
 * Acts as the IMainFrame host passed to MainControl in initData, so the control can query the
 * settings and call the callbacks defined below.
 */
public class PowerPointViewActivity extends BaseScanActivity implements IMainFrame {
    /**
     * Path of the document from the PATH_DOCUMENT intent extra; initListeners uses it for the
     * title and initData uses it for the existence check.
     */
    public String file;
    public Toolbar toolbar;
    public ViewOfficeFrame officeFrame;
    public AppCompatEditText searchText;
    public AppCompatImageButton searchBack, searchForward, searchClose;
    public ViewAnimator switcher;
    public AppCompatTextView pageNumber;
    public AppCompatSeekBar pageSlider;
    public RelativeLayout lowerButtons;
    /**
     * Null until initData finds the file and null again after dispose; while it is null,
     * getCurrentPage and getPageCount return -1.
     */
    public MainControl control;
    /**
     * Created in openFileFinish, so fullScreen can hide and show it only after the document has
     * been opened.
     */
    public View shadowView;

    /**
     * Each constant's ordinal is used as the child index of switcher: Main shows child 0 and
     * Search shows child 1, so the enum order must match the layout.
     */
    public enum ViewMode {
        Main, Search
    }

    /**
     * Only stored by setThumbnail and returned by isThumbnail.
     */
    public boolean thumbnail;
    /**
     * Built on the first fullScreen(true) and reused afterwards; while either is null, the
     * floating page buttons have not been created yet.
     */
    public WindowManager windowManager = null;
    public WindowManager.LayoutParams wParams = null;
    /**
     * Handed out as the view background by getViewBackground.
     */
    public Integer backGroundColor = Color.LTGRAY;
    /**
     * Floating buttons that are added straight to the window manager in full-screen mode, outside
     * the activity's view tree, so they must be removed by hand.
     */
    public AImageButton pageUpBtn;
    public AImageButton pageDownBtn;
    public ViewMode viewMode;

    /**
     * Starts in Main mode, so the first tap on the search menu item switches to the search bar.
     */
    public PowerPointViewActivity() {
        viewMode = ViewMode.Main;
    }

    /**
     * Inflates the layout and looks up each required child in turn, setting id before each lookup.
     * On the first missing view, the exception message therefore names that view's resource. The
     * binding is built only when every lookup succeeds; the searchBar layout is checked but not
     * passed to the binding.
     */
    @Override
    public androidx.viewbinding.ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_view_powerpoint, null, false);
        int id = R.id.lowerButtons;
        RelativeLayout lowerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.lowerButtons);
        if (lowerLayout != null) {
            id = R.id.mViewOfficeFrame;
            ViewOfficeFrame frame = (ViewOfficeFrame) ViewBindings.findChildViewById(view, R.id.mViewOfficeFrame);
            if (frame != null) {
                id = R.id.mViewShadow;
                View shadow = ViewBindings.findChildViewById(view, R.id.mViewShadow);
                if (shadow != null) {
                    id = R.id.mViewToolbar;
                    View toolbarView = ViewBindings.findChildViewById(view, R.id.mViewToolbar);
                    if (toolbarView != null) {
                        Toolbar toolbarWidget = (Toolbar) toolbarView;
                        // The toolbar view is given as both the root and the toolbar of its nested
                        // binding.
                        com.android.billingclient.api.ToolbarBinding toolbarBinding = new com.android.billingclient.api.ToolbarBinding(toolbarWidget,
                                toolbarWidget);
                        id = R.id.pageNumber;
                        AppCompatTextView numberView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.pageNumber);
                        if (numberView != null) {
                            id = R.id.pageSlider;
                            AppCompatSeekBar slider = (AppCompatSeekBar) ViewBindings.findChildViewById(view, R.id.pageSlider);
                            if (slider != null) {
                                id = R.id.searchBack;
                                AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.searchBack);
                                if (backButton != null) {
                                    id = R.id.searchBar;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.searchBar) != null) {
                                        id = R.id.searchClose;
                                        AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(view,
                                                R.id.searchClose);
                                        if (closeButton != null) {
                                            id = R.id.searchForward;
                                            AppCompatImageButton forwardButton = (AppCompatImageButton) ViewBindings.findChildViewById(view,
                                                    R.id.searchForward);
                                            if (forwardButton != null) {
                                                id = R.id.searchText;
                                                AppCompatEditText textInput = (AppCompatEditText) ViewBindings.findChildViewById(view,
                                                        R.id.searchText);
                                                if (textInput != null) {
                                                    id = R.id.switcher;
                                                    ViewAnimator animator = (ViewAnimator) ViewBindings.findChildViewById(view, R.id.switcher);
                                                    if (animator != null) {
                                                        return new ActivityViewWordBinding((ConstraintLayout) view, lowerLayout, frame, shadow,
                                                                toolbarBinding, numberView, slider, backButton, closeButton, forwardButton,
                                                                textInput, animator);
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
        // Reached only when a lookup returned null, and id still holds the resource id of that
        // view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {
        // Copies the views out of the binding into fields, so later code can reach them without
        // casting the binding again.
        ActivityViewWordBinding viewBinding = (ActivityViewWordBinding) binding;
        toolbar = (Toolbar) viewBinding.mViewToolbar.toolbar;
        officeFrame = viewBinding.mViewOfficeFrame;
        searchText = viewBinding.searchText;
        searchBack = viewBinding.searchBack;
        searchForward = viewBinding.searchForward;
        searchClose = viewBinding.searchClose;
        switcher = viewBinding.switcher;
        pageNumber = viewBinding.pageNumber;
        pageSlider = viewBinding.pageSlider;
        lowerButtons = viewBinding.lowerButtons;
    }

    @Override
    public void initListeners() {
        ToolbarHelper.setupDraculaToolbar(toolbar, this);
        // The title is the file name taken from the path in file, which onCreate has already set.
        toolbar.setTitle(CommonUtils.getFileName(new File(file)));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_ppt));
        toolbar.setBackgroundResource(R.drawable.bg_toolbar_ppt);
    }

    @Override
    public void initData() {
        // A missing file shows a dialog that cannot be cancelled, with a dismiss listener that
        // holds this activity; control is then never created, and nothing is opened.
        File file = new File(this.file);
        if (!file.exists()) {
            DialogInterface.OnDismissListener listener = new FileMissingDismissListener(this);
            showNonCancelableDialog(getString(R.string.string_quick_file_not_exit), listener);
            return;
        }

        // The control takes this activity as its host frame, which is how the IMainFrame methods
        // below get called.
        control = new MainControl(this);
        Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        // Opening is posted to the frame view, so it runs later on the main thread rather than
        // inside initData.
        officeFrame.post(new OpenDocumentRunnable(this));
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void onPermissionGranted(int permissionCode) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The path is read before super.onCreate, so file is already set when the base class's
        // creation work runs.
        file = getIntent().getStringExtra("PATH_DOCUMENT");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // dispose runs first, so the control is released before the floating buttons and the base
        // class are torn down.
        dispose();
        // Page buttons still shown in full screen are removed with the activity.
        if (pageUpBtn != null && pageUpBtn.getParent() != null) {
            // The two buttons are always added and removed as a pair, so checking pageUpBtn alone
            // covers both.
            windowManager.removeView(pageUpBtn);
            windowManager.removeView(pageDownBtn);
        }
        super.onDestroy();
    }

    @Override
    public byte getPageListViewMovingPosition() {
        return 0;
    }

    @Override
    public void changeZoom() {
    }

    @Override
    public void completeLayout() {
    }

    @Override
    public void dispose() {
        // Disposes the control and nulls it, so a second call to dispose leaves the control alone.
        if (control != null) {
            control.dispose();
            control = null;
        }
        // officeFrame is set to null here, so code that runs after dispose must check it for null
        // before use.
        if (officeFrame != null) {
            int count = officeFrame.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = officeFrame.getChildAt(i);
            }
            officeFrame = null;
        }
    }

    /**
     * Handles action codes sent to the host frame. It returns true for a handled code and false
     * for an unknown one. When a case throws, it logs the exception through the control's error
     * kit and still returns true.
     */
    @Override
    public boolean doActionEvent(int actionCode, Object obj) {
        try {
            switch (actionCode) {
                case 25:
                    // Code 25 sets the activity title from obj, which must be a String.
                    setTitle((String) obj);
                    return true;
                case 788529152:
                    try {
                        String findText;
                        // Ends the progress indicator that performFind shows before it posts the
                        // new search.
                        hideProgress();
                        // The text is trimmed, and blank text skips the search and counts as not
                        // found; for example, "  slide " searches for "slide".
                        if ((findText = ((String) obj).trim()).length() > 0 && control.getFind().find(findText)) {
                            // A hit enables both arrows so the user can step through further
                            // matches, and a miss disables them.
                            setFindBackForwardState(true);
                            showToast(getString(R.string.string_crop_done));
                        } else {
                            setFindBackForwardState(false);
                            showMessageDialog(getString(R.string.string_file_search_not_found), new FindNotFoundListener());
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        control.getSysKit().getErrorKit().writerLog(e);
                    }
                    return true;
                case 788529153:
                    // Returns true whether or not a match was found; a failed backward step only
                    // adds the message dialog.
                    if (!control.getFind().findBackward()) {
                        showMessageDialog(getString(R.string.string_file_search_begin), new FindBeginListener());
                        return true;
                    }
                    return true;
                case 788529154:
                    // A successful forward step returns at once; a failed one shows the
                    // end-of-search message first.
                    if (control.getFind().findForward()) {
                        return true;
                    }
                    showMessageDialog(getString(R.string.string_file_search_end), new FindEndListener());
                    return true;
                case 1073741828: {
                    Integer value = (Integer) obj;
                    value.intValue();
                    // always fails; the exception is logged below
                    throw new NullPointerException();
                }
                case 536870939: {
                    // obj must be a Boolean. True sets the callout manager to drawing mode 1 and
                    // posts action 536870942 to the control on the frame view; false sets drawing
                    // mode 0.
                    if ((Boolean) obj) {
                        control.getSysKit().getCalloutManager().setDrawingMode(1);
                        Runnable runnable = () -> control.actionEvent(536870942, null);
                        officeFrame.post(runnable);
                        return true;
                    }
                    control.getSysKit().getCalloutManager().setDrawingMode(0);
                    return true;
                }
                // Code 0 behaves like the back key.
                case 0:
                    onBackPressed();
                return true;
            }

            // Unknown codes return false, so the caller can tell that they were not handled here.
            return false;
        } catch (Exception e) {
            e.getMessage();
            control.getSysKit().getErrorKit().writerLog(e);
        }
        return true;
    }

    @Override
    public void showProgressBar(boolean visible) {
        setProgressBarIndeterminateVisibility(visible);
    }

    @Override
    public boolean onEventMethod(View view, MotionEvent start, MotionEvent end, float velocityX, float velocityY, byte eventMethodType) {
        return false;
    }

    @Override
    public boolean isWriteLog() {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void error(int error) {
    }

    @Override
    public boolean isDrawPageNumber() {
        return true;
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public String getLocalString(String key) {
        return ResKit.instance().getLocalString(key);
    }

    @Override
    public boolean isShowProgressBar() {
        return true;
    }

    @Override
    public boolean isShowPasswordDlg() {
        return false;
    }

    @Override
    public boolean isShowTXTEncodeDlg() {
        return false;
    }

    @Override
    public String getTXTDefaultEncode() {
        return "GBK";
    }

    @Override
    public boolean isShowFindDlg() {
        return false;
    }

    @Override
    public boolean isChangePage() {
        return true;
    }

    @Override
    public boolean isPopUpErrorDlg() {
        return true;
    }

    @Override
    public boolean isShowZoomingMsg() {
        return true;
    }

    /**
     * Returns whatever setThumbnail last stored, which starts as false.
     */
    @Override
    public boolean isThumbnail() {
        return thumbnail;
    }

    @Override
    public int getTopBarHeight() {
        return 0;
    }

    @Override
    public int getBottomBarHeight() {
        return 0;
    }

    @Override
    public boolean isTouchZoom() {
        return true;
    }

    @Override
    public boolean isIgnoreOriginalSize() {
        return false;
    }

    @Override
    public File getTemporaryDirectory() {
        // Uses the app-specific external files directory and falls back to internal storage when
        // getExternalFilesDir returns null, as it does when external storage is unavailable.
        File dir = getExternalFilesDir(null);
        if (dir != null) {
            return dir;
        } else {
            return getFilesDir();
        }
    }

    @Override
    public void setWriteLog(boolean isWrite) {
    }

    @Override
    public void setThumbnail(boolean isThumbnail) {
        this.thumbnail = isThumbnail;
    }

    @Override
    public void setIgnoreOriginalSize(boolean ignoreOriginalSize) {
    }

    @Override
    public Object getViewBackground() {
        return backGroundColor;
    }

    @Override
    public byte getWordDefaultView() {
        return 0;
    }

    @Override
    public void updateViewImages(List<Integer> viewList) {
    }

    @Override
    public void updateToolsbarStatus() {
    }

    @Override
    public boolean isZoomAfterLayoutForWord() {
        return true;
    }

    /**
     * The slider is zero-based and the label is one-based: on page 3 of 10, the slider goes to 2
     * and the label reads 3/10.
     */
    @Override
    public void changePage() {
        int current = getCurrentPage();
        int count = getPageCount();
        pageSlider.setProgress(current - 1);
        pageNumber.setText(current + "/" + count);
    }

    /**
     * Entering full screen builds the floating page buttons on first use, adds them to the window,
     * hides the toolbar and the shadow, and forces landscape. Leaving removes the buttons, shows
     * both views again and lets the sensor pick the orientation. Calls must alternate, because the
     * window manager throws when asked to add a view that is already attached or to remove one
     * that is not attached.
     */
    @Override
    public void fullScreen(boolean fullscreen) {
        if(fullscreen){
            if(windowManager == null || wParams == null) {
                // With inJustDecodeBounds set, decoding reads only the drawable's width and height
                // without allocating a bitmap; these sizes are used for both buttons and for the
                // panel window.
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_airplay, bitmapOptions);
                pageUpBtn = new AImageButton(this, control, "Page Up", -1, -1, 536870925);
                pageUpBtn.setNormalBgResID(R.drawable.ic_airplay);
                pageUpBtn.setPushBgResID(R.drawable.ic_airplay);
                LinearLayout.LayoutParams pageUpParams = new LinearLayout.LayoutParams(bitmapOptions.outWidth, bitmapOptions.outHeight);
                pageUpBtn.setLayoutParams(pageUpParams);


                pageDownBtn = new AImageButton(this, control, "Page Down", -1, -1, 536870926);
                pageDownBtn.setNormalBgResID(R.drawable.ic_airplay);
                pageDownBtn.setPushBgResID(R.drawable.ic_airplay);
                LinearLayout.LayoutParams pageDownParams = new LinearLayout.LayoutParams(bitmapOptions.outWidth, bitmapOptions.outHeight);
                pageDownBtn.setLayoutParams(pageDownParams);

                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                wParams = new WindowManager.LayoutParams();
                // A panel over this activity's own window, which needs no draw-over-other-apps
                // permission; the activity's window manager gives it the window's token.
                wParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                wParams.format = PixelFormat.RGBA_8888;
                wParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                wParams.width = bitmapOptions.outWidth;
                wParams.height = bitmapOptions.outHeight;
            }

            wParams.gravity = Gravity.LEFT | Gravity.CENTER; //调整悬浮窗口左边
            // x is an offset from the gravity edge. Because wParams is reused, the first button
            // sits 5 pixels in from the left and the second 5 pixels in from the right.
            wParams.x = 5;
            wParams.y = 0;
            windowManager.addView(pageUpBtn, wParams);

            wParams.gravity = Gravity.RIGHT | Gravity.CENTER; //调整悬浮窗口右边
            windowManager.addView(pageDownBtn, wParams);

            toolbar.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the content
            // extend past the screen decorations.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Leaving assumes an earlier fullScreen(true) added both buttons.
            windowManager.removeView(pageUpBtn);
            windowManager.removeView(pageDownBtn);
            toolbar.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }


    /**
     * Puts a one-pixel divider and the control's view into the frame and logs an analytics event
     * when analytics exists. It then wires up the search bar and, unless the activity is
     * finishing, the page label and slider.
     */
    @Override
    public void openFileFinish() {
        shadowView = new View(this);
        shadowView.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundColor));
        // The divider is full width and one pixel tall, and it sits above the control's view
        // because it is added first.
        officeFrame.addView(shadowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        officeFrame.addView(control.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_name", "PP_OPEN_FINISH" + getClass().getSimpleName());
            analytics.logEvent("select_content", bundle);
        }
        // Both arrows start disabled and grey until a search succeeds.
        searchBack.setEnabled(false);
        searchForward.setEnabled(false);
        searchBack.setColorFilter(Color.argb(255, 128, 128, 128));
        searchForward.setColorFilter(Color.argb(255, 128, 128, 128));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text disables both arrows; typing text does not enable them, which
                // happens only through setFindBackForwardState after a search.
                if (s.toString().length() == 0) {
                    boolean empty = s.toString().length() == 0;
                    setButtonEnabled(searchBack, !empty);
                    setButtonEnabled(searchForward, !empty);
                }
            }
        });

        // The Done action starts a new search with direction 0; returning false lets the editor's
        // default handling go on.
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                performFind(this, 0);
            }
            return false;
        });
        // Enter starts a search only on key down, so one press searches once.
        searchText.setOnKeyListener((v, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    performFind(this, 0);
                }
            }
            return false;
        });

        // Closing the bar leaves search mode, hides the keyboard and clears the text, which
        // disables the arrows through the watcher, and then shows switcher child 0.
        searchClose.setOnClickListener(v -> {
            if (viewMode == ViewMode.Search) {
                viewMode = ViewMode.Main;
                hideKeyboard();
                searchText.setText("");
                switcher.setDisplayedChild(viewMode.ordinal());

            }
        });
        searchBack.setOnClickListener(v -> performFind(this, -1));
        searchForward.setOnClickListener(v -> performFind(this, 1));

        // A finishing activity skips the page setup entirely.
        if (this.isFinishing()) {
            return;
        }
        int current = getCurrentPage();
        int count = getPageCount();
        // -1 means there is no control or no value from it, so the label and slider are left
        // untouched.
        if (current == -1 || count == -1) {
            return;
        }
        pageNumber.setText(current + "/" + count);
        // The slider runs from 0 to count - 1, one step per page; with 12 pages its maximum is 11.
        pageSlider.setMax(count - 1);
        pageSlider.setProgress(0);
        pageSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only releasing the thumb moves to a page, so dragging does not request every
                // page in between. The label adds one, so progress 4 shows 5/count, while the
                // zero-based progress goes to the control. count is the value captured when the
                // listener was created.
                int gotoPage = seekBar.getProgress();
                pageNumber.setText((gotoPage + 1) + "/" + count);
                if (control != null && gotoPage >= 0) {
                    control.actionEvent(1342177282, (gotoPage));
                }
            }
        });
        // The page controls animate in when there is more than one page; with a single page they
        // animate out and are removed from the layout.
        CommonUtils.animateVisibility(lowerButtons, this, count > 1 ? R.anim.anim_gallery_show : R.anim.anim_gallery_hide, count > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The two arrows are always enabled or disabled together.
     */
    @Override
    public void setFindBackForwardState(boolean state) {
        setButtonEnabled(searchBack, state);
        setButtonEnabled(searchForward, state);
    }

    /**
     * Runs the shared back handling first. When getEventPreTime then returns 1, the activity
     * finishes directly; otherwise the default back behaviour applies.
     */
    @Override
    public void onBackPressed() {
        ActivityHelper.handleBack(this);
        long preTime = getEventPreTime();
        if (preTime == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_office_powerpoint, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Home goes through onBackPressed, so the toolbar arrow and the back key behave alike.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.searchBar) {
            // Entering search mode focuses the text field and asks for the keyboard before showing
            // the search child; tapping again while already in search mode does nothing.
            if (viewMode != ViewMode.Search) {
                viewMode = ViewMode.Search;
                searchText.requestFocus();
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMgr != null) {
                    inputMgr.showSoftInput(searchText, 0);
                }
                switcher.setDisplayedChild(viewMode.ordinal());
            }
        }
        // The item is still passed to the superclass, whatever was handled above.
        return super.onOptionsItemSelected(item);
    }

    // -1 searches backward, 0 starts a new search, any other value searches forward
    public static void performFind(PowerPointViewActivity activity, int direction) {
        // Backward and forward steps go straight to the control and then log an analytics event if
        // analytics exists. A new search hides the keyboard, shows progress and runs
        // FindTextRunnable on the main looper after 500 ms.
        Bundle bundle;
        switch (direction) {
            case -1:
                activity.control.actionEvent(788529153, null);
                if (activity.analytics == null) return;
                bundle = new Bundle();
                bundle.putString("item_name", "WORD_FIND_BACKWARD" + activity.getClass().getSimpleName());
                activity.analytics.logEvent("select_content", bundle);
                break;
            case 0:
                String findText = activity.searchText.getText().toString().trim();
                // Blank or space-only text returns before the progress indicator is shown, so
                // there is nothing left to hide.
                if (TextUtils.isEmpty(findText)) return;
                activity.hideKeyboard();
                activity.showProgress();
                new android.os.Handler(Looper.getMainLooper()).postDelayed(new FindTextRunnable(activity, findText), 500);
                break;
            default:
                activity.control.actionEvent(788529154, null);
                if (activity.analytics == null) return;
                bundle = new Bundle();
                bundle.putString("item_name", "WORD_FIND_FORWARD" + activity.getClass().getSimpleName());
                activity.analytics.logEvent("select_content", bundle);
                break;
        }
    }

    /**
     * No control, or a null value from it, gives -1, which openFileFinish treats as unknown.
     */
    public int getCurrentPage() {
        if (control == null)
            return -1;
        Object value = control.getActionValue(536870924, null);
        return value != null ? (Integer) value : -1;
    }

    /**
     * Follows the same -1 rule as getCurrentPage, so callers can check both values together.
     */
    public int getPageCount() {
        if (control == null)
            return -1;
        Object value = control.getActionValue(536870923, null);
        return value != null ? (Integer) value : -1;
    }

    public void hideKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            inputMgr.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }

    /**
     * Enabled buttons are tinted opaque white and disabled ones opaque grey (128, 128, 128), the
     * same grey that openFileFinish applies at the start.
     */
    public void setButtonEnabled(ImageButton button, boolean enabled) {
        button.setEnabled(enabled);
        button.setColorFilter(enabled ? Color.argb(255, 255, 255, 255) : Color.argb(255, 128, 128, 128));
    }

}
