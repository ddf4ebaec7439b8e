/*
 * Builds an Android Path for a shape from its keyframe shape animation and caches it until
 * something reports a change. The layer advances fillAnimation, and each change arrives through
 * onValueChanged, which marks the cache stale and asks the drawable to redraw; the next getPath
 * then rebuilds. setContents must run before paths are read, so that trim paths and shape
 * modifiers from earlier contents are attached first.
 */
package animation.content;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ShapeModifierContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public final class ShapeFillContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
  public final LottieDrawable lottieDrawable;

  public final Path path = new Path();
  public final boolean hidden;
  /**
   * Collects the SIMULTANEOUSLY trim paths found in setContents and applies them to each rebuilt
   * path in getPath.
   */
  public final CompoundTrimPathContent mergeManager = new CompoundTrimPathContent(0);
  public final ShapeKeyframeAnimation fillAnimation;
  public final String name;

  /**
   * False after construction and after every onValueChanged; getPath sets it to true once the path
   * has been rebuilt.
   */
  public boolean isPathValid;

  public ShapeFillContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapePath shapeFill) {
    this.name = shapeFill.getName();
    this.hidden = shapeFill.isHidden();
    this.lottieDrawable = lottieDrawable;

    fillAnimation = shapeFill.getShapePath().createAnimation();
    layer.addAnimation(fillAnimation);
    fillAnimation.addUpdateListener(this);
  }

  @Override
  public void onValueChanged() {
    isPathValid = false;
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Stays null when no shape modifier comes before this content, and null is then what
    // setShapeModifiers receives.
    List<ShapeModifierContent> shapeModifiers = null;
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent) {
        TrimPathContent trimPath = (TrimPathContent) content;
        // Only simultaneous trims are merged here; this object also listens to them, so a trim
        // change clears the cache. Other trim modes are skipped.
        if (trimPath.mode == ShapeTrimPath.Type.SIMULTANEOUSLY) {
          mergeManager.addTrimPath(trimPath);
          trimPath.addListener(this);
        }
      } else if (content instanceof ShapeModifierContent) {
        if (shapeModifiers == null) {
          shapeModifiers = new ArrayList<>();
        }
        shapeModifiers.add((ShapeModifierContent) content);
      }
    }
    fillAnimation.setShapeModifiers(shapeModifiers);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Path getPath() {
    if (isPathValid) {
      return path;
    }

    path.reset();

    // A hidden shape is cached as the empty path that reset left behind.
    if (hidden) {
      isPathValid = true;
      return path;
    }

    Path path = fillAnimation.getValue();
    // A null animation value returns the empty path without marking it valid, so the next call
    // tries again.
    if (path == null) {
      return this.path;
    }
    this.path.set(path);
    this.path.setFillType(Path.FillType.EVEN_ODD);
    // Trims are applied to the copy held in this.path after the even-odd fill type is set, never
    // to the animation's own Path.
    mergeManager.apply(this.path);

    isPathValid = true;
    return this.path;
  }
}
