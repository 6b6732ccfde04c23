/*
 * Sets up RxHttp over a shared OkHttp client with fixed timeouts and a cookie store in the app's
 * external cache directory. It then fetches the business server address from the access server and
 * hands the parsed QuestAccessSivEntry, or a failure, to a RequestResultCallBack. init has to run
 * before request. The static requestIntoFlag lets only one lookup be in flight at a time, and both
 * result handlers clear it.
 */
package com.branefen.pushsdk.http;

import android.annotation.SuppressLint;
import android.content.Context;

import com.branefen.pushsdk.common.Common;
import com.branefen.pushsdk.common.NetStatu;
import com.branefen.pushsdk.iface.RequestResultCallBack;
import com.branefen.pushsdk.model.QuestAccessSivEntry;
import com.branefen.pushsdk.tools.Tools;

import com.branefen.didicarbaby.common.Logger;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class RxHttpRequest {

    public String TAG = "RxHttpRequest";

    /**
     * 控制并发请求是否有效
     */
    public static Boolean requestIntoFlag = false;

    /**
     * Set by init; request does not read it.
     */
    public static Boolean initFlag = false;


    public static void init(Context context){
        File cacheDirectory = new File(context.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cacheDirectory))
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client, true);
        initFlag = true;

    }

    /**
     * The Disposable returned by subscribe is dropped, which is what this annotation silences, so
     * a request started here cannot be cancelled by the caller.
     */
    @SuppressLint("CheckResult")
    public static void request(Context context,Map<String, String> param,final RequestResultCallBack m_callBack){
        Logger.logHttp("RxHttpRequestHandler", "Http链接状态码 = " + NetStatu.busiStatus
                + ",Tools.isNetworkConnected(context)=" + Tools.isNetworkConnected(context)
                + ",requestIntoFlag=" + requestIntoFlag);
        // A call made while an earlier lookup is still pending returns here without ever invoking
        // the callback.
        if(requestIntoFlag){
            return ;
        }
        requestIntoFlag = true;
        // Each map entry becomes a query parameter of the GET, and the response body is parsed
        // into QuestAccessSivEntry.
        RxHttp.get(Common.ACCESS_SVR_URL + "/glsx/msg_plat/accesssvr/get_bussisvr_addr")
                .addAll(param)
                .asObject(QuestAccessSivEntry.class)
                .subscribe(entry -> {
                    m_callBack.onSucess(entry,"");

                    // Cleared only after the callback returns, so a request started from inside
                    // onSucess is still dropped by the guard above.
                    requestIntoFlag = false;

                    Logger.logHttp("rxhttpHandler", ",request get_bussisvr_addr：onSucess");
                }, throwable -> {
                    // Every kind of error, whether connection, HTTP status or parsing, reaches the
                    // caller as code -1 with the same message.
                    m_callBack.onFailure(-1, "服务器异常");

                    requestIntoFlag = false;
                    Logger.logHttp("rxhttpHandler", "request get_bussisvr_addr onFailure throwable -1");


                });
    }
}
