/*
 * Robolectric tests of the PhotoActivity page editor, run with native graphics so that filters
 * produce real pixels to compare. They cover paging through pictures, the 11 filters, rotation,
 * the apply-to-all switch, and saving as a new document or into an existing one. They also cover
 * the success and home screens after a camera scan, the storage permission check before saving,
 * back-button handling, and the closing of every picture stream. Helpers build the launch intent,
 * make test photos, wait until the editor is idle, sample the shown bitmap, tap a filter and save.
 * Each test chains them as start, act, settle, then assert on fields, views or the database.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ScanHost;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.binding.DrawerMainBinding;
import app.database.DatabaseHelper;
import image.filter.BitmapFilters;
import ui.doc.DocListFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** Opens the editor as the camera screen does, with these gallery-sized pictures. */
    static PhotoActivity start(Doc doc, Photo... photos) {
        // The extras are the "PHOTO" list and, optionally, "DOC_DETAIL". Without a document the
        // save creates a new one; with one, the pages are added to it, as
        // startedWithADocument_addsThePagesAndReturns shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class);
        intent.putParcelableArrayListExtra("PHOTO", new ArrayList<>(Arrays.asList(photos)));
        if (doc != null) {
            intent.putExtra("DOC_DETAIL", doc);
        }
        PhotoActivity editor = (PhotoActivity) StartApp.launch(intent);
        // The editor is settled before it is returned, so callers start on a fully loaded first
        // page.
        settle(editor);
        return editor;
    }

    static Photo[] photos(int count) throws Exception {
        Photo[] photos = new Photo[count];
        for (int i = 0; i < count; i++) {
            // Widths grow by 40 per page while the height stays 320, so the pages differ in size.
            // Page 0 is 240 × 320 and page 2 is 320 × 320.
            photos[i] = ScanHost.photo("page" + i + ".jpg", 240 + 40 * i, 320);
        }
        return photos;
    }

    static void settle(PhotoActivity editor) {
        // The editor counts as idle only when the progress bar is hidden and no progress dialog is
        // showing; a dialog never created counts as not showing.
        ScanHost.settleUntil(() -> editor.progressBar.getVisibility() != View.VISIBLE
                && (editor.progressDialog == null || !editor.progressDialog.isShowing()));
    }

    static Bitmap shown(PhotoActivity editor) {
        // This only works while the editor shows a BitmapDrawable; any other drawable makes the
        // cast throw.
        return ((BitmapDrawable) editor.contentImage.getDrawable()).getBitmap();
    }

    /**
     * Every 7th pixel is sampled in both directions, which is enough to tell filters apart. A 240
     * × 320 bitmap gives 35 columns (x = 0 … 238) times 46 rows, which is 1610 values.
     */
    static List<Integer> pixels(Bitmap bitmap) {
        List<Integer> out = new ArrayList<>();
        for (int y = 0; y < bitmap.getHeight(); y += 7) {
            for (int x = 0; x < bitmap.getWidth(); x += 7) {
                out.add(bitmap.getPixel(x, y));
            }
        }
        return out;
    }

    /** Taps the filter in the panel's list. */
    static void chooseFilter(PhotoActivity editor, BitmapFilters.FilterType type) {
        RecyclerView list = editor.recyclerView;
        // RecyclerView binds only rows near the screen, and off-screen positions return no holder,
        // so the list is scrolled first. This relies on the adapter order matching the FilterType
        // ordinals.
        list.scrollToPosition(type.ordinal());
        // Idling the main looper lets the scroll lay out the row before its holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(type.ordinal()).itemView.performClick();
        settle(editor);
    }

    static void save(PhotoActivity editor) {
        // The permission is granted before the click. Without it the save asks for storage access
        // and saves nothing, as noPhotosClosesAndSavingAsksForStorageFirst shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        editor.findViewById(R.id.mImgSaveAll).performClick();
        // A successful save ends with the editor finishing, so that is the wait condition.
        ScanHost.settleUntil(editor::isFinishing);
    }

    @Test
    public void pagesFiltersAndRotation() throws Exception {
        PhotoActivity editor = start(null, photos(2));
        // On the first page the previous-page arrow is hidden.
        assertEquals("Page 1 / 2", editor.pageIndicator.getText().toString());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.mImgPre).getVisibility());

        editor.findViewById(R.id.mImgFilters).performClick();
        settle(editor);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mViewFilter).getVisibility());
        // One row per FilterType. The set below holds 11 distinct pixel samples at the end, so
        // every filter changes the picture differently.
        assertEquals(11, editor.recyclerView.getAdapter().getItemCount());
        Set<List<Integer>> images = new HashSet<>();
        for (BitmapFilters.FilterType type : BitmapFilters.FilterType.values()) {
            chooseFilter(editor, type);
            // filters holds one entry per page, and index 0 is page 1's state.
            assertEquals(type, editor.filters.get(0).filterType);
            images.add(pixels(shown(editor)));
        }
        assertEquals(11, images.size());

        chooseFilter(editor, BitmapFilters.FilterType.BLACK_AND_WHITE_1);
        Bitmap upright = shown(editor);
        // One click turns the picture a quarter turn, swapping width and height, and page 1's
        // rotation becomes 1.
        editor.findViewById(R.id.mImgRotation).performClick();
        settle(editor);
        assertEquals(upright.getWidth(), shown(editor).getHeight());
        assertEquals(upright.getHeight(), shown(editor).getWidth());
        assertEquals(1, editor.filters.get(0).rotation);

        // "apply to all" is on: the next page comes up with the same filter
        editor.findViewById(R.id.mImgNext).performClick();
        settle(editor);
        assertEquals("Page 2 / 2", editor.pageIndicator.getText().toString());
        // On the last page the next arrow is hidden, yet clicking it must still leave the page
        // unchanged.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.mImgNext).getVisibility());
        assertEquals(BitmapFilters.FilterType.BLACK_AND_WHITE_1, editor.filters.get(1).filterType);
        // next on the last page stays there
        editor.findViewById(R.id.mImgNext).performClick();
        settle(editor);
        assertEquals("Page 2 / 2", editor.pageIndicator.getText().toString());
    }

    @Test
    public void leavingAPageWhileItIsFiltered_keepsTheNewPageOnScreen() throws Exception {
        PhotoActivity editor = start(null, photos(2));
        editor.findViewById(R.id.mImgFilters).performClick();
        settle(editor);
        // Page 1 gets INVERT and page 2 gets GRAY_1, so each page has a different filtered result.
        chooseFilter(editor, BitmapFilters.FilterType.INVERT);
        editor.findViewById(R.id.mImgNext).performClick();
        settle(editor);
        chooseFilter(editor, BitmapFilters.FilterType.GRAY_1);
        // back to page 1, which is filtered again for "apply to all", and on to page 2 at once
        editor.findViewById(R.id.mImgPre).performClick();
        // The two clicks come without a settle in between, so page 1 is still being filtered when
        // page 2 is asked for.
        editor.findViewById(R.id.mImgNext).performClick();
        settle(editor);
        assertEquals("Page 2 / 2", editor.pageIndicator.getText().toString());
        // assertSame checks object identity, so the screen must show page 2's own filtered bitmap,
        // not a late result from page 1.
        assertSame(editor.filters.get(1).filteredBitmap, shown(editor));
        // With apply-to-all on, page 2's GRAY_1 was copied onto page 1 when it was revisited.
        assertEquals(BitmapFilters.FilterType.GRAY_1, editor.filters.get(0).filterType);
    }

    @Test
    public void scanFromHome_savedAsNewDocument_showsOnTheResultScreenAndHome() throws Exception {
        // The camera permission is granted before home starts, so the camera screen can open
        // without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        StartApp.settle();
        ((DrawerMainBinding) home.get().binding).leftIcon.performClick();
        home.pause().stop();
        CameraActivity camera = (CameraActivity) StartApp.launch(shadowOf(home.get()).getNextStartedActivity());
        for (int i = 0; i < 2; i++) {
            camera.captureIcon.performClick();
            // Each capture is answered with a 480 × 640 JPEG, and the loop waits for the progress
            // bar before taking the next picture.
            ScanHost.deliverPicture(camera.cameraView, ScanHost.jpeg(480, 640));
            ScanHost.settleUntil(() -> camera.progressBar.getVisibility() != View.VISIBLE);
        }
        camera.findViewById(R.id.mImgNext).performClick();
        // After next, the camera hands the two pictures to the editor and finishes.
        ScanHost.settleUntil(camera::isFinishing);
        PhotoActivity editor = (PhotoActivity) StartApp.launch(shadowOf(camera).getNextStartedActivity());
        settle(editor);
        save(editor);

        List<Doc> docs = DatabaseHelper.getInstance(editor).getAllDocs();
        assertEquals(1, docs.size());
        Doc doc = docs.get(0);
        // A new document gets a default name beginning with "Doc ".
        assertTrue(doc.name.startsWith("Doc "));
        assertEquals(2, doc.pages.size());
        File files = editor.getFilesDir();
        for (Page page : doc.pages) {
            // Original files are named doc id, page id, then "_original_image.jpeg": doc 5, page
            // 12 gives "5_12_original_image.jpeg". Both that file and the page image must exist in
            // the files directory.
            assertEquals(doc.id + "_" + page.id + "_original_image.jpeg", page.originalImage);
            assertTrue(new File(files, page.originalImage).isFile());
            assertTrue(new File(files, page.imageName).isFile());
            // Camera pages are saved as GRAY_2 with no filter chosen here, whereas the
            // gallery-started pages in eachPageKeepsItsOwnFilterWithoutApplyToAll save untouched
            // pages as ORIGINAL.
            assertEquals("GRAY_2", page.filter);
        }

        Intent next = shadowOf(editor).getNextStartedActivity();
        // Saving a new document goes on to the success screen, which shows its name and page
        // count.
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        SuccessActivity success = (SuccessActivity) StartApp.launch(next);
        assertEquals(doc.name, ((TextView) success.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("2", ((TextView) success.findViewById(R.id.mTvPage)).getText().toString());
        success.onBackPressed();
        assertTrue(success.isFinishing());

        // On its return, home's first tab must list the one saved document.
        home.restart().resume();
        StartApp.settle();
        DocListFragment list = (DocListFragment) home.get().pagerAdapter.getFragment(0);
        assertEquals(1, list.docs.size());
        assertEquals(doc.name, ((Doc) list.docs.get(0)).name);
    }

    @Test
    public void startedWithADocument_addsThePagesAndReturns() throws Exception {
        PhotoActivity first = start(null, photos(1));
        // The first save only creates the document that the second editor then adds pages to.
        save(first);
        Doc doc = DatabaseHelper.getInstance(first).getAllDocs().get(0);

        PhotoActivity editor = start(doc, photos(2));
        save(editor);
        // When started with a document, the editor returns RESULT_OK and the updated document
        // under the same key. 1 + 2 = 3 pages, and no second document is created.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Doc returned = shadowOf(editor).getResultIntent().getParcelableExtra("DOC_DETAIL");
        assertEquals(3, returned.pages.size());
        assertEquals(3, DatabaseHelper.getInstance(editor).getPages(doc.id).size());
        assertEquals(1, DatabaseHelper.getInstance(editor).getAllDocs().size());
    }

    @Test
    public void eachPageKeepsItsOwnFilterWithoutApplyToAll() throws Exception {
        PhotoActivity editor = start(null, photos(3));
        editor.findViewById(R.id.mImgFilters).performClick();
        settle(editor);
        // The switch starts on, so one click turns apply-to-all off.
        editor.findViewById(R.id.mSwitchApplyAll).performClick();
        assertFalse(((android.widget.CompoundButton) editor.findViewById(R.id.mSwitchApplyAll)).isChecked());
        chooseFilter(editor, BitmapFilters.FilterType.INVERT);
        // Page 2 is only shown unfiltered, and page 3 is never opened before saving.
        editor.findViewById(R.id.mImgNext).performClick();
        settle(editor);
        save(editor);

        List<Page> pages = DatabaseHelper.getInstance(editor).getAllDocs().get(0).pages;
        // the page shown unfiltered and the page never opened are both saved as they are
        assertEquals(Arrays.asList("INVERT", "ORIGINAL", "ORIGINAL"),
                Arrays.asList(pages.get(0).filter, pages.get(1).filter, pages.get(2).filter));
    }

    @Test
    public void noPhotosClosesAndSavingAsksForStorageFirst() throws Exception {
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class);
        empty.putParcelableArrayListExtra("PHOTO", new ArrayList<Photo>());
        // An empty photo list makes the editor finish at once.
        assertTrue(StartApp.launch(empty).isFinishing());

        PhotoActivity editor = start(null, photos(1));
        // No storage permission was granted here, so the click asks for it, nothing is saved and
        // the editor stays open.
        editor.findViewById(R.id.mImgSaveAll).performClick();
        StartApp.settle();
        assertFalse(editor.isFinishing());
        assertEquals(0, DatabaseHelper.getInstance(editor).getAllDocs().size());
        assertNotNull(shadowOf(editor).getLastRequestedPermission());
    }

    @Test
    public void back_closesTheFilterPanelFirstThenAsksBeforeLeaving() throws Exception {
        PhotoActivity editor = start(null, photos(1));
        View panel = editor.findViewById(R.id.mViewFilter);
        editor.findViewById(R.id.mImgFilters).performClick();
        settle(editor);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The first back press only closes the filter panel.
        editor.onBackPressed();
        settle(editor);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(editor.isFinishing());

        // The second back press asks for confirmation, and only OK closes the editor.
        editor.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.string_process_back_confirm_content),
                ((TextView) confirm.findViewById(R.id.mEdtContent)).getText().toString());
        confirm.findViewById(R.id.mTvOK).performClick();
        StartApp.settle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void everyPictureStreamTheEditorOpensIsClosed() throws Exception {
        Photo photo = photos(1)[0];
        byte[] data = Files.readAllBytes(new File(photo.path).toPath());
        AtomicInteger opened = new AtomicInteger();
        Set<Object> closed = ConcurrentHashMap.newKeySet();
        // Each open is counted, and the returned stream records itself in the set when closed. The
        // anonymous subclass keeps identity equality, so a stream closed twice still counts once.
        // The set is concurrent because the editor may close streams off the main thread.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(photo.uri, () -> {
            opened.incrementAndGet();
            return new ByteArrayInputStream(data) {
                @Override
                public void close() {
                    closed.add(this);
                }
            };
        });
        start(null, photo);
        assertTrue(opened.get() > 0);
        // Every stream the editor opened must have been closed, at least one of them.
        assertEquals(opened.get(), closed.size());
    }
}
