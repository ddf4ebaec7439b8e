/*
 * Inflates and binds the file list screen. inflate looks up the list, the empty-state include and
 * the toolbar include in turn, wraps the two includes in their own bindings and passes everything
 * to the constructor. A labeled block lets any failed lookup jump to one shared throw, while id
 * still holds the id that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.billingclient.api.ToolbarBinding;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

/**
 * Holds the views of activity_list_file: the toolbar, the file list and the empty-state include.
 * getRoot() returns the root ConstraintLayout.
 */
public final class ListFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NoDataBinding noData;

  @NonNull
  public final ToolbarBinding toolbar;

  public ListFileBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull NoDataBinding noData, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.noData = noData;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates with no parent; throws naming the first required view that is missing. */
  @NonNull
  public static ListFileBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_list_file, null, false);
    // Set before each lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        // Leaves the block, which skips the later lookups and the return and falls through to the
        // throw.
        break missingId;
      }

      id = R.id.mViewNoData;
      View noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }
      // The include is bound only after its root has been found, so NoDataBinding.bind always gets
      // a non-null view.
      NoDataBinding noData = NoDataBinding.bind(noDataView);

      id = R.id.mViewToolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      // Returning inside the block is the only way past the throw below; reaching the end of the
      // block means a lookup failed.
      return new ListFileBinding((ConstraintLayout) rootView, recyclerView, noData, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
