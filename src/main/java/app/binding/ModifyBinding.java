/*
 * Inflates activity_modify and holds its RecyclerView, a nested NoDataBinding for the empty-state
 * views and a ToolbarBinding. inflate checks four ids in order, hands the inside of the no-data
 * view to NoDataBinding.bind, and throws on the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ToolbarBinding;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_modify, with the empty-state views held in a nested NoDataBinding;
 * getRoot() returns the root ConstraintLayout.
 */
public final class ModifyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NoDataBinding noDataBinding;

  @NonNull
  public final ToolbarBinding toolbar;

  public ModifyBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull NoDataBinding noDataBinding, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.noDataBinding = noDataBinding;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_modify, null, false);
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The progress bar must exist for inflate to succeed, but it is not passed on, so this
      // binding exposes no field for it.
      id = R.id.mProgressBar;
      ProgressBar mProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mViewNoData;
      View mViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (mViewNoData == null) {
        break missingId;
      }
      // bind runs before the toolbar is checked and throws its own exception, so a no-data view
      // missing one of its children is reported under that child's id, even when the toolbar is
      // missing too.
      NoDataBinding binding_mViewNoData = NoDataBinding.bind(mViewNoData);

      id = R.id.mViewToolbar;
      View mViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mViewToolbar == null) {
        break missingId;
      }
      // A view under R.id.mViewToolbar that is not a Toolbar fails with ClassCastException, not
      // the missing-view message.
      Toolbar toolbar = (Toolbar) mViewToolbar;
      ToolbarBinding binding_mViewToolbar = new ToolbarBinding(toolbar, toolbar);

      return new ModifyBinding((ConstraintLayout) rootView, recyclerView, binding_mViewNoData,
          binding_mViewToolbar);
    }
    // Only reached by a break; getResourceName turns the failed id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
