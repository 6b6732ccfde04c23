/*
 * A composite input row that wraps an EditText with a clear icon and a show/hide toggle for masked
 * text. The constructor inflates R.layout.layout_edittext and registers this class as the focus,
 * click and switch listener. The switch's callback, onChangeListener, swaps the transformation
 * method between plain and password text. Because the listener is attached before setStatuImages,
 * the switch's first state change reaches this class at once and the text starts masked.
 */
package com.branefen.didicarbaby.ui.widget.edit_text;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.branefen.didicarbaby.R;

public class MyEditText extends LinearLayout implements OnFocusChangeListener,OnClickListener , OnSwitchChangeListener{
	public EditText editText;
	public View editLayout;
	public View clearView;
	public Context context;
	public int res_n;
	public int res_f;
	public UISwitchButton switchBtn;
	public String hide;
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_edittext, this, false);
		editText = (EditText) view.findViewById(R.id.et_input_writein);
		editText.setOnFocusChangeListener(this);
		editLayout = view.findViewById(R.id.ll_edittext);
		clearView = view.findViewById(R.id.iv_clear_writein);
		clearView.setOnClickListener(this);
		switchBtn = (UISwitchButton) view.findViewById(R.id.button_switch);
		switchBtn.setOnSwitchChangeListener(this);
		// Must come after setOnSwitchChangeListener: this call flips the switch from its initial
		// true to false, and that first notification applies password masking.
		switchBtn.setStatuImages(R.drawable.icon_small_open, R.drawable.icon_small_close);
		
		addView(view);
	}
	
	/**
	 * 光标居右
	 * @param et
	 */
	private void setSelectionEnd(EditText et){
		// Called after each transformation swap so the cursor sits after the last character; empty
		// text is skipped.
		String text = et.getText().toString();
		if(!TextUtils.isEmpty(text)){
			et.setSelection(text.length());
		}
	}
	
	public EditText getEditText(){
		return editText;
	}
	
	public String getText(){
		return editText.getText().toString();
	}
	
	@Override
	public void onChangeListener(boolean status) {
		// A status of true shows the text plainly and false masks it; both branches move the
		// cursor back to the end.
		if(status){
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			setSelectionEnd(editText);
		}else{
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			setSelectionEnd(editText);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear_writein:
			editText.setText(null);
			break;
		}
		
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The clear icon is shown only while the field has focus and is removed from layout
		// otherwise.
		if(hasFocus){
			clearView.setVisibility(View.VISIBLE);
		}else{
			clearView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only res_n is applied to the background; res_f is just stored alongside it.
	 */
	public void setBackgroundResoure(int res_n,int res_f){
		this.res_n = res_n;
		this.res_f = res_f;
		editLayout.setBackgroundResource(res_n);
	}
	
	/**
	 * Stores the resolved string in hide, while the hint itself is set from the resource id.
	 */
	public void setHide(int res_id){
		hide = context.getResources().getString(res_id);
		editText.setHint(res_id);
	}
	public void setHide(String text){
		hide = text;
		editText.setHint(hide);
	}
	
	/**
	 * Worked through: setIsPwd(true) ends with the switch unchecked, the text masked and the
	 * toggle visible, while setIsPwd(false) ends checked, with plain text and the toggle hidden.
	 * Both calls pass the same value to setSwitchShow, so onChangeListener fires twice but the end
	 * state is the same.
	 */
	public void setIsPwd(boolean isShow){
		setTextShow(!isShow);
		switchBtn.setSwitchShow(!isShow);
		if(isShow){
			setSwitchButtonVisible(true);
		}else{
			setSwitchButtonVisible(false);
		}
	}
	
	public void setSwitchButtonVisible(boolean b) {
		if (b) {
			switchBtn.setVisibility(View.VISIBLE);
		} else {
			switchBtn.setVisibility(View.GONE);
		}
	}

	public void setTextShow(boolean b) {
		switchBtn.setSwitchShow(b);
	}
}
