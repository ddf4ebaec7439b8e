/*
 * Immutable holder for the PDF list fragment's views. It has the same shape as the document
 * fragment's binding, but its fields use the m prefix.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of fragment_pdf: the progress bar, the PDF list, the empty-state include and
 * the view the sort menu is anchored on. getRoot() returns the root ConstraintLayout.
 */
public final class FragmentPdfBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * A nested binding for the empty-state include, not a View, so its views are reached through its
   * own fields.
   */
  @NonNull
  public final NoDataBinding mViewNoData;

  /**
   * anchorView is held as a plain View.
   */
  @NonNull
  public final View anchorView;

  public FragmentPdfBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar mProgressBar,
      @NonNull RecyclerView mRecyclerView, @NonNull NoDataBinding mViewNoData,
      @NonNull View anchorView) {
    this.rootView = rootView;
    this.mProgressBar = mProgressBar;
    this.mRecyclerView = mRecyclerView;
    this.mViewNoData = mViewNoData;
    this.anchorView = anchorView;
  }

  /**
   * Returns the root widened to View, as the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
