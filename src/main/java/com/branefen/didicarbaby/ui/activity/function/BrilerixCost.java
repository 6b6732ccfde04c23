/*
 * Shows a car's fuel analysis and spending as two pages in a ViewPager, and lets the user pick a
 * fuel type and price in a bottom dialog. Tab clicks call selectTab, which turns the pager; a page
 * turn calls onPageSelected, which checks the matching tab and refreshes that page's data. Loading
 * data is a chain of calls: the fuel type list comes from BindDevicesManager, then the saved price
 * for the active device's SN comes from OilCostManager, and then the picker may open. Choices made
 * in the picker reach the confirm button through the selectedOilType and selectedPrice fields. One
 * progress dialog is created lazily and dropped when each response arrives.
 */
package com.branefen.didicarbaby.ui.activity.function;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.branefen.didicarbaby.ui.widget.oil.CostOilAnalyzeView;
import com.branefen.didicarbaby.ui.widget.oil.CostOilSpendView;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.OilCostManager;
import com.branefen.libaccount.http.entity.brilerix.car.OilDataType;
import com.branefen.libaccount.http.entity.brilerix.cost.CostOilPrice;
import com.branefen.libaccount.http.inface.carbay.GetOBDOilTypeCallBack;
import com.branefen.libaccount.http.inface.costoil.RequestCostOilPriceCallBack;
import com.branefen.libaccount.http.inface.costoil.RequestSetOilPriceCallBack;

import app.ui.adapter.ViewListPagerAdapter;
import app.manager.CarDeviceManager;
import app.brilerix.adapter.OilTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 油耗花费页面
 * 
 * 功能：退出，油耗分析与花费详情两个视图，设置油种类和油价
 */

