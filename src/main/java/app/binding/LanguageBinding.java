/*
 * Inflates activity_language and holds a text view, a progress bar, a RecyclerView and a toolbar
 * binding. inflate checks six ids in order; the banner and mViewApply must be present, though only
 * four views plus a ToolbarBinding reach the constructor. The first missing id ends the lookups
 * and is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.billingclient.api.ToolbarBinding;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.zipoapps.ads.PhShimmerBannerAdView;


/**
 * Holds the views of activity_language once every lookup has succeeded; getRoot() returns the root
 * ConstraintLayout.
 */
public final class LanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.mBtnApply; the field name differs from the id, so search the layout for
   * mBtnApply, not buttonApply.
   */
  @NonNull
  public final AppCompatTextView buttonApply;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  public LanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView buttonApply, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the tree comes back detached for the caller to attach.
    View rootView = inflater.inflate(R.layout.activity_language, null, false);
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.banner;
      // The banner is looked up first, so a layout lacking it fails here before any other check;
      // no field keeps it.
      PhShimmerBannerAdView banner = (PhShimmerBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.mBtnApply;
      AppCompatTextView buttonApply = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.mProgressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mViewApply;
      // Like the banner, mViewApply only has to exist, and the cast requires a CardView under this
      // id; inflate does not hand it to the constructor.
      CardView mViewApply = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (mViewApply == null) {
        break missingId;
      }

      id = R.id.mViewToolbar;
      View mViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mViewToolbar == null) {
        break missingId;
      }
      // A non-Toolbar view under R.id.mViewToolbar throws ClassCastException here rather than the
      // missing-view exception.
      Toolbar toolbar = (Toolbar) mViewToolbar;
      ToolbarBinding binding_mViewToolbar = new ToolbarBinding(toolbar, toolbar);

      return new LanguageBinding((ConstraintLayout) rootView, buttonApply, progressBar, recyclerView,
          binding_mViewToolbar);
    }
    // id still names the failed lookup, so a missing mViewApply gives 'Missing required view with
    // ID: <package>:id/mViewApply'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
