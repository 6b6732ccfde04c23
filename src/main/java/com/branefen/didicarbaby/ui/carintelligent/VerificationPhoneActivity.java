/*
 * Changes the account's phone number through three chained requests whose replies all arrive in
 * onSucess. sendCode asks for a code for the entered number, and sendMobile sends the number and
 * the typed code to be checked. A passing check triggers updateMobile, and a successful update
 * opens the login screen and finishes this one. onSucess tells the steps apart by the reply's
 * type. One Timer field is shared by setCodeTimeOut, onFailure and onDestroy, and a null value
 * means no resend countdown is running.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.os.Bundle;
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
import com.branefen.didicarbaby.ui.login.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

public class VerificationPhoneActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack{

    private EditText etMobile;
    private EditText etVerification;
    private Button sendCode;
    /**
     * Set only while the resend countdown runs. It is cancelled and set to null when the count
     * reaches zero, and cancelled again in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verfication_phone);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void setUpViews() {
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        ((TextView)findViewById(R.id.titleView)).setText("手机验证");
        sendCode = (Button)findViewById(R.id.send_code);
        sendCode.setOnClickListener(this);
        etMobile = (EditText)findViewById(R.id.et_mobile);
        etVerification = (EditText)findViewById(R.id.et_code);

        findViewById(R.id.bt_ok).setOnClickListener(this);
        findViewById(R.id.tv_wait_change).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.send_code:
                sendCode();
                break;
            case R.id.bt_ok:
                sendMobile();
                break;
            case R.id.tv_wait_change:
                finish();
                break;
        }
    }

    private void sendMobile() {
        showLoadingDialog(null);
        String moblie = etMobile.getText().toString().trim();
        String code = etVerification.getText().toString().trim();
        new HttpRequest().request(this, Params.getCodeCheckParam(moblie,code), ForgetPwd_CodeCheck.class, this);
    }

    /**
     * The number is checked for emptiness and then for format before any request is sent. Either
     * failure shows a toast and leaves the button enabled.
     */
    private void sendCode(){
        String moblie = etMobile.getText().toString().trim();
        if(Tools.isEmpty(moblie)){
            doToast(R.string.login_mobile_empty);
            return;
        }
        if(!Tools.isMobileRight(moblie)){
            doToast(R.string.login_mobile_error);
            return;
        }
        showLoadingDialog(null);
        // The button stays disabled until a response arrives. A non-zero error code re-enables it,
        // and so does onFailure when no countdown is running.
        sendCode.setEnabled(false);
        new HttpRequest().request(this, Params.getSendMobileCodeParam(moblie,2), ForgetPwd_CodeEntity.class, this);
    }

    /**
     * Reads the field again, so the number sent is whatever the field holds when the code check
     * succeeds.
     */
    private void updateMobile(){
        showLoadingDialog(null);
        String moblie = etMobile.getText().toString().trim();
        new HttpRequest().request(this,Params.updateMobile(moblie),EntityObject.class,this);
    }

    /**
     * Starts at once and ticks every 1000 ms on a Timer thread, doing all view work through
     * runOnUiThread. The button shows the remaining seconds, counting down from 60. When the count
     * reaches 0 the button gets its normal label and colours back, is enabled again, and the timer
     * is cancelled and set to null.
     */
    private void setCodeTimeOut(){
        sendCode.setEnabled(false);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            int secondsLeft = 60;
            @Override
            public void run() {runOnUiThread(new Runnable() {@Override
            public void run() {
                sendCode.setTextColor(getResources().getColor(R.color.white));
                sendCode.setBackgroundColor(getResources().getColor(R.color.image_bg));
                sendCode.setText(getString(R.string.forget_pwd_code_re_send, secondsLeft));
                if (secondsLeft <= 0) {
                    sendCode.setEnabled(true);
                    sendCode.setText(R.string.send_validate);
                    sendCode.setBackgroundColor(getResources().getColor(R.color.white));
                    sendCode.setTextColor(getResources().getColor(R.color.title_bg));
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
            });
                // The decrement runs on the timer thread, after the UI update has been queued.
                secondsLeft--; }
        }, 0, 1000);
    }

    @Override
    public void onSucess(EntityObject object, String message) {

        closeLoadingDialog();
        // The two specific reply types are tested first, because the last branch matches any
        // EntityObject.
        if(object instanceof ForgetPwd_CodeEntity){
            if (object.getErrorCode() == 0) {
                doToast(R.string.tv_validate_code);
                // A successful send starts the countdown. A failed send makes the button usable
                // again at once.
                setCodeTimeOut();
                sendCode.setEnabled(false);
            }else{
                sendCode.setEnabled(true);
            }
        }else if(object instanceof ForgetPwd_CodeCheck){//判读验证码是否有效
            if (object.getErrorCode() == 0) {
                // A valid code leads straight into the number update, which shows the loading
                // dialog again after it was closed above.
                updateMobile();
            }else{
                doToast(object.getMsg());
            }
        }else if(object instanceof EntityObject){//更改手机号码
            if (object.getErrorCode() == 0) {
                // After the number is changed, the login screen is opened and this screen closes.
                startActivity(LoginActivity.class);
                finish();
            }else{
                doToast(object.getMsg());
            }
        }

    }

    @Override
    public void onFailure(int errorCode, String message) {
        closeLoadingDialog();
        doToast("数据请求失败，请重试！");
        // While a countdown is running the button stays disabled. It is re-enabled only when no
        // timer exists.
        if (timer == null) {
            sendCode.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no UI update is queued after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
