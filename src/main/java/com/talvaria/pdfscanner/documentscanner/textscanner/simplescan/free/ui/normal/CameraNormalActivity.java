/*
 * Camera screen for capturing document photos with CameraView, or for importing a single image
 * from the gallery. createBinding builds the view binding by hand, initViews copies its views into
 * fields, and initData starts the TaskQueue, sets the grid and flash to off, attaches the capture
 * and camera listeners and then calls initObservers to wire the control buttons. A taken picture's
 * bytes or a picked gallery photo is enqueued on taskQueue as an import task, with the progress
 * bar shown first. The current flash mode lives in flashButton's tag, which showFlashPopup reads
 * to check the matching menu item. Back hides the keyboard and finishes without a result, and
 * onDestroy stops the queue and cancels any custom toast.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dialog.picker.EasyPhotosLauncher;

import app.base.BaseScanActivity;

import app.callback.PickCallback;

import camera.ByteArrayImportTask;
import camera.ControlClickListener;
import camera.ButtonClickListener;
import camera.PhotoImportTask;

import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;

import com.otaliastudios.cameraview.filter.Filters;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.capture.CaptureIconView;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.otaliastudios.cameraview.CameraView;

import app.dialog.DialogClickHandler;

import app.image.ActivityHelper;

import engine.PickerImageEngine;

import java.util.ArrayList;
import java.util.Objects;

import app.binding.ActivityCameraNormalBinding;

import photos.PhotoPicker;

import app.settings.PickerSettings;

import app.background.TaskQueue;


public class CameraNormalActivity extends BaseScanActivity {
    /**
     * Shared static logger used by the picture callback and showMessage.
     */
    public static final CameraLogger LOG = CameraLogger.create("Scanner PDF");

    public CameraView cameraView;
    public AppCompatImageButton flashButton;
    public AppCompatImageButton gridButton;
    public CaptureIconView captureButton;
    public ProgressBar progressBar;
    public AppCompatTextView capturingText;
    /**
     * Holds only the last custom short toast, so dismissToast can cancel it before a new one
     * appears.
     */
    public Toast toast;
    /**
     * Start time of the current capture in milliseconds. onPictureTaken treats 0 as unrecorded and
     * resets it to 0 after each picture.
     */
    public long lastCaptureTime;
    public int selectedIndex = 0;
    public final Filters[] modes = Filters.values();
    public TaskQueue taskQueue;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered as enabled, so back always closes the camera directly and returns no result.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                ActivityHelper.hideKeyboard(CameraNormalActivity.this);
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (taskQueue != null) taskQueue.running = false;
        dismissToast();
    }

    // Binds the layout by hand and fails with the name of the first missing view.
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_camera_normal, null, false);
        // id tracks the view being checked at each level. If the camera view exists but
        // mCaptureIconView does not, id is left at mCaptureIconView and the exception below names
        // that view. banner, mTvImportPhoto, mViewBottom and mViewHeader are only checked for
        // presence and are not passed to the binding.
        int id = R.id.banner;
        if (ViewBindings.findChildViewById(view, R.id.banner) != null) {
            id = R.id.camera;
            CameraView camera = (CameraView) ViewBindings.findChildViewById(view, R.id.camera);
            if (camera != null) {
                id = R.id.mCaptureIconView;
                CaptureIconView captureIcon = (CaptureIconView) ViewBindings.findChildViewById(view, R.id.mCaptureIconView);
                if (captureIcon != null) {
                    id = R.id.mImgFilters;
                    AppCompatImageButton filters = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgFilters);
                    if (filters != null) {
                        id = R.id.mImgFlash;
                        AppCompatImageButton flash = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgFlash);
                        if (flash != null) {
                            id = R.id.mImgGrid;
                            AppCompatImageButton grid = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgGrid);
                            if (grid != null) {
                                id = R.id.mImgImportPhoto;
                                AppCompatImageButton importPhoto = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgImportPhoto);
                                if (importPhoto != null) {
                                    id = R.id.mProgressBar;
                                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar);
                                    if (progress != null) {
                                        id = R.id.mTvCapturing;
                                        AppCompatTextView capturing = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvCapturing);
                                        if (capturing != null) {
                                            id = R.id.mTvImportPhoto;
                                            if (ViewBindings.findChildViewById(view, R.id.mTvImportPhoto) != null) {
                                                id = R.id.mViewBottom;
                                                if (ViewBindings.findChildViewById(view, R.id.mViewBottom) != null) {
                                                    id = R.id.mViewHeader;
                                                    if (ViewBindings.findChildViewById(view, R.id.mViewHeader) != null) {
                                                        id = R.id.mViewImportPhoto;
                                                        LinearLayout importPhotoView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mViewImportPhoto);
                                                        if (importPhotoView != null) {
                                                            return new ActivityCameraNormalBinding((ConstraintLayout) view, camera, captureIcon,
                                                                    filters, flash, grid, importPhoto, progress, capturing,
                                                                    importPhotoView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the "package:type/entry" form, which makes the message identify
        // the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initSystemUi() {
    }

    @Override
    public final void initData() {
        taskQueue = new TaskQueue(this);
        taskQueue.start();
        // The tag and the icon are set together, so the tag-based flash and grid controls start in
        // a known state.
        gridButton.setTag(Grid.OFF);
        gridButton.setImageResource(R.drawable.ic_grid_off);
        cameraView.setGrid(Grid.OFF);
        // Tagging Flash.OFF makes the first flash popup check the flashOff item.
        flashButton.setTag(Flash.OFF);
        captureButton.setCaptureListener(new com.applovin.exoplayer2.e.b.DispatchCallback(this, 13));
        captureButton.setCaptureMode(CaptureIconView.MODE_PHOTO);
        // Binding CameraView to this activity's lifecycle lets the library open and close the
        // camera as the activity resumes and pauses.
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(new CameraPictureCallback());
        initObservers();
    }

    @Override
    public final void initViews() {
        ActivityCameraNormalBinding cameraBinding = (ActivityCameraNormalBinding) binding;
        cameraView = cameraBinding.cameraView;
        flashButton = cameraBinding.flashButton;
        gridButton = cameraBinding.gridButton;
        captureButton = cameraBinding.captureButton;
        progressBar = cameraBinding.loadingView;
        capturingText = cameraBinding.capturingText;
    }

    @Override
    public final void initListeners() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dracula_primary_dark));
    }

    @Override
    public final void initObservers() {
        ActivityCameraNormalBinding cameraBinding = (ActivityCameraNormalBinding) binding;
        flashButton.setOnClickListener(new ControlClickListener(this, 0));
        gridButton.setOnClickListener(new ButtonClickListener(this, 0));
        cameraBinding.filtersButton.setOnClickListener(new DialogClickHandler(this, 11));
        cameraBinding.importPhotoLayout.setOnClickListener(new ControlClickListener(this, 1));
        cameraBinding.importPhotoButton.setOnClickListener(new ButtonClickListener(this, 1));
    }

    @Override
    public final void onPermissionGranted(int permissionType) {
    }

    public void showFlashPopup(View anchorView) {
        PopupMenu popup = new PopupMenu(this, anchorView);
        popup.inflate(R.menu.menu_camera_flash);
        // A tag that matches none of the four modes leaves every item unchecked.
        Flash currentFlash = (Flash) flashButton.getTag();
        if (currentFlash == Flash.OFF) {
            popup.getMenu().findItem(R.id.flashOff).setChecked(true);
        } else if (currentFlash == Flash.ON) {
            popup.getMenu().findItem(R.id.flashOn).setChecked(true);
        } else if (currentFlash == Flash.AUTO) {
            popup.getMenu().findItem(R.id.flashAuto).setChecked(true);
        } else if (currentFlash == Flash.TORCH) {
            popup.getMenu().findItem(R.id.flashTorch).setChecked(true);
        }
        // Each branch updates the camera, the tag and the icon together, so the next popup reads
        // the mode actually in use. Any id, including an unknown one, is reported as handled by
        // returning true.
        popup.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.flashAuto) {
                cameraView.setFlash(Flash.AUTO);
                flashButton.setTag(Flash.AUTO);
                flashButton.setImageResource(R.drawable.ic_flash_auto);
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                return true;

            } else if (itemId == R.id.flashOn) {
                cameraView.setFlash(Flash.ON);
                flashButton.setTag(Flash.ON);
                flashButton.setImageResource(R.drawable.ic_flash_on);
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                return true;

            } else if (itemId == R.id.flashOff) {
                cameraView.setFlash(Flash.OFF);
                flashButton.setTag(Flash.OFF);
                flashButton.setImageResource(R.drawable.ic_flash_off);
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                return true;

            } else if (itemId == R.id.flashTorch) {
                cameraView.setFlash(Flash.TORCH);
                flashButton.setTag(Flash.TORCH);
                flashButton.setImageResource(R.drawable.ic_flash_torch);
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                return true;

            } else {
                return true;
            }
        });
        popup.show();
    }

    /**
     * Does nothing while the capture button is not ready or `cameraView.isTakingPicture()` is true.
     */
    public final void importFromGallery() {
        // The two flags are checked before anything is launched, so a press during a capture has
        // no effect.
        if (cameraView.isTakingPicture() || !captureButton.canCapture) return;
        EasyPhotosLauncher easyPhotos = PhotoPicker.createAlbum(this, false, PickerImageEngine.getInstance());
        // These are static settings, so they also apply to any picker opened later until something
        // changes them.
        PickerSettings.selectionMode = 1;
        PickerSettings.allText = getString(R.string.string_camera_import_all);
        PickerSettings.importText = getString(R.string.string_camera_import);
        PickerSettings.selectText = getString(R.string.string_camera_import_select);
        easyPhotos.start(new PickCallback(1) {
            @Override
            public final void onResult(ArrayList<Photo> photos) {
                // Only the first photo is imported. This matches selectionMode 1 and
                // PickCallback(1) above.
                Photo photo = photos.get(0);
                progressBar.setVisibility(View.VISIBLE);
                // The progress bar is shown before the task is queued, so it covers the import
                // while it runs.
                taskQueue.enqueue(new PhotoImportTask(CameraNormalActivity.this, photo));
            }

            @Override
            public final void onCancel() {
            }
        });
    }

    public final class CameraPictureCallback extends CameraListener {

        @Override
        public final void onCameraOpened(@NonNull com.otaliastudios.cameraview.CameraOptions options) {
        }

        @Override
        public final void onCameraError(@NonNull CameraException exception) {
            // Camera errors go through the important path, which logs a warning and shows a long
            // system toast.
            showMessage("Got CameraException #" + exception.getReason(), true);
        }

        @Override
        public final void onPictureTaken(@NonNull com.otaliastudios.cameraview.PictureResult result) {
            long currentTimeMillis = System.currentTimeMillis();
            // Without a recorded capture start, assume a delay of 300 ms.
            if (lastCaptureTime == 0L) {
                lastCaptureTime = currentTimeMillis - 300L;
            }
            // The delay is the time since lastCaptureTime. For a picture with no recorded start it
            // logs 300, because of the assumption just above.
            LOG.w("onPictureTaken called! Launching activity. Delay:", currentTimeMillis - lastCaptureTime);
            lastCaptureTime = 0L;
            LOG.w("onPictureTaken called! Launched activity.");
            byte[] bytes = result.getData();
            progressBar.setVisibility(View.VISIBLE);
            // The raw picture bytes from the result are handed to the queue, so the import runs as
            // a queued task rather than inside this callback.
            taskQueue.enqueue(new ByteArrayImportTask(CameraNormalActivity.this, bytes));
        }

    }

    public final void dismissToast() {
        // Only the stored custom toast is cancelled. Long toasts from the important path are never
        // stored here.
        if (toast != null) toast.cancel();
    }

    /**
     * Important messages are logged as warnings and shown as a long standard toast. Other messages
     * are logged at info level and replace any previous custom toast with a short centered one
     * built from view_toast_with_data.
     */
    public final void showMessage(@NonNull String message, boolean important) {
        if (important) {
            LOG.w(message);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            LOG.i(message);
            dismissToast();

            @SuppressLint("InflateParams")
            View view = getLayoutInflater().inflate(R.layout.view_toast_with_data, null);
            ((AppCompatTextView) view.findViewById(R.id.mTvTitle)).setText(message);
            // The toast is built on the application context rather than this activity.
            toast = new Toast(this.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            // A custom view replaces the standard toast text, which is why the message is set on
            // mTvTitle first.
            toast.setView(view);
            toast.show();
        }
    }
}
