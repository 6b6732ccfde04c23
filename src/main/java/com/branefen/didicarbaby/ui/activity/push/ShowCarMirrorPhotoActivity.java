/*
 * Shows the car mirror photos passed in through the intent in a swipeable pager. currentIndex
 * follows the visible page, so the address label and the save, share and delete actions all work
 * on the same item. Save copies the cached image from AppPaths.imageDir into DCIM/Camera. Share
 * opens a bottom popup whose buttons either start ShineAddPostActivity or set shareType and call
 * sharePhoto, which picks the Umeng platform. Delete asks for confirmation, then calls
 * BindDevicesManager with this activity as the callback; on success it returns fromSource as the
 * result code and finishes.
 */
package com.branefen.didicarbaby.ui.activity.push;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import common.util.DensityUtils;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.shine.ShineAddPostActivity;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.http.entity.brilerix.DeleteCrashPhotoEntity;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;
import com.branefen.libaccount.http.inface.push.DeleteCrashPhotoCallBack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import com.branefen.didicarbaby.adapter.ShowCarMirrorPhotoAdapter;
import app.util.AppPaths;

import java.util.List;

/**
 * Implements DeleteCrashPhotoCallBack so that deleteCurrentPhoto can pass itself to receive the
 * outcome of the delete request.
 */
public class ShowCarMirrorPhotoActivity extends BaseActivity implements View.OnClickListener,DeleteCrashPhotoCallBack {

    public ViewPager viewPager;
    public ShowCarMirrorPhotoAdapter photoAdapter;
    public List<CarMirrorPhotoInformationItem> photoList;

