package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.ToolbarBinding;
import com.budiyev.android.codescanner.CodeScannerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a root, a code scanner view, an animation, a progress bar and a toolbar binding; getRoot()
 * returns rootView. The constructor checks nothing, so callers must supply non-null views.
 */
public final class CodeScannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CodeScannerView codeScannerView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarBinding toolbar;

  public CodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CodeScannerView codeScannerView, @NonNull LottieAnimationView animationView,
      @NonNull ProgressBar progressBar, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.codeScannerView = codeScannerView;
    this.animationView = animationView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
