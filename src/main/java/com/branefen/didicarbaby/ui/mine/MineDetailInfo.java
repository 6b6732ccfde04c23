/*
 * Shows and edits the signed-in user's account details: nickname, mobile, sex, city, portrait, car
 * brand logo, points and coin balance. setUpViews binds the views, fills them from the user record
 * cached in UserManager through initData, and asks for the points total. Edits go to the server
 * through HttpRequest with this activity as the callback. onSucess tells replies apart by their
 * entity class, or by the type field set just before a plain EntityObject request. On success it
 * changes mineMsg and stores it back in UserManager. A portrait change runs camera or gallery,
 * then crop, then upload, chained through onActivityResult request codes 8192 or 4096, then 12288.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Bimp;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineHeadIconEntity;
import com.branefen.libaccount.http.entity.acountdata.MineInfoEntity;
import com.branefen.didicarbaby.entity.MineIntegralEntity;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.entity.MineNickNameEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.haochezhu.HaoChezhuWebActivity;
import com.branefen.didicarbaby.ui.shop.IntegralManager;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 账户信息
 *
 */
public class MineDetailInfo extends BaseActivity implements ImageRequestCallBack,
        View.OnClickListener, RequestResultCallBack {
    private CircleImageView headIcon;
    private TextView nameView,mobileView,cityView,sexView,titleView;
    private CircleImageView brandLogo;
    private View topView,sexChoiceDialog,sexChoiceView;
    /**
     * Cached user record, read once in setUpViews; later edits change this same object and hand it
     * back to UserManager.setUserAllMsg.
     */
    private MineMessageAllEntity mineMsg;
    /**
     * currentSex uses 1 for male and 2 for female; provinceId and cityId hold the choice returned
     * by the city screen until the update reply arrives.
     */
    private int currentSex = 0,provinceId=0,cityId=0;
    private int type = 0;//1=修改性别操作；2=城市相关操作
    /**
     * Pending city and province names from the city screen, written into mineMsg only when the
     * server accepts the change.
     */
    private String cityName;
    private String provinceName;
    private String headIconPath;
    private TextView tvwRecordView,tvwDibiView;
    /**
     * File URI the camera is told to write to; it is kept because the crop step after a camera
     * result reads from it rather than from the returned intent.
     */
    private Uri headIconUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minedetail_info);

    }

    @Override
    public void setUpViews() {
        // Taken before initData runs, so a null record leaves every view at its layout default.
        mineMsg = UserManager.getInstance().getUserAllMsg();
        headIcon = (CircleImageView) findViewById(R.id.head_icon);
        brandLogo = (CircleImageView) findViewById(R.id.brand_logo);
        findViewById(R.id.head_icon_layout).setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.user_name);
        mobileView = (TextView) findViewById(R.id.user_mobile);
        sexView = (TextView) findViewById(R.id.sex_view);
        titleView = (TextView) findViewById(R.id.titleView);
        sexView.setFocusable(true);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        sexChoiceView = findViewById(R.id.mine_sex);
        sexChoiceView.setOnClickListener(this);
        cityView = (TextView)findViewById(R.id.city_view);
        findViewById(R.id.city_layout).setOnClickListener(this);

        tvwRecordView = (TextView)findViewById(R.id.tvw_record_view);
        findViewById(R.id.record_layout).setOnClickListener(this);
        tvwDibiView = (TextView)findViewById(R.id.tvw_dibi_view);
        findViewById(R.id.dibi_layout).setOnClickListener(this);
        // Must run after the views above are found, because it writes into them and attaches the
        // nickname click listener.
        initData();
        nameView.setFocusable(false);

        //request mine JiFen
        getJIFen();

    }

    /**
     * 获取积分
     */
    private void getJIFen() {
        // The reply comes back to onSucess as a MineIntegralEntity and is passed to setJiFen.
        httpRequest(Params.getIntegralParam(),MineIntegralEntity.class,this);
    }

    /**
     * 填充数据和设置数据
     */
    private void initData() {
        // An early return here or below also skips the nickname listener and the portrait and logo
        // loading.
        if(mineMsg == null){
            return ;
        }
        MineInfoEntity userAccountInfo = mineMsg.getUserAccountInfo();
        if(userAccountInfo == null){
            return ;
        }
        nameView.setText(PublicClass.setMobile());
        mobileView.setText(userAccountInfo.getMobile());
        if(mineMsg.getUserDetailInfo() != null){
            currentSex = mineMsg.getUserDetailInfo().getSex();
        }
        titleView.setText(R.string.my_account_info);
        // The city is shown only when a non-empty city name is cached; otherwise a grey "去选择"
        // placeholder is shown.
        if(mineMsg != null && mineMsg.getUserDetailInfo() != null && !Tools.isEmpty(mineMsg.getUserDetailInfo().getCityName())){
            updateCity(mineMsg.getUserDetailInfo().getProvinceName(), mineMsg.getUserDetailInfo().getCityName());
        }else{
            cityView.setText("去选择");
            cityView.setTextColor(getResources().getColor(R.color.ui_edit_hide));
        }

        //滴币
        if(mineMsg.getDcoin() == null){
            // A null coin balance is shown as 0.
            tvwDibiView.setText("0");
        } else {
            tvwDibiView.setText(String.valueOf(mineMsg.getDcoin()));
        }

        findViewById(R.id.user_name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null nickname is passed as an empty string; the new name comes back in
                // onActivityResult, matched by result code 1001 rather than request code 100.
                String name = (mineMsg.getUserAccountInfo().getNickName() == null) ? "":mineMsg.getUserAccountInfo().getNickName();
                Intent intent = new Intent(MineDetailInfo.this,ChangeUserNameActivity.class);
                intent.putExtra("name",name);
                startActivityForResult(intent,100);
            }
        });
        setSexStatu();
        if(mineMsg.getUserDetailInfo() != null){
            // getHeadIcon also starts the brand logo load, so without detail info neither image is
            // requested here.
            getHeadIcon(mineMsg.getUserDetailInfo().getPortrait());
        }
    }

    /**
     * setSexStatu 设置性别
     */
    private void setSexStatu() {
        // Only code 2 shows female; 1, 0 or any other value shows male.
        if (currentSex == 2) {
            sexView.setText(R.string.sex_female);
        } else {
            sexView.setText(R.string.sex_male);
        }
    }

    /**
     * getHeadIcon 获取头像
     */
    private void getHeadIcon(String portraitUrl) {
        // The load is asynchronous; the bitmap arrives in onLoadCompleted with headIcon as the
        // container.
        new ImageRequest().getImgage(this, headIcon, portraitUrl, this);
        requestBrandLogo();
    }

    /**
     * getBrandLogo 获取车标
     */
    private void requestBrandLogo() {
        ImageRequest request = new ImageRequest();
        // Reads the record from UserManager each call, so a resume picks up a changed car; with no
        // car info no logo is requested.
        MineMessageAllEntity userAllMsg = UserManager.getInstance().getUserAllMsg();
        if(userAllMsg != null&&userAllMsg.getUserCarInfo() != null){
            request.getImgage(this,brandLogo,userAllMsg.getUserCarInfo().getBrandLogo(), this);
        }
    }

    /* 获取图片的回调，更新imageview
     */
    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap,
            BitmapDisplayConfig config, BitmapLoadFrom from) {
        ((ImageView)container).setImageBitmap(bitmap);
    }

    /**
     * On failure nothing changes, so the view keeps whatever image it had.
     */
    @Override
    public void onLoadFailed(View container, String uri, Drawable drawable) {

    }

    @Override
    public void onLoadProgress(long curSize, long totalSize) {

    }

    @Override
    public void onClick(View v) {
        // One listener serves the page rows and the buttons of both overlays; the overlay ids only
        // get this listener once their layouts are inflated.
        switch(v.getId()){
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.view_bg:
                closeChoiceView();
                break;
            case R.id.from_camera:
                closeChoiceView();
                fromCamera();
                break;
            case R.id.from_gallery:
                closeChoiceView();
                fromGallery();
                break;
            case R.id.cancel:
                closeChoiceView();
                break;
            case R.id.sex_bg:
                closeSexView();
                break;
            case R.id.male:
                // The sex is sent before the overlay closes; updateSex sends no request when the
                // value is unchanged.
                updateSex(1);
                closeSexView();
                break;
            case R.id.female:
                updateSex(2);
                closeSexView();
                break;
            case R.id.head_icon_layout:
                changeHeadIcon();
                break;

            case R.id.mine_sex:
                showSexView();
                break;
            case R.id.city_layout:
                Intent mIntent = new Intent(this,MineUserCityActivity.class);
                startActivityForResult(mIntent,101);
                break;
            case R.id.record_layout:
                startActivity(MineIntegralActivity.class);
                break;
            case R.id.dibi_layout:
                uploadEvent("event_total_earn");
                toMyDibi();
                break;
            default:

                break;
        }
    }

    private void toMyDibi(){
        StringBuffer url = new StringBuffer();
        // The URL carries the version code, phone and session id as query parameters; with session
        // "abc" it ends in "&sessionId=abc", and with no session it ends in "&sessionId=" with no
        // value.
        url.append(Common.HAOCHEZHU_URL + "/gd/payRecord/index?source=android&version=" + Config.getVersonCode(this));

        url.append("&phone=" + Config.getPhone());
        url.append("&sessionId=");
        if (!Tools.isEmpty(Config.getSessionId())) {
            url.append(Config.getSessionId());
        }

        Intent intent = new Intent();
        intent.putExtra("url", url.toString());
        intent.setClass(this, HaoChezhuWebActivity.class);
        startActivity(intent);
    }

    /**
     * 从相册中设置图片
     */
    private void fromGallery() {
        Intent imageIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back under request code 4096 and is cropped from data.getData().
        startActivityForResult(imageIntent, 4096);
    }

    /**
     * 从相机中获取图片
     */
    private void fromCamera() {
        try{
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String state = Environment.getExternalStorageState();
            File file = null;
            String cameraPath = Common.SDCARD_CACHE_IMG_PATH;
            // The camera starts only when external storage is mounted; otherwise file stays null
            // and the tap does nothing.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File temDir = new File(cameraPath);
                if(!temDir.exists()){
                    temDir.mkdirs();
                }
                // The camera writes to the same path the crop step writes to and uploadHeadIcon
                // reads.
                file = new File(Common.SDCARD_HEADICON_PATH);
            }
            if (file != null) {
                headIconPath = file.getPath();
                headIconUri = Uri.fromFile(file);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, headIconUri);
                startActivityForResult(intentFromCapture, 8192);
            }
        }catch(Exception e){
            // Any failure while preparing the capture is only printed, and no camera is opened.
            e.printStackTrace();
        }

    }

    /**
     * 关闭头像选择视图
     */
    private void closeChoiceView(){
        if(topView != null){
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * 更换头像
     */
    private void changeHeadIcon() {
        // The overlay is inflated and added over the whole window only once; later taps only make
        // it visible again.
        if(topView == null){
            topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice1, null);
            ((ViewGroup)getWindow().getDecorView()).addView(topView);
            topView.findViewById(R.id.from_camera).setOnClickListener(this);
            topView.findViewById(R.id.from_gallery).setOnClickListener(this);
            topView.findViewById(R.id.cancel).setOnClickListener(this);
            topView.findViewById(R.id.view_bg).setOnClickListener(this);
        }
        topView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示性别选择视图
     */
    private void showSexView() {
        // Same single-inflation pattern as the portrait overlay, added to the decor view so it
        // covers the page.
        if(sexChoiceDialog == null){
            sexChoiceDialog = LayoutInflater.from(this).inflate(R.layout.mine_sex_choice_layout, null);
            ((ViewGroup)getWindow().getDecorView()).addView(sexChoiceDialog);
            sexChoiceDialog.findViewById(R.id.male).setOnClickListener(this);
            sexChoiceDialog.findViewById(R.id.female).setOnClickListener(this);
            sexChoiceDialog.findViewById(R.id.sex_bg).setOnClickListener(this);

        }
        sexChoiceDialog.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭性别选择框
     */
    private void closeSexView(){
        if(sexChoiceDialog != null){
            sexChoiceDialog.setVisibility(View.GONE);
        }
    }

    /**
     * 更新性别
     * @param sex 1:男,2:女
     */
    private void updateSex(int sex) {
        if(mineMsg == null || mineMsg.getUserDetailInfo() == null){
            return;
        }
        // type is set before the compare, so it stays 1 even when no request is sent.
        type = 1;
        currentSex = sex;
        // No request is sent when the chosen sex equals the cached one.
        if(currentSex != mineMsg.getUserDetailInfo().getSex()){
            showLoadingDialog(null);

            HttpRequest request = new HttpRequest();
            request.request(this, Params.getUpdateSexParam(UserManager.getInstance().getSessionId(),sex),
                    EntityObject.class, this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // With the sex overlay open, back only closes it and returns without calling super, so
            // the page stays open.
            if(sexChoiceDialog != null && sexChoiceDialog.getVisibility() == View.VISIBLE){
                closeSexView();
                return false;
            }else if(topView != null && topView.getVisibility() == View.VISIBLE){
                // Closing the portrait overlay still passes the key on to super.onKeyDown below.
                closeChoiceView();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /* 请求成功的响应事件
     */
    @Override
    public void onSucess(EntityObject object, String sessionId) {
        // Every reply closes the loading dialog, including the points reply that never opened one.
        closeLoadingDialog();
        if(object instanceof MineNickNameEntity){
            if(object.getErrorCode() == 0){
                // The saved nickname is read from nameView, not from the reply.
                mineMsg.getUserAccountInfo().setNickName(nameView.getText().toString());
                doToast(R.string.mine_nickname_update_sucess);
                UserManager.getInstance().setUserAllMsg(mineMsg);
            }else {
                doToast(object.getMsg());
            }

        }else if(object instanceof MineHeadIconEntity){
            if(object.getErrorCode() == 0){
                MineHeadIconEntity entity = (MineHeadIconEntity) object;
                mineMsg.getUserDetailInfo().setPortrait(entity.getPortraitUrl());
                UserManager.getInstance().setUserAllMsg(mineMsg);
                // Reloading the portrait also reloads the brand logo through getHeadIcon.
                getHeadIcon(entity.getPortraitUrl());
                // Sends the update broadcast so receivers of that action can refresh the portrait.
                sentUpdateHeadiconBroad();
                doToast(R.string.mine_headicon_update_sucess);
            }else{
                doToast(R.string.mine_headicon_update_failed);
            }
        } else if(object instanceof MineIntegralEntity) {
            if(object == null || object.getErrorCode() != 0){
                return;
            }
            setJiFen((MineIntegralEntity) object);
        } else if(type == 1){
            if(object.getErrorCode() == 0){
                mineMsg.getUserDetailInfo().setSex(currentSex);
                setSexStatu();
                doToast(R.string.mine_sex_update_sucess);
                UserManager.getInstance().setUserAllMsg(mineMsg);
            }else{
                doToast(R.string.mine_sex_update_failed);
            }
        }else if(type == 2){
            if(object.getErrorCode() == 0){
                mineMsg.getUserDetailInfo().setCityName(cityName);
                mineMsg.getUserDetailInfo().setCityId("" + cityId);
                mineMsg.getUserDetailInfo().setProvinceId("" + provinceId);
                mineMsg.getUserDetailInfo().setProvinceName(provinceName);
                updateCity(provinceName,cityName);
                doToast(R.string.mine_city_update_sucess);
                UserManager.getInstance().setUserAllMsg(mineMsg);
            }else{
                doToast(R.string.mine_city_update_failed);
            }
        }
    }

    /**
     * Builds the city label: a non-null province gets "省" appended, and a null province or city
     * becomes an empty string.
     */
    private void updateCity(String provinceName,String cityName) {
        String pro = "";
        String city = "";
        if(provinceName == null){
            pro = "";
        }else{
            pro = provinceName + "省";
        }

        if(cityName == null){
            city = "";
        }else{
            city = cityName;
        }

        // For the four municipalities only the city is shown, e.g. city "上海" gives "上海"; province
        // "广东" with city "广州" gives "广东省广州".
        if("北京".equals(city) || "天津".equals(city) || "重庆".equals(city) || "上海".equals(city)){
            cityView.setText(city);
        }else {
            cityView.setText(pro + city);
        }
        // Switches from the placeholder's hint color to the normal text color.
        cityView.setTextColor(getResources().getColor(R.color.color_cihei));
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // A failed request only closes the dialog; mineMsg, type and the pending city fields keep
        // their values.
        closeLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The logo is fetched again on every resume.
        requestBrandLogo();
    }

    /**
     * 提交昵称
     */
    private void commitNickName() {
        // Checks run in order: empty, length via Tools.checkNickNameLength, then any space; the
        // first failure shows its toast and stops.
        String name = nameView.getText().toString().trim();
        if(Tools.isEmpty(name)){
            doToast(R.string.mine_nickname_not_empty);
            return ;
        }
        if(!Tools.checkNickNameLength(name)){
            doToast(R.string.mine_nickname_length_error);
            return ;
        }
        if(name.contains(" ")){
            doToast(R.string.mine_nickname_space_error);
            return ;
        }
        // Nothing is sent when the name matches the cached nickname; the reply is handled in
        // onSucess as a MineNickNameEntity.
        if(!name.equals(mineMsg.getUserAccountInfo().getNickName())){

            showLoadingDialog(null);

            HttpRequest request = new HttpRequest();
            request.request(this, Params.getCommitNickNameParam(UserManager.getInstance().getSessionId(),
                    name), MineNickNameEntity.class, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 from the nickname screen is checked whatever the request code, and it
        // updates the label and cached record at once.
        if(resultCode == 1001) {
            nameView.setText(data.getStringExtra("name"));
            mineMsg.getUserAccountInfo().setNickName(data.getStringExtra("name"));
        }
        if(data != null && resultCode == RESULT_OK){
            if(requestCode == 4096){
                Uri uri = data.getData();
                startCropPicture(uri);
            }else if(requestCode == 8192){
                startCropPicture(headIconUri);
            }else if(requestCode == 12288){
                uploadHeadIcon();
            }
            else if(requestCode == 101) {
                // The city screen returns the province and city names and ids in the extras;
                // requestUpdateCityName sends them to the server.
                Bundle bundle = data.getExtras();
                if (bundle != null){
                    provinceName = bundle.getString("provincename1");
                    provinceId = bundle.getInt("provinceId", 0);
                    cityName = bundle.getString("cityname");
                    cityId = bundle.getInt("cityId", 0);
                    requestUpdateCityName();
                }
            }
        }else if(requestCode == 8192 && resultCode == RESULT_OK){
            startCropPicture(headIconUri);
        }else if(requestCode == 12288 && resultCode == RESULT_OK){
            uploadHeadIcon();
        }
    }

    /**
     * 对图片进行裁剪
     * @param url 图片路径
     */
    private void startCropPicture(final Uri url) {
        // A null URI, e.g. a gallery result with no data, ends the flow without cropping.
        if(url == null){
            return;
        }
        Thread thread = new Thread(){
            @Override
            public void run() {
                // Asks the system crop activity for a square 320x320 JPEG written to
                // SDCARD_HEADICON_PATH; "return-data" is false, so the result is read from that
                // file under request code 12288.
                Intent intentCutPic = new Intent("com.android.camera.action.CROP");
                intentCutPic.setDataAndType(url, "image/*");
                intentCutPic.putExtra("crop", "true");
                // aspectX aspectY 是宽高的比例
                intentCutPic.putExtra("aspectX", 2);
                intentCutPic.putExtra("aspectY", 2);
                // outputX outputY 是裁剪图片宽高
                intentCutPic.putExtra("outputX", 320);
                intentCutPic.putExtra("outputY", 320);
                headIconPath = Common.SDCARD_HEADICON_PATH;
                Uri uriOutPut = Uri.parse("file://" + Common.SDCARD_HEADICON_PATH);
                intentCutPic.putExtra(MediaStore.EXTRA_OUTPUT, uriOutPut);
                intentCutPic.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intentCutPic.putExtra("noFaceDetection", false); // no face detection
                intentCutPic.putExtra("return-data", false);
                startActivityForResult(intentCutPic, 12288);
            }
        };
        thread.start();
    }

    /**
     * 上传头像
     */
    private void uploadHeadIcon() {
        // Reads the cropped file; if it cannot be loaded, no dialog is shown and nothing is sent.
        final Bitmap bitmap = Bimp.getLoacalBitmap(Common.SDCARD_HEADICON_PATH);
        if(bitmap == null){
            return;
        }
        showLoadingDialog(getString(R.string.mine_headicon_uploading));
        Thread thread = new Thread(){
            @Override
            public void run() {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG compression runs on the worker thread; PNG is lossless, so the quality value
                // 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // The request itself is started on the UI thread with the compressed bytes.
                runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        if(bitmap!=null){
                            HttpRequest request = new HttpRequest();
                            request.uploadAsyn(MineDetailInfo.this,
                                    Params.getUploadHeadIconParam(UserManager.getInstance().getSessionId(),baos.toByteArray()),
                                    "glsx.common.portrait.update",
                                    MineHeadIconEntity.class,MineDetailInfo.this);
                            // The bytes were already copied by toByteArray, so the bitmap is
                            // recycled after the request is started.
                            bitmap.recycle();
                        }
                    }
                });
            }
        };
        thread.start();

    }

    /**
     * 发送修改头像的广播
     */
    private void sentUpdateHeadiconBroad() {
        Intent intent = new Intent();
        // Carries no extras; receivers only learn that the portrait changed and must reload it
        // themselves.
        intent.setAction("com.branefen.didicarbaby.UPDATE_UI");
        sendBroadcast(intent);
    }

    /**
     * 请求城市修改
     */
    private void requestUpdateCityName() {
        showLoadingDialog(null);
        // type 2 routes the plain EntityObject reply to the city branch of onSucess.
        type = 2;
        HttpRequest request = new HttpRequest();
        request.request(this, Params.updateAccountCityDetail(provinceId, provinceName, cityId, cityName),
                EntityObject.class, this);
    }

    /**
     * 用户积分
     */
    private void setJiFen(MineIntegralEntity mObject){
        IntegralManager mIntegralManager = IntegralManager.getInstance();
        // An empty total is stored as 0; otherwise the string is parsed with Integer.valueOf, e.g.
        // "120" gives 120.
        if(Tools.isEmpty(mObject.getTotalJiFen())) {
            mIntegralManager.setTotalIntegral(0);
        } else {
            mIntegralManager.setTotalIntegral(Integer.valueOf(mObject.getTotalJiFen()));
        }
        // The label shows the value held by IntegralManager, so it matches what other screens read
        // from that shared instance.
        tvwRecordView.setText(String.valueOf(mIntegralManager.getTotalIntegral()));
    }
}
