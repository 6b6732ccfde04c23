/*
 * Shows a paged list of subscribed points with a pull-to-refresh header, a load-more footer and a
 * map strip above the list. Each page is requested with the current page and size, and onSucess
 * either replaces the list on page 0 or appends to it, then hands it to the adapter. After page 0
 * loads, getMapViewUrl starts at item 0, and each MapViewEntry event tagged with this fragment's
 * TAG stores an image URL and, when its flag is set, asks for the next item. EventBus messages of
 * type LoadSubscriptionPointListEntityItemHashMap add, replace or remove entries. The shared
 * fields page, tag and moretag decide whether a scroll may start another request.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.annotation.SuppressLint;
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
import com.branefen.didicarbaby.adapter.LoadConditionPointListAdpater;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntityItem;
import com.branefen.didicarbaby.entity.LoadSubscriptionPointListEntity;
import com.branefen.didicarbaby.entity.LoadSubscriptionPointListEntityItemHashMap;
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

/**
 * 常走的地方
 */
public class LoadConditionPointFragment extends BaseFragment implements RequestResultCallBack,AdapterView.OnItemClickListener,
		View.OnClickListener{
	/**
	 * Passed as fromName to getScreenMap and compared with MapViewEntry.getFromName, so only map
	 * results requested by this fragment are applied.
	 */
	private String TAG = "LoadConditionPointFragment";
	private LinearLayout llScreenMapLayout ,llNullLayout;
	/**
	 * Kept from onCreate because intViews reads this field, not the onActivityCreated parameter,
	 * when it builds ScreenPointMapView.
	 */
	private Bundle savedInstanceState;
	private View view;
	private ListView mListView;
	private boolean firstFlag = true;
	/**
	 * Backing list given to the adapter; it is swapped for a new list only in onEventMainThread,
	 * and only when it is empty.
	 */
	private List<LoadSubscriptionPointDetailEntityItem> mList = new ArrayList<LoadSubscriptionPointDetailEntityItem>();
	private LoadConditionPointListAdpater mLoadConditionPointListAdpater;
    private PtrClassicFrameLayout mPtrFrame;
	//=========上拉加载更多===begin===
    private View footer;
	private TextView loadMoreTitle;
	private ProgressBar loadMorePro;
	private ScreenPointMapView mScreenPointMapView;

	/**
	 * Zero-based page index sent with each request; onRefreshBegin resets it to 0 and a failed
	 * request rolls it back.
	 */
	private int page = 0;
	private int size = 10;
	/**
	 * Index of the row last opened by onItemClick; the delete event removes the entry at this
	 * index.
	 */
	private int currentPosition = 0;
	/**
	 * False while a scroll-triggered load is pending; set back to true by onSucess and onFailure.
	 */
	private boolean tag = true;
	/**
	 * Set by laodMoreUIVisible when a response ends paging, and cleared only by pull-to-refresh,
	 * so scrolling cannot request more pages until then.
	 */
	private boolean moretag = false;
	/****************上拉加载更多****结束********/
	private Handler handler = new Handler();
	/**
	 * The last arguments to getMapViewUrl, replayed when a MapViewEntry carries no id or an
	 * out-of-range position.
	 */
	private int position;
	private boolean flag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		// Registration is needed for onEventMainThread to receive events; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.load_condition_point_view, container, false);
     	return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are built here because view is inflated in onCreateView and getActivity is needed
		// for the adapter and the map.
		intViews();
	}
	
	
	@SuppressLint("InflateParams")
	private void intViews(){
		mListView = (ListView) view.findViewById(R.id.load_condition_path_listview);
		mLoadConditionPointListAdpater = new LoadConditionPointListAdpater(getActivity(),mList);
		mListView.setAdapter(mLoadConditionPointListAdpater);
	    mListView.setOnItemClickListener(this);
	    llNullLayout = (LinearLayout) view.findViewById(R.id.ll_null_layout);
	    llNullLayout.setOnClickListener(this);
	    llScreenMapLayout = (LinearLayout) view.findViewById(R.id.ll_screen_map_layout);
        if(getActivity() != null){
        	PublicClass.setWidgetPara(llScreenMapLayout, 16, 9, getActivity());
        }
	   
        // Created with the state saved in onCreate; its view goes inside the sized
        // llScreenMapLayout.
        mScreenPointMapView = new ScreenPointMapView(savedInstanceState,getActivity());
        llScreenMapLayout.addView(mScreenPointMapView.getView());
	    
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
		    @Override
		    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		        // Pulling is allowed only when the list content is scrolled to its top.
		        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
		    }
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A refresh starts again from page 0 and turns load-more back on.
				moretag = false;
				page = 0;
				 requestLoadPoint();
			}
		});
		
		// Pull tuning: a resistance of 4.7 damps the drag, and a ratio of 1.2 means the pull must
		// pass 1.2 times the header height to trigger.
		mPtrFrame.setResistance(4.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		
		// With false, the refresh starts when the finger is released, not as soon as the threshold
		// is reached.
		mPtrFrame.setPullToRefresh(false);
		
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		//上拉加载更多开始
		footer = LayoutInflater.from(getActivity()).inflate(R.layout.shine_theme_loadmore, null);
		loadMoreTitle = (TextView) footer.findViewById(R.id.shine_load_more_title);
		loadMorePro = (ProgressBar) footer.findViewById(R.id.shine_load_more_pro);
		// The footer counts in getCount. With 10 items the count is 11, so the check below fires
		// when the last visible position is 10, which is the footer.
		mListView.addFooterView(footer);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
					System.out.println(view.getLastVisiblePosition()+"==="+view.getCount());
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// Loads only when no scroll load is pending and paging has not ended.
						if (tag&&!moretag) {
							tag = false;
							// An empty list restarts at page 0. Otherwise the next page is asked
							// for, and onFailure undoes the increment.
							if (mList == null || mList.size() == 0) {
								page = 0;
							}else{
								++page;
							}		
							requestLoadPoint();
						}
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		//上拉加载更多结束
		requestLoadPoint();
	}
	
	public void refreshFile() {
		if (firstFlag) {
			firstFlag = false;
		}
	}
	
	/**
	 * Results arrive through this object's onSucess or onFailure.
	 */
	private void requestLoadPoint(){
		//获取订阅的地点信息列表
		HttpRequest request = new HttpRequest();
		request.request(getActivity(), Params.setPointSubscribe(page,size),
				LoadSubscriptionPointListEntity.class, this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Tapping the footer gives position == mList.size(), so the guard ignores it.
		if(mList != null && mList.size() > position){
			currentPosition = position;
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoadConditionPointDetailActivity.class);
			intent.putExtra("list", mList.get(position));
			startActivity(intent);
		}
	}
	@Override
	public void onSucess(EntityObject result, String json) {
		// Closes the refresh header whether this response came from a refresh, a scroll or the
		// first load.
		mPtrFrame.refreshComplete();
		if(result instanceof LoadSubscriptionPointListEntity){
			if(result != null&&result.getErrorCode()==0){
				List<LoadSubscriptionPointDetailEntityItem> mItem = ((LoadSubscriptionPointListEntity)result).getResults();
				if(mItem!=null&&mItem.size()>0){
					// Page 0 replaces the list and starts the map-image chain at item 0 with flag
					// true, so each finished image triggers the next.
					if(page==0){
						mList.clear();
					    mList.addAll(mItem);
						getMapViewUrl(0,true);
					}else{
						 mList.addAll(mItem);
					}
					// Compares the total list size, not the page size. A first page of 7 items
					// hides the footer and sets moretag, while a first page of 10 keeps the
					// footer.
					if(mList.size()>=10){
						laodMoreUI();
					}else{
						laodMoreUIVisible();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							mLoadConditionPointListAdpater.update(mList);
						}
					});
				}else{
					// An empty page 0 hides the list and shows the empty layout. An empty later
					// page only shows a toast.
					laodMoreUIVisible();
					if(page==0){
						 mPtrFrame.setVisibility(View.GONE);
					     llNullLayout.setVisibility(View.VISIBLE);
					}else{
						doToast("没有了");
					}
				}
			}else{
				laodMoreUIVisible();
				if(page==0){
					 mPtrFrame.setVisibility(View.GONE);
				     llNullLayout.setVisibility(View.VISIBLE);
				}else{
					doToast("没有了");
				}
			}
		}else{
			laodMoreUIVisible();
			if(page==0){
				 mPtrFrame.setVisibility(View.GONE);
			     llNullLayout.setVisibility(View.VISIBLE);
			}else{
				doToast("没有了");
			}
		}
		// Set only after a response is handled, which allows the next scroll load.
		tag = true;
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// Steps back so the next scroll asks for the same page again. Page 0 stays at 0.
		if(page>0){
			--page;
		}
		mPtrFrame.refreshComplete();
		tag = true;
		laodMoreUIVisible();
		doToast("网络异常，请稍后再试！");
	}
	//显示loading图标
	private void laodMoreUI() {
		footer.setVisibility(View.VISIBLE);
	}

	//隐藏LoadingUI
	private void laodMoreUIVisible() {
		// Besides hiding the footer, this blocks scroll loads until the next refresh.
		moretag = true;
		footer.setVisibility(View.GONE);
	}
	
	
		/**
	 * 生成路径图地址
	 * @param position
	 * @param flag
	 */
    public void getMapViewUrl(int position,boolean flag){
    	// Out-of-range positions do nothing, which ends the chain. With 3 items, the entry for
    	// index 2 asks for index 3 and nothing more happens.
    	if(mList!=null&&mList.size()>0&&position<mList.size()){
    		this.position = position;
    		this.flag = flag;
    		mScreenPointMapView.getScreenMap(mList.get(position), position, flag,TAG);
    	}
    }
    
	public void onEventMainThread(Object object) { 
		if(object instanceof LoadSubscriptionPointListEntityItemHashMap){
			LoadSubscriptionPointListEntityItemHashMap  item = (LoadSubscriptionPointListEntityItemHashMap)object;
			if(item!=null){
				//  0:最新,1：更新;2：删除
				if(item.getType()==0){
					//最新//切只需要最新的一条
					mPtrFrame.setVisibility(View.VISIBLE);
				    llNullLayout.setVisibility(View.GONE);
					if(mList==null||mList.size()==0){
						mList = new ArrayList<LoadSubscriptionPointDetailEntityItem>();
						mList.add(item.getResults());
						mLoadConditionPointListAdpater.update(mList);
					}else{
						// New entries go to the top. Its image is requested with flag false, so
						// the chain does not walk on to the older rows.
						mList.add(0, item.getResults());
						mLoadConditionPointListAdpater.update(mList);
					}
					getMapViewUrl(0,false);
				}else if(item.getType()==1){
					//更新
					if(mList!=null&&mList.size()>0){
						// Finds the first entry with the same id, replaces it in place, refreshes
						// its image and stops.
						for(int i=0;i < mList.size();i++){
							if(item.getResults().getId().equals(mList.get(i).getId())){
								mList.remove(i);
								mList.add(i, item.getResults());
								mLoadConditionPointListAdpater.update(mList);
								getMapViewUrl(i,false);
								return;
							}
						}
					}
				}else if(item.getType()==2){
					//删除
					mList.remove(currentPosition);
					mLoadConditionPointListAdpater.update(mList);
				}
			}
		}else if(object instanceof MapViewEntry){
			MapViewEntry mMapViewEntry = (MapViewEntry)object;
			if(mMapViewEntry!=null&&TAG.equals(mMapViewEntry.getFromName())){
				// Results are matched by id, not by position. Flag true moves on to the next row.
				if(mMapViewEntry.getId()!=null&&mMapViewEntry.getPosition()<mList.size()){
					for(int i=0;i<mList.size();i++){
						if(mMapViewEntry.getId().equals(mList.get(i).getId())){
							mList.get(i).setMapViewUrl(mMapViewEntry.getMapViewUrl());
							mLoadConditionPointListAdpater.update(mList);
							if(mMapViewEntry.isFlag()){
								getMapViewUrl(i+1,true);
							}
							break;
						}
					}
				}else{
					// An entry with no id or an out-of-range position makes the last getMapViewUrl
					// call run again.
					getMapViewUrl(position,flag);
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters and releases the map view. Both were set up in onCreate and intViews.
		EventBus.getDefault().unregister(this);
		mScreenPointMapView.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mScreenPointMapView.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the empty layout opens the screen for adding a point subscription.
		case R.id.ll_null_layout:
			if(getActivity() != null){
				Intent intent = new Intent();
				intent.setClass(getActivity(), AddPointSubscriberActivity.class);
				startActivity(intent);
			}
			
			break;

		default:
			break;
		}
	}
}
