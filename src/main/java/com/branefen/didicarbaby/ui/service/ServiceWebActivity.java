/*
 * Hosts a WebView that shows either a service's web page or a device page on Common.YUNFANGDAO,
 * chosen by the "from" intent extra. setUpViews builds the URL, wires the title bar and the next
 * or introduce button, then showWebView configures the settings and clients and loads it. When the
 * page asks for a file, the WebChromeClient keeps the callback in mUploadFile and shows a camera
 * or gallery overlay. The chosen action starts another activity for a result, and onActivityResult
 * hands a Uri, or null, back through that callback. photoUri is set before the camera launches and
 * read when its result comes back.
 */
package com.branefen.didicarbaby.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;
import com.branefen.didicarbaby.ui.BaseActivity;

import java.io.File;

/**
 * 服务网页activity
 * @ClassName ServiceWebActivity
 */
@SuppressLint("SetJavaScriptEnabled")
public class ServiceWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView            mWebView;
    private WebSettings        webSettings;
    private String             url;
    /**
     * Request codes that let onActivityResult tell a gallery result from a camera result.
     */
    private static final int   IMAGE_REQUEST_WHAT = 0x1000;
    private static final int   CAMARA_REQUEST_WHAT = 0x2000;
    private View               topView;
    /**
     * Pending callback for the page's file input; every chooser path ends by passing it a Uri or
     * null.
     */
    private ValueCallback<Uri> mUploadFile;
    /**
     * Target file for the camera, kept here because a camera given EXTRA_OUTPUT can return a null
     * data intent.
     */
    private Uri                photoUri;
    private ServiceItemEntity serverItem;
    private TextView           tv_title;
    private ProgressBar        webloadBar;
    /**
     * Defaults to 1 when the extra is absent.
     */
    private int				   from = 0;
    private Button             bt_next;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_web);
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void setUpViews() {
    	webloadBar = (ProgressBar) findViewById(R.id.webloadBar);
    	 serverItem = (ServiceItemEntity) getIntent().getExtras().get("serverItem");
    	 int deviceType = getIntent().getExtras().getInt("device_type", 1);
    	 from = getIntent().getExtras().getInt("from", 1);
    	  
    	// With from 1 the session id and an empty city parameter are appended, e.g. link "…/a?x=1"
    	// becomes "…/a?x=1&jsession=<id>&city="; the leading "&" means the link is expected to
    	// already contain a query string.
    	if (from == 1) {
    		url = serverItem.getAppLink()+
        			"&jsession="+
	                 UserManager.getInstance().getUserData(this).getSessionId()+
	                 "&city="; 
		} else {
			//显示返回布局
			findViewById(R.id.rl_return_layout).setVisibility(View.VISIBLE);
			String didiNo = Config.getDeviceUserId(this,deviceType);
			// Device types 2, 12134 and 8 get the security page; every other type gets the
			// prewarning page, both keyed by didiNo.
			if(2 == deviceType || 12134 == deviceType || 8 == deviceType){
				url = Common.YUNFANGDAO + "/ddh-smartcar/czn/security/jiaobaoIndex?didiNo="+didiNo;
				Logger.i("zc", "云防盗链接="+url);
			}else{
				url = Common.YUNFANGDAO + "/ddh-smartcar/czn/prewarning/index?didiNo="+didiNo;
				Logger.i("zc", "云防盗链接="+url);
			}
		}
 		//返回界面
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        bt_next = (Button) findViewById(R.id.btn_next_web);
        bt_next.setOnClickListener(this);
        View view = findViewById(R.id.introduce);
        view.setOnClickListener(this);
        // from 110 swaps the next button for the introduce link.
        if(from == 110){
        	bt_next.setVisibility(View.GONE);
        	view.setVisibility(View.VISIBLE);
        }else{
        	bt_next.setVisibility(View.VISIBLE);
        	view.setVisibility(View.GONE);
        }
        tv_title = ((TextView) findViewById(R.id.titleView));
        mWebView = (WebView) findViewById(R.id.wb);
        // serverItem is needed for the title on every path, so the "serverItem" extra is required
        // even when the URL doesn't use it.
        tv_title.setText(serverItem.getAppName());
		// Must follow the URL building above because showWebView loads url immediately.
		showWebView();
        UpadeView();
    }

    private void showWebView() {
        webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);                     //开启JS执行权限
        // LOAD_NO_CACHE makes every page load come from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // mailto, geo and tel links go to another app through ACTION_VIEW; all other links
                // load in this same WebView, and returning true stops the WebView from handling
                // the link itself.
                if (url.startsWith("mailto:") || url.startsWith("geo:") ||  url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                else {
                    view.loadUrl(url);
                }
                return true;
            }

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each new page resets the bar to 0; onProgressChanged hides it again at 100.
				webloadBar.setVisibility(View.VISIBLE);
				webloadBar.setProgress(0);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
        });
        setWebChromeClient();
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setGeolocationEnabled(true);
        mWebView.loadUrl(url);
    }
    


	private void setWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            // All three openFileChooser signatures funnel into the single-argument one, so any of
            // them stores the callback and shows the overlay.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadFile = uploadMsg;
                changeHeadIcon();
            }
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // The dialog cannot be cancelled, so OK or Cancel always answers the callback;
                // passing false as the last argument means the choice is not kept for later
                // requests.
                new android.app.AlertDialog.Builder(ServiceWebActivity.this)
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
                // At 100 the bar is hidden; any lower value just updates it.
                if(newProgress == 100){
                    webloadBar.setVisibility(View.GONE);
                }else{
                    webloadBar.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * A touch that reaches the activity while a chooser is pending counts as a cancel and gives
     * null to the page so its file input works again.
     */
    public boolean onTouchEvent(MotionEvent event) {
         //注意，这里默认为点击文件选择框，就表明取消，那么需要把这里销毁掉，不然无法选择文件了
         if(mUploadFile != null) mUploadFile.onReceiveValue(null);
         return super.onTouchEvent(event);
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.introduce:
			toIntroducePage(getString(R.string.introduce_start_title),R.drawable.introduce_start_,4);
			break;
		case R.id.btn_next_web:
			toDesc();
			break;
        // The overlay buttons share this listener because changeHeadIcon registers this activity
        // on them.
        case R.id.from_camera://照相获取
           closeChoiceView();
            fromCamera();
            break;
        case R.id.from_gallery://从相册中选择
            closeChoiceView();
            fromGallery();
            break;
        case R.id.cancel:
            closeChoiceView();
            if(mUploadFile != null) mUploadFile.onReceiveValue(null);
            break;
		}
    }

    /**
     * 去下个主界面
     */
    private void toDesc() {
    	// Reads the raw extra, which is 0 when absent, so a missing "from" does nothing here.
    	int from = getIntent().getExtras().getInt("from");
    	// from 3 came from ServiceDetailsActivity, so finishing returns there; from 1 opens the
    	// details with from = 2, which that screen answers by finishing back here.
    	if(from == 3){
    		finish();
		}else if(from == 1){
			Intent intent = new Intent();
			intent.putExtra("from", 2);
			intent.putExtra("serverItem", serverItem);
			intent.setClass(this, ServiceDetailsActivity.class);
			startActivity(intent);
		}
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and only leaves the activity when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
               mWebView.goBack();       //后退
               return false;
       }
       return super.onKeyDown(keyCode, event);
    }

    private void UpadeView(){
    }

    /**
     * 展开图片来源选项（照相、相册、取消）
     */
    private void changeHeadIcon() {
        // The overlay is inflated and added to the decor view once; later calls reuse it, replay
        // the animations and show it.
        if (topView == null) {
            topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice, null);
            ((ViewGroup) getWindow().getDecorView()).addView(topView);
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
     * 关闭选择Icon View
     */
    private void closeChoiceView() {
        // Hidden rather than removed, so changeHeadIcon can show the same view again.
        if(topView != null){
            topView.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result is turned into a file path first; a camera result uses photoUri set in
        // fromCamera.
        if (data != null && resultCode == RESULT_OK) {
            if(requestCode == IMAGE_REQUEST_WHAT){
                Uri mData = data.getData();
                //处理图片
                getImagePathFromUri(mData);
            }else if(requestCode == CAMARA_REQUEST_WHAT){
            	uploadFile(photoUri);
            } 
        } else if(requestCode == CAMARA_REQUEST_WHAT && resultCode == RESULT_OK){
        	uploadFile(photoUri);
        } else {
             //注意，这里默认为点击文件选择框，就表明取消，那么需要把这里销毁掉，不然无法选择文件了
             if(mUploadFile != null) mUploadFile.onReceiveValue(null);
        }
   }
    
   /**
    * Delivers the chosen image to the page's pending file input.
    */
   public void uploadFile(Uri selectedImage) {
       mUploadFile.onReceiveValue(selectedImage);
   }
   
   /**
    * 根据Uri查询图片的本地路径，并以file://形式回传给网页
    * @param uri
    */
   public void getImagePathFromUri(Uri uri) {
       String[] proj = { MediaStore.Images.Media.DATA };
       Cursor localCursor = getContentResolver().query(uri, proj, null, null, null);
       String path = null;
       if (localCursor != null) {
           try {
               int column_index = localCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
               if (localCursor.moveToFirst()) {
                   path = localCursor.getString(column_index);
               }
           } finally {
               // Closed in finally so the cursor is released even if the column lookup throws.
               localCursor.close();
           }
       }
       uploadFile(path == null ? null : Uri.parse("file://"+path));
   }
   
   /**
    * 从相册中获取图片
    */
   private void fromGallery() {
       Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
       intent.setType("image/*");
       startActivityForResult(intent, IMAGE_REQUEST_WHAT);
   }
   
    /**
     * 照相功能 
     */
    private void fromCamera() {
        // The camera starts only when external storage is mounted; otherwise file stays null and
        // no activity is launched.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = null;
            String status = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(status)) {
                File sdcardDir = new File(Common.SDCARD_CACHE_IMG_PATH);
                if (!sdcardDir.exists()) {
                    sdcardDir.mkdirs();
                }
                // The name is the current time in milliseconds plus ".JPEG", joined straight onto
                // Common.SDCARD_CACHE_IMG_PATH with no separator added.
                file = new File(Common.SDCARD_CACHE_IMG_PATH+System.currentTimeMillis()+".JPEG");
            }
            if (file != null) {
                photoUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, CAMARA_REQUEST_WHAT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mUploadFile != null) {
                mUploadFile.onReceiveValue(null);
            }
        }
    }
}
