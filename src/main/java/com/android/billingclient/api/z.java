package com.android.billingclient.api;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.RoundedImageView;

/**
 * Binding of the result screen's thumbnail card: the root CardView and its image, held as d.
 */
public final class z implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final RoundedImageView d;

  public z(@NonNull CardView rootView, @NonNull RoundedImageView thumbnail) {
    this.rootView = rootView;
    this.d = thumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
