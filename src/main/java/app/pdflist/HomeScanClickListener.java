/*
 * Click handler on the home screen, selected by an index. For index 0 it checks whether the app
 * may read images, using the permission that fits the running Android version. If it may, it
 * imports photos; if not, it requests the activity's storage permissions. Any other index moves
 * the view pager to page 0.
 */
package app.pdflist;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;

import java.util.Objects;

public final class HomeScanClickListener implements View.OnClickListener {
    public final int index;
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                HomeActivity homeActivity = this.activity;
                Objects.requireNonNull(homeActivity);
                // From Android 13 (TIRAMISU) on, image access is checked with READ_MEDIA_IMAGES;
                // older versions check READ_EXTERNAL_STORAGE.
                String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
                boolean granted = true;
                if (ContextCompat.checkSelfPermission(homeActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
                if (granted) {
                    homeActivity.importPhotos();
                    return;
                } else {
                    // The request asks for the full list from getStoragePermissions, with 4000000
                    // as the request code, while the check above covered only one permission.
                    homeActivity.checkAndRequestPermissions(homeActivity.getStoragePermissions(), 4000000);
                    return;
                }
            default:
                this.activity.viewPager.setCurrentItem(0);
                return;
        }
    }

    public HomeScanClickListener(HomeActivity homeActivity, int index) {
        this.index = index;
        this.activity = homeActivity;
    }
}
