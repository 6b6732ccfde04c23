/*
 * Hosts a web page in a WebView and bridges it to native features: dialing, sharing, photo upload,
 * login and Alipay or WeChat payment. The start URL comes from the launching intent and gets a
 * session id appended. Links to other hosts open outside the app, and links that carry the
 * "DDHJiaoBao####" marker are parsed by setUrl as native commands. The page calls native code
 * through the "myjs" object, and native code answers through javascript: URLs such as payToJump
 * and GLSX.AppCallJs functions. Alipay results return through a worker thread and mHandler, while
 * WeChat results return through a broadcast that sets wxPayStatus, which onResume reports to the
 * page.
 */
package com.branefen.didicarbaby.ui.find;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import app.pay.AlipayParams;
import app.pay.PayResult;
import com.branefen.didicarbaby.animations.AnimaitonManager;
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
import com.branefen.didicarbaby.ui.haochezhu.HaoChezhuWebActivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.mine.MineDeviceActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JavaScript is enabled on purpose, hence the lint suppression. Implementing RequestResultCallBack
 * lets the order-repay requests report back to onSucess and onFailure. The click listener serves
 * the title bar buttons and the photo-source overlay.
 */
@SuppressLint("SetJavaScriptEnabled")
public class HomePageWedActivity extends BaseActivity implements
        View.OnClickListener, RequestResultCallBack {
    private WebSettings webSettings;
    private WebView webview;
    private ProgressBar webloadBar;
    /**
     * Single-URI chooser callback, stored by the openFileChooser hooks together with typeFlag 1.
     * The page waits on it until onReceiveValue is called, with a URI or with null.
     */
    private ValueCallback<Uri> mUploadFile;
    /**
     * URI-array chooser callback, stored by onShowFileChooser together with typeFlag 2. Every exit
     * path of the picker answers it, with a value or with null.
     */
    private ValueCallback<Uri[]> mUploadFile1;
    /**
     * Start URL from the intent. Its host decides which links stay inside this WebView, and it is
     * the fallback for loadingUrl after login.
     */
    private String url;
    /**
     * Camera output file, set in fromCamera and delivered to the page in onActivityResult.
     */
    private Uri photoUri;
    /**
     * Last URL loaded in the app. The no-network view reloads it, and the login event rebuilds it
     * with account parameters.
     */
    private String loadingUrl;
    private View topView;
    private RelativeLayout titleBg;
    private TextView tv_title;
    private TextView txvCloseView;
    /**
     * Name of the page function run through GLSX.AppCallJs.execJsFun after a successful share.
     * Only goShareHasCallback sets it.
     */
    private String successFun;
    /**
     * Name of the page function run through execJsFun when sharing fails.
     */
    private String errorFun;
    private RelativeLayout no_net_rel;
    /**
     * 分享类型标题
     */
    private String fromTitle = "";

    /**
     * Payment method taken from a "pay" command URL, either "alipay" or "wxpay".
     */
    private String payType;
    private String orderId;

    /**
     * WeChat API handle created and registered in showWebView, then used by sendPayReq and the
     * install check.
     */
    private IWXAPI api;

    private int functionCode;

    /**
     * 再一次登录标志
     */
    private boolean aGainLoginFlag = true;

    /**
     * false 为加载失败，true 为加载成功
     */
    private boolean loadFlag = true;

    /**
     * Broadcast action that myReceiver listens for. Its "wx_result" extra carries the WeChat
     * payment outcome into wxPayStatus.
     */
    private static final String ACTION = "WEIXIN_PAY_SUCCESS";

    /**
     * onResume resets this to 1 after reporting, so each result reaches the page once.
     */
    private int wxPayStatus = 1;// 1为无支付结果，0为成功 -1 为失败

    /**
     * Registers with EventBus here so that onEventMainThread receives the login notifications.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_add_page_lay);

        // onEvent 的注册
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes the EventBus and receiver registrations. The receiver is registered in showWebView,
     * so unregistering depends on that setup having run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onEvent的移除
        EventBus.getDefault().unregister(this);
        webview.destroy();
        unregisterReceiver(myReceiver);
    }

    /**
     * Clears cookies first, then reads the intent extras and wires the views, and finally calls
     * showWebView. The no-network click listener uses webview, which is assigned a few lines
     * later; this works because the listener only runs on a later click.
     */
    @Override
    public void setUpViews() {
        clearWebViewCache();
        // loadFlag decides how back works. When true, jsBack asks the page to go back; when false,
        // it uses WebView history or finishes.
        loadFlag = getIntent().getBooleanExtra("loadFlag", true);
        url = getIntent().getStringExtra("url");
        functionCode = getIntent().getIntExtra("functionCode", 0);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        titleBg = (RelativeLayout) findViewById(R.id.add_lay);
        tv_title = (TextView) findViewById(R.id.titleView);
        txvCloseView = (TextView) findViewById(R.id.txv_close_view);
        txvCloseView.setOnClickListener(this);
        webloadBar = (ProgressBar) findViewById(R.id.webloadBar);
        no_net_rel = (RelativeLayout) findViewById(R.id.no_net_rel);
        no_net_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 无网络页面点击后重新检查网络并重新加载
                if (!Tools.checkNetworkEnable(HomePageWedActivity.this)) {
                    no_net_rel.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                    loadFlag = false;
                } else {
                    no_net_rel.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                    webview.loadUrl(loadingUrl);
                    loadFlag = true;
                }
            }
        });
        webview = (WebView) findViewById(R.id.wb);
        // A title passed in the intent shows first. onReceivedTitle may replace it once the page
        // reports its own.
        if (!Tools.isEmpty(getIntent().getStringExtra("title"))) {
            tv_title.setText(getIntent().getStringExtra("title"));
        }
        showWebView();
    }

    /**
     * Calls the page's payToJump function, where 1 means paid and 0 means failed. Both payment
     * paths end here.
     */
    private void paySuccessLoadUrl(int payResultCode) {
        webview.loadUrl("javascript:payToJump(" + payResultCode + ")");
    }

    /**
     * Configures the WebView, installs the clients, registers with WeChat and the payment
     * broadcast, exposes the JS bridge, then loads the start URL.
     */
    private void showWebView() {
        webSettings = webview.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches every page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every navigation goes through shouldOverrideUrlLoading, and it always returns true. The
        // WebView therefore never navigates on its own; pages are loaded only by the explicit
        // view.loadUrl call here.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.i("ylg", "url = " + url);
                // A link whose host differs from the start URL's host is handed to an ACTION_VIEW
                // intent, so the JS bridge is not exposed to it. Links with no host, such as tel:
                // or mailto:, skip this branch.
                String host = Uri.parse(url).getHost();
                if (host != null && !host.equalsIgnoreCase(Uri.parse(HomePageWedActivity.this.url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));//其他网站的页面交给浏览器打开,不带js接口
                    return true;
                }
                // The link is recorded before the network check, so a tap on the no-network view
                // can reload it.
                loadingUrl = url;
                if (!Tools.checkNetworkEnable(HomePageWedActivity.this)) {

                    no_net_rel.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                    loadFlag = false;
                } else {
                    no_net_rel.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                    // Dial, mail and map schemes go to system apps instead of the WebView.
                    if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        // A URL without the marker loads normally. With the marker, it is treated
                        // as a native command and never loaded.
                        if (url.indexOf("DDHJiaoBao") < 0) {
                            view.loadUrl(url);
                        } else {
                            setUrl(url);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Progress restarts at 0 for each page. onProgressChanged hides the bar at 100.
                webloadBar.setVisibility(View.VISIBLE);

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
                // After a load error the page's JS may be absent, so back falls back to history
                // navigation.
                loadFlag = false;
            }
        });

        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        // Needed for onGeolocationPermissionsShowPrompt to be asked at all.
        webSettings.setGeolocationEnabled(true);

        // Creates and registers the WeChat API handle with APP_ID. The registration result is only
        // logged.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        //将该app注册到微信
        if (api.registerApp(APP_ID)) {
            Logger.e("tag", "-----------注册重构-------------");
        }
        // On API 33 and above, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        // Older versions register without that flag.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, intentFilter);
        }


        // Only the @JavascriptInterface methods of this object are reachable from the page, as
        // window.myjs.
        webview.addJavascriptInterface(new DemoJavaScriptInterface(), "myjs");
        // Adds "&sessionId=" and the session id when an account id exists, otherwise an empty
        // value. For example, a URL ending "?id=1" becomes "?id=1&sessionId=" followed by the id.
        StringBuffer urlSB = new StringBuffer(url);
        urlSB.append("&sessionId=");
        if (!Tools.isEmpty(Config.getAccountId())) {
            urlSB.append(Config.getSessionId());
        } else {
            urlSB.append("");
        }
        Logger.i("ylg++++++++++++++++++++++++++++", "url = " + urlSB.toString());
        webview.loadUrl(urlSB.toString());
        // The chrome client is attached right after loadUrl. Its callbacks arrive later on the
        // main thread, so they still cover this first load.
        setWebChromeClient();
    }

    /**
     * Builds query parameters for the short-link request: "source" and "url_long" set to the page
     * URL. HashMap iteration means the parameters can appear in any order.
     */
    private RequestParams getAppCardComments(String source, String lng,
                                             String url) {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("source", source);
        parms.put("url_long", url);
        RequestParams params = new RequestParams();
        Set<String> keys = parms.keySet();
        for (String key : keys) {
            params.addQueryStringParameter(key, parms.get(key));
        }
        return params;
    }

    /**
     * Consumes the WeChat payment result set by myReceiver while the payment app was in front. 0
     * sends payToJump(1), -1 sends payToJump(0), then the status returns to 1 so it is reported
     * once. Any other value does nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //回来后，进行通知
        if (wxPayStatus == 0) { //成功
            paySuccessLoadUrl(1);
            wxPayStatus = 1;
        } else if (wxPayStatus == -1) {//失败
            paySuccessLoadUrl(0);
            wxPayStatus = 1;
        }
    }


    /**
     * Parses command URLs. For a URL ending "DDHJiaoBao####call####tel=123", splitting on the
     * marker leaves "call####tel=123". Splitting that on "####" gives ["call", "tel=123"], and
     * callMobile then dials 123. A URL with nothing after the marker returns early.
     */
    private void setUrl(String url) {
        String parts[] = url.split("DDHJiaoBao####");
        if (parts.length < 2) {
            return;
        }
        String params[] = parts[1].split("####");
        // A "home" command closes this screen. "pay" and "call" need a second part, otherwise they
        // are ignored.
        if ("home".equals(params[0])) {
            finish();
        } else if ("pay".equals(params[0]) && params.length > 1) {
            payType(params[1]);
        } else if ("call".equals(params[0]) && params.length > 1) {
            callMobile(params[1]);
        }
    }

    /**
     * Expects "key=number" and dials the text after the first "=". The dialer only pre-fills the
     * number and does not place the call.
     */
    private void callMobile(String param) {
        String p[] = param.split("=");
        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + p[1]));
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialIntent);
    }

    /**
     * Splits "a=b&c=d" pairs into a map, dropping empty pieces and pieces without exactly one "=".
     * For example, "session=S&payMethod=wxpay&orderId=42" requests a WeChat repay of order 42, but
     * only when S equals the stored session id. An absent or mismatched session returns silently.
     */
    private void payType(String param) {
        Map<String, String> payParams = new HashMap<String, String>();
        String p[] = param.split("&");
        for (int i = 0; i < p.length; i++) {
            if (p[i] != null && !"".equals(p[i])) {
                String currentParam[] = p[i].split("=");
                if (currentParam != null && currentParam.length == 2) {
                    payParams.put(currentParam[0], currentParam[1]);
                }
            }
        }
        String sessionId = UserManager.getInstance()
                .getUserData(DdhApp.getInstance()).getSessionId();
        String session = payParams.get("session");
        if (session == null || "".equals(session) || !session.equals(sessionId)) {
            return;
        }
        // Methods other than "alipay" and "wxpay" are ignored after being stored.
        payType = payParams.get("payMethod");
        orderId = payParams.get("orderId");
        if ("alipay".equals(payType)) {
            requestAlipay(orderId, payType);
        } else if ("wxpay".equals(payType)) {
            requestWechat(orderId, payType);
        }
    }

    /**
     * Asks the server to repay the order via WeChat. The WeiXinPayEntity response arrives in
     * onSucess, which calls sendPayReq.
     */
    private void requestWechat(String orderId, String payType) {
        HttpRequest httpRequest = new HttpRequest();
        RequestParams requestParams = Params.getServiceorderRepay(orderId,
                "wxpay");
        httpRequest.request1(this, requestParams, WeiXinPayEntity.class, this);
    }

    /**
     * Asks the server to repay the order via Alipay. The ShopAlipayEntity response arrives in
     * onSucess, which calls pay.
     */
    private void requestAlipay(String orderId, String payType) {
        HttpRequest httpRequest = new HttpRequest();
        RequestParams requestParams = Params.getServiceorderRepay(orderId,
                "alipay");
        httpRequest
                .request1(this, requestParams, ShopAlipayEntity.class, this);
    }


    /**
     * Color.parseColor accepts forms like "#RRGGBB", "#AARRGGBB" or a color name, and throws
     * IllegalArgumentException for anything else. Must run on the UI thread.
     */
    public void setTitleBg(String color) {
        titleBg.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Shares with the title from fromTitle and reports through shareListener1. short_url is empty
     * when no short link was obtained.
     */
    private void shareUrl(String url, String img, String titile, String content, String short_url) {
        PublicClass.shareUrl(this, fromTitle, url, img, titile, content, short_url, shareListener1);

    }

    /**
     * Share outcomes feed back to the page. Success runs successFun and error runs errorFun
     * through execJsFun, while cancel only shows a toast. Error toasts appear only for QQ and
     * WeChat targets. goShare does not touch successFun or errorFun, so they keep the values from
     * the last goShareHasCallback.
     */
    public UMShareListener shareListener1 = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            doToast("分享成功！");
            webview.loadUrl("javascript:GLSX.AppCallJs.execJsFun('"
                    + successFun + "')");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (SHARE_MEDIA.QQ == platform) {
                doToast("分享出错：" + t.getMessage());
            } else if (SHARE_MEDIA.WEIXIN == platform
                    || SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                doToast("分享出错：" + t.getMessage());
            }
            webview.loadUrl("javascript:GLSX.AppCallJs.execJsFun('"
                    + errorFun + "')");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            doToast("取消分享！");
        }
    };


    /**
     * Handles file choosing, geolocation prompts, progress, alerts and titles for pages in this
     * WebView.
     */
    private void setWebChromeClient() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadFile1 = filePathCallback;
                typeFlag = 2;
                Logger.e("tag", "OpenFile3");
                changeHeadIcon();
                return true;
            }

            // Older WebView versions call one of these three openFileChooser variants. Each stores
            // the single-URI callback, sets typeFlag 1 so uploadFile answers mUploadFile, and
            // shows the same overlay.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile,
                                        String acceptType, String capture) {
                typeFlag = 1;
                mUploadFile = uploadFile;
                Logger.e("tag", "OpenFile3");
                changeHeadIcon();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile,
                                        String acceptType) {
                typeFlag = 1;
                mUploadFile = uploadFile;
                Logger.e("tag", "OpenFile2");
                changeHeadIcon();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                typeFlag = 1;
                mUploadFile = uploadFile;
                Logger.e("tag", "OpenFile1");
                changeHeadIcon();

            }

            // Asks the user each time. Passing false as the retain flag means the decision is not
            // remembered for the origin.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                new AlertDialog.Builder(HomePageWedActivity.this)
                        .setMessage(origin + " wants to use your location.")
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel,
                                (dialog, which) -> callback.invoke(origin, false, false))
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    webloadBar.setVisibility(View.GONE);
                } else {
                    webloadBar.setProgress(newProgress);
                }
            }

            // Shows page alerts as a native dialog. It cannot be cancelled, so OK is the only way
            // out, and OK confirms the JsResult. Returning true tells the WebView the alert was
            // handled.
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult finalJsResult) {
                new AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        finalJsResult.confirm();
                                    }
                                }).setCancelable(false).create().show();
                return true;
            }

            // Titles containing "html", "/" or "?" look like URLs or file names and are skipped.
            // For example, "Order Detail" is shown but "index.html" is not. An error-looking title
            // also turns loadFlag off.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!Tools.isEmpty(title) && !title.contains("html")
                        && !title.contains("/") && !title.contains("?")) {
                    tv_title.setText(title);
                }
                if (isHttpError(title)) {
                    loadFlag = false;

                }
            }
        });
    }


    /**
     * Inflates the photo-source overlay onto the decor view once, then reuses it. Each call
     * replays the scale animation on the three buttons and shows the overlay.
     */
    private void changeHeadIcon() {
        if (topView == null) {
            topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice, null);
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            viewGroup.addView(topView);
            topView.findViewById(R.id.from_camera).setOnClickListener(this);
            topView.findViewById(R.id.from_gallery).setOnClickListener(this);
            topView.findViewById(R.id.cancel).setOnClickListener(this);
            topView.findViewById(R.id.view_bg).setOnClickListener(this);
        }
        topView.findViewById(R.id.from_camera).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.from_gallery).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.cancel).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.setVisibility(View.VISIBLE);

    }

    /**
     * 登陆成功后的通知
     *
     * @param event
     */
    public void onEventMainThread(Object event) {

        // EventBus calls this on the main thread. A login event is recognised when its toString
        // equals LoginActivity.TAG, and it only acts when an account id now exists.
        if (LoginActivity.TAG.equals(event.toString())) {
            if (!Tools.isEmpty(Config.getAccountId())) {
                if (Tools.isEmpty(loadingUrl)) {
                    loadingUrl = url;
                }
                // Adds "?source=android" or "&source=android", depending on whether the URL
                // already has a query. Phone, version and session id follow. A URL without "?"
                // therefore becomes path?source=android&phone=…&version=…&sessionId=….
                StringBuffer urlSB = new StringBuffer(loadingUrl);
                if (loadingUrl.indexOf("?") < 0) {
                    urlSB.append("?");
                    urlSB.append("source=android");
                } else {
                    urlSB.append("&source=android");
                }
                urlSB.append("&phone=" + Config.getPhone());
                urlSB.append("&version=" + Config.getVersonCode(this));
                urlSB.append("&sessionId=");
                if (!Tools.isEmpty(Config.getAccountId())) {
                    urlSB.append(Config.getSessionId());
                } else {
                    urlSB.append("");
                }
                Logger.i("ylg", "url 1= " + urlSB.toString());
                // Steps off the current history entry, then loads the rebuilt URL carrying the new
                // session.
                webview.goBack();
                webview.loadUrl(urlSB.toString());

            }
        }
        // An "H5" event is only acted on after jumpToActivity(0) has cleared aGainLoginFlag. The
        // page is told the login was cancelled and goes back. Resetting the flag makes this happen
        // once per login launch.
        if (!aGainLoginFlag && event.toString() != null && "H5".equals(event.toString())) {
            aGainLoginFlag = true;
            webview.loadUrl("javascript:GLSX.AppCallJs.cancelLogin()");
            webview.goBack();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The return button hands back handling to the page when it loaded correctly.
            case R.id.ll_return_view:
                //返回点击
                jsBack();

                break;
            case R.id.txv_close_view: //关闭WebActivity
                finish();
                break;
            case R.id.from_camera:
                closeChoiceView();
                fromCamera();


                break;
            case R.id.from_gallery:
                closeChoiceView();
                fromGallery();
                break;
            // The picker is dismissed. Both callbacks get null so the page's file input finishes
            // instead of waiting.
            case R.id.cancel:
                closeChoiceView();
                if (mUploadFile != null) {
                    mUploadFile.onReceiveValue(null);
                }

                if (mUploadFile1 != null) {
                    mUploadFile1.onReceiveValue(null);
                }
                break;
            default:
                break;

        }
    }

    private void closeChoiceView() {
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the close button, then chooses how to go back. A page that loaded handles back itself
     * through GLSX.AppCallJs.back(); otherwise WebView history is used, and the activity finishes
     * when history is empty.
     */
    private void jsBack() {
        txvCloseView.setVisibility(View.VISIBLE);
        if (loadFlag) {
            webview.loadUrl("javascript:GLSX.AppCallJs.back()");
        } else {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }

    }


    /**
     * The back key takes the same path as the return button. super is not called for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jsBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Activity-level version of the bridge method, delegating to jumpToActivity.
     */
    @JavascriptInterface
    public void jumpToNativeApp(int flag, String message) {
        jumpToActivity(flag, message);
    }

    /**
     * The WebView calls these methods on a background thread, not the main thread. Any method that
     * touches views or the WebView posts its work through mHandler or runOnUiThread.
     */
    public class DemoJavaScriptInterface {
        @JavascriptInterface//只有被标注的方法h5才可以调用到@JavascriptInterface
        public void call(String tel) {
            // Posted to mHandler, which was created on the main thread, so startActivity runs
            // there.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialIntent);
                }
            });

        }

        @JavascriptInterface//后退处理
        public void back() {
            doToast("来自返回键");
        }

        @JavascriptInterface//原生标题颜色修改
        public void updateNavigationBarColor(final String color) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitleBg(color);
                }
            });

        }

        /**
         * Stores the page callbacks that shareListener1 will invoke, then starts the short-link
         * lookup and share.
         */
        @JavascriptInterface
        public void goShareHasCallback(String url, String img, String titile,
                                       String content, String successFun, String errorFun) {

            HomePageWedActivity.this.successFun = successFun;
            HomePageWedActivity.this.errorFun = errorFun;
            share(url, img, titile, content);

        }

        @JavascriptInterface
        public void goShare(final String url, final String img, final String titile,
                            final String content) {
            share(url, img, titile, content);

        }

        @JavascriptInterface
        public void backToApp() {
            finish();
        }

        /**
         * Opens the URL in a separate web screen rather than this WebView.
         */
        @JavascriptInterface
        public void openNewWeb(String url) {
            Logger.i("ylg", "url = " + url);
            Intent intent = new Intent();
            intent.setClass(HomePageWedActivity.this, HaoChezhuWebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        /**
         * Integer lets a missing value arrive as null, which is ignored. 1 shows the loading
         * dialog with the message, 0 closes it, and other values do nothing.
         */
        @JavascriptInterface
        public void showProgressView(Integer flag, String message) {
            if (flag == null) {
                return;
            }
            if (flag == 1) {
                showLoadingDialog(message);

            } else if (flag == 0) {
                closeLoadingDialog();
            }
        }

        @JavascriptInterface
        public void jumpToNativeApp(int flag, String message) {
            jumpToActivity(flag, message);
        }


        /**
         * WebView history calls must run on the UI thread. This goes back a page, or closes the
         * screen when there is no history.
         */
        @JavascriptInterface
        public void backToUpper() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (HomePageWedActivity.this.webview.canGoBack()) {
                        HomePageWedActivity.this.webview.goBack();
                    } else {
                        HomePageWedActivity.this.finish();
                    }

                }
            });

        }

        @JavascriptInterface
        public void jumpToNativeApp(int flag) {
            jumpToActivity(flag, "");
        }

        /**
         * Pays with order data the page already holds as JSON, without the server repay request.
         */
        @JavascriptInterface
        public void payWebOrder(String payType, String json) {
            payWeCharOrPay(payType, json);

        }


    }

    /**
     * Flag 0 opens login and clears aGainLoginFlag, so a later "H5" event is treated as a
     * cancelled login. Flag 5 opens the device page. Other flags are ignored, and info is not
     * read.
     */
    private void jumpToActivity(int flag, String info) {
        switch (flag) {
            case 0://登陆事件
                aGainLoginFlag = false;
                Config.jumpToActivity_flag = 0;
                startActivity(LoginActivity.class);
                break;
            case 5: //我的设备
                startActivity(MineDeviceActivity.class);
                break;

        }
    }


    /**
     * Captures into a new file named after the current time in milliseconds with ".JPEG", inside
     * the cache image folder. The camera is only launched when external storage is mounted. Any
     * exception answers both chooser callbacks with null.
     */
    private void fromCamera() {
        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            String storageState = Environment
                    .getExternalStorageState();
            File out = null;
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                File Folder = new File(
                        Common.SDCARD_CACHE_IMG_PATH);
                if (!Folder.exists()) {
                    Folder.mkdirs();
                }
                String picName = System.currentTimeMillis()
                        + ".JPEG";
                String path = Common.SDCARD_CACHE_IMG_PATH
                        + picName;
                out = new File(path);
            }
            if (out != null) {
                // Kept in a field because the camera may return no data intent. onActivityResult
                // then uploads this URI.
                photoUri = Uri.fromFile(out);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, CAMERA_W);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mUploadFile != null) {
                mUploadFile.onReceiveValue(null);
            }
            if (mUploadFile1 != null) {
                mUploadFile1.onReceiveValue(null);
            }
        }
    }

    /**
     * Picks from the media store's image collection. The result comes back under PHOTO_W with the
     * chosen item's URI in the data.
     */
    private void fromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_W);
    }

    /**
     * Set by the chooser hooks and read by uploadFile to decide which callback receives the
     * picture.
     */
    private int typeFlag = 1; //表示5.0以下或以上 1为5.0以下，2为5.0+

    /**
     * Looks up the file path in the DATA column only to log it. The path comes from the first row,
     * or from uri.getPath() without a cursor. The page always receives the original content URI
     * through uploadFile.
     */
    public void getImagePathFromUri(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

        String file_path;
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            // 最后根据索引值获取图片路径
            file_path = cursor.getString(column_index);
            cursor.close();
        } else {
            file_path = uri.getPath();
        }
        Logger.e("tag", "**************************" + file_path);

        if (file_path != null) {
            Uri.parse(file_path);
        }
        uploadFile(uri);

    }


    /**
     * typeFlag 1 answers the single-URI callback, and typeFlag 2 wraps the URI in a one-element
     * array for the newer callback.
     */
    public void uploadFile(Uri uri) {
        if (typeFlag == 1) {
            mUploadFile.onReceiveValue(uri);
        } else if (typeFlag == 2) {
            Uri[] uris = {uri};
            mUploadFile1.onReceiveValue(uris);
        }


    }

    /**
     * Treats a title as an error if it is empty, is the page-not-found text, or has "40" or "50"
     * after its first character. For example, "Error 404" finds "40" at index 6 and returns true.
     */
    private boolean isHttpError(String str) {
        if (Tools.isEmpty(str)) {
            return true;
        }
        if ("找不到网页".equals(str)) {
            return true;
        }
        if (str.indexOf("40") > 0 || str.indexOf("50") > 0) {
            return true;
        }
        return false;
    }


    /**
     * Request codes that let onActivityResult tell camera results from gallery results.
     */
    private final static int CAMERA_W = 8192;
    private final static int PHOTO_W = 4096;

    /**
     * The camera often returns no data intent when EXTRA_OUTPUT is set, so an OK camera result
     * still uploads photoUri. Any other cancelled or empty result answers both callbacks with
     * null. A successful gallery pick goes through getImagePathFromUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) {
            if (requestCode == CAMERA_W && resultCode == RESULT_OK) {
                uploadFile(photoUri);
                return;
            } else {
                if (mUploadFile != null) {
                    mUploadFile.onReceiveValue(null);
                }

                if (mUploadFile1 != null) {
                    mUploadFile1.onReceiveValue(null);
                }

                return;
            }

        }
        Logger.e("tag", "     " + photoUri);
        if (requestCode == PHOTO_W) {
            Uri uri = data.getData();
            getImagePathFromUri(uri);
        } else if (requestCode == CAMERA_W) {
            uploadFile(photoUri);
        }

    }


    /****************************************************
     * 支付宝支付
     ******************************************************/
    private ShopAlipayEntity entity;
    /**
     * Message code for Alipay results posted by the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Created on the main thread. It turns the Alipay result string into toasts and a payToJump
     * call, and it also runs the dial intent for the bridge's call method.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Status "9000" means paid and sends payToJump(1). "8000" means still being
                    // confirmed, so the page gets no call. Any other status sends payToJump(0).
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(HomePageWedActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        paySuccessLoadUrl(1);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(HomePageWedActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        doToast("支付失败!");
                        paySuccessLoadUrl(0);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(HomePageWedActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Removes all cookies. CookieSyncManager.createInstance must run first on older Android
     * versions before CookieManager can be used.
     */
    public void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay() {
        // Requires an entity with results, set by onSucess or payWeCharOrPay. The order string
        // comes from AlipayParams. Only the signature is URL-encoded; it is then appended as
        // sign="…" followed by the sign_type pair.
        if (entity == null) {
            doToast("订单为空!");
            return;
        }
        ShopAlipayEntityItem results = entity.getResults();
        if (results == null) {
            doToast("订单为空!");
            return;
        }
        // 订单
        String orderInfo = AlipayParams.InstanceHolder.INSTANCE.buildOrderInfo(results);
        // 订单签名
        String sign = results.getSign();


        // UTF-8 is always available, so the catch should not run. If it did, the raw signature
        // would be sent.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();

        // PayTask.pay blocks until the user finishes in the Alipay flow, so it runs on its own
        // thread. The result string goes back to the main thread through mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(HomePageWedActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private WeiXinPayItemEntity wxEntity;


    /**
     * Copies the server or page order fields into a PayReq, with the timestamp converted to a
     * string. The outcome returns through the ACTION broadcast and onResume, not through this
     * call.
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


    /**
     * Success routes by response type: an Alipay entity is stored and paid, a WeChat entity's
     * results are stored and sent. Any other type only shows its message. A non-zero error code
     * also shows the message.
     */
    @Override
    public void onSucess(EntityObject data, String requestTag) {
        if (data != null && data.getErrorCode() == 0) {
            if (data instanceof ShopAlipayEntity) {
                entity = (ShopAlipayEntity) data;
                pay();
            } else if (data instanceof WeiXinPayEntity) {
                wxEntity = ((WeiXinPayEntity) data).getResults();
                sendPayReq();

            } else {
                doToast(data.getMsg());
            }
        } else {
            doToast(data.getMsg());
        }
    }

    /**
     * Network or server failure of a repay request. The page is not told.
     */
    @Override
    public void onFailure(int errorCode, String failureMessage) {
        doToast(failureMessage);
    }

    /**
     * Appended after the signature to mark it as RSA.
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Parses the page's JSON into the matching order type and pays. A parse failure shows the
     * empty-order toast. WeChat also requires the WeChat app to be installed, checked before
     * parsing.
     */
    private void payWeCharOrPay(String payWay, String json) {
        Logger.i("ylg", "支付数据： = " + json);
        if ("alipay".equals(payWay)) { //支付宝
            try {
                ShopAlipayEntityItem result = new Gson().fromJson(json, ShopAlipayEntityItem.class);
                entity = new ShopAlipayEntity();
                entity.setResults(result);
                pay();
            } catch (IllegalStateException | JsonSyntaxException e) {
                doToast("订单为空!");
            }

        } else if ("wxpay".equals(payWay)) {  //微信
            if (api.isWXAppInstalled()) {
                try {
                    wxEntity = new Gson().fromJson(json, WeiXinPayItemEntity.class);
                    sendPayReq();
                } catch (IllegalStateException | JsonSyntaxException e) {
                    doToast("订单为空!");
                }

            } else {
                doToast("未安装微信！");
            }
        }
    }


    /**
     * Asks for a short link to the shared URL, then shares exactly once. The first result item
     * marked successful supplies the short link. Every other outcome, whether null data, an empty
     * list, no successful item or a failure, shares with an empty short link.
     */
    private void share(final String url, final String img, final String titile,
                       final String content) {
        HttpRequest httpRequest = new HttpRequest();
        RequestParams requestParams = getAppCardComments(
                PublicClass.SINA_REQUEST_STRING, "", url);
        RequestSinaResultCallBack requestSinaResultCallBack = new RequestSinaResultCallBack() {
            @Override
            public void onSucess(ServiceSinaShareEntity data, String requestTag) {
                if (data == null || "".equals(data)) {
                    shareUrl(url, img, titile, content, "");
                    return;
                } else {
                    List<ServiceSinaShareItemEntity> list = data.getUrls();
                    if (list == null || list.size() == 0) {
                        shareUrl(url, img, titile, content, "");
                        return;

                    } else {
                        for (ServiceSinaShareItemEntity item : list) {
                            if (item.isResult()) {
                                shareUrl(url, img, titile, content, item.getUrl_short());
                                return;
                            }
                        }
                    }
                }
                shareUrl(url, img, titile, content, "");
            }

            @Override
            public void onFailure(int errorCode, String failureMessage) {
                shareUrl(url, img, titile, content, "");
            }
        };
        httpRequest.request2(this, requestParams, ServiceSinaShareEntity.class, requestSinaResultCallBack);
    }

    /**
     * Used for both createWXAPI and registerApp, so both calls refer to the same WeChat app.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Copies "wx_result" into wxPayStatus for onResume to report. A missing extra gives 0, which
     * onResume treats as success.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION)) {
                wxPayStatus = intent.getIntExtra("wx_result", 0);
            }
        }
    };
}
