/*
 * Shows the state of the user's registration for one activity, whose id arrives as an Intent
 * extra, and drives the single action button from that state. setUpViews binds the views, paints
 * the default status 1, then sends two independent requests through HttpRequest: one for the
 * registration record and one for the activity details. Both answer into onSucess, which routes
 * each result by its entity type. The two responses can arrive in either order, so each one
 * repaints the shared activity fields from whatever has been stored so far. The button's action is
 * chosen by reading back the label that initStatus wrote, and onResume can override the display
 * after payment through a shared static flag.
 */
package com.branefen.didicarbaby.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.FindApplySuccessEntity;
import com.branefen.didicarbaby.entity.FindApplySuccessEntityItem;
import com.branefen.didicarbaby.entity.ShineGetDiscoverDateInfo;
import com.branefen.didicarbaby.entity.ShineGetDiscoverDateInfoEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.mine.personinfo.PayTypeActivity;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FindEngagementApplySuccessActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack, UpdateClickCallback {

	private TextView applyDate;
	private TextView applyName;
	private TextView applySex;
	private TextView applyMobile;
	private TextView applyNum;
	private TextView activityDate;
	private TextView applyCost;
	private TextView applyTitle;
	private TextView applyAdds;
	private ImageView applyIcon;
	private LinearLayout successLayout;
	private TextView applyText;
	private TextView titleName;
	private Button apply;
	private TextView applySuccessTitle;
	private TextView applySuccessSubTitle;
	private ImageView applySuccessImage;
	private int sexFlag = 1;// 性别区分
	private int activityId = 0;
	private String url = "";
	private String title = "";
	private String startTime = "";
	private String endTime = "";
	/**
	 * Read from the "success" extra; when true, status 3 keeps the back label and skips the
	 * deadline check.
	 */
	private boolean successFlag = false;
	private String remark;
	/**
	 * These four labels double as button states: applyButton compares the label text against them
	 * to choose an action, so changing one of these strings changes both what is shown and what a
	 * tap does.
	 */
	private String backAcitivty = "返回活动";
	private String cencleApple = "取消报名";
	private String overApplye = "报名结束";
	private String goPay = "去支付";
	private String adds = "";
	private String from = "";
	/**
	 * nowTime and applyTime are set only by the activity-detail response and feed the deadline
	 * check in status 3 of initStatus.
	 */
	private String nowTime = "";
	private String applyTime = "";
	/**
	 * Initial status 1 shows the pay label until the registration record arrives.
	 */
	private int activityStatus = 1;
	/**
	 * Taken from the registration record and passed to PayTypeActivity; it stays 0 until that
	 * response arrives.
	 */
	private int orderId = 0;

	private OkOrNoDialog mOkOrNoDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_engagement_apply_success);
	}

	@Override
	public void setUpViews() {
		successFlag = getIntent().getBooleanExtra("success", false);
		activityId = getIntent().getIntExtra("activityId", 0);
		// A missing "from" extra becomes the empty string, so it can be forwarded to the detail
		// screen without a null.
		from = getIntent().getStringExtra("from") == null ? "" : getIntent().getStringExtra("from");
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleView);
		titleName.setText("报名消息");
		applySuccessImage = (ImageView) findViewById(R.id.apply_success_image);
		applySuccessTitle = (TextView) findViewById(R.id.apply_success_title);
		applySuccessSubTitle = (TextView) findViewById(R.id.apply_success_subtitle);

		applyDate = (TextView) findViewById(R.id.apply_time);
		applyName = (TextView) findViewById(R.id.apply_name);
		applySex = (TextView) findViewById(R.id.apply_sex);
		applyMobile = (TextView) findViewById(R.id.apply_mobile);
		applyNum = (TextView) findViewById(R.id.apply_num);
		activityDate = (TextView) findViewById(R.id.activity_date);
		applyCost = (TextView) findViewById(R.id.apply_cost);
		applyTitle = (TextView) findViewById(R.id.apply_title);

		applyIcon = (ImageView) findViewById(R.id.imageview);

		successLayout = (LinearLayout) findViewById(R.id.success_layout);
		applyText = (TextView) findViewById(R.id.apply_text);
		applyAdds = (TextView) findViewById(R.id.detail_adds);
		apply = (Button) findViewById(R.id.apply_button);
		apply.setOnClickListener(this);

		findViewById(R.id.apply_detail).setOnClickListener(this);

		// Start from the enabled button with its normal background; only status 3 past the
		// deadline disables it.
		apply.setEnabled(true);
		apply.setBackgroundResource(R.drawable.find_didi_detail_apply_click);
		initStatus(activityStatus);

		// Both requests are sent back to back without waiting for each other; onSucess tells their
		// results apart by entity type.
		request();

		requestActivityDetail();
	}
	
	private void requestActivityDetail() {
		showLoadingDialog("");

		HttpRequest http = new HttpRequest();
		http.request(this, Params.getDiscoverDateInfo(activityId + ""), ShineGetDiscoverDateInfoEntity.class, this);
	}

	private void request() {
		showLoadingDialog("");

		HttpRequest http = new HttpRequest();
		http.request(this, Params.getMyDateInfo(activityId), FindApplySuccessEntity.class, this);
	}

	private void requestConcle() {
		showLoadingDialog("");

		HttpRequest http = new HttpRequest();
		http.request(this, Params.cancelActivity(activityId), EntityObject.class, this);
	}

	/**
	 * Fills the applicant fields from the registration record, repaints the activity fields, then
	 * applies the server status. remark is stored before initStatus because statuses 3 and 4
	 * display it. A null item leaves the screen unchanged.
	 */
	private void initDate(FindApplySuccessEntityItem mFindApplySuccessEntityItem) {
		if (mFindApplySuccessEntityItem != null) {
			applyDate.setText(mFindApplySuccessEntityItem.getCreate_time() == null ? "" : mFindApplySuccessEntityItem.getCreate_time());
			applyName.setText(mFindApplySuccessEntityItem.getTrue_name() == null ? "" : mFindApplySuccessEntityItem.getTrue_name());
			sexFlag = Integer.parseInt(mFindApplySuccessEntityItem.getSex());
			// Sex code 1 shows male; any other value shows female.
			if (1 == sexFlag) {
				applySex.setText("男");
			} else {
				applySex.setText("女");
			}
			applyMobile.setText(mFindApplySuccessEntityItem.getPhone_num() == null ? "" : mFindApplySuccessEntityItem.getPhone_num());
			applyNum.setText(mFindApplySuccessEntityItem.getJoin_num() + "");

			// A cost of exactly "0" shows as free; any other value is shown as given, e.g. "50"
			// stays "50".
			if ("0".equals(mFindApplySuccessEntityItem.getActivity_cost())) {
				applyCost.setText("免费");
			} else {
				applyCost.setText(mFindApplySuccessEntityItem.getActivity_cost());
			}

			initDate();
			orderId = mFindApplySuccessEntityItem.getOrderId();
			remark = mFindApplySuccessEntityItem.getRemark();
			initStatus(mFindApplySuccessEntityItem.getActivityStatus());
		}
	}

	/**
	 * Writes the activity fields from the stored detail values. It runs after either response, so
	 * whichever arrives second paints complete data. Before the detail response, startTime and
	 * endTime are empty and the date line shows only the separator.
	 */
	private void initDate() {
		activityDate.setText(startTime + "至" + endTime);
		applyTitle.setText(title == null ? "" : title);
		applyAdds.setText(adds);
		ImageLoader.getInstance().displayImage(url, applyIcon, DdhApp.options);
	}

	/**
	 * Stores the activity details, including the two time values used by the deadline check, then
	 * repaints. A null result changes nothing.
	 */
	private void initActivityDetail(ShineGetDiscoverDateInfo results) {
		if(results != null) {
			startTime = results.getStartTime();
			endTime = results.getEndTime();
			title = results.getTitle();
			adds = results.getAddress();
			url = results.getPicUrl1();
			nowTime = results.getNowTime();
			applyTime = results.getFinallyEndTime();
			initDate();
		}
	}

	/**
	 * Maps a status code to the success panel's visibility, image and texts, and to the button
	 * label. Codes outside 1 to 5 change nothing.
	 */
	private void initStatus(int activityStatus) {
		switch (activityStatus) {
		case 1:// 提交报名
			successLayout.setVisibility(View.GONE);
			applyText.setText(goPay);
			break;
		case 2:// 提交--可以报名
			successLayout.setVisibility(View.VISIBLE);
			applyText.setText(backAcitivty);
			applySuccessImage.setImageResource(R.drawable.find_didi_apple_succes);
			applySuccessTitle.setText(getResources().getString(R.string.find_engagement_apply_success_check_title));
			applySuccessSubTitle.setText(getResources().getString(R.string.find_engagement_apply_success_check_subtitle));
			break;
		case 3:// 报名成功

			applySuccessImage.setImageResource(R.drawable.find_didi_apple_succes1);
			applySuccessTitle.setText(getResources().getString(R.string.find_engagement_apply_success_check_success_title));
			applySuccessSubTitle.setText(remark);
			
			successLayout.setVisibility(View.VISIBLE);
			if (successFlag) {
				applyText.setText(backAcitivty);
			} else {
				// When Tools.DateCompare(nowTime, applyTime) is true, the label reads ended and
				// the button is disabled and greyed. Both times are still empty if this runs
				// before the detail response arrives.
				if (Tools.DateCompare(nowTime, applyTime)) {
					applyText.setText(overApplye);
					apply.setEnabled(false);
					apply.setBackgroundResource(R.drawable.find_didi_detail_apply_bg_enable);
				} else {
					applyText.setText(backAcitivty);
				}
			}

			break;
		case 4:// 报名失败
			successLayout.setVisibility(View.VISIBLE);
			applyText.setText(backAcitivty);
			applySuccessImage.setImageResource(R.drawable.find_didi_apple_unsucces);
			applySuccessTitle.setText(getResources().getString(R.string.find_engagement_apply_success_uncheck_title));
			applySuccessSubTitle.setText(remark);
			break;
		case 5:// 取消活动
			successLayout.setVisibility(View.GONE);
			applyText.setText(backAcitivty);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.apply_button:
			applyButton();
			break;
		case R.id.apply_detail:
			Intent intent = new Intent();
			intent.putExtra("activityId", activityId);
			intent.putExtra("from", from);
			intent.setClass(this, FindEngagementDetailActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The label text is the state. The back label returns to FindDiDiEngagementActivity with
	 * CLEAR_TOP and closes this screen. The cancel label asks for confirmation. The pay label
	 * opens PayTypeActivity with the order id. The ended label matches no branch, so a tap does
	 * nothing.
	 */
	private void applyButton() {
		if (backAcitivty.equals(applyText.getText().toString().trim())) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, FindDiDiEngagementActivity.class);
			startActivity(intent);
			finish();
		} else if (cencleApple.equals(applyText.getText().toString().trim())) {
			String message = "您，真的不再考虑下吗？";
			showDialog(message);
		} else if (goPay.equals(applyText.getText().toString().trim())) {
			Intent intent = new Intent();
			intent.setClass(this, PayTypeActivity.class);
			intent.putExtra("from", "FindEngagementApplySuccessActivity");
			intent.putExtra("orderId", orderId);
			startActivity(intent);
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// The two subtypes are tested before the plain EntityObject branch, which would otherwise
		// take every result; the plain branch handles the cancel response.
		if (result instanceof FindApplySuccessEntity) {
			if (result.getErrorCode() == 0) {
				FindApplySuccessEntity mFindApplySuccessEntity = (FindApplySuccessEntity) result;
				initDate(mFindApplySuccessEntity.getResults());
			} else {
				doToast(result.getMsg());
			}
		} else if(result instanceof ShineGetDiscoverDateInfoEntity) {
			if(result.getErrorCode() == 0) {
				ShineGetDiscoverDateInfoEntity mShineGetDiscoverDateInfoEntity = (ShineGetDiscoverDateInfoEntity)result;
				initActivityDetail(mShineGetDiscoverDateInfoEntity.getResults());
			} else {
				doToast(result.getMsg());
			}
		} else if (result instanceof EntityObject) {
			if (result.getErrorCode() == 0) {
				// A shared static flag set on successful cancellation, for other screens to read.
				PublicClass.findDiDiApplyCencleFlag = true;
				doToast("取消报名成功！");
				finish();
			} else {
				doToast(result.getMsg());
			}
		}
	}
	
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
	}

	private void showDialog(String message) {
		// The dialog is created once and reused. Its confirm callback reaches ok below, which
		// sends the cancel request.
		if (mOkOrNoDialog == null) {
			mOkOrNoDialog = OkOrNoDialog.createDialog(this);
		}

		mOkOrNoDialog.setMessage(message);
		mOkOrNoDialog.setBack(this);
		mOkOrNoDialog.show();
	}

	@Override
	public void ok() {
		requestConcle();
	}

	@Override
	public void cancel() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared payment flag is cleared as it is read, so the status 2 display is applied
		// only once after returning with it set.
		if (PublicClass.findDiDiApplyPaySuccessFlag) {
			PublicClass.findDiDiApplyPaySuccessFlag = false;
			initStatus(2);
		}
	}
}
