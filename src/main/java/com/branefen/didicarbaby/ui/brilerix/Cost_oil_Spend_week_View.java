/*
 * Shows one week's driving cost (mileage, drive time, oil, oil per 100 of mileage) with a chart
 * and seven day labels. getView inflates the layout, fills datelist with the days of the selected
 * week, zeroes the fields and labels the days, so it must run before updateData or any touch. A
 * horizontal swipe on the chart moves the weeks offset within 0..-3, updates the date range text,
 * datelist and labels, and requests that week through HttpRequest with this object as callback.
 * onSucess maps the returned list onto datelist for the chart, or resets the view, and both
 * callbacks dismiss the progress dialog that each request opens.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.WeekCostEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.WeekCostListItem;
import com.branefen.libaccount.http.entity.brilerix.cost.WeekCostStatisticItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.widget.textview.AutofitTextView;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.branefen.didicarbaby.ui.widget.LineChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 周cost
 */
@SuppressLint("NewApi")
public class Cost_oil_Spend_week_View implements RequestResultCallBack,
		View.OnTouchListener {
	private View frameView;
	private LineChartView mLineDoubleChartView;
	/**
	 * Days of the selected week from Tools.getAllDay; read by setDate, the chart and
	 * parseCostWeek, so it must be refreshed whenever weeks changes.
	 */
	private ArrayList<String> datelist;
	private TextView weekData;
	private AutofitTextView mileage, time, wear, aveWear;
	private WeekCostEntity mWeekCostEntity;
	private TextView tx0, tx1, tx2, tx3, tx4, tx5, tx6;
	private Context context;
	/**
	 * Offset of the shown week from the current one; toRightAndToLeft keeps it within -3..0.
	 */
	private int weeks = 0;
	private int LEFT = 1;// 向左
	private int RIGHT = 0;// 向右
	private CustomProgressDialog progressDialog = null;
	/**
	 * Where the last ACTION_DOWN landed; swipe distance is measured from this point.
	 */
	Point prev = new Point();
	/**
	 * Allows one week change per gesture: cleared after a change, set again on the next
	 * ACTION_DOWN.
	 */
	boolean flag = true;

	public Cost_oil_Spend_week_View(Context context) {
		this.context = context;
	}

	@SuppressLint("InflateParams")
	public View getView() {
		frameView = LayoutInflater.from(context).inflate(
				R.layout.cost_oil_spend_week, null);
		intViews();
		return frameView;
	}

	private void intViews() {
		tx0 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_0);
		tx1 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_1);
		tx2 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_2);
		tx3 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_3);
		tx4 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_4);
		tx5 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_5);
		tx6 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_6);
		mLineDoubleChartView = (LineChartView) frameView
				.findViewById(R.id.myView);
		weekData = (TextView) frameView
				.findViewById(R.id.cost_oil_spend_week_date);
		mileage = (AutofitTextView) frameView
				.findViewById(R.id.cost_oil_speed_week_mileage);
		time = (AutofitTextView) frameView
				.findViewById(R.id.cost_oil_speed_week_time);
		wear = (AutofitTextView) frameView
				.findViewById(R.id.cost_oil_speed_week_wear);
		aveWear = (AutofitTextView) frameView
				.findViewById(R.id.cost_oil_speed_week_ave_wear);
		mLineDoubleChartView.setOnTouchListener(this);
		// Must be filled before setInitWeekSpend and setDate, which both read datelist.
		datelist = Tools.getAllDay(weeks);
		setInitWeekSpend();
		setDate();
	}

	/**
	 * Requests the range from Tools.getPreviousMonday to Tools.getSunday for the current offset.
	 */
	public void updateData() {
		String mDate = Tools.getPreviousMonday(weeks);
		String mNextDate = Tools.getSunday(weeks);
		getWeekData(mDate, mNextDate);
	}

	/**
	 * With no device or serial it returns without a dialog or request; otherwise the dialog is
	 * shown until a callback dismisses it.
	 */
	public void getWeekData(String mDate, String mNextDate) {
		if (Config.getOBDDevice() == null
				|| Config.getOBDDevice().getSn() == null) {
			return;
		}
		startProgressDialog();
		new HttpRequest().request(context,
				Params.getWeekCostParam(mDate, mNextDate)
				, WeekCostEntity.class, this);
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setMessage("加载中...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/**
	 * Nulls the reference so the next startProgressDialog builds a new dialog.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void doToast(String mString) {
		Toast.makeText(context, mString, Toast.LENGTH_SHORT).show();
	}

	public void doToast(int resString) {
		Toast.makeText(context, context.getString(resString), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSucess(EntityObject eobj, String url) {
		stopProgressDialog();
		// Unlike the month view, the error branch resets and toasts only when the entity is a
		// WeekCostEntity; other types are ignored.
		if (eobj.getErrorCode() == 0) {
			if (eobj instanceof WeekCostEntity) {
				mWeekCostEntity = (WeekCostEntity) eobj;
				initWeekView(mWeekCostEntity);
			}
		} else {
			if (eobj instanceof WeekCostEntity) {
				setInitWeekSpend();
				mWeekCostEntity = null;
				doToast("没有本周消费记录");
			}
		}

	}

	private void setInitWeekSpend() {
		mileage.setText("0");
		time.setText("0");
		wear.setText("0");
		aveWear.setText("0");
		weekData.setText(Tools.getNextMonday(weeks) + "  至  "+ Tools.getSunday(weeks));
		// The empty chart still receives datelist so its axis matches the selected week.
		mLineDoubleChartView.addData(null, datelist);
	}

	/**
	 * The average is oil * 100 / mileage: oil 6.5 and mileage 50 give 13.00. A missing statistic
	 * or an empty list zeroes the view.
	 */
	private void initWeekView(WeekCostEntity entity) {
		float wears = 0.0f;
		float aveWears = 0.0f;
		WeekCostStatisticItem mWeekCostStatisticItem = entity
				.getWeekStatistic();
		List<WeekCostListItem> mList = entity.getList();
		if (mWeekCostStatisticItem == null) {
			setInitWeekSpend();
			return;
		}
		if (mList != null && mList.size() != 0) {
			wears = mWeekCostStatisticItem.getMileage();
			mileage.setText(String.format("%.2f", mWeekCostStatisticItem.getMileage()));
			time.setText(String.format("%.2f",mWeekCostStatisticItem.getDriveTimes()));
			wear.setText(String.format("%.2f",mWeekCostStatisticItem.getOil()));
			// Skips the division when mileage is 0 and shows "0" instead.
			if (mWeekCostStatisticItem.getMileage() != 0) {
				aveWears = (mWeekCostStatisticItem.getOil()) * 100f / wears;
				aveWear.setText("" + String.format("%.2f", aveWears));
			} else {
				aveWear.setText("0");
			}
			// parseCostWeek lines the returned items up against datelist so each value falls on
			// its day.
			mLineDoubleChartView.addData(Utils.parseCostWeek(mList, datelist), datelist);
		} else {
			setInitWeekSpend();
		}

	}

	@Override
	public void onFailure(int requestCode, String error) {
		stopProgressDialog();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 滑动开始 当前点
			prev.set((int) event.getX(), (int) event.getY());
			flag = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moved left: down at x=200 and a move to x=150 give 50,
			// which passes the 40 threshold and selects LEFT.
			float x = prev.x - event.getX();
			if (flag) {
				if (x > 40 && x < 5000) {
					toRightAndToLeft(LEFT);
					flag = !flag;
				} else if (x < -40 && x > -5000) {
					toRightAndToLeft(RIGHT);
					flag = !flag;
				}
			}
			break;
		}
		// Returning true consumes the events, so the chart keeps receiving the MOVE events that
		// follow the DOWN.
		return true;
	}

	/**
	 * LEFT raises the offset and RIGHT lowers it. From 0, LEFT gives 1, which fails weeks <= 0, so
	 * a toast shows and the offset returns to 0. From -3, RIGHT gives -4, which is undone with a
	 * toast, so four weeks (0..-3) are reachable. An accepted move sets the header, requests the
	 * range and refreshes datelist.
	 */
	private void toRightAndToLeft(int code) {
		if (code == LEFT) {
			// 向左
			weeks++;
			if (weeks <= 0) {
				weekData.setText(Tools.getNextMonday(weeks) + "  至  "
						+ Tools.getSunday(weeks));
				String mDate = Tools.getPreviousMonday(weeks);
				String mNextDate = Tools.getSunday(weeks);
				getWeekData(mDate, mNextDate);
				Tools.getAllDay(weeks);
				datelist = Tools.getAllDay(weeks);
			} else {
				doToast("不能大于当前周");
				weeks = 0;
			}
		} else if (code == RIGHT) {
			// 向右
			weeks--;
			if (weeks < -3) {
				weeks += 1;
				doToast("只能查看最近4周的数据");
			} else {
				weekData.setText(Tools.getPreviousMonday(weeks) + "  至  "
						+ Tools.getSunday(weeks));
				String mDate = Tools.getPreviousMonday(weeks);
				String mNextDate = Tools.getSunday(weeks);
				getWeekData(mDate, mNextDate);
				Tools.getAllDay(weeks);
				datelist = Tools.getAllDay(weeks);
			}
		}
		// Runs even after a rejected move, relabelling the days from the current datelist.
		setDate();
	}

	/**
	 * Each label shows the date with its first five characters removed, and only the first seven
	 * dates are used. The date equal to Tools.getToDayDate gets tab_text_selector_color, and the
	 * others get title_blow_color.
	 */
	private void setDate() {
		for (int i = 0; i < datelist.size(); i++) {
			switch (i) {
			case 0:
				tx0.setText("" + datelist.get(i).substring(5));
				if (datelist.get(i).equals(Tools.getToDayDate()))
					tx0.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx0.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 1:
				tx1.setText("" + datelist.get(i).substring(5));
				if (datelist.get(i).equals(Tools.getToDayDate()))
					tx1.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx1.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 2:
				tx2.setText("" + datelist.get(i).substring(5));
				if (datelist.get(i).equals(Tools.getToDayDate()))
					tx2.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx2.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 3:
				tx3.setText("" + datelist.get(i).substring(5));
				if (datelist.get(i).equals(Tools.getToDayDate()))
					tx3.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx3.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 4:
				tx4.setText("" + datelist.get(i).substring(5));
				if (datelist.get(i).equals(Tools.getToDayDate()))
					tx4.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx4.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 5:
				tx5.setText("" + datelist.get(i).substring(5));
				if (datelist.get(i).equals(Tools.getToDayDate()))
					tx5.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx5.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 6:
				tx6.setText("" + datelist.get(i).substring(5));
				if (datelist.get(i).equals(Tools.getToDayDate()))
					tx6.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx6.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;

			}
		}
	}

}
