package com.wxiwei.office.system;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.wxiwei.office.res.ResKit;
import com.wxiwei.office.ss.control.ExcelView;
import com.wxiwei.office.ss.control.Spreadsheet;

import org.apache.poi.ss.usermodel.Workbook;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the wxiwei office engine's controller (not served; a renderer). openFile reads the
 * file off the main thread (DocumentReader, Apache POI), then on the main thread builds the view,
 * calls the frame's openFileFinish and, after layout, completeLayout. Every action is offered to
 * the frame's doActionEvent first; the engine itself goes to a page or slide, pages up and down,
 * and finds text. There is no rendering of the pages' look, no editing and no pen: the view shows
 * each page's text (a sheet as a grid of cell texts).
 */
public class MainControl {
    public static final int APP_COUNT_PAGES_ID = 0x2000000B;
    public static final int APP_CURRENT_PAGE_NUMBER_ID = 0x2000000C;
    public static final int APP_PAGE_UP_ID = 0x2000000D;
    public static final int APP_PAGE_DOWN_ID = 0x2000000E;
    public static final int APP_FINDING = 0x2F000000;
    public static final int APP_FIND_BACKWARD = 0x2F000001;
    public static final int APP_FIND_FORWARD = 0x2F000002;
    public static final int WP_SWITCH_VIEW = 0x30000001;
    public static final int WP_SHOW_PAGE = 0x30000002;
    public static final int PG_SHOW_SLIDE_ID = 0x50000002;

    public final IMainFrame frame;
    public final Find find = new Find();
    public final SysKit sysKit = new SysKit();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The open document's view; null until the file is read. */
    public DocView view;
    /** Last WP_SWITCH_VIEW value; the stand-in shows a page at a time either way. */
    public int viewMode;
    public boolean disposed;

    public MainControl(IMainFrame frame) {
        this.frame = frame;
        ResKit.instance().context = frame.getActivity().getApplicationContext();
    }

    public void openFile(final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object content = DocumentReader.read(new File(filePath), frame.getTXTDefaultEncode());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showContent(content);
                        }
                    });
                } catch (final Throwable e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!disposed) {
                                sysKit.getErrorKit().writerLog(e);
                            }
                        }
                    });
                }
            }
        }, "office-reader").start();
    }

    @SuppressWarnings("unchecked")
    public void showContent(Object content) {
        if (disposed) {
            return;
        }
        if (content instanceof Workbook) {
            view = new ExcelView(frame.getActivity(), new Spreadsheet((Workbook) content));
        } else {
            view = new TextPageView(frame.getActivity(), (List<String>) content);
        }
        Object background = frame.getViewBackground();
        if (background instanceof Integer) {
            view.setBackgroundColor((Integer) background);
        }
        frame.openFileFinish();
        view.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    frame.completeLayout();
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void actionEvent(int actionID, Object obj) {
        if (disposed || frame.doActionEvent(actionID, obj)) {
            return;
        }
        switch (actionID) {
            case WP_SHOW_PAGE:
            case PG_SHOW_SLIDE_ID:
                showPage((Integer) obj);
                break;
            case APP_PAGE_UP_ID:
                if (view != null) {
                    showPage(view.currentPage - 1);
                }
                break;
            case APP_PAGE_DOWN_ID:
                if (view != null) {
                    showPage(view.currentPage + 1);
                }
                break;
            case WP_SWITCH_VIEW:
                viewMode = (Integer) obj;
                break;
            case APP_FINDING:
                frame.setFindBackForwardState(find.find((String) obj));
                break;
            case APP_FIND_BACKWARD:
                find.findBackward();
                break;
            case APP_FIND_FORWARD:
                find.findForward();
                break;
            default:
                break;
        }
    }

    public void showPage(int page) {
        if (view != null) {
            view.goToPage(page);
            frame.changePage();
        }
    }

    /** Page count (APP_COUNT_PAGES_ID) and current page, 1-based (APP_CURRENT_PAGE_NUMBER_ID). */
    public Object getActionValue(int actionID, Object obj) {
        if (view == null) {
            return null;
        }
        if (actionID == APP_COUNT_PAGES_ID) {
            return view.getPageCount();
        }
        if (actionID == APP_CURRENT_PAGE_NUMBER_ID) {
            return view.currentPage + 1;
        }
        return null;
    }

    public Find getFind() {
        return find;
    }

    public SysKit getSysKit() {
        return sysKit;
    }

    public void dispose() {
        disposed = true;
        view = null;
    }

    /** Find over the open document's text; it moves the view to each match. */
    public final class Find {
        public boolean find(String text) {
            boolean found = view != null && view.find(text);
            if (found) {
                frame.changePage();
            }
            return found;
        }

        public boolean findBackward() {
            boolean found = view != null && view.findBackward();
            if (found) {
                frame.changePage();
            }
            return found;
        }

        public boolean findForward() {
            boolean found = view != null && view.findForward();
            if (found) {
                frame.changePage();
            }
            return found;
        }
    }

    public final class SysKit {
        public final CalloutManager calloutManager = new CalloutManager();
        public final ErrorKit errorKit = new ErrorKit();

        public CalloutManager getCalloutManager() {
            return calloutManager;
        }

        public ErrorKit getErrorKit() {
            return errorKit;
        }
    }

    /** The pen (callout) mode the frame asks for; the stand-in draws no callouts. */
    public static final class CalloutManager {
        public int drawingMode;

        public void setDrawingMode(int mode) {
            drawingMode = mode;
        }
    }

    /** Logs an engine error and, when the frame asks for it, tells the user. */
    public final class ErrorKit {
        public void writerLog(Throwable e) {
            Log.e("MainControl", "office engine error", e);
            if (frame.isPopUpErrorDlg() && !frame.getActivity().isFinishing()) {
                Toast.makeText(frame.getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
            }
        }
    }
}
