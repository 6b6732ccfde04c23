/*
 * Lets the user change their nickname, starting from the current name passed in the "name" extra.
 * The confirm handler checks the trimmed input, shows a loading indicator and asks LoginManager to
 * update the name, with this activity as the callback. On success the new name is returned to the
 * caller with result code 1001 and the screen closes. On failure the error message is shown and
 * loading is hidden so the user can edit and retry.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.http.inface.AccountNickNameCallBack;
import com.branefen.libaccount.login.LoginManager;

import app.net.util.AppUtils;

public class ChangeUserNameActivity extends BaseActivity implements AccountNickNameCallBack {

    public Button confirmButton;
    public EditText nameInput;
    public String originalName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_name);

        initViews();
    }

    public void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText("更改名字");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmButton = (Button) findViewById(R.id.btn_Confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming removes leading and trailing spaces before the checks, so the space
                // check below only catches inner spaces. For example, " Tom Li " becomes "Tom Li"
                // and is rejected.
                String strNickName = AppUtils.getTrimmedText(nameInput);

                if (TextUtils.isEmpty(strNickName)) {
                    showToastRes(R.string.toast_error_empty_nick);
                    return;
                } else if (!TextUtils.isEmpty(strNickName)) {
                    // String length counts UTF-16 chars, so a two-character Chinese name passes
                    // and a one-character name fails.
                    if (strNickName.length() < 2 || strNickName.length() > 12) {
                        showToastRes(R.string.toast_error_nick_length);
                        return;
                    }
                    if (strNickName.contains(" ")) {
                        showToastRes(R.string.toast_error_nick_no_space);
                        return;
                    }
                }
                if (strNickName.equals(originalName)) {
                    showToast("无需修改！");
                    return;
                }
                showLoading(null);
                // This activity implements AccountNickNameCallBack, so the result arrives in the
                // two methods below.
                LoginManager.getInstance().updateAccountNickName(strNickName, ChangeUserNameActivity.this, ChangeUserNameActivity.this);
            }
        });

        // originalName is filled here, before any click can reach the confirm listener, which
        // compares against it.
        Bundle bundle = getIntent().getExtras();
        originalName = bundle.getString("name");
        nameInput = (EditText) findViewById(R.id.message);
        nameInput.setText(originalName);
    }

    @Override
    public void onUpdateNicknameSuccess() {
        showToastRes(R.string.toast_nick_updated);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the new name under the same "name" key that carried the old name in,
        // paired with result code 1001.
        bundle.putString("name", nameInput.getText().toString());
        intent.putExtras(bundle);
        setResult(1001, intent);
        finish();
    }

    @Override
    public void onUpdateNicknameFailure(int errorCode, String errorMsg) {
        showToast(errorMsg);
        // Loading is hidden after a failure so the screen stays usable for another attempt.
        hideLoading();
    }
}
