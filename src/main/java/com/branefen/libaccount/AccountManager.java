/*
 * Gives the app one place, reached through getInstance, to read the logged-in account and to send
 * account-related HTTP requests. Login state and identity fields are read from LoginManager each
 * time they are asked for, and some display fields fall back to values read through
 * DensityUtils.getString. Each network method builds its parameters with an RxHttpManager helper
 * and parses the reply into one entity class. It binds the subscription to the caller's
 * LifecycleOwner through RxLife and reports the outcome to the callback it was given.
 * Server-reported failures pass the entity's own code and message through, while a thrown error
 * becomes code -1001 with a fixed message. The observer list filled by registerListener is the one
 * piece of shared state, and the notify methods walk it to push head icon and nickname changes.
 */
package com.branefen.libaccount;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import common.util.DensityUtils;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.CommonEntity;
import com.branefen.libaccount.http.entity.acountdata.AccountEntity;
import com.branefen.libaccount.http.entity.cloudsecutiry.CloudSecurityDeleteEntity;
import com.branefen.libaccount.http.entity.cloudsecutiry.CloudSecurityListEntity;
import com.branefen.libaccount.http.entity.cloudsecutiry.CloudSecuritySaveEntity;
import com.branefen.libaccount.http.entity.cloudsecutiry.CloudSecuritySwitchEntity;
import com.branefen.libaccount.http.entity.message.CarErrorSystemMessageEntity;
import com.branefen.libaccount.http.entity.message.MessageSettingEntity;
import com.branefen.libaccount.http.entity.message.MyMessageNewEntity;
import com.branefen.libaccount.http.entity.message.MyMsgTypeDetailEntity;
import com.branefen.libaccount.http.entity.other.CityEntity;
import com.branefen.libaccount.http.entity.other.ProvinceEntity;
import com.branefen.libaccount.http.entity.persion.MineIntegralEntity;
import com.branefen.libaccount.http.entity.persion.MineIntegralListEntity;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailAttentionEntity;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailEntity;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseEntity;
import com.branefen.libaccount.http.entity.persion.UpdateAccountCityDetailEntity;
import com.branefen.libaccount.http.entity.persion.UpdateSexEntity;
import com.branefen.libaccount.http.entity.shop.ShopAlipayEntity;
import com.branefen.libaccount.http.entity.shop.WeiXinPayEntity;
import com.branefen.libaccount.http.entity.tend.TendMediaFilesListEntity;
import com.branefen.libaccount.http.entity.tend.TendMsgEventListEntity;
import com.branefen.libaccount.http.inface.CloudSecurityDeleteCallBack;
import com.branefen.libaccount.http.inface.CloudSecurityListCallBack;
import com.branefen.libaccount.http.inface.CloudSecuritySaveCallBack;
import com.branefen.libaccount.http.inface.CloudSecuritySwitchCallBack;
import com.branefen.libaccount.http.inface.LoginCallBack;
import com.branefen.libaccount.http.inface.MessageDataCallBack;
import com.branefen.libaccount.http.inface.NewMessageCallBack;
import com.branefen.libaccount.http.inface.message.CarSystemMessageCallBack;
import com.branefen.libaccount.http.inface.message.GetMessagePushConfigCallBack;
import com.branefen.libaccount.http.inface.message.UpdateMessagePushConfigCallBack;
import com.branefen.libaccount.http.inface.other.GetCityListCallBack;
import com.branefen.libaccount.http.inface.other.GetProviceListCallBack;
import com.branefen.libaccount.http.inface.persion.GetAttentionCallBack;
import com.branefen.libaccount.http.inface.persion.GetJiFenCallBack;
import com.branefen.libaccount.http.inface.persion.GetJiFenDetailCallBack;
import com.branefen.libaccount.http.inface.persion.GetPersionInfoDetailCallBack;
import com.branefen.libaccount.http.inface.persion.GetPraisesCallBack;
import com.branefen.libaccount.http.inface.persion.GetSignCallBack;
import com.branefen.libaccount.http.inface.persion.GetUpdataSexCallBack;
import com.branefen.libaccount.http.inface.persion.ToOrCancelAttentionCallBack;
import com.branefen.libaccount.http.inface.persion.UpdataAccountCityCallBack;
import com.branefen.libaccount.http.inface.shop.GetOrderRepayAlipayCallBack;
import com.branefen.libaccount.http.inface.shop.GetOrderRepayWeixinCallBack;
import com.branefen.libaccount.http.inface.shop.GetSubmitGoodsPayAlipayCallBack;
import com.branefen.libaccount.http.inface.shop.GetSubmitGoodsPayJiFenCallBack;
import com.branefen.libaccount.http.inface.shop.GetSubmitGoodsPayWeixinCallBack;
import com.branefen.libaccount.http.inface.tend.TendGetMsgListCallBack;
import com.branefen.libaccount.http.inface.tend.TendMediaFilesListCallBack;
import com.branefen.libaccount.login.LoginManager;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;

import java.util.ArrayList;

import rxhttp.wrapper.param.RxHttp;

/**
 * Apart from the observer list, no account data is kept here; login state is fetched from
 * LoginManager on every call, so results reflect whatever LoginManager holds at that moment.
 */
public class AccountManager {

    /**
     * Created on first use by getInstance. The constructor is public as well, so any other
     * AccountManager built directly has its own observer list, and listeners registered on it are
     * not reached through this instance.
     */
    public static AccountManager mInstance;

    /**
     * Tag passed to Logger.log by most request methods; requestMyMessageTypeData and
     * requestTendMsgBoxList log under their own text instead.
     */
    public final String HTTP_TAG = "RxHttp_Account";
    /**
     * Notified in registration order by notifyUpdateHeadIcon and notifyUpdateNickName.
     * registerListener does not check membership, so an observer added twice is called twice per
     * notification.
     */
    public ArrayList<IUpdateAcountInfoObserver> updateAcountInfoObserverList;

    public AccountManager()
    {
        // Filled here so the notify loops, which iterate without a null check, work even before
        // any observer registers.
        updateAcountInfoObserverList = new ArrayList<IUpdateAcountInfoObserver>();
    }

    /**
     * The method is synchronized on the class, so two threads calling at once cannot both see null
     * and each build an instance through this path.
     */
    public synchronized static AccountManager getInstance() {
        if (mInstance == null) {
            mInstance = new AccountManager();
        }

        return mInstance;
    }

