/*
 * A GridView that measures itself to the full height of its rows, so it can sit inside a scrolling
 * parent; only the height spec is changed.
 */
package com.branefen.didicarbaby.ui.widget.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HomePageGridView extends GridView {

    public HomePageGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the value within the size bits of a MeasureSpec, whose top
        // two bits hold the mode; AT_MOST lets the grid take as much height as its content needs.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public HomePageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
