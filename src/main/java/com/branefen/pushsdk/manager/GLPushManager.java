/*
 * Holds the push SDK's settings and connection handles in one process-wide instance, and sends
 * requests to the push server through them. init loads stored values through Tools and then opens
 * the connection with BizClient. Each build method sends a message through the stored Netty
 * ChannelHandlerContext, but only while NetStatu.busiStatus equals 9 and bizClient is set.
 * Messages are dropped until setmChannelHandlerContext has supplied a channel context. The
 * offline-message requests share state with the DataManager singleton.
 */
package com.branefen.pushsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.branefen.pushsdk.biz.BizClient;
import com.branefen.pushsdk.common.NetStatu;
import com.branefen.pushsdk.common.Param;
import com.branefen.pushsdk.iface.PushBackFace;
import com.branefen.pushsdk.model.GetOffLineIdItem;
import com.branefen.pushsdk.model.LoginResult;
import com.branefen.pushsdk.tools.Tools;

import com.branefen.didicarbaby.common.Logger;

import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.List;

public class GLPushManager {

    public static String TAG = "GLPushManager";

    public Context myContext;
    public String appUserId = "";
    public String imei = "";
    /**
     * Defaults to "1" and is never changed by init.
     */
    public String typy = "1";
    public String appVersion = "";
    public String channelSecret = "";
    public String appKey = "";
    public PushBackFace mPushBackFace;
    public ChannelHandlerContext mChannelHandlerContext;
    public LoginResult mLoginResult;
    public BizClient bizClient;
    /**
     * Kept in memory only; init does not reload it from storage.
     */
    public String sdkVersion = "1.1.0.0";
    public String chIosDevToken = "";

    /**
     * Written only by getInstance; it stays null until the first call.
     */
    public static GLPushManager glPushManager;
    public String glsxKey = "";

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static GLPushManager getInstance() {
        if (glPushManager == null) {
            synchronized (GLPushManager.class) {
                if (glPushManager == null) {
                    glPushManager = new GLPushManager();
                }
            }
        }
        return glPushManager;
    }


    public String getGlsxKey() {
        return glsxKey;
    }

    public void setGlsxKey(String glsxKey) {
        this.glsxKey = glsxKey;
    }

    public String getChIosDevToken() {
        return chIosDevToken;
    }

    public void setChIosDevToken(String chIosDevToken) {
        this.chIosDevToken = chIosDevToken;
    }

    public LoginResult getmLoginResult() {
        return mLoginResult;
    }

    public void setmLoginResult(LoginResult mLoginResult) {
        this.mLoginResult = mLoginResult;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }


    public ChannelHandlerContext getmChannelHandlerContext() {
        return mChannelHandlerContext;
    }


    public void setmChannelHandlerContext(ChannelHandlerContext mChannelHandlerContext) {
        this.mChannelHandlerContext = mChannelHandlerContext;
    }


    public Context getMyContext() {
        return myContext;
    }


    public void setMyContext(Context myContext) {
        this.myContext = myContext;
    }


