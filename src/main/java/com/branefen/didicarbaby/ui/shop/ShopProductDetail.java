/*
 * Shows one shop product's details. onResume requests the detail for the "id" extra, and onSucess
 * stores the response and calls initData(0). initData fills the text views, sets the buy button
 * from the entry source ("from" 1 = sale listing, 2 = order history), stock, sale timing and the
 * user's points, and builds the banner pager with its dot indicators. When a sale is upcoming or
 * running, a Handler ticks once per second to update the countdown. When the countdown runs out,
 * it calls initData(1) to re-render. A separate Timer auto-scrolls the banner every four seconds
 * until stopTimer cancels it.
 */
package com.branefen.didicarbaby.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.ViewPagerAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShopGoodsDetailEntity;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商品详情
 */
public class ShopProductDetail extends BaseActivity implements
		View.OnClickListener, RequestResultCallBack {
	/** 最新抢购商品信息 */
	private ShopGoodsItemEntity item;
	// 广告页
	private ViewPager adViewPager;
	/**
	 * One inflated page per banner URL; docList is filled in the same loop, so a pager position
	 * indexes the matching dot directly.
	 */
	private List<View> adViewList;

	private DisplayImageOptions options;

	private List<ImageView> docList;
	private LinearLayout docContainer;

	/**
	 * Product id taken from the "id" extra and sent with every detail request.
	 */
	private int id;
	// 1代表抢购页，2代表兑换历史页面
	private int dataFrom;
	/**
	 * Read from the intent only when dataFrom is 2, and consulted only in that branch of initData.
	 */
	private int orderStatu;

	/**
	 * Latest detail response with error code 0; initData renders the first entry of its result
	 * list.
	 */
	private ShopGoodsDetailEntity result;

	/**
	 * Countdown fields, looked up on every initData call and rewritten on each tick by set.
	 */
	private TextView hoursTx;
	private TextView minTx;
	private TextView secTx;

	/**
	 * Starts enabled with the same background initData uses for disabled states, until a response
	 * decides its real state.
	 */
	private Button btnBuy;

	/** 响应处理 */
	private Dialog dialog;

	private TextView dialogMsg;

	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shared by every banner image: loading, empty-URI and failure all show the same
		// placeholder, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.adver_loading) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.adver_loading) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.adver_loading) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new FadeInBitmapDisplayer(0))// 便会在ImageView加载真正显示的图片时超过此延迟。
				.build(); // 构建完成
		// The intent must carry extras; "from" picks which rendering branch initData takes.
		id = getIntent().getExtras().getInt("id");
		dataFrom = getIntent().getExtras().getInt("from");
		if (dataFrom == 2) {
			orderStatu = getIntent().getExtras().getInt("statu");
		}
		setContentView(R.layout.activity_shop_product_detail);
		addToActivityManager();
	}

	@Override
	public void setUpViews() {
		TextView title = (TextView) findViewById(R.id.titleView);
		title.setText(R.string.shop_pro_detail);
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		btnBuy = (Button) findViewById(R.id.btn_buy);
		btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
		btnBuy.setEnabled(true);
		adViewPager = (ViewPager) findViewById(R.id.ad_viewpager);
		docContainer = (LinearLayout) findViewById(R.id.doc_container);
		// Keeps the dot indicators in step with the page shown, whether it was swiped or
		// auto-scrolled.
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
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Drops a pending countdown tick before re-fetching, because the response re-runs
		// initData, which posts a fresh tick; without this, two chains would each subtract a
		// second per tick.
		handler.removeCallbacks(runnable);
		getData();

	}

	private void getData() {
		// Closed again in onSucess or onFailure.
		showLoadingDialog(null);
		httpRequest(Params.getGoodsDetailParam(id),
				ShopGoodsDetailEntity.class, this);
	}

	/**
	 * Rebuilds pages and dots from the current item on every call, including timer-triggered
	 * re-renders; docContainer is cleared first so dots are not duplicated. A null banner list
	 * yields an empty adapter.
	 */
	private void initAdViewPager() {
		if (item != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			adViewList = new ArrayList<View>();
			docList = new ArrayList<ImageView>();
			docContainer.removeAllViews();
			List<String> images = item.getBannerImageList();
			View adView;
			ImageView image;
			if (images != null) {
				for (String path : images) {
					adView = LayoutInflater.from(this).inflate(
							R.layout.shop_ad_view, null, false);
					image = (ImageView) adView.findViewById(R.id.ad_image);
					adViewList.add(adView);
					ImageLoader.getInstance().displayImage(path, image, options);

					ImageView doc = new ImageView(this);
					doc.setImageResource(R.drawable.doc_u);
					// One LayoutParams object is shared by all dots, giving each a 5 px margin on
					// every side.
					params.setMargins(5, 5, 5, 5);
					doc.setLayoutParams(params);
					docList.add(doc);
					docContainer.addView(doc);
				}
			}
			// startScroll creates its Timer only once, so repeated renders do not stack
			// auto-scroll timers.
			adViewPager.setAdapter(new ViewPagerAdapter(adViewList));
			startScroll();
		}
	}

	/**
	 * Resets every dot, then highlights the one at the pager position; this relies on docList
	 * having one dot per page.
	 */
	private void setCurrentSelectItem(int position) {
		for (ImageView v : docList) {
			v.setImageResource(R.drawable.doc_u);
		}
		docList.get(position).setImageResource(R.drawable.doc_s);
	}

	/**
	 * 抢购进行中 抢购预告 抢购结束 抢光了 fromTimer 1为定时器调用
	 */
	private void initData(int fromTimer) {
		// 限时商品不需要显示
		View allLay = findViewById(R.id.de_shop_all_lay);
		View clock = findViewById(R.id.de_shop_lay);// 闹钟图片
		TextView rq = (TextView) findViewById(R.id.de_shop_time);// 上线或开始显示的日期
		TextView status = (TextView) findViewById(R.id.de_shop_status);
		View lay = findViewById(R.id.de_shop_bf_lay);
		TextView title = (TextView) findViewById(R.id.de_shop_title);
		// 小时，分，秒
		hoursTx = (TextView) findViewById(R.id.de_shop_hours);
		minTx = (TextView) findViewById(R.id.de_shop_min);
		secTx = (TextView) findViewById(R.id.de_shop_sec);
		TextView nameTx = (TextView) findViewById(R.id.product_name);
		TextView countTx = (TextView) findViewById(R.id.product_count);
		TextView introduceTx = (TextView) findViewById(R.id.product_introduce);
		TextView termsTx = (TextView) findViewById(R.id.product_trade_terms);
		TextView limitTx = (TextView) findViewById(R.id.product_time_limit);

		// 抢购价
		TextView tx = (TextView) findViewById(R.id.goods_icon);
		TextView salses = (TextView) findViewById(R.id.goods_salse_price);
		// 商品价格
		TextView goodsPrice = (TextView) findViewById(R.id.goods_price);
		// Nothing is rendered until a response with at least one result exists; item is replaced
		// by that first result on every call.
		if (result != null) {
			if (result.getResults() != null && result.getResults().size() > 0) {
				item = (ShopGoodsItemEntity) result.getResults().get(0);
				nameTx.setText(item.getProdName());
				// Stock count is shown with the "个" unit suffix.
				countTx.setText(item.getInvenCount() + "个");
				introduceTx.setText(item.getProdDesc());
				termsTx.setText(item.getTradeTerms());
				// The validity window is shown as the open time over the close time, each
				// formatted to minutes.
				limitTx.setText(Tools.getDateByTime("yyyy-MM-dd HH:mm",
						item.getOpenTime())
						+ "\n"
						+ Tools.getDateByTime("yyyy-MM-dd HH:mm",
								item.getCloseTime()));
				tx.setText(String.valueOf(item.getSalesJifen()));
				// The cash part is shown only when positive, so a points-only price shows just the
				// points.
				if (item.getSalesPrice() > 0) {
					salses.setVisibility(View.VISIBLE);
					salses.setText("+ ￥"
							+ String.valueOf(item.getSalesPrice()));
				} else {
					salses.setVisibility(View.GONE);
				}
				goodsPrice.setText("￥" + String.valueOf(item.getProdPrice()));
				// The original price is drawn struck through, next to the points-plus-cash sale
				// price.
				goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				// Sale listing: the button state depends on the limited type, stock, sale timing
				// and points.
				if (dataFrom == 1) {
					// 限时兑换活动
					if (item.getTimeLimitedType() != 1) {
						// Zero or negative stock skips the timing check and shows the sold-out
						// state.
						if (item.getInvenCount() > 0) {
							// 正常兑换活动
							// 开抢时间
							int statu = Utils.getParseTime(item);
							// A refresh triggered when the countdown runs out renders the
							// in-progress state while the close time is still ahead, otherwise
							// the ended state, whatever Utils.getParseTime returns.
							if (fromTimer == 1) {
								// 定时器调用
								statu = item.getCloseSellTime() > System.currentTimeMillis() ? 1 : 3;
							}
							// 1 = selling, 2 = upcoming, 3 = ended; any other value leaves the
							// views as they were.
							switch (statu) {
							case 1:
								// 正在抢购中
								clock.setBackgroundResource(R.color.red);
								// Shows only the time of day: the formatted "yyyy-MM-dd HH:mm"
								// string is split on its space and element 1 is kept.
								rq.setText(Tools.getDateByTime(
										"yyyy-MM-dd HH:mm",
										item.getCloseSellTime()).split(" ")[1]);
								status.setText("抢购进行中");
								title.setText("距离本场结束 ");
								// 开始计时器
								tempTime = item.getCloseSellTime()
										- System.currentTimeMillis();
								// The first tick comes after one second; the runnable then reposts
								// itself until tempTime runs out.
								handler.postDelayed(runnable, 1000);
								// 设置控制为可见
								lay.setVisibility(View.VISIBLE);
								rq.setVisibility(View.VISIBLE);
								// Buying is allowed only when the required points do not exceed
								// the user's total from IntegralManager.
								if (item.getSalesJifen() <= IntegralManager
										.getInstance().getTotalIntegral()) {
									// 功德币大于兑换积分
									btnBuy.setEnabled(true);
									btnBuy.setText(R.string.shop_buy_right_now);
									btnBuy.setBackgroundResource(R.drawable.selector_shop_bt_bg);
								} else {
									// 功德币不足
									btnBuy.setEnabled(false);
									btnBuy.setText(R.string.shop_no_point);
									btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
								}
								break;
							case 2:
								// 距离抢购
								clock.setBackgroundResource(R.color.red);
								rq.setText(Tools.getDateByTime(
										"yyyy-MM-dd HH:mm",
										item.getOpenSellTime()).split(" ")[1]);
								// Measured from the response's server time rather than the device
								// clock. For example, opening at 10:00:00 with server time
								// 09:59:30 gives 30000 ms, and the first tick shows 00:00:29.
								tempTime = item.getOpenSellTime()
										- item.getServerTime();
								// 开始计时器
								handler.postDelayed(runnable, 1000);
								// 设置控制为可见
								lay.setVisibility(View.VISIBLE);
								rq.setVisibility(View.VISIBLE);
								status.setText("即将开抢");
								title.setText("距离本场开抢 ");
								btnBuy.setEnabled(false);
								btnBuy.setText("即将开抢");
								btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
								break;
							case 3:
								// 抢购结束
								lay.setVisibility(View.INVISIBLE);
								clock.setBackgroundResource(R.color.gray);
								rq.setVisibility(View.GONE);
								status.setText("抢购结束");
								btnBuy.setEnabled(false);
								btnBuy.setText("抢购结束");
								btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
								break;
							}
						} else {
							// 抢购结束
							lay.setVisibility(View.INVISIBLE);
							clock.setBackgroundResource(R.color.gray);
							rq.setVisibility(View.GONE);
							status.setText("抢光了");
							btnBuy.setEnabled(false);
							btnBuy.setText("抢光了");
							btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
						}
						// The countdown/status block appears only for items whose limited type is
						// not 1.
						allLay.setVisibility(View.VISIBLE);
					} else {
						// Limited type 1 has no countdown. Pay types 1 and 3 need enough points, 2
						// is always enabled, and any other value keeps the button as previously
						// set.
						allLay.setVisibility(View.GONE);
						// 限时兑换活动详情设置
						switch (item.getPayType()) {
						case 1:
							// 兑换活动
							if (item.getSalesJifen() > IntegralManager
									.getInstance().getTotalIntegral()) {
								// 功德币不足
								btnBuy.setEnabled(false);
								btnBuy.setText(R.string.shop_no_point);
								btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
							} else {
								// 功德币大于兑换积分
								btnBuy.setEnabled(true);
								btnBuy.setText(R.string.shop_buy_right_now);
								btnBuy.setBackgroundResource(R.drawable.selector_shop_bt_bg);
							}
							break;
						case 2:
							// 立即购买
							btnBuy.setEnabled(true);
							btnBuy.setText(R.string.shop_buy_right_now);
							btnBuy.setBackgroundResource(R.drawable.selector_shop_bt_bg);
							break;
						case 3:
							// 混合兑换活动
							if (item.getSalesJifen() > IntegralManager
									.getInstance().getTotalIntegral()) {
								// 功德币不足
								btnBuy.setEnabled(false);
								btnBuy.setText(R.string.shop_no_point);
								btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
							} else {
								// 功德币大于兑换积分
								btnBuy.setEnabled(true);
								btnBuy.setText(R.string.shop_buy_right_now);
								btnBuy.setBackgroundResource(R.drawable.selector_shop_bt_bg);
							}
							break;
						}
					}
				} else if (dataFrom == 2) {
					// 订单详情
					btnBuy.setEnabled(false);
					btnBuy.setBackgroundResource(R.drawable.selector_btn_enalbel);
					if (orderStatu == 0) {
						btnBuy.setText("未支付");
					} else if (orderStatu == 1) {
						btnBuy.setText(R.string.shop_pro_statu1);
					} else if (orderStatu == 2) {
						btnBuy.setText(R.string.shop_pro_statu2);
					} else if (orderStatu == 3) {
						btnBuy.setText(R.string.shop_pro_statu3);
					} else if (orderStatu == 4) {
						btnBuy.setText("已撤销");
					} else {
						btnBuy.setText(R.string.shop_pro_statu0);
					}
				}
				// Runs after every successful render, so the banner reflects the latest item.
				initAdViewPager();
			}
		}
	}

	@Override
	public void onSucess(EntityObject entityObject, String requestUrl) {
		closeLoadingDialog();
		// Only a zero error code carrying a detail entity updates the screen; any other response
		// leaves the previous content in place.
		if (entityObject.getErrorCode() == 0) {
			if (entityObject instanceof ShopGoodsDetailEntity) {
				result = (ShopGoodsDetailEntity) entityObject;
				initData(0);
			}
		}
	}

	@Override
	public void onFailure(int statu, String msg) {
		// On failure, whatever was already displayed stays on screen.
		closeLoadingDialog();
	}

	/** 关闭弹框与跳转 */
	private void closeDialogDelay(final boolean gact) {
		/** 定时关闭 */
		Timer timer = new Timer();
		// One-shot, fires after 1500 ms. The work is posted to the UI thread because TimerTask
		// runs on the timer's own thread; if gact is true, it also opens the buy history and
		// finishes.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeBuyDialog();
						if (gact) {
							startActivity(ShopBuyHistoryListActivity.class);
							finish();
						}
					}
				});
			}
		}, 1500);
	}

	/**
	 * Logs "event_exchange", then opens the order confirmation with from = 1 and the current item
	 * serialized. item stays null until a detail response has been rendered.
	 */
	public void showBuyPerformDialog(View v) {
		uploadEvent("event_exchange");
		Intent in = new Intent(this, AcknowledgementOfOrderActivity.class);
		Bundle bd = new Bundle();
		bd.putInt("from", 1);
		bd.putSerializable("item", item);
		in.putExtras(bd);
		startActivity(in);
	}

	private void closeBuyDialog() {
		// The null check makes the call harmless when no dialog exists.
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Cancels the banner timer before leaving the screen.
		if (v.getId() == R.id.ll_return_view) {
			stopTimer();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops both the banner Timer and the countdown ticks, so neither keeps touching views
		// after destruction.
		stopTimer();
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Banner auto-scroll timer, created by startScroll and cancelled by stopTimer; TIME_DT is both
	 * its first delay and its period, in ms.
	 */
	private Timer timer;
	private final int TIME_DT = 4000;

	/**
	 * 轮播
	 */
	private void startScroll() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				// Kept as a task field so the UI-thread runnable can read the computed index.
				int currentIndex;

				@Override
				public void run() {
					// Computed on the timer thread and wraps from the last page to 0; with 3 pages
					// it goes 0→1→2→0.
					currentIndex = adViewPager.getCurrentItem();
					if (currentIndex == adViewList.size() - 1) {
						currentIndex = 0;
					} else {
						currentIndex++;
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Changes the page on the UI thread with animation, which triggers
							// onPageSelected and so updates the dots.
							adViewPager.setCurrentItem(currentIndex, true);
						}
					});
				}
			}, TIME_DT, TIME_DT);
		}
	}

	private void stopTimer() {
		if (timer != null)
			timer.cancel();
	}

	long time = System.currentTimeMillis();
	/**
	 * Remaining countdown in ms, set by initData and decremented by one second per tick.
	 */
	long tempTime = 0;

	/** 抢购时间 */
	Handler handler = new Handler();
	/**
	 * Each tick subtracts one second, then redraws and reposts while time remains; otherwise it
	 * re-renders via initData(1). Example: 1500 → 500 shows 00:00:00, and the next tick reaches
	 * -500 and re-renders.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// handler自带方法实现定时器
			// 秒 递减
			tempTime -= 1000;
			if (tempTime > 0) {
				set(tempTime);
				handler.postDelayed(this, 1000);
			} else {
				// Cleared before initData(1), because that call may post a new tick chain.
				handler.removeCallbacks(runnable);
				initData(1);
			}
		}
	};

	/**
	 * Integer division drops partial seconds, and days are folded into hours. Example: 90061000 ms
	 * → 90061 s → day 1, remainder 3661 → hour 1 + 24 = 25, min 1, sec 1 → "25", "01", "01".
	 */
	public void set(long tempTime) {

		long secondInterval = tempTime / 1000;

		long day = secondInterval / 86400;
		long hour = (secondInterval % 86400) / 3600 + day * 24;
		long min = ((secondInterval % 86400) % 3600) / 60;
		long sec = ((secondInterval % 86400) % 3600) % 60;
		String h = timeStrFormat(String.valueOf(hour));// 时
		String m = timeStrFormat(String.valueOf(min));// 分
		String s = timeStrFormat(String.valueOf(sec));// 秒
		hoursTx.setText(h);
		minTx.setText(m);
		secTx.setText(s);
	}

	private static String timeStrFormat(String timeStr) {

		// Pads only single digits, so 7 becomes "07" while 25 or 125 stay as they are.
		if (timeStr.length() == 1) {
			timeStr = "0" + timeStr;
		}

		return timeStr;
	}

}
