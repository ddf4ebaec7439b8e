/*
 * Drives the signature drawing screen under Robolectric, first from SignatureActivity and then on
 * its own. The first test opens DrawActivity through the intent the draw button starts, picks a
 * pen colour and size, strokes the pad, saves, checks the saved picture and the Signature table,
 * and hands the result back to SignatureActivity. The second covers clearing, saving an empty pad
 * and leaving with back over a drawing. signIntent, stroke, waitWhileVisible and settleUntil are
 * public static so other tests can reuse them; signatureRows counts the table directly to see what
 * saving wrote.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** A white page image in the cache, as the page detail hands it to the signature screen. */
    public static Intent signIntent() throws Exception {
        Bitmap page = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        new Canvas(page).drawColor(Color.WHITE);
        // The picture lands in cacheDir, and only its path travels in the "PHOTO" extra.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class).putExtra("PHOTO", file.getPath());
    }

    /** A finger stroke across the pad. */
    public static void stroke(View pad) {
        // All events share one down time and moves are 20 ms apart: the finger starts at 20%
        // width, mid-height, steps 6% right ten times to 80% while y alternates between 60% and
        // 50% of the height, and lifts at 220 ms. The pad must be laid out, since a zero width or
        // height collapses every point onto one spot.
        long down = SystemClock.uptimeMillis();
        int w = pad.getWidth();
        int h = pad.getHeight();
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, w * (0.2f + i * 0.06f), h * (0.5f + (i % 2) * 0.1f), 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, w * 0.8f, h * 0.5f, 0));
    }

    /** Runs the main looper until the screen's background work hides the view (a slow machine may need several rounds). */
    public static void waitWhileVisible(View view) {
        settleUntil(() -> view.getVisibility() != View.VISIBLE);
    }

    public static void settleUntil(java.util.function.BooleanSupplier done) {
        // Up to 40 rounds; unlike DocFixture.await it never fails on its own, so callers assert
        // after it.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            StartApp.settle();
        }
    }

    private static int signatureRows() {
        // A bare query over every row of the table; try-with-resources closes the cursor.
        try (Cursor cursor = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).database.query("Signature", null, null, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void drawAndSave_returnsTheSignatureToTheSignatureScreen() throws Exception {
        SignatureActivity sign = (SignatureActivity) StartApp.launch(signIntent());
        // No saved signature yet: the draw button opens the pad
        waitWhileVisible(sign.progressBar);
        sign.findViewById(R.id.mImgDraw).performClick();
        // The screen is started for a result; its intent is launched below as a real activity and
        // later given to receiveResult so the result matches the request.
        Intent drawIntent = shadowOf(sign).getNextStartedActivityForResult().intent;
        DrawActivity draw = (DrawActivity) StartApp.launch(drawIntent);

        // a purple pen, size 10
        draw.colorList.findViewHolderForAdapterPosition(1).itemView.performClick();
        draw.penSizeBar.setProgress(10);
        // setProgress alone does not finish a drag, so the listener's onStopTrackingTouch is
        // called by hand to apply size 10.
        shadowOf(draw.penSizeBar).getOnSeekBarChangeListener().onStopTrackingTouch(draw.penSizeBar);
        stroke(draw.signaturePad);
        assertFalse(draw.signaturePad.isEmpty());
        draw.findViewById(R.id.mTvSave).performClick();
        // Saving completes over several looper rounds, so the looper is pumped until finish has
        // been called.
        settleUntil(draw::isFinishing);

        assertTrue(draw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        Signature signature = shadowOf(draw).getResultIntent().getParcelableExtra("IMG_EDIT");
        assertEquals(1, signatureRows());
        // signature.path is relative to filesDir.
        Bitmap saved = BitmapFactory.decodeFile(new File(draw.getFilesDir(), signature.path).getPath());
        boolean purple = false;
        // Both loops stop at the first pixel exactly equal to the pen colour.
        for (int x = 0; x < saved.getWidth() && !purple; x++) {
            for (int y = 0; y < saved.getHeight() && !purple; y++) {
                purple = saved.getPixel(x, y) == Color.parseColor("#9C27B0");
            }
        }
        assertTrue(purple);
        // transparent around the ink
        assertEquals(0, Color.alpha(saved.getPixel(0, 0)));

        // back on the signature screen: the new signature is listed and placed on the photo
        shadowOf(sign).receiveResult(drawIntent, Activity.RESULT_OK, shadowOf(draw).getResultIntent());
        // Placing the sticker takes looper rounds, so the counts are read only after one appears.
        settleUntil(() -> sign.stickerView.getStickerCount() > 0);
        assertEquals(1, sign.signatures.size());
        assertEquals(1, sign.stickerView.getStickerCount());
    }

    @Test
    public void clearSaveEmptyAndLeave() throws Exception {
        // A bare intent with no extras is enough to open the pad here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawActivity.class);
        DrawActivity draw = (DrawActivity) StartApp.launch(intent);
        stroke(draw.signaturePad);
        draw.findViewById(R.id.mImgClear).performClick();
        assertTrue(draw.signaturePad.isEmpty());
        // saving an empty pad leaves without a result or a row
        draw.findViewById(R.id.mTvSave).performClick();
        // No settling is needed: the empty save finishes at once.
        assertTrue(draw.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(draw).getResultCode());
        assertEquals(0, signatureRows());

        // back over a drawing asks first; leaving finishes without saving
        draw = (DrawActivity) StartApp.launch(intent);
        stroke(draw.signaturePad);
        draw.onBackPressed();
        // The first back only raises the question dialog.
        assertFalse(draw.isFinishing());
        // Confirming in the latest dialog finishes the screen; the row count staying 0 shows
        // nothing was written.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvOK).performClick();
        assertTrue(draw.isFinishing());
        assertEquals(0, signatureRows());
    }
}
