/*
 * Opens PDFs the way another app would, with a VIEW intent resolved through the app's manifest. It
 * checks that the extract viewer copies the file into the app's files folder and shows it. It
 * walks the viewer's page counter, seek bar, full-screen tap, back press and share. It then opens
 * a protected file, entering a wrong password and then the right one, using helpers from
 * PdfViewerTest.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewExtractActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfOpenFromOutsideTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** The VIEW intent another app sends for a PDF, resolved as Android does through the manifest. */
    private static PDFViewExtractActivity open(Uri uri) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, "application/pdf");
        view.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        // Exactly one activity must answer a VIEW for application/pdf, so the manifest's filter is
        // checked as well as the screen.
        assertEquals(1, handlers.size());
        // Making the intent explicit with the resolved class keeps its action, data and type for
        // the screen to read.
        view.setClassName(handlers.get(0).activityInfo.packageName, handlers.get(0).activityInfo.name);
        return (PDFViewExtractActivity) StartApp.launch(view);
    }

    @Test
    public void viewIntentForAPdf_opensACopyInTheViewer() throws Exception {
        PDFViewExtractActivity viewer = open(PdfFixture.otherAppFile("Invoice.pdf", 4, null));

        // A browsed pick lands in the cache folder, but a VIEW copy goes into the files folder
        // under its display name.
        assertEquals(new File(viewer.getFilesDir(), "Invoice.pdf").getAbsolutePath(), viewer.pdf.path);
        assertTrue(new File(viewer.pdf.path).exists());
        assertEquals("Invoice.pdf", viewer.toolbar.getTitle().toString());
        assertEquals("1 / 4", viewer.pageNumberText.getText().toString());
        // Four pages give a seek bar running from 0 to 3, one step per page, while the counter
        // counts from 1.
        assertEquals(3, viewer.pageSeekBar.getMax());

        PdfViewerTest.tap(viewer.pdfView);
        assertEquals(View.INVISIBLE, viewer.topBar.getVisibility());
        // Back after the tap must bring the hidden top bar back.
        viewer.onBackPressed();
        StartApp.settle();
        assertEquals(View.VISIBLE, viewer.topBar.getVisibility());
        PdfViewerTest.slideToEnd(viewer.pageSeekBar);
        assertEquals("4 / 4", viewer.pageNumberText.getText().toString());

        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void protectedPdfFromOutside_opensWithItsPassword() throws Exception {
        PDFViewExtractActivity viewer = open(PdfFixture.otherAppFile("Locked.pdf", 2, "pw"));

        PdfViewerTest.enterPassword("wrong");
        AlertDialog incorrect = (AlertDialog) ShadowDialog.getLatestDialog();
        // A wrong password must produce this alert. Dismissing it lets the next password be
        // entered.
        assertEquals("The password is incorrect.", PdfViewerTest.message(incorrect));
        incorrect.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        PdfViewerTest.enterPassword("pw");
        assertEquals("1 / 2", viewer.pageNumberText.getText().toString());
    }
}
