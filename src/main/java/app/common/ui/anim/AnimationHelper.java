/*
 * One shared helper returns a fresh press animation on every call, so views never share animation
 * state.
 */
package app.common.ui.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 点击效果动画：控件缩小后弹回。
 */
public class AnimationHelper {

    private static final AnimationHelper INSTANCE = new AnimationHelper();

    public static AnimationHelper getInstance() {
        return INSTANCE;
    }

    public Animation createAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 100 ms down to 90% around the centre, then one reversed repeat back to full size: 200 ms
        // in all.
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
