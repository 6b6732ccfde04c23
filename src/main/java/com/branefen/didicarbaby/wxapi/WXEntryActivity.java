/*
 * Receives WeChat callbacks. onCreate builds the WeChat API handle and passes it the launching
 * intent, and handleIntent then calls onReq or onResp. A successful login authorization sends its
 * code to an HttpRequestThread that swaps it for an access token, and the result comes back to
 * ResultHandler as message 1. That step requests the user profile, which comes back as message 4
 * and opens LoginActivity with the profile fields as extras. The token, openId and profile values
 * sit in static fields shared across these steps, and every onCreate replaces the static
 * resultHandler.
 */
package com.branefen.didicarbaby.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.libaccount.AccountConst;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.net.http.HttpRequestThread;
import com.branefen.didicarbaby.common.Logger;
import common.ToastUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

  /**
   * Implements IWXAPIEventHandler so that handleIntent calls back into onReq and onResp on this
   * instance.
   */
  public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
      public IWXAPI wxApi;
    /**
     * Static so that HttpRequestThread results and the chained profile request in ResultHandler
     * can reach it; each onCreate overwrites it with a handler bound to the newest instance.
     */
    public static WXEntryActivity.ResultHandler resultHandler;


    /**
     * openId and accessToken come from the token response (message 1); the other statics come from
     * the profile response (message 4). They outlive this activity and are read by the static
     * ResultHandler.
     */
    public static String openId;
    public static String accessToken;
    public static String unionId;
    public static String nickname;
    public static String headImgUrl;

    /**
     * Static so the static nested ResultHandler can use the same log tag.
     */
    public static String getLogTag() {
        return "WXEntryActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(getLogTag(), "onCreate");
      // The false argument turns off the signature check flag of createWXAPI.
      wxApi = WXAPIFactory.createWXAPI(this, AccountConst.weixinAppID, false);
        // Created before handleIntent, so a login response dispatched from handleIntent already
        // has a handler to post the token result to.
        resultHandler = new WXEntryActivity.ResultHandler(this);
        try {
          // handleIntent returns false when the intent is not a WeChat callback; that case is only
          // logged, and the activity is not finished here.
          if (!wxApi.handleIntent(this.getIntent(), this)) {
                Logger.log(getLogTag(), "onCreate mWxApi.handleIntent  finish()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest callback intent rather than the one that first
        // created the activity.
        setIntent(intent);
        // A callback delivered to a running instance arrives here instead of onCreate, so without
        // this call onReq and onResp would never fire for it.
        wxApi.handleIntent(intent, this);// 必须调用此句话
        Logger.log(getLogTag(), "onNewIntent");
    }

    @Override
    public void onReq(BaseReq req) {
        int type = req.getType();
        // No request type gets special handling; every request just closes the activity.
        switch (type) {
            case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
                break;
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.log(getLogTag(), "onResp  in 1111");
        // Only ERR_OK takes this branch; cancel, denial and every other error code take the else
        // branch.
        if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {//用户同意
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                Logger.log(getLogTag(), "onResp  resp.getType()=" + resp.getType());
                //用户同意
                SendAuth.Resp newResp = (SendAuth.Resp) resp;
                //获取微信传回的授权码
                String mTencentCode = newResp.code;
                Logger.log(getLogTag(), "onResp  code=" + mTencentCode);
                String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", AccountConst.weixinAppID, AccountConst.weixinAppKey, mTencentCode);
                // Message code 1 is the case ResultHandler treats as the token response. The
                // activity is not finished on this path, so it is still reachable through the weak
                // reference when the profile arrives.
                new HttpRequestThread(resultHandler, url, 1).start();//根据第一步返回的code获取access token

            }
          else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            try {
                // The mini-program reply's extMsg is only logged, and any exception from the cast
                // is ignored; the activity stays open on this branch.
                String extData = ((WXLaunchMiniProgram.Resp)resp).extMsg;
                Logger.log(getLogTag(), "onResp COMMAND_LAUNCH_WX_MINIPROGRAM extraData=" + extData);
            } catch (Exception e) {

            }

          }
            else {
                // Any other successful response type closes the activity at once.
                finish();
            }
        } else {//用户撤销、拒绝
            // Only a failed login shows the failure toast; every failure finishes the activity.
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                ToastUtils.showToast(this, getString(R.string.auth_wei_xin_fail), Toast.LENGTH_SHORT);
            }

            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 检测字符串编码格式
     */
    public static String detectCharset(String str) {
        // Order matters: the first charset whose encode-then-decode round trip gives back str is
        // returned. For "abc", GB2312 already round-trips, so the result is "GB2312". A charset
        // the platform lacks throws and is skipped. A null str throws on every pass, so the method
        // returns "".
        String[] encodes = new String[]{
                "GB2312",
                "ISO-8859-1",
                "UTF-8",
                "GBK",
                "Big5",
                "UTF-16LE",
                "Shift_JIS",
                "EUC-JP"
        };
        String encode = "";
        for (int i = 0; i < encodes.length; i++) {
            try {

                if (str.equals(new String(str.getBytes(encodes[i]), encodes[i]))) {

                    encode = encodes[i];
                    break;
                }

            } catch (Exception exception) {

            }

        }

        return encode;

    }


    /**
     * Static and holding only a weak reference, so a pending HTTP result does not keep a destroyed
     * activity alive.
     */
    public static class ResultHandler extends Handler {
        public final WeakReference<WXEntryActivity> activityRef;

        public ResultHandler(WXEntryActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle;
            JSONObject jsonObj;
            // The cases match the request codes passed to HttpRequestThread: 1 for the token
            // response and 4 for the profile response.
            switch (msg.what) {
                case 1: { // access token 请求结果
                    bundle = msg.getData();
                    try {
                        // The response body is read from the "result" key. If any of these fields
                        // is missing, getString throws JSONException, and the profile request
                        // below is never sent.
                        jsonObj = new JSONObject(bundle.getString("result"));
                        openId = jsonObj.getString("openid");
                        accessToken = jsonObj.getString("access_token");
                        String refreshToken = jsonObj.getString("refresh_token");
                        String scope = jsonObj.getString("scope");
                        Logger.log(getLogTag(), "handleMessage  openId=" + openId + ",scope=" + scope);
                        String userinfo_url;
                        userinfo_url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId);
                        // Posts to the static resultHandler, which after a newer onCreate is a
                        // different instance from this one.
                        new HttpRequestThread(resultHandler, userinfo_url, 4).start();
                    } catch (JSONException e) {
                        Log.e(getLogTag(), e.getMessage());
                    }
                    break;

                }
                case 4: { // 用户信息请求结果
                    bundle = msg.getData();
                    try {
                        jsonObj = new JSONObject(bundle.getString("result"));
                        headImgUrl = jsonObj.getString("headimgurl");
                        nickname = jsonObj.getString("nickname");
                        String sex = jsonObj.getString("sex");
                        String province = jsonObj.getString("province");
                        String city = jsonObj.getString("city");
                        String country = jsonObj.getString("country");
                        // If unionid is missing, getString throws here, so LoginActivity is not
                        // started, although headImgUrl and nickname have already been stored.
                        unionId = jsonObj.getString("unionid");
                        Logger.log(getLogTag(), "++WXEntryActivity+++handleMessage--nickname=" + nickname + ",unionId=" + unionId + ",headimgurl=" + headImgUrl + ",sex=" + sex + ",province=" + province + ",city=" + city + ",country=" + country);


                        // When the activity has been collected, the profile is only logged. The
                        // values stay in the static fields and no login screen opens.
                        if (activityRef == null || activityRef.get() == null) {
                            Logger.log(getLogTag(), "wxEntryActivityWeakReference else== null");
                        } else {
                            Intent intent_wechat_login = new Intent(activityRef.get(), LoginActivity.class);
                            intent_wechat_login.putExtra("unionid", unionId);
                            intent_wechat_login.putExtra("openid", openId);
                            intent_wechat_login.putExtra("nickname", nickname);
                            intent_wechat_login.putExtra("headimgurl", headImgUrl);
                            activityRef.get().startActivity(intent_wechat_login);
                            Logger.log(getLogTag(), "WXNetworkUtil.GET_INFO 点击启动LoginActivity");
                        }

                    } catch (Exception e) {
                        // This catch covers Exception, not just JSONException, so a failure to
                        // start LoginActivity is also only logged.
                        Log.e(getLogTag(), e.getMessage());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    }
