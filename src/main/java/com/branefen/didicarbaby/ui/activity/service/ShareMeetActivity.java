/*
 * Shares a time-limited pick-up link through the UMeng ShareAction to SMS, QQ or WeChat. The user
 * picks a duration of 1 to 5 hours in a bottom PopupWindow that holds a PickerView. The picker's
 * listener receives this activity, confirming copies pickedDuration into duration, and cancelling
 * leaves duration unchanged. shareLocation turns duration into an end time and builds two links,
 * and shareType, set by the button that was clicked, chooses which link goes to which platform.
 * The share-space and location callbacks only hide loading, show an error, or do nothing.
 */
package com.branefen.didicarbaby.ui.activity.service;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.PickerView;
import com.branefen.didicarbaby.ui.widget.textview.MarqueeTextView;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.push.ShareCarSpaceEntity;
import com.branefen.libaccount.http.inface.carbay.GetShareSpacesCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.manager.CarDeviceManager;
import ui.activity.callback.ShareMeetPickerListener;

import java.util.ArrayList;
import java.util.List;

public class ShareMeetActivity extends BaseActivity implements View.OnClickListener, GetShareSpacesCallback,
        AMapLocationListener {

    public int shareType;
    public ImageButton smsButton;
    public ImageButton weixinButton;
    public ImageButton qqButton;
    public RelativeLayout timeLayout;
    /**
     * The text must start with a one-digit hour count, because shareLocation parses only its first
     * character.
     */
    public String duration = "3小时";
    /**
     * This is the staging value for the popup: it is reset to duration each time the popup opens
     * and becomes duration only on confirm.
     */
    public String pickedDuration = duration;
    public TextView durationView;
    public MarqueeTextView marqueeTitle;
    public LayoutInflater inflater;
    public View popupView;
    public PopupWindow popupWindow;
    public TextView cancelText;
    public TextView confirmText;
    public PickerView hourPicker;
    public List<String> hourOptions;
    public int deviceType = 1;
    public String smsUrl;
    public String wechatSendUrl;

    public final void shareLocation() {
        String name = AccountManager.getInstance().getNameOrMobile();
        String title = name + "准备来接您啦";
        String desc = "点击这里，发送您的位置给" + name;
        // "3小时" gives hour = 3, so endTime = now + 3 × 3,600,000 = now + 10,800,000 ms. The picker
        // offers only 1 to 5 hours, which the one-character parse covers.
        long hour = Long.parseLong(duration.trim().substring(0, 1));
        long endTime = System.currentTimeMillis() + hour * 60 * 60 * 1000;
        // Each startTime calls currentTimeMillis again, so it can differ by a few milliseconds
        // from the base used for endTime. The SMS/QQ link also carries nickName.
        wechatSendUrl = HttpConst.WCARTLAUNCH + "/wechat-airsharing/picksomebody/sendIndex.do?userId=" + CarDeviceManager.getInstance().getUserIdByType(deviceType) + "&startTime=" + System.currentTimeMillis() + "&endTime=" + endTime;
        smsUrl = HttpConst.WCARTLAUNCH + "/wechat-airsharing/picksomebody/sendIndexFromOther.do?userId=" + CarDeviceManager.getInstance().getUserIdByType(deviceType) + "&startTime=" + System.currentTimeMillis() + "&endTime=" + endTime + "&nickName=" + name;

        UMImage thumb = new UMImage(this, HttpConst.IconUrl);
        // A shareType of 1 sends plain text with smsUrl by SMS, 2 sends a web card for smsUrl to
        // QQ, and 3 sends a web card for wechatSendUrl to WeChat. Any other value shares nothing.
        if (shareType == 1) {
            new ShareAction(this).withText(title + "！" + desc + ":" + smsUrl)//分享内容
                    .setPlatform(SHARE_MEDIA.SMS)//分享到短信
                    .setCallback(shareListener)//回调监听器
                    .share();
        } else if (shareType == 2) {
            UMWeb web = new UMWeb(smsUrl);
            web.setTitle(title);//     标题
            web.setThumb(thumb);  //    缩略图
            web.setDescription(desc);//   描述
            new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.QQ)//分享到QQ
                    .setCallback(shareListener)//回调监听器
                    .share();
        } else if (shareType == 3) {
            UMWeb web = new UMWeb(wechatSendUrl);
            web.setTitle(title);//     标题
            web.setThumb(thumb);  //    缩略图
            web.setDescription(desc);//   描述
            new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN)//分享到微信朋友
                    .setCallback(shareListener)//回调监听器
                    .share();
        }
    }

    public void initViews() {
        smsButton = (ImageButton) findViewById(R.id.sms_button);
        qqButton = (ImageButton) findViewById(R.id.qq_button);
        weixinButton = (ImageButton) findViewById(R.id.wx_button);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_service_duration);
        durationView = (TextView) findViewById(R.id.duration_tv);
        marqueeTitle = (MarqueeTextView) findViewById(R.id.tv_title);
        findViewById(R.id.header_return_icon).setOnClickListener(this);
        marqueeTitle.setText("分享位置接人");
        durationView.setText(duration);
        smsButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_button:
                shareType = 2;
                shareLocation();
                break;
            case R.id.wx_button:
                shareType = 3;
                shareLocation();
                break;
            case R.id.sms_button:
                shareType = 1;
                shareLocation();
                break;
            case R.id.header_return_icon:
                finish();
                break;
            case R.id.rl_service_duration:
                inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = inflater.inflate(R.layout.service_meet_share_pop, null);
                // The popup and its picker are rebuilt on every tap, so the earlier window object
                // is replaced.
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A background drawable, here transparent colour 0, is needed for
                // setOutsideTouchable to dismiss the popup on a tap outside it.
                popupWindow.setFocusable(false);
                // 设置背景颜色
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                // 设置候选框外可点
                popupWindow.setOutsideTouchable(true);
                //设置弹入弹出动画
                popupWindow.setAnimationStyle(R.style.share_meet_anim);
                confirmText = (TextView) popupView.findViewById(R.id.tv_right);
                cancelText = (TextView) popupView.findViewById(R.id.tv_cancel);
                hourPicker = (PickerView) popupView.findViewById(R.id.hour_picker);
                hourOptions = new ArrayList<String>();
                // The loop fills the options "1小时" through "5小时", and each option keeps the single
                // leading digit that shareLocation expects.
                for (int i = 1; i < 6; i++) {
                    hourOptions.add(i + "小时");
                }
                hourPicker.setData(hourOptions);
                pickedDuration = duration;
                hourPicker.setOnSelectListener(new ShareMeetPickerListener(this));
                confirmText.setOnClickListener(this);
                cancelText.setOnClickListener(this);
                // The popup is anchored to the bottom of the root view R.id.main and matches its
                // width.
                popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_cancel:
                if (popupWindow != null) popupWindow.dismiss();
                break;
            case R.id.tv_right:
                // The null check covers a confirm tap that arrives before any popup exists.
                // Duration is committed only after the popup closes.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    duration = pickedDuration;
                    durationView.setText(duration);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_meet);
        initViews();
        // deviceType is read after initViews, which is safe because it is used only in
        // shareLocation, and that runs only after a button click.
        deviceType = getIntent().getIntExtra("device_type", 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetShareSpacesSuccess(ShareCarSpaceEntity data) {
        // Both share-space callbacks hide the loading view, and a failure also shows the server
        // message.
        hideLoading();
    }

    @Override
    public void onGetShareSpacesFailure(int errCode, String errMsg) {
        hideLoading();
        showToast(errMsg);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }
}
