/*
 * Drives a dialog-sized login screen that switches among password, SMS-code and WeChat
 * phone-binding views, with the integer loginStep choosing the view and switchMode applying it.
 * handleLaunchIntent reads the launching intent in one of two ways: a return from the code-check
 * screen restores a mode, and WeChat identifiers trigger an immediate WeChat login. Code requests
 * go through LoginManager, and requestCodeType records which flow asked so that
 * onRequestLoginCodeSuccess can forward the right extras to LoginCheckCodeActivity. A successful
 * WeChat login chains a device-list request and then an account-info request. Account-info success
 * posts an EventBus event, registers the account for push and closes the screen.
 */
package com.branefen.didicarbaby.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.glpush.GLRegisterManager;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.didicarbaby.ui.widget.edit_text.MyEditText;
import com.branefen.didicarbaby.ui.widget.textview.MarqueeTextView;
import com.branefen.libaccount.AccountConst;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity2;
import com.branefen.libaccount.http.inface.AccountInfoCallBack;
import com.branefen.libaccount.http.inface.CheckPhoneNumberRelationWexinCallBack;
import com.branefen.libaccount.http.inface.LoginCallBack;
import com.branefen.libaccount.http.inface.MobileIsRegisteredCallBack;
import com.branefen.libaccount.http.inface.RequestLoginCodeCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestAccountDeviceListCallBack2;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.libaccount.util.Config;
import com.branefen.libaccount.util.Tip;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.login.listeners.LoginNoSpaceFilter;
import app.login.listeners.LoginFieldWatcher;
import app.login.listeners.LoginSyncWatcher;
import app.login.listeners.LoginStateWatcher;
import app.login.listeners.PasswordKeyListener;
import app.login.listeners.LoginPhoneWatcher;
import app.login.listeners.LoginActivityCallback;
import app.net.util.AppUtils;
import app.manager.CarDeviceManager;
import com.branefen.didicarbaby.common.Logger;
import common.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the callback target for the code, phone-check, registration, device-list and
 * account-info requests it starts, passing itself as both callback and context. Fields read inside
 * those callbacks, such as phoneNumber, requestCodeType and accountName, must be set before the
 * request is made.
 */