    public TextView addressText;
    public RelativeLayout saveButton;
    public RelativeLayout shareButton;
    public RelativeLayout deleteButton;
    /**
     * Index into photoList of the page on screen. It starts from the "position" extra and is
     * updated in onPageSelected, so every action reads the item the user is looking at.
     */
    public int currentIndex;
    /**
     * Created when the activity is constructed, so the handler belongs to the main thread and
     * posted work runs there later.
     */
    public Handler handler=new Handler();
    public LayoutInflater inflater;
    public View popupView;
    public PopupWindow popupWindow;
    public RelativeLayout shineButton;
    public RelativeLayout wechatButton;
    public RelativeLayout wechatCircleButton;
    public RelativeLayout qqButton;
    public RelativeLayout weiboButton;
    public TextView cancelButton;
    public int fromSource = 0; // 1 or 2 shows the delete button and is returned as the result code
    /**
     * Chooses the platform in sharePhoto: 1 is WeChat Moments, 2 QQ, 3 WeChat friend, 4 Weibo. Any
     * other value shares nothing.
     */
    public int shareType;
    /**
     * Guards both share paths: when false they only show a toast. Nothing in this class sets it to
     * false.
     */
    public boolean hasPhoto = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, because initViews looks up every view in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_carmirror_photo);
        initViews();
    }

    public void initViews() {
        // The "data" extra must be present and be a serializable List of photo items. It must not
        // be empty, because get(currentIndex) below is read before anything else.
        photoList=(List<CarMirrorPhotoInformationItem>) getIntent().getExtras().getSerializable("data");
        // Defaults to 0 and must be a valid index into photoList, since it is used with get() and
        // setCurrentItem.
        currentIndex=getIntent().getIntExtra("position",0);

        View backIv =  findViewById(R.id.top_back);
        backIv.setOnClickListener(this);
        TextView topTitle = findViewById(R.id.top_name);
        topTitle.setText("查看照片/视频");

        saveButton= (RelativeLayout) findViewById(R.id.rl_save);
        shareButton= (RelativeLayout) findViewById(R.id.rl_share);
        deleteButton = findViewById(R.id.rl_delete);
        // A missing "from" extra gives 0. The delete button is then hidden and gets no listener,
        // so deletion can only start when the value is 1 or 2.
        fromSource = getIntent().getIntExtra("from",0);
        if(fromSource == 1 || fromSource == 2){
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
        }else{
            deleteButton.setVisibility(View.GONE);
        }
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        addressText=(TextView) findViewById(R.id.tv_address);
        // The address text is taken from the item at currentIndex and updated on every page change.
        if(TextUtils.isEmpty(photoList.get(currentIndex).getImageAddress())) {
            addressText.setText("");
        }else{
            addressText.setText(photoList.get(currentIndex).getImageAddress());
        }

        viewPager=(ViewPager) findViewById(R.id.viewpager);
        photoAdapter=new ShowCarMirrorPhotoAdapter(this,photoList);
        viewPager.setAdapter(photoAdapter);
        // The page listener is registered after setCurrentItem, so the starting address is set by
        // hand above instead of through onPageSelected.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the shared index in step with the pager before the label is refreshed.
                currentIndex=i;
                String address = photoList.get(i).getImageAddress();
                addressText.setText(TextUtils.isEmpty(address) ? "" : address);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.rl_save:/*图片保存*/
                // Posted instead of run directly, so the copy runs on the main thread after this
                // click returns. The current item is read when the runnable runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Source and target share one file name taken from the media URL. If
                        // getFileName gives "a.jpg", imageDir + "a.jpg" is copied to <external
                        // storage>/DCIM/Camera/a.jpg. A return value of 0 counts as success.
                        String fileFrom = AppPaths.imageDir+ DensityUtils.getFileName(photoList.get(currentIndex).getMediaUrl());
                        String fileTo = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                "/DCIM/Camera/" + DensityUtils.getFileName(photoList.get(currentIndex).getMediaUrl());
                        if (DensityUtils.copyFile(fileFrom, fileTo) == 0) {
                            showToast("图片已保存！");
                        } else {
                            showToast("图片保存失败！");
                        }
                    }
                });
                break;
            case R.id.rl_share:/*图片分享*/
                // The popup and its buttons are built again on every share click, and the new
                // window replaces the one stored in popupWindow.
                inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                popupView = inflater.inflate(R.layout.popup_windows_share_layout, null);
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Not focusable but touchable outside with a background set, so a tap outside the
                // popup closes it while the activity stays interactive.
                popupWindow.setFocusable(false);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xffe9edf6));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);

                //以下几个按钮分别是第三方分享按钮,每个按钮有不同的点击事件
                shineButton=(RelativeLayout) popupView.findViewById(R.id.rl_fenxiang);
                shineButton.setOnClickListener(this);

                wechatButton=(RelativeLayout) popupView.findViewById(R.id.rl_weixin);
                wechatButton.setOnClickListener(this);

                wechatCircleButton=(RelativeLayout) popupView.findViewById(R.id.rl_pengyouquan);
                wechatCircleButton.setOnClickListener(this);

                qqButton=(RelativeLayout) popupView.findViewById(R.id.rl_qq);
                qqButton.setOnClickListener(this);

                weiboButton=(RelativeLayout) popupView.findViewById(R.id.rl_weibo);
                weiboButton.setOnClickListener(this);

                cancelButton=(TextView) popupView.findViewById(R.id.tv_cancel);
                cancelButton.setOnClickListener(this);
                // 设置好参数之后再show
                popupWindow.showAtLocation((View) findViewById(R.id.rl_share), Gravity.BOTTOM, 0, 0);
                break;
            // Starts the in-app post screen with pix 3, the current item's media URL as "path" and
            // themeId "0". The popup is dismissed whether or not the post screen opened.
            case R.id.rl_fenxiang:/*同城炫*/
                if(!hasPhoto){
                    showToast("无图片内容，无法进行分享！");
                }else {
                    Intent intent = new Intent(ShowCarMirrorPhotoActivity.this, ShineAddPostActivity.class);
                    intent.putExtra("pix", 3);
                    intent.putExtra("path", photoList.get(currentIndex).getMediaUrl());
                    intent.putExtra("themeId", "0");
                    startActivity(intent);
                }
                if(popupWindow!=null&&popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_weixin:/*微信好友*/
                // Each platform button only sets shareType before calling sharePhoto. The number
                // must match one of the branches there.
                shareType = 3;
                sharePhoto();
                if(popupWindow!=null&&popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_pengyouquan:/*朋友圈*/
                shareType = 1;
                sharePhoto();
                if(popupWindow!=null&&popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_qq:/*QQ好友*/
                shareType = 2;
                sharePhoto();
                if(popupWindow!=null&&popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_weibo:/*微博*/
                shareType = 4;
                sharePhoto();
                if(popupWindow!=null&&popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_delete:/*照片删除*/
                // Only the positive button sends the delete request. The negative listener is
                // empty, so that button just closes the dialog.
                AlertDialog.Builder builder =new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("确定要删除该照片吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        confirmDelete(ShowCarMirrorPhotoActivity.this);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
                break;
            case R.id.tv_cancel:
                if(popupWindow!=null&&popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Static bridge called from the dialog listener, where `this` is the listener and not the
     * activity.
     */
    public static void confirmDelete(ShowCarMirrorPhotoActivity activity){
        activity.deleteCurrentPhoto();
    }

    public final void deleteCurrentPhoto(){
        // Sends the current item's id. The activity is passed twice, as context and as the
        // DeleteCrashPhotoCallBack that receives success or failure.
        BindDevicesManager.getInstance().deletecrashphoto(photoList.get(currentIndex).getId(),this,this);
    }

    public final void sharePhoto(){
        if(!hasPhoto){
            showToast("无图片内容，无法进行分享！");
        }else{
            // Builds the share image from the current item's media URL, so the photo on screen is
            // the one shared.
            UMImage image = new UMImage(ShowCarMirrorPhotoActivity.this,photoList.get(currentIndex).getMediaUrl());
            if(shareType == 2){
                new ShareAction(ShowCarMirrorPhotoActivity.this).withMedia(image).setPlatform(SHARE_MEDIA.QQ).
                        setCallback(shareListener).share();
            }else if(shareType == 3){
                new ShareAction(ShowCarMirrorPhotoActivity.this).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).
                        setCallback(shareListener).share();
            } else if(shareType == 1){
                new ShareAction(ShowCarMirrorPhotoActivity.this).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).
                        setCallback(shareListener).share();
            } else if(shareType == 4 ){
                new ShareAction(ShowCarMirrorPhotoActivity.this).withMedia(image).setPlatform(SHARE_MEDIA.SINA).
                        setCallback(shareListener).share();
            }
        }
    }


    @Override
    public void onDeleteCrashPhotoSuccess(DeleteCrashPhotoEntity deleteCrashPhotoEntity) {
        showToast("删除成功");
        if( fromSource == 1 ){
            Intent intent = new Intent();
            setResult(1,intent);
        }else if( fromSource == 2 ){
            Intent intent = new Intent();
            setResult(2,intent);
        }
        finish();
    }

    @Override
    public void onDeleteCrashPhotoFailure(int errorCode, String errorMsg) {
        // Shows the message from the failure callback. The activity stays open on the same page.
        showToast(errorMsg);
    }
}
