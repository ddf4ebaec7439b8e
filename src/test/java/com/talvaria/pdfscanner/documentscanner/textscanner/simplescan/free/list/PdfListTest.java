/*
 * Tests the PDF tab of Home against records in the "files" table and the files they point to. Each
 * test records PDFs with chosen dates, selects the tab through pdfTab and waits for its load. It
 * then checks the rows shown, the table read raw through rows, and the files on disk. The
 * multi-select and search tests reuse these helpers.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.database.DatabaseHelper;
import app.pdflist.PdfListFragment;

@RunWith(RobolectricTestRunner.class)
public class PdfListTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /**
     * Returns 9:15 local time on the given day of the month. Milliseconds are left from the
     * current instant, so callers keep days distinct.
     */
    static long day(int day) {
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MARCH, day, 9, 15, 0);
        return time.getTimeInMillis();
    }

    /** Home with its PDF tab chosen. */
    static PdfListFragment pdfTab(HomeActivity home) {
        // The tap brings pager position 1 into use. The wait needs both the fragment and the end
        // of its load, as ListFixture.home does for position 0.
        home.findViewById(R.id.mTvTabPDF).performClick();
        ListFixture.settleUntil(() -> home.pagerAdapter.getFragment(1) != null
                && ((PdfListFragment) home.pagerAdapter.getFragment(1)).progressBar.getVisibility() == View.GONE);
        return (PdfListFragment) home.pagerAdapter.getFragment(1);
    }

    /** The names in the "files" table. */
    static List<String> rows(DatabaseHelper db) {
        List<String> names = new ArrayList<>();
        // Reads the table directly, ordered by id, which in these tests follows insertion order,
        // so a renamed record keeps its place. Try-with-resources closes the cursor even if
        // reading throws.
        try (Cursor cursor = db.database.query("files", new String[]{"name"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void pdfTab_listsTheRecordedPdfs_dropsMissingFiles_andOpensOne() throws Exception {
        // Gone.pdf is newest (day 6) but its file is deleted before Home starts, so it must not
        // appear, and Report (day 5) leads Notes (day 4).
        ListFixture.recordedPdf("Notes.pdf", day(4));
        PDF gone = ListFixture.recordedPdf("Gone.pdf", day(6));
        new File(gone.path).delete();
        PDF report = ListFixture.recordedPdf("Report.pdf", day(5));
        HomeActivity home = ListFixture.home();
        PdfListFragment list = pdfTab(home);

        assertEquals(Arrays.asList("Report.pdf", "Notes.pdf"), ListFixture.titles(list.recyclerView));
        assertEquals("09:15, Mar 05, 2024", ListFixture.text(ListFixture.row(list.recyclerView, 0), R.id.mTvDate));
        // The missing file's record is removed from the table, not only hidden from the list.
        assertEquals(Arrays.asList("Notes.pdf", "Report.pdf"), rows(DatabaseHelper.getInstance(home)));

        ListFixture.tap(list.recyclerView, 0, R.id.mViewContent);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(report.path, ((PDF) open.getParcelableExtra("PDF_DETAIL")).path);
    }

    @Test
    public void sortMenu_sortsThePdfs_andChecksTheChosenOrder() throws Exception {
        ListFixture.recordedPdf("Notes.pdf", day(4));
        PDF big = ListFixture.recordedPdf("Big.pdf", day(3));
        ListFixture.recordedPdf("Report.pdf", day(5));
        // Raising Big's stored size makes it the largest, so Size puts it first although it is the
        // oldest.
        big.size = 1_000_000;
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).updatePdf(big);
        HomeActivity home = ListFixture.home();
        PdfListFragment list = pdfTab(home);
        // Date order: Report on day 5, Notes on day 4, Big on day 3.
        assertEquals(Arrays.asList("Report.pdf", "Notes.pdf", "Big.pdf"), ListFixture.titles(list.recyclerView));

        shadowOf(home).clickMenuItem(R.id.menu_sort);
        ListView menu = ListFixture.popupList();
        assertEquals("Date", ListFixture.checkedItem(menu));
        ListFixture.choose(menu, "Name");
        assertEquals(Arrays.asList("Big.pdf", "Notes.pdf", "Report.pdf"), ListFixture.titles(list.recyclerView));
        shadowOf(home).clickMenuItem(R.id.menu_sort);
        menu = ListFixture.popupList();
        assertEquals("Name", ListFixture.checkedItem(menu));
        ListFixture.choose(menu, "Size");
        assertEquals("Big.pdf", ListFixture.titles(list.recyclerView).get(0));
        shadowOf(home).clickMenuItem(R.id.menu_sort);
        assertEquals("Size", ListFixture.checkedItem(ListFixture.popupList()));
    }

    @Test
    public void rowButtons_renameShareAndDelete() throws Exception {
        PDF report = ListFixture.recordedPdf("Report.pdf", day(5));
        HomeActivity home = ListFixture.home();
        PdfListFragment list = pdfTab(home);
        DatabaseHelper db = DatabaseHelper.getInstance(home);

        // rename: the file keeps its extension, the row and the record take the new name
        ListFixture.tap(list.recyclerView, 0, R.id.mTvRename);
        assertEquals("Report.pdf", ((EditText) ListFixture.dialog().findViewById(R.id.mEdtName)).getText().toString());
        ListFixture.rename("Summary");
        // The file gets .pdf appended and stays in the files folder, while the row and record keep
        // the name as typed.
        File renamed = new File(home.getFilesDir(), "Summary.pdf");
        assertTrue(renamed.exists());
        assertFalse(new File(report.path).exists());
        assertEquals(Arrays.asList("Summary"), ListFixture.titles(list.recyclerView));
        assertEquals(Arrays.asList("Summary"), rows(db));

        // share sends the file through the app's file provider
        ListFixture.tap(list.recyclerView, 0, R.id.mTvShare);
        // Share starts a chooser, and the actual ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream uri comes from the app's file provider, whose authority is the package name
        // plus .fileprovider, and it points at the renamed file.
        assertEquals(home.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("Summary.pdf"));

        // delete after confirming: file and record go, the empty view shows
        ListFixture.tap(list.recyclerView, 0, R.id.mTvDelete);
        ListFixture.confirm();
        assertFalse(renamed.exists());
        assertEquals(0, rows(db).size());
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        // The empty view shows the PDF-specific message.
        assertEquals("No PDF files yet", ListFixture.text(list.emptyView, R.id.mTvNoData));
    }
}
