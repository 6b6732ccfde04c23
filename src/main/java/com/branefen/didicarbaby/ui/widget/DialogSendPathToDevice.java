/*
 * A dialog using the dialog_send_path_device layout with two send buttons and a cancel button,
 * built by createDialog and kept in a static field. On each window focus change, all three buttons
 * get this dialog as their click listener. Each send button calls its method on the
 * SendPathToDeviceCallback given to setBack and then dismisses, while cancel only dismisses.
 */
package com.branefen.didicarbaby.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.iface.SendPathToDeviceCallback;

public class DialogSendPathToDevice extends Dialog implements View.OnClickListener {
	private Context context=null;
	private static DialogSendPathToDevice mDialogSendPathToDevice;
	private SendPathToDeviceCallback mSendPathToDeviceCallback;
	
	public DialogSendPathToDevice(Context context) {
		super(context);
		this.context=context;
	}

	public DialogSendPathToDevice(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	public static DialogSendPathToDevice createDialog(Context context){
		mDialogSendPathToDevice = new DialogSendPathToDevice(context,R.style.CostAnalyzeDialog1);
		mDialogSendPathToDevice.setContentView(R.layout.dialog_send_path_device);
		mDialogSendPathToDevice.getWindow().getAttributes().gravity = Gravity.CENTER;
		return mDialogSendPathToDevice;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		if (mDialogSendPathToDevice == null){
			return;
		}
		// The listeners are attached again on every focus change, not just when the dialog is
		// first shown.
		Button tvOk = (Button) mDialogSendPathToDevice.findViewById(R.id.id_concle);
		tvOk.setOnClickListener(this);

		Button btnSendToDdbox = (Button) mDialogSendPathToDevice.findViewById(R.id.btn_send_ddbox);
		btnSendToDdbox.setOnClickListener(this);

		Button btnSendToMirror = (Button) mDialogSendPathToDevice
				.findViewById(R.id.btn_send_mirror);
		btnSendToMirror.setOnClickListener(this);
	}
	
	public void setBack(SendPathToDeviceCallback mSendPathToDeviceCallback){
		this.mSendPathToDeviceCallback=mSendPathToDeviceCallback;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_ddbox:
			// setBack must have been called before either send button is pressed, because the
			// callback is used without a null check.
			mSendPathToDeviceCallback.sendToDdbox();
			if(mDialogSendPathToDevice !=null){
				mDialogSendPathToDevice.dismiss();
			}
			break;
        case R.id.btn_send_mirror:
            mSendPathToDeviceCallback.sendToMirror();
            if(mDialogSendPathToDevice !=null){
                mDialogSendPathToDevice.dismiss();
            }
            break;

		// Cancel never reaches the callback, so it also works when setBack was not called.
		case R.id.id_concle:
			if(mDialogSendPathToDevice !=null){
				mDialogSendPathToDevice.dismiss();
			}
			break;
		}
	}
}
