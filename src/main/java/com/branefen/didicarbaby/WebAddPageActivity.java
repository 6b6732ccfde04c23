/*
 * Hosts a WebView that loads the intent's "url" extra and lets the page start native actions,
 * either through links carrying a "DDHJiaoBao####" marker or through the JavaScript bridge named
 * "myjs". A pay link runs setUrl, then payType, then a repay request; onSucess then starts Alipay
 * through pay() or WeChat through sendPayReq(). The Alipay result comes back through mHandler.
 * WeChat success arrives as a broadcast that sets wxPayStatus, which onResume reads. Both success
 * paths end in paySuccessLoadUrl, which calls the page's payToJump with the shared orderId field.
 */
package com.branefen.didicarbaby;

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
import com.branefen.didicarbaby.action.user.UserManager;
import app.pay.AlipayParams;
import app.pay.PayResult;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShopAlipayEntity;
import com.branefen.libaccount.http.entity.shop.ShopAlipayEntityItem;
import com.branefen.didicarbaby.entity.WeiXinPayEntity;
import com.branefen.libaccount.http.entity.shop.WeiXinPayItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * web activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebAddPageActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack{
    
    /**
     * Message code the Alipay worker thread uses to post its result string to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Message code mHandler answers with a toast that shows msg.obj.
     */
    private static final int SDK_CHECK_FLAG = 2;

    private WebSettings webSettings;

    private WebView mWebView;

    /**
     * Start page address; its host decides which clicked links stay inside the WebView.
     */
    private String url;
    private String payType;
    /**
     * Set only after the session check in payType passes, then reused by paySuccessLoadUrl for
     * whichever payment finishes.
     */
    private String orderId;
    /**
     * From the "load" extra, default true; when true, each page load shows the loading dialog and
     * Back is passed to the page's androidback().
     */
    private boolean loadFlag=true;
    /**
     * 1 means idle; myReceiver sets 0 on WeChat success, and onResume consumes it and resets it to
     * 1.
     */
    private int wxPayStatus=1;

    /** 调用商品支付接口参数返回实体 */
    private ShopAlipayEntity entity;
    
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Used both to create the WeChat API object and to register the app with WeChat.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private WeiXinPayItemEntity wxEntityItem;
    /**
     * Action myReceiver listens for; it marks a finished WeChat payment.
     */
    private static final String ACTION = "WEIXIN_PAY_SUCCESS";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_web);
    }

    @Override
    public void setUpViews() {
    	// Intent extras are read before showWebView, because the WebViewClient and the first load
    	// depend on url and loadFlag.
    	loadFlag=getIntent().getBooleanExtra("load", true);
       url = getIntent().getStringExtra("url");
       mWebView = (WebView) findViewById(R.id.wb);
       webSettings=mWebView.getSettings();
       showWebView();
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void showWebView() {
    	webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        MyWebChromeClient mWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mWebChromeClient);
        // Always returns true, so the WebView never loads a link on its own. A link to another
        // host goes to an external viewer. A same-host link without the marker loads in place. A
        // marker link is only parsed by setUrl. A null host (for example a tel: URI) skips the
        // host check.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host != null && !host.equalsIgnoreCase(Uri.parse(WebAddPageActivity.this.url).getHost()))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));//其他网站的页面交给浏览器打开,不带js接口
                else if (url.indexOf("DDHJiaoBao") < 0)
                    view.loadUrl(url);
                else {
                    setUrl(url);
                }
                return true;
            }
            @Override
    		public void onPageStarted(WebView view, String url, Bitmap favicon) {
    			super.onPageStarted(view, url, favicon);
    			if(loadFlag)
    				showLoadingDialog(null);
    		}
    		@Override
    		public void onPageFinished(WebView view, String url) {
    			super.onPageFinished(view, url);
    			if(loadFlag)
    			closeLoadingDialog();
    		}
        });
        
        // The API must exist before sendPayReq can run; registration only logs on success.
        api = WXAPIFactory.createWXAPI(this, APP_ID,false);
        if(api.registerApp(APP_ID)){
        	Logger.e("tag", "-----------注册重构-------------");
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // From Android 13, a receiver registered at runtime needs an export flag; NOT_EXPORTED
        // limits it to this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, filter);
        }
        // Added before loadUrl so scripts on the first page can already reach window.myjs.
        mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "myjs");
        mWebView.loadUrl(url);
    }
    
    private BroadcastReceiver myReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            String action = intent.getAction();
            if(action.equals(ACTION)){
            	wxPayStatus=0;
            }
        }
    };
    
    /**
     * Example: "...DDHJiaoBao####pay####payMethod=alipay&orderId=12&session=s1" gives texts
     * ["pay", "payMethod=alipay&orderId=12&session=s1"]. "home" closes the activity. "pay" and
     * "call" need a second segment; anything else is ignored.
     */
    private void setUrl(String url) {
        String[] parts = url.split("DDHJiaoBao####");
        if (parts.length < 2) {
            return;
        }
        String[] texts = parts[1].split("####");
        if ("home".equals(texts[0])) {
            finish();
        } else if ("pay".equals(texts[0]) && texts.length > 1) {
            payType(texts[1]);
        } else if ("call".equals(texts[0]) && texts.length > 1) {
            callMobile(texts[1]);
        }
    }

    private void callMobile(String value) {
        // Takes the text after the first "=", so "tel=10086" dials 10086.
        String mobileString = value.split("=")[1];
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileString));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Splits the query into key=value pairs. Pairs with no "=" or with more than one are dropped,
     * and a repeated key keeps its last value. Nothing happens unless "session" equals the
     * logged-in user's session id. A payMethod other than alipay or wxpay also does nothing.
     */
    private void payType(String value) {
        Map<String, String> params = new HashMap<String, String>();
        String[] splits = value.split("&");
        for(int i=0;i<splits.length;i++){
        		if(splits[i]!=null&&!"".equals(splits[i])){
        			String[] keyValue=splits[i].split("=");
        			if(keyValue!=null&&keyValue.length==2){
        				params.put(keyValue[0], keyValue[1]);
        			}
        		}
    	}
        String session=UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();
        String sessionId=params.get("session");
        if (sessionId==null||"".equals(sessionId)||!sessionId.equals(session)) {
            return;
        }
        payType = params.get("payMethod");
        orderId = params.get("orderId");
        if ("alipay".equals(payType)) {
            requestAlipay(orderId, payType);
        } else if ("wxpay".equals(payType)) {
        	requestWechat(orderId, payType);
        }
    }
    
    /**
     * Shows the dialog, then requests the repay data for WeChat; onSucess or onFailure closes it.
     */
    private void  requestWechat( String orderNo,String payMethod){
    	showLoadingDialog(null);
    	HttpRequest request=new HttpRequest();
    	request.request1(this, Params.getServiceorderRepay(orderNo, "wxpay"), WeiXinPayEntity.class, this);
    }

    /**
     * Same as requestWechat, but the reply is parsed as ShopAlipayEntity, and onSucess routes it
     * to pay().
     */
    private void  requestAlipay(String orderNo,String payMethod){
    	showLoadingDialog(null);
    	HttpRequest request=new HttpRequest();
    	request.request1(this, Params.getServiceorderRepay(orderNo, "alipay"), ShopAlipayEntity.class, this);
    }
    
    @Override
    protected void onDestroy() {
       mWebView.destroy();
       // Matches the registration in showWebView, so the receiver does not outlive the activity.
       unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity resumes after WeChat returns; the flag is reset so the page callback runs
        // once per success.
        if(wxPayStatus==0){
        	paySuccessLoadUrl();
        	wxPayStatus=1;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    /**
     * Shows page alert() calls as a native dialog. It can't be cancelled, so the JS result is
     * confirmed only through OK, and the page's alert stays blocked until then. Returning true
     * tells the WebView the alert is handled.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
            // 构建一个Builder来显示网页中的对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            return true;
        }
    }
    final class DemoJavaScriptInterface {

        DemoJavaScriptInterface() {
        }

        /**
         * This is not called on the UI thread. Post a runnable to start
         * the dialer on the UI thread.
         */
        @JavascriptInterface
        public void call(final String tel) {
            // mHandler is created with the activity on the main thread, so the dial intent starts
            // on the UI thread.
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
            // Only shows a toast; it does not navigate.
            doToast("来自返回键");
        }
        
        @JavascriptInterface
        public void  goShare(String title, String content, String imgUrl,String toUrl){
        	shareUrl(title, content, imgUrl, toUrl);
        }
    }
    
    /**
     * Hands the page's title, text, image and target link to PublicClass with a fixed label, an
     * empty extra argument and shareListener.
     */
    private void shareUrl(String title, String content, String imgUrl,String toUrl) {
		PublicClass.shareUrl(this, "特惠保险",title, content, imgUrl,
				toUrl,"", shareListener);
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This only applies when there is history. With loadFlag set, the page's androidback()
        // decides what Back does; otherwise the WebView goes back one page. super is skipped, so
        // the default Back handling doesn't run for this press.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
        	if(loadFlag){
        		 mWebView.loadUrl("javascript:androidback()");
        	}else{
        		 mWebView.goBack();
        	}
             return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onClick(View v) {

    }
    /**
     * The entity's type picks the channel: Alipay data is stored and passed to pay(), and WeChat
     * data to sendPayReq(). Any non-zero error code shows the server message.
     */
    @Override
    public void onSucess(EntityObject obj, String mothedName) {
		closeLoadingDialog();
		if (obj != null && obj.getErrorCode() == 0
				&& obj instanceof ShopAlipayEntity) {
			entity = (ShopAlipayEntity) obj;
			pay();
		} else if (obj != null && obj.getErrorCode() == 0
				&& obj instanceof WeiXinPayEntity) {
			wxEntityItem = ((WeiXinPayEntity) obj).getResults();
			sendPayReq();
		} else {
			doToast(obj.getMsg());
		}
	}


	@Override
	public void onFailure(int errorNo, String strMsg) {
		closeLoadingDialog();
		doToast(strMsg);
	}
	/**
	 * Runs on the main thread. Only status "9000" triggers the page callback; "8000" and failures
	 * only show a toast.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(WebAddPageActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						paySuccessLoadUrl();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(WebAddPageActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        	doToast("支付失败!");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(WebAddPageActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };
	/**
	 * Builds payInfo&sign="<URL-encoded sign>"&sign_type="RSA". Example: payInfo a="1" with sign
	 * x+y gives a="1"&sign="x%2By"&sign_type="RSA". If encoding throws, the raw sign is used.
	 */
	public void pay() {
		if (entity == null) {
			doToast("订单为空!");
			return;
		}
		ShopAlipayEntityItem orderInfo = entity.getResults();
		if (orderInfo == null) {
			doToast("订单为空!");
			return;
		}
		final String payInfo = AlipayParams.InstanceHolder.INSTANCE.buildOrderInfo(
				orderInfo);
		Logger.e("tag 5",payInfo);
		 String sign = orderInfo.getSign(); 
	        try {
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
		final String orderStr = payInfo+"&sign="+"\""+sign+"\"&"+getSignType();
		Logger.e("tag",orderStr);
		Runnable payRunnable = new Runnable() {
	        @Override
	        public void run() {
	            // PayTask.pay blocks until the payment UI closes, so it runs on a new thread and
	            // posts its result as SDK_PAY_FLAG.
	            PayTask alipay = new PayTask(WebAddPageActivity.this);
	            String result = alipay.pay(orderStr);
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
	 * 调用微信支付相关代码
	 */
	private void sendPayReq() {
		if(wxEntityItem==null){
			doToast("订单为空!");
			return;
		}
		PayReq req = new PayReq();
		req.appId = wxEntityItem.getAppid();
		req.partnerId = wxEntityItem.getPartnerid();
		req.prepayId = wxEntityItem.getPrepayid();
		req.nonceStr = wxEntityItem.getNoncestr();
		req.timeStamp = String.valueOf(wxEntityItem.getTimestamp());
		req.packageValue = wxEntityItem.getPackageStr();
		req.sign = wxEntityItem.getSign();
		api.sendReq(req);
	}
	private void paySuccessLoadUrl(){
		 // orderId is inserted without quotes, so order 12 becomes javascript:payToJump(12).
		 mWebView.loadUrl("javascript:payToJump("+orderId+")"); 
	}

	/**
	 * Appended last in pay()'s order string, after the quoted sign.
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
