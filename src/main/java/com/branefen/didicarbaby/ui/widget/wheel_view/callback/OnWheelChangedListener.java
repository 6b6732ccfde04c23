/*
 * WheelView calls this only when the current index really changes, once per row that a drag or
 * fling passes, with the old and the new index.
 */
package com.branefen.didicarbaby.ui.widget.wheel_view.callback;

import com.branefen.didicarbaby.ui.widget.wheel_view.view.WheelView;

/**
 * Told when the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
