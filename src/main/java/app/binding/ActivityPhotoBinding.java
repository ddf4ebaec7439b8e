/*
 * Keeps the photo editing screen's views together: the page image, previous and next arrows with a
 * position label, the action row, and a filter panel with its list and apply-to-all switch. It
 * also holds a spinner and a nested toolbar binding. The constructor sets each field once, so
 * callers skip repeated lookups.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.billingclient.api.ToolbarBinding;

/**
 * Holds the views of activity_photo. PhotoActivity.createBinding looks them up and builds it;
 * getRoot() returns the root ConstraintLayout.
 */
public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View mBottomBar;

  @NonNull
  public final AppCompatImageButton mImgCloseFilter;

  @NonNull
  public final ImageView mImgContent;

  /**
   * mImgCrop, mImgFilters, mImgRotation, mImgSaveAll and mImgSign are all AppCompatTextView
   * despite their prefix. Code that uses them must use TextView methods.
   */
  @NonNull
  public final AppCompatTextView mImgCrop;

  @NonNull
  public final AppCompatTextView mImgFilters;

  @NonNull
  public final AppCompatImageView mImgNext;

  @NonNull
  public final AppCompatImageView mImgPre;

  @NonNull
  public final AppCompatTextView mImgRotation;

  @NonNull
  public final AppCompatTextView mImgSaveAll;

  @NonNull
  public final AppCompatTextView mImgSign;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwitchCompat mSwitchApplyAll;

  @NonNull
  public final AppCompatTextView mTvTotal;

  @NonNull
  public final LinearLayout mViewFilter;

  @NonNull
  public final LinearLayout mViewPosition;

  /**
   * The toolbar is kept as its own binding, so its views are reached through mViewToolbar rather
   * than directly.
   */
  @NonNull
  public final ToolbarBinding mViewToolbar;

  /**
   * Eighteen arguments come in field order. Six of them are AppCompatTextView and two are
   * LinearLayout, and swapping any same-typed pair compiles without error, so the caller's order
   * must match.
   */
  public ActivityPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull View mBottomBar,
      @NonNull AppCompatImageButton mImgCloseFilter, @NonNull ImageView mImgContent,
      @NonNull AppCompatTextView mImgCrop, @NonNull AppCompatTextView mImgFilters,
      @NonNull AppCompatImageView mImgNext, @NonNull AppCompatImageView mImgPre,
      @NonNull AppCompatTextView mImgRotation, @NonNull AppCompatTextView mImgSaveAll,
      @NonNull AppCompatTextView mImgSign, @NonNull ProgressBar mProgressBar,
      @NonNull RecyclerView mRecyclerView, @NonNull SwitchCompat mSwitchApplyAll,
      @NonNull AppCompatTextView mTvTotal, @NonNull LinearLayout mViewFilter,
      @NonNull LinearLayout mViewPosition, @NonNull ToolbarBinding mViewToolbar) {
    // Only stores references. Nothing is inflated or checked here.
    this.rootView = rootView;
    this.mBottomBar = mBottomBar;
    this.mImgCloseFilter = mImgCloseFilter;
    this.mImgContent = mImgContent;
    this.mImgCrop = mImgCrop;
    this.mImgFilters = mImgFilters;
    this.mImgNext = mImgNext;
    this.mImgPre = mImgPre;
    this.mImgRotation = mImgRotation;
    this.mImgSaveAll = mImgSaveAll;
    this.mImgSign = mImgSign;
    this.mProgressBar = mProgressBar;
    this.mRecyclerView = mRecyclerView;
    this.mSwitchApplyAll = mSwitchApplyAll;
    this.mTvTotal = mTvTotal;
    this.mViewFilter = mViewFilter;
    this.mViewPosition = mViewPosition;
    this.mViewToolbar = mViewToolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout passed to the constructor, typed as View.
    return rootView;
  }
}
