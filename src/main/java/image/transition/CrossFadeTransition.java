/*
 * Glide transition that fades an ImageView from its current drawable to the newly loaded Drawable,
 * using a two-layer TransitionDrawable over the given duration.
 */
package image.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CrossFadeTransition implements Transition<Object> {

  public final int duration;
  public final boolean crossFade;

  public CrossFadeTransition(
      int duration, boolean crossFade) {
    this.duration = duration;
    this.crossFade = crossFade;
  }

  @Override public boolean transition(Object resource, ViewAdapter target) {
    Drawable drawable = (Drawable) resource;
    ImageViewTarget imageViewTarget = (ImageViewTarget) target;
    Drawable incrementFadeDrawable = ((ImageView) imageViewTarget.getView()).getDrawable();
    // An empty view fades from a transparent layer, so the first image still animates in.
    if (incrementFadeDrawable == null) {
      incrementFadeDrawable = new ColorDrawable(Color.TRANSPARENT);
    }

    TransitionDrawable transitionDrawable =
        new TransitionDrawable(new Drawable[] {
            incrementFadeDrawable,
            drawable
        });
    // With crossFade true the old layer fades out as the new one fades in; when false, the new
    // layer is drawn over the old one.
    transitionDrawable.setCrossFadeEnabled(crossFade);
    transitionDrawable.startTransition(duration);
    imageViewTarget.setDrawable(transitionDrawable);

    // Returning true tells Glide the drawable is already set, so it does not set the resource
    // again.
    return true;
  }
}
