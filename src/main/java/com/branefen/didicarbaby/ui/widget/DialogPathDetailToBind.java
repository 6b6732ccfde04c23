/*
 * An OK/cancel dialog using the ok_cancel_dialog layout, built by createDialog and kept in a
 * static field. The setMessage, setOk and setCancel setters write text into views of that stored
 * dialog and return it for chaining, so they need createDialog to have run first. On each window
 * focus change, the id_concle and id_ok layouts get this dialog as their click listener. id_concle
 * only dismisses, while id_ok calls the UpdateClickCallback given to setBack and then dismisses.
 */
package com.branefen.didicarbaby.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.iface.UpdateClickCallback;

public class DialogPathDetailToBind extends Dialog implements View.OnClickListener {
	private Context context=null;
	private static DialogPathDetailToBind mOkOrNoDialog;
	private UpdateClickCallback mUpdateClickCallback;
	
	public DialogPathDetailToBind(Context context) {
		super(context);
		this.context=context;
	}

	public DialogPathDetailToBind(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	public static DialogPathDetailToBind createDialog(Context context){
		mOkOrNoDialog = new DialogPathDetailToBind(context,R.style.CostAnalyzeDialog1);
		mOkOrNoDialog.setContentView(R.layout.ok_cancel_dialog);
		mOkOrNoDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return mOkOrNoDialog;
	}
	
	@Override  
	 public void onWindowFocusChanged(boolean hasFocus){  
		  
	        if (mOkOrNoDialog == null){  
	            return;  
	        }  
	        // The id_concle layout becomes the dismiss action and the id_ok layout the confirm
	        // action, whatever the local variable names say.
	        LinearLayout tvOk = (LinearLayout) mOkOrNoDialog.findViewById(R.id.id_concle);
	   	  	tvOk.setOnClickListener(this);
	   	  	
	   	  	LinearLayout tvNo = (LinearLayout) mOkOrNoDialog.findViewById(R.id.id_ok);
	   	  	tvNo.setOnClickListener(this);
	}
	
	public void setBack(UpdateClickCallback ok){
		this.mUpdateClickCallback=ok;
	}
	
	/**
	 * Looks the view up in the stored dialog, so its content must already be set by createDialog.
	 */
	public DialogPathDetailToBind setMessage(String s){
		TextView tv = (TextView) mOkOrNoDialog.findViewById(R.id.message);
		if (tv != null) {
			tv.setText(s);
		}
		return mOkOrNoDialog;
	}

	public DialogPathDetailToBind setOk(String s) {
		// setOk writes its text into the tvw_cancel view, and setCancel below writes into tvw_ok.
		TextView tvOk = (TextView) mOkOrNoDialog.findViewById(R.id.tvw_cancel);
		if (tvOk != null) {
			tvOk.setText(s);
		}
		return mOkOrNoDialog;
	}

	public DialogPathDetailToBind setCancel(String s) {
		TextView tvNo = (TextView) mOkOrNoDialog.findViewById(R.id.tvw_ok);
		if (tvNo != null) {
			tvNo.setText(s);
		}
		return mOkOrNoDialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_concle:
			if(mOkOrNoDialog !=null){
				mOkOrNoDialog.dismiss();
			}
			break;
			
		case R.id.id_ok:
			// The callback must be set through setBack before a click; the dismiss happens after
			// it returns.
			mUpdateClickCallback.ok();
			if(mOkOrNoDialog !=null){
				mOkOrNoDialog.dismiss();
			}
			break;
		}
	}
}
