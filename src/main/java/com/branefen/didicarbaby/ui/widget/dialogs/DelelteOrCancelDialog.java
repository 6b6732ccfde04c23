/*
 * Shows a centered confirm-or-cancel dialog: confirm calls the ConfirmListener and then dismisses,
 * while cancel only dismisses. createDialog keeps the new dialog in a static field that onClick
 * and the focus handler use, so both target the dialog created last. The two button listeners are
 * attached when the window focus changes.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import app.callback.ConfirmListener;

import com.branefen.pushsdk.R;

public class DelelteOrCancelDialog extends Dialog implements View.OnClickListener {

    public Context context = null;

    public static DelelteOrCancelDialog mDelelteOrCancelDialog =null;

    public DelelteOrCancelDialog(Context context) {
        super(context);
        this.context = context;
    }

    public DelelteOrCancelDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static DelelteOrCancelDialog createDialog(Context context){
        mDelelteOrCancelDialog = new DelelteOrCancelDialog(context, R.style.CostAnalyzeDialog);
        mDelelteOrCancelDialog.setContentView(R.layout.dialog_delete_or_cancl);
        mDelelteOrCancelDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return mDelelteOrCancelDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // setBack must have been called first, because ok() is invoked without a null check.
            // The callback runs before dismiss, so the dialog is still showing while it runs.
            case R.id.btnConfirm :
                mUpdateClickCallback.ok();
                if(mDelelteOrCancelDialog!=null){
                    mDelelteOrCancelDialog.dismiss();
                }
                break;
            case  R.id.btnCancel:
                if(mDelelteOrCancelDialog!=null){
                    mDelelteOrCancelDialog.dismiss();
                }
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(mDelelteOrCancelDialog==null){
            return;
        }
        // Runs again on each focus change. Both buttons must exist in dialog_delete_or_cancl,
        // since the lookups are used without null checks.
        Button btnCancel = (Button)mDelelteOrCancelDialog.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button)mDelelteOrCancelDialog.findViewById(R.id.btnConfirm);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

    }

    public ConfirmListener mUpdateClickCallback;


    public void setBack(ConfirmListener callBack){
        this.mUpdateClickCallback = callBack;

    }
}
