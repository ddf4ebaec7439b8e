/*
 * Robolectric tests of PDFViewerActivity, driven through synthetic touches, dialogs and menu
 * items. They cover the page counter and slider range, hiding the controls with a tap and
 * restoring them with back, and turning pages with the slider. They also cover keeping the last
 * page across launches, the password prompt for protected files, the dialog for a missing file,
 * sharing through a chooser, the swipe-direction toggle and night mode. The static helpers are
 * package-visible because PdfPrintTest reuses enterPassword, and each of them settles the app
 * before returning.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** A finger put down and lifted at the view's centre; the tap counts once the double-tap time is over. */
    static void tap(View view) {
        // Both events share the same down time, and the UP comes 50 ms later, well under the
        // platform long-press timeout, so the pair reads as a short press.
        long now = SystemClock.uptimeMillis();
        // For a 1080 × 1920 view this touches (540, 960).
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Settling afterwards is what lets the delayed single-tap callback run before the caller
        // checks visibility.
        StartApp.settle();
    }

    /** A finger put down and lifted at the right end of the page slider. */
    static void slideToEnd(View slider) {
        long now = SystemClock.uptimeMillis();
        // width − 1 is the last pixel still inside the slider; width itself would fall outside it.
        // For a 500-pixel slider x is 499, which moves a three-page slider to its maximum of 2,
        // shown as "3 / 3".
        float x = slider.getWidth() - 1, y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        StartApp.settle();
    }

    /**
     * The latest dialog must be the password prompt and must be showing. The prompt is returned so
     * that callers can check whether it is still open, or read its error, after the positive
     * button has been pressed.
     */
    static AlertDialog enterPassword(String password) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((EditText) prompt.findViewById(R.id.mTextInputEditTextPassword)).setText(password);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        return prompt;
    }

    /**
     * This reads the standard message view of an AlertDialog. A dialog without that view makes the
     * cast or the getText call throw.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void viewer_showsPages_tapHidesControls_sliderTurnsPages_remembersPage() throws Exception {
        PDF pdf = PdfFixture.savedPdf("Report.pdf", 3, null);
        // The activity is built through a controller instead of StartApp.launch so that the test
        // can later pause, stop and destroy it in order.
        ActivityController<PDFViewerActivity> screen = Robolectric.buildActivity(PDFViewerActivity.class, PdfFixture.viewerIntent(pdf)).setup();
        StartApp.settle();
        PDFViewerActivity viewer = screen.get();

        assertEquals("Report.pdf", viewer.toolbar.getTitle().toString());
        assertEquals("1 / 3", viewer.pageNumber.getText().toString());
        // The slider is zero-based: three pages give positions 0 to 2, while the counter shows
        // 1-based numbers.
        assertEquals(2, viewer.pageSlider.getMax());
        assertEquals(View.GONE, viewer.progressBar.getVisibility());
        // A drawable on the first child ImageView is taken as proof that page one was actually
        // rendered.
        assertNotNull(((ImageView) viewer.pdfView.getChildAt(0)).getDrawable());

        tap(viewer.pdfView);
        assertEquals(View.INVISIBLE, viewer.switcher.getVisibility());
        assertEquals(View.INVISIBLE, viewer.pageSlider.getVisibility());
        // With the controls hidden, back must bring them back instead of finishing the activity.
        viewer.onBackPressed();
        StartApp.settle();
        assertFalse(viewer.isFinishing());
        assertEquals(View.VISIBLE, viewer.switcher.getVisibility());
        assertEquals(View.VISIBLE, viewer.pageSlider.getVisibility());

        slideToEnd(viewer.pageSlider);
        assertEquals("3 / 3", viewer.pageNumber.getText().toString());

        // leaving the viewer keeps the page: the next opening starts there
        screen.pause().stop().destroy();
        PDFViewerActivity again = (PDFViewerActivity) StartApp.launch(PdfFixture.viewerIntent(pdf));
        assertEquals("3 / 3", again.pageNumber.getText().toString());
    }

    @Test
    public void protectedPdf_asksForPassword_wrongOneSaysSo_rightOneOpens() throws Exception {
        PDF pdf = PdfFixture.savedPdf("Locked.pdf", 2, "pw");
        PDFViewerActivity viewer = (PDFViewerActivity) StartApp.launch(PdfFixture.viewerIntent(pdf));
        // No pages are loaded until the right password has been given.
        assertEquals(0, viewer.pdfView.getPageCount());

        // A lone space counts as empty, so the prompt stays open with an error on the field
        // instead of trying the password.
        AlertDialog prompt = enterPassword(" ");
        assertTrue(prompt.isShowing());
        assertEquals("Password cannot be empty",
                String.valueOf(((EditText) prompt.findViewById(R.id.mTextInputEditTextPassword)).getError()));

        // A wrong password shows a separate error dialog. Confirming it leaves a showing prompt as
        // the latest dialog, which the next enterPassword call relies on.
        enterPassword("wrong");
        AlertDialog incorrect = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The password is incorrect.", message(incorrect));
        incorrect.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        // Only the right password loads both pages and keeps the viewer running.
        enterPassword("pw");
        assertEquals("1 / 2", viewer.pageNumber.getText().toString());
        assertEquals(2, viewer.pdfView.getPageCount());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void protectedPdf_cancelClosesTheViewer_missingFileSaysSo() throws Exception {
        PDF locked = PdfFixture.savedPdf("Locked.pdf", 1, "pw");
        PDFViewerActivity viewer = (PDFViewerActivity) StartApp.launch(PdfFixture.viewerIntent(locked));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle();
        assertTrue(viewer.isFinishing());

        PDF gone = PdfFixture.savedPdf("Gone.pdf", 1, null);
        // The record is saved first and its file deleted afterwards, so the viewer is given a path
        // that no longer exists.
        new java.io.File(gone.path).delete();
        viewer = (PDFViewerActivity) StartApp.launch(PdfFixture.viewerIntent(gone));
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected text is read from the string resource, so the check does not depend on the
        // wording.
        assertEquals(viewer.getString(R.string.string_pdf_print_open_document), message(missing));
        missing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerMenu_sharesTheFile_switchesSwipeDirection_andNightMode() throws Exception {
        PDF pdf = PdfFixture.savedPdf("Report.pdf", 3, null);
        PDFViewerActivity viewer = (PDFViewerActivity) StartApp.launch(PdfFixture.viewerIntent(pdf));

        // Share must wrap an ACTION_SEND intent in a chooser, and its stream must be a content URI
        // whose path ends in the file name.
        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("/Report.pdf"));

        // The listener is called directly with progress 1 and fromUser true, which moves to page 2
        // without a touch. The assertion after the toggle then proves that the page survives the
        // change of direction.
        shadowOf(viewer.pageSlider).getOnSeekBarChangeListener().onProgressChanged(viewer.pageSlider, 1, true);
        shadowOf(viewer).clickMenuItem(R.id.menu_swipe);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Pages now scroll horizontally", ((TextView) confirm.findViewById(R.id.mEdtContent)).getText().toString());
        confirm.findViewById(R.id.mTvOK).performClick();
        StartApp.settle();
        // After confirming, verticalSwipe becomes true and the counter still reads "2 / 3".
        assertTrue(viewer.verticalSwipe);
        // paging sideways fits a page's height, as the viewer starts for it
        assertEquals(FitPolicy.HEIGHT, viewer.fitMode);
        assertEquals("2 / 3", viewer.pageNumber.getText().toString());

        // The night mode item turns the toolbar black and puts a colour filter on the rendered
        // page image.
        shadowOf(viewer).clickMenuItem(R.id.menu_mode);
        assertTrue(viewer.nightMode);
        assertEquals(viewer.getColor(R.color.color_black), ((ColorDrawable) viewer.toolbar.getBackground()).getColor());
        assertNotNull(((ImageView) viewer.pdfView.getChildAt(0)).getColorFilter());
    }
}
