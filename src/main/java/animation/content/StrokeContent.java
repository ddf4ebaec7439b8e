/*
 * Draws a shape stroke whose colour and optional colour filter are animated, on top of the cap,
 * join, miter, opacity, width and dash settings passed to BaseStrokeContent. The colour animation
 * and any colour-filter animation are registered with the layer and notify this object. draw reads
 * their current values into the shared paint and then delegates to the base draw. addValueCallback
 * can swap or clear the colour-filter animation at any time.
 */
package animation.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class StrokeContent extends BaseStrokeContent {
  public final String name;
  public final boolean hidden;
  public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
  /**
   * Kept so that colour-filter animations can later be added to and removed from the same layer.
   */
  public final BaseLayer layerBuilder;
  /**
   * Null until a COLOR_FILTER callback is set, and set back to null when that callback is cleared.
   */
  @Nullable
  public ValueCallbackKeyframeAnimation colorFilterAnimation;

  public StrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeStroke stroke) {
    super(lottieDrawable, layer, stroke.getCapType().toPaintCap(), stroke.getJoinType().toPaintJoin(),
            stroke.getMiterLimit(), stroke.getOpacity(), stroke.getWidth(), stroke.getLineDashPattern(), stroke.getDashOffset());
    this.layerBuilder = layer;
    this.name = stroke.getName();
    this.hidden = stroke.isHidden();

    colorAnimation = stroke.getColor().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    // The base class sees every property first; this class then handles LottieProperty.STROKE_COLOR and
    // COLOR_FILTER.
    super.addValueCallback(property, callback);
    if (property == LottieProperty.STROKE_COLOR) {
      colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      // The previous filter animation is removed from the layer first, so replacing a callback
      // never leaves two registered.
      if (colorFilterAnimation != null) {
        layerBuilder.removeAnimation(colorFilterAnimation);
      }

      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(
                (LottieValueCallback<ColorFilter>) callback, null);
        colorFilterAnimation.addUpdateListener(this);
        layerBuilder.addAnimation(colorFilterAnimation);
      }
    }
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // A hidden stroke draws nothing and leaves the paint unchanged.
    if (hidden) {
      return;
    }

    // The cast requires the colour animation to be a ColorKeyframeAnimation, or it throws
    // ClassCastException. Colour is taken from the current keyframe at its interpolated progress.
    ColorKeyframeAnimation integerColorAnimation = (ColorKeyframeAnimation) colorAnimation;
    paint.setColor(integerColorAnimation.getIntValue());
    if (colorFilterAnimation != null) {
      paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
    }
    // Colour and filter are set before the base draw, so the base draw strokes with the current
    // values.
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String getName() {
    return name;
  }
}
