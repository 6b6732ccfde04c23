/*
 * Adds nothing to NoScrollGridView and only passes its constructors through, so layouts can name
 * either class.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid as tall as all its rows; the same view as NoScrollGridView.
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
