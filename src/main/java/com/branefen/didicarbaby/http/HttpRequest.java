/*
 * Sends requests to the app's server over HTTP and hands each reply, parsed by Gson into the
 * caller's Type, to a callback as onSucess with the object and raw text, or as onFailure with a
 * code and a message. Most entry points first run Tools.checkNetworkEnable and report -2 without
 * sending when it fails, while transport and parse failures are reported as -1. The xUtils-based
 * methods answer through the callback passed in, but uploadAsyn and HttpPOSTs answer through the
 * mCallback field, which every method except request2 overwrites on entry. request and requests
 * also record elapsed time, error code and method name through LogFileUtil, and request sends
 * certain error codes to LoginErrorActivity instead of the callback.
 */
package com.branefen.didicarbaby.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ServiceSinaShareEntity;
import com.branefen.didicarbaby.entity.UserDeviceStatusEntity;
import com.branefen.didicarbaby.event.EventManager;
import com.branefen.didicarbaby.gsc.utils.LogFileUtil;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.RequestSinaResultCallBack;
import com.branefen.didicarbaby.ui.MainActivity;
import com.branefen.didicarbaby.ui.login.LoginErrorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

/**
 * Each call builds its own HttpUtils, AsyncHttpClient or connection, so the only state shared
 * between calls on one instance is mCallback.
 */
public class HttpRequest {
    /**
     * Holds the callback from the most recent call other than request2. uploadAsyn and HttpPOSTs
     * read this field when their reply arrives rather than keeping their own argument, so a later
     * call on the same instance replaces the callback those replies reach.
     */
    private RequestResultCallBack mCallback;

    /**
     * Log tag used only by HttpPOSTs; the other methods pass literal tags.
     */
    private String tag = "HttpRequest";

