/*
 * Shows a car headline screen: a ListView whose adapter holds the news rows and an optional
 * banner, filled by two HTTP requests that report back through onSucess and onFailure.
 * sElectevents starts the first load, and scrolling to the last row or CommentRefresh fetches the
 * next page. The page counter and request_carHeadLine_flag are shared by those paths: the flag
 * blocks a second paged request while one is pending, and a failed paged request steps page back.
 * Views and newsAdapter are only set up in onActivityCreated, so sElectevents must not run before
 * it.
 */
package com.branefen.didicarbaby.ui.CarHeadLine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.CarHeadLineNewsListAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.CarHeadLineBannerEntity;
import com.branefen.didicarbaby.entity.CarHeadLineNewsListEntity;
import com.branefen.didicarbaby.entity.CarHeadLineNewsListItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.CarHeadLineCommentRefreshCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.MainActivity;

import java.util.List;

/**
 * 车头条页面
 */
public class CarHeadLineFragment extends BaseFragment implements View.OnClickListener, RequestResultCallBack,CarHeadLineCommentRefreshCallBack{
	private ListView car_headline_news_list;
	private LinearLayout main_lin;
	private TextView banner_title;// banner标题
	private LayoutInflater mInflater;
	private View carheadlineView;
	private MainActivity mMainActivity;
	private List<CarHeadLineNewsListItem> mNewslist;
	private CarHeadLineNewsListAdapter newsAdapter;
	/**
	 * page starts at 1 and is sent with laetestId, which nothing here changes from 0, on every
	 * list request; it goes up before each paged request and back down on failure, never below 1.
	 */
	private int page = 1, carheadline_viewpager_position,laetestId = 0;
	/**
	 * Set when a paged list request starts and cleared when a list response or any error arrives;
	 * the first load from sElectevents does not set it.
	 */
	private boolean request_carHeadLine_flag = false;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setUpViews reads carheadlineView, so it relies on onCreateView having inflated the
		// layout, which the fragment lifecycle does before onActivityCreated.
		setUpViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		carheadlineView = inflater
				.inflate(R.layout.carheadlinefragment, container, false);
		// The host must be a MainActivity, or this cast throws; the adapter is later built with
		// it.
		mMainActivity = (MainActivity) getActivity();
		return carheadlineView;
	}

	/*
	 * 初始化控件和相关控制
	 */
	@SuppressLint("NewApi")
	private void setUpViews() {
		mInflater = getActivity().getLayoutInflater();
		main_lin = (LinearLayout) carheadlineView.findViewById(R.id.main_lin);
		banner_title = (TextView) carheadlineView.findViewById(R.id.banner_title);
		car_headline_news_list = (ListView) carheadlineView.findViewById(R.id.car_headline_news_list);
		newsAdapter = new CarHeadLineNewsListAdapter(mMainActivity);
		car_headline_news_list.setAdapter(newsAdapter);
		car_headline_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(), CarHeadLineNewsActivity.class);
				// The click position is used directly as an index into mNewslist, so the adapter
				// rows must follow that list one to one.
				// (with a banner, row 0 is the banner and the news start at row 1)
				if (newsAdapter.getCarHeadLineBannerEntity() != null && --arg2 < 0) return;
				intent.putExtra("newsid", mNewslist.get(arg2).getId());
				startActivity(intent);
			}
		});
		// 滚动到底部时去拉取分页数据
		car_headline_news_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Paging needs the top row scrolled away: with 10 rows, first visible 6 and 4
				// visible, 6 + 4 == 10 and page + 1 is requested, but a list that fits on screen
				// starts at 0 and never pages.
				if (firstVisibleItem != 0) {
					if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
						newsAdapter.setScroll_flag(false);
						// onScroll fires repeatedly while the bottom stays visible, so the flag
						// keeps those calls to one request.
						if(!request_carHeadLine_flag){
							showLoadingDialog(null);
							page ++;
							request_carHeadLine_flag = true;
							requestCarHeadLinelist();
						}
					} else {
						newsAdapter.setScroll_flag(false);
					}
				}
				
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 页面不可见时
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 首次接口请求事件
	 */
	public void sElectevents() {
		// Each part is requested only while still missing, so a second call after success does
		// nothing, while a part that failed is requested again.
		if(newsAdapter.getCarHeadLineBannerEntity() == null){
			requestCarHeadLineBanner();
		}
		if(mNewslist == null){
			requestCarHeadLinelist();
		}
	}
	
	/**
	 * 请求后台车头条新闻列表
	 */
	private void requestCarHeadLinelist(){
		new HttpRequest().request(getActivity(), Params.getCarHeadLineList(page, laetestId), CarHeadLineNewsListEntity.class, CarHeadLineFragment.this);
	}
	
	/**
	 * 请求后台车头条banner图
	 */
	private void requestCarHeadLineBanner(){
		new HttpRequest().request(getActivity(), Params.getCarHeadLineBanner(), CarHeadLineBannerEntity.class, CarHeadLineFragment.this);
	}
	
	/****************************后台请求监听回调****************************/
	@Override
	public void onClick(View v) {
		
	}

	@Override
	@SuppressLint("NewApi")
	public void onSucess(EntityObject object, String tag) {
		closeLoadingDialog();
		// Only errorCode 0 counts as success; a null object or another code shows the server
		// message or the default text.
		if(object != null && object.getErrorCode() == 0){
			if(object instanceof CarHeadLineBannerEntity){
				CarHeadLineBannerEntity bannerEntity = (CarHeadLineBannerEntity) object;
				if(bannerEntity.getResult() != null){
					newsAdapter.setCarHeadLineBannerEntity(bannerEntity);
				}
			}else if(object instanceof CarHeadLineNewsListEntity){
				// Cleared for any list response, even one with no list, so the next bottom scroll
				// can ask again.
				request_carHeadLine_flag = false;
				CarHeadLineNewsListEntity carHeadLineNewsListEntity = (CarHeadLineNewsListEntity) object;
				if(carHeadLineNewsListEntity.getResult() != null && carHeadLineNewsListEntity.getResult().getList() != null){
					if(mNewslist == null){
						// The first page's list itself is kept and later pages are appended to it,
						// so the adapter always gets that same list object.
						mNewslist = carHeadLineNewsListEntity.getResult().getList();
					}else{
						mNewslist.addAll(carHeadLineNewsListEntity.getResult().getList());
					}
					newsAdapter.setNewslist(mNewslist);
				}
			}
		}else{
			// A failed page 3 request sets page to 2, so the next bottom scroll asks for page 3
			// again.
			if(request_carHeadLine_flag){
				if(page > 1){
					page --;
				}
				request_carHeadLine_flag = false;
			}
			doToast(object != null ? object.getMsg() : "数据请求失败，请重试！");
		}
	}

	@Override
	public void onFailure(int resultCode, String message) {
		closeLoadingDialog();
		// Same rollback as the error-code branch in onSucess, for requests that failed outright.
		if(request_carHeadLine_flag){
			if(page > 1){
				page --;
			}
			request_carHeadLine_flag = false;
		}
		doToast("数据请求失败，请重试！");
	}

	/****************************自定义事件监听****************************/
	
	/**
	 * 点赞评论刷新数据
	 */
	@Override
	public void CommentRefresh() {
		// Fetches the next page under the same guard as scrolling, appending rows rather than
		// reloading the current page.
		if(!request_carHeadLine_flag){
			showLoadingDialog(null);
			page ++;
			request_carHeadLine_flag = true;
			requestCarHeadLinelist();
		}
	}

}
