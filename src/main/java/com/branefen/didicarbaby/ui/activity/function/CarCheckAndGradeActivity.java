/*
 * Runs the car check and scoring screen: it shows a score dial, a progress bar, a status line and
 * an expandable list of fault groups. At start it restores the last saved result (score, how old
 * the check is, fault groups) and loads the per-category check item names, from the cache or by
 * request, to size the progress bar. The action button requests the car status with a
 * CarStatusCallback that holds this activity. The static startCheck saves the check date, clears
 * the report flag and requests the result. Check callbacks post messages through sendMessage to
 * messageHandler: 0 moves the progress, 1 shows the final score and 2 adds a category to the list.
 * The report button uploads the fault report and hides itself on success.
 */
package com.branefen.didicarbaby.ui.activity.function;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.AnnularScaleView;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarCheckObj;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarCheckShangBaoEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CheckCarEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CheckCarEntity.ErroCar;
import com.branefen.libaccount.http.inface.carbay.RequestCarCheckShangBaoCallback;
import com.branefen.libaccount.util.Config;

import app.manager.CarDeviceManager;
import app.carcheck.CarCheckObjCallback;
import app.carcheck.CarCheckResultCallback;
import app.carcheck.CarStatusCallback;
import app.brilerix.adapter.CheckCarAdapter;
import com.branefen.didicarbaby.common.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 爱车检测与评分
 */
public class CarCheckAndGradeActivity extends BaseActivity implements OnClickListener, OnChildClickListener {

	public Button actionButton = null;
	public AnnularScaleView scaleView = null;
	public TextView scoreLabel = null, statusText = null, scoreText = null;
	public ProgressBar progressBar = null;
	public ImageButton reportButton = null;
	public ExpandableListView resultList = null;
	public CheckCarAdapter adapter = null;
	/**
	 * progress is the next progress bar value; totalItems is added up in computeTotalItems;
	 * faultCount is the sum of the type A and B counts and decides the flag sent with the report.
	 */
	public int progress = 0, totalItems = 0, faultCount;
	public SimpleDateFormat dateFormat;
	public Date checkDate;
	public CheckCarEntity checkResult;
	/**
	 * Holds five lists in the fixed order B, U, P, C and other; a list's index is the arg1 of
	 * message 2 and also the index into categoryCodes and categoryTypes.
	 */
	public List<List<CheckCarEntity.ErroCar>> errorGroups;

	public CarCheckObj.MapsObj carCheckObj; // 各品类的检测项
	public List<List<String>> categoryNames;

	/**
	 * 各品类的标题
	 */
	public String[] categoryCodes = new String[] {
			"124",
			"532",
			"3523",
			"76",
			"2"
	};

	/**
	 * Passed to the adapter with the title of the same index.
	 */
	public int[] categoryTypes = new int[] {
			1,
			2,
			3,
			4,
			5
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_car);
		findViewById(R.id.bar_back).setOnClickListener(this);

		TextView barTitle = (TextView) findViewById(R.id.bar_title);
		barTitle.setText("爱车体检");

		barTitle.setOnClickListener(this);
		actionButton = (Button) findViewById(R.id.btn_action);
		actionButton.setOnClickListener(this);

		scaleView = (AnnularScaleView) findViewById(R.id.scaleView);
		scoreLabel = (TextView) findViewById(R.id.score_label);
		scoreText = (TextView) findViewById(R.id.score_text);
		statusText = (TextView) findViewById(R.id.status_text);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		reportButton = (ImageButton) findViewById(R.id.btn_report);
		reportButton.setOnClickListener(this);

		resultList = (ExpandableListView) findViewById(R.id.resultList);

		adapter = new CheckCarAdapter(this);
		resultList.setAdapter(adapter);
		resultList.setOnChildClickListener(this);
		findViewById(R.id.btn_explain).setOnClickListener(this);
		// The format must be set before loadSavedResult, which parses the saved date with it.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		loadSavedResult();

