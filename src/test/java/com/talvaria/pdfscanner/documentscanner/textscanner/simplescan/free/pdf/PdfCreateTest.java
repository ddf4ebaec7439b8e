/*
 * Checks every way the app turns a saved scanned document into a PDF: Save as PDF and Preview from
 * the document screen, Preview from a single page, Save and Preview from the result screen, and
 * Share as PDF. Tests fill the info dialog or the page-size list as a user would and catch the PDF
 * the viewer is started with. They then reopen the written file with PDFBox to count its pages,
 * measure its first page and test its password. The files table of the app database tells saved
 * PDFs from previews, and previews must not be recorded there.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ScanHost;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocFixture;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.base.BaseScanActivity;
import app.database.DatabaseHelper;
import app.pdflist.PdfListFragment;

@RunWith(RobolectricTestRunner.class)
public class PdfCreateTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** Fills the PDF info dialog the way a user does and presses OK. */
    private static Dialog fillInfoDialog(String name, int pageSizeRow, boolean secure, String password) {
        Dialog info = ShadowDialog.getLatestDialog();
        ((EditText) info.findViewById(R.id.mEditName)).setText(name);
        ((Spinner) info.findViewById(R.id.mSpinnerPage)).setSelection(pageSizeRow);
        ((CheckBox) info.findViewById(R.id.mCbSecurePDF)).setChecked(secure);
        ((EditText) info.findViewById(R.id.mEditPassword)).setText(password);
        info.findViewById(R.id.mTvOK).performClick();
        StartApp.settle();
        return info;
    }

    /** Picks a row of the preview's page-size list, presses Done and returns the PDF the viewer gets. */
    private static PDF previewPdf(Activity activity, int row) {
        shadowOf(activity).clickMenuItem(R.id.menu_preview_pdf);
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        // The preview list's rows differ from the info dialog's spinner: in the tests below, row 2
        // gives Legal, row 3 gives A3 and row 4 gives A5.
        shadowOf(sizes.getListView()).performItemClick(row);
        sizes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        return viewer.getParcelableExtra("PDF_DETAIL");
    }

    /** Clicks "Open" on the "PDF saved" dialog and returns the PDF the viewer gets. */
    private static PDF openSaved(Activity activity, String name) {
        Dialog saved = ShadowDialog.getLatestDialog();
        // The saved dialog shows the full path. Only its ending is compared, so the folder can
        // differ without breaking this check.
        assertTrue(((TextView) saved.findViewById(R.id.mEdtContent)).getText().toString().endsWith("/" + name));
        saved.findViewById(R.id.mTvOK).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        return viewer.getParcelableExtra("PDF_DETAIL");
    }

    /**
     * Only the first page's media box is measured, to within half a point. The password goes to
     * PDFBox as given: null suits an unencrypted preview, and an empty string also opens a saved
     * file made without security.
     */
    private static void assertPages(PDF pdf, String password, int pages, PDRectangle size) throws Exception {
        try (PDDocument document = PdfFixture.open(new File(pdf.path), password)) {
            assertEquals(pages, document.getNumberOfPages());
            assertEquals(size.getWidth(), document.getPage(0).getMediaBox().getWidth(), 0.5f);
            assertEquals(size.getHeight(), document.getPage(0).getMediaBox().getHeight(), 0.5f);
        }
    }

    /**
     * Counts the rows of the files table, where saved PDFs are recorded. Previews must leave this
     * count unchanged.
     */
    private static int savedPdfCount() {
        return (int) android.database.DatabaseUtils.queryNumEntries(
                DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).database, "files");
    }

    @Test
    public void docDetail_saveAsPdf_writesProtectedPdfInChosenSize_listedOnHome_opens() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 2, 60, 80);
        DocDetailActivity activity = (DocDetailActivity) StartApp.launch(DocFixture.docIntent(DocDetailActivity.class, doc));
        shadowOf(activity).clickMenuItem(R.id.menu_save_pdf);
        // Row 1 selects Letter, and ticking secure with s3cret must encrypt the file.
        fillInfoDialog("Taxes", 1, true, "s3cret");

        PDF pdf = openSaved(activity, "Taxes.pdf");
        assertTrue(new File(pdf.path).exists());
        try {
            // Opening with an empty password must throw InvalidPasswordException. Reaching the
            // next line means no password was set, so the test fails.
            PdfFixture.open(new File(pdf.path), "").close();
            throw new AssertionError("opened without the password");
        } catch (InvalidPasswordException expected) {
            // the file asks for its password
        }
        assertPages(pdf, "s3cret", 2, PDRectangle.LETTER);

        HomeActivity home = (HomeActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.mTvTabPDF).performClick();
        StartApp.settle();
        // Fragment 1 of the home pager is the PDF list, reached after tapping the PDF tab. Its
        // single row must carry the saved name with its extension.
        RecyclerView list = ((PdfListFragment) home.pagerAdapter.getFragment(1)).recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mTvTitle);
        assertEquals("Taxes.pdf", title.getText().toString());
    }

    @Test
    public void docDetail_previewPdf_opensTemporaryPdfInChosenSize() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 3, 60, 80);
        DocDetailActivity activity = (DocDetailActivity) StartApp.launch(DocFixture.docIntent(DocDetailActivity.class, doc));

        PDF pdf = previewPdf(activity, 3);

        // The preview is unencrypted, so it opens with a null password, and it takes the
        // document's own name.
        assertPages(pdf, null, 3, PDRectangle.A3);
        assertEquals("Receipts.pdf", pdf.name);
        // a preview is not recorded in the PDF list
        assertEquals(0, savedPdfCount());
    }

    @Test
    public void pageDetail_previewPdf_opensPdfOfAllPages() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 2, 60, 80);
        Intent intent = DocFixture.docIntent(PageDetailActivity.class, doc);
        // The page screen opens at its second page, yet the preview must still hold both pages,
        // not just the current one.
        intent.putExtra("PAGE_CURRENT", 1);
        PageDetailActivity activity = (PageDetailActivity) StartApp.launch(intent);

        PDF pdf = previewPdf(activity, 4);

        assertPages(pdf, null, 2, PDRectangle.A5);
    }

    @Test
    public void resultScreen_saveAndPreviewPdf() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 2, 60, 80);
        SuccessActivity activity = (SuccessActivity) StartApp.launch(DocFixture.docIntent(SuccessActivity.class, doc));
        activity.findViewById(R.id.mViewSavePDF).performClick();
        // a password typed while "secure" is unticked is not used
        fillInfoDialog("Result", 0, false, "unused");

        PDF saved = openSaved(activity, "Result.pdf");
        // An empty password opens this file, which confirms the typed password was ignored. Row 0
        // gave A4.
        assertPages(saved, "", 2, PDRectangle.A4);
        // The save adds exactly one row.
        assertEquals(1, savedPdfCount());

        PDF preview = previewPdf(activity, 2);
        assertPages(preview, null, 2, PDRectangle.LEGAL);
    }

    /** Waits for the PDF task: its progress must close, and no viewer opens. */
    private static void assertProgressCloses(BaseScanActivity activity) {
        // settleUntil stops once the progress dialog is gone. The assert that follows fails the
        // test if that never happened, and the failed task must not have started a viewer.
        ScanHost.settleUntil(() -> !activity.progressDialog.isShowing());
        assertFalse(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pdfThatCannotBeMade_closesTheProgressOnEachScreen() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 1, 60, 80);
        // a page whose picture is gone cannot go into a PDF
        assertTrue(DocFixture.appFile(doc.pages.get(0).imageName).delete());

        DocDetailActivity detail = (DocDetailActivity) StartApp.launch(DocFixture.docIntent(DocDetailActivity.class, doc));
        detail.findViewById(R.id.mImgShare).performClick();
        // The share button opens a dialog whose Share as PDF view starts the PDF task for the
        // document.
        ShadowDialog.getLatestDialog().findViewById(R.id.mViewShareAsPDF).performClick();
        assertProgressCloses(detail);

        PageDetailActivity page = (PageDetailActivity) StartApp.launch(DocFixture.docIntent(PageDetailActivity.class, doc));
        // Done is pressed without picking a row, so the preview runs with whatever size the list
        // starts on.
        shadowOf(page).clickMenuItem(R.id.menu_preview_pdf);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertProgressCloses(page);

        SuccessActivity success = (SuccessActivity) StartApp.launch(DocFixture.docIntent(SuccessActivity.class, doc));
        success.findViewById(R.id.mViewSavePDF).performClick();
        // Row 0, unsecured, with an empty password is valid input, so only the missing picture can
        // stop the PDF.
        fillInfoDialog("Result", 0, false, "");
        assertProgressCloses(success);
    }

    @Test
    public void infoDialog_keepsOpenUntilNameAndPasswordAreGiven_savesUnderANewName() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 1, 60, 80);
        DocDetailActivity activity = (DocDetailActivity) StartApp.launch(DocFixture.docIntent(DocDetailActivity.class, doc));
        shadowOf(activity).clickMenuItem(R.id.menu_save_pdf);
        // A name made only of spaces counts as empty, so the dialog must stay open and flag the
        // name field.
        Dialog info = fillInfoDialog("  ", 0, false, "");
        assertTrue(info.isShowing());
        assertEquals("Name cannot be empty", String.valueOf(((EditText) info.findViewById(R.id.mEditName)).getError()));

        // Secure with a one-space password is refused the same way, and nothing has been saved
        // yet.
        info = fillInfoDialog("Taxes", 0, true, " ");
        assertTrue(info.isShowing());
        assertNotNull(((EditText) info.findViewById(R.id.mEditPassword)).getError());
        assertEquals(0, savedPdfCount());

        info = fillInfoDialog("Taxes", 0, false, "");
        assertFalse(info.isShowing());
        assertEquals("Taxes.pdf", openSaved(activity, "Taxes.pdf").name);

        // a second PDF of the same name does not replace the first
        shadowOf(activity).clickMenuItem(R.id.menu_save_pdf);
        fillInfoDialog("Taxes", 0, false, "");
        // The clash is resolved by adding (2) before the extension, so both files and both table
        // rows exist.
        assertEquals("Taxes (2).pdf", openSaved(activity, "Taxes (2).pdf").name);
        assertEquals(2, savedPdfCount());
    }
}
