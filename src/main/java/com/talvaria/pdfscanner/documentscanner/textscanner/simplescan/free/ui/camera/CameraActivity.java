/*
 * Runs the camera screen of a document scanner: it captures pages, imports photos or a PDF, and
 * passes the collected pages to the next screen or back to the caller. createBinding inflates the
 * layout and checks that each required view exists. initViews copies those views into fields, and
 * initData and initObservers rely on those fields. Captured picture data and imported photos go as
 * tasks onto the TaskQueue in processor. saveAndFinish writes the cropped bitmap of each entry in
 * the shared BitmapPairs.pairs list to a file, then either opens PhotoActivity or returns the
 * photos as the activity result.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.dialog.picker.EasyPhotosLauncher;
import app.background.BackgroundTask;
import app.background.PdfImportTask;
import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.callback.PickCallback;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraLogger;
import androidx.core.content.ContextCompat;
import databinding.CameraBinding;
import app.camera.listener.CameraButtonClickListener;
import app.camera.listener.CaptureCallback;
import app.camera.listener.FlashButtonClickListener;
import app.camera.listener.GridFilterClickListener;
import app.camera.listener.PhotoImportTask;
import app.camera.listener.SaveImageTask;
import engine.PickerImageEngine;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.otaliastudios.cameraview.filter.Filters;
import photos.PhotoPicker;
import app.settings.PickerSettings;
import app.prefs.PrefsManager;
import app.image.ActivityHelper;
import app.image.BitmapPairs;
import app.image.FileUtils;
import app.image.ImageUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.capture.CaptureIconView;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.RoundedImageView;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.otaliastudios.cameraview.CameraView;
import com.zipoapps.ads.PhShimmerBannerAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Most state is held in public fields, and the activity is passed as this to the click listeners,
 * the capture callback and the import and save tasks.
 */
public class CameraActivity extends BaseScanActivity {

    /**
     * Logger for camera errors, info toasts and picture timing; the string passed to create is its
     * tag.
     */
    public static final CameraLogger LOG = CameraLogger.create("Scanner PDF");

