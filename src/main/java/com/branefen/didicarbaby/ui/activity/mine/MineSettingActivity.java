/*
 * Builds the settings screen: it wires click handling for its rows and buttons, shows or hides the
 * account section by login state, and handles logout, account cancellation and cache clearing.
 * Cache clearing and cancellation each go through a confirmation dialog that is built once and
 * reused, then show a loading indicator before the work starts. Cancellation results come back
 * through the OFFAccountCallBack methods this activity implements. Rows that need an account send
 * the user to LoginActivity and set a shared Config flag; when the login event is posted back over
 * EventBus, onEventMainThread re-clicks that row so the user lands where they first tapped.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.glpush.GLRegisterManager;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.main.WebActivity;
import com.branefen.didicarbaby.ui.activity.msg.BrilerixTips;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.widget.dialog.GlDialog;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.msg.NotReadMessageEntity;
import com.branefen.libaccount.http.inface.carbay.OFFAccountCallBack;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.libaccount.util.Config;

import app.ui.mine.listener.CacheClearThread;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class MineSettingActivity extends BaseActivity implements View.OnClickListener, OFFAccountCallBack {
    /**
     * Assigned in initViews and then toggled by refreshLoginViews; they must be set before
     * refreshLoginViews runs, or it will fail on null.
     */
    public LinearLayout accountInfoLayout,accountActionLayout;
    /**
     * Each dialog is null until its first show, then created and kept, so repeated taps reuse one
     * instance.
     */
    public GlDialog clearCacheDialog, cancelAccountDialog;

    /**
     * Ends a cache clear: whatever sends a message here decides which tip is shown, and the
     * loading indicator is hidden in both cases.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A what of 0 picks the clear-cache success tip; any other value, such as 1 or -1,
            // picks the error tip.
            String tip = msg.what == 0 ? getResources().getString(R.string.main_setting_clear_cache_tip) : getResources().getString(R.string.main_setting_clear_cache_error);
            showContextToast(MineSettingActivity.this, tip);
            hideLoading();
        }
    };

    public void showClearCacheDialog(){
        if(clearCacheDialog == null){
            clearCacheDialog = new GlDialog.Builder(this).setTitleHide(true).setMessage("确定清理所有缓存吗？")
                    .setNegativeButton(R.string.app_cancel, null)
                    .setPositiveButton(R.string.app_ok, (dialog, which) -> {
                        clearCacheDialog.dismiss();
                        showLoading(null);
                        // The clear runs on its own thread with this activity passed in; the
                        // loading shown just before stays up until something hides it, and
                        // messageHandler is the place in this class that does.
                        new CacheClearThread(MineSettingActivity.this).start();
                    }).setCancelable(true).create();
        }
        clearCacheDialog.show();
    }

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout; all the
     * listed views share this activity as their click listener.
     */
    public void initViews(){
        View stashView = findViewById(R.id.layout_stash);
        View tuisongView = findViewById(R.id.layout_tuisong);
        View versionView = findViewById(R.id.layout_version);
        stashView.setOnClickListener(this);
        tuisongView.setOnClickListener(this);
        versionView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText(R.string.mine_setting);
        findViewById(R.id.btn_guid).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_logout)).setOnClickListener(this);
        findViewById(R.id.btn_cancel_account).setOnClickListener(this);
        findViewById(R.id.layout_aboutme).setOnClickListener(this);
        findViewById(R.id.layout_pass_word).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_user_privacy).setOnClickListener(this);

        ImageView userImage = findViewById(R.id.profile_image);
        userImage.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.amend_gesdure)).setOnClickListener(this);
        accountInfoLayout = (LinearLayout) findViewById(R.id.layout_account_info);
        accountActionLayout =(LinearLayout) findViewById(R.id.layout_account_btn);
        // Called last so that both account layouts are already assigned when their visibility is
        // set.
        refreshLoginViews();
    }

    /**
     * Both account layouts follow the login state together: GONE when logged out, VISIBLE when
     * logged in.
     */
    public final void refreshLoginViews(){
        if(!AccountManager.getInstance().isLogin()){
            accountInfoLayout.setVisibility(View.GONE);
            accountActionLayout.setVisibility(View.GONE);
        }else{
            accountInfoLayout.setVisibility(View.VISIBLE);
            accountActionLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showCancelAccountDialog(){
        if(cancelAccountDialog == null){
            cancelAccountDialog = new GlDialog.Builder(this)
                    .setTitleHide(true)
                    .setMessage("账号注销会删除账号全部信息，不能再使用安行宝相关服务，一旦注销成功不可恢复，是否确认注销？")
                    .setNegativeButton(R.string.app_cancel, null)
                    .setPositiveButton(R.string.app_ok, (dialog, which) -> {
                        cancelAccountDialog.dismiss();
                        showLoading(null);
                        // This activity is passed twice, as the context and as the
                        // OFFAccountCallBack, so the result arrives in onOFFAccountSuccess or
                        // onOFFAccountFailure, where the loading is hidden again.
                        LoginManager.getInstance().offAccount(MineSettingActivity.this, MineSettingActivity.this);
                    }).setCancelable(true).create();
        }
        cancelAccountDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here, such as the push row, the profile image and the gesture row, fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.layout_stash:
                showClearCacheDialog();
                break;
            case R.id.layout_version:
                navigateTo(MineVersionMsgActivity.class);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_guid:
                navigateTo(MineRecordActivity.class);
                break;
            case R.id.btn_logout:
                //退出登录
                LoginManager.getInstance().clearLoginStatus();
                // Posts an empty NotReadMessageEntity, then the plain string "LoginActivity".
                // Subscribers match that string by text, and it also reaches onEventMainThread
                // below, which hides the account layouts before finish runs.
                EventBus.getDefault().post(new NotReadMessageEntity());
                GLRegisterManager.getInstance().exitLgoin();
                EventBus.getDefault().post(LoginActivity.class.getSimpleName());
                MineSettingActivity.this.finish();
                break;
            case R.id.layout_aboutme:
                // Logged out (the account id is empty): flag 32 records a pending about-me jump
                // and login opens. The login event later replays this click, and then the id is
                // set.
                if (TextUtils.isEmpty(AccountManager.getInstance().getAccountId())){
                    Config.jumpToActivity_flag = 32;
                    navigateTo(LoginActivity.class);
                }else
                    navigateTo(BrilerixTips.class);
                break;
            case R.id.layout_pass_word:
                // Same pattern with flag 33 for the password row.
                if(TextUtils.isEmpty(AccountManager.getInstance().getAccountId())){
                    Config.jumpToActivity_flag = 33;
                    navigateTo(LoginActivity.class);
                } else {
                    navigateTo(MineModifyPwdActivity.class);
                }
                break;
            case R.id.tv_user_agreement:
                // WebActivity reads the page address and title from the WebLoadUrl and
                // WebLoadTitle extras.
                Intent intentAgreement = new Intent(MineSettingActivity.this, WebActivity.class);
                intentAgreement.putExtra("WebLoadUrl", "http://img01.example/ai_sprite/agree.html");
                intentAgreement.putExtra("WebLoadTitle", "《服务使用协议》");
                startActivity(intentAgreement);
                break;
            case R.id.tv_user_privacy:
                Intent intentPrivacy = new Intent(MineSettingActivity.this, WebActivity.class);
                intentPrivacy.putExtra("WebLoadUrl", "http://img01.example/ai_sprite/private.html");
                intentPrivacy.putExtra("WebLoadTitle", "《隐私政策》");
                startActivity(intentPrivacy);
                break;
            case R.id.btn_cancel_account:
                showCancelAccountDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object user) {
        // Any posted object arrives here and is matched by its toString; only one whose text
        // equals "LoginActivity" acts. Other events, such as a NotReadMessageEntity, are ignored
        // unless their text matches.
        if (LoginActivity.class.getSimpleName().equals(user.toString())) {
            refreshLoginViews();
            switch (Config.jumpToActivity_flag) {
                case 32:
                    findViewById(R.id.layout_aboutme).performClick();
                    // Resetting the flag to 0 keeps a later login event from repeating the jump;
                    // any value other than 32 or 33 just refreshes the layouts.
                    Config.jumpToActivity_flag = 0;
                    break;
                case 33:
                    findViewById(R.id.layout_pass_word).performClick();
                    Config.jumpToActivity_flag = 0;
                    break;
            }
        }
    }

    @Override
    public void onOFFAccountSuccess() {
        showContextToast(this,"注销成功");
        hideLoading();
        //退出登录
        LoginManager.getInstance().clearLoginStatus();
        EventBus.getDefault().post(new NotReadMessageEntity());
        GLRegisterManager.getInstance().exitLgoin();
        EventBus.getDefault().post(LoginActivity.class.getSimpleName());
        MineSettingActivity.this.finish();
    }

    @Override
    public void onOFFAccountFailure(int resultCode, String resultMessage) {
        // On failure the server's message is shown, and the login state and screen are left as
        // they were.
        showContextToast(this,resultMessage);
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