    /**
     * Returns at once; the result comes later on the callback. It is onSucess, or onFailure(-1,
     * ...) for a transport or parse failure, or onFailure(-2, ...) when context is null or the
     * network check fails. A reply carrying ERRORCODE_1 or ERRORCODE_21 reaches no callback at
     * all.
     */
    public void request(final Context context, final RequestParams param, final Type type,
                        final RequestResultCallBack callback) {
        // Counted before the network check, so every call is recorded, including ones that end in
        // the -2 branch.
        EventManager.uploadClickedEvent(context, "network_request");
        mCallback = callback;
        // A null context takes the else branch too, so it is reported like an unavailable network.
        if (context != null && Tools.checkNetworkEnable(context)) {
            HttpUtils http = new HttpUtils();
            String url = Common.SERVER_ADDRESS;
            // Turns the printed parameter list into a query string for the log only. For example,
            // [method=a, id=2] becomes method=a&id=2. The request itself is built by HttpUtils
            // from param.
            Logger.i("请求服务器参数 = >",
                    url + "?"
                            + param.getQueryStringParams().toString().replaceAll("\\[", "").replaceAll("]", "")
                            .replaceAll(", ", "&"));

            // Taken just before sending so that both result callbacks measure the whole round trip
            // from here.
            final long start_time = System.currentTimeMillis();
            // A call that carries a password (login, register, password reset or change) is posted
            // with all its parameters in a form body, so the password stays out of the URL.
            RequestParams sent = param;
            for (NameValuePair pair : param.getQueryStringParams()) {
                // The pattern must match the whole name, case-insensitively, with "password" at
                // the end: "password", "oldPassword" and "NEWPASSWORD" match, but "passwordHint"
                // does not.
                if (pair.getName().matches("(?i).*password")) {
                    sent = new RequestParams();
                    sent.addBodyParameter(param.getQueryStringParams());
                    break;
                }
            }
            // sent is still the same object as param only when no password field was found, so
            // this reference test picks GET for ordinary calls and POST for the rebuilt body.
            http.send(sent == param ? HttpMethod.GET : HttpMethod.POST, url, sent, new RequestCallBack<String>() {
                @Override
                public void onSuccess(final ResponseInfo<String> response) {
                    String method = null;
                    // Reads from the original param, which still holds every pair whichever object
                    // was actually sent.
                    List<NameValuePair> lists = param.getQueryStringParams();
                    // Takes the first pair named "method"; if there is none, method stays null and
                    // is logged that way.
                    for (int i = 0; i < lists.size(); i++) {
                        NameValuePair name = lists.get(i);
                        if ("method".equals(name.getName())) {
                            method = name.getValue();
                            break;
                        }
                    }

                    EventManager.uploadClickedEvent(context, "network_success");
                    try {
                        String result = response.result;
                        Logger.i("服务器返回成功 = >", "" + result);
                        // Gson returns null for an empty body, which is why entityObject is tested
                        // for null below and logged with -1.
                        EntityObject entityObject = new Gson().fromJson(result, type);

                        // These two error codes start LoginErrorActivity from the calling
                        // activity, so context must be an Activity here.
                        if (entityObject != null && (entityObject.getErrorCode()==PublicClass.ERRORCODE_1||entityObject.getErrorCode()==PublicClass.ERRORCODE_21)) {
                            Intent intent = new Intent();
                            intent.setClass((Activity) context, LoginErrorActivity.class);
                            ((Activity)context).startActivity(intent);
                            // A MainActivity stays open beneath the login screen, while any other
                            // activity is finished.
                            if (!(context instanceof MainActivity)) {
                                ((Activity) context).finish();
                            }
                            // Returns before the callback and before LogFileUtil, so the caller is
                            // not told how this request ended.
                            return;
                        }
                        callback.onSucess(entityObject, result);
                        Logger.i("服务器成功时响应时间 = >",
                                String.valueOf(System.currentTimeMillis() - start_time));
                        // Records elapsed milliseconds as text, the parsed error code or -1, and
                        // the method name. For example, a reply after 350 ms with error code 0 for
                        // method "a" gives setGSCData(context, "350", 0, "a").
                        LogFileUtil.setGSCData(context, String.valueOf(System.currentTimeMillis() - start_time), entityObject != null ? entityObject.getErrorCode() : -1, method);
                    } catch (IllegalStateException | JsonParseException e) {
                        callback.onFailure(-1, "获取数据失败,请稍候重试");
                        LogFileUtil.setGSCData(context, String.valueOf(System.currentTimeMillis() - start_time), -1, method);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, final String s) {
                    EventManager.uploadClickedEvent(context, "network_error");
                    // The caller is told first; extracting the method name and logging happen
                    // afterwards.
                    callback.onFailure(-1, "网络异常,请稍候重试");
                    String method = null;
                    List<NameValuePair> lists = param.getQueryStringParams();
                    for (int i = 0; i < lists.size(); i++) {
                        NameValuePair name = lists.get(i);
                        if ("method".equals(name.getName())) {
                            method = name.getValue();
                            break;
                        }
                    }
                    Logger.i("服务器返回失败 = >", s);
                    Logger.i("服务器失败时响应时间 = >",
                            String.valueOf(System.currentTimeMillis() - start_time));
                    LogFileUtil.setGSCData(context, String.valueOf(System.currentTimeMillis() - start_time), -1, method);
                }

            });
        } else {
            // This is the only place where a null callback is tolerated; the result callbacks
            // above call it without a check.
            if (callback != null) {
                EventManager.uploadClickedEvent(context, "network_error");
                callback.onFailure(-2, "请检查网络是否正常");
            }
        }
    }

    /**
     * Always uses GET, with no password check, no login redirect and no analytics events. On
     * success LogFileUtil is called only for a UserDeviceStatusEntity, while failures always
     * record one.
     */
    public void requests(final Context context, final RequestParams param, final Type type,
                         final RequestResultCallBack callback, final int _code) {
        mCallback = callback;
        if (context != null && Tools.checkNetworkEnable(context)) {

            HttpUtils http = new HttpUtils();
            String url = Common.SERVER_ADDRESS;
            Logger.i("请求服务器参数(请求数据) = >",
                    url + "?" + param.getQueryStringParams().toString().replaceAll("\\[", "").replaceAll("]", "")
                            .replaceAll(", ", "&"));
            // Builds the same query-string text as the log line above, for the debug log only.
            String myurl = url + "?"
                    + param.getQueryStringParams().toString().replaceAll("\\[", "").replaceAll("]", "")
                    .replaceAll(", ", "&");
            Log.d("jsmith", "url = " + myurl);

            final long start_time = System.currentTimeMillis();
            http.send(HttpMethod.GET, url, param, new RequestCallBack<String>() {

                @Override
                public void onSuccess(final ResponseInfo<String> response) {
                    String method = null;
                    List<NameValuePair> lists = param.getQueryStringParams();
                    for (int i = 0; i < lists.size(); i++) {
                        NameValuePair name = lists.get(i);
                        if ("method".equals(name.getName())) {
                            method = name.getValue();
                            break;
                        }
                    }
                    try {
                        String result = response.result;
                        Logger.i("服务器返回成功 = >", "" + result);
                        EntityObject firstObject = new Gson().fromJson(result, type);
                        // The callback runs before the timing log, so the elapsed time recorded
                        // below includes the callback's own work.
                        callback.onSucess(firstObject, result);
                        Logger.i("服务器成功时响应时间 = >",
                                String.valueOf(System.currentTimeMillis() - start_time));
                        // Replies parsed to any other type are passed to the callback but leave no
                        // LogFileUtil record.
                        if (firstObject instanceof UserDeviceStatusEntity) {
                            Logger.e("tag", "--------------" + (((UserDeviceStatusEntity) firstObject).getErrorCode()));
                            LogFileUtil.setGSCData(context, String.valueOf(System.currentTimeMillis() - start_time), (((UserDeviceStatusEntity) firstObject).getErrorCode()), method);
                        }

                    } catch (IllegalStateException | JsonParseException e) {
                        callback.onFailure(-1, "获取数据失败,请稍候重试");
                        LogFileUtil.setGSCData(context, String.valueOf(System.currentTimeMillis() - start_time), -1, method);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, final String s) {
                    callback.onFailure(-1, "网络异常,请稍候重试");
                    String method = null;
                    List<NameValuePair> lists = param.getQueryStringParams();
                    for (int i = 0; i < lists.size(); i++) {
                        NameValuePair name = lists.get(i);
                        if ("method".equals(name.getName())) {
                            method = name.getValue();
                            break;
                        }
                    }
                    Logger.i("服务器返回失败 = >", s);
                    Logger.i("服务器失败时响应时间 = >",
                            String.valueOf(System.currentTimeMillis() - start_time) + " ec " + e.getExceptionCode());
                    // Records the xUtils exception code as the error code, although the callback
                    // above still receives -1.
                    LogFileUtil.setGSCData(context, String.valueOf(System.currentTimeMillis() - start_time), e.getExceptionCode(), method);
                }

            });
        } else {
            if (callback != null) {
                callback.onFailure(-2, "请检查网络是否正常");
                // The start time is taken just before the subtraction, so the recorded elapsed
                // time is about "0", together with code -2 and an empty method name.
                long start_time = System.currentTimeMillis();
                LogFileUtil.setGSCData(context, String.valueOf(System.currentTimeMillis() - start_time), -2, "");
            }
        }
    }

    /**
     * method is placed in the URL instead of in param, and the request is always a POST. No timing
     * is recorded, and a transport failure passes the library's own message to the callback rather
     * than a fixed text.
     */
    public void upload(final Context context, final RequestParams param, final String method, final Type type,
                       final RequestResultCallBack callback) {
        mCallback = callback;
        if (Tools.checkNetworkEnable(context)) {
            HttpUtils http = new HttpUtils();
            String url = Common.SERVER_ADDRESS + "?method=" + method;
            // The URL already contains "?method=...", so the parameters are appended with "&". For
            // example, method "up" with [a=1, b=2] logs SERVER_ADDRESS?method=up&a=1&b=2.
            Logger.i("请求服务器参数 (上传数据)= >",
                    url + "&"
                            + param.getQueryStringParams().toString().replaceAll("\\[", "").replaceAll("]", "")
                            .replaceAll(", ", "&"));
            http.send(HttpMethod.POST, url, param, new RequestCallBack<String>() {

                @Override
                public void onSuccess(final ResponseInfo<String> response) {
                    String result = response.result;
                    Logger.i("服务器返回成功 = >", "" + result);
                    // A parse failure is reported through onFailure with -1.
                    EntityObject firstObject;
                    try {
                        firstObject = new Gson().fromJson(result, type);
                    } catch (JsonParseException e) {
                        callback.onFailure(-1, "获取数据失败,请稍候重试");
                        // Returns so that onSucess is not also called with an unassigned object.
                        return;
                    }
                    callback.onSucess(firstObject, result);
                }

                @Override
                public void onFailure(HttpException arg0, final String arg1) {
                    callback.onFailure(-1, arg1);
                    Logger.i("服务器返回失败 = >", arg1);
                }

            });
        } else {
            if (callback != null) {
                callback.onFailure(-2, "请检查网络是否正常");
            }
        }
    }

    /**
     * 异步上传
     */
    public void uploadAsyn(final Context context, final RequestParams param, final String method, final Type type,
                           final RequestResultCallBack callback) {
        // Sends with AsyncHttpClient instead of xUtils, and does so with no network check. Every
        // reply goes to mCallback, not to the callback argument.
        mCallback = callback;
        Logger.i("uploadAsyn", "开始上传");

        String url = Common.SERVER_ADDRESS + "?method=" + method;
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

        // Copies each query pair from the xUtils parameters into the AsyncHttpClient parameters,
        // since the two libraries use different RequestParams types.
        List<NameValuePair> nameValues = param.getQueryStringParams();

        for (NameValuePair nameValuePair : nameValues) {
            params.put(nameValuePair.getName(), nameValuePair.getValue());
        }

        Logger.i("请求服务器参数 = >", url + "?" + params.toString());
        Logger.i("请求服务器参数 (上传数据)= >", url + "&" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        // Always a POST, with method in the URL and the copied pairs sent as params.
        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(Throwable arg0, JSONObject arg1) {
                super.onFailure(arg0, arg1);
                Logger.i("uploadAsyn", "失败" + arg1);
                mCallback.onFailure(-1, arg1.toString());
            }

            @Override
            public void onStart() {
                Logger.i("uploadAsyn", "开始上传");
                super.onStart();
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                Logger.i("fail", "网络" + "  " + arg0 + "    " + arg1);
                mCallback.onFailure(-1, arg0.toString());
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                Logger.i("uploadAsyn", "成功");
            }

            @Override
            public void onSuccess(JSONObject arg0) {
                Logger.i("JSonuploadAsyn", "成功" + arg0);
                EntityObject firstObject = new Gson().fromJson(arg0.toString(), type);
                mCallback.onSucess(firstObject, arg0.toString());
            }

        });
    }

    /**
     * Takes no context and runs no network check. It posts on a new thread, so mCallback runs on
     * that background thread, and a caller that touches views must switch to the main thread
     * itself.
     */
    public void HttpPOSTs(final String method, final RequestParams param, final Type type,
                          final RequestResultCallBack callback) {
        mCallback = callback;
        String url = Common.SERVER_ADDRESS + "?method=" + method;

        Logger.i("请求服务器参数 (上传数据)= >", url + "&" + param.getQueryStringParams().toString().replaceAll("\\[", "")
                .replaceAll("]", "").replaceAll(", ", "&"));
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection;
                // Stays "0" unless the server answers 200 or an exception replaces it, so a
                // non-200 reply reaches onFailure with the message "0".
                String result = "0";
                boolean succeeded = false;
                try {
                    String url = Common.SERVER_ADDRESS + "?method=" + method;

                    URL url_right = new URL(url);
                    // 利用HttpURLConnection对象,我们可以从网络中获取网页数据.
                    connection = (HttpURLConnection) url_right.openConnection();

                    // Output must be enabled before getOutputStream, or the form body cannot be
                    // written.
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream os = connection.getOutputStream();
                    // Form-encodes the query pairs into the request body as UTF-8. For example,
                    // [a=1, b=x y] is written as a=1&b=x+y.
                    os.write(URLEncodedUtils.format(param.getQueryStringParams(), "UTF-8").getBytes("UTF-8"));
                    os.close();
                    Logger.i( tag, "写入数据流完成");
                    int responseCode = connection.getResponseCode();
                    Logger.i( tag, "写入数据流完成" + responseCode);
                    // Only status 200 reads the body; every other status skips straight to the
                    // failure path in finally.
                    if (responseCode == 200) {
                        StringBuffer buffer = new StringBuffer();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),
                                "UTF-8"));
                        String line;
                        // readLine drops line breaks, so a reply split across several lines is
                        // joined without them before Gson parses it.
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                        }
                        result = buffer.toString();

