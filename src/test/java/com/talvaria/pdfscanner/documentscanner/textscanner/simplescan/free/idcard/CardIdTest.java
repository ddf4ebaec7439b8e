/*
 * Tests the ID-card composer. It opens the screen with card sides saved the way the camera saves
 * them, waits out its background work by watching the spinner, and checks pixels of the bitmaps it
 * shows. The cases cover a filter applied to both sides, then kept on a side after a crop round
 * trip through SmartCropActivity. They also check that saving writes one document with its page
 * files and opens SuccessActivity, and that the crop hint and back presses show dialogs before the
 * screen acts.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import image.filter.BitmapFilters.FilterType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardIdTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** A card side as the ID-card camera saves it: a coloured card with a light band, in taken_picture. */
    static Photo side(String name, int color) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // 750x470 is the 75:47 ratio that IdCardCameraTest checks for the camera's on-screen
        // frame.
        Bitmap picture = Bitmap.createBitmap(750, 470, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(color);
        Paint band = new Paint();
        band.setColor(Color.rgb(250, 250, 240));
        // The band covers rows 300 to 400, below the sample row 470/4 = 117 that gray reads, so
        // that check sees the card colour.
        canvas.drawRect(60, 300, 690, 400, band);
        File dir = new File(app.getFilesDir(), "taken_picture");
        dir.mkdirs();
        File file = new File(dir, name + "_scanner.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The authority is built from the package name plus ".fileprovider" rather than taken from
        // ScanHost's constant.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
        // Only the URI and path are set; every other field is zero or null.
        return new Photo(null, uri, file.getPath(), 0, 0, 0, 0, 0, 0, null);
    }

    static CardIdActivity open(Photo... sides) {
        ArrayList<Photo> photos = new ArrayList<>(java.util.Arrays.asList(sides));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardIdActivity.class);
        // Passing one side or two under the "PHOTO" extra decides whether the back side's layout
        // is shown.
        intent.putParcelableArrayListExtra("PHOTO", photos);
        CardIdActivity screen = (CardIdActivity) StartApp.launch(intent);
        await(screen);
        return screen;
    }

    /** Runs the screen until its spinner (shown while the worker loads or filters) is hidden. */
    static void await(CardIdActivity screen) {
        // The i == 0 term forces at least one settle even before the worker has shown the spinner;
        // after that the loop ends once the spinner is hidden, or after 40 rounds.
        for (int i = 0; i < 40 && (i == 0 || screen.progressBar.getVisibility() == View.VISIBLE); i++) {
            StartApp.settle();
        }
    }

    static Bitmap shown(ImageView view) {
        // This throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static boolean gray(Bitmap bitmap) {
        // One pixel, at the centre column and a quarter of the height, counts as gray when its
        // red, green and blue are equal; rgb(200,60,40) is not gray.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 4);
        return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
    }

    @Test
    public void filterAppliesToBothSides_andACroppedSideIsRefiltered() throws Exception {
        CardIdActivity screen = open(side("1", Color.rgb(200, 60, 40)), side("2", Color.rgb(40, 80, 200)));
        // assertSame proves the views show the screen's own bitmap objects.
        assertSame(screen.frontBitmap, shown(screen.binding.imageFront));
        assertSame(screen.backBitmap, shown(screen.binding.imageBack));
        assertFalse(gray(screen.frontBitmap));

        screen.binding.mImgFilters.performClick();
        await(screen);
        assertEquals(View.VISIBLE, screen.binding.mViewFilter.getVisibility());
        // The holder at the position equal to GRAY_1's ordinal is tapped, so the filter list's
        // order must follow the enum.
        screen.recyclerView.findViewHolderForAdapterPosition(FilterType.GRAY_1.ordinal()).itemView.performClick();
        await(screen);
        assertEquals(FilterType.GRAY_1, screen.filters.get(1).filterType);
        assertTrue(gray(shown(screen.binding.imageFront)));
        assertTrue(gray(shown(screen.binding.imageBack)));

        screen.binding.imageFront.performClick();
        // The crop intent is kept so that its result can later be delivered against the same
        // request.
        Intent cropIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        SmartCropActivity crop = (SmartCropActivity) StartApp.launch(cropIntent);
        crop.findViewById(R.id.mImgDone).performClick();
        // The test waits up to 40 settles for the crop screen to save its image and finish.
        for (int i = 0; i < 40 && !crop.isFinishing(); i++) {
            StartApp.settle();
        }
        Intent result = shadowOf(crop).getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("IMG_EDIT"));
        shadowOf(screen).receiveResult(cropIntent, Activity.RESULT_OK, result);
        await(screen);
        Bitmap front = shown(screen.binding.imageFront);
        // An aspect ratio within 0.02 of the cropped file shows that the front image was replaced;
        // a gray pixel shows that the filter was applied again to the new side.
        assertEquals(cropped.getWidth() / (float) cropped.getHeight(), front.getWidth() / (float) front.getHeight(), 0.02f);
        assertTrue(gray(front));
    }

    @Test
    public void save_writesTheIdCardDocument_thenShowsTheResult() throws Exception {
        CardIdActivity screen = open(side("1", Color.rgb(200, 60, 40)), side("2", Color.rgb(40, 80, 200)));
        screen.binding.mImgSaveAll.performClick();
        // Saving runs on a worker, so the screen is settled until it finishes, for at most 40
        // rounds.
        for (int i = 0; i < 40 && !screen.isFinishing(); i++) {
            StartApp.settle();
        }

        DatabaseHelper database = DatabaseHelper.getInstance(screen);
        List<Doc> docs = database.getAllDocs();
        assertEquals(1, docs.size());
        // The name is "ID Card " followed by three dash-separated two-digit groups and a time with
        // a one- or two-digit hour and dot-separated minutes and seconds.
        assertTrue(docs.get(0).name.matches("ID Card \\d\\d-\\d\\d-\\d\\d \\d{1,2}\\.\\d\\d\\.\\d\\d"));
        List<Page> pages = database.getPages(docs.get(0).id);
        // Two sides yield three pages, and only the first is checked as the composite.
        assertEquals(3, pages.size());
        for (Page page : pages) {
            // Both image names are relative to the files folder.
            assertTrue(new File(screen.getFilesDir(), page.originalImage).isFile());
            assertTrue(new File(screen.getFilesDir(), page.imageName).isFile());
        }
        Bitmap composite = BitmapFactory.decodeFile(new File(screen.getFilesDir(), pages.get(0).imageName).getPath());
        // The composite is as wide as the on-screen card view, in pixels.
        assertEquals(screen.binding.mViewIdCard.getWidth(), composite.getWidth());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cropHintAndBack_askBeforeActing() throws Exception {
        CardIdActivity screen = open(side("1", Color.rgb(200, 60, 40)));
        // With a single side, the back-side layout is GONE.
        assertEquals(View.GONE, screen.binding.layoutBack.getVisibility());
        screen.binding.mImgCrop.performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.string_photo_id_card_crop),
                ((TextView) hint.findViewById(R.id.mEdtContent)).getText().toString());
        // OK on the hint only dismisses it; the screen stays open.
        hint.findViewById(R.id.mTvOK).performClick();
        assertFalse(screen.isFinishing());

        screen.binding.mImgFilters.performClick();
        await(screen);
        // The first back press only closes the open filter panel.
        screen.onBackPressed();
        StartApp.settle();
        assertEquals(View.GONE, screen.binding.mViewFilter.getVisibility());
        // The second back press asks for confirmation, and the screen finishes only after OK.
        screen.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.mTvOK).performClick();
        assertTrue(screen.isFinishing());
    }
}
