/*
 * Builds a pick-up link with an expiry time and shares it by SMS, QQ or WeChat through the Umeng
 * ShareAction API. The user picks a validity of 1 to 5 hours in a bottom popup, and confirming it
 * stores the choice in times. A share button sets typeShare and calls setShareContent. That method
 * turns times into an end timestamp, builds the links and sends them to the chosen platform.
 * Server replies arrive in onSucess and onFailure, which close the loading dialog and show toasts
 * for errors.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.Marker;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.BrilerixLocationEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShareCarSpaceEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.textview.MarqueeTextView;
import com.branefen.didicarbaby.ui.widget.PickerView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享位置接人的界面
 */
public class ShareMeetActivity extends BaseActivity implements View.OnClickListener,
		RequestResultCallBack, AMapLocationListener {
	private RequestParams params;
	private ImageButton ibShareDx, ibShareQQ, ibShareWx;
	private LayoutInflater inflater;
	private View meet_person_select_time;// 选择有效时间布局
	private PopupWindow meet_person_select_time_window;// 选择有效时间的PopupWindow
	private TextView select_time_determine;// 选择有效时间的popWindow-确定
	private TextView select_time_cancel;// 选择有效时间的popWindow-取消
	private List<String> minute_pv_data;// 小时的PickerView数据
	private PickerView minute_pv;// 小时的PickerView
	private LinearLayout mBtnReturn;// 左上角返回键
	private RelativeLayout time_select_rel;// 选择有效期界面
    private MarqueeTextView tvTitle;
    private ShareCarSpaceEntity shareEntity;
    /**
     * Taken from the device_type intent extra, with 1 as the default. It picks which device user
     * id Config.getDeviceUserId puts into the share links.
     */
    private int deviceType = 1;
    /**
     * The confirmed validity. It is shown in effective_time_tv, and its first character is read as
     * the hour count when a link is built.
     */
    private String times = "3小时";// 有效时间时长
    /**
     * The picker's current choice. It reaches times only through the confirm button.
     */
    private String selected_times;// 选择框中当前选中的时长
    private TextView effective_time_tv;// 有效时间显示位置
    private Marker locationMarker;
    private ProgressDialog myDialog = null;
    
    private String shareurl_weixin;
    private String shareurl_qq;
    private String tag = "BrilerixLocation";
    private int typeShare;// 分享类型，1 短信，2 QQ，3 微信
    private final int qq = 0;
    private final int wx = 1;
    private final int sms = 2;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_meet_person);
		deviceType = getIntent().getIntExtra("device_type", 1);
	}

	@Override
	public void setUpViews() {
		ibShareDx = (ImageButton) this.findViewById(R.id.ib_share_meet_dx);// 短信															
		ibShareQQ = (ImageButton) this.findViewById(R.id.ib_share_meet_qq);//QQ
		ibShareWx = (ImageButton) this.findViewById(R.id.ib_share_meet_wx);// 微信															
		time_select_rel=(RelativeLayout) findViewById(R.id.time_select_rel);// 有效时间选择布局
		effective_time_tv=(TextView) findViewById(R.id.effective_time_tv);// 有效时间显示区域
		tvTitle = (MarqueeTextView) this.findViewById(R.id.titleView);// 标题		
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		tvTitle.setText("分享位置接人");
		effective_time_tv.setText(times);// 有效时间
		ibShareDx.setOnClickListener(this);
		ibShareQQ.setOnClickListener(this);
		ibShareWx.setOnClickListener(this);
		time_select_rel.setOnClickListener(this);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void requestShareSpace(){
		if (Config.getDeviceSN() != null) {
			HttpRequest mHttpRequest = new HttpRequest();
			mHttpRequest.request(this, Params.getShareSpaces(UserManager.getInstance()
							.getSessionId(),
					"" + Config.getDeviceSN().getUserId(), times),
					ShareCarSpaceEntity.class, this);
		}
	}
	@Override
	public void onClick(View v) {
		// The return view, the time row, the three share buttons and the popup's two buttons all
		// use this listener, and it tells them apart by view id.
		switch (v.getId()) {
		case R.id.ll_return_view:// 左上角返回键
            finish();
			break;
		case R.id.time_select_rel:// 选择有效时间界面
            showSelect_time_Popwind();
			break;
		case R.id.ib_share_meet_wx:// 微信分享
			// typeShare selects the branch in setShareContent, so it has to be set before
			// requestShare runs.
			typeShare = 3;//微信
			requestShare();
			break;

		case R.id.ib_share_meet_qq://qq分享
			typeShare = 2;//qq
			requestShare();

			break;

		case R.id.ib_share_meet_dx://短信分享
			typeShare = 1;//短信
			requestShare();

			break;
		// Cancel only closes the window. times keeps the last confirmed value, and the
		// next share uses that value.
		case R.id.select_time_cancel:// 选择有效时间popWindow的取消
			if(meet_person_select_time_window!=null){
				meet_person_select_time_window.dismiss();
			}
			break;
		case R.id.select_time_determine:// 选择有效时间popWindow的确定
			if(meet_person_select_time_window!=null){
				meet_person_select_time_window.dismiss();
				// The picker's listener records each selection, and confirming takes it into times
				// and shows it.
				times = selected_times;
				effective_time_tv.setText(times);
			}
			break;
		default:
			break;

		}
	}
    /**
     * 弹出选择有效时长的popwindow
     */
	private void showSelect_time_Popwind() {
        // The popup, its buttons and the picker are created again each time it opens. The picker's
        // data is rebuilt and selected_times is reset to the confirmed value.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        meet_person_select_time=inflater.inflate(R.layout.meet_person_select_time, null);
        meet_person_select_time_window =new PopupWindow(meet_person_select_time, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        meet_person_select_time_window.setFocusable(false);
        meet_person_select_time_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        meet_person_select_time_window.setOutsideTouchable(true);
        meet_person_select_time_window.setAnimationStyle(R.style.location_sharing_anim_style);
        select_time_determine = (TextView) meet_person_select_time.findViewById(R.id.select_time_determine);
        select_time_cancel = (TextView) meet_person_select_time.findViewById(R.id.select_time_cancel);
        minute_pv = (PickerView) meet_person_select_time.findViewById(R.id.iv_vaild_time);
		minute_pv_data = new ArrayList<String>();
		// Five entries, 1小时 to 5小时. Each starts with a single digit that setShareContent reads.
		for (int i = 1; i < 6; i++) {
			minute_pv_data.add(i+"小时");
		}
		minute_pv.setData(minute_pv_data);
		// Because selected_times starts at the confirmed value, confirming without moving the
		// picker leaves times unchanged.
		selected_times = times;
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				selected_times = text;
			}
		});
		select_time_determine.setOnClickListener(this);
		select_time_cancel.setOnClickListener(this);
		// Anchored to share_lin with bottom gravity, so the popup opens at the bottom of the
		// window.
		meet_person_select_time_window.showAtLocation(findViewById(R.id.share_lin),Gravity.BOTTOM, 0, 0);

	}

	private void requestShare(){
		setShareContent();

	}

	@Override
	public void onSucess(EntityObject obj, String method) {
		closeLoadingDialog();
		// Error code 3003 shows a fixed message from resources, and any other non-zero code shows
		// the server's own message.
		if (obj.getErrorCode() == 0) {

			if (!(obj instanceof ShareCarSpaceEntity)) {
				boolean isLocation = obj instanceof BrilerixLocationEntity;
			}
		} else if (obj.getErrorCode() == 3003) {
			doToast(getResources().getString(R.string.obd_addr_null));
		} else {
			doToast(obj.getMsg());
		}

	}

	@Override
	public void onFailure(int statusCode, String error_msg) {
		closeLoadingDialog();
		doToast(getResources().getString(R.string.obd_network_fail));

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		
	}
	/**
	 * Both links are built on every call, but only the platform matching typeShare gets one. A
	 * typeShare other than 1, 2 or 3 shares nothing.
	 */
	private void setShareContent(){
		String name=PublicClass.getNameOrMobile();
	  	final String title=name+"准备来接您啦";// 标题
	  	final String txt="点击这里，发送您的位置给"+name;// 描述
		// With times = "3小时", substring(0, 1) gives "3", so endTimes is the current time plus 3 ×
		// 3,600,000 = 10,800,000 ms.
		long markerHour = Long.parseLong(times.trim().substring(0, 1));
		long endTimes = markerHour * 60L * 60L * 1000L +System.currentTimeMillis();
		// The WeChat link calls sendIndex.do with the device user id, the current time as
		// startTime and endTimes as endTime, both in epoch milliseconds.
		shareurl_weixin= Common.WCARTLAUNCH+ "/wechat-airsharing/picksomebody/sendIndex.do?"
        +"userId="+Config.getDeviceUserId(this,deviceType)
		+"&startTime="+System.currentTimeMillis()
		+"&endTime="+endTimes;
		// The QQ link calls sendIndexFromOther.do with the same fields plus nickName. The SMS
		// branch sends this link too.
		shareurl_qq= Common.WCARTLAUNCH+ "/wechat-airsharing/picksomebody/sendIndexFromOther.do?"
		+"userId="+Config.getDeviceUserId(this,deviceType)
				+"&startTime="+System.currentTimeMillis()
				+"&endTime="+endTimes
				+"&nickName="+name;

		UMImage image = new UMImage(this, PublicClass.IconUrl);
		// SMS sends plain text: the title, "！", the description, a colon and the QQ link joined
		// into one string.
		if(typeShare==1){
			new ShareAction(this).withText(title + "！" +txt+ ":" + shareurl_qq)
								 .setPlatform(SHARE_MEDIA.SMS).setCallback(shareListener).share();
		}else if(typeShare==2){
			// QQ and WeChat get a web card with the title and description above and the image
			// built from PublicClass.IconUrl as its thumbnail.
			UMWeb web = new UMWeb(shareurl_qq);
			web.setTitle(title);//标题
			web.setThumb(image);  //缩略图
			web.setDescription(txt);//描述
			new ShareAction(this).withMedia(web)
					  .setPlatform(SHARE_MEDIA.QQ)
					  .setCallback(shareListener)
					  .share();
		}else if(typeShare==3){
			UMWeb web = new UMWeb(shareurl_weixin);
			web.setTitle(title);//标题
			web.setThumb(image);  //缩略图
			web.setDescription(txt);//描述
			new ShareAction(this).withMedia(web)
					  .setPlatform(SHARE_MEDIA.WEIXIN)
					  .setCallback(shareListener)
					  .share();
		}

	}

}
