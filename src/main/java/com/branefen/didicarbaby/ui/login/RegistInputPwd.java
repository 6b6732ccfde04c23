/*
 * Takes a password for the mobile number passed in the intent, keeps Next disabled until the
 * trimmed text is long enough, and then sends a registration request. Both server replies arrive
 * through the same onSucess and onFailure pair. A LoginData reply with error code 0 saves the
 * login and starts a second request for the account information. The MineMessageAllEntity reply to
 * that second request is stored before the next registration screen opens. A loading dialog is
 * shown before each request and closed on each reply, whether it succeeds or fails.
 */
package com.branefen.didicarbaby.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.edit_text.MyEditText;

/**
 * Registration step 3: the password for the number checked in step 2. The server registers the
 * account and answers with its session, which is kept, and the account page is loaded before
 * RegistEditInfo opens.
 */
public class RegistInputPwd extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
    /**
     * Passed in under the "mobile" extra.
     */
    private String mobile;
    private EditText pwd;
    private Button registNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_input_pwd);
        // Paired with removeFromActivityManager in onDestroy, so the activity is registered only
        // while it is alive.
        addToActivityManager();
    }

    @Override
    protected void onDestroy() {
        removeFromActivityManager();
        super.onDestroy();
    }

    @Override
    public void setUpViews() {
        ((TextView) findViewById(R.id.titleView)).setText(R.string.regist);
        findViewById(R.id.returnView).setOnClickListener(this);

        // Not checked here; a missing extra leaves mobile null, and it is passed unchanged to the
        // registration parameters.
        mobile = getIntent().getStringExtra("mobile");

        MyEditText pwdEdit = (MyEditText) findViewById(R.id.ui_pwd_edit);
        pwdEdit.setHide(R.string.pwd);
        pwdEdit.setSwitchButtonVisible(true);
        pwdEdit.setIsPwd(true);
        pwd = pwdEdit.getEditText();
        // Typed or pasted text past 16 characters is dropped by the filter rather than rejected
        // later.
        pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        registNext = (Button) findViewById(R.id.btn_next);
        registNext.setOnClickListener(this);
        pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCanCommit();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs once before any typing, so Next starts disabled while the field is empty.
        checkCanCommit();
    }

    /**
     * Next is enabled from 6 characters on; the filter caps the password at 16.
     */
    private void checkCanCommit() {
        // Length is counted after trim. For example, "  12345 " trims to 5 characters and keeps
        // Next disabled, and a field of spaces only never enables it.
        registNext.setEnabled(pwd.getText().toString().trim().length() >= 6);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.returnView:
            finish();
            break;
        case R.id.btn_next:
            regist();
            break;
        default:
            break;
        }
    }

    private void regist() {
        String pwdStr = pwd.getText().toString().trim();

        // The trimmed text is both what is checked and what is sent, so leading and trailing
        // spaces never reach the server.
        if (Tools.isEmpty(pwdStr)) {
            doToast(R.string.pwd_tips_null);
            return;
        }

        showLoadingDialog(null);

        HttpRequest httpReq = new HttpRequest();
        // LoginData.class is the type the reply is parsed into, and this activity receives the
        // result in onSucess or onFailure.
        httpReq.request(this, Params.getRegistParam(mobile, pwdStr), LoginData.class, this);
    }

    @Override
    public void onSucess(EntityObject entity, String tag) {
        // Closed first on every successful reply, including the error-code branch, so the dialog
        // never outlives its request.
        closeLoadingDialog();
        if (entity instanceof LoginData) {
            if (entity.getErrorCode() == 0) {
                // RegistEditInfo updates the account page kept by UserManager, so it is loaded first.
                // Saved with the account, as the old login does: the gesture lock's password check
                // reads the account from there.
                saveLoginData((LoginData) entity, mobile, null);
                // A fresh dialog for the second request. Because this activity is again the
                // callback, the reply lands in the MineMessageAllEntity branch below.
                showLoadingDialog(null);
                UserManager.getInstance().getAccountInfo(this, this);
            } else {
                doToast(entity.getMsg());
            }
        } else if (entity instanceof MineMessageAllEntity) {
            // Stored before RegistEditInfo starts, so that screen finds the account page already
            // in UserManager.
            UserManager.getInstance().setUserAllMsg((MineMessageAllEntity) entity);
            startActivity(new Intent(this, RegistEditInfo.class));
        }
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        // Shared by both requests, so a failure of either one closes its dialog and shows the
        // server's message.
        closeLoadingDialog();
        doToast(errMsg);
    }
}
