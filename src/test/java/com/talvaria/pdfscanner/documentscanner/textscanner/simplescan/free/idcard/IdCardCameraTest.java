/*
 * Tests the ID-card camera screen with a shadowed Camera. The screen is opened from Home with the
 * camera granted and landscape qualifiers set. showCard builds an NV21 preview frame whose light
 * rectangle lies exactly under the on-screen frame and hands it to the preview callback;
 * ShadowYuvImage turns that frame into a JPEG. The cases check that two captures open the composer
 * with two cropped sides, that one capture does so in single-side mode, and that the torch and
 * camera switch work.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;

import common.CommonUtils;
import rc.PremiumHelperStarter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCardCameraTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** Home's ID-card button, with the camera granted, held in landscape as the screen asks. */
    static CameraIdCardActivity openFromHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before Home starts, so the button opens the camera screen
        // instead of a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // This is the same preference AppStartTest sets to get past the intro.
        PremiumHelperStarter.Companion.getInstance().preferences.put("intro_complete", true);
        HomeActivity home = (HomeActivity) StartApp.launch(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.mScanIDCard).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        // "+land" adds landscape to the current configuration before the camera screen is built,
        // so that screen inflates landscape resources.
        RuntimeEnvironment.setQualifiers("+land");
        return (CameraIdCardActivity) StartApp.launch(intent);
    }

    /**
     * The host's part: the user holds a light card exactly in the on-screen frame on a dark desk,
     * and the camera hands the next preview frame (NV21) to the callback the screen set.
     */
    static void showCard(CameraIdCardActivity screen) throws InterruptedException {
        // CommonUtils.camera is the static Camera the screen opened; FreshProcess nulls it after
        // each test.
        Camera camera = CommonUtils.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        int[] frameAt = new int[2];
        int[] previewAt = new int[2];
        screen.frameView.getLocationInWindow(frameAt);
        screen.cameraPreview.getLocationInWindow(previewAt);
        // The scale factors map view pixels to preview pixels; with a 1000 px wide view and a 500
        // px preview, sx is 0.5, and a frame 200 px in starts at preview x 100.
        float sx = size.width / (float) screen.cameraPreview.getWidth();
        float sy = size.height / (float) screen.cameraPreview.getHeight();
        // The rectangle is grown by 2 preview pixels on every side, so truncation cannot leave
        // dark pixels at the crop's edges; the corner checks in the capture test rely on this.
        Rect card = new Rect((int) ((frameAt[0] - previewAt[0]) * sx) - 2, (int) ((frameAt[1] - previewAt[1]) * sy) - 2,
                (int) ((frameAt[0] - previewAt[0] + screen.frameView.getWidth()) * sx) + 2,
                (int) ((frameAt[1] - previewAt[1] + screen.frameView.getHeight()) * sy) + 2);
        // An NV21 buffer is w*h luma bytes plus w*h/2 chroma bytes. Filling it with 128 makes the
        // chroma neutral, so only luma sets the colour.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Luma 235 decodes to near white for the card, and 30 to near black for the desk.
                frame[y * size.width + x] = (byte) (card.contains(x, y) ? 235 : 30);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // The screen covers the preview while the side is saved. The shutter ignores a second tap
        // within a second.
        for (int i = 0; i < 40 && (i < 2 || screen.binding.overlay.getVisibility() == View.VISIBLE); i++) {
            StartApp.settle();
        }
    }

    @Test
    public void captureFrontAndBack_opensTheComposerWithBoth() throws Exception {
        CameraIdCardActivity screen = openFromHome();
        screen.findViewById(R.id.mTvHint).performClick();
        StartApp.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.mTvHint).getVisibility());
        // The frame keeps the card's 75:47 width-to-height ratio, within 1 px.
        assertEquals(screen.frameView.getHeight() * 75 / 47, screen.frameView.getWidth(), 1);
        assertTrue(shadowOf(CommonUtils.camera).isPreviewing());

        // The frame's share of the screen, in preview pixels.
        float frameWidth = CommonUtils.camera.getParameters().getPreviewSize().width
                * screen.frameView.getWidth() / (float) screen.cameraPreview.getWidth();
        screen.findViewById(R.id.mImgTakePhoto).performClick();
        showCard(screen);
        // After the first capture one side is kept, and the preview is running again for the back
        // side.
        assertEquals(1, screen.photos.size());
        assertTrue(shadowOf(CommonUtils.camera).isPreviewing());
        screen.findViewById(R.id.mImgTakePhoto).performClick();
        showCard(screen);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CardIdActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<Photo> photos = next.getParcelableArrayListExtra("PHOTO");
        assertEquals(2, photos.size());
        // Each side is the card alone: cropped to the frame, light to its edges.
        for (Photo photo : photos) {
            Bitmap picture = BitmapFactory.decodeFile(photo.path);
            // The side is cropped to the frame's width in preview pixels, within 3 px.
            assertEquals(frameWidth, picture.getWidth(), 3);
            // Both corners are light, so the crop lies wholly inside the card.
            assertTrue(Color.red(picture.getPixel(1, 1)) > 200);
            assertTrue(Color.red(picture.getPixel(picture.getWidth() - 2, picture.getHeight() - 2)) > 200);
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void switchCameraAndTorch() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A back camera is registered as id 0 and a front camera as id 1, so the screen opens 0
        // first and the switch moves it to 1.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // The device is made to report a flash unit.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraIdCardActivity screen = openFromHome();
        screen.findViewById(R.id.mTvHint).performClick();
        StartApp.settle();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        screen.findViewById(R.id.mImgFlash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CommonUtils.camera.getParameters().getFlashMode());
        screen.findViewById(R.id.mImgFlash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, CommonUtils.camera.getParameters().getFlashMode());

        Camera first = CommonUtils.camera;
        screen.findViewById(R.id.mImgSwitch).performClick();
        // The first camera is released before the other one is opened.
        assertTrue(shadowOf(first).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(CommonUtils.camera).isPreviewing());
    }

    @Test
    public void singleSide_opensTheComposerAfterOneCapture() throws Exception {
        CameraIdCardActivity screen = openFromHome();
        // mTvSingle is tapped before the hint is dismissed, so one capture is enough to open the
        // composer.
        screen.findViewById(R.id.mTvSingle).performClick();
        screen.findViewById(R.id.mTvHint).performClick();
        StartApp.settle();
        screen.findViewById(R.id.mImgTakePhoto).performClick();
        showCard(screen);

        // The intent the camera screen started is launched directly, so the composer receives the
        // single captured side.
        CardIdActivity composer = (CardIdActivity) StartApp.launch(shadowOf(screen).getNextStartedActivity());
        CardIdTest.await(composer);
        assertEquals(1, composer.photos.size());
        assertEquals(View.GONE, composer.binding.layoutBack.getVisibility());
    }
}
