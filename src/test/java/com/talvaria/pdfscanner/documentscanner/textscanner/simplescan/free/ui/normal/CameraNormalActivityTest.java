/*
 * Checks that the plain camera screen hands back one picture as a file, whether it comes from the
 * shutter or from the gallery, and that a capture which cannot be decoded leaves the camera
 * usable. The picture is fed in through ScanHost, and returnedPicture waits for the screen to
 * finish, then decodes the file named by the "IMG_EDIT" extra from the "taken_picture" folder.
 * Native graphics mode lets BitmapFactory report real sizes.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ScanHost;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraNormalActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    static CameraNormalActivity start() {
        return (CameraNormalActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), CameraNormalActivity.class));
    }

    /** The picture file the screen returned to its caller. */
    static Bitmap returnedPicture(CameraNormalActivity camera) {
        // Waits first because the picture is written off the click, and the result is only set
        // once the screen is finishing.
        ScanHost.settleUntil(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        File picture = new File(shadowOf(camera).getResultIntent().getStringExtra("IMG_EDIT"));
        assertEquals("taken_picture", picture.getParentFile().getName());
        return BitmapFactory.decodeFile(picture.getPath());
    }

    @Test
    public void onePicture_isReturnedAsAFile() throws Exception {
        CameraNormalActivity camera = start();
        // The progress bar stays up from the tap until the picture has been handled.
        camera.captureButton.performClick();
        assertEquals(View.VISIBLE, camera.progressBar.getVisibility());
        ScanHost.deliverPicture(camera.cameraView, ScanHost.jpeg(480, 640));
        // stored at half the camera's size
        assertEquals(240, returnedPicture(camera).getWidth());
    }

    @Test
    public void undecodablePicture_keepsTheCameraOpenForAnotherShot() throws Exception {
        CameraNormalActivity camera = start();
        camera.captureButton.performClick();
        // Bytes that are not an image must hide the progress bar, keep the screen open and re-arm
        // captureButton, so the next shot goes through normally.
        ScanHost.deliverPicture(camera.cameraView, "not a picture".getBytes());
        ScanHost.settleUntil(() -> camera.progressBar.getVisibility() != View.VISIBLE);
        assertFalse(camera.isFinishing());
        assertTrue(camera.captureButton.canCapture);
        camera.captureButton.performClick();
        ScanHost.deliverPicture(camera.cameraView, ScanHost.jpeg(480, 640));
        assertEquals(240, returnedPicture(camera).getWidth());
    }

    @Test
    public void galleryPhoto_isReturnedAsAFile() throws Exception {
        CameraNormalActivity camera = start();
        camera.findViewById(R.id.mImgImportPhoto).performClick();
        // Gallery photos keep their own size: 300×200 comes back 300×200, without the halving that
        // camera shots get.
        ScanHost.pick(camera, ScanHost.photo("picked.jpg", 300, 200));
        Bitmap picture = returnedPicture(camera);
        assertEquals(300, picture.getWidth());
        assertEquals(200, picture.getHeight());
    }
}
