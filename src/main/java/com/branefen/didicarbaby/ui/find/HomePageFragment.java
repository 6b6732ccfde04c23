/*
 * Builds the home screen from network data as one vertical list: an ad carousel, a driver-summary
 * panel, and server-defined module sections ending in a hotline row. Every request goes through
 * HttpRequest with this fragment as the callback. onSucess branches on the class of the returned
 * entity to fill views, and caches the ad, module and user data in fields so sElectevents
 * refetches only what is still null. Pull-to-refresh and the login event reset homepage_total_lin
 * to the banner and driver panel, then re-request modules, which are appended in server order.
 * EventBus registration in onActivityCreated is undone in onDestroy, which also cancels the
 * carousel timer.
 */
package com.branefen.didicarbaby.ui.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.DidihuServiceAdapter;
import com.branefen.didicarbaby.adapter.ViewPagerAdapterHomePage;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.ui.widget.homepage.HomePageGridView;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.brilerix.service.HomePagModeDataItem;
import com.branefen.didicarbaby.entity.HomePageModeDataEntity;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageModeDataFunctionItem;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageModeDataFunctionItemReplica;
import com.branefen.didicarbaby.entity.HomePageUserDataEntity;
import com.branefen.didicarbaby.entity.NewTipsDataEntity;
import com.branefen.libaccount.http.entity.brilerix.ads.ServiceAdvertiseList;
import com.branefen.didicarbaby.entity.ServiceAdvertisListEntity;
import com.branefen.didicarbaby.entity.UserDeviceStatusEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.WebAdPageCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.MainActivity;
import com.branefen.didicarbaby.ui.brilerix.HomepageViewPager;
import com.branefen.didicarbaby.ui.carintelligent.CarIntelLigentFragment;
import com.branefen.didicarbaby.ui.haochezhu.GoodOwnerFragment;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Module rows, title rows and the hotline row are inflated with a null parent and attached to
 * homepage_total_lin afterwards, which is the pattern this suppression covers.
 */
@SuppressLint("InflateParams")  
public class HomePageFragment extends BaseFragment implements RequestResultCallBack,View.OnClickListener
{
	//好车主信息变量
	private LinearLayout gooddriver_lin1,didihugooddriver_lin;
	private TextView total_income_data_tv;//总收入
	private TextView driving_score_data_tv;//驾驶评分
	private TextView god_driver_message_tv;//击败车主百分比
	/**
	 * gooddriver_lin1 and gooddriver_lin2 are the clickable tiles that onClick switches on; when a
	 * logged-out user taps one, Config.jumpToActivity_flag records which, so the login event can
	 * replay that click.
	 */
	private RelativeLayout gooddriver_lin2;
	private ImageView example_img;
//--------------------------------------

	private MainActivity mMainActivity;
	/**
	 * Root view inflated in onCreateView; initView finds every child through it, so initView must
	 * run after inflation.
	 */
	private View mainView;

	   
	//广告 大类型 类型变量初始化
	private LinearLayout homepage_total_lin,adDocContainer;
	private HomepageViewPager banner;
	private RelativeLayout banner_rel;
	private List<ImageView> docList;//定义doc图片集合，该集合用于轮播图片的导轮集合
	private Timer timer;//定时器，进行轮播变量
	private ViewPagerAdapterHomePage avdAdapter;//轮播图适配器

	/**
	 * A non-null value also tells sElectevents that ads were loaded; webAdCallback indexes it by
	 * banner page position, which matches because one page is built per entry.
	 */
	private List<ServiceAdvertiseList> adlist;//网络获取数据	
	/**
	 * Rebuilt on each module response, so new-tips results only reach the grids of the most recent
	 * render.
	 */
	private List<DidihuServiceAdapter> didihuServiceAdapterlist;//Mode1类型当前View的适配器

	private HomePageUserDataEntity mhomePageUserDataEntity;//用户数据
	private HomePageModeDataEntity mHomePageModeDataEntity;//首页模块数据
	/**
	 * The timer task wraps the banner to page 0 once the current page equals this count minus one.
	 */
	private int adimagecount;//广告图片个数

//----------------------------------------
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * Set on the first pull-to-refresh; while it is true, every response, success or failure,
	 * calls refreshComplete to close the header.
	 */
	private boolean fresh_flag = false;
	
