/*
 * View binding that holds the action row's root LinearLayout and its three buttons; it creates no
 * views, adds no listeners, and getRoot returns the row itself.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the result screen's action row (mViewFunction): the signature button (mImgSignature)
 * and the save-as-PDF (mViewSavePDF) and save-to-gallery (mViewSaveToGallery) buttons.
 */
public final class FunctionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView signatureButton;

  @NonNull
  public final RelativeLayout savePdfButton;

  @NonNull
  public final RelativeLayout saveToGalleryButton;

  /**
   * savePdfButton and saveToGalleryButton share a type, so callers must pass them in this order or
   * the two buttons swap roles.
   */
  public FunctionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView signatureButton,
      @NonNull RelativeLayout savePdfButton, @NonNull RelativeLayout saveToGalleryButton) {
    this.rootView = rootView;
    this.signatureButton = signatureButton;
    this.savePdfButton = savePdfButton;
    this.saveToGalleryButton = saveToGalleryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
