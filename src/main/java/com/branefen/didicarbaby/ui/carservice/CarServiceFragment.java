/*
 * Shows the car service tab: four tiles that open web or native screens, and an auto-rotating
 * banner of service ads loaded over HTTP. onCreateView inflates the layout and wires the tiles,
 * the ad pager and the pull-to-refresh frame. The ad list is first requested through FirstRequest
 * and again on each pull. A successful ad response rebuilds the banner pages and dot indicators in
 * initAdViewPager, which also starts a shared Timer that advances the pager every 4 seconds until
 * onDestroy cancels it. Both response callbacks end the refresh, so the pull header always closes.
 */
package com.branefen.didicarbaby.ui.carservice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.ViewPagerAdapterWebAd;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.brilerix.ads.ServiceAdvertiseList;
import com.branefen.didicarbaby.entity.ServiceAdvertisListEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.WebAdPageCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CarServiceFragment extends BaseFragment implements View.OnClickListener, RequestResultCallBack
{

	private View mainView;
	Intent intent;
	private ViewPager adViewPager;
	private LinearLayout adDocContainer;
	private List<View> adViewList;
	private List<ImageView> docList;

	ArrayList<ServiceAdvertiseList> mServiceAdvertisLists;

	private PtrClassicFrameLayout mPtrFrame;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.car_service_fragment, container, false);
		setUpViews();
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void setUpViews() {
		// Each level is null-checked, so a missing account leaves mobile as an empty string.
		if (Config.getUserAllMessage(getActivity())!=null) {
			if (Config.getUserAllMessage(getActivity()).getUserAccountInfo()!=null) {
				mobile = Config.getUserAllMessage(getActivity()).getUserAccountInfo().getMobile();
			}
		}
		//经纬度、地址
		if (Config.getLocationData(getActivity())!=null) {
			lat = Config.getLocationData(getActivity()).getLat();
			lng = Config.getLocationData(getActivity()).getLng();
			city = Config.getLocationData(getActivity()).getCity();
		}
		// The session is read here and again in onClick before it is appended to the tile 1 page
		// url, so a later session change is picked up on the next tap.
		session=UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();
		mainView.findViewById(R.id.car_service_icon_layout_1).setOnClickListener(this);
		mainView.findViewById(R.id.car_service_icon_layout_2).setOnClickListener(this);
		mainView.findViewById(R.id.car_service_icon_layout_3).setOnClickListener(this);
		mainView.findViewById(R.id.car_service_icon_layout_4).setOnClickListener(this);

		adDocContainer = (LinearLayout)mainView.findViewById(
				R.id.service_ad_doc_container);

		adViewPager = (ViewPager) mainView.findViewById(R.id.service_ad_viewpager);
		// Keeps the dot indicators in step with the page the user or the timer lands on.
		adViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCurrentSelectItem(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		initView();
	}

	private void initView() {
		mPtrFrame = (PtrClassicFrameLayout) mainView.findViewById(R.id.store_house_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull reloads the ad list; refreshComplete in the response callbacks closes the
				// header.
				requestAdvertise();
			}
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		// Refresh library settings: resistance 4.7 slows the drag, and 1.2 is the header-height
		// ratio needed to trigger a refresh. With pull-to-refresh off, the refresh starts on
		// release, and the header stays shown while it runs.
		mPtrFrame.setResistance(4.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
	}
	/**
	 * Guards the first ad request so that repeated calls to FirstRequest load only once; later
	 * loads come from pull-to-refresh.
	 */
	private boolean firstReq = false;
	public void FirstRequest() {
		if (!firstReq) {
			firstReq = true;
			requestAdvertise();
		}
	}

	private void requestAdvertise() {
		HttpRequest httpRequest = new HttpRequest();
		// The response comes back to this fragment's onSucess or onFailure.
		RequestParams params = Params.getadvertiselist(0,10,3);
		httpRequest.request(getActivity(), params, ServiceAdvertisListEntity.class, this);
	}

	/**
	 * These initializers run when the fragment is constructed, before onCreateView, so they do not
	 * reset the values setUpViews assigns even though they are declared further down.
	 */
	private String mobile = "";
	private double lat = 0;
	private double lng = 0;
	private String session ="";
	private String city ="";
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.car_service_icon_layout_1: {

				session=UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();
				StringBuffer stringBuffer = new StringBuffer();
				// Example result: SERVER_URL followed by "/html5/mtn/addcar.html?session=", the
				// current session id, then "&from=app&version=v3-1".
				stringBuffer.append(Common.SERVER_URL+ "/html5/mtn/addcar.html");
				stringBuffer.append("?session=" + session);
				stringBuffer.append("&from=app");
				/**
				 * 版本号parms参数
				 */
				stringBuffer.append("&version=" + "v3-1");

				intent=new Intent();
				intent.putExtra("url",stringBuffer.toString());
				intent.putExtra("load",true);
				intent.setClass(getActivity(),CarServiceWebActivity.class);
				startActivity(intent);

				break;
			}
			// Tiles 2 and 4 declare a local Intent that shadows the field, and they differ only in
			// the redirect path and the extra "name" title.
			case R.id.car_service_icon_layout_2: {
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(Common.ANTIANBAO_SERVER_URL+ "/insurance/ext/access?channelId=1&redirect=/index.html");
				Intent intent = new Intent(getActivity(), SayWebActivity.class);
				intent.putExtra("from", 2);
				intent.putExtra("url", stringBuffer.toString());
				intent.putExtra("isNeedNavigate", 1);
				startActivity(intent);
				break;
			}
			case R.id.car_service_icon_layout_3: {
				intent = new Intent();
				intent.putExtra("info", "1");
				intent.setClass(getActivity(), TrafficPeccancyActivity.class);
				startActivity(intent);

				break;
			}
			case R.id.car_service_icon_layout_4: {
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(Common.ANTIANBAO_SERVER_URL+  "/insurance/ext/access?channelId=1&redirect=/commodity.html");
				Intent intent = new Intent(getActivity(), SayWebActivity.class);
				intent.putExtra("from", 2);
				intent.putExtra("url", stringBuffer.toString());
				intent.putExtra("isNeedNavigate", 1);
				intent.putExtra("name", "精选保险");
				startActivity(intent);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void doToast(String content) {
		super.doToast(content);
	}

	@SuppressLint("InflateParams")
	private void initAdViewPager(ArrayList<ServiceAdvertiseList> _mServiceAdvertisLists) {
		// A null list returns early and keeps the current banner; an empty list still clears the
		// dots and sets an empty adapter.
		if (_mServiceAdvertisLists == null) {
			return;
		}

		mServiceAdvertisLists = _mServiceAdvertisLists;

		// The old dots are removed before rebuilding, so a refresh does not add a second row of
		// indicators.
		adDocContainer.removeAllViews();

		// One LayoutParams object with 5-pixel margins is shared by every dot.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		adViewList = new ArrayList<>();
		docList = new ArrayList<>();

		for (int i=0; i<_mServiceAdvertisLists.size(); i++) {
			View adView = LayoutInflater.from(getActivity()).inflate(R.layout.service_ad_view_index, null, false);
			ImageView adImage = (ImageView) adView.findViewById(R.id.ad_image);
			adViewList.add(adView);

			ImageLoader.getInstance().displayImage(_mServiceAdvertisLists.get(i).getPictureUrl0(), adImage, DdhApp.options);

			ImageView doc = new ImageView(getActivity());
			doc.setImageResource(R.drawable.doc_u);
			params.setMargins(5, 5, 5, 5);
			doc.setLayoutParams(params);
			docList.add(doc);
			adDocContainer.addView(doc);
		}

		adViewPager.setAdapter(new ViewPagerAdapterWebAd(getActivity(), adViewList, callback));

		// 开始滚动
		startScroll();
		setCurrentSelectItem(0);
	}

	/**
	 * 设置选中的图片
	 *
	 * @param index
	 */
	private void setCurrentSelectItem(int index) {
		// Resets every dot to the unselected drawable, then marks the one at index; the size check
		// skips the marking when there are no ads.
		for (ImageView selectedDoc : docList) {
			selectedDoc.setImageResource(R.drawable.doc_u);
		}
		if (docList.size() > 0) {
			docList.get(index).setImageResource(R.drawable.doc_s);
		}
	}

	private final int TIME_DT = 4000;
	private Timer timer;

	/**
	 * 开始滚动
	 */
	private void startScroll() {
		// The timer thread reads the current page, wraps from the last page to 0, and posts the
		// move to the UI thread, where ViewPager must be changed. Example: with 3 ads, pages go 0,
		// 1, 2, 0 every 4000 ms after a first 4000 ms delay.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				int currentIndex;
				@Override
				public void run() {
					currentIndex =  adViewPager.getCurrentItem();
					if (currentIndex == (adViewList.size() - 1)) {
						currentIndex = 0;
					} else {
						currentIndex++;
					}
					// 需要在主线程中执行
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adViewPager.setCurrentItem(currentIndex, true);
						}
					});
				}
			}, TIME_DT, TIME_DT);
		}
	}

	/**
	 * 停止滚动
	 */
	private void stopTimer() {
		// Called from onDestroy so that no further ticks are scheduled once the fragment is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onDestroy() {
		stopTimer();
		super.onDestroy();
	}

	WebAdPageCallBack callback = new WebAdPageCallBack() {

		@Override
		public void toAdWebPage(int position) {
			// position is the banner page index and matches an entry of mServiceAdvertisLists,
			// because initAdViewPager builds one page per entry in the same order.
			if (null != mServiceAdvertisLists && mServiceAdvertisLists.size() > 0) {
				String url = mServiceAdvertisLists.get(position).getJumpUrl();
				if (!Tools.isEmpty(url)) {
					Intent intent = new Intent(getActivity(), SayWebActivity.class);
					intent.putExtra("from", 2);
					intent.putExtra("url", url);
					// The ad carries isNeedNavigate as a string; Integer.parseInt throws
					// NumberFormatException if it is not a whole number.
					intent.putExtra("isNeedNavigate", Integer.parseInt(mServiceAdvertisLists.get(position).getIsNeedNavigate()));
					startActivity(intent);
				}
			}

		}
	};

	@Override
	public void onSucess(EntityObject entityObj, String sucessJsonStr) {
		// Only an ad response with error code 0 rebuilds the banner; any other response leaves it
		// as it is.
		if(entityObj instanceof ServiceAdvertisListEntity)
		{
			if (entityObj.getErrorCode() == 0)
			{
				ServiceAdvertisListEntity serviceAdvertisListEntity = (ServiceAdvertisListEntity) entityObj;
				ArrayList<ServiceAdvertiseList> serviceAdvertisLists = serviceAdvertisListEntity.getResults();
				initAdViewPager(serviceAdvertisLists);
			}
		}
		// Called for every response, so the pull-to-refresh header closes even when the result is
		// rejected.
		mPtrFrame.refreshComplete();
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		mPtrFrame.refreshComplete();
	}
}
