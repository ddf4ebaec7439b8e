/*
 * Exercises the home screen: drawer items, tabs, scan buttons with their permission requests, the
 * toolbar menu, back handling and the broadcasts that make it reload. Helpers read what the screen
 * started from the Robolectric shadow: nextIntent skips the permission-request intents the
 * framework records as started activities, nextForResult skips results without a component, and
 * allowRequested plays the user's consent to the last request. Documents are inserted straight
 * into the "Doc" table and read back from the titles in each pager fragment's list. The drawer
 * moves only on draw passes, so drawFrames idles the looper in frame steps and calls
 * computeScroll.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CameraIdCardActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.allfile.AllFileActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.browse.BrowsePDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.permission.PermissionActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.permission.PermissionActivityTest;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.qrcode.QRScanActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.setting.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.binding.DrawerMainBinding;
import app.database.DatabaseHelper;
import app.pdflist.PdfListFragment;
import ui.doc.DocListFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    private static HomeActivity home() {
        return (HomeActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /**
     * Settles after every click because the screen reacts through the main looper.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        StartApp.settle();
    }

    /** The host's drawing: the drawer slides on draw passes, which the test plays here. */
    private static void drawFrames(HomeActivity home) {
        // 60 steps of 16 ms, about one second of frames; each computeScroll carries the drawer's
        // slide one step further.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.drawerLayout.computeScroll();
        }
    }

    /** Taps the toolbar's drawer button. */
    private static void openDrawer(HomeActivity home) {
        Toolbar toolbar = home.findViewById(R.id.mViewToolbar);
        // Clicks every ImageButton child of the toolbar, which is how the navigation button is
        // reached.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        drawFrames(home);
        // Fails here when the button did not open the drawer.
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    private static void drawerItem(HomeActivity home, int id) {
        openDrawer(home);
        // performIdentifierAction runs the item's handler as a tap would, without touching its
        // view.
        home.navigationView.getMenu().performIdentifierAction(id, 0);
        StartApp.settle();
        drawFrames(home);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    /** The next screen the activity started, past the system's permission screens. */
    private static Intent nextIntent(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Activity.requestPermissions starts an activity with this action, so these entries are
        // skipped to reach the first real screen, or null.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Entries without a component, such as those permission requests, are skipped.
        while (started != null && started.intent.getComponent() == null) {
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        return started;
    }

    private static String next(Activity activity) {
        Intent intent = nextIntent(activity);
        // Null when nothing was started, so assertions compare a class name or null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The screen's last permission request. */
    private static ShadowActivity.PermissionsRequest requested(Activity activity, int requestCode) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fails the test when the last request used another code.
        assertEquals(requestCode, request.requestCode);
        return request;
    }

    /** The host's part: the user allows what the screen asked for. */
    private static void allowRequested(Activity activity, int requestCode) {
        ShadowActivity.PermissionsRequest request = requested(activity, requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so every permission reads
        // granted; the shadow grant before it makes later permission checks agree.
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(requestCode, request.requestedPermissions, results);
        StartApp.settle();
    }

    private static void addDoc(String name, long date) {
        // Only name and date are written, bypassing DatabaseHelper.toContentValues.
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("date", date);
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).database.insert("Doc", null, values);
    }

    private static ArrayList<String> shownDocs(HomeActivity home) {
        return shownRows(home, 0);
    }

    private static ArrayList<String> shownRows(HomeActivity home, int page) {
        // Page 0 is the document list and page 1 the PDF list, as the tab test checks; only
        // laid-out rows are read, so rows off screen are missing.
        RecyclerView list = home.pagerAdapter.getFragment(page).requireView().findViewById(R.id.mRecyclerView);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.mTvTitle)).getText().toString());
        }
        return names;
    }

    @Test
    public void drawer_opensEachItemsScreen_andSharesTheAppAsText() {
        // Granted before launch, so the screen starts with gallery access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity home = home();
        drawerItem(home, R.id.mNavAllPDF);
        assertEquals(BrowsePDFActivity.class.getName(), next(home));
        drawerItem(home, R.id.mNavSetting);
        assertEquals(SettingsActivity.class.getName(), next(home));
        // All files: first the all-files-access screen, once granted the files screen
        ShadowEnvironment.addExternalDir("emulated");
        PermissionActivityTest.allFilesAccess(false);
        drawerItem(home, R.id.mNavAllFile);
        assertEquals(PermissionActivity.class.getName(), next(home));
        PermissionActivityTest.allFilesAccess(true);
        drawerItem(home, R.id.mNavAllFile);
        assertEquals(AllFileActivity.class.getName(), next(home));

        drawerItem(home, R.id.mNavShare);
        Intent chooser = nextIntent(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text carries the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + home.getPackageName()));

        // Rating and the premium offer belong to the plain PremiumHelper stand-in: nothing opens,
        // and remove-ads stays while nothing is purchased.
        drawerItem(home, R.id.mNavLike);
        drawerItem(home, R.id.mNavRemoveAds);
        assertNull(nextIntent(home));
        // The remove-ads item stays in the menu after being used.
        assertNotNull(home.navigationView.getMenu().findItem(R.id.mNavRemoveAds));
    }

    @Test
    public void tabs_switchThePagerToTheListTheirNameSays() {
        HomeActivity home = home();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertTrue(home.pagerAdapter.getFragment(0) instanceof DocListFragment);

        tap(home, R.id.mTvTabPDF);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertTrue(home.pagerAdapter.getFragment(1) instanceof PdfListFragment);
        // The selected tab's text turns blue.
        int blue = ContextCompat.getColor(home, R.color.color_blue);
        assertEquals(blue, ((TextView) home.findViewById(R.id.mTvTabPDF)).getCurrentTextColor());

        tap(home, R.id.mTvTabHome);
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals(blue, ((TextView) home.findViewById(R.id.mTvTabHome)).getCurrentTextColor());
    }

    @Test
    public void scanButtons_askTheirPermission_thenStartTheirOwnFlow() {
        HomeActivity home = home();
        // The start asks for the gallery permission once.
        assertEquals(8900000, shadowOf(home).getLastRequestedPermission().requestCode);

        // The document scan asks with code 1000000 and opens CameraActivity only once the answer
        // grants it.
        tap(home, R.id.mScanDocument);
        allowRequested(home, 1000000);
        assertEquals(CameraActivity.class.getName(), next(home));

        tap(home, R.id.mScanIDCard);
        ShadowActivity.IntentForResult idCard = nextForResult(home);
        assertEquals(CameraIdCardActivity.class.getName(), idCard.intent.getComponent().getClassName());
        // The ID-card camera is started for a result with take_type 1 and request code 1.
        assertEquals(1, idCard.intent.getIntExtra("take_type", 0));
        assertEquals(1, idCard.requestCode);

        // With the gallery permission denied, the photo button first asks with code 4000000.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(home, R.id.mScanPhoto);
        allowRequested(home, 4000000);
        Intent picker = nextIntent(home);
        assertEquals(EasyPhotosActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result carries the picked photo; the screen forwards the list to
        // PhotoActivity under "PHOTO" with the path unchanged.
        Photo photo = new Photo("page.jpg", null, "/sdcard/DCIM/page.jpg", 0L, 800, 600, 0, 1000L, 0L, "image/jpeg");
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(photo);
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotosActivity.RESULT_PHOTOS, picked));
        StartApp.settle();
        Intent editor = nextIntent(home);
        assertEquals(PhotoActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<Photo> handed = editor.getParcelableArrayListExtra("PHOTO");
        assertEquals("/sdcard/DCIM/page.jpg", handed.get(0).path);
    }

    @Test
    public void permissionAnswers_onlyAGrantedRequestStartsItsFlow() {
        HomeActivity home = home();
        // Allowing the gallery permission asked at start opens nothing.
        allowRequested(home, 8900000);
        // Granting the start-up request's code leads to no screen.
        assertNull(nextIntent(home));

        // Refused: the screen explains and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        tap(home, R.id.mScanIDCard);
        ShadowActivity.PermissionsRequest request = requested(home, 3000000);
        // Results in order, first denied then granted: a single denial is enough for the
        // explanation dialog and no screen.
        home.onRequestPermissionsResult(3000000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        StartApp.settle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.dialog_permissions_request), message.getText().toString());
        assertNull(nextIntent(home));

        // Asked again and allowed: the ID-card camera opens for its result.
        tap(home, R.id.mScanIDCard);
        allowRequested(home, 3000000);
        assertEquals(CameraIdCardActivity.class.getName(), nextForResult(home).intent.getComponent().getClassName());
    }

    @Test
    public void toolbar_searchQrAndSort_actOnTheShownList() {
        // Beta is newer, 2000 against 1000, so the time order lists it first.
        addDoc("Beta", 2000L);
        addDoc("Alpha", 1000L);
        HomeActivity home = home();
        assertEquals(2, shownDocs(home).size());
        assertEquals("Beta", shownDocs(home).get(0));

        // The sort popup shows the current order (time) checked; the user picks Name.
        shadowOf(home).clickMenuItem(R.id.menu_sort);
        ListView sort = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((MenuItem) sort.getAdapter().getItem(1)).isChecked());
        assertEquals(R.id.sortName, ((MenuItem) sort.getAdapter().getItem(0)).getItemId());
        // Position 0 is Name, so Alpha moves to the top.
        sort.performItemClick(null, 0, 0);
        StartApp.settle();
        assertEquals("Alpha", shownDocs(home).get(0));

        shadowOf(home).clickMenuItem(R.id.menu_search);
        assertEquals(SearchDocActivity.class.getName(), next(home));
        // Search follows the shown tab: on the PDF tab it opens SearchPDFActivity.
        tap(home, R.id.mTvTabPDF);
        shadowOf(home).clickMenuItem(R.id.menu_search);
        assertEquals(SearchPDFActivity.class.getName(), next(home));

        shadowOf(home).clickMenuItem(R.id.menu_qr);
        // The QR button asks with code 2000000 before opening the scanner.
        allowRequested(home, 2000000);
        assertEquals(QRScanActivity.class.getName(), next(home));
    }

    @Test
    public void back_closesTheDrawerFirst_thenLeaves() {
        HomeActivity home = home();
        openDrawer(home);
        home.onBackPressed();
        // The slide must be played out before isDrawerOpen reads false.
        drawFrames(home);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // With the drawer closed, the second back finishes the screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void newDocumentOrPdfBroadcast_reloadsTheListsWhenHomeReturns() throws Exception {
        // Built with a controller instead of StartApp.launch so the test can pause, stop, restart
        // and resume the same screen.
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        StartApp.settle();
        HomeActivity home = controller.get();
        // Visiting both tabs before reading gives both fragments their views for shownRows.
        tap(home, R.id.mTvTabPDF);
        tap(home, R.id.mTvTabHome);
        assertEquals(0, shownRows(home, 0).size());
        assertEquals(0, shownRows(home, 1).size());

        // Other screens save a document and a PDF and tell Home, as PhotoActivity and the PDF
        // savers do.
        controller.pause().stop();
        addDoc("Scan 1", 3000L);
        PDF pdf = new PDF();
        pdf.name = "Scan 1.pdf";
        pdf.path = new File(home.getFilesDir(), pdf.name).getPath();
        pdf.date = 3000L;
        // An empty file sits at the PDF's path.
        new FileOutputStream(pdf.path).close();
        DatabaseHelper.getInstance(home).insertPdf(pdf);
        // Package-scoped broadcasts of the same action, one carrying a Doc and one carrying the
        // PDF.
        home.sendBroadcast(new Intent("ACTION_CREATE_PDF").setPackage(home.getPackageName()).putExtra("DOC_DETAIL", new Doc()));
        home.sendBroadcast(new Intent("ACTION_CREATE_PDF").setPackage(home.getPackageName()).putExtra("PDF_DETAIL", pdf));
        StartApp.settle();
        controller.restart().resume();
        // Right after resume the reload is under way, so the progress bar shows; one settle later
        // it is gone.
        assertEquals(View.VISIBLE, ((DrawerMainBinding) home.binding).progressBar.getVisibility());
        StartApp.settle();

        assertEquals(View.GONE, ((DrawerMainBinding) home.binding).progressBar.getVisibility());
        assertEquals("Scan 1", shownRows(home, 0).get(0));
        tap(home, R.id.mTvTabPDF);
        assertEquals("Scan 1.pdf", shownRows(home, 1).get(0));
        // Both held extras are cleared once the reload has run.
        assertNull(home.docDetail);
        assertNull(home.pdfDetail);
    }
}
