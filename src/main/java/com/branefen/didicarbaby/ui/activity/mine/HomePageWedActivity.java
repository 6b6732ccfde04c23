/*
 * Hosts an H5 page in a WebView and bridges it to native features: a JavaScript object registered
 * as "myjs" lets the page close or step back, jump to native screens, share, show loading, open
 * further pages, recolor the bar, dial and start WeChat or Alipay payments. Both payment paths end
 * in runPayJsCallback, which calls the page's payToJump. WeChat results arrive through a broadcast
 * that sets wxPayResult and are reported in onResume; Alipay results come from a worker thread
 * through payHandler. Login round trips are coordinated by canReturnFromLogin and EventBus string
 * events. File-chooser callbacks are answered from onActivityResult after a gallery or camera
 * pick.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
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
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.haochezhu.HaoChezhuWebActivity;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.libaccount.AccountConst;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BrileRixManager;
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
import com.branefen.libaccount.util.Config;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import app.ui.mine.listener.HomePageWebChromeClient;
import app.ui.mine.listener.HomePageWebClient;
import app.net.util.AppUtils;
import app.pay.AlipayParams;
import app.pay.PayResult;
import app.util.AppPaths;
import com.alipay.sdk.app.PayTask;
import com.branefen.didicarbaby.common.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Doubles as the click listener for its own views and as the callback target for the repay-order
 * requests that handleJumpUrl starts, so those results land in the four onGetOrderRepay methods
 * below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class HomePageWedActivity extends BaseActivity implements View.OnClickListener, GetOrderRepayWeixinCallBack, GetOrderRepayAlipayCallBack {

    /**
     * Log tag passed to every Logger call in this class.
     */
    public String tag = HomePageWedActivity.class.getSimpleName();

    public RelativeLayout navigationBar;
    public TextView titleView, closeButton;
    public WebView webView;
    public ProgressBar progressBar;
    public RelativeLayout errorLayout;
    /**
     * Single-URI and multi-URI file-chooser callbacks; nothing in this class assigns them or
     * uploadMode, and every cancel or failure path answers both with null so a pending chooser is
     * always resolved.
     */
    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> uploadCallbackArray;
    // data
    public int wxPayResult = 1; // 微信支付状态 0:成功
    /**
     * Kept in a field because the camera app writes to the EXTRA_OUTPUT location, and
     * onActivityResult needs the same URI to pass to the page.
     */
    public Uri cameraImageUri;
    /**
     * Selects which callback deliverUploadUri uses; with any value other than 1 or 2 nothing is
     * delivered.
     */
    public int uploadMode = 1; // 1:单个文件回调 2:多个文件回调
    public String pageUrl;
    public String pageTitle;
    /**
     * Used as the URL to retry from the error layout and to reload after login; when it is empty
     * at login time, pageUrl is used instead.
     */
    public String currentUrl;
    /**
     * When true, back presses are handed to the page's own JavaScript back handler; when false,
     * native WebView history is used.
     */
    public boolean loadFlag = true;
    /**
     * Set to false when the page sends the user to LoginActivity, so that an "H5" event can tell
     * the page the login was abandoned; it is set back to true at that point.
     */
    public boolean canReturnFromLogin = true;
    /**
     * JavaScript function names passed to execJsFun after a share; if goShare was used without
     * callbacks they stay null, and the text null is concatenated into the script.
     */
    public String shareSuccessCallback;
    public String shareErrorCallback;
    public ShopAlipayEntity alipayEntity;
    public WeiXinPayItemEntity weixinPayItem;
    public IWXAPI wxApi;
    /**
     * Hidden by resetUploadState before each upload action; it is not assigned in this class.
     */
    public View progressView;

    /**
     * 微信支付回调
     */
    public BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("WEIXIN_PAY_SUCCESS".equals(action)) {
                // A missing wx_result extra reads as 0, which onResume treats as success.
                wxPayResult = intent.getIntExtra("wx_result", 0);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cunstom_brand_web);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to true, so without the extra the page's JavaScript handles back presses.
            loadFlag = intent.getBooleanExtra("loadFlag",true);
            pageUrl = intent.getStringExtra("url");
            pageTitle = intent.getStringExtra("title");
        }
        initWebView();
        EventBus.getDefault().register(this); // 注册订阅者
    }

    /** 初始化WebView */
    @SuppressLint("AddJavascriptInterface")
    public void initWebView() {
        // Every cookie is cleared each time this screen opens, so the session has to reach the
        // page through the sessionId query parameter added below.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        navigationBar = (RelativeLayout) findViewById(R.id.navigation_bar);
        findViewById(R.id.btn_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(pageTitle))
            titleView.setText(pageTitle);
        closeButton = (TextView) findViewById(R.id.btn_close_page);
        closeButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);
        webView = (WebView) findViewById(R.id.webview);
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);

        // With checkNetwork true the error layout stays shown and loadFlag switches back handling
        // to native history; with it false the WebView is shown again and currentUrl is reloaded
        // with JavaScript back handling.
        errorLayout.setOnClickListener(v -> {
            if (checkNetwork()) {
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                loadFlag = false;
            } else {
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(currentUrl);
                loadFlag = true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so a reload after login or retry
        // always fetches fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new HomePageWebClient(this));
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setGeolocationEnabled(true); //使用定位服务

        // The WeChat API must be registered with the app id before payWeixin can call sendReq;
        // registerApp's result is only logged.
        wxApi = WXAPIFactory.createWXAPI(this, AccountConst.weixinAppID, false);
        if (wxApi.registerApp(AccountConst.weixinAppID)) {
            Logger.debug(tag, "-----------注册重构-------------");
        }
        // 注册微信支付回调
        IntentFilter filter = new IntentFilter();
        filter.addAction("WEIXIN_PAY_SUCCESS");
        // The RECEIVER_NOT_EXPORTED flag exists from API 33 and keeps other apps from delivering
        // this action; older versions use the plain two-argument registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxPayReceiver, filter);
        }
        // Pages reach JsBridge methods as window.myjs; only methods marked @JavascriptInterface
        // are callable.
        webView.addJavascriptInterface(new JsBridge(), "myjs"); //添加JS对象

        StringBuilder builder = new StringBuilder(pageUrl);
        builder.append("&sessionId=");
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountId())) {
            builder.append(LoginManager.getInstance().getSessionId());
        } else {
            builder.append("");
        }
        Logger.info(tag, "showWebView,url = " + pageUrl);
        webView.loadUrl(builder.toString());
        // The chrome client is attached after loadUrl, while this method is still running on the
        // main thread.
        webView.setWebChromeClient(new HomePageWebChromeClient(this));
    }

    // 弹出分享
    public final static void callShare(HomePageWedActivity context, final String title, final String desc, final String link, final String imgUrl) {
        context.shareViaSina(title, desc, link, imgUrl);
    }

    /**
     * Calls the JavaScript function "payToJump".
     * @param status 0:error 1:success
     */
    public final static void callPayToJump(HomePageWedActivity context, int status) {
        context.runPayJsCallback(status);
    }

    // 调用JS函数
    public final void runPayJsCallback(final int status) {
        // Injects a javascript: URL, so it must run on the main thread; its callers are onResume
        // and payHandler, which both run there. Status 1 means success and 0 means failure.
        webView.loadUrl("javascript:payToJump(" + status + ")");
    }

    @Override
    public void onClick(View v) {
        // layout_gallery, layout_camera and layout_cancel are not wired to this listener here, but
        // their cases belong to the upload flow that ends in onActivityResult.
        switch (v.getId()) {
            case R.id.btn_back:
                goBackOrFinish();
                break;
            case R.id.btn_close_page:
                finish();
                break;
            // 上传文件
            case R.id.layout_gallery:
                resetUploadState();
                // The picker starts only after storage permission is granted; a denial only shows
                // a toast and leaves the upload callbacks pending.
                AppUtils.withRationale(AndPermission.with(this).permission(Permission.Group.STORAGE))
                        .onGranted(data -> {
                            Intent pictureIntent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            pictureIntent.setType("image/*");
                            // Request code 4096 is what onActivityResult uses to recognise a
                            // gallery result.
                            startActivityForResult(pictureIntent, 4096);
                        })
                        .onDenied(data -> showToast("请先开启文件读取权限"))
                        .start();
                break;
            case R.id.layout_camera:
                // 相机存储目录
                resetUploadState();
                AppUtils.withRationale(AndPermission.with(this).permission(Manifest.permission.CAMERA))
                        .onGranted(data -> {
                            try {
                                Intent imageCaptureIntent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                File file = null;
                                String imageDir = "";
                                String state = Environment.getExternalStorageState();
                                // A capture file is prepared only when external storage is
                                // mounted; otherwise file stays null and no camera intent is
                                // started.
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    imageDir = AppPaths.imageDir;
                                    File dir = new File(imageDir);
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }
                                    // Assumes imageDir ends with a separator: a directory
                                    // "/x/img/" gives "/x/img/<millis>.JPEG", and the millisecond
                                    // time keeps names unique between captures.
                                    file = new File(imageDir + System.currentTimeMillis() + ".JPEG");
                                }
                                if (file != null) {
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        cameraImageUri = FileProvider.getUriForFile(this, "com.branefen.didicarbaby.provider", file);
                                    } else {
                                        cameraImageUri = Uri.fromFile(file);
                                    }
                                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            cameraImageUri);
                                    startActivityForResult(imageCaptureIntent,
                                            8192);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (uploadCallback != null) {
                                    uploadCallback.onReceiveValue(null);
                                }
                                if (uploadCallbackArray != null) {
                                    uploadCallbackArray.onReceiveValue(null);
                                }
                            }
                        })
                        .onDenied(data -> showToast("请先开启摄像头权限"))
                        .start();
                break;
            // Cancel resolves the chooser with null, the same result as a failed pick.
            case R.id.layout_cancel:
                resetUploadState();
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                }
                if (uploadCallbackArray != null) {
                    uploadCallbackArray.onReceiveValue(null);
                }
                break;
        }
    }

    /**
     * 关闭loading页
     */
    public final void resetUploadState() {
        // Null-checked because progressView is never assigned in this class.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration, WebView and receiver set up in onCreate and
        // initWebView; unregisterReceiver throws if the receiver was never registered, so this
        // relies on initWebView having completed.
        EventBus.getDefault().unregister(this); // 反注册订阅者
        webView.destroy();
        unregisterReceiver(wxPayReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, such as after the WeChat app closes. A
        // stored 0 reports payToJump(1) and -1 reports payToJump(0); resetting to 1 makes each
        // result report only once, and any other value is ignored.
        switch (wxPayResult) {
            case 0: // 成功
                runPayJsCallback(1);
                wxPayResult = 1;
                break;
            case -1: // 失败
                runPayJsCallback(0);
                wxPayResult = 1;
                break;
        }
    }

    /**
     * @param status 0:去登录  5:去我的设备
     */
    public static void callNativeJump(HomePageWedActivity context, int status, String data) {
        // Static forwarder used by JsBridge; the data argument is not used by handleNativeJump.
        context.handleNativeJump(status);
    }

    @JavascriptInterface
    public void jumpToNativeApp(int status, String data) {
        handleNativeJump(status);
    }

    /**
     * Status 0 opens LoginActivity and marks the login as started from the page; status 5 opens
     * MineDeviceActivity; any other code does nothing.
     */
    public final void handleNativeJump(int status) {
        switch (status) {
            case 0:
                this.canReturnFromLogin = false;
                Config.jumpToActivity_flag = 0;
                navigateTo(LoginActivity.class);
                break;
            case 5:
                navigateTo(MineDeviceActivity.class);
            default:
                break;
        }
    }

    /**
     * 判断当前页面是否为错误页面
     * @param currentWebUrl 当前页面的url
     */
    public static boolean isErrorUrl(HomePageWedActivity context, String currentWebUrl) {
        return context.isErrorPage(currentWebUrl);
    }

    // 判断当前页面是否为错误页面
    public final boolean isErrorPage(String currentUrl) {
        return TextUtils.isEmpty(currentUrl) ? true
                : "找不到网页".equals(currentUrl) ? true
                : currentUrl.indexOf("40") > 0 ? true
                : currentUrl.indexOf("50") > 0 ? true : false;
    }

    // JS 对象
    public class JsBridge {

        @JavascriptInterface
        public void backToApp() {
            finish();
        }

        @JavascriptInterface
        public void backToUpper() {
            // canGoBack and goBack must run on the main thread; the screen closes only when the
            // WebView has no history left.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });

        }

        @JavascriptInterface
        public void back() {
            showToast("来自返回键");
        }

        @JavascriptInterface
        public void jumpToNativeApp(int code) {
            // The one-argument form passes an empty data string so both page call styles reach
            // handleNativeJump.
            callNativeJump(HomePageWedActivity.this, code, "");
        }

        @JavascriptInterface
        public void jumpToNativeApp(int code, String data){
            callNativeJump(HomePageWedActivity.this, code, data);
        }

        @JavascriptInterface
        public void goShare(String title, String desc, String link, String imgUrl){
            callShare(HomePageWedActivity.this, title, desc, link, imgUrl);
        }

        @JavascriptInterface
        public void goShareHasCallback(String title, String desc, String link, String imgUrl, String success, String error){
            // Stores the page's callback names before sharing; shareListener2 reads them when the
            // share finishes.
            shareSuccessCallback = success;
            shareErrorCallback = error;
            callShare(HomePageWedActivity.this, title, desc, link, imgUrl);
        }

        @JavascriptInterface
        public void showProgressView(Integer visible, String text) {
            // Integer lets the page pass null, which is ignored; 1 shows loading with the text, 0
            // hides it, and any other value does nothing.
            if(visible == null) {
                return;
            }
            if(visible == 1) {
                showLoading(text);
            } else if(visible == 0){
                hideLoading();
            }
        }

        @JavascriptInterface
        public void payWebOrder(String payType, String value) {
            Logger.info(tag, "gotoPay,支付数据： = " + value);
            if ("alipay".equals(payType)) { // 支付宝
                try {
                    ShopAlipayEntityItem entityItem = new Gson().fromJson(value, ShopAlipayEntityItem.class);
                    alipayEntity = new ShopAlipayEntity();
                    alipayEntity.setResults(entityItem);
                    payAlipay();
                } catch (IllegalStateException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            } else if ("wxpay".equals(payType)) { // 微信
                // Checking for the WeChat app first gives a toast instead of sending a request
                // that cannot be handled.
                if (wxApi.isWXAppInstalled()) {
                    try {
                        weixinPayItem = new Gson().fromJson(value, WeiXinPayItemEntity.class);
                        payWeixin();
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("未安装微信！");
                }
            }
        }

        @JavascriptInterface
        public void openNewWeb(String url){
            Logger.info(tag, "openNewWeb,url = " + url);
            Intent intent = new Intent();
            intent.setClass(HomePageWedActivity.this, HaoChezhuWebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void updateNavigationBarColor(String colorString) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and named
                    // colors.
                    int color = Color.parseColor(colorString);
                    navigationBar.setBackgroundColor(color);
                }
            });
        }

        @JavascriptInterface
        public void call(String phoneNumber){
            // payHandler is bound to the main thread, so posting there moves startActivity off the
            // JavaScript bridge thread.
            payHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
    }

    // 获取新浪短链接后分享
    public final void shareViaSina(final String title, final String desc, final String link, final String imgUrl) {
        // Requests a short link first and shares either way: a failure shares with an empty short
        // link, and a success uses the first entry whose result flag is set, or stays empty if
        // none is.
        BrileRixManager.getInstance().shareGetAppCardComments(AccountConst.SINA_REQUEST_STRING, "", title, new ShareGetAppCardCommentsCallBack() {
            @Override
            public void onShareGetAppCardCommentsFailure(int errorCode, String errorMsg) {
                callShareWithCallback(HomePageWedActivity.this, title, desc, link, imgUrl, "");
            }

            @Override
            public void onShareGetAppCardCommentsSuccess(ServiceSinaShareEntity shareEntity) {
                String shortLink = "";
                if (shareEntity != null && !"".equals(shareEntity)) {
                    List<ServiceSinaShareItemEntity> list = shareEntity.getUrls();
                    if (list != null && list.size() > 0) {
                        for (ServiceSinaShareItemEntity entity : list) {
                            if (entity.isResult()) {
                                shortLink = entity.getUrl_short();
                                break;
                            }
                        }
                    }
                }
                callShareWithCallback(HomePageWedActivity.this, title, desc, link, imgUrl, shortLink);
            }
        }, this);
    }

    /**
     * Opens the share panel, passing the short link and the share listener.
     */
    public final static void callShareWithCallback(HomePageWedActivity context, final String title, final String desc, final String link, final String imgUrl, final String urlShort) {
        // shareWeb receives this activity's shareListener2, so share outcomes return to the page
        // through the stored callback names.
        context.shareWeb(context, "", title, desc, link, imgUrl, urlShort, context.shareListener2);
    }

    /**
     * Reports share outcomes to the page through GLSX.AppCallJs.execJsFun with the names stored by
     * goShareHasCallback; a cancel only shows a toast and no JavaScript is run.
     */
    public UMShareListener shareListener2 = new UMShareListener() {

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消分享!");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功!");
            webView.loadUrl("javascript:GLSX.AppCallJs.execJsFun('" + shareSuccessCallback + "')");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error toast is shown only for QQ, WeChat and WeChat Moments, but the page's
            // error callback runs for every platform.
            if (SHARE_MEDIA.QQ == platform || SHARE_MEDIA.WEIXIN == platform || SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                showToast("分享出错：" + t.getMessage());
            }
            webView.loadUrl("javascript:GLSX.AppCallJs.execJsFun('" + shareErrorCallback + "')");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        if (event == null) {
            return;
        }
        String eventString = event.toString();
        if (TextUtils.isEmpty(eventString)) {
            return;
        }
        if ("LoginActivity".equals(eventString)) {
            if(AccountManager.getInstance().isLogin()) {
                if (TextUtils.isEmpty(currentUrl)) {
                    currentUrl = pageUrl;
                }
                webView.goBack();
                String newUrl = buildUrlWithParams(currentUrl);
                webView.loadUrl(newUrl);
            }
        }
        if (!canReturnFromLogin && "H5".equals(eventString)) { // 去登录页的状态
            canReturnFromLogin = true;
            webView.loadUrl("javascript:GLSX.AppCallJs.cancelLogin()");
            webView.goBack();
            return;
        }
    }

    /**
     * A successful camera result (8192) delivers the stored capture URI, and a successful gallery
     * result (4096) with data goes to handleImageResult. A cancel, a missing intent or an unknown
     * request code answers both callbacks with null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (Activity.RESULT_OK == resultCode) {
            if (8192 == requestCode) {// 相机
                deliverUploadUri(cameraImageUri);
                return;
            } else if (4096 == requestCode && intent != null) {// 相册
                Uri imagePath = intent.getData();
                handleImageResult(imagePath);

                return;
            }
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
        }
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
        }
    }

    /**
     * 将选中的文件uri回传给网页
     * @param u 用户上传文件uri
     */
    public void deliverUploadUri(Uri u){
        // Mode 1 passes the URI alone and mode 2 wraps it in a one-element array; each mode
        // expects its matching callback to be non-null.
        if (1 == uploadMode) {
            uploadCallback.onReceiveValue(u);
        } else if (2 == uploadMode) {
            Uri[] results = new Uri[]{u};
            uploadCallbackArray.onReceiveValue(results);
        }
    }

    /**
     * 处理图库上传
     */
    public void handleImageResult(Uri u){
        // Looks up the DATA column for the picked image only to log its file path; the page always
        // receives the picker's own URI u, and when no cursor is returned the logged value is u's
        // path.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getContentResolver().query(u,proj,null,
                null,null);
        String img_path;
        if (actualimagecursor != null) {
            int actual_image_column_index = actualimagecursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            img_path = actual_image_column_index >= 0 && actualimagecursor.moveToFirst()
                    ? actualimagecursor.getString(actual_image_column_index) : null;
            actualimagecursor.close();
        }else{
            img_path = u.getPath();
        }
        Logger.debug(tag, "**************************"+img_path);
        Uri uri = img_path != null ? Uri.parse(img_path) : u;
        deliverUploadUri(u);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always handled by goBackOrFinish and super is skipped, so the page or WebView
        // history decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void goBackOrFinish() {
        // After the first back press the close button stays visible, giving a direct way out even
        // when the page handles back itself.
        closeButton.setVisibility(View.VISIBLE);
        if (loadFlag) {
            // The page's back handler decides what happens and can call backToUpper or backToApp
            // through the bridge.
            webView.loadUrl("javascript:GLSX.AppCallJs.back()");
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Handles the special links: home, pay and call.
     * @param url 特殊URL
     */
    public final void handleJumpUrl(String url) {
        // Expects text after the "DDHJiaoBao####" marker, with fields split by "####". For example
        // "xDDHJiaoBao####pay####session=S&payMethod=alipay&orderId=9" gives params ["pay",
        // "session=S&payMethod=alipay&orderId=9"], which becomes a map {session=S,
        // payMethod=alipay, orderId=9}.
        String[] split = url.split("DDHJiaoBao####");
        if (split.length < 2) {
            return;
        }
        String[] params = split[1].split("####");
        if("home".equals(params[0])) { // params[0]参数代表的处理类型
            finish();
        } else if("pay".equals(params[0]) && params.length > 1){
            String para = params[1];
            if(!TextUtils.isEmpty(para)) {
                Map payParmMap = new HashMap();
                String[] paras = para.split("&");
                for(String p : paras) {
                    if(p == null || "".equals(p)) {
                        continue;
                    }
                    String[] pa = p.split("=");
                    // Pairs that do not split into exactly two parts, such as "a" or "a=b=c", are
                    // dropped.
                    if(pa.length == 2) {
                        payParmMap.put(pa[0], pa[1]);
                    }
                }
                String sessionId = LoginManager.getInstance().getSessionId();
                String paySession = (String) payParmMap.get("session");
                // The payment runs only when the link's session equals the current login session;
                // otherwise it returns without any message.
                if(TextUtils.isEmpty(paySession) || !sessionId.equals(paySession)) { // session无效!
                    return;
                }
                String payType = (String) payParmMap.get("payMethod");
                String orderId = (String) payParmMap.get("orderId");
                if("alipay".equals(payType)) { // alipay
                    // This activity is both the context and the callback, so the repaid order
                    // comes back through onGetOrderRepayAlipaySuccess or
                    // onGetOrderRepayAlipayFailure.
                    AccountManager.getInstance().getServiceorderRepayForAlipay(orderId, "alipay", this, this);
                } else if("wxpay".equals(payType)) { // wxpay
                    AccountManager.getInstance().getServiceorderRepayForWeixin(orderId, "wxpay", this, this);
                }
            }
        } else if ("call".equals(params[0]) && params.length > 1) { // 拨打电话!
            // Expects "tel=<number>": "call####tel=123" splits into ["tel", "123"] and dials 123.
            String[] phoneNumbers = params[1].split("=");
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNumbers[1]));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    // 微信支付
    public final void payWeixin() {
        // Copies the server-signed fields into a PayReq as they are; only the timestamp is turned
        // into text. The outcome returns later through the WEIXIN_PAY_SUCCESS broadcast.
        if (weixinPayItem == null) {
            showToast("订单为空!");
            return;
        }
        PayReq req = new PayReq();
        req.appId = weixinPayItem.getAppid();
        req.partnerId = weixinPayItem.getPartnerid();
        req.prepayId = weixinPayItem.getPrepayid();
        req.nonceStr = weixinPayItem.getNoncestr();
        req.timeStamp = String.valueOf(weixinPayItem.getTimestamp());
        req.packageValue = weixinPayItem.getPackageStr();
        req.sign = weixinPayItem.getSign();
        wxApi.sendReq(req);
    }

    @Override
    public void onGetOrderRepayWeixinSuccess(WeiXinPayEntity entity) {
        // The repaid order replaces any earlier weixinPayItem before the request is sent.
        weixinPayItem = entity.getResults();
        payWeixin();
    }

    @Override
    public void onGetOrderRepayWeixinFailure(int errorCode, String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onGetOrderRepayAlipaySuccess(ShopAlipayEntity entity) {
        alipayEntity = entity;
        payAlipay();
    }

    @Override
    public void onGetOrderRepayAlipayFailure(int errorCode, String errorMsg) {
        showToast(errorMsg);
    }

    public String getSignType() {
        // Appended last to the signed order string in payAlipay.
        return "sign_type=\"RSA\"";
    }

    // 支付宝支付
    public void payAlipay() {
        if (alipayEntity == null) {
            showToast("订单为空!");
            return;
        }
        ShopAlipayEntityItem item = alipayEntity.getResults();
        if (item == null) {
            showToast("订单为空!");
            return;
        }
        // Builds the final order text as orderInfo&sign="<encoded>"&sign_type="RSA"; for example
        // orderInfo a="1" becomes a="1"&sign="X"&sign_type="RSA".
        String orderInfo = AlipayParams.InstanceHolder.INSTANCE.buildOrderInfo(item);
        String sign = item.getSign();
        try {
            // 对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String out_trade_no = orderInfo + "&" + "sign=\"" + sign + "\"&" + getSignType();
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and sends its
        // raw result to payHandler as message 1.
        Runnable payRunnable = () -> {
            PayTask alipayTask = new PayTask(HomePageWedActivity.this);
            String result = alipayTask.pay(out_trade_no);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            payHandler.sendMessage(msg);
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String resultInfo = (String) msg.obj;
                    PayResult payResult = new PayResult(resultInfo);
                    String resultStatus = payResult.resultStatus;
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        callPayToJump(HomePageWedActivity.this, 1);
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            showToast("支付失败!");
                            callPayToJump(HomePageWedActivity.this, 0);
                        }
                    }
                    break;
                case 2:
                    // Message 2 only shows its object in a toast; nothing in this class sends it.
                    showToast("检查结果为：" + msg.obj);
                    break;
            }
        }
    };
}