public class LoginActivity extends BaseActivity implements RequestLoginCodeCallBack, AccountInfoCallBack,
        CheckPhoneNumberRelationWexinCallBack, RequestAccountDeviceListCallBack2,MobileIsRegisteredCallBack, View.OnClickListener{

    public static final String TAG = "LoginActivity";

    public ImageView backButton;
    /**
     * Current view mode: 0 hides all three forms during an automatic WeChat login, 1 is SMS code,
     * 2 is password and 5 is phone binding. switchMode changes nothing for any other value.
     */
    public int loginStep = 1;
    public ScrollView pwdLoginView, smsLoginView;
    public EditText passwordEdit,phoneEdit, accountEdit, codeEdit;
    public Button loginButton,getCodeButton,weixinBindButton;
    public TextView unregisteredHint, codeLoginLink, wechatLoginTop, wechatLoginBottom;
    public ScrollView bindPhoneView;
    /**
     * Values carried between requests and callbacks. phoneNumber is set only from an 11-character
     * entry in onPhoneTextChanged or from the launch intent. The four WeChat fields come only from
     * the launch intent.
     */
    public String accountName, password, phoneNumber, openId, unionId, nickname, headImgUrl;
    /**
     * Records which flow asked for a login code: 1 for the SMS view's button, 2 for the code-login
     * link, and 3 after a successful WeChat bind check. The value is passed to the code-check
     * screen in an extra.
     */
    public int requestCodeType = 1;

    public MarqueeTextView titleView;

    /**
     * 跳转处理
     * @param intent
     */
    public final void handleLaunchIntent(Intent intent) {
        // A true flag means the intent carries request_code_type and mphone_num, the same extra
        // names onRequestLoginCodeSuccess sends. A missing type reads as 0, falls into the empty
        // default branch and leaves the layout's own visibility unchanged.
        if (intent.getBooleanExtra("bcak_flag", false)) {
            requestCodeType = intent.getIntExtra("request_code_type", 0);
            phoneNumber = intent.getStringExtra("mphone_num");
            switch (requestCodeType) {
                case 1:
                    // Restores the SMS view with the returned phone number filled in.
                    loginStep = 1;
                    phoneEdit.setText(phoneNumber);
                    switchMode(loginStep);
                    break;
                case 2:
                    // Returns to password mode and fills the account field with the returned phone
                    // number.
                    loginStep = 2;
                    switchMode(loginStep);
                    accountEdit.setText(phoneNumber);
                    break;
                case 3:
                    Log.i("LoginActivity", "LoginCheckCodeActivity返回的unionid=" + intent.getStringExtra("unionid")
                            + " openid=" + intent.getStringExtra("openid"));
                    Log.i("LoginActivity", "LoginCheckCodeActivity返回的nickname=" + intent.getStringExtra("nickname")
                            + " headimgurl=" + intent.getStringExtra("headimgurl"));
                    // WeChat identity is kept only when both unionid and openid are non-empty.
                    // Otherwise the fields keep their earlier values, and the bind view still
                    // opens.
                    if (!TextUtils.isEmpty(intent.getStringExtra("unionid")) && !TextUtils.isEmpty(intent.getStringExtra("openid"))) {
                        unionId = intent.getStringExtra("unionid");
                        openId = intent.getStringExtra("openid");
                        nickname = intent.getStringExtra("nickname");
                        headImgUrl = intent.getStringExtra("headimgurl");
                    }

                    loginStep = 5;
                    switchMode(loginStep);
                    phoneEdit.setText(phoneNumber);
                    break;
                default:
                    break;
            }
        } else {
            Log.i("LoginActivity", "登录界面获取到的unionid=" + intent.getStringExtra("unionid")
                    + " openid=" + intent.getStringExtra("openid"));
            // Without the return flag, a launch does anything only when both WeChat ids arrive.
            // Otherwise it just logs and the layout's default views stay as they are.
            if (!TextUtils.isEmpty(intent.getStringExtra("unionid"))
                    && !TextUtils.isEmpty(intent.getStringExtra("openid"))) {
                unionId = intent.getStringExtra("unionid");
                openId = intent.getStringExtra("openid");
                Log.i("LoginActivity", "登录界面获取到的nickname=" + intent.getStringExtra("nickname")
                        + " headimgurl=" + intent.getStringExtra("headimgurl"));
                nickname = intent.getStringExtra("nickname");
                headImgUrl = intent.getStringExtra("headimgurl");

                LoadingDialog.getInstance().showLoadingDialogHideMeg();
                // Mode 0 hides every form, so only the title shows while the WeChat login runs
                // behind the loading dialog.
                switchMode(0);
                if (!TextUtils.isEmpty(unionId) && !TextUtils.isEmpty(openId)) {//微信登录
                    LoadingDialog.getInstance().showLoadingDialog("");
                    LoginManager.getInstance().commitLoginByWeixin(unionId, openId, new LoginCallBack() {

                        @Override
                        public void onLoginSuccess() {
                            // The profile name and avatar URL are stored only when present, so an
                            // empty value is never written to preferences.
                            if (!TextUtils.isEmpty(nickname)) {
                                DensityUtils.putString(DdhApp.appContext, "pref_nickname", nickname);
                            }
                            if (!TextUtils.isEmpty(headImgUrl)) {
                                DensityUtils.putString(DdhApp.appContext, "pref_headicon_path", headImgUrl);
                            }
                            // On success the loading dialog stays open. Both device-list callbacks
                            // go on to fetch account info, and onAccountInfoSuccess or
                            // onAccountInfoFailure closes the dialog.
                            CarDeviceManager.getInstance().requestDevicesWithCallback(LoginActivity.this, LoginActivity.this);
                        }

                        @Override
                        public void onLoginFailure(int result, String msg) {
                            LoadingDialog.getInstance().closeLoadingDialog();
                            // Result 5101 sends the user to the bind-phone view (step 5), keeping
                            // the WeChat ids for the later bind check. Any other failure shows the
                            // message and closes the screen.
                            if (5101 == result) {
                                loginStep = 5;
                                switchMode(loginStep);
                            } else {
                                Tip.show(msg);
                                finish();
                            }
                        }
                    }, LoginActivity.this);
                }
            } else {
                Logger.log("LoginActivity", "getArgumentsData() null=");
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_login_new_dialog);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width becomes 80% of the screen: a 1080-pixel-wide display gives 864 pixels. The height
        // keeps its existing value.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        this.getWindow().setAttributes(p);     //设置生效

        // Views must be bound before handleLaunchIntent runs, because it calls switchMode and
        // setText on them.
        initViews();
        // Touches outside the dialog-sized window do not close it; only the close button or the
        // back key does.
        setFinishOnTouchOutside(false);
        handleLaunchIntent(getIntent());
    }

    public void initViews(){
        pwdLoginView = (ScrollView) findViewById(R.id.view_account_login);
        smsLoginView = (ScrollView) findViewById(R.id.view_vercode_login);
        bindPhoneView = (ScrollView) findViewById(R.id.view_bind_phone);

        TextView title = ((TextView) findViewById(R.id.common_title_name_show));
        title.setText(R.string.app_name_txt);

        backButton = (ImageView) findViewById(R.id.common_title_back);
        backButton.setOnClickListener(this);

        // This is the same view as title above, so switchMode later overwrites the app-name text
        // set there.
        titleView = ((MarqueeTextView) findViewById(R.id.common_title_name_show));


        findViewById(R.id.dialog_login_close).setOnClickListener(this);

        TextView forgetPwd = ((TextView) findViewById(R.id.tv_forget_pwd));

        getCodeButton = (Button) findViewById(R.id.view_login_get_authcode);
        getCodeButton.setOnClickListener(this);
        // Both code buttons start disabled. onPhoneTextChanged enables getCodeButton once an
        // 11-character number starting with 1 is entered.
        getCodeButton.setEnabled(false);

        weixinBindButton = (Button) findViewById(R.id.view_bind_phone_get_authcode);
        weixinBindButton.setOnClickListener(this);
        weixinBindButton.setEnabled(false);

        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        unregisteredHint = (TextView) findViewById(R.id.view_mobile_unregistered_hint);
        unregisteredHint.setOnClickListener(this);
        // Made visible only when the registration check returns code 4004. It is hidden again
        // whenever the phone entry is not exactly 11 characters long.
        unregisteredHint.setVisibility(View.GONE);

        wechatLoginTop = (TextView) findViewById(R.id.tv_login_by_wx_top);
        wechatLoginTop.setOnClickListener(this);
        wechatLoginBottom = (TextView) findViewById(R.id.tv_login_by_wx_bottom);
        wechatLoginBottom.setOnClickListener(this);

        MyEditText accountsEdit = (MyEditText) findViewById(R.id.et_account);
        accountsEdit.setHide(R.string.account);
        accountsEdit.setSwitchButtonVisible(false);
        accountsEdit.setIsPwd(false);
        // phoneEdit is the SMS view's phone entry even though it shares the generic account hint.
        phoneEdit = accountsEdit.getEditText();

        MyEditText accountEdits = (MyEditText) findViewById(R.id.et_account2);
        accountEdits.setHide(R.string.login_account_hint);
        accountEdits.setSwitchButtonVisible(false);
        accountEdits.setIsPwd(false);
        accountEdit = accountEdits.getEditText();

        MyEditText pwdEdit = (MyEditText) findViewById(R.id.et_pwd);
        pwdEdit.setHide(R.string.pwd);
        pwdEdit.setSwitchButtonVisible(true);
        pwdEdit.setIsPwd(true);
        passwordEdit = pwdEdit.getEditText();
        // A plain text input type is set after setIsPwd, so it replaces any input type that call
        // applied.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);

        MyEditText codeEdits = (MyEditText) findViewById(R.id.mEditText_vercode);
        codeEdits.setHide(R.string.account);
        codeEdits.setSwitchButtonVisible(false);
        codeEdits.setIsPwd(false);
        codeEdit = codeEdits.getEditText();


        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter(11) caps the entry at the 11 characters that onPhoneTextChanged waits for.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11),new LoginNoSpaceFilter(this)});
        phoneEdit.addTextChangedListener(new LoginFieldWatcher(this));

        accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11),new LoginNoSpaceFilter(this)});
        accountEdit.addTextChangedListener(new LoginSyncWatcher(this));

        // Passwords are capped at 16 characters, while updateLoginButtonState requires at least 6.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16),new LoginNoSpaceFilter(this)});
        passwordEdit.addTextChangedListener(new LoginStateWatcher(this));
        passwordEdit.setKeyListener(new PasswordKeyListener(this));

        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11),new LoginNoSpaceFilter(this)});
        codeEdit.addTextChangedListener(new LoginPhoneWatcher(this));

        codeLoginLink = (TextView) findViewById(R.id.tv_to_code_login);
        codeLoginLink.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_login_close:
                // Posts the string "H5" on the default EventBus before closing, as the back key in
                // onKeyDown also does.
                EventBus.getDefault().post("H5");
                finish();
                break;
            case R.id.view_login_get_authcode:
                //获取验证码，底部点击
                requestCodeType = 1;
                if (isValidPhoneNumber(phoneNumber)) {
                    LoadingDialog.getInstance().showLoadingDialogHideMeg();
                    // Requests a code of kind 2 for the SMS view. The reply arrives in
                    // onRequestLoginCodeSuccess or onRequestLoginCodeFailure, and both of them
                    // close the loading dialog.
                    LoginManager.getInstance().requestLoginCode(2, getResources().getString(R.string.login_commit), phoneNumber,this, this);
                } else {
                    showToastRes(R.string.login_mobile);
                }
                break;

            case R.id.view_bind_phone_get_authcode:
                //绑定手机时获取验证码
                if (isValidPhoneNumber(phoneNumber)) {
                    LoadingDialog.getInstance().showLoadingDialogHideMeg();
                    // Checks the number against the WeChat ids first.
                    // onCheckPhoneNumberRelationWexinSuccess requests the bind code only when that
                    // check returns 0.
                    LoginManager.getInstance().checkPhonenumRelationWeixin(phoneNumber, openId, unionId, this, this);
                } else {
                    showToastRes(R.string.login_mobile);
                }
                break;
            case R.id.common_title_back:
                // The back button is visible only in password mode, and it returns to the SMS
                // view.
                if (2 == loginStep) {
                    loginStep = 1;
                    switchMode(loginStep);
                }
                break;
            case R.id.btn_login:
                //密码登录，登录按钮点击
                accountName = AppUtils.getTrimmedText(accountEdit);
                password = AppUtils.getTrimmedText(passwordEdit);
                if (TextUtils.isEmpty(accountName)) {
                    showToastRes(R.string.account);
                } else if (TextUtils.isEmpty(password)) {
                    showToastRes(R.string.pwd_tips_null);
                } else {
                    LoadingDialog.getInstance().showLoadingDialogHideMeg();

                    // Password login reports through LoginActivityCallback rather than through
                    // this activity's own callbacks.
                    LoginManager.getInstance().commitLoginByPwd(password, accountName, new LoginActivityCallback(LoginActivity.this), this);

                    break;
                }
                break;
            case R.id.tv_to_code_login:
                //跳转动态码登录
                requestCodeType = 2;
                LoadingDialog.getInstance().showLoadingDialogHideMeg();
                LoginManager.getInstance().requestLoginCode(2, getResources().getString(R.string.login_commit_w), phoneNumber, this, this);
                break;
            case R.id.view_mobile_unregistered_hint:
                loginStep = 2;
                switchMode(loginStep);
                // Runs after switchMode so the password view is already showing, then fills the
                // account field with the unregistered number.
                accountEdit.setText(phoneNumber);
                break;
            case R.id.tv_login_by_wx_top:
                loginWithWeixin();
                break;
            case R.id.tv_login_by_wx_bottom:
                loginWithWeixin();
                break;
            default:
                break;
        }
    }
    public final void loginWithWeixin() {
        // The third argument asks the SDK to check the app signature.
        IWXAPI mWxapi = WXAPIFactory.createWXAPI(LoginActivity.this, AccountConst.weixinAppID, true);
        if (!mWxapi.isWXAppInstalled()) {
            showToastRes(R.string.weixin_error_cls);
        } else {
            // register 到微信
            mWxapi.registerApp(AccountConst.weixinAppID);
            // Asks for an authorization with the user-info scope. The activity closes right after
            // sending, so it does not wait here for the WeChat reply.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mWxapi.sendReq(req);
            finish();
        }
    }


    /**
     * Only checks that the first character is '1'; length is enforced by the 11-character filter
     * and by the length test in onPhoneTextChanged. For example, "13800000000" returns true and
     * "23800000000" returns false.
     */
    public final boolean isValidPhoneNumber(String phoneNumber) {//简单验证
        if (phoneNumber.charAt(0) == '1') {
            return true;
        }
        return false;
    }



    //获取到绑定的车屏设备回调
    @Override
    public void onRequestAccountDeviceList2Success(CarDeviceBindInfoEntity2 carDeviceBindInfoEntityList) {
        // Device-list success and failure both continue to account info, so a device-list error
        // does not stop the login chain.
        LoginManager.getInstance().getAccountInfo(this, this);
    }

    @Override
    public void onRequestAccountDeviceList2Failure(int errorCode, String msg) {
        LoginManager.getInstance().getAccountInfo(this, this);
    }

    /**
     * Called when sending login code to phone number success
     */
    @Override
    public void onRequestLoginCodeSuccess() {
        LoadingDialog.getInstance().closeLoadingDialog();
        Tip.show("验证码发送成功");
        // These extras mirror what handleLaunchIntent reads on return: mphone_num and
        // request_code_type, plus the WeChat ids for type 3. A requestCodeType outside 1 to 3 adds
        // no type extra.
        Intent intent = new Intent(this, com.branefen.didicarbaby.ui.login.LoginCheckCodeActivity.class);
        intent.putExtra("view_flag", 3);
        intent.putExtra("mphone_num", phoneNumber);
        switch (requestCodeType) {
            case 1:
                intent.putExtra("request_code_type", 1);
                break;
            case 2:
                intent.putExtra("request_code_type", 2);
                break;
            case 3:
                intent.putExtra("request_code_type", 3);
                intent.putExtra("unionid", unionId);
                intent.putExtra("openid", openId);
                intent.putExtra("nickname", nickname);
                intent.putExtra("headimgurl", headImgUrl);
                break;
        }
        startActivity(intent);
        // Closes this screen so the code-check screen replaces it.
        finish();
    }

    /**
     * 是否已注册回调
     */
    @Override
    public void onMobileIsRegisteredSuccess(String isRegister) {
    }

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误消息
     */
    @Override
    public void onMobileIsRegisteredFailure(int code, String msg) {
        // Code 4004 reveals the unregistered hint, which links to password mode. The change is
        // wrapped in runOnUiThread so it runs on the UI thread whatever thread delivers the
        // callback.
        if (4004 == code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unregisteredHint.setVisibility(View.VISIBLE);
                }
            });
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onRequestLoginCodeFailure(int code, String msg) {
        LoadingDialog.getInstance().closeLoadingDialog();
        showToast(msg);
    }

    @Override
    public void onAccountInfoSuccess(String accountId, String phones, String email) {
        LoadingDialog.getInstance().closeLoadingDialog();

        // Both branches post the same "LoginActivity" event. The first-login flag for accountName
        // is saved only when getUserLoginFirst returns true.
        if (Config.getUserLoginFirst(this, accountName)) {
            Config.saveUserLoginFirst(this, accountName);
            EventBus.getDefault().post("LoginActivity");
        } else {
            EventBus.getDefault().post("LoginActivity");
        }
        // Push registration runs only when the account manager holds a non-empty account id.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountId())){
            GLRegisterManager.getInstance().Login(DdhApp.instance, AccountManager.getInstance().getAccountId());
        }
        finish();
    }

    @Override
    public void onAccountInfoFailure(int code, String msg) {
        LoadingDialog.getInstance().closeLoadingDialog();
        // Only the exact text "Service Unavailable" is mapped to a localized string; any other
        // message is shown as received.
        if (!TextUtils.isEmpty(msg) && msg.equals("Service Unavailable")) {
            showToastRes(R.string.update_service_unavailable);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onCheckPhoneNumberRelationWexinSuccess(int errCode) {
        LoadingDialog.getInstance().closeLoadingDialog();
        // errCode 0 moves on to request a binding code with requestCodeType 3. errCode 1 shows the
        // no-register tip and reopens the bind view. Any other value only closes the dialog.
        if (0 == errCode) {
            requestCodeType = 3;
            LoginManager.getInstance().requestLoginCode(2, getResources().getString(R.string.bind_commit), phoneNumber, this, this);
        } else if (1 == errCode) {
            Tip.show(R.string.login_bind_phone_no_register);
            loginStep = 5;
            switchMode(loginStep);
        }
    }

    @Override
    public void onCheckPhoneNumberRelationWexinFailure(int errCode, String errMsg) {
        LoadingDialog.getInstance().closeLoadingDialog();
        Tip.show(errMsg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back posts "H5" and closes the screen, the same as the close button.
            case KeyEvent.KEYCODE_BACK:
                EventBus.getDefault().post("H5");
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换登录界面
     */
    public final void switchMode(int loginStep2) {
        // Shows one of the three form views for each known mode and sets the matching title. The
        // title row is made visible for modes 1, 2 and 5, and an unknown mode changes nothing.
        switch (loginStep2) {
            case 0:
                pwdLoginView.setVisibility(View.GONE);
                smsLoginView.setVisibility(View.GONE);
                bindPhoneView.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                titleView.setText(R.string.login_wexchat_tips);
                break;

            case 1:
                pwdLoginView.setVisibility(View.GONE);
                smsLoginView.setVisibility(View.VISIBLE);
                bindPhoneView.setVisibility(View.GONE);
                findViewById(R.id.title_lin).setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                titleView.setText(R.string.login_main_tab_prsonage);
                break;

            case 2:
                pwdLoginView.setVisibility(View.VISIBLE);
                smsLoginView.setVisibility(View.GONE);
                findViewById(R.id.title_lin).setVisibility(View.VISIBLE);
                bindPhoneView.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);

                // Password mode focuses the password field and recalculates the login button,
                // because the account field may have just been filled.
                passwordEdit.requestFocus();
                titleView.setText(R.string.login_main_tab_prsonage);
                updateLoginButtonState();

                break;

            case 5:
                pwdLoginView.setVisibility(View.GONE);
                smsLoginView.setVisibility(View.GONE);
                bindPhoneView.setVisibility(View.VISIBLE);
                findViewById(R.id.title_lin).setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);

                codeEdit.requestFocus();
                titleView.setText(R.string.login_bind_phone_title);

                break;
        }
    }


    /**
     * Static entry that forwards to updateLoginButtonState on the given activity.
     */
    public static void refreshLoginButton(LoginActivity loginActivity) {
        loginActivity.updateLoginButtonState();
    }
    public final void updateLoginButtonState() {
        // Enables login when the trimmed account is non-empty and the trimmed password has at
        // least 6 characters. For example, "abc12" keeps the button disabled and "abc123" enables
        // it.
        if (!TextUtils.isEmpty(accountEdit.getText().toString().trim())
                && !TextUtils.isEmpty(passwordEdit.getText().toString().trim())
                && passwordEdit.getText().toString().trim().length() > 5) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    public static void onPhoneTextChanged(LoginActivity phoneTextChanged, CharSequence sequence) {
        phoneTextChanged.onPhoneTextChanged(sequence);
    }

    /**
     * Acts only at exactly 11 characters: it sends the registration check, whose answer comes back
     * in the onMobileIsRegistered callbacks, enables the code button when the number starts with
     * 1, and stores the number. Any other length disables the button and hides the hint, but
     * leaves phoneNumber at its last 11-character value.
     */
    public final void onPhoneTextChanged(CharSequence sequence) {
        if (sequence.length() == 11) {
            String text = sequence.toString();
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.requestPhonenumIsregistered(text, this, this);
            if (isValidPhoneNumber(sequence.toString())) {
                getCodeButton.setEnabled(true);
            } else {
                getCodeButton.setEnabled(false);
            }
            phoneNumber = text;
        } else {
            getCodeButton.setEnabled(false);
            unregisteredHint.setVisibility(View.GONE);
        }
    }
}
