/*
 * Keeps typed references to the views of one screen layout: a title and a date label, a divider
 * line, and nested bindings for the content, footer and toolbar areas. The constructor only stores
 * what it is given, and getRoot returns the outer constraint layout. The content and footer
 * bindings are the only references not marked non-null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemInfoBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final AppCompatTextView mTvDate;

   @NonNull
   public final View mVDivider;

   public final binding.FunctionBinding mViewContent;

   public final com.android.billingclient.api.ThumbnailCardBinding mViewFooter;

   @NonNull
   public final com.android.billingclient.api.ToolbarBinding mViewToolbar;

   @NonNull
   public final AppCompatTextView mTvTitle;

   /**
    * The arguments come in the order title, date, content, divider, footer, toolbar, which differs
    * from the field order, so callers must follow this signature rather than the field list.
    */
   public ItemInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView mTvTitle, @NonNull AppCompatTextView mTvDate, binding.FunctionBinding mViewContent, @NonNull View mVDivider, com.android.billingclient.api.ThumbnailCardBinding mViewFooter, @NonNull com.android.billingclient.api.ToolbarBinding mViewToolbar) {
      this.rootView = rootView;
      this.mTvDate = mTvDate;
      this.mVDivider = mVDivider;
      this.mViewContent = mViewContent;
      this.mViewFooter = mViewFooter;
      this.mViewToolbar = mViewToolbar;
      this.mTvTitle = mTvTitle;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return rootView;
   }
}
