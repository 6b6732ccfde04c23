/*
 * Shows a web page in a WebView and links it to native features: app screens, phone dialing,
 * sharing, and Alipay or WeChat payment. The page reaches native code in two ways: through the
 * "myjs" JavaScript interface, and through links containing DDHJiaoBao, which are caught in
 * shouldOverrideUrlLoading. Native code answers by running the page's own functions
 * GLSX.AppCallJs.back() and payToJump(n). A payment goes from order data to a repay request or a
 * parsed JSON item, then to pay() or sendPayReq(). The result comes back through mHandler for
 * Alipay, or through the broadcast receiver and onResume for WeChat, and ends in payToJump. The
 * loadFlag field decides how back behaves, and entity and wxEntity hold the current order.
 */
package com.branefen.didicarbaby.ui.haochezhu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.action.user.UserManager;
import app.pay.AlipayParams;
import app.pay.PayResult;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Common;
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
import com.branefen.didicarbaby.ui.carservice.CarServiceWebActivity;
import com.branefen.didicarbaby.ui.carservice.TrafficPeccancyActivity;
import com.branefen.didicarbaby.ui.login.LoginErrorActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class HaoChezhuWebActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
    /**
     * Value of Message.what that marks an Alipay result posted from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Another Message.what value that mHandler can handle; it shows msg.obj in a toast.
     */
    private static final int SDK_CHECK_FLAG = 2;
    private TextView tvTitle;
    private ProgressBar webloadBar;
    private LinearLayout back;
    private WebView mWebView;
    private RelativeLayout titleBg;
    private WebSettings webSettings;
    /**
     * Current Alipay order, set either from the repay response in onSucess or from page JSON in
     * payWeCharOrPay, and read by pay().
     */
    private ShopAlipayEntity entity;

    private TextView txvCloseView;

    /**
     * Starting page URL from the intent; its host is the one allowed to load inside this WebView.
     */
    private String url;
    private String orderId;
    private String payType;
    private String fromTitle = "";
    /**
     * Session id captured in setUpViews and used to build the add-car page URL.
     */
    private String session = "";

    /**
     * Current WeChat order, set from the repay response or from page JSON, and read by
     * sendPayReq().
     */
    private WeiXinPayItemEntity wxEntity;
    private IWXAPI api;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Broadcast action that carries the WeChat pay result into myReceiver.
     */
    private static final String ACTION = "WEIXIN_PAY_SUCCESS";
    /**
     * Pending WeChat result: 1 means nothing pending, 0 means success and -1 means failure. The
     * receiver sets it and onResume uses it and resets it.
     */
    private int wxPayStatus = 1;
    private boolean loadFlag = true;//判断当前双击 跳转到native还是直接关闭


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_web);
    }

    @Override
    public void setUpViews() {
        // Read once here; payType() reads the session id again at call time rather than using this
        // field.
        session = UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();
        // Defaults to true when the extra is absent, as for pages opened through openNewWeb.
        loadFlag = getIntent().getBooleanExtra("load", true);
        url = getIntent().getStringExtra("url");
        fromTitle = getIntent().getStringExtra("title");
        findViewById(R.id.rl_return_layout).setVisibility(View.VISIBLE);
        back = (LinearLayout) findViewById(R.id.ll_return_view);
        back.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.titleView);
        titleBg = (RelativeLayout) findViewById(R.id.title_rel);
        txvCloseView = (TextView) findViewById(R.id.txv_close_view);
        txvCloseView.setOnClickListener(this);
        webloadBar = (ProgressBar) findViewById(R.id.webloadBar);
        mWebView = (WebView) findViewById(R.id.wb);
        webSettings = mWebView.getSettings();
        // Depends on the views looked up above, which come from the layout set in onCreate.
        showWebView();
    }

    private void showWebView() {
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE each load goes to the network, so pages always reflect the current
        // order and session state.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true); // dom缓存
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);

        //支持弹窗显示
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        MyWebChromeClient mChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mChromeClient);
        //设置Webview
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The url parameter hides the field, so the starting URL is reached through
                // HaoChezhuWebActivity.this.url. For example, a link on another host opens in the
                // browser without the myjs bridge, a link on the same host loads here, and a
                // same-host link containing DDHJiaoBao becomes a command. A URL with no host skips
                // the first branch.
                String host = Uri.parse(url).getHost();
                if (host != null && !host.equalsIgnoreCase(Uri.parse(HaoChezhuWebActivity.this.url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));//其他网站的页面交给浏览器打开,不带js接口
                } else if (url.indexOf("DDHJiaoBao") < 0) {
                    view.loadUrl(url);
                } else {
                    setUrl(url);
                }
                // Returning true means the WebView never follows the link by itself; each case is
                // handled above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webloadBar.setVisibility(View.VISIBLE);
                // Reset here so the progress updates from MyWebChromeClient start from zero on
                // each page.
                webloadBar.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // After a load error the page script may be missing, so jsBack falls back to
                // WebView history instead of calling GLSX.AppCallJs.back().
                loadFlag = false;
            }

        });
        // Registers the app id with WeChat so that sendReq in sendPayReq can later launch the
        // WeChat pay screen.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        if (api.registerApp(APP_ID)) {
            Logger.e("tag", "-----------注册重构-------------");
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // From Tiramisu on, the receiver is registered as not exported, so only broadcasts from
        // this app reach it. It is unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, filter);
        }

        // Page scripts reach the DemoJavaScriptInterface methods under the name myjs, for example
        // myjs.backToApp().
        mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "myjs");
        Logger.i("ylg", "url = " + url);
        // Loading starts only after the clients, the receiver and the bridge are in place, so the
        // first page can already use them.
        mWebView.loadUrl(url);
    }

    /**
     * Created on the thread that builds the activity and not used in the shown code; mHandler
     * below handles payment results.
     */
    Handler mHandlers = new Handler();

    /**
     * Builds the query for the short-link request in goShare: source and url_long become
     * query-string parameters. The uid argument is not placed in the map.
     */
    private RequestParams getAppCardComments(String source, String uid, String longUrl) {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("source", source);
        requestMap.put("url_long", longUrl);
        RequestParams params = new RequestParams();
        for (String key : requestMap.keySet()) {
            params.addQueryStringParameter(key, requestMap.get(key));
        }
        return params;
    }

    /*
     * 更新标题背景
     * */
    public void setTitleBg(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as a
        // color without the leading '#'.
        titleBg.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * js调用本地页面接口
     *
     * @param type
     */
    private void jumpToActivity(int type, String targetUrl) {
        // Type values come straight from page script. 0 opens the login error screen and closes
        // this one; 1 opens traffic violations; 2 opens the add-car page; 3 and 4 open targetUrl
        // in SayWebActivity. Any other value does nothing.
        switch (type) {
            case 0:
                startActivity(LoginErrorActivity.class);
                finish();
                break;
            case 1://违章处理
                //代办违章页面
                Intent myIntent = new Intent();
                myIntent.putExtra("info", "1");
                myIntent.setClass(HaoChezhuWebActivity.this, TrafficPeccancyActivity.class);
                startActivity(myIntent);
                break;
            case 2://添加爱车
                // For example, the add-car URL becomes
                // SERVER_URL/html5/mtn/addcar.html?session=<session>&from=app&version=v3-1.
                String strs = Common.SERVER_URL + "/html5/mtn/addcar.html";
                StringBuffer sb2 = new StringBuffer();
                sb2.append(strs).append("?").append("session" + "=" + session)// 登录
                        .append("&" + "from" + "=" + "app")// app
                        .append("&" + "version" + "=" + "v3-1");// 版本
                Intent myIntentAdd = new Intent();
                myIntentAdd.putExtra("url", sb2.toString());
                myIntentAdd.putExtra("load", true);
                myIntentAdd.setClass(HaoChezhuWebActivity.this, CarServiceWebActivity.class);
                startActivity(myIntentAdd);
                break;
            case 3://保养   推广联盟列表   别拼传  非四大保险
                Intent intentBaoyang = new Intent(this, SayWebActivity.class);
                // from 0表示网页是从首页进入的
                // 1表示网页是从自己悟空进入的
                // 2表示网页是从别人悟空进入的
                intentBaoyang.putExtra("from", 2);
                intentBaoyang.putExtra("url", targetUrl);
                intentBaoyang.putExtra("isNeedNavigate", 1);
                startActivity(intentBaoyang);
                break;
            case 4://保险  精选保险   别拼传  4强保险
                Intent intentBaoxian = new Intent(this, SayWebActivity.class);
                // from 0表示网页是从首页进入的
                // 1表示网页是从自己悟空进入的
                // 2表示网页是从别人悟空进入的
                intentBaoxian.putExtra("from", 2);
                intentBaoxian.putExtra("url", targetUrl);
                intentBaoxian.putExtra("isNeedNavigate", 1);
                // Only case 4 passes a name extra; case 3 does not.
                intentBaoxian.putExtra("name", "精选保险");
                startActivity(intentBaoxian);
                break;
        }
    }

    /**
     * 别拼传h5页面调用接口
     *
     * @param url
     */
    private void setUrl(String url) {
        String[] orderStr = url.split("DDHJiaoBao\\#\\#\\#\\#");
        if (orderStr.length < 2) {
            // A URL without the marker, or with nothing after it, is ignored.
            return;
        }
        String[] orderData = orderStr[1].split("\\#\\#\\#\\#");
        // "home" needs no argument; "pay" and "call" are ignored unless a second part is present.
        if ("home".equals(orderData[0])) {
            finish();
        } else if ("pay".equals(orderData[0]) && orderData.length > 1) {
            payType(orderData[1]);
        } else if ("call".equals(orderData[0]) && orderData.length > 1) {
            callMobile(orderData[1]);
        }

    }

    /**
     * 拨打电话
     *
     * @param tel
     */
    private void callMobile(String tel) {
        // The argument is expected in key=value form. For example, "tel=10086" gives arr[1] =
        // "10086", which goes into a tel: URI for the dialer.
        String arr[] = tel.split("=");
        tel = arr[1];
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 别拼传h5页面调用接口的解析
     *
     * @param infoStr
     */
    private void payType(String infoStr) {
        Map<String, String> shareData = new HashMap<String, String>();
        // Splits into key=value pairs. Empty segments are skipped, and a pair that does not split
        // into exactly two parts is dropped. So "a=b=c" and "flag" never reach the map.
        String storeStr[] = infoStr.split("&");
        for (int i = 0; i < storeStr.length; i++) {
            if (storeStr[i] == null || "".equals(storeStr[i])) {
                continue;
            }
            String[] item = storeStr[i].split("=");

            if (item != null && item.length == 2) {
                shareData.put(item[0], item[1]);
            }
        }
        String session = UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();
        String sessionH5 = shareData.get("session");
        // The pay command runs only when the page's session matches the logged-in user's current
        // session. Otherwise, or when payMethod is neither alipay nor wxpay, nothing happens.
        if (sessionH5 != null && !"".equals(sessionH5) && sessionH5.equals(session)) {
            payType = shareData.get("payMethod");//支付方式
            orderId = shareData.get("orderId");//订单号

            if ("alipay".equals(payType)) {
                requestAlipay(orderId, payType);
            } else if ("wxpay".equals(payType)) {
                requestWechat(orderId, payType);
            }
        } else {
            return;
        }
    }

    /**
     * 网页调起微信 微信支付请求
     *
     * @param orderId
     * @param payType
     */
    private void requestWechat(String orderId, String payType) {
        showLoadingDialog(null);
        // Both repay requests send their responses to this activity's onSucess, which tells them
        // apart by the entity type.
        new HttpRequest().request1(this, Params.getServiceorderRepay(orderId, "wxpay"), WeiXinPayEntity.class, this);
    }

    /**
     * 网页调起支付宝 支付宝支付请求
     *
     * @param orderId
     * @param payType
     */
    private void requestAlipay(String orderId, String payType) {
        showLoadingDialog(null);
        new HttpRequest().request1(this, Params.getServiceorderRepay(orderId, "alipay"), ShopAlipayEntity.class, this);
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in showWebView is removed here, so it is not left registered
        // after the activity is gone.
        mWebView.destroy();//销毁webview
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WeChat reports its result by broadcast while this activity is in the background, so the
        // page is told only on return. Status 0 becomes payToJump(1) and -1 becomes payToJump(0).
        // Any other value, such as -2, is left as it is and not reset to 1.
        if (wxPayStatus == 0) {
            paySuccessLoadUrl(1);
            wxPayStatus = 1;
        } else if (wxPayStatus == -1) {
            paySuccessLoadUrl(0);
            wxPayStatus = 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_view:
                // The on-screen back arrow and the hardware back key both go through jsBack.
                jsBack();
                break;
            case R.id.txv_close_view://关闭按钮
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jsBack();
            // Super is skipped for the back key, so what happens on back is decided only by
            // jsBack.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
    * 双击时间是否跳转
    * */
    private void jsBack() {
        // The close button appears after the first back press, giving a direct way out when the
        // page's own back handling keeps the user on the page.
        txvCloseView.setVisibility(View.VISIBLE);
        if (loadFlag) {
            // With loadFlag true, the page decides where back goes; it may call back into myjs,
            // for example backToUpper or backToApp.
            mWebView.loadUrl("javascript:GLSX.AppCallJs.back()");//根据js判断跳转页面
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onSucess(EntityObject entity, String tag) {
        closeLoadingDialog();
        // The repay response decides the payment path: a ShopAlipayEntity starts Alipay and a
        // WeiXinPayEntity starts WeChat. A non-zero error code falls to the toast with the server
        // message.
        if (entity != null && entity.getErrorCode() == 0 && entity instanceof ShopAlipayEntity) {
            this.entity = (ShopAlipayEntity) entity;
            pay();
        } else if (entity != null && entity.getErrorCode() == 0 && entity instanceof WeiXinPayEntity) {
            wxEntity = ((WeiXinPayEntity) entity).getResults();
            sendPayReq();
        } else {
            doToast(entity.getMsg());
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        closeLoadingDialog();
        doToast(msg);
    }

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

        // Order text built from the item by AlipayParams. Only the sign is URL-encoded below, and
        // the other fields are used as built.
        String payInfo = AlipayParams.InstanceHolder.INSTANCE.buildOrderInfo(item);
        String sign = item.getSign();
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String info = payInfo + "&sign=\"" + sign + "\"&" + getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(HaoChezhuWebActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(info);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 支付在后台线程中执行
        Thread payThread = new Thread(payRunnable);
        // PayTask.pay blocks until the Alipay screen returns, so it runs on its own thread. The
        // result comes back to mHandler, which works on the main thread where the UI and WebView
        // can be touched.
        payThread.start();

    }

    public String getSignType() {
        // Appended as the last part of the order string built in pay().
        return "sign_type=\"RSA\"";
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // Result string from PayTask, parsed by PayResult; only the status code is
                    // used to choose between success, pending and failure.
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(HaoChezhuWebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // payToJump(1) tells the page the payment succeeded; failure sends
                        // payToJump(0), and a pending result sends nothing to the page.
                        paySuccessLoadUrl(1);
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(HaoChezhuWebActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            doToast("支付失败!");
                            paySuccessLoadUrl(0);
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(HaoChezhuWebActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    };

    private void sendPayReq() {
        if (wxEntity == null) {
            doToast("订单为空!");
            return;
        }
        PayReq req = new PayReq();
        // Each field is copied from the server's or page's WeChat order; the sign must match these
        // exact values, so none are changed here.
        req.appId = wxEntity.getAppid();
        req.partnerId = wxEntity.getPartnerid();
        req.prepayId = wxEntity.getPrepayid();
        req.nonceStr = wxEntity.getNoncestr();
        req.timeStamp = String.valueOf(wxEntity.getTimestamp());
        req.packageValue = wxEntity.getPackageStr();
        req.sign = wxEntity.getSign();
        // The WeChat pay screen opens; its result comes back later as the WEIXIN_PAY_SUCCESS
        // broadcast.
        api.sendReq(req);
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION)) {
                // A missing wx_result extra counts as 0, which onResume treats as success.
                wxPayStatus = intent.getIntExtra("wx_result", 0);
            }

        }
    };

    private void paySuccessLoadUrl(int type) {
        // Calls the page's payToJump function with 1 for success or 0 for failure.
        mWebView.loadUrl("javascript:payToJump(" + type + ")");
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult finalJsResult) {
            // Shows a native dialog for window.alert. It cannot be cancelled, so the only way out
            // is OK, which always confirms the JsResult and lets the blocked script go on.
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finalJsResult.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title containing "html", "/" or "?" looks like a URL rather than a real title, so
            // the previous title text is kept.
            if (!Tools.isEmpty(title) && !title.contains("html") && !title.contains("/") && !title.contains("?")) {
                tvTitle.setText(title);
            }
            if (isHttpError(title)) {
                loadFlag = false;
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Hides the bar at 100; onPageStarted shows it again at zero for the next page.
            if (newProgress == 100) {
                webloadBar.setVisibility(View.GONE);
            } else {
                webloadBar.setProgress(newProgress);
            }
        }
    }

    private void shareUrl(String linkUrl, String posterUrl, String title, String content, String shortUrl) {
        // fromTitle comes from the intent and is passed to the share dialog together with the
        // page's share data.
        PublicClass.shareUrl(HaoChezhuWebActivity.this, fromTitle, linkUrl, posterUrl, title, content, shortUrl, shareListener);
    }

    //提供给js调用的接口
    public class DemoJavaScriptInterface {

        @JavascriptInterface
        public void jumpToNativeApp(int type, String targetUrl) {//制定跳转
            // The bridge methods are called on a WebView thread, not the main thread.
            jumpToActivity(type, targetUrl);
        }

        @JavascriptInterface
        public void jumpToNativeApp(int type) {//直接跳转
            // The overload without a URL passes an empty string, which case 3 and case 4 would
            // open as the target URL.
            jumpToActivity(type, "");
        }

        @JavascriptInterface
        public void openNewWeb(String url) {
            Logger.i("ylg", "url = " + url);
            // Opens the URL in a new copy of this activity with no load or title extra, so its
            // loadFlag starts true.
            Intent intent = new Intent();
            intent.setClass(HaoChezhuWebActivity.this,
                    HaoChezhuWebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void backToApp() {
            finish();
        }

        /*
        * 根据参数更新标题颜色
        * 传递 "#ffffff"
        * */
        @JavascriptInterface
        public void updateNavigationBarColor(final String color) {
            // Bridge calls arrive off the main thread, so the view change is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitleBg(color);
                }
            });
        }

        /*
        * url 分享链接 title 分享标题 content 分享内容 imgUrl 分享图片
        * */
        @JavascriptInterface
        public void goShare(final String url, final String imgUrl, final String title, final String content) {
            // Asks the short-link service to shorten url. The first returned item whose isResult()
            // is true supplies the short link for the share. The other paths share with an empty
            // short link.
            new HttpRequest().request2(HaoChezhuWebActivity.this, getAppCardComments(PublicClass.SINA_REQUEST_STRING, "", url), ServiceSinaShareEntity.class, new RequestSinaResultCallBack() {
                @Override
                public void onSucess(final ServiceSinaShareEntity entity, String tag) {
                    if (entity != null && !"".equals(entity)) {
                        final List<ServiceSinaShareItemEntity> itemEntityList = entity.getUrls();
                        if (itemEntityList != null && itemEntityList.size() != 0) {
                            for (ServiceSinaShareItemEntity item : itemEntityList) {
                                if (item.isResult()) {
                                    shareUrl(url, imgUrl, title, content, item.getUrl_short());
                                    return;
                                }
                            }
                        } else {
                            shareUrl(url, imgUrl, title, content, "");
                        }
                    } else {
                        shareUrl(url, imgUrl, title, content, "");
                    }
                    shareUrl(url, imgUrl, title, content, "");
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    shareUrl(url, imgUrl, title, content, "");
                }
            });

        }

        //----------别拼传h5页面调用接口----------
        @JavascriptInterface
        public void back() {
            doToast("来自返回键");
        }

        @JavascriptInterface
        public void backToUpper() {
            // Goes back in WebView history on the UI thread, and closes the activity when there is
            // no history left.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void showProgressView(Integer timeout, String style) {
            if (timeout == null) {
                return;
            }
        }

        @JavascriptInterface
        public void call(final String tel) {
            // mHandler belongs to the main thread, so the dialer is started there. Unlike
            // callMobile, tel is used as it is, without splitting on '='.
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
        public void payWebOrder(String payMethod, String orderInfo) {
            // Unlike the pay command, this path does not check the session: the order data comes
            // straight from the page.
            payWeCharOrPay(payMethod, orderInfo);
        }
    }

    private boolean isHttpError(String title) {
        if (Tools.isEmpty(title)) {
            return true;
        }
        // Counts a title as an HTTP error if it contains "40" or "50" after its first character;
        // for example, "Error 404" matches at index 6. An empty title counts as an error too.
        if (title.indexOf("40") > 0 || title.indexOf("50") > 0) {
            return true;
        }
        return false;
    }

    private void payWeCharOrPay(String payType, String payData) {
        doToast("支付类型" + payType);
        doToast(payData);
        Logger.i("ylg", "支付数据： = " + payData);
        if ("alipay".equals(payType)) {//支付宝支付
            try {
                // The page's JSON is turned into the order item and wrapped in a new
                // ShopAlipayEntity, so pay() works the same as after a server response.
                ShopAlipayEntityItem item = new Gson().fromJson(payData, ShopAlipayEntityItem.class);
                entity = new ShopAlipayEntity();
                entity.setResults(item);
                pay();
            } catch (IllegalStateException ise) {
            }
        } else if ("wxpay".equals(payType)) {//微信支付
            // WeChat payment needs the WeChat app, so without it only a toast is shown; the Alipay
            // branch has no such check.
            if (api.isWXAppInstalled()) {
                try {
                    wxEntity = new Gson().fromJson(payData, WeiXinPayItemEntity.class);
                    sendPayReq();
                } catch (IllegalStateException ise) {
                }
            } else {
                doToast("未安装微信！");
            }
        }
    }
}
