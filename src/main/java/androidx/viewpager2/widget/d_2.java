package androidx.viewpager2.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the camera screen's page counter (mViewCount): the thumbnail of the last page as d
 * and the page count as e. Not part of viewpager2; the name is the one the camera screen uses.
 */
public final class d_2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView e;

  public d_2(@NonNull RelativeLayout rootView, @NonNull ImageView thumbnail, @NonNull TextView number) {
    this.rootView = rootView;
    this.d = thumbnail;
    this.e = number;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
