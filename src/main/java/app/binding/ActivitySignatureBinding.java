/*
 * Keeps the signature screen's views together: the page image under a StickerView overlay, draw,
 * text, gallery and calendar actions, three lists and a size seek bar. It also holds font and
 * opacity panels, a spinner and a PressedTextView save button. The constructor stores each
 * reference once, so every user of the binding sees the same views without looking them up again.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.huantansheng.easyphotos.ui.widget.PressedTextView;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Holds the views of activity_signature that SignatureActivity and its listeners use, once its
 * createBinding has found every required view; getRoot() returns the root ConstraintLayout.
 */
public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final View mBottomBar;
  @NonNull
  public final AppCompatTextView mImgCalendar;
  @NonNull
  public final AppCompatImageButton mImgClose;
  @NonNull
  public final ImageView mImgContent;
  @NonNull
  public final AppCompatImageButton mImgDone;
  @NonNull
  public final AppCompatTextView mImgDraw;
  /**
   * mImgFontClose and mImgFontDone are separate buttons from mImgClose and mImgDone, so a handler
   * set on one pair has no effect on the other.
   */
  @NonNull
  public final AppCompatImageButton mImgFontClose;
  @NonNull
  public final AppCompatImageButton mImgFontDone;
  @NonNull
  public final AppCompatTextView mImgGallery;
  @NonNull
  public final AppCompatTextView mImgText;
  @NonNull
  public final ProgressBar mProgressBar;
  /**
   * mRecyclerView, mRecyclerViewColor and mRecyclerViewFont are three separate lists, and each
   * shows whatever adapter is set on it.
   */
  @NonNull
  public final RecyclerView mRecyclerView;
  @NonNull
  public final RecyclerView mRecyclerViewColor;
  @NonNull
  public final RecyclerView mRecyclerViewFont;
  @NonNull
  public final AppCompatSeekBar mSlideSize;
  @NonNull
  public final StickerView mStickerView;
  @NonNull
  public final PressedTextView mTvSave;
  @NonNull
  public final LinearLayout mViewFont;
  @NonNull
  public final LinearLayout mViewOpacity;

  /**
   * Twenty arguments come in field order. There are four AppCompatTextView, four
   * AppCompatImageButton, three RecyclerView and two LinearLayout arguments, and swapping any
   * same-typed pair compiles without error, so the caller's order must match.
   */
  public ActivitySignatureBinding(@NonNull ConstraintLayout rootView, @NonNull View mBottomBar,
      @NonNull AppCompatTextView mImgCalendar, @NonNull AppCompatImageButton mImgClose,
      @NonNull ImageView mImgContent, @NonNull AppCompatImageButton mImgDone,
      @NonNull AppCompatTextView mImgDraw, @NonNull AppCompatImageButton mImgFontClose,
      @NonNull AppCompatImageButton mImgFontDone, @NonNull AppCompatTextView mImgGallery,
      @NonNull AppCompatTextView mImgText, @NonNull ProgressBar mProgressBar,
      @NonNull RecyclerView mRecyclerView, @NonNull RecyclerView mRecyclerViewColor,
      @NonNull RecyclerView mRecyclerViewFont, @NonNull AppCompatSeekBar mSlideSize,
      @NonNull StickerView mStickerView, @NonNull PressedTextView mTvSave,
      @NonNull LinearLayout mViewFont, @NonNull LinearLayout mViewOpacity) {
    // The constructor only assigns fields. It neither inflates nor checks views.
    this.rootView = rootView;
    this.mBottomBar = mBottomBar;
    this.mImgCalendar = mImgCalendar;
    this.mImgClose = mImgClose;
    this.mImgContent = mImgContent;
    this.mImgDone = mImgDone;
    this.mImgDraw = mImgDraw;
    this.mImgFontClose = mImgFontClose;
    this.mImgFontDone = mImgFontDone;
    this.mImgGallery = mImgGallery;
    this.mImgText = mImgText;
    this.mProgressBar = mProgressBar;
    this.mRecyclerView = mRecyclerView;
    this.mRecyclerViewColor = mRecyclerViewColor;
    this.mRecyclerViewFont = mRecyclerViewFont;
    this.mSlideSize = mSlideSize;
    this.mStickerView = mStickerView;
    this.mTvSave = mTvSave;
    this.mViewFont = mViewFont;
    this.mViewOpacity = mViewOpacity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
