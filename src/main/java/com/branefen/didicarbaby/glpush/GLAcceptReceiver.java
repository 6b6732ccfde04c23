/*
 * Handles push broadcasts carrying a JSON payload. onReceive parses the payload into messagePkg,
 * checks whether the app's main process is in the foreground, and then handles the message at
 * once, shows a PushDialog, or queues it in GLPushMsgHandlerManager.pushList. Type "30" messages
 * go through handlePudJlyPushMsg, which parses a second JSON layer into a PushJlySysMsgBean and
 * forwards it to pushToSysMsgManager, sometimes after a dialog. The static mPushDialog holds the
 * one open dialog. messagePkg, notify_flag and mContext are set in onReceive and read later by the
 * other methods and the dialog callbacks.
 */
package com.branefen.didicarbaby.glpush;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.db.bean.PushContentBean;
import com.branefen.didicarbaby.ui.widget.dialogs.PushDialog;
import com.branefen.libaccount.http.entity.msg.PushJlySysMsgBean;
import com.branefen.pushsdk.manager.GLLoginManager;
import com.google.gson.Gson;

import app.util.AppPaths;
import app.net.util.NetworkUtils;
import com.branefen.didicarbaby.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述：广播接收推送并接收消息
 */
public class GLAcceptReceiver  extends BroadcastReceiver {

    public final String TAG = GLAcceptReceiver.class.getSimpleName();
    /**
     * Parsed payload of the current broadcast; addMsg2List, handlePudJlyPushMsg and
     * cancelLoadConditionBack all read it, so it must be set before they run.
     */
    public PushContentBean messagePkg = null;
    public Boolean notify_flag = false;
    /**
     * Static, so every receiver instance shares the open dialog; a new dialog replaces it, and the
     * dismiss and button callbacks set it back to null.
     */
    public static PushDialog mPushDialog;
    public PushJlySysMsgBean pushJlySysMsgBean = null;
    public Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so the dialog callbacks, which run after onReceive returns, still have a context.
        mContext = context;
        if (GLLoginManager.ACCEPT_RECEIVER_NOTIFICATION.equals(intent.getAction())){
            String title = intent.getStringExtra(GLLoginManager.ACCEPT_RECEIVER_TITLE);
            String content = intent.getStringExtra(GLLoginManager.ACCEPT_RECEIVER_CONTENT);
            String value = intent.getStringExtra(GLLoginManager.ACCEPT_RECEIVER_VALUE);
            String msgId = intent.getStringExtra(GLLoginManager.ACCEPT_RECEIVER_MSG_ID);
            // False when the extra is missing; true makes a background type "30" message be
            // handled at once and makes handlePudJlyPushMsg forward capture reports without a
            // dialog.
            notify_flag = intent.getBooleanExtra(GLLoginManager.ACCEPT_RECEIVER_NOTIFIY_FLAG,false);
            intent.getExtras();
            Logger.info(TAG,"收到推送消息: title=" + title + ",content=" + content + ",value=" + value + ",msgId=" + msgId + ",notify_flag=" + notify_flag);

            if (!TextUtils.isEmpty(value)){
                try {
                    // A parse failure is swallowed here; a null messagePkg below then ends
                    // handling of this broadcast.
                    Gson gson = new Gson();
                    messagePkg = gson.fromJson(value, PushContentBean.class);
                } catch (Exception e) {

                }
                if(messagePkg == null){
                    return;
                }
                // The message id arrives in its own extra, not in the JSON, so it is attached
                // before the message is queued or handed on.
                messagePkg.setMsgId(msgId);
                String type = messagePkg.getType();
                Logger.info(TAG,"收到推送消息内容，messagePkg=" + messagePkg.toString() + ",content=" + messagePkg.getContent() + ",value=" + messagePkg.getValue()
                         + ",msgId=" + messagePkg.getMsgId() + ",type=" + type + ",pushType=" + messagePkg.getPushType());
                final String MY_PKG_NAME = DdhApp.instance.getPackageName();
                ActivityManager mActivityManager = (ActivityManager) DdhApp.instance.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
                // The app counts as foreground just when its main process, named after this
                // package, has foreground importance.
                boolean isAppRunningForeground = false;
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        if (MY_PKG_NAME.equals(process.processName)
                                && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            isAppRunningForeground = true;
                            break;
                        }
                    }
                }

