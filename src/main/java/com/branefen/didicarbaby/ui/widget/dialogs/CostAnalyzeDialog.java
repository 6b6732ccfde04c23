/*
 * Shows a centered dialog with two message lines and a clickable layout; pressing that layout
 * calls the ConfirmListener and then dismisses the dialog. createDialog builds and inflates the
 * dialog, and setMessage and setBack then configure it. The click listener is attached in
 * onWindowFocusChanged, which runs when the window gains or loses focus.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ConfirmListener;

import com.branefen.pushsdk.R;

/*
*
*   费用分析弹出窗
*
* */
public class CostAnalyzeDialog extends Dialog implements View.OnClickListener{

    public Context context = null;

    /**
     * Each instance refers to itself, so onClick, setMessage and the focus handler act on the
     * dialog they are called on.
     */
    public CostAnalyzeDialog mCostAnalyzeDialog = this;

    public CostAnalyzeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CostAnalyzeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CostAnalyzeDialog createDialog(Context context){
        // The theme constructor does not set the context field, so dialogs made here keep context
        // as null.
        CostAnalyzeDialog dialog = new CostAnalyzeDialog(context, R.style.CostAnalyzeDialog);
        dialog.setContentView(R.layout.dialog_scan_method);

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cust_button:
                if(callBack!=null){
                    callBack.ok();
                }
                if(mCostAnalyzeDialog!=null){
                    mCostAnalyzeDialog.dismiss();
                }
                break;
        }
    }



    /**
     * Ignores its argument and only returns the dialog, so calls can be chained.
     */
    public CostAnalyzeDialog setTitile(String str){
        return mCostAnalyzeDialog;
    }

    //设置窗口的内容
    public CostAnalyzeDialog setMessage(String s1,String s2){
        // If the dialog has no such views, for example because no layout was set, the null checks
        // skip the missing ones.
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
        // Runs on every focus change and attaches the same listener again. cust_button must be a
        // LinearLayout in the layout or the cast fails.
        LinearLayout linearLayout = (LinearLayout)mCostAnalyzeDialog.findViewById(R.id.cust_button);
        linearLayout.setOnClickListener(this);
    }

    public ConfirmListener callBack;


    public void setBack(ConfirmListener callBack){
        this.callBack = callBack;

    }
}
