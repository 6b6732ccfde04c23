/*
 * Collects a car-loan request: the user picks a city, a car model, a registration date and an
 * amount band, then asks for a loan limit, which opens LoanLimitFragment. Banners, a marquee of
 * totals and the city list arrive through the BrileRixManager callbacks implemented here. The
 * pickers report back through selectedResult, keyed by funcId[0]. The choices are kept in fields
 * that the submit button checks in a fixed order, and banner and marquee data are fetched again on
 * each onSupportVisible until their requests succeed.
 */
package app.loan.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.widget.IndicatorView;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.OkOrNoDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.SelectDateDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.SelectDefineDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.SelectDefineDialog1List;
import com.branefen.didicarbaby.ui.widget.textview.AlwaysMarqueeTextView;
import com.branefen.didicarbaby.ui.widget.wheel_view.callback.SelectInterface;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanBannerDetail;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanBannerdescBanner;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanBannerhomeBaner;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCityEntity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanLimitObject;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanProvinceEntity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanValuationCount;
import com.branefen.libaccount.http.inface.carbay.LoanBannersCallBack;
import com.branefen.libaccount.http.inface.carbay.LoanCityListCallBack;
import com.branefen.libaccount.http.inface.carbay.LoanLimitCallBack;
import com.branefen.libaccount.http.inface.carbay.LoanValuationCountCallBack;

import app.callback.ConfirmListener;
import app.brilerix.adapter.BannerPagerAdapter;
import app.ui.base.BaseFragment;
import app.brilerix.home.HomeFragment;
import app.net.util.NetworkUtils;

