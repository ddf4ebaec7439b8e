/*
 * Immutable holder for the document list fragment's views; it is built from references that were
 * already found and exposes the root through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of fragment_doc: the progress bar, the document list, the empty-state include
 * and the view the sort menu is anchored on. getRoot() returns the root ConstraintLayout.
 */
public final class FragmentDocBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding for the included empty-state layout rather than a View; its views come from
   * its own fields.
   */
  @NonNull
  public final NoDataBinding noData;

  @NonNull
  public final View anchorView;

  /**
   * Stores the references only; no argument is checked for null.
   */
  public FragmentDocBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull NoDataBinding noData, @NonNull View anchorView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.noData = noData;
    this.anchorView = anchorView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
