/*
 * Tests the search screens Home's search item opens: SearchDocActivity with the document tab
 * showing and SearchPDFActivity after pdfTab. Each test waits for the screen to load every item,
 * filters by typing into its SearchView, and acts on rows through the same buttons and dialogs as
 * Home. It then forwards the screen's result to Home and checks that Home reloads to match.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import app.database.DatabaseHelper;
import app.pdflist.PdfListFragment;
import ui.doc.DocListFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** Types into the screen's search box and lets the filter publish. */
    static void type(androidx.appcompat.widget.SearchView box, String text) {
        // Passing false sets the text without submitting, so any filtering comes from the text
        // change alone. Settling then runs the work queued on the main looper.
        box.setQuery(text, false);
        StartApp.settle();
    }

    @Test
    public void searchDocuments_filtersOpensRenamesDeletesShares_andHomeFollows() throws Exception {
        DocListTest.doc("Receipts", 2, 5, 14);
        DocListTest.doc("Alpha", 1, 4, 9);
        Doc bills = DocListTest.doc("Bills", 1, 3, 9);
        HomeActivity home = ListFixture.home();
        DocListFragment list = DocListTest.docs(home);

        // Robolectric only records the started search intent, so the screen is launched from it
        // here.
        shadowOf(home).clickMenuItem(R.id.menu_search);
        Intent open = shadowOf(home).getNextStartedActivity();
        SearchDocActivity search = (SearchDocActivity) StartApp.launch(open);
        ListFixture.loaded(search.progressBar);
        assertEquals(Arrays.asList("Receipts", "Alpha", "Bills"), ListFixture.titles(search.recyclerView));

        // the filter ignores case; no match shows the empty view
        type(search.searchView, "PH");
        assertEquals(Arrays.asList("Alpha"), ListFixture.titles(search.recyclerView));
        // pulling to refresh clears the search and shows every document again
        search.onRefresh();
        ListFixture.loaded(search.progressBar);
        assertEquals(Arrays.asList("Receipts", "Alpha", "Bills"), ListFixture.titles(search.recyclerView));
        type(search.searchView, "zz");
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
        // bil matches only Bills, so opening row 0 sends that document's id under DOC_DETAIL.
        type(search.searchView, "bil");
        ListFixture.tap(search.recyclerView, 0, R.id.mViewContent);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DocDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(bills.id, ((Doc) detail.getParcelableExtra("DOC_DETAIL")).id);

        // rename from a filtered list: the search clears and the row shows the new name
        type(search.searchView, "rec");
        ListFixture.tap(search.recyclerView, 0, R.id.mTvRename);
        ListFixture.rename("Tickets");
        assertEquals(Arrays.asList("Tickets", "Alpha", "Bills"), ListFixture.titles(search.recyclerView));
        assertEquals(View.GONE, search.emptyView.getVisibility());

        // then delete another one
        ListFixture.tap(search.recyclerView, 1, R.id.mTvDelete);
        ListFixture.confirm();
        assertEquals(Arrays.asList("Tickets", "Bills"), ListFixture.titles(search.recyclerView));
        assertEquals(2, DatabaseHelper.getInstance(home).getAllDocs().size());

        ListFixture.tap(search.recyclerView, 0, R.id.mTvShare);
        // The share dialog carries the document's current name and is dismissed without sharing.
        assertEquals("Tickets", ListFixture.text(ListFixture.dialog().findViewById(R.id.mViewShareAsImage).getRootView(), R.id.mTvTitle));
        ListFixture.dialog().dismiss();

        search.onBackPressed();
        // Home gets the result by hand, reloads, and shows both the rename and the delete.
        shadowOf(home).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ListFixture.loaded(list.progressBar);
        assertEquals(Arrays.asList("Tickets", "Bills"), ListFixture.titles(list.recyclerView));
    }

    @Test
    public void searchPdfs_filtersOpensSharesRenamesDeletes_andHomeFollows() throws Exception {
        ListFixture.recordedPdf("Report.pdf", PdfListTest.day(5));
        PDF reading = ListFixture.recordedPdf("Reading.pdf", PdfListTest.day(4));
        ListFixture.recordedPdf("Invoice.pdf", PdfListTest.day(3));
        HomeActivity home = ListFixture.home();
        PdfListFragment list = PdfListTest.pdfTab(home);

        shadowOf(home).clickMenuItem(R.id.menu_search);
        Intent open = shadowOf(home).getNextStartedActivity();
        SearchPDFActivity search = (SearchPDFActivity) StartApp.launch(open);
        ListFixture.loaded(search.progressBar);
        assertEquals(Arrays.asList("Report.pdf", "Reading.pdf", "Invoice.pdf"), ListFixture.titles(search.recyclerView));

        // REA matches only Reading.pdf; Report.pdf has "Rep", not "Rea".
        type(search.searchView, "REA");
        assertEquals(Arrays.asList("Reading.pdf"), ListFixture.titles(search.recyclerView));
        search.onRefresh();
        ListFixture.loaded(search.progressBar);
        assertEquals(Arrays.asList("Report.pdf", "Reading.pdf", "Invoice.pdf"), ListFixture.titles(search.recyclerView));
        type(search.searchView, "REA");
        ListFixture.tap(search.recyclerView, 0, R.id.mViewContent);
        Intent viewer = shadowOf(search).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(reading.path, ((PDF) viewer.getParcelableExtra("PDF_DETAIL")).path);
        // opening clears the search
        assertEquals(3, search.recyclerView.getAdapter().getItemCount());

        // The filter is typed again before each action, so row 0 is Reading.pdf for both the share
        // and the rename.
        type(search.searchView, "REA");
        ListFixture.tap(search.recyclerView, 0, R.id.mTvShare);
        // As on Home, the share goes through a chooser, and its stream names the file shared.
        Intent send = shadowOf(search).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("Reading.pdf"));

        type(search.searchView, "REA");
        ListFixture.tap(search.recyclerView, 0, R.id.mTvRename);
        ListFixture.rename("Lecture");
        assertTrue(new File(home.getFilesDir(), "Lecture.pdf").exists());
        // The list is unfiltered again, and Lecture keeps Reading's place by date, between Report
        // and Invoice.
        assertEquals(Arrays.asList("Report.pdf", "Lecture", "Invoice.pdf"), ListFixture.titles(search.recyclerView));

        // Row 0 of the cleared list is Report.pdf.
        ListFixture.tap(search.recyclerView, 0, R.id.mTvDelete);
        ListFixture.confirm();
        assertEquals(Arrays.asList("Lecture", "Invoice.pdf"), ListFixture.titles(search.recyclerView));
        assertFalse(new File(home.getFilesDir(), "Report.pdf").exists());
        // The table held Report, Reading and Invoice in id order. Removing Report and renaming
        // Reading leaves Lecture, Invoice.
        assertEquals(Arrays.asList("Lecture", "Invoice.pdf"), PdfListTest.rows(DatabaseHelper.getInstance(home)));

        search.onBackPressed();
        shadowOf(home).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ListFixture.loaded(list.progressBar);
        assertEquals(Arrays.asList("Lecture", "Invoice.pdf"), ListFixture.titles(list.recyclerView));
    }

    @Test
    public void deletingTheLastFoundDocument_closesSearchWithAResult() throws Exception {
        DocListTest.doc("Receipts", 1, 5, 14);
        HomeActivity home = ListFixture.home();
        shadowOf(home).clickMenuItem(R.id.menu_search);
        SearchDocActivity search = (SearchDocActivity) StartApp.launch(shadowOf(home).getNextStartedActivity());
        ListFixture.loaded(search.progressBar);

        // Filtering and then deleting the only document leaves nothing, so the screen closes
        // itself with RESULT_OK.
        type(search.searchView, "rec");
        ListFixture.tap(search.recyclerView, 0, R.id.mTvDelete);
        ListFixture.confirm();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(0, DatabaseHelper.getInstance(home).getAllDocs().size());
    }
}
