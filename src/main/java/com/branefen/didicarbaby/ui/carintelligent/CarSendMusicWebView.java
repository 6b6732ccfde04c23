/*
 * Shows a web page inside the app and lets that page upload a picture taken with the camera or
 * picked from the gallery. setUpViews builds the page URL from the intent extras, and showWebView
 * appends the device user id before loading it. When the page asks for a file, the chrome client
 * stores the page's ValueCallback in mUploadFile and shows an overlay with camera, gallery and
 * cancel choices. onClick, fromCamera and onActivityResult later answer that stored callback, so
 * openFileChooser must run before any of them.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.content.Intent;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.ui.BaseActivity;

import java.io.File;

public class CarSendMusicWebView extends BaseActivity implements View.OnClickListener {
	private Button bt_next;
	private ProgressBar webloadBar;
	private TextView tv_title;
	/**
	 * Set in openFileChooser. Answered with null on cancel or when no photo can be taken, and with
	 * the picked Uri in onActivityResult.
	 */
	private ValueCallback<Uri> mUploadFile;
	/**
	 * Request codes that tell onActivityResult whether a gallery result or a camera result came
	 * back.
	 */
	private static final int IMAGE_REQUEST_WHAT = 0x1000;
	private static final int CAMARA_REQUEST_WHAT = 0x2000;
	/**
	 * Chosen in fromCamera before the camera starts. It is read back in onActivityResult, because
	 * the camera writes its photo to this file.
	 */
	private Uri photoUri;
	private String url, functionname;
	private int deviceType = 0;

	// 声明webSettings实例
	private WebSettings webSettings;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_send_music_web);
	}

	@Override
	public void setUpViews() {
		// The default here is 1, not the field's 0. The value selects which user id
		// Config.getDeviceUserId returns.
		deviceType = getIntent().getIntExtra("device_type", 1);
		if (!Tools.isEmpty(getIntent().getStringExtra("url"))) {
			// The URL ends in "&didiNo=" so the user id appended in showWebView becomes that
			// parameter's value. For example, "page?a=1" becomes "page?a=1&didiNo=" followed by
			// the id. When the extra is empty, url and functionname are not set.
			url = getIntent().getStringExtra("url") + "&didiNo=";
			functionname = getIntent().getStringExtra("functionname");
		}
		this.findViewById(R.id.ll_return_view).setOnClickListener(this);
		bt_next = (Button) findViewById(R.id.btn_next_web);
		bt_next.setOnClickListener(this);
		View intr = this.findViewById(R.id.introduce);
		intr.setOnClickListener(this);
		// Both views get click listeners but are hidden, so users cannot tap them.
		bt_next.setVisibility(View.GONE);
		intr.setVisibility(View.GONE);
		webloadBar = (ProgressBar) this.findViewById(R.id.webloadBar);
		tv_title = (TextView) this.findViewById(R.id.titleView);
		mWebView = (WebView) findViewById(R.id.wb);

		if (!Tools.isEmpty(functionname)) {
			tv_title.setText("千里传音");
		}

		// Must run after mWebView is found above, since it configures and loads that view.
		showWebView();
	}

	private void showWebView() {
		webSettings = mWebView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(true);// 显示隐藏缩放

		mWebView.setWebViewClient(new WebViewClient() {
			// 在WebView中而不是默认浏览器中显示页面
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returns true in both branches, so WebView never handles a link on its own.
				// mailto:, geo: and tel: links go to another app through ACTION_VIEW. Every other
				// link is reloaded in this same view.
				boolean ret = true;
				if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
					ret = true;
				}
				return ret;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Resets the bar on each page start. onProgressChanged hides it again at 100.
				webloadBar.setVisibility(View.VISIBLE);
				webloadBar.setProgress(0);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		// The chrome client is installed before loadUrl so progress and file requests from the
		// first page are handled.
		setWebChromeClient();
		webSettings.setDomStorageEnabled(true);// 开启本地DOM存储
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setGeolocationEnabled(true);
		String userId = Config.getDeviceUserId(this, deviceType);
		if (!Tools.isEmpty(userId)) {
			// Added only when an id exists. Otherwise the URL still ends in "&didiNo=" with an
			// empty value.
			url = url + userId;
		}
		mWebView.loadUrl(url);
	}

	private void setWebChromeClient() {
		mWebView.setWebChromeClient(new WebChromeClient() {
			// These overloads carry no @Override because they are not part of the public
			// WebChromeClient API. Older WebView versions call them by signature. The two wider
			// forms ignore acceptType and capture and fall through to the one-argument form.
			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
				openFileChooser(valueCallback);
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
				openFileChooser(valueCallback);
			}

			// 保存上传回调并显示选择框
			public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
				// Stored so the overlay buttons and onActivityResult can answer the same page
				// request later.
				mUploadFile = uploadMsgs;
				changeHeadIcon();
			}

			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is hidden rather than filled.
				if (newProgress == 100) {
					webloadBar.setVisibility(View.GONE);
				} else {
					webloadBar.setProgress(newProgress);
				}
			}

			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// Asks the user before the requesting origin gets the location; the final false
				// means the answer is not remembered.
				new android.app.AlertDialog.Builder(CarSendMusicWebView.this)
						.setMessage(origin + " wants to use your location.")
						.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(android.content.DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton(android.R.string.cancel, new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(android.content.DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.setCancelable(false)
						.show();
			}
		});

	}

	/**
	 * Overlay with the picture source choices. It is inflated once and added to the window's decor
	 * view so it covers the whole screen; afterwards it is only shown or hidden.
	 */
	private View topView;

	private void changeHeadIcon() {
		LayoutInflater inflater;
		// Inflation and listener setup happen only on the first request. Later requests reuse the
		// same view and replay the animations below.
		if (topView == null) {
			inflater = LayoutInflater.from(this);
			topView = inflater.inflate(R.layout.mine_headicon_choice, null);
			ViewGroup viewGroup = (ViewGroup) this.getWindow().getDecorView();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history. Once there is no history, the key is passed
		// to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void closeChoiceView() {
		// Guards the case where the overlay has never been inflated.
		if (topView != null) {
			topView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.btn_next_web:

			break;
		case R.id.introduce:
			toIntroducePage(getString(R.string.introduce_start_title), R.drawable.introduce_start_, 4);
			break;
		case R.id.from_camera:
			// The overlay is hidden before the picker starts, so it is not left showing when the
			// user returns.
			closeChoiceView();
			fromCamera();
			break;
		case R.id.from_gallery:
			closeChoiceView();
			fromGallery();
			break;
		case R.id.cancel:
			closeChoiceView();
			// Answering null ends the page's pending file request with no file.
			mUploadFile.onReceiveValue(null);
			break;
		}
	}

	/**
	 * Hands the page the picked image, or null when the picker was left without one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == IMAGE_REQUEST_WHAT) {
			mUploadFile.onReceiveValue(resultCode == RESULT_OK && data != null ? data.getData() : null);
		} else if (requestCode == CAMARA_REQUEST_WHAT) {
			// The result intent is not used for the camera. The photo is at photoUri because
			// EXTRA_OUTPUT pointed the camera there.
			mUploadFile.onReceiveValue(resultCode == RESULT_OK ? photoUri : null);
		}
	}

	private void fromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, IMAGE_REQUEST_WHAT);
	}

	/**
	 * The camera writes the photo to a new file in the image cache; with no storage mounted, or
	 * when the camera can't be started, the page is answered with null.
	 */
	private void fromCamera() {
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				// Creates the cache directory if it does not exist. The return value is ignored.
				new File(Common.SDCARD_CACHE_IMG_PATH).mkdirs();
				// The file name is the current millisecond count, so each shot gets a new file.
				photoUri = Uri.fromFile(new File(Common.SDCARD_CACHE_IMG_PATH + System.currentTimeMillis() + ".JPEG"));
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, CAMARA_REQUEST_WHAT);
			} else {
				mUploadFile.onReceiveValue(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mUploadFile.onReceiveValue(null);
		}
	}

	@Override
	protected void onPause() {
		// The page reloads every time this activity pauses, including when the camera or gallery
		// picker opens over it.
		mWebView.reload();
		super.onPause();
	}
}
