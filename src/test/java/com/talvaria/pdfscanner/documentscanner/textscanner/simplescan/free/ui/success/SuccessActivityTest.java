/*
 * Robolectric tests of SuccessActivity, the screen shown for a saved scan. They cover renaming the
 * document, opening its pages and getting their edits back, sharing every page as an image, and
 * saving the pages to the gallery. Each test builds a saved document with DocFixture.savedDoc and
 * launches the screen through start. The fixture's arguments are the name, the page count, then
 * the page width and height, as the assertions read them. Tests drive the screen by clicking views
 * and menu items, then check views, the database, started intents, broadcasts, toasts and files.
 * The gallery test registers MediaStoreHost as the media store, so inserted pictures become real
 * files.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ScanHost;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocFixture;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;

/**
 * NATIVE graphics mode makes Bitmap and BitmapFactory work on real pixels, which the size checks
 * on decoded page files need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuccessActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    /** The host's media store: files under external storage at the given relative path. */
    public static final class MediaStoreHost extends ContentProvider {
        /**
         * Index i holds the file for id i + 1. The list only grows, because delete removes
         * nothing, so ids are never reused within a test.
         */
        public final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // RELATIVE_PATH is resolved under external storage. The folder is made now because
            // openFile creates the file itself, and it would fail with FileNotFoundException if
            // the folder were missing.
            File folder = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            folder.mkdirs();
            // Only the path is recorded here. The file appears when the caller opens the returned
            // uri in a mode that creates it, such as "w".
            files.add(new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // The id is the new list size, so the first insert gives id 1 and the second gives id
            // 2.
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Maps the id back to the list, so id 1 becomes index 0. An id never handed out throws
            // IndexOutOfBoundsException, not FileNotFoundException. The mode string is parsed as
            // given, so "w" creates and truncates the file.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores projection, selection and order, and always answers with one row whose DATA
            // column is the file's absolute path under external storage.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri) - 1).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/png, whatever was inserted.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static SuccessActivity start(Doc doc) {
        // The cast throws ClassCastException if the intent brings up a different activity.
        return (SuccessActivity) StartApp.launch(DocFixture.docIntent(SuccessActivity.class, doc));
    }

    static String toastText() {
        // Reads the title view inside the latest toast's custom layout. This throws
        // NullPointerException if no toast was shown or if the toast has no custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.mTvTitle)).getText().toString();
    }

    @Test
    public void rename_showsAndStoresTheNewName() throws Exception {
        SuccessActivity success = start(DocFixture.savedDoc("Doc 01-02-26 9.30.00", 2, 60, 80));
        TextView name = success.findViewById(R.id.mTvTitle);
        assertEquals("Doc 01-02-26 9.30.00", name.getText().toString());
        assertEquals("2", ((TextView) success.findViewById(R.id.mTvPage)).getText().toString());

        name.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.mEdtName)).setText("Receipts");
        rename.findViewById(R.id.mTvOK).performClick();
        // The checks below run only once the title shows the new name. get(0) relies on the
        // fixture document being the first stored document.
        ScanHost.settleUntil(() -> "Receipts".equals(name.getText().toString()));

        assertEquals("Receipts", name.getText().toString());
        assertEquals("Receipts", DatabaseHelper.getInstance(success).getAllDocs().get(0).name);
        assertEquals(success.getString(R.string.string_crop_done), toastText());
    }

    @Test
    public void thumbnail_opensThePagesAndTheirChangesComeBack() throws Exception {
        Doc doc = DocFixture.savedDoc("Scan", 2, 60, 80);
        SuccessActivity success = start(doc);
        success.findViewById(R.id.mImgThumbnail).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so it is read only
        // once. The -1 default makes a missing PAGE_CURRENT extra fail the check.
        Intent open = shadowOf(success).getNextStartedActivity();
        assertEquals(PageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("PAGE_CURRENT", -1));

        // the page is turned there, and back returns the document
        PageDetailActivity pages = (PageDetailActivity) StartApp.launch(open);
        // The page screen is launched from the captured intent, so it gets the same extras the
        // success screen sent.
        pages.findViewById(R.id.mImgRotation).performClick();
        ScanHost.settleUntil(() -> pages.modified);
        pages.onBackPressed();
        // Robolectric does not pass results between activities on its own. The page screen's
        // result code and intent are therefore handed to the success screen as the reply to the
        // open intent.
        shadowOf(success).receiveResult(open, shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());

        // The fixture page is 60 wide and 80 tall. A turn that swaps its sides makes the saved
        // file 80 by 60, so a width above the height shows the turned page was written to disk.
        Bitmap turned = BitmapFactory.decodeFile(new File(success.getFilesDir(), doc.pages.get(0).imageName).getPath());
        assertTrue(turned.getWidth() > turned.getHeight());
        // get(0) expects the create-PDF broadcast to be the first broadcast sent in this test.
        Intent changed = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("ACTION_CREATE_PDF", changed.getAction());
        assertEquals(doc.id, ((Doc) changed.getParcelableExtra("DOC_DETAIL")).id);
    }

    @Test
    public void share_sendsEveryPageAsAnImage() throws Exception {
        SuccessActivity success = start(DocFixture.savedDoc("Scan", 2, 60, 80));
        shadowOf(success).clickMenuItem(R.id.menu_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.mViewShareAsImage).performClick();

        Intent share = shadowOf(success).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // There is one stream uri per page, so the 2-page fixture gives 2, each under
        // ScanHost.AUTHORITY.
        ArrayList<Uri> pages = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, pages.size());
        assertEquals(ScanHost.AUTHORITY, pages.get(0).getAuthority());
    }

    @Test
    public void saveToGallery_writesOnePicturePerPageOnce() throws Exception {
        // Registering under MediaStore.AUTHORITY sends the resolver's inserts, opens and queries
        // for the media store to this MediaStoreHost.
        MediaStoreHost media = Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        SuccessActivity success = start(DocFixture.savedDoc("Scan", 2, 60, 80));
        success.findViewById(R.id.mViewSaveToGallery).performClick();
        // a tap while the save runs starts no second one
        success.findViewById(R.id.mViewSaveToGallery).performClick();
        // The wait ends when savedToGallery turns true. The count of 2 checked below, one file per
        // page, shows the second tap added nothing.
        ScanHost.settleUntil(() -> success.savedToGallery);
        // no page file is left open
        String pages = success.getFilesDir().getCanonicalPath() + File.separator;
        // Each entry in /proc/self/fd links to a file this process holds open, so its canonical
        // path names that file. On a system without /proc, listFiles returns null and the loop
        // throws NullPointerException.
        for (File descriptor : new File("/proc/self/fd").listFiles()) {
            assertFalse(descriptor.getCanonicalPath(), descriptor.getCanonicalPath().startsWith(pages));
        }

        assertEquals(2, media.files.size());
        // Pictures/ plus the app name is the relative path the save used, which MediaStoreHost
        // resolves under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + success.getString(R.string.app_name));
        for (int i = 1; i <= 2; i++) {
            // Names join the document name and the 1-based page number, giving Scan1.png and
            // Scan2.png.
            File picture = new File(folder, "Scan" + i + ".png");
            assertTrue(picture.getPath(), picture.isFile());
            // A width of 60 matches the fixture page, so each page was written at its own size.
            assertEquals(60, BitmapFactory.decodeFile(picture.getPath()).getWidth());
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getPath()));
        }
        assertEquals(success.getString(R.string.string_result_save_to_gallery_success), toastText());

        // a second tap only says so
        success.findViewById(R.id.mViewSaveToGallery).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.mEdtContent);
        assertEquals(success.getString(R.string.string_result_save_to_gallery_success), message.getText().toString());
        // Still 2 files, so a tap after a finished save writes no new pictures.
        assertEquals(2, media.files.size());
    }
}
