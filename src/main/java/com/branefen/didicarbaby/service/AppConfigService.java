/*
 * Runs app startup setup on the IntentService worker thread, in one fixed order. It opens the
 * greenDAO database, configures and starts the Umeng analytics and share SDKs, then logs the
 * current account into the push service. Every step runs in a single onHandleIntent call, so one
 * start of this service performs the whole setup.
 */
package com.branefen.didicarbaby.service;

import android.app.IntentService;
import android.content.Intent;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.db.DaoDbManager;
import com.branefen.didicarbaby.glpush.GLRegisterManager;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.HttpConst;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

/**
 * 启动项设置
 */

public class AppConfigService extends IntentService {
    public AppConfigService() {
        super("AppConfigService");
    }
    @Override
    public void onHandleIntent(Intent intent) {
        //初始化数据库
        DaoDbManager.getInstance().initGreenDao();

        //友盟初始化
        UMConfigure.setLogEnabled(HttpConst.IS_TEST);
        UMConfigure.init(this, 1, null);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        
        // Automatic activity duration tracking is switched off, so the SDK does not time pages on
        // its own.
        MobclickAgent.openActivityDurationTrack(false);
        
        UMShareAPI.get(this);
        // 登录推送云服务
        GLRegisterManager.getInstance().Login(DdhApp.instance, AccountManager.getInstance().getAccountId());
        GLRegisterManager.getInstance().initGLNetworkReceiver(DdhApp.instance);
    }
}
