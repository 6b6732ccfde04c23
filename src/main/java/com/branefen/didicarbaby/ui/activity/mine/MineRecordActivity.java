/*
 * Collects a feedback message and its category and submits it. A popup layer opened from the type
 * label lets the user pick advice, suggestion or complaint by changing that label's text. On
 * submit, the label text is mapped back to a numeric type, and the trimmed, URL-encoded content
 * goes to SettingManager with a RecommendationSubmitCallback that handles the result. A text
 * watcher keeps a character counter up to date.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.SettingManager;

import app.net.util.AppUtils;
import app.ui.mine.listener.RecommendationSubmitCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MineRecordActivity extends BaseActivity implements View.OnClickListener {
    public EditText contentInput;
    public TextView countText;
    public Button submitButton;
    /**
     * Overlay holding the three category buttons and cancel; it is shown from the type label and
     * hidden by any choice, by cancel or by a tap on the overlay itself.
     */
    public RelativeLayout selectPopup;
    /**
     * The category is kept only as this label's text, which the submit handler reads back to
     * derive the type.
     */
    public TextView typeText ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_record_cancel);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.record_type_select:
                selectPopup.setVisibility(View.VISIBLE);
                break;
            case R.id.submit_btn:
                String content = AppUtils.getTrimmedText(contentInput);
                try{
                    // Every Java platform must support UTF-8, so the catch is not expected to run;
                    // if it did, the unencoded text would be submitted.
                    content = URLEncoder.encode(content, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(content)) {
                    String strType = typeText.getText().toString();
                    // Maps the label back to a type: complaint gives 3, suggestion gives 2, and
                    // anything else, including the default advice label, gives 1. Picking the
                    // second popup button, for example, sets the suggestion label and so submits
                    // type 2.
                    int type = 1;
                    if(strType.equals(getString(R.string.complain))) {
                        type = 3;
                    }else if(strType.equals(getString(R.string.suggestion))) {
                        type = 2;
                    }
                    // The callback is built with this activity, and the activity is also passed as
                    // the request's context.
                    SettingManager.getInstance().submitRecommendation(type, content, new RecommendationSubmitCallback(this), this);
                } else {
                    showContextToastRes(this, R.string.null_text_tip);
                }
                break;
            case R.id.select_popup_btn_1:
                selectPopup.setVisibility(View.GONE);
                typeText.setText(getResources().getString(R.string.advice));
                break;
            case R.id.select_popup_btn_2:
                selectPopup.setVisibility(View.GONE);
                typeText.setText(getResources().getString(R.string.suggestion));
                break;
            case R.id.select_popup_btn_3:
                selectPopup.setVisibility(View.GONE);
                typeText.setText(getResources().getString(R.string.complain));
                break;
            case R.id.select_popup_btn_cancel:
            // Tapping cancel or the overlay background closes the popup without changing the
            // category.
            case R.id.select_popup_lay:
                selectPopup.setVisibility(View.GONE);
                break;
        }
    }

    public TextView titleText;
    public void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.title);
        titleText.setText(R.string.advice_recommend);
        contentInput = (EditText) findViewById(R.id.mine_record_content);
        countText = (TextView) findViewById(R.id.text_count);
        typeText = (TextView)findViewById(R.id.record_type_select);
        typeText.setOnClickListener(this);
        typeText.setText(getResources().getString(R.string.advice));   // 初始化的时候默认为建议

        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        
        findViewById(R.id.select_popup_btn_1).setOnClickListener(this);
        findViewById(R.id.select_popup_btn_2).setOnClickListener(this);
        findViewById(R.id.select_popup_btn_3).setOnClickListener(this);
        findViewById(R.id.select_popup_btn_cancel).setOnClickListener(this);
        selectPopup = (RelativeLayout)findViewById(R.id.select_popup_lay);
        selectPopup.setOnClickListener(this);
        contentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 250, so 12 characters gives "12/250"; the
                // watcher only displays the count and does not limit input.
                countText.setText(s.toString().length() + "/250");
            }
        });
    }
}
