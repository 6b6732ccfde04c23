// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends through okhttp on a background thread and calls back on the main thread.
 */
public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Query-string parameters go into the URL for GET and POST alike; a POST sends the body
     * parameters as a urlencoded form, or an empty body when there are none.
     */
    public void send(HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
        // Unlike xUtils 2, whose send returns an HttpHandler and calls the callback's onStart
        // before the request, this stub's send returns nothing and never calls onStart.
        Request request;
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (NameValuePair pair : params.getQueryStringParams()) {
                    urlBuilder.addQueryParameter(pair.getName(), pair.getValue());
                }
                for (NameValuePair pair : params.getBodyParams()) {
                    form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build());
            if (method == HttpMethod.POST) {
                FormBody body = form.build();
                builder.post(body.size() > 0 ? body : RequestBody.create(new byte[0], null));
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            final HttpException error = new HttpException(e);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, error.getMessage());
                }
            });
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final HttpException error = new HttpException(e);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(error, error.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callBack.onSuccess(new ResponseInfo<String>(body, code));
                        } else {
                            callBack.onFailure(new HttpException(code, body), body);
                        }
                    }
                });
            }
        });
    }
}
