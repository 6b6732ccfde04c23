/*
 * Hosts a WebView page that talks with native code in both directions. onCreate reads the url,
 * title and back-mode extras, then initWebView configures the WebView, registers the WeChat API
 * and the pay-result receiver, exposes JsBridge as "myjs" and loads the page. Page script calls
 * JsBridge to pay, share, open native screens, dial or go back. Native code answers by loading
 * javascript: URLs such as payToJump and the page's back handler. Alipay results come back through
 * payHandler; WeChat results arrive through wxPayReceiver and reach the page in onResume.
 * isJsBack, which page titles can clear, decides whether a back press goes to the script or to
 * WebView history.
 */
package com.branefen.didicarbaby.ui.activity.haochezhu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.ui.carservice.CarServiceWebActivity;
import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyActivity;
import com.branefen.didicarbaby.ui.login.LoginErrorActivity;
import com.branefen.libaccount.AccountConst;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareEntity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareItemEntity;
import com.branefen.libaccount.http.entity.shop.ShopAlipayEntity;
import com.branefen.libaccount.http.entity.shop.ShopAlipayEntityItem;
import com.branefen.libaccount.http.entity.shop.WeiXinPayEntity;
import com.branefen.libaccount.http.entity.shop.WeiXinPayItemEntity;
import com.branefen.libaccount.http.inface.carbay.ShareGetAppCardCommentsCallBack;
import com.branefen.libaccount.http.inface.shop.GetOrderRepayAlipayCallBack;
import com.branefen.libaccount.http.inface.shop.GetOrderRepayWeixinCallBack;
import com.branefen.libaccount.login.LoginManager;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.AlipayParams;
import app.pay.PayResult;
import app.ui.web.HaoChezhuWebClient;
import com.branefen.didicarbaby.common.Logger;
import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类的介绍: Android  与 js  相互调用的网页的Activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class HaoChezhuWebActivity extends BaseActivity implements View.OnClickListener, GetOrderRepayWeixinCallBack, GetOrderRepayAlipayCallBack {

    public static final String TAG = HaoChezhuWebActivity.class.getSimpleName();
    public boolean isJsBack = true;   // true : JS 层处理返回，  false: Android 自己逻辑处理
    public String url;                 // 传递进来的要加载的网页地址
    public String pageTitle = "";      // 页面的标题
    public String sessionId = "";

    // 支付参数
    public ShopAlipayEntity alipayEntity;    // 用于接收服务器返回的 阿里支付参数对象
    public WeiXinPayItemEntity weixinPayItem;
    public IWXAPI wxApi;                       // 微信sdk 客户端 api
    // 微信支付广播返回的结果，1 表示没有待处理的结果
    public int payResult = 1;

    //支付宝————————————
    private static final int SDK_PAY_FLAG = 1;    // 用于 表示是阿里支付的返回
    /**
     * Built on the main thread during construction, so its messages and posted runnables (such as
     * the dial in JsBridge.call) run on the UI thread. SDK_PAY_FLAG carries the raw Alipay result
     * string from payAlipay's worker thread. Message 2 only shows msg.obj in a toast.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {  // 接收处理阿里支付的返回结果的
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: { //  阿里支付的请求的结果  ———
                    // Only resultStatus is used. 9000 notifies the page with 1, anything other
                    // than 8000 notifies it with 0, and 8000 shows a toast but leaves the page
                    // unnotified.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        notifyPayResult(HaoChezhuWebActivity.this, 1);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        //支付结果确认中
                        showToast("支付结果确认中");
                    } else {
                        showToast("支付失败!");
                        notifyPayResult(HaoChezhuWebActivity.this, 0);
                    }
                    break;
                }

                case 2: { // "检查结果为：" + msg.obj
                    showToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    // 接受微信支付返回的广播
    public BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("WEIXIN_PAY_SUCCESS".equals(action)) {
                // A missing wx_result extra stores 0, which onResume reports to the page as state
                // 1. The value is only stored here and is delivered to the page when the activity
                // resumes.
                payResult = intent.getIntExtra("wx_result", 0);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haochezhu_web_way);

        // The session is read once, and jumpToNativeApp2 builds the add-car URL from this copy.
        // dispatchUrl instead reads the session again each time.
        sessionId = LoginManager.getInstance().getSessionId();
        // 获取 跳转时传递的参数
        Intent intent = getIntent();
        // Extras are read only when present. Otherwise url stays null, isJsBack stays true and
        // pageTitle stays empty.
        if (intent != null && intent.getExtras() != null) {
            isJsBack = getIntent().getBooleanExtra("load", true);
            url = getIntent().getStringExtra("url");
            pageTitle = getIntent().getStringExtra("title");
        }
        initWebView();
    }

    @Override
    public void onDestroy() {
        // The receiver was registered in initWebView, which onCreate always calls, so this
        // unregister always has a matching registration.
        webView.destroy();
        unregisterReceiver( wxPayReceiver );
        super.onDestroy();
    }

    //  初始化webview 对象

    public RelativeLayout titleBar;
    /**
     * The Progress bar.
     */
    public ProgressBar progressBar;
    /**
     * The web view.
     */
    public WebView webView;
    public WebSettings webSettings;
    public TextView titleView;
    /**
     * 关闭Button
     */
    public TextView closeButton;

    public void initWebView() {
        findViewById(R.id.web_title_cell).setVisibility(View.VISIBLE);
        titleBar = (RelativeLayout) findViewById(R.id.web_title);

        findViewById(R.id.web_retry_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_title);

        closeButton = (TextView) findViewById(R.id.txt_close);
        closeButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.webProgressBar);
        webView = (WebView) findViewById(R.id.webView);
        webSettings = webView.getSettings();
        // JavaScript must be enabled both for JsBridge and for the javascript: URLs loaded by
        // callPayToJump and goBack. Wide viewport with overview mode fits the page to the screen
        // width.
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否按照原网页大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //是否启用缩放工具
        webSettings.setBuiltInZoomControls(false);
        // DOM storage gives the page localStorage and sessionStorage. Network loads and network
        // images are explicitly allowed.
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Alerts, progress and titles go to ChromeClient, while page navigation is handled by
        // HaoChezhuWebClient, which receives this activity.
        ChromeClient chromeClient = new ChromeClient();
        webView.setWebChromeClient(chromeClient);       // 服务于 js 的 alert 函数
        webView.setWebViewClient(new HaoChezhuWebClient(this));

        // 初始化微信平台
        wxApi = WXAPIFactory.createWXAPI(this, AccountConst.weixinAppID, false);
        // The registration result is only logged; payWeixin still sends requests if registration
        // fails.
        if (wxApi.registerApp(AccountConst.weixinAppID)) {
            Logger.info(TAG, "-----------注册重构-------------");
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("WEIXIN_PAY_SUCCESS");
        // On Android 13 and later the receiver must declare its export state;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver( wxPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED );
        } else {
            registerReceiver( wxPayReceiver, filter );
        }

        // Page script reaches JsBridge as window.myjs, and only its @JavascriptInterface methods
        // are callable. The bridge is added before loadUrl so it already exists when the first
        // page runs.
        webView.addJavascriptInterface( new JsBridge(), "myjs" );

        Logger.debug(TAG, "url = " + url);
        webView.loadUrl(url);
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder( view.getContext() )
                    .setMessage( message )
                    .setPositiveButton( android.R.string.ok, (dialog, which) -> result.confirm() )
                    .setCancelable( false )
                    .create()
                    .show();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged( view, newProgress );
            // At 100 the bar is hidden; no code in this class shows it again. Lower values only
            // move it.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress( newProgress );
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles containing "html", "/" or "?" look like addresses, so "shop/a.html" keeps the
            // current text while "Orders" replaces it.
            if (!TextUtils.isEmpty(title) && !title.contains("html") && !title.contains( "/" ) && !title.contains( "?" )) {
                titleView.setText(title);
            }

            // An error-looking or empty title hands back presses to native navigation. isJsBack is
            // never set true again after this, so the page can no longer intercept back.
            if(isErrorTitle(HaoChezhuWebActivity.this, title)) {
                isJsBack = false;
            }
        }
    }

    /**
     * WebView calls these methods on a background thread. Methods that touch views hop to the UI
     * thread through runOnUiThread or payHandler; the others call straight through.
     */
    public class JsBridge {

        /* 【支付】根据支付类型 alipay / wxpay 处理支付数据 */
        @JavascriptInterface
        public void payWebOrder( String payType, String payValue ) {
            startPaymentOrder( HaoChezhuWebActivity.this, payType, payValue );
        }

        /* 跳转到 原生的 页面，根据类型 */
        @JavascriptInterface
        public void jumpToNativeApp(int type, String value ) {
            jumpToNative(HaoChezhuWebActivity.this, type, value );
        }


        @JavascriptInterface
        public void goShare(final String shareUrl, final String shareTitle, final String shareContent, final String shareImageUrl ) {
            // First asks the server for a short link, taking the first entry whose result is true
            // and whose short URL is non-empty. If there is no such entry or the request fails,
            // the share still goes ahead with an empty short URL.
            BrileRixManager.getInstance().shareGetAppCardComments (AccountConst.SINA_REQUEST_STRING, "", shareUrl, new ShareGetAppCardCommentsCallBack() {
                @Override
                public void onShareGetAppCardCommentsSuccess(ServiceSinaShareEntity serviceSinaShareEntity) {

                    String shareSinaUrl = "";
                    if (serviceSinaShareEntity != null && !"".equals(serviceSinaShareEntity)) {
                        List<ServiceSinaShareItemEntity> serviceSinaShareItems = serviceSinaShareEntity.getUrls();
                        if (serviceSinaShareItems != null && serviceSinaShareItems.size() > 0) {
                            for (ServiceSinaShareItemEntity item : serviceSinaShareItems) {
                                if (item.isResult() && !TextUtils.isEmpty(item.getUrl_short())) {
                                    shareSinaUrl = item.getUrl_short();
                                    break;
                                }
                            }
                        }
                    }

                    shareToSina(HaoChezhuWebActivity.this, shareUrl, shareTitle, shareContent, shareImageUrl, shareSinaUrl);

                }

                @Override
                public void onShareGetAppCardCommentsFailure(int i, String s) {
                    shareToSina(HaoChezhuWebActivity.this, shareUrl, shareTitle, shareContent, shareImageUrl, "");
                }
            },
            HaoChezhuWebActivity.this
            );
        }

        // 返回按钮  -------------
        @JavascriptInterface
        public void backToUpper() {
            // canGoBack and goBack must run on the UI thread, which is why this method posts
            // instead of acting directly.
            HaoChezhuWebActivity.this.runOnUiThread(() -> {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            });
        }

        // 关闭WebActivity，返回上一栈
        @JavascriptInterface
        public void backToApp() {
            finish();
        }

        /*空函数。*/
        @JavascriptInterface
        public void showProgressView( Integer index, String desc ) { }

        @JavascriptInterface
        public void back() {
            showToast("来自返回键");
        }

        @JavascriptInterface
        public void jumpToNativeApp( int type ) {
            jumpToNative(HaoChezhuWebActivity.this, type, "" );
        }

        @JavascriptInterface
        public void openNewWeb( String url ) {
            Logger.debug(TAG, "url = " + url);
            // The new instance gets only the url extra, so it runs with isJsBack true and no title
            // extra.
            Intent intent = new Intent();
            intent.setClass(HaoChezhuWebActivity.this, HaoChezhuWebActivity.class);
            intent.putExtra("url", url );
            startActivity( intent );
        }

        @JavascriptInterface
        public void call( String phoneNumber ) {
            // ACTION_DIAL opens the dialer with the number filled in but places no call.
            payHandler.post( () -> {
                Intent intent = new Intent( Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
        }

        @JavascriptInterface
        public void updateNavigationBarColor( String color ) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for other strings; that exception would be raised on the UI
            // thread.
            HaoChezhuWebActivity.this.runOnUiThread( () -> titleBar.setBackgroundColor( Color.parseColor(color) ) );
        }
    }

    /**
     * 支付
     *
     * @param payType 支付类型
     * @param payData 数据
     */
    public final void startPayment(String payType, String payData) {

        showToast("支付类型" + payType);
        showToast(payData);
        Logger.debug(TAG,"支付数据： = " + payData);
        // The JSON is wrapped in a fresh ShopAlipayEntity so payAlipay reads it the same way as
        // the server response in onGetOrderRepayAlipaySuccess. Pay types other than alipay and
        // wxpay do nothing.
        if ("alipay".equals(payType)) {
            try {
                ShopAlipayEntityItem alipayEntityItem = new Gson().fromJson(payData, ShopAlipayEntityItem.class);
                alipayEntity = new ShopAlipayEntity();
                alipayEntity.setResults(alipayEntityItem);
                payAlipay();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        } else if ("wxpay".equals(payType)) {
            // The WeChat request is only sent when the WeChat app is installed; otherwise the user
            // gets a toast.
            boolean isPaySupported = wxApi.isWXAppInstalled();
            if (isPaySupported) {
                try {

                    weixinPayItem = new Gson().fromJson(payData, WeiXinPayItemEntity.class);
                    payWeixin();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else {
                showToast("未安装微信！");
            }
        }
    }

    // 把支付结果通知给网页
    public final void callPayToJump( final int state ) {
        // The page must define a global payToJump function. Callers pass 1 for success and 0 for
        // failure.
        webView.loadUrl( "javascript:payToJump(" + state + ")" );
    }

    public final void goBack() {
        // Pressing back also reveals the close button. With isJsBack the page's
        // GLSX.AppCallJs.back decides what happens; otherwise WebView history is used, and the
        // activity finishes when the history is empty.
        closeButton.setVisibility(View.VISIBLE);
        if (isJsBack) {
            webView.loadUrl("javascript:GLSX.AppCallJs.back()");
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_close:  // 关闭
                finish();
                break;
            case R.id.web_retry_back:
                goBack();
                break;
        }
    }

    // 阿里支付
    @Override
    public void onGetOrderRepayAlipaySuccess(ShopAlipayEntity shopAlipayEntity) {
        hideLoading();
        this.alipayEntity = shopAlipayEntity;
        payAlipay();
    }

    @Override
    public void onGetOrderRepayAlipayFailure(int state, final String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onGetOrderRepayWeixinSuccess(WeiXinPayEntity weiXinPayEntity) {
        hideLoading();
        weixinPayItem = weiXinPayEntity.getResults();
        payWeixin();
    }

    @Override
    public void onGetOrderRepayWeixinFailure(int state, final String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override // 处理android 返回键。代表用户要退出当前的activity 的 返回
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super here, so the activity's default back handling does not
        // run from this key-down; goBack decides instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            goBack();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The stored broadcast result is mapped for the page: 0 becomes state 1 and -1 becomes
        // state 0. It is then reset to 1 so each result is delivered only once. Any other value is
        // left as it is.
        if (payResult == 0) {
            callPayToJump(1);
            payResult = 1;
        } else if (payResult == -1) {
            callPayToJump(0);
            payResult = 1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 支付————————————————————————————————————————————————————————————————————————
     */

    public String getSignType() {
        // The fixed sign-type pair that payAlipay appends to the signed order string.
        return "sign_type=\"RSA\"";
    }

    /**
     * 支付宝支付业务
     */
    public void payAlipay() {

        // Both the entity and its results must be present; either missing only shows a toast.
        if (alipayEntity == null) {
            showToast("订单为空!");
            return;
        }

        final ShopAlipayEntityItem itemEntity = alipayEntity.getResults();
        if (itemEntity == null) {
            showToast("订单为空!");
            return;
        }

        // The order string comes from AlipayParams and the server-provided sign is URL-encoded as
        // UTF-8. Java always supports UTF-8, so the catch branch does not run for this charset.
        String orderInfo = AlipayParams.InstanceHolder.INSTANCE.buildOrderInfo(itemEntity);
        String sign = itemEntity.getSign();
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // For example, orderInfo a="1" with sign "x+y" yields a="1"&sign="x%2By"&sign_type="RSA".
        final String params = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        // Each call starts a new thread that runs PayTask.pay. The result string is handed to
        // payHandler, which parses it on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(HaoChezhuWebActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(params);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public final void payWeixin() {

        if (weixinPayItem == null) {
            showToast("订单为空!");
            return;
        }

        PayReq request = new PayReq();

        // The server fields are copied one for one, and the numeric timestamp becomes a string.
        // The outcome arrives later as the WEIXIN_PAY_SUCCESS broadcast, not as a return value.
        request.appId = weixinPayItem.getAppid();
        request.partnerId = weixinPayItem.getPartnerid();
        request.prepayId = weixinPayItem.getPrepayid();
        request.nonceStr = weixinPayItem.getNoncestr();
        request.timeStamp = String.valueOf(weixinPayItem.getTimestamp());
        request.packageValue = weixinPayItem.getPackageStr();
        request.sign = weixinPayItem.getSign();
        wxApi.sendReq(request);
    }

    public final void requestWeixinRepay( final String orderNum ) {
        // The loading view stays up until one of the onGetOrderRepay callbacks hides it. This
        // activity is passed to AccountManager both as the callback and as the second argument.
        showLoading(null);
        AccountManager.getInstance().getServiceorderRepayForWeixin(orderNum, "wxpay", this, this);
    }

    public final void requestAlipayRepay(final String orderNum) {
        showLoading(null);
        AccountManager.getInstance().getServiceorderRepayForAlipay(orderNum, "alipay", this, this);
    }

    public final void dispatchUrl(String url)  {

        // For example, "...DDHJiaoBao####pay####payMethod=alipay&session=s1&orderId=7" gives tmp
        // ["pay", "payMethod=alipay&session=s1&orderId=7"]. A URL without the marker throws
        // ArrayIndexOutOfBoundsException.
        String[] tmp = url.split( "DDHJiaoBao####" )[1].split( "####" );
        Map<String, String> params = null;
        switch (tmp[0])  {
            case "home" :  // 关闭页面
                finish();
                break;
            case "pay":  //  支付，参数含 payMethod、session、orderId
                String params1 = tmp[1];
                params = new HashMap<>();
                String[] paramsTmp = params1.split( "&" );
                for (String param : paramsTmp) {
                    // Only pieces with exactly one "=" are kept, so "a=b=c" and "flag" are
                    // dropped, and empty pieces are skipped.
                    if (param == null || "".equals(param)) {
                        continue;
                    }
                    String[] temStrings = param.split("=");
                    if (temStrings.length == 2) {
                        params.put( temStrings[0], temStrings[1] );
                    }
                }

                String localSession = LoginManager.getInstance().getSessionId();
                String urlSession = params.get("session");
                // The session sent by the page must equal the current login session; with no local
                // session or a mismatch, the pay request is silently ignored.
                if (TextUtils.isEmpty( localSession ) || !localSession.equals( urlSession )) {
                    break;
                }

                String payWay = params.get("payMethod");
                String orderNum = params.get("orderId");
                // Only alipay and wxpay start a repay request. A missing orderId is passed on as
                // null.
                if ("alipay".equals(payWay)) {
                    requestAlipayRepay(orderNum);
                } else if ("wxpay".equals(payWay)) {
                    requestWeixinRepay(orderNum);
                }
                break;
            case "call" : //  拨打电话
                // The number is the text after the first "=" of the second segment, so "num=123"
                // dials 123.
                String phoneUrl = tmp[1].split( "=" )[1];
                Intent mintent = new Intent( Intent.ACTION_DIAL, Uri.parse("tel:" + phoneUrl));
                mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mintent);
                break;
        }
    }

    /**
     * These static helpers only forward to instance methods; JsBridge and ChromeClient call the
     * activity through them.
     */
    public static void handleUrl(HaoChezhuWebActivity activity, String url)  {
        activity.dispatchUrl( url );
    }

    public static void notifyPayResult( HaoChezhuWebActivity activity,  int state ) {
        activity.callPayToJump( state );
    }

    public static void startPaymentOrder(HaoChezhuWebActivity activity, String payType, String payData ) {
        activity.startPayment( payType, payData );
    }

    public static void jumpToNative(HaoChezhuWebActivity activity, int type,  String shareUrl ) {
        activity.jumpToNativeApp2( type, shareUrl );
    }

    public static boolean isErrorTitle(HaoChezhuWebActivity activity, String title) {
        return activity.containsErrorCode( title );
    }

    public final void jumpToNativeApp2(int classify, String shareUrl) {
        Intent intent;
        switch (classify) {
            // Type 0 opens the login error screen and closes this page. Types outside 0 to 4 do
            // nothing.
            case 0:
                navigateTo(LoginErrorActivity.class);
                finish();
                break;
            case 1: // 违章查询  ----
                intent = new Intent();
                intent.putExtra("info", "1");
                intent.setClass(HaoChezhuWebActivity.this, TrafficPeccancyActivity.class);
                startActivity(intent);
                break;
            case 2: // 添加爱车
                // The URL combines HttpConst.SERVER_URL with the session captured in onCreate and
                // opens in CarServiceWebActivity with load true.
                String carUrl = HttpConst.SERVER_URL + "/html5/mtn/addcar.html?session=" + sessionId + "&from=app&version=v3-1";
                Intent carIntent = new Intent();
                carIntent.putExtra("url", carUrl);
                carIntent.putExtra("load", true);
                carIntent.setClass(HaoChezhuWebActivity.this, CarServiceWebActivity.class);
                startActivity(carIntent);
                break;
            case 3:
            case 4:
                intent = new Intent(HaoChezhuWebActivity.this, SayWebActivity.class );
                intent.putExtra("from", 2);
                intent.putExtra("url", shareUrl );
                intent.putExtra("isNeedNavigate", 1);
                // Types 3 and 4 both open SayWebActivity with the given url; only type 4 also
                // passes a name.
                if(classify == 4) {
                    intent.putExtra("name", "精选保险");
                }
                startActivity( intent );
                break;
        }
    }

    public final boolean containsErrorCode(String title) {
        // An empty or null title counts as an error. Otherwise "40" or "50" must appear after the
        // first character, so "Error 404" gives true while "404" gives false because indexOf
        // returns 0.
        if (TextUtils.isEmpty( title )) {
            return true;
        }
        return title.indexOf("40") > 0 || title.indexOf("50") > 0;
    }

    public static void shareToSina(HaoChezhuWebActivity activity, String shareUrl, String title, String shareContent, String shareImageUrl, String shareSinaUrl) {
        // Passes both the page title from the intent and the title supplied by the script,
        // together with shareListener, to shareWeb.
        activity.shareWeb(activity, activity.pageTitle, shareUrl , title, shareContent, shareImageUrl, shareSinaUrl, activity.shareListener);
    }
}
