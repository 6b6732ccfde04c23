/*
 * Holds the signed-in account for the library and wraps each account server call (update check,
 * registration check, SMS code, logins by code, key, password or WeChat, password reset, profile
 * edits, account closure) in an RxHttp request whose parsed response is mapped to a success or
 * failure method on a caller-supplied callback. Successful logins turn the response into an
 * AccountEntity, keep it in memory as both mUserInfo and mLoginUserInfo, write it to a serialized
 * file and a mobile preference, then call every registered ILoginBaseObserver. Token reads fall
 * back to that file when memory is empty, so getSessionId still works after a restart.
 * clearLoginStatus blanks the stored entity and its cached profile preferences, then sends logout
 * to the observers. Most requests are bound to a LifecycleOwner through RxLife, so results arrive
 * on the main thread and stop when that owner is destroyed.
 */
package com.branefen.libaccount.login;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import common.util.DensityUtils;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.AccountConst;
import com.branefen.libaccount.LibAccountApp;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.acountdata.AccountEntity;
import com.branefen.libaccount.http.entity.acountdata.CheckFixpwdCodeEntity;
import com.branefen.libaccount.http.entity.acountdata.CheckPhonenumRelationWexinEntity;
import com.branefen.libaccount.http.entity.acountdata.CommitNickNameAndPicEntity;
import com.branefen.libaccount.http.entity.acountdata.FixLoginPwdEntity;
import com.branefen.libaccount.http.entity.acountdata.MineHeadIconEntity;
import com.branefen.libaccount.http.entity.acountdata.MineMessageAllEntity;
import com.branefen.libaccount.http.entity.acountdata.MineNickNameEntity;
import com.branefen.libaccount.http.entity.acountdata.MobileIsRegistedEntity;
import com.branefen.libaccount.http.entity.acountdata.PwdLoginAccountEntity;
import com.branefen.libaccount.http.entity.acountdata.RelationPhonenumAndWeixinEntity;
import com.branefen.libaccount.http.entity.acountdata.RequestCodeEntity;
import com.branefen.libaccount.http.entity.acountdata.WechatInfoEntity;
import com.branefen.libaccount.http.entity.acountdata.WeiXinLoginEntity;
import com.branefen.libaccount.http.entity.brilerix.OFFAccountEntity;
import com.branefen.libaccount.http.entity.update.UpdateItemEntity;
import com.branefen.libaccount.http.entity.update.UpdateResultEntity;
import com.branefen.libaccount.http.inface.AccountHeadIconCallBack;
import com.branefen.libaccount.http.inface.AccountInfoCallBack;
import com.branefen.libaccount.http.inface.AccountNickNameCallBack;
import com.branefen.libaccount.http.inface.CheckFixpwdCodeCallBack;
import com.branefen.libaccount.http.inface.CheckPhoneNumberRelationWexinCallBack;
import com.branefen.libaccount.http.inface.CheckUpdateCallBack;
import com.branefen.libaccount.http.inface.CommintNicknameAndPicCallBack;
import com.branefen.libaccount.http.inface.FixLoginPwdCallBack;
import com.branefen.libaccount.http.inface.LoginCallBack;
import com.branefen.libaccount.http.inface.MobileIsRegisteredCallBack;
import com.branefen.libaccount.http.inface.RelationPhoneNumAndWeixinCallBack;
import com.branefen.libaccount.http.inface.RequestLoginCodeCallBack;
import com.branefen.libaccount.http.inface.carbay.OFFAccountCallBack;
import com.branefen.libaccount.util.Config;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;
import lib.common.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

import rxhttp.wrapper.param.RxHttp;

public class LoginManager {
    /**
     * Log tag used only by the file read and write helpers; request results use HTTP_TAG.
     */
    public String TAG = "LoginManager";
    /**
     * Last entity saved by saveUserInfo or read back by querySaveUserInfo; userSerializable writes
     * exactly this object, so it must be set before that call.
     */
    public AccountEntity mUserInfo;
    /**
     * Source of the session token for getSessionId and isLogin; filled lazily from the serialized
     * file by getLoginUserInfo, and after a login it is the same object as mUserInfo.
     */
    public AccountEntity mLoginUserInfo;
    /**
     * Full profile from getAccountInfo, mirrored to Config by setUserAllMsg; the nickname,
     * portrait and mobile getters read only this in-memory copy.
     */
    public MineMessageAllEntity userAllMsg;
    /**
     * Tag for every request-result log line; fixed in the constructor.
     */
    public final String HTTP_TAG;

