/*
 * Shows a web page in a WebView and connects it to native features: dialing, sharing, opening more
 * pages, jumping to native screens, and paying with Alipay or WeChat. The page reaches native code
 * in two ways: methods exposed to JavaScript under the name "myjs", and same-host links containing
 * the DDHJiaoBao marker, which setUrl parses into home, pay or call commands. A pay command is
 * checked against the logged-in user's session and then asks the server for order parameters.
 * onSucess passes an Alipay result to a background PayTask whose outcome returns through mHandler,
 * and a WeChat result to the WeChat API. Successful payments end in paySuccessLoadUrl; WeChat
 * success arrives as a broadcast that sets wxPayStatus, which onResume acts on.
 */
package com.branefen.didicarbaby.ui.carservice;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import app.pay.AlipayParams;
import app.pay.PayResult;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ServiceSinaShareEntity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareItemEntity;
import com.branefen.didicarbaby.entity.ShopAlipayEntity;
import com.branefen.libaccount.http.entity.shop.ShopAlipayEntityItem;
import com.branefen.didicarbaby.entity.WeiXinPayEntity;
import com.branefen.libaccount.http.entity.shop.WeiXinPayItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.RequestSinaResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.MainActivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.shop.ShopWebActivity;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression covers setJavaScriptEnabled(true) in showWebView, which the "myjs" bridge
 * and the javascript: calls in onKeyDown and paySuccessLoadUrl depend on.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CarServiceWebActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

    private WebView mWebView;

    private WebSettings webSettings;

    /**
     * Start URL taken from the launching intent; its host is also the reference
     * shouldOverrideUrlLoading compares every navigation against.
     */
    private String url;

    /**
     * 1 means nothing pending; the receiver sets 0 when the WeChat success broadcast arrives, and
     * onResume consumes it once and resets it to 1.
     */
    private int wxPayStatus = 1;

    /**
     * Used both to create the WeChat API object and to register the app with it in showWebView.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;
    /**
     * Server responses stored by onSucess and read back by pay and sendPayReq.
     */
    private ShopAlipayEntity entity;
    private WeiXinPayItemEntity wxEntity;
    // 加载成功关闭，还是手动关闭标志
    private boolean loadFlag = true;

    private String payType;
    /**
     * Set only by a pay command that passed the session check; paySuccessLoadUrl reuses orderId
     * after the payment app returns, so it has to stay set across that round trip.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_web);

    }

    @Override
    public void setUpViews() {
        // A missing "load" extra gives true, so by default the loading dialog follows page loads
        // and the back key is handed to the page's androidback().
        loadFlag = getIntent().getBooleanExtra("load", true);
        url = getIntent().getStringExtra("url");
        // Passed on as the share title by shareUrl.
        fromTitle = getIntent().getStringExtra("title");

        mWebView = (WebView) findViewById(R.id.wb);
        webSettings = mWebView.getSettings();

        showWebView();


    }


    /**
     * All settings, clients, the receiver and the bridge are set up before the final loadUrl, so
     * the first page load already has them; the receiver registered here is unregistered in
     * onDestroy.
     */
    private void showWebView() {
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // Every load goes to the network, so pages never come from a stale cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);

        // Lets page script call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        MyWebChromeClient myChrome = new MyWebChromeClient();

        mWebView.setWebChromeClient(myChrome);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: if the start page came from host a and a link points to host b, the
                // hosts differ and the link opens in an outside viewer without the bridge. A URL
                // with no host skips that branch and falls to the marker check.
                String host = Uri.parse(url).getHost();
                if (host != null && !host.equalsIgnoreCase(Uri.parse(CarServiceWebActivity.this.url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));//其他网站的页面交给浏览器打开,不带js接口
                } else if (url.indexOf("DDHJiaoBao") < 0) {
                    view.loadUrl(url);//这里执行默认动作
                } else {
                    setUrl(url);
                }
                // Returning true stops the WebView's own handling, which is correct because every
                // branch above has already dealt with the URL.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadFlag) {
                    showLoadingDialog(null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadFlag) {
                    closeLoadingDialog();
                }
            }

        });

        // The API object is kept in api and used later by sendPayReq to hand payment requests to
        // WeChat.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);

        // 将该app注册到微信
        if (api.registerApp(APP_ID)) {
            Logger.e("tag", "-----------注册重构-------------");
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        // From Android 13 the receiver is registered as not exported, so only broadcasts from
        // inside the app reach it; older versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, intentFilter);
        }

        // Page script reaches the bridge methods as window.myjs.call(...),
        // window.myjs.goShare(...) and so on.
        mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "myjs");

        mWebView.loadUrl(url);
    }


    /**
     * Puts source and url_long into a map and copies each entry into the request as a query-string
     * parameter.
     */
    private RequestParams getAppCardComments(String sourceNum, String appId,
                                             String urls) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("source", sourceNum);

        maps.put("url_long", urls);

        RequestParams params = new RequestParams();
        for (String key : maps.keySet()) {
            params.addQueryStringParameter(key, maps.get(key));
        }
        return params;
    }

    final class DemoJavaScriptInterface {


        @JavascriptInterface
        public void call(final String tel) {
            // mHandler was created on the main thread, so the dial intent is started from the UI
            // thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }


        @JavascriptInterface
        public void back() {
            doToast("来自返回键");
        }


        @JavascriptInterface
        public void goShare(final String url, final String imgUrl, final String title, final String content) {

            HttpRequest request = new HttpRequest();
            RequestParams params = getAppCardComments(PublicClass.SINA_REQUEST_STRING, "", url);
            RequestSinaResultCallBack callBack = new RequestSinaResultCallBack() {
                @Override
                public void onFailure(int errorNo, String strMsg) {
                    shareUrl(url, imgUrl, title, content, "");
                }

                @Override
                public void onSucess(ServiceSinaShareEntity result, String tag) {
                    if (result != null && !"".equals(result)) {
                        List<ServiceSinaShareItemEntity> urlList = result.getUrls();
                        if (urlList == null || urlList.size() == 0) {
                            shareUrl(url, imgUrl, title, content, "");
                        } else {
                            // The return after the first successful item ends the loop so that
                            // only that item's short URL is shared.
                            for (ServiceSinaShareItemEntity item : urlList) {
                                if (item.isResult()) {
                                    shareUrl(url, imgUrl, title, content, item.getUrl_short());
                                    return;
                                }
                            }
                        }

                    } else {
                        shareUrl(url, imgUrl, title, content, "");
                    }
                    shareUrl(url, imgUrl, title, content, "");

                }
            };

            request.request2(CarServiceWebActivity.this, params, ServiceSinaShareEntity.class, callBack);


        }

        @JavascriptInterface
        public void backToApp() {
            finish();
        }


        //处理点击连接
        @JavascriptInterface
        public void openNewWeb(String url) {
            Logger.i("ylg", "url = " + url);
            Intent intent = new Intent();
            intent.setClass(CarServiceWebActivity.this, CarServiceWebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        //处理loading
        @JavascriptInterface
        public void showProgressView(Integer show, String title) {
            if (show == null) {
                return;
            }
            if (show == 1) {
                showLoadingDialog(title);
            } else if (show == 0) {
                closeLoadingDialog();
            }
        }

        //处理跳转
        @JavascriptInterface
        public void jumpToNativeApp(int page) {
            jumpToActivity(page);
        }
    }

    /**
     * 1 opens traffic violations, 5 opens the shop orders page, 0 logs out, and any other value
     * does nothing.
     */
    private void jumpToActivity(int page) {
        Logger.i("ylg", "type = " + page);
        switch (page) {
            case 1://违章
                Intent intent = new Intent();
                intent.putExtra("info", "1");
                intent.setClass(this, TrafficPeccancyActivity.class);
                startActivity(intent);
                break;
            case 5://商城
                StringBuffer url = new StringBuffer();
                // The URL ends in "userId=", so a user who is not logged in still gets the
                // parameter, with an empty value.
                url.append(Common.WCARTLAUNCH + "/wechat-airsharing/pay/order/toIndex.do?userId=");

                if (!Tools.isEmpty(Config.getUserId(this))) {//已经登录
                    url.append(Config.getUserId(this));
                } else {
                    url.append("");
                }
                Intent intentShop = new Intent();
                intentShop.putExtra("url", url.toString());
                intentShop.putExtra("title", "商城订单");
                intentShop.setClass(this, ShopWebActivity.class);
                startActivity(intentShop);
                break;
            case 0:
                // Calls doExit on MainActivity's instance, opens the login screen, and closes this
                // screen.
                MainActivity.getInstance().doExit();
                startActivity(LoginActivity.class);
                finish();
            default:
        }
    }

    Handler mHandlers = new Handler();

    /**
     * Adds the title from the intent and shareListener, then delegates to PublicClass.shareUrl.
     */
    private void shareUrl(String url, String imgUrl, String title, String content, String cardUrl) {
        PublicClass.shareUrl(this, fromTitle, url, imgUrl, title, content, cardUrl, shareListener);
    }

    private String fromTitle = "";


    /**
     * Example: "...DDHJiaoBao####pay####session=s&payMethod=alipay&orderId=42" gives parts[1]
     * "pay####session=...", which splits into ["pay", "session=...&orderId=42"], so payType gets
     * the query. "home" closes the screen; "call" needs an argument; any other command, or a
     * missing argument, is ignored.
     */
    private void setUrl(String url) {
        String[] parts = url.split("DDHJiaoBao####");
        if (parts.length < 2) {
            return;
        }
        String[] temp = parts[1].split("####");
        if ("home".equals(temp[0])) {
            finish();
        } else if ("pay".equals(temp[0]) && temp.length > 1) {
            payType(temp[1]);
        } else if ("call".equals(temp[0]) && temp.length > 1) {
            callMobile(temp[1]);
        }
    }

    /**
     * Takes the text after the first "=": "tel=123" dials 123. The dialer opens with the number
     * filled in, so the user must still confirm the call.
     */
    private void callMobile(String tel) {
        String temp[] = tel.split("=");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + temp[1]));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Splits the query on "&" and keeps only pieces with exactly one "=": "a=b" is kept and
     * "a=b=c" is dropped. A repeated key keeps its last value.
     */
    private void payType(String params) {
        Map<String, String> map = new HashMap<String, String>();
        String[] temp = params.split("&");
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] != null && !"".equals(temp[i])) {
                String[] kv = temp[i].split("=");
                if (kv != null && kv.length == 2) {
                    map.put(kv[0], kv[1]);
                }
            }

        }
        String sessionId = UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();

        String session = (String) map.get("session");
        // If the session is missing or differs from the logged-in user's session, nothing happens,
        // so a page cannot start a payment for another login.
        if (session == null || "".equals(session) || !session.equals(sessionId)) {

        } else {//执行支付
            payType = (String) map.get("payMethod");
            orderId = (String) map.get("orderId");
            // Only "alipay" and "wxpay" start a request; any other payMethod is ignored.
            if ("alipay".equals(payType)) {//支付宝
                requestAlipay(orderId, payType);
            } else if ("wxpay".equals(payType)) {
                requestWechat(orderId, payType);
            }

        }
    }

    /**
     * The server reply comes back through onSucess as a WeiXinPayEntity, which is how it is told
     * apart from the Alipay reply.
     */
    private void requestWechat(String orderId, String payType) {//  微信支付
        showLoadingDialog(null);
        HttpRequest request = new HttpRequest();
        RequestParams params;
        params = Params.getServiceorderRepay(orderId, "wxpay");
        request.request1(CarServiceWebActivity.this, params, WeiXinPayEntity.class, this);
    }

    /**
     * Same server call as requestWechat with "alipay"; the reply arrives in onSucess as a
     * ShopAlipayEntity.
     */
    private void requestAlipay(String orderId, String payType) {//  阿里支付

        showLoadingDialog(null);
        HttpRequest request = new HttpRequest();
        RequestParams params;
        params = Params.getServiceorderRepay(orderId, "alipay");
        request.request1(CarServiceWebActivity.this, params, ShopAlipayEntity.class, this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Both steps run before super.onDestroy; the receiver is the one registered in
        // showWebView.
        mWebView.destroy();
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WeChat broadcast may come while this screen is hidden; the page is told here once
        // the screen is back in front, and the reset keeps it from being told twice.
        if (wxPayStatus == 0) {
            paySuccessLoadUrl();
            wxPayStatus = 1;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows alert() messages in a native dialog that cannot be cancelled, so its OK button is the
     * only way to confirm the JsResult and let the page's script continue; returning true marks
     * the alert as handled.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult finalJsResult) {

            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finalJsResult.confirm();
                                }
                            }).setCancelable(false).create().show();

            return true;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only applies when the WebView has history. With loadFlag set, the page decides through
        // androidback(); otherwise the WebView goes back one page. super is not called, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            if (loadFlag) {
                mWebView.loadUrl("javascript:androidback()");
            } else {
                mWebView.goBack();
            }
            return false;
        }
        // With no history left, the default back handling runs.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tags messages for mHandler: SDK_PAY_FLAG carries the Alipay result string and SDK_CHECK_FLAG
     * carries text for a toast.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Action the receiver listens for; when it arrives, a WeChat payment is marked as done.
     */
    private static final String ACTION = "WEIXIN_PAY_SUCCESS";//微信支付；

    /**
     * Shared callback for both payment requests, told apart by result type; only errorCode 0
     * starts a payment, any other code shows the server message, and null shows nothing.
     */
    @Override
    public void onSucess(EntityObject result, String tag) {
        closeLoadingDialog();
        if (result != null && result.getErrorCode() == 0 && result instanceof ShopAlipayEntity) {
            entity = (ShopAlipayEntity) result;
            pay();
        } else if (result != null && result.getErrorCode() == 0 && result instanceof WeiXinPayEntity) {
            wxEntity = ((WeiXinPayEntity) result).getResults();
            sendPayReq();
        } else if (result != null) {
            doToast(result.getMsg());
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        closeLoadingDialog();
        doToast(strMsg);
    }


    /**
     * PayTask.pay blocks until the user leaves Alipay, so it runs on a new thread and sends the
     * raw result to mHandler on the main thread.
     */
    public void pay() {
        if (entity == null) {
            doToast("订单为空!");
            return;
        }
        ShopAlipayEntityItem item = entity.getResults();
        if (item == null) {
            doToast("订单为空!");
            return;
        }

        String orderInfo = AlipayParams.InstanceHolder.INSTANCE.buildOrderInfo(item);

        Logger.e("tag 5", orderInfo);

        String sign = item.getSign();

        try {
            // URL-encodes the sign, so a sign "a+b/c=" becomes "a%2Bb%2Fc%3D"; UTF-8 is always
            // supported, so the catch leaves the sign raw only in theory.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The result has the form orderInfo&sign="<encoded sign>"&sign_type="RSA", with the sign
        // and type values in double quotes.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        Logger.e("tag", payInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CarServiceWebActivity.this);
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Always returns the RSA sign-type pair used in payInfo.
     */
    public String getSignType() {
        String getSignType = "sign_type=\"RSA\"";
        return getSignType;
    }

    /**
     * Created when the activity is built on the main thread, so handleMessage and the Runnables
     * posted by the bridge's call method run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask into its parts; only
                    // resultStatus decides what happens next.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CarServiceWebActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        // Only an Alipay "9000" reaches paySuccessLoadUrl; the waiting and failure
                        // cases below only show a toast.
                        paySuccessLoadUrl();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(CarServiceWebActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败
                            doToast("支付失败!");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows msg.obj as the check result text in a short toast.
                    Toast.makeText(CarServiceWebActivity.this, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Copies the server's prepay fields into a PayReq; the timestamp becomes a string. The payment
     * outcome is not read here but arrives later through the broadcast and onResume.
     */
    private void sendPayReq() {
        if (wxEntity == null) {
            doToast("订单为空!");
            return;
        }
        PayReq req = new PayReq();
        req.appId = wxEntity.getAppid();
        req.partnerId = wxEntity.getPartnerid();
        req.prepayId = wxEntity.getPrepayid();
        req.nonceStr = wxEntity.getNoncestr();
        req.timeStamp = String.valueOf(wxEntity.getTimestamp());
        req.packageValue = wxEntity.getPackageStr();
        req.sign = wxEntity.getSign();
        api.sendReq(req);
    }

    private void paySuccessLoadUrl() {
        // Runs payToJump in the current page with orderId pasted in as written: orderId 42 gives
        // "javascript:payToJump(42)".
        mWebView.loadUrl("javascript:payToJump(" + orderId + ")");

    }


    /**
     * Only sets the flag; the page is told in onResume, once this screen is in front again.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent i) {
            String action = i.getAction();
            if (action.equals(ACTION)) {
                wxPayStatus = 0;
            }
        }
    };
}
