/*
 * Compound view that inflates widget_imagewithtext into itself and fills its image and text from
 * the ImageWithTextView XML attributes. Only the constructor that takes attributes does this; the
 * other one leaves both child fields null.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

public class ImageViewWithTextView extends LinearLayout {
	
	public TextView text;
	
	public ImageView image;

	public ImageViewWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater.from(context).inflate(R.layout.widget_imagewithtext, this);
        
        image = (ImageView) findViewById(R.id.image);
        text = (TextView) findViewById(R.id.text);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ImageWithTextView);
        int textId = a.getResourceId(R.styleable.ImageWithTextView_text, 0);
        int imageId = a.getResourceId(R.styleable.ImageWithTextView_src, 0);
        
        // If no color is set, the text defaults to gray.
        int textColor = a.getColor(R.styleable.ImageWithTextView_textColor, Color.GRAY);
        
        if(textId!=0){
        	text.setText(textId);
        }
        
        // A color value of 0, which is fully transparent, is not applied, so the layout's own text
        // color stays.
        if(textColor!=0){
        	text.setTextColor(textColor);
        }
        
        if(imageId!=0){
        	image.setImageResource(imageId);
        }
        
        // The TypedArray is recycled only after all attributes have been read from it.
        a.recycle();
    }
	
	/**
	 * This constructor inflates no layout, so text and image stay null.
	 */
	public ImageViewWithTextView(Context context){
		super(context);
	}
}
