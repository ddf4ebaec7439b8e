/*
 * Drives the QR scanner against the camera shadow. Each test feeds a synthetic preview frame that
 * holds an encoded code and waits until the result dialog opens. It then checks each of the
 * dialog's actions: close, copy, share and search. It also checks that the preview stops while a
 * result is shown and starts again afterwards. The lifecycle test checks that pausing releases the
 * camera and closes the dialog, and that resuming opens a fresh camera that can still decode.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import rc.PremiumHelperStarter;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** The host's part: the camera hands the scanner a preview frame (NV21) holding a QR code of text. */
    static void showCode(QRScanActivity screen, String text) throws Exception {
        // Reads the camera the scanner opened and its preview size, so the frame has exactly the
        // layout the decoder expects.
        Camera camera = screen.codeScanner.decoderHolder.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn to fill the whole preview size.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 stores a full-size luma plane followed by a quarter-size interleaved chroma plane.
        // For example, a 640 by 480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, which leaves the frame grey. The loop below then overwrites only
        // the luma plane.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luma 0 and light ones 255, which gives the decoder the
                // strongest contrast.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding is asynchronous, so this settles up to 40 times until the dialog shows. It
        // returns either way, leaving the caller's assertion to report a miss.
        for (int i = 0; i < 40 && (screen.resultDialog == null || !screen.resultDialog.isShowing()); i++) {
            StartApp.settle();
        }
    }

    static QRScanActivity openFromHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is granted and the intro preference is set before Home is launched.
        // The scanner is then opened from Home's QR menu item.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PremiumHelperStarter.Companion.getInstance().preferences.put("intro_complete", true);
        HomeActivity home = (HomeActivity) StartApp.launch(new Intent(app, HomeActivity.class));
        shadowOf(home).clickMenuItem(R.id.menu_qr);
        return (QRScanActivity) StartApp.launch(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void scan_fromHome_showsTheCodeInTheResultDialog() throws Exception {
        QRScanActivity screen = openFromHome();
        // The Java literal holds a backslash followed by n, not a line break. The dialog shows it
        // as a real newline.
        showCode(screen, "first line\\nsecond line");
        assertTrue(screen.resultDialog.isShowing());
        TextView content = screen.resultDialog.findViewById(R.id.mEdtContent);
        assertEquals("first line\nsecond line", content.getText().toString());
    }

    @Test
    public void resultDialog_closeCopyAndShare() throws Exception {
        QRScanActivity screen = openFromHome();
        Camera camera = screen.codeScanner.decoderHolder.camera;
        showCode(screen, "hello 42");
        // A decoded result stops the preview, and each dialog action below is expected to start it
        // again.
        assertFalse(shadowOf(camera).isPreviewing());
        screen.resultDialog.findViewById(R.id.mImgClose).performClick();
        StartApp.settle();
        assertFalse(screen.resultDialog.isShowing());
        assertTrue(shadowOf(camera).isPreviewing());

        showCode(screen, "hello 42");
        screen.resultDialog.findViewById(R.id.mTvCopy).performClick();
        StartApp.settle();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the decoded text on the clipboard as the first item and closes the dialog.
        assertEquals("hello 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(screen.resultDialog.isShowing());
        assertTrue(shadowOf(camera).isPreviewing());

        showCode(screen, "hello 42");
        screen.resultDialog.findViewById(R.id.mTvShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Sharing wraps a SEND intent, which carries the text, inside a chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hello 42", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(screen.resultDialog.isShowing());
    }

    @Test
    public void search_dialsAPhoneNumberOrWebSearches_andATapScansAgain() throws Exception {
        QRScanActivity screen = openFromHome();
        showCode(screen, "tel:+15550100");
        screen.resultDialog.findViewById(R.id.mTvSearch).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Text with the tel: scheme is dialled using the same URI, while other text below becomes
        // a web search under "query".
        assertEquals("tel:+15550100", dial.getDataString());
        assertFalse(screen.resultDialog.isShowing());

        // A tap on the scanner view restarts the preview, so a second code can be read.
        screen.codeScannerView.performClick();
        StartApp.settle();
        assertTrue(shadowOf(screen.codeScanner.decoderHolder.camera).isPreviewing());
        showCode(screen, "robolectric shadows");
        screen.resultDialog.findViewById(R.id.mTvSearch).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("robolectric shadows", search.getStringExtra("query"));
    }

    @Test
    public void pauseReleasesTheCameraAndResumeScansAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRScanActivity.class);
        // Built directly rather than from Home, since only the lifecycle matters here. setup runs
        // create, start and resume.
        ActivityController<QRScanActivity> controller = Robolectric.buildActivity(QRScanActivity.class, intent).setup();
        StartApp.settle();
        QRScanActivity screen = controller.get();
        Camera first = screen.codeScanner.decoderHolder.camera;
        controller.pause();
        // Pausing releases the camera. After resume, the holder is read again because it holds a
        // new camera.
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        StartApp.settle();
        Camera second = screen.codeScanner.decoderHolder.camera;
        assertTrue(shadowOf(second).isPreviewing());
        showCode(screen, "after resume");
        assertTrue(screen.resultDialog.isShowing());
        controller.pause();
        // Pausing also dismisses a result dialog that is still open.
        assertFalse(screen.resultDialog.isShowing());
    }
}
