/*
 * Shows a dialog-sized screen that takes a four-box verification code for a phone number, then a
 * new password on a second page, and then logs the user in with that password. onCreate reads the
 * phone number, the starting page ("view_flag") and a "request_code_type" from the intent.
 * showStep switches between the code page (3) and the password page (4). After the password is
 * accepted, the login, device-list and account-info callbacks run in a chain, and the screen
 * finishes with result 1 once account info arrives. For type 3, a successful account link saves
 * the nickname and avatar URL and then joins the same chain, while a Handler counts down the
 * resend delay.
 */
package com.branefen.didicarbaby.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import common.util.DensityUtils;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.glpush.GLRegisterManager;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.didicarbaby.ui.widget.edit_text.MyEditText;
import com.branefen.didicarbaby.ui.widget.textview.MarqueeTextView;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity2;
import com.branefen.libaccount.http.inface.AccountInfoCallBack;
import com.branefen.libaccount.http.inface.CheckFixpwdCodeCallBack;
import com.branefen.libaccount.http.inface.CommintNicknameAndPicCallBack;
import com.branefen.libaccount.http.inface.FixLoginPwdCallBack;
import com.branefen.libaccount.http.inface.LoginCallBack;
import com.branefen.libaccount.http.inface.RelationPhoneNumAndWeixinCallBack;
import com.branefen.libaccount.http.inface.RequestLoginCodeCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestAccountDeviceListCallBack2;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.libaccount.util.Config;
import com.branefen.libaccount.util.Tip;

import app.login.listeners.CodeInput2FocusWatcher;
import app.login.listeners.CodeInput3FocusWatcher;
import app.login.listeners.CodeInput4FocusWatcher;
import app.login.listeners.CodeSubmitWatcher;
import app.login.listeners.CodeNoSpaceFilter;
import app.login.listeners.CodePhoneSyncWatcher;
import app.shared.main.ui.login.CodeKeyListener;
import app.login.listeners.CodeLoginCallback;
import app.manager.CarDeviceManager;
import com.branefen.didicarbaby.common.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes itself as the callback for each account request it starts, so the callback methods below
 * are steps of one chain rather than independent handlers.
 */
