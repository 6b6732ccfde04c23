/*
 * Turns a tapped push message into a screen launch. pushToIntent first reports the message id as
 * clicked through GLLoginManager, then switches on the string type to choose a target Activity and
 * its extras, mostly through the two start helpers. Every launch it builds sets
 * FLAG_ACTIVITY_NEW_TASK, so an application or service context can start it. After the switch, a
 * separate pushType check can start LookDistanceCarActivity as well. The singleton keeps a context
 * from init and a picture/video flag, while the first-page loading flag lives in DdhApp.
 */
package com.branefen.didicarbaby.glpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.db.bean.PushContentBean;
import com.branefen.didicarbaby.ui.activity.find.ShineThemeActivity;
import com.branefen.didicarbaby.ui.activity.mine.HomePageWedActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineVersionMsgActivity;
import com.branefen.didicarbaby.ui.activity.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.activity.msg.CarErrorMessageBoxActivity;
import com.branefen.didicarbaby.ui.activity.msg.VoicePhotographActivity;
import com.branefen.didicarbaby.ui.activity.push.CarCorderActivity;
import com.branefen.didicarbaby.ui.carservice.CarServiceWebActivity;
import com.branefen.didicarbaby.ui.activity.push.FindCarActivity;
import com.branefen.didicarbaby.ui.activity.push.LookDistanceCarActivity;
import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyActivity;
import com.branefen.didicarbaby.ui.activity.service.ServiceMapActivity;
import com.branefen.didicarbaby.ui.activity.shop.ShopActivity;
import com.branefen.didicarbaby.ui.activity.traffic.TrafficSubscriberDetailActivity;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.msg.PushJlySysMsgBean;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.pushsdk.manager.GLLoginManager;

import app.net.util.AppUtils;
import app.manager.CarDeviceManager;
import app.net.util.NetworkUtils;
import com.branefen.didicarbaby.common.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>description: 處理push信息</p>
 */
public class GLPushMsgHandlerManager {
    public static final String TAG = "GLPushMsgHandlerManager";
    public static List<PushContentBean> pushList = new ArrayList<>();

    /**
     * Set by init; pushToIntent and the helpers use the context passed to them instead.
     */
    public Context mContext;
    /**
     * Boxed Boolean starting at false; the setter takes any Boolean, so the getter can return
     * null.
     */
    public Boolean isOpenRecvPfdPicOrVideo = false;

    /**
     * The instance is built when Holder is first loaded, on the first getInstance call, and class
     * initialisation runs once, so only one instance exists.
     */
    public static class Holder {
        public static final GLPushMsgHandlerManager INSTANCE = new GLPushMsgHandlerManager();
    }

