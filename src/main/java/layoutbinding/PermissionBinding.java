/*
 * Keeps the three views it is handed, plus the root, and does no lookup or check itself. @NonNull
 * is only an annotation, so a null given here is stored and fails on its first use.
 */
package layoutbinding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of activity_permission that the screen uses: the animation, the access switch
 * and the allow button. getRoot() returns the root ConstraintLayout.
 */
public final class PermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView mLottieAnimationView;

  /**
   * A framework Switch rather than an AppCompat widget, unlike the text view.
   */
  @NonNull
  public final Switch mSwitchPhone;

  @NonNull
  public final AppCompatTextView mTvAllow;

  public PermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView mLottieAnimationView, @NonNull Switch mSwitchPhone,
      @NonNull AppCompatTextView mTvAllow) {
    this.rootView = rootView;
    this.mLottieAnimationView = mLottieAnimationView;
    this.mSwitchPhone = mSwitchPhone;
    this.mTvAllow = mTvAllow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the final field set in the constructor, so every call gives the same view.
    return rootView;
  }
}