public class LoginCheckCodeActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, RelationPhoneNumAndWeixinCallBack,
        RequestLoginCodeCallBack, CommintNicknameAndPicCallBack, AccountInfoCallBack,LoginCallBack, RequestAccountDeviceListCallBack2,
        CheckFixpwdCodeCallBack, FixLoginPwdCallBack{

    /**
     * Current page: 3 shows the code boxes and 4 the new-password field; the DEL handling in
     * onKeyDown runs only while it is 3.
     */
    public int viewFlag = 0;
    public String phoneNumber;
    public ScrollView phone_id_scroll;
    public ScrollView f_id_scroll;
    public EditText input_box_id_1;
    public EditText input_box_id_2;
    public EditText input_box_id_3;
    public EditText input_box_id_4;
    public Button submit_btn_id;
    public EditText f_id_edit;
    public String f_id_edit_text ;
    public ImageView back_id;
    public MarqueeTextView title_id;
    public LinearLayout keyboard;
    /**
     * Number (1 to 4) of the code box that last gained focus; losing focus leaves it unchanged, so
     * the keyboard area reopens the soft keyboard on the last box used.
     */
    public int focusedIndex = 1;

    /**
     * Flow that opened this screen: 1 and 2 pick different titles for the resend request and
     * different login-success paths, and 3 also carries the identity extras read in onCreate.
     */
    public int requestCodeType = 0;
    public String checkCode;
    /**
     * Filled from LoginManager when a type-2 login succeeds; while it is empty, submit falls back
     * to LoginManager's current session id.
     */
    public String sessionId ;
    public String unionId ;
    public String openId ;
    public String nickname ;
    public String headImgUrl ;


    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_custome_phone_id);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: on a display 1080 pixels wide the window becomes 864 pixels wide; only the
        // width is changed.
        params.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        getWindow().setAttributes(params);

        initViews();

        setFinishOnTouchOutside(false);// 设置点外面不可取消

        // These extras must be read before showStep, because page 3 writes phoneNumber into its
        // tip text.
        phoneNumber = getIntent().getStringExtra("mphone_num");
        viewFlag = getIntent().getIntExtra("view_flag", 0);
        requestCodeType = getIntent().getIntExtra("request_code_type", 0);
        if (3 == requestCodeType) {
            unionId =  getIntent().getStringExtra("unionid");
            openId = getIntent().getStringExtra("openid");
            nickname = getIntent().getStringExtra("nickname");
            headImgUrl = getIntent().getStringExtra("headimgurl");

        }

        // A view_flag other than 3 or 4 leaves the layout as inflated, and only page 3 starts the
        // countdown.
        showStep(viewFlag);
    }

    public void initViews() {
        phone_id_scroll = (ScrollView) findViewById(R.id.phone_id_scroll);
        f_id_scroll = (ScrollView) findViewById(R.id.f_id_scroll);
        keyboard = (LinearLayout) findViewById(R.id.keyboard);
        keyboard.setOnClickListener(this);
        back_id = (ImageView) findViewById(R.id.back_id);
        back_id.setOnClickListener(this);
        title_id = (MarqueeTextView) findViewById(R.id.title_id);
        findViewById(R.id.h5_back_layout).setOnClickListener(this);
        input_box_id_1 = (EditText) findViewById(R.id.input_box_id_1);
        input_box_id_1.setOnFocusChangeListener(this);
        input_box_id_2 = (EditText) findViewById(R.id.input_box_id_2);
        input_box_id_2.setOnFocusChangeListener(this);
        input_box_id_3 = (EditText) findViewById(R.id.input_box_id_3);
        input_box_id_3.setOnFocusChangeListener(this);
        input_box_id_4 = (EditText) findViewById(R.id.input_box_id_4);
        input_box_id_4.setOnFocusChangeListener(this);
        submit_btn_id = (Button) findViewById(R.id.submit_btn_id);
        // Submit starts disabled; setSubmitEnabledByLength enables it once the password text
        // reaches six characters.
        submit_btn_id.setEnabled(false);
        submit_btn_id.setOnClickListener(this);
        f_tip_id_phone_num = (TextView) findViewById(R.id.f_tip_id_phone_num);
        f_tip_id_verification_code_resend = (TextView) findViewById(R.id.f_tip_id_verification_code_resend);
        f_tip_id_verification_code_resend.setOnClickListener(this);


        // The inner EditText of this custom widget becomes the new-password field that submit
        // reads.
        MyEditText my_edit_text = (MyEditText) findViewById(R.id.my_edit_id );
        my_edit_text.setHide(2131755516);
        my_edit_text.setHide(2131755519);
        my_edit_text.setSwitchButtonVisible(true);
        my_edit_text.setIsPwd(true); //密码模式
        f_id_edit = my_edit_text.getEditText();
        // setInputType here replaces whatever input type the widget had set on its EditText.
        f_id_edit.setInputType(InputType.TYPE_CLASS_TEXT);

        // 过滤器
        InputFilter[] inputFilters = new InputFilter[2];
        // 设置文本最大显示长度
        inputFilters[0] = new InputFilter.LengthFilter(16);
        // 设置文本不能有空格
        CodeNoSpaceFilter spaceFilter = new CodeNoSpaceFilter(this);
        // Filters run in array order, so the 16-character cap is applied before the space filter
        // sees the text.
        inputFilters[1] = spaceFilter;

        // Boxes 1 to 3 and box 4 get different watcher classes, each built with this activity so
        // it can act on the public fields.
        input_box_id_1.addTextChangedListener(new CodeInput2FocusWatcher(this));
        input_box_id_2.addTextChangedListener(new CodeInput3FocusWatcher(this));
        input_box_id_3.addTextChangedListener(new CodeInput4FocusWatcher(this));
        input_box_id_4.addTextChangedListener(new CodeSubmitWatcher(this));
        // setFilters replaces any filters the widget had already set on this EditText.
        f_id_edit.setFilters(inputFilters);
        f_id_edit.addTextChangedListener(new CodePhoneSyncWatcher(this));
        // A custom KeyListener replaces the one derived from the input type, so CodeKeyListener
        // decides how keys act in this field.
        f_id_edit.setKeyListener(new CodeKeyListener(this));
    }

    /**
     * Swaps each code box between its active and inactive backgrounds and records which box holds
     * focus; other view ids are ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.input_box_id_1:
                if (hasFocus) {
                    input_box_id_1.setBackgroundResource(R.drawable.code_login_input_active);
                    focusedIndex = 1;
                } else {
                    input_box_id_1.setBackgroundResource(R.drawable.code_login_input_inactive);
                }
                break;
            case R.id.input_box_id_2:
                if (hasFocus) {
                    input_box_id_2.setBackgroundResource(R.drawable.code_login_input_active);
                    focusedIndex = 2;
                } else {
                    input_box_id_2.setBackgroundResource(R.drawable.code_login_input_inactive);
                }
                break;
            case R.id.input_box_id_3:
                if (hasFocus) {
                    input_box_id_3.setBackgroundResource(R.drawable.code_login_input_active);
                    focusedIndex = 3;
                } else {
                    input_box_id_3.setBackgroundResource(R.drawable.code_login_input_inactive);
                }
                break;
            case R.id.input_box_id_4:
                if (hasFocus) {
                    input_box_id_4.setBackgroundResource(R.drawable.code_login_input_active);
                    focusedIndex = 4;
                } else {
                    input_box_id_4.setBackgroundResource(R.drawable.code_login_input_inactive);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn_id: {
                // The password is stored in a field because onFixLoginPwdSuccess logs in with it
                // after the server replies.
                f_id_edit_text = f_id_edit.getText().toString();
                LoadingDialog.getInstance().showLoadingDialogHideMeg();
                // A session id stored by a type-2 login takes priority; otherwise LoginManager's
                // current one is used.
                if (!TextUtils.isEmpty(sessionId)) {
                    LoginManager.getInstance().commitNewPwd(phoneNumber, f_id_edit_text, sessionId, this, this);
                    break;
                }
                LoginManager.getInstance().commitNewPwd(phoneNumber, f_id_edit_text, LoginManager.getInstance().getSessionId(), this, this);
                break;
            }

            case R.id.h5_back_layout: {
                // Same as the back key: posts an "H5" string event on the default EventBus before
                // closing.
                EventBus.getDefault().post("H5");
                finish();
                break;
            }

            case R.id.f_tip_id_verification_code_resend: {
                // Resend works only after the countdown reaches zero; while it runs, a tap only
                // shows a timeout tip.
                if (requestTime == 0) {
                    clearBox();
                    LoadingDialog.getInstance().showLoadingDialogHideMeg();
                    // All three types request code type 2 and differ only in the title string; for
                    // any other requestCodeType no request is sent.
                    if (1 == requestCodeType) {
                        LoginManager.getInstance().requestLoginCode(2, getResources().getString(com.branefen.libaccount.R.string.title_accounts_homepage), phoneNumber, this, this);
                    } else if (2 == requestCodeType) {
                        LoginManager.getInstance().requestLoginCode(2, getResources().getString(com.branefen.libaccount.R.string.title_accounts_safe_center), phoneNumber, this, this);
                    } else if (3 == requestCodeType) {
                        LoginManager.getInstance().requestLoginCode(2, getResources().getString(com.branefen.libaccount.R.string.login_weixin_to_relation_num), phoneNumber, this, this);
                    }
                    // Resets to 60 and restarts the ticks; the Handler stops rescheduling itself
                    // once requestTime is back at 0.
                    requestTime = 60;
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    showToastRes(com.branefen.libaccount.R.string.tip_exception_verification_time_out);
                }
                break;
            }

            case R.id.back_id: {
                // When not logged in, reopens LoginActivity with the same type and phone number, a
                // "bcak_flag" of true, and for type 3 the four identity extras; a logged-in user
                // just closes this screen.
                if (!AccountManager.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(LoginCheckCodeActivity.this, LoginActivity.class);
                    intent.putExtra("request_code_type", requestCodeType);
                    intent.putExtra("bcak_flag", true);
                    intent.putExtra("mphone_num", phoneNumber);
                    if (3 == requestCodeType) {
                        intent.putExtra("unionid", unionId);
                        intent.putExtra("openid", openId);
                        intent.putExtra("nickname", nickname);
                        intent.putExtra("headimgurl", headImgUrl);
                    }
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }

                break;
            }

            case R.id.keyboard: {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(LoginCheckCodeActivity.INPUT_METHOD_SERVICE);
                // Forces the soft keyboard onto the box recorded in focusedIndex; any other value
                // shows nothing.
                switch (focusedIndex) {
                    case 1: {
                        inputMethodManager.showSoftInput(input_box_id_1, InputMethodManager.SHOW_FORCED);
                        break;
                    }

                    case 2: {
                        inputMethodManager.showSoftInput(input_box_id_2, InputMethodManager.SHOW_FORCED);
                        break;
                    }

                    case 3: {
                        inputMethodManager.showSoftInput(input_box_id_3, InputMethodManager.SHOW_FORCED);
                        break;
                    }

                    case 4: {
                        inputMethodManager.showSoftInput(input_box_id_4, InputMethodManager.SHOW_FORCED);
                        break;
                    }
                }
                break;
            }
        }
    }

    public TextView f_tip_id_phone_num;
    public TextView f_tip_id_verification_code_resend;

    /**
     * Seconds left before resend is allowed; it starts at 60, so the first countdown runs as soon
     * as page 3 is shown.
     */
    public int requestTime = 60;

    // 重新获取验证码的倒计时，每秒刷新一次
    public Handler handler = new Handler() {
        // Each message schedules the next one a second later and decrements requestTime until it
        // reaches zero. Example: starting from 60, the first tick shows "59s", the sixtieth shows
        // "0s", and the sixty-first finds 0, shows the plain resend text and schedules nothing;
        // msg.what is not checked.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (requestTime != 0) {
                handler.sendEmptyMessageDelayed(1, 1000);
                requestTime--;
                f_tip_id_verification_code_resend.setText(requestTime + "s " +
                        getResources().getString(com.branefen.libaccount.R.string.title_again_code));
            } else {
                f_tip_id_verification_code_resend.setText(getResources().getString(com.branefen.libaccount.R.string.title_again_code));
            }
        }
    };

    /**
     * Empties all four code boxes and focuses the first, which through onFocusChange also sets
     * focusedIndex back to 1.
     */
    public final void clearBox() {
        input_box_id_1.setText("");
        input_box_id_2.setText("");
        input_box_id_3.setText("");
        input_box_id_4.setText("");
        input_box_id_1.requestFocus();
    }

    /**
     * Page 3 empties the boxes, shows the code page and the back arrow, writes the phone number
     * and sends one countdown tick; page 4 hides the code page and the back arrow, shows the
     * password page and focuses its field.
     */
    public final void showStep(int step) {
        switch (step) {
            case 3:
                input_box_id_2.setText("");
                input_box_id_3.setText("");
                input_box_id_4.setText("");
                input_box_id_1.setText("");
                phone_id_scroll.setVisibility(View.VISIBLE);
                f_id_scroll.setVisibility(View.GONE);
                back_id.setVisibility(View.VISIBLE);
                title_id.setText(com.branefen.libaccount.R.string.tip_login_title_input_code);
                f_tip_id_phone_num.setText(phoneNumber);
                input_box_id_1.requestFocus();

                // Starts the countdown from the current requestTime, which is 60 on the first
                // display.
                handler.sendEmptyMessageDelayed(1, 1000);
                break;

            case 4:
                phone_id_scroll.setVisibility(View.GONE);
                f_id_scroll.setVisibility(View.VISIBLE);
                back_id.setVisibility(View.GONE);
                title_id.setText(com.branefen.libaccount.R.string.login_input_new_pwd);
                f_id_edit.requestFocus();
                break;

            default:

                break;

        }
    }

    /**
     * Only closes the loading dialog and confirms; the resend click has already restarted the
     * countdown.
     */
    @Override
    public void onRequestLoginCodeSuccess() {
        LoadingDialog.getInstance().closeLoadingDialog();
        Tip.show("验证码发送成功");
    }

    @Override
    public void onRequestLoginCodeFailure(int errorCode, String errorMsg) {
        LoadingDialog.getInstance().closeLoadingDialog();
        Tip.show(errorMsg);
        // Clearing the boxes also moves focus back to the first box, ready for a new code.
        clearBox();
    }

    /**
     * A code that passes the check moves straight to the password page.
     */
    @Override
    public void onCheckFixpwdCodeSuccess() {
        LoadingDialog.getInstance().closeLoadingDialog();
        Log.i("LoginActivity", "验证码检验成功");
        viewFlag = 4;
        showStep(viewFlag);
    }

    @Override
    public void onCheckFixpwdCodeFailure(int errorCode, String errorMsg) {
        LoadingDialog.getInstance().closeLoadingDialog();
        showToast(errorMsg);
        clearBox();
    }

    @Override
    public void onFixLoginPwdFailure(int errorCode, String errorMsg) {
        LoadingDialog.getInstance().closeLoadingDialog();
        showToast(errorMsg);
    }

    /**
     * Logs in with the new password once the server accepts it. A jump flag of 33 is first reset
     * to 0, and an empty phone number or password stops here with a tip; the login result goes to
     * a CodeLoginCallback built with this activity.
     */
    @Override
    public void onFixLoginPwdSuccess() {

        showToastRes(R.string.common_ok);

        if (Config.jumpToActivity_flag == 33) {
            Config.jumpToActivity_flag = 0;
        }

        String password = f_id_edit_text;
        String pone = phoneNumber;

        if (TextUtils.isEmpty(pone)) {
            showToastRes(com.branefen.libaccount.R.string.tip_exception_user_name_null);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToastRes(com.branefen.libaccount.R.string.tip_exception_user_password_null);
            return;
        }

        LoadingDialog.getInstance().showLoadingDialog(getString(com.branefen.libaccount.R.string.tip_login_loading));
        LoginManager.getInstance().commitLoginByPwd(password, pone, new CodeLoginCallback(this), this);


    }

    /**
     * Type 1 goes on to fetch the device list, whose callbacks then fetch account info; type 2
     * keeps the session id for commitNewPwd and opens the password page; other types do nothing
     * here.
     */
    @Override
    public void onLoginSuccess() {
        // 账号登录成功
        if (1 == requestCodeType) {
            Log.i("LoginActivity", "验证码验证成功,直接登录");
            CarDeviceManager.getInstance().requestDevicesWithCallback(this, this);
        } else if (2 == requestCodeType) {
            LoadingDialog.getInstance().closeLoadingDialog();
            sessionId = LoginManager.getInstance().getSessionId();
            viewFlag = 4;
            showStep(viewFlag);
        }
    }

    /**
     * Only shows the message.
     */
    @Override
    public void onLoginFailure(int errorCode, String errorMsg) {
        showToast(errorMsg);
    }


    /**
     * Last step of the login chain. It posts "LoginActivity" on EventBus in both branches, and
     * when Config reports a first login for this number it also calls saveUserLoginFirst. It
     * registers the push login when an account id exists, then returns result 1 and finishes.
     */
    @Override
    public void onAccountInfoSuccess(String imei, String email, String mobile) {
        LoadingDialog.getInstance().closeLoadingDialog();
        if (Config.getUserLoginFirst(this, phoneNumber)) { // 新用户登录
            Config.saveUserLoginFirst(this, phoneNumber);
            EventBus.getDefault().post("LoginActivity");
        } else { // 老用户登录
            EventBus.getDefault().post("LoginActivity");
        }

        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountId())) {
            GLRegisterManager.getInstance().Login(DdhApp.instance, AccountManager.getInstance().getAccountId());
        }
        setResult(1);
        finish();
    }

    @Override
    public void onAccountInfoFailure(int errorCode, String errorMsg) {
        LoadingDialog.getInstance().closeLoadingDialog();
        // Only the exact text "Service Unavailable" is replaced by a localized server-error tip;
        // null, empty or other messages are passed to showToast as given.
        if (!TextUtils.isEmpty(errorMsg) && errorMsg.equals("Service Unavailable")) {
            showToastRes(com.branefen.libaccount.R.string.tip_exception_net_error_server);
        } else {
            showToast(errorMsg);
        }
    }

    /**
     * Saving the nickname and picture does not block login: both success and failure continue to
     * the device list.
     */
    @Override
    public void onCommitNickNameAndPicSuccess() {
        Logger.info("LoginActivity", "微信头像与昵称的存储结果 Success");
        CarDeviceManager.getInstance().requestDevicesWithCallback(this, this);
    }

    @Override
    public void onCommitNickNameAndPicFailure(int result, String errorMsg) {
        CarDeviceManager.getInstance().requestDevicesWithCallback(this, this);
    }

    /**
     * The device-list result is not inspected; both outcomes move on to account info.
     */
    @Override
    public void onRequestAccountDeviceList2Success(CarDeviceBindInfoEntity2 deviceEntity) {
        LoginManager.getInstance().getAccountInfo(this, this);
    }

    @Override
    public void onRequestAccountDeviceList2Failure(int result, String errorMsg) {
        LoginManager.getInstance().getAccountInfo(this, this);
    }

    /**
     * Saves a non-empty nickname and avatar URL to local preferences, then sends them with the
     * linked account id; the callbacks for that request continue the login chain.
     */
    @Override
    public void onRelationPhoneNumAndWeixinSuccess(final String accountId) {
        Log.i("LoginActivity", "手机号与微信关联成功,直接登录");
        Tip.show(com.branefen.libaccount.R.string.tip_dialog_bind_car_phone_bind_wx_ok);
        if (!TextUtils.isEmpty(nickname)) {
            DensityUtils.putString(DdhApp.appContext, "pref_nickname", nickname);
        }
        if (!TextUtils.isEmpty(headImgUrl)) {
            DensityUtils.putString(DdhApp.appContext, "pref_headicon_path", headImgUrl);
        }
        LoginManager.getInstance().commitNickNameAndPic(nickname, headImgUrl, accountId, this, this);
    }

    @Override
    public void onRelationPhoneNumAndWeixinFailure(int retCode, String errorMsg) {
        // Shows the server message and then a link-failed tip, and clears the boxes so another
        // code can be entered.
        LoadingDialog.getInstance().closeLoadingDialog();
        showToast(errorMsg);
        showToastRes(com.branefen.libaccount.R.string.tip_dialog_bind_car_phone_bind_wx_failed);
        clearBox();
    }

    /**
     * Back posts "H5", finishes and returns false without reaching super, so only DEL and other
     * keys fall through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post("H5");
            finish();
            return false;
        }

        // On page 3, DEL clears the last filled box and moves focus backward until it finds one.
        // Example: with boxes 1 and 2 filled and 3 and 4 empty, box 4 is empty, so focus goes to 3
        // (empty) and then to 2, which is cleared; box 1 keeps its digit. The event still reaches
        // super afterwards.
        if (keyCode == KeyEvent.KEYCODE_DEL && viewFlag == 3) {
            if (input_box_id_4.getText().toString().length() > 0) {
                input_box_id_4.setText(null);
            } else {
                input_box_id_3.requestFocus();
                if (input_box_id_3.getText().toString().length() > 0) {
                    input_box_id_3.setText("");
                } else {
                    input_box_id_2.requestFocus();
                    if (input_box_id_2.getText().toString().length() > 0) {
                        input_box_id_2.setText("");
                    } else {
                        input_box_id_1.requestFocus();
                        if (input_box_id_1.getText().toString().length() > 0) {
                            input_box_id_1.setText("");
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Enables submit at six or more characters: "abc12" (5) keeps it disabled and "abc123" (6)
     * enables it. The argument must not be null.
     */
    public final void setSubmitEnabledByLength(String phone_num) {
        if (phone_num.length() >= 6) {
            submit_btn_id.setEnabled(true);
        } else {
            submit_btn_id.setEnabled(false);
        }
    }

    /**
     * Static entry that forwards to setSubmitEnabledByLength on the given activity.
     */
    public static void refreshSubmitButton(LoginCheckCodeActivity activity, String phoneNum) {
        activity.setSubmitEnabledByLength(phoneNum);
    }
}
