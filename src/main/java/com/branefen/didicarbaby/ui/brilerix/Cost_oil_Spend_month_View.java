/*
 * Shows one month's driving cost (mileage, drive time, oil, oil per 100 of mileage) with a chart
 * and a strip of month labels. getView inflates the layout, wires the fields, zeroes them and
 * labels the strip, so it must run before updateData or any touch. A horizontal swipe on the chart
 * moves monthFlag within 0..-6, refreshes the date text and labels, and requests that month
 * through HttpRequest with this object as callback. onSucess fills the fields and chart or resets
 * them, and both callbacks dismiss the progress dialog that each request opens.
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
import com.branefen.didicarbaby.entity.MonthCostEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.MonthCostItemEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.MonthStatisticEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.widget.textview.AutofitTextView;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.branefen.didicarbaby.ui.widget.LineDoubleChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 月cost
 */
@SuppressLint("NewApi")
public class Cost_oil_Spend_month_View implements RequestResultCallBack,
		View.OnTouchListener {
	private View frameView;
	private LineDoubleChartView mLineDoubleChartView;
	private TextView weekData;
	private AutofitTextView mileage, time, wear, aveWear;
	private MonthCostEntity monthCost;
	private TextView tx0, tx1, tx2, tx3, tx4, tx5, tx6;
	private Context context;
	/**
	 * Offset of the shown month from the current one, passed to Tools.getMonth; toRightAndToLeft
	 * keeps it within -6..0.
	 */
	private int monthFlag = 0;
	/**
	 * Direction codes handed from onTouch to toRightAndToLeft.
	 */
	private int LEFT = 1;
	private int RIGHT = 0;
	/**
	 * Where the last ACTION_DOWN landed; swipe distance is measured from this point.
	 */
	Point prev = new Point();
	/**
	 * Allows one month change per gesture: cleared after a change, set again on the next
	 * ACTION_DOWN.
	 */
	boolean flag = true;
	/**
	 * Created on demand and set back to null on dismiss, so each request builds a fresh dialog.
	 */
	private CustomProgressDialog progressDialog = null;

	public Cost_oil_Spend_month_View(Context context) {
		this.context = context;
	}

	@SuppressLint("InflateParams")
	public View getView() {
		// Inflated with no parent, so the caller must attach the returned view.
		frameView = LayoutInflater.from(context).inflate(
				R.layout.cost_oil_spend_month, null);
		intViews();
		return frameView;
	}

	private void intViews() {
		mLineDoubleChartView = (LineDoubleChartView) frameView
				.findViewById(R.id.myView2);
		weekData = (TextView) frameView
				.findViewById(R.id.cost_oil_spend_month_date);
		mileage = (AutofitTextView) frameView
				.findViewById(R.id.cost_oil_speed_month_mileage);
		time = (AutofitTextView) frameView
				.findViewById(R.id.cost_oil_speed_month_time);
		wear = (AutofitTextView) frameView
				.findViewById(R.id.cost_oil_speed_month_wear);
		aveWear = (AutofitTextView) frameView
				.findViewById(R.id.cost_oil_speed_month_ave_wear);
		mLineDoubleChartView.setOnTouchListener(this);
		tx0 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_0);
		tx1 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_1);
		tx2 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_2);
		tx3 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_3);
		tx4 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_4);
		tx5 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_5);
		tx6 = (TextView) frameView.findViewById(R.id.cost_oil_spend_week_6);
		// Zeroes the fields and chart before any data arrives; setDateText and setDateTitle need
		// weekData and tx0..tx6, which are looked up above.
		setInitMonthSpend();
		setDateText();
		setDateTitle();
	}

	/**
	 * Re-requests the month currently selected by monthFlag.
	 */
	public void updateData() {
		getMonthCostList(Tools.getMonth(monthFlag));
	}

	private void getMonthCostList(String month) {
		// With no device or serial nothing is requested and no dialog opens, so the view keeps
		// what it showed.
		if (Config.getOBDDevice() == null || Config.getOBDDevice().getSn() == null) {
			return;
		}
		// Shown before the request; onSucess or onFailure dismisses it.
		startProgressDialog();
		new HttpRequest().request(context,
				Params.getMonthCostListParam(month),
				MonthCostEntity.class, this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 滑动开始 当前点
			prev.set((int) event.getX(), (int) event.getY());
			flag = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moved left: down at x=300 and a move to x=250 give 50,
			// which passes the 40 threshold and selects LEFT.
			float x = prev.x - event.getX();
			if (flag) {
				// Needs more than 40 pixels either way; after one change flag blocks further
				// changes until the next ACTION_DOWN.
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
	 * LEFT raises the offset and RIGHT lowers it. From 0, LEFT gives 1, which is above 0, so a
	 * toast shows, the offset returns to 0 and nothing is requested. From -6, RIGHT gives -7,
	 * which is undone with a toast, so seven months (0..-6) are reachable.
	 */
	private void toRightAndToLeft(int code) {
		if (code == LEFT) {
			// 向左
			monthFlag++;
			if (monthFlag > 0) {
				doToast("不能大于当前月");
				monthFlag = 0;
			} else {
				String months = Tools.getMonth(monthFlag);
				setDateText();
				getMonthCostList(months);
			}

		} else if (code == RIGHT) {
			// 向右
			monthFlag--;
			if (monthFlag < -6) {
				monthFlag += 1;
				doToast("只能查看最近7个月的数据");
			} else {
				String months = Tools.getMonth(monthFlag);
				getMonthCostList(months);
				setDateText();
			}
		}
		// Runs even when the move was rejected, so the strip is always recoloured for the current
		// offset.
		setDateTitle();
	}

	private void setDateText() {
		StringBuffer sb = new StringBuffer();
		sb.append(Tools.getMonth(monthFlag).toString());
		// Inserts a dash after the first four characters of the month string, which therefore must
		// be at least four characters long.
		sb.insert(4, "-");
		weekData.setText(sb);

	}

	@Override
	public void onSucess(EntityObject eobj, String url) {
		stopProgressDialog();
		if (eobj.getErrorCode() == 0) {
			if (eobj instanceof MonthCostEntity) {
				monthCost = (MonthCostEntity) eobj;
				setDataUI(monthCost);
			}
		} else {
			monthCost = null;
			doToast("没有月消费记录");
			setInitMonthSpend();
		}
	}

	/**
	 * The average is oil * 100 / mileage: oil 8 and mileage 100 give 8.00. A missing statistic
	 * zeroes everything.
	 */
	private void setDataUI(MonthCostEntity entity) {
		float wears = 0.0f;
		float aveWears = 0.0f;
		MonthStatisticEntity statistic = entity.getMonthStatistic();
		List<MonthCostItemEntity> mList = entity.getList();
		if (statistic == null) {
			setInitMonthSpend();
			return;
		}
		// When the list is empty, the fields and the chart are reset, as without a statistic.
		if (mList != null && mList.size() != 0) {
			wears = statistic.getMileage();
			mileage.setText(String.format("%.2f", statistic.getMileage()));
			time.setText(String.format("%.2f", statistic.getDriveTimes()));
			wear.setText(String.format("%.2f", statistic.getOil()));
			// Skips the division when mileage is 0 and shows "0" instead.
			if (statistic.getMileage() != 0) {
				aveWears = (statistic.getOil()) * 100f / wears;
				aveWear.setText("" + String.format("%.2f", aveWears));
			} else {
				aveWear.setText("0");
			}
			// parseMonthCost returns a list of series; only the first one goes to the chart.
			ArrayList<ArrayList<Float>> mArrayLists = Utils
					.parseMonthCost(mList);
			mLineDoubleChartView.addData(mArrayLists.get(0));
		} else {
			setInitMonthSpend();
		}

	}

	/**
	 * Shared reset for every no-data case: four fields to "0" and null passed to the chart.
	 */
	private void setInitMonthSpend() {
		mileage.setText("0");
		time.setText("0");
		wear.setText("0");
		aveWear.setText("0");
		mLineDoubleChartView.addData(null);
	}

	@Override
	public void onFailure(int requestCode, String error) {
		stopProgressDialog();
	}

	@SuppressWarnings("deprecation")
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setMessage("加载中...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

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

	/**
	 * Fills up to seven labels from Tools.getMonthList; extra entries are ignored and, if the list
	 * is shorter, the remaining labels keep their old text. The entry equal to the selected month
	 * gets tab_text_selector_color, and all others get title_blow_color.
	 */
	public void setDateTitle() {
		ArrayList<String> dateMonth = Tools.getMonthList();
		String moth = Tools.getMonth(monthFlag);
		for (int i = 0; i < dateMonth.size(); i++) {
			switch (i) {
			case 0:
				tx0.setText("" + dateMonth.get(i));
				if (dateMonth.get(i).equals(moth))
					tx0.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx0.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 1:
				tx1.setText("" + dateMonth.get(i));
				if (dateMonth.get(i).equals(moth))
					tx1.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx1.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 2:
				tx2.setText("" + dateMonth.get(i));
				if (dateMonth.get(i).equals(moth))
					tx2.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx2.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 3:
				tx3.setText("" + dateMonth.get(i));
				if (dateMonth.get(i).equals(moth))
					tx3.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx3.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 4:
				tx4.setText("" + dateMonth.get(i));
				if (dateMonth.get(i).equals(moth))
					tx4.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx4.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 5:
				tx5.setText("" + dateMonth.get(i));
				if (dateMonth.get(i).equals(moth))
					tx5.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx5.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			case 6:
				tx6.setText("" + dateMonth.get(i));
				if (dateMonth.get(i).equals(moth))
					tx6.setTextColor((context.getResources()
							.getColor(R.color.tab_text_selector_color)));
				else
					tx6.setTextColor((context.getResources().getColor(R.color.title_blow_color)));
				break;
			}
		}
	}

}
