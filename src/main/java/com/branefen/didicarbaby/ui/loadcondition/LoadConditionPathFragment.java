/*
 * Shows the user's path subscriptions as a paged list fetched with the stored location, with a map
 * preview above it. Pull-to-refresh reloads from page 0, and scrolling to the footer requests the
 * next page; the fields tag, moretag and page keep these loads apart. After a first page arrives,
 * the map preview renders items one after another: each MapViewEntry reply stores its image and
 * time on the matching item and then asks for the next index. Add, edit and delete events posted
 * on EventBus change the list in place without a reload, except for one delete case.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberActivity;
import com.branefen.didicarbaby.adapter.LoadConditionPathListAdpater;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoadSubscriptionPathListEntity;
import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;
import com.branefen.didicarbaby.entity.LoadSubscriptionPathListEntityItemHashMap;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class LoadConditionPathFragment extends BaseFragment implements
		RequestResultCallBack, AdapterView.OnItemClickListener,View.OnClickListener {

	/**
	 * Also compared with each MapViewEntry's source name, so the fragment only handles map replies
	 * to its own requests.
	 */
	private String TAG = "LoadConditionPathFragment";
	private View view;
	private double lat = 0;
	private double lng = 0;
	private String city = "";
	/**
	 * Kept until onActivityCreated, where the ScreenMapView is built from it.
	 */
	private Bundle savedInstanceState;
	private boolean firstFlag = true;
	private List<LoadSubscriptionPathListEntityItem> mList = new ArrayList<LoadSubscriptionPathListEntityItem>();
	private LoadConditionPathListAdpater mLoadConditionPathListAdpater;
	private int fresh = 0;
	/**
	 * tag is false while a scroll-triggered load is in flight; moretag becomes true once no
	 * further pages are expected.
	 */
	private boolean tag = true;
	private boolean moretag = false;
	/**
	 * page is zero-based and requests ask for size items per page.
	 */
	private int page = 0;
	private int size = 10;
	private View footer;
	private TextView loadMoreTitle;
	private ProgressBar loadMorePro;
	private Handler handler = new Handler();
	private ListView mListView;
	private LinearLayout llScreenMapLayout;
	private LinearLayout llNullLayout;
	private ScreenMapView mScreenMapView;
	/**
	 * position and flag hold the last arguments passed to getMapViewUrl, so a map reply without a
	 * usable id can retry the same request.
	 */
	private int position;
	private boolean flag;
	private PtrClassicFrameLayout mPtrFrame;
	// 当前点击项位置
	private int currentPosition = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.load_condition_path_view, container,
				false);
		// Reads lat, lng and city before the first request; with no stored location, 0, 0 and an
		// empty city are sent.
		setUpView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		intViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	private void intViews() {
		mListView = (ListView) view.findViewById(R.id.load_condition_path_listview);
		mLoadConditionPathListAdpater = new LoadConditionPathListAdpater(getActivity(), mList);
		mListView.setAdapter(mLoadConditionPathListAdpater);
		mListView.setOnItemClickListener(this);
		llNullLayout = (LinearLayout) view.findViewById(R.id.ll_null_layout);
		llNullLayout.setOnClickListener(this);
		llScreenMapLayout = (LinearLayout) view.findViewById(R.id.ll_screen_map_layout);
		if (getActivity()!=null) {
			PublicClass.setWidgetPara(llScreenMapLayout, 16, 9, getActivity());
		}
		mScreenMapView = new ScreenMapView(savedInstanceState, getActivity());
		llScreenMapLayout.addView(mScreenMapView.getView());
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Starts again at page 0, and clearing moretag lets the footer load more pages
				// again.
				fresh = 0;
				moretag=false;
				page = 0;
				requestLoadSubscribe();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});

		mPtrFrame.setResistance(4.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.shine_theme_loadmore, null);
		loadMoreTitle = (TextView) footer
				.findViewById(R.id.shine_load_more_title);
		loadMorePro = (ProgressBar) footer
				.findViewById(R.id.shine_load_more_pro);
		mListView.addFooterView(footer);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					System.out.println(view.getLastVisiblePosition() + "==="
							+ view.getCount());
					// 滑到底部时加载下一页
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						if (tag&&!moretag) {
							tag = false;
							fresh = 1;
							// With nothing loaded, page stays 0, so this load refetches the first
							// page.
							if (mList != null && mList.size() != 0) {
								page = page + 1;
							} else {
								page = 0;
							}
							requestLoadSubscribe();
						}
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// Only the first call sends a request, because refreshFile clears firstFlag.
		refreshFile();
	}
	
	private void setUpView() {
		if (Config.getLocationData(getActivity())!=null) {
			lat = Config.getLocationData(getActivity()).getLat();
			lng = Config.getLocationData(getActivity()).getLng();
			city = Config.getLocationData(getActivity()).getCity();
		}
	}

	public void refreshFile() {
		if (firstFlag) {
			requestLoadSubscribe();
			firstFlag = false;
		}
	}
	

	private void requestLoadSubscribe() {
		HttpRequest request = new HttpRequest();
		request.request(getActivity(),
				Params.getRoadSubscribeList(lat, lng, city, page, size),
				LoadSubscriptionPathListEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		mPtrFrame.refreshComplete();
		if (result instanceof LoadSubscriptionPathListEntity) {
			List<LoadSubscriptionPathListEntityItem> list = ((LoadSubscriptionPathListEntity) result)
					.getResults();
			if (list != null && list.size() > 0) {
				// A first page replaces the list and starts the chained map rendering from index
				// 0.
				if (page == 0) {
					mList.clear();
					mList.addAll(list);
					getMapViewUrl(0,true);
				} else {
					mList.addAll(list);
				}
				// A page of 10 or more keeps the footer visible; a shorter page, for example 7
				// items, hides it and sets moretag, which stops further scroll loads.
				if (list.size() >= 10) {
					laodMoreUI();
				} else {
					laodMoreUIVisible();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						mLoadConditionPathListAdpater.updateList(mList);
					}
				});
			} else {
				laodMoreUIVisible();
				// An empty first page hides the list and shows the empty layout, which opens the
				// add screen when tapped.
				if (page == 0) {
					mPtrFrame.setVisibility(View.GONE);
					llNullLayout.setVisibility(View.VISIBLE);
				} else {
					doToast("没有了");
				}
			}
		} else {
			laodMoreUIVisible();
			if (page == 0) {
				mPtrFrame.setVisibility(View.GONE);
				llNullLayout.setVisibility(View.VISIBLE);
			} else {
				doToast("没有了");
			}
		}
		// Re-enables scroll loading after every reply, whether it had items or not.
		tag = true;
	}
	
	public void getMapViewUrl(int i,boolean flag) {
		// Out-of-range indexes end the chain; for example, after the last of 5 items the next call
		// with i = 5 does nothing.
		if (mList!=null&&mList.size()>0&&i<mList.size()) {
			position = i;
			this.flag = flag;
			mScreenMapView.toRouteSearch(mList.get(i), i,flag, TAG);
		}
	}
	
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// Steps page back so that the next scroll retries the page that failed.
		if (page > 0) {
			page = page - 1;
		}
		mPtrFrame.refreshComplete();
		tag = true;
		laodMoreUIVisible();
		doToast("网络异常，请稍后再试！");
	}

	private void laodMoreUI() {
		footer.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the footer and marks that no more pages exist, stopping later scroll loads.
	 */
	private void laodMoreUIVisible() {
		moretag = true;
		footer.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// The size check excludes the footer row, whose position equals mList.size().
		if (mList != null && mList.size() > position) {
			currentPosition = position;
			Intent intent = new Intent();
			intent.setClass(getActivity(),
					LoadConditionPathDetailActivity.class);
			intent.putExtra("list", mList.get(position));
			intent.putExtra("id", mList.get(position).getId());
			startActivity(intent);
		}
	}
	
	public void onEvent(Object object) {}
	
	/**
	 * Type 0 inserts a new item at the top, type 1 replaces the item with the same id, and type 2
	 * either reloads or removes the last opened row.
	 */
	public void onEventMainThread(Object object) {
		if (object instanceof LoadSubscriptionPathListEntityItemHashMap) {
			LoadSubscriptionPathListEntityItemHashMap item = (LoadSubscriptionPathListEntityItemHashMap) object;
			if (item!=null) {
				if (item.getType() == 0) {
					mPtrFrame.setVisibility(View.VISIBLE);
					llNullLayout.setVisibility(View.GONE);
					if (mList!=null&&mList.size()!=0) {
						mList.add(0, item.getResults());
						mLoadConditionPathListAdpater.updateList(mList);
					}else {
						mList = new ArrayList<LoadSubscriptionPathListEntityItem>();
						mList.add(item.getResults());
						mLoadConditionPathListAdpater.updateList(mList);
					}
					// flag false renders only this item, without chaining on to the rest of the
					// list.
					getMapViewUrl(0,false);
				}else if (item.getType() == 1) {
					if (mList!=null&&mList.size()>0) {
						for (int i = 0; i < mList.size(); i++) {
							if (item.getResults().getId().equals(mList.get(i).getId())) {
								mList.remove(i);
								mList.add(i, item.getResults());
								mLoadConditionPathListAdpater.updateList(mList);
								getMapViewUrl(i,false);
								break;
							}
						}
					}
				}else if (item.getType() == 2) {
					if (item.getResults()!=null) {
						// When isView is 1, the list reloads from page 0. Otherwise the row at
						// currentPosition is removed, on the assumption that the event refers to
						// the last opened item.
						if (item.getResults().getIsView()==1) {
							page = 0;
							requestLoadSubscribe();
							mList.clear();
						}else {
							mList.remove(currentPosition);
							mLoadConditionPathListAdpater.updateList(mList);
						}
					}
				}
			}
		}else if (object instanceof MapViewEntry) {
			MapViewEntry mMapViewEntry = (MapViewEntry) object;
			if (mMapViewEntry!=null&&TAG.equals(mMapViewEntry.getFromName())) {
				// When the entry has no id or its position is outside the list, the last map
				// request is repeated with the saved position and flag.
				if (mMapViewEntry.getId()!=null&&mMapViewEntry.getPosition()<mList.size()) {
					for (int i = 0; i < mList.size(); i++) {
						if (mMapViewEntry.getId().equals(mList.get(i).getId())) {
							mList.get(i).setMapViewUrl(mMapViewEntry.getMapViewUrl());
							mList.get(i).setAllTime(mMapViewEntry.getAllTime());
							mLoadConditionPathListAdpater.updateList(mList);
							// A flag that is set continues the chain to the next item.
							if (mMapViewEntry.isFlag()) {
								getMapViewUrl(i+1, true);
							}
							break;
						}
					}
				}else {
					getMapViewUrl(position,flag);
				}
			}
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		mScreenMapView.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters to match the registration made in onCreate.
		EventBus.getDefault().unregister(this);
		mScreenMapView.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the empty layout registers this listener, so the add path screen opens from the
		// empty state.
		case R.id.ll_null_layout:
			if (getActivity()!=null) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AddPathSubscriberActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
}
