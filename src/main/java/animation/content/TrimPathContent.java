/*
 * Holds the animated start, end and offset of a path trim and passes any change in them on to
 * registered listeners. Each of the three animations is added to the layer, which advances them,
 * and this object listens to all three. onValueChanged then calls every listener in the order it
 * was added. Contents such as ShapeFillContent register through addListener so they know when to
 * rebuild trimmed paths.
 */
package animation.content;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * 类描述：路径修剪的实现类
 */
public final class TrimPathContent implements Content,
        BaseKeyframeAnimation.AnimationListener {

  public final String name;
  public final boolean hidden;
  public final ShapeTrimPath.Type mode;
  public final FloatKeyframeAnimation end;
  public final FloatKeyframeAnimation start;
  public final FloatKeyframeAnimation offset;
  /**
   * Duplicates are kept, so a listener added twice is notified twice for each change.
   */
  public final ArrayList<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

  public TrimPathContent(BaseLayer layer, ShapeTrimPath trim) {
    this.name = trim.getName();
    this.hidden = trim.isHidden();
    this.mode = trim.getType();
    start = trim.getStart().createAnimation();
    end = trim.getEnd().createAnimation();
    offset = trim.getOffset().createAnimation();
    layer.addAnimation(start);
    layer.addAnimation(end);
    layer.addAnimation(offset);

    start.addUpdateListener(this);
    end.addUpdateListener(this);
    offset.addUpdateListener(this);
  }

  @Override
  public void onValueChanged() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  /**
   * Both lists are ignored; the trim values come only from this object's own three animations.
   */
  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

  }

  @Override
  public String getName() {
    return name;
  }

  public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
    listeners.add(listener);
  }
}
