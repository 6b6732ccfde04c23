/*
 * Drives login to the push service through GLLoginManager. Login sets the logging and release
 * switches from HttpConst.IS_TEST, then logs in with mPushBackFace only when READ_PHONE_STATE is
 * granted. On success the callback sends the current account id as the user flag. Logout and
 * network listening are passed on to the SDK managers.
 */
package com.branefen.didicarbaby.glpush;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.pushsdk.iface.PushBackFace;
import com.branefen.pushsdk.manager.GLConnectManager;
import com.branefen.pushsdk.manager.GLLoginManager;

import androidx.core.content.ContextCompat;

import app.net.util.NetworkUtils;
import com.branefen.didicarbaby.common.Logger;

/**
 * <p>description：单独写一个类，处理登陆 </p>
 */
public class GLRegisterManager {

    public boolean isInitLogin = false;
    public Context myContext;

    public static GLRegisterManager mGLRegisterManager;

    /**
     * Creates the instance on the first call; the second null check inside the lock stops a thread
     * that waited from making another.
     */
    public static GLRegisterManager getInstance() {
        if (mGLRegisterManager == null) {
            synchronized (GLRegisterManager.class) {
                if (mGLRegisterManager == null) {
                    mGLRegisterManager = new GLRegisterManager();
                }
            }
        }
        return mGLRegisterManager;
    }

    /**
     * Without READ_PHONE_STATE, no login starts and no callback fires, but myContext is still
     * replaced.
     */
    public void Login(Context context, String sessionId) {

        this.myContext = context;

        // Test builds print logs and write them to file; other builds turn both off and mark the
        // SDK as release.
        if (HttpConst.IS_TEST) { //测试状态下 打印日志
            GLLoginManager.getInstance().setIsPrintLog(true);
            GLLoginManager.getInstance().setIsWriteToFile(true);   //写日志记录
            GLLoginManager.getInstance().setIsRelease(false);
        } else {
            GLLoginManager.getInstance().setIsPrintLog(false);
            GLLoginManager.getInstance().setIsWriteToFile(false);   //写日志记录
            GLLoginManager.getInstance().setIsRelease(true);
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {     //有权限

            Logger.debug("GLRegisterManager", "Login() Handler Manifest.permission.READ_PHONE_STATE)= true");
            GLLoginManager.getInstance().login(context, sessionId, NetworkUtils.getVersionName(), mPushBackFace);
        }

    }


    /**
     * 退出登陆
     */
    public void exitLgoin() {
        GLLoginManager.getInstance().exitLogin();
    }


    /**
     * 获取注册用户回调
     */
    public PushBackFace mPushBackFace = new PushBackFace() {
        // An empty account id skips the update; otherwise it uses the overload that takes
        // DdhApp.appContext.
        @Override
        public void LoginSuccess() {

            Logger.debug("GLpushHandler", " mPushBackFace LoginSuccess, accountId="
                    + AccountManager.getInstance().getAccountId());

            if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountId())) {
                GLRegisterManager.this.updateUserFlag(AccountManager.getInstance().getAccountId());
            }

        }

        @Override
        public void LoginFail() {
            // 登陆失败.
        }
    };

    /**
     * 初始化网络监听
     */
    public void initGLNetworkReceiver(Context context) {
        GLConnectManager.getInstance().init(context);
    }

    public void updateUserFlag(Context context, String userId) {
        GLLoginManager.getInstance().updateUserFlag(context, userId);
    }


    /**
     * Same as the overload above, but always uses DdhApp.appContext.
     */
    public void updateUserFlag(String accountId) {
        GLLoginManager.getInstance().updateUserFlag(DdhApp.appContext, accountId);
    }

}
