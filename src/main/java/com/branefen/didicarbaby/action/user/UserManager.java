/*
 * Holds the signed-in user's state for the whole app and issues the account-related server calls.
 * One lazily created instance caches two things: the login data, which carries the session id, and
 * the full user message entity, which holds account and car info. Both are also persisted through
 * Config. Each request method builds its parameters with Params and hands them to a fresh
 * HttpRequest (or HttpsRequest, for password login when the flag is set) along with the entity
 * class to parse. Results come back through the caller's RequestResultCallBack. clearLoginStatus
 * undoes a login by blanking the stored session, account and message data, then posting EventBus
 * events.
 */
package com.branefen.didicarbaby.action.user;

import android.content.Context;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.AccountInfoEntity;
import com.branefen.didicarbaby.entity.AutoLoginEntity;
import com.branefen.didicarbaby.entity.CarDeviceBindInfoEntity;
import com.branefen.didicarbaby.entity.CheckFixpwdCodeEntity;
import com.branefen.didicarbaby.entity.CheckPhonenumRelationWexinEntity;
import com.branefen.didicarbaby.entity.CommitLoginCodeEntity;
import com.branefen.didicarbaby.entity.CommitNickNameandPicEntity;
import com.branefen.didicarbaby.entity.FixLoginPwdEntity;
import com.branefen.didicarbaby.entity.IsRegisteredData;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.libaccount.http.entity.acountdata.MineInfoEntity;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.entity.NotReadMessageEntity;
import com.branefen.didicarbaby.entity.RelationPhonenumAndWeixinEntity;
import com.branefen.didicarbaby.entity.RequestCodeEntity;
import com.branefen.didicarbaby.entity.UserDeviceStatusEntity;
import com.branefen.didicarbaby.entity.WeiXinLoginEntity;
import com.branefen.didicarbaby.glpush.GLRegisterManager;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.HttpsRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.mine.MineMsgManager;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

/**
 *  用户控制类
 */
public class UserManager {

    private MineMessageAllEntity userAllMsg ;
    public String ACCOUNT = "";
    private LoginData mUserData ;
    private static UserManager instance;
    /**
     * Synchronized so that callers arriving at the same time cannot create two instances; every
     * caller shares the cached fields below.
     */
    public static synchronized UserManager getInstance(){
        if(instance == null){
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Returns the car info id from the cached user message, reloading it from Config when the
     * cache or its car info is missing. Returns an empty string if neither source has car info.
     */
    public String getAccountId(){
        if(userAllMsg == null || userAllMsg.getUserCarInfo() == null){
            userAllMsg = Config.getUserAllMessage(DdhApp.getInstance());
        }
        if(userAllMsg != null && userAllMsg.getUserCarInfo() != null){
            return userAllMsg.getUserCarInfo().getId();
        }
        return "";
    }

    public void login(Context context,String account,String password,final RequestResultCallBack callBack){
        RequestParams params = Params.get_Account_Loging_Params(account,password);
        // Common.loginFlag picks the transport: HttpsRequest when set, HttpRequest otherwise. Both
        // parse the reply as LoginData.
        if(Common.loginFlag){
            HttpsRequest mHttpsRequest = new HttpsRequest();
            mHttpsRequest.request(context,params, LoginData.class, callBack);
        }else{
            HttpRequest mHttpRequest = new HttpRequest();
            mHttpRequest.request(context,params, LoginData.class, callBack);
        }
    }

    public void getAccountInfo(Context context,final RequestResultCallBack callBack){
        RequestParams params = Params.get_Account_Info_Param();
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,params, MineMessageAllEntity.class, callBack);
    }

    public void requestUserDeviceStatus(Context context,final RequestResultCallBack callBack,String deviceId){
        HttpRequest mHttpRequest = new HttpRequest();
        // Unlike the other calls, this uses requests with an extra argument of 1; the reply is
        // parsed as UserDeviceStatusEntity.
        mHttpRequest.requests(context,Params.getFunctionlist(deviceId),UserDeviceStatusEntity.class, callBack,1);
    }

    public void requestUserDeviceBindInfo(Context context,final RequestResultCallBack callBack,String deviceId){
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,Params.getUserDeviceBindInfo(deviceId), CarDeviceBindInfoEntity.class, callBack);
    }

