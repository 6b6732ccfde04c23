/*
 * Serves as the host app's entry point into the push SDK and keeps no state of its own. login
 * saves the user id (if given) and the app version through Tools, passes the callback to
 * GLPushManager and then starts it with init. The other methods forward to GLPushManager (clicked
 * message ids, logout, switching user) or flip static settings on Logger and Common. setIsRelease
 * changes the access server address that RxHttpRequest reads when it builds each request, so it
 * affects only requests made after it runs.
 */
package com.branefen.pushsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.branefen.pushsdk.common.Common;
import com.branefen.pushsdk.common.NetStatu;
import com.branefen.pushsdk.iface.PushBackFace;
import com.branefen.pushsdk.tools.Tools;

import com.branefen.didicarbaby.common.Logger;

import java.util.List;

public class GLLoginManager {

    /**
     * Intent extra keys and broadcast actions shared with GLNotifiactionManager, which uses them
     * to fill the intents it sends to the app's receivers.
     */
    public static String ACCEPT_RECEIVER_TITLE = "title";
    public static String ACCEPT_RECEIVER_CONTENT = "content";
    public static String ACCEPT_RECEIVER_VALUE = "value";
    public static String ACCEPT_RECEIVER_MSG_ID = "msg_id";
    public static String ACCEPT_RECEIVER_NOTIFICATION = "notification";
    public static String ACCEPT_RECEIVER_OFF_MESSAGE_NOTIFICATION = "offMessageNotification";

    public static String ACCEPT_RECEIVER_NOTIFIY_FLAG = "notify_flag";

    public static GLLoginManager glLoginManager ;

    public static GLLoginManager getInstance() {
        if (glLoginManager == null) {
            synchronized(GLLoginManager.class){
                if(glLoginManager ==null){
                    glLoginManager  = new GLLoginManager();
                }
            }
        }
        return glLoginManager ;
    }

    public void login(Context context, String appUserId, String version, PushBackFace mPushBackFace) {
        // A null or empty id leaves both the saved user flag and GLPushManager's current id as
        // they were; the version, callback and init still run.
        if (!TextUtils.isEmpty(appUserId)) {
            Tools.saveUserFlag(context, appUserId);
            GLPushManager.getInstance().setAppUserId(appUserId);
        }
        Tools.saveAppVersion(context, version);
        GLPushManager.getInstance().setmPushBackFace(mPushBackFace);
        // The callback is set on the line before, so it is in place before init starts.
        GLPushManager.getInstance().init(context);
        Logger.log("GLLoginManagerHandler","Context = " + context
                + "\nappUserId = " + appUserId
                + "\nversion = " + version
                + "\nmPushBackFace = " + mPushBackFace);
    }

    public void setClickMsgId(List<String> msgIds) {
        GLPushManager.getInstance().buildSetMsgId(msgIds);
    }


    /**
     * 是否打印日志
     */
    public void setIsPrintLog(boolean flag){
        Logger.getInstance();
        Logger.isPrintLog = flag;
    }

    /**
     * 是否将日志输出到文件中
     */
    public void setIsWriteToFile(boolean flag){
        Logger.getInstance();
        Logger.isWriteToFile = flag;
    }

    /**
     * 初始化日志工具
     */
    public void initLLog(){
        Logger.getInstance().init();
    }

    /**
     * 退出登录
     */
    public void exitLogin() {
        Logger.log("GLLoginManager","退出登录");
        GLPushManager.getInstance().exitLogin();
    }

    /**
     * true 表示正式环境，false 表示测试环境
     */
    public void setIsRelease(boolean isRelease_V) {
        Common.isRelease_V = isRelease_V;
        Logger.log("GLLoginManager","Common.isRelease_V = " + Common.isRelease_V);
        if (isRelease_V) {
            // In both modes a JVM system property, when set, replaces the default address, so
            // either branch can end up at the same server; the port is 20010 in both.
            Common.ACCESS_SVR_URL = System.getProperty("didi.server", "https://push.service.example");
            Common.ACCESS_SVR_port = 20010;
        } else {
            Common.ACCESS_SVR_URL = System.getProperty("didi.server", "https://push.test.service.example");
            Common.ACCESS_SVR_port = 20010;
        }
    }



    /**
     * 更新当前用户标识
     */
    public void updateUserFlag(Context context, String accoundId) {
        Logger.log("GLLoginManager","updateUserFlag Handler accoundId = " + accoundId + ",NetStatu.busiStatus=" + NetStatu.busiStatus);
		// Keeps any context GLPushManager already holds; the argument is used only when none has
		// been set yet.
		if (GLPushManager.getInstance().getMyContext() == null) {
			GLPushManager.getInstance().setMyContext(context);
		}
		GLPushManager.getInstance().setUserId(accoundId);
	}

}
