/*
 * Callback through which UISwitchButton reports its new checked state after every toggle.
 */
package com.branefen.didicarbaby.ui.widget.edit_text;

public interface OnSwitchChangeListener {
	public void onChangeListener(boolean status);
}
