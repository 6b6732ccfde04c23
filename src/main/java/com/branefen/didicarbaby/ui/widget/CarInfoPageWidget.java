/*
 * Builds the car-check page from a layout and hands its two check buttons to the parent fragment
 * as their click listener. It then shows either default tip text or a vehicle score. The score
 * appears as a number, goes to the ring scale view, and maps to a grade letter whose memo from the
 * config file becomes the coloured description.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.entity.CheckClassData;
import com.branefen.didicarbaby.entity.ConfigMsgEntity;
import com.branefen.didicarbaby.ui.brilerix.BrilerixFragment;

public class CarInfoPageWidget extends BasePageWidget {

	private final String TAG = "CarInfoPageWidget";
	private RelativeLayout car_check_layout;
	private final View mView;
	private TextView scoreView,scoreDesView;
	private TextView printSroce;
	private Button mBtnCheckScore,mBtnCheckScores;

	private View bgCircle;
	private AnnularScaleView scaleView;

	private Context mContext;
	private BrilerixFragment mParent;

	/**
	 * The parent fragment must already have an activity, because the inflater context comes from
	 * getActivity.
	 */
	public CarInfoPageWidget(BrilerixFragment parent) {

		this.mParent = parent;
		mContext = parent.getActivity();
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.brilerix_car_check, null);
		setUpView();
	}

	public void setUpView() {


		printSroce = (TextView) mView
				.findViewById(R.id.tv_point_score);

		car_check_layout = (RelativeLayout) mView
				.findViewById(R.id.car_check_layout);

		mBtnCheckScore = (Button) mView
				.findViewById(R.id.btn_start_check);
		mBtnCheckScore.setOnClickListener(mParent);

		scoreView = (TextView) mView.findViewById(R.id.tv_check_score);
		scoreDesView = (TextView) mView.findViewById(R.id.tv_check_des);

		bgCircle = (View) mView.findViewById(R.id.bg_circle);
		scaleView = (AnnularScaleView) mView.findViewById(R.id.scaleView);
		mBtnCheckScores = (Button) mView
				.findViewById(R.id.btn_start_checks);
		mBtnCheckScores.setOnClickListener(mParent);

	}

	// 显示车辆状况默认页
	public void showCarInfoDefault() {
		car_check_layout.setVisibility(View.VISIBLE);
		scoreView.setText(R.string.car_bady_default_tip_txt);
		scoreDesView.setText(R.string.car_bady_default_tip_txt);

	}

	public void setData() {
	}

	// 设置车子的检查数据
	public void setCheckCarScoreData(CheckClassData checkClassData, String scoreClassCode) {
		// The score string is parsed as a float and truncated, so "87.9" shows 87. A non-numeric
		// string throws NumberFormatException before any view changes.
		int scoreInfo = (int) Float.parseFloat(checkClassData.getVehicleScore());

		car_check_layout.setVisibility(View.VISIBLE);
		scoreView.setText(String.valueOf(scoreInfo));
		scoreView.setTextSize(70);
		printSroce.setVisibility(View.VISIBLE);

		scaleView.update(scoreInfo);
		setLevelData(checkClassData);
	}

	public void setUIVisible(){
		car_check_layout.setVisibility(View.VISIBLE);
	}
	private void setLevelData(CheckClassData checkClassData){
		ConfigMsgEntity configfileMsg= Config.getConfigFile(mContext);
		int scoreInfo= (int)Float.parseFloat(checkClassData.getVehicleScore());
		// Without a config file, the description text and colour stay as they were.
		if (configfileMsg!=null){
			String msg="A";
			// Grade bands are below 25 for D, below 50 for C, below 75 for B, and otherwise A. A
			// score of 60 gives B and the yellow colour below.
			if (scoreInfo<25){
				msg="D";
			}else if (scoreInfo<50){
				msg="C";
			}else if (scoreInfo<75){
				msg="B";
			}
			String memo=configfileMsg.getCarConditionItemByCode(msg).getMemo();
			// Splits on the full-width comma and shows only the first piece; a memo without one is
			// shown whole.
			String[] memoarray=memo.split("，");
			//四个等级不同的颜色
			if(scoreInfo<25){
				scoreDesView.setTextColor(Color.rgb(239, 88, 77));
			}else if (scoreInfo<50){
				scoreDesView.setTextColor(Color.rgb(246,140,39));
			}else if(scoreInfo<75){
				scoreDesView.setTextColor(Color.rgb(255,240,000));
			}else {
				scoreDesView.setTextColor(Color.rgb(71,255,21));
			}
			scoreDesView.setText(memoarray[0]);
		}
		mContext.getResources();
	}


	@Override
	public View getView() {

		return mView;
	}

}
