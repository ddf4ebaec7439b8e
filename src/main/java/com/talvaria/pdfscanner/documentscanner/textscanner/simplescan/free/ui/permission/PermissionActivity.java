/*
 * Asks for all-files access on Android 11 and later, and moves on to HomeActivity once it is
 * granted. On each resume it checks Environment.isExternalStorageManager() again, sets the switch
 * and the button text to match, and picks up the user's choice after returning from system
 * settings. The allow button uses DispatchClickListener with code 14, and settings launches report
 * back through DispatchCallback with the same code. The Lottie animation is paused and resumed
 * with the activity. Below API 30 the permission methods do nothing.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.base.BaseScanActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;
import app.dialog.DispatchClickListener;
import layoutbinding.PermissionBinding;
import app.image.ActivityHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;
import com.zipoapps.ads.PhShimmerBannerAdView;

/**
 * A permission gate screen; its views come from createBinding, and its state is read again in
 * onResume.
 */
public class PermissionActivity extends BaseScanActivity {

    public static final int REQUEST_CODE = 0;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_permission, null, false);
        // Same pattern as other bindings: missingId holds the ID being checked, so the exception
        // names the first view the layout lacks.
        int missingId = R.id.banner;
        if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(view, R.id.banner) != null) {
            missingId = R.id.mLottieAnimationView;
            LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.mLottieAnimationView);
            if (lottieView != null) {
                missingId = R.id.mSwitchPhone;
                Switch switchPhone = (Switch) ViewBindings.findChildViewById(view, R.id.mSwitchPhone);
                if (switchPhone != null) {
                    missingId = R.id.mTvAllow;
                    AppCompatTextView tvAllow = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvAllow);
                    if (tvAllow != null) {
                        missingId = R.id.mViewAllow;
                        if ((CardView) ViewBindings.findChildViewById(view, R.id.mViewAllow) != null) {
                            missingId = R.id.nestedScrollView;
                            if ((NestedScrollView) ViewBindings.findChildViewById(view, R.id.nestedScrollView) != null) {
                                // The banner, the allow card and the scroll view are checked only
                                // for presence; the binding keeps only the animation, switch and
                                // allow text.
                                return new PermissionBinding((ConstraintLayout) view, lottieView, switchPhone, tvAllow);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
        // The status bar is coloured here rather than in initViews, which is left empty.
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_white));
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
    }

    /**
     * Ham rieng de mo Settings cho quyen "All files access" (Android >= 11).
     */
    public final void openAllFilesAccessSettings() {
        // The all-files settings actions exist only from API 30, so older devices get no settings
        // screen from this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                ActivityHelper.prepareExternalLaunch();
                // The package URI opens this app's own entry in the system access settings, not
                // the full list.
                Uri uri = Uri.parse("package:com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free");
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activityLauncher.launch(intent, new com.applovin.exoplayer2.e.b.DispatchCallback(PermissionActivity.this, 14));
                }
            } catch (Exception e) {
                // If anything in the try throws, the fallback opens the system list of apps with
                // this access, with no package URI, and the same callback handles its result.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activityLauncher.launch(intent, new com.applovin.exoplayer2.e.b.DispatchCallback(PermissionActivity.this, 14));
                }
            }
        }
    }

    /**
     * Sau khi cap duoc All files access,
     * neu len => dong mo HomeActivity, finish PermissionActivity.
     * Neu khong len => mo Settings.
     */
    public static void proceedIfAllFilesAccess(PermissionActivity activity) {
        // Static so callbacks holding only the activity can call it. On older versions nothing
        // happens and the user stays on this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // Co All files access => chuyen thang sang HomeActivity
                ActivityHelper.hideKeyboard(activity);
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            } else {
                // Neu chua cap
                activity.openAllFilesAccessSettings();
            }
        }
    }

    /**
     * Cap nhat lai giao dien toggle/button (neu can hien thi "All files access").
     */
    public final void updatePermissionUi() {
        // Below API 30 the switch and button keep whatever state the layout gave them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // Da co All files access => bat toggle, chi con btn "Continue"
                ((PermissionBinding) binding).mSwitchPhone.setChecked(true);
                ((PermissionBinding) binding).mTvAllow.setText(getString(R.string.string_permission_continue));
            } else {
                // Chua co => tat toggle, btn hien "Allow"
                ((PermissionBinding) binding).mSwitchPhone.setChecked(false);
                ((PermissionBinding) binding).mTvAllow.setText(getString(R.string.string_permission_allow));
            }
        }
    }

    /**
     * The allow text and the switch lead to settings along two paths: the text through
     * DispatchClickListener, the switch directly.
     */
    @Override
    public final void initObservers() {
        ((PermissionBinding) binding).mTvAllow.setOnClickListener(new DispatchClickListener(this, 14));

        ((PermissionBinding) binding).mSwitchPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked in updatePermissionUi also fires this listener. isPressed ignores
                // those programmatic calls, so only a user turning the switch on opens settings,
                // and turning it off does nothing.
                if (isChecked && buttonView.isPressed()) {
                    openAllFilesAccessSettings();
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        ((PermissionBinding) binding).mLottieAnimationView.pauseAnimation();
        super.onPause();
    }

    @Override
    public final void onResume() {
        ((PermissionBinding) binding).mLottieAnimationView.resumeAnimation();
        // Checked again on every resume, so returning from the settings page shows whether access
        // was granted.
        updatePermissionUi();
        super.onResume();
    }
}
