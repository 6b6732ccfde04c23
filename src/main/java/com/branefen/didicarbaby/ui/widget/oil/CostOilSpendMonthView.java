/*
 * Shows one month of fuel-cost data: four summary figures, a five-point line chart and a row of
 * seven month labels. monthFlag holds the shown month as an offset from the current month, kept
 * between -6 and 0. Each horizontal swipe on the chart moves it by one, then refreshes the date
 * text and the highlighted label and requests that month's data. The request uses OilCostManager
 * with the active device's serial, and its callback either fills the figures and chart through
 * setDataUI or resets them to zero. getView must run before the other instance methods, because it
 * creates frameView and every child view they write to.
 */
package com.branefen.didicarbaby.ui.widget.oil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.widget.LineDoubleChartView;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.branefen.didicarbaby.ui.widget.textview.AutofitTextView;
import com.branefen.libaccount.OilCostManager;
import com.branefen.libaccount.http.entity.brilerix.cost.MonthCostEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.MonthCostItemEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.MonthStatisticEntity;
import com.branefen.libaccount.http.inface.costoil.RequestMonthCostCallBack;

import app.manager.CarDeviceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NewApi")
public class CostOilSpendMonthView implements View.OnTouchListener {


	public View frameView;

	public LineDoubleChartView mLineDoubleChartView;
	public TextView weekData;
	public AutofitTextView mileage, time, wear, aveWear;
	public TextView tx0, tx1, tx2, tx3, tx4, tx5, tx6;
	/**
	 * Offset in months from the current month: 0 is the current month and -6 the oldest one
	 * allowed, so it is never positive.
	 */
	public int monthFlag = 0;
	public Context context;

	/**
	 * Swipe directions passed to toRightAndToLeft; only the comparison against these two values
	 * matters.
	 */
	public int LEFT = 1;
	public int RIGHT = 0;

	/**
	 * Touch point recorded on ACTION_DOWN; each ACTION_MOVE measures its horizontal distance from
	 * here.
	 */
	public Point prev = new Point();
	/**
	 * Cleared after the first accepted swipe, so a single gesture moves at most one month however
	 * far the finger travels.
	 */
	public boolean flag = true;
	/**
	 * Last successful month response; set to null when a request fails.
	 */
	public MonthCostEntity monthCost;
	/**
	 * Created lazily by startProgressDialog and set to null on dismiss, so every request gets a
	 * new dialog.
	 */
	public CustomProgressDialog progressDialog = null;

	public CostOilSpendMonthView(Context context) {
		this.context = context;
	}
	
	@SuppressLint("InflateParams")
	public View getView(){
		frameView = LayoutInflater.from(context).inflate(R.layout.fragment_oil_month, null);
		intViews();
		return frameView;
	}