    /**
     * Each view field below stays null until initViews copies it from the binding.
     */
    public RelativeLayout thumbnailLayout;
    public RelativeLayout bathModeLayout;
    public AppCompatTextView bathModeLabel;
    public AppCompatImageButton bathModeButton;
    /**
     * A toast used to show text information to the user.
     */
    public Toast toast;
    /**
     * Zero means no start time is recorded; onPictureTaken then substitutes a time 300 ms earlier
     * and resets the field to zero after logging.
     */
    public long lastPictureTime;
    /**
     * Stored in preferences under "BATCH_MODE" with a default of true, read in initData and
     * flipped by toggleBatchMode; it drives the icon, label and colour in updateModeUi.
     */
    public boolean batchMode;
    /**
     * Cancelled in onDestroy, but only while its status is RUNNING.
     */
    public PdfImportTask fetchTask;
    /**
     * Created and started in initData; photo saving, photo import and the final export are all
     * enqueued here. onDestroy stops it by clearing its running flag.
     */
    public TaskQueue processor;
    public CameraView cameraView;
    public AppCompatImageButton flashButton;
    public AppCompatImageButton gridButton;
    public CaptureIconView captureIcon;
    public ProgressBar progressBar;
    public AppCompatTextView capturingText;
    public RoundedImageView thumbnailImage;
    public AppCompatTextView photoCountText;
    /**
     * Starts at 0, the first entry of captureModes, which holds every Filters constant in
     * declaration order.
     */
    public int modeIndex = 0;
    public final Filters[] captureModes = Filters.values();

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_camera, null, false);
        int missingId;
        found:
        {
            missingId = R.id.banner;
            // The banner, bottom bar, header and import views are only checked for presence and
            // are not passed to CameraBinding.
            if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(view, R.id.banner) == null) {
                break found;
            }
            missingId = R.id.camera;
            CameraView camera = (CameraView) ViewBindings.findChildViewById(view, R.id.camera);
            if (camera == null) {
                break found;
            }
            missingId = R.id.mCaptureIconView;
            CaptureIconView captureIconView = (CaptureIconView) ViewBindings.findChildViewById(view, R.id.mCaptureIconView);
            if (captureIconView == null) {
                break found;
            }
            missingId = R.id.mImgBathMode;
            AppCompatImageButton bathModeImage = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgBathMode);
            if (bathModeImage == null) {
                break found;
            }
            missingId = R.id.mImgFilters;
            AppCompatImageButton filtersImage = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgFilters);
            if (filtersImage == null) {
                break found;
            }
            missingId = R.id.mImgFlash;
            AppCompatImageButton flashImage = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgFlash);
            if (flashImage == null) {
                break found;
            }
            missingId = R.id.mImgGrid;
            AppCompatImageButton gridImage = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgGrid);
            if (gridImage == null) {
                break found;
            }
            missingId = R.id.mImgImportPDF;
            AppCompatImageButton importPdfImage = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgImportPDF);
            if (importPdfImage == null) {
                break found;
            }
            missingId = R.id.mImgImportPhoto;
            AppCompatImageButton importPhotoImage = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.mImgImportPhoto);
            if (importPhotoImage == null) {
                break found;
            }
            missingId = R.id.mImgNext;
            AppCompatImageView nextImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.mImgNext);
            if (nextImage == null) {
                break found;
            }
            missingId = R.id.mProgressBar;
            ProgressBar bar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.mProgressBar);
            if (bar == null) {
                break found;
            }
            missingId = R.id.mTvBathMode;
            AppCompatTextView bathModeText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvBathMode);
            if (bathModeText == null) {
                break found;
            }
            missingId = R.id.mTvCapturing;
            AppCompatTextView capturingLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvCapturing);
            if (capturingLabel == null) {
                break found;
            }
            missingId = R.id.mTvImportPDF;
            AppCompatTextView importPdfText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvImportPDF);
            if (importPdfText == null) {
                break found;
            }
            missingId = R.id.mTvImportPhoto;
            AppCompatTextView importPhotoText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.mTvImportPhoto);
            if (importPhotoText == null) {
                break found;
            }
            missingId = R.id.mViewBathMode;
            RelativeLayout bathModeView = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.mViewBathMode);
            if (bathModeView == null) {
                break found;
            }
            missingId = R.id.mViewBottom;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.mViewBottom) == null) {
                break found;
            }
            missingId = R.id.mViewCount;
            View countView = ViewBindings.findChildViewById(view, R.id.mViewCount);
            if (countView == null) {
                break found;
            }

            // The count view is a nested layout whose children are looked up inside it
            RoundedImageView countThumbnail = (RoundedImageView) ViewBindings.findChildViewById(countView, R.id.mImgThumbnail);
            // Failures inside the count layout throw at once with the child's own ID instead of
            // breaking, because missingId still holds R.id.mViewCount at this point.
            if (countThumbnail == null) {
                String resourceName = countView.getResources().getResourceName(R.id.mImgThumbnail);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            AppCompatTextView countNumber = (AppCompatTextView) ViewBindings.findChildViewById(countView, R.id.mTvNumber);
            if (countNumber == null) {
                String resourceName = countView.getResources().getResourceName(R.id.mTvNumber);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // initViews casts the thumbnail and count fields back to the image and the text, so these
            // arguments must stay in this order.
            androidx.viewpager2.widget.PageCountBinding countBinding = new androidx.viewpager2.widget.PageCountBinding((RelativeLayout) countView,
                    countThumbnail, countNumber);

            missingId = R.id.mViewHeader;
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.mViewHeader) == null) {
                break found;
            }
            missingId = R.id.mViewImport;
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.mViewImport) == null) {
                break found;
            }
            missingId = R.id.mViewThumbnail;
            RelativeLayout thumbnailView = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.mViewThumbnail);
            if (thumbnailView == null) {
                break found;
            }
            // The root is cast to ConstraintLayout, and the arguments follow the constructor's
            // order of views; a swap of two views of the same type would still compile but bind
            // the wrong widgets.
            return new CameraBinding((ConstraintLayout) view,
                    camera, captureIconView, bathModeImage, filtersImage, flashImage,
                    gridImage, importPdfImage, importPhotoImage, nextImage, bar,
                    bathModeText, capturingLabel, importPdfText, importPhotoText, bathModeView, countBinding,
                    thumbnailView);
        }
        // Reached only through a break, with missingId naming the first required view that was not
        // found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The queue has to be running before a capture or import enqueues work on it.
        processor = new TaskQueue(this);
        processor.start();
        // The static page list is cleared so that pages from an earlier camera session are not
        // exported again by saveAndFinish.
        BitmapPairs.pairs.clear();
        PrefsManager.getInstance(this).getFlag("CONFIRM_AUTO_CROP", false);
        PrefsManager.getInstance(this).getFlag("AUTO_CROP", false);
        // The button tags hold the current grid and flash state. showFlashPopup casts the flash
        // tag to Flash, so it must always hold a Flash value.
        gridButton.setTag(Grid.OFF);
        gridButton.setImageResource(R.drawable.ic_grid_off);
        cameraView.setGrid(Grid.OFF);
        flashButton.setTag(Flash.OFF);

        captureIcon.setCaptureListener(new CaptureCallback(this));
        thumbnailLayout.setVisibility(View.INVISIBLE);
        captureIcon.setCaptureMode(CaptureIconView.MODE_PHOTO);
        // Tying the camera to this activity's lifecycle lets CameraView open and close the camera
        // as the activity resumes and pauses.
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(new CameraEventListener());
        initObservers();
        // The saved batch mode is read after the listeners are attached, and updateModeUi then
        // shows it.
        batchMode = PrefsManager.getInstance(this).getFlag("BATCH_MODE", true);
        updateModeUi();
    }

    /**
     * Shows the active batch icon, the batch label and blue text when batchMode is true, and the
     * plain icon, the single label and white text otherwise.
     */
    public final void updateModeUi() {
        bathModeButton.setImageResource(
                batchMode ? R.drawable.ic_mode_bath_active : R.drawable.ic_mode_bath
        );
        bathModeLabel.setText(getString(batchMode
                ? R.string.string_camera_mode_batch
                : R.string.string_camera_mode_single));
        bathModeLabel.setTextColor(ContextCompat.getColor(this,
                batchMode ? R.color.color_blue : R.color.color_white));
    }

    /**
     * The new value is written with apply, which saves in the background, and the next initData
     * reads it back. The UI is refreshed right away from the field, not from the stored value.
     */
    public final void toggleBatchMode() {
        batchMode = !batchMode;
        SharedPreferences.Editor editor = PrefsManager.getInstance(this).prefs.edit();
        editor.putBoolean("BATCH_MODE", batchMode);
        editor.apply();
        updateModeUi();
    }

    public final void importPdf() {
        // Ignored while a picture is being taken or while the capture icon's canCapture flag is
        // false, so an import cannot start during a capture.
        if (cameraView.isTakingPicture() || !captureIcon.canCapture) {
            return;
        }

        ActivityHelper.prepareExternalLaunch();
        // Opens the system content picker filtered to PDF files; the chosen result goes to the
        // callback built with this activity and 7.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        activityLauncher.launch(intent, new com.applovin.exoplayer2.e.b.DispatchCallback(this, 7));
    }

    public final void importPhotos() {
        // Same guard as importPdf: nothing happens during a capture or while canCapture is false.
        if (cameraView.isTakingPicture() || !captureIcon.canCapture) {
            return;
        }

        // khi man hinh camera hoat dong thi khong cho phep chon anh
        EasyPhotosLauncher launcher = PhotoPicker.createAlbum(this, false, PickerImageEngine.getInstance());
        // These are static picker settings, so they are set before start for this picker to show
        // these texts and allow at most 100 photos.
        PickerSettings.maxCount = 100;
        PickerSettings.allText = getString(R.string.string_camera_import_all);
        PickerSettings.importText = getString(R.string.string_camera_import);
        PickerSettings.selectText = getString(R.string.string_camera_import_select);
        launcher.start(new PickCallback(1) {
            @Override
            public final void onCancel() {
            }

            @Override
            public final void onResult(ArrayList<Photo> photos) {
                // The progress view is shown before the import task is queued, and the selected
                // photos are handed over as a whole list.
                CameraActivity.this.showProgress();
                processor.enqueue(new PhotoImportTask(CameraActivity.this, photos));
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BackgroundTask task = fetchTask;
        if (task != null && task.status == BackgroundTask.FetchState.RUNNING) {
            fetchTask.cancel();
            logger.debug("Cancel fetch data PDF");
        }

        if (processor != null) {
            processor.running = false;
        }

        cancelToast();
    }

    @Override
    public final void initListeners() {
        // Only sets the status bar colour; the click listeners are attached in initObservers.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dracula_primary_dark));
    }

    @Override
    public final void initSystemUi() {
    }

    /**
     * Camera errors become a long error toast that includes the exception's reason code. Each
     * taken picture's data is enqueued as a SaveImageTask, so it is saved in queue order after any
     * earlier tasks.
     */
    public final class CameraEventListener extends CameraListener {

        @Override
        public final void onCameraError(CameraException e) {
            showToast("Got CameraException #" + e.getReason(), true);
        }

        @Override
        public final void onPictureTaken(com.otaliastudios.cameraview.PictureResult result) {
            final long currentTime = System.currentTimeMillis();
            // Example: if lastPictureTime is 0 at 1000 ms, it becomes 700, the logged delay is
            // 300, and the field is reset to 0 for the next picture.
            if (lastPictureTime == 0) {
                lastPictureTime = currentTime - 300; // A rough correction.
            }

            LOG.w("onPictureTaken called! Launching activity. Delay:", currentTime - lastPictureTime);
            lastPictureTime = 0;
            LOG.w("onPictureTaken called! Launched activity.");
            processor.enqueue(new SaveImageTask(CameraActivity.this, result.getData()));
        }

        @Override
        public final void onCameraOpened(com.otaliastudios.cameraview.CameraOptions options) {
        }
    }

    @Override
    public final void initObservers() {
        flashButton.setOnClickListener(new FlashButtonClickListener(this, 0));
        gridButton.setOnClickListener(new GridFilterClickListener(this, 0));
        thumbnailImage.setOnClickListener(new FlashButtonClickListener(this, 1));
        ((CameraBinding) binding).nextButton.setOnClickListener(new CameraButtonClickListener(this, 1));
        ((CameraBinding) binding).filtersButton.setOnClickListener(new GridFilterClickListener(this, 1));
        bathModeLayout.setOnClickListener(new FlashButtonClickListener(this, 2));
        bathModeButton.setOnClickListener(new CameraButtonClickListener(this, 2));
        ((CameraBinding) binding).importPhotoButton.setOnClickListener(new GridFilterClickListener(this, 2));
        ((CameraBinding) binding).importPhotoLabel.setOnClickListener(new FlashButtonClickListener(this, 3));
        ((CameraBinding) binding).importPdfButton.setOnClickListener(new CameraButtonClickListener(this, 3));
        ((CameraBinding) binding).importPdfLabel.setOnClickListener(new CameraButtonClickListener(this, 0));
    }

    /**
     * The item that matches the flash button's tag is checked before the menu is shown. Picking an
     * item sets the camera flash, the tag and the icon together, so the tag stays correct for the
     * next popup.
     */
    public void showFlashPopup(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_camera_flash);
        Flash flashMode = (Flash) flashButton.getTag();
        // If the tag matches none of the four modes, including null, no item is shown as checked.
        if (flashMode == Flash.OFF) {
            popupMenu.getMenu().findItem(R.id.flashOff).setChecked(true);
        } else if (flashMode == Flash.ON) {
            popupMenu.getMenu().findItem(R.id.flashOn).setChecked(true);
        } else if (flashMode == Flash.AUTO) {
            popupMenu.getMenu().findItem(R.id.flashAuto).setChecked(true);
        } else if (flashMode == Flash.TORCH) {
            popupMenu.getMenu().findItem(R.id.flashTorch).setChecked(true);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {

                if (menuItem.getItemId() == R.id.flashAuto) {
                    cameraView.setFlash(Flash.AUTO);
                    flashButton.setTag(Flash.AUTO);
                    flashButton.setImageResource(R.drawable.ic_flash_auto);
                    if (menuItem.isChecked()) {
                        menuItem.setChecked(false);
                    } else {
                        menuItem.setChecked(true);
                    }
                    return true;
                } else if (menuItem.getItemId() == R.id.flashOn) {
                    cameraView.setFlash(Flash.ON);
                    flashButton.setTag(Flash.ON);
                    flashButton.setImageResource(R.drawable.ic_flash_on);
                    if (menuItem.isChecked()) {
                        menuItem.setChecked(false);
                    } else {
                        menuItem.setChecked(true);
                    }
                    return true;
                } else if (menuItem.getItemId() == R.id.flashOff) {
                    cameraView.setFlash(Flash.OFF);
                    flashButton.setTag(Flash.OFF);
                    flashButton.setImageResource(R.drawable.ic_flash_off);
                    if (menuItem.isChecked()) {
                        menuItem.setChecked(false);
                    } else {
                        menuItem.setChecked(true);
                    }
                    return true;
                } else if (menuItem.getItemId() == R.id.flashTorch) {
                    cameraView.setFlash(Flash.TORCH);
                    flashButton.setTag(Flash.TORCH);
                    flashButton.setImageResource(R.drawable.ic_flash_torch);
                    if (menuItem.isChecked()) {
                        menuItem.setChecked(false);
                    } else {
                        menuItem.setChecked(true);
                    }
                    return true;
                }
                // Items with any other ID are still reported as handled, and nothing changes.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Only the custom info toast kept in toast is cancelled; error toasts are never stored, so
     * they run their full length.
     */
    public final void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @SuppressLint("InflateParams")
    public final void showToast(String mess, boolean isError) {
        if (isError) {
            LOG.w(mess);
            Toast.makeText(this, mess, Toast.LENGTH_LONG).show();
        } else {
            LOG.i(mess);

            cancelToast();
            LayoutInflater inflater = this.getLayoutInflater();
            View view = inflater.inflate(R.layout.view_toast_with_data, null);

            AppCompatTextView dataText = view.findViewById(R.id.mTvTitle);
            dataText.setText(mess);

            // Built on the application context, and kept in the toast field so cancelToast can
            // remove it later.
            toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
    }

    /**
     * A null bitmap leaves the current thumbnail unchanged. If scaling with scaleTo720 throws, the
     * unscaled bitmap is shown instead.
     */
    public static void showThumbnail(CameraActivity activity, Bitmap bitmapScan) {
        if (bitmapScan != null) {
            try {
                Bitmap scaleBitmap = ImageUtils.scaleTo720(bitmapScan);
                activity.thumbnailImage.setImageBitmap(scaleBitmap);
            } catch (Exception e) {
                activity.thumbnailImage.setImageBitmap(bitmapScan);
                e.getMessage();
            }
        }
    }

    public final void saveAndFinish() {
        // The progress view is shown first. The queued task's execute writes the files and fills
        // savedPhotos, and run reads that list, so run relies on execute having finished.
        showProgress();

        processor.enqueue(new TaskQueue.Task() {
            public ArrayList<Photo> savedPhotos = new ArrayList<>();

            @Override
            public final void execute() {
                try {
                    // Removes any taken_picture folder in the app's files directory before the
                    // pages are written. A failure here is caught, and the export goes ahead.
                    String filePath = BaseApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "taken_picture";
                    File takenFile = new File(filePath);
                    if (takenFile.exists()) {
                        FileUtils.deleteRecursively(takenFile);
                    }
                } catch (Exception e) {
                    e.toString();
                }

                // A page whose save throws or whose file does not exist is skipped, so savedPhotos can
                // be shorter than pairs, and empty when pairs is empty.
                for (int i = 0; i < BitmapPairs.pairs.size(); i++) {
                    // Only the second bitmap of each pair, named bmCrop, is written out.
                    Bitmap bmCrop = BitmapPairs.pairs.get(i).second;
                    try {
                        File pictureFile = ImageUtils.saveTakenPicture(bmCrop);
                        if (pictureFile.exists()) {
                            logger.debug("" + pictureFile.getPath());
                            // The authority string must match the file provider declared for the
                            // app, or getUriForFile throws and the page is skipped by the catch
                            // below.
                            Uri uri = FileProvider.getUriForFile(BaseApplication.getAppContext(),
                                    "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.fileprovider",
                                    pictureFile);
                            // Only the URI and path are filled in; the other Photo fields are zero
                            // or null.
                            Photo photo = new Photo(null, uri, pictureFile.getPath(), 0L, 0, 0, 0, 0L, 0L, null);
                            savedPhotos.add(photo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                }
            }

            @Override
            public final void run() {
                // Does nothing if the activity is already finishing, so a screen closed while
                // saving neither starts a new activity nor sets a result.
                if (!isFinishing()) {
                    hideProgress();

                    // Without a DOC_DETAIL extra, a new PhotoActivity opens with the saved photos
                    // under "PHOTO". With it, the photos are added to the launching intent and
                    // returned with RESULT_OK. In both cases the activity then finishes.
                    Doc docDetail = getIntent().getParcelableExtra("DOC_DETAIL");
                    Intent resultIntent;
                    if (docDetail == null) {
                        resultIntent = new Intent(CameraActivity.this, PhotoActivity.class);
                        resultIntent.putParcelableArrayListExtra("PHOTO", savedPhotos);
                        startActivity(resultIntent);
                    } else {
                        resultIntent = getIntent();
                        resultIntent.putParcelableArrayListExtra("PHOTO", savedPhotos);
                        setResult(Activity.RESULT_OK, resultIntent);
                    }

                    finish();
                }
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is enabled from the start, so every back press calls
        // ActivityHelper.handleBack and then finishes this activity.
        getOnBackPressedDispatcher().addCallback(
                new OnBackPressedCallback(true) {
                    @Override
                    public final void handleOnBackPressed() {
                        ActivityHelper.handleBack(CameraActivity.this);
                        finish();
                    }
                }
        );
    }

    @Override
    public final void initViews() {
        // Fills the view fields from the binding, which initData and initObservers then use
        // without null checks.
        cameraView = ((CameraBinding) binding).cameraView;
        flashButton = ((CameraBinding) binding).flashButton;
        gridButton = ((CameraBinding) binding).gridButton;
        captureIcon = ((CameraBinding) binding).captureIcon;
        progressBar = ((CameraBinding) binding).progressBar;
        capturingText = ((CameraBinding) binding).capturingText;
        // thumbnail.thumbnail and thumbnail.count are cast back to the image and text views, which
        // relies on the order in which createBinding passed them to PageCountBinding.
        thumbnailImage = ((RoundedImageView) ((CameraBinding) binding).thumbnail.thumbnail);
        photoCountText = ((AppCompatTextView) ((CameraBinding) binding).thumbnail.count);
        thumbnailLayout = ((CameraBinding) binding).thumbnailLayout;
        bathModeLayout = ((CameraBinding) binding).bathModeLayout;
        bathModeLabel = ((CameraBinding) binding).bathModeLabel;
        bathModeButton = ((CameraBinding) binding).bathModeButton;
    }

    /**
     * No action is taken for any permission request code.
     */
    @Override
    public final void onPermissionGranted(int requestCode) {

    }
}
