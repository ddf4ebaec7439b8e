/*
 * Runs the home screen: a navigation drawer, a two-page pager of list fragments, a toolbar menu
 * for search, QR and sort, and entry points to camera scanning, ID card capture and photo import.
 * The init hooks share state in a fixed order. initViews fills the view fields from the binding
 * that createBinding builds, and initData, initListeners and initObservers then rely on those
 * fields. DetailReceiver, registered in onCreate, stores incoming PDF or Doc details, and onResume
 * reacts to them. Permission requests go out with numeric request codes that onPermissionGranted
 * maps back to the screen each one should open.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import app.dialog.picker.EasyPhotosLauncher;
import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.binding.FragmentDocBinding;
import app.binding.DrawerMainBinding;
import app.binding.FragmentPdfBinding;
import app.dialog.DispatchClickListener;
import app.image.ActivityHelper;
import app.image.ToolbarHelper;
import app.pdflist.HomeNavClickListener;
import app.pdflist.HomePagerAdapter;
import app.pdflist.HomeScanClickListener;
import app.pdflist.PdfListFragment;
import app.prefs.PrefsManager;
import engine.PickerImageEngine;
import app.callback.PickCallback;
import photos.PhotoPicker;
import menus.MenuTabsBinding;
import rc.PremiumHelperStarter;
import premium.RateCallback;
import promo.Promotions;
import rating.RateHelper;
import remoteconfig.ConfigKeys;
import remoteconfig.ValueSource;
import app.settings.PickerSettings;
import ui.doc.DocListFragment;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CameraIdCardActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.allfile.AllFileActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.browse.BrowsePDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.language.LanguageHomeActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.permission.PermissionActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.qrcode.QRScanActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.setting.SettingsActivity;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Home Activity for displaying scan options and drawer items.
 */
public class HomeActivity extends BaseScanActivity implements NavigationView.OnNavigationItemSelectedListener {

    // Views
    public DrawerLayout drawerLayout;
    /**
     * Drawer navigation view. Its menu is cached in navMenu, and this activity is set as its item
     * listener in initData.
     */
    public NavigationView navigationView;
    public Toolbar toolbar;
    /**
     * Filled in initViews. onResume calls removeItem on it, so onResume depends on initViews
     * having run first.
     */
    public Menu navMenu;
    /**
     * Its current item chooses which pager fragment the search and sort menu actions work on.
     */
    public ViewPager2 viewPager;

    // Adapter for home pager
    public HomePagerAdapter pagerAdapter = null;

	/**
	 * Page selected in initData. Position 0 is the page for which onPageSelected colors the
	 * mTvTabHome tab blue.
	 */
	public static final int START_INDEX = 0;
	/**
     * Member variables for handling the current pdf detail
     */
    public PDF pdfDetail;
    /**
     * pdfDetail and docDetail are written only by DetailReceiver. A non-null value in either makes
     * onResume show the progress bar and post the delayed refresh runnable. Neither field is
     * cleared in this class.
     */
    public Doc docDetail;
    /**
     * Created and started in initData. onDestroy clears its running flag; the null check there
     * covers a destroy that happens before initData has run.
     */
    public TaskQueue taskQueue;

    /**
     * Boxed so that null can mean no page has been selected yet. onPageSelected uses that to skip
     * the interstitial on the first selection.
     */
    public Integer lastPage;

    /**
     * Receiver For PDF and Doc Detail.
     */
    public final class DetailReceiver extends BroadcastReceiver {

        /**
         * Reads both extras independently, so one intent may update either detail or both. A new
         * value replaces the stored one, an absent extra leaves the stored one unchanged, and
         * nothing is stored while the activity is finishing.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                logger.log("onReceive");

		            //Update Pdf Detail:
                PDF pdf = intent.getParcelableExtra("PDF_DETAIL");
                if (pdf != null) {
                    if (!isFinishing())
                        pdfDetail = pdf;
                }
                //Update Doc Detail:
                Doc doc = intent.getParcelableExtra("DOC_DETAIL");
                if (doc != null) {
                    if (!isFinishing())
                        docDetail = doc;
                }
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Nulling it there guards against a
     * second unregisterReceiver call, which would throw.
     */
    public DetailReceiver receiver;

