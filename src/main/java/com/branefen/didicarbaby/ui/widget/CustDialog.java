/*
 * A centred dialog built from cusdialog_lay by the static createDialog, which stores the new
 * dialog in a static field. setMessage fills the title and message views of that stored dialog.
 * Whenever the window focus changes, a listener is attached to the id_tv_loadingmsg layout, and a
 * click there is passed on to the ClickListenerInterface given to setClicklistener. Because the
 * methods act on the static field, they follow the most recent createDialog call rather than the
 * object they are called on.
 */
package com.branefen.didicarbaby.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

public class CustDialog extends Dialog {
    private Context context = null;
    /**
     * Shared by all instances and replaced by each createDialog call.
     */
    private static CustDialog mCostAnalyzeDialog;

    public CustDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Unlike the one-argument constructor, this one leaves the context field null; createDialog
     * uses this one.
     */
    public CustDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustDialog createDialog(Context context) {
        mCostAnalyzeDialog = new CustDialog(context, R.style.CostAnalyzeDialog1);
        mCostAnalyzeDialog.setContentView(R.layout.cusdialog_lay);
        mCostAnalyzeDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return mCostAnalyzeDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // A dialog built without createDialog has nothing wired here.
        if (mCostAnalyzeDialog == null) {
            return;
        }
        LinearLayout lay = (LinearLayout) mCostAnalyzeDialog.findViewById(R.id.id_tv_loadingmsg);
        // A new listener is attached on every focus change, including when focus is lost, and each
        // one replaces the last.
        lay.setOnClickListener(new clickListener());
    }

    /**
     * The argument is ignored; this only returns the stored dialog so calls can be chained.
     */
    public CustDialog setTitile(String strTitle) {
        return mCostAnalyzeDialog;
    }

    public CustDialog setMessage(String title, String strMessage) {
        TextView tvMsg = (TextView) mCostAnalyzeDialog.findViewById(R.id.id_tv);
        TextView tvTitle = (TextView) mCostAnalyzeDialog.findViewById(R.id.id_title);
        // The null checks let the method run quietly if the layout lacks either view.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        return mCostAnalyzeDialog;
    }

    /**
     * 点击事件接口
     */
    public interface ClickListenerInterface {
        void doCancel();
    }

    private ClickListenerInterface clickListenerInterface;

    /**
     * 点击事件
     */
    private class clickListener implements View.OnClickListener {


        public clickListener() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_tv_loadingmsg:
                    // setClicklistener must have been called before this click, because the call
                    // is not guarded.
                    clickListenerInterface.doCancel();
                    break;

            }
        }


    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