    public static GLPushMsgHandlerManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null bean returns at once without marking anything clicked. Types match as exact strings,
     * so "05" or " 5" falls to the default branch.
     */
    public void pushToIntent(Context context, PushContentBean msgBean, boolean isAppShow) {
        if (msgBean == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(msgBean.getMsgId());
        // The click is reported before dispatch, so types with no screen ("4", "11", "30") and the
        // early return in "14" still report it.
        GLLoginManager.getInstance().setClickMsgId(ids);
        // Only case "9" uses this intent; the other cases build their own.
        Intent intent = new Intent();
        String msgType = msgBean.getType();
        // An empty type skips the switch but still reaches the pushType check below.
        if (!NetworkUtils.isEmpty(msgType)) {

            switch (msgType) {
                case "1":   //版本推送
                    startActivitySimple(context, MineVersionMsgActivity.class);
                    break;
                case "2":   //商城
                    startActivitySimple(context, ShopActivity.class);
                    break;
                case "3":
                    Intent shineIntent = new Intent(context, ShineThemeActivity.class);
                    shineIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The Serializable casts give both branches one type, so putExtra(String,
                    // Serializable) is used: Integer 1 when value is empty, otherwise the value
                    // string.
                    shineIntent.putExtra("id", NetworkUtils.isEmpty(msgBean.getValue())
                            ? (Serializable) Integer.valueOf(1) : (Serializable) msgBean.getValue());
                    context.startActivity(shineIntent);
                    break;
                case "4":
                case "11":
                    break;
                case "5":   //违章查询
                    Intent detailIntent = new Intent(context, TrafficPeccancyActivity.class);
                    detailIntent.putExtra("info", "1");
                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(detailIntent);
                    break;
                case "6":   //服务：周边查询
                    startActivitySimple(context, ServiceMapActivity.class);
                    break;
                case "7":   //车辆故障消息
                    Intent errorIntent = new Intent(context, CarErrorMessageBoxActivity.class);
                    // Only whether value is empty is passed: 0 when it is empty, 1 when it is not.
                    errorIntent.putExtra("type", NetworkUtils.isEmpty(msgBean.getValue()) ? 0 : 1);
                    errorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(errorIntent);
                    break;
                case "9":   //网页跳转
                    Logger.debug(TAG, "-------------网页跳转--------------");
                    String url = msgBean.getValue();
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(url)) {
                        sb.append(url);
                        // Example: "a/b" becomes
                        // "a/b?source=android&phone=<mobile>&version=<name>", and "a/b?x=1"
                        // becomes "a/b?x=1&source=android&phone=…". An empty value leaves the url
                        // extra as "" and the page still opens.
                        if (!url.contains("?")) {
                            sb.append("?");
                            sb.append("source=android");
                        } else {
                            sb.append("&source=android");
                        }
                        sb.append("&phone=").append(AccountManager.getInstance().getAccountMobile());
                        sb.append("&version=").append(NetworkUtils.getVersionName());
                    }
                    intent.setClass(context, HomePageWedActivity.class);
                    intent.putExtra("functionCode", 0);
                    intent.putExtra("loadFlag", false);
                    intent.putExtra("url", sb.toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case "10":
                    Intent userActionIntent = new Intent(context, PersonInfoDetailActivity.class);
                    userActionIntent.putExtra("accountId", AccountManager.getInstance().getAccountId());
                    userActionIntent.putExtra("from", 0);
                    userActionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(userActionIntent);
                    break;
                case "12":
                    dealDriveReport(context, 0);
                    break;
                case "13":
                    dealDriveReport(context, 1);
                    break;
                case "14":// 路况

                    Logger.debug(TAG, "-------收到路况详情--------------id=" + msgBean.getValue());
                    if (NetworkUtils.isEmpty(msgBean.getValue())) {
                        // This returns from the whole method, so the pushType check below is
                        // skipped for this message.
                        return;
                    }
                    Intent darkIntent = new Intent(context, TrafficSubscriberDetailActivity.class);
                    // A value that is not a whole number makes parseInt throw
                    // NumberFormatException out of pushToIntent.
                    darkIntent.putExtra("id", Integer.parseInt(msgBean.getValue()));
                    darkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(darkIntent);
                    break;
                case "16":// 告警
                    Logger.debug(TAG, "-------------收到震动报警的推送通知--------id=" + msgBean.getValue());
                    // Cases 16, 17 and 20 all open FindCarActivity and differ only by the type
                    // extra (1, 1, 2); 18 and 19 use VoicePhotographActivity with 1 and 2.
                    startActivityExtra(context, FindCarActivity.class, 1, msgBean.getValue());
                    break;
                case "17":// 照片
                    Logger.debug(TAG, "-------------收到照片的推送通知--------------");
                    startActivityExtra(context, FindCarActivity.class, 1, msgBean.getValue());
                    break;
                case "18":// 声控拍照照片
                    Logger.debug(TAG, "-------------收到声控拍照照片的推送通知--------------");
                    startActivityExtra(context, VoicePhotographActivity.class, 1, msgBean.getValue());
                    break;
                case "19":// 声控拍摄视频
                    Logger.debug(TAG, "-------------收到声控拍照视频的推送通知--------------");
                    startActivityExtra(context, VoicePhotographActivity.class, 2, msgBean.getValue());
                    break;
                case "20":
                    Logger.debug(TAG, "-------------收到一键寻车错误信息的推送通知--------------");
                    startActivityExtra(context, FindCarActivity.class, 2, msgBean.getValue());
                    break;
                case "30":
                    Logger.debug(TAG, "-------------msgType =30 ----------");
                    break;
                case "99":  //行车记录仪
                // Types "99" and "1001" share one branch.
                case "1001":
                    Logger.debug(TAG, "-------------收到照片的推送通知--------------");
                    startActivitySimple(context, CarCorderActivity.class);
                    break;
                default:
                    //启动应用程序
                    Intent intentApp = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    context.startActivity(intentApp);
                    break;
            }
        }
        // Runs after the switch. Example: type "8" first starts the launcher Activity in the
        // default branch, then LookDistanceCarActivity here. pushType is lower-cased, so "EDOG"
        // also matches. Type "8" only counts when pushType is not empty.
        if (!NetworkUtils.isEmpty(msgBean.getPushType())) {
            if ("edog".equals(msgBean.getPushType().toLowerCase()) || "8".equals(msgType)) {
                startActivitySimple(context, LookDistanceCarActivity.class);
            }
        }
    }

    /**
     * type 1 opens the month page and any other value opens the index page. The URL is
     * HttpConst.WCARTLAUNCH + page + "?session=" + session + "&appRoute=app&sn=…&tel=…".
     */
    private void dealDriveReport(Context context, int type) {
        String session = LoginManager.getInstance().getSessionId();
        String affixUrl = "/obd-v3.3/obd/index.html";
        if (1 == type) {// 详情页面
            affixUrl = "/obd-v3.3/obd/month.html";
        }
        StringBuilder sb = new StringBuilder();
        AppUtils.appendAll(sb, HttpConst.WCARTLAUNCH, affixUrl, "?session=", session);
        sb.append("&appRoute=app");
        sb.append("&sn=").append(CarDeviceManager.getInstance().getActiveTypeOneSn());
        sb.append("&tel=").append(AccountManager.getInstance().getAccountMobile());
        // log only the page, not the session or phone number
        Logger.info(TAG, AppUtils.newBuilder("url = ").append(HttpConst.WCARTLAUNCH).append(affixUrl).toString());

        Intent intent = new Intent();
        intent.putExtra("url", sb.toString());
        // The title is fixed as "驾驶报告" for both pages.
        intent.putExtra("title", "驾驶报告");
        intent.putExtra("load", false);
        intent.setClass(context, CarServiceWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes type as an int extra and value as a String extra; value may be null, as it comes
     * straight from the bean.
     */
    private void startActivityExtra(Context mContext, Class<?> cls, int type, String
            value) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void startActivitySimple(Context mContext, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * The flag is a static in DdhApp, so it is shared across the app rather than held by this
     * instance.
     */
    public boolean isLoadingFirstPage() {
        return DdhApp.isLoadingFirstPageFlag;
    }

    public void setLoadingFirstPageFlag(boolean loadingFirstPageFlag) {
        DdhApp.isLoadingFirstPageFlag = loadingFirstPageFlag;
    }

    /**
     * Only reports msgId as clicked; it starts no screen.
     */
    public void pushToSysMsgManager(String msgId, PushJlySysMsgBean
            pushJlySysMsgBean, boolean isAppShow, boolean isPushTopActivity) {

        List<String> ids = new ArrayList<>();
        ids.add(msgId);
        GLLoginManager.getInstance().setClickMsgId(ids);
    }

    public Boolean getIsOpenRecvPfdPicOrVideo() {
        return isOpenRecvPfdPicOrVideo;
    }

    public void setIsOpenRecvPfdPicOrVideo(Boolean isOpenRecvPfdPicOrVideo) {
        this.isOpenRecvPfdPicOrVideo = isOpenRecvPfdPicOrVideo;
    }

}
