/*
 * Keeps the page counter's root, thumbnail image and count text together, so callers update them
 * without looking them up again.
 */
package androidx.viewpager2.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the camera screen's page counter (mViewCount): the thumbnail of the last page and the
 * page count. Not part of viewpager2.
 */
public final class PageCountBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView count;

  /**
   * All three views must be non-null. The constructor only stores them and does no lookup or
   * check.
   */
  public PageCountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView thumbnail, @NonNull TextView count) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.count = count;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
