/*
 * Robolectric tests for the document screen, which shows a saved document's pages in a grid whose
 * position 0 is an add-page tile. DocFixture saves a document and opens the screen on it; card()
 * and label() reach into the grid's view holders, nextStarted() takes the next started intent, and
 * awaitViewer() waits for the PDF viewer. The tests cover opening a page, adding pages from the
 * gallery and the camera through the photo editor, renaming, three ways of sharing, and what Back
 * returns with and without a change.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;


import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lowagie.text.pdf.PdfReader;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.DatabaseHelper;
import app.dialog.RenameDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocDetailActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** The card of a grid position (0 is the add-page tile). */
    static View card(DocDetailActivity activity, int position) {
        // findViewHolderForLayoutPosition returns null for a position that is not laid out, and
        // this then throws.
        return activity.recyclerView.findViewHolderForLayoutPosition(position).itemView.findViewById(R.id.mViewContent);
    }

    static String label(DocDetailActivity activity, int position) {
        return ((TextView) activity.recyclerView.findViewHolderForLayoutPosition(position).itemView.findViewById(R.id.mTvPosition)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static PDF awaitViewer(Activity activity) {
        // A one-element array lets the lambda store the intent it found.
        Intent[] viewer = new Intent[1];
        // Polls until some activity has been started, then requires that it is the PDF viewer.
        DocFixture.await(() -> (viewer[0] = nextStarted(activity)) != null);
        assertEquals(PDFViewerActivity.class.getName(), viewer[0].getComponent().getClassName());
        return viewer[0].getParcelableExtra("PDF_DETAIL");
    }

    @Test
    public void openDocument_showsThePagesGridAndOpensTheTappedPage() throws Exception {
        // Three pages, 60 by 80 pixels each, as the long-image test's 60 by 240 result shows.
        Doc doc = DocFixture.savedDoc("Receipts", 3, 60, 80);
        DocDetailActivity activity = DocFixture.docScreen(doc);

        assertEquals("Receipts", activity.toolbar.getTitle().toString());
        // Four items: the add tile plus three pages.
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.string_add_page), ((TextView) ((android.view.ViewGroup) card(activity, 0)).getChildAt(0)).getText().toString());
        // Labels are two-digit and one-based, matching the grid positions after the tile.
        assertEquals("01", label(activity, 1));
        assertEquals("03", label(activity, 3));

        Intent page = DocFixture.tapCard(activity, 2, false);
        assertEquals(PageDetailActivity.class.getName(), page.getComponent().getClassName());
        // Grid position 2 is the second page, so the page index sent is 1, its position minus one.
        assertEquals(1, page.getIntExtra("PAGE_CURRENT", -1));
        Doc sent = page.getParcelableExtra("DOC_DETAIL");
        assertEquals(doc.id, sent.id);
        assertEquals(3, sent.pages.size());
    }

    @Test
    public void addPages_fromTheGalleryAndTheCamera_goThroughThePhotoEditor() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 2, 60, 80);
        DocDetailActivity activity = DocFixture.docScreen(doc);
        // With media permission already granted, the gallery button opens the picker without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        // Gallery: the picker's choice goes to the photo editor with the document, which appends it
        activity.findViewById(R.id.mImgGallery).performClick();
        StartApp.settle();
        Intent picker = nextStarted(activity);
        assertEquals(EasyPhotosActivity.class.getName(), picker.getComponent().getClassName());
        File picked = DocFixture.writeJpeg(new File(activity.getCacheDir(), "picked.jpg"), 50, 70, 0xFF808080);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("picked.jpg", Uri.fromFile(picked), picked.getPath(), 0, 50, 70, 0, picked.length(), 0, "image/jpeg"));
        // The picker's photos arrive under EasyPhotosActivity.RESULT_PHOTOS and are sent on to the
        // photo editor with the document.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotosActivity.RESULT_PHOTOS, photos));
        Intent editor = nextStarted(activity);
        assertEquals(PhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(doc.id, ((Doc) editor.getParcelableExtra("DOC_DETAIL")).id);

        PhotoActivity photoActivity = (PhotoActivity) StartApp.launch(editor);
        photoActivity.findViewById(R.id.mImgSaveAll).performClick();
        DocFixture.await(photoActivity::isFinishing);
        // The editor's result is handed back to the document screen by hand.
        shadowOf(activity).receiveResult(editor, shadowOf(photoActivity).getResultCode(), shadowOf(photoActivity).getResultIntent());
        StartApp.settle();
        List<Page> rows = DatabaseHelper.getInstance(activity).getPages(doc.id);
        // The new page is appended as the third row and its image file exists.
        assertEquals(3, rows.size());
        assertTrue(DocFixture.appFile(rows.get(2).imageName).exists());
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("03", label(activity, 3));

        // Camera: the add-page tile asks for the camera first, then hands the document to it
        card(activity, 0).performClick();
        // Without camera permission the tile first requests it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // After the grant, the same tile starts the camera with the document.
        card(activity, 0).performClick();
        Intent camera = nextStarted(activity);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(doc.id, ((Doc) camera.getParcelableExtra("DOC_DETAIL")).id);
        // The camera's PHOTO list goes on to the photo editor, again one page.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent(camera).putParcelableArrayListExtra("PHOTO", photos));
        editor = nextStarted(activity);
        assertEquals(PhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getParcelableArrayListExtra("PHOTO").size());
    }

    @Test
    public void rename_changesTitleAndRow_andBackReturnsTheDocument() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 1, 60, 80);
        DocDetailActivity activity = DocFixture.docScreen(doc);

        shadowOf(activity).clickMenuItem(R.id.menu_rename);
        RenameDialog dialog = (RenameDialog) ShadowDialog.getLatestDialog();
        // The rename dialog opens filled with the current name.
        assertEquals("Receipts", dialog.nameEdit.getText().toString());
        dialog.nameEdit.setText("Bills");
        dialog.findViewById(R.id.mTvOK).performClick();
        StartApp.settle();

        assertEquals("Bills", activity.toolbar.getTitle().toString());
        assertEquals("Bills", DatabaseHelper.getInstance(activity).getAllDocs().get(0).name);
        // After a rename, Back returns RESULT_OK with the renamed document.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Bills", ((Doc) shadowOf(activity).getResultIntent().getParcelableExtra("DOC_DETAIL")).name);
    }

    @Test
    public void share_asImagesAsOneLongImageAndAsPdf() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 3, 60, 80);
        DocDetailActivity activity = DocFixture.docScreen(doc);

        activity.findViewById(R.id.mImgShare).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Receipts", ((TextView) sheet.findViewById(R.id.mTvTitle)).getText().toString());
        sheet.findViewById(R.id.mViewShareAsImage).performClick();
        Intent images = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        ArrayList<Uri> streams = images.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, streams.size());
        // Images are shared in page order; the third stream is the third page's file.
        assertTrue(streams.get(2).getPath().endsWith(doc.pages.get(2).imageName));

        activity.findViewById(R.id.mImgShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mViewShareAsLongImage).performClick();
        streams = nextStarted(activity).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // The long image is written to the cache folder under the document's name.
        Bitmap merged = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "Receipts.jpeg").getPath());
        assertEquals(60, merged.getWidth());
        // The pages are stacked: width 60, height 3 times 80, so 240.
        assertEquals(240, merged.getHeight());

        activity.findViewById(R.id.mImgShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mViewShareAsPDF).performClick();
        PDF pdf = awaitViewer(activity);
        assertEquals(3, new PdfReader(pdf.path).getNumberOfPages());
    }

    @Test
    public void withoutAChange_backReturnsNothing_andWithoutADocumentTheScreenCloses() throws Exception {
        Doc doc = DocFixture.savedDoc("Receipts", 1, 60, 80);
        DocDetailActivity activity = DocFixture.docScreen(doc);
        // A picker closed without a choice adds nothing
        activity.findViewById(R.id.mImgGallery).performClick();
        StartApp.settle();
        // A picker closed with no choice starts nothing further.
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_CANCELED, null);
        assertNull(nextStarted(activity));
        // With nothing changed, Back finishes with RESULT_CANCELED.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // Launched without a document, the screen finishes at once.
        DocDetailActivity empty = (DocDetailActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), DocDetailActivity.class));
        assertTrue(empty.isFinishing());
    }
}
