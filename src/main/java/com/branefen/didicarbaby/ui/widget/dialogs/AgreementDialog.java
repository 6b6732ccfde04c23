/*
 * Shows the user agreement dialog: two buttons record and report whether the user agreed, and a
 * styled paragraph holds two tappable bracketed titles that report which one was tapped. onCreate
 * inflates the layout, then initView fills the texts and wires the clicks, so the public title
 * field must be set before the dialog is first shown. Each accept or reject press passes the
 * choice to DensityUtils.putBoolean under the key IS_AGREE and then to the OnCloseListener. The
 * dialog does not dismiss itself.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import common.util.DensityUtils;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.ui.widget.textview.IconTextView;
import com.branefen.pushsdk.R;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    public Context mContext;
    public String title;
    public OnCloseListener listener;


    public AgreementDialog(Context context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
    }


    /**
     * Runs the store call first and then the listener, if one was given; with a null listener only
     * the store call happens.
     */
    private void doClickConfirm(boolean isConfirm) {
        DensityUtils.putBoolean(DdhApp.instance, "IS_AGREE", isConfirm);
        if (listener != null) {
            listener.onClickConfirm(this, isConfirm);
        }
    }

    /**
     * type is 0 for the first bracketed title and 1 for the last, as passed by the two clickable
     * spans below.
     */
    private void doClickLinkText(int type) {
        if (listener != null) {
            listener.onClickLinkText(this, type);
        }
    }

    private void initView() {
        TextView titleTxt = (TextView) findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        findViewById(R.id.btn_oppress).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // All four views are cast to IconTextView, so the layout must declare them with that class
        // or the cast throws ClassCastException.
        TextView tvItem1 = (IconTextView) findViewById(R.id.tvItem1);
        TextView tvItem2 = (IconTextView) findViewById(R.id.tvItem2);
        TextView tvItem4 = (IconTextView) findViewById(R.id.tvItem4);
        TextView tvItem3 = (IconTextView) findViewById(R.id.tvItem3);
        tvItem1.setText(R.string.about_item_3);
        tvItem2.setText(R.string.about_item_4);
        tvItem4.setText(R.string.about_item_5);

        // The size and color spans cover the whole paragraph. The 14 is taken as dip because of
        // the true flag, and EXCLUSIVE_INCLUSIVE lets text appended at the end pick up the same
        // styling.
        String content_item3 = mContext.getString(R.string.about_item_6);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(content_item3);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);//设置字的大小
        style.setSpan(absoluteSizeSpan, 0, content_item3.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), 0, content_item3.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The first 《 and the first 》 bound the first link, and the end is advanced by one so the
        // closing bracket falls inside the span. For "Read 《A》 and 《B》" this gives indexes 5 to 8.
        // The text must contain both brackets, because an index of -1 makes setSpan throw.
        int clickableStartPosition = content_item3.indexOf("《");
        int clickableEndPosition = content_item3.indexOf("》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                doClickLinkText(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.app_main_color));
                ds.setUnderlineText(false);
            }
        };
        style.setSpan(clickableSpan1, clickableStartPosition, clickableEndPosition + 1, 0);

        // lastIndexOf picks the final pair. If the text holds only one pair, both spans cover the
        // same range.
        clickableStartPosition = content_item3.lastIndexOf("《");
        clickableEndPosition = content_item3.lastIndexOf("》");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                doClickLinkText(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.app_main_color));
                ds.setUnderlineText(false);
            }
        };
        style.setSpan(clickableSpan2, clickableStartPosition, clickableEndPosition + 1, 0);

        // LinkMovementMethod routes touches to the ClickableSpans; without it the links would
        // render but not respond. The transparent highlight hides the press background that it
        // would otherwise draw.
        tvItem3.setMovementMethod(LinkMovementMethod.getInstance());
        tvItem3.setText(style, TextView.BufferType.SPANNABLE);
        tvItem3.setHighlightColor(mContext.getResources().getColor(R.color.transparent));

    }


    /*

    控件的点击事件

     */

    @Override
    public void onClick(View v) {
        // Each button maps to a fixed agreement value: btn_oppress records true and btn_cancel
        // records false.
        switch (v.getId()) {
            case R.id.btn_oppress:
                doClickConfirm(true);
                break;
            case R.id.btn_cancel:
                doClickConfirm(false);
                break;
            case R.id.tvItem3:
                doClickLinkText(0);
                break;
            default:
                break;
        }


    }


    /*
    当Dialog  show 的时候调用
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goout_layout);
        // This only stops outside touches from closing the dialog; the back key still follows the
        // dialog's cancelable setting.
        setCanceledOnTouchOutside(false);
        initView();
    }

    public static interface OnCloseListener {

        public void onClickConfirm(Dialog dialog, boolean confirm);

        public void onClickLinkText(Dialog dialog, int type);
    }




}
