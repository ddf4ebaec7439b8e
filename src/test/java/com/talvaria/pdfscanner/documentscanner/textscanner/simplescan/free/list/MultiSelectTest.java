/*
 * Covers the multi-select screens a long press on a Home row opens: ModifyDocActivity for
 * documents and ModifyPDFActivity for PDFs. Each test launches the screen from the intent Home
 * recorded, toggles selection by taps and menu items while reading the "N selected" title, and
 * deletes after a confirmation dialog. It then hands the screen's result back to Home to see
 * whether Home reloads.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyDocActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyPDFActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import app.background.PdfLoadTask;
import app.database.DatabaseHelper;
import app.pdflist.PdfListFragment;
import ui.doc.DocListFragment;

@RunWith(RobolectricTestRunner.class)
public class MultiSelectTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    static String title(ModifyDocActivity screen) {
        return screen.toolbar.getTitle().toString();
    }

    @Test
    public void longPressOnADocument_selectsAndDeletes_andHomeReloads() throws Exception {
        Doc receipts = DocListTest.doc("Receipts", 2, 5, 14);
        DocListTest.doc("Alpha", 1, 4, 9);
        DocListTest.doc("Bills", 1, 3, 9);
        HomeActivity home = ListFixture.home();
        DocListFragment list = DocListTest.docs(home);

        // Long-pressing row 0, Receipts, opens the screen with that row already selected. The
        // screen lists all documents in Home's order.
        ListFixture.row(list.recyclerView, 0).findViewById(R.id.mViewContent).performLongClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ModifyDocActivity modify = (ModifyDocActivity) StartApp.launch(open);
        assertEquals("1 selected", title(modify));
        assertEquals(Arrays.asList("Receipts", "Alpha", "Bills"), ListFixture.titles(modify.recyclerView));

        // tap to select and unselect; select all toggles
        ListFixture.tap(modify.recyclerView, 1, R.id.mViewContent);
        assertEquals("2 selected", title(modify));
        ListFixture.tap(modify.recyclerView, 1, R.id.mViewContent);
        assertEquals("1 selected", title(modify));
        // Select all selects everything unless all are selected, in which case it clears all,
        // giving 3 and then 0.
        shadowOf(modify).clickMenuItem(R.id.menu_select_all);
        assertEquals("3 selected", title(modify));
        shadowOf(modify).clickMenuItem(R.id.menu_select_all);
        assertEquals("0 selected", title(modify));

        // delete with nothing selected only warns
        shadowOf(modify).clickMenuItem(R.id.menu_delete);
        assertEquals("Please select at least one item.", ListFixture.text(ListFixture.dialog().findViewById(R.id.mTvOK).getRootView(), R.id.mEdtContent));
        ListFixture.confirm();
        assertEquals(3, DatabaseHelper.getInstance(home).getAllDocs().size());

        // Rows 0 and 2 are Receipts and Bills, so the confirmation shows the count 2 and only
        // Alpha remains.
        ListFixture.tap(modify.recyclerView, 0, R.id.mViewContent);
        ListFixture.tap(modify.recyclerView, 2, R.id.mViewContent);
        shadowOf(modify).clickMenuItem(R.id.menu_delete);
        assertEquals("Delete (2)", ListFixture.text(ListFixture.dialog().findViewById(R.id.mTvOK).getRootView(), R.id.mTvTitle));
        ListFixture.confirm();
        assertEquals(Arrays.asList("Alpha"), ListFixture.titles(modify.recyclerView));
        assertEquals(1, DatabaseHelper.getInstance(home).getAllDocs().size());
        // The kept receipts object still lists its pages, naming the image file the delete must
        // have removed along with the page rows.
        assertEquals(0, DatabaseHelper.getInstance(home).getPages(receipts.id).size());
        assertFalse(new File(home.getFilesDir(), receipts.pages.get(0).imageName).exists());

        // back on Home the list reloads
        modify.onBackPressed();
        // After a deletion, back returns RESULT_OK, which Home answers with a reload; the result
        // is passed on by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        shadowOf(home).receiveResult(open, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        ListFixture.loaded(list.progressBar);
        assertEquals(Arrays.asList("Alpha"), ListFixture.titles(list.recyclerView));
    }

    @Test
    public void longPressOnAPdf_deletingEveryPdfClosesTheScreen_andHomeReloads() throws Exception {
        // A is day 3 and B is day 4, so newest first puts A at row 1, where the long press starts
        // the selection.
        PDF a = ListFixture.recordedPdf("A.pdf", PdfListTest.day(3));
        PDF b = ListFixture.recordedPdf("B.pdf", PdfListTest.day(4));
        HomeActivity home = ListFixture.home();
        PdfListFragment list = PdfListTest.pdfTab(home);

        ListFixture.row(list.recyclerView, 1).findViewById(R.id.mViewContent).performLongClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ModifyPDFActivity modify = (ModifyPDFActivity) StartApp.launch(open);
        assertEquals("1 selected", modify.toolbar.getTitle().toString());
        ListFixture.tap(modify.recyclerView, 0, R.id.mViewContent);
        assertEquals("2 selected", modify.toolbar.getTitle().toString());

        shadowOf(modify).clickMenuItem(R.id.menu_delete);
        ListFixture.confirm();
        // Deleting every PDF finishes the screen by itself with RESULT_OK, with no back press.
        assertTrue(modify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertFalse(new File(a.path).exists());
        assertFalse(new File(b.path).exists());
        assertEquals(0, PdfListTest.rows(DatabaseHelper.getInstance(home)).size());

        shadowOf(home).receiveResult(open, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        ListFixture.loaded(list.progressBar);
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    @Test
    public void backWithoutDeleting_doesNotReloadTheList() throws Exception {
        ListFixture.recordedPdf("A.pdf", PdfListTest.day(3));
        HomeActivity home = ListFixture.home();
        PdfListFragment list = PdfListTest.pdfTab(home);

        // Holds the tab's current load task to compare after the screen returns.
        PdfLoadTask load = list.fetchTask;
        ListFixture.row(list.recyclerView, 0).findViewById(R.id.mViewContent).performLongClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ModifyPDFActivity modify = (ModifyPDFActivity) StartApp.launch(open);
        shadowOf(modify).clickMenuItem(R.id.menu_select_all);
        modify.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(modify).getResultCode());
        shadowOf(home).receiveResult(open, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        StartApp.settle();
        // assertSame passes only if no new load replaced fetchTask, so a canceled result caused no
        // reload.
        assertSame(load, list.fetchTask);
        assertEquals(Arrays.asList("A.pdf"), ListFixture.titles(list.recyclerView));
    }
}
