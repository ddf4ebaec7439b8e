/*
 * Binds the empty-state views inside an already inflated view instead of inflating a layout
 * itself; ModifyBinding calls bind on its mViewNoData view. bind checks three child ids in order
 * and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the empty-state views. When built by bind, rootView and layout are the same
 * ConstraintLayout object, and getRoot() returns it.
 */
public final class NoDataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView noDataText;

  @NonNull
  public final ConstraintLayout layout;

  public NoDataBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView noDataText, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.noDataText = noDataText;
    this.layout = layout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The argument must already be a ConstraintLayout holding the children; bind neither inflates
   * nor attaches anything.
   */
  @NonNull
  public static NoDataBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The animation view must exist for bind to succeed, though no field keeps it.
      id = R.id.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.mTvDetail;
      AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.mTvNoData;
      AppCompatTextView noDataText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // The cast comes after the child lookups, so a missing child is reported before a wrong root
      // type would throw ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new NoDataBinding(layout, detailText, noDataText, layout);
    }
    // When only the detail text is absent, the message reads 'Missing required view with ID:
    // <package>:id/mTvDetail'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
