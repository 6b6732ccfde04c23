/*
 * Shows the user's home and company addresses and, when both are shown, a web page listing traffic
 * subscriptions. Each onResume first shows the cached locations, then asks the home/company
 * manager to refresh them through callbacks. The web view is set up and loaded only if both
 * address rows are visible at that moment. A second later, checkCommonAddress2 reads the
 * hadHomeAddress and hadCompanyAddress flags to decide whether the common-address block stays
 * shown. The page talks back through the JsBridge object, which opens a subscription's detail
 * screen.
 */
package com.branefen.didicarbaby.ui.activity.traffic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.HomeCompanyManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.traffic.CommonAddressResultEntity;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.didicarbaby.common.Logger;

public class RoadTrafficActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Log tag for all logging in this activity.
     */
    public static final String TAG = RoadTrafficActivity.class.getSimpleName();

    //常用地址相关控件
    public LinearLayout commonAddressLayout;
    /**
     * These are the content layouts inside the rows. The clickable rows are R.id.homeLayout and
     * R.id.companyLayout, which are wired in initViews but not kept in fields.
     */
    public LinearLayout homeLayout;
    public LinearLayout companyLayout;
    public TextView homeEmptyView;
    public TextView homeNameView;
    public TextView companyEmptyView;
    public TextView companyNameView;

    public WebView webView;//路况查询webView
    public WebSettings webSettings;

    /**
     * Set to true only by showHomeAddress and showCompanyAddress with a non-empty name, and reset
     * on every onResume. checkCommonAddress2 reads them.
     */
    public boolean hadHomeAddress = false;
    public boolean hadCompanyAddress = false;
    //路况订阅url地址
    public String subscriberUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_conditions);
        // Built once here with the current session id and size=5, so a session change while this
        // screen lives is not picked up.
        subscriberUrl = HttpConst.SERVER_URL + "/didi-cb-admin/roadSubscribe/list.shtml?session=" + LoginManager.getInstance().getSessionId() + "&size=5";
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the activity's own teardown, releasing what it loaded.
        webView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(TAG,"loadLocationsInfo()");

        // The flags start false on each resume, so an address removed since the last visit is not
        // still counted.
        hadHomeAddress = false;
        hadCompanyAddress = false;

        // The cached location is shown right away. A cached location with an empty name leaves the
        // row as it was, because showHomeAddress returns early.
        if (HomeCompanyManager.getInstance().getHomeLocation()!= null){
            showHomeAddress(HomeCompanyManager.getInstance().getHomeLocation().getHomeName());
        }else {
            homeEmptyView.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.GONE);
        }
        // The refresh result can override the cached display. A null entity or an empty name
        // switches the row to its empty state, but it does not clear hadHomeAddress if it was
        // already set.
        HomeCompanyManager.getInstance().refreshHomeLocation(new HomeCompanyManager.HomeLocationCallback() {
            @Override
            public void onHome(CommonAddressResultEntity commonAddressResultEntity) {
                if (commonAddressResultEntity != null && !TextUtils.isEmpty(commonAddressResultEntity.getHomeName())){
                    showHomeAddress(commonAddressResultEntity.getHomeName());
                }else {
                    homeEmptyView.setVisibility(View.VISIBLE);
                    homeLayout.setVisibility(View.GONE);
                }
            }
        },this);

        if (HomeCompanyManager.getInstance().getCompanyLocation() != null){
            showCompanyAddress(HomeCompanyManager.getInstance().getCompanyLocation().getHomeName());
        }else {
            companyEmptyView.setVisibility(View.VISIBLE);
            companyLayout.setVisibility(View.GONE);
        }
        HomeCompanyManager.getInstance().refreshCompanyLocation(new HomeCompanyManager.HomeLocationCallback() {
            @Override
            public void onHome(CommonAddressResultEntity commonAddressResultEntity) {
                if (commonAddressResultEntity != null && !TextUtils.isEmpty(commonAddressResultEntity.getHomeName())){
                    showCompanyAddress(commonAddressResultEntity.getHomeName());
                }else {
                    companyEmptyView.setVisibility(View.VISIBLE);
                    companyLayout.setVisibility(View.GONE);
                }
            }
        },this);
        // This check reads visibility at this point, so it sees only cached data and any refresh
        // callback that has already run. A location that arrives later does not load the page
        // until the next resume.
        if (homeLayout.getVisibility() == View.VISIBLE && companyLayout.getVisibility() == View.VISIBLE){
            webView.setVisibility(View.VISIBLE);
            // Settings are reapplied on every resume that passes the check. JavaScript and DOM
            // storage are enabled so the subscription page can run and call into JsBridge.
            webSettings.setAllowFileAccess(true);// 设置支持文件访问,Content Provider

            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setJavaScriptEnabled(true);// 设置支持JavaScript脚本
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置不支持webView缓存
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
            webSettings.setBlockNetworkImage(false);
            webSettings.setBlockNetworkLoads(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            TrafficChromeClient chromeClient = new TrafficChromeClient();
            webView.setWebChromeClient(chromeClient);
            // The loading indicator is shown when a page starts and hidden when it finishes or
            // hits an error, in addition to the progress callback in TrafficChromeClient.
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    showLoading(null);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    hideLoading();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    hideLoading();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            // The page calls the bridge through the name myjs, for example
            // myjs.showTrafficDetail(id).
            webView.addJavascriptInterface(new JsBridge(),"myjs");
            //日志中不输出session
            Logger.log(TAG,"TrafficSubscriberUrl = " + subscriberUrl.split("\\?")[0]);
            webView.loadUrl(subscriberUrl);
        }else {
            webView.setVisibility(View.GONE);
        }

        // The one-second delay gives the refresh callbacks time to set the flags before the
        // common-address block is shown or hidden.
        new Handler().postDelayed(this::checkCommonAddress2, 1000);
    }

    /**
     * 初始化控件
     */
    public void initViews(){
        //返回
        findViewById(R.id.nav_back_view).setOnClickListener(this);
        //标题
        TextView title = findViewById(R.id.nav_title_view);
        title.setOnClickListener(this);
        title.setText("嘀嘀路况");
        //添加路况订阅
        findViewById(R.id.add_traffic_subscriber_imageView).setOnClickListener(this);
        //常用地址
        commonAddressLayout = findViewById(R.id.commonAddressContainer);
        findViewById(R.id.homeLayout).setOnClickListener(this);
        findViewById(R.id.companyLayout).setOnClickListener(this);
        homeLayout = findViewById(R.id.homeContentLayout);
        companyLayout = findViewById(R.id.companyContentLayout);
        homeEmptyView = findViewById(R.id.homeEmptyView);
        homeNameView = findViewById(R.id.homeNameView);
        companyEmptyView = findViewById(R.id.companyEmptyView);
        companyNameView = findViewById(R.id.companyNameView);
        //路况查询
        webView = findViewById(R.id.trafficWebView);
        // Settings are fetched once here, and onResume configures them before each load.
        webSettings = webView.getSettings();
    }

    /**
     * 显示我的地址
     */
    public final void showHomeAddress(String name){
        // An empty name changes nothing: the flag, the text and the visibility all stay as they
        // were.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        hadHomeAddress = true;
        homeNameView.setText(name);
        homeLayout.setVisibility(View.VISIBLE);
        homeEmptyView.setVisibility(View.GONE);
    }

    /**
     * 显示公司地址
     */
    public final void showCompanyAddress(String name){
        // Mirrors showHomeAddress for the company row, including the early return on an empty
        // name.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        hadCompanyAddress = true;
        companyNameView.setText(name);
        companyLayout.setVisibility(View.VISIBLE);
        companyEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_title_view:
            case R.id.nav_back_view:
                finish();
                break;
            case R.id.add_traffic_subscriber_imageView:
                Intent intent0 = new Intent();
                intent0.setClass(this, AddPathSubscriberActivity.class);
                startActivity(intent0);
                break;
            // Both rows open the same screen. The extra search_home_or_company is 0 for home and 1
            // for company.
            case R.id.homeLayout:
                Intent intent1 = new Intent(this, TrafficHomeOrCompanyActivity.class);
                intent1.putExtra("search_home_or_company",0);
                startActivity(intent1);
                break;
            case R.id.companyLayout:
                Intent intent2 = new Intent(this, TrafficHomeOrCompanyActivity.class);
                intent2.putExtra("search_home_or_company",1);
                startActivity(intent2);
                break;
        }
    }
    /**
     * The common-address block is hidden only when both addresses are known. It stays visible
     * while either one is missing, so the user can add it.
     */
    public final void checkCommonAddress2(){
        Logger.logInfo(TAG,"checkCommonAddress(),hadHomeAddress =" + hadHomeAddress + ",hadCompanyAddress =" + hadCompanyAddress);
        if (hadHomeAddress && hadCompanyAddress){
            commonAddressLayout.setVisibility(View.GONE);
        }else {
            commonAddressLayout.setVisibility(View.VISIBLE);
        }
    }

    //traffic webView进度回调
    public class TrafficChromeClient extends WebChromeClient {
        /**
         * Any progress below 100 keeps the loading indicator up, and exactly 100 removes it.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                hideLoading();
            } else {
                showLoading(null);
            }
        }

        @Override
        public boolean onJsAlert(WebView webView,String s,String s2,final JsResult jsResult){
            AlertDialog dialog = new AlertDialog.Builder(webView.getContext()).setMessage(s2).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {// 设置确定按钮
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    jsResult.confirm();
                }
            }).setCancelable(false).create();// 创建
            dialog.show();
            return true;
        }
    }

    /**
     * JS调用的方法写在这
     * 通过@JavascriptInterface来进行索引
     */
    public final class JsBridge{
        /**
         * Called from the page on a web view thread, so the work is moved to the UI thread before
         * starting an activity.
         */
        @JavascriptInterface
        public void showTrafficDetail(final String id){
            runOnUiThread(() -> {
                Logger.log(TAG,"showTrafficDetail,id = " + id);
                if (!TextUtils.isEmpty(id)){
                    Intent intent = new Intent();
                    intent.setClass(RoadTrafficActivity.this, TrafficSubscriberDetailActivity.class);
                    // The id must be a decimal integer string, because Integer.parseInt is applied
                    // to it. An empty id is skipped by the check above.
                    intent.putExtra("id",Integer.parseInt(id));
                    // The detail screen is opened with request code 1001.
                    startActivityForResult(intent, 1001);
                }
            });
        }
    }
}
