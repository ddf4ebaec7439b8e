/*
 * Bundles the views of a layout that shows rendered Markdown: a constraint root, the Markdown
 * view, a progress bar and a nested toolbar binding. Every reference is marked non-null and set
 * once in the constructor, and getRoot returns the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mukesh.MarkdownView;

public final class MarkdownBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final MarkdownView mMarkdownView;

   @NonNull
   public final ProgressBar mProgressBar;

   @NonNull
   public final com.android.billingclient.api.ToolbarBinding mViewToolbar;

   public MarkdownBinding(@NonNull ConstraintLayout rootView, @NonNull MarkdownView mMarkdownView,
           @NonNull ProgressBar mProgressBar, @NonNull com.android.billingclient.api.ToolbarBinding mViewToolbar) {
      this.rootView = rootView;
      this.mMarkdownView = mMarkdownView;
      this.mProgressBar = mProgressBar;
      this.mViewToolbar = mViewToolbar;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return rootView;
   }

}
