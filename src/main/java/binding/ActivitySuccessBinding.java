/*
 * View binding for the success screen: it only holds references to the root layout, the two text
 * views, the included action row and toolbar, a divider and the thumbnail card, and getRoot
 * returns the layout passed in.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.billingclient.api.ToolbarBinding;
import com.android.billingclient.api.ThumbnailCardBinding;

/**
 * Binding of activity_success, built by SuccessActivity.createBinding in this argument order:
 * pageCountView is mTvPage (the page count) and titleView is mTvTitle (the document's name).
 */
public final class ActivitySuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView pageCountView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final FunctionBinding contentBinding;

  @NonNull
  public final View lineView;

  @NonNull
  public final ThumbnailCardBinding footer;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * Fields are assigned in argument order, and both text views have the same type, so a caller
   * that swaps them puts the page count where the title belongs without any compile error.
   */
  public ActivitySuccessBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView pageCountView,
      @NonNull AppCompatTextView titleView, @NonNull FunctionBinding contentBinding, @NonNull View lineView,
      @NonNull ThumbnailCardBinding footer, @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.pageCountView = pageCountView;
    this.titleView = titleView;
    this.contentBinding = contentBinding;
    this.lineView = lineView;
    this.footer = footer;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
