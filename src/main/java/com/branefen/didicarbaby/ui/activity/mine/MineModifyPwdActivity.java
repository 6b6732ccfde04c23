/*
 * Two-step password change: the first submit sends the old password with the account phone to
 * SettingManager.confirmPassword, and a later submit sends it with the checked new password to
 * modifyPassword. currentStep alone picks the step; it starts at 1 and this class never changes
 * it, so whatever advances the flow must set it to another value. oldPassword must be stored by
 * step 1 before step 2 runs.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.SettingManager;

import app.net.util.AppUtils;
import app.ui.mine.listener.ModifyPwdCallback;
import app.ui.mine.listener.ModifyPwdVerifyCallback;

/**
 * 修改登录密码: step 1 checks the old password with the server, step 2 sets the new one.
 */
public class MineModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Any value other than 1 means step 2; it is public and assigned nowhere else in this class.
     */
    public int currentStep = 1;
    public View codeLayout;
    public View passwordLayout;
    public View newPasswordHint;
    public View passwordRuleView;
    public View sendCodeButton;
    public Button submitButton;
    public TextView hintView;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    /**
     * Kept from step 1 and sent as the old password in step 2; it stays null if step 2 runs before
     * any check was started.
     */
    public String oldPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_modify_pwd);
        initViews();
    }

    public void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText("修改密码");
        findViewById(R.id.iv_back).setOnClickListener(this);
        codeLayout = findViewById(R.id.modify_pwd_old_layout);
        passwordLayout = findViewById(R.id.modify_pwd_new_layout);
        newPasswordHint = findViewById(R.id.modify_pwd_new_hint);
        passwordRuleView = findViewById(R.id.modify_pwd_rule);
        sendCodeButton = findViewById(R.id.modify_pwd_forget);
        hintView = (TextView) findViewById(R.id.modify_pwd_hint);
        oldPasswordInput = (EditText) findViewById(R.id.modify_pwd_old_input);
        newPasswordInput = (EditText) findViewById(R.id.modify_pwd_new_input);
        confirmPasswordInput = (EditText) findViewById(R.id.modify_pwd_confirm_input);
        submitButton = (Button) findViewById(R.id.modify_pwd_submit);
        // Only the back button and submit route to onClick.
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.modify_pwd_submit:
                // Step 1 checks the old password; any other step submits the new one.
                if (currentStep == 1) {
                    checkOldPassword();
                } else {
                    submitNewPassword();
                }
                break;
            default:
                break;
        }
    }

    public final void checkOldPassword() {
        String password = AppUtils.getTrimmedText(oldPasswordInput);
        // Empty input stops here with a toast, before any request or loading dialog.
        if (TextUtils.isEmpty(password)) {
            showToast("请输入原密码");
            return;
        }
        // Stored before the request so step 2 can send it; it stays stored even if the server
        // rejects it.
        oldPassword = password;
        // A null message shows the dialog without text; nothing in this class hides it, so the
        // callback must call hideLoading.
        showLoading(null);
        // The account phone and the typed password go to the server, and the callback is built on
        // this screen so it can act on it.
        SettingManager.getInstance().confirmPassword(AccountManager.getInstance().getAccountMobile(), password,
                new ModifyPwdVerifyCallback(this), this);
    }

    public final void submitNewPassword() {
        String password = AppUtils.getTrimmedText(newPasswordInput);
        String confirm = AppUtils.getTrimmedText(confirmPasswordInput);
        // Length is checked before matching. Example: abc12 (5 characters) fails here, while
        // abcdef with confirmation abcdeg passes the length check and fails the match below.
        if (password.length() < 6 || password.length() > 16) {
            showToast("请输入6-16位新密码");
            return;
        }
        if (!password.equals(confirm)) {
            showToast("两次输入的密码不一致");
            return;
        }
        showLoading(null);
        // Sends the value saved in step 1, not a fresh read of the old-password field.
        SettingManager.getInstance().modifyPassword(oldPassword, password, new ModifyPwdCallback(this), this);
    }
}
