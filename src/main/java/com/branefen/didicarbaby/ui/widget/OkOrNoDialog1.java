/*
 * Shows a centered confirmation dialog from the ok_cancel_dialog1 layout and reports only the OK
 * tap through an UpdateClickCallback. createDialog stores the instance in a static field.
 * setMessage, the listener wiring and dismissal all use that field, so they act on the latest
 * dialog created. Callers create the dialog, set the message and callback, then show it, and the
 * buttons only respond after the window gains focus.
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

public class OkOrNoDialog1 extends Dialog implements View.OnClickListener{
    private Context context = null;
    private UpdateClickCallback mUpdateClickCallback;

    public OkOrNoDialog1(Context context) {
        super(context);
        this.context = context;
    }

    public OkOrNoDialog1(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private static OkOrNoDialog1 mOkOrNoDialog;

    public static OkOrNoDialog1 createDialog(Context context) {
        mOkOrNoDialog = new OkOrNoDialog1(context, R.style.CostAnalyzeDialog1);
        mOkOrNoDialog.setContentView(R.layout.ok_cancel_dialog1);
        mOkOrNoDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return mOkOrNoDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Listeners are bound here rather than in createDialog, so the buttons do nothing until
        // the window gains focus. Rebinding on later focus changes just replaces the same
        // listener.
        if (mOkOrNoDialog == null) {
            return;
        }
        LinearLayout concle = (LinearLayout) mOkOrNoDialog.findViewById(R.id.id_concle);
        concle.setOnClickListener(this);

        LinearLayout okView =  (LinearLayout) mOkOrNoDialog.findViewById(R.id.id_ok);
        okView.setOnClickListener(this);

    }

    public void setBack(UpdateClickCallback back){
        this.mUpdateClickCallback = back;
    }

    public OkOrNoDialog1 setMessage( String message) {
        TextView txMessage = (TextView) mOkOrNoDialog.findViewById(R.id.message);
        if ( txMessage != null ) {
            txMessage.setText( message );
        }

        return mOkOrNoDialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Cancel only dismisses the dialog and never notifies the callback, unlike OK.
            case R.id.id_concle:
                if(mOkOrNoDialog != null) {
                    mOkOrNoDialog.dismiss();
                }
                break;
            case R.id.id_ok:
                mUpdateClickCallback.ok();
                if(mOkOrNoDialog != null) {
                    mOkOrNoDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