    /**
     * 自动登录
     * @param callBack 登录回调
     */
    public void autoLogin(LoginCallBack callBack, LifecycleOwner owner) {

        // A non-empty token is required here through isLogin, and the check below also requires a
        // non-empty account id. If any check fails, no request is sent and callBack gets no call,
        // so callers should not wait on it in that case.
        if (isLogin()) {
            AccountEntity loginUserInfo = getSaveAccountInfo();

            if (null != loginUserInfo &&
                    !TextUtils.isEmpty(loginUserInfo.getToken()) &&
                    !TextUtils.isEmpty(loginUserInfo.getAccountId())) {
                // Logs in again with the stored key and mobile; the token and account id only
                // decide whether this call is made. Whatever reaches callBack, and when, is
                // decided by LoginManager.autoLogin.
                LoginManager.getInstance().autoLogin(loginUserInfo.getKey(), loginUserInfo.getMobile(), callBack, owner);
            }
        }
    }

    /**
     * 获取已经登录进来的用户信息
     * @return
     */
    public AccountEntity getSaveAccountInfo() {
        // Hands back LoginManager's current object, which may be null when no user is stored;
        // every caller in this class null-checks the result.
        return LoginManager.getInstance().getLoginUserInfo();
    }

    /**
     * 是否登录
     * @return 是否已经登录
     */
    public boolean isLogin()
    {
        boolean isLogin = false;
        // Read fresh on each call, so a logout recorded in LoginManager shows up here without any
        // notification to this class.
        AccountEntity loginUserInfo = LoginManager.getInstance().getLoginUserInfo();

        // A non-empty token alone counts as logged in; the account id is not looked at. For
        // example, token "abc" with an empty account id gives true here, yet autoLogin would still
        // skip its request.
        if(null != loginUserInfo && !TextUtils.isEmpty(loginUserInfo.getToken()))
        {
            isLogin = true;
        }

        return isLogin;
    }

    public boolean hasGrantProtocol(){
        boolean isHasGrant = false;

        return isHasGrant;
    }

    public void setGrantedProtocol(){
    }

    /**
     * 获取用户ID
     * @return 用户ID
     */
    public String getAccountId()
    {
        // Starts as "" so the method returns an empty string, never null, when no user is stored
        // or the stored id is null or empty.
        String accountId = "";
        AccountEntity loginUserInfo = LoginManager.getInstance().getLoginUserInfo();

        // Two separate checks: the object must exist, and its id must be non-empty before it
        // replaces the default.
        if(null != loginUserInfo )
        {
            if (!TextUtils.isEmpty(loginUserInfo.getAccountId())) {
                accountId = loginUserInfo.getAccountId();
            }
        }

        return accountId;
    }

    /**
     * 获取用户手机号
     * @return 用户手机号
     */
    public String getAccountMobile()
    {
        // Filled in two stages: the stored AccountEntity first, then the preference value; the
        // result is "" only when both are empty.
        String mobile = "";
        AccountEntity loginUserInfo = LoginManager.getInstance().getLoginUserInfo();

        if(null != loginUserInfo )
        {
            if (!TextUtils.isEmpty(loginUserInfo.getMobile())) {
                mobile = loginUserInfo.getMobile();
            }
        }

        // Runs both when no user object exists and when one exists without a mobile, so either
        // case gets the preference fallback.
        if (TextUtils.isEmpty(mobile)) {

            // Read under the pref_mobile key with "" as the default, so a missing preference keeps
            // the result empty rather than null.
            mobile = DensityUtils.getString(LibAccountApp.getConext(), "pref_mobile", "");
        }

        return mobile;
    }

    /**
     * 获取用户昵称
     * @return 用户昵称
     */
    public String getAccountName() {
        // Reads only preference values and never LoginManager, so it can differ from the nickname
        // that getMobileProtect and getNameOrMobile take from getUserAllMsg.
        String nickname = DensityUtils.getString(LibAccountApp.getConext(), "pref_nickname", "");

        if (TextUtils.isEmpty(nickname)) {
            // Falls back to the full stored mobile, unlike getMobileProtect and getNameOrMobile,
            // which show only part of it.
            nickname = DensityUtils.getString(LibAccountApp.getConext(), "pref_mobile", "");
        }

        return nickname;
    }

    /**
     * 获取当前联网设备的sn号
     * @return 始终返回空字符串
     */
    private String getCurConnectedDeviceSN() {
        return "";
    }

    /**
     * 注册观察者，添加观察者回调
     * @param observer
     */
    public void registerListener(IUpdateAcountInfoObserver observer) {

        // The guard only matters if the public list field has been set to null from outside;
        // otherwise the observer is appended even when it is already present.
        if (null != updateAcountInfoObserverList) {
            updateAcountInfoObserverList.add(observer);
        }
    }

    /**
     * 注销观察者
     * @param observer
     */
    public void unregisterListener(IUpdateAcountInfoObserver observer) {

        if (null != updateAcountInfoObserverList) {
            // ArrayList.remove(Object) drops only the first equal entry, so an observer registered
            // twice is still registered once after one call; removing an observer that was never
            // added changes nothing.
            updateAcountInfoObserverList.remove(observer);
        }
    }

    /**
     * 通知更新头像
     */
    public void notifyUpdateHeadIcon(){

        // Index loop over the live list, run on the caller's thread. An observer that registers or
        // unregisters from inside updateHeadIcon changes the size during the loop. No method in
        // this class calls updateUserId.
        for(int i=0;i<updateAcountInfoObserverList.size();i++){
            updateAcountInfoObserverList.get(i).updateHeadIcon();
        }
    }

    /**
     * 通知更新昵称
     */
    public void notifyUpdateNickName(){

        // Same loop as notifyUpdateHeadIcon, calling updateNickName; observers run one after
        // another, so a slow observer delays every one after it.
        for(int i=0;i<updateAcountInfoObserverList.size();i++){
            updateAcountInfoObserverList.get(i).updateNickName();
        }

    }

