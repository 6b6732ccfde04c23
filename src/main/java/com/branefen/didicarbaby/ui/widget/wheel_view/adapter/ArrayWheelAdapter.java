/*
 * Supplies WheelView with the item count and each item's text by index. WheelView asks for the
 * text on every draw, and the array is kept as passed.
 */
package com.branefen.didicarbaby.ui.widget.wheel_view.adapter;

import android.content.Context;

/**
 * The items of a WheelView taken from an array; each item is shown as its string value.
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // An index out of range, or any index when the array is null, gives null, and WheelView
        // skips drawing a null text.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A null element becomes the text "null".
        return String.valueOf(items[index]);
    }
}
