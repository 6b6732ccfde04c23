/*
 * Shows and edits the signed-in user's profile: avatar, nickname, mobile, sex, city, points and a
 * coin balance. The screen is filled from the cached user record that LoginManager holds. Each
 * edit is sent through AccountManager or LoginManager with this activity as the callback, and on
 * success the callback writes the new value into userInfo and stores the record back with
 * setUserAllMsg. An avatar change runs pick-or-capture, then crop, then upload, chained through
 * onActivityResult by request codes 4096 or 8192, then 12288. The sex and avatar choices use
 * overlay views that are added to the window's decor view on first use and afterwards only shown
 * or hidden.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import common.util.DensityUtils;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.ui.activity.haochezhu.HaoChezhuWebActivity;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.acountdata.MineInfoEntity;
import com.branefen.libaccount.http.entity.acountdata.MineMessageAllEntity;
import com.branefen.libaccount.http.entity.persion.MineIntegralEntity;
import com.branefen.libaccount.http.inface.AccountHeadIconCallBack;
import com.branefen.libaccount.http.inface.AccountNickNameCallBack;
import com.branefen.libaccount.http.inface.persion.GetJiFenCallBack;
import com.branefen.libaccount.http.inface.persion.GetUpdataSexCallBack;
import com.branefen.libaccount.http.inface.persion.UpdataAccountCityCallBack;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.libaccount.util.Config;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import app.ui.mine.listener.NickNameEditListener;
import app.util.AppPaths;
import app.net.util.AppUtils;
import ui.banner.timer.BannerState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class MineDetailInfo extends BaseActivity implements View.OnClickListener,
        GetJiFenCallBack,
        GetUpdataSexCallBack,
        AccountNickNameCallBack,
        UpdataAccountCityCallBack,
        AccountHeadIconCallBack {
    /**
     * Set to the head-icon path each time a crop starts. The crop writes its result to that same
     * path, and uploadHeadIcon decodes the file from there.
     */
    public String cropOutputPath;
    public CircleImageView avatarView;
    public TextView nicknameView;
    public TextView mobileView;
    public TextView sexView;
    /**
     * Sex code as the UI uses it: 2 shows the boy string and any other value, including the
     * default 0, shows the girl string. The sex popup only ever sends 1 or 2.
     */
    public int sex = 0;


    /**
     * Overlay views are inflated on the first tap and attached to the decor view, so both are null
     * until then; the hide methods and onKeyDown check for that.
     */
    public View sexPopupView;
    public View avatarPopupView;
    public TextView titleView;
    public View popupTriggerView;


    /**
     * Cached full profile, read once in initViews. The success callbacks change it and hand it
     * back to LoginManager, so later readers of the cache see the change.
     */
    public MineMessageAllEntity userInfo;
    public TextView cityView;

    /**
     * City choice returned by the city screen. It is held here between the request in
     * onActivityResult and onUpdataAccountCitySuccess, which copies it into userInfo.
     */
    public int provinceId = 0;
    public int cityId = 0;
    public String provinceName;
    public String cityName;

    /**
     * Uri the camera writes its photo to. It is kept as a field because the result for request
     * 8192 must pass this same Uri to cropImage.
     */
    public Uri cameraImageUri;
    public TextView pointsView;
    public TextView dcoinView;

    public final void hideAvatarPopup() {
        if (avatarPopupView != null) {
            avatarPopupView.setVisibility(View.GONE);
        }
    }

    public final void hideSexPopup() {
        if (sexPopupView != null) {
            sexPopupView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the sex code to text; for example sex 1 or 0 shows the girl string and sex 2 shows the
     * boy string.
     */
    public final void updateSexText() {
        if (sex == 2) {
            sexView.setText(R.string.account_sex_boy);
        } else {
            sexView.setText(R.string.account_sex_girl);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_mine_info);
        initViews();
    }

    public void initViews() {
        // The cached profile may be null. In that case every view keeps its layout default and
        // only the points request below runs.
        userInfo = LoginManager.getInstance().getUserAllMsg();

        avatarView = (CircleImageView) findViewById(R.id.header_image);
        findViewById(R.id.header_layout).setOnClickListener(this);
        nicknameView = (TextView) findViewById(R.id.nickname_value);
        mobileView = findViewById(R.id.mobile_value);
        sexView = (TextView) findViewById(R.id.sex_value);
        titleView = (TextView) findViewById(R.id.base_title_txt);
        sexView.setFocusable(true);
        findViewById(R.id.base_back_btn).setOnClickListener(this);
        popupTriggerView = findViewById(R.id.set_sex);
        popupTriggerView.setOnClickListener(this);
        cityView = (TextView) findViewById(R.id.city_value);
        findViewById(R.id.city_layout).setOnClickListener(this);
        pointsView = findViewById(R.id.points_value);
        findViewById(R.id.account_points_layout).setOnClickListener(this);
        dcoinView = findViewById(R.id.dcoin_value);
        findViewById(R.id.account_dcoin_layout).setOnClickListener(this);


        if (userInfo != null) {
            MineInfoEntity accountMessage = userInfo.getUserAccountInfo();
            if (accountMessage != null) {
                // The nickname row is filled from AccountManager.getMobileProtect().
                // onActivityResult later replaces it when an edited name comes back.
                nicknameView.setText(AccountManager.getInstance().getMobileProtect());
                mobileView.setText(accountMessage.getMobile());
                if (userInfo.getUserDetailInfo() != null) {
                    // Without detail info, sex stays 0, which updateSexText shows as the girl
                    // string.
                    sex = userInfo.getUserDetailInfo().getSex();
                }
                titleView.setText(R.string.mine_detail_info);
                // When no city name is stored, the row is blanked in black; setCityText uses the
                // account text colour instead.
                if (userInfo != null && userInfo.getUserDetailInfo() != null &&
                        !TextUtils.isEmpty(userInfo.getUserDetailInfo().getCityName())) {
                    setCityText(userInfo.getUserDetailInfo().getProvinceName(),
                            userInfo.getUserDetailInfo().getCityName());
                } else {
                    cityView.setText("");
                    cityView.setTextColor(getResources().getColor(R.color.colorBlack));
                }

                // A null coin balance is shown as "0" and not as the text "null".
                if (userInfo.getDcoin() == null) {
                    dcoinView.setText("0");
                }else {
                    dcoinView.setText(String.valueOf(userInfo.getDcoin()));
                }

                // onActivityResult treats resultCode 1001 with a "name" extra as an edited
                // nickname.
                findViewById(R.id.nickname_edit).setOnClickListener(new NickNameEditListener(MineDetailInfo.this));
                updateSexText();

                if (userInfo.getUserDetailInfo() != null) {
                    String portraitUrl = userInfo.getUserDetailInfo().getPortrait();

                    loadAvatar(portraitUrl);
                }
            }
        }

        // Points are requested whether or not a profile was found; onGetJiFenSuccess writes the
        // total into pointsView.
        nicknameView.setFocusable(false);
        //获取积分
        AccountManager.getInstance().getJIFen(this, this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the page rows and the buttons inside both overlays, dispatched by
        // view id. Any clickable id added to either popup layout needs a case here.
        switch (v.getId()) {
            case R.id.base_back_btn:
                finish();
                break;
            case R.id.header_layout:
                // The popup is built once and attached over the whole window; later taps only make
                // it visible again.
                if (avatarPopupView == null) {
                    avatarPopupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_headerimage, null);
                    ((ViewGroup) getWindow().getDecorView()).addView(avatarPopupView);

                    avatarPopupView.findViewById(R.id.popup_take_photo).setOnClickListener(this);
                    avatarPopupView.findViewById(R.id.popup_select_from_phone).setOnClickListener(this);
                    avatarPopupView.findViewById(R.id.popup_cancel).setOnClickListener(this);
                    // Clicks on parent_view are routed to hideAvatarPopup, the same as Cancel.
                    avatarPopupView.findViewById(R.id.parent_view).setOnClickListener(this);
                }
                avatarPopupView.setVisibility(View.VISIBLE);
                break;
            case R.id.set_sex: {
                if (sexPopupView == null) {
                    sexPopupView = LayoutInflater.from(this).inflate(R.layout.popwindow_set_user_sex, null);
                    ((ViewGroup) getWindow().getDecorView()).addView(sexPopupView);

                    sexPopupView.findViewById(R.id.lady_btn).setOnClickListener(this);
                    sexPopupView.findViewById(R.id.male_btn).setOnClickListener(this);
                    sexPopupView.findViewById(R.id.cancel_btn).setOnClickListener(this);
                }
                sexPopupView.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.cancel_btn:
                hideSexPopup();
                break;
            case R.id.parent_view:
                hideAvatarPopup();
                break;
            case R.id.male_btn:
                // Male sends 2 and lady sends 1, which matches the codes updateSexText checks.
                updateSex2(2);
                hideSexPopup();
                break;
            case R.id.lady_btn:
                updateSex2(1);
                hideSexPopup();
                break;
            case R.id.city_layout: {
                Intent intent = new Intent(this, MineUserCityActivity.class);
                // Request 101 returns the province and city extras that onActivityResult reads.
                startActivityForResult(intent, 101);
            }
            break;

            case R.id.account_points_layout: {
                navigateTo(MineIntegralActivity.class);
            }
            break;
            case R.id.popup_select_from_phone: {
                hideAvatarPopup();
                // The gallery opens only after storage permission is granted. The picked image's
                // Uri comes back under request 4096 and goes to cropImage.
                AppUtils.withRationale(AndPermission.with(this)
                        .permission(Permission.Group.STORAGE))
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(i, 4096);
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                showContextToast(MineDetailInfo.this, "请先开启文件读取权限");
                            }
                        })
                        .start();

            }
            break;
            case R.id.popup_take_photo: {
                hideAvatarPopup();

                // The camera opens only after camera permission is granted; on denial a toast asks
                // for it.
                AppUtils.withRationale(AndPermission.with(this).permission(Permission.CAMERA)).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                        try {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File file = null;
                            String status = Environment.getExternalStorageState();
                            String imageDirPath = AppPaths.imageDir;

                            // When external storage is not mounted, file stays null, so the camera
                            // is never launched and no message is shown.
                            if (Environment.MEDIA_MOUNTED.equals(status)) {
                                File imageDir = new File(imageDirPath);
                                if (!imageDir.exists())
                                    imageDir.mkdirs();
                                file = new File(AppPaths.headIconPath);
                            }

                            if (file != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    cameraImageUri = FileProvider.getUriForFile(MineDetailInfo.this, "com.branefen.didicarbaby.provider", file);
                                } else {//小于安卓7的，imageUri赋值为file的Uri
                                    cameraImageUri = Uri.fromFile(file);
                                }
                                file.getPath();
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                                // The photo is written to headIconPath; request 8192 then sends
                                // cameraImageUri on to cropImage.
                                startActivityForResult(intent, 8192);
                            }
                        } catch (Exception e) {
                            // Any failure while preparing the capture is only printed, so the
                            // popup closes with no feedback to the user.
                            e.printStackTrace();
                        }
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showContextToast(MineDetailInfo.this, "请先开启摄像头权限");
                    }

                }).start();

            }
            break;
            case R.id.popup_cancel: {
                hideAvatarPopup();
            }
            break;
            case R.id.account_dcoin_layout: {
                trackEvent("event_total_earn");

                // Builds the earnings web URL from the base URL plus source, version code, account
                // phone and sessionId. The sessionId value is left empty when there is no session.
                StringBuffer sb = new StringBuffer();
                sb.append(HttpConst.HAOCHEZHU_URL + "/gd/payRecord/index?").append("source=android&version=" + Config.getVersonCode(this));
                sb.append("&phone=" + AccountManager.getInstance().getAccountMobile());
                sb.append("&sessionId=");
                if (!TextUtils.isEmpty(LoginManager.getInstance().getSessionId())) {
                    sb.append(LoginManager.getInstance().getSessionId());
                }
                Intent intent = new Intent();
                intent.putExtra("url", sb.toString());
                intent.setClass(this, HaoChezhuWebActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * 开启一个线程将bitmap转为byte[],提供给上传网络使用
     */
    public final void uploadHeadIcon() {
        // Decoding returns null if the cropped file is missing or unreadable. The method then
        // returns before any loading indicator is shown.
        final Bitmap bitmap = BitmapFactory.decodeFile(AppPaths.headIconPath);
        if (bitmap == null) {
            return;
        }
        showLoading(getString(R.string.dq_uploading));
        // Compression runs off the UI thread and the upload call is posted back to it. PNG is
        // lossless, so the quality value 100 has no effect.
        new Thread() {
            @Override
            public void run() {
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            //上传头像到服务器
                            LoginManager.getInstance().uploadAccountHeadIcon(stream.toByteArray(), MineDetailInfo.this, MineDetailInfo.this);
                            // The bytes were already copied out of the stream, so the bitmap can
                            // be freed right after the upload call.
                            bitmap.recycle();
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check looks at resultCode 1001 for any request code and runs before the RESULT_OK
        // branches.
        if (resultCode == 1001) {
            nicknameView.setText(data.getStringExtra("name"));
            userInfo.getUserAccountInfo().setNickName(data.getStringExtra("name"));
        }
        // Avatar chain: a gallery pick (4096) passes its returned Uri to cropImage, a camera shot
        // (8192) passes the stored cameraImageUri, and the crop (12288) triggers the upload of the
        // file on disk.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 4096) {
                cropImage(data.getData());
            } else if (requestCode == 8192) {
                cropImage(cameraImageUri);
            } else if (requestCode == 12288) {
                uploadHeadIcon();
            } else if (requestCode == 101) {
                // The city screen's extras use the keys provincename1, provinceId, cityname and
                // cityId; a missing int key reads as 0.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    provinceName = bundle.getString("provincename1");
                    provinceId = bundle.getInt("provinceId");
                    cityName = bundle.getString("cityname");
                    cityId = bundle.getInt("cityId");

                    // The loading indicator is hidden in both the success and the failure city
                    // callback.
                    showLoading(null);
                    AccountManager.getInstance().updateAccountCityDetail(provinceId, provinceName, cityId, cityName, this, this);
                }
            }
        } else if (requestCode == 8192 && resultCode == Activity.RESULT_OK) {
            // With EXTRA_OUTPUT set, camera and crop apps may return no data Intent, so RESULT_OK
            // without data still continues the chain from the stored Uri or the file on disk.
            cropImage(cameraImageUri);
        } else if (requestCode == 12288 && resultCode == Activity.RESULT_OK) {
            uploadHeadIcon();
        }
    }

    /**
     * Stores the chosen code first and sends a request only when it differs from the cached one.
     * For example, with cached 1, tapping male sets sex to 2 and sends the update; tapping lady
     * again sends nothing and shows no loading.
     */
    public final void updateSex2(int sex) {
        if (userInfo == null || userInfo.getUserDetailInfo() == null) {
            return;
        }
        this.sex = sex;
        if (!(this.sex == userInfo.getUserDetailInfo().getSex())) {
            showLoading(null);
            AccountManager.getInstance().updateSex(LoginManager.getInstance().getSessionId(), sex, this, this);
        }
    }


    /**
     * Null names become empty strings. An empty city shows just that empty text; otherwise the
     * province text from AppUtils.concat is joined directly to the city, so "P" and "C" give "PC".
     */
    public final void setCityText(String provinceName, String cityName) {

        String provinceText = provinceName == null ? "" : AppUtils.concat(provinceName, "");
        String cityText = cityName == null ? "" : cityName;

        if ("".equals(cityText) || "".equals(cityText) || "".equals(cityText) || "".equals(cityText)) {
            cityView.setText(cityText);
        } else {
            cityView.setText(provinceText + cityText);
        }
        cityView.setTextColor(getResources().getColor(R.color.account_text_color2));
    }

    /**
     * A null Uri does nothing. Otherwise a square crop (aspect 2:2, output 320x320) is requested,
     * written as JPEG to headIconPath with return-data false, so the result is read from disk and
     * not from the Intent.
     */
    public final void cropImage(final Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("crop", "true");
                int srcWidth, srcHeight;
                srcWidth = 2;
                srcHeight = 2;
                int maxSize = 320;

                intent.putExtra("aspectX", srcWidth);
                intent.putExtra("aspectY", srcHeight);
                intent.putExtra("outputX", maxSize);
                intent.putExtra("outputY", maxSize);

                // The crop app must be able to read the source Uri, which may be a content Uri
                // from FileProvider or the gallery; this flag grants that read access.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                // The output path here must match the path uploadHeadIcon decodes, or the upload
                // will find no bitmap.
                cropOutputPath = AppPaths.headIconPath;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(AppUtils.newBuilder("file://").append(AppPaths.headIconPath).toString()));
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", false); // no face dection
                intent.putExtra("return-data", false);
                startActivityForResult(intent, 12288);
            }
        }.start();
    }

    /**
     * Glide shows the default head icon while loading and also when the URL fails to load.
     */
    public final void loadAvatar(String pictureUrl) {
        RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with(this).asDrawable();
        builder = builder.load(pictureUrl);
        builder
                .placeholder(R.drawable.login_register_default_head_icon)
                .error(R.drawable.login_register_default_head_icon)
                .into(avatarView);
        MineMessageAllEntity userAllMsg = LoginManager.getInstance().getUserAllMsg();
        if (userAllMsg != null) {
            userAllMsg.getUserCarInfo();
        }

    }

    /**
     * An empty total shows as 0. The value is also stored in the shared BannerState singleton's
     * index, so other readers of that singleton see the same number.
     */
    @Override
    public void onGetJiFenSuccess(MineIntegralEntity jifenEntity) {
        hideLoading();
        BannerState bannerState = BannerState.getInstance();
        if (TextUtils.isEmpty(jifenEntity.getTotalJiFen())) {
            bannerState.index = 0;
        } else {
            bannerState.index = Integer.valueOf(jifenEntity.getTotalJiFen());
        }
        pointsView.setText(String.valueOf(bannerState.index));
    }

    @Override
    public void onGetJiFenFailure(int code, String msg) {
        hideLoading();
        showToast(msg);
    }

    /**
     * Only after the server confirms is the new code written into the cached profile, the text
     * refreshed and the profile stored.
     */
    @Override
    public void onGetUpdataSexSuccess() {
        hideLoading();
        userInfo.getUserDetailInfo().setSex(sex);
        updateSexText();
        showToastRes(R.string.account_sex_update_success);
        LoginManager.getInstance().setUserAllMsg(userInfo);
    }


    /**
     * Shows the fixed failure text and then the server's own message.
     */
    @Override
    public void onGetUpdataSexFailure(int errorCode, String errorMessage) {
        showToastRes(R.string.account_sex_update_failure);
        hideLoading();
        showToast(errorMessage);
    }


    /**
     * The saved name is taken from nicknameView's current text, so the view must already show the
     * new name when this callback fires.
     */
    @Override
    public void onUpdateNicknameSuccess() {
        hideLoading();
        userInfo.getUserAccountInfo().setNickName(nicknameView.getText().toString());
        showToastRes(R.string.account_nickname_update_success);
        LoginManager.getInstance().setUserAllMsg(userInfo);
    }

    @Override
    public void onUpdateNicknameFailure(int errorCode, String message) {
        hideLoading();
        showToast(message);
    }

    /**
     * Copies the pending choice into the cache; the ids are stored there as strings, so 0 becomes
     * "0".
     */
    @Override
    public void onUpdataAccountCitySuccess() {
        hideLoading();
        userInfo.getUserDetailInfo().setCityName(cityName);
        userInfo.getUserDetailInfo().setCityId(cityId + "");
        userInfo.getUserDetailInfo().setProvinceId(provinceId + "");
        userInfo.getUserDetailInfo().setProvinceName(provinceName);

        setCityText(provinceName, cityName);

        showToastRes(R.string.account_more_city_success);
        LoginManager.getInstance().setUserAllMsg(userInfo);
    }


    /**
     * On failure the view and the cache keep the old city, while the pending fields keep the
     * rejected choice until the next pick.
     */
    @Override
    public void onUpdataAccountCityFailure(int errorCode, String msg) {
        showToastRes(R.string.account_more_city_failure);
        hideLoading();
    }


    /**
     * Saves the new URL under the pref_headicon_path preference, updates and stores the cache, and
     * reloads the avatar from the server URL.
     */
    @Override
    public void onUpdateHeadIconSuccess(String url) {
        hideLoading();
        DensityUtils.putString(DdhApp.appContext, "pref_headicon_path", url);

        userInfo.getUserDetailInfo().setPortrait(url);
        LoginManager.getInstance().setUserAllMsg(userInfo);
        loadAvatar(url);

        //头像上传成功之后，发送广播
        Intent intent = new Intent();
        // Other components registered for this action are told to refresh after the avatar
        // changes.
        intent.setAction("com.branefen.didicarbaby.UPDATE_UI");
        sendBroadcast(intent);

        showToastRes(R.string.account_headicon_update_success);
    }

    @Override
    public void onUpdateHeadIconFailure(int errorCode, String errorMessage) {
        hideLoading();
        showToastRes(R.string.account_head_icon_update_failure);
    }

    /**
     * Back closes an open overlay first. For the sex popup the event stops here; for the avatar
     * popup it is still passed on to super.onKeyDown after hiding.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sexPopupView != null && sexPopupView.getVisibility() == View.VISIBLE) {
                hideSexPopup();
                return false;
            } else if (avatarPopupView != null && avatarPopupView.getVisibility() == View.VISIBLE) {
                hideAvatarPopup();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        MineMessageAllEntity userAllMsg = LoginManager.getInstance().getUserAllMsg();
        if (userAllMsg != null) {
            userAllMsg.getUserCarInfo();
        }
    }
}