    /**
     * 获取昵称，没有昵称时返回打码的手机号
     * @return
     */
    public String getMobileProtect() {

        // getUserAllMsg() is called again for each step rather than kept in a local. This first
        // check returns "" when the message object or its account info is missing.
        if (null == LoginManager.getInstance().getUserAllMsg() ||
                null == LoginManager.getInstance().getUserAllMsg().getUserAccountInfo()) {
            return "";
        }
        String name = LoginManager.getInstance().getUserAllMsg().getUserAccountInfo().getNickName();

        // Masking is used only when the nickname is null or empty; a non-empty nickname is
        // returned as it is.
        if (TextUtils.isEmpty(name)) {
            name = LoginManager.getInstance().getUserAllMsg().getUserAccountInfo().getMobile();
            // Masking needs more than seven characters: characters 0 to 2 are kept, 3 to 6 become
            // four asterisks, and the rest is kept. For example, "12345678901" becomes
            // "123****8901", and "12345678" becomes "123****8"; a seven-character mobile is
            // returned unmasked.
            if (null != name && name.length() > 7) {
                name = name.substring(0, 3) + "****" + name.substring(7);
            }
        }
        // Covers a null nickname followed by a null mobile, so the method never returns null.
        if (null == name) {
            name = "";
        }
        return name;
    }

    /**
     * 获取昵称（展示用）
     * 先获取昵称，如果没有返回手机尾号
     * 返回说明：车主的昵称或者手机尾号
     * @return
     */
    public String getNameOrMobile() {
        // Like getMobileProtect, returns "" when getUserAllMsg() or getUserAccountInfo() is
        // null. An empty nickname combined with a null mobile gives "".
        if (null == LoginManager.getInstance().getUserAllMsg() ||
                null == LoginManager.getInstance().getUserAllMsg().getUserAccountInfo()) {
            return "";
        }
        // The nickname is taken from getUserAllMsg, not from the preference that getAccountName
        // reads, so the two methods can show different names.
        String name = LoginManager.getInstance().getUserAllMsg().getUserAccountInfo().getNickName();

        if (TextUtils.isEmpty(name)) {
            name = LoginManager.getInstance().getUserAllMsg().getUserAccountInfo().getMobile();
            // Same length rule as getMobileProtect: only mobiles longer than seven characters are
            // shortened.
            if (null != name && name.length() > 7) {
                // Keeps only the characters from index 7 onward behind the fixed prefix. For
                // example, "12345678901" yields the prefix followed by "8901".
                name = "手机尾号"+name.substring(7);
            }
        }
        if (null == name) {
            name = "";
        }
        return name;
    }

    /**
     * Implemented by listeners stored in updateAcountInfoObserverList; all three methods must be
     * provided even though only updateNickName and updateHeadIcon are triggered from this class.
     */
    public interface IUpdateAcountInfoObserver{

        /**
         * 更新用户ID
         */
        void updateUserId();

        /**
         * 更新用户昵称
         */
        void updateNickName();

        /**
         * 更新用户头像
         */
        void updateHeadIcon();
    }

    /**
     * 获取城市列表
     * @param parentId 父id
     * @param callBack 获取城市列表回调
     * @param owner LifecycleOwner
     */

