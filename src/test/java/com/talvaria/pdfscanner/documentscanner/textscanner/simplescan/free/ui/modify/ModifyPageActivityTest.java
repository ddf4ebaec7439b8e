/*
 * Covers the page-selection screen that a long press on a document page opens: toggling the
 * selection, deleting with confirmation, sharing, and the result sent back to the document screen.
 * longPress stores the document screen and the intent that opened the selection, so a test can
 * later feed the result back through receiveResult. The toolbar title ("n selected") is the
 * visible count that most assertions read.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ModifyPageActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /**
     * Set by longPress and used by the tests that hand the selection screen's result back to this
     * document screen.
     */
    DocDetailActivity docScreen;
    Intent opened;

    /** Long press on a page of the document screen opens the selection with that page chosen. */
    ModifyPageActivity longPress(Doc doc, int gridPosition) {
        // Passing true to tapCard makes it a long press, and it returns the intent the document
        // screen started.
        docScreen = DocFixture.docScreen(doc);
        opened = DocFixture.tapCard(docScreen, gridPosition, true);
        return (ModifyPageActivity) StartApp.launch(opened);
    }

    /**
     * Looks the row up by layout position, so the row must be on screen. The settle lets the
     * click's updates reach the title before the caller reads it.
     */
    static void tap(ModifyPageActivity activity, int position, int viewId) {
        activity.recyclerView.findViewHolderForLayoutPosition(position).itemView.findViewById(viewId).performClick();
        StartApp.settle();
    }

    static String title(ModifyPageActivity activity) {
        return activity.toolbar.getTitle().toString();
    }

    /** The screen draws its frame first, as it would before the user's next tap. */
    static void confirmDelete(ModifyPageActivity activity) {
        StartApp.settle();
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        // The confirmation dialog is the latest one shown; mTvOK accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvOK).performClick();
    }

    @Test
    public void longPress_selectsThatPage_andTapsToggleTheSelection() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 4, 60, 80);
        // Grid positions run one ahead of page indexes: grid position 2 opens page index 1, the
        // second page.
        ModifyPageActivity activity = longPress(doc, 2);
        assertEquals(1, opened.getIntExtra("PAGE_CURRENT", -1));
        assertEquals("1 selected", title(activity));
        assertTrue(activity.listPages.get(1).checked);

        // On an unchecked row, tapping either the content or mTvUnCheck checks it. On a checked
        // row mImgCheck is shown, and tapping it unchecks the row.
        tap(activity, 0, R.id.mViewContent);
        assertEquals("2 selected", title(activity));
        tap(activity, 2, R.id.mTvUnCheck);
        assertEquals("3 selected", title(activity));
        assertEquals(View.VISIBLE, activity.recyclerView.findViewHolderForLayoutPosition(2).itemView.findViewById(R.id.mImgCheck).getVisibility());
        tap(activity, 2, R.id.mImgCheck);
        assertEquals("2 selected", title(activity));
        assertFalse(activity.listPages.get(2).checked);

        // Select-all toggles. With 2 of 4 pages checked it checks all 4, and pressing it again
        // with all checked clears every page to 0.
        shadowOf(activity).clickMenuItem(R.id.menu_select_all);
        assertEquals("4 selected", title(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_select_all);
        assertEquals("0 selected", title(activity));
    }

    @Test
    public void deleteSelected_afterConfirming_andTheDocumentFollows() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 4, 60, 80);
        ModifyPageActivity activity = longPress(doc, 2);
        // The selection is now page indexes 1 and 3, the second and fourth pages.
        tap(activity, 3, R.id.mViewContent);
        Page second = activity.listPages.get(1);
        Page fourth = activity.listPages.get(3);

        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog title carries the selected count before anything is deleted.
        assertEquals("Delete (2)", ((TextView) confirm.findViewById(R.id.mTvTitle)).getText().toString());
        confirm.findViewById(R.id.mTvOK).performClick();
        // The list has to shrink from 4 to 4 − 2 = 2 pages before the checks below make sense, so
        // the test waits for it.
        DocFixture.await(() -> activity.listPages.size() == 2);
        StartApp.settle();
        assertEquals("0 selected", title(activity));
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // The stored rows must match the list, with the untouched first page still first. The
        // image files of the deleted pages must be gone from disk as well.
        List<Page> rows = DatabaseHelper.getInstance(activity).getPages(doc.id);
        assertEquals(2, rows.size());
        assertEquals(doc.pages.get(0).id, rows.get(0).id);
        assertFalse(DocFixture.appFile(second.imageName).exists());
        assertFalse(DocFixture.appFile(fourth.originalImage).exists());

        // After a deletion, Back reports RESULT_OK. Fed back to the document screen, that result
        // keeps it open and makes it reload its grid to 3 items, one more than the two pages left,
        // matching the one-position offset seen at the long press.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(docScreen).receiveResult(opened, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        StartApp.settle();
        assertFalse(docScreen.isFinishing());
        assertEquals(3, docScreen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void deletingEveryPage_removesTheDocumentAndClosesBothScreens() throws Exception {
        // When every page is deleted, the document row goes too. The selection screen then
        // finishes on its own, and its RESULT_OK makes the document screen finish as well.
        Doc doc = DocFixture.savedDoc("Receipts", 2, 60, 80);
        ModifyPageActivity activity = longPress(doc, 1);
        shadowOf(activity).clickMenuItem(R.id.menu_select_all);
        confirmDelete(activity);
        DocFixture.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(DatabaseHelper.getInstance(activity).getAllDocs().isEmpty());
        assertTrue(DatabaseHelper.getInstance(activity).getPages(doc.id).isEmpty());

        shadowOf(docScreen).receiveResult(opened, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(docScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(docScreen).getResultCode());
    }

    @Test
    public void shareSelected_andWithNothingSelectedOnlyAWarning() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 3, 60, 80);
        ModifyPageActivity activity = longPress(doc, 1);
        // Long press at grid position 1 selects page 0, and this tap adds page 2, so the share
        // holds two streams in page order.
        tap(activity, 2, R.id.mViewContent);

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Receipts", ((TextView) sheet.findViewById(R.id.mTvTitle)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.mTvDetail)).getText().toString().endsWith("2023"));
        sheet.findViewById(R.id.mViewShareAsImage).performClick();
        List<?> streams = shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        assertTrue(streams.get(1).toString().endsWith(doc.pages.get(2).imageName));

        // Pressing select-all twice leaves nothing selected. Delete and share then only show the
        // warning, the pages and rows stay, and Back reports RESULT_CANCELED because nothing
        // changed.
        shadowOf(activity).clickMenuItem(R.id.menu_select_all);
        shadowOf(activity).clickMenuItem(R.id.menu_select_all);
        for (int item : new int[]{R.id.menu_delete, R.id.menu_share}) {
            shadowOf(activity).clickMenuItem(item);
            Dialog warning = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.string_modify_warning), ((TextView) warning.findViewById(R.id.mEdtContent)).getText().toString());
            warning.findViewById(R.id.mTvOK).performClick();
        }
        StartApp.settle();
        assertEquals(3, activity.listPages.size());
        assertEquals(3, DatabaseHelper.getInstance(activity).getPages(doc.id).size());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
