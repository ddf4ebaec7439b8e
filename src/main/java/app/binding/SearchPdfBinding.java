/*
 * Inflates the search-results layout and wraps its views: a progress bar, a list inside a
 * swipe-to-refresh container, a no-data panel and a toolbar, the last two as nested bindings.
 * inflate looks up each child by id in a fixed order and stops at the first one that is absent,
 * reporting that view's resource name. When every child is found, it builds the binding through
 * the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

public final class SearchPdfBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final ProgressBar mProgressBar;

   @NonNull
   public final RecyclerView mRecyclerView;

   @NonNull
   public final SwipeRefreshLayout mSwipeRefreshLayout;

   @NonNull
   public final NoDataBinding mViewNoData;

   @NonNull
   public final com.android.billingclient.api.ToolbarBinding mViewToolbar;

   public SearchPdfBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar mProgressBar,
           @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
           @NonNull NoDataBinding mViewNoData, @NonNull com.android.billingclient.api.ToolbarBinding mViewToolbar) {
      this.rootView = rootView;
      this.mProgressBar = mProgressBar;
      this.mRecyclerView = mRecyclerView;
      this.mSwipeRefreshLayout = mSwipeRefreshLayout;
      this.mViewNoData = mViewNoData;
      this.mViewToolbar = mViewToolbar;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return rootView;
   }

   @NonNull
   public static SearchPdfBinding inflate(@NonNull LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.activity_search_pdf, null, false);
      // id is overwritten before each lookup, so after a break it still holds the id of the view
      // that was not found.
      int id;
      // Leaving this block means a required child view was not found.
      missingId: {
         id = R.id.mProgressBar;
         ProgressBar mProgressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
         if (mProgressBar == null) {
            break missingId;
         }

         id = R.id.mRecyclerView;
         RecyclerView mRecyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
         if (mRecyclerView == null) {
            break missingId;
         }

         id = R.id.mSwipeRefreshLayout;
         SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
         if (mSwipeRefreshLayout == null) {
            break missingId;
         }

         id = R.id.mViewNoData;
         View mViewNoData = ViewBindings.findChildViewById(root, id);
         if (mViewNoData == null) {
            break missingId;
         }
         // Included layouts are wrapped by their own bind methods, each given the found child view
         // as its root.
         NoDataBinding binding_mViewNoData = NoDataBinding.bind(mViewNoData);

         id = R.id.mViewToolbar;
         View mViewToolbar = ViewBindings.findChildViewById(root, id);
         if (mViewToolbar == null) {
            break missingId;
         }
         com.android.billingclient.api.ToolbarBinding binding_mViewToolbar = com.android.billingclient.api.ToolbarBinding.bind(mViewToolbar);

         // The cast assumes the layout's top-level element is a ConstraintLayout; any other root
         // type fails here with a ClassCastException.
         return new SearchPdfBinding((ConstraintLayout) root, mProgressBar, mRecyclerView,
                 mSwipeRefreshLayout, binding_mViewNoData, binding_mViewToolbar);
      }
      // Reached only through a break. For example, if the recycler view is absent, id equals
      // R.id.mRecyclerView and the message ends with that id's full resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
   }
}
