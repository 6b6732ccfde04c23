/*
 * Shows a centered payment-failure dialog from the pay_failed_dialog layout. Its cancel button
 * only closes the dialog, and its OK button calls the UpdateClickCallback's ok before closing.
 * createDialog keeps the instance in a static field that setMessage, the focus handler and the
 * click handler all read, so they act on the most recent dialog. The callback must be passed to
 * setBack before OK is tapped.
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

public class PayFailedDialog extends Dialog implements View.OnClickListener{
    private Context context = null;
    private UpdateClickCallback mUpdateClickCallback;

    public PayFailedDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayFailedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private static PayFailedDialog mPayFailedDialog;

    public static PayFailedDialog createDialog(Context context) {
        mPayFailedDialog = new PayFailedDialog(context, R.style.CostAnalyzeDialog1);
        mPayFailedDialog.setContentView(R.layout.pay_failed_dialog);
        mPayFailedDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return mPayFailedDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mPayFailedDialog == null) {
            return;
        }
        LinearLayout concle = (LinearLayout) mPayFailedDialog.findViewById(R.id.id_concle);
        concle.setOnClickListener(this);

        LinearLayout okView =  (LinearLayout) mPayFailedDialog.findViewById(R.id.id_ok);
        okView.setOnClickListener(this);

    }

    public void setBack(UpdateClickCallback back){
        this.mUpdateClickCallback = back;
    }

    public PayFailedDialog setMessage( String message) {
        // If the layout has no message view, the text is left unchanged instead of failing. The
        // stored dialog is still returned for chaining.
        TextView txMessage = (TextView) mPayFailedDialog.findViewById(R.id.message);
        if ( txMessage != null ) {
            txMessage.setText( message );
        }

        return mPayFailedDialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_concle:
                if(mPayFailedDialog != null) {
                    mPayFailedDialog.dismiss();
                }
                break;
            case R.id.id_ok:
                // The callback runs before dismissal, so the dialog is still showing while it
                // executes.
                mUpdateClickCallback.ok();
                if(mPayFailedDialog != null) {
                    mPayFailedDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
