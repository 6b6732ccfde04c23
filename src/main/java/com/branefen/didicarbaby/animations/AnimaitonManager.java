/*
 * Builds a new Animation object on each request, from one lazily created shared instance. Nothing
 * is cached, so each caller gets its own animation to start on its own view.
 */
package com.branefen.didicarbaby.animations;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * Hands out the app's shared view animations.
 */
public class AnimaitonManager {

    private static AnimaitonManager instance;

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized AnimaitonManager getInstance() {
        if (instance == null) {
            instance = new AnimaitonManager();
        }
        return instance;
    }

    private AnimaitonManager() {
    }

    /**
     * A new animation (one per view) that grows a view out of its centre to full size, overshooting
     * a little, in 300 ms.
     */
    public Animation getScaleOutAnimation() {
        return getScaleOutAnimation(300);
    }

    /**
     * The same growing animation, lasting duration milliseconds.
     */
    public Animation getScaleOutAnimation(long duration) {
        // Both axes run from 0 to 1 around the view's own centre, at 0.5 of its width and 0.5 of
        // its height.
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // OvershootInterpolator runs past 1 before settling back, which produces the brief
        // overshoot.
        animation.setInterpolator(new OvershootInterpolator());
        return animation;
    }

    /**
     * A new animation that fades a view in from transparent, in 300 ms.
     */
    public Animation getAlphaOutAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }
}
