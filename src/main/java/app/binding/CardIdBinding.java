/*
 * Immutable holder for the views of the ID-card result screen. The constructor stores the fifteen
 * references it is given, and getRoot hands back the root so the activity can use it as its
 * content. Nothing here looks views up or inflates a layout, so whoever builds it must already
 * have found every view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.billingclient.api.ToolbarBinding;

/**
 * Holds the views of activity_card_id that CardIdActivity.createBinding looked up; getRoot()
 * returns the root ConstraintLayout. imageFront and imageBack show the two sides of the card in
 * flFontPage (layoutFront) and flBackPage (layoutBack); mViewFilter is the filter panel.
 */
public final class CardIdBinding implements ViewBinding {
  /**
   * Returned by getRoot, which exposes it only as a View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutBack;

  @NonNull
  public final FrameLayout layoutFront;

  /**
   * mBottomBar is kept as a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View mBottomBar;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final AppCompatImageButton mImgCloseFilter;

  /**
   * mImgCrop, mImgFilters and mImgSaveAll are declared as AppCompatTextView despite their prefix,
   * so code that uses them as image views will not compile.
   */
  @NonNull
  public final AppCompatTextView mImgCrop;

  @NonNull
  public final AppCompatTextView mImgFilters;

  @NonNull
  public final ImageView imageFront;

  @NonNull
  public final AppCompatTextView mImgSaveAll;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final LinearLayout mViewFilter;

  @NonNull
  public final LinearLayout mViewIdCard;

  /**
   * A nested binding for the included toolbar, not a View; its views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final ToolbarBinding mViewToolbar;

  public CardIdBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout layoutBack,
      @NonNull FrameLayout layoutFront, @NonNull View mBottomBar, @NonNull ImageView imageBack,
      @NonNull AppCompatImageButton mImgCloseFilter, @NonNull AppCompatTextView mImgCrop,
      @NonNull AppCompatTextView mImgFilters, @NonNull ImageView imageFront,
      @NonNull AppCompatTextView mImgSaveAll, @NonNull ProgressBar mProgressBar,
      @NonNull RecyclerView mRecyclerView, @NonNull LinearLayout mViewFilter,
      @NonNull LinearLayout mViewIdCard, @NonNull ToolbarBinding mViewToolbar) {
    this.rootView = rootView;
    this.layoutBack = layoutBack;
    this.layoutFront = layoutFront;
    this.mBottomBar = mBottomBar;
    this.imageBack = imageBack;
    this.mImgCloseFilter = mImgCloseFilter;
    this.mImgCrop = mImgCrop;
    this.mImgFilters = mImgFilters;
    this.imageFront = imageFront;
    this.mImgSaveAll = mImgSaveAll;
    this.mProgressBar = mProgressBar;
    this.mRecyclerView = mRecyclerView;
    this.mViewFilter = mViewFilter;
    this.mViewIdCard = mViewIdCard;
    this.mViewToolbar = mViewToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
