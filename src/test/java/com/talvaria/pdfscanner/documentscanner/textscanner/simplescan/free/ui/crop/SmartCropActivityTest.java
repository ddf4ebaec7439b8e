/*
 * Robolectric tests for the crop screen, run on a synthetic photo: a light quadrilateral page on a
 * dark table, drawn at 600 by 800 and saved as a JPEG in the taken_picture folder. pagePhoto()
 * wraps that file in the Photo that the screens pass on, and startCrop() opens SmartCropActivity
 * with it in the IMG_EDIT extra and waits for the bitmap. The tests check that the detected
 * corners match PAGE, that Done writes a straightened crop that the photo editor then shows, that
 * the guide line and selection buttons toggle, and that crossed corners bring up the cannot-crop
 * message.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ScanHost;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Native graphics mode makes drawing, JPEG encoding and pixel reads real, which corner detection
 * and the colour checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartCropActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** The page's corners in the picture: left-top, right-top, right-bottom, left-bottom. */
    public static final int[][] PAGE = {{100, 120}, {520, 90}, {540, 700}, {80, 720}};

    /** A light page on a dark table, as the camera sees it, in JPEG. */
    public static byte[] pageJpeg() {
        // The 600-pixel width is the reference that the corner test scales from.
        Bitmap picture = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // The table is dark grey (40) and the page near white (240), so a red value above 200
        // marks a page pixel.
        canvas.drawColor(Color.rgb(40, 40, 40));
        Path page = new Path();
        // The path follows PAGE's order and close() joins left-bottom back to left-top.
        page.moveTo(PAGE[0][0], PAGE[0][1]);
        for (int i = 1; i < 4; i++) {
            page.lineTo(PAGE[i][0], PAGE[i][1]);
        }
        page.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(240, 240, 235));
        canvas.drawPath(page, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** That picture saved where the camera saves its pictures, as the Photo the screens pass on. */
    public static Photo pagePhoto() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "taken_picture");
        // FileOutputStream cannot create a missing folder, so the folder is made first; every call
        // writes the same 1_scanner.jpeg over again.
        dir.mkdirs();
        File file = new File(dir, "1_scanner.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pageJpeg());
        }
        Uri uri = FileProvider.getUriForFile(app, ScanHost.AUTHORITY, file);
        // Only the Uri and the path are set; the name, the size fields and the MIME type are left
        // null or zero.
        return new Photo(null, uri, file.getPath(), 0, 0, 0, 0, 0, 0, null);
    }

    /** The crop screen, opened with the intent the photo editor sends, once the picture is in. */
    private static SmartCropActivity startCrop() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartCropActivity.class);
        intent.putExtra("IMG_EDIT", pagePhoto());
        SmartCropActivity crop = (SmartCropActivity) StartApp.launch(intent);
        // The bitmap loads asynchronously, so callers get the screen only once it is set.
        ScanHost.settleUntil(() -> crop.bitmap != null);
        return crop;
    }

    @Test
    public void cropFromThePhotoEditor_findsThePageAndShowsItStraightened() throws Exception {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(pagePhoto());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class);
        start.putParcelableArrayListExtra("PHOTO", photos);
        PhotoActivity editor = (PhotoActivity) StartApp.launch(start);
        // The crop button is clicked only after the editor has prepared the first page's filter.
        ScanHost.settleUntil(() -> editor.filters.get(0) != null);
        editor.findViewById(R.id.mImgCrop).performClick();
        // The editor starts the crop screen for a result, and that same intent opens the crop
        // screen here.
        Intent cropIntent = shadowOf(editor).getNextStartedActivityForResult().intent;

        SmartCropActivity crop = (SmartCropActivity) StartApp.launch(cropIntent);
        ScanHost.settleUntil(() -> crop.bitmap != null);
        // The picture is loaded at the screen's size: the corners are in that bitmap's pixels.
        float scale = crop.bitmap.getWidth() / 600f;
        Point[] corners = crop.cropImageView.getCropPoints();
        for (int i = 0; i < 4; i++) {
            assertEquals(PAGE[i][0] * scale, corners[i].x, 4);
            assertEquals(PAGE[i][1] * scale, corners[i].y, 4);
        }
        crop.findViewById(R.id.mImgDone).performClick();
        ScanHost.settleUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        // The page alone, straightened: its longer edges' lengths, and light all over.
        Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("IMG_EDIT"));
        // Width is the longer of the top and bottom edges: bottom runs 460 across and 20 up, about
        // 460.4, against about 421 for the top; height is the right edge, 20 across and 610 down,
        // about 610.3.
        assertEquals(Math.hypot(460, 20) * scale, cropped.getWidth(), 4);
        assertEquals(Math.hypot(20, 610) * scale, cropped.getHeight(), 4);
        // Points 8 pixels inside two corners and at the centre must all be page-coloured, so no
        // table is left in the crop.
        for (int[] p : new int[][]{{8, 8}, {cropped.getWidth() - 8, cropped.getHeight() - 8}, {cropped.getWidth() / 2, cropped.getHeight() / 2}}) {
            assertTrue(Color.red(cropped.getPixel(p[0], p[1])) > 200);
        }

        // Feeding the crop's result back to the editor replaces the page's picture.
        shadowOf(editor).receiveResult(cropIntent, Activity.RESULT_OK, result);
        ScanHost.settleUntil(() -> editor.filters.get(0).editedBitmap != null);
        // The page now shows the cropped picture (as loaded for the screen, in the page's filter).
        Bitmap shown = ((BitmapDrawable) editor.contentImage.getDrawable()).getBitmap();
        // The shown bitmap is scaled for the screen, so only its aspect ratio is compared, within
        // 0.02.
        assertEquals(cropped.getHeight() / (float) cropped.getWidth(), shown.getHeight() / (float) shown.getWidth(), 0.02);
    }

    @Test
    public void guideLineAndSelectionButtons_toggle() throws Exception {
        SmartCropActivity crop = startCrop();
        AppCompatTextView guideLine = crop.findViewById(R.id.mImgGuidLine);
        // Each click flips hasDetected and swaps the button's top icon between grid_off and grid;
        // comparing constant states checks the drawable resource.
        guideLine.performClick();
        assertTrue(crop.hasDetected);
        assertSame(ContextCompat.getDrawable(crop, R.drawable.ic_grid_off).getConstantState(),
                guideLine.getCompoundDrawables()[1].getConstantState());
        guideLine.performClick();
        assertFalse(crop.hasDetected);
        assertSame(ContextCompat.getDrawable(crop, R.drawable.ic_grid).getConstantState(),
                guideLine.getCompoundDrawables()[1].getConstantState());

        Point[] found = crop.cropImageView.getCropPoints();
        View selection = crop.findViewById(R.id.mImgSelection);
        // The first click sets the corners to the whole bitmap, for example (0,0), (w,0), (w,h),
        // (0,h).
        selection.performClick();
        int w = crop.bitmap.getWidth();
        int h = crop.bitmap.getHeight();
        assertArrayEquals(new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)},
                crop.cropImageView.getCropPoints());
        selection.performClick();
        // The second click brings back the corners that were found before.
        assertArrayEquals(found, crop.cropImageView.getCropPoints());
    }

    @Test
    public void crossedCorners_showTheCannotCropMessage() throws Exception {
        SmartCropActivity crop = startCrop();
        // Two corners swapped: the edges cross.
        crop.cropImageView.setCropPoints(new Point[]{new Point(10, 10), new Point(200, 300), new Point(200, 10), new Point(10, 300)});
        crop.findViewById(R.id.mImgDone).performClick();
        StartApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(crop.getString(R.string.string_crop_cannot), ((TextView) dialog.findViewById(R.id.mEdtContent)).getText().toString());
        // With crossed corners the screen stays open and shows the message rather than cropping.
        assertFalse(crop.isFinishing());
    }
}