    public void getCityList(final String parentId, final GetCityListCallBack callBack, final LifecycleOwner owner) {

        // Pattern shared by the request methods below: GET with parameters from an RxHttpManager
        // helper, the JSON reply parsed into the named entity, and RxLife.asOnMain delivering
        // results on the main thread and dropping them once owner is destroyed.
        RxHttp.<CityEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCityListParams(parentId))
                .asObject(CityEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(cityEntity -> {
                    // A parsed reply is not yet success: its code must pass isHttpRequestSuccess,
                    // or the server's own code and message go to the failure callback instead.
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(cityEntity.getCode())) {
                        callBack.onGetCityListSuccess(cityEntity);
                    } else {
                        callBack.onGetCityListFailure(cityEntity.getCode(), cityEntity.getMessage());
                    }

                    // Runs after the callback on both the success and the server-failure paths,
                    // since both arrive as a parsed entity.
                    Logger.log(HTTP_TAG, "getCityList请求成功返回：" + cityEntity.toString());
                }, throwable -> {
                    // Reached for network, parsing and other thrown errors. The throwable is
                    // neither passed on nor logged, so every such case reaches the caller as -1001
                    // with the same message.
                    callBack.onGetCityListFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getCityList请求失败throwable -1001");
                });
    }

    /**
     * 请求签到
     * @param callBack 请求签到回调
     * @param owner LifecycleOwner
     */
    public void getSign(final GetSignCallBack callBack, final LifecycleOwner owner) {

        // Only the code and message matter here, so the reply is parsed into CommonEntity and the
        // success callback gets no data.
        RxHttp.<CommonEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getSignParam())
                .asObject(CommonEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(commonEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(commonEntity.getCode())) {
                        callBack.onGetSignSuccess();
                    } else {
                        callBack.onGetSignFailure(commonEntity.getCode(), commonEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getSign请求成功返回：" + commonEntity.toString());
                }, throwable -> {
                    callBack.onGetSignFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getSign请求失败throwable -1001");
                });
    }

    /**
     * 提交订单
     * @param goodsId 商品ID
     * @param addressId 收货地址
     * @param couponId 电子券
     * @param remark 备注（特殊要求）
     * @param moblie 联系方式
     * @param callBack 提交订单回调
     * @param owner LifecycleOwner
     */
    public void getSubmitGoodsForAlipay(int goodsId, String addressId, String couponId, String remark, String moblie, GetSubmitGoodsPayAlipayCallBack callBack, LifecycleOwner owner) {

        // getSubmitGoodsForAlipay, getSubmitGoodsForWeixinPay and getSubmitGoodsForJiFenPay send
        // identical parameters from getSubmitGoodsParam. They differ only in the entity the reply
        // is parsed into and the callback it reaches, so the reply must match the entity the
        // caller chose.
        RxHttp.<ShopAlipayEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getSubmitGoodsParam(goodsId, addressId, couponId, remark, moblie))
                .asObject(ShopAlipayEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shopAlipayEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(shopAlipayEntity.getCode())) {
                        // The whole ShopAlipayEntity is handed over, so the caller can read
                        // whatever payment data the reply carries.
                        callBack.onGetSubmitGoodsPayAlipaySuccess(shopAlipayEntity);
                    } else {
                        callBack.onGetSubmitGoodsPayAlipayFailure(shopAlipayEntity.getCode(), shopAlipayEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getSubmitGoodsForAlipay请求成功返回：" + shopAlipayEntity.toString());
                }, throwable -> {
                    callBack.onGetSubmitGoodsPayAlipayFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getSubmitGoodsForAlipay请求失败throwable -1001");
                });
    }

    /**
     * 提交订单
     * @param goodsId 商品ID
     * @param addressId 收货地址
     * @param couponId 电子券
     * @param remark 备注（特殊要求）
     * @param moblie 联系方式
     * @param callBack 提交订单回调
     * @param owner LifecycleOwner
     */
    public void getSubmitGoodsForWeixinPay(int goodsId, String addressId, String couponId, String remark, String moblie, GetSubmitGoodsPayWeixinCallBack callBack, LifecycleOwner owner) {

        // Same request as getSubmitGoodsForAlipay; only the WeiXinPayEntity parse and the callback
        // type differ.
        RxHttp.<WeiXinPayEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getSubmitGoodsParam(goodsId, addressId, couponId, remark, moblie))
                .asObject(WeiXinPayEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(weiXinPayEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(weiXinPayEntity.getCode())) {
                        callBack.onGetSubmitGoodsPayWeixinSuccess(weiXinPayEntity);
                    } else {
                        callBack.onGetSubmitGoodsPayWeixinFailure(weiXinPayEntity.getCode(), weiXinPayEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getSubmitGoodsForWeixinPay请求成功返回：" + weiXinPayEntity.toString());
                }, throwable -> {
                    callBack.onGetSubmitGoodsPayWeixinFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getSubmitGoodsForWeixinPay请求失败throwable -1001");
                });
    }

    /**
     * 提交订单（积分支付）
     * @param goodsId 商品ID
     * @param addressId 收货地址
     * @param couponId 电子券
     * @param remark 备注（特殊要求）
     * @param moblie 联系方式
     * @param callBack 积分支付回调
     * @param owner LifecycleOwner
     */
    public void getSubmitGoodsForJiFenPay(int goodsId, String addressId, String couponId, String remark, String moblie, GetSubmitGoodsPayJiFenCallBack callBack, LifecycleOwner owner) {

        // Parsed into CommonEntity, which the success callback receives whole, unlike getSign,
        // whose success call carries nothing.
        RxHttp.<CommonEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getSubmitGoodsParam(goodsId, addressId, couponId, remark, moblie))
                .asObject(CommonEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(commonEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(commonEntity.getCode())) {
                        callBack.onGetSubmitGoodsPayJiFenSuccess(commonEntity);
                    } else {
                        callBack.onGetSubmitGoodsPayJiFenFailure(commonEntity.getCode(), commonEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getSubmitGoodsForJiFenPay请求成功返回：" + commonEntity.toString());
                }, throwable -> {
                    callBack.onGetSubmitGoodsPayJiFenFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getSubmitGoodsForJiFenPay请求失败throwable -1001");
                });
    }

    /**
     * 获取省信息列表
     * @param callBack 省列表回调
     * @param owner LifecycleOwner
     */
    public void getProviceList(final GetProviceListCallBack callBack, final LifecycleOwner owner) {

        // Takes no filter argument; all request parameters come from getProviceListParams.
        RxHttp.<ProvinceEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getProviceListParams())
                .asObject(ProvinceEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(provinceEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(provinceEntity.getCode())) {
                        callBack.onGetProviceListSuccess(provinceEntity);
                    } else {
                        callBack.onGetProviceListFailure(provinceEntity.getCode(), provinceEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getProviceList请求成功返回：" + provinceEntity.toString());
                }, throwable -> {
                    callBack.onGetProviceListFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getProviceList请求失败throwable -1001");
                });
    }

    /**
     * 修改会员城市
     * @param provinceId 省Id
     * @param provinceName 省名称
     * @param cityId 城市ID
     * @param cityName 城市名字
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void updateAccountCityDetail(int provinceId, String provinceName, int cityId, String cityName, final UpdataAccountCityCallBack callBack, LifecycleOwner owner) {

        // Province and city are each sent as an id and a name through updateAccountCityDetail.
        // Success reports no data, so a caller that shows the new city must update its own state.
        RxHttp.<UpdateAccountCityDetailEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.updateAccountCityDetail(provinceId, provinceName, cityId, cityName))
                .asObject(UpdateAccountCityDetailEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(updateAccountCityDetailEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(updateAccountCityDetailEntity.getCode())) {
                        callBack.onUpdataAccountCitySuccess();
                    } else {
                        callBack.onUpdataAccountCityFailure(updateAccountCityDetailEntity.getCode(), updateAccountCityDetailEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "updateSex请求成功返回：" + updateAccountCityDetailEntity.toString());
                }, throwable -> {
                    callBack.onUpdataAccountCityFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "updateSex请求失败throwable -1001");
                });
    }

    /**
     * 获取云安防设备列表
     * @param callBack 设备列表回调
     * @param owner LifecycleOwner
     */
    public void getCloudSecurityList(final CloudSecurityListCallBack callBack, final LifecycleOwner owner) {

        // On success only getResults() is passed on, so other fields of CloudSecurityListEntity do
        // not reach the caller except through the log line.
        RxHttp.<CloudSecurityListEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCloudSecurityListParams())
                .asObject(CloudSecurityListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(cloudSecurityListEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(cloudSecurityListEntity.getCode())) {
                        callBack.onRequestCloudSecurityListSuccess(cloudSecurityListEntity.getResults());
                    } else {
                        callBack.onRequestCloudSecurityListFailure(cloudSecurityListEntity.getCode(), cloudSecurityListEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getCloudSecurityList请求成功返回：" + cloudSecurityListEntity.toString());
                }, throwable -> {
                    callBack.onRequestCloudSecurityListFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getCloudSecurityList请求失败throwable -1001");
                });
    }

    /**
     * 保存云安防设备信息
     * @param groupName 组名
     * @param contactMobile 联系手机号
     * @param addressId 地址ID
     * @param address 地址
     * @param callBack 保存回调
     * @param owner LifecycleOwner
     */
    public void saveCloudSecurity(String groupName, String contactMobile, String addressId, String address, final CloudSecuritySaveCallBack callBack, LifecycleOwner owner) {

        // groupName, contactMobile, addressId and address all go to getCloudSecuritySaveParams in
        // one request.
        RxHttp.<CloudSecuritySaveEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCloudSecuritySaveParams(groupName, contactMobile, addressId, address))
                .asObject(CloudSecuritySaveEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(cloudSecuritySaveEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(cloudSecuritySaveEntity.getCode())) {
                        // Success passes only getGroupId() from the reply; the rest of
                        // CloudSecuritySaveEntity is logged but not handed over.
                        callBack.onRequestCloudSecuritySaveSuccess(cloudSecuritySaveEntity.getGroupId());
                    } else {
                        callBack.onRequestCloudSecuritySaveFailure(cloudSecuritySaveEntity.getCode(), cloudSecuritySaveEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "saveCloudSecurity请求成功返回：" + cloudSecuritySaveEntity.toString());
                }, throwable -> {
                    callBack.onRequestCloudSecuritySaveFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "saveCloudSecurity请求失败throwable -1001");
                });
    }

    /**
     * 云安防设备开启/关闭
     * @param isOpen 是否开启
     * @param groupId 组ID
     * @param callBack 开启/关闭回调
     * @param owner LifecycleOwner
     */
    public void switchCloudSecurity(boolean isOpen, String groupId, final CloudSecuritySwitchCallBack callBack, LifecycleOwner owner) {

        // isOpen and groupId go to getCloudSecuritySwitchParams. Success reports nothing back, so
        // the caller keeps track of the new on or off state itself.
        RxHttp.<CloudSecuritySwitchEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCloudSecuritySwitchParams(isOpen, groupId))
                .asObject(CloudSecuritySwitchEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(cloudSecuritySwitchEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(cloudSecuritySwitchEntity.getCode())) {
                        callBack.onRequestCloudSecuritySwitchSuccess();
                    } else {
                        callBack.onRequestCloudSecuritySwitchFailure(cloudSecuritySwitchEntity.getCode(), cloudSecuritySwitchEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "switchCloudSecurity请求成功返回：" + cloudSecuritySwitchEntity.toString());
                }, throwable -> {
                    callBack.onRequestCloudSecuritySwitchFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "switchCloudSecurity请求失败throwable -1001");
                });
    }

    /**
     * 删除云安防设备信息
     * @param groupId 组ID
     * @param callBack 删除回调
     * @param owner LifecycleOwner
     */
    public void deleteCloudSecurity(String groupId, final CloudSecurityDeleteCallBack callBack, LifecycleOwner owner) {

        // Only success or failure is reported; the reply entity is logged but not passed on.
        RxHttp.<CloudSecurityDeleteEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCloudSecurityDeleteParams(groupId))
                .asObject(CloudSecurityDeleteEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(cloudSecurityDeleteEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(cloudSecurityDeleteEntity.getCode())) {
                        callBack.onRequestCloudSecurityDeleteSuccess();
                    } else {
                        callBack.onRequestCloudSecurityDeleteFailure(cloudSecurityDeleteEntity.getCode(), cloudSecurityDeleteEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "deleteCloudSecurity请求成功返回：" + cloudSecurityDeleteEntity.toString());
                }, throwable -> {
                    callBack.onRequestCloudSecurityDeleteFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "deleteCloudSecurity请求失败throwable -1001");
                });
    }

    /**
     * 微信支付（商城订单支付）
     * @param orderId 订单ID
     * @param callBack 微信支付回调
     * @param owner LifecycleOwner
     */
    public void getMallorderRepayForWeixin(String orderId, String remark, GetOrderRepayWeixinCallBack callBack, LifecycleOwner owner) {

        // getMallorderRepayForWeixin and getMallorderRepayForAlipay build the same parameters from
        // getMallorderRepay(orderId, remark) and differ only in the parsed entity and the
        // callback.
        RxHttp.<WeiXinPayEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMallorderRepay(orderId, remark))
                .asObject(WeiXinPayEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(weiXinPayEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(weiXinPayEntity.getCode())) {
                        callBack.onGetOrderRepayWeixinSuccess(weiXinPayEntity);
                    } else {
                        callBack.onGetOrderRepayWeixinFailure(weiXinPayEntity.getCode(), weiXinPayEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getMallorderRepayForWeixin请求成功返回：" + weiXinPayEntity.toString());
                }, throwable -> {
                    callBack.onGetOrderRepayWeixinFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getMallorderRepayForWeixin请求失败throwable -1001");
                });
    }

    /**
     * 支付宝支付（商城订单支付）
     * @param orderId 订单ID
     * @param callBack 支付宝支付回调
     * @param owner LifecycleOwner
     */
    public void getMallorderRepayForAlipay(String orderId, String remark, GetOrderRepayAlipayCallBack callBack, LifecycleOwner owner) {

        RxHttp.<ShopAlipayEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMallorderRepay(orderId, remark))
                .asObject(ShopAlipayEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shopAlipayEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(shopAlipayEntity.getCode())) {
                        callBack.onGetOrderRepayAlipaySuccess(shopAlipayEntity);
                    } else {
                        callBack.onGetOrderRepayAlipayFailure(shopAlipayEntity.getCode(), shopAlipayEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getMallorderRepayForAlipay请求成功返回：" + shopAlipayEntity.toString());
                }, throwable -> {
                    callBack.onGetOrderRepayAlipayFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getMallorderRepayForAlipay请求失败throwable -1001");
                });
    }

    /**
     * 微信支付（服务商城订单支付）
     * @param orderId 订单ID
     * @param callBack 微信支付回调
     * @param owner LifecycleOwner
     */
    public void getServiceorderRepayForWeixin(String orderId, String remark, GetOrderRepayWeixinCallBack callBack, LifecycleOwner owner) {

        // Unlike the other requests, this one goes to a path appended to HttpConst.SERVER_URL,
        // with the query built from the parameters RxHttp adds. getServiceorderRepayForAlipay uses
        // the same path and parameters.
        RxHttp.<WeiXinPayEntity>get(HttpConst.SERVER_URL
                + "/gopcarservice/mtn/lo/order/payOrder.shtml?")
                .addAll(RxHttpManager.getServiceorderRepayParams(orderId, remark))
                .asObject(WeiXinPayEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(weiXinPayEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(weiXinPayEntity.getCode())) {
                        callBack.onGetOrderRepayWeixinSuccess(weiXinPayEntity);
                    } else {
                        callBack.onGetOrderRepayWeixinFailure(weiXinPayEntity.getCode(), weiXinPayEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getServiceorderRepayForWeixin请求成功返回：" + weiXinPayEntity.toString());
                }, throwable -> {
                    callBack.onGetOrderRepayWeixinFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getServiceorderRepayForWeixin请求失败throwable -1001");
                });
    }

    /**
     * 支付宝支付（服务商城订单支付）
     * @param orderId 订单ID
     * @param callBack 支付宝支付回调
     * @param owner LifecycleOwner
     */
    public void getServiceorderRepayForAlipay(String orderId, String remark, GetOrderRepayAlipayCallBack callBack, LifecycleOwner owner) {

        // Shares GetOrderRepayAlipayCallBack with getMallorderRepayForAlipay, so one callback
        // implementation can serve both order kinds but cannot tell which request answered.
        RxHttp.<ShopAlipayEntity>get(HttpConst.SERVER_URL
                + "/gopcarservice/mtn/lo/order/payOrder.shtml?")
                .addAll(RxHttpManager.getServiceorderRepayParams(orderId, remark))
                .asObject(ShopAlipayEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shopAlipayEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(shopAlipayEntity.getCode())) {
                        callBack.onGetOrderRepayAlipaySuccess(shopAlipayEntity);
                    } else {
                        callBack.onGetOrderRepayAlipayFailure(shopAlipayEntity.getCode(), shopAlipayEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getServiceorderRepayForAlipay请求成功返回：" + shopAlipayEntity.toString());
                }, throwable -> {
                    callBack.onGetOrderRepayAlipayFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getServiceorderRepayForAlipay请求失败throwable -1001");
                });
    }

    /**
     * 获取积分信息
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void getJIFen(final GetJiFenCallBack callBack, final LifecycleOwner owner) {

        // All parameters come from getJIFenParams, and the whole MineIntegralEntity goes to the
        // success callback.
        RxHttp.<MineIntegralEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getJIFenParams())
                .asObject(MineIntegralEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(mineIntegralEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(mineIntegralEntity.getCode())) {
                        callBack.onGetJiFenSuccess(mineIntegralEntity);
                    } else {
                        callBack.onGetJiFenFailure(mineIntegralEntity.getCode(), mineIntegralEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getJIFen请求成功返回：" + mineIntegralEntity.toString());
                }, throwable -> {
                    callBack.onGetJiFenFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getJIFen请求失败throwable -1001");
                });
    }

    /**
     * 获取积分详情
     * @param pageNo 当前页
     * @param pageSize 每页的大小
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void getJIFenDetail(int pageNo, int pageSize, final GetJiFenDetailCallBack callBack, final LifecycleOwner owner) {

        // pageNo and pageSize go straight to getJIFenDetailParam; no range check is made here, so
        // paging limits are whatever that helper and the server apply.
        RxHttp.<MineIntegralListEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getJIFenDetailParam(pageNo, pageSize))
                .asObject(MineIntegralListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(mineIntegralListEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(mineIntegralListEntity.getCode())) {
                        callBack.onGetJiFenDetailSuccess(mineIntegralListEntity);
                    } else {
                        callBack.onGetJiFenDetailFailure(mineIntegralListEntity.getCode(), mineIntegralListEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getJIFenDetail请求成功返回：" + mineIntegralListEntity.toString());
                }, throwable -> {
                    callBack.onGetJiFenDetailFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getJIFenDetail请求失败throwable -1001");
                });
    }

    /**
     * 获取消息推送配置列表
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void getMessagePushConfigList(final GetMessagePushConfigCallBack callBack, final LifecycleOwner owner) {

        // Reads the push settings as a whole; updateMessagePushConfig below changes one type and
        // value pair per request.
        RxHttp.<MessageSettingEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMessagePushConfigListParams())
                .asObject(MessageSettingEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(messageSettingEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(messageSettingEntity.getCode())) {
                        callBack.onGetMessagePushConfigSuccess(messageSettingEntity);
                    } else {
                        callBack.onGetMessagePushConfigFailure(messageSettingEntity.getCode(), messageSettingEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getMessagePushConfigList请求成功返回：" + messageSettingEntity.toString());
                }, throwable -> {
                    callBack.onGetMessagePushConfigFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getMessagePushConfigList请求失败throwable -1001");
                });
    }

    /**
     * 获取车联预警推送列表
     * @param pageNo 页码
     * @param pageSize 每页的大小
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void getCarSystemMessage(int pageNo, int pageSize, final CarSystemMessageCallBack callBack, final LifecycleOwner owner) {

        // Paging arguments pass through unchecked, as in getJIFenDetail; the whole
        // CarErrorSystemMessageEntity reaches the success callback.
        RxHttp.<CarErrorSystemMessageEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarSystemMessageParam(pageNo, pageSize))
                .asObject(CarErrorSystemMessageEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carErrorSystemMessageEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(carErrorSystemMessageEntity.getCode())) {
                        callBack.onGetCarSystemMessageSuccess(carErrorSystemMessageEntity);
                    } else {
                        callBack.onGetCarSystemMessageFailure(carErrorSystemMessageEntity.getCode(), carErrorSystemMessageEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getCarErrorSystemMessage请求成功返回：" + carErrorSystemMessageEntity.toString());
                }, throwable -> {
                    callBack.onGetCarSystemMessageFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getCarErrorSystemMessage请求失败throwable -1001");
                });
    }

    /**
     * 更新消息推送配置
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void updateMessagePushConfig(Integer configType, Integer configValue, final UpdateMessagePushConfigCallBack callBack, final LifecycleOwner owner) {

        // configType and configValue are boxed Integers, so a caller can pass null; what the
        // request then carries is decided by updateMessagePushConfigParams.
        RxHttp.<CommonEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.updateMessagePushConfigParams(configType, configValue))
                .asObject(CommonEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carErrorSystemMessageEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(carErrorSystemMessageEntity.getCode())) {
                        callBack.onUpdateMessagePushConfigSuccess();
                    } else {
                        callBack.onUpdateMessagePushConfigFailure(carErrorSystemMessageEntity.getCode(), carErrorSystemMessageEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "updateMessagePushConfig请求成功返回：" + carErrorSystemMessageEntity.toString());
                }, throwable -> {
                    callBack.onUpdateMessagePushConfigFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "updateMessagePushConfig请求失败throwable -1001");
                });
    }

    /**
     * 获取我的消息列表
     * @param spec 新旧车主标识（"1""2"none传空 （有key就以key为最高权限））
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void getMyNewMessage(String spec, final NewMessageCallBack callBack, final LifecycleOwner owner) {

        // spec goes to getMyNewMessageParams; on success only getResults() reaches the callback.
        RxHttp.<MyMessageNewEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMyNewMessageParams(spec))
                .asObject(MyMessageNewEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(myMessageNewEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(myMessageNewEntity.getCode())) {
                        callBack.onRequestNewMessageSuccess(myMessageNewEntity.getResults());
                    } else {
                        callBack.onRequestNewMessageFailure(myMessageNewEntity.getCode(), myMessageNewEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getMyNewMessage请求成功返回：" + myMessageNewEntity.toString());
                }, throwable -> {
                    callBack.onRequestNewMessageFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getMyNewMessage请求失败throwable -1001");
                });
    }

    /**
     * Sends the same request, through the same parameter builder and callback type, as
     * getMyNewMessage, and writes the same log text, so log lines look the same for both.
     */
    public void getMyNewMessageForDdh(String spec, final NewMessageCallBack callBack, final LifecycleOwner owner) {

        RxHttp.<MyMessageNewEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMyNewMessageParams(spec))
                .asObject(MyMessageNewEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(myMessageNewEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(myMessageNewEntity.getCode())) {
                        callBack.onRequestNewMessageSuccess(myMessageNewEntity.getResults());
                    } else {
                        callBack.onRequestNewMessageFailure(myMessageNewEntity.getCode(), myMessageNewEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getMyNewMessage请求成功返回：" + myMessageNewEntity.toString());
                }, throwable -> {
                    callBack.onRequestNewMessageFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getMyNewMessage请求失败throwable -1001");
                });
    }

    /**
     * 根据消息类型获取消息内容
     * @param spec 新旧车主标识（"1""2"none传空 （有key就以key为最高权限））
     * @param owner LifecycleOwner
     */
    @SuppressLint("LongLogTag")
    public void requestMyMessageTypeData(String spec, int typeId, String timestamp, final MessageDataCallBack callBack, final LifecycleOwner owner) {

        // typeId and timestamp are sent along with spec, and success passes only getResults().
        // These log lines use the message text as Logger's first argument instead of HTTP_TAG.
        RxHttp.<MyMsgTypeDetailEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRequestMyMessageTypeDataParams(spec, typeId, timestamp))
                .asObject(MyMsgTypeDetailEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(myMsgTypeDetailEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(myMsgTypeDetailEntity.getCode())) {
                        callBack.onRequestMessagesSuccess(myMsgTypeDetailEntity.getResults());
                    } else {
                        callBack.onRequestMessagesFailure(myMsgTypeDetailEntity.getCode(), myMsgTypeDetailEntity.getMessage());
                    }

                    Logger.log("rxhttp,requestMyMessageTypeData请求成功返回：", myMsgTypeDetailEntity.toString());
                }, throwable -> {
                    callBack.onRequestMessagesFailure(-1001, "服务器异常");
                    Logger.log("rxhttp,requestMyMessageTypeData请求失败throwable -1001", "");
                });
    }

    /**
     * 获取精彩瞬间媒体文件列表
     * @param page 页码
     * @param callBack 列表回调
     * @param owner LifecycleOwner
     */
    public void requestTendMediaFilesList(int page, final TendMediaFilesListCallBack callBack, final LifecycleOwner owner) {

        // Takes only a page number; any page size is set inside getTendMediaFilesParams.
        RxHttp.<TendMediaFilesListEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTendMediaFilesParams(page))
                .asObject(TendMediaFilesListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(tendMediaFilesListEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(tendMediaFilesListEntity.getCode())) {
                        callBack.onTendMediaFilesListSuccess(tendMediaFilesListEntity);
                    } else {
                        callBack.onTendMediaFilesListFailure(tendMediaFilesListEntity.getCode(), tendMediaFilesListEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "glsx.accounts.media.files.with.behavior请求成功返回：" + tendMediaFilesListEntity.toString());
                }, throwable -> {
                    callBack.onTendMediaFilesListFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "glsx.accounts.media.files.with.behavior请求失败throwable -1001");
                });
    }

    /**
     * 获取消息盒子列表
     * @param pageNO 页码
     * @param pageSize 数量
     * @param callBack 列表回调
     * @param owner LifecycleOwner
     */
    public void requestTendMsgBoxList(int pageNO, int pageSize, final TendGetMsgListCallBack callBack, final LifecycleOwner owner) {

        // Paging arguments pass through unchecked; like requestMyMessageTypeData, this method logs
        // under its own text instead of HTTP_TAG.
        RxHttp.<TendMsgEventListEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTendMsgBoxListParams(pageNO, pageSize))
                .asObject(TendMsgEventListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(tendMsgEventListEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(tendMsgEventListEntity.getCode())) {
                        callBack.onTendGetMsgListSuccess(tendMsgEventListEntity);
                    } else {
                        callBack.onTendGetMsgListFailure(tendMsgEventListEntity.getCode(), tendMsgEventListEntity.getMessage());
                    }

                    Logger.log("glsx.aielf.message.box.look请求成功返回：", tendMsgEventListEntity.toString());
                }, throwable -> {
                    callBack.onTendGetMsgListFailure(-1001, "服务器异常");
                    Logger.log("glsx.aielf.message.box.look请求失败throwable -1001", "");
                });
    }

    /**
     * 修改性别
     * @param callBack 修改性别回调
     * @param owner LifecycleOwner
     */
    public void updateSex(final String updateBirthday, final int sex, final GetUpdataSexCallBack callBack, final LifecycleOwner owner) {

        // updateBirthday is sent in the same request as sex; success reports no data, so the
        // caller keeps any new values itself.
        RxHttp.<UpdateSexEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getUpdateSexParam(updateBirthday, sex))
                .asObject(UpdateSexEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(updateSexEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(updateSexEntity.getCode())) {
                        callBack.onGetUpdataSexSuccess();
                    } else {
                        callBack.onGetUpdataSexFailure(updateSexEntity.getCode(), updateSexEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "updateSex请求成功返回：" + updateSexEntity.toString());
                }, throwable -> {
                    callBack.onGetUpdataSexFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "updateSex请求失败throwable -1001");
                });
    }

    /**
     * 获取详情
     * @param masterId 用户id(主动发起)
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void getPageDetail(String masterId, final GetPersionInfoDetailCallBack callBack, final LifecycleOwner owner) {

        // masterId goes to getPageDetailParams, and the whole PersonInfoDetailEntity reaches the
        // success callback.
        RxHttp.<PersonInfoDetailEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getPageDetailParams(masterId))
                .asObject(PersonInfoDetailEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(personInfoDetailEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(personInfoDetailEntity.getCode())) {
                        callBack.onGetPersionInfoDetailSuccess(personInfoDetailEntity);
                    } else {
                        callBack.onGetPersionInfoDetailFailure(personInfoDetailEntity.getCode(), personInfoDetailEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getPageDetail请求成功返回：" + personInfoDetailEntity.toString());
                }, throwable -> {
                    callBack.onGetPersionInfoDetailFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getPageDetail请求失败throwable -1001");
                });
    }

    /**
     * 获取详情-关注
     * @param userId 用户id(主动发起)
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void toAttention(String userId, final ToOrCancelAttentionCallBack callBack, final LifecycleOwner owner) {

        // toAttention and cancelAttention share ToOrCancelAttentionCallBack and parse into
        // PersonInfoDetailEntity, but pass no data on success, so a caller using one callback for
        // both must remember which action it started.
        RxHttp.<PersonInfoDetailEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.toAttentionParams(userId))
                .asObject(PersonInfoDetailEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(personInfoDetailEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(personInfoDetailEntity.getCode())) {
                        callBack.onToOrCancelAttentionSuccess();
                    } else {
                        callBack.onToOrCancelAttentionFailure(personInfoDetailEntity.getCode(), personInfoDetailEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "toAttention请求成功返回：" + personInfoDetailEntity.toString());
                }, throwable -> {
                    callBack.onToOrCancelAttentionFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "toAttention请求失败throwable -1001");
                });
    }

    /**
     * 获取详情-取消关注
     * @param userId 用户id(主动发起)
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void cancelAttention(String userId, final ToOrCancelAttentionCallBack callBack, final LifecycleOwner owner) {

        // Differs from toAttention only in that its parameters come from cancelAttentionParams.
        RxHttp.<PersonInfoDetailEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.cancelAttentionParams(userId))
                .asObject(PersonInfoDetailEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(personInfoDetailEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(personInfoDetailEntity.getCode())) {
                        callBack.onToOrCancelAttentionSuccess();
                    } else {
                        callBack.onToOrCancelAttentionFailure(personInfoDetailEntity.getCode(), personInfoDetailEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "cancelAttention请求成功返回：" + personInfoDetailEntity.toString());
                }, throwable -> {
                    callBack.onToOrCancelAttentionFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "cancelAttention请求失败throwable -1001");
                });
    }

    /**
     * 获取赞|互赞列表
     * @param userId 用户id(主动发起)
     * @param praiseFlag 1：赞 2：互赞
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void getPraises(String userId, String praiseFlag, final GetPraisesCallBack callBack, final LifecycleOwner owner) {

        // praiseFlag is passed as a String to getPraises, and the whole
        // PersonInfoDetailPraiseEntity reaches the success callback.
        RxHttp.<PersonInfoDetailPraiseEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getPraises(userId, praiseFlag))
                .asObject(PersonInfoDetailPraiseEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(personInfoDetailPraiseEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(personInfoDetailPraiseEntity.getCode())) {
                        callBack.onGetPraisesSuccess(personInfoDetailPraiseEntity);
                    } else {
                        callBack.onGetPraisesFailure(personInfoDetailPraiseEntity.getCode(), personInfoDetailPraiseEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getPraises请求成功返回：" + personInfoDetailPraiseEntity.toString());
                }, throwable -> {
                    callBack.onGetPraisesFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getPraises请求失败throwable -1001");
                });
    }

    /**
     * 获取关注列表
     * @param userId 用户id(主动发起)
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void getAttention(String userId, int attentionFlag, int pageSize, final GetAttentionCallBack callBack, final LifecycleOwner owner) {

        // getAttention and getFans share GetAttentionCallBack and PersonInfoDetailAttentionEntity
        // and differ only in the parameter builder, so the callback alone cannot tell which list
        // arrived.
        RxHttp.<PersonInfoDetailAttentionEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAttentionsParams(userId, attentionFlag, pageSize))
                .asObject(PersonInfoDetailAttentionEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(personInfoDetailAttentionEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(personInfoDetailAttentionEntity.getCode())) {
                        callBack.onGetAttentionCallSuccess(personInfoDetailAttentionEntity);
                    } else {
                        callBack.onGetAttentionCallFailure(personInfoDetailAttentionEntity.getCode(), personInfoDetailAttentionEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getAttention请求成功返回：" + personInfoDetailAttentionEntity.toString());
                }, throwable -> {
                    callBack.onGetAttentionCallFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getAttention请求失败throwable -1001");
                });
    }

    /**
     * 获取粉丝列表
     * @param userId 用户id(主动发起)
     * @param callBack 回调
     * @param owner LifecycleOwner
     */
    public void getFans(String userId, int attentionFlag, int pageSize, final GetAttentionCallBack callBack, final LifecycleOwner owner) {

        // userId, attentionFlag and pageSize reach getFansParams as given; no checks are made in
        // this method.
        RxHttp.<PersonInfoDetailAttentionEntity>get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getFansParams(userId, attentionFlag, pageSize))
                .asObject(PersonInfoDetailAttentionEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(personInfoDetailAttentionEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(personInfoDetailAttentionEntity.getCode())) {
                        callBack.onGetAttentionCallSuccess(personInfoDetailAttentionEntity);
                    } else {
                        callBack.onGetAttentionCallFailure(personInfoDetailAttentionEntity.getCode(), personInfoDetailAttentionEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, "getFans请求成功返回：" + personInfoDetailAttentionEntity.toString());
                }, throwable -> {
                    callBack.onGetAttentionCallFailure(-1001, "服务器异常");
                    Logger.log(HTTP_TAG, "getFans请求失败throwable -1001");
                });
    }

}