                        reader.close();

                        Logger.i( tag, result);
                        EntityObject firstObject = new Gson().fromJson(result, type);
                        mCallback.onSucess(firstObject, result);
                        // Set only after onSucess returns, so an exception from Gson or from
                        // onSucess itself still leaves it false.
                        succeeded = true;
                    } else {
                        result = "0";
                    }
                } catch (Exception e) {
                    result = "上传失败";
                    Logger.i( tag, "上传失败" + e.toString());
                } finally {
                    // Runs whenever succeeded is false, which covers a non-200 status and every
                    // caught exception, with result holding either "0" or the failure text.
                    if (!succeeded) {
                        mCallback.onFailure(-1, result);
                        Logger.i( tag, "上传失败" + result);
                    }
                }
            }
        }.start();
    }

    /**
     * Uses GET to a fixed path under Common.SERVER_URL rather than Common.SERVER_ADDRESS. It
     * records no timing through LogFileUtil and sends no analytics events.
     */
    public void request1(final Context context, final RequestParams param, final Type type,
                         final RequestResultCallBack callback) {
        mCallback = callback;
        if (Tools.checkNetworkEnable(context)) {
            HttpUtils http = new HttpUtils();
            String url = Common.SERVER_URL + "/gopcarservice/mtn/lo/order/payOrder.shtml?";
            Logger.i("请求服务器参数(请求数据) = >",
                    url + "?"
                            + param.getQueryStringParams().toString().replaceAll("\\[", "").replaceAll("]", "")
                            .replaceAll(", ", "&"));

            final long start_time = System.currentTimeMillis();
            http.send(HttpMethod.GET, url, param, new RequestCallBack<String>() {

                @Override
                public void onSuccess(final ResponseInfo<String> response) {
                    try {
                        String result = response.result;
                        Logger.i("服务器返回成功 = >", "" + result);
                        EntityObject firstObject = new Gson().fromJson(result, type);
                        callback.onSucess(firstObject, result);
                        Logger.i( "服务器成功时响应时间 = >",
                                String.valueOf(System.currentTimeMillis() - start_time));
                    } catch (IllegalStateException | JsonParseException e) {
                        callback.onFailure(-1, "获取数据失败,请稍候重试");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, final String s) {
                    callback.onFailure(-1, "网络异常,请稍候重试");
                    Logger.i( "服务器返回失败 = >", s);
                    Logger.i( "服务器失败时响应时间 = >",
                            String.valueOf(System.currentTimeMillis() - start_time));
                }

            });
        } else {
            if (callback != null) {
                callback.onFailure(-2, "请检查网络是否正常");
            }
        }
    }

    /**
     * Calls the public short-URL service, not the app's server, and parses the reply into
     * ServiceSinaShareEntity. It uses its own callback type and leaves mCallback untouched.
     */
    public void request2(final Context context, final RequestParams param, final Type type,
                         final RequestSinaResultCallBack callback) {
        if (Tools.checkNetworkEnable(context)) {
            HttpUtils http = new HttpUtils();
            Logger.i("请求服务器参数(请求数据) = >", "https://api.weibo.com/2/short_url/shorten.json??" + param.getQueryStringParams().toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll(", ", "&"));
            final long start_time = System.currentTimeMillis();
            http.send(HttpMethod.GET, "https://api.weibo.com/2/short_url/shorten.json?", param, new RequestCallBack<String>() {
                @Override
                public void onSuccess(final ResponseInfo<String> response) {
                    try {
                        String result = response.result;
                        Logger.i("服务器返回成功 = >", "" + result);
                        ServiceSinaShareEntity entity = new Gson().fromJson(result, type);
                        callback.onSucess(entity, result);
                        Logger.i( "服务器成功时响应时间 = >",
                                String.valueOf(System.currentTimeMillis() - start_time));
                    } catch (IllegalStateException | JsonParseException e) {
                        // Catches a reply that cannot be parsed into the entity and reports it as
                        // -1 with the generic parse-failure message.
                        callback.onFailure(-1, "获取数据失败,请稍候重试");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, final String s) {
                    callback.onFailure(-1, "网络异常,请稍候重试");
                    Logger.i( "服务器返回失败 = >", s);
                    Logger.i( "服务器失败时响应时间 = >",
                            String.valueOf(System.currentTimeMillis() - start_time));
                }

            });
        } else {
            if (callback != null) {
                callback.onFailure(-2, "请检查网络是否正常");
            }
        }
    }
}
