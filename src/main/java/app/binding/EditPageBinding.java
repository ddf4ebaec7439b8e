/*
 * Inflates activity_edit_page and gathers an image view, two text views, a progress bar, a
 * RecyclerView and a bottom bar into an immutable holder. inflate looks up seven ids in a fixed
 * order and stops at the first missing one, throwing a NullPointerException that names it;
 * otherwise it passes six of the found views to the constructor with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_edit_page once every lookup has succeeded; getRoot() returns the root
 * ConstraintLayout.
 */
public final class EditPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View mBottomBar;

  @NonNull
  public final ImageView mImgContent;

  @NonNull
  public final AppCompatTextView mImgRotation;

  @NonNull
  public final AppCompatTextView mImgSaveAll;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final RecyclerView mRecyclerView;

  public EditPageBinding(@NonNull ConstraintLayout rootView, @NonNull View mBottomBar,
      @NonNull ImageView mImgContent, @NonNull AppCompatTextView mImgRotation,
      @NonNull AppCompatTextView mImgSaveAll, @NonNull ProgressBar mProgressBar,
      @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.mBottomBar = mBottomBar;
    this.mImgContent = mImgContent;
    this.mImgRotation = mImgRotation;
    this.mImgSaveAll = mImgSaveAll;
    this.mProgressBar = mProgressBar;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must attach getRoot() itself.
    View rootView = inflater.inflate(R.layout.activity_edit_page, null, false);
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block to the throw after it, with id left at the
    // lookup that failed.
    missingId: {
      id = R.id.mBottomBar;
      // Kept as a plain View, so any view class under this id is accepted without a cast.
      View mBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (mBottomBar == null) {
        break missingId;
      }

      id = R.id.mImgContent;
      ImageView mImgContent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mImgContent == null) {
        break missingId;
      }

      id = R.id.mImgRotation;
      AppCompatTextView mImgRotation = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mImgRotation == null) {
        break missingId;
      }

      id = R.id.mImgSaveAll;
      AppCompatTextView mImgSaveAll = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mImgSaveAll == null) {
        break missingId;
      }

      id = R.id.mProgressBar;
      ProgressBar mProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // mViewBottom must be present for inflate to succeed, yet the constructor has no slot for
      // it, so the binding holds no reference to it.
      id = R.id.mViewBottom;
      LinearLayout mViewBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mViewBottom == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; this runs only
      // once all seven lookups have succeeded.
      return new EditPageBinding((ConstraintLayout) rootView, mBottomBar, mImgContent, mImgRotation,
          mImgSaveAll, mProgressBar, mRecyclerView);
    }
    // For example, a layout without mProgressBar yields 'Missing required view with ID:
    // <package>:id/mProgressBar' even if later ids are missing too, since checks stop at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
