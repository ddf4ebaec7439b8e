/*
 * Builds saved documents for tests the way the app stores them, and opens them as the home list
 * does. savedDoc inserts a Doc row through DatabaseHelper, then for each page inserts a Page row,
 * builds the two JPEG file names from the ids, writes both files in filesDir as solid-colour
 * pictures and updates the row with the names. docIntent and docScreen start a screen on such a
 * document, tapCard drives one card of the document screen's grid and returns what it started, and
 * await pumps the main looper until a condition holds or fails the test.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.database.DatabaseHelper;

/**
 * A document saved as the photo screen saves one: a "Doc" row, and per page a row and two JPEG
 * files in filesDir named "<docId>_<pageId>_original_image.jpeg" / "..._modified_image.jpeg".
 */
public final class DocFixture {
    /**
     * Page i takes COLORS[i % 5], so page 5 repeats page 0's red; pages can be told apart by
     * colour only among the first five.
     */
    public static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};

    private DocFixture() {
    }

    /** A saved document of the given pages; page i is a w x h picture in COLORS[i]. */
    public static Doc savedDoc(String name, int pages, int w, int h) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        Doc doc = new Doc();
        doc.name = name;
        // A fixed timestamp keeps the row the same on every run.
        doc.date = 1_700_000_000_000L;
        // insert returns the new row id, which both links each page to this document and names its
        // files.
        doc.id = db.database.insert("Doc", null, DatabaseHelper.toContentValues(doc));
        for (int i = 0; i < pages; i++) {
            Page page = new Page();
            page.docId = doc.id;
            // The page row is inserted before the names are built because the names read page.id
            // after insertPage; with doc id 3 and page id 7 the files are
            // "3_7_original_image.jpeg" and "3_7_modified_image.jpeg".
            db.insertPage(page);
            // Locale.US keeps the digits plain ASCII whatever the default locale is.
            page.originalImage = String.format(Locale.US, "%d_%d_original_image.jpeg", doc.id, page.id);
            page.imageName = String.format(Locale.US, "%d_%d_modified_image.jpeg", doc.id, page.id);
            page.filter = "ORIGINAL";
            writeJpeg(new File(app.getFilesDir(), page.originalImage), w, h, COLORS[i % COLORS.length]);
            writeJpeg(new File(app.getFilesDir(), page.imageName), w, h, COLORS[i % COLORS.length]);
            // This second write stores the file names and filter on the row that was first
            // inserted without them.
            db.updatePage(page);
            doc.pages.add(page);
        }
        return doc;
    }

    public static File writeJpeg(File file, int w, int h, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so pixels read back are near the drawn colour rather than exactly
            // equal to it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    public static File appFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    /** The intent the home list sends to open a document (and the detail screens send on). */
    public static Intent docIntent(Class<?> screen, Doc doc) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("DOC_DETAIL", doc);
        return intent;
    }

    /** The document screen, started as the home list starts it. */
    public static DocDetailActivity docScreen(Doc doc) {
        return (DocDetailActivity) StartApp.launch(docIntent(DocDetailActivity.class, doc));
    }

    /** Taps (or long-presses) the card at a grid position (0 is the add-page tile); returns what it starts. */
    public static Intent tapCard(DocDetailActivity screen, int position, boolean longPress) {
        // findViewHolderForLayoutPosition returns null for a position not laid out, so tapping a
        // card that is off screen or not yet bound throws here.
        View card = screen.recyclerView.findViewHolderForLayoutPosition(position).itemView.findViewById(R.id.mViewContent);
        if (longPress) {
            card.performLongClick();
        } else {
            card.performClick();
        }
        // Null when the click started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Runs the main looper until done holds (worker threads and Glide post back late), at most ~45 s. */
    public static void await(BooleanSupplier done) {
        // The condition is checked before any settling, so one that already holds costs no looper
        // rounds; at most 30 rounds follow.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 30 && !ok; i++) {
            StartApp.settle();
            ok = done.getAsBoolean();
        }
        // Fails the test when the condition never held.
        assertTrue(ok);
    }
}
