/*
 * Exercises the page screen of a saved document from start to finish, driven the way the document
 * screen opens it. Each test builds a document with the fixture and opens it from the document
 * screen's grid. It then presses the real buttons and menu items and follows every hand-off to the
 * next screen through recorded intents. Results are passed back by hand through the shadows, and
 * the outcome is checked in three places: the screen's own state, the files on disk and the
 * database rows. Background work is awaited either through a visible signal, such as the progress
 * bar hiding, or through a field changing.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocFixture;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.edit.EditPageActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal.CameraNormalActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.recognize.RecognizeResultActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageDetailActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** The document screen, and the page screen it opens for the tapped grid position. */
    DocDetailActivity docScreen;
    /**
     * Kept because back() and the last-page test must replay the page screen's result against this
     * same request intent.
     */
    Intent opened;

    /**
     * Builds the document screen, records the intent its card tap starts, then launches that
     * intent, so the page screen is the one the document screen would really open. In these tests
     * grid position 2 of three pages shows "Page 2 / 3", and grid position 1 shows the first page.
     */
    PageDetailActivity openFromTheDocument(Doc doc, int gridPosition) {
        docScreen = DocFixture.docScreen(doc);
        opened = DocFixture.tapCard(docScreen, gridPosition, false);
        return (PageDetailActivity) StartApp.launch(opened);
    }

    /** Back from the page screen, its result handed to the document screen. */
    void back(PageDetailActivity activity) {
        activity.onBackPressed();
        // The order matters. onBackPressed sets the result first, then it is delivered to the
        // document screen with the original request, and settle lets that screen finish reacting
        // before anything is asserted.
        shadowOf(docScreen).receiveResult(opened, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        StartApp.settle();
    }

    static Bitmap image(Page page) {
        return BitmapFactory.decodeFile(DocFixture.appFile(page.imageName).getPath());
    }

    /**
     * Samples the middle pixel. For a 300 by 400 page that is (150, 200), and after a quarter turn
     * to 400 by 300 it is (200, 150), still inside the picture.
     */
    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Each channel may differ by up to 23, because pictures come back through JPEG decoding. For
     * example, red (255, 0, 0) matches a decoded (240, 12, 6) but not (200, 0, 0).
     */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    @Test
    public void browseRotateAndDelete_thenBackShowsTheChangesInTheDocument() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 3, 300, 400);
        String third = doc.pages.get(2).imageName;
        PageDetailActivity activity = openFromTheDocument(doc, 2);
        // Next from the second page reaches the last one, where the next arrow is hidden. Two
        // steps back reach the first page, where the previous arrow is hidden.
        assertEquals("Page 2 / 3", activity.pageCounter.getText().toString());
        activity.findViewById(R.id.mImgNext).performClick();
        assertEquals("Page 3 / 3", activity.pageCounter.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mImgNext).getVisibility());
        activity.findViewById(R.id.mImgPre).performClick();
        activity.findViewById(R.id.mImgPre).performClick();
        assertEquals("Page 1 / 3", activity.pageCounter.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mImgPre).getVisibility());

        // Rotate: the first page's file turns a quarter, under the same name
        Page first = activity.pages.get(0);
        activity.findViewById(R.id.mImgRotation).performClick();
        // Rotation runs in the background, and the progress bar leaving view is the only sign here
        // that it has finished.
        DocFixture.await(() -> activity.findViewById(R.id.mProgressBar).getVisibility() != View.VISIBLE);
        Bitmap turned = image(first);
        // The page was 300 wide and 400 tall, so after a quarter turn it is wider than it is high.
        // The centre still matching red shows that the content turned with it.
        assertTrue(turned.getWidth() > turned.getHeight());
        assertTrue(near(Color.RED, centre(turned)));
        assertEquals(first.imageName, DatabaseHelper.getInstance(activity).getPages(doc.id).get(0).imageName);
        // an image that cannot be read is kept as it is
        Files.write(DocFixture.appFile(first.imageName).toPath(), "not a picture".getBytes());
        activity.findViewById(R.id.mImgRotation).performClick();
        DocFixture.await(() -> activity.findViewById(R.id.mProgressBar).getVisibility() != View.VISIBLE);
        // The bytes are compared exactly, so any rewrite of the unreadable file, even writing it
        // empty, fails this check.
        assertEquals("not a picture", new String(Files.readAllBytes(DocFixture.appFile(first.imageName).toPath())));

        // Delete the second page after confirming: files and row go, the pager shows the one before
        activity.findViewById(R.id.mImgNext).performClick();
        // Taken before deleting, so its file names can still be checked once the list no longer
        // holds the page.
        Page second = activity.pages.get(1);
        activity.findViewById(R.id.mImgDelete).performClick();
        // Delete asks for confirmation first, and OK on the newest dialog gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvOK).performClick();
        // Deletion finishes asynchronously. The list shrinking to two marks the end, and settle
        // lets the pager and counter catch up.
        DocFixture.await(() -> activity.pages.size() == 2);
        StartApp.settle();
        assertEquals("Page 1 / 2", activity.pageCounter.getText().toString());
        assertFalse(DocFixture.appFile(second.imageName).exists());
        assertFalse(DocFixture.appFile(second.originalImage).exists());
        assertEquals(2, DatabaseHelper.getInstance(activity).getPages(doc.id).size());

        back(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The grid counts 3 with two pages left. Its list skips the deleted page, so its second
        // entry is now the old third page, and modified records that the document changed.
        assertEquals(3, docScreen.recyclerView.getAdapter().getItemCount());
        assertEquals(third, ((Page) docScreen.pages.get(1)).imageName);
        assertTrue(docScreen.modified);
    }

    @Test
    public void signRecognizeAndShare_handOverTheShownPage() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 2, 300, 400);
        PageDetailActivity activity = openFromTheDocument(doc, 2);
        // With two pages, grid position 2 shows the second page, which is index 1.
        Page page = activity.pages.get(1);

        activity.findViewById(R.id.mImgSign).performClick();
        StartApp.settle();
        Intent sign = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        // The signature screen gets a file path under "PHOTO". Its centre matches the second
        // page's green, so the path is the shown page's picture.
        assertTrue(near(Color.GREEN, centre(BitmapFactory.decodeFile(sign.getStringExtra("PHOTO")))));
        // The signature screen hands back the signed copy, which replaces the page's image
        File signed = DocFixture.writeJpeg(new File(activity.getCacheDir(), "signed.jpeg"), 300, 400, Color.BLACK);
        shadowOf(activity).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("PHOTO", signed.getPath()));
        // The signed copy is applied in the background, and modified turning true marks that it is
        // done.
        DocFixture.await(() -> activity.modified);
        assertTrue(near(Color.BLACK, centre(image(page))));
        // The confirmation toast uses a custom view whose title holds the signature-update string.
        assertEquals(activity.getString(R.string.string_signature_update), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.mTvTitle)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_recognize);
        StartApp.settle();
        Intent ocr = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizeResultActivity.class.getName(), ocr.getComponent().getClassName());
        // Recognition is handed the page's current picture, which is the signed black one and not
        // the original green.
        assertTrue(near(Color.BLACK, centre(BitmapFactory.decodeFile(ocr.getStringExtra("IMG_EDIT")))));

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Receipts", ((TextView) sheet.findViewById(R.id.mTvTitle)).getText().toString());
        sheet.findViewById(R.id.mViewShareAsImage).performClick();
        // Sharing as images sends one stream per page of the document, two here, even though only
        // one page is on screen.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void recropAndRetake_goThroughCropAndTheEditor() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 2, 300, 400);
        PageDetailActivity activity = openFromTheDocument(doc, 1);
        Page page = activity.pages.get(0);

        // Re-crop starts from the page's original picture
        activity.findViewById(R.id.mImgEdit).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartCropActivity.class.getName(), crop.getComponent().getClassName());
        // Re-cropping starts from originalImage, not from the edited imageName, so earlier crops
        // are not compounded.
        assertEquals(DocFixture.appFile(page.originalImage).getPath(), ((Photo) crop.getParcelableExtra("IMG_EDIT")).path);
        File cropped = DocFixture.writeJpeg(new File(activity.getCacheDir(), "cropped.jpeg"), 200, 300, Color.MAGENTA);
        // new Intent(crop) copies the request's extras, and IMG_EDIT is replaced with the cropped
        // file's path as a string.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent(crop).putExtra("IMG_EDIT", cropped.getPath()));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(cropped.getPath(), edit.getStringExtra("IMG_EDIT"));
        // The crop result goes on to the editor together with the page it belongs to, matched here
        // by id.
        assertEquals(page.id, ((Page) edit.getParcelableExtra("PAGE_CURRENT")).id);

        // The editor saves the cropped picture as the page's image and hands the page back
        EditPageActivity editor = (EditPageActivity) StartApp.launch(edit);
        // The editor shows its progress bar while it loads the picture, so saving waits until the
        // bar is gone.
        DocFixture.await(() -> editor.progressBar.getVisibility() != View.VISIBLE);
        editor.findViewById(R.id.mImgSaveAll).performClick();
        DocFixture.await(editor::isFinishing);
        // The editor's result is forwarded by hand, since the test runner does not deliver results
        // between activities.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        StartApp.settle();
        assertTrue(activity.modified);
        // The 200 by 300 magenta crop now sits in the page's file, and its centre pixel shows
        // that.
        assertTrue(near(Color.MAGENTA, centre(image(page))));

        // Retake: the camera's new picture goes to the crop screen for the shown page
        activity.findViewById(R.id.mImgRetake).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraNormalActivity.class.getName(), camera.getComponent().getClassName());
        File shot = DocFixture.writeJpeg(new File(activity.getCacheDir(), "shot.jpeg"), 300, 400, Color.GRAY);
        // The camera result uses the same form as the crop result: a path under IMG_EDIT on a copy
        // of the request.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent(camera).putExtra("IMG_EDIT", shot.getPath()));
        crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(shot.getPath(), ((Photo) crop.getParcelableExtra("IMG_EDIT")).path);
    }

    @Test
    public void deletingTheLastPage_removesTheDocumentAndClosesBothScreens() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 1, 300, 400);
        PageDetailActivity activity = openFromTheDocument(doc, 1);
        // With a single page, the position indicator is hidden.
        assertEquals(View.INVISIBLE, activity.positionLayout.getVisibility());

        activity.findViewById(R.id.mImgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvOK).performClick();
        // Deleting the only page ends the page screen itself instead of moving to another page.
        DocFixture.await(activity::isFinishing);
        List<Doc> docs = DatabaseHelper.getInstance(activity).getAllDocs();
        // The document row is removed together with its last page.
        assertTrue(docs.isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Once it receives the result, the document screen closes too. It returns under
        // "DOC_DETAIL" a document that has no pages left.
        shadowOf(docScreen).receiveResult(opened, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(docScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(docScreen).getResultCode());
        assertTrue(((Doc) shadowOf(docScreen).getResultIntent().getParcelableExtra("DOC_DETAIL")).pages.isEmpty());
    }
}