	@SuppressLint("ClickableViewAccessibility")
	private void intViews() {
		mLineDoubleChartView = (LineDoubleChartView) frameView.findViewById(R.id.widget_linechartview);
		weekData = (TextView) frameView.findViewById(R.id.week_data);
		mileage = (AutofitTextView) frameView.findViewById(R.id.month_mileage);
		time = (AutofitTextView) frameView.findViewById(R.id.month_time);
		wear = (AutofitTextView) frameView.findViewById(R.id.month_wear);
		aveWear = (AutofitTextView) frameView.findViewById(R.id.month_ave_wear);
		// Swipes are detected only over the chart, because this is the only view given the
		// listener.
		mLineDoubleChartView.setOnTouchListener(this);
		tx0 = (TextView) frameView.findViewById(R.id.tx0);
		tx1 = (TextView) frameView.findViewById(R.id.tx1);
		tx2 = (TextView) frameView.findViewById(R.id.tx2);
		tx3 = (TextView) frameView.findViewById(R.id.tx3);
		tx4 = (TextView) frameView.findViewById(R.id.tx4);
		tx5 = (TextView) frameView.findViewById(R.id.tx5);
		tx6 = (TextView) frameView.findViewById(R.id.tx6);
		// Starts with zeroed figures and an empty chart, then shows the date and highlight for
		// monthFlag 0; no data is requested here.
		setInitMonthSpend();
		setDateText();
		setDateTitle();
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger has moved left since ACTION_DOWN. For example, a touch
				// at x 300 that moves to x 250 gives 50, which is a LEFT swipe.
				float x0 = prev.x - event.getX();
				if (flag) {
					// Moves of 40 pixels or less in either direction are ignored, so a tap or a
					// small jitter does not change the month.
					if (x0 > 40 && x0 < 5000) {
						toRightAndToLeft(LEFT);
						flag = false;
					} else if (x0 < -40 && x0 > -5000) {
						toRightAndToLeft(RIGHT);
						flag = false;
					}
				}
				break;
			case MotionEvent.ACTION_DOWN:
				prev.set((int) event.getX(), (int) event.getY());
				// Re-arms swipe handling for the new gesture.
				flag = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			default:
				break;
		}
		// Returning true for ACTION_DOWN makes this listener keep receiving the ACTION_MOVE events
		// of that gesture.
		return true;
	}

	/**
	 * 左右滑动事件处理
	 * @param direction
	 */
	private void toRightAndToLeft(int direction) {
		// LEFT steps toward newer months. Going past the current month shows a toast and puts the
		// offset back to 0, with no request.
		if (direction == LEFT) {
			monthFlag++;
			if (monthFlag > 0) {
				doToast("不能大于当前月");
				monthFlag = 0;
			} else {

				// 加载更多
				String month = getMonth(monthFlag);
				setDateText();
				getMonthCostList(month);
			}

		} else if (direction == RIGHT) {
			monthFlag--;

			// RIGHT steps toward older months. Reaching -7 undoes the step and shows a toast, so
			// only the seven months from -6 to 0 can be reached.
			if (monthFlag < -6) {
				monthFlag += 1;
				doToast("只能查看最近7个月的数据");
			} else {

				// 加载更多
				String month = getMonth(monthFlag);
				getMonthCostList(month);
				setDateText();
			}
		}
		// Runs even when a step was rejected, so the labels are redrawn with the unchanged offset.
		setDateTitle();
	}

	/**
	 * Adds i months to today and formats the result as yyyyMM. Calendar.add carries across years,
	 * so i = -1 in January gives December of the year before.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getMonth(int i) {

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, i);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		return sdf.format(calendar.getTime());
	}

	/**
	 * Offsets run from -6 up to 0, so the list is ordered oldest first and index 6 is the current
	 * month. A month offset f therefore sits at index 6 + f.
	 */
	@SuppressLint("SimpleDateFormat")
	public static ArrayList<String> getMonthList() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 7; i > 0; i--) {
			Calendar ca = Calendar.getInstance();
			ca.add(Calendar.MONTH, +1 - i);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
			list.add(sdf.format(ca.getTime()));
		}
		return list;
	}

	/**
	 * Writes the seven months into tx0 to tx6 and colours blue the one equal to the shown month,
	 * for example tx4 when monthFlag is -2.
	 */
	@SuppressLint("SetTextI18n")
	public void setDateTitle() {

		ArrayList<String> list = getMonthList();
		String date = getMonth(monthFlag);
		for (int i = 0; i < list.size(); i++) {
			switch (i) {
				case 0:
					tx0.setText(new StringBuilder("").append(list.get(i)).toString());
					if (list.get(i).equals(date)) {
						tx0.setTextColor(context.getResources().getColor(R.color.font_color_blue08bdef));
					} else {
						tx0.setTextColor(context.getResources().getColor(R.color.cost_oil_month_text));
					}
					break;
				case 1:
					tx1.setText(new StringBuilder("").append(list.get(i)).toString());
					if (list.get(i).equals(date)) {
						tx1.setTextColor(context.getResources().getColor(R.color.font_color_blue08bdef));
					} else {
						tx1.setTextColor(context.getResources().getColor(R.color.cost_oil_month_text));
					}
					break;
				case 2:
					tx2.setText(new StringBuilder("").append(list.get(i)).toString());
					if (list.get(i).equals(date)) {
						tx2.setTextColor(context.getResources().getColor(R.color.font_color_blue08bdef));
					} else {
						tx2.setTextColor(context.getResources().getColor(R.color.cost_oil_month_text));
					}
					break;
				case 3:
					tx3.setText(new StringBuilder("").append(list.get(i)).toString());
					if (list.get(i).equals(date)) {
						tx3.setTextColor(context.getResources().getColor(R.color.font_color_blue08bdef));
					} else {
						tx3.setTextColor(context.getResources().getColor(R.color.cost_oil_month_text));
					}
					break;
				case 4:
					tx4.setText(new StringBuilder("").append(list.get(i)).toString());
					if (list.get(i).equals(date)) {
						tx4.setTextColor(context.getResources().getColor(R.color.font_color_blue08bdef));
					} else {
						tx4.setTextColor(context.getResources().getColor(R.color.cost_oil_month_text));
					}
					break;
				case 5:
					tx5.setText(new StringBuilder("").append(list.get(i)).toString());
					if (list.get(i).equals(date)) {
						tx5.setTextColor(context.getResources().getColor(R.color.font_color_blue08bdef));
					} else {
						tx5.setTextColor(context.getResources().getColor(R.color.cost_oil_month_text));
					}
					break;
				case 6:
					tx6.setText(new StringBuilder("").append(list.get(i)).toString());
					if (list.get(i).equals(date)) {
						tx6.setTextColor(context.getResources().getColor(R.color.font_color_blue08bdef));
					} else {
						tx6.setTextColor(context.getResources().getColor(R.color.cost_oil_month_text));
					}
					break;
			}
		}
	}

	/**
	 * 设置日期文本
	 */
	private void setDateText() {

		StringBuffer sb = new StringBuffer();
		sb.append(getMonth(monthFlag).toString());
		// getMonth returns yyyyMM, so inserting at index 4 gives yyyy-MM.
		sb.insert(4, "-");
		weekData.setText(sb);
	}
	
	/**
	 * Sorts the items into five day-of-month buckets: days 1-7, 8-14, 15-21, 22-28 and 29 or
	 * later. Buckets with no item stay 0.
	 */
	@SuppressLint("DefaultLocale")
	public static ArrayList<ArrayList<Float>> parseMonthCost(List<MonthCostItemEntity> list){
		
		ArrayList<ArrayList<Float>> paserList = new ArrayList<ArrayList<Float>>();
		ArrayList<Float> floatList1 = new ArrayList<Float>();
		floatList1.add(0f);
		floatList1.add(0f);
		floatList1.add(0f);
		floatList1.add(0f);
		floatList1.add(0f);
		int size = list.size();
		for(int i = 0 ; i < size ; i++){
			MonthCostItemEntity month = list.get(i);
			// Reads the characters from index 8 to the end of getDayBeg as the day of the month.
			// parseInt throws NumberFormatException if they are not a whole number.
			String monthDay = month.getDayBeg().substring(8);
			int day = Integer.parseInt(monthDay);
			
			if(day >=1 && day <= 7){
				// Removing and then adding at the same index replaces the bucket value instead of
				// adding to it. If days 3 and 6 both appear, bucket 0 ends up with whichever comes
				// later in the list.
				floatList1.remove(0);
				floatList1.add(0, Float.valueOf(month.getAmount()));

			}else if(day >7 && day <= 14){

				floatList1.remove(1);
				floatList1.add(1, Float.valueOf(month.getAmount()));
			}else if(day >14 && day <= 21){

				floatList1.remove(2);
				floatList1.add(2, Float.valueOf(month.getAmount()));
			}else if(day >21 && day <= 28){

				floatList1.remove(3);
				floatList1.add(3, Float.valueOf(month.getAmount()));
			}else if( day >28){

				floatList1.remove(4);
				floatList1.add(4, Float.valueOf(month.getAmount()));
			}
		}
		// The chart takes one series, so the outer list always holds exactly one inner list of
		// five values.
		paserList.add(floatList1);
		return paserList;
	}
	
	@SuppressLint({"DefaultLocale", "SetTextI18n"})
	private void setDataUI(MonthCostEntity mc){
		
		MonthStatisticEntity ms = mc.getMonthStatistic();
		List<MonthCostItemEntity> list = mc.getList();
		// Without the monthly statistic nothing can be shown, so the view is reset whatever the
		// item list holds.
		if(ms == null){
			setInitMonthSpend();
			return;
		}

		// Statistics without any items also reset the view, so the figures and chart are only
		// filled together.
		if(list == null || list.size() == 0){
			setInitMonthSpend();
		}else{
			
			mileage.setText(String.format("%.2f", ms.getMileage()));
			time.setText(String.format("%.2f", Float.valueOf(ms.getDriveTimes())));
			wear.setText(String.format("%.2f", ms.getOil()));

			if(ms.getMileage() != 0){
				// Fuel per 100 units of distance. For example, oil 8 and mileage 160 gives 800 /
				// 160 = 5.00. The check above avoids dividing by zero.
				float avg = ms.getOil()*100 / ms.getMileage();
				aveWear.setText(new StringBuilder("").append(String.format("%.2f", avg)).toString());
			}else{
				aveWear.setText("0");
			}
			
			ArrayList<ArrayList<Float>> paserList = parseMonthCost(list);
			mLineDoubleChartView.addData(paserList.get(0));
		}
	}
	
	private void setInitMonthSpend(){
		
		mileage.setText("0");
		time.setText("0");
		wear.setText("0");
		aveWear.setText("0");
		
		mLineDoubleChartView.addData(null);
	}
	
	public void doToast(String content){
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
	
	private void getMonthCostList(String month){
		
		// With no active serial the method returns without a dialog, toast or reset, so the
		// previous figures stay on screen.
		String sn = CarDeviceManager.getInstance().getActiveTypeOneSn();
		if(TextUtils.isEmpty(sn)){
			return;
		}
		
		// Shown before the request; both callbacks dismiss it.
		startProgressDialog();
		OilCostManager.getInstance().requestMonthCostList(sn, month, new RequestMonthCostCallBack() {
			
			@Override
			public void onRequestMonthCostSuccess(MonthCostEntity mc) {
				
				stopProgressDialog();
				
				if(mc != null){
					monthCost = mc;
					setDataUI(monthCost);
				}else{
					// A null success is handled the same way as a failure: the cache is cleared, a
					// toast is shown and the view is reset.
					onRequestMonthCostFailure(0, "");
				}
			}
			
			@Override
			public void onRequestMonthCostFailure(int arg0, String arg1) {
				stopProgressDialog();
				
				monthCost = null;
				doToast("没有月消费记录");
				setInitMonthSpend();
			}
		});
	}
	
	/**
	 * Reloads whichever month monthFlag currently points to; the parent view calls this when the
	 * month page is selected.
	 */
	public void updateData(){
		
		String getMonth = getMonth(monthFlag);
		getMonthCostList(getMonth);
	}
	
	private void startProgressDialog(){
		
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setMessage("加载中...");
			progressDialog.setCancelable(false);
		}
		
		progressDialog.show();
	}
	
	private void stopProgressDialog(){
		
		if (progressDialog != null){
			progressDialog.dismiss();
			// Set to null after dismissing, so the next startProgressDialog builds a new dialog.
			progressDialog = null;
		}
	}
	
	public void doToast(int resId){
		Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
	}
}
