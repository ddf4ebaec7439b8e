/*
 * Runnable that sends a find request with the search text to an office engine; the three screen
 * constructors differ only in which control field they read, and the control is captured when the
 * runnable is built, not when it runs.
 */
package app.word;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.officesuite.OfficeSuiteActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.powerpoint.PowerPointViewActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.word.WordViewActivity;
import com.wxiwei.office.system.MainControl;

/**
 * Starts a search in an office screen's engine (action APP_FINDING). The screen answers
 * it in doActionEvent, where it runs the find and reports the result. Nothing happens once the
 * screen has let go of its engine.
 */
public final class FindTextRunnable implements Runnable {
    public final MainControl control;
    public final String text;

    public FindTextRunnable(WordViewActivity activity, String text) {
        this(activity.control, text);
    }

    public FindTextRunnable(PowerPointViewActivity activity, String text) {
        this(activity.control, text);
    }

    public FindTextRunnable(OfficeSuiteActivity activity, String text) {
        this(activity.mainControl, text);
    }

    public FindTextRunnable(MainControl control, String text) {
        this.control = control;
        this.text = text;
    }

    @Override
    public void run() {
        // Checked at run time, because the runnable may run after it was posted and the engine may
        // have been disposed in between.
        if (control != null && !control.disposed) {
            control.actionEvent(MainControl.APP_FINDING, text);
        }
    }
}