public class BrilerixCost extends BaseActivity implements OnClickListener, OnPageChangeListener,
		GetOBDOilTypeCallBack, RequestCostOilPriceCallBack, RequestSetOilPriceCallBack {

	/**
	 * Used as the log tag when the confirm button logs the chosen and saved values.
	 */
	public String tag = BrilerixCost.class.getSimpleName();

	public ViewPager viewPager;
	public RadioButton analyzeTab;
	public RadioButton spendTab;

	public CostOilAnalyzeView analyzeView; // 油耗分析
	public CostOilSpendView spendView; // 花费详情
	/**
	 * 0 means the analysis page and 1 the spend page; the setting button reads it.
	 */
	public int currentTab = 0; // 单前选中的TAB

	/* 油类型选择 */
	public AlertDialog priceDialog;

	public OilDataType oilDataType; // 油种类
	public CostOilPrice costOilPrice; // 用户设置油种类和价格

	/**
	 * The empty string and "-1000" mean nothing was picked; the confirm button checks both and
	 * puts them back after it sends a request.
	 */
	public String selectedOilType = ""; // 油type
	public String selectedPrice = "-1000"; // 油价格

	/**
	 * Stays true until the first price response, which then opens the picker only if the saved
	 * price is zero.
	 */
	public boolean firstLoad = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cost_oil_view);

		initViews();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back: {
				finish();
			}
				break;
			case R.id.tabAnalyze: {
				selectTab(analyzeTab);
			}
				break;
			case R.id.tabSpend: {
				selectTab(spendTab);
			}
				break;
			// On the analysis tab this always shows a toast; on the spend tab it shows one only
			// when the spend view's week cost is null or empty.
			case R.id.setting: {
				final String weekCost;
				String msg;
				if (currentTab == 0) {
					weekCost = null;
					msg = "周花费为空";
				} else {
					weekCost = spendView.getWeekCostEntity();
					msg = weekCost == null ? "月花费为空" : "";
				}
				if (weekCost == null || TextUtils.isEmpty(weekCost)) {
					showToast(msg);
				}
			}
				break;
			case R.id.reset: {
				// Clearing the flag makes the price response always open the picker, so reset
				// works as "edit price".
				firstLoad = Boolean.FALSE;
				showProgressDialog();
				BindDevicesManager.getInstance().getOBDOilType(BrilerixCost.this, BrilerixCost.this);
			}
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {
	}

	@Override
	public void onPageSelected(int index) {
		// A swipe also reaches here, so the radio tab and the page's data stay in step with the
		// pager; the selectTab call only sets the page that is already shown.
		if (index == 0) {
			selectTab(analyzeTab);
			analyzeView.updateData();
		} else {
			selectTab(spendTab);
			spendView.updateData();
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	/**
	 * Any tab other than these two is ignored, and currentTab keeps its value.
	 */
	public final void selectTab(RadioButton tab) {
		if (spendTab == tab) {
			currentTab = 1;
			viewPager.setCurrentItem(1, true);
		} else if (analyzeTab == tab) {
			currentTab = 0;
			viewPager.setCurrentItem(0, true);
		}
	}

	/**
	 * 初始化页面控制
	 */
	public void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this); // 退出
		findViewById(R.id.setting).setOnClickListener(this);
		findViewById(R.id.reset).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setEnabled(false);
		final List<View> views = new ArrayList<View>();
		analyzeView = new CostOilAnalyzeView(this); // 油耗分析
		spendView = new CostOilSpendView(this); // 花费详情
		views.add(analyzeView.getView());
		views.add(spendView.getView());
		// The order of the list fixes the page indexes: analysis is 0 and spend is 1, matching
		// currentTab.
		viewPager.setAdapter(new ViewListPagerAdapter(views));
		viewPager.addOnPageChangeListener(this);
		analyzeTab = (RadioButton) findViewById(R.id.tabAnalyze);
		analyzeTab.setOnClickListener(this);
		spendTab = (RadioButton) findViewById(R.id.tabSpend);
		spendTab.setOnClickListener(this);

		selectTab(analyzeTab);

		// Starts the load chain: fuel types, then the saved price, then maybe the picker.
		if (firstLoad) {
			showProgressDialog();
			BindDevicesManager.getInstance().getOBDOilType(BrilerixCost.this, BrilerixCost.this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * With no active SN it returns at once, without a progress dialog or a toast.
	 */
	public final void setOilPrice(String oilType, String oilPrice) {  //  修改、设置油的价格
		String macSn =  CarDeviceManager.getInstance().getActiveTypeOneSn();
		if (TextUtils.isEmpty(macSn)) {
			return;
		}
		showProgressDialog();
		OilCostManager.getInstance().requestSetOilPrice(macSn, oilType, oilPrice, this, this);
	}

	@SuppressLint("InflateParams")
	public final void showPriceDialog() {  // 选择油的窗口
		priceDialog = (new AlertDialog.Builder(this)).create();
		View root = getLayoutInflater().inflate(R.layout.activity_price_arr, null);
		TextView sure = (TextView) root.findViewById(R.id.btn_sure);

		priceDialog.setView(getLayoutInflater().inflate(R.layout.activity_price_arr, null));
		ListView oilList = (ListView) root.findViewById(R.id.pricelist);
		// The adapter gets the fetched type list and the saved price, and reports each pick
		// through itemListener.
		final OilTypeAdapter adapter = new OilTypeAdapter(this, oilDataType, costOilPrice, itemListener);
		adapter.selectedPosition = 20;
		oilList.setAdapter(adapter);

		sure.setOnClickListener(new OnClickListener() {
			@Override
			@SuppressLint("ShowToast")
			public void onClick(View v) {
				Log.d(tag, "oilType = " + selectedOilType + ",oilPrice=" + selectedPrice
						+ ",mCostOilPrice.getOilType()=" + costOilPrice.getOilType() + ",mCostOilPrice.getOilPrice()="
						+ costOilPrice.getOilPrice());
				if (selectedPrice == null || selectedPrice.equals("")) {
					showToast("设置油价为空，请重新设置");
					return;
				}

				// A request is sent only if both values were set by itemListener. If the type
				// matches the saved one, the prices are compared to two decimals: a saved 7.5 and
				// a chosen "7.50" both give "7.50", so nothing is sent.
				if (!selectedOilType.equals("") && !selectedPrice.equals("-1000")) {
					if (!("" + costOilPrice.getOilType()).equals(selectedOilType)) {
						setOilPrice(selectedOilType, selectedPrice);
						// Reset after sending, so the next confirm needs a fresh pick.
						selectedPrice = "-1000";
						selectedOilType = "";
					} else {
						String format = "%.2f";
						if (!String.format(format, costOilPrice.getOilPrice()).equals(
								String.format(format, (Float.parseFloat(selectedPrice))))) {
							setOilPrice(selectedOilType, selectedPrice);
							selectedPrice = "-1000";
							selectedOilType = "";
						}
					}
				}
				// Dismissed whether or not a request went out; the save success callback also
				// dismisses it.
				priceDialog.dismiss();
			}
		});

		oilList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View item, int index, long arg3) {
				// Clicking a row only moves the highlight; the values come from the adapter
				// through itemListener.
				adapter.selectedPosition = index;
				adapter.notifyDataSetChanged();
			}
		});

		// Tapping the root area outside the list closes the dialog.
		root.setClickable(true);
		root.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				priceDialog.dismiss();
			}
		});

		priceDialog.show();
		// Window settings come after show(). The dialog spans the full width and half the height:
		// a 1080x1920 display gives 1080x960.
		priceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		priceDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		priceDialog.getWindow().setWindowAnimations(R.style.DialogHead);
		priceDialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = priceDialog.getWindow().getAttributes();

		WindowManager wm = (WindowManager) getBaseContext().getSystemService(WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		params.width = width;
		params.height = height / 2;
		priceDialog.getWindow().setAttributes(params);
		// root is the inflated view that carries the listeners set above, so it becomes the
		// dialog's content.
		priceDialog.getWindow().setContentView(root);
	}

	/**
	 * Stores the adapter's latest pick for the confirm button.
	 */
	public OilTypeAdapter.OilSelectListener itemListener = new OilTypeAdapter.OilSelectListener() {
		@Override
		public void onSelect(String oilType, String oilPrice) {
			selectedOilType = oilType;
			selectedPrice = oilPrice;
		}
	};

	// ---以下是回调

	public CustomProgressDialog mProgressDialog = null;

	/**
	 * The existing dialog is reused if present; hideLoading2 sets it to null, so the next call
	 * builds a new one.
	 */
	public final void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = CustomProgressDialog.createDialog(this);
			mProgressDialog.setMessage("加载中...");
			mProgressDialog.setCancelable(false);
		}
		mProgressDialog.show();
	}

	public final void hideLoading2() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public void onRequestCostOilPriceFailure(int errorCode, String message) {
		hideLoading2();
		// Cleared so that no older price stays after a failed fetch.
		costOilPrice = null;
		showToast("获取油价失败！");
	}

	@Override
	public void onRequestCostOilPriceSuccess(CostOilPrice costOilPrice) {
		hideLoading2();

		// A null response only hides the loading dialog.
		if (costOilPrice != null) {
			this.costOilPrice = costOilPrice;

			if(firstLoad){
				if (costOilPrice.getOilPrice() == 0) {
					showPriceDialog();
				}
				firstLoad = Boolean.FALSE;
			}else{
				showPriceDialog();
			}
		}
	}

	@Override
	public void onRequestSetOilPriceSuccess() {
		hideLoading2();
		showToast("油价保存成功！");
		if (priceDialog != null) {
			priceDialog.dismiss();
		}
	}

	@Override
	public void onRequestSetOilPriceFailure(int errorCode, String error) {
		hideLoading2();
		showToast("油价保存失败，请重新保存！");
	}

	@Override
	public void onGetOBDOilTypeSuccess(OilDataType result) {
		hideLoading2();
		if (result != null) {
			oilDataType = result;
			String macSn = CarDeviceManager.getInstance().getActiveTypeOneSn();
			if (TextUtils.isEmpty(macSn)) {
				showToast("获取SN码失败");
				return;
			}
			showProgressDialog();
			OilCostManager.getInstance().requestOilPrice(macSn, BrilerixCost.this, BrilerixCost.this);
		}
	}

	@Override
	public void onGetOBDOilTypeFailure(int errorCode, String error) {
		hideLoading2();
		// Cleared so the picker is never built from an older list.
		oilDataType = null;
		showToast("获取油价列表失败！");
	}
}
