/*
 * A LinearLayout that inflates an image view and a text view into itself and fills them from XML
 * attributes of the ImageWithTextView styleable.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

/**
 * 自定义带图片和文本的控件
 *
 */
public class ImageViewWithTextView extends LinearLayout{

	private ImageView image;
	private TextView text;

	/**
	 * This constructor inflates nothing, so image and text stay null when the view is created from
	 * code this way.
	 */
	public ImageViewWithTextView(Context context) {
		super(context);
	}

	public ImageViewWithTextView(Context context,
								 AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.imagewithtextview, this);
		image = (ImageView) findViewById(R.id.imagewithtextview_image);
		text = (TextView) findViewById(R.id.imagewithtextview_text);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageWithTextView);
		// The indexes are positions in the ImageWithTextView styleable array. Index 0 is read as
		// the image resource, 1 as the text resource and 2 as the color, which defaults to gray.
		int textId = a.getResourceId(1, 0);
		int imageSrc = a.getResourceId(0, 0);
		int textColor = a.getColor(2, Color.GRAY);
		// A resource id of 0 means the attribute was not set, so the layout's own content is kept.
		if (textId != 0) {
			text.setText(textId);
		}
		// A color value of 0, fully transparent, is treated like an unset color and skipped.
		if (textColor != 0) {
			text.setTextColor(textColor);
		}
		if (imageSrc != 0) {
			image.setImageResource(imageSrc);
		}
		// Recycled only after all three reads, since a recycled TypedArray must not be read again.
		a.recycle();
	}
}
