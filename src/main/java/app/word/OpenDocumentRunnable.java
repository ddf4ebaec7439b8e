/*
 * Runnable that hands a file path to an office engine's openFile; the screen constructors differ
 * only in which control and path fields they read, and both values are captured at construction.
 */
package app.word;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.officesuite.OfficeSuiteActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.powerpoint.PowerPointViewActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.word.WordViewActivity;
import com.wxiwei.office.system.MainControl;

/**
 * Opens an office screen's file in its engine. Posted by the screen once its MainControl exists,
 * so the file opens after the screen has been created.
 */
public final class OpenDocumentRunnable implements Runnable {
    public final MainControl control;
    /**
     * PowerPointViewActivity supplies this from its file field, the other screens from filePath.
     */
    public final String filePath;

    public OpenDocumentRunnable(WordViewActivity activity) {
        this(activity.control, activity.filePath);
    }

    public OpenDocumentRunnable(PowerPointViewActivity activity) {
        this(activity.control, activity.file);
    }

    public OpenDocumentRunnable(OfficeSuiteActivity activity) {
        this(activity.mainControl, activity.filePath);
    }

    public OpenDocumentRunnable(MainControl control, String filePath) {
        this.control = control;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // Unlike FindTextRunnable, there is no null or disposed check here, so control must
        // already be set when the runnable is built.
        control.openFile(filePath);
    }
}
