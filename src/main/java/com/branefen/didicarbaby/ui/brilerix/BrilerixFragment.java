/*
 * Drives a car health-check screen. On start it restores the last cached check result and loads
 * the catalogue of items to scan, either from cache or from the server. Pressing start first asks
 * the server whether the car's device is connected. Only when it is, and not reported loose, does
 * checkCar fetch a fresh result, which onSucess caches, reshapes into five fault groups and then
 * replays as a timed scan. The scan runs on a worker thread that posts messages to handler, which
 * updates the progress bar, status text and fault list on its own thread. A report button sends
 * either a fault report or a fault clear, depending on the count of serious problems.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.CheckAdapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.CarCheckObj;
import com.branefen.didicarbaby.entity.CarStatusEntity;
import com.branefen.didicarbaby.entity.CheckCarEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.widget.AnnularScaleView;
import com.branefen.didicarbaby.ui.widget.CostAnalyzeDialog;
import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrilerixFragment extends BaseFragment implements View.OnClickListener, RequestResultCallBack, ExpandableListView.OnChildClickListener {

	/**
	 * Message codes posted by the scan thread to handler: SCANED once per scanned item, UPAPATER
	 * after each group, SCAN_FINISH at the end.
	 */
	private final static int SCANED = 0;

	private final static int SCAN_FINISH = 1;

	private final static int UPAPATER = 2;

	private final static int SCANEDED = 3;

	private final int BRILERIX_CAR_CHECK = 0x1000;
	
	private final int BRILERIX_CAR_BIND = 0x1002;
	
	public boolean mFalg = true;

	private boolean isFinishing = false;

	/**
	 * Group labels and counts looked up by group index in the UPAPATER case; both hold five
	 * entries, so the index must stay below 5.
	 */
	private String[] strNum = { "124", "532", "3523", "76", "2" };

	private int[] ArrNum = { 1, 2, 3, 4, 5 };

	/**
	 * progress is the next value for the progress bar and is reset by setData; countSize is the
	 * total item count summed by addList and used as the bar's maximum.
	 */
	int progress = 0;
	int countSize = 0;

	/**
	 * Filled group by group while a scan runs and cleared by anCarCheck before each run.
	 */
	private ArrayList<String> numList = new ArrayList<String>();

	private List<List<CheckCarEntity.ErroCar>> mScannedCarData = new ArrayList<List<CheckCarEntity.ErroCar>>();

	private View mainView;

	public static final String TAG = "CarBadyFragment";

	private CarCheckObj carObj;

	private Date date1;

	private SimpleDateFormat df;


	private CheckAdapter mAdapter;

	private AnnularScaleView mAnnularScaleView;

	private Button btnStart;

	private TextView scoreValue;

	private TextView tvCheckScores;

	private TextView tvCheckDec;

	private ProgressBar pBar;

	private ExpandableListView exList;

	private ImageButton ibTbao;

	/**
	 * Five fault groups built by addCarData, in the order B, U, P, C, other; an empty or missing
	 * group is stored as null so the indexes stay fixed.
	 */
	private List<List<CheckCarEntity.ErroCar>> mCarData;

	private CheckCarEntity mCheckCarEntity;
	private int mSeriousProblemCount; // 严重问题个数
	/**
	 * Scan catalogue built by addList: five lists of item names in the order B, C, L, P, U.
	 */
	private List<List<String>> mList;
	private CarCheckObj.MapsObj mapsObj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		mainView = inflater.inflate(R.layout.tab_brilerix2, group, false);

		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		 // The same format is used by checkCar to save the check date, and getCheckCar parses that
		 // saved string back with it.
		 df = new SimpleDateFormat("yyyy-MM-dd");
		// Views are bound first because getCheckCar and addList write to them straight away.
		setUpViews();
		getCheckCar();
		checkPro();
	}

	private void setUpViews() {
		btnStart = (Button) mainView.findViewById(R.id.btn_start_checking);

		btnStart.setOnClickListener(this);

		mAnnularScaleView = (AnnularScaleView) mainView.findViewById(R.id.annular_View);
		scoreValue = (TextView) mainView.findViewById(R.id.tv_scroces);
		tvCheckScores = (TextView) mainView.findViewById(R.id.tv_check_scores); // 体检得分
		tvCheckDec = (TextView) mainView.findViewById(R.id.tv_check_dec);
		pBar = (ProgressBar) mainView.findViewById(R.id.brilerix_pb);
		TextView titileView = (TextView) mainView.findViewById(R.id.titleView);

		titileView.setText("爱车体检");
		ibTbao = (ImageButton) mainView.findViewById(R.id.ib_carcheck);//上报
		ibTbao.setOnClickListener(this);
		mainView.findViewById(R.id.ll_return_view).setOnClickListener(this);

	
		exList = (ExpandableListView) mainView.findViewById(R.id.brilerix_check_elv);
		mAdapter = new CheckAdapter(getActivity());
		exList.setAdapter(mAdapter);
		exList.setOnChildClickListener(this);
		mainView.findViewById(R.id.introduce).setOnClickListener(this);
	}

	@Override
	public void onSucess(EntityObject object, String msg) {

		closeLoadingDialog();
		// One callback handles three kinds of reply: a check result, a device status answer, or a
		// failure code. A check result is accepted only with error code 0; it is cached, counted,
		// reshaped and then animated by carCheck.
		if (object.getErrorCode() == 0 && object instanceof CheckCarEntity) {
			if (object != null) {
				mCheckCarEntity =(CheckCarEntity) object;
				if (mCheckCarEntity != null) {
					Config.saveCarCheckObj(getActivity(), mCheckCarEntity);
						if(mCheckCarEntity.getResult() !=null){
							// The serious count is type A plus type B, e.g. "2" and "1" give 3;
							// check_clear uses it to choose between report and clear.
							mSeriousProblemCount = Integer.parseInt(mCheckCarEntity.getResult().getTypeANo()) + Integer.parseInt(mCheckCarEntity.getResult().getTypeBNo());	
							addCarData();
							carCheck();
					}
				}
			}

		}else if(object !=null && object instanceof CarStatusEntity){
			// Device status answers arrive here for any error code; a car that is not pulled out
			// goes on to checkCar.
			CarStatusEntity mCarStatusEntity = (CarStatusEntity) object;
			if(object.getErrorCode() == 0){
				if(mCarStatusEntity.isPullOut()){
					doToast("驾宝盒子已松动或7天未启动车辆");
				}else{
					checkCar();
				}
			
			}else{
				doToast(mCarStatusEntity.getMsg());
			}
		}else if(object.getErrorCode() == 3004){// 车辆不在线
			isOnlineNO();
		}else {
			// Any other outcome shows a generic failure toast; the sleep that follows blocks the
			// calling thread for one second.
			doToast(R.string.car_bady_checked_failed);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onFailure(int errorCode, String msg) {
		closeLoadingDialog();
		doToast(msg);

	}

	@Override
	public void onClick(View view) {

		// Start goes through the status request rather than straight to checkCar, so a check
		// begins only once the device is confirmed connected.
		switch (view.getId()) {
		case R.id.ll_return_view:
			getActivity().finish();
			break;
		case R.id.btn_start_checking:
			requestGetCarStatus();
			break;
		case R.id.ib_carcheck:
			//错误回报
			check_clear();
			break;
		case R.id.introduce:
			toIntroducePage(getString(R.string.introduce_check_car_title), 0, 3);
			break;

		default:
			break;
		}

	}

	private void carCheck() {
			// The button stays disabled until setData re-enables it at scan end. Going offline or
			// tapping twice quickly returns before any scan starts.
			btnStart.setEnabled(false);
			setVoid();
			if (!Utils.isNetworkConnected(getActivity())) {
				doToast(getActivity().getResources().getString(R.string.network_disconnect));
				return;
			}
			// 防止两次点击
		if(Tools.isFastDoubleClick()){
			return;
		}	
				anCarCheck();
	}
	/**
	 * 车辆不在线
	 */
	private void isOnlineNO(){
	      	    startDetailDialog("提示",getResources().getString(R.string.obd_checkfail));
}
	private void setRelease() {
		// 不做等待 释放线程
		mFalg = false;
		isFinishing = true;
	}

	private void checkCar() {
		if (!Utils.isNetworkConnected(getActivity())) {
			doToast("网络已断开，请重新连接网络后重试...");
			return;
		}
		showLoadingDialog(null);

		// The report button stays hidden until the scan ends and showTb finds faults.
		ibTbao.setVisibility(View.GONE);
		// Today's date is saved as yyyy-MM-dd as the last check date; getCheckCar later measures
		// the ten-day gap from it.
		String val = df.format(new Date());
		// 保存爱车体检的最后一次检测时间
		Config.saveCheckDate(getActivity(), val);
		// 重置体检错误后  重新保存 已上报 模式
	    Config.saveShangbao(getActivity(), false);
		// The result comes back to this fragment's onSucess as a CheckCarEntity.
		RequestParams param =Params.getCarCheckResultParam();
		HttpRequest carObjHttpRequest = new HttpRequest();
		carObjHttpRequest.request(getActivity(), param, CheckCarEntity.class, this);
	}

	/**
	 * 设置数据
	 */
	public void getCheckCar() {
		// Restores the cached result on start without a scan, filling score, status text and fault
		// list directly. Stops early when nothing is cached or the counts don't parse.
		mCheckCarEntity =Config.getsaveCarCheckObj(getActivity());
		if(mCheckCarEntity ==null || mCheckCarEntity.getResult() == null){
			return;
		}
		try {
			mSeriousProblemCount = Integer.parseInt(mCheckCarEntity.getResult().getTypeANo()) + Integer.parseInt(mCheckCarEntity.getResult().getTypeBNo());	
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
			
					
		// The score is truncated, e.g. "87.6" becomes 87.
		int score = (int) Float.parseFloat(mCheckCarEntity.getResult().getVehicleScore());

		mAnnularScaleView.update(score);
		tvCheckScores.setText(String.valueOf(score));
		scoreValue.setVisibility(View.VISIBLE);

		tvCheckScores.setTextSize(70);

		try {
			date1 = df.parse(Config.getCheckDate(getActivity()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date = new Date();
		
		long elapsedMillis = date.getTime() - date1.getTime();
		// 将毫秒转化为天数
		long elapsedDays = elapsedMillis / (24 * 60 * 60 * 1000);
		// Integer division truncates: 864,000,000 ms gives exactly 10 days, but 9 days 23 hours
		// gives 9, so the advice appears only after ten full days.
		if(elapsedDays>=10){
			tvCheckDec.setText("您已经十天没有对爱车进行检验了,建议立即体检");
		}else{
			tvCheckDec.setText("检测时间截止于:" + mCheckCarEntity.getScoreTime());
		}
		// 给一个2维数组 赋值
		addCarData();

		showIntoTb();
		// A fresh adapter built from mCarData shows the cached faults at once.
		exList.setAdapter(new CheckAdapter(getActivity(), mCarData));
	}

	/**
	 * 更新进度条
	 */

	private void checkPro() {
		// 验证缓存是否为空
		mapsObj = Config.getCarCheck(getActivity());

		// The catalogue is fetched only when nothing is cached. The reply goes to
		// requestBrandCarInfoCallBack, which caches it and calls addList.
		if (mapsObj == null) {
			RequestParams param =Params.getCarCheckProObj();
			HttpRequest carObjHttpRequest = new HttpRequest();
			carObjHttpRequest.request(getActivity(), param, CarCheckObj.class, requestBrandCarInfoCallBack);

		} else {
			addList();
		}

	}

	/**
	 * Saves the fetched catalogue so later starts skip the request, then sizes the progress bar
	 * through addList.
	 */
	RequestResultCallBack requestBrandCarInfoCallBack = new RequestResultCallBack() {
		@Override
		public void onSucess(EntityObject object, String msg) {
			closeLoadingDialog();
			if (object.getErrorCode() == 0 && object instanceof CarCheckObj) {
				if (object == null) {
					return;
				}
				carObj = (CarCheckObj) object;
					mapsObj = carObj.getMaps();
					Config.saveCarCheck(getActivity(), mapsObj);
					addList();
			}
		}

		@Override
		public void onFailure(int errorCode, String msg) {
			closeLoadingDialog();
			doToast(msg);
		}
	};

	/**
	 * 给进度条添加数据
	 */

	private void addList() {
		if (mapsObj == null) {
			return;
		}
		// A group's position in this list is the index the scan thread sends in UPAPATER messages.
		mList = new ArrayList<List<String>>();
		mList.add(mapsObj.getB());
		mList.add(mapsObj.getC());
		mList.add(mapsObj.getL());
		mList.add(mapsObj.getP());
		mList.add(mapsObj.getU());

		if (mList == null) {
			return;
		}
		// Sums all item counts as the bar's maximum, e.g. groups of 3, 2, 4, 1 and 0 items give
		// 10. countSize is a field that is not reset here, so each call adds to the earlier total.
		for (int i = 0; i < mList.size(); i++) {
			for (int j = 0; j < mList.get(i).size(); j++) {
				countSize++;
			}
		}

		if (countSize > 0) {
			pBar.setMax(countSize);
		}
	}

	private void anCarCheck() {
		// Clearing both lists first lets handler rebuild the fault list from empty, one group at a
		// time.
		numList.clear();
		mScannedCarData.clear();
		// The worker thread only posts messages, and handler makes every view change. Each item is
		// shown for 30 ms, so ten items take about 0.3 s.
		new Thread() {
			public void run() {

				for (int i = 0; mList != null && i < mList.size(); i++) {
					for (int j = 0; j < mList.get(i).size(); j++) {
						try {
							setMsg(SCANED, mList.get(i).get(j), 0);
							Thread.sleep(30);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Sent after each group, with its index i in arg1.
					setMsg(UPAPATER, "", i);
				}

				setMsg(SCAN_FINISH, "", 0);

			}
		}.start();
	}

	/**
	 * Runs at scan end: it resets progress for the next run, shows the result's score and time,
	 * and re-enables start.
	 */
	private void setData() {
		progress = 0;
		if (mCheckCarEntity == null) {
			return;
		}
		int score = (int) Float.parseFloat(mCheckCarEntity.getResult().getVehicleScore());

		mAnnularScaleView.update(score);
		tvCheckScores.setText(String.valueOf(score));
		tvCheckScores.setTextSize(70);
		scoreValue.setVisibility(View.VISIBLE);
		tvCheckDec.setText("检测时间截止于:" + mCheckCarEntity.getScoreTime());
		btnStart.setEnabled(true);
	}

	private void setMsg(int what, String obj, int arg1) {

		// Message.obtain takes a message from the platform pool. sendMessage queues it on
		// handler's looper, so views are touched only on that looper's thread.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		msg.arg1 = arg1;

		handler.sendMessage(msg);

	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the fragment.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCANED:
				tvCheckDec.setText("正在检测：" + (String) msg.obj);
				// Post-increment: the first item sets the bar to 0, and the nth sets it to n-1.
				pBar.setProgress(progress++);
				break;

			case SCAN_FINISH:
				setData();
				showTb();

				break;

			case UPAPATER:
				int postion = msg.arg1;
				// When a result exists, addCarData leaves five entries, so this branch runs and
				// appends group postion (possibly null) to the shown data. Without a result,
				// mCarData is empty and only the labels are shown.
				if (mCarData != null && mCarData.size() > 0 && mCarData.size() < 6) {

					if (strNum[postion] != null) {
						numList.add(strNum[postion]);
						// 添加数据
						mScannedCarData.add(mCarData.get(postion));
						mAdapter = null;
						mAdapter = new CheckAdapter(getActivity());
						mAdapter.setData(mScannedCarData, numList, ArrNum[postion]);
						exList.setAdapter(mAdapter);
					}
				} else {
					if (strNum[postion] != null) {
						mAdapter = null;
						numList.add(strNum[postion]);
						mAdapter = new CheckAdapter(getActivity());
						mAdapter.setData(null, numList, ArrNum[postion]);
						exList.setAdapter(mAdapter);
					}

				}

				break;

			default:
				break;
			}
		}
	};

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		sendIntent(groupPosition, childPosition);

		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}

	private void sendIntent(int groupPosition, int childPosition) {
		mCarData.get(groupPosition).get(childPosition);
		// Group and child positions index mCarData directly; the chosen fault goes to
		// FaultMsgActivity serialized under "Data".
		CheckCarEntity.ErroCar erroCar = mCarData.get(groupPosition).get(childPosition);
		Intent intent = new Intent(getActivity(), FaultMsgActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Data", erroCar);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 添加数据
	 */

	public void addCarData() {
		// mCarData is always replaced; when there is no result it stays empty.
		mCarData = new ArrayList<List<CheckCarEntity.ErroCar>>();
		if (mCheckCarEntity == null) {
			return;
		}
		
		// Each index picks one category in the order B, U, P, C, other. A null or empty list
		// becomes a null slot, so the result holds exactly five entries, e.g. faults only in P
		// give [null, null, P, null, null].
		for (int i = 0; i < 5; i++) {
			if (0 == i && mCheckCarEntity.getResult().getCategoryBNo().getList() != null &&
					mCheckCarEntity.getResult().getCategoryBNo().getList().size() > 0) {
				mCarData.add(mCheckCarEntity.getResult().getCategoryBNo().getList());

			} else if (1 == i && mCheckCarEntity.getResult().getCategoryUNo().getList() != null &&
					mCheckCarEntity.getResult().getCategoryUNo().getList().size() > 0) {
				mCarData.add(mCheckCarEntity.getResult().getCategoryUNo().getList());
			} else if (2 == i && mCheckCarEntity.getResult().getCategoryPNo().getList() != null &&
					mCheckCarEntity.getResult().getCategoryPNo().getList().size() > 0) {
				mCarData.add(mCheckCarEntity.getResult().getCategoryPNo().getList());
			} else if (3 == i && mCheckCarEntity.getResult().getCategoryCNo().getList() != null &&
					mCheckCarEntity.getResult().getCategoryCNo().getList().size() > 0) {
				mCarData.add(mCheckCarEntity.getResult().getCategoryCNo().getList());
			} else if (4 == i && mCheckCarEntity.getResult().getCategoryOhterNo().getList() != null &&
					mCheckCarEntity.getResult().getCategoryOhterNo().getList().size() > 0) {
				mCarData.add(mCheckCarEntity.getResult().getCategoryOhterNo().getList());
			} else {
				mCarData.add(null);
			}
		}
	}

	public void setVoid() {
		// Puts the score area into an in-progress state before the replay; setData restores it.
		mAnnularScaleView.update(0);
		tvCheckScores.setTextSize(30);
		tvCheckScores.setText("正在体检");
		scoreValue.setVisibility(View.GONE);
		exList.setAdapter(new CheckAdapter(getActivity(), 1));
	}

	private void showTb() {
		// Shows the report button if any group holds faults; it never hides the button.
		for (int i = 0; i < mCarData.size(); i++) {
			if(mCarData.get(i) !=null){
				ibTbao.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showIntoTb() {
		for (int i = 0; i < mCarData.size(); i++) {
			if(mCarData.get(i) !=null){
				// On restore, the button is shown for faults only while Config's reported flag is
				// false.
				if(Config.getShangbao(getActivity())){
					ibTbao.setVisibility(View.GONE);
				}else{
					ibTbao.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	RequestResultCallBack requestBrandCarInfoCallShangBao = new RequestResultCallBack() {
		@Override
		public void onSucess(EntityObject object, String msg) {
			closeLoadingDialog();
			// The report button is hidden only when the server returns error code 0.
			if (object != null && object.getErrorCode() == 0) {
				// 上报成功
				doToast(R.string.report_success);
				ibTbao.setVisibility(View.GONE);
			} else {
				doToast(R.string.report_fail);
			}

		}

		@Override
		public void onFailure(int errorCode, String msg) {
			Logger.e("CarBadyFragment", String.format("错误号：%d，错误：%s", errorCode, msg));
			doToast(R.string.report_fail);
			closeLoadingDialog();
		}
	};

	/**
	 * 车辆是否有重大问题
	 */
	protected void check_clear() {
		// 改变状态  防止一直处于上报或者清除状态
		Config.saveShangbao(getActivity(), true);
		// The reported flag is set above, before the request is sent, so showIntoTb hides the
		// button on a later restore whatever the reply.
		Map<String, String> map = new HashMap<String, String>();
		map.put("sn", Config.getOBDDevice().getSn());
		// Any type A or B problem sends a fault report, and none sends a fault clear; the reply
		// goes to requestBrandCarInfoCallShangBao.
		if (mSeriousProblemCount > 0) {
			map.put("method", "glsx.show.mobile.reportfault");
		} else {
			map.put("method", "glsx.show.mobile.clearfault");
		}
		map.put("classify_id", "");
		showLoadingDialog(null);
		RequestParams param = Params.getParams(map);
		HttpRequest request = new HttpRequest();
		request.request(getActivity(), param, EntityObject.class, requestBrandCarInfoCallShangBao);
	}

	
	private CostAnalyzeDialog mCostAnalyzeDialog = null;

	/**
	 * 开启一个弹出框
	 */
	private void startDetailDialog(String title, String message) {
		// One dialog is reused until stopDetailDialog drops it. Because it is not cancelable, the
		// key listener is what lets back close it.
		if (mCostAnalyzeDialog == null) {
			mCostAnalyzeDialog = CostAnalyzeDialog.createDialog(getActivity());
			mCostAnalyzeDialog.setCancelable(false);
		}
		mCostAnalyzeDialog.setMessage(title, message);
		mCostAnalyzeDialog.setOnKeyListener(onKeyListener);
		mCostAnalyzeDialog.show();
	}

	/**
	 * 销毁弹出框
	 */
	private void stopDetailDialog() {
		if (mCostAnalyzeDialog != null) {
			mCostAnalyzeDialog.dismiss();
			mCostAnalyzeDialog = null;
		}

	}
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only the key-down half of a back press dismisses the dialog; returning false leaves
			// the event unconsumed.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
				stopDetailDialog();
			}
			return false;
		}
	};
	/**
	 * 检测是否在线
	 */
	private void requestGetCarStatus(){
		// Without a device serial number the start button does nothing and shows no message.
		if (Config.getOBDDevice() == null || Config.getOBDDevice().getSn() == null || Config.getOBDDevice().getSn().equals("")) {
			return;
		}
		String sn =Config.getOBDDevice().getSn();
		HttpRequest carObjHttpRequest = new HttpRequest();
		RequestParams param =Params.getDiDiCarStatus(sn);
		// The reply arrives in onSucess as a CarStatusEntity.
		carObjHttpRequest.request(getActivity(), param, CarStatusEntity.class, this);
	
}
}
