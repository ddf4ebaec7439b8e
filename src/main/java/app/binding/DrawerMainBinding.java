/*
 * Groups the views of a drawer screen, including a nested binding for its tab content, behind one
 * immutable holder whose root is a DrawerLayout. Nothing here inflates or looks views up; a caller
 * builds it through the constructor, which stores every argument as given.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ToolbarBinding;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the drawer screen's views, including a nested binding in contentBinding. Its root is a
 * DrawerLayout, and getRoot() returns it.
 */
public final class DrawerMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Typed separately from rootView, but the constructor does not require the two to be different
   * objects, so both may refer to the same DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerContainer;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final View overlay;

  /**
   * A nested binding, not a view, so the views it covers are reached through it rather than
   * directly from this class.
   */
  @NonNull
  public final menus.MenuTabsBinding contentBinding;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final View shadowView;

  public DrawerMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerContainer,
      @NonNull NavigationView navigationView, @NonNull ProgressBar progressBar,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
      @NonNull AppCompatImageView menuIcon, @NonNull View overlay, @NonNull menus.MenuTabsBinding contentBinding,
      @NonNull View divider, @NonNull ViewPager2 viewPager, @NonNull View emptyView,
      @NonNull ToolbarBinding toolbar, @NonNull View shadowView) {
    this.rootView = rootView;
    this.drawerContainer = drawerContainer;
    this.navigationView = navigationView;
    this.progressBar = progressBar;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.menuIcon = menuIcon;
    this.overlay = overlay;
    this.contentBinding = contentBinding;
    this.divider = divider;
    this.viewPager = viewPager;
    this.emptyView = emptyView;
    this.toolbar = toolbar;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
