/*
 * Shows a one-button message dialog whose content comes from the constructor and whose title comes
 * from setTitle(String). onCreate inflates the layout and initView copies both texts in once, so
 * they must be set before the dialog is first shown; later changes to the fields are not
 * displayed. Pressing the button only calls OnCloseListener.onClick, and the dialog is not
 * dismissed here.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branefen.pushsdk.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
     public Context mContext;
     public String content;
     public OnCloseListener listener;
     public String title;


    public CommonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CommonDialog(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }




    public CommonDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }
    public Button btn_OK;


    /**
     * When content or title is null or empty, the TextView keeps whatever text the layout defines.
     */
    private void initView() {
        TextView contentTxt = (TextView) findViewById(R.id.content);
        if (!TextUtils.isEmpty(content)) {
            contentTxt.setText(content);
        }
        TextView titleTxt = (TextView) findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        btn_OK = (Button) findViewById(R.id.btn_ok);

        btn_OK.setOnClickListener(this);
    }


    /**
     * Every click is treated as the OK press, because btn_ok is the only view this listener is
     * attached to.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }


    public static interface OnCloseListener {
        public void onClick(Dialog dialog);
    }

    /**
     * btn_OK is assigned only in initView, so calling this before the dialog is created does
     * nothing. Null or empty text is also ignored.
     */
    public void setOkText(String ok) {
        if (!TextUtils.isEmpty(ok)) {
            if (btn_OK != null)
                btn_OK.setText(ok);

        }
    }


    /**
     * Overloads Dialog.setTitle for String arguments. It only stores the value for initView and
     * returns this for chaining.
     */
    public CommonDialog setTitle(String title){
        this.title = title;
        return this;
    }
}
