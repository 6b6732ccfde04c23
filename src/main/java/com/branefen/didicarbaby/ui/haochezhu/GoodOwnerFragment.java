/*
 * Activity that shows a user's balance, weekly and total earnings, and yesterday's driving
 * figures. setUpViews wires the views and clicks and shows either the driving panel or the
 * unbound-device panel, based on PublicClass.isAllDeviceBindStatus. It then requests
 * GoodOwnerInformation, whose success response fills the text fields and the score ring. Most
 * clicks open HomePageWedActivity through intentToActivity, which adds source, phone and version
 * query parameters to the URL. The activity is registered with EventBus between onCreate and
 * onDestroy, so an event matching CarIntelLigentFragment.TAG refreshes which panel is visible.
 */
package com.branefen.didicarbaby.ui.haochezhu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.GoodOwnerInformation;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.carintelligent.CarIntelLigentFragment;
import com.branefen.didicarbaby.ui.find.HomePageWedActivity;
import com.branefen.didicarbaby.ui.widget.CircleProgressView;
import com.branefen.didicarbaby.ui.widget.CostAnalyzeDialog;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class GoodOwnerFragment extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
	public CircleProgressView circleprogressview;
	private TextView thisweek_profit_tv, total_profit_tv, drivingreporttime_tv, yesterday_mileage, drivingtime_tv,
			idlingtime_tv;
	private TextView good_owener_yue_tv;
	private RelativeLayout drivingscore_rel;
	private RelativeLayout harvest_dibi_rel, withdrawcash_rel;

	private LinearLayout drivinginformation_lin, nodrivinginformation_lin;

	private ImageView yu_e_img;// 信息提示

	/** 绑定设备 **/
	private Button good_owener_bind_btn;

	/**
	 * Score as a whole percentage, truncated from the server's score string in onSucess; the
	 * handler and refreshscorepercent apply it again to the ring.
	 */
	private int scorepercent = 0;

	private boolean red_packet_flag = false;

	// 驾驶评分进度
	private Handler uihandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 2 keeps re-posting itself every 500 ms until the progress view exists, then
			// applies scorepercent once.
			switch (msg.what) {
			case 2:
				if (circleprogressview != null) {
					circleprogressview.setProgress(scorepercent);
				} else {// 延迟加入
					uihandler.sendEmptyMessageDelayed(2, 500);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Created on first use in showDialog and reused for both help and welfare prompts.
	 */
	private CostAnalyzeDialog costAnalyzeDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_owner_fragment);
		// Registration here is matched by unregister in onDestroy, and events are delivered to
		// onEventMainThread.
		EventBus.getDefault().register(this);

	}

	@Override
	public void setUpViews() {
		TextView titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.tab_car_bady_txt);
		findViewById(R.id.ll_return_view).setOnClickListener(this);

		circleprogressview = (CircleProgressView) findViewById(R.id.circleprogressview);
		yu_e_img = (ImageView) findViewById(R.id.yu_e_img);
		yu_e_img.setOnClickListener(this);
		good_owener_yue_tv = (TextView) findViewById(R.id.good_owener_yue_tv);
		good_owener_yue_tv.setOnClickListener(this);
		thisweek_profit_tv = (TextView) findViewById(R.id.thisweek_profit_tv);
		total_profit_tv = (TextView) findViewById(R.id.total_profit_tv);

		drivingreporttime_tv = (TextView) findViewById(R.id.drivingreporttime_tv);

		yesterday_mileage = (TextView) findViewById(R.id.yesterday_mileage);
		drivingtime_tv = (TextView) findViewById(R.id.drivingtime_tv);
		idlingtime_tv = (TextView) findViewById(R.id.idlingtime_tv);

		good_owener_bind_btn = (Button) findViewById(R.id.good_owener_bind_btn);
		good_owener_bind_btn.setOnClickListener(this);

		harvest_dibi_rel = (RelativeLayout) findViewById(R.id.harvest_dibi_rel);
		harvest_dibi_rel.setOnClickListener(this);
		withdrawcash_rel = (RelativeLayout) findViewById(R.id.withdrawcash_rel);
		withdrawcash_rel.setOnClickListener(this);
		circleprogressview.setmTxtHint2("驾驶评分");

		drivinginformation_lin = (LinearLayout) findViewById(R.id.drivinginformation_lin);
		drivinginformation_lin.setOnClickListener(this);
		nodrivinginformation_lin = (LinearLayout) findViewById(R.id.nodrivinginformation_lin);

		// 根据设备绑定状态设置默认值
		if (!PublicClass.isAllDeviceBindStatus()) {
			drivinginformation_lin.setVisibility(View.GONE);
			nodrivinginformation_lin.setVisibility(View.VISIBLE);
		} else {
			drivinginformation_lin.setVisibility(View.VISIBLE);
			nodrivinginformation_lin.setVisibility(View.GONE);
		}

		// Sends the request only when an account id exists; with no account the fields keep their
		// layout defaults.
		requestGoodOwnerInformation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Same apply-or-retry logic as message 2, so callers can refresh the ring before or after the
	 * view is bound.
	 */
	public void refreshscorepercent() {
		if (circleprogressview != null) {
			circleprogressview.setProgress(scorepercent);
		} else {// 延迟加入
			uihandler.sendEmptyMessageDelayed(2, 500);
		}
	}

	private void requestGoodOwnerInformation()// 好车主信息
	{
		if (!Tools.isEmpty(Config.getAccountId())) {
			new HttpRequest().request(this, Params.getGoodOwnerInformation(), GoodOwnerInformation.class, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.good_owener_yue_tv:
			uploadEvent("event_total_earn");// 统计打开量
			intentToActivity(Common.HAOCHEZHU_URL + "/gd/payRecord/index", 0, false); // 我的余额
			break;
		case R.id.yu_e_img:
			showDialog(getResources().getString(R.string.dibihelp), getResources().getString(R.string.dibihelpmessage)); // 余额提示
			break;

		case R.id.harvest_dibi_rel:
			intentToActivity(Common.HAOCHEZHU_URL + "/gd/redpackets/load", 0, false); // 领取迪币
			break;
		case R.id.withdrawcash_rel:

			// On the first welfare visit the help dialog is shown first, and duifuli_flag tells
			// its OK callback to continue to the shop page.
			if (PublicClass.isduifuliFirstTime(this)) {
				duifuli_flag = true;
				showDialog(getResources().getString(R.string.dibihelp),
						getResources().getString(R.string.dibihelpmessage));
			} else {
				intentToActivity(Common.YUNFANGDAO + "/ddh-shopmall/shop/index.do", 0, false);// 兑福利
			}

			break;

		case R.id.drivinginformation_lin:
			uploadEvent("event_driving_score");// 统计打开量
			intentToActivity(Common.HAOCHEZHU_URL + "/gd/drivereport/daily", 0, true);
			break;

		case R.id.good_owener_bind_btn:
			Intent intent = new Intent(GoodOwnerFragment.this, BdXingCheJlActivity.class);
			intent.putExtra("typeId", "1000");
			intent.putExtra("entrance", "main");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Set only by the welfare button's first-visit path and cleared in ok(); cancel() leaves it as
	 * it is.
	 */
	private boolean duifuli_flag = false;

	private void showDialog(String titlename, String MessageInFo) {
		if (costAnalyzeDialog == null) {
			costAnalyzeDialog = CostAnalyzeDialog.createDialog(GoodOwnerFragment.this);
		}
		// Message and callback are set on every call, so the reused dialog always shows the
		// current title and text.
		costAnalyzeDialog.setMessage(titlename, MessageInFo);
		costAnalyzeDialog.setBack(callBack);
		costAnalyzeDialog.show();
	}

	UpdateClickCallback callBack = new UpdateClickCallback() {

		@Override
		public void ok() {
			// Help opened from the balance icon leaves the flag false, so OK there just closes. On
			// the welfare path it records that the first visit is over and then opens the shop.
			if (duifuli_flag) {
				PublicClass.setduifuliFirstTime(GoodOwnerFragment.this, false);// 不是第一次登陆
				String url = Common.YUNFANGDAO + "/ddh-shopmall/shop/index.do";
				intentToActivity(url, 0, false);// 兑福利
				duifuli_flag = false;
			}
		}

		@Override
		public void cancel() {

		}
	};

	@Override
	public void onSucess(EntityObject result, String action) {
		if (result instanceof GoodOwnerInformation) {
			// Only error code 0 fills the screen; any other code shows the server message and
			// leaves the old values.
			if (result.getErrorCode() == 0) {
				GoodOwnerInformation goodOwnerInformation = (GoodOwnerInformation) result;

				good_owener_yue_tv.setText(goodOwnerInformation.getResults().getBalencedb());
				thisweek_profit_tv.setText(goodOwnerInformation.getResults().getPreWeekdb());
				total_profit_tv.setText(goodOwnerInformation.getResults().getSumdb());

				drivingreporttime_tv.setText(goodOwnerInformation.getResults().getDateDay());// 昨日

				yesterday_mileage.setText(goodOwnerInformation.getResults().getMileage());

				// 保留两位小数点
				DecimalFormat df = new DecimalFormat("0.00");

				// Parses the drive-time string and shows it divided by 60 with two decimals, e.g.
				// "90" becomes "1.50"; a non-numeric string makes parseDouble throw.
				double idlingTime = Double.parseDouble(goodOwnerInformation.getResults().getDriveTime());

				double hengshu = idlingTime / 60;

				drivingtime_tv.setText(df.format(hengshu));

				idlingtime_tv.setText(goodOwnerInformation.getResults().getIdlingTime());

				// Truncates rather than rounds, e.g. "87.6" gives 87.
				scorepercent = (int) Double.parseDouble(goodOwnerInformation.getResults().getScore());

				circleprogressview.setProgress(scorepercent);

			} else {
				doToast(result.getMsg()); // 数据获取失败
			}
		}

	}

	/**
	 * Request failures are ignored, and the screen keeps whatever it showed before.
	 */
	@Override
	public void onFailure(int statusCode, String error) {

	}

	/**跳转到Web页面
	 * @param url
	 * @param functionCode
	 * @param loadFlag
	 */
	public void intentToActivity(String url, Integer functionCode, boolean loadFlag){
		Intent intent = new Intent(GoodOwnerFragment.this, HomePageWedActivity.class);
		StringBuffer sbUrl = new StringBuffer();
		// An empty URL opens nothing.
		if(!Tools.isEmpty(url)){
			sbUrl.append(url);
			// Example: ".../gd/payRecord/index" becomes
			// ".../gd/payRecord/index?source=android&phone=…&version=…"; a URL that already has
			// "?" gets "&source=android" instead.
			if(url.indexOf("?") < 0){
				sbUrl.append("?");
				sbUrl.append("source=android");
			}else{
				sbUrl.append("&source=android");
			}
			sbUrl.append("&phone=" + Config.getPhone());
			sbUrl.append("&version=" + Config.getVersonCode(this));
			intent.putExtra("functionCode", functionCode);
			intent.putExtra("loadFlag", loadFlag);
			intent.putExtra("url", sbUrl.toString());
			startActivity(intent);
		}
	}

	/**
	 * EventBus 更新绑定车辆
	 * 
	 * @param obj
	 */
	public void onEventMainThread(Object obj) {
		// Matches events by their toString() against the tag and ignores all others. It updates
		// the panels only while an account id is stored.
		if (CarIntelLigentFragment.TAG.equals(obj.toString())) {
			if(!Tools.isEmpty(Config.getAccountId())){
				if (!PublicClass.isAllDeviceBindStatus()) {
					drivinginformation_lin.setVisibility(View.GONE);
					nodrivinginformation_lin.setVisibility(View.VISIBLE);
				} else {
					drivinginformation_lin.setVisibility(View.VISIBLE);
					nodrivinginformation_lin.setVisibility(View.GONE);
				}
			}
		}
	}

}
