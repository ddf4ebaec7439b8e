package com.wxiwei.office.system;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the wxiwei office engine's frame interface (not served; a renderer): what the
 * screen hosting a MainControl answers and is told. The stand-in engine calls openFileFinish,
 * completeLayout and changePage, offers every action to doActionEvent first, and reads
 * getTXTDefaultEncode, getViewBackground and isPopUpErrorDlg.
 */
public interface IMainFrame {
    Activity getActivity();

    boolean doActionEvent(int actionID, Object obj);

    void openFileFinish();

    void updateToolsbarStatus();

    void setFindBackForwardState(boolean state);

    void changePage();

    void completeLayout();

    void changeZoom();

    void fullScreen(boolean fullscreen);

    void showProgressBar(boolean visible);

    void error(int errorCode);

    void updateViewImages(List<Integer> viewList);

    void dispose();

    String getAppName();

    File getTemporaryDirectory();

    String getLocalString(String resName);

    Object getViewBackground();

    void setThumbnail(boolean isThumbnail);

    boolean isThumbnail();

    String getTXTDefaultEncode();

    int getTopBarHeight();

    int getBottomBarHeight();

    byte getWordDefaultView();

    byte getPageListViewMovingPosition();

    boolean isShowProgressBar();

    boolean isPopUpErrorDlg();

    boolean isTouchZoom();

    boolean isZoomAfterLayoutForWord();

    boolean isDrawPageNumber();

    boolean isShowZoomingMsg();

    boolean isChangePage();

    boolean isShowPasswordDlg();

    boolean isShowFindDlg();

    boolean isShowTXTEncodeDlg();

    boolean isWriteLog();

    void setWriteLog(boolean saveLog);

    boolean isIgnoreOriginalSize();

    void setIgnoreOriginalSize(boolean ignoreOriginalSize);

    boolean onEventMethod(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, byte eventMethodType);
}
