/*
 * Shows an account's shine posts in a grid, paged by page number with ten posts per page.
 * requestData reads the fresh flag: 0 restarts at page 0 and 1 moves to the next page. setUpView
 * and initRequest share isFirstFlag, so whichever runs first sends the initial load and the other
 * does nothing. A footer refresh sets fresh to 1 and loads the next page, and updateHeaderDate
 * sets it to 0 and reloads with a dialog. Non-empty results are added to shineItemEntityList,
 * which only decides whether the no-data panel shows, while the adapter gets just the new page
 * together with fresh.
 */
package com.branefen.didicarbaby.ui.mine.personinfo;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.MineShineAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.widget.PullToRefreshAllView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoDetailMyShineFragment extends BaseFragment implements RequestResultCallBack,
PullToRefreshAllView.OnFooterRefreshListener, PullToRefreshAllView.OnHeaderRefreshListener {
	private View view;
	private PullToRefreshAllView mPullToRefreshAlllView;
	private GridView grid;
	private MineShineAdapter adapter;//晒晒adapter
	private TextView no_data_tv;
	private RelativeLayout nodata_rel;
	/**
	 * Zero-based; set only in requestData and lowered again in the callbacks after an empty or
	 * failed next-page load.
	 */
	private int page = 0;
	private final int SIZE = 10;
	/**
	 * 0 means reload and 1 means next page; it is also passed to adapter.update.
	 */
	private int fresh = 0;
	private boolean isFirstFlag = true;
	List<ShineItemEntity> shineItemEntityList = new ArrayList<ShineItemEntity>();
	private String accountId = "";
	/**
	 * Must be set before the view is created, because setUpView may send the first request
	 * straight away.
	 */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.person_info_my_shine, container,false);
		setUpView();
		return view;
	}

	private void setUpView() {
		mPullToRefreshAlllView = (PullToRefreshAllView) view.findViewById(R.id.main_pull_refresh_view);
		grid = (GridView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		no_data_tv = (TextView) view.findViewById(R.id.no_data_tv);
		nodata_rel = (RelativeLayout)view.findViewById(R.id.nodata_rel);
		// A color of 0 gives a transparent selector, so tapped cells show no highlight.
		grid.setSelector(new ColorDrawable(0));
		if(adapter==null)
			adapter = new MineShineAdapter(getActivity(),null);
		grid.setAdapter(adapter);
		mPullToRefreshAlllView.setEnablePullTorefresh(false);
		mPullToRefreshAlllView.setOnHeaderRefreshListener(this);
		mPullToRefreshAlllView.setOnFooterRefreshListener(this);
		// Only the first view creation loads data; a view rebuilt later keeps the existing
		// adapter.
		if (isFirstFlag) {
			requestData();
			isFirstFlag = false;
		}
	}

	/**
	 * Does nothing if setUpView has already sent the first load.
	 */
	public void initRequest() {
		if (isFirstFlag) {
			requestData();
			isFirstFlag = false;
		}
	}

	/**
	 * fresh 0 restarts at page 0; fresh 1 increments before sending. page is stepped back after
	 * an empty or failed result, so the next pull-up asks for the same page again.
	 */
	private void requestData() {
		if (fresh == 0)
			page = 0;
		else
			page++;

		HttpRequest request = new HttpRequest();
		// The page size goes out as the string "10", the same value as SIZE, together with the
		// current user's session id.
		RequestParams params = Params.getMineShinePost(accountId, "10", "" + page, UserManager.getInstance().getUserData(getActivity()).getSessionId());
		request.request(getActivity(), params, ShineDataEntity.class, this);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshAllView view) {
		// 顶部
		fresh = 0;
		// Only sets fresh to 0 and closes the spinner after 10 ms; no request is sent from here.
		mPullToRefreshAlllView.postDelayed(
				new Runnable() {
					@Override
					public void run() {
						mPullToRefreshAlllView.onHeaderRefreshComplete();
					}
				}, 10);

	}

	@Override
	public void onFooterRefresh(PullToRefreshAllView view) {
		// 底部
		fresh = 1;
		requestData();
		mPullToRefreshAlllView.postDelayed(
				new Runnable() {
					@Override
					public void run() {
						mPullToRefreshAlllView.onFooterRefreshComplete();
					}
				}, 500);

	}

	@Override
	public void onSucess(EntityObject object, String requestUrl) {
		closeLoadingDialog();
		// A null or differently typed response is handled like an empty result.
		if (object == null || !(object instanceof ShineDataEntity)) {
			// 没内容
			if (shineItemEntityList == null || shineItemEntityList.size() == 0) {
				mPullToRefreshAlllView.setVisibility(View.GONE);
				nodata_rel.setVisibility(View.VISIBLE);
				no_data_tv.setText(R.string.no_photo);
			}
			// Undoes the footer's increment: page rose from 1 to 2, nothing came back, page
			// returns to 1, and the next pull asks for page 2 again.
			if (fresh == 1) {
				page--;
				doToast("没有了");
			}

		} else {
			ShineDataEntity dataEntity = (ShineDataEntity) object;
			if (dataEntity.getResults() != null && dataEntity.getResults().size() > 0) {
			

				mPullToRefreshAlllView.setVisibility(View.VISIBLE);
				nodata_rel.setVisibility(View.GONE);
				// Collected only for the empty-state checks; the adapter receives just this page.
				shineItemEntityList.addAll(dataEntity.getResults());
				setData(dataEntity);
			} else {
				if (shineItemEntityList == null || shineItemEntityList.size() == 0) {
					mPullToRefreshAlllView.setVisibility(View.GONE);
					nodata_rel.setVisibility(View.VISIBLE);
					no_data_tv.setText(R.string.no_photo);
				}
				if (fresh == 1) {
					page--;
					doToast("没有了");
				}

			}
		}
	}

	private void setData(ShineDataEntity dataEntity) {

		// Passes fresh so the adapter can decide whether to replace or extend its rows.
		adapter.update(dataEntity.getResults(),fresh);

	}

	@Override
	public void onFailure(int errorCode, String requestUrl) {

		if (shineItemEntityList == null || shineItemEntityList.size() == 0) {
			mPullToRefreshAlllView.setVisibility(View.GONE);
			nodata_rel.setVisibility(View.VISIBLE);
			no_data_tv.setText(R.string.no_photo);
		}
		// A failed next-page load lowers page like an empty result does, but shows no toast.
		if (fresh == 1)
			page--;

		closeLoadingDialog();
	}
	
	public void updateHeaderDate() {
		// The dialog is closed in onSucess or onFailure.
		showLoadingDialog("");
		fresh = 0;
		requestData();
	}

}
