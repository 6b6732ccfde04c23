/*
 * Shows a web page in a WebView, with its title and URL taken from intent extras according to the
 * "from" extra. setUpViews builds the URL. In mode 2, for a host on the service list, it appends
 * phone, session and an RSA signature over the query. showWebView then sets up the WebView, adds
 * the "myjs" JavaScript bridge and loads the page, and setWebChromeClient handles file requests,
 * location prompts, the title and progress. When a page asks for a file, its callback and typeFlag
 * are stored and an overlay offers camera or gallery. onActivityResult returns the chosen Uri
 * through uploadFile, and cancel or failure answers with null.
 */
package com.branefen.didicarbaby;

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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.encryption.Base64;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.ui.BaseActivity;

import java.io.File;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Locale;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class SayWebActivity extends BaseActivity implements View.OnClickListener {

	private WebView wv_show;

	private String url;

	private WebSettings webSettings;
	private String titleName;

	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private TextView tv_title;

	private ImageView bt_back;

	private int id;
	private ProgressBar webloadBar;
	// Callback stored by the single-Uri openFileChooser overloads; uploadFile uses it when
	// typeFlag is 1.
	private ValueCallback<Uri> mUploadFile;
	// Array callback stored by onShowFileChooser; uploadFile uses it when typeFlag is 2.
	private ValueCallback<Uri[]> mUploadFile1;
	/*
	 * 1：通过 ValueCallback<Uri> 回传 2：通过 ValueCallback<Uri[]> 回传
	 */
	private int typeFlag = 1;
	// Target file of the last camera capture, set in fromCamera and read in onActivityResult for
	// request 8192.
	private Uri photoUri;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_add_page_lay);
	}

	private int isNeedNavigate;
	@Override
	public void setUpViews() {

		// getExtras must be non-null here; a missing "isNeedNavigate" reads as 0 and hides
		// add_lay.
		isNeedNavigate = getIntent().getExtras().getInt("isNeedNavigate");
		if(isNeedNavigate==0)
			findViewById(R.id.add_lay).setVisibility(View.GONE);
		else
			findViewById(R.id.add_lay).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_return_view).setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.titleView);
		
		webloadBar = (ProgressBar) findViewById(R.id.webloadBar);

		wv_show = (WebView) findViewById(R.id.wb);
		WebSettings ws = wv_show.getSettings();
		ws.setJavaScriptEnabled(true);
		// Only 1, 2 and 3 set the URL; any other value, including a missing extra, leaves url
		// null. Mode 3 also routes the return button to the page's JavaScript.
		id = getIntent().getExtras().getInt("from");
		if (id == 1) {
			tv_title.setText("续费说明");
			url = getIntent().getExtras().getString("url");
		} else if (id == 2) {
			titleName = getIntent().getExtras().getString("name") == null ? ""
					: getIntent().getExtras().getString("name");
			tv_title.setText(titleName);
			// If no account info is stored, phone stays null and concatenation writes the text
			// "null" into the query.
			String phone = null;
			MineMessageAllEntity entity = UserManager.getInstance()
					.getUserAllMsg();
			if (entity != null) {
				if (entity.getUserAccountInfo() != null) {
					phone = entity.getUserAccountInfo()
							.getMobile();
				}
			}
			String tmp_url = getIntent().getExtras().getString("url");
			// Only hosts accepted by isServiceHost get the session fields and signature; every
			// other address loads exactly as given.
			if (isServiceHost(tmp_url)) {
				String tmp = "";
				// The URL already has a query, so the new fields are joined with "&".
				if (tmp_url.indexOf("?")!=-1){
					if (tmp_url.indexOf("?") < tmp_url.length()) {
						tmp = "&phone=" + phone
								+ "&session="
								+ UserManager.getInstance().getUserData(DdhApp.
								getInstance()).getSessionId() + "&tel=" + phone;
					} else {
						tmp = "phone=" + phone
								+ "&session="
								+ UserManager.getInstance().getUserData(DdhApp.
								getInstance()).getSessionId() + "&tel=" + phone;
					}
					String s0 = tmp_url + tmp;
					String s1 = s0.substring(s0.lastIndexOf("?") + 1, s0.length());
					url = tmp_url + tmp + "&signature=" + sign(s1, "UTF-8");
				} else {
					// No query yet, so the fields start one with '?'.
					String tmp2 = "?phone=" + phone +
							"&session=" + UserManager.getInstance().getUserData
							(DdhApp.getInstance()).getSessionId() +
							"&tel=" + phone;
					String s0 = tmp_url + tmp2;
					String s1 = s0.substring(s0.lastIndexOf("?") + 1, s0.length());
					url = tmp_url + tmp2 + "&signature=" + sign(s1, "UTF-8");
				}
			} else {
				url = tmp_url;
			}
		} else if (id == 3) {
			titleName = getIntent().getExtras().getString("name") == null ? ""
					: getIntent().getExtras().getString("name");
			tv_title.setText(titleName);
			url = getIntent().getExtras().getString("url");
		}

		// 日志中不输出带会话信息的参数部分
		String logUrl = (url == null || url.indexOf("?") == -1) ? url : url.substring(0, url.indexOf("?"));
		Logger.i("ylg", "url = " + logUrl);
		showWebView();
	}

	// Lowercases the parsed host and accepts it if it equals a listed domain or ends with "." plus
	// that domain. So "m.glsx.net" matches, but "xglsx.net" does not, because the suffix check
	// includes the dot. An address with no host returns false.
	private static boolean isServiceHost(String address) {
		String host = Uri.parse(address).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		for (String domain : new String[] { "didihu.com.cn", "branefen.com.cn", "glsx.net" }) {
			if (host.equals(domain) || host.endsWith("." + domain)) {
				return true;
			}
		}
		return false;
	}

	private void showWebView() {
		webSettings = wv_show.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		wv_show.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String uri) {
				if (uri.indexOf("https") == 0 || uri.indexOf("http") == 0
						|| uri.startsWith("mailto:") || uri.startsWith("geo:") || uri.startsWith("tel:")) {
					if (uri.startsWith("mailto:") || uri.startsWith("geo:") || uri.startsWith("tel:")) {
						final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
						startActivity(intent);
					} else {
						view.loadUrl(uri);
					}
				}

				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Resets the bar for each new page; onProgressChanged hides it again at 100.
				webloadBar.setVisibility(View.VISIBLE);
				webloadBar.setProgress(0);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setGeolocationEnabled(true);
		// 2.绑定JavaScript类
		wv_show.addJavascriptInterface(new DemoJavaScriptInterface(), "myjs");
		// 3.加载包含JavaScript的页面
		wv_show.loadUrl(url);

		setWebChromeClient();
	}

	private void setWebChromeClient() {
		wv_show.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> valueCallback,
					FileChooserParams fileChooserParams) {
				// Returning true tells the WebView this callback will be answered. typeFlag 2
				// makes uploadFile reply with a one-element array.
				mUploadFile1 = valueCallback;
				typeFlag = 2;
				Logger.e("tag", "OpenFile3");
				changeHeadIcon();
				return true;
			}

			// These three overloads are not part of the public WebChromeClient API and carry no
			// @Override. All of them store the single-Uri callback with typeFlag 1 and show the
			// same overlay.
			public void openFileChooser(ValueCallback<Uri> valueCallback,
					String acceptType, String capture) {
				typeFlag = 1;
				mUploadFile = valueCallback;
				Logger.e("tag", "OpenFile3");
				changeHeadIcon();
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback,
					String acceptType) {
				typeFlag = 1;
				mUploadFile = valueCallback;
				Logger.e("tag", "OpenFile2");
				changeHeadIcon();
			}

			public void openFileChooser(ValueCallback<Uri> uploadFile) {
				typeFlag = 1;
				mUploadFile = uploadFile;
				Logger.e("tag", "OpenFile1");
				changeHeadIcon();
			}

			// 配置权限
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// The dialog cannot be cancelled, so one button always answers the callback. The
				// last argument false means the choice is not remembered, and the prompt appears
				// again next time.
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				new android.app.AlertDialog.Builder(SayWebActivity.this)
						.setMessage(origin + " wants to use your location.")
						.setPositiveButton(android.R.string.ok,
								(dialog, which) -> callback.invoke(origin, true, false))
						.setNegativeButton(android.R.string.cancel,
								(dialog, which) -> callback.invoke(origin, false, false))
						.setCancelable(false)
						.show();
			}

			@Override
			public void onReceivedTitle(WebView view, final String title) {
				super.onReceivedTitle(view, title);
				// Titles that look like an address or file name (containing "html", "/" or "?")
				// are ignored, so the title from the extras stays.
				if (!Tools.isEmpty(title) && !title.contains("html") && !title.contains("/") && !title.contains("?")) {
                    tv_title.setText(title);
				}
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					webloadBar.setVisibility(View.GONE);
				} else {
					webloadBar.setProgress(newProgress);// 设置进度值
				}
			}
		});
	}

	@Override
	public void onClick(final View v) {
		// Handles the return row and the overlay's buttons, which changeHeadIcon registers with
		// this listener.
		switch (v.getId()) {
		case R.id.ll_return_view:
			// In mode 3 the page's GLSX.AppCallJs.back function decides what back means, instead
			// of the activity closing.
			if (id == 3) {
				wv_show.loadUrl("javascript:GLSX.AppCallJs.back()");
			} else {
				finish();
			}
			break;
		case R.id.btn_next_web:
			toDesc();
			break;
		case R.id.from_gallery: {
				closeChoiceView();
				fromGallery();
			}
			break;
		// Registered only so the backdrop takes taps; it does nothing.
		case R.id.view_bg:
			break;
		case R.id.from_camera: {
				closeChoiceView();
				fromCamera();
			}
			break;
		case R.id.cancel:
		{
			// Answering with null releases the page's pending file request, so the page can ask
			// again later.
			closeChoiceView();
			if (mUploadFile!=null)
			mUploadFile.onReceiveValue(null);
			if (mUploadFile1!=null)
			mUploadFile1.onReceiveValue(null);
		}
			break;
		default:
			break;
		}
	}

	private void toDesc() {
		// Reads "from" again into a local that hides the field of the same name.
		int id = getIntent().getExtras().getInt("from");
		if (id == 3) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back first walks the WebView's history and leaves the activity only when there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_show.canGoBack()) {
			wv_show.goBack();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		wv_show.destroy();
		super.onDestroy();
	}

	/**
	 * @param content
	 *            加签采用的原始字符串
	 * @param charset
	 *            UTF-8
	 * @return String 加签后字符串
	 */
	public static String sign(String content, String charset) {
		// Decodes a Base64 PKCS#8 RSA private key and signs the content's bytes, in the given
		// charset, with SHA1WithRSA. The signature is returned as Base64. If any step throws, the
		// stack trace is printed and null is returned, which setUpViews then writes into the URL
		// as "null".
		String signatureString = null;

		String rsaPrivateKey = "YOUR_RSA_PRIVATE_KEY_PKCS8_BASE64";

		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(rsaPrivateKey));

			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature
					.getInstance(SIGN_ALGORITHMS);

			signature.initSign(priKey);
			signature.update(content.getBytes(charset));

			byte[] signed = signature.sign();
			signatureString = Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signatureString;
	}

	final class DemoJavaScriptInterface {

		// 4.JavaScript调用此方法
		@JavascriptInterface
		public void showProgressView(final Integer step, final String text) {

			if (step == null) {
				return;
			}

		}

		// 4.JavaScript调用此方法
		@JavascriptInterface
		public void backToApp() {
			// Lets the page close the activity through myjs.backToApp().
			finish();
		}
	}
	
	private View topView;
	// On the first call, inflates the choice overlay, adds it on top of the window's decor view
	// and wires its buttons to onClick. Later calls only replay the scale animation and show the
	// overlay again.
	private void changeHeadIcon() {
		if(topView==null){
			topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice, null);
			((ViewGroup)getWindow().getDecorView()).addView(topView);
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
	private void closeChoiceView(){
		// Hidden rather than removed, so changeHeadIcon reuses the same view.
		if(topView!=null)
			topView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null&&resultCode==RESULT_OK){
			Logger.e("tag", "     " +photoUri );
			if (requestCode==4096) {
				Uri uri = data.getData();
				getImagePathFromUri(uri);
			} else if(requestCode==8192) {
				uploadFile(photoUri);
			}
		}else if(requestCode==8192&&resultCode==RESULT_OK){
			uploadFile(photoUri);
		}else{
			if (mUploadFile!=null)
			mUploadFile.onReceiveValue(null);
			if (mUploadFile1!=null)
			mUploadFile1.onReceiveValue(null);
		}
	}

	public void uploadFile(Uri uri){
		// Replies only through the callback chosen by typeFlag, which must be non-null at that
		// point.
		if (typeFlag==1){
			mUploadFile.onReceiveValue(uri);
		}else if (typeFlag==2){
			Uri[] urls=new Uri[]{
					uri
			};
			mUploadFile1.onReceiveValue(urls);
		}
	}
	/**
	 * 上传从相册选择的图片
	 * @param uri
	 */
	public void getImagePathFromUri(Uri uri) {
		// Looks up the picked image's DATA column only to log the file path. The page receives the
		// original Uri, not the path.
		String path = null;
		String[] proj1 = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj1, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index != -1 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
			cursor.close();
		}
		Logger.e("tag", "**************************" + path);
		if (path != null)
			Uri.parse(path);
       uploadFile(uri);
	}


	private void fromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, 4096);
	}

	private void fromCamera() {
		// Nothing is started when external storage is not mounted. If an exception is thrown, both
		// callbacks are answered with null.
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// 判断存储卡是否可以用，可用进行存储
			Uri sdUri=null;
			String sdStatus = Environment.getExternalStorageState();
			String cacheDir = Common.SDCARD_CACHE_IMG_PATH;
			if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				File cacheDirFile = new File(cacheDir);
				if (!cacheDirFile.exists())
				{
				   cacheDirFile.mkdirs();
				}
				 
				// A millisecond timestamp in the name keeps successive captures from overwriting
				// each other.
				File saveFile=new File(Common.SDCARD_CACHE_IMG_PATH+System.currentTimeMillis()+".JPEG");
				sdUri = Uri.fromFile(saveFile);
			}
			if (sdUri!=null) {
				photoUri = sdUri;
				intent.putExtra(MediaStore.EXTRA_OUTPUT, sdUri);
				startActivityForResult(intent, 8192);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mUploadFile!=null)
			mUploadFile.onReceiveValue(null);
			if (mUploadFile1!=null)
			mUploadFile1.onReceiveValue(null);
		}
	}
}
