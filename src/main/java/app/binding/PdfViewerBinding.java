/*
 * Inflates activity_pdf_viewer and holds its PDFView, a seek bar, a text view, a progress bar, a
 * ViewAnimator, a shadow view and a ToolbarBinding. inflate looks up nine ids in a fixed order;
 * two of them, lowerButtons and mViewContent, must exist but are not stored. The first missing id
 * stops the lookups and is named in a NullPointerException, so a binding from inflate has no null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ToolbarBinding;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.github.barteksc.pdfviewer.PDFView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_pdf_viewer once every lookup has succeeded; getRoot() returns the
 * root ConstraintLayout.
 */
public final class PdfViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDFView mPDFView;

  @NonNull
  public final AppCompatSeekBar mPageSlider;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final ViewAnimator mTopBarSwitcher;

  @NonNull
  public final AppCompatTextView mTvNumber;

  @NonNull
  public final View mViewShadow;

  /**
   * A wrapper created in inflate around the Toolbar under R.id.mViewToolbar, not the view itself.
   */
  @NonNull
  public final ToolbarBinding mViewToolbar;

  /**
   * Unlike inflate, the constructor validates nothing; a direct caller must pass non-null views.
   */
  public PdfViewerBinding(@NonNull ConstraintLayout rootView, @NonNull PDFView mPDFView,
      @NonNull AppCompatSeekBar mPageSlider, @NonNull ProgressBar mProgressBar,
      @NonNull ViewAnimator mTopBarSwitcher, @NonNull AppCompatTextView mTvNumber,
      @NonNull View mViewShadow, @NonNull ToolbarBinding mViewToolbar) {
    this.rootView = rootView;
    this.mPDFView = mPDFView;
    this.mPageSlider = mPageSlider;
    this.mProgressBar = mProgressBar;
    this.mTopBarSwitcher = mTopBarSwitcher;
    this.mTvNumber = mTvNumber;
    this.mViewShadow = mViewShadow;
    this.mViewToolbar = mViewToolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent with attachToRoot false returns a detached tree that the caller attaches
    // via getRoot().
    View rootView = inflater.inflate(R.layout.activity_pdf_viewer, null, false);
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, leaving id at the
    // view it was seeking.
    missingId: {
      // lowerButtons is checked first, so its absence is reported even when other ids are missing;
      // no field keeps it.
      id = R.id.lowerButtons;
      RelativeLayout lowerButtons = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (lowerButtons == null) {
        break missingId;
      }

      id = R.id.mPDFView;
      PDFView mPDFView = (PDFView) ViewBindings.findChildViewById(rootView, id);
      if (mPDFView == null) {
        break missingId;
      }

      id = R.id.mPageSlider;
      AppCompatSeekBar mPageSlider = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (mPageSlider == null) {
        break missingId;
      }

      id = R.id.mProgressBar;
      ProgressBar mProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.mTopBarSwitcher;
      ViewAnimator mTopBarSwitcher = (ViewAnimator) ViewBindings.findChildViewById(rootView, id);
      if (mTopBarSwitcher == null) {
        break missingId;
      }

      id = R.id.mTvNumber;
      AppCompatTextView mTvNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mTvNumber == null) {
        break missingId;
      }

      // mViewContent, like lowerButtons, only has to exist, and the cast also requires a
      // ConstraintLayout under this id.
      id = R.id.mViewContent;
      ConstraintLayout mViewContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mViewContent == null) {
        break missingId;
      }

      id = R.id.mViewShadow;
      View mViewShadow = ViewBindings.findChildViewById(rootView, id);
      if (mViewShadow == null) {
        break missingId;
      }

      id = R.id.mViewToolbar;
      View mViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mViewToolbar == null) {
        break missingId;
      }
      // The toolbar view must be a Toolbar, or this cast throws ClassCastException; the same
      // object is passed for both constructor arguments.
      Toolbar toolbar = (Toolbar) mViewToolbar;
      ToolbarBinding binding_mViewToolbar = new ToolbarBinding(toolbar, toolbar);

      // The root cast runs only after all nine lookups pass and requires the layout's top element
      // to be a ConstraintLayout.
      return new PdfViewerBinding((ConstraintLayout) rootView, mPDFView, mPageSlider, mProgressBar,
          mTopBarSwitcher, mTvNumber, mViewShadow, binding_mViewToolbar);
    }
    // For example, with mTvNumber absent the message reads 'Missing required view with ID:
    // <package>:id/mTvNumber'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
