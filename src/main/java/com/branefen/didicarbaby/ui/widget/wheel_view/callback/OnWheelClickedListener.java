/*
 * Gets the index under the tap, worked out from the distance to the middle, so it may differ from
 * the current item.
 */
package com.branefen.didicarbaby.ui.widget.wheel_view.callback;

import com.branefen.didicarbaby.ui.widget.wheel_view.view.WheelView;

/**
 * Told when an item of a WheelView is tapped.
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
