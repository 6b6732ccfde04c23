/*
 * An ImageView that acts as a two-state toggle. Each click, and each call to setStatuImages or
 * setSwitchShow, goes through setStatu, which flips isChecked, swaps between the open and close
 * images and notifies the listener if one is set.
 */
package com.branefen.didicarbaby.ui.widget.edit_text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

public class UISwitchButton extends ImageView implements OnClickListener {
	public OnSwitchChangeListener listener;
	public boolean isChecked = true;
	public int d_n;
	public int d_c;

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);
	}

	private void setResult(boolean statu) {
		if (null != listener) {
			listener.onChangeListener(statu);
		}
	}

	@Override
	public void onClick(View v) {
		setStatu();
	}

	public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
		this.listener = listener;
	}

	public void setStatu() {
		if (isChecked) {
			isChecked = false;
			this.setImageResource(d_c);
		} else {
			isChecked = true;
			this.setImageResource(d_n);
		}
		setResult(isChecked);
	}

	public void setStatuImages(int _open, int _close) {
		d_n = _open;
		d_c = _close;
		setStatu();
	}

	/**
	 * isChecked is set to the opposite of show and then flipped, so the end state equals show; for
	 * example, show true ends checked, with the open image, and notifies true.
	 */
	public void setSwitchShow(boolean show) {
		isChecked = !show;
		setStatu();
	}
}
