/*
 * Robolectric tests that drive the camera screen through its own widgets and check what it shows
 * and what it hands to the photo editor. Each test launches a new CameraActivity through start(),
 * and shoot() stands in for one press of the shutter: it checks the capturing label, delivers a
 * JPEG to the camera view and waits until processing ends. editorPages() reads the Photo list from
 * the PhotoActivity intent the camera starts, and toastText() reads the title of the custom toast.
 * The tests cover batch and single mode, a picture that cannot be decoded, the worker thread's
 * end, the flash, grid and filter controls, and gallery and PDF imports, including broken, damaged
 * and cancelled ones.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ScanHost;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.pdf.PdfFixture;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.background.BackgroundTask;
import app.background.TaskQueue;

/**
 * Native graphics mode makes Robolectric really encode, decode and render bitmaps, so the page
 * sizes and decoding failures checked below come from real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /**
     * The intent carries no extras, so the camera opens in its default mode; the batch test shows
     * that default is batch mode.
     */
    static CameraActivity start() {
        return (CameraActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
    }

    /** The user presses the shutter and the camera delivers the picture. */
    static void shoot(CameraActivity camera) throws Exception {
        camera.captureIcon.performClick();
        // The label must already be showing before the picture arrives, so this checks the state
        // between the press and the delivery.
        assertEquals(View.VISIBLE, camera.capturingText.getVisibility());
        ScanHost.deliverPicture(camera.cameraView, ScanHost.jpeg(480, 640));
        // In single mode the activity finishes after one shot and the progress bar need not hide,
        // so isFinishing() also ends the wait.
        ScanHost.settleUntil(() -> camera.progressBar.getVisibility() != View.VISIBLE || camera.isFinishing());
    }

    static ArrayList<Photo> editorPages(Activity camera) {
        // getNextStartedActivity removes the intent from the shadow's queue, so this can be called
        // only once for each editor launch.
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableArrayListExtra("PHOTO");
    }

    static String toastText() {
        // Fails with a NullPointerException when no toast has been shown or the toast lacks the
        // mTvTitle view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.mTvTitle)).getText().toString();
    }

    @Test
    public void batchScan_countsThePagesAndNextOpensTheEditor() throws Exception {
        CameraActivity camera = start();
        assertTrue(camera.batchMode);
        shoot(camera);
        // After the first page the thumbnail appears and the mode switch is hidden.
        assertEquals(View.VISIBLE, camera.thumbnailLayout.getVisibility());
        assertEquals(View.GONE, camera.bathModeLayout.getVisibility());
        assertEquals("1", camera.photoCountText.getText().toString());
        assertNotNull(camera.thumbnailImage.getDrawable());
        shoot(camera);
        assertEquals("2", camera.photoCountText.getText().toString());

        // Next is asynchronous, so the test waits until the camera finishes before reading the
        // editor intent.
        camera.findViewById(R.id.mImgNext).performClick();
        ScanHost.settleUntil(camera::isFinishing);
        ArrayList<Photo> pages = editorPages(camera);
        assertEquals(2, pages.size());
        for (Photo page : pages) {
            assertTrue(new File(page.path).isFile());
            // Each page is a real file in the taken_picture folder, one per shot.
            assertEquals("taken_picture", new File(page.path).getParentFile().getName());
        }
    }

    @Test
    public void singleMode_isKeptAndOpensTheEditorStraightOn() throws Exception {
        CameraActivity camera = start();
        // A single click switches from batch to single mode and relabels the switch.
        camera.bathModeButton.performClick();
        assertFalse(camera.batchMode);
        assertEquals(camera.getString(R.string.string_camera_mode_single), camera.bathModeLabel.getText().toString());
        camera.finish();

        // The second launch starts in single mode too, so the choice outlives the activity that
        // made it.
        CameraActivity again = start();
        assertFalse(again.batchMode);
        shoot(again);
        // In single mode one shot finishes the camera and sends exactly that page to the editor.
        assertTrue(again.isFinishing());
        assertEquals(1, editorPages(again).size());
    }

    @Test
    public void undecodablePicture_leavesTheCameraReadyForTheNextShot() throws Exception {
        CameraActivity camera = start();
        camera.captureIcon.performClick();
        // Bytes that are not an image make decoding fail after the shutter press.
        ScanHost.deliverPicture(camera.cameraView, "not a picture".getBytes());
        ScanHost.settleUntil(() -> camera.progressBar.getVisibility() != View.VISIBLE);
        // After the failure, the capturing label is hidden, the shutter accepts presses again and
        // no thumbnail appears, because no page was added.
        assertEquals(View.GONE, camera.capturingText.getVisibility());
        assertTrue(camera.captureIcon.canCapture);
        assertEquals(View.INVISIBLE, camera.thumbnailLayout.getVisibility());
        shoot(camera);
        // The failed shot did not count, so the next good one is page 1.
        assertEquals("1", camera.photoCountText.getText().toString());
    }

    @Test
    public void leavingTheCamera_endsItsWorkerThread() throws Exception {
        // Threads that already run TaskQueue code before launch are left out, so only the camera's
        // own thread is counted.
        Set<Thread> before = queueThreads();
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup();
        Set<Thread> started = queueThreads();
        started.removeAll(before);
        // One camera instance starts exactly one TaskQueue worker.
        assertEquals(1, started.size());
        // Running the lifecycle to destroy must end that worker; each thread gets up to five
        // seconds to exit.
        controller.pause().stop().destroy();
        for (Thread thread : started) {
            thread.join(5000);
            assertFalse(thread.isAlive());
        }
    }

    /** The live worker threads of TaskQueues. */
    static Set<Thread> queueThreads() {
        Set<Thread> threads = new HashSet<>();
        // A thread counts when any frame of its current stack belongs to TaskQueue; the set keeps
        // each such thread once even when several frames match.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : entry.getValue()) {
                if (frame.getClassName().equals(TaskQueue.class.getName())) {
                    threads.add(entry.getKey());
                }
            }
        }
        return threads;
    }

    @Test
    public void flashGridAndFilters_setTheCamera() {
        CameraActivity camera = start();
        camera.flashButton.performClick();
        // The flash button opens a popup, and choosing the torch item sets the camera's flash and
        // records it in the button's tag.
        ScanHost.clickPopupItem(camera.getString(R.string.string_flash_torch));
        assertEquals(Flash.TORCH, camera.cameraView.getFlash());
        assertEquals(Flash.TORCH, camera.flashButton.getTag());

        // The grid button toggles: the first click draws a 3x3 grid and the second turns it off.
        camera.gridButton.performClick();
        assertEquals(Grid.DRAW_3X3, camera.cameraView.getGrid());
        camera.gridButton.performClick();
        assertEquals(Grid.OFF, camera.cameraView.getGrid());

        Class<?> before = camera.cameraView.getFilter().getClass();
        // Each click of the filters button changes the camera filter, and the toast names
        // captureModes[1], the mode reached after the first click.
        camera.findViewById(R.id.mImgFilters).performClick();
        assertNotEquals(before, camera.cameraView.getFilter().getClass());
        assertEquals(camera.captureModes[1].toString(), toastText());
    }

    @Test
    public void importPhotos_fromTheGallery() throws Exception {
        CameraActivity camera = start();
        camera.findViewById(R.id.mImgImportPhoto).performClick();
        // Two gallery photos, one portrait and one landscape, both count as pages.
        ScanHost.pick(camera, ScanHost.photo("a.jpg", 300, 400), ScanHost.photo("b.jpg", 400, 300));
        // The import is asynchronous; the count label is empty until the first page is added.
        ScanHost.settleUntil(() -> camera.photoCountText.getText().length() > 0);
        assertEquals("2", camera.photoCountText.getText().toString());
        assertEquals(View.VISIBLE, camera.thumbnailLayout.getVisibility());
    }

    static Uri pdf(String name, int pages) throws Exception {
        // As another app's folder would hold it (the import copies it into the cache folder)
        File file = PdfFixture.writePdf(new File(RuntimeEnvironment.getApplication().getFilesDir(), name), pages, null);
        // The file is passed as a content Uri from the FileProvider, not as a plain path.
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), ScanHost.AUTHORITY, file);
    }

    @Test
    public void importPdf_rendersEveryPage_andNextHandsEachOnceInOrder() throws Exception {
        CameraActivity camera = start();
        camera.findViewById(R.id.mImgImportPDF).performClick();
        // The import button opens the system picker for PDF documents only.
        Intent picker = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());
        // Small pages of alternating shapes, which Next saves in one loop, several in a millisecond
        int[][] sizes = new int[10][];
        File file = new File(camera.getFilesDir(), "pages.pdf");
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < sizes.length; i++) {
            // Even pages are 30 by 40 and odd pages 40 by 30, so a page saved out of order or from
            // the wrong page has the wrong size.
            sizes[i] = i % 2 == 0 ? new int[]{30, 40} : new int[]{40, 30};
            document.setPageSize(new Rectangle(sizes[i][0], sizes[i][1]));
            document.newPage();
            // Without setPageEmpty(false), OpenPDF would not emit a page that has nothing drawn on
            // it, and the file would have fewer than ten pages.
            writer.setPageEmpty(false);
        }
        document.close();
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(camera, ScanHost.AUTHORITY, file)));
        ScanHost.settleUntil(() -> camera.photoCountText.getText().length() > 0);
        // All ten pages are added and the progress dialog is closed once counting is done.
        assertEquals("10", camera.photoCountText.getText().toString());
        assertFalse(camera.progressDialog.isShowing());

        camera.findViewById(R.id.mImgNext).performClick();
        ScanHost.settleUntil(camera::isFinishing);
        ArrayList<Photo> pages = editorPages(camera);
        assertEquals(sizes.length, pages.size());
        HashSet<String> paths = new HashSet<>();
        for (int i = 0; i < sizes.length; i++) {
            // Every page needs its own path, even when several are saved in the same millisecond.
            assertTrue(paths.add(pages.get(i).path));
            Bitmap picture = BitmapFactory.decodeFile(pages.get(i).path);
            // Page i decodes to exactly its size in points, for example 30 by 40 for page 0 and 40
            // by 30 for page 1, so the order is kept and pages are drawn one point to one pixel.
            assertEquals(sizes[i][0], picture.getWidth());
            assertEquals(sizes[i][1], picture.getHeight());
        }
    }

    @Test
    public void importPdf_brokenOrCancelled_addsNoPagesAndTheCameraGoesOn() throws Exception {
        CameraActivity camera = start();
        File broken = new File(camera.getFilesDir(), "broken.pdf");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a pdf".getBytes());
        }
        // The text label under the icon opens the same PDF picker as the icon.
        camera.findViewById(R.id.mTvImportPDF).performClick();
        Intent picker = shadowOf(camera).getNextStartedActivity();
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(camera, ScanHost.AUTHORITY, broken)));
        // The import error is reported by a toast after the progress dialog closes, so the wait
        // needs both.
        ScanHost.settleUntil(() -> !camera.progressDialog.isShowing() && ShadowToast.getLatestToast() != null);
        assertEquals(camera.getString(R.string.string_camera_import_error), toastText());
        // No pages were added, so the thumbnail stays hidden.
        assertEquals(View.INVISIBLE, camera.thumbnailLayout.getVisibility());

        // one whose second page cannot be drawn adds none of its pages and says so
        shoot(camera);
        assertEquals(View.VISIBLE, camera.thumbnailLayout.getVisibility());
        File damaged = new File(camera.getFilesDir(), "damaged.pdf");
        Document document = new Document(new Rectangle(30, 40));
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(damaged));
        document.open();
        for (int i = 0; i < 3; i++) {
            // The middle page is a half-point square, far smaller than a pixel at the one-to-one
            // scale above, while pages 0 and 2 are ordinary.
            document.setPageSize(i == 1 ? new Rectangle(0.5f, 0.5f) : new Rectangle(30, 40));
            document.newPage();
            writer.setPageEmpty(false);
        }
        document.close();
        // Clearing old toasts makes the wait below react only to the toast from this import.
        ShadowToast.reset();
        camera.findViewById(R.id.mImgImportPDF).performClick();
        picker = shadowOf(camera).getNextStartedActivity();
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(camera, ScanHost.AUTHORITY, damaged)));
        ScanHost.settleUntil(() -> !camera.progressDialog.isShowing() && ShadowToast.getLatestToast() != null);
        assertEquals(camera.getString(R.string.string_camera_import_error), toastText());
        // The count stays at the one shot taken, so pages 0 and 2 were not kept either.
        assertEquals("1", camera.photoCountText.getText().toString());

        // a long one, cancelled from the progress dialog, drops its own pages but keeps the one taken before
        camera.findViewById(R.id.mImgImportPDF).performClick();
        picker = shadowOf(camera).getNextStartedActivity();
        // Forty pages keep the import running long enough for the cancel button to be pressed
        // while it works.
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(pdf("long.pdf", 40)));
        Button cancel = camera.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(camera.getString(android.R.string.cancel), cancel.getText().toString());
        cancel.performClick();
        // After the cancel, the fetch task must reach FINISHED before the page count is checked.
        ScanHost.settleUntil(() -> camera.fetchTask.status == BackgroundTask.FetchState.FINISHED);
        assertFalse(camera.progressDialog.isShowing());
        assertEquals(View.VISIBLE, camera.thumbnailLayout.getVisibility());
        // The earlier shot survives the cancel: the thumbnail stays visible and the count stays at
        // 1.
        assertEquals("1", camera.photoCountText.getText().toString());

        shoot(camera);
        // The camera keeps counting from the kept page after the cancelled import.
        assertEquals("2", camera.photoCountText.getText().toString());
        assertEquals(View.VISIBLE, camera.photoCountText.getVisibility());
    }
}
