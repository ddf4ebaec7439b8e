/*
 * Immutable holder for the text recognition result screen: an editable text field, the source
 * image, the copy and share controls, a progress bar, and the empty-state and toolbar includes as
 * nested bindings.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.billingclient.api.ToolbarBinding;

/**
 * Holds the views of activity_recognize_result, with the empty-state views in a nested
 * NoDataBinding. RecognizeResultActivity.createBinding looks them up and builds it.
 */
public final class RecognizeResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An AppCompatEditText, so the text it shows can be edited by the user.
   */
  @NonNull
  public final AppCompatEditText mEdtContent;

  @NonNull
  public final AppCompatImageView mImgContent;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final AppCompatTextView mTvCopy;

  @NonNull
  public final AppCompatTextView mTvShare;

  @NonNull
  public final NoDataBinding mViewNoData;

  @NonNull
  public final ToolbarBinding mViewToolbar;

  /**
   * Stores the references only; nothing is looked up or checked here.
   */
  public RecognizeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText mEdtContent, @NonNull AppCompatImageView mImgContent,
      @NonNull ProgressBar mProgressBar, @NonNull AppCompatTextView mTvCopy,
      @NonNull AppCompatTextView mTvShare, @NonNull NoDataBinding mViewNoData,
      @NonNull ToolbarBinding mViewToolbar) {
    this.rootView = rootView;
    this.mEdtContent = mEdtContent;
    this.mImgContent = mImgContent;
    this.mProgressBar = mProgressBar;
    this.mTvCopy = mTvCopy;
    this.mTvShare = mTvShare;
    this.mViewNoData = mViewNoData;
    this.mViewToolbar = mViewToolbar;
  }

  /**
   * Returns the root ConstraintLayout, declared as View.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
