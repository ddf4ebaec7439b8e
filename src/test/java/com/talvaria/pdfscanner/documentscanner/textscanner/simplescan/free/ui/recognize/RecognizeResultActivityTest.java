/*
 * Tests text recognition on real pictures. Each test renders black text onto a white page, saves
 * it as a JPEG, and feeds it in the way a caller would. That is a Photo from the photo editor, a
 * saved page of a document, or a plain path under IMG_EDIT. The recognised text is then read from
 * the result screen once loading has ended. Recognition output puts a newline before each line.
 * Copy and share take the text as the user edited it, while re-scan recognises the picture again,
 * and a page with no text shows the no-data view.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.recognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ScanHost;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocFixture;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognizeResultActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** A white page with the given lines printed large in black, written as a JPEG. */
    private static File printed(File file, String... lines) throws IOException {
        // The page is 800 by 600 and the text is 64 pixels high. Baselines fall at y = 160 + i ×
        // 120, so the first line sits at 160 and the second at 280, far enough apart not to
        // overlap.
        Bitmap page = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 60, 160 + i * 120, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 keeps the letter edges sharp enough to read after compression.
            page.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The screen the caller opened, once its text is recognised. */
    private static RecognizeResultActivity openResult(Activity caller) {
        // The caller starts the result screen only after some work of its own, so this waits until
        // a started activity is queued.
        ScanHost.settleUntil(() -> shadowOf(caller).peekNextStartedActivity() != null);
        RecognizeResultActivity screen = (RecognizeResultActivity) StartApp.launch(shadowOf(caller).getNextStartedActivity());
        waitForText(screen);
        return screen;
    }

    private static void waitForText(RecognizeResultActivity screen) {
        View progress = screen.findViewById(R.id.mProgressBar);
        // Both conditions must hold: the picture has been loaded into bitmap and the progress bar
        // is no longer showing.
        ScanHost.settleUntil(() -> screen.bitmap != null && progress.getVisibility() != View.VISIBLE);
    }

    private static String text(Activity screen) {
        return ((EditText) screen.findViewById(R.id.mEdtContent)).getText().toString();
    }

    /** A printed page as the photo the editor is given. */
    private static Photo printedPhoto(String name, String... lines) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File file = printed(new File(app.getCacheDir(), name), lines);
        // The picture is described as a picked one would be, with a FileProvider URI under
        // ScanHost.AUTHORITY plus its file path and length.
        Uri uri = FileProvider.getUriForFile(app, ScanHost.AUTHORITY, file);
        return new Photo(name, uri, file.getPath(), 0, 800, 600, 0, file.length(), 0, "image/jpeg");
    }

    @Test
    public void recognizeFromThePhotoEditor_showsThePrintedTextOfThePageShown() throws Exception {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(printedPhoto("letter.jpg", "HELLO SCANNER", "PAGE 42"));
        photos.add(printedPhoto("note.jpg", "SECOND NOTE"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class);
        start.putParcelableArrayListExtra("PHOTO", photos);
        PhotoActivity editor = (PhotoActivity) StartApp.launch(start);
        // Waits until the editor has prepared its first page before asking for recognition.
        ScanHost.settleUntil(() -> editor.filters.get(0) != null);

        shadowOf(editor).clickMenuItem(R.id.menu_recognize);
        // Each line comes back with a newline before it, so two printed lines read as "\nHELLO
        // SCANNER\nPAGE 42".
        assertEquals("\nHELLO SCANNER\nPAGE 42", text(openResult(editor)));
        // Each recognition reads the page on screen, though the picture goes through the same file.
        editor.findViewById(R.id.mImgNext).performClick();
        // Moving on, the test waits for the second page to be prepared in the same way before
        // recognising again.
        ScanHost.settleUntil(() -> editor.filters.get(1) != null);
        shadowOf(editor).clickMenuItem(R.id.menu_recognize);
        assertEquals("\nSECOND NOTE", text(openResult(editor)));
    }

    @Test
    public void recognizeFromThePageDetail_readsThePageShown() throws Exception {
        Doc doc = DocFixture.savedDoc("Doc", 1, 300, 400);
        // Overwrites the saved page's image file in the files directory, so the recognised text
        // must come from the stored picture.
        printed(new File(RuntimeEnvironment.getApplication().getFilesDir(), doc.pages.get(0).imageName), "INVOICE 7");
        // Opened straight from an intent built for the document, without going through the
        // document screen.
        PageDetailActivity detail = (PageDetailActivity) StartApp.launch(DocFixture.docIntent(PageDetailActivity.class, doc));

        shadowOf(detail).clickMenuItem(R.id.menu_recognize);
        assertEquals("\nINVOICE 7", text(openResult(detail)));
    }

    @Test
    public void copyShareAndRescan_useTheTextAsEdited() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RecognizeResultActivity.class);
        // Here IMG_EDIT carries a plain file path.
        intent.putExtra("IMG_EDIT", printed(new File(app.getCacheDir(), "Doc"), "HELLO SCANNER").getPath());
        RecognizeResultActivity screen = (RecognizeResultActivity) StartApp.launch(intent);
        waitForText(screen);
        ((EditText) screen.findViewById(R.id.mEdtContent)).setText("HELLO READER");

        screen.findViewById(R.id.mTvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy takes the field's current, edited text, not the recognised text.
        assertEquals("HELLO READER", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.mTvShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Sharing wraps a SEND intent carrying the edited text inside a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("HELLO READER", send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(screen).clickMenuItem(R.id.menu_re_scan);
        waitForText(screen);
        // Re-scan recognises the picture again and replaces the edit with the printed text.
        assertEquals("\nHELLO SCANNER", text(screen));
    }

    @Test
    public void pictureWithoutText_showsNoData() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RecognizeResultActivity.class);
        // No lines are passed, so the page is blank white.
        intent.putExtra("IMG_EDIT", printed(new File(app.getCacheDir(), "Doc")).getPath());
        RecognizeResultActivity screen = (RecognizeResultActivity) StartApp.launch(intent);
        waitForText(screen);
        // Nothing is recognised: the field stays empty and the no-data view is shown.
        assertEquals("", text(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mViewNoData).getVisibility());
    }
}