    /**
     * Plain ArrayList with no locking and no duplicate check: registering the same observer twice
     * makes it get each event twice, and one unregister removes only one copy.
     */
    public ArrayList<ILoginBaseObserver> observerList;

    /**
     * Holder idiom: INSTANCE is built when Holder is first touched, and JVM class initialization
     * runs that once even under concurrent first calls.
     */
    public static LoginManager getInstance() {
        return LoginManager.Holder.INSTANCE;
    }

    public static class Holder {
        public static final LoginManager INSTANCE = new LoginManager();
    }

    /**
     * Private so the only instance is Holder.INSTANCE; the observer list exists from the start, so
     * notification loops can read it without creating it.
     */
    private LoginManager() {
        super();
        HTTP_TAG = "RxHttp_Login";
        observerList = new ArrayList<ILoginBaseObserver>();
    }

    /**
     * Observers are kept until unregisterListener removes them and are later called in
     * registration order by notifLoginSuccess and clearLoginStatus.
     */
    public void registerListener(ILoginBaseObserver baseObserver) {
        if (observerList != null) {
            observerList.add(baseObserver);
        }
    }

    public void unregisterListener(ILoginBaseObserver baseObserver) {
        if (observerList != null) {
            observerList.remove(baseObserver);
        }
    }


    /**
     * Only the first list entry is reported as the update; an empty or missing list goes to
     * onCheckUpdateFailure with the server's own code, so a success code can reach the failure
     * callback.
     */
    public void checkUpdate(String version, final CheckUpdateCallBack mCallBack
            , LifecycleOwner lifecycleOwner) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCheckUpdateParams(version))
                .asObject(UpdateResultEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((UpdateResultEntity data) -> {
                    // The same success test guards every request here; its result decides between
                    // the two callback methods, and nothing else in the response is checked.
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            mCallBack.onCheckUpdateSuccess((UpdateItemEntity) data.getList().get(0));
                        } else {
                            mCallBack.onCheckUpdateFailure(data.getCode(), data.getMessage());
                        }
                    } else {
                        mCallBack.onCheckUpdateFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "checkUpdate请求成功返回：" + data.toString());
                }, throwable -> {
                    // -1001 is the code every method in this class reports when the request or
                    // response parsing throws instead of returning a body.
                    mCallBack.onCheckUpdateFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "checkUpdate请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * No account state is changed; the server's mobile value is passed straight to the callback.
     */
    public void requestPhonenumIsregistered(String phoneNum
            , final MobileIsRegisteredCallBack mCallBack, LifecycleOwner lifecycleOwner) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getPhonenumIsregisteredMap(phoneNum))
                .asObject(MobileIsRegistedEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((MobileIsRegistedEntity data) -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        mCallBack.onMobileIsRegisteredSuccess(data.getMobile());
                    } else {
                        mCallBack.onMobileIsRegisteredFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "requestPhonenumisregistered请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onMobileIsRegisteredFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "requestPhonenumisregistered请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * codeType and sign are only forwarded to the parameter builder; success carries no payload
     * and stores nothing.
     */
    public void requestLoginCode(int codeType, String mobile, String sign
            , final RequestLoginCodeCallBack mCallBack, LifecycleOwner lifecycleOwner) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.requestLoginCodeParmas(codeType, mobile, sign))
                .asObject(RequestCodeEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((RequestCodeEntity data) -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        mCallBack.onRequestLoginCodeSuccess();
                    } else {
                        mCallBack.onRequestLoginCodeFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "requestLoginCode请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onRequestLoginCodeFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "requestLoginCode请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * Login by mobile and SMS code; on success the entity is stored before anything is told, so
     * observers and the callback both see the new token through getSessionId.
     */
    public void commitLoginByCode(String mobile, String code, final LoginCallBack mCallBack
            , LifecycleOwner lifecycleOwner) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.commitLoginByCodeParams(mobile, code))
                .asObject(AccountEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((AccountEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        // 保存AccountEntity
                        saveUserInfo(data);
                        // Set after saveUserInfo so mLoginUserInfo and mUserInfo refer to the same
                        // newly saved object.
                        setLoginUserInfo(data);
                        // Observers run before the caller's callback here, the reverse of
                        // autoLogin.
                        notifLoginSuccess();
                        mCallBack.onLoginSuccess();
                    } else {
                        mCallBack.onLoginFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "autoLogin请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onLoginFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "autoLogin请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * 自动登录
     */
    public void autoLogin(String userKey, String sAccountId, final LoginCallBack mCallBack
            , LifecycleOwner lifecycleOwner) {
        // Logs in again with a stored key and account id; the stored state matches
        // commitLoginByCode, but the caller's callback runs before the observers.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.autoLoginParams(userKey, sAccountId))
                .asObject(AccountEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((AccountEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        // 保存AccountEntity
                        saveUserInfo(data);
                        setLoginUserInfo(data);
                        mCallBack.onLoginSuccess();
                        notifLoginSuccess();
                    } else {
                        mCallBack.onLoginFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "autoLogin请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onLoginFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "autoLogin请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * 账号密码登录返回的数据
     *
     * @param objectkey
     * @param sAccountId
     */
    public void commitLoginByPwd(String objectkey, String sAccountId, final LoginCallBack mCallBack
            , LifecycleOwner lifecycleOwner) {
        // Form POST with the server method name in the query string; the response has its own
        // entity type, which savePwdLoginAccount converts and stores as both saved and login user.
        RxHttp.postForm(HttpConst.SERVER_HTTP_ADDRESS + "?method=" + "glsx.common.account.login")
                .addAll(RxHttpManager.commitLoginByPwdParams(objectkey, sAccountId))
                .asObject(PwdLoginAccountEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((PwdLoginAccountEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        // This helper also sets the login user, so there is no separate
                        // setLoginUserInfo call in this branch.
                        savePwdLoginAccount(data);
                        mCallBack.onLoginSuccess();
                        notifLoginSuccess();
                    } else {
                        mCallBack.onLoginFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "commitLoginByPwd请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onLoginFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "commitLoginByPwd请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * 微信授权登录
     *
     * @param openid
     * @param unionid
     */
    public void commitLoginByWeixin(String openid, String unionid, final LoginCallBack mCallBack
            , LifecycleOwner lifecycleOwner) {
        // Login by WeChat openid and unionid; the WeChat response is copied into an AccountEntity
        // and stored before observers and then the callback are told.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.commitLoginByWeixinParams(openid, unionid))
                .asObject(WeiXinLoginEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((WeiXinLoginEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        saveWeixinLoginUserInfo(data);
                        notifLoginSuccess();
                        mCallBack.onLoginSuccess();

                    } else {
                        mCallBack.onLoginFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "commitLoginByWeixin请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onLoginFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "commitLoginByWeixin请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * 微信登录-关联手机号
     *
     * @param mobile
     * @param code
     * @param openid
     */
    public void checkPhonenumRelationWeixin(String mobile, String code, String openid
            , final CheckPhoneNumberRelationWexinCallBack mCallBack, LifecycleOwner lifecycleOwner) {
        // Only asks whether the mobile is linked to the WeChat openid; the result goes to the
        // callback and no local state changes.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCheckPhonenumRelationWeixinParams(mobile, code, openid))
                .asObject(CheckPhonenumRelationWexinEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((CheckPhonenumRelationWexinEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {

                        mCallBack.onCheckPhoneNumberRelationWexinSuccess(
                                data.getResult());
                    } else {
                        mCallBack.onCheckPhoneNumberRelationWexinFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "checkPhonenumRelationWeixin请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onCheckPhoneNumberRelationWexinFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "checkPhonenumRelationWeixin请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * 微信登录 手机号和微信绑定
     *
     * @param mobile
     * @param code
     * @param openid
     */
    public void relationPhonenumAndWeixin(String mobile, String code, String openid, String unionid
            , final RelationPhoneNumAndWeixinCallBack mCallBack, LifecycleOwner lifecycleOwner) {
        // Binds the mobile to the WeChat account; success stores the returned account as the
        // logged-in user, notifies observers, then hands the returned token to the callback.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRelationPhonenumAndWeixinParams(mobile, code, openid, unionid))
                .asObject(RelationPhonenumAndWeixinEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((RelationPhonenumAndWeixinEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        saveWeixinRelationPhonenumUserInfo(data);
                        notifLoginSuccess();
                        mCallBack.onRelationPhoneNumAndWeixinSuccess(data.getToken());
                    } else {
                        mCallBack.onRelationPhoneNumAndWeixinFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "relationPhonenumAndWeixin请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onRelationPhoneNumAndWeixinFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "relationPhonenumAndWeixin请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * Checks a reset code for a phone number; nothing is stored, so the caller keeps the code for
     * the following commitNewPwd call.
     */
    public void commitCheckFixPwdCode(String phoneNum, String code
            , final CheckFixpwdCodeCallBack mCallBack, LifecycleOwner lifecycleOwner) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCheckFixPwdCodeParams(phoneNum, code))
                .asObject(CheckFixpwdCodeEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((CheckFixpwdCodeEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        mCallBack.onCheckFixpwdCodeSuccess();
                    } else {
                        mCallBack.onCheckFixpwdCodeFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "commitCheckFixPwdCode请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onCheckFixpwdCodeFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "commitCheckFixPwdCode请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * Form POST that sets a new password using the phone number and reset code; the current login
     * state is not changed.
     */
    public void commitNewPwd(String phoneNum, String resetCode, String pwd
            , final FixLoginPwdCallBack mCallBack, LifecycleOwner lifecycleOwner) {
        RxHttp.postForm(HttpConst.SERVER_HTTP_ADDRESS + "?method=" + "glsx.common.password.reset_v2")
                .addAll(RxHttpManager.getCommitNewpwdParams(phoneNum, resetCode, pwd))
                .asObject(FixLoginPwdEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((FixLoginPwdEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {

                        mCallBack.onFixLoginPwdSuccess();
                    } else {
                        mCallBack.onFixLoginPwdFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "commitNewPwd请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onFixLoginPwdFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "commitNewPwd请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * The account id is passed in by the caller rather than read from the stored session, and
     * local profile caches are not updated on success.
     */
    public void commitNickNameAndPic(String accountId, String nickName, String portrait
            , final CommintNicknameAndPicCallBack mCallBack, LifecycleOwner lifecycleOwner) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCommitNickNameAndPicParams(accountId, nickName, portrait))
                .asObject(CommitNickNameAndPicEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((CommitNickNameAndPicEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        mCallBack.onCommitNickNameAndPicSuccess();
                    } else {
                        mCallBack.onCommitNickNameAndPicFailure(data.getCode(), data.getMessage());
                    }
                    Logger.log(HTTP_TAG, "commitNickNameAndPic请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onCommitNickNameAndPicFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "commitNickNameAndPic请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * Loads the full profile, stores it through setUserAllMsg, and caches portrait, nickname and
     * user id in preferences before passing all three to the callback.
     */
    public void getAccountInfo(final AccountInfoCallBack mCallBack, LifecycleOwner lifecycleOwner) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAccountInfoParams())
                .asObject(MineMessageAllEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((MineMessageAllEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        setUserAllMsg(data);
                        String avatrPath = data.getUserDetailInfo().getPortrait();
                        String nickName = data.getUserAccountInfo().getNickName();
                        String userId = data.getUserAccountInfo().getUserId();
                        // Empty values are skipped, so a previously cached preference stays in
                        // place instead of being blanked.
                        if (!TextUtils.isEmpty(avatrPath)) {
                            DensityUtils.saveString(LibAccountApp.getConext(), "pref_headicon_path", avatrPath);
                        }
                        if (!TextUtils.isEmpty(nickName)) {
                            DensityUtils.saveString(LibAccountApp.getConext(), "pref_nickname", nickName);
                        }
                        if (!TextUtils.isEmpty(userId)) {
                            DensityUtils.saveString(LibAccountApp.getConext(), "pref_userid", userId);
                        }
                        mCallBack.onAccountInfoSuccess(avatrPath, nickName, userId);
                    } else {
                        mCallBack.onAccountInfoFailure(data.getCode(), data.getMessage());
                    }
                    // Runs after both the success and the server-error branches but not when the
                    // request throws, so observers also get loginSuccess after a refused profile
                    // request.
                    notifLoginSuccess();
                    Log.d(HTTP_TAG, "getAccountInfo请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onAccountInfoFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "getAccountInfo请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * Sends the current token from getSessionId, which is an empty string when nobody is logged
     * in; userAllMsg and the nickname preference are left unchanged, and getAccountInfo refreshes
     * them.
     */
    public void updateAccountNickName(final String nickName, final AccountNickNameCallBack mCallBack
            , LifecycleOwner lifecycleOwner) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getUpdateAccountNickNameParams(nickName, getSessionId()))
                .asObject(MineNickNameEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((MineNickNameEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        mCallBack.onUpdateNicknameSuccess();
                    } else {
                        mCallBack.onUpdateNicknameFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "updateAccountNickName请求成功返回：");
                }, throwable -> {
                    mCallBack.onUpdateNicknameFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "updateAccountNickName请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * Uploads raw image bytes as a form POST and reports the server's new portrait URL; the cached
     * portrait preference and userAllMsg are not updated here.
     */
    public void uploadAccountHeadIcon(byte[] image, final AccountHeadIconCallBack mCallBack
            , LifecycleOwner lifecycleOwner) {
        RxHttp.postForm(HttpConst.SERVER_HTTP_ADDRESS + "?method=" + "glsx.common.portrait.update")
                .addAll(RxHttpManager.getUploadAccountHeadIconParams(image))
                .asObject(MineHeadIconEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((MineHeadIconEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        mCallBack.onUpdateHeadIconSuccess(data.getPortraitUrl());
                    } else {
                        mCallBack.onUpdateHeadIconFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "uploadAccountHeadIcon请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onUpdateHeadIconFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "uploadAccountHeadIcon请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * 获取微信信息
     * @param code
     * @param mCallBack
     */
    @SuppressLint("CheckResult")
    public void loginWechat(String code, final LoginCallBack mCallBack) {
        // Sends the OAuth code to the access_token endpoint on WECHAT_HOST with the app id and
        // secret; the result is only judged by its code and is not stored. Unlike the other
        // requests, no LifecycleOwner binding or main-thread switch is applied, and the returned
        // Disposable is dropped, which the CheckResult suppression covers.
        RxHttp.get(HttpConst.WECHAT_HOST + "sns/oauth2/access_token")
                .add("appid", AccountConst.weixinAppID)
                .add("secret", AccountConst.weixinAppKey)
                .add("code", code)
                .add("grant_type", "authorization_code")
                .asObject(WechatInfoEntity.class)
                .subscribe((WechatInfoEntity data) -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        mCallBack.onLoginSuccess();
                    } else {
                        mCallBack.onLoginFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "loginWechat请求成功返回：" + data.toString());
                }, throwable -> {
                    mCallBack.onLoginFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "loginWechat请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * Sends the current token to close the account; success only calls back and leaves local login
     * data in place, so clearing it is a separate clearLoginStatus call.
     */
    public void offAccount(final OFFAccountCallBack callBack, LifecycleOwner lifecycleOwner) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getOFFAccountParams(getSessionId()))
                .asObject(OFFAccountEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe((OFFAccountEntity data) -> {

                    if (HttpSessionErrorHandler.isHttpRequestSuccess(data.getCode())) {
                        callBack.onOFFAccountSuccess();
                    } else {
                        callBack.onOFFAccountFailure(data.getCode(), data.getMessage());
                    }
                    Log.d(HTTP_TAG, "offAccount请求成功返回：code=" + data.getCode());
                }, throwable -> {
                    callBack.onOFFAccountFailure(-1001
                            , "服务器异常");
                    Log.d(HTTP_TAG, "offAccount请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * Returns null when no profile is in memory; it does not fall back to Config the way
     * getUserAllMsg does.
     */
    public String getUserNickName() {
        if (userAllMsg != null && userAllMsg.getUserAccountInfo() != null) {
            return userAllMsg.getUserAccountInfo().getNickName();
        }
        return null;
    }

    /**
     * Returns an empty string when absent, unlike the nickname and mobile getters, which return
     * null.
     */
    public String getUserPortrait() {
        if (userAllMsg != null && userAllMsg.getUserDetailInfo() != null) {
            return userAllMsg.getUserDetailInfo().getPortrait();
        }
        return "";
    }

    /**
     * Same in-memory-only rule as getUserNickName: null until getAccountInfo or getUserAllMsg has
     * filled userAllMsg.
     */
    public String getUserMobile() {
        if (userAllMsg != null && userAllMsg.getUserAccountInfo() != null) {
            return userAllMsg.getUserAccountInfo().getMobile();
        }
        return null;
    }


    /**
     * Loads from Config on first use; if Config also has nothing, the field stays null and the
     * load is tried again on the next call.
     */
    public MineMessageAllEntity getUserAllMsg() {
        if (userAllMsg == null) {
            userAllMsg = Config.getUserAllMessage();
        }
        return userAllMsg;
    }

    /**
     * Persists as well as caching; clearLoginStatus passes null here to drop both copies.
     */
    public void setUserAllMsg(MineMessageAllEntity userAllMsg) {
        this.userAllMsg = userAllMsg;
        Config.saveUserAllMessage(userAllMsg);
    }

    /**
     * 获取sessionId
     */
    public String getSessionId() {
        // Never returns null: with no login user, or one whose token is empty, the result is an
        // empty string, so request builders always get a value.
        AccountEntity accountEntity = getLoginUserInfo();
        return accountEntity != null && !TextUtils.isEmpty(accountEntity.getToken())
                ? accountEntity.getToken() : "";
    }


    /**
     * Calls every observer in list order on the caller's thread, which for bound requests is the
     * main thread.
     */
    public void notifLoginSuccess() {
        for (int i = 0; i < observerList.size(); i++) {
            observerList.get(i).loginSuccess();
        }
    }

    /**
     * 从序列化文件读取用户数据
     */
    private AccountEntity querySaveUserInfo() {
        // Always rereads the file and replaces mUserInfo, even when an entity is already in
        // memory; returns null when the file is absent or cannot be read.
        mUserInfo = userDeserialization();
        if (mUserInfo != null) {
            Logger.log(TAG, "UserInfo:" + mUserInfo.toString());
        }
        return mUserInfo;
    }

    /**
     * 读取序列化文件的数据
     */
    private AccountEntity userDeserialization() {
        // Reads the single AccountEntity written by userSerializable from the fixed userinfo.ser
        // path under the storage root; a missing file, any IOException (including a rejected class
        // from the filtered stream) or an unknown class all end with null.
        ObjectInputStream ois = null;
        AccountEntity user = null;
        try {
            String rootPath = StorageUtils.getRootPath(LibAccountApp.getConext()) + "/aichehui/userinfo/userinfo.ser";
            if (new File(rootPath).exists()) {
                // The filtered stream limits which classes may appear in the file; see
                // openUserInfoStream.
                ois = openUserInfoStream(new FileInputStream(rootPath));
                try {
                    user = (AccountEntity) ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            String message = e.getMessage();
            // The Android log line is written only when printing is enabled, while the Logger
            // entry at level 5 is written every time.
            if (Logger.isPrintLog) {
                Log.e("AppLLog", message);
            }
            Logger.logWithLevel(5, "e", "AppLLog", message);
        } finally {
            // Closing in finally releases the file whether the read succeeded, failed or was
            // rejected.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return user;
    }


    /**
     * 打开只接受用户信息相关类型的对象输入流
     */
    private static ObjectInputStream openUserInfoStream(InputStream in) throws IOException {
        // Wraps the input so that resolving any class outside a fixed set fails with
        // InvalidClassException, which the caller catches as an IOException and turns into a null
        // result.
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                Class<?> c = super.resolveClass(desc);
                Class<?> type = c;
                // Array classes are reduced to their element type, so an int[][] is judged as int
                // and an AccountEntity[] as AccountEntity.
                while (type.isArray()) {
                    type = type.getComponentType();
                }
                // Only classes directly in java.lang pass this name test: for java.lang.String the
                // last dot is at index 9, equal to the length of "java.lang", while
                // java.lang.reflect.Field has its last dot at 17 and is rejected.
                String name = type.getName();
                boolean javaLang = name.startsWith("java.lang.")
                        && name.lastIndexOf('.') == "java.lang".length();
                // Accepts primitives, direct java.lang classes, and any type that AccountEntity
                // can be assigned to, meaning AccountEntity, its superclasses and its interfaces;
                // a field whose class is outside this set makes the whole read fail.
                if (type.isPrimitive() || javaLang || type.isAssignableFrom(AccountEntity.class)) {
                    return c;
                }
                throw new InvalidClassException(desc.getName(), "Unexpected class in user info");
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces)
                    throws IOException, ClassNotFoundException {
                // Dynamic proxy classes are always refused, whatever interfaces they list.
                throw new InvalidClassException("Proxy", "Unexpected class in user info");
            }
        };
    }

    /**
     * 序列化用户信息
     */
    private void userSerializable() {
        // Writes mUserInfo over any earlier file; nothing is written when mUserInfo is null or the
        // storage root is null, and write errors are only printed, so callers get no signal of
        // failure.
        if (mUserInfo == null) return;
        Logger.info(TAG, "userSerializable()UserInfo对象的序列化:" + mUserInfo.toString());

        String rootPath = StorageUtils.getRootPath(LibAccountApp.getConext());
        ObjectOutputStream oos = null;
        if (rootPath != null) {
            try {
                // The directory is created first because FileOutputStream cannot create missing
                // parent folders.
                File userDir = new File(rootPath + "/aichehui/userinfo/");
                if (!userDir.exists()) {
                    userDir.mkdirs();
                }
                String userPath = rootPath + "/aichehui/userinfo/userinfo.ser";
                oos = new ObjectOutputStream(new FileOutputStream(userPath));
                oos.writeObject(mUserInfo);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * userInfo must be non-null, since its mobile is read right away; stores it as mUserInfo,
     * caches the mobile preference and rewrites the file.
     */
    private void saveUserInfo(AccountEntity userInfo) {
        mUserInfo = userInfo;
        DensityUtils.saveString(LibAccountApp.getConext(), "pref_mobile", mUserInfo.getMobile());
        userSerializable();
    }

    /**
     * Copies only account id, key, mobile, token, code and message into a fresh AccountEntity; any
     * other fields keep their defaults, and the same object becomes both saved and login user.
     */
    private void saveWeixinLoginUserInfo(WeiXinLoginEntity userInfo) {
        AccountEntity accountEntity = new AccountEntity();
        accountEntity.setAccountId(userInfo.getAccountId());
        accountEntity.setKey(userInfo.getKey());
        accountEntity.setMobile(userInfo.getMobile());
        accountEntity.setToken(userInfo.getToken());
        accountEntity.setCode(userInfo.getCode());
        accountEntity.setMessage(userInfo.getMessage());
        saveUserInfo(accountEntity);
        setLoginUserInfo(accountEntity);
    }

    /**
     * Same six-field copy as the WeChat login response, so both WeChat paths leave identical
     * stored state.
     */
    private void saveWeixinRelationPhonenumUserInfo(RelationPhonenumAndWeixinEntity userInfo) {
        AccountEntity accountEntity = new AccountEntity();
        accountEntity.setAccountId(userInfo.getAccountId());
        accountEntity.setKey(userInfo.getKey());
        accountEntity.setMobile(userInfo.getMobile());
        accountEntity.setToken(userInfo.getToken());
        accountEntity.setCode(userInfo.getCode());
        accountEntity.setMessage(userInfo.getMessage());
        saveUserInfo(accountEntity);
        setLoginUserInfo(accountEntity);
    }


    /**
     * The password-login response names its token sessionId; it is stored as token, so a sessionId
     * of "abc" later comes back from getSessionId as "abc".
     */
    private void savePwdLoginAccount(PwdLoginAccountEntity userInfo) {
        AccountEntity accountEntity = new AccountEntity();
        accountEntity.setAccountId(userInfo.getAccountId());
        accountEntity.setKey(userInfo.getKey());
        accountEntity.setMobile(userInfo.getMobile());
        accountEntity.setToken(userInfo.getSessionId());
        accountEntity.setCode(userInfo.getCode());
        accountEntity.setMessage(userInfo.getMessage());
        saveUserInfo(accountEntity);
        setLoginUserInfo(accountEntity);
    }

    /**
     * Null is ignored, so this cannot log out; clearLoginStatus blanks the fields of a stored
     * entity instead.
     */
    private void setLoginUserInfo(AccountEntity loginUserInfo) {
        if (loginUserInfo == null) {
            return;
        }
        mLoginUserInfo = loginUserInfo;
    }

    /**
     * Lazy: if the file is missing the field stays null and the file is read again on the next
     * call.
     */
    public AccountEntity getLoginUserInfo() {
        if (mLoginUserInfo == null) {
            mLoginUserInfo = querySaveUserInfo();
        }

        return mLoginUserInfo;
    }

    /**
     * Reads the stored entity (or builds a new one), blanks its fields with code -1, and saves it
     * back, so the file remains but holds an empty token and getSessionId then returns an empty
     * string. The profile is dropped from memory and Config, the three profile preferences and the
     * mobile preference are emptied, and every observer gets logout.
     */
    public void clearLoginStatus() {
        AccountEntity accountEntity = querySaveUserInfo();
        if (accountEntity == null) {
            // Without a file there is nothing to blank, so a new entity is written to keep the
            // file and the login user in step.
            accountEntity = new AccountEntity();
        }
        accountEntity.setAccountId("");
        accountEntity.setKey("");
        accountEntity.setMobile("");
        accountEntity.setToken("");
        accountEntity.setCode(-1);
        accountEntity.setMessage("");
        saveUserInfo(accountEntity);
        setUserAllMsg(null);
        setLoginUserInfo(accountEntity);
        DensityUtils.saveString(LibAccountApp.getConext(), "pref_headicon_path", "");
        DensityUtils.saveString(LibAccountApp.getConext(), "pref_nickname", "");
        DensityUtils.saveString(LibAccountApp.getConext(), "pref_userid", "");

        for (int i = 0; i < observerList.size(); i++) {
            observerList.get(i).logout();
        }
    }

    /**
     * 删除之前的序列化
     */
    private void delSerializable() {
        // Deletes the serialized file if present; the result of delete is ignored, and with a null
        // storage root nothing happens.
        String rootPath = StorageUtils.getRootPath(LibAccountApp.getConext());
        if (rootPath != null) {
            File file = new File(rootPath + "/aichehui/userinfo/" + "userinfo.ser");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 清除用户相关信息
     */
    private void clearUserInfo() {
        // Clears mUserInfo, two login preferences and the file, but leaves mLoginUserInfo in
        // place, so getSessionId keeps returning the in-memory token until the process restarts.
        mUserInfo = null;
        DensityUtils.saveString(LibAccountApp.getConext(), "LOGIN_KEY", "");
        DensityUtils.saveString(LibAccountApp.getConext(), "LOGIN_MOBILE", "");
        delSerializable();
    }

    /**
     * 判断是否登录
     */
    private Boolean isLogin() {
        // Uses the same test as getSessionId: true only when a login user exists with a non-empty
        // token, so a user blanked by clearLoginStatus counts as logged out.
        AccountEntity accountEntity = getLoginUserInfo();
        if (accountEntity != null && !TextUtils.isEmpty(accountEntity.getToken())) {
            return true;
        } else {
            return false;
        }
    }


}
