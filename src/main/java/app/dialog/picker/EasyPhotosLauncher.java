/*
 * Opens the photo picker for a fragment activity. create resets every shared PickerSettings field
 * and the SelectedPhotos list to fixed defaults, then stores the new launcher in the static
 * instance, so any setting changed after create and before start survives into the picker. start
 * first folds the pick mode and the chosen media types into those settings through applyPickMode.
 * It then reuses or attaches a headless PickerFragment under a fixed tag, sets the callback on it
 * and starts EasyPhotosActivity from that fragment.
 */
package app.dialog.picker;

import android.app.Activity;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.callback.PickCallback;

import app.selection.SelectedPhotos;

import app.settings.PickerSettings;

import app.holder.PickerFragment;

public final class EasyPhotosLauncher {

    /**
     * Replaced on each create call, so only the most recent launcher is held here.
     */
    public static EasyPhotosLauncher instance;

    public enum PickMode {
        CAMERA,
        ALBUM,
        ALBUM_CAMERA
    }

    /**
     * Held weakly so a pending launcher does not keep a destroyed activity in memory; start throws
     * once it has been cleared.
     */
    public WeakReference<Activity> activityRef;

    public PickMode pickMode;


    /**
     * Each call wipes the previous session: for example, a maxCount of 9 set for an earlier pick
     * is back to 1, and the selection list is empty.
     */
    public static EasyPhotosLauncher create(FragmentActivity activity, PickMode pickMode){
        SelectedPhotos.photos.clear();
        PickerSettings.maxCount = 1;
        PickerSettings.minCount = 1;
        PickerSettings.minFileSize = 1;
        PickerSettings.spanCount = 1;
        PickerSettings.excludedItems.clear();
        PickerSettings.customTitle = "";
        PickerSettings.pageSize = 1;
        PickerSettings.showCamera = false;
        PickerSettings.onlyCamera = false;
        PickerSettings.showPreview = true;
        PickerSettings.selectedTypes = new ArrayList<>();
        PickerSettings.gifIncluded = false;
        PickerSettings.videoIncluded = false;
        PickerSettings.maxFileSize = Long.MAX_VALUE;
        PickerSettings.keepSelection = true;
        instance = null;
        instance = new EasyPhotosLauncher(activity, pickMode);
        return instance;
    }

    public EasyPhotosLauncher(FragmentActivity activity, PickMode pickMode){
        this.activityRef = new WeakReference<>(activity);
        this.pickMode = pickMode;
    }

    public final void start(PickCallback callback){
        applyPickMode();
        // The instanceof check guards the cast below, since the reference is typed as plain
        // Activity.
        if (activityRef != null && activityRef.get() != null && activityRef.get() instanceof FragmentActivity){
            FragmentActivity fragmentActivity = (FragmentActivity) activityRef.get();
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            // Looking the fragment up by tag first lets repeated starts share one PickerFragment
            // instead of stacking new ones.
            PickerFragment pickerFragment = (PickerFragment)fragmentManager.findFragmentByTag("com.huantansheng.easyphotos");
            if (pickerFragment == null){
                pickerFragment = new PickerFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(pickerFragment, "com.huantansheng.easyphotos");
                transaction.commitAllowingStateLoss();
                // Runs the add at once, so the fragment is attached before EasyPhotosActivity is
                // started from it.
                fragmentManager.executePendingTransactions();
            }
            // Set on every start, so a reused fragment reports to the newest callback.
            pickerFragment.callback = callback;
            EasyPhotosActivity.start(pickerFragment);
            return;
        }
        throw new RuntimeException("mActivity or mFragmentV maybe null, you can not use this method... ");
    }

    /**
     * Must run after any setting changes, because it overrides showCamera, onlyCamera and the
     * media flags.
     */
    public final void applyPickMode(){
        switch (pickMode){
            case CAMERA:
                PickerSettings.onlyCamera = true;
                // camera-only mode also shows the camera entry
            case ALBUM_CAMERA:
                PickerSettings.showCamera = true;
                break;
            case ALBUM:
                PickerSettings.showCamera = false;
                break;
            default:
                break;
        }
        // Only turns flags on; gifIncluded and videoIncluded keep their reset value of false
        // unless hasType reports the type.
        if (!PickerSettings.selectedTypes.isEmpty()){
            if (PickerSettings.hasType("gif")){
                PickerSettings.gifIncluded = true;
            }
            if (PickerSettings.hasType("video")){
                PickerSettings.videoIncluded = true;
            }
        }
        // Checked last so that for video-only picks it overrides the camera choice made by the
        // mode switch above.
        if (PickerSettings.isVideoOnly()){
            PickerSettings.showCamera = false;
            PickerSettings.showPreview = false;
            PickerSettings.gifIncluded = false;
            PickerSettings.videoIncluded = true;
        }
    }

}
