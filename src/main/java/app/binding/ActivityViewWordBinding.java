/*
 * Inflates activity_view_word and collects its views into one immutable holder, so callers read
 * them as fields. inflate looks up twelve ids under the inflated root in a fixed order, wraps the
 * toolbar view in a ToolbarBinding and passes eleven results to the constructor along with the
 * root. The first id not found stops the sequence and is named in a NullPointerException, so a
 * binding returned by inflate has no null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ToolbarBinding;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.ViewOfficeFrame;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_view_word once every lookup has succeeded. Each field is non-null
 * after inflate, and getRoot() returns the root ConstraintLayout.
 */
public final class ActivityViewWordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout lowerButtons;

  @NonNull
  public final ViewOfficeFrame mViewOfficeFrame;

  @NonNull
  public final View mViewShadow;

  /**
   * A wrapper built in inflate around the Toolbar found under R.id.mViewToolbar, not the view
   * itself.
   */
  @NonNull
  public final ToolbarBinding mViewToolbar;

  @NonNull
  public final AppCompatTextView pageNumber;

  @NonNull
  public final AppCompatSeekBar pageSlider;

  @NonNull
  public final AppCompatImageButton searchBack;

  @NonNull
  public final AppCompatImageButton searchClose;

  @NonNull
  public final AppCompatImageButton searchForward;

  @NonNull
  public final AppCompatEditText searchText;

  @NonNull
  public final ViewAnimator switcher;

  /**
   * Stores the references unchecked, so a direct caller, unlike inflate, must supply non-null
   * views itself.
   */
  public ActivityViewWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout lowerButtons, @NonNull ViewOfficeFrame mViewOfficeFrame,
      @NonNull View mViewShadow, @NonNull ToolbarBinding mViewToolbar,
      @NonNull AppCompatTextView pageNumber, @NonNull AppCompatSeekBar pageSlider,
      @NonNull AppCompatImageButton searchBack, @NonNull AppCompatImageButton searchClose,
      @NonNull AppCompatImageButton searchForward, @NonNull AppCompatEditText searchText,
      @NonNull ViewAnimator switcher) {
    this.rootView = rootView;
    this.lowerButtons = lowerButtons;
    this.mViewOfficeFrame = mViewOfficeFrame;
    this.mViewShadow = mViewShadow;
    this.mViewToolbar = mViewToolbar;
    this.pageNumber = pageNumber;
    this.pageSlider = pageSlider;
    this.searchBack = searchBack;
    this.searchClose = searchClose;
    this.searchForward = searchForward;
    this.searchText = searchText;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewWordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false the tree comes back detached; the caller attaches
    // getRoot(), for example as an activity's content view.
    View rootView = inflater.inflate(R.layout.activity_view_word, null, false);
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block to the throw after it; only the final
    // return leaves the method normally.
    missingId: {
      id = R.id.lowerButtons;
      // findChildViewById returns null when no view under the root has the id; casting null
      // passes, while a view of another class throws ClassCastException here.
      RelativeLayout lowerButtons = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (lowerButtons == null) {
        break missingId;
      }

      id = R.id.mViewOfficeFrame;
      ViewOfficeFrame mViewOfficeFrame = (ViewOfficeFrame) ViewBindings.findChildViewById(rootView, id);
      if (mViewOfficeFrame == null) {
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
      // A non-Toolbar view under this id throws ClassCastException here; the same Toolbar object
      // is passed as both constructor arguments.
      Toolbar toolbar = (Toolbar) mViewToolbar;
      ToolbarBinding binding_mViewToolbar = new ToolbarBinding(toolbar, toolbar);

      id = R.id.pageNumber;
      AppCompatTextView pageNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.pageSlider;
      AppCompatSeekBar pageSlider = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (pageSlider == null) {
        break missingId;
      }

      id = R.id.searchBack;
      AppCompatImageButton searchBack = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      // The search bar must exist for inflate to succeed, but no field keeps it, so code that
      // needs it has to find it under getRoot().
      id = R.id.searchBar;
      LinearLayout searchBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchClose;
      AppCompatImageButton searchClose = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.searchForward;
      AppCompatImageButton searchForward = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchForward == null) {
        break missingId;
      }

      id = R.id.searchText;
      AppCompatEditText searchText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.switcher;
      ViewAnimator switcher = (ViewAnimator) ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // The root cast, which requires a ConstraintLayout at the top of the layout, runs only after
      // all twelve lookups succeed.
      return new ActivityViewWordBinding((ConstraintLayout) rootView, lowerButtons,
          mViewOfficeFrame, mViewShadow, binding_mViewToolbar, pageNumber, pageSlider, searchBack,
          searchClose, searchForward, searchText, switcher);
    }
    // Reached only through a break, with id still set to the failed lookup; since lookups run in
    // order, if searchBar and switcher were both absent the message reads 'Missing required view
    // with ID: <package>:id/searchBar'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
