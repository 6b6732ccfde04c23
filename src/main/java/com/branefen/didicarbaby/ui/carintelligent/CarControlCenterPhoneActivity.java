/*
 * Edits the SOS phone number. It reads the current number from the "phone" extra, prefills the
 * edit box, and on submit rejects an empty or unchanged entry before sending the new number to the
 * server. A successful response returns the entered text under "phone" with RESULT_OK and closes
 * the screen, which is what CarControlCenterActivity applies. An error response shows the server's
 * message, and a failure only closes the loading dialog.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * 控制中心设置号码Activity
 */
public class CarControlCenterPhoneActivity extends BaseActivity implements RequestResultCallBack {

    private LinearLayout back;

    private TextView title, submit;

    private EditText edit;

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the "phone" extra that CarControlCenterActivity puts into its Intent; it is kept
        // to detect an unchanged entry.
        phone = getIntent().getExtras().getString("phone");
        setContentView(R.layout.activity_car_control_center_phone);

        back = (LinearLayout) findViewById(R.id.ll_return_view);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.titleView);
        title.setText("设置SOS号码");

        edit = (EditText) findViewById(R.id.control_phone_edit);
        edit.setText(phone);

        submit = (TextView) findViewById(R.id.control_phone_set_btn);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Emptiness is judged by Tools.isEmpty on the raw text, and the empty case shows a
                // toast without any request.
                if (!Tools.isEmpty(edit.getText().toString())) {
                    // The comparison is exact, so the same number with added spaces counts as a
                    // change and is sent.
                    if (edit.getText().toString().equals(phone)) {
                        doToast("不要设置重复号码!");
                    } else {
                        getSOSInfo(edit.getText().toString());
                    }
                } else {
                    doToast("手机号码不能为空!");
                }
            }
        });
    }

    @Override
    public void setUpViews() {

    }

    private void getSOSInfo(String tphone) {
        showLoadingDialog("");
        // The response comes back to this activity's onSucess or onFailure.
        new HttpRequest().request(this, Params.getSOSPhone(tphone), EntityObject.class,
                this);

    }

    @Override
    public void onSucess(EntityObject base, String path) {
        closeLoadingDialog();
        if (base != null && base.getErrorCode() == 0) {
            doToast("修改成功");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The returned number is read from the edit box when the response arrives, not taken
            // from the argument passed to getSOSInfo.
            bundle.putString("phone", edit.getText().toString());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (base != null) {
            doToast(base.getMsg());
        }
    }

    @Override
    public void onFailure(int error_code, String error_msg) {
        // On failure the screen stays open and no message is shown.
        closeLoadingDialog();
    }
}
