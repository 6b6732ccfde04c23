/*
 * Sends form-encoded POST requests to the server's HTTPS address on a background thread, parses
 * the JSON reply with Gson into a caller-supplied type, and hands the result back on the thread
 * that created the instance. request starts a thread that calls the five-argument HttpPostData.
 * That method tries a client built with the platform's default SSL setup and, on an unexpected
 * exception, retries once through the seven-argument overload, which uses a cached client built
 * from bundled keystores. Results pass through backRequestResultCallBack into instance fields, and
 * myHandler then calls the caller's RequestResultCallBack.
 */
package com.branefen.didicarbaby.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.event.EventManager;
import com.branefen.didicarbaby.iface.RequestHttpsResultCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.http.RequestParams;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpsRequest {
    private static final String SCHEME_HTTPS = "https";
    private static final int HTTPS_PORT = 8443;
    private static final int HTTPS_PORT1 = 443;
    private static final String KEY_STORE_CLIENT_PATH = "qcdidicb.glsx.net.cer";
    private static final String KEY_STORE_CLIENT_PATH1 = "didicb.branefen.com.cn.cer";
    private static final String KEY_STORE_TRUST_PATH1 = "didicb.glsx.com.cn123.bks";
    private static final String KEY_STORE_TRUST_PATH = "qcdidicb.glsx.net123.bks";
    private static final String KEY_STORE_TYPE_BKS = "bks";
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";
    /**
     * The client password both unlocks the PKCS12 keystore and is handed to SSLSocketFactory as
     * the private-key password.
     */
    private static final String KEY_STORE_PASSWORD = "<client-keystore-password>";//客户端证书密码
    private static final String KEY_STORE_TRUST_PASSWORD = "<truststore-password>";//客户端信任证书密码
    private static KeyStore keyStore ;
    private static KeyStore trustStore ;
    /**
     * Cached certificate client, shared by all instances; it stays null until a build succeeds, so
     * a failed build is tried again on the next call.
     */
    private static HttpClient httpClient;
    private static String clinentPath = "";
    private static String trustPath = "";
    /**
     * Reply slots written on the worker thread by backRequestResultCallBack and read by myHandler
     * when its message arrives.
     */
    private EntityObject result;
    private String json;
    /**
     * Reset to true at the start of each five-argument HttpPostData call and cleared before the
     * retry, so a request is retried at most once.
     */
    private boolean firstHttps=true;
    private RequestResultCallBack back;
    /**
     * -2 means no network; every other failure reported here uses -1.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * Records a network_request event, then runs the HTTP exchange on a new thread; results come
     * back later on myHandler's thread.
     */
    public void request(final Context context, final RequestParams params, final Type type, final RequestResultCallBack back) {
        EventManager.uploadClickedEvent(context, "network_request");
        new Thread() {
            public void run() {
                try {
                    HttpPostData(params, type, context, back, new backRequestResultCallBack());
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Bridges the worker thread to the handler: each method copies its arguments into the outer
     * instance's fields and then posts a message, with what set to 1 for success and 2 for
     * failure, so the fields are filled before handleMessage reads them.
     */
    class backRequestResultCallBack implements RequestHttpsResultCallBack {

        @Override
        public void onSucess(EntityObject excitationResult, String json, RequestResultCallBack back) {
            result = excitationResult;
            HttpsRequest.this.json = json;
            HttpsRequest.this.back=back;
            Message message = new Message();
            message.what = 1;
            myHandler.sendMessage(message);
        }

        @Override
        public void onFailure(int errorCode, String errorMsg, RequestResultCallBack back) {
            HttpsRequest.this.back=back;
            HttpsRequest.this.errorCode=errorCode;
            HttpsRequest.this.errorMsg=errorMsg;
            Message message = new Message();
            message.what = 2;
            myHandler.sendMessage(message);
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs HttpsRequest; that thread must have a Looper, and the caller's callbacks run
     * there.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    back.onSucess(result, json);
                    break;

                case 2:
                    back.onFailure(errorCode, errorMsg);
                    break;
            }
        }

        ;
    };

    /**
     * Retry path, reached from the five-argument overload after its default client threw: the same
     * POST through the certificate client from getHttpClient(context). url already carries the
     * ?method= query, and any failure here, including a JSON parse error caught by the generic
     * branch, reports -1 without another retry.
     */
    public void HttpPostData(RequestParams params, String url, Type type, final Context context, final String method, RequestResultCallBack back, RequestHttpsResultCallBack callBack) {
        try {
            HttpClient httpClient = getHttpClient(context);//得到httpclient对象
            HttpPost post = new HttpPost(url);//发送post请求
            post.setEntity(new UrlEncodedFormEntity(params.getQueryStringParams(), "UTF-8"));//设置参数
            HttpResponse response = httpClient.execute(post);//获取返回的结果
            // Only status 200 counts as success; any other status reports -1 and records a
            // network_error event.
            if (response.getStatusLine().getStatusCode() == 200) {//判断返回是否成功
                String responseBody = EntityUtils.toString(response.getEntity(), "UTF-8");//转为String
                Logger.i("服务器返回成功 = >", responseBody + "");
                callBack.onSucess(new Gson().fromJson(responseBody, type), responseBody, back);//解析完成后，回调接口
            } else {
                callBack.onFailure(-1, "获取数据失败,请稍候重试", back);
                EventManager.uploadClickedEvent(context, "network_error");//网络异常
            }
        } catch (IllegalStateException e1) {
            callBack.onFailure(-1, "获取数据失败,请稍候重试", back);
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFailure(-1, "获取数据失败,请稍候重试", back);
        }
    }

    /**
     * Main path: checks connectivity, moves the method parameter into the URL query, and posts the
     * rest as the form body. IllegalStateException and JSON parse errors report -1 at once; only
     * the catch-all branch retries.
     */
    public void HttpPostData(RequestParams params, Type type, final Context context, RequestResultCallBack back, RequestHttpsResultCallBack callBack) {
        firstHttps=true;
        // Without a network the call stops here with code -2 and nothing is sent.
        if (!Tools.checkNetworkEnable(context)) {
            callBack.onFailure(-2, "请检查网络是否正常", back);
            return;
        }
        String url = Common.SERVER_HTTPS_ADDRESS;
        String method = "";
        // Moves a parameter named method from the body into the query. Example: params
        // [method=getUser, id=5] give url SERVER_HTTPS_ADDRESS + "?method=getUser" and body id=5;
        // with no such parameter the url ends in "?method=".
        for(int a=0;a<params.getQueryStringParams().size();a++){
            if(params.getQueryStringParams().get(a).getName().equals("method")){
                method=params.getQueryStringParams().get(a).getValue();
                params.getQueryStringParams().remove(a);//从参数列表中去除这个参数
            }
        }
        url+="?method="+method;
        // Joins the remaining pairs with &: a list printing as [id=5, page=1] is logged as
        // id=5&page=1, appended directly after the url.
        Logger.i("请求服务器参数 = >", url + params.getQueryStringParams().toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll(", ", "&"));
        try {
            // A new default-SSL client on port 443, not the cached certificate client.
            HttpClient httpClient = getHttpClient();
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params.getQueryStringParams(), "UTF-8"));
            HttpResponse response = httpClient.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                String responseBody = EntityUtils.toString(response.getEntity(), "UTF-8");
                Logger.i("服务器返回成功 = >", responseBody + "");
                callBack.onSucess(new Gson().fromJson(responseBody, type), responseBody, back);
            } else {
                callBack.onFailure(-1, "获取数据失败,请稍候重试", back);
                EventManager.uploadClickedEvent(context, "network_error");//网络异常
            }
        } catch (IllegalStateException e1) {
            callBack.onFailure(-1, "获取数据失败,请稍候重试", back);
            e1.printStackTrace();
        } catch (JsonParseException e2) {
            callBack.onFailure(-1, "获取数据失败,请稍候重试", back);
            e2.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            if(firstHttps) {
                firstHttps=false;
                HttpPostData(params, url, type, context, method, back, callBack);//失败后用带证书的客户端重试一次
            }
        }
    }

    /**
     * Builds the certificate client once and caches it; synchronized so concurrent first calls
     * share one build. Release and non-release builds read different asset pairs, a PKCS12 client
     * keystore and a BKS truststore. A failure loading either store is only printed and
     * construction goes on; any other exception returns a throwaway DefaultHttpClient and leaves
     * the cache empty.
     */
    public static synchronized HttpClient getHttpClient(Context context) {
        if (null == httpClient) {
            try {
                keyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);//证书密钥库实例
                trustStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);//证书信任库实例
                if(Common.isRelease_V){
                    clinentPath=KEY_STORE_CLIENT_PATH1;
                    trustPath=KEY_STORE_TRUST_PATH1;
                }else {
                    clinentPath=KEY_STORE_CLIENT_PATH;
                    trustPath=KEY_STORE_TRUST_PATH;
                }
                InputStream ksIn = context.getResources().getAssets().open(clinentPath);
                InputStream tsIn = context.getResources().getAssets().open(trustPath);
                // The truststore loads first; if it throws, the client keystore is not loaded.
                try {
                    trustStore.load(tsIn, KEY_STORE_TRUST_PASSWORD.toCharArray());
                    keyStore.load(ksIn, KEY_STORE_PASSWORD.toCharArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    try {
                        ksIn.close();
                    }catch (Exception e){}
                    try {
                        tsIn.close();
                    }catch (Exception e){}
                }
                SSLSocketFactory socketFactory = new SSLSocketFactory(keyStore, KEY_STORE_PASSWORD,trustStore);
                HttpParams params = new BasicHttpParams();
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
                HttpProtocolParams.setUseExpectContinue(params, true);
                // Timeouts in milliseconds, 10 s each: waiting for a pooled connection,
                // connecting, and reading.
                ConnManagerParams.setTimeout(params, 10000);
                HttpConnectionParams.setConnectionTimeout(params, 10000);
                HttpConnectionParams.setSoTimeout(params, 10000);
                SchemeRegistry registry = new SchemeRegistry();
                registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                registry.register(new Scheme(SCHEME_HTTPS, socketFactory, HTTPS_PORT));
                registry.register(new Scheme(SCHEME_HTTPS, socketFactory, HTTPS_PORT1));//注册scheme Https，使用443端口
                ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, registry);
                httpClient = new DefaultHttpClient(connectionManager, params);
            } catch (Exception e) {
                e.printStackTrace();
                return new DefaultHttpClient();
            }
        }
        return httpClient;
    }

    /**
     * Returns a new client on every call, with no caching, timeouts or client certificate; HTTPS
     * on 443 uses the platform's default SSL socket factory.
     */
    public static synchronized HttpClient getHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
        HttpProtocolParams.setUseExpectContinue(params, true);

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme(SCHEME_HTTPS, SSLSocketFactory.getSocketFactory(), HTTPS_PORT1));

        ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, registry);
        return new DefaultHttpClient(connectionManager, params);
    }
}
