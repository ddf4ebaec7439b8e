/*
 * Opens real Word, Excel and PowerPoint files, built by OfficeFiles, in the office screens and
 * drives them as a user would: paging with the slider, searching, copying, switching view mode,
 * full screen, and a missing file. The engine reads documents in the background, so
 * waitForDocument turns the main looper until a view exists. answerMessage reads and dismisses the
 * dialog that each outcome raises. search waits out the delayed search after Done.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.officesuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.powerpoint.PowerPointViewActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.word.WordViewActivity;
import com.wxiwei.office.ss.control.ExcelView;
import com.wxiwei.office.system.TextPageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OfficeViewerTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /**
     * Files go to external storage, where a user's downloads would be kept.
     */
    private static File storage(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** The message of the dialog on screen, which is then answered with its only button. */
    static String answerMessage() {
        // Idling after the click lets the dialog dismiss and any follow-up run before the test
        // goes on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** Types the text in the search field and presses Done; the search runs half a second later. */
    static void search(EditText field, String text) {
        // Done only schedules the search for half a second later, so 600 ms of looper time makes
        // it run.
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs the main looper until the engine has shown the document (reading it may take a while). */
    static void waitForDocument(com.wxiwei.office.system.MainControl control) {
        // Allows up to 60 settles for the engine to create its view. One extra settle afterwards
        // lets the page indicator and menu take their values from the loaded document.
        for (int i = 0; i < 60 && control.getView() == null; i++) {
            StartApp.settle();
        }
        StartApp.settle();
    }

    static void slideTo(SeekBar slider, int progress) {
        // setProgress alone changes no page. The screens act when tracking stops, so that callback
        // is called by hand. Progress counts from 0, so progress 1 is page 2.
        slider.setProgress(progress);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    @Test
    public void viewIntent_opensAWordDocument_pagesFindAndDirection() throws Exception {
        // The system resolves the VIEW intent for a .docx to OfficeSuiteActivity. setClassName
        // then makes the intent explicit, so the launch reaches that exact activity.
        Uri uri = Uri.fromFile(OfficeFiles.longDocx(storage("Download/report.docx")));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri,
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(OfficeSuiteActivity.class.getName(), handler.activityInfo.name);
        view.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name);
        OfficeSuiteActivity office = (OfficeSuiteActivity) StartApp.launch(view);
        waitForDocument(office.mainControl);
        // the menu is built once, not again on every frame
        MenuItem searchItem = office.toolbar.getMenu().findItem(R.id.searchBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(searchItem, office.toolbar.getMenu().findItem(R.id.searchBar));

        assertEquals("report.docx", office.toolbar.getTitle().toString());
        assertTrue(office.mainControl.getView() instanceof TextPageView);
        // Sixty lines make two pages. Copy is hidden for Word documents and shown only for
        // spreadsheets.
        assertEquals("1/2", office.pageIndicator.getText().toString());
        assertFalse(office.toolbar.getMenu().findItem(R.id.menuViewCopy).isVisible());
        slideTo(office.pageSeekBar, 1);
        assertEquals("2/2", office.pageIndicator.getText().toString());

        shadowOf(office).clickMenuItem(R.id.searchBar);
        // Child 1 of the switcher is the search bar and child 0 the normal toolbar.
        assertEquals(1, office.viewSwitcher.getDisplayedChild());
        // the search starts on the page shown (line 50); then back to line 3 and on again
        search(office.searchInput, "apple");
        assertTrue(office.findNextButton.isEnabled());
        assertEquals("2/2", office.pageIndicator.getText().toString());
        office.findPrevButton.performClick();
        assertEquals("1/2", office.pageIndicator.getText().toString());
        office.findPrevButton.performClick();
        assertEquals(office.getString(R.string.string_file_search_begin), answerMessage());
        office.findNextButton.performClick();
        assertEquals("2/2", office.pageIndicator.getText().toString());
        office.findNextButton.performClick();
        assertEquals(office.getString(R.string.string_file_search_end), answerMessage());
        search(office.searchInput, "banana");
        assertEquals(office.getString(R.string.string_file_search_not_found), answerMessage());
        assertFalse(office.findNextButton.isEnabled());
        office.closeSearchButton.performClick();
        assertEquals(0, office.viewSwitcher.getDisplayedChild());

        // Switching the view mode announces horizontal scrolling and sets the engine's viewMode to
        // 2.
        shadowOf(office).clickMenuItem(R.id.menuViewMode);
        assertEquals(office.getString(R.string.string_quick_scroll_horizontal), answerMessage());
        assertEquals(2, office.mainControl.viewMode);
    }

    @Test
    public void spreadsheet_copiesTheSelectedCell() throws Exception {
        File book = OfficeFiles.xlsx(storage("prices.xlsx"));
        OfficeSuiteActivity office = (OfficeSuiteActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), OfficeSuiteActivity.class)
                .putExtra("filePath", book.getPath()));
        waitForDocument(office.mainControl);
        // The indicator counts sheets, so a workbook with two sheets reads "1/2".
        assertEquals("1/2", office.pageIndicator.getText().toString());
        assertTrue(office.toolbar.getMenu().findItem(R.id.menuViewCopy).isVisible());
        // nothing selected yet
        shadowOf(office).clickMenuItem(R.id.menuViewCopy);
        assertEquals(office.getString(R.string.string_file_copy_content), answerMessage());

        ExcelView sheet = (ExcelView) office.mainControl.getView();
        // Finds the engine's view for row 1, column 1 of the first sheet, the 2.5 price. Clicking
        // it selects the cell, and Copy puts its displayed text on the clipboard.
        org.apache.poi.ss.usermodel.Cell price = sheet.spreadsheet.workbook.getSheetAt(0).getRow(1).getCell(1);
        sheet.cellViews.get(price).performClick();
        shadowOf(office).clickMenuItem(R.id.menuViewCopy);
        ClipboardManager clipboard = (ClipboardManager) office.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2.5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void powerPointFullScreen_pageButtonsOnTheScreensWindow_goneWithTheScreen() throws Exception {
        File slides = OfficeFiles.pptx(storage("talk.pptx"), "Welcome", "Agenda");
        // Built with a controller rather than StartApp so the test can later take the screen
        // through pause, stop and destroy.
        ActivityController<PowerPointViewActivity> screen = Robolectric.buildActivity(PowerPointViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PowerPointViewActivity.class).putExtra("PATH_DOCUMENT", slides.getPath())).setup();
        PowerPointViewActivity show = screen.get();
        waitForDocument(show.control);
        show.fullScreen(true);
        StartApp.settle();
        // panels of the screen's own window, which need no draw-over-other-apps permission
        assertSame(show.getWindow().getDecorView().getWindowToken(), ((WindowManager.LayoutParams) show.pageUpBtn.getLayoutParams()).token);
        screen.pause().stop().destroy();
        assertNull(show.pageUpBtn.getParent());
        assertNull(show.pageDownBtn.getParent());
    }

    @Test
    public void wordAndPowerPointViewers_openFromTheirPath() throws Exception {
        File report = OfficeFiles.longDocx(storage("report.docx"));
        WordViewActivity word = (WordViewActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), WordViewActivity.class)
                .putExtra("PATH_DOCUMENT", report.getPath()));
        waitForDocument(word.control);
        // The Word viewer titles the file without its extension, unlike OfficeSuiteActivity's
        // "report.docx".
        assertEquals("report", word.toolbar.getTitle().toString());
        assertEquals("1/2", word.pageLabel.getText().toString());
        slideTo(word.pageSeekBar, 1);
        assertEquals("2/2", word.pageLabel.getText().toString());
        shadowOf(word).clickMenuItem(R.id.searchBar);
        search(word.searchInput, "apple");
        assertEquals("2/2", word.pageLabel.getText().toString());
        word.prevButton.performClick();
        assertEquals("1/2", word.pageLabel.getText().toString());

        File slides = OfficeFiles.pptx(storage("talk.pptx"), "Welcome", "Agenda", "Thanks");
        PowerPointViewActivity show = (PowerPointViewActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), PowerPointViewActivity.class)
                .putExtra("PATH_DOCUMENT", slides.getPath()));
        waitForDocument(show.control);
        assertEquals("1/3", show.pageNumber.getText().toString());
        slideTo(show.pageSlider, 2);
        assertEquals("3/3", show.pageNumber.getText().toString());
        shadowOf(show).clickMenuItem(R.id.searchBar);
        // The lowercase "agenda" finds the slide "Agenda", slide 2 of 3.
        search(show.searchText, "agenda");
        assertEquals("2/3", show.pageNumber.getText().toString());
        search(show.searchText, "missing");
        assertEquals(show.getString(R.string.string_file_search_not_found), answerMessage());

        // a file that is gone: the message, then the screen closes
        WordViewActivity gone = (WordViewActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), WordViewActivity.class)
                .putExtra("PATH_DOCUMENT", storage("gone.docx").getPath()));
        assertEquals(gone.getString(R.string.string_quick_file_not_exit), answerMessage());
        assertTrue(gone.isFinishing());
    }
}