		carCheckObj = Config.getCarCheck(this);
		if (carCheckObj == null) {
			// The callback gets the activity, so the item names can be filled in after the
			// response.
			BrileRixManager.getInstance().requestCarCheckProObj(new CarCheckObjCallback(this), this);
		} else {
			computeTotalItems();
		}

	}

	/**
	 * 计算有多少项检查项目
	 */
	public final void computeTotalItems() {
		if (carCheckObj == null) {
			return;
		}
		categoryNames = new ArrayList<List<String>>();
		categoryNames.add(carCheckObj.getB());
		categoryNames.add(carCheckObj.getC());
		categoryNames.add(carCheckObj.getL());
		categoryNames.add(carCheckObj.getP());
		categoryNames.add(carCheckObj.getU());
		// Never null here, since the list was just created.
		if (categoryNames == null) {
			return;
		}
		// Adds every name in every category to totalItems: category sizes 3, 2, 0, 4 and 1 add 10,
		// and the bar's maximum becomes 10.
		for (int i = 0; i < categoryNames.size(); i++) {
			for (int j = 0; j < categoryNames.get(i).size(); j++) {
				totalItems++;
			}
		}
		if (totalItems > 0) {
			progressBar.setMax(totalItems);
		}
	}

	@SuppressLint("SetTextI18n")
	public void loadSavedResult() {
		checkResult = Config.getSaveCarCheckObj(this);
		if (checkResult == null || checkResult.getResult() == null) {
			return;
		}
		// If either count fails to parse, nothing saved is shown.
		try {
			faultCount = Integer.parseInt(checkResult.getResult().getTypeANo())
					+ Integer.parseInt(checkResult.getResult().getTypeBNo());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		// The float score is cut to an int: "86.7" becomes 86.
		int score = (int) Float.parseFloat(checkResult.getResult().getVehicleScore());
		scaleView.update(score);
		scoreText.setText(String.valueOf(score));
		scoreLabel.setVisibility(View.VISIBLE);
		scoreText.setTextSize(70);
		try {
			checkDate = dateFormat.parse(Config.getCheckDate(this));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long lDate = (new Date().getTime()) - (checkDate.getTime());
		// Whole days since the saved check date. For example, 10.5 days gives 10, which shows the
		// advice to check again; anything under 10 shows the score time.
		long days = lDate / (1000 * 60 * 60 * 24);
		if (days >= 10) {
			statusText.setText("您已经十天没有对爱车进行检验了,建议立即体检");
		} else {
			statusText.setText("检测时间截止于:" + checkResult.getScoreTime());
		}

		buildErrorGroups();
		// buildErrorGroups has just added five lists that are never null, so the report button's
		// visibility follows the saved report flag.
		for (int i = 0; i < errorGroups.size(); i++) {
			if (errorGroups.get(i) != null) {
				if (Config.getShangbao(this)) {
					reportButton.setVisibility(View.GONE);
				} else {
					reportButton.setVisibility(View.VISIBLE);
				}
			}
		}
		// A new adapter replaces the empty one from onCreate so the list shows the restored
		// groups.
		resultList.setAdapter(new CheckCarAdapter(this, errorGroups));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_explain:
			openExplainPage(getString(R.string.function_checkcar_title), 0, 3);
			break;
		case R.id.btn_action: // 检测
			String macSn = CarDeviceManager.getInstance().getActiveTypeOneSn();
			if (!TextUtils.isEmpty(macSn)) {
				// The SN is checked here, but the request inside startCheck reads it again without
				// a check.
				BrileRixManager.getInstance().requestDiDiCarStatus(macSn, new CarStatusCallback(this), this);
			} else {
				showToast("设备SN码获取失败");
			}
			break;
		case R.id.btn_report: // 上报
			requestShangbao();
			break;
		case R.id.bar_back: // 返回
			finish();
			break;
		case R.id.bar_title:
			finish();
			break;

		default:
			break;
		}
	}

	/* 
	 * 开始检测 
	 */
	public static void startCheck(CarCheckAndGradeActivity activity) {
		// If checkNetwork returns true, the method stops before it shows loading or saves
		// anything.
		if (activity.checkNetwork()) {
			return;
		}
		activity.showLoading(null);
		activity.reportButton.setVisibility(View.GONE);
		// The date is saved before the request, so the next start measures the age of the check
		// from this moment.
		Config.saveCheckDate(activity, activity.dateFormat.format(new Date()));
		Config.saveShangbao(activity, false);

		String macSn = CarDeviceManager.getInstance().getActiveTypeOneSn();
		BrileRixManager.getInstance().requestCarCheckResult(macSn, new CarCheckResultCallback(activity), activity);
	}

	/**
	 * 处理检测进度、检测结果和品类消息
	 */
	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler() {
		@SuppressLint("SetTextI18n")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				statusText.setText("正在检测：" + msg.obj);
				// Post-increment: the first message sets the bar to 0, the next to 1, and so on.
				progressBar.setProgress(progress++);
				break;
			case 1: // 检查结束
				// Reset so that the next check starts the bar from zero.
				progress = 0;
				if (checkResult != null) {
					int score = (int) Float.parseFloat(checkResult.getResult().getVehicleScore());
					scaleView.update(score);
					scoreText.setText(String.valueOf(score));
					scoreText.setTextSize(70);
					scoreLabel.setVisibility(View.VISIBLE);
					statusText.setText("检测时间截止于:" + checkResult.getScoreTime());
					actionButton.setEnabled(true);
				}
				for (int i = 0; i < errorGroups.size(); i++) {
					if (errorGroups.get(i) != null) {
						reportButton.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 2: // 增加品类
				// 先添加品类，然后往品类下面添加检测项
				int index = msg.arg1;
				String titleName = null;
				if (errorGroups != null && errorGroups.size() > 0 && errorGroups.size() < 6) {
					if (categoryCodes[index] != null) {
						titleName = categoryCodes[index];
						selectedTitles.add(titleName);
						selectedErrors.add(errorGroups.get(index));
						adapter = null;
						adapter = new CheckCarAdapter(CarCheckAndGradeActivity.this);
						adapter.updateData(selectedErrors, selectedTitles, categoryTypes[index]);
						resultList.setAdapter(adapter);

					}
				} else {
					if (categoryCodes[index] != null) {
						titleName = categoryCodes[index];
						adapter = null;
						selectedTitles.add(titleName);
						adapter = new CheckCarAdapter(CarCheckAndGradeActivity.this);
						adapter.updateData(null, selectedTitles, categoryTypes[index]);
						resultList.setAdapter(adapter);
					}

				}

				break;
			}

		}

	};
	
	/**
	 * Titles and fault lists collected by message 2, one pair per category handled.
	 */
	public ArrayList<String> selectedTitles = new ArrayList<String>();
	public List<List<ErroCar>> selectedErrors = new ArrayList<List<ErroCar>>();

	public void buildErrorGroups() {
		// Always rebuilt here first, so it is empty but not null when there is no result.
		errorGroups = new ArrayList<List<ErroCar>>();

		if (checkResult == null || checkResult.getResult() == null) {
			return;
		}

		// An empty list stands in for a null or empty group, so every group keeps its place and
		// its index matches categoryCodes.
		List<ErroCar> nocheck = checkResult.getResult().getCategoryBNo().getList();
		if (nocheck != null && nocheck.size() > 0) {
			errorGroups.add(nocheck);
		} else {
			errorGroups.add(new ArrayList<ErroCar>());
		}

		List<ErroCar> cheached = checkResult.getResult().getCategoryUNo().getList();
		if (cheached != null && cheached.size() > 0) {
			errorGroups.add(cheached);
		} else {
			errorGroups.add(new ArrayList<ErroCar>());
		}

		List<ErroCar> erCar = checkResult.getResult().getCategoryPNo().getList();
		if (erCar != null && erCar.size() > 0) {
			errorGroups.add(erCar);
		} else {
			errorGroups.add(new ArrayList<ErroCar>());
		}

		List<ErroCar> errorCar = checkResult.getResult().getCategoryCNo().getList();
		if (errorCar != null && errorCar.size() > 0) {
			errorGroups.add(errorCar);
		} else {
			errorGroups.add(new ArrayList<ErroCar>());
		}

		List<ErroCar> other = checkResult.getResult().getCategoryOhterNo().getList();
		if (other != null && other.size() > 0) {
			errorGroups.add(other);
		} else {
			errorGroups.add(new ArrayList<ErroCar>());
		}
	}

	/**
	 * 发送消息（type 类型 0：检测的消息 1：检测完成 2：检测的消息和品类）
	 */
	public final void sendMessage(int type, String msg, int titleIndex) {
		// Message.obtain takes a message from the pool; type goes in what, the text in obj and the
		// category index in arg1.
		Message message = Message.obtain();
		message.what = type;
		message.obj = msg;
		message.arg1 = titleIndex;
		messageHandler.sendMessage(message);
	}

	/**
	 * 点击对应的故障项，查看故障描述
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The group and child positions index errorGroups directly, and the method returns false
		// in both branches.
		ErroCar jsonFaultMsg = errorGroups.get(groupPosition).get(childPosition);
		if (jsonFaultMsg != null) {
			Intent intent = new Intent(this, FaultMsgActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("Data", jsonFaultMsg);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			return false;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void requestShangbao() {
		// The flag is saved before the SN check, so it is set even when no request goes out.
		Config.saveShangbao(this, true);
		// 获取SN码
		String macSn = CarDeviceManager.getInstance().getActiveTypeOneSn();
		if (!TextUtils.isEmpty(macSn)) {
			showLoading(null);
			// The boolean tells the server whether any type A or B faults were counted.
			BrileRixManager.getInstance().requestCarCheckShangBao(macSn, faultCount > 0,
					new RequestCarCheckShangBaoCallback() {

						@Override
						@SuppressLint("DefaultLocale")
						public void onRequestCarCheckShangBaoFailure(int errorCode, String error) {
							Logger.error("CarCheckAndGradeActivity",
									String.format("错误号：%d，错误：%s", errorCode, error));
							showToastRes(R.string.function_checkcar_err_shangbao);
							hideLoading();
						}

						@Override
						public void onRequestCarCheckShangBaoSuccess(CarCheckShangBaoEntity res) {
							hideLoading();
							showToastRes(R.string.function_checkcar_shangbao_success);
							reportButton.setVisibility(View.GONE);
						}
					}, this);
		}
	}
}
