/*
 * Names the two phases; reordering the constants changes their ordinal values.
 */
package com.branefen.didicarbaby.enums;

/**
 * 动画状态 of AnimationView: the car moving in with its tail lights, then the scan over it.
 */
public enum AnimationStatus {
	ANIMATION_BACKGROUND_MOVE,
	ANIMATION_SCAN_CAR
}
