/*
 * A plain holder with no lookup of its own. The constructor keeps each view it is given, in the
 * same order as the fields, and never checks them, so every argument must come from the same
 * inflated layout. getRoot returns the root that whoever shows the screen passes on.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.capture.CaptureIconView;

/**
 * Holds the views of activity_camera that CameraActivity.createBinding looked up; getRoot() returns
 * the root ConstraintLayout.
 */
public final class CameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The live preview widget from the CameraView library.
   */
  @NonNull
  public final CameraView cameraView;

  /**
   * The app's own capture icon view, not a standard button.
   */
  @NonNull
  public final CaptureIconView captureIcon;

  @NonNull
  public final AppCompatImageButton bathModeButton;

  @NonNull
  public final AppCompatImageButton filtersButton;

  @NonNull
  public final AppCompatImageButton flashButton;

  @NonNull
  public final AppCompatImageButton gridButton;

  @NonNull
  public final AppCompatImageButton importPdfButton;

  @NonNull
  public final AppCompatImageButton importPhotoButton;

  /**
   * Typed AppCompatImageView, unlike the other buttons here, which are AppCompatImageButton.
   */
  @NonNull
  public final AppCompatImageView nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView bathModeLabel;

  @NonNull
  public final AppCompatTextView capturingText;

  @NonNull
  public final AppCompatTextView importPdfLabel;

  @NonNull
  public final AppCompatTextView importPhotoLabel;

  @NonNull
  public final RelativeLayout bathModeLayout;

  /**
   * The only field whose type is written with its full package name, because it is not imported.
   */
  @NonNull
  public final androidx.viewpager2.widget.PageCountBinding thumbnail;

  @NonNull
  public final RelativeLayout thumbnailLayout;

  public CameraBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView cameraView,
      @NonNull CaptureIconView captureIcon, @NonNull AppCompatImageButton bathModeButton,
      @NonNull AppCompatImageButton filtersButton, @NonNull AppCompatImageButton flashButton,
      @NonNull AppCompatImageButton gridButton, @NonNull AppCompatImageButton importPdfButton,
      @NonNull AppCompatImageButton importPhotoButton, @NonNull AppCompatImageView nextButton,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView bathModeLabel,
      @NonNull AppCompatTextView capturingText, @NonNull AppCompatTextView importPdfLabel,
      @NonNull AppCompatTextView importPhotoLabel, @NonNull RelativeLayout bathModeLayout,
      @NonNull androidx.viewpager2.widget.PageCountBinding thumbnail, @NonNull RelativeLayout thumbnailLayout) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.captureIcon = captureIcon;
    this.bathModeButton = bathModeButton;
    this.filtersButton = filtersButton;
    this.flashButton = flashButton;
    this.gridButton = gridButton;
    this.importPdfButton = importPdfButton;
    this.importPhotoButton = importPhotoButton;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.bathModeLabel = bathModeLabel;
    this.capturingText = capturingText;
    this.importPdfLabel = importPdfLabel;
    this.importPhotoLabel = importPhotoLabel;
    this.bathModeLayout = bathModeLayout;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the final field set in the constructor, so every call gives the same object.
    return rootView;
  }
}
