/*
 * Robolectric tests that walk the retake flow across real screens, with the test standing in for
 * the system between them. A caller, either the photo editor or the page detail, opens the plain
 * camera, then the crop screen, then an editor, each for a result. The static helpers move from
 * one screen to the next. openNext launches the intent the caller has just started, and
 * returnResult feeds the finished screen's result back through the caller's shadow. Each helper
 * must run only after the click that starts or finishes its screen, because they wait for and
 * consume the started intents in order.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.retake;

import static org.junit.Assert.assertArrayEquals;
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
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ScanHost;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivityTest;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocFixture;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.edit.EditPageActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal.CameraNormalActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.database.DatabaseHelper;
import image.filter.BitmapFilters;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RetakeEditActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** Taps the filter's tile in a screen's filter list and waits for the image. */
    public static void clickFilter(Activity screen, RecyclerView list, BitmapFilters.FilterType type) {
        // Tiles are assumed to sit in FilterType declaration order, so the enum ordinal is the
        // adapter position. Scrolling first matters because findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        list.scrollToPosition(type.ordinal());
        StartApp.settle();
        list.findViewHolderForAdapterPosition(type.ordinal()).itemView.performClick();
        View progress = screen.findViewById(R.id.mProgressBar);
        // The filter is applied while the progress bar shows. Waiting until it stops being visible
        // means the image has been replaced before the caller goes on.
        ScanHost.settleUntil(() -> progress.getVisibility() != View.VISIBLE);
    }

    /** The screen the caller has just opened for a result, started from that intent. */
    public static Activity openNext(Activity caller) {
        // Peeking leaves the intent queued, and the get on the next line consumes it. Each call
        // therefore takes exactly one started-for-result intent.
        ScanHost.settleUntil(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        return StartApp.launch(shadowOf(caller).getNextStartedActivityForResult().intent);
    }

    /** Hands the finished screen's result back to the caller that opened it. */
    public static void returnResult(Activity caller, Activity screen) {
        // The result code and intent are final only once the screen finishes, so reading them
        // earlier could see defaults.
        ScanHost.settleUntil(screen::isFinishing);
        // The screen's own starting intent is passed as the request, which lets the caller's
        // shadow match it to the request code the caller used.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The plain camera the caller opened takes the page picture (the host delivers it). */
    public static String takePicture(Activity caller) throws Exception {
        CameraNormalActivity camera = (CameraNormalActivity) openNext(caller);
        ScanHost.deliverPicture(camera.cameraView, SmartCropActivityTest.pageJpeg());
        returnResult(caller, camera);
        // The picture's path is read from the camera's result under "IMG_EDIT", the same key the
        // retake and page editors take it from.
        return shadowOf(camera).getResultIntent().getStringExtra("IMG_EDIT");
    }

    /** The crop screen the caller opened crops the page as it found it. */
    public static void cropAsFound(Activity caller) {
        SmartCropActivity crop = (SmartCropActivity) openNext(caller);
        // Done is pressed only after the crop screen has decoded its bitmap. Before that there is
        // nothing to crop.
        ScanHost.settleUntil(() -> crop.bitmap != null);
        crop.findViewById(R.id.mImgDone).performClick();
        returnResult(caller, crop);
    }

    private static boolean dark(Bitmap bitmap) {
        // Only the centre pixel is sampled. A light page has red near 255, so below 60 of 255
        // means the image came out inverted.
        return Color.red(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) < 60;
    }

    @Test
    public void retakeFromThePhotoEditor_showsTheNewPictureWithItsFilter() throws Exception {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(ScanHost.photo("old.jpg", 300, 400));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class);
        start.putParcelableArrayListExtra("PHOTO", photos);
        PhotoActivity editor = (PhotoActivity) StartApp.launch(start);
        // The editor loads its filters asynchronously. Clicking retake before entry 0 exists would
        // have nothing to replace.
        ScanHost.settleUntil(() -> editor.filters.get(0) != null);

        shadowOf(editor).clickMenuItem(R.id.menu_retake);
        String picture = takePicture(editor);
        cropAsFound(editor);
        // From the photo editor, the step after the crop is RetakeEditActivity.
        RetakeEditActivity retake = (RetakeEditActivity) openNext(editor);
        ScanHost.settleUntil(() -> retake.recyclerView.getAdapter() != null);
        clickFilter(retake, retake.recyclerView, BitmapFilters.FilterType.INVERT);
        retake.findViewById(R.id.mImgRotation).performClick();
        ScanHost.settleUntil(() -> retake.progressBar.getVisibility() != View.VISIBLE);
        retake.findViewById(R.id.mImgSaveAll).performClick();
        returnResult(editor, retake);

        // The editor applies the returned result asynchronously, so the assertions wait until the
        // filter type has become INVERT.
        ScanHost.settleUntil(() -> editor.filters.get(0).filterType == BitmapFilters.FilterType.INVERT);
        // The light page, cropped, inverted and turned a quarter: dark and wider than high.
        Bitmap shown = ((BitmapDrawable) editor.contentImage.getDrawable()).getBitmap();
        assertTrue(shown.getWidth() > shown.getHeight());
        assertTrue(dark(shown));
        // The retaken picture replaces the photo's path, not just the displayed bitmap.
        assertEquals(picture, editor.photos.get(0).path);
    }

    @Test
    public void retakeFromThePageDetail_makesThePictureThePage() throws Exception {
        Doc doc = DocFixture.savedDoc("Doc", 1, 300, 400);
        Page page = doc.pages.get(0);
        PageDetailActivity detail = (PageDetailActivity) StartApp.launch(DocFixture.docIntent(PageDetailActivity.class, doc));

        detail.findViewById(R.id.mImgRetake).performClick();
        String picture = takePicture(detail);
        cropAsFound(detail);
        // From the page detail, the crop leads to EditPageActivity instead. No rotation is done
        // here, so the processed page stays taller than wide.
        EditPageActivity edit = (EditPageActivity) openNext(detail);
        ScanHost.settleUntil(() -> edit.recyclerView.getAdapter() != null);
        clickFilter(edit, edit.recyclerView, BitmapFilters.FilterType.INVERT);
        edit.findViewById(R.id.mImgSaveAll).performClick();
        returnResult(detail, edit);

        Context app = RuntimeEnvironment.getApplication();
        // The camera's picture is the page's original now; its processed image is the cropped page.
        assertArrayEquals(Files.readAllBytes(new File(picture).toPath()),
                Files.readAllBytes(new File(app.getFilesDir(), page.originalImage).toPath()));
        Bitmap processed = BitmapFactory.decodeFile(new File(app.getFilesDir(), page.imageName).getPath());
        assertTrue(processed.getHeight() > processed.getWidth());
        assertTrue(dark(processed));
        // The filter is stored in the database as the enum's name.
        assertEquals("INVERT", DatabaseHelper.getInstance(app).getPages(doc.id).get(0).filter);
        assertTrue(detail.modified);
    }

    @Test
    public void editScreens_closeWithoutTheirPicture() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent crop = new Intent(app, SmartCropActivity.class);
        crop.putExtra("PAGE_CURRENT", 0);
        // A crop request that names a page index but carries no document closes at once.
        assertTrue(StartApp.launch(crop).isFinishing());
        Intent retake = new Intent(app, RetakeEditActivity.class);
        // This path points at a file that is never written, so the retake screen has no picture
        // and finishes.
        retake.putExtra("IMG_EDIT", new File(app.getCacheDir(), "gone.jpeg").getPath());
        assertTrue(StartApp.launch(retake).isFinishing());
        // The page editor needs the page as well as the picture.
        Intent edit = new Intent(app, EditPageActivity.class);
        edit.putExtra("IMG_EDIT", ScanHost.photo("crop.jpg", 300, 400).path);
        assertTrue(StartApp.launch(edit).isFinishing());
    }
}
