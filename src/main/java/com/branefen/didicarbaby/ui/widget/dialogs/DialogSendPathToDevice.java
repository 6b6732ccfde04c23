/*
 * Shows a centered dialog that offers two send targets and a cancel button. Each send button calls
 * one method of OnDialogBtnSendPathClickListener and then dismisses; cancel only dismisses.
 * createDialog keeps the new dialog in a static field that onClick and the focus handler use, so
 * both target the dialog created last. The three button listeners are attached on focus change.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.branefen.pushsdk.R;

public class DialogSendPathToDevice extends Dialog implements View.OnClickListener{

    public Context context = null;

    public static DialogSendPathToDevice mDialogSendPathToDevice =null;

    public DialogSendPathToDevice(Context context) {
        super(context);
        this.context = context;
    }

    public DialogSendPathToDevice(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static DialogSendPathToDevice createDialog(Context context){
        mDialogSendPathToDevice = new DialogSendPathToDevice(context, R.style.CostAnalyzeDialog);
        mDialogSendPathToDevice.setContentView(R.layout.dialog_send_to_type_list);

        mDialogSendPathToDevice.getWindow().getAttributes().gravity = Gravity.CENTER;

        return mDialogSendPathToDevice;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCancel:
                if(mDialogSendPathToDevice!=null){
                    mDialogSendPathToDevice.dismiss();
                }
                break;
            // Note the mapping: btnSendToCamera calls clickNavigatorBtn, and btnSendToCarRecord
            // below calls clickCameraBtn.
            case R.id.btnSendToCamera: {
                // setBack must have received a PathSendCallback; any other
                // SendPathToDeviceCallback makes this cast throw. Its activity field supplies both
                // the target and the path.
                // The device type is set before sendPath is called. The two send buttons differ
                // only in this value and in which path field they send.
                mSendPathToDeviceCallback.clickNavigatorBtn();
                if(mDialogSendPathToDevice!=null){
                    mDialogSendPathToDevice.dismiss();
                }
                break;
            }
            case R.id.btnSendToCarRecord: {
                // The callback is invoked without a null check, so setBack must be called before
                // either send button can be pressed. The callback runs before dismiss.
                mSendPathToDeviceCallback.clickCameraBtn();
                if(mDialogSendPathToDevice!=null){
                    mDialogSendPathToDevice.dismiss();
                }
                break;
            }
        }
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(mDialogSendPathToDevice ==null){
            return;
        }
        // All three buttons must be present in dialog_send_to_type_list, because each lookup is
        // used without a null check.
        Button btnCancel = (Button) mDialogSendPathToDevice.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        Button btnSendToCamera = (Button) mDialogSendPathToDevice.findViewById(R.id.btnSendToCamera);
        btnSendToCamera.setOnClickListener(this);

        Button btnSendToCarRecord = (Button) mDialogSendPathToDevice.findViewById(R.id.btnSendToCarRecord);
        btnSendToCarRecord.setOnClickListener(this);
    }

    /**
     * Receives the send choice. Neither method is given the dialog, which is dismissed right after
     * the call returns.
     */
    public interface OnDialogBtnSendPathClickListener {
        void clickCameraBtn();

        void clickNavigatorBtn();
    }

    public OnDialogBtnSendPathClickListener mSendPathToDeviceCallback;


    public void setBack(OnDialogBtnSendPathClickListener callBack){
        this.mSendPathToDeviceCallback = callBack;

    }
}
