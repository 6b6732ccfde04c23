/*
 * A listener with one method, called once an animation has finished.
 */
package com.branefen.didicarbaby.animations;

/**
 * Told when an animation has played to its end.
 */
public interface AnimationEndCallback {
    void animationEnd();
}