    public String getAppUserId() {
        return appUserId;
    }


    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }


    public String getImei() {
        return imei;
    }


    public void setImei(String imei) {
        this.imei = imei;
    }


    public String getTypy() {
        return typy;
    }


    public void setTypy(String typy) {
        this.typy = typy;
    }


    public String getAppVersion() {
        return appVersion;
    }


    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    public String getChannelSecret() {
        return channelSecret;
    }


    public void setChannelSecret(String channelSecret) {
        this.channelSecret = channelSecret;
    }


    public String getAppKey() {
        return appKey;
    }


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }


    public PushBackFace getmPushBackFace() {
        return mPushBackFace;
    }


    public void setmPushBackFace(PushBackFace mPushBackFace) {
        this.mPushBackFace = mPushBackFace;
    }


    /**
     * Loads settings from Tools, overwriting a default only when the stored value is non-empty,
     * then starts the connection. The user id restored here is the one setUserId saved earlier.
     * appVersion falls back to Tools.getVersonCode when Tools.getAppVersion is empty.
     */
    public void init(Context mContext) {
        myContext = mContext;

        String userFlag = Tools.getUserFlag(mContext); // 上次自定义的用户Id
        if (!TextUtils.isEmpty(userFlag)) {
            setAppUserId(userFlag);
        }

        // A phone without a device id keeps the empty imei: a null one would leave the login unsent.
        if (!TextUtils.isEmpty(Tools.getImei(this.myContext))) {
            setImei(Tools.getImei(this.myContext));
        }
        if (!TextUtils.isEmpty(Tools.getAppKey(mContext))) {
            setAppKey(Tools.getAppKey(mContext));
        }

        if (!TextUtils.isEmpty(Tools.getChannelSecret(mContext))) {
            setChannelSecret(Tools.getChannelSecret(mContext));
        }

        if (!TextUtils.isEmpty(Tools.getAppVersion(this.myContext))) {
            setAppVersion(Tools.getAppVersion(this.myContext));
        } else {
            setAppVersion(Tools.getVersonCode(this.myContext));
        }

        // channelSecret is masked in the log as "******"; an empty secret is logged as empty.
        Logger.info("xyzHandler", "Context = " + mContext + "\nImei = " + imei
                + "\nappUserId = " + appUserId + "\nappKey = " + appKey + "\nappVerion = "
                + appVersion + "\nchannelSecret = " + (TextUtils.isEmpty(channelSecret) ? "" : "******")
                + "\nmPushBackFace = " + mPushBackFace);
        GLPushManager.getInstance().connectServer();
    }


    /**
     * Without a channel context, the message is silently discarded and the caller is not told.
     */
    public void writeMsg(Object msg) {

        if (mChannelHandlerContext != null) {
            mChannelHandlerContext.writeAndFlush(msg);
        }
    }


    public void buildLogin() {

        // Every sender below uses this same gate: status 9 with a non-null bizClient, otherwise
        // nothing is sent.
        if (NetStatu.busiStatus == 9 && bizClient != null) {
            writeMsg(Param.buildLoginData());
        }
    }


    public void buildSetUserId() {

        if (NetStatu.busiStatus == 9 && bizClient != null) {
            Logger.info(TAG, "xyzHandler开始进行重新设置UserFlag请求");
            writeMsg(Param.buildSetUserIdData());
        } else {
            Logger.info(TAG, "xyzHandler,buildSetUserId failed()");
        }
    }


    public void buildGetOffLineData() {

        if (NetStatu.busiStatus == 9 && bizClient != null) {
            Logger.info(TAG, "");
            writeMsg(Param.buildOffLineData());
        }
    }


    public void buildGetOffLineDetailData() {

        if (NetStatu.busiStatus == 9 && bizClient != null) {
            Logger.info(TAG, "开始进行获取离线消息详情请求");
            // All three checks are needed: a missing result, a null list or an empty list means
            // there is nothing to ask for.
            if (DataManager.getInstance().getmGetOfflLineDataResult() != null
                    && DataManager.getInstance().getmGetOfflLineDataResult().getmListMsgId() != null
                    && DataManager.getInstance().getmGetOfflLineDataResult().getmListMsgId().size() > 0) {

                // The ids are copied into a new list because the stored list reference is set to
                // null right after sending.
                List<GetOffLineIdItem> mListMsgId = new ArrayList<>();
                for (int i = 0; i < DataManager.getInstance().getmGetOfflLineDataResult().getmListMsgId().size(); i++) {
                    mListMsgId.add(DataManager.getInstance().getmGetOfflLineDataResult().getmListMsgId().get(i));
                }

                writeMsg(Param.buildOffLineDetailData(mListMsgId));
                // Clearing count and the list means a second call sends nothing until new offline
                // data arrives. The clearing happens once the write is issued, whatever its
                // outcome.
                DataManager.getInstance().getmGetOfflLineDataResult().setCount(0);
                DataManager.getInstance().getmGetOfflLineDataResult().setmListMsgId(null);
            }
        }
    }


    /**
     * Wraps each id string in its own GetOffLineIdItem, so ["a","b"] becomes two items. A null or
     * empty list sends nothing.
     */
    public void buildSetMsgId(List<String> msgId) {

        if (msgId != null && msgId.size() != 0 && NetStatu.busiStatus == 9 && bizClient != null) {
            Logger.info(TAG, "开始进行终端点击消息通知请求");
            List<GetOffLineIdItem> mListMsgId = new ArrayList<>();
            for (int i = 0; i < msgId.size(); i++) {
                GetOffLineIdItem mGetOffLineIdItem = new GetOffLineIdItem();
                mGetOffLineIdItem.setMsgId(msgId.get(i));
                mListMsgId.add(mGetOffLineIdItem);
            }
            writeMsg(Param.buildSetMsgId(mListMsgId));

        }
    }


    public void buildSetSdkVersion() {

        if (NetStatu.busiStatus == 9 && bizClient != null) {
            writeMsg(Param.buildSendSdkVersion(0, 1));
        }
    }


    public void buildExit() {

        if (NetStatu.busiStatus == 9 && bizClient != null) {
            Logger.info(TAG, "开始进行退出登录请求");
            writeMsg(Param.buildExitData());
        }
    }


    /**
     * Returns 0 without reconnecting when already at status 9 with a client. Otherwise it returns
     * whatever BizClient.startClient returns.
     */
    public int connectServer() {

        Logger.debug("BizClientHandler", "connectServer  NetStatu.busiStatus= " + NetStatu.busiStatus);
        if (NetStatu.busiStatus == 9 && bizClient != null) {
            return 0;
        } else {
            bizClient = BizClient.getInstance();
            return bizClient.startClient();
        }

    }


    /**
     * A null or empty id is ignored. Otherwise the id is saved through Tools so the next init
     * restores it. The save uses myContext, so init or setMyContext must run first. When not
     * connected, buildSetUserId only logs, but the id stays in memory and storage.
     */
    public void setUserId(String userId) {

        if (!TextUtils.isEmpty(userId)) {
            setAppUserId(userId);
            Tools.saveUserFlag(myContext, userId);
            buildSetUserId();
        }
    }


    public void exitLogin() {
        buildExit();
    }


    /**
     * Both close methods do nothing when no client was ever created by connectServer.
     */
    public void closeBizConnect() {
        if (bizClient != null) {
            bizClient.closeConnect();
        }
    }


    public void closeAll() {
        if (bizClient != null) {
            bizClient.closeAll();
            Logger.error("xyzHandler", "closeAll3");
        }
    }

}
