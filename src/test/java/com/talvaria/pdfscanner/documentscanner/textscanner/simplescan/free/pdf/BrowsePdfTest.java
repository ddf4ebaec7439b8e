/*
 * Drives the Browse PDF screen end to end under Robolectric. Each test launches the screen, taps
 * its card and checks that the system file picker was asked for a PDF, then hands back a picker
 * result. A readable pick must be copied into the app's cache folder and sent to the viewer under
 * the PDF_DETAIL extra. A cancelled or unreadable pick must start nothing, show an error toast and
 * hide the progress bar.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.browse.BrowsePDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BrowsePdfTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    private static BrowsePDFActivity browse() {
        return (BrowsePDFActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), BrowsePDFActivity.class));
    }

    /** Taps the card, checks the system picker was asked for a PDF and answers it. */
    private static void pick(BrowsePDFActivity browse, int resultCode, Uri picked) {
        browse.findViewById(R.id.mViewContent).performClick();
        Intent picker = shadowOf(browse).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());
        // A null Uri is answered with a null result intent, as a cancelled picker returns.
        // Otherwise the Uri travels as the data of the result intent.
        shadowOf(browse).receiveResult(picker, resultCode, picked == null ? null : new Intent().setData(picked));
        StartApp.settle();
    }

    @Test
    public void pickedPdf_isCopiedIn_andOpensInTheViewer() throws Exception {
        BrowsePDFActivity browse = browse();
        assertEquals("Browse PDF", browse.toolbar.getTitle().toString());

        // The other app serves a two-page unencrypted file named Manual.pdf, so the viewer's
        // counter below must read page 1 of 2.
        pick(browse, Activity.RESULT_OK, PdfFixture.otherAppFile("Manual.pdf", 2, null));

        Intent viewer = shadowOf(browse).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        PDF pdf = viewer.getParcelableExtra("PDF_DETAIL");
        assertEquals("Manual.pdf", pdf.name);
        // The copy is expected in the cache folder under the picked file's display name, not under
        // the content Uri.
        assertEquals(new File(browse.getCacheDir(), "Manual.pdf").getAbsolutePath(), pdf.path);
        PDFViewerActivity screen = (PDFViewerActivity) StartApp.launch(viewer);
        // Launching the viewer from the captured intent proves the copy is a readable PDF: page 1
        // of its 2 pages is shown.
        assertEquals("1 / 2", screen.pageNumber.getText().toString());
    }

    @Test
    public void cancelledOrUnreadablePick_opensNothing() throws Exception {
        BrowsePDFActivity browse = browse();
        pick(browse, Activity.RESULT_CANCELED, null);
        // Cancelling must not start the viewer or any other activity.
        assertNull(shadowOf(browse).getNextStartedActivity());

        // Nothing was ever written as none.pdf, so the content behind this Uri cannot be read even
        // though it names the other app's authority.
        pick(browse, Activity.RESULT_OK, Uri.parse("content://" + PdfFixture.OTHER_APP + "/none.pdf"));
        assertNull(shadowOf(browse).getNextStartedActivity());
        assertEquals("This PDF could not be opened", PdfFixture.toastText());
        // The failed copy must not leave the progress bar showing.
        assertEquals(View.GONE, browse.findViewById(R.id.mProgressBar).getVisibility());
    }
}