    // Permissions
    public String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Used from API 33 (TIRAMISU) instead of the storage pair, both in getStoragePermissions and
     * in the request made by initData.
     */
    public String[] imagePermissions = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * Create binding for the activity, failing when a required view is missing.
     */
    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and not attached. The root of activity_home must be a
        // DrawerLayout, or the cast on the next line throws ClassCastException.
        View rootView = getLayoutInflater().inflate(R.layout.activity_home, null, false);
        DrawerLayout drawer = (DrawerLayout) rootView;
        // Set to each id just before that view is looked up, so a break leaves the failing id
        // here. For example, if mProgressBar is absent, missingId holds R.id.mProgressBar and the
        // exception names that resource.
        int missingId;
        // Every null lookup breaks out of this labeled block to the error report after it. The
        // return inside the block is reached only when every required view was found.
        lookup:
        {
            missingId = R.id.mFrameFloat;
            // mFrameFloat must exist, but it is not passed into the binding.
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.mFrameFloat) == null) break lookup;

            missingId = R.id.mNavView;
            NavigationView navView = (NavigationView) ViewBindings.findChildViewById(rootView, R.id.mNavView);
            if (navView == null) break lookup;

            missingId = R.id.mProgressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.mProgressBar);
            if (progressBar == null) break lookup;

            missingId = R.id.mScanDocument;
            AppCompatImageView scanDocument = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.mScanDocument);
            if (scanDocument == null) break lookup;

            missingId = R.id.mScanIDCard;
            AppCompatImageView scanIdCard = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.mScanIDCard);
            if (scanIdCard == null) break lookup;

            missingId = R.id.mScanPhoto;
            AppCompatImageView scanPhoto = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.mScanPhoto);
            if (scanPhoto == null) break lookup;

            missingId = R.id.mViewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, R.id.mViewLine);
            if (viewLine == null) break lookup;

            missingId = R.id.mViewMenu;
            View menuView = ViewBindings.findChildViewById(rootView, R.id.mViewMenu);
            if (menuView == null) break lookup;

            // The menu view itself is the CardView, so it goes into MenuTabsBinding as both the
            // root and the card.
            CardView menuCard = (CardView) menuView;
            // The nested tabs use their own missing-id variable. If mTvTabHome is absent, tabPdf
            // stays null, the single check below fires, and missingMenuId still names mTvTabHome.
            int missingMenuId = R.id.mTvTabHome;
            AppCompatTextView tabHome = (AppCompatTextView) ViewBindings.findChildViewById(menuView, R.id.mTvTabHome);
            AppCompatTextView tabPdf = null;
            if (tabHome != null) {
                missingMenuId = R.id.mTvTabPDF;
                tabPdf = (AppCompatTextView) ViewBindings.findChildViewById(menuView, R.id.mTvTabPDF);
            }
            if (tabPdf == null) {
                // Resolved through menuView's resources because the id belongs to the nested menu
                // layout.
                String resourceName = menuView.getResources().getResourceName(missingMenuId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            MenuTabsBinding menuBinding = new MenuTabsBinding(menuCard, menuCard, tabHome, tabPdf);

            missingId = R.id.mViewOne;
            View viewOne = ViewBindings.findChildViewById(rootView, R.id.mViewOne);
            if (viewOne == null) break lookup;

            missingId = R.id.mViewPager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.mViewPager);
            if (pager == null) break lookup;

            missingId = R.id.mViewSortList;
            View viewSortList = ViewBindings.findChildViewById(rootView, R.id.mViewSortList);
            if (viewSortList == null) break lookup;

            missingId = R.id.mViewToolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, R.id.mViewToolbar);
            if (toolbarView == null) break lookup;

            // The toolbar view is both the root and the toolbar of its nested binding.
            Toolbar toolbarWidget = (Toolbar) toolbarView;
            com.android.billingclient.api.ToolbarBinding toolbarBinding =
                    new com.android.billingclient.api.ToolbarBinding(toolbarWidget, toolbarWidget);

            missingId = R.id.mViewTwo;
            View viewTwo = ViewBindings.findChildViewById(rootView, R.id.mViewTwo);
            if (viewTwo == null) break lookup;

            // The argument order must match the DrawerMainBinding constructor. drawer appears
            // twice, as the root and as the drawerContainer that initViews reads back.
            return new DrawerMainBinding(drawer, drawer, navView, progressBar, scanDocument, scanIdCard,
                    scanPhoto, viewLine, menuBinding, viewOne, pager, viewSortList, toolbarBinding, viewTwo);
        }
        // Reached only through a break, with missingId naming the first required view that was
        // absent.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Handles navigation drawer item clicks.
     */
    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each id is tested in its own if and not in else-if chains, so only the branch whose id
        // matches does anything. Returning true for every item tells NavigationView to show the
        // item as selected.
        int mId = menuItem.getItemId();

        // Every handled item closes the drawer before starting its action.
        if (mId == R.id.mNavLike) {
            closeDrawer();

            FragmentManager fm = getSupportFragmentManager();
            PremiumHelperStarter ph = PremiumHelperStarter.Companion.getInstance();

            ph.rateHelper.showRateDialog(fm, -1, null, null);
        }

        if (mId == R.id.mNavAllPDF) {
            closeDrawer();
            Intent intent = new Intent(this, BrowsePDFActivity.class);
            startActivity(intent);
        }

        if (mId == R.id.mNavAllFile) {
            closeDrawer();
            // Android 11 and later first ask for all-files access, whose screen goes on to Home.
            boolean allFiles = Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
            startActivity(new Intent(this, allFiles ? AllFileActivity.class : PermissionActivity.class));
        }

        if (mId == R.id.mNavSetting) {
            closeDrawer();
            Intent intentSetting = new Intent();

            intentSetting.setClass(HomeActivity.this, SettingsActivity.class);
            startActivity(intentSetting);
        }

        if (mId == R.id.mNavLanguage) {
            closeDrawer();

            startActivity(new Intent(HomeActivity.this, LanguageHomeActivity.class));

        }
        if (mId == R.id.mNavShare) {
            closeDrawer();

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The shared text is built from getPackageName, so it follows the application id of
            // the running build.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dshare_my_app");
            shareIntent.setType("text/plain");
            // A null chooser title leaves the system chooser with its default title.
            startActivity(Intent.createChooser(shareIntent, null));

            PremiumHelperStarter ph = PremiumHelperStarter.Companion.getInstance();
            // Runs right after the chooser is launched, not after the user picks a target, because
            // startActivity returns at once.
            ph.onShared();
        }
        if (mId == R.id.mNavRemoveAds) {
            closeDrawer();

            PremiumHelperStarter.Companion.getInstance();
            Promotions.Companion.showPremiumOffering(this, "Drawer_cta", -1);
        }
        return true;
    }

    /**
     * Custom back press
     */
    @Override
    public final void onBackPressed() {
        // While the drawer is open, back only calls closeDrawer, and neither the rate flow
        // nor the exit ad is considered.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            // Starts false, so only a true result from showExitAd finishes the activity. After the
            // rate dialog is shown, the activity stays open here.
            boolean exit = false;
            boolean showRate;
            PremiumHelperStarter ph = PremiumHelperStarter.Companion.getInstance();
            RateHelper rateHelper = ph.rateHelper;

            // Decide whether the rate dialog replaces the exit flow
            if (rateHelper.configuration.getBoolean(ConfigKeys.RATE_ENABLED).booleanValue()) {
                RateHelper.RateMode mode = rateHelper.configuration.get(ConfigKeys.RATE_MODE);
                switch (mode) {
                    // Shows the rate flow only if the stored "rate_intent" string equals
                    // "positive". A missing value reads as the default "", so the exit ad is tried
                    // instead.
                    case VALIDATE_INTENT: {
                        PremiumHelperStarter.Preferences preferences = rateHelper.preferences;
                        showRate = Objects.equals(
                                ValueSource.DefaultImpls.getString(preferences, "rate_intent", ""), "positive");
                        break;
                    }
                    case ALL:
                        showRate = true;
                        break;
                    case NONE:
                        showRate = false;
                        break;
                    default:
                        // Any RateMode constant that is not listed above throws here during a back
                        // press.
                        throw new kotlin.NoWhenBranchMatchedException();
                }
            } else {
                showRate = false;
            }

            if (showRate) {
                ph.rateHelper.showRate(this, new RateCallback(this, ph));
            } else {
                // The returned flag decides finishing. False keeps the activity open, and true
                // finishes it below.
                exit = ph.exitAds.showExitAd(this);
            }

            if (exit) {
                finish();
            }
        }
    }

    /**
     * On Destroy Implement
     */
    @Override
    public final void onDestroy() {
        // Unregistered before super.onDestroy, using the same receiver instance that onCreate
        // registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (taskQueue != null)
            taskQueue.running = false;

        super.onDestroy();
    }

    /**
     * On Menu Item Selected
     */
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_search) {
            if (pagerAdapter != null) {
                // The fragment is looked up by current page index. If it is null, for example when
                // the page has not been created yet, the search item does nothing.
                Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());

                if (fragment != null) {
                    // Both type checks run without else, and each one handles only its own
                    // fragment type.
                    if (fragment instanceof PdfListFragment) {
                        PdfListFragment pdfListFragment = (PdfListFragment) fragment;
                        // The interstitial is requested before the search screen is launched
                        // through the fragment's launcher, so the search result is delivered to
                        // the callback built for this fragment.
                        ActivityHelper.showInterstitialAd(pdfListFragment.requireActivity());
                        Intent intent = new Intent();
                        intent.setClass(pdfListFragment.activity, SearchPDFActivity.class);
                        pdfListFragment.activityLauncher.launch(intent, new a0.SearchResultCallback(pdfListFragment, 7));
                    }
                    if (fragment instanceof DocListFragment) {
                        DocListFragment docListFragment = (DocListFragment) fragment;
                        ActivityHelper.showInterstitialAd(docListFragment.requireActivity());
                        Intent intent = new Intent();
                        intent.setClass(docListFragment.activity, SearchDocActivity.class);
                        docListFragment.activityLauncher.launch(intent, new a0.SearchResultCallback(docListFragment, 9));
                    }
                }
            }
        }
        if (id == R.id.menu_qr) {
            // With CAMERA granted, QRScanActivity opens at once. Otherwise the request is sent
            // with code 2000000, and onPermissionGranted opens the same activity once the
            // permission is granted.
            boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            if (granted) {

                startActivity(new Intent(this, QRScanActivity.class));

            } else {
                checkAndRequestPermissions(getRequiredPermissions(), 2000000);
            }
        }
        if (id == R.id.menu_sort) {
            if (pagerAdapter != null) {
                Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());

                if (fragment != null) {
                    if (fragment instanceof PdfListFragment) {
                        PdfListFragment pdfListFragment = (PdfListFragment) fragment;
                        // The popup is anchored to the fragment's anchorView. The item whose
                        // constant equals the fragment's sortComparator is pre-checked, and if
                        // none matches, no item is checked.
                        View anchor = ((FragmentPdfBinding) pdfListFragment.binding).anchorView;
                        PopupMenu popupMenu = new PopupMenu(pdfListFragment.activity, anchor);
                        popupMenu.inflate(R.menu.menu_sort);
                        if (PDF.SORT_NAME.equals(pdfListFragment.sortComparator)) {
                            popupMenu.getMenu().findItem(R.id.sortName).setChecked(true);
                        } else if (PDF.SORT_TIME.equals(pdfListFragment.sortComparator)) {
                            popupMenu.getMenu().findItem(R.id.sortTime).setChecked(true);
                        } else if (PDF.SORT_SIZE.equals(pdfListFragment.sortComparator)) {
                            popupMenu.getMenu().findItem(R.id.sortSize).setChecked(true);
                        }
                        popupMenu.setOnMenuItemClickListener(
                                new com.google.firebase.crashlytics.internal.common.ScreenCallback(pdfListFragment, 2));
                        popupMenu.show();
                    }
                    if (fragment instanceof DocListFragment) {
                        DocListFragment docListFragment = (DocListFragment) fragment;
                        // Same flow as the PDF branch, but the sort comparator is compared against
                        // the Doc constants.
                        View anchor = ((FragmentDocBinding) docListFragment.binding).anchorView;
                        PopupMenu popupMenu = new PopupMenu(docListFragment.activity, anchor);
                        popupMenu.inflate(R.menu.menu_sort);
                        if (Doc.SORT_BY_NAME.equals(docListFragment.sortComparator)) {
                            popupMenu.getMenu().findItem(R.id.sortName).setChecked(true);
                        } else if (Doc.SORT_BY_TIME.equals(docListFragment.sortComparator)) {
                            popupMenu.getMenu().findItem(R.id.sortTime).setChecked(true);
                        } else if (Doc.SORT_BY_SIZE.equals(docListFragment.sortComparator)) {
                            popupMenu.getMenu().findItem(R.id.sortSize).setChecked(true);
                        }
                        popupMenu.setOnMenuItemClickListener(new com.applovin.exoplayer2.e.b.DispatchCallback(docListFragment, 9));
                        popupMenu.show();
                    }
                }
            }
        }
        // Returns true for every item, including unhandled ids, so super.onOptionsItemSelected is
        // not called from here.
        return true;
    }

    /**
     * OnResume implement
     */
    @Override
    public final void onResume() {
        // When either detail is pending, the progress bar is shown first and a runnable bound to
        // this activity is posted on the main looper 300 ms later.
        if (pdfDetail != null || docDetail != null) {
            ((DrawerMainBinding) binding).progressBar.setVisibility(View.VISIBLE);

            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.HomeRefreshRunnable(this, 11), 300L);
        }
        // Checked on every resume. Menu.removeItem does nothing when the item is already gone, so
        // repeated resumes are harmless.
        if (ActivityHelper.isAdFree())
            navMenu.removeItem(R.id.mNavRemoveAds);

        super.onResume();
    }

    /**
     * Request codes here must match the ones passed to checkAndRequestPermissions: 1000000 from
     * startScanWithPermission and 2000000 from the QR menu item. 8900000, used in initData, has no
     * branch, so granting it starts nothing.
     */
    @Override
    public final void onPermissionGranted(int requestCode) {
        // While Camera Perm Granted
        if (requestCode == 1000000) {
            // Code 1000000 comes from startScanWithPermission, so a grant finishes what that
            // method would have started directly.
            startActivity(new Intent(this, CameraActivity.class));
        }
        // While QR Perm Granted
        if (requestCode == 2000000) {
            startActivity(new Intent(this, QRScanActivity.class));
        }
        // While ID Card Perm Granted
        if (requestCode == 3000000) {
            // fragmentRef holds null, so fragment is null and the else branch runs. The activity
            // starts CameraIdCardActivity for result with request code 1 and the extra take_type
            // set to 1.
            Reference<Activity> activityRef = new WeakReference<>(this);
            Reference<Fragment> fragmentRef = new WeakReference<>(null);
            Activity activity = activityRef.get();
            Fragment fragment = fragmentRef.get();
            Intent intent = new Intent(activity, CameraIdCardActivity.class);
            intent.putExtra("take_type", 1);
            if (fragment != null) {
                fragment.startActivityForResult(intent, 1, null);
            } else {
                activity.startActivityForResult(intent, 1);
            }
        }
        // While Import Camera Perm Granted
        if (requestCode == 4000000) {
            // Code 4000000 resumes the photo import flow once its permission is granted.
            importPhotos();
        }
    }

    /**
     * Bind Views
     */
    @Override
    public final void initViews() {
        // The Toolbar is taken from the nested toolbar binding that createBinding built, not from
        // the root binding.
        toolbar = (Toolbar) ((DrawerMainBinding) binding).toolbar.toolbar;
        drawerLayout = ((DrawerMainBinding) binding).drawerContainer;
        viewPager = ((DrawerMainBinding) binding).viewPager;
        navigationView = ((DrawerMainBinding) binding).navigationView;

        // Cached here so that onResume can remove items without reaching back through
        // navigationView.
        navMenu = navigationView.getMenu();
    }

    /**
     * Data Initialize
     */
    @Override
    public final void initData() {
        // The queue is created and started before the views are wired, and onDestroy later clears
        // its running flag.
        taskQueue = new TaskQueue(this);
        taskQueue.start();

        navigationView.setNavigationItemSelectedListener(this);
        // The header view is inflated from view_nav_header into the drawer's navigation view.
        navigationView.inflateHeaderView(R.layout.view_nav_header);
        navigationView.setNavigationItemSelectedListener(this);

        /* Action bar with navigation drawer */
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,                      // your DrawerLayout
                toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );

        // Register the toggle as a drawer listener
        drawerLayout.addDrawerListener(toggle);
        // Sync the toggle with the current drawer state
        toggle.syncState();

        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), getLifecycle());
        // Swiping is disabled, so pages change only through code such as setCurrentItem.
        viewPager.setUserInputEnabled(false);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(START_INDEX);

        // The flag defaults to false when it is not stored. When it is true, initData opens the
        // camera directly or requests permission under code 1000000.
        if (PrefsManager.getInstance(this).getFlag("START_WITH_CAMERA", false))
            startScanWithPermission();

        // Checks READ_MEDIA_IMAGES on API 33 and later, and READ_EXTERNAL_STORAGE before that. If
        // the check fails, the matching set is requested under 8900000, which onPermissionGranted
        // has no branch for.
        if (ContextCompat.checkSelfPermission(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            checkAndRequestPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? imagePermissions : storagePermissions, 8900000);
        }
    }

    /**
     * Init System UI
     */
    @Override
    public final void initSystemUi() {
        // No-op.
    }

    /**
     * Sets up the toolbar and its home button
     */
    @Override
    public final void initListeners() {
        // getSupportActionBar returns null until a support action bar has been set, hence the
        // check before the home button is enabled.
        ToolbarHelper.setupMainToolbar(toolbar,this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Close Drawer
     */
    public final void closeDrawer() {
        // Closes the drawer at the START edge, the same gravity that onBackPressed checks.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * On view Created
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first, then the receiver is created and registered, so it exists
        // before any later hook runs.
        super.onCreate(savedInstanceState);

        receiver = new DetailReceiver();
        IntentFilter filter = new IntentFilter();
        // Only "ACTION_CREATE_PDF" broadcasts reach DetailReceiver. From API 33
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, and earlier versions register
        // without a flag.
        filter.addAction("ACTION_CREATE_PDF");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Option Menu
     */
    @Override
    public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.menu_home_header, menu);

        // Returning true makes the inflated header menu visible.
        return true;
    }

    /**
     * Opens CameraActivity directly when CAMERA is granted. Otherwise it requests
     * getRequiredPermissions under code 1000000, and onPermissionGranted opens CameraActivity
     * after the grant. Both initData and the grant handler reach the camera this way.
     */
    public final void startScanWithPermission() {
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        if (granted) {
            startActivity(new Intent(this, CameraActivity.class));
        } else {
            checkAndRequestPermissions(getRequiredPermissions(), 1000000);
        }
    }

    /**
     * The permissions that let the gallery be read: READ_MEDIA_IMAGES from API 33 (TIRAMISU), the
     * storage pair before.
     */
    public final String[] getStoragePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? imagePermissions : storagePermissions;
    }

    /**
     * Shows an interstitial and then opens the album picker. Each picked list is forwarded to
     * PhotoActivity, and a cancel starts nothing.
     */
    public final void importPhotos() {
        ActivityHelper.showInterstitialAd(this);

        EasyPhotosLauncher builder = PhotoPicker.createAlbum(this, false, PickerImageEngine.getInstance());

        // Picker settings are applied after the builder is created
        PickerSettings.maxCount = 100;
        PickerSettings.allText = getString(R.string.string_camera_import_all);
        PickerSettings.importText = getString(R.string.string_camera_import);
        PickerSettings.selectText = getString(R.string.string_camera_import_select);

        builder.start(new PickCallback(1) {
            @Override
            public final void onCancel() {}

            @Override
            public final void onResult(ArrayList list) {
                ActivityHelper.showInterstitialAd(HomeActivity.this);
                Intent intent = new Intent(HomeActivity.this, PhotoActivity.class);
                // The picked list goes under the "PHOTO" key. The raw ArrayList is not
                // type-checked at compile time, so the picker must return Parcelable items.
                intent.putParcelableArrayListExtra("PHOTO", list);
                HomeActivity.this.startActivity(intent);
            }
        });
    }

    // Tint helper for menu/tab icons
    public static void tintCompoundDrawables(HomeActivity homeActivity, AppCompatTextView menuTab, int colorResHome) {
        // getCompoundDrawables returns four slots (start/left, top, end/right, bottom), and a slot
        // is null when no drawable is set. SRC_IN paints each present drawable in the given color
        // while keeping its alpha shape.
        Drawable[] tintDrawables = menuTab.getCompoundDrawables();

        for (Drawable tintDrawable : tintDrawables) {
            if (tintDrawable != null) {
                int color = ContextCompat.getColor(menuTab.getContext(), colorResHome);
                tintDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Sets the click listeners and the page change callback
     */
    @Override
    public final void initObservers() {
        ((DrawerMainBinding) binding).leftIcon.setOnClickListener(new HomeNavClickListener(this, 0));
        ((DrawerMainBinding) binding).menuIcon.setOnClickListener(new HomeScanClickListener(this, 0));
        ((DrawerMainBinding) binding).rightIcon.setOnClickListener(new DispatchClickListener(this, 10));

        ((DrawerMainBinding) binding).contentBinding.mTvTabHome.setOnClickListener(new HomeScanClickListener(this, 1));
        ((DrawerMainBinding) binding).contentBinding.mTvTabPDF.setOnClickListener(new HomeNavClickListener(this, 1));

        // On each selection both tabs are recolored in text and icon. Position 0 makes mTvTabHome
        // color_blue and mTvTabPDF color_bottom_category; position 1, or any nonzero value, swaps
        // them.
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                super.onPageSelected(position);

                TextView tabHome = ((DrawerMainBinding) HomeActivity.this.binding).contentBinding.mTvTabHome;
                tabHome.setTextColor(
                                ContextCompat.getColor(
                                        HomeActivity.this,
                                        position == 0
                                                ? R.color.color_blue
                                                : R.color.color_bottom_category
                                )
                );

                ((DrawerMainBinding) HomeActivity.this.binding).contentBinding.mTvTabPDF.setTextColor(
                        ContextCompat.getColor(
                                HomeActivity.this,
                                position == 0
                                        ? R.color.color_bottom_category
                                        : R.color.color_blue
                        )
                );

                // Icons get the same color as their tab text, so the text and icon of a tab stay
                // matched.
                tintCompoundDrawables(
                        HomeActivity.this,
                        ((DrawerMainBinding) HomeActivity.this.binding).contentBinding.mTvTabHome,
                        position == 0 ? R.color.color_blue : R.color.color_bottom_category
                );

                tintCompoundDrawables(
                        HomeActivity.this,
                        ((DrawerMainBinding) HomeActivity.this.binding).contentBinding.mTvTabPDF,
                        position == 0 ? R.color.color_bottom_category : R.color.color_blue
                );

                // The first onPageSelected only records the page. showInterstitialAd runs only when a
                // later selection lands on a different page, so reselecting the same page does
                // nothing extra.
                if (lastPage == null) {
                    lastPage = position;
                } else if (lastPage != position) {
                    lastPage = position;
                    ActivityHelper.showInterstitialAd(HomeActivity.this);
                }
            }

            // Only calls super and adds no behavior of its own.
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Only calls super and adds no behavior of its own.
            @Override
            public final void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        };
        // Registered on the viewPager that initViews took from the binding, so initViews must run
        // before this hook.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }
}