                // In the background, only a type "30" message that is already in the notification
                // bar is handled now; every other message is queued in pushList.
                if (!isAppRunningForeground){
                    Logger.info(TAG,"into 111 ");
                    if (notify_flag && !NetworkUtils.isEmpty(type) && "30".equals(type)){//消息在通知栏
                        handlePudJlyPushMsg(content,title);//直接处理
                    }else {
                        addMsg2List();//放入pushList,待之后处理
                    }
                }else {//应用在前台直接处理
                    // In the foreground, messages are dispatched only while isLoadingFirstPage is
                    // true; otherwise they are queued as in the background.
                    if (GLPushMsgHandlerManager.getInstance().isLoadingFirstPage()) {
                        if(!NetworkUtils.isEmpty(type)) {
                            // "0" shows a dialog with visibility false, "17" and "20" go straight
                            // to pushToIntent with false, and "30" goes to handlePudJlyPushMsg.
                            // Any other type, or an empty one, shows a dialog with visibility
                            // true, where OK forwards messagePkg to pushToIntent with true.
                            switch (type) {
                                case "0":
                                    showDialog(context, content, title, false, cancelLoadConditionBack);
                                    break;
                                case "17":
                                case "20":
                                    GLPushMsgHandlerManager.getInstance().pushToIntent(context, messagePkg, false);
                                    break;
                                case "30"://jly推送的消息
                                    handlePudJlyPushMsg(content,title);
                                    break;
                                default:
                                    showDialog(context, content, title, true, cancelLoadConditionBack);
                                    break;
                            }
                        }else {
                            showDialog(context, content, title, true, cancelLoadConditionBack);
                        }
                    }else {
                        addMsg2List();//放入pushList,待之后处理
                    }
                }
            }
        }
    }

    /**
     * 将收到的消息放入集合
     */
    private void addMsg2List() {
        // pushList belongs to GLPushMsgHandlerManager and is created on first use, so the first
        // queued message does not meet a null list.
        if (GLPushMsgHandlerManager.pushList == null) {
            GLPushMsgHandlerManager.pushList = new ArrayList<>();
        }
        GLPushMsgHandlerManager.pushList.add(messagePkg);
    }


    /**
     * Records the user's choice on a capture-report dialog: ok sets isOpen true and cancel sets it
     * false. On dismiss the report goes to pushToSysMsgManager with that choice, so closing the
     * dialog without a button counts as not opened.
     */
    public class JlySysMsgPushCallbackOrListener implements PushUpdateClickCallback, DialogInterface.OnDismissListener {
        public boolean isOpen = false;
        public PushJlySysMsgBean pushJlySysMsg;//消息体
        public String msgID;
        public JlySysMsgPushCallbackOrListener(PushJlySysMsgBean pushJlySysMsg,String msgID) {
            this.pushJlySysMsg = pushJlySysMsg;
            this.msgID = msgID;
        }

        @Override
        public void cancel() {
            isOpen = false;
            Logger.info(TAG, "JlySysMsgPushCallbackOrListener click cancel ,isOpen="+isOpen);
        }
        @Override
        public void ok() {
            isOpen = true;
            Logger.info(TAG, "JlySysMsgPushCallbackOrListener click ok ,isOpen="+isOpen);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            Logger.info(TAG, "JlySysMsgPushCallbackOrListener onDismiss msgID= "+ msgID+",isOpen="+isOpen);
            // Clearing the shared reference makes the next showDialog create a new dialog.
            mPushDialog = null;
            GLPushMsgHandlerManager.getInstance().pushToSysMsgManager(msgID,pushJlySysMsg,isOpen,false);
        }
    }
    private void handlePudJlyPushMsg(String content,String title) {
        // messagePkg's value holds a second JSON document, the PushJlySysMsgBean, nested in the
        // push payload.
        if(messagePkg == null || NetworkUtils.isEmpty(messagePkg.getValue())){
            Logger.debug(TAG,"handlePudJlyPushMsg  messagePkg == null");
            return;
        }
        try {
            pushJlySysMsgBean = new Gson().fromJson(messagePkg.getValue(), PushJlySysMsgBean.class);
        } catch (Exception e) {}

        if(pushJlySysMsgBean == null){
            Logger.debug(TAG,"handlePudJlyPushMsg  pushJlySysMsgBean == null");
            return;
        }
        // Every report reason other than 2 and 4 is forwarded at once with true and false.
        if(pushJlySysMsgBean.getReportReason() == 2 || pushJlySysMsgBean.getReportReason() == 4){//图片抓拍：2 / 视频抓拍：4

            // AppPaths.downloadCacheSize serves as a time in milliseconds and
            // AppPaths.imageCacheSize as a limit. Within the limit, receiving is switched on and
            // the time reset to 0; past it, receiving is switched off. After a reset, the next
            // difference is the whole current time.
            long sub = System.currentTimeMillis()-AppPaths.downloadCacheSize;
            if (sub > AppPaths.imageCacheSize) {
                GLPushMsgHandlerManager.getInstance().setIsOpenRecvPfdPicOrVideo(false);
            } else {
                AppPaths.downloadCacheSize = 0;
                GLPushMsgHandlerManager.getInstance().setIsOpenRecvPfdPicOrVideo(true);
            }
            // A notification-bar message is forwarded with both flags true and never gets a
            // dialog.
            if(notify_flag){//消息是放在通知栏的，直接处理消息
                GLPushMsgHandlerManager.getInstance().pushToSysMsgManager(messagePkg.getMsgId(), pushJlySysMsgBean, true, true);
            }else {
                // With receiving on, the user is asked through a dialog whose listener forwards
                // the report on dismiss; otherwise it is forwarded at once as not opened.
                if (GLPushMsgHandlerManager.getInstance().getIsOpenRecvPfdPicOrVideo()) {
                    String msg = content;
                    if (pushJlySysMsgBean.getReportReason() == 2){
                        msg = "照片抓拍成功";
                    }else if (pushJlySysMsgBean.getReportReason() == 4){
                        msg = "视频抓拍成功";
                    }
                    showDialog(mContext, msg, "远程操作消息提醒",true,pushJlySysMsgBean,messagePkg.getMsgId());
                }else {
                    GLPushMsgHandlerManager.getInstance().pushToSysMsgManager(messagePkg.getMsgId(), pushJlySysMsgBean, false, false);
                }
            }

        }else{
            GLPushMsgHandlerManager.getInstance().pushToSysMsgManager(messagePkg.getMsgId(), pushJlySysMsgBean, true, false);
        }
        Logger.debug(TAG,"handlePudJlyPushMsg getIsOpenRecvPfdPicOrVideo= "+ GLPushMsgHandlerManager.getInstance().getIsOpenRecvPfdPicOrVideo()
                + ",pushJlySysMsgBean.getReportReason()=" + pushJlySysMsgBean.getReportReason());
    }

    /**
     * 显示dialog
     * @param context 上下文
     * @param content 消息描述
     * @param title 标题
     * @param back 点击取消和确定按钮的回调
     */
    private void showDialog(Context context, String content, String title, boolean visibility,PushUpdateClickCallback back){
        // A dialog still showing is dismissed first, so at most one push dialog is visible and the
        // newest message replaces the older one.
        if(mPushDialog!= null && mPushDialog.isShowing()){
            mPushDialog.dismiss();
            mPushDialog = null;
        }
        if (mPushDialog == null) {
            // From API 26 the dialog is created without the receiver's context; older versions
            // pass it in.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mPushDialog = PushDialog.createDialog();
            } else {
                mPushDialog = PushDialog.createDialog(context);
            }
        }
        // If no dialog could be created, this message is dropped after logging.
        if(mPushDialog == null){
            Logger.info(TAG, "showDialog PushUpdateClickCallback mPushDialog == null ");
            return;
        }
        // Failures while setting up or showing the dialog are printed, not rethrown, so onReceive
        // still returns normally.
        try {
            mPushDialog.setMessage(content);
            mPushDialog.setTitle(title);
            mPushDialog.setBack(back);
            mPushDialog.setCancelable(true);
            mPushDialog.setVisibility(visibility);
            mPushDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**多一个JlySysMsgPushCallbackOrListener对象
     * @param context 上下文
     * @param content 消息描述
     * @param title 标题
     * @param pushJlySysMsg 消息对象
     * @param msgID 消息id
     */
    private void showDialog(Context context, String content, String title, boolean visibility, PushJlySysMsgBean pushJlySysMsg, String msgID){
        if(mPushDialog!= null && mPushDialog.isShowing()){
            mPushDialog.dismiss();
            mPushDialog = null;
        }
        if (mPushDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mPushDialog = PushDialog.createDialog();
            } else {
                mPushDialog = PushDialog.createDialog(context);
            }
        }
        // Unlike the other overload, a missing dialog does not drop the report; it is forwarded as
        // not opened.
        if(mPushDialog == null){
            Logger.info(TAG, "showDialog PushJlySysMsgBean mPushDialog == null ");
            GLPushMsgHandlerManager.getInstance().pushToSysMsgManager(msgID,pushJlySysMsg,false,false);
            return;
        }
        try {
            // One listener serves as both button callback and dismiss listener, so the button
            // choice is what onDismiss forwards.
            JlySysMsgPushCallbackOrListener listener = new JlySysMsgPushCallbackOrListener(pushJlySysMsg,msgID);
            mPushDialog.setMessage(content);
            mPushDialog.setTitle(title);
            mPushDialog.setBack(listener);
            mPushDialog.setCancelable(true);
            mPushDialog.setVisibility(visibility);
            mPushDialog.setOnDismissListener(listener);
            mPushDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 描述：对话框按钮回调，确定时交给pushToIntent处理
     **/
    public PushUpdateClickCallback cancelLoadConditionBack = new PushUpdateClickCallback() {

        @Override
        public void cancel() {
            Logger.info(TAG, "cancelLoadConditionBack click cancel ");
            mPushDialog = null;
        }

        @Override
        public void ok() {
            Logger.info(TAG, "cancelLoadConditionBack click ok ");
            mPushDialog = null;

            GLPushMsgHandlerManager.getInstance().pushToIntent(mContext, messagePkg, true);
        }
    };
}