import com.branefen.didicarbaby.common.Logger;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class LoanFragment extends BaseFragment implements View.OnClickListener, SelectInterface,
		LoanCityListCallBack, LoanBannersCallBack, LoanValuationCountCallBack, LoanLimitCallBack {
	public static final String TAG = LoanFragment.class.getSimpleName();
	public TextView cityText, modelText, dateText, amountText;
	public AlwaysMarqueeTextView marqueeText;
	public ImageView headerImage;
	public ViewPager bannerPager, productPager;
	public IndicatorView indicator;

	/**
	 * Built once from the first non-empty city list and reused afterwards, so the list is fetched
	 * only until a city dialog exists.
	 */
	public SelectDefineDialog cityDialog;
	/**
	 * Labels for the amount picker, loaded in onCreateView; the chosen index comes back through
	 * selectedResult with funcId[0] == 3.
	 */
	public String[] typeOptions;
	public OkOrNoDialog messageDialog;
    //获取放款额度
    public String brandId; // 档次id
	public String brandName; // 档次名称
	public String cityCode; // 城市代码
	/**
	 * 0.0 means no amount has been chosen, because selectedResult never stores 0: it maps index 0
	 * to 0.5.
	 */
	public double loanAmount = 0.0; // 借款金额
	/**
	 * Year and month as digits, for example "201903". Set by selectedResult and cleared whenever a
	 * new car is chosen.
	 */
	public String dateCode; // 上牌日期
	/**
	 * Stays 0 until a car is chosen; the date picker's range starts at carYear - 1.
	 */
	public int carYear = 0; // 汽车上牌年

	/**
	 * Copy of the last city list, indexed by the province and city positions that the city dialog
	 * reports.
	 */
	public ArrayList<LoanProvinceEntity> provinces = new ArrayList<LoanProvinceEntity>();

	/**
	 * These flags are set only by the success callbacks, so onSupportVisible keeps retrying a
	 * request that failed or returned null.
	 */
	public boolean bannersLoaded = false;
	public boolean valuationLoaded = false;
 	/**
 	 * Its image URL is passed to LoanLimitFragment once a loan limit is obtained; it stays null if
 	 * the banners have not loaded.
 	 */
 	public LoanBannerdescBanner flowBanner;//流程图

	public static LoanFragment newInstance() {
		Bundle arguments = new Bundle();
		LoanFragment fragment = new LoanFragment();
		fragment.setArguments(arguments);
		return fragment;
	}
	/**
	 * 提示对话框
	 */
	public final void showMessageDialog(String content) {
		// One dialog is created lazily and reused. Each call replaces its message and hides the
		// cancel button, and its ok and cancel callbacks do nothing.
		if (messageDialog == null) {
			messageDialog = OkOrNoDialog.createDialog(getContext());
		}
		messageDialog.setCancelGone();
		messageDialog.setMessage(content);
		messageDialog.setBack(new ConfirmListener() {

			@Override
			public void ok() {

			}

			@Override
			public void cancel() {

			}
		});
		messageDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_loan_fm, null);

		typeOptions = getResources().getStringArray(R.array.loan_type);
		view.findViewById(R.id.city_select).setOnClickListener(this);
		view.findViewById(R.id.car_select).setOnClickListener(this);
		view.findViewById(R.id.date_select).setOnClickListener(this);
		view.findViewById(R.id.valuation_select).setOnClickListener(this);
		view.findViewById(R.id.call).setOnClickListener(this);
		view.findViewById(R.id.loan_request_btn).setOnClickListener(this);

		headerImage = view.findViewById(R.id.header);
		cityText = view.findViewById(R.id.city_text);
		modelText = view.findViewById(R.id.car_text);
		dateText = view.findViewById(R.id.date_text);
		amountText = view.findViewById(R.id.valuation_text);
		marqueeText = view.findViewById(R.id.marquee);
		bannerPager = view.findViewById(R.id.banner_pager);
		indicator = view.findViewById(R.id.indicator);
		// Kept hidden until onLoanBannersSuccess finds more than one ad banner.
		indicator.setVisibility(View.GONE);
		productPager = view.findViewById(R.id.product_pager);

		// Reset so that a recreated view fetches its data again.
		bannersLoaded = false;
		valuationLoaded = false;
		// 广告banner
		BrileRixManager.getInstance().requestFastLoanBanners(this, this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_select:
			// The first tap shows a loading dialog and fetches the city list.
			// onLoanCityListSuccess then builds and shows the dialog; on an empty list it leaves
			// the dialog null, so the next tap fetches again.
			if (cityDialog != null) {
				cityDialog.showDialog();
			} else {
				LoadingDialog.getInstance().showLoadingDialogHideMeg();
				BrileRixManager.getInstance().requestCityList(this, this);
			}
			break;
		case R.id.car_select:
			// Request code 100 is matched in onFragmentResult; the cast assumes the parent is a
			// HomeFragment.
			if (getParentFragment() != null) {
				((HomeFragment)getParentFragment()).startForResult(CarSelectFragment.newInstance(), 100);
			}
			break;
		case R.id.date_select:
			// A date can be picked only after a car, because the picker's earliest year is carYear
			// - 1.
			if (carYear == 0) {
				showMessageDialog(getResources().getString(R.string.empty_car));
				break;
			}
			int currentYear = Integer.parseInt(NetworkUtils.getDatePart(2));
			int currentMonth = Integer.parseInt(NetworkUtils.getDatePart(3));
			SelectDateDialog dialog = new SelectDateDialog(this,carYear - 1,currentYear,
					currentMonth);
			dialog.showDateDialog(getActivity());
			break;
		case R.id.valuation_select:
			new SelectDefineDialog1List(getActivity(), this, typeOptions).showDialog();
			break;
		case R.id.call:
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:4000000000"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.loan_request_btn:
			// checkNetwork shows a toast and returns true when offline, so the request is
			// abandoned.
			if (checkNetwork()){
				break;
			}

			if (!isLoggedIn()) {
				Intent login_intent = new Intent(getContext(), LoginActivity.class);
				startActivity(login_intent);
				break;
			}
			// The checks run in a fixed order (city, car, date, amount), and only the first
			// missing value is reported.
			if (cityCode == null) {
				showMessageDialog(getResources().getString(R.string.empty_city));
			} else if (brandId == null) {
				showMessageDialog(getResources().getString(R.string.empty_car));
			} else if (dateCode == null) {
				showMessageDialog(getResources().getString(R.string.empty_date));
			} else if (loanAmount == 0.0) {
				showMessageDialog(getResources().getString(R.string.empty_valuation));
			} else {
				LoadingDialog.getInstance().showLoadingDialog(null);
				LoadingDialog.getInstance().showLoadingDialogHideMeg();
				// The result arrives in onLoanLimitSuccess or onLoanLimitFailure, and both close
				// the loading dialog.
				BrileRixManager.getInstance().requestFastLoanLimit(cityCode, brandId, brandName, loanAmount, dateCode, this, this);
			}
			break;
		}
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		// Only results from the car picker started with request code 100 are handled; a missing
		// bundle is ignored.
		if (100 == requestCode && RESULT_OK == resultCode && null != data) {
			String carModel = data.getString("typeName");
			String brandCode = data.getString("typeId");
			int year = data.getInt("year");
			modelText.setText(carModel);
			modelText.setTextColor(getResources().getColor(R.color.title_text));
			brandId = brandCode;
			brandName = carModel;
			carYear = year;
			dateText.setText(getResources().getString(R.string.loan_date));
			dateText.setTextColor(getResources().getColor(R.color.hint_text));

			// The earlier date is dropped and its label reset because it may fall outside the new
			// car's range, which starts at carYear - 1.
			dateCode = null;

		}
	}

	@Override
	public void onLoanBannersSuccess(LoanBannerDetail bannerDetail) {
		if (bannerDetail != null) {
			bannersLoaded = true;
			//流程
			flowBanner = bannerDetail.getFlowBanner();

			//公告
			LoanBannerdescBanner descBanner = bannerDetail.getDescBanner();
			if (descBanner != null) {
				String headerUrl = descBanner.getImgUrl();
				// The header is sized to the screen width at a 750:148 ratio; for example, 1080
				// pixels wide gives 213 high.
				adjustViewSize(headerImage, 750, 148, getActivity(), 1);
				loadImage(headerUrl, headerImage, R.drawable.img_loading_wide);
			}

			//广告
			List<LoanBannerhomeBaner> banners = bannerDetail.getHomeBanerList();
			// Only image URLs go to the pager; the click callback looks the banner up again by
			// position in the original list.
			if (banners != null && banners.size() >= 1) {
				int count = banners.size();
				List<String> list = new ArrayList<>();
				for (int i=0; i<count; i++) {
					list.add(banners.get(i).getImgUrl());
				}
				BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), list, position -> {
					if (checkNetwork()){
						return;
					}
					LoanBannerhomeBaner banner = banners.get(position);
					if (null != banner) {
						// A banner opens its link only when it has no app function code and a
						// non-empty link URL; otherwise the tap only logs or does nothing.
						if (TextUtils.isEmpty(banner.getAppFunctionCode())) {
							String linkUrl = banner.getLinkUrl();
							if (TextUtils.isEmpty(linkUrl)) {
								Logger.log(TAG,"跳转链接为空");
							} else {
								//启动webview
								openWebPage(linkUrl);
							}
						}
					}
				});
				adjustViewSize(bannerPager, 750, 260, getActivity(), 1);
				bannerPager.setAdapter(adapter);
				bannerPager.setCurrentItem(0);
				// The indicator is shown only when there are at least two banners to page through.
				if (count > 1) {
					indicator.setIndicatorCount(count);
					indicator.setVisibility(View.VISIBLE);
				} else {
					indicator.setVisibility(View.GONE);
				}
			}

			// 产品
			List<LoanBannerdescBanner> productBanners = bannerDetail.getProductBannerList();
			if (productBanners != null && productBanners.size() >= 1) {
				int count = productBanners.size();
				List<String> list = new ArrayList<>();
				for (int i=0; i<count; i++) {
					list.add(productBanners.get(i).getImgUrl());
				}
				BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), list, 0.8f);
				productPager.setAdapter(adapter);
				productPager.setCurrentItem(0);
			}
		}
	}

	@Override
	public void onLoanBannersFailure(int errCode, String errMessage) {
	}

	@Override
	public void onLoanCityListSuccess(List<LoanProvinceEntity> data) {
		hideLoading();
		if (data != null && data.size() > 0) {
			provinces.clear();
			provinces.addAll(data);
			// 点击城市
			cityDialog = new SelectDefineDialog(getActivity(), this, data);
			cityDialog.showDialog();
		}
	}

	@Override
	public void onLoanCityListFailure(int errCode, String errMessage) {
		hideLoading();
		showToast("数据请求失败，请重试！");
	}

	@Override
	public void onLoanValuationCountSuccess(LoanValuationCount data) {
		if (data != null) {
			valuationLoaded = true;
			int number = data.getUserNum();
			double sums = data.getMoneyNum();

			NumberFormat formatter = NumberFormat.getInstance();
			// Grouping is turned off so the total prints as plain digits, for example 1234567
			// rather than 1,234,567 in locales that group by thousands.
			formatter.setGroupingUsed(false);
			String format = getResources().getString(R.string.loan_marquee_text);
			String text = String.format(format, String.valueOf(number), formatter.format(sums));
			marqueeText.setText(text);
		}
	}

	@Override
	public void onLoanValuationCountFailure(int errCode, String errMessage) {
	}

	@Override
	public void onLoanLimitSuccess(LoanLimitObject result) {
		hideLoading();
		if (result != null) {
			// The flow banner's URL is passed only if the banners have loaded; the cast assumes
			// the parent is a HomeFragment.
			if (getParentFragment() != null) {
				((HomeFragment)getParentFragment()).start(LoanLimitFragment.newInstance(result, flowBanner != null ? flowBanner.getImgUrl() : null));
			}
		} else {
			showToast("请求结果失败,请稍后再试");
		}
	}

	@Override
	public void onLoanLimitFailure(int status, String errMessage) {
		hideLoading();
		showToast(errMessage);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();

		// Each fetch repeats on every visibility until its success callback sets the flag.
		if (!valuationLoaded) {
			BrileRixManager.getInstance().requestFastLoanValuationCount(this, this);
		}
		if (!bannersLoaded) {
			requestBanners();
		}


	}

	public final void requestBanners() {
		// 广告banner
		BrileRixManager.getInstance().requestFastLoanBanners(this, this);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void selectedResult(String arg, int... funcId) {
		//选择上牌日期
		if (funcId[0] == 1) {
			// Spaces are removed and the string is split on '-'; at least three parts are needed.
			// For example, "2019-3-1" gives dateCode "201903" and the label "2019-03". With fewer
			// parts only the text colour changes.
			String[] s = arg.trim().replaceAll(" ", "").split("-");
			if (s.length > 2) {
				if (s[1].length() < 2) {
					dateCode = s[0] + "0" + s[1];
					//显示
					dateText.setText(s[0] + "-0" + s[1]);
				} else {
					dateCode = s[0] + s[1];
					//显示
					dateText.setText(s[0] + "-" + s[1]);
				}
			}
			dateText.setTextColor(getResources().getColor(R.color.title_text));
		} else if (funcId[0] == 2) {
			//显示
			cityText.setText(arg);
			cityText.setTextColor(getResources().getColor(R.color.title_text));

			try {
				// funcId[1] and funcId[2] index a province in provinces and a city in its list.
				// The bounds check covers only the province; any other failure is caught and
				// printed, leaving cityCode unchanged.
				if (funcId.length > 2 && funcId[1] < provinces.size()) {
					cityCode = ((LoanCityEntity) provinces.get(funcId[1]).getCityList().
							get(funcId[2])).getCityCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(funcId[0] == 3){
			amountText.setText(arg);
			amountText.setTextColor(getResources().getColor(R.color.title_text));
			// The picker index becomes the amount: 0 maps to 0.5, 10 maps to 11 and any other
			// index n to n, so a chosen amount is never 0.0.
			if (funcId.length == 2) {
				if (funcId[1] == 0){
					loanAmount = 0.5;
				}else if (funcId[1] == 10) {
					loanAmount = 11;
				}else{
					loanAmount = funcId[1];
				}
			}
		}
	}

}
