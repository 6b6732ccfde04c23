/*
 * Builds the fuel-spend screen: a header of all-time totals above a ViewPager that holds a week
 * page and a month page, switched by two tabs or by paging. Clicking a tab calls
 * initWeekOrMonthData, which restyles the tabs and moves the pager. onPageSelected restyles the
 * tabs again and tells the selected page to reload. updateData fetches the totals for the active
 * device's serial; on success it fills the header and reloads the week page, and on failure it
 * resets the header to zero. getView must run first, because it creates every view the other
 * methods use.
 */
package com.branefen.didicarbaby.ui.widget.oil;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.branefen.didicarbaby.ui.widget.textview.AutofitTextView;
import com.branefen.libaccount.OilCostManager;
import com.branefen.libaccount.http.entity.brilerix.cost.TotalCostEntity;
import com.branefen.libaccount.http.inface.costoil.RequestTotalCostCallBack;

import app.ui.adapter.ViewListPagerAdapter;
import app.manager.CarDeviceManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public class CostOilSpendView implements View.OnClickListener, ViewPager.OnPageChangeListener {

	public SupportActivity context;
	public View view;

	public TextView numDay, allPrice;
	public AutofitTextView avgWear, allMileage, allTime, allWear;
	public TextView week, month;

	public View weekLine, monthLine;
	/**
	 * Tab flags for initWeekOrMonthData, which treats any value other than WEEK as the month tab.
	 */
	public static int MONTH = 2;
	public static int WEEK = 1;
	public CustomProgressDialog progressDialog = null;
	public ViewPager weekViewPage;
	public CostOilSpendWeekView oilSpendWeek;
	public CostOilSpendMonthView oilSpendMonth;
	/**
	 * Last successful totals response; set to null after a failure.
	 */
	public TotalCostEntity mTotalCostEntity;
	
	public CostOilSpendView(SupportActivity context) {

		this.context = context;
	}
	
	public View getView(){
		
		view = LayoutInflater.from(context).inflate(R.layout.fragment_oil_spend, null);
		intViews();
		return view;
	}

	private void intViews() {
		
		numDay = (TextView) view.findViewById(R.id.oil_spend_numday);
		allPrice = (TextView) view.findViewById(R.id.all_price);
		allMileage = (AutofitTextView) view.findViewById(R.id.all_mileage);
		allTime = (AutofitTextView) view.findViewById(R.id.all_time);
		allWear = (AutofitTextView) view.findViewById(R.id.all_wear);
		avgWear = (AutofitTextView) view.findViewById(R.id.all_ave_wear);
		LinearLayout weekLayout = (LinearLayout) view.findViewById(R.id.layout_week);
		LinearLayout monthLayout = (LinearLayout) view.findViewById(R.id.layout_month);
		week = (TextView) view.findViewById(R.id.week);
		month = (TextView) view.findViewById(R.id.month);
		weekLine = view.findViewById(R.id.week_line);
		monthLine = view.findViewById(R.id.month_line);
		weekViewPage = (ViewPager) view.findViewById(R.id.cost_oil_week_viewpage);
		weekViewPage.setEnabled(false);
		List<View> list = new ArrayList<View>();
		oilSpendWeek = new CostOilSpendWeekView(context);
		oilSpendMonth = new CostOilSpendMonthView(context);
		// The order of these adds fixes the page indexes, week at 0 and month at 1.
		// initWeekOrMonthData and onPageSelected both depend on it.
		list.add(oilSpendWeek.getView());
		list.add(oilSpendMonth.getView());
		weekViewPage.setAdapter(new ViewListPagerAdapter(list));
		weekViewPage.addOnPageChangeListener(this);
		weekLayout.setOnClickListener(this);
		monthLayout.setOnClickListener(this);
		// Starts on the week tab with zeroed totals; nothing is fetched until updateData is
		// called.
		initWeekOrMonthData(WEEK);
		setCleanDataUI();
	}
	
	@SuppressLint({"DefaultLocale", "SetTextI18n"})
	private void setAllSpend(TotalCostEntity totalEntity){
		
		if(totalEntity == null){
			setInitAllSpend();
			return;
		}
		// Every figure is shown with two decimals. The average comes straight from the server
		// value, whereas the month page computes it from oil and mileage.
		allPrice.setText(String.format("%.2f", Float.parseFloat(totalEntity.getAmount())));
		allMileage.setText(String.format("%.2f", Float.valueOf(totalEntity.getMileage())));
		allTime.setText(String.format("%.2f", Float.valueOf(totalEntity.getDriveTime())));
		allWear.setText(String.format("%.2f", Float.valueOf(totalEntity.getOil())));
		avgWear.setText(String.format("%.2f", Float.valueOf(totalEntity.getMileageOil())));
		numDay.setText(new StringBuilder("您已记录油耗花费").append(totalEntity.getDayCount()).append("天").toString());
	}
	
	private void setInitAllSpend(){
		
		allPrice.setText("0");
		allMileage.setText("0");
		allTime.setText("0");
		allWear.setText("0");
		avgWear.setText("0");
		numDay.setText("您已记录油耗花费0天");
	}
	
	private void initWeekOrMonthData(int flag) {
		
		if (flag == WEEK) {
			week.setTextColor(context.getResources().getColor(R.color.m_font_common_blue));
			month.setTextColor(context.getResources().getColor(R.color.common_text_gray));
			weekLine.setVisibility(View.VISIBLE);
			monthLine.setVisibility(View.GONE);
			// When the item actually changes, ViewPager calls onPageSelected, which reloads that
			// page's data.
			weekViewPage.setCurrentItem(0, true);
		} else {
			week.setTextColor(context.getResources().getColor( R.color.common_text_gray));
			month.setTextColor(context.getResources().getColor(R.color.m_font_common_blue));
			weekLine.setVisibility(View.GONE);
			monthLine.setVisibility(View.VISIBLE);
			weekViewPage.setCurrentItem(1, true);
		}
	}
	
	public void doToast(String content){
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
	
	public void doToast(int resId){
		Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
	}

	public void getTodayData() {
		
		// Unlike the month page, an empty serial here shows a toast before returning.
		String sn = CarDeviceManager.getInstance().getActiveTypeOneSn();
		if(TextUtils.isEmpty(sn)){
			doToast("无法获取SN！");
			return;
		}
		startProgressDialog();
		OilCostManager.getInstance().requestTotalCost(sn, new RequestTotalCostCallBack() {
			
			@Override
			public void onRequestTotalCostSuccess(TotalCostEntity totalEntity) {
				stopProgressDialog();
				
				if(totalEntity != null){
					mTotalCostEntity = totalEntity;
					setAllSpend(mTotalCostEntity);
					
					// Only the week page is refreshed with the totals; the month page loads when
					// it is selected.
					oilSpendWeek.updateData();
				}else{
					// A null success takes the failure path, which clears the cached totals and
					// zeroes the header.
					onRequestTotalCostFailure(0, "");
				}
			}
			
			@Override
			public void onRequestTotalCostFailure(int arg0, String arg1) {
				stopProgressDialog();
				mTotalCostEntity = null;
				doToast("没有消费记录");
				setInitAllSpend();
			}
		}, context);
	}
	
	public String getWeekCostEntity(){
		
		return null;
	}
	private void setCleanDataUI(){
		setInitAllSpend();
	}
	
	/**
	 * 控制tab选择
	 */
	@Override
	public void onClick(View v) {
		// These IDs are the two tab layouts that intViews registers with this listener.
		switch (v.getId()) {
		case R.id.layout_week:
			initWeekOrMonthData(WEEK);
			break;
		case R.id.layout_month:
			initWeekOrMonthData(MONTH);
			break;
		}
	}

	/**
	 *  更新数据
	 */
	public void updateData(){
		
		getTodayData();
	}
	/**
	 * 滑动页面监听
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		
		// Page 0 is the week view and any other index is the month view, following the order the
		// pages were added in intViews.
		if(arg0 == 0){
			initWeekOrMonthData(WEEK);
			oilSpendWeek.updateData();
		}else{
			initWeekOrMonthData(MONTH);
			oilSpendMonth.updateData();
		}
	}
	
	private void startProgressDialog(){
		
		// Built once per show/dismiss cycle and cannot be cancelled by the user, so it stays up
		// until a callback stops it.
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
			progressDialog = null;
		}
	}
}
