/*
 * Shows a centered two-button confirmation dialog and reports OK and cancel taps through an
 * UpdateClickCallback. createDialog keeps the new instance in a static field. The text setters,
 * setCancelGone, the listener wiring and the dismiss calls all act on that field, so they target
 * the most recently created dialog. Callers run createDialog, then the setters and setBack, then
 * show. The click listeners are only attached once the shown window gains focus.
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

public class OkOrNoDialog extends Dialog implements View.OnClickListener{
    private Context context = null;
    private UpdateClickCallback mUpdateClickCallback;

    public OkOrNoDialog(Context context) {
        super(context);
        this.context = context;
    }

    public OkOrNoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Holds the last dialog built by createDialog, and each later createDialog call replaces it.
     */
    private static OkOrNoDialog mOkOrNoDialog;

    public static OkOrNoDialog createDialog(Context context) {
        mOkOrNoDialog = new OkOrNoDialog(context, R.style.CostAnalyzeDialog1);
        // The content view is set here, before any setter, because the setters look up their views
        // in this layout.
        mOkOrNoDialog.setContentView(R.layout.ok_cancel_dialog);
        mOkOrNoDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return mOkOrNoDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, whether focus is gained or lost. setOnClickListener replaces
        // the previous listener, so repeated wiring does not stack handlers.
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

    public OkOrNoDialog setMessage( String message) {
        TextView txMessage = (TextView) mOkOrNoDialog.findViewById(R.id.message);
        if ( txMessage != null ) {
            txMessage.setText( message );
        }

        return mOkOrNoDialog;
    }

    public OkOrNoDialog setOk( String ok) {
        TextView txOk = (TextView) mOkOrNoDialog.findViewById(R.id.tvw_ok);
        if ( txOk != null ) {
            txOk.setText( ok );
        }

        return mOkOrNoDialog;
    }

    public OkOrNoDialog setCancel( String cacel) {
        TextView txCancel = (TextView) mOkOrNoDialog.findViewById(R.id.tvw_cancel);
        if ( txCancel != null ) {
            txCancel.setText( cacel );
        }

        return mOkOrNoDialog;
    }

    public OkOrNoDialog setCancelGone() {
        // Unlike setMessage, setOk and setCancel, this does not skip a missing view, so the layout
        // is expected to contain id_concle.
        LinearLayout concle = (LinearLayout) mOkOrNoDialog.findViewById(R.id.id_concle);
        concle.setVisibility(View.GONE);

        return mOkOrNoDialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_concle:
                // setBack must have run before either button is tapped, since the callback is
                // called without a check. The callback fires before the dialog is dismissed.
                mUpdateClickCallback.cancel();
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
