/*
 * Shows a web page of subscribed traffic routes beside two saved addresses, home (type 0) and
 * company (type 1), which the user can set or change. setUpViews reads the page address, binds the
 * views, starts the address lookup for type 0 and loads the page; each lookup answer reaches
 * onSucess, and a home answer chains a lookup for the company. Tapping a slot opens
 * AddPathSubscriberSearchActivity for a result, and onActivityResult turns the returned place into
 * an add or fix request. A successful save posts an EventBus event of type 3 that this activity
 * also receives, which reloads the page and repeats the lookups. Script on the page calls back
 * through the "myjs" bridge to open a route's detail screen.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberActivity;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberSearchActivity;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CommonAddressEntity;
import com.branefen.didicarbaby.entity.CommonAddressResultEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.FixCommonAddressEntity;
import com.branefen.didicarbaby.entity.LoadSubscriptionPathListEntityItemHashMap;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * 路况订阅列表
 */
public class LoadConditionListAcitivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack {
    private LinearLayout llAddsLayout;//订阅提示添加路线布局
    private LinearLayout llHomeLayout;//常用地址家布局
    private LinearLayout llCompanyLayout;//常用地址公司布局
    private LinearLayout llHomeAddsLayout;//订阅列表家布局
    private LinearLayout llCompanyAddsLayout;//订阅列表公司布局
    private TextView tvwHomeDefault;
    private TextView tvwHomeName;
    private TextView tvwCompanyDefault;
    private TextView tvwCompanyName;
    private String url;
    private WebView mWebView;
    private WebSettings webSettings;
    /**
     * Request codes for the address picker: 0 marks the home slot and 1 the company slot;
     * onActivityResult switches on the same literal values.
     */
    private static int REQUEST_START_CODE = 0;
    private static int REQUEST_END_CODE = 1;
    public static int RESULT_CODE = 3;
    private int mCurrentNum = 0;
    /**
     * Set before each add or fix request and read in onSucess to decide which slot the saved
     * address fills.
     */
    private int requestCommonType = 0;//0家，1公司
    /**
     * Set only by requestCommonAddress, so onSucess knows which lookup failed or came back empty.
     */
    private int commonType = 0;//当前请求的常用地址类型，0家，1公司
    /**
     * The address most recently picked in onActivityResult; copied into the home or company field
     * once the server confirms the save.
     */
    private CommonAddressResultEntity care;
    private CommonAddressResultEntity homeCommonAddressEntity;//家
    private CommonAddressResultEntity companyCommonAddressEntity;//公司
    public LoadConditionPathFragment mLoadConditionPathFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_condition_activity);
        // Paired with the unregister in onDestroy so EventBus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mWebView.destroy();

    }


    @Override
    public void setUpViews() {
        // A missing "url" extra becomes an empty string, which is then passed to loadUrl and
        // reloaded on every refresh event.
        url = getIntent().getStringExtra("url") == null ? "" : getIntent().getStringExtra("url");
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        TextView titleView = ((TextView) findViewById(R.id.titleView));
        titleView.setText("路况订阅");
        findViewById(R.id.introduce).setOnClickListener(this);
        llAddsLayout = (LinearLayout) findViewById(R.id.ll_adds_layout);
        llHomeLayout = (LinearLayout) findViewById(R.id.ll_home_layout);
        llCompanyLayout = (LinearLayout) findViewById(R.id.ll_company_layout);
        llHomeAddsLayout = (LinearLayout) findViewById(R.id.ll_home_adds_layout);
        llCompanyAddsLayout = (LinearLayout) findViewById(R.id.ll_company_adds_layout);
        tvwHomeDefault = (TextView) findViewById(R.id.tvw_home_default);
        tvwHomeName = (TextView) findViewById(R.id.tvw_home_name);
        tvwCompanyDefault = (TextView) findViewById(R.id.tvw_company_default);
        tvwCompanyName = (TextView) findViewById(R.id.tvw_company_name);
        llAddsLayout.setVisibility(View.GONE);
        llHomeLayout.setOnClickListener(this);
        llCompanyLayout.setOnClickListener(this);
        // Starts the chain of lookups: the answer for home (0) triggers the request for company
        // (1) in initAdds or onSucess.
        requestCommonAddress(0);

        mWebView = (WebView) findViewById(R.id.wb);
        webSettings = mWebView.getSettings();
        showWebView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void showWebView() {
        // Settings are applied before the clients, the bridge and the first loadUrl so the initial
        // page already runs with them.
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each reload after a saved address fetch a fresh list from the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //不使用内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        //LOAD images
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        MyWebChromeClient   wcClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(wcClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView; returning true stops the system from
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Page script reaches DemoJavaScriptInterface under the name "myjs", for example
        // myjs.showTrafficDetail("12").
        mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "myjs");//与js交互
        Logger.i("ylg","url = " + url);
        mWebView.loadUrl(url);
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult finalJsResult) {
            // Replaces the page's alert with a native dialog; it cannot be cancelled, so the only
            // way out is OK, which confirms the JsResult and lets the page's script continue.
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                           finalJsResult.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            // Returning true tells the WebView the alert is handled here, so it shows no dialog of
            // its own.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            //进度条显示
            if (newProgress == 100){
                closeLoadingDialog();
            }else {
                showLoadingDialog(null);
            }
        }
    }

    /**
     * web与原生交互
     */
    final class DemoJavaScriptInterface {

        @JavascriptInterface
        public void showTrafficDetail(final String id) {
            // Bridge methods run on a WebView thread, so starting the activity is posted to the UI
            // thread.
            LoadConditionListAcitivity.this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Logger.i("ylg","id = " + id);
                    // An empty id does nothing; otherwise the text is parsed, so "42" opens the
                    // detail screen with the int 42, while a non-numeric id makes Integer.parseInt
                    // throw NumberFormatException.
                    if (! Tools.isEmpty(id)){
                        Intent intent = new Intent();
                        intent.setClass(LoadConditionListAcitivity.this,LoadConditionPathDetailActivity.class);
                        intent.putExtra("id",Integer.parseInt(id));
                        startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * 请求常用地址
     */
    private void requestCommonAddress(int commonType){
        this.commonType = commonType;
        // The answer comes back to this activity's onSucess or onFailure, because it passes itself
        // as the RequestResultCallBack.
        new HttpRequest().request(this, Params.getCommonAddress(commonType), CommonAddressEntity.class, this);
    }

    /**
     * 修改常用地址
     */
    private void requestFixCommonAddress(CommonAddressResultEntity care,int type){
        // Sends the picked address's name, city, longitude and latitude with the slot type to
        // change an existing address; the answer is a FixCommonAddressEntity.
        new HttpRequest().request(this, Params.fixCommonAddress(care.getHomeName(),care.getHomeCity(),care.getHomeGpsLon(),care.getHomeGpsLat(),type), FixCommonAddressEntity.class, this);
    }

    /**
     * 添加常用地址
     */
    private void requestCommonAddressAdd(CommonAddressResultEntity care,int type){
        // Same fields as the fix request but used when the slot has no saved address; its answer
        // is also a FixCommonAddressEntity, so onSucess handles both alike.
        new HttpRequest().request(this, Params.commonAddressAdd(care.getHomeName(),care.getHomeCity(),care.getHomeGpsLon(),care.getHomeGpsLat(),type), FixCommonAddressEntity.class, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.introduce:
                addSubscriber();
                break;
            case R.id.ll_home_layout://订阅列表--家
                String homeName = "";
                // With no saved home the picker starts with an empty name.
                if (homeCommonAddressEntity != null){
                    homeName = homeCommonAddressEntity.getHomeName();
                }
                Intent intent = new Intent();
                intent.setClass(LoadConditionListAcitivity.this, AddPathSubscriberSearchActivity.class);
                intent.putExtra("name",homeName);
                intent.putExtra("fromFlag",false);
                // The request code tells onActivityResult that the picked place belongs to the
                // home slot.
                startActivityForResult(intent,REQUEST_START_CODE);
                break;
            case R.id.ll_company_layout://订阅列表--公司
                String companyName = "";
                if (companyCommonAddressEntity != null){
                    companyName = companyCommonAddressEntity.getHomeName();
                }
                Intent companyIntent = new Intent();
                companyIntent.setClass(LoadConditionListAcitivity.this, AddPathSubscriberSearchActivity.class);
                companyIntent.putExtra("name",companyName);
                companyIntent.putExtra("fromFlag",false);
                // Request code 1 routes the picked place to the company slot in onActivityResult.
                startActivityForResult(companyIntent,REQUEST_END_CODE);
                break;
        }
    }

    /**
     * 新增路线
     */
    private void addSubscriber(){
        // Opens the add-route screen only while mCurrentNum is 0.
        if (mCurrentNum == 0){
            Intent intent = new Intent();
            intent.setClass(LoadConditionListAcitivity.this,AddPathSubscriberActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onSucess(EntityObject entity, String method) {
        // Answers are told apart by class: lookups return CommonAddressEntity, adds and fixes
        // return FixCommonAddressEntity.
        if (entity instanceof CommonAddressEntity){//常用地址

            if (entity != null && entity.getErrorCode() == 0){
                initAdds(((CommonAddressEntity) entity).getEntity());
            }else{
                // A failed home lookup still moves on to the company lookup and shows the
                // add-route prompt; a failed company lookup only shows the prompt.
                if (commonType == 0){
                    requestCommonAddress(1);
                }
                llAddsLayout.setVisibility(View.VISIBLE);
            }
        }else
            if (entity != null && entity.getErrorCode() == 0){
            if (entity instanceof FixCommonAddressEntity){
                if (requestCommonType == 0){//家
                    homeCommonAddressEntity = care;
                    llHomeAddsLayout.setVisibility(View.VISIBLE);
                    tvwHomeDefault.setVisibility(View.GONE);
                    // The label takes the name from the server's result rather than from the
                    // picked address.
                    tvwHomeName.setText(((FixCommonAddressEntity) entity).getResult().getHomeName());
                }else if (requestCommonType == 1){//公司
                    companyCommonAddressEntity = care;
                    llCompanyAddsLayout.setVisibility(View.VISIBLE);
                    tvwCompanyDefault.setVisibility(View.GONE);
                    tvwCompanyName.setText(((FixCommonAddressEntity) entity).getResult().getHomeName());
                }
                //通知刷新订阅列表
                LoadSubscriptionPathListEntityItemHashMap obj = new LoadSubscriptionPathListEntityItemHashMap();
                // Type 3 marks an address change; onEventMainThread answers it by reloading the
                // page and repeating the address lookups.
                obj.setType(3);
                EventBus.getDefault().post(obj);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {

    }

    /**
     * Fills a slot from a lookup result; the home branch requests the company next, and only the
     * company branch decides whether the add-route prompt shows.
     */
    private void initAdds(CommonAddressResultEntity care){
        if (care != null){
            if (care.getType() == 0){//家
                homeCommonAddressEntity = care;
                requestCommonAddress(1);
                llHomeAddsLayout.setVisibility(View.VISIBLE);
                tvwHomeDefault.setVisibility(View.GONE);
                tvwHomeName.setText(care.getHomeName());
            }else if (care.getType() == 1){//公司
                companyCommonAddressEntity = care;
                tvwCompanyName.setText(care.getHomeName());
                llCompanyAddsLayout.setVisibility(View.VISIBLE);
                tvwCompanyDefault.setVisibility(View.GONE);
                // The prompt is hidden only when both slots hold an address, for example home
                // saved and company saved; if home is missing it stays visible.
                if (homeCommonAddressEntity != null && companyCommonAddressEntity != null){
                    llAddsLayout.setVisibility(View.GONE);
                }else{
                    llAddsLayout.setVisibility(View.VISIBLE);
                }
            }

        }else{
            // An empty home result behaves like a failed one: it moves on to the company lookup
            // and shows the prompt.
            if (commonType == 0){
                requestCommonAddress(1);
            }
            llAddsLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data is taken as a picked place.
        switch (requestCode){
            case 0:
                if (data != null){
                    care = new CommonAddressResultEntity();
                    // For home the stored name is the city extra followed by the name extra, while
                    // the company branch uses the name alone.
                    care.setHomeName(data.getStringExtra("city") + data.getStringExtra("name"));
                    // Coordinates are stored as text: 31.23 becomes "31.23", and a missing extra
                    // becomes "0.0".
                    care.setHomeGpsLat(data.getDoubleExtra("lat",0.0) + "");
                    care.setHomeGpsLon(data.getDoubleExtra("lgt",0.0) + "");
                    care.setHomeCity(data.getStringExtra("city"));
                    requestCommonType = 0;//家
                    // Whether a home address is already known decides between changing it and
                    // adding it.
                    if (homeCommonAddressEntity != null){
                        requestFixCommonAddress(care,requestCommonType);
                    }else{
                        requestCommonAddressAdd(care,requestCommonType);
                    }
                }
                break;
            case 1:
                if (data != null){
                    care = new CommonAddressResultEntity();
                    care.setHomeName(data.getStringExtra("name"));
                    care.setHomeGpsLat(data.getDoubleExtra("lat",0.0) + "");
                    care.setHomeGpsLon(data.getDoubleExtra("lgt",0.0) + "");
                    care.setHomeCity(data.getStringExtra("city"));
                    requestCommonType = 1;//公司
                    // Same choice for the company slot, based on companyCommonAddressEntity.
                    if (companyCommonAddressEntity != null){
                        requestFixCommonAddress(care,requestCommonType);
                    }else{
                        requestCommonAddressAdd(care,requestCommonType);
                    }
                }
                break;
        }
    }

    public void onEvent(Object object) {

    }
    //更新webView数据
    public void onEventMainThread(Object object)
    {
        if (object instanceof LoadSubscriptionPathListEntityItemHashMap){
            LoadSubscriptionPathListEntityItemHashMap item = (LoadSubscriptionPathListEntityItemHashMap) object;
            if (item != null){
                // Every event of this class reloads the page, whatever its type, so the route list
                // matches the latest addresses.
                mWebView.loadUrl(url);
                if (item.getType() == 3){//修改常用地址后请求常用地址
                    // Starts again from home so both slots and the add-route prompt are rebuilt
                    // from the server.
                    requestCommonAddress(0);
                }
            }
        }
    }
}
