/*
 * Immutable holder for the crop screen: the smartcropper CropImageView the corners are drawn on,
 * the frame that holds it, and three text controls for done, guide lines and selection.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * Holds the views of activity_smart_crop that SmartCropActivity.createBinding looked up; getRoot()
 * returns the root ConstraintLayout.
 */
public final class SmartCropBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is me.pqpo.smartcropperlib's CropImageView, not the idcard cropper class with the same
   * simple name. Its setCropPoints and setFullImgCrop are the methods the corner task and the
   * selection listener call.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final FrameLayout frameContain;

  @NonNull
  public final AppCompatTextView doneButton;

  @NonNull
  public final AppCompatTextView guideLineButton;

  @NonNull
  public final AppCompatTextView selectionButton;

  /**
   * Stores the given views without checks.
   */
  public SmartCropBinding(@NonNull ConstraintLayout rootView, @NonNull CropImageView cropImageView,
      @NonNull FrameLayout frameContain, @NonNull AppCompatTextView doneButton,
      @NonNull AppCompatTextView guideLineButton, @NonNull AppCompatTextView selectionButton) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.frameContain = frameContain;
    this.doneButton = doneButton;
    this.guideLineButton = guideLineButton;
    this.selectionButton = selectionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
