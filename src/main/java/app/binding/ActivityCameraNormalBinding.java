/*
 * Keeps the camera screen's views together: the live camera preview, its control buttons, a
 * loading spinner, a status label and the import row. Each field must be non-null and is set once
 * by the constructor, so callers reach the views without repeated findViewById calls.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.capture.CaptureIconView;

/**
 * Holds the views of activity_camera_normal that CameraNormalActivity.createBinding looked up;
 * getRoot() returns the root ConstraintLayout. loadingView is the mProgressBar spinner.
 */
public final class ActivityCameraNormalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CameraView cameraView;

  /**
   * Stored as its own app view type, so callers can use CaptureIconView's methods without a cast.
   */
  @NonNull
  public final CaptureIconView captureButton;

  @NonNull
  public final AppCompatImageButton filtersButton;

  @NonNull
  public final AppCompatImageButton flashButton;

  @NonNull
  public final AppCompatImageButton gridButton;

  @NonNull
  public final AppCompatImageButton importPhotoButton;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatTextView capturingText;

  @NonNull
  public final LinearLayout importPhotoLayout;

  /**
   * Arguments come in field order. The four AppCompatImageButton arguments sit side by side and
   * can be swapped without a compile error, so the caller's order must match.
   */
  public ActivityCameraNormalBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView cameraView,
      @NonNull CaptureIconView captureButton, @NonNull AppCompatImageButton filtersButton,
      @NonNull AppCompatImageButton flashButton, @NonNull AppCompatImageButton gridButton,
      @NonNull AppCompatImageButton importPhotoButton, @NonNull ProgressBar loadingView,
      @NonNull AppCompatTextView capturingText, @NonNull LinearLayout importPhotoLayout) {
    // Only stores references. Nothing is inflated or checked here.
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.captureButton = captureButton;
    this.filtersButton = filtersButton;
    this.flashButton = flashButton;
    this.gridButton = gridButton;
    this.importPhotoButton = importPhotoButton;
    this.loadingView = loadingView;
    this.capturingText = capturingText;
    this.importPhotoLayout = importPhotoLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
