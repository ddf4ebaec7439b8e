/*
 * Checks the page editor, both reached from the page detail screen and started on its own. A
 * two-page document is saved with DocFixture and the second page's original replaced by
 * SmartCropActivityTest's photographed page; the flow then crops, filters, turns and saves, and
 * the result goes back to PageDetailActivity. Pictures are judged through centre, the brightest
 * channel of the middle pixel, so an inverted light page reads under 60, and width greater than
 * height marks a quarter turn. The second test launches EditPageActivity directly to check that
 * filters restart from the crop and keep the turn.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ScanHost;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivityTest;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocFixture;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.retake.RetakeEditActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.database.DatabaseHelper;
import app.pagedetail.PageThumbnailAdapter;
import image.filter.BitmapFilters;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPageActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /**
     * Returns 0 to 255: a white centre gives 255, a black one 0.
     */
    private static int centre(Bitmap bitmap) {
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.max(Color.red(pixel), Math.max(Color.green(pixel), Color.blue(pixel)));
    }

    /** The picture the page detail's pager shows for a page, or a white one while it has none. */
    private static Bitmap shownPage(RecyclerView pager, int index) {
        // The holder is null while the page is not bound; the white 1x1 fallback then reads 255
        // through centre, so a wait on "centre < 60" keeps looping instead of throwing.
        RecyclerView.ViewHolder holder = pager.findViewHolderForAdapterPosition(index);
        ImageView view = holder == null ? null : ((PageThumbnailAdapter.ThumbnailViewHolder) holder).thumbnail;
        if (view == null || !(view.getDrawable() instanceof BitmapDrawable)) {
            Bitmap none = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            none.eraseColor(Color.WHITE);
            return none;
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A saved two-page document whose second page was photographed as the light page on a table. */
    private static Doc savedDoc() throws Exception {
        Doc doc = DocFixture.savedDoc("Doc", 2, 300, 400);
        // Only page 1's original is replaced; its modified image stays the solid colour DocFixture
        // wrote.
        File original = new File(RuntimeEnvironment.getApplication().getFilesDir(), doc.pages.get(1).originalImage);
        try (FileOutputStream out = new FileOutputStream(original)) {
            out.write(SmartCropActivityTest.pageJpeg());
        }
        return doc;
    }

    @Test
    public void editFromThePageDetail_savesTheFilteredTurnedPageAndShowsIt() throws Exception {
        Doc doc = savedDoc();
        Page page = doc.pages.get(1);
        Intent open = DocFixture.docIntent(PageDetailActivity.class, doc);
        // Index 1 opens the detail on the second page, the one holding the photographed page.
        open.putExtra("PAGE_CURRENT", 1);
        PageDetailActivity detail = (PageDetailActivity) StartApp.launch(open);

        detail.findViewById(R.id.mImgEdit).performClick();
        RetakeEditActivityTest.cropAsFound(detail);
        EditPageActivity edit = (EditPageActivity) RetakeEditActivityTest.openNext(detail);
        // Filter items can be clicked only once the list has an adapter.
        ScanHost.settleUntil(() -> edit.recyclerView.getAdapter() != null);
        RetakeEditActivityTest.clickFilter(edit, edit.recyclerView, BitmapFilters.FilterType.INVERT);
        edit.findViewById(R.id.mImgRotation).performClick();
        // After one click rotation must read 1 and the progress bar must be hidden, so the save
        // that follows sees the turned image.
        ScanHost.settleUntil(() -> edit.rotation == 1 && edit.progressBar.getVisibility() != android.view.View.VISIBLE);
        edit.findViewById(R.id.mImgSaveAll).performClick();
        RetakeEditActivityTest.returnResult(detail, edit);

        Context app = RuntimeEnvironment.getApplication();
        // The processed image: the page alone, inverted and turned a quarter.
        Bitmap saved = BitmapFactory.decodeFile(new File(app.getFilesDir(), page.imageName).getPath());
        // Width over height shows the quarter turn reached the saved file.
        assertTrue(saved.getWidth() > saved.getHeight());
        assertTrue(centre(saved) < 60);
        Page row = DatabaseHelper.getInstance(app).getPages(doc.id).get(1);
        // The row keeps the filter name, and the same imageName shows the file was overwritten in
        // place, not renamed.
        assertEquals("INVERT", row.filter);
        assertEquals(page.imageName, row.imageName);
        // The page detail stays on the page, tells of the update and returns the changed document.
        assertEquals(1, detail.viewPager.getCurrentItem());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.mTvTitle);
        assertEquals(detail.getString(R.string.string_signature_update), toast.getText().toString());
        // The pager's first child is the RecyclerView holding its pages; the shown picture loads
        // late, so the check waits until it darkens.
        RecyclerView pager = (RecyclerView) detail.viewPager.getChildAt(0);
        ScanHost.settleUntil(() -> centre(shownPage(pager, 1)) < 60);
        Bitmap page2 = shownPage(pager, 1);
        assertTrue(centre(page2) < 60);
        assertTrue(page2.getWidth() > page2.getHeight());
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void filtersStartFromTheCropAndKeepTheTurn() throws Exception {
        Doc doc = savedDoc();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPageActivity.class);
        // Here the path goes in IMG_EDIT and the Page object in PAGE_CURRENT, while the detail
        // screen took an index under that same key.
        intent.putExtra("IMG_EDIT", new File(RuntimeEnvironment.getApplication().getFilesDir(), doc.pages.get(1).originalImage).getPath());
        intent.putExtra("PAGE_CURRENT", doc.pages.get(1));
        EditPageActivity edit = (EditPageActivity) StartApp.launch(intent);
        ScanHost.settleUntil(() -> edit.recyclerView.getAdapter() != null);
        // Brightness of the unfiltered crop, kept to compare after ORIGINAL is picked again.
        int light = centre(edit.filteredBitmap);
        edit.findViewById(R.id.mImgRotation).performClick();
        ScanHost.settleUntil(() -> edit.rotation == 1 && edit.progressBar.getVisibility() != android.view.View.VISIBLE);
        // Two INVERT clicks in a row: if a filter worked on the last result the second would undo
        // the first, so the dark centre below shows each filter starts from the crop.
        RetakeEditActivityTest.clickFilter(edit, edit.recyclerView, BitmapFilters.FilterType.INVERT);
        RetakeEditActivityTest.clickFilter(edit, edit.recyclerView, BitmapFilters.FilterType.INVERT);
        // Inverted once, not twice, and still turned.
        assertTrue(centre(edit.filteredBitmap) < 60);
        assertTrue(edit.filteredBitmap.getWidth() > edit.filteredBitmap.getHeight());
        RetakeEditActivityTest.clickFilter(edit, edit.recyclerView, BitmapFilters.FilterType.ORIGINAL);
        // ORIGINAL must give back the starting brightness within 2 levels, and still turned.
        assertEquals(light, centre(edit.filteredBitmap), 2);
        assertTrue(edit.filteredBitmap.getWidth() > edit.filteredBitmap.getHeight());
    }
}
