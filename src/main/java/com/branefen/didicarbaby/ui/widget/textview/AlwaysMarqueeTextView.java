/*
 * Only a type name for layouts. Both constructors pass straight to MarqueeTextView, which already
 * keeps its marquee running without focus, so this class adds nothing.
 */
package com.branefen.didicarbaby.ui.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view whose marquee always runs; it behaves as MarqueeTextView.
 */
public class AlwaysMarqueeTextView extends MarqueeTextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
