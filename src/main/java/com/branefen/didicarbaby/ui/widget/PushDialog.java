/*
 * Shows a centered push-message dialog in a system alert window, with a title, a message, and
 * either an OK/cancel pair or a single OK button. createDialog stores the instance in a static
 * field that every setter, the focus handler and the click handler use, so they all act on the
 * most recent dialog. Callers create the dialog, fill in the text, pick the button layout with
 * setVisibility, set the callback, then show it. Listeners are attached once the window gains
 * focus.
 */
package com.branefen.didicarbaby.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.iface.UpdateClickCallback;

public class PushDialog extends Dialog implements View.OnClickListener {
    private UpdateClickCallback mUpdateClickCallback;

    public PushDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    private static PushDialog mPushDialog;

    public static PushDialog createDialog(Context context) {
        mPushDialog = new PushDialog(context, R.style.CostAnalyzeDialog1);
        mPushDialog.setContentView(R.layout.dialog_push);
        mPushDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // TYPE_SYSTEM_ALERT places the window above other apps instead of inside an activity.
        // Android allows this window type only with the system alert window permission.
        mPushDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return mPushDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mPushDialog == null) {
            return;
        }
        LinearLayout concle = (LinearLayout) mPushDialog.findViewById(R.id.id_concle);
        concle.setOnClickListener(this);

        LinearLayout okView = (LinearLayout) mPushDialog.findViewById(R.id.id_ok);
        okView.setOnClickListener(this);

        // The single-button layout is itself clickable, so it is bound separately from the id_ok
        // button of the two-button row.
        View layoutOk = mPushDialog.findViewById(R.id.layout_ok);
        layoutOk.setOnClickListener(this);

    }

    public void setBack(UpdateClickCallback back) {
        this.mUpdateClickCallback = back;
    }

    public PushDialog setMessage(String message) {
        TextView txMessage = (TextView) mPushDialog.findViewById(R.id.txv_message);
        if (txMessage != null) {
            txMessage.setText(message);
        }

        return mPushDialog;
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and writes into the layout's own title
     * view, not the window title. A String argument selects this overload.
     */
    public PushDialog setTitle(String title) {
        TextView txTitle = (TextView) mPushDialog.findViewById(R.id.txv_title);
        if (txTitle != null) {
            txTitle.setText(title);
        }

        return mPushDialog;
    }

    public PushDialog setOk(String ok) {
        TextView txOk = (TextView) mPushDialog.findViewById(R.id.tvw_ok);
        if (txOk != null) {
            txOk.setText(ok);
        }

        return mPushDialog;
    }

    public PushDialog setCancel(String cacel) {
        TextView txCancel = (TextView) mPushDialog.findViewById(R.id.tvw_cancel);
        if (txCancel != null) {
            txCancel.setText(cacel);
        }
        return mPushDialog;
    }

    /**
     * true shows the OK/cancel row and hides the single OK layout. false shows only the single OK
     * layout, and tapping it dismisses the dialog without calling the callback.
     */
    public PushDialog setVisibility(boolean cancelEnable) {
        LinearLayout layoutOkOrCancel = (LinearLayout) mPushDialog.findViewById(R.id.layout_ok_or_cancel);
        LinearLayout layoutOk = (LinearLayout) mPushDialog.findViewById(R.id.layout_ok);
        if (cancelEnable) {
            layoutOkOrCancel.setVisibility(View.VISIBLE);
            layoutOk.setVisibility(View.GONE);
        } else {
            layoutOkOrCancel.setVisibility(View.GONE);
            layoutOk.setVisibility(View.VISIBLE);
        }

        return mPushDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_concle:
                if (mPushDialog != null) {
                    mPushDialog.dismiss();
                }
                break;
            case R.id.id_ok:
                mUpdateClickCallback.ok();
                if (mPushDialog != null) {
                    mPushDialog.dismiss();
                }
                break;
            case R.id.layout_ok:
                if (mPushDialog != null) {
                    mPushDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
