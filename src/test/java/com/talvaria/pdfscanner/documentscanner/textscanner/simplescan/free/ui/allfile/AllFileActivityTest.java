/*
 * Robolectric tests of the file browser screens. AllFileActivity scans external storage and shows
 * one tile per category with a file count, each tile opens ListFileActivity with that category's
 * files, and each file row starts the viewer for its type. The second test drives ListFileActivity
 * directly with two text files. It checks that deleting needs confirmation, happens only after a
 * delay under a progress dialog, and shows the empty view once no files are left. All files are
 * written with OfficeFiles helpers into Robolectric's external storage directory.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.allfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.FileCategory;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.list.ListFileActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.officesuite.OfficeFiles;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.officesuite.OfficeSuiteActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.powerpoint.PowerPointViewActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.word.WordViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AllFileActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /**
     * The row at that position must be laid out, or no holder is found and the call throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Clicking a row's content area starts a viewer, and the class name of that viewer is
     * returned.
     */
    private static String opened(ListFileActivity list, int position) {
        list.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mViewContent).performClick();
        return shadowOf(list).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void filesByCategory_listAndOpenInTheirViewers() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // The files sit in the storage root and in two subfolders, so the scan must search below
        // the root. The text file named photo.png is not counted in any of the six categories
        // below.
        OfficeFiles.docx(new File(storage, "Documents/report.docx"), "Quarterly report");
        OfficeFiles.docx(new File(storage, "Download/letter.docx"), "Dear reader");
        OfficeFiles.xlsx(new File(storage, "Documents/prices.xlsx"));
        OfficeFiles.pptx(new File(storage, "slides.pptx"), "Welcome");
        OfficeFiles.pdf(new File(storage, "Download/scan.pdf"));
        OfficeFiles.text(new File(storage, "notes.txt"), "milk, eggs");
        OfficeFiles.text(new File(storage, "photo.png"), "not a document");

        AllFileActivity screen = (AllFileActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), AllFileActivity.class));
        // the scan runs in the background; its placeholders show no count
        for (int i = 0; i < 40 && ((FileCategory) screen.categories.get(0)).expanded; i++) {
            StartApp.settle();
        }
        // PDF, Excel, PowerPoint, Word, Text, HTML with their counts
        RecyclerView grid = screen.recyclerView;
        String[] names = {"PDF file", "Excel file", "PowerPoint file", "Word file", "Text file", "HTML file"};
        // Word counts 2 because report.docx and letter.docx sit in different folders. HTML counts
        // 0 because no such file was written.
        String[] counts = {"1", "1", "1", "2", "1", "0"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(grid, i, R.id.mTvTitle));
            assertEquals(counts[i], text(grid, i, R.id.mTvDetail));
        }

        // the Word category lists both documents; each opens in the Word viewer
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        ListFileActivity words = (ListFileActivity) StartApp.launch(shadowOf(screen).getNextStartedActivity());
        assertEquals("Word file", words.toolbar.getTitle().toString());
        assertEquals(2, words.recyclerView.getAdapter().getItemCount());
        String first = text(words.recyclerView, 0, R.id.mTvTitle);
        // Either document may come first, so both names are accepted.
        assertTrue(first.equals("report.docx") || first.equals("letter.docx"));
        assertEquals(WordViewActivity.class.getName(), opened(words, 0));

        // and the other kinds in theirs
        String[] viewers = {PDFViewerActivity.class.getName(), OfficeSuiteActivity.class.getName(),
                PowerPointViewActivity.class.getName(), null, OfficeSuiteActivity.class.getName()};
        for (int i : new int[]{0, 1, 2, 4}) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            ListFileActivity list = (ListFileActivity) StartApp.launch(shadowOf(screen).getNextStartedActivity());
            assertEquals(viewers[i], opened(list, 0));
        }
    }

    @Test
    public void deleteRunsAfterConfirmingAndItsDelay() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        ArrayList<PDF> files = new ArrayList<>();
        for (String name : new String[]{"a.txt", "b.txt"}) {
            PDF file = new PDF();
            file.name = name;
            file.path = OfficeFiles.text(new File(storage, name), name).getPath();
            file.type = 4;
            files.add(file);
        }
        // The list screen takes its title from "CATEGORY_NAME" and its rows from "PDF_DETAIL".
        ListFileActivity list = (ListFileActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), ListFileActivity.class)
                .putExtra("CATEGORY_NAME", "Text file").putParcelableArrayListExtra("PDF_DETAIL", files));

        // cancelling keeps the file
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mTvDelete).performClick();
        // Cancelling the dialog must keep both files.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvCancel).performClick();
        StartApp.settle();
        assertEquals(2, list.files.size());

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mTvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvOK).performClick();
        // The file still exists 400 ms after OK, with the progress dialog showing, and is gone
        // after 600 ms. So deletion waits more than 400 ms and at most 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(new File(storage, "a.txt").exists());
        assertTrue(list.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(new File(storage, "a.txt").exists());
        assertFalse(list.progressDialog.isShowing());
        assertEquals(1, list.files.size());
        // The remaining row is b.txt, and the empty view stays hidden while files remain.
        assertEquals("b.txt", text(list.recyclerView, 0, R.id.mTvTitle));
        assertEquals(View.GONE, list.emptyView.getVisibility());

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mTvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvOK).performClick();
        // Deleting the last file, then waiting out the same delay, shows the empty view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }
}
