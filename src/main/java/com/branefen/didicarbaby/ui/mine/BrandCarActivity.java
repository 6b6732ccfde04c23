/*
 * Lets the user pick a car brand from a list with an A–Z side index, in one of two modes chosen by
 * the "from" intent extra. When "from" equals CarFastLoanFragment's simple class name, it loads
 * loan brands into LoanBrandCarListAdapter. Otherwise it loads regular brands, and tapping one
 * forwards the launching intent to SeriesCarActivity. The brand request is answered through this
 * activity's RequestResultCallBack methods, and onSucess picks the adapter by the type of the
 * reply. A floating letter view is added to the window in setUpViews and removed in onDestroy, so
 * the two calls must stay paired.
 */
package com.branefen.didicarbaby.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.BrandCarListAdapter;
import com.branefen.didicarbaby.adapter.LoanBrandCarListAdapter;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;
import com.branefen.didicarbaby.entity.CarBrandDataList;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarBrandData;
import com.branefen.didicarbaby.entity.LoanCarBrandDataList;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.carfastloan.CarFastLoanFragment;
import com.branefen.didicarbaby.ui.widget.SideBar;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车辆品牌
 */
public class BrandCarActivity extends BaseActivity implements RequestResultCallBack {

	/**
	 * Used as the log tag when the brand reply is printed in onSucess.
	 */
	public final String TAG = BrandCarActivity.class.getSimpleName();

	private ListView mLv;
	private BrandCarListAdapter mAdapter;
	private LoanBrandCarListAdapter mAdapter2;
	/**
	 * Both lists start empty so each adapter has a list before any reply arrives; onSucess later
	 * points these fields at the lists from the server.
	 */
	private List<CarBrandData> mList = new ArrayList<CarBrandData>();
	private List<LoanCarBrandData> mList2 = new ArrayList<LoanCarBrandData>();

	private Dialog mLoadDialog;

	/**
	 * The window manager, letter view and side bar together make the index overlay built in
	 * setIndexForListView.
	 */
	private WindowManager mWindowManager;
	private TextView mDialogText;
	private SideBar indexBar;

	/**
	 * The caller's simple class name; MineCarType passes its own, which selects the regular brand
	 * mode.
	 */
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_car_list);
		addToActivityManager();
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.car_bady_brand);

		findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mLv = (ListView) findViewById(R.id.lv_car);
		// With no extra, from is null; calling equals on the constant string handles that and
		// falls through to regular mode.
		from = getIntent().getStringExtra("from");
		if (CarFastLoanFragment.class.getSimpleName().equals(from)) {
			// Loan mode sets no item click listener here, and the adapter is also given this
			// activity as a third argument.
			mAdapter2 = new LoanBrandCarListAdapter(this, mList2, this);
			mLv.setAdapter(mAdapter2);
		} else {
			mAdapter = new BrandCarListAdapter(this, mList);
			mLv.setAdapter(mAdapter);

			mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
					// Positions come straight from the adapter, so the tapped row maps to the
					// brand at that index in its current list.
					CarBrandData data = (CarBrandData) mAdapter.getItem(position);

					// Reuses the incoming intent rather than a new one, so its extras, including
					// "from", travel on to SeriesCarActivity along with the chosen brand.
					Intent intent = getIntent();
					intent.setClass(BrandCarActivity.this, SeriesCarActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("car_brand_data", data);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}

		// The loading dialog shown at the end of this method is closed by whichever callback,
		// onSucess or onFailure, answers this request.
		getCarBrand();

		setIndexForListView();
		showLoadingDialog(null);
	}

	private void getCarBrand() {
		// This must make the same choice as setUpViews, because a LoanCarBrandDataList reply is
		// drawn with mAdapter2, which only exists in loan mode, and a CarBrandDataList reply with
		// mAdapter.
		if (CarFastLoanFragment.class.getSimpleName().equals(from)) {
			RequestParams params = Params.getLoanCarBrandParam();
			HttpRequest request = new HttpRequest();
			request.request(this, params, LoanCarBrandDataList.class, this);
		} else {
			RequestParams params = Params.getCarBrandParam();
			HttpRequest request = new HttpRequest();
			request.request(this, params, CarBrandDataList.class, this);
		}
	}

	private final void setIndexForListView() {
		mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		indexBar = (SideBar) findViewById(R.id.sideBar);
		indexBar.setListView(mLv);

		// Inflated with no parent because the view is added straight to the window rather than to
		// the layout.
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		// The overlay is neither focusable nor touchable, so touches reach the list beneath it; it
		// starts invisible and is shown by the SideBar it is handed to.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
		                WindowManager.LayoutParams.WRAP_CONTENT,
		                WindowManager.LayoutParams.TYPE_APPLICATION,
		                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
		                PixelFormat.TRANSLUCENT);
		// A view added to the window must be removed again, which onDestroy does.
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText); 
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		Logger.i(TAG, "获取汽车品牌result:" + result + ",json:" + json);

		// The dialog is closed first so it goes away on every path, including a null reply.
		closeLoadingDialog();
		if (null == result) {
			Toast.makeText(BrandCarActivity.this, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
			return;
		}

		if (result instanceof CarBrandDataList) {
			// An error code of 0 means success; any other code shows the server's message instead.
			if (0 == result.getErrorCode()) {
				mList = ((CarBrandDataList) result).getResults();
				// A null or empty list leaves the adapter showing what it had, although mList is
				// still reassigned.
				if (mList != null && mList.size() > 0) {
					mAdapter.updata(mList);
				}
			} else {
				Toast.makeText(BrandCarActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else if (result instanceof LoanCarBrandDataList) {
			if (0 == result.getErrorCode()) {
				mList2 = ((LoanCarBrandDataList) result).getResult();
				if (mList2 != null && mList2.size() > 0) {
					mAdapter2.updata(mList2);
				}
			} else {
				Toast.makeText(BrandCarActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		closeLoadingDialog();
		Toast.makeText(BrandCarActivity.this, R.string.car_bady_common_failed_hint,
		                Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// The overlay is removed before super.onDestroy, while the window manager reference is
		// still in use.
		mWindowManager.removeView(mDialogText);
		super.onDestroy();
	}
}
