/*
 * Sends a GET request to the backend and turns the reply into an entity. The full URL is the base
 * FOURS_URL plus the action path, with the given query parameters. The JSON reply is parsed with
 * Gson into the requested type. An errorCode of 0 is reported through onSucess; a parse failure or
 * a nonzero code is reported through onFailure. Transport failures are retried by calling request
 * again on the same instance, bounded by requestErrorCount.
 */
package com.branefen.didicarbaby.weather.location_mgr;

import android.content.Context;

import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;

public class WeatherRequest {
    /**
     * The base URL can be overridden with the "didi.server" system property. Otherwise it falls
     * back to the test host, and the static block below swaps in the release host.
     */
    public static String FOURS_URL = System.getProperty("didi.server", "http://test.carbox.example:7060") + "/dd-box-web/";
    public static String GETCITY = "setting/getCityByCoord.action";
    public static String GETWEATHER = "setting/getWeather.action";

    static {
        // This runs once when the class is loaded, so the release setting must be fixed before the
        // first use of WeatherRequest.
        if (Common.isRelease_V) {
            FOURS_URL = System.getProperty("didi.server", "http://app.carbox.example") + "/dd-box-web/";
        }
    }

    /**
     * Counts send attempts on this instance. It is incremented for every attempt, including
     * retries, and reset only after the retry limit is reached, never on success.
     */
    int requestErrorCount = 0;

    public void request(final Context mContext, final RequestParams requestobj, final String ACTION, final Type EntityObjClass, final RequestResultCallBack callBack) {
        HttpUtils httpUtils = new HttpUtils();
        Logger.i("请求服务器 = >", FOURS_URL + ACTION + "?" + requestobj.getQueryStringParams());
        requestErrorCount++;
        httpUtils.send(HttpRequest.HttpMethod.GET, FOURS_URL + ACTION, requestobj, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                final String sReplyResult = responseInfo.result;
                Logger.i("服务器返回成功 = >", sReplyResult);
                EntityObject entityObject;
                try {
                    // Gson returns null for an empty reply, and a JsonParseException is also
                    // mapped to null, so both cases reach the failure branch below.
                    entityObject = (EntityObject) new Gson().fromJson(sReplyResult, EntityObjClass);
                } catch (JsonParseException e) {
                    entityObject = null;
                }
                if (entityObject == null) {
                    callBack.onFailure(-1, sReplyResult);
                    Logger.i("服务器返回失败 = >", sReplyResult);
                    return;
                }
                // Only an errorCode of 0 counts as success. Any other code is forwarded with the
                // server's message. These server-side failures are not retried.
                if (entityObject.getErrorCode() == 0) {
                    callBack.onSucess(entityObject, sReplyResult);
                } else {
                    callBack.onFailure(-1, entityObject.getMsg());
                    Logger.i("服务器返回失败 = >", entityObject.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, final String sErrorMessage) {
                // onFailure is reported before each retry, so one logical request can call the
                // callback's onFailure several times.
                callBack.onFailure(-1, sErrorMessage);
                Logger.i("服务器返回失败 = >", sErrorMessage);
                // 失败后重试，超过次数则重置计数
                if (requestErrorCount <= 3) {
                    request(mContext, requestobj, ACTION, EntityObjClass, callBack);
                } else {
                    requestErrorCount = 0;
                }
            }

        });
    }
}
