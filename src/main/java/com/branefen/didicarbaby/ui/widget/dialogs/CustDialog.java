/*
 * Shows a centered call prompt with two message lines and a clickable layout that reports a cancel
 * through ClickListenerInterface. createDialog overwrites a static field with each new dialog, and
 * setMessage and the focus handler act on that field rather than on this. With two dialogs alive,
 * both therefore act on the one created last. The click listener is attached on focus change, and
 * pressing the layout does not dismiss the dialog.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.pushsdk.R;

public class CustDialog extends Dialog{

    public Context context = null;
    public static CustDialog mCostAnalyzeDialog =null;

    public CustDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustDialog createDialog(Context context){
        mCostAnalyzeDialog = new CustDialog(context, R.style.CostAnalyzeDialog);
        mCostAnalyzeDialog.setContentView(R.layout.dialog_docall);

        mCostAnalyzeDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return mCostAnalyzeDialog;
    }


    public CustDialog setTitile(String str){
        return mCostAnalyzeDialog;
    }

    //设置窗口的内容
    public CustDialog setMessage(String s1,String s2){
        TextView tvMessage1 = (TextView)mCostAnalyzeDialog.findViewById(R.id.tvMessage1);
        TextView tvMessage2 = (TextView)mCostAnalyzeDialog.findViewById(R.id.tvMessage2);

        if(tvMessage2!=null){
            tvMessage2.setText(s2);
        }
        if(tvMessage1!=null){
            tvMessage1.setText(s1);
        }

        return mCostAnalyzeDialog;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(mCostAnalyzeDialog==null){
            return;
        }
        LinearLayout linearLayout = (LinearLayout)mCostAnalyzeDialog.findViewById(R.id.cust_button);
        // Creates a new inner listener on every focus change; each one replaces the previous
        // listener on the same view.
        linearLayout.setOnClickListener(new clickListener());
    }

    public ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        public void doCancel();
    }
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * setClicklistener must be called before the layout is pressed, because doCancel is invoked
     * without a null check.
     */
    public class clickListener implements View.OnClickListener{
        private clickListener() {}

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.cust_button:
                    clickListenerInterface.doCancel();
                    break;
            }
        }
    }
}
