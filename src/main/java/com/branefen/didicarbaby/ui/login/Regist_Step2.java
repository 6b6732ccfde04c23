package com.branefen.didicarbaby.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ForgetPwd_CodeCheck;
import com.branefen.didicarbaby.entity.ForgetPwd_CodeEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.edit_text.MyEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 */
public class Regist_Step2 extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
    /**
     * Passed in under the "mobile" extra; setUpViews expects the extras bundle to be present.
     */
    private String mobile;
    private EditText code;
    private Button sendCode;
    private Button registNext;

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_step2);
        addToActivityManager();
    }

    @Override
    protected void onDestroy() {
        removeFromActivityManager();
        super.onDestroy();
    }

    @Override
    public void setUpViews() {
        ((TextView) findViewById(R.id.titleView)).setText(R.string.regist_code);
        findViewById(R.id.returnView).setOnClickListener(this);

        // 获取传递过来的手机号
        mobile = getIntent().getExtras().getString("mobile");
        ((TextView) findViewById(R.id.code_rec_mobile)).setText(getString(R.string.tv_validate_code) + "\n" + "+86 " + mobile);

        // 初始化UI界面
        initNewUi();

        sendCode = (Button) findViewById(R.id.send_code);
        sendCode.setOnClickListener(this);
        registNext = (Button) findViewById(R.id.btn_next);
        registNext.setOnClickListener(this);
        // The countdown starts as soon as the screen opens, so the resend button stays disabled
        // for the first period.
        setCodeTimeOut();

        code.addTextChangedListener(new TextWatcher() {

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

        checkCanCommit();
    }

    private void initNewUi() {
        // 验证码
        MyEditText codeEdit = (MyEditText) findViewById(R.id.ui_code_edit);
        codeEdit.setIsPwd(false);
        codeEdit.setBackgroundResoure(R.drawable.edit_bg_3_n, R.drawable.edit_bg_3_f);
        codeEdit.setHide(R.string.validate_code);
        code = codeEdit.getEditText();
    }

    private void checkCanCommit() {
        String codeStr = code.getText().toString().trim();

        // Next is enabled only when the trimmed code has exactly 6 characters.
        if (!Tools.isEmpty(codeStr) && codeStr.length() == 6) {
            registNext.setEnabled(true);
        } else {
            registNext.setEnabled(false);
        }
    }

    /**
     * Ticks every 1000 ms starting at once, showing 60 down to 0. That is 61 ticks, about 60
     * seconds. At 0 the button is re-enabled, its text reset and the timer cancelled and cleared.
     */
    private void setCodeTimeOut() {
        sendCode.setEnabled(false);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            int countdown = 60;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        sendCode.setText(getString(R.string.forget_pwd_code_re_send, countdown));

                        if (countdown <= 0) {
                            countdown = 60;
                            sendCode.setEnabled(true);
                            sendCode.setText(R.string.send_validate_again);

                            timer.cancel();
                            timer = null;
                        }
                    }
                });
                countdown--;
            }

        }, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.returnView:
            finish();
            break;
        case R.id.btn_next:
            checkCode();
            break;
        case R.id.send_code:
            sendRigstCode();
            break;
        default:
            break;
        }
    }

    private void checkCode() {
        String codeStr = code.getText().toString().trim();

        if (Tools.isEmpty(codeStr)) {
            doToast(R.string.forget_pwd_code_empty);
            return;
        }

        showLoadingDialog(null);

        HttpRequest httpReq = new HttpRequest();
        httpReq.request(this, Params.getCodeCheckParam(mobile, codeStr), ForgetPwd_CodeCheck.class, this);
    }

    private void sendRigstCode() {
        showLoadingDialog(null);

        HttpRequest httpReq = new HttpRequest();
        httpReq.request(this, Params.getSendMobileCodeParam(mobile, 1), ForgetPwd_CodeEntity.class, this);
    }

    @Override
    public void onSucess(EntityObject entity, String tag) {
        closeLoadingDialog();
        if (entity instanceof ForgetPwd_CodeEntity) {
            // An error code of 0 means the code was sent. Only then is the countdown restarted;
            // otherwise the server message is shown.
            if (entity.getErrorCode() == 0) {
                doToast(R.string.tv_validate_code);
                setCodeTimeOut();
            } else {
                doToast(((ForgetPwd_CodeEntity) entity).getMsg());
            }
        } else if (entity instanceof ForgetPwd_CodeCheck) {
            // Moves to the password step only when the server accepts the code.
            if (entity.getErrorCode() == 0) {
                toInputPwd();
            } else {
                doToast(((ForgetPwd_CodeCheck) entity).getMsg());
            }
        }
    }

    /**
     * This screen is not finished here, so it stays on the back stack and in the activity manager
     * list.
     */
    private void toInputPwd() {
        Intent intent = new Intent(this, RegistInputPwd.class);
        intent.putExtra("mobile", mobile);
        startActivity(intent);
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        closeLoadingDialog();
        doToast(errMsg);
    }

}
