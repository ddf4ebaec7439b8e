/*
 * Immutable holder for the page viewer screen's views: a ViewPager2 of pages, previous and next
 * arrows, a position bar with a total count, the page actions and a progress bar, plus the toolbar
 * as a nested binding. The constructor stores the given references and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ToolbarBinding;

/**
 * Holds the views of activity_page_detail. PageDetailActivity.createBinding looks them up and
 * builds it; progressLayout is the mProgressBar view, shown while a page is rotated or signed.
 */
public final class PageDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The m-Img action controls are declared as AppCompatTextView, while mImgNext and mImgPre are
   * AppCompatImageView; these declared types must match the widgets in the layout.
   */
  @NonNull
  public final AppCompatTextView mImgDelete;

  @NonNull
  public final AppCompatTextView mImgEdit;

  @NonNull
  public final AppCompatImageView mImgNext;

  @NonNull
  public final AppCompatImageView mImgPre;

  @NonNull
  public final AppCompatTextView mImgRetake;

  @NonNull
  public final AppCompatTextView mImgRotation;

  @NonNull
  public final AppCompatTextView mImgSign;

  /**
   * Named progressLayout, but declared as a ProgressBar.
   */
  @NonNull
  public final ProgressBar progressLayout;

  @NonNull
  public final AppCompatTextView mTvTotal;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final LinearLayout mViewPosition;

  /**
   * A nested toolbar binding, not a View.
   */
  @NonNull
  public final ToolbarBinding mViewToolbar;

  public PageDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView mImgDelete, @NonNull AppCompatTextView mImgEdit,
      @NonNull AppCompatImageView mImgNext, @NonNull AppCompatImageView mImgPre,
      @NonNull AppCompatTextView mImgRetake, @NonNull AppCompatTextView mImgRotation,
      @NonNull AppCompatTextView mImgSign, @NonNull ProgressBar progressLayout,
      @NonNull AppCompatTextView mTvTotal, @NonNull ViewPager2 mViewPager,
      @NonNull LinearLayout mViewPosition, @NonNull ToolbarBinding mViewToolbar) {
    this.rootView = rootView;
    this.mImgDelete = mImgDelete;
    this.mImgEdit = mImgEdit;
    this.mImgNext = mImgNext;
    this.mImgPre = mImgPre;
    this.mImgRetake = mImgRetake;
    this.mImgRotation = mImgRotation;
    this.mImgSign = mImgSign;
    this.progressLayout = progressLayout;
    this.mTvTotal = mTvTotal;
    this.mViewPager = mViewPager;
    this.mViewPosition = mViewPosition;
    this.mViewToolbar = mViewToolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
