package com.android.billingclient.api;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.RoundedImageView;

/**
 * Binding of the result screen's thumbnail card: the root CardView and its image, held as thumbnail.
 */
public final class ThumbnailCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final RoundedImageView thumbnail;

  public ThumbnailCardBinding(@NonNull CardView rootView, @NonNull RoundedImageView thumbnail) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
