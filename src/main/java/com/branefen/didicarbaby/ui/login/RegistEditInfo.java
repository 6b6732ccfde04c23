package com.branefen.didicarbaby.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Bimp;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineHeadIconEntity;
import com.branefen.didicarbaby.entity.MineNickNameEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.MainActivity;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.branefen.didicarbaby.ui.widget.edit_text.MyEditText;
import com.branefen.didicarbaby.ui.widget.edit_text.OnSwitchChangeListener;
import com.branefen.didicarbaby.ui.widget.edit_text.UISwitchButton;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 注册成功后移动端可调用接口完善个人信息
 * 
 */
public class RegistEditInfo extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
    private EditText nickNameEdit;
    private CircleImageView headIcon;

    /**
     * Sent to the server after the nickname update. It starts at 1 and becomes 2 only while the
     * switch reports its first state.
     */
    private int sex = 1;

    private View topView;
    private String headIconPath;

    private Uri headIconUri;
    /**
     * Set only after a crop result arrives. The sex-update success handler reads it to decide
     * whether to upload a head icon or go straight to the main screen.
     */
    private boolean hasHeadIcon = false;

    private Bitmap headIconBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_edit_info);
        addToActivityManager();
    }

    @Override
    protected void onDestroy() {
        removeFromActivityManager();

        // The bitmap may still be shown or queued for upload, so it is recycled here at most once
        // and the reference is cleared.
        if (headIconBitmap != null && !headIconBitmap.isRecycled()) {
            headIconBitmap.recycle();
            headIconBitmap = null;
        }

        super.onDestroy();
    }

    @Override
    public void setUpViews() {
        ((TextView) findViewById(R.id.titleView)).setText(R.string.regist_edit_info);
        findViewById(R.id.returnView).setOnClickListener(this);
        findViewById(R.id.jump).setOnClickListener(this);

        headIcon = (CircleImageView) findViewById(R.id.head_icon);
        headIcon.setOnClickListener(this);

        // 初始化UI界面
        initNewUi();

        findViewById(R.id.btn_save).setOnClickListener(this);
        // Keeps the save button enabled only while the trimmed nickname is non-empty.
        nickNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCanCommit();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        checkCanCommit();
    }

    private void initNewUi() {
        // 昵称
        MyEditText nickName = (MyEditText) findViewById(R.id.ui_nickName_edit);
        nickName.setIsPwd(false);
        nickName.setHide(R.string.nick_name);
        nickNameEdit = nickName.getEditText();

        // 性别
        UISwitchButton sexSwitch = (UISwitchButton) findViewById(R.id.sex_switch);
        sexSwitch.setStatuImages(R.drawable.ui_sex_woman, R.drawable.ui_sex_man);
        sexSwitch.setOnSwitchChangeListener(new OnSwitchChangeListener() {

                                                    @Override
                                                    public void onChangeListener(boolean isFirst) {
                                                        if (isFirst) {
                                                            sex = 2;
                                                        } else {
                                                            sex = 1;
                                                        }
                                                    }
                                                });

        sexSwitch.setSwitchShow(true);
    }

    private void checkCanCommit() {
        String nickNameTxt = nickNameEdit.getText().toString().trim();

        if (!Tools.isEmpty(nickNameTxt)) {
            findViewById(R.id.btn_save).setEnabled(true);
        } else {
            findViewById(R.id.btn_save).setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.returnView:
            finish();
            break;
        case R.id.btn_save:
            saveData();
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
        case R.id.head_icon:
            changeHeadIcon();
            break;
        case R.id.jump:
            toMain();
            break;
        default:
            break;
        }
    }

    private void fromGallery() {
        Intent fromAlbumIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request codes: 4096 is the gallery, 8192 is the camera and 12288 is the crop;
        // onActivityResult dispatches on these values.
        startActivityForResult(fromAlbumIntent, 4096);
    }

    private void fromCamera() {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String state = Environment.getExternalStorageState();
            File f = null;
            String path = Common.SDCARD_CACHE_IMG_PATH;

            // The camera is given a file to write to only when external storage is mounted.
            // Otherwise f stays null and no camera intent is started.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File cacheDir = new File(path);

                if (!cacheDir.exists())
                    cacheDir.mkdirs();

                f = new File(Common.SDCARD_HEADICON_PATH);
            }

            if (null != f) {
                // headIconUri is kept in a field because the camera result may arrive with null
                // data, and the crop step then needs this URI.
                headIconPath = f.getPath();
                headIconUri = Uri.fromFile(f);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, headIconUri);
                startActivityForResult(cameraIntent, 8192);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves the optional info step for the main screen, as the skip button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toMain();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishing here removes this screen, so returning from the main screen does not reopen it.
     */
    private void toMain() {
        startActivity(new Intent(RegistEditInfo.this, MainActivity.class));

        finish();
    }

    /**
     * 保存信息
     */
    private void saveData() {
        String nickNameTxt = nickNameEdit.getText().toString().trim();

        if (Tools.isEmpty(nickNameTxt)) {
            doToast(R.string.mine_nickname_not_empty);
            return;
        }

        if (!Tools.checkNickNameLength(nickNameTxt)) {
            doToast(R.string.mine_nickname_length_error);
            return;
        }

        updateNickName(nickNameTxt);
    }

    /**
     * 更新昵称
     */
    private void updateNickName(String nickName) {
        showLoadingDialog(null);
        HttpRequest httpReq = new HttpRequest();
        httpReq.request(this, Params.getCommitNickNameParam(UserManager.getInstance().getSessionId(), nickName), MineNickNameEntity.class, this);
    }

    /**
     * 更新性别
     */
    private void updateSex(int sex) {
        HttpRequest httpReq = new HttpRequest();
        httpReq.request(this, Params.getUpdateSexParam(UserManager.getInstance().getSessionId(), sex), EntityObject.class, this);
    }

    /**
     * 更改头像
     */
    private void changeHeadIcon() {
        // The choice overlay is inflated and attached to the decor view only once. Later calls
        // only replay the animations and show it again.
        if (null == topView) {
            topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice, null);
            ((ViewGroup) getWindow().getDecorView()).addView(topView);

            topView.findViewById(R.id.from_camera).setOnClickListener(this);
            topView.findViewById(R.id.from_gallery).setOnClickListener(this);
            topView.findViewById(R.id.cancel).setOnClickListener(this);
            topView.findViewById(R.id.view_bg).setOnClickListener(this);
        }

        // 添加动画
        topView.findViewById(R.id.from_camera).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.from_gallery).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.cancel).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());

        topView.setVisibility(View.VISIBLE);
    }

    private void closeChoiceView() {
        if (null != topView) {
            topView.setVisibility(View.GONE);
        }
    }

    private void startCropPicture(Uri uri) {
        if (uri != null) {
            // Crops to a square 320x320 JPEG written to SDCARD_HEADICON_PATH. With return-data
            // false no bitmap comes back in the intent, so setHeadIcon reads the file instead.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 2);
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);

            headIconPath = Common.SDCARD_HEADICON_PATH;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + Common.SDCARD_HEADICON_PATH));

            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);

            intent.putExtra("return-data", false);
            startActivityForResult(intent, 12288);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and crop results can come back with null data because their output goes to a
        // file. The else branch still handles them on RESULT_OK, while a gallery pick needs
        // data.getData() and is handled only when data is present.
        if (null != data && resultCode == RESULT_OK) {
            if (requestCode == 4096) {
                startCropPicture(data.getData());
            } else if (requestCode == 8192) {
                startCropPicture(headIconUri);
            } else if (requestCode == 12288) {
                setHeadIcon();
                hasHeadIcon = true;
            }
        } else {
            if (requestCode == 8192 && resultCode == RESULT_OK) {
                startCropPicture(headIconUri);
            } else if (requestCode == 12288 && resultCode == RESULT_OK) {
                setHeadIcon();
                hasHeadIcon = true;
            }
        }
    }

    private void setHeadIcon() {
        // The old bitmap is recycled only after the view shows the new one, and only if the loader
        // returned a different object.
        Bitmap temp = headIconBitmap;
        headIconBitmap = Bimp.getLoacalBitmap(Common.SDCARD_HEADICON_PATH);
        headIcon.setImageBitmap(headIconBitmap);

        if (temp != null && temp != headIconBitmap && !temp.isRecycled()) {
            temp.recycle();
        }
    }

    private void uploadHeadIcon() {
        if (headIconBitmap == null) {
            closeLoadingDialog();
            toMain();
            return;
        }

        showLoadingDialog(getString(R.string.mine_headicon_uploading));
        // PNG compression runs off the UI thread, and the upload is started back on the UI thread.
        new Thread() {

            @Override
            public void run() {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                headIconBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (headIconBitmap != null) {
                            HttpRequest httpRequest = new HttpRequest();
                            httpRequest.uploadAsyn(RegistEditInfo.this, Params.getUploadHeadIconParam(UserManager.getInstance().getSessionId(),
                                    baos.toByteArray()), "glsx.common.portrait.update", MineHeadIconEntity.class, RegistEditInfo.this);
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * Success chain: nickname update, then sex update, then the head icon upload if one was
     * cropped, then the main screen. The loading dialog opened in updateNickName stays up until
     * the end of this chain.
     */
    @Override
    public void onSucess(EntityObject entity, String tag) {
        if (entity instanceof MineNickNameEntity) {
            // The nickname is read from the edit box again here rather than taken from the
            // request.
            String nickNameTxt = nickNameEdit.getText().toString().trim();
            UserManager.getInstance().getUserAllMsg().getUserAccountInfo().setNickName(nickNameTxt);

            updateSex(sex);
        } else if (entity instanceof MineHeadIconEntity) {
            MineHeadIconEntity headIconEntity = (MineHeadIconEntity) entity;
            closeLoadingDialog();

            UserManager.getInstance().getUserAllMsg().getUserDetailInfo().setPortrait(headIconEntity.getPortraitUrl());

            toMain();
        } else {
            UserManager.getInstance().getUserAllMsg().getUserDetailInfo().setSex(sex);

            if (hasHeadIcon) {
                uploadHeadIcon();
            } else {
                closeLoadingDialog();
                toMain();
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        closeLoadingDialog();
        doToast(errMsg);
    }

}
