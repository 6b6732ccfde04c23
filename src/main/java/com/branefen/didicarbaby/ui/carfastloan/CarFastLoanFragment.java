/*
 * Collects a city, car type, registration month and mileage for a car loan quote, then asks the
 * server for a loan limit and opens LoanLimitActivity with the answer. Every HttpRequest here uses
 * this fragment as its callback, so onSucess sorts responses by entity class: city list, banner
 * data, borrower counts or loan limit. The picker dialogs report through selectedResult, where
 * args[0] says which picker answered (1 date, 2 city, 3 mileage), while the car type arrives from
 * BrandCarActivity over EventBus. A new car type clears the chosen date, because the date picker's
 * range starts from that car's year, and banner and counts load only when sElectevents is called.
 */
package com.branefen.didicarbaby.ui.carfastloan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.CarfastloanExampleViewpagerAdapter;
import com.branefen.didicarbaby.adapter.ViewPagerAdapterHomePage;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoanBannerEntity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanBannerdescBanner;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanBannerhomeBaner;
import com.branefen.didicarbaby.entity.LoanCarTypeSelectObject;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCityEntity;
import com.branefen.didicarbaby.entity.LoanCityListEntity;
import com.branefen.didicarbaby.entity.LoanLimitEntity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanProvinceEntity;
import com.branefen.didicarbaby.entity.LoanpernumEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.iface.WebAdPageCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.MainActivity;
import com.branefen.didicarbaby.ui.brilerix.HomepageViewPager;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.mine.BrandCarActivity;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.SelectDateDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.SelectDefineDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.SelectDefineDialog1List;
import com.branefen.didicarbaby.ui.widget.wheel_view.callback.SelectInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CarFastLoanFragment extends BaseFragment implements View.OnClickListener, RequestResultCallBack, SelectInterface{

	private Button check_limit_btn;
	private LinearLayout select_cartype_lin;
	private TextView select_cartype_tv;
	private LinearLayout date_registration_lin;
	private TextView date_registration_lin_tv;
	private LinearLayout check_city_lin;
	private TextView check_city_tv;
	private LinearLayout mileage_lin;
	private TextView mileage_lin_tv;
	private HomepageViewPager carfastloan_example_viewpager,carfastloan_banner;
	private CarfastloanExampleViewpagerAdapter example_bannerAdapter;
	private MainActivity mMainActivity;
	/**
	 * Stays null until the borrower counts load; sElectevents checks it to avoid asking again.
	 */
	private LoanpernumEntity mLe;
	/**
	 * Taken from the banner response and passed on to the loan limit screen if it has arrived by
	 * then.
	 */
	private LoanBannerdescBanner flowBanner;
	/**
	 * Built once, when the city list first arrives, and reused on later taps.
	 */
	private SelectDefineDialog defineDialog;
	private LoanCityListEntity loanCityListEntity;
	/**
	 * date holds year and zero-padded month run together, such as "201503"; it is null until
	 * picked and is reset whenever a new car type arrives.
	 */
	private String date,cityID,cartypeId,cartypename;
	/**
	 * Zero means no car type has been chosen yet; the date picker is blocked until this holds the
	 * car's year.
	 */
	private int caryear = 0;
	private ImageView loaninformation_img;
	private String[] mileages;
	/**
	 * Zero marks "not chosen", which is why selectedResult never stores zero here.
	 */
	private double mileage_flag = 0;
	private LoanBannerEntity mLbe;//首页轮播图
	private View carfastloanView;
	private TextView loan_per_num_tv;//贷款人数与累计金额
	private OkOrNoDialog dialogtips;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated here but its widgets are looked up later, in setUpViews.
		carfastloanView = inflater.inflate(R.layout.carfastloanfragment, container, false);
		mMainActivity = (MainActivity) getActivity();
		// Paired with the unregister in onDestroy; car type choices arrive through
		// onEventMainThread while registered.
		EventBus.getDefault().register(this);
		return carfastloanView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@SuppressLint("NewApi")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are wired here, once both the inflated layout and the hosting activity are
		// available.
		setUpViews();
	}
	@SuppressLint("NewApi")
	private void setUpViews() {
		mileages = getResources().getStringArray(R.array.car_fastloan_mileage_array);
		View phonenum_tv = carfastloanView.findViewById(R.id.phone_num_tv);
		phonenum_tv.setOnClickListener(this);
		date_registration_lin = (LinearLayout) carfastloanView.findViewById(R.id.date_registration_lin);
		date_registration_lin.setOnClickListener(this);
		check_city_lin = (LinearLayout) carfastloanView.findViewById(R.id.check_city_lin);
		check_city_lin.setOnClickListener(this);
		select_cartype_lin = (LinearLayout) carfastloanView.findViewById(R.id.select_cartype_lin);
		select_cartype_lin.setOnClickListener(this);
		mileage_lin = (LinearLayout) carfastloanView.findViewById(R.id.mileage_lin);
		mileage_lin.setOnClickListener(this);
		check_limit_btn = (Button) carfastloanView.findViewById(R.id.check_limit_btn);
		check_limit_btn.setOnClickListener(this);
		date_registration_lin_tv = (TextView)carfastloanView.findViewById(R.id.date_registration_lin_tv);
		check_city_tv = (TextView)carfastloanView.findViewById(R.id.check_city_tv);
		select_cartype_tv = (TextView)carfastloanView.findViewById(R.id.select_cartype_tv);
		loan_per_num_tv = (TextView)carfastloanView.findViewById(R.id.loan_per_num_tv);
		mileage_lin_tv = (TextView)carfastloanView.findViewById(R.id.mileage_lin_tv);
		loaninformation_img = (ImageView)carfastloanView.findViewById(R.id.loaninformation_img);
	    carfastloan_banner = (HomepageViewPager)carfastloanView.findViewById(R.id.carfastloan_banner);
		carfastloan_example_viewpager = (HomepageViewPager) carfastloanView.findViewById(R.id.carfastloan_example_viewpager);
		// The example pager is sized before its adapter is attached; it starts empty until banner
		// data fills it.
		carfastloan_example_viewpager.setPageMargin(10);
		initExample_viewpager();
		example_bannerAdapter = new CarfastloanExampleViewpagerAdapter(mMainActivity);
		carfastloan_example_viewpager.setAdapter(example_bannerAdapter);
	}

	private void initExample_viewpager(){
		DisplayMetrics dm = new DisplayMetrics();
		mMainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int width = dm.widthPixels;
		ViewGroup.LayoutParams linearParams = carfastloan_example_viewpager.getLayoutParams(); //取控件当前的布局参数
		// With a 1080 px wide screen and dp2px(30) returning 90, width_l = (1080-90-10)*0.8 = 784
		// and the height is 784*0.4710... = 369 px, while the width becomes 990 px.
		int width_l = (int) ((width-PublicClass.dp2px(30)-10)*0.8);
		linearParams.width = width-PublicClass.dp2px(30);// 宽度为屏幕宽减去30dp
		linearParams.height = (int) (width_l*0.47101449275362317);// 高度按固定宽高比计算
		carfastloan_example_viewpager.setLayoutParams(linearParams);
	}
	
	/**
	 * Requests only what has not arrived yet, so calling it again after both loads succeed makes
	 * no request; after a failure the field stays null and the next call retries.
	 */
	public void sElectevents(){
		if(mLbe == null){
			requestbanner();
		}
		if(mLe == null){
			requestloan_per_num();
		}
	}
	
	private void requestbanner() {
		new HttpRequest().request(mMainActivity, Params.requestcarfastloanbanner(), LoanBannerEntity.class, this);
	}
	
	private void requestloan_per_num(){
		new HttpRequest().request(mMainActivity, Params.requestloan_per_num(), LoanpernumEntity.class, this);
	}
	
	
	/**
	 * Called only from the first tap on the city row; its result builds and opens the city picker
	 * in onSucess.
	 */
	private void requestcitylist(){
		new HttpRequest().request(mMainActivity, Params.requestcitylistparam(), LoanCityListEntity.class, this);
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.check_city_lin:
			// The city dialog is built when the city list arrives and opens then; later taps open
			// the same dialog.
			if(defineDialog != null){
				defineDialog.showDialog();
			}else{
				requestcitylist();
			}
			break;
		case R.id.select_cartype_lin:
			Intent intent = new Intent();  
			intent.putExtra("from", CarFastLoanFragment.class.getSimpleName());
			intent.putExtra("item", 4);
			intent.setClass(mMainActivity, BrandCarActivity.class);
			startActivity(intent);
			break;
		case R.id.date_registration_lin:
			// With no car type chosen, the car type tip is shown instead, since the date range
			// needs the car's year.
			if(caryear == 0){
				showDialog(getResources().getString(R.string.car_fastloan_dialogtips2));
				return;
			}
			// The picker's range starts one year before the car's year; the two other bounds are
			// current date parts from Tools.getCurrentDate, parsed as ints.
			SelectDateDialog selectDateDialog = new SelectDateDialog(this, caryear-1, Integer.parseInt(Tools.getCurrentDate(2)), Integer.parseInt(Tools.getCurrentDate(3)));
			selectDateDialog.showDateDialog(mMainActivity);
			break;
		case R.id.mileage_lin:
			// A new list dialog is built on each tap; its answer returns to selectedResult with
			// args[0] equal to 3.
			new SelectDefineDialog1List(mMainActivity, this, mileages).showDialog();
			break;
		case R.id.check_limit_btn:
			// Login is checked first; after that the inputs are checked in order city, car type,
			// date, mileage, and only the first missing one gets a tip.
			if(Tools.isEmpty(Config.getAccountId())){
				startActivity(new Intent(mMainActivity,LoginActivity.class));
				break;
			}
			if(cityID == null){
				showDialog(getResources().getString(R.string.car_fastloan_dialogtips1));
				break;
			}
			if(cartypeId == null){
				showDialog(getResources().getString(R.string.car_fastloan_dialogtips2));
				break;
			}
			if(date == null){
				showDialog(getResources().getString(R.string.car_fastloan_dialogtips3));
				break;
			}
			if(mileage_flag == 0){
				showDialog(getResources().getString(R.string.car_fastloan_dialogtips4));
				break;
			}
			// The loading dialog opened here is closed by onSucess or onFailure.
			showLoadingDialog(null);
			requestloanlimt();
			break;
		case R.id.phone_num_tv:
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	/**
	 * One tip dialog is reused across calls, with only its message replaced; the cancel button is
	 * hidden and both callbacks do nothing, so it only informs.
	 */
	private void showDialog(String meessage){
		if(dialogtips == null){
			dialogtips = OkOrNoDialog.createDialog(mMainActivity);
		}
		dialogtips.setCancelGone();
		dialogtips.setMessage(meessage);
		dialogtips.setBack(new UpdateClickCallback() {
			
			@Override
			public void ok() {
				
			}
			
			@Override
			public void cancel() {
				
			}
		});
		dialogtips.show();
	}
	
	private void requestloanlimt(){
		// Every argument here is set before this runs, since onClick returns earlier when one is
		// missing.
		new HttpRequest().request(mMainActivity, Params.requestloanlimit(cityID,cartypeId,cartypename,mileage_flag,date), LoanLimitEntity.class, this);
	}
	
	/**
	 * Keeping the dialog in a field makes later city taps skip the network request.
	 */
	private void initWheelView(List<LoanProvinceEntity> list){
		defineDialog = new SelectDefineDialog(mMainActivity, this, list);
	}

	@SuppressLint("NewApi")
	public void onSucess(EntityObject paramEntityObject, String paramString) {
		// The loading dialog is closed for every response, including banner and count responses
		// that never opened one.
		closeLoadingDialog();
		// An error code of 0 marks success; anything else goes to the toast branch below.
		if(paramEntityObject != null && paramEntityObject.getErrorCode() == 0){
			if(paramEntityObject instanceof LoanCityListEntity){
				loanCityListEntity = (LoanCityListEntity) paramEntityObject;
				initWheelView(loanCityListEntity.getResult());
				// The city request comes only from a tap, so the picker opens as soon as the list
				// arrives.
				defineDialog.showDialog();
			}else if(paramEntityObject instanceof LoanLimitEntity){
				LoanLimitEntity mLle = (LoanLimitEntity) paramEntityObject;
				Intent intent = new Intent(mMainActivity,LoanLimitActivity.class);
				intent.putExtra("data", mLle.getResult());
				// The flow banner is attached only if the banner response arrived before the limit
				// response.
				if(flowBanner != null){
					intent.putExtra("flowBanner", flowBanner);
				}
				startActivity(intent);
			}else if(paramEntityObject instanceof LoanBannerEntity){
				mLbe = (LoanBannerEntity) paramEntityObject;
				flowBanner = mLbe.getResult().getFlowBanner();
				
				if(mLbe != null && mLbe.getResult().getDescBanner() != null){
					// The description image is resized to a 750:148 ratio before its picture is
					// loaded.
					PublicClass.setWidgetParaHomepage(loaninformation_img, 750, 148, getActivity(), 1);
				    ImageLoader.getInstance().displayImage(mLbe.getResult().getDescBanner().getImgUrl(), loaninformation_img, DdhApp.options);
				}
				if(mLbe != null && mLbe.getResult().getHomeBanerList() != null){
					initBanner(mLbe.getResult().getHomeBanerList());
				}
				if(mLbe != null && mLbe.getResult().getProductBannerList() != null){
					// The example pager was attached to this adapter in setUpViews, so the new
					// list shows once the change is signalled.
					example_bannerAdapter.setList(mLbe.getResult().getProductBannerList());
					example_bannerAdapter.notifyDataSetChanged();
				}
			}else if(paramEntityObject instanceof LoanpernumEntity){
				mLe = (LoanpernumEntity) paramEntityObject;
				
				// With grouping off, an amount of 1234567 prints as "1234567" rather than
				// "1,234,567".
				NumberFormat nf = NumberFormat.getInstance();
				//设置不显示分组
				nf.setGroupingUsed(false);
				
				loan_per_num_tv.setText(getResources().getString(R.string.car_fastloan_noticetext1)+mLe.getResult().getUserNum()
						+getResources().getString(R.string.car_fastloan_noticetext2)+getResources().getString(R.string.car_fastloan_noticetext3)+nf.format(mLe.getResult().getMoneyNum())+getResources().getString(R.string.rmb));
			}
		}else{
			// The server's message is always shown; error code -2 also shows an extra tip dialog.
			doToast(paramEntityObject.getMsg());
			if(paramEntityObject.getErrorCode() == -2){
				showDialog(getResources().getString(R.string.car_fastloan_dialogtips5));
			}
		}
	}

	public void onFailure(int paramInt, String paramString) {
		// The loading dialog is closed here too, so a failed limit request does not leave it
		// showing.
		closeLoadingDialog();
		doToast("数据请求失败，请重试！");
	}

	@SuppressLint("NewApi")
	private void initBanner(final List<LoanBannerhomeBaner> homeBanerList){
		if (getActivity() == null){
			return;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView apro = null;
		List<View> mViews = new ArrayList<View>();
		for (int i = 0; i < homeBanerList.size(); i++) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.service_ad_view_index, null, false);
			// Sets the banner pager's size to a 750:260 ratio; the same call repeats for each
			// entry.
			PublicClass.setWidgetParaHomepage(carfastloan_banner, 750, 260, getActivity(), 1);
			ImageView img = (ImageView)view.findViewById(R.id.ad_image);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			mViews.add(view);
			ImageLoader.getInstance().displayImage(homeBanerList.get(i).getImgUrl(), img, DdhApp.options);
			apro = new ImageView(getActivity());
			apro.setImageResource(R.drawable.doc_a);
			layoutParams.setMargins(5, 5, 5, 5);
			apro.setLayoutParams(layoutParams);
		}
		ViewPagerAdapterHomePage mAdapterHomePage = new ViewPagerAdapterHomePage(getActivity(), mViews, new WebAdPageCallBack() {
			
			// index is the tapped page, which matches the position in homeBanerList because pages
			// were added in list order.
			public void toAdWebPage(int index) {
				if(Tools.checkNetworkEnable(mMainActivity)==false){
					doToast("网络异常,请检查网络连接!");
					return;
				}
				// An entry with no function code opens its link URL, if it has one; otherwise the
				// function code is parsed as an int and passed to the activity.
				if(Tools.isEmpty(homeBanerList.get(index).getAppFunctionCode())){
					String linkUrl = homeBanerList.get(index).getLinkUrl();
					if (!Tools.isEmpty(linkUrl)) {
						mMainActivity.intentToActivity(linkUrl, 0, false);
					} else {
						Logger.i("CarFastLoanFragment", "跳转链接为空");
					}
				}else{
					mMainActivity.intentToActivity("", Integer.parseInt(homeBanerList.get(index).getAppFunctionCode()), false);
				}
			}
		});
		carfastloan_banner.setAdapter(mAdapterHomePage);
	}
	
	@SuppressLint("NewApi")
	private void initproductBanner(final List<LoanBannerdescBanner> productBannerList){
		if (getActivity() == null){
			return;
		}
		//设置页面数量
		carfastloan_example_viewpager.setOffscreenPageLimit(productBannerList.size());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView apro = null;
		List<View> mViews = new ArrayList<View>();
		for (int i = 0; i < productBannerList.size(); i++) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.service_ad_view_index, null, false);
			ImageView img = (ImageView) view.findViewById(R.id.ad_image);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			mViews.add(view);
			ImageLoader.getInstance().displayImage(productBannerList.get(i).getImgUrl(), img,
					DdhApp.options);
			apro = new ImageView(getActivity());
			apro.setImageResource(R.drawable.doc_a);
			layoutParams.setMargins(5, 5, 5, 5);
			apro.setLayoutParams(layoutParams);
		}
		// Page taps follow the same rules as the top banner: no network gives a toast, no function
		// code opens the link, otherwise the parsed code is used.
		ViewPagerAdapterHomePage mAdapterHomePage = new ViewPagerAdapterHomePage(getActivity(), mViews, new WebAdPageCallBack() {
			
			public void toAdWebPage(int index) {
				if(Tools.checkNetworkEnable(mMainActivity)==false){
					doToast("网络异常,请检查网络连接!");
					return;
				}
				if(Tools.isEmpty(productBannerList.get(index).getAppFunctionCode())){
					String linkUrl = productBannerList.get(index).getLinkUrl();
					if (!Tools.isEmpty(linkUrl)) {
						mMainActivity.intentToActivity(linkUrl, 0, false);
					} else {
						Logger.i("CarFastLoanFragment", "跳转链接为空");
					}
				}else{
					mMainActivity.intentToActivity("", Integer.parseInt(productBannerList.get(index).getAppFunctionCode()), false);
				}
			}
		});
		carfastloan_example_viewpager.setAdapter(mAdapterHomePage);
	}

	/**
	 * args[0] identifies the picker; the meaning of the remaining args depends on which picker
	 * answered.
	 */
	public void selectedResult(String position, int... args) {
		if(args[0] == 1){
			// For "2015 - 3 - 1", spaces are removed and the split gives ["2015","3","1"]; the
			// one-digit month is padded, so date becomes "201503" and the label shows "2015-03".
			// Only year and month are kept.
			String[] positions = position.trim().replaceAll(" ", "").split("-");
			if(positions.length > 2){
				if(positions[1].length() < 2){
					date = positions[0]+"0"+positions[1];
					date_registration_lin_tv.setText(positions[0]+"-0"+positions[1]);
				}else{
					date = positions[0]+positions[1];
					date_registration_lin_tv.setText(positions[0]+"-"+positions[1]);
				}
			}
			// The label colour changes even when the picked text does not split into three parts
			// and date stays as it was.
			date_registration_lin_tv.setTextColor(getResources().getColor(R.color.color_cihei));
		}else if(args[0] == 2){
			check_city_tv.setText(position);
			check_city_tv.setTextColor(getResources().getColor(R.color.color_cihei));
			if(args.length > 2){
				// args[1] is the province index and args[2] the city index, both into the list
				// loaded earlier, so the city list must already be present.
				LoanProvinceEntity le = loanCityListEntity.getResult().get(args[1]);
				cityID = ((LoanCityEntity) le.getCityList().get(args[2])).getCityCode();
			}
		}else if(args[0] == 3){
			mileage_lin_tv.setText(position);
			mileage_lin_tv.setTextColor(getResources().getColor(R.color.color_cihei));
			// args[1] is the index in the mileage array: index 0 becomes 0.5, index 10 becomes 11,
			// and any other index is used as is, so index 4 gives 4.0.
			if(args.length == 2){
				if(args[1] == 0){
					mileage_flag = 0.5;
				}else if(args[1] == 10){
					mileage_flag = 11;
				}else{
					mileage_flag = args[1];
				}
			}
		}
	}
	
	/**
	 * EventBus delivers to methods named onEventMainThread on the main thread, so the views can be
	 * updated directly here.
	 */
	public void onEventMainThread(Object object){//汽车品牌选择回调
		if(object instanceof LoanCarTypeSelectObject){
			LoanCarTypeSelectObject cso = (LoanCarTypeSelectObject) object;
			if(cso != null){
				select_cartype_tv.setText(cso.getCartypename());
				select_cartype_tv.setTextColor(getResources().getColor(R.color.color_cihei));
				cartypeId = cso.getCartypeId();
				cartypename = cso.getCartypename();
				caryear = cso.getYear();
				// A new car changes the date picker's starting year, so the earlier date is
				// cleared and its label returns to the hint text and colour.
				date_registration_lin_tv.setText(getResources().getString(R.string.date_of_registration_tips));
				date_registration_lin_tv.setTextColor(getResources().getColor(R.color.carfastloan_textcolors2));
				date = null;
			}
		}
	}
	
}
