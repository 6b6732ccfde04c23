/*
 * Loads a service page into a WebView and answers the page's image requests through
 * filePathCallback. The URL comes from intent extras: "from" == 1 builds a session link from the
 * "serverItem" entity, and any other value builds an anti-theft page keyed by the user id for
 * "device_type". A click on the photo or album view asks for permission through AndPermission,
 * then starts the camera or a gallery picker with its own request code. onActivityResult sorts the
 * result by that code and delivers a Uri, or null on cancel or failure, through deliverResult. The
 * back key walks the web history before it leaves the activity.
 */
package com.branefen.didicarbaby.ui.activity.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;
import com.branefen.libaccount.login.LoginManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import app.util.AppPaths;
import app.manager.CarDeviceManager;
import ui.activity.callback.ServiceWebChromeClient;
import ui.activity.callback.ServiceWebViewClient;
import com.branefen.didicarbaby.common.Logger;
import app.net.util.AppUtils;

import java.io.File;

@SuppressLint("SetJavaScriptEnabled")
public class ServiceWebActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes let onActivityResult tell a gallery pick from a camera capture, so the two
     * values must stay distinct.
     */
    private static final int FILE_SELECT_CODE = 4096;//从相册选择图片
    private static final int FILE_SELECT_CODE2 = 8192;//调用相机拍照
    public TextView titleView;
    public WebView webView;
    public View maskView;
    public String url;
    /**
     * This class only reads this field and never assigns it; each outcome of the photo flow
     * answers it with a Uri, or with null when the user cancels or the capture fails.
     */
    public ValueCallback<Uri> filePathCallback;
    public ProgressBar progressBar;
    public WebSettings webSettings;
    public Button detailsButton;
    public ServiceItemEntity serviceItem;
    /**
     * A value of 1 means a session link; any other value means the anti-theft page; 110 swaps the
     * details button for the explain button. The field default is 0, but initViews reads a default
     * of 1.
     */
    public int from = 0;
    public int deviceType = 1;
    /**
     * Kept so that a camera result can be delivered even when the camera returns no Intent.
     */
    public Uri cameraImageUri;

    @SuppressLint("SetJavaScriptEnabled")
    public void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.Platform_ProgressBar);
        // The extras and "serverItem" must be present on every path, because the title is later
        // read from serviceItem even when the URL does not use it.
        serviceItem = (ServiceItemEntity) getIntent().getExtras().get("serverItem");
        deviceType = getIntent().getExtras().getInt("device_type", 1);
        from = getIntent().getExtras().getInt("from", 1);
        if (from == 1) {
            // The join starts with "&", so the app link must already carry a query string: "…?a=b"
            // becomes "…?a=b&jsession=<id>&city=", with city left empty.
            url = serviceItem.getAppLink() + "&" + "jsession=" + LoginManager.getInstance().getSessionId() + "&" +
                    "city=";
        } else {
            findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
            String didiNo = CarDeviceManager.getInstance().getUserIdByType(deviceType);
            // Device types 2, 12134 and 8 open the jiaobaoIndex page, and every other type opens
            // the prewarning page; both take didiNo from getUserIdByType.
            if (2 == deviceType || 12134 == deviceType || 8 == deviceType) {
                url = HttpConst.YUNFANGDAO + "/ddh-smartcar/czn/security/jiaobaoIndex?didiNo=" + didiNo;
            } else {
                url = HttpConst.YUNFANGDAO + "/ddh-smartcar/czn/prewarning/index?didiNo=" + didiNo;
            }
            Logger.log("zc", "云防盗链接=" + url);
        }
        findViewById(R.id.header_return_icon).setOnClickListener(this);
        detailsButton = (Button) findViewById(R.id.details_button);
        detailsButton.setOnClickListener(this);
        View explainButton = (View) findViewById(R.id.explain_button);
        explainButton.setOnClickListener(this);
        // Both buttons are wired to onClick, and only the visibility decides which one the user
        // can reach.
        if (from == 110) {
            detailsButton.setVisibility(View.GONE);
            explainButton.setVisibility(View.VISIBLE);
        } else {
            detailsButton.setVisibility(View.VISIBLE);
            explainButton.setVisibility(View.GONE);
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.platform_webView);
        titleView.setText(serviceItem.getAppName());
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);// 启用webView中文件的管理（放开访问file://url）
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);// 启用JS
        // LOAD_NO_CACHE re-fetches the page on every load. JavaScript and DOM storage are enabled,
        // so scripted pages work.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new ServiceWebViewClient(ServiceWebActivity.this));
        webView.setWebChromeClient(new ServiceWebChromeClient(ServiceWebActivity.this));
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        //设置定位的权限
        webSettings.setGeolocationEnabled(true);
        // The load comes last so that the first request already uses every setting and both
        // clients set above.
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_web);
        initViews();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful gallery result resolves its Uri to a file path. A successful camera result
        // delivers the saved cameraImageUri, because the content was written to EXTRA_OUTPUT.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == FILE_SELECT_CODE) {
                //从相册返回
                resolveImagePath(data.getData());
            } else if (requestCode == FILE_SELECT_CODE2) {
                //从摄像机返回
                deliverResult(cameraImageUri);
            }
        } else {
            //相机返回的data可能为空；未选择时回传null
            if (requestCode == FILE_SELECT_CODE2 && resultCode == Activity.RESULT_OK) {
                deliverResult(cameraImageUri);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_return_icon:
                finish();
                break;
            case R.id.explain_button:
                openExplainPage(getString(R.string.str_cloud_anti_theft), R.drawable.url_anti_theft_explain, 4);
                break;
            case R.id.details_button:
                // This reads "from" again with a default of 0 instead of using the field: 3 closes
                // the page, 1 opens ServiceDetailsActivity with from 2, and other values do
                // nothing.
                int from = getIntent().getExtras().getInt("from");
                if (from == 3) {
                    finish();
                } else if (from == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("from", 2);
                    intent.putExtra("serverItem", serviceItem);
                    intent.setClass(this, ServiceDetailsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.take_photo_include:
                hideMaskView();
                // The capture runs only after the camera permission is granted. If external
                // storage is not mounted, tempFile stays null and no camera is started.
                AppUtils.withRationale(AndPermission.with(this).permission(Permission.CAMERA)).onGranted(permissions -> {
                    try {
                        //获取拍照返回信息需要使用startActivityForResult;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        //用于保存调用相机拍照后所生成的文件
                        File tempFile = null;
                        String photosPath = AppPaths.imageDir;
                        String state = Environment.getExternalStorageState();
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            File dit = new File(photosPath);
                            if (!dit.exists()) dit.mkdirs();
                            tempFile = new File(AppPaths.imageDir + System.currentTimeMillis() + ".JPEG");
                        }
                        if (tempFile != null) {
                            //跳转到调用系统相机
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //如果在Android7.0以上,使用FileProvider获取Uri
                                cameraImageUri = FileProvider.getUriForFile(ServiceWebActivity.this, "com.branefen.didicarbaby.provider", tempFile);
                            } else {
                                cameraImageUri = Uri.fromFile(tempFile);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            startActivityForResult(intent, FILE_SELECT_CODE2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while preparing the camera answers the page with null.
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                        }
                    }
                }).onDenied(permissions -> showToast("请先开启摄像头权限")).start();
                break;
            case R.id.take_photo_album_include:
                hideMaskView();
                // A gallery pick needs the storage group because resolveImagePath reads the file
                // path column of the result.
                AppUtils.withRationale(AndPermission.with(this).permission(Permission.Group.STORAGE)).onGranted(permissions -> {
                    Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, FILE_SELECT_CODE);
                }).onDenied(permissions -> showToast("请先开启文件读取权限")).start();
                break;
            case R.id.btn_cancel:
                hideMaskView();
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                break;
        }
    }

    /**
     * Callers must make sure filePathCallback is set, because it is dereferenced without a check.
     */
    public void deliverResult(Uri uri) {
        filePathCallback.onReceiveValue(uri);
    }

    public void resolveImagePath(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        String picturePath = null;
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                //图片路径
                picturePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        // When there is no cursor, no column or no row, the original Uri is delivered unchanged,
        // so the page still gets an answer.
        Uri result = picturePath != null ? Uri.parse("file://" + picturePath) : uri;
        deliverResult(result);
    }

    public final void hideMaskView() {
        // maskView is never assigned in this class, so the null check keeps the hide step from
        // throwing.
        if (null != maskView) {
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one step back in the web history while one exists; only when none is left does
        // the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity unhandled answers the page with null.
        if (filePathCallback != null) filePathCallback.onReceiveValue(null);
        return super.onTouchEvent(event);
    }
}
