/*
 * Shows the result of a vehicle check, read from the CheckData extra or, failing that, from JSON
 * cached under the account name plus "CheckCarData". Once an entity is loaded, handler message 1
 * triggers updataView, which colours the problem counts in the summary, sets the score ring and
 * number, picks a grade and takes two explanation lines from the config. The counts stored there
 * decide whether the bottom button reports faults or clears them through one HTTP request, and its
 * outcome is shown as a toast. Data returned from FaultMsgActivity replaces the entity and redraws
 * the view.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.CheckCarAdapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.CarCofigItem;
import com.branefen.didicarbaby.entity.CheckCarEntity;
import com.branefen.didicarbaby.entity.CheckClassData;
import com.branefen.didicarbaby.entity.CheckListData;
import com.branefen.didicarbaby.entity.ConfigMsgEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.AnnularScaleView;
import com.branefen.didicarbaby.ui.widget.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleConditionActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	private final String TAG = VehicleConditionActivity.class.getSimpleName();
	private TextView mTv_result;
	private TextView mTv_score;
	private TextView mTv_score_dexplan;
	private TextView mTv_score_dexplan1;
	private MyGridView mGv;
	private AnnularScaleView scaleView_sub;
	private Button mBtn, mBtnFaultMsg;
	private ImageView mBtnReturn;
	private CheckCarAdapter mAdapter;
	private List<CheckListData> mList = new ArrayList<CheckListData>();
	private CheckCarEntity.CheckCarResutl mStatistic;
	/**
	 * Sum of the type A and type B counts from the last updataView; check_clear reports faults
	 * when it is above zero and clears them otherwise.
	 */
	private int mSeriousProblemCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.activity_vehicle_condition);

		mTv_result = (TextView) findViewById(R.id.tv_check_result);
		mTv_score = (TextView) findViewById(R.id.tv_check_car_score);
		mTv_score_dexplan = (TextView) findViewById(R.id.tv_score_dexplan);
		mTv_score_dexplan1 = (TextView) findViewById(R.id.tv_score_dexplan1);
		mGv = (MyGridView) findViewById(R.id.mgv_check_car);
		scaleView_sub = (AnnularScaleView) findViewById(R.id.scaleView_sub);
		mBtn = (Button) findViewById(R.id.btn_submint);

		ScrollView sl = (ScrollView) findViewById(R.id.sl);
		sl.smoothScrollTo(0, 0);

		findView();

		mAdapter = new CheckCarAdapter(this, mList);
		mGv.setAdapter(mAdapter);
		mCheckCarEntity = (CheckCarEntity) getIntent().getSerializableExtra("CheckData");

		if (null == mCheckCarEntity) {
			String checkCarData = Config.getODBBrand(mActivity, UserManager.getInstance().ACCOUNT.concat("CheckCarData"));
			// With no cached data onCreate returns here, before the grid item listener and the
			// button listener below are registered.
			if (TextUtils.isEmpty(checkCarData))
				return;
			Gson gson = new Gson();
			// A parse failure is swallowed and leaves the entity null, so no update message is
			// sent.
			try {
				mCheckCarEntity = gson.fromJson(checkCarData, new TypeToken<CheckClassData>() {
				}.getType());
			} catch (Exception e) {
			}
		}

		if (mCheckCarEntity != null) {
			// The redraw is posted to the handler, so it runs after onCreate has returned instead
			// of inside it.
			mHandle.sendEmptyMessage(1);
		}

		mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mList.get(position) == null)
					return;
				CheckListData mCheckLData = (CheckListData) mAdapter.getItem(position);
				Intent intent = new Intent(VehicleConditionActivity.this, FaultMsgActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Data", mCheckLData);
				intent.putExtras(bundle);
				VehicleConditionActivity.this.startActivity(intent);
			}
		});

		mBtn.setOnClickListener(this);
	}

	/**
	 * Sends one request with the device serial number; the method name depends on
	 * mSeriousProblemCount, so its choice reflects the last updataView. The loading dialog shown
	 * here is closed by onSucess or onFailure.
	 */
	protected void check_clear() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sn", Config.getOBDDevice().getSn());
		if (mSeriousProblemCount > 0) {
			params.put("method", "glsx.show.mobile.reportfault");
		} else {
			params.put("method", "glsx.show.mobile.clearfault");
		}
		params.put("classify_id", "");
		showLoadingDialog(null);
		RequestParams requestParams = Params.getParams(params);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, requestParams, EntityObject.class, this);
	}

	private void findView() {
		mBtnReturn = (ImageView) findViewById(R.id.btn_return);
		mBtnFaultMsg = (Button) findViewById(R.id.btn_fault_msg);
		mBtnReturn.setOnClickListener(this);
		mBtnFaultMsg.setOnClickListener(this);
	}

	private final int code = -1;

	private Activity mActivity;

	private CheckCarEntity mCheckCarEntity;

	/**
	 * Created with no looper argument while the activity is built, so message 1 runs updataView on
	 * that same thread.
	 */
	private final Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				updataView();
				break;
			}
		}
	};

	protected void updataView() {

		// The grid is reset to an empty list on every redraw.
		mList = new ArrayList<CheckListData>();
		mAdapter.updata(mList);
		mStatistic = mCheckCarEntity.getResult();
		// The counts arrive as strings; a non-numeric value makes parseInt throw.
		mSeriousProblemCount = Integer.parseInt(mStatistic.getTypeANo()) + Integer.parseInt(mStatistic.getTypeBNo());
		// start is the length of the red span: one character for counts under 10 and two for 10
		// and above, so a count of 12 colours "12".
		int start = 1;
		if (mSeriousProblemCount >= 10)
			start = 2;

		int code3Count = Integer.parseInt(mStatistic.getTypeCNo());

		String msg = String.format(getResources().getString(R.string.car_bady_check_result_txt), mSeriousProblemCount, code3Count);


		// Each count is located by its first occurrence in the formatted message to place its
		// colour span.
		int[] indexOf = { msg.indexOf(mSeriousProblemCount + ""), msg.indexOf(code3Count + "") };

		SpannableStringBuilder style = new SpannableStringBuilder(msg);
		style.setSpan(new ForegroundColorSpan(Color.RED), indexOf[0], indexOf[0] + start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9933")), indexOf[1], indexOf[1] + mStatistic.getTypeCNo().length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		mTv_result.setText(style);

		ConfigMsgEntity mCME = Config.getConfigFile(this);
		// The score is truncated and mapped to a grade: below 25 D, 25 to 49 C, 50 to 74 B,
		// otherwise A; for example 62.7 becomes 62 and grade B.
		int score = (int) Float.parseFloat(mStatistic.getVehicleScore());
		String grade = "A";
		if (score < 25) {
			grade = "D";
		} else if (score < 50) {
			grade = "C";
		} else if (score < 75) {
			grade = "B";
		} else {
			grade = "A";
		}
		// If there is no config or it has no item for the grade, the two explanation lines keep
		// their current text.
		CarCofigItem mCarCofigItem = mCME == null ? null : mCME.getCarConditionItemByCode(grade);
		scaleView_sub.update(score);
		mTv_score.setText(String.valueOf(score));
		// Serious problems take priority and the button offers a report to an expert; with only
		// type C problems it offers clearing, and with none it is hidden.
		if (mSeriousProblemCount > 0) {
			mTv_score.setTextColor(Color.WHITE);
			mBtn.setText(R.string.car_bady_btn_report_expert);
		} else if (code3Count > 0) {
			mBtn.setText(R.string.car_bady_btn_clean_txt);
			mTv_score.setTextColor(Color.WHITE);
		} else {
			mBtn.setVisibility(View.INVISIBLE);
		}

		getResources().getColor(R.color.white);

		if (null != mCarCofigItem) {
			String memo = mCarCofigItem.getMemo();
			// The memo must contain the full-width comma so that split yields at least two parts,
			// as both are displayed; the first line's colour follows the same score bands as the
			// grade.
			String[] planStr = memo.split("，");
			if (score < 25) {
				mTv_score_dexplan.setTextColor(Color.rgb(239, 88, 77));
			} else if (score < 50) {
				mTv_score_dexplan.setTextColor(Color.rgb(246, 140, 39));
			} else if (score < 75) {
				mTv_score_dexplan.setTextColor(Color.rgb(255, 240, 0));
			} else {
				mTv_score_dexplan.setTextColor(Color.rgb(71, 255, 21));
			}

			mTv_score_dexplan1.setTextColor(Color.WHITE);

			mTv_score_dexplan.setText(planStr[0]);
			mTv_score_dexplan1.setText(planStr[1]);
		}
	}

	@Override
	public void setUpViews() {

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_return:
			goToMain_BrileRix();
			finish();
			break;
		case R.id.btn_fault_msg:
			intent.setClass(VehicleConditionActivity.this, FaultMsgActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.btn_submint:
			check_clear();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		goToMain_BrileRix();
		this.finish();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any returned data, whatever the result code, replaces the entity with its CheckData
		// extra and redraws.
		if (null != data) {
			mCheckCarEntity = (CheckCarEntity) data.getSerializableExtra("CheckData");
			mHandle.sendEmptyMessage(1);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSucess(EntityObject result, String desc) {
		closeLoadingDialog();
		// Success is shown only when a result exists with error code 0; any other response counts
		// as a failed report.
		if (result != null && result.getErrorCode() == 0) {
			doToast(R.string.report_success);
		} else {
			doToast(R.string.report_fail);
		}
	}

	@Override
	public void onFailure(int errCode,String desc) {
		Logger.e(TAG, String.format("错误号：%d，错误：%s", errCode, desc));
		doToast(R.string.report_fail);
		closeLoadingDialog();
	}

	// TODO 回到主页的方法。
	private void goToMain_BrileRix() {

	}

}
