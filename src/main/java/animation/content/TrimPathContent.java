package animation.content;

import java.util.ArrayList;
import java.util.List;

import animation.keyframe.BaseKeyframeAnimation;
import animation.keyframe.FloatKeyframeAnimation;
import model.content.ShapeTrim;
import model.layer.BaseLayer;

/**
 * 类描述：路径修剪的实现类
 */
public final class TrimPathContent implements Content,
        BaseKeyframeAnimation.AnimationListener {

  /**
   * Trim start, end and offset are each animated; a change in any of them is passed on to every
   * registered listener.
   */
  public final boolean hidden;
  public final ShapeTrim.Type mode;
  public final FloatKeyframeAnimation end;
  public final FloatKeyframeAnimation start;
  public final FloatKeyframeAnimation offset;
  public final ArrayList<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

  public TrimPathContent(BaseLayer layer, ShapeTrim trim) {
    this.hidden = trim.hidden;
    this.mode = trim.type;
    start = (FloatKeyframeAnimation) trim.start.createAnimation();
    end = (FloatKeyframeAnimation) trim.end.createAnimation();
    offset = (FloatKeyframeAnimation) trim.offset.createAnimation();
    layer.addAnimation(start);
    layer.addAnimation(end);
    layer.addAnimation(offset);

    // All three are watched so that a change in any one of them reaches the listeners.
    start.addUpdateListener(this);
    end.addUpdateListener(this);
    offset.addUpdateListener(this);
  }

  @Override
  public void onValueChanged() {
    // Listeners are never removed, and a listener added twice is told twice.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

  }

  public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
    listeners.add(listener);
  }
}
