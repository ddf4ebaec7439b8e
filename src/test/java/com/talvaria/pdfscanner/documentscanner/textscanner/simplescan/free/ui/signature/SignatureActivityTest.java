/*
 * Robolectric tests of the signature screen, which the page detail or the photo editor opens for a
 * result. On it, date and text stamps, saved signatures and gallery pictures (cropped first) are
 * placed as stickers, adjusted, and saved. The caller then applies the returned image, and the
 * tests check this by counting dark pixels on the white page. The helpers build the fixtures: PNG
 * files in the files or cache directory, a signature row in the database, and a single touch drag.
 * The test plays the system's part by launching each started intent and feeding results back
 * through the shadows.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw.DrawActivityTest;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import android.net.Uri;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw.DrawActivity;

import app.binding.SmartCropBinding;
import app.database.DatabaseHelper;
import stickers.ImageSticker;
import app.dialog.SignatureTextDialog;
import app.sticker.SignatureTextSticker;
import sticker.Sticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    private static void save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and pixels read back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A saved signature: a black bar on a transparent ground, in the files directory and the table. */
    static Signature savedSignature() throws Exception {
        // A fresh ARGB_8888 bitmap is fully transparent. The default Paint fills in opaque black,
        // giving a 180 x 20 bar.
        Bitmap ink = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        new Canvas(ink).drawRect(10, 30, 190, 50, new android.graphics.Paint());
        Signature signature = new Signature();
        // The path is relative to the files directory, where the file is written.
        signature.path = "saved_signature.png";
        save(ink, new File(RuntimeEnvironment.getApplication().getFilesDir(), signature.path));
        // Inserting the row makes the signature show up in the screen's saved list.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).insertSignature(signature);
        return signature;
    }

    /** A blank 300 x 400 page. */
    private static File whitePage(File file) throws Exception {
        Bitmap white = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        save(white, file);
        return file;
    }

    /** How many pixels are dark (signed) rather than the white of the page. */
    private static int inkPixels(Bitmap page) {
        int ink = 0;
        for (int x = 0; x < page.getWidth(); x++) {
            for (int y = 0; y < page.getHeight(); y++) {
                // The white page has red at 255. Any pixel with red below 100 counts as ink, so a
                // blank 300 x 400 page scores 0 out of 120000.
                if (Color.red(page.getPixel(x, y)) < 100) {
                    ink++;
                }
            }
        }
        return ink;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        // One gesture at one pointer: down at the start, a move 50 ms later, and up at the end
        // point 100 ms after down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void signAPage_fromThePageDetail() throws Exception {
        File pageFile = whitePage(new File(RuntimeEnvironment.getApplication().getFilesDir(), "page1.jpg"));
        Page page = new Page();
        page.imageName = "page1.jpg";
        Doc doc = new Doc();
        doc.name = "Doc";
        doc.pages.add(page);
        savedSignature();
        // The document is passed whole in the intent and is not stored in the database. The page's
        // imageName points at the white file written above.
        PageDetailActivity detail = (PageDetailActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), PageDetailActivity.class)
                .putExtra("DOC_DETAIL", doc).putExtra("PAGE_CURRENT", 0));
        detail.findViewById(R.id.mImgSign).performClick();
        DrawActivityTest.settleUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent signIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        SignatureActivity sign = (SignatureActivity) StartApp.launch(signIntent);
        DrawActivityTest.waitWhileVisible(sign.progressBar);
        // The one signature inserted by savedSignature is loaded into the list.
        assertEquals(1, sign.signatures.size());

        // a date stamp
        sign.findViewById(R.id.mImgCalendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 0 is January.
        picker.updateDate(2031, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog posted, which adds the date sticker.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SignatureTextSticker date = (SignatureTextSticker) sign.stickerView.getCurrentSticker();
        assertEquals("15 Jan 2031", date.text);
        View textPanel = sign.findViewById(R.id.mViewOpacity);
        assertEquals(View.VISIBLE, textPanel.getVisibility());
        // coloured blue, in the list's font
        RecyclerView colors = sign.findViewById(R.id.mRecyclerViewColor);
        // Colour tile 4 is the blue one asserted next.
        colors.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(Color.parseColor("#2196F3"), date.paint.getColor());
        RecyclerView fonts = sign.findViewById(R.id.mRecyclerViewFont);
        fonts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking the first font replaces the default typeface on the sticker's paint.
        assertNotEquals(android.graphics.Typeface.DEFAULT, date.paint.getTypeface());

        // a text stamp
        sign.findViewById(R.id.mImgText).performClick();
        SignatureTextDialog textDialog = (SignatureTextDialog) ShadowDialog.getLatestDialog();
        // The surrounding spaces are trimmed from the text before it becomes a sticker.
        textDialog.contentInput.setText("  Approved ");
        textDialog.findViewById(R.id.mTvOK).performClick();
        assertEquals("Approved", ((SignatureTextSticker) sign.stickerView.getCurrentSticker()).text);
        // Two stickers now: the date and the text.
        assertEquals(2, sign.stickerView.getStickerCount());
        sign.findViewById(R.id.mImgFontDone).performClick();
        assertEquals(View.GONE, textPanel.getVisibility());

        // the saved signature: the first tap shows the list, a thumbnail places it
        sign.findViewById(R.id.mImgDraw).performClick();
        assertEquals(View.VISIBLE, sign.recyclerView.getVisibility());
        // The list has no real layout in this test, so it is measured and laid out by hand to
        // create view holders. Position 0 is the add tile and position 1 the saved signature.
        sign.recyclerView.measure(0, 0);
        sign.recyclerView.layout(0, 0, 600, 200);
        sign.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mImgSignature).performClick();
        // The signature's bitmap is loaded before its sticker is added, so the test waits for the
        // third sticker.
        DrawActivityTest.settleUntil(() -> sign.stickerView.getStickerCount() == 3);
        assertEquals(3, sign.stickerView.getStickerCount());
        Sticker signature = sign.stickerView.getCurrentSticker();
        // half opaque, moved down by 40 px
        ((SeekBar) sign.findViewById(R.id.mSlideSize)).setProgress(128);
        assertEquals(128, ((ImageSticker) signature).drawable.getAlpha());
        float[] centre = signature.getCenter();
        drag(sign.stickerView, centre[0], centre[1], centre[0], centre[1] + 40);
        // A drag of 40 px in the view moves the sticker's centre by 40 px, within half a pixel.
        assertEquals(centre[1] + 40, signature.getCenter()[1], 0.5f);
        sign.findViewById(R.id.mImgDone).performClick();

        sign.findViewById(R.id.mTvSave).performClick();
        DrawActivityTest.settleUntil(sign::isFinishing);
        assertTrue(sign.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());

        // the page detail takes the signed image as the page
        shadowOf(detail).receiveResult(signIntent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        DrawActivityTest.settleUntil(() -> ShadowToast.getLatestToast() != null);
        android.widget.TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.mTvTitle);
        assertEquals(detail.getString(R.string.string_signature_update), toast.getText().toString());
        // The saved page file is overwritten with the signed image. More than 100 dark pixels
        // shows the stamps were merged into it.
        assertTrue(inkPixels(BitmapFactory.decodeFile(pageFile.getPath())) > 100);
    }

    @Test
    public void signAPage_fromThePhotoEditor() throws Exception {
        File picture = whitePage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg"));
        java.util.ArrayList<Photo> shots = new java.util.ArrayList<>();
        // The photo's path is the cache file, and its size is 300 x 400 with the file's length.
        shots.add(new Photo("shot.jpg", Uri.fromFile(picture), picture.getPath(), 0, 300, 400, 0, picture.length(), 0, "image/jpeg"));
        PhotoActivity editor = (PhotoActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putParcelableArrayListExtra("PHOTO", shots));
        DrawActivityTest.waitWhileVisible(editor.progressBar);
        editor.findViewById(R.id.mImgSign).performClick();
        DrawActivityTest.settleUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        Intent signIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        SignatureActivity sign = (SignatureActivity) StartApp.launch(signIntent);
        DrawActivityTest.waitWhileVisible(sign.progressBar);
        sign.findViewById(R.id.mImgText).performClick();
        SignatureTextDialog textDialog = (SignatureTextDialog) ShadowDialog.getLatestDialog();
        textDialog.contentInput.setText("SIGNED");
        textDialog.findViewById(R.id.mTvOK).performClick();
        sign.findViewById(R.id.mTvSave).performClick();
        DrawActivityTest.settleUntil(sign::isFinishing);

        shadowOf(editor).receiveResult(signIntent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        // The editor records the signature on its first filter entry before it redraws the image.
        DrawActivityTest.settleUntil(() -> !editor.filters.get(0).signature.isEmpty());
        DrawActivityTest.waitWhileVisible(editor.progressBar);
        // Only a text stamp was placed, so the bar is set lower at 20 dark pixels.
        assertTrue(inkPixels(((android.graphics.drawable.BitmapDrawable) editor.contentImage.getDrawable()).getBitmap()) > 20);
    }

    @Test
    public void galleryPicture_isCroppedAndPlaced() throws Exception {
        SignatureActivity sign = (SignatureActivity) StartApp.launch(DrawActivityTest.signIntent());
        DrawActivityTest.waitWhileVisible(sign.progressBar);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stamp.png");
        Bitmap stamp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        stamp.eraseColor(Color.RED);
        save(stamp, picture);

        // the host's part: the album returns the picked picture
        sign.findViewById(R.id.mImgGallery).performClick();
        DrawActivityTest.settleUntil(() -> shadowOf(sign).peekNextStartedActivityForResult() != null);
        Intent album = shadowOf(sign).getNextStartedActivityForResult().intent;
        java.util.ArrayList<Photo> picked = new java.util.ArrayList<>();
        picked.add(new Photo("stamp.png", Uri.fromFile(picture), picture.getPath(), 0, 200, 200, 0, picture.length(), 0, "image/png"));
        shadowOf(sign).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotosActivity.RESULT_PHOTOS, picked));
        // The picked picture is not placed directly; the screen first opens the crop screen for
        // it.
        DrawActivityTest.settleUntil(() -> shadowOf(sign).peekNextStartedActivityForResult() != null);
        Intent cropIntent = shadowOf(sign).getNextStartedActivityForResult().intent;
        SmartCropActivity crop = (SmartCropActivity) StartApp.launch(cropIntent);
        // Done is pressed only once the bitmap has loaded and the progress dialog has gone.
        DrawActivityTest.settleUntil(() -> crop.bitmap != null && !crop.progressDialog.isShowing());
        ((SmartCropBinding) crop.binding).doneButton.performClick();
        DrawActivityTest.settleUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        shadowOf(sign).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The cropped picture comes back and is placed as an image sticker, with the font panel
        // shown and the progress bar hidden.
        DrawActivityTest.settleUntil(() -> sign.stickerView.getStickerCount() > 0);
        assertTrue(sign.stickerView.getCurrentSticker() instanceof ImageSticker);
        assertEquals(View.VISIBLE, sign.findViewById(R.id.mViewFont).getVisibility());
        assertEquals(View.GONE, sign.progressBar.getVisibility());
    }

    @Test
    public void savedSignatures_deleteAfterConfirming_addTile_andLeaving() throws Exception {
        Signature saved = savedSignature();
        SignatureActivity sign = (SignatureActivity) StartApp.launch(DrawActivityTest.signIntent());
        DrawActivityTest.waitWhileVisible(sign.progressBar);
        // The list is laid out by hand so that view holders exist for both tiles.
        sign.recyclerView.measure(0, 0);
        sign.recyclerView.layout(0, 0, 600, 200);
        // the add tile opens the pad
        sign.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mViewContent).performClick();
        // Getting the started intent also consumes it, so it does not linger for the later steps.
        assertEquals(DrawActivity.class.getName(), shadowOf(sign).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // delete asks first; confirming removes the row, the file and the entry
        sign.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mImgDelete).performClick();
        // Nothing is deleted until the dialog's OK is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvOK).performClick();
        DrawActivityTest.settleUntil(sign.signatures::isEmpty);
        assertTrue(sign.signatures.isEmpty());
        assertFalse(new File(sign.getFilesDir(), saved.path).exists());
        // The query reads every row of the Signature table. The try-with-resources closes the
        // cursor.
        try (android.database.Cursor rows = DatabaseHelper.getInstance(sign).database.query("Signature", null, null, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }

        // saving with no sticker leaves without a result; no photo closes the screen at once
        sign.findViewById(R.id.mTvSave).performClick();
        assertTrue(sign.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sign).getResultCode());
        // With no extras at all, the screen finishes as soon as it starts.
        SignatureActivity none = (SignatureActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class));
        assertTrue(none.isFinishing());
    }
}