	private LayoutInflater mInflater;
	
	/**
	 * Inflated once and reused; inithotlineview moves it to the end of the list after the module
	 * sections.
	 */
	private View homepage_didihuhotline;
	
	public HomePageFragment()
	{
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		mainView = inflater.inflate(R.layout.activity_find_fragment, container,false);
		// The host must be a MainActivity: every module and banner tap navigates through its
		// intentToActivity.
		mMainActivity = (MainActivity)getActivity();
		initView();
		return mainView;
	}
	/**
	 * Lazy loader: it requests only the data sets whose cached field is still null. User data is
	 * fetched only when the account id is non-empty and not "0", which is the logged-in test used
	 * throughout this class.
	 */
	public void sElectevents()
	{
		if (adlist == null
				)
		{
			getAdData();
		}	
		if (mHomePageModeDataEntity == null
				)
		{
			getModeData();
		}
		if (!Tools.isEmpty(Config.getAccountId()) && !"0".equals(Config.getAccountId()))
		{
			if (mhomePageUserDataEntity == null
					)
			{
				getUserData();
			}
		}
	}
	
	/**
	 * New-message tips are re-requested on every resume while logged in; the result reaches the
	 * grids only if module data has already built their adapters.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//登录后获取新消息提示
		if(!Tools.isEmpty(Config.getAccountId()) && !"0".equals(Config.getAccountId()))
		{
			getNewTipsData();
		}
	}
	
	//获取新消息提示
	private void getNewTipsData()
	{
		new HttpRequest().request(getActivity(), Params.getHomePageNewTipsData(), NewTipsDataEntity.class, this);
	}
	
	/**
	 * EventBus calls this on the main thread because of the method name. Events are matched by
	 * their toString against the TAG constants. Example: a logged-out user taps the driving-score
	 * tile, so the flag becomes 2; after login, the LoginActivity event arrives, the page is reset
	 * and re-requested, and gooddriver_lin2.performClick() runs onClick again with the account now
	 * set.
	 */
	public void onEventMainThread(Object event)
	{
		if (LoginActivity.TAG.equals(event.toString()))
		{
			// Only emptiness is checked here, not the "0" account id used elsewhere.
			if (!Tools.isEmpty(Config.getAccountId()))
			{
				homepage_total_lin.removeAllViews();
				homepage_total_lin.addView(banner_rel);
				homepage_total_lin.addView(didihugooddriver_lin);
				// The device-status reply stores the binding list that
				// PublicClass.isAllDeviceBindStatus reads, then requests user data again so the
				// binding-dependent text is recomputed.
				UserManager.getInstance().requestUserDeviceStatus(getActivity(), this,
						UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
				getModeData();
				getUserData();
				getNewTipsData();
				switch (Config.jumpToActivity_flag) {
				case 1:
					gooddriver_lin1.performClick();
					break;
				case 2:
					gooddriver_lin2.performClick();
					break;
				}
			} else
			{
				getModeData();
				// Logged-out placeholder: the sample overlay is shown with fixed demo figures in
				// place of real user data.
				example_img.setVisibility(View.VISIBLE);
				driving_score_data_tv.setText("85");
				total_income_data_tv.setText("96.00");
				god_driver_message_tv.setText("已击败"+ 90 +"%"+"的车主");
				homepage_total_lin.removeAllViews();
				homepage_total_lin.addView(banner_rel);
				homepage_total_lin.addView(didihugooddriver_lin);
			}
			
		}
		// Device binding may have changed elsewhere. If not every device is bound, a logged-in
		// user sees the unbound text and a logged-out user keeps the demo percentage.
		if (CarIntelLigentFragment.TAG.equals(event.toString()))
		{
			if (!PublicClass.isAllDeviceBindStatus())
			{
				if (!Tools.isEmpty(Config.getAccountId()))
				{
					god_driver_message_tv.setText("未绑定设备");
				}else
				{
					god_driver_message_tv.setText("已击败"+ 90 +"%"+"的车主");
				}
				
			}
		}
		
	}
	
	//获取用户驾驶数据分析信息
	private void getUserData()
	{
		new HttpRequest().request(getActivity(), Params.getHomePageUserData(), HomePageUserDataEntity.class, this);
	}
	
	@SuppressLint("NewApi")
	private void initView()
	{
	    // Shared inflater for all module, title and hotline rows built later.
	    mInflater = getActivity().getLayoutInflater();
		homepage_total_lin = (LinearLayout)mainView.findViewById(R.id.homepage_total_lin);
		banner_rel = (RelativeLayout)mainView.findViewById(R.id.banner_rel);
		didihugooddriver_lin = (LinearLayout)mainView.findViewById(R.id.didihugooddriver_lin);
		
		
		total_income_data_tv = (TextView)mainView.findViewById(R.id.total_income_data_tv);
		driving_score_data_tv = (TextView)mainView.findViewById(R.id.driving_score_data_tv);
		god_driver_message_tv = (TextView)mainView.findViewById(R.id.god_driver_message_tv);
		gooddriver_lin1 = (LinearLayout)mainView.findViewById(R.id.gooddriver_lin1);
		gooddriver_lin2 = (RelativeLayout)mainView.findViewById(R.id.gooddriver_lin2);
		example_img = (ImageView) mainView.findViewById(R.id.example_img);
		gooddriver_lin1.setOnClickListener(this);
		gooddriver_lin2.setOnClickListener(this);
		initDidihuGoodDriver();
		adDocContainer = (LinearLayout)mainView.findViewById(R.id.addoccontainer);
		banner = (HomepageViewPager)mainView.findViewById(R.id.banner);
		// Keeps up to three pages on each side of the current one alive, so pages are not
		// re-inflated while the carousel scrolls.
		banner.setOffscreenPageLimit(3);
		banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Each page change, whether swiped or timer-driven, moves the highlighted dot.
				setCurrentSelectItem(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
			{
			}
			
			@Override
			public void onPageScrollStateChanged(int state) 
			{
				
			}
		});
		
		mPtrFrame = (PtrClassicFrameLayout) mainView.findViewById(R.id.store_house_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(4.7f);//滑动阻力，越大越难滑动
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);//下拉超过头部高度的该倍数时刷新
		mPtrFrame.setDurationToClose(200);//头部重置时间
		mPtrFrame.setDurationToCloseHeader(1000);//头部关闭时间
		// With false, a refresh starts when the user releases past the threshold, not as soon as
		// the pull crosses it.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);//刷新时头部是否保持悬停状态
		mPtrFrame.setPtrHandler(new PtrHandler() {
			
			// The container is reset before re-requesting because module responses append rows.
			// Ads only replace the banner's adapter, so banner_rel is kept rather than rebuilt.
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				fresh_flag = true;
				getAdData();
				homepage_total_lin.removeAllViews();
				homepage_total_lin.addView(banner_rel);
				homepage_total_lin.addView(didihugooddriver_lin);
				getModeData();
				if (!Tools.isEmpty(Config.getAccountId()) && !"0".equals(Config.getAccountId()))
				{
					getUserData();
					getNewTipsData();
				}
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) 
			{
				// A pull is allowed only when the content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}
	
	
	/**
	 * The first call inflates the row, wires its click and appends it. Later calls remove it and
	 * re-add it so it stays last. After a reset via removeAllViews, the remove does nothing and
	 * the add reattaches it.
	 */
	private void inithotlineview()
	{
		if (homepage_didihuhotline == null)
		{
			homepage_didihuhotline = mInflater.inflate(R.layout.homepage_didihuhotline, null);
			homepage_didihuhotline.findViewById(R.id.hotline_lin).setOnClickListener(this);
			homepage_total_lin.addView(homepage_didihuhotline);	
		}else
		{
			homepage_total_lin.removeView(homepage_didihuhotline);
			homepage_total_lin.addView(homepage_didihuhotline);
		}
	}
	
	//定义轮播图的资源
	@SuppressLint("NewApi")
	private void initViewPagerData(List<ServiceAdvertiseList> list)
	{
		// A null list, or a response arriving after the fragment has detached, builds nothing.
		if (list == null || getActivity() == null)
		{
			return;
		}
		// Old dots are cleared so a refresh does not duplicate indicators.
		adDocContainer.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		List<View> pageViews = new ArrayList<View>();
		docList = new ArrayList<ImageView>();
		adimagecount = list.size();
		for (int i = 0; i < adimagecount; i++)
		{
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.service_ad_view_index, null, false);
			// The same sizing call runs for every page with the same arguments; it resizes the
			// banner view itself, not the page.
			setTopAdViewPageHeight();
			ImageView busnuse = (ImageView)v.findViewById(R.id.ad_image);
			busnuse.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(v);
			ImageLoader.getInstance().displayImage(list.get(i).getPictureUrl0(), busnuse, DdhApp.options);
			ImageView imgdoc=new ImageView(getActivity());
			imgdoc.setImageResource(R.drawable.doc_a);
			// One LayoutParams object is shared by every dot; since each dot gets the same
			// margins, sharing changes nothing.
			lp.setMargins(5, 5, 5, 5);
			imgdoc.setLayoutParams(lp);
			// Dots are created only for more than one ad. With a single ad, docList stays empty
			// and setCurrentSelectItem highlights nothing.
			if (list.size() > 1)
			{
				docList.add(imgdoc);
				adDocContainer.addView(imgdoc);
			}
		}
		// The adapter reports page taps to webAdCallback with the page index.
		avdAdapter = new ViewPagerAdapterHomePage(getActivity(),pageViews,webAdCallback);
		banner.setAdapter(avdAdapter);
		// Only the first call creates the timer, so later refreshes reuse the running schedule
		// with the updated adimagecount.
		startScroll();
		setCurrentSelectItem(0);
	}
	
	private void setTopAdViewPageHeight()
	{
		PublicClass.setWidgetParaHomepage(banner, 5, 2,getActivity(),1);
	}
	
	//广告自动滚动
	private final int TIME_DT = 3000;
	/**
	 * Runs on the Timer's background thread every TIME_DT ms, after an initial TIME_DT delay. It
	 * computes the next page and posts the change to the UI thread. Example with 4 ads: current 1
	 * → 2, current 3 → 0.
	 */
	private void startScroll()
	{
		if (timer == null)
		{
			timer = new Timer();
			timer.schedule(new TimerTask()
			{
				int currentIndex ;
				@SuppressLint("NewApi")
				@Override
				public void run()
				{
					currentIndex = banner.getCurrentItem();
					if (currentIndex == adimagecount-1)
					{
						currentIndex = 0;
					}
					else
					{
						currentIndex ++ ;
					}
					// Views may be touched only on the main thread, so the computed index is
					// applied through runOnUiThread.
					getActivity().runOnUiThread(new Runnable()
					{
						@SuppressLint("NewApi")
						@Override
						public void run()
						{
							banner.setCurrentItem(currentIndex, true);
						}
					});
				}
			},TIME_DT, TIME_DT);
		}
	}
	//停止轮播
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}
	//轮播图的下标控制
	private void setCurrentSelectItem(int index)
	{
		// All dots are reset to the normal image, then the one at index is highlighted; index
		// stays in range because dots and pages are created one-for-one when there is more than
		// one ad.
		for(ImageView doc:docList)
		{
			doc.setImageResource(R.drawable.doc_a);
		}
		if(docList.size()>0)
		{
			docList.get(index).setImageResource(R.drawable.doc_s);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onActivityCreated, so events stop reaching a destroyed
		// fragment.
		EventBus.getDefault().unregister(this);
		stopTimer();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);
		init();
	}
	
	private void init()
	{
	}
	
	private void initDidihuGoodDriver()
	{
	}
	
	/**
	 * The earnings tile opens GoodOwnerFragment when logged in; otherwise it sets the replay flag
	 * and opens login. The score tile does the same, except that a logged-in user without every
	 * device bound is sent to BdXingCheJlActivity with fixed extras.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gooddriver_lin1:
			uploadEvent("event_total_earn");
			if (!Tools.isEmpty(Config.getAccountId()) && !"0".equals(Config.getAccountId()))
			{
				startActivity(GoodOwnerFragment.class);
			}else
			{
				Config.jumpToActivity_flag = 1;
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.gooddriver_lin2:
			uploadEvent("event_driving_score");
			if (!Tools.isEmpty(Config.getAccountId()) && !"0".equals(Config.getAccountId()))
			{
				if(PublicClass.isAllDeviceBindStatus()){
					startActivity(GoodOwnerFragment.class);
				}else{
					Intent intent = new Intent(getActivity(), BdXingCheJlActivity.class);
					intent.putExtra("typeId", "1000");
					intent.putExtra("entrance","main");
					startActivity(intent);
				}
				
			} else
			{
				Config.jumpToActivity_flag = 2;
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.hotline_lin:
			uploadEvent("event_hot_line");
			// ACTION_DIAL only opens the dialer with the number filled in and places no call by
			// itself.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));  
			// NEW_TASK is added to the dial intent before launch.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	//获取广告数据
	private void getAdData()
	{
		// The reply arrives in onSucess as a ServiceAdvertisListEntity and rebuilds the carousel.
		new HttpRequest().request(getActivity(), Params.getadvertiselist(0, 10, 4), ServiceAdvertisListEntity.class, this);
	}
	
	//获取mode数据
	private void getModeData()
	{
		new HttpRequest().request(getActivity(), Params.getHomePageMode(), HomePageModeDataEntity.class, this);
	}

	/**
	 * Every reply first closes the refresh header if a pull happened. Replies with a nonzero error
	 * code are ignored without a message; only onFailure shows a toast.
	 */
	@Override
	public void onSucess(EntityObject object, String message) {
		if (fresh_flag)
		{
			mPtrFrame.refreshComplete();
		}
		if (object != null && object.getErrorCode() == 0) 
		{
			if (object instanceof ServiceAdvertisListEntity)
			{
				adlist = ((ServiceAdvertisListEntity)object).getResults();
				initViewPagerData(adlist);
			}else if(object instanceof HomePageModeDataEntity)
			{
				mHomePageModeDataEntity = (HomePageModeDataEntity) object;
				if (mHomePageModeDataEntity.getResult() != null
						&& mHomePageModeDataEntity.getResult().size() > 0)
				{
					didihuServiceAdapterlist  = new ArrayList<DidihuServiceAdapter>();
					for (int i = 0; i < mHomePageModeDataEntity.getResult().size(); i++) 
					{
						// Modules whose trimmed title is empty are skipped entirely. A titled
						// module of any type other than 1, 2 or 3 gets only its title row.
						String title = mHomePageModeDataEntity.getResult().get(i).getTitle().trim();
						if (!Tools.isEmpty(title))
						{
							initModeTitleLayout(title);
							switch (mHomePageModeDataEntity.getResult().get(i).getType()) {
							case 1:
								inittypemode1layout(mHomePageModeDataEntity.getResult().get(i).getList());
								break;
							case 2:
								inittypemode2layout(mHomePageModeDataEntity.getResult().get(i).getList());
								break;	
							case 3:
								inittypemode3layout(mHomePageModeDataEntity.getResult().get(i).getList());
								break;	
							}
						}						
					}
					// The hotline row is appended after all modules, and only when the response
					// had at least one module.
					inithotlineview();
				}
			}else if (object instanceof HomePageUserDataEntity)
			{
				mhomePageUserDataEntity = (HomePageUserDataEntity)object;
				example_img.setVisibility(View.INVISIBLE);
				// An empty coin value leaves the previous text in place.
				if (!Tools.isEmpty(mhomePageUserDataEntity.getResults().getGoodDrivers().getDcoin()))
				{
					total_income_data_tv.setText(mhomePageUserDataEntity.getResults().getGoodDrivers().getDcoin());
				}
				driving_score_data_tv.setText(mhomePageUserDataEntity.getResults().getGoodDrivers().getScore()+"");	
				if(!PublicClass.isAllDeviceBindStatus()){
					god_driver_message_tv.setText("未绑定设备");
				}else{
					if (mhomePageUserDataEntity!=null) {
						// For example, a score percent of 72 shows "已击败72%的车主".
						god_driver_message_tv.setText("已击败"+mhomePageUserDataEntity.getResults().getGoodDrivers().getScorePercent()+"%"+"的车主");
					}
					
				}
			}
			else if (object instanceof NewTipsDataEntity)
			{
				NewTipsDataEntity mNewTipsDataEntity = (NewTipsDataEntity)object;
				if (didihuServiceAdapterlist != null && mNewTipsDataEntity!=null)
				{
					for (int i = 0; i < didihuServiceAdapterlist.size(); i++) 
					{
						// Every grid adapter receives the same tips list and redraws so its badges
						// update.
						didihuServiceAdapterlist.get(i).setTipslist(mNewTipsDataEntity.getResult());
						didihuServiceAdapterlist.get(i).notifyDataSetChanged();
					}
				}

				
			}else if(object instanceof UserDeviceStatusEntity){
				PublicClass.deviceStatusList = ((UserDeviceStatusEntity)object).getList();
				getUserData();
			}
			
		}
	}

	
	/**
	 * Consecutive type-2 items are paired into one replica with a second slot, giving a two-image
	 * row; type-1 items become full-width rows. Example: types [1,2,2,2] give replicas [1], [2+2]
	 * and [2 alone]. Items of any other type make a replica but no view.
	 */
	private void inittypemode2layout(final List<HomePageModeDataFunctionItem> list)
	{
		if (list == null || list.size() == 0) 
		{
			return;
		}
		final List<HomePageModeDataFunctionItemReplica> replicaList  = new ArrayList<HomePageModeDataFunctionItemReplica>();
		
		for (int i = 0; i < list.size(); i++) 
		{
			HomePageModeDataFunctionItemReplica mHomePageModeDataFuntionItemreplica = new HomePageModeDataFunctionItemReplica();
			mHomePageModeDataFuntionItemreplica.setFunctionCode(list.get(i).getFunctionCode());
			mHomePageModeDataFuntionItemreplica.setImg(list.get(i).getImg());
			mHomePageModeDataFuntionItemreplica.setSelImg(list.get(i).getSelImg());
			mHomePageModeDataFuntionItemreplica.setShowType(list.get(i).getShowType());
			mHomePageModeDataFuntionItemreplica.setTitle(list.get(i).getTitle());
			mHomePageModeDataFuntionItemreplica.setType(list.get(i).getType());
			mHomePageModeDataFuntionItemreplica.setUrl(list.get(i).getUrl());
			mHomePageModeDataFuntionItemreplica.setUrlType(list.get(i).getUrlType());
			if (list.get(i).getType() == 2)
			{
				if (i+1<list.size()) 
				{
					if (list.get(i+1).getType() == 2)
					{
						// Advancing i here consumes the partner item, so the loop does not visit
						// it again.
						i++;
						mHomePageModeDataFuntionItemreplica.setFunctionCode2(list.get(i).getFunctionCode());
						mHomePageModeDataFuntionItemreplica.setImg2(list.get(i).getImg());
						mHomePageModeDataFuntionItemreplica.setSelImg2(list.get(i).getSelImg());
						mHomePageModeDataFuntionItemreplica.setShowType2(list.get(i).getShowType());
						mHomePageModeDataFuntionItemreplica.setTitle2(list.get(i).getTitle());
						mHomePageModeDataFuntionItemreplica.setType2(list.get(i).getType());
						mHomePageModeDataFuntionItemreplica.setUrl2(list.get(i).getUrl());
						mHomePageModeDataFuntionItemreplica.setUrlType2(list.get(i).getUrlType());
					}
				}
				
			}
			replicaList.add(mHomePageModeDataFuntionItemreplica);
		}
		for (int i = 0; i < replicaList.size(); i++)
		{
			// A final copy of the index is captured so each click listener reads its own replica.
			final int mposition = i;
			if (replicaList.get(i).getType() == 1)
			{
				View mode3_list_item_view = mInflater.inflate(R.layout.homepage_mode2_type1, null);
				ImageView mode3_list_item_img = (ImageView)mode3_list_item_view.findViewById(R.id.mode3_list_item_img1);
				PublicClass.setWidgetParaHomepage(mode3_list_item_img, 225, 102,getActivity(),1);
				ImageLoader.getInstance().displayImage(replicaList.get(i).getImg(), mode3_list_item_img, DdhApp.options);
				mode3_list_item_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						if (!Tools.checkNetworkEnable(HomePageFragment.this.getActivity()))
						{
							HomePageFragment.this.doToast("网络异常,请检查网络连接!");
							return;
						}
						String functionurl =replicaList.get(mposition).getUrl();
						final int functionCode = replicaList.get(mposition).getFunctionCode();
						// URL type 0 opens the web URL with its function code, and an empty URL is
						// only logged. Type 1 opens a native screen by function code with an empty
						// URL. Any other type does nothing.
						if (replicaList.get(mposition).getUrlType() == 0) 
						{
							if (!Tools.isEmpty(functionurl))
							{
								//H5
								mMainActivity.intentToActivity(functionurl, functionCode, false);
							}else
							{
								Logger.i("zc", "HomePageFrameURL为空");
							}
						}
						else if (1 == replicaList.get(mposition).getUrlType())
						{
							mMainActivity.intentToActivity("", functionCode, false);
						}
						
					}
				});
				homepage_total_lin.addView(mode3_list_item_view);
			}else if (replicaList.get(i).getType() == 2) 
			{
				View mode3_list_item_view = mInflater.inflate(R.layout.homepage_mode2_type2, null);
				ImageView mode3_list_item_img = (ImageView)mode3_list_item_view.findViewById(R.id.mode3_list_item_img2);
				ImageView mode3_list_item_img3 = (ImageView)mode3_list_item_view.findViewById(R.id.mode3_list_item_img3);
				PublicClass.setWidgetParaHomepage(mode3_list_item_img, 501, 381, getActivity(), 2);
				PublicClass.setWidgetParaHomepage(mode3_list_item_img3, 501, 381, getActivity(), 2);
				ImageLoader.getInstance().displayImage(replicaList.get(i).getImg(), mode3_list_item_img, DdhApp.options);
				ImageLoader.getInstance().displayImage(replicaList.get(i).getImg2(), mode3_list_item_img3, DdhApp.options);
				mode3_list_item_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						if (!Tools.checkNetworkEnable(HomePageFragment.this.getActivity()))
						{
							HomePageFragment.this.doToast("网络异常,请检查网络连接!");
							return;
						}
						String functionurl =replicaList.get(mposition).getUrl();
						final int functionCode = replicaList.get(mposition).getFunctionCode();
						if (replicaList.get(mposition).getUrlType() == 0) 
						{
							if (!Tools.isEmpty(functionurl))
							{
								mMainActivity.intentToActivity(functionurl, functionCode, false);
							}else
							{
								Logger.i("zc", "HomePageFrameURL为空");
							}
						}
						else if (1 == replicaList.get(mposition).getUrlType())
						{
							mMainActivity.intentToActivity("", functionCode, false);
						}
					}
				});
				
				// The right-hand image uses the second-slot fields copied from the paired item.
				mode3_list_item_img3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						if (!Tools.checkNetworkEnable(HomePageFragment.this.getActivity()))
						{
							HomePageFragment.this.doToast("网络异常,请检查网络连接!");
							return;
						}
						String functionurl =replicaList.get(mposition).getUrl2();
						final int functionCode = replicaList.get(mposition).getFunctionCode2();
						if (replicaList.get(mposition).getUrlType2() == 0) 
						{
							if (!Tools.isEmpty(functionurl))
							{
								mMainActivity.intentToActivity(functionurl, functionCode, false);
							}else
							{
								Logger.i("zc", "HomePageFrameURL为空");
							}
						}
						else if (1 == replicaList.get(mposition).getUrlType2())
						{
							mMainActivity.intentToActivity("", functionCode, false);
						}
					}
				});
				homepage_total_lin.addView(mode3_list_item_view);
			}	
		}
	}
	
	/**
	 * One full-width image row per item. Listeners read the original list by captured position,
	 * with the same URL-type rules as the other modules.
	 */
	private void inittypemode3layout(final List<HomePageModeDataFunctionItem> list)
	{
		if (list == null || list.size() == 0) 
		{
			return;
		}		 
		for (int i = 0; i < list.size(); i++) 
		{
			final int mposition = i;
			View mode3_list_item_view = mInflater.inflate(R.layout.homepage_mode3_layout, null);
			ImageView mode3_list_item_img = (ImageView)mode3_list_item_view.findViewById(R.id.mode3_item_img);
			PublicClass.setWidgetParaHomepage(mode3_list_item_img, 1125, 420,getActivity(),1);
			ImageLoader.getInstance().displayImage(list.get(i).getImg(), mode3_list_item_img, DdhApp.options);
			mode3_list_item_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					if (!Tools.checkNetworkEnable(HomePageFragment.this.getActivity()))
					{
						HomePageFragment.this.doToast("网络异常,请检查网络连接!");
						return;
					}
					String functionurl =list.get(mposition).getUrl();
					final int functionCode = list.get(mposition).getFunctionCode();
					if (list.get(mposition).getUrlType() == 0) 
					{
						if (!Tools.isEmpty(functionurl))
						{
							mMainActivity.intentToActivity(functionurl, functionCode, false);
						}else
						{
							Logger.i("zc", "HomePageFrameURL为空");
						}
					}
					else if (1 == list.get(mposition).getUrlType())
					{
						mMainActivity.intentToActivity("", functionCode, false);
					}
				}
			});
			homepage_total_lin.addView(mode3_list_item_view);
		}
	}
	
	//Mode1类型
	private void inittypemode1layout(final List<HomePageModeDataFunctionItem> list)
	{
		View mode1_layout = mInflater.inflate(R.layout.homepage_mode1layout, null);
		HomePageGridView homepage_gridview = (HomePageGridView)mode1_layout.findViewById(R.id.homepage_gridview);
		// The grid layout is inflated before the check, but nothing is attached when the list is
		// empty.
		if (list == null || list.size() == 0) 
		{
			return;
		}
		DidihuServiceAdapter mDidihuServiceAdapter = new DidihuServiceAdapter(getActivity(), list);
		didihuServiceAdapterlist.add(mDidihuServiceAdapter);
		homepage_gridview.setAdapter(mDidihuServiceAdapter);
		homepage_total_lin.addView(mode1_layout);
		homepage_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				if (!Tools.checkNetworkEnable(HomePageFragment.this.getActivity()))
				{
					HomePageFragment.this.doToast("网络异常,请检查网络连接!");
					return;
				}
				String functionurl =list.get(position).getUrl();
				final int functionCode = list.get(position).getFunctionCode();
				if (list.get(position).getUrlType() == 0) 
				{
					if (!Tools.isEmpty(functionurl))
					{
						mMainActivity.intentToActivity(functionurl, functionCode, false);
					}else
					{
						Logger.i("zc", "HomePageFrameURL为空");
					}
				}
				else if (1 == list.get(position).getUrlType())
				{
					mMainActivity.intentToActivity("", functionCode, false);
				}
			}
		});
	}
	
	
	/**
	 * Called before each module body is built, so every section reads as a title followed by its
	 * content.
	 */
	private void initModeTitleLayout(String title)
	{
		View mode_title = mInflater.inflate(R.layout.homepage_mode_title, null);
		TextView didihuservice_title = (TextView)mode_title.findViewById(R.id.didihuservice_title);
		didihuservice_title.setText(title);
		homepage_total_lin.addView(mode_title);
	}
	
	
	
	/**
	 * Any failed request, whatever its type, shows the same generic toast.
	 */
	@Override
	public void onFailure(int statusCode, String error_msg) {
		if (fresh_flag)
		{
			mPtrFrame.refreshComplete();
		}
		doToast("数据请求失败，请重试！");
	}
	
	/**
	 * Handles a banner tap for page index. Type 0 needs a non-empty jump URL and passes the
	 * function code, or 0 when the ad has none. Type 1 opens a native screen by function code.
	 */
	WebAdPageCallBack webAdCallback = new WebAdPageCallBack()
	{
		@Override
		public void toAdWebPage(int index)
		{
			if (!Tools.checkNetworkEnable(getActivity()))
			{
				doToast("网络异常,请检查网络连接!");
				return;
			}
			if (adlist == null)
			{
				return;
			}
			uploadEvent("event_banner");
			if (adlist.get(index).getUrlType()==0)
			{
				String functionurl = adlist.get(index).getJumpUrl();
				if (Tools.isEmpty(functionurl))
				{
					return;
				}
				if (adlist.get(index).getFunctionCode() == null) 
				{
					mMainActivity.intentToActivity(functionurl,0, false);
				}else
				{
					mMainActivity.intentToActivity(functionurl,adlist.get(index).getFunctionCode(), false);
				}
				
			}else if (1==adlist.get(index).getUrlType()) 
			{
				
				mMainActivity.intentToActivity("",adlist.get(index).getFunctionCode(), false);
		
			}
		}
	};
}
