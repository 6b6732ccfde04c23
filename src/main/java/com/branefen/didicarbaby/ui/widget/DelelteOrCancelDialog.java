/*
 * A confirmation dialog using the dialog_delete_cancel layout, built and stored statically by
 * createDialog. Each window focus change attaches this dialog as the click listener of the
 * id_concle and id_ok buttons. Cancel only dismisses. OK calls the UpdateClickCallback given to
 * setBack and then dismisses the stored dialog.
 */
package com.branefen.didicarbaby.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.iface.UpdateClickCallback;

public class DelelteOrCancelDialog extends Dialog implements View.OnClickListener {
	private Context context=null;
	/**
	 * Holds the dialog from the most recent createDialog call; onClick dismisses this one.
	 */
	private static DelelteOrCancelDialog mDelelteOrCancelDialog;
	private UpdateClickCallback mUpdateClickCallback;
	
	public DelelteOrCancelDialog(Context context) {
		super(context);
		this.context=context;
	}

	public DelelteOrCancelDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	public static DelelteOrCancelDialog createDialog(Context context){
		mDelelteOrCancelDialog = new DelelteOrCancelDialog(context,R.style.CostAnalyzeDialog1);
		mDelelteOrCancelDialog.setContentView(R.layout.dialog_delete_cancel);
		mDelelteOrCancelDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return mDelelteOrCancelDialog;
	}
	
	@Override  
	 public void onWindowFocusChanged(boolean hasFocus){  
		  
	        if (mDelelteOrCancelDialog == null){  
	            return;  
	        }  
	        // Runs on every focus change, setting the same listener again each time.
	        Button cancelButton = (Button) mDelelteOrCancelDialog.findViewById(R.id.id_concle);
	   	  	cancelButton.setOnClickListener(this);
	   	  	
	   	  	Button okButton = (Button) mDelelteOrCancelDialog.findViewById(R.id.id_ok);
	   	  	okButton.setOnClickListener(this);
	}
	
	public void setBack(UpdateClickCallback ok){
		this.mUpdateClickCallback=ok;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_concle:
			if(mDelelteOrCancelDialog !=null){
				mDelelteOrCancelDialog.dismiss();
			}
			break;
			
		case R.id.id_ok:
			// The callback runs before the dismiss, and setBack must have supplied it beforehand.
			mUpdateClickCallback.ok();
			if(mDelelteOrCancelDialog !=null){
				mDelelteOrCancelDialog.dismiss();
			}
			break;
		}
	}
}
