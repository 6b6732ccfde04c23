/*
 * Puts a small round dot before the text of each item, using a ShapeDrawable sized from the screen
 * density. The dot takes the text colour once, in the constructor, so a later setTextColor leaves
 * it unchanged.
 */
package com.branefen.didicarbaby.ui.widget.textview;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for one item of a list: a round icon in the text colour is drawn before the text.
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // A 6dp dot and an 8dp gap; at density 2 that is a 12 px dot placed 16 px from the text,
        // with the cast dropping any fraction.
        int size = (int) (6 * density);
        ShapeDrawable icon = new ShapeDrawable(new OvalShape());
        icon.setIntrinsicWidth(size);
        icon.setIntrinsicHeight(size);
        icon.getPaint().setColor(getCurrentTextColor());
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        setCompoundDrawablePadding((int) (8 * density));
    }
}
