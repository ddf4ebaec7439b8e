package pe;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;

/**
 * View helper: R plays an animation on a view and leaves it with the given visibility. An instance is the sticker view's
 * delete-icon event: a tap on the icon removes the current sticker.
 */
public final class b0_2 implements StickerIconEvent {
    public static void R(View view, Activity activity, int animRes, int visibility) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, animRes));
        view.setVisibility(visibility);
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
