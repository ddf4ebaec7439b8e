/*
 * Finds no views itself: the constructor keeps the four it receives, and @NonNull does not stop a
 * null from being stored.
 */
package menus;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the home screen's bottom tab card (mViewMenu) and its two tabs. getRoot() returns the
 * card.
 */
public final class MenuTabsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * A separate field from rootView, though both are typed CardView.
   */
  @NonNull
  public final CardView mViewMenu;

  @NonNull
  public final AppCompatTextView mTvTabHome;

  /**
   * The second tab, a text view like mTvTabHome.
   */
  @NonNull
  public final AppCompatTextView mTvTabPDF;

  public MenuTabsBinding(@NonNull CardView rootView, @NonNull CardView mViewMenu,
      @NonNull AppCompatTextView mTvTabHome, @NonNull AppCompatTextView mTvTabPDF) {
    this.rootView = rootView;
    this.mViewMenu = mViewMenu;
    this.mTvTabHome = mTvTabHome;
    this.mTvTabPDF = mTvTabPDF;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
