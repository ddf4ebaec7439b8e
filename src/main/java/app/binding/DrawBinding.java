/*
 * Immutable holder for the drawing screen's views: the SignaturePad the user draws on, the seek
 * bar for pen size, and the clear and save controls. The constructor only stores references, and
 * getRoot returns the root with its ConstraintLayout type.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.huantansheng.easyphotos.ui.widget.PressedTextView;

/**
 * Holds the views of activity_draw that DrawActivity uses, once its createBinding has found every
 * required view; getRoot() returns the root ConstraintLayout.
 */
public final class DrawBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageButton clearButton;
  @NonNull
  public final LottieAnimationView lottieView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SignaturePad signaturePad;
  @NonNull
  public final AppCompatSeekBar penSizeBar;
  @NonNull
  public final AppCompatTextView guideText;
  @NonNull
  public final PressedTextView saveText;
  /**
   * shadowView is a plain View, so callers get only View methods from it.
   */
  @NonNull
  public final View shadowView;

  public DrawBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton clearButton,
      @NonNull LottieAnimationView lottieView, @NonNull RecyclerView recyclerView,
      @NonNull SignaturePad signaturePad, @NonNull AppCompatSeekBar penSizeBar,
      @NonNull AppCompatTextView guideText, @NonNull PressedTextView saveText,
      @NonNull View shadowView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.lottieView = lottieView;
    this.recyclerView = recyclerView;
    this.signaturePad = signaturePad;
    this.penSizeBar = penSizeBar;
    this.guideText = guideText;
    this.saveText = saveText;
    this.shadowView = shadowView;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, which Java allows for
   * overriding methods, so callers need no cast to use ConstraintLayout methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
