/*
 * Drives the document tab of Home end to end under Robolectric. Each test seeds documents in the
 * database, starts Home through ListFixture, then works its rows, menus and dialogs, checking both
 * the rows shown and the stored records and files. Results from screens Home opens are handed back
 * by hand with receiveResult.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.pdf.PdfFixture;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocFixture;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.database.DatabaseHelper;
import ui.doc.DocListFragment;

@RunWith(RobolectricTestRunner.class)
public class DocListTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** A saved document of the given pages, dated the given local time. */
    static Doc doc(String name, int pages, int day, int hour) throws Exception {
        Doc doc = DocFixture.savedDoc(name, pages, 60, 80);
        Calendar time = Calendar.getInstance();
        // Calendar.set leaves the current milliseconds in place, so tests give each document its
        // own day rather than relying on the hour for ordering.
        time.set(2024, Calendar.MARCH, day, hour, 30, 0);
        doc.date = time.getTimeInMillis();
        // Writes the changed date back; without this the stored record would keep its earlier
        // date, and Home would order by that.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).updateDoc(doc);
        return doc;
    }

    /**
     * Position 0 of Home's pager holds the document list; it is null until the pager creates the
     * fragment, which ListFixture.home waits for.
     */
    static DocListFragment docs(HomeActivity home) {
        return (DocListFragment) home.pagerAdapter.getFragment(0);
    }

    @Test
    public void home_listsTheSavedDocuments_andFollowsTheDetailScreen() throws Exception {
        // Receipts (day 5) is newer than Alpha (day 4), so it leads even though Alpha sorts first
        // by name.
        doc("Receipts", 3, 5, 14);
        doc("Alpha", 1, 4, 9);
        HomeActivity home = ListFixture.home();
        DocListFragment list = docs(home);

        // newest first, with name, page count, date and the first page as thumbnail
        assertEquals(Arrays.asList("Receipts", "Alpha"), ListFixture.titles(list.recyclerView));
        View first = ListFixture.row(list.recyclerView, 0);
        assertEquals("3", ListFixture.text(first, R.id.mTvPages));
        // Day 5 at 14:30 renders as 24-hour time, then the month abbreviation, a two-digit day and
        // the year.
        assertEquals("14:30, Mar 05, 2024", ListFixture.text(first, R.id.mTvDate));
        assertNotNull(((ImageView) first.findViewById(R.id.mImgThumbnail)).getDrawable());
        assertEquals(View.GONE, list.emptyView.getVisibility());

        // open it, rename it there, come back
        ListFixture.tap(list.recyclerView, 0, R.id.mViewContent);
        // Robolectric only records the started intent, so the detail screen is launched from that
        // same intent.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DocDetailActivity.class.getName(), open.getComponent().getClassName());
        DocDetailActivity detail = (DocDetailActivity) StartApp.launch(open);
        shadowOf(detail).clickMenuItem(R.id.menu_rename);
        ListFixture.rename("Bills");
        detail.onBackPressed();
        // Robolectric does not route results between activities, so the detail screen's code and
        // intent are passed to Home here. That result is what triggers the reload awaited next.
        shadowOf(home).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        ListFixture.loaded(list.progressBar);
        // The rename leaves the date unchanged, so Bills keeps the top place.
        assertEquals(Arrays.asList("Bills", "Alpha"), ListFixture.titles(list.recyclerView));
    }

    @Test
    public void sortMenu_sortsByNameTimeAndSize_andChecksTheChosenOrder() throws Exception {
        doc("Receipts", 3, 5, 14);
        doc("Alpha", 1, 4, 9);
        doc("Bills", 2, 3, 9);
        HomeActivity home = ListFixture.home();
        DocListFragment list = docs(home);

        // Documents dated days 5, 4 and 3 start in Date order: Receipts, Alpha, Bills.
        shadowOf(home).clickMenuItem(R.id.menu_sort);
        ListView menu = ListFixture.popupList();
        assertEquals("Date", ListFixture.checkedItem(menu));
        ListFixture.choose(menu, "Name");
        assertEquals(Arrays.asList("Alpha", "Bills", "Receipts"), ListFixture.titles(list.recyclerView));
        assertEquals("Done", PdfFixture.toastText());

        shadowOf(home).clickMenuItem(R.id.menu_sort);
        menu = ListFixture.popupList();
        assertEquals("Name", ListFixture.checkedItem(menu));
        ListFixture.choose(menu, "Size");
        // The expected Size order matches the page counts 3, 2 and 1, largest first.
        assertEquals(Arrays.asList("Receipts", "Bills", "Alpha"), ListFixture.titles(list.recyclerView));
        // Reopening the menu shows the last choice as the checked item.
        shadowOf(home).clickMenuItem(R.id.menu_sort);
        assertEquals("Size", ListFixture.checkedItem(ListFixture.popupList()));
    }

    @Test
    public void rowButtons_renameDeleteAndShare() throws Exception {
        Doc receipts = doc("Receipts", 2, 5, 14);
        doc("Alpha", 1, 4, 9);
        HomeActivity home = ListFixture.home();
        DocListFragment list = docs(home);
        DatabaseHelper db = DatabaseHelper.getInstance(home);

        // an empty name is refused and the dialog stays
        ListFixture.tap(list.recyclerView, 1, R.id.mTvRename);
        assertEquals("Alpha", ((EditText) ListFixture.dialog().findViewById(R.id.mEdtName)).getText().toString());
        // A name of only spaces is rejected, so the dialog must still be showing.
        ListFixture.rename("  ");
        assertTrue(ListFixture.dialog().isShowing());
        ListFixture.rename("Zeta");
        assertFalse(ListFixture.dialog().isShowing());
        assertEquals(Arrays.asList("Receipts", "Zeta"), ListFixture.titles(list.recyclerView));
        // getAllDocs returns the documents in list order here, so index 1 is the renamed one.
        assertEquals("Zeta", db.getAllDocs().get(1).name);

        // delete after confirming: the rows, the page rows and the page files go
        ListFixture.tap(list.recyclerView, 0, R.id.mTvDelete);
        ListFixture.confirm();
        assertEquals(Arrays.asList("Zeta"), ListFixture.titles(list.recyclerView));
        List<Doc> left = db.getAllDocs();
        assertEquals(1, left.size());
        // The in-memory receipts object still lists its pages, so it can name the files that must
        // now be gone: page 0's image and page 1's original.
        assertEquals(0, db.getPages(receipts.id).size());
        File files = home.getFilesDir();
        assertFalse(new File(files, receipts.pages.get(0).imageName).exists());
        assertFalse(new File(files, receipts.pages.get(1).originalImage).exists());
        // Zeta's own page image survives, so only the chosen document's files were removed.
        assertTrue(new File(files, left.get(0).pages.get(0).imageName).exists());

        // share opens the share sheet of the document; sharing as images sends its pages
        ListFixture.tap(list.recyclerView, 0, R.id.mTvShare);
        assertEquals("Zeta", ListFixture.text(ListFixture.dialog().findViewById(R.id.mViewShareAsImage).getRootView(), R.id.mTvTitle));
        ListFixture.dialog().findViewById(R.id.mViewShareAsImage).performClick();
        ListFixture.settle();
        // Zeta has one page, yet the multiple-item send is used.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shadowOf(home).getNextStartedActivity().getAction());

        // deleting the last one shows the empty view
        ListFixture.tap(list.recyclerView, 0, R.id.mTvDelete);
        ListFixture.confirm();
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertEquals(0, db.getAllDocs().size());
    }

    @Test
    public void detailResult_withoutPagesRemovesTheRow_emptyListKeepsItsOrder() throws Exception {
        Doc only = doc("Receipts", 1, 5, 14);
        HomeActivity home = ListFixture.home();
        DocListFragment list = docs(home);

        // a document that comes back from its detail screen with no pages leaves the list
        ListFixture.tap(list.recyclerView, 0, R.id.mViewContent);
        Intent open = shadowOf(home).getNextStartedActivity();
        // Instead of launching the detail screen, the test fakes its answer: the same document
        // with its pages emptied, sent back under DOC_DETAIL with RESULT_OK.
        only.pages.clear();
        Intent back = new Intent(open).putExtra("DOC_DETAIL", only);
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, back);
        StartApp.settle();
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());

        // sorting an empty list says so and keeps the order it had
        shadowOf(home).clickMenuItem(R.id.menu_sort);
        ListFixture.choose(ListFixture.popupList(), "Name");
        // Sorting an empty list only shows this toast; the next menu still checks Date, so the
        // choice was not kept.
        assertEquals("No documents yet", PdfFixture.toastText());
        shadowOf(home).clickMenuItem(R.id.menu_sort);
        assertEquals("Date", ListFixture.checkedItem(ListFixture.popupList()));
    }
}
