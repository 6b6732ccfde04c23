/*
 * Runs a fuel-cost screen: two pages in a ViewPager (analysis and spending) switched by two radio
 * buttons, plus a bottom dialog for choosing a fuel type and price. Requests are chained through
 * the single onSucess callback: fuel types are fetched first, then the current price, and the
 * price response decides whether the dialog opens. Confirming the dialog uploads the chosen type
 * and price, which the list adapter pushes into shared fields. Every request shows the loading
 * dialog first, and both callbacks dismiss it.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.ViewPagerAdapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CostOilPrice;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MonthCostEntity;
import com.branefen.didicarbaby.entity.OilDataType;
import com.branefen.didicarbaby.entity.WeekCostEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class BrilerixCost extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, RequestResultCallBack {
	private RadioButton costToday;
	private RadioButton costTotal;
	private ViewPager viewPager;
	private TextView titleView;
	private List<View> viewList;
	private Cost_Oil_Analyze_View oilAnalyzeView;
	private Cost_Oil_Spend_View oilSpendView;
	private WeekCostEntity week;
	private MonthCostEntity monthCost;
	/**
	 * Mirrors the selected page, 0 for the first and 1 for the second; sharePicTxt reads it to
	 * choose its message.
	 */
	private int flag = 0;
	private TextView setOilPrice;
	private String oilType = "";// 油品
	/**
	 * The sentinel "-1000" means no price has been entered yet; the confirm handler skips the
	 * upload while it holds, and resets to it after each upload.
	 */
	private String oilPrice = "-1000";// 设置的油价
	private CostOilPrice mCostOilPrice;// 获取的油价数据
	private OilDataType mOilDataType;// 油品数据
	/**
	 * Stays true until the first price response is handled or the set-price button is tapped;
	 * while true, the price response opens the dialog only if no price is stored.
	 */
	private boolean oilPriceFlag = true;// 标志是第一次进入还是设置油价
	private AlertDialog dialog;
	private CustomProgressDialog progressDialog = null;// 加载loading
	/**
	 * The adapter reports the latest type and price through this callback; the confirm button
	 * reads these fields rather than the list itself.
	 */
	CostSetOilPriceAdapter.ChangeEditTextValue mChangeEditTextValue = new CostSetOilPriceAdapter.ChangeEditTextValue() {

		@Override
		public void changeEditText(String type, String price) {
			oilType = type;
			oilPrice = price;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brilerix_cost);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setUpViews() {

		viewPager = (ViewPager) findViewById(R.id.cost_viewpager);
		viewPager.setEnabled(false);
		viewList = new ArrayList<View>();
		oilAnalyzeView = new Cost_Oil_Analyze_View(this);
		oilSpendView = new Cost_Oil_Spend_View(this);
		viewList.add(oilAnalyzeView.getView());
		viewList.add(oilSpendView.getView());
		viewPager.setAdapter(new ViewPagerAdapter(viewList));

		findViewById(R.id.returnView).setOnClickListener(this);
		costToday = (RadioButton) findViewById(R.id.cost_today);
		costToday.setOnClickListener(this);
		costTotal = (RadioButton) findViewById(R.id.cost_total);
		costTotal.setOnClickListener(this);

		// The page listener is attached only after this call, so this initial selection does not
		// trigger updateData.
		setCheckStatu(costToday);
		viewPager.setOnPageChangeListener(this);

		findViewById(R.id.share_cost).setOnClickListener(this);

		findViewById(R.id.set_oil_price).setOnClickListener(this);
		if (oilPriceFlag) {
			requestOilTypeData();// 获取油品数据
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.share_cost:
			sharePicTxt();
			break;
		case R.id.set_oil_price:
			// With the flag cleared, the price response that ends this request chain always opens
			// the dialog.
			oilPriceFlag = false;
			requestOilTypeData();// 获取油品数据
			break;
		case R.id.cost_today:
			setCheckStatu(costToday);
			break;
		case R.id.cost_total:
			setCheckStatu(costTotal);
			break;
		}

	}

	// 获取油价数据
	private void getOilPriceDate() {

		// Without a device serial the chain stops here, so no price is fetched and the dialog does
		// not open. The loading dialog was already dismissed in onSucess.
		if (Config.getOBDDevice() == null
				|| Config.getOBDDevice().getSn() == null) {
			return;
		}
		startProgressDialog();
		RequestParams params = Params.getOilPriceParam();
		HttpRequest request = new HttpRequest();
		request.request(this, params, CostOilPrice.class, this);
	}

	/**
	 * 请求获取油品数据
	 */
	private final void requestOilTypeData() {
		startProgressDialog();
		RequestParams mRequestParams = Params.getOBDOilTypeParam();
		HttpRequest mRequest = new HttpRequest();
		mRequest.request(this, mRequestParams, OilDataType.class, this);
	}

	// 上传设置的油价
	private void setOilPriceDate(String oilType, String oilPrice) {
		startProgressDialog();
		RequestParams params = Params.setOilPriceParam(oilType, oilPrice);
		HttpRequest request = new HttpRequest();
		request.request(this, params, EntityObject.class, this);
	}

	// 设置油价
	private void setOilPrice() {
		// The layout passed to setView is a separate inflation. The view wired up below is the one
		// installed by setContentView after show.
		dialog = new AlertDialog.Builder(this).create();
		final View view = getLayoutInflater().inflate(
				R.layout.cost_set_oil_price, null);
		final TextView overView = (TextView) view
				.findViewById(R.id.set_oil_price_over);
		dialog.setView(getLayoutInflater().inflate(R.layout.cost_set_oil_price,
				null));
		final ListView priceListView = (ListView) view
				.findViewById(R.id.set_price_listview);
		final CostSetOilPriceAdapter mCostSetOilPriceAdapter = new CostSetOilPriceAdapter(
				this, mOilDataType, mCostOilPrice, mChangeEditTextValue);
		mCostSetOilPriceAdapter.setPosition(20);
		priceListView.setAdapter(mCostSetOilPriceAdapter);
		overView.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("ShowToast")
			public void onClick(View v) {
				Log.d("ylg",
						"oilType = " + oilType + ",oilPrice="
								+ oilPrice + ",mCostOilPrice.getOilType()="
								+ mCostOilPrice.getOilType()
								+ ",mCostOilPrice.getOilPrice()="
								+ mCostOilPrice.getOilPrice());
				// An empty price keeps the dialog open with a toast. Otherwise the price is
				// uploaded only when the type differs, or when the prices differ at two decimals.
				// For example, stored 7.5 and entered "7.50" both format as "7.50", so nothing is
				// sent and the dialog just closes.
				if (oilPrice == null || oilPrice.equals("")) {
					doToast("设置油价为空，请重新设置");
				} else {
					if (!oilType.equals("") && !oilPrice.equals("-1000")) {
						if (!(mCostOilPrice.getOilType() + "")
								.equals(oilType)) {
							setOilPriceDate(oilType, oilPrice);
							// Resetting to the sentinel stops a later confirm with no new input
							// from sending the same values again.
							oilPrice = "-1000";
							oilType = "";
						} else if (!String.format("%.2f",
								mCostOilPrice.getOilPrice()).equals(
								String.format("%.2f",
										Float.parseFloat(oilPrice)))) {
							setOilPriceDate(oilType, oilPrice);
							oilPrice = "-1000";
							oilType = "";
						}
					}
					dialog.dismiss();
				}
			}
		});

        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Records the tapped row in the adapter and redraws so the selection is shown.
				mCostSetOilPriceAdapter.setPosition(position);
				mCostSetOilPriceAdapter.notifyDataSetChanged();
            }
        });
		view.setClickable(true);
		// Tapping the dialog's root view closes it without saving.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();
		// 允许对话框内的输入框获得焦点并弹出软键盘
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.getWindow().setWindowAnimations(R.style.setoilpricestyle);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// The dialog is stretched to the full display width and half the height; for example, a
		// height of 1920 gives 960.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		params.width = width;// 设置dialog宽度
		params.height = height * 1 / 2;// 设置dialog高度
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setContentView(view);

	}

	/**
	 * Gives the chosen button white text and the other blue text, then keeps flag and the pager
	 * page in step. A button other than these two changes nothing.
	 */
	private void setCheckStatu(RadioButton view) {
		if (costTotal == view) {
			flag = 1;
			costTotal.setTextColor(getResources().getColor(R.color.white));
			costToday.setTextColor(getResources().getColor(R.color.ser_blue));

			viewPager.setCurrentItem(1, true);
		} else if (costToday == view) {
			flag = 0;
			costTotal.setTextColor(getResources().getColor(R.color.ser_blue));
			costToday.setTextColor(getResources().getColor(R.color.white));

			viewPager.setCurrentItem(0, true);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Swiping is synced back to the radio buttons, and the page's data is refreshed each time
		// it is selected. setCurrentItem is then called for the page already showing.
		if (position == 0) {
			setCheckStatu(costToday);
			oilAnalyzeView.updateData();

		} else {
			setCheckStatu(costTotal);
			oilSpendView.updateData();
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private void sharePicTxt() {
		String txt = null;
		String str = "";
		// On the first page this always ends in the weekly-empty toast. On the second page it
		// returns quietly when the spending view yields non-empty text.
		if (flag == 0) {
            str = "周花费为空";
		} else {
			txt = oilSpendView.getWeekCostEntity();
			if (txt == null) {
                str = "月花费为空";
			}
		}
		if (txt != null && !Tools.isEmpty(txt)) {
			return;
		}
		// If the text is non-null but Tools.isEmpty accepts it, str is still "" and an empty toast
		// is shown.
		doToast(str);
	}

	@Override
	public void onSucess(EntityObject obj, String reqUrl) {
		stopProgressDialog();
		// The subclass checks must come before the last branch, because obj is declared as
		// EntityObject and that branch matches any non-null response; here it is the save result.
		if (obj.getErrorCode() == 0) {
			if (obj instanceof OilDataType) {
				mOilDataType = (OilDataType) obj;
				// A successful fuel-type response leads on to fetching the current price.
				getOilPriceDate();// 获取油价列表后，获取当前的油价
			} else if (obj instanceof CostOilPrice) {
				mCostOilPrice = (CostOilPrice) obj;
				// On first entry the dialog opens only when the stored price is 0, and the flag is
				// then cleared for later responses.
				if (oilPriceFlag) {
					if (mCostOilPrice.getOilPrice() == 0) {
						setOilPrice();
					}
					oilPriceFlag = false;
				} else {
					setOilPrice();
				}

			} else if (obj instanceof EntityObject) {
				doToast("油价保存成功！");
				// The guard covers the case where no dialog has been created yet; dismissing an
				// already closed dialog is harmless.
				if(dialog!=null){
					dialog.dismiss();
				}

			}
		} else {
			if (obj instanceof OilDataType) {
				// On error the cached data is cleared, so the dialog is not opened with stale
				// lists.
				mOilDataType = null;
				doToast("获取油价列表失败！");
			} else if (obj instanceof CostOilPrice) {
				mCostOilPrice = null;
				doToast("获取油价失败！");

			} else if (obj instanceof EntityObject) {
				doToast("油价保存失败，请重新保存！");

			}
		}

	}

	@Override
	public void onFailure(int status, String msg) {
		// A transport failure only hides the loading dialog: no state changes and no toast is
		// shown.
		stopProgressDialog();
	}

	/**
	 * 启动加载状态
	 */
	private void startProgressDialog() {
		// stopProgressDialog nulls the field, so each request cycle creates a fresh dialog here.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("加载中...");
			progressDialog.setCancelable(false);
		}

		progressDialog.show();
	}

	/**
	 * 停止加载状态
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void doToast(String toastStr) {
		Toast.makeText(this, toastStr, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void doToast(int resid) {
		Toast.makeText(this, getString(resid), Toast.LENGTH_SHORT).show();
	}
}