    public void requestPhonenumisregistered(Context context,String phonenum,final RequestResultCallBack callBack){
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,Params.getPhonenumisregistered(phonenum),IsRegisteredData.class, callBack);
    }

    public void requestLoginCode(Context context,int type,String phonenum,String token,final RequestResultCallBack callBack){
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,Params.requestLoginCode(type,phonenum,token),RequestCodeEntity.class, callBack);
    }
    public void commitLoginCode(Context context,String phonenum,String code,final RequestResultCallBack callBack){
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,Params.commitLoginCode(phonenum,code),CommitLoginCodeEntity.class, callBack);
    }
    public void commitCheckFixPwdCode(Context context,String phonenum,String pwdcode,final RequestResultCallBack callBack){
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,Params.commitCheckFixPwdCodeParams(phonenum,pwdcode),CheckFixpwdCodeEntity.class, callBack);
    }
    public void commitNewPwd(Context context,String newPwd,String phomenum ,String code,final RequestResultCallBack callBack){
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,Params.commitNewpwd(newPwd,phomenum,code),FixLoginPwdEntity.class, callBack);
    }

    public void weixinlogin(Context context,String openId,String token,final RequestResultCallBack callBack){
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,Params.weixinloginparams(openId,token), WeiXinLoginEntity.class, callBack);
    }

    public void checkPhonenumRelationWeixin(Context context,String phonenum,String pwdcode,String token,final RequestResultCallBack callBack){
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,Params.checkPhonenumRelationWeixinparams(phonenum,pwdcode,token), CheckPhonenumRelationWexinEntity.class, callBack);
    }

    public void relationPhonenumAndWeixin(Context context,String phonenum,String code,String token,String openId,final RequestResultCallBack callBack){
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,Params.relationPhonenumAndWeixinparams(phonenum,code,token,openId), RelationPhonenumAndWeixinEntity.class, callBack);
    }

    public void commitNickNameandPic(Context context,String nickname,String picurl,String openId,final RequestResultCallBack callBack){
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,Params.commitNickNameandPicparams(nickname,picurl,openId), CommitNickNameandPicEntity.class, callBack);
    }

    public void autoLogin(Context context,String username,String userToken,final RequestResultCallBack callBack){
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(context,Params.autoLoginparams(username,userToken), AutoLoginEntity.class, callBack);
    }

    /**
     * Reads from Config on each call and does not fill mUserData, so getSessionId still returns an
     * empty string until setUserData has run in this process.
     */
    public LoginData getUserData(Context context) {
        return Config.getUserLoginData(context);
    }

    /**
     * Updates the in-memory copy read by getSessionId and persists the same object through Config,
     * so the two stay in step.
     */
    public void setUserData(Context context, LoginData data) {
        this.mUserData = data;
        Config.saveUserLoginData(context, mUserData);
    }

    public String getSessionId(){
        if(mUserData == null){
            return "";
        }
        return mUserData.getSessionId();
    }

    /**
     * Loads from Config on first use, then keeps returning the cached object until setUserAllMsg
     * replaces it.
     */
    public MineMessageAllEntity getUserAllMsg() {
        if (userAllMsg == null) {
            userAllMsg = Config.getUserAllMessage(DdhApp.getInstance());
        }
        return userAllMsg;
    }

    /**
     * Passing null clears the cache and also hands null to Config.saveUserAllMessage, as
     * clearLoginStatus does on logout.
     */
    public void setUserAllMsg(MineMessageAllEntity entity) {
        this.userAllMsg = entity;
        Config.saveUserAllMessage(DdhApp.getInstance(), entity);
    }

    /**
     * Reads the field directly, without the lazy load used by getUserAllMsg. It returns an empty
     * string until the cache has been filled by getUserAllMsg, getAccountId or setUserAllMsg.
     */
    public String getMobile(){
        if(userAllMsg == null){
            return "";
        }
        MineInfoEntity entity = userAllMsg.getUserAccountInfo();
        if(entity == null){
            return "";
        }
        return entity.getMobile();
    }

    /**
     * 清除登陆记录、用户信息
     */
    public void clearLoginStatus(Context context) {
        // Session data is wiped only when saved account info exists; otherwise the method only
        // posts the login event at the end.
        AccountInfoEntity entity = Config.getAccountInfo(context);
        if (entity != null) {
            // Expects login data to have been saved along with the account info. The session id,
            // key and expiry are blanked and saved back, rather than the object being removed.
            LoginData data = getUserData(context);
            data.setSessionId("");
            data.setKey("");
            data.setExpiresIn(0);
            setUserData(context, data);
            // Drops the cached user and car info both in memory and in storage, then clears the
            // new-message state.
            setUserAllMsg(null);
            MineMsgManager.getInstance(context).clearNewMessage();
            // The account id is kept as it is, while the password is blanked and auto-login is
            // turned off before the account info is saved again.
            entity.setAccountId(entity.getAccountId());
            entity.setPassword("");
            entity.setAutoLogin(false);
            Config.saveAccountInfo(context, entity);
            // Posts an empty NotReadMessageEntity to EventBus subscribers, then calls the push
            // registration manager's exitLgoin.
            EventBus.getDefault().post(new NotReadMessageEntity());
            GLRegisterManager.getInstance().exitLgoin();
        }
        // Posted in every case, so LoginActivity.TAG subscribers run even when no account was
        // stored.
        EventBus.getDefault().post(LoginActivity.TAG);
    }
}
