/*
 * Builds the points-shop home screen: a point balance in the header, an ad carousel with dot
 * indicators, and goods split into two sections by exchange type. setUpViews wires the views and
 * pull-to-refresh, then getData sends the ad and goods requests. Every response, including the
 * points request sent from onResume, reaches onSucess, which dispatches on the entity's class. Ads
 * fill the ViewPager and dots and start a Timer that advances pages on the UI thread. Goods of
 * type 1 fill three fixed featured slots and then a grid, goods of type 2 fill a second grid, and
 * proMap keeps both lists so taps can map back to items.
 */
package com.branefen.didicarbaby.ui.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.adapter.ShopGridAdapter;
import com.branefen.didicarbaby.adapter.ViewPagerAdapterWebAd;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineIntegralEntity;
import com.branefen.didicarbaby.entity.ShopAdEntity;
import com.branefen.libaccount.http.entity.shop.ShopAdEntityItem;
import com.branefen.didicarbaby.entity.ShopGoodsEntity;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.WebAdPageCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.mine.MineIntegralActivity;
import com.branefen.didicarbaby.ui.widget.ButtonDrawCenter;
import com.branefen.didicarbaby.ui.widget.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商城首页
 * 
 */
public class ShopActivity extends BaseActivity implements OnClickListener,
		RequestResultCallBack {

	private ScrollView scrollView;
	private TextView title;
	/**
	 * Header button showing the point balance; tapping it opens the points page.
	 */
	private ButtonDrawCenter point;

	private ViewPager adViewPager;
	private FrameLayout mAdFrameLayout;
	private LinearLayout adDocContainer;
	/**
	 * Ads from the latest response; toAdWebPage indexes into it with the tapped page's position.
	 */
	private List<ShopAdEntityItem> adList;
	private List<View> adViewList;// 广告集合
	/**
	 * One indicator dot per ad, in ad order, so a ViewPager position also indexes this list.
	 */
	private List<ImageView> docList;
	/**
	 * Keys into proMap for the exchange-type-1 and exchange-type-2 lists.
	 */
	private final String PRO_TYPE1 = "pro_type1";
	private final String PRO_TYPE2 = "pro_type2";
	/**
	 * Holds the three featured containers in the order left, right-top, right-bottom, so index n
	 * shows list1 item n.
	 */
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Kept after initProList so the grid click listeners can resolve a tapped position to its
	 * item.
	 */
	private Map<String, List<ShopGoodsItemEntity>> proMap;
	private NoScrollGridView gridView1;
	private NoScrollGridView gridView2;

	private ShopGridAdapter gridAdapter1;
	private ShopGridAdapter gridAdapter2;
	private PtrClassicFrameLayout mPtrFrame;

	/**
	 * Display options shared by ad and goods images: loading and failure placeholders, memory and
	 * disk caching, and a zero-length fade-in.
	 */
	private DisplayImageOptions options2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_loading)
				.showImageForEmptyUri(R.drawable.shop_loading_failed)
				.showImageOnFail(R.drawable.shop_loading_failed)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();

		setContentView(R.layout.activity_shop);

	}

	@Override
	protected void onResume() {
		uploadEvent("event_shop");
		super.onResume();
		// Shows the cached balance at once; getJIFen then fetches a fresh value, and setJiFen
		// writes it back.
		setPointValue(IntegralManager.getInstance().getTotalIntegral());

		getJIFen();

	}

	@Override
	public void setUpViews() {
		title = (TextView) findViewById(R.id.titleView);
		title.setText(R.string.my_shop);

		findViewById(R.id.ll_return_view).setOnClickListener(this);
		point = (ButtonDrawCenter) findViewById(R.id.shop_point);
		point.setOnClickListener(this);
		// Shows 0 until the points response arrives.
		setPointValue(0);

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.shop_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		// Pull-to-refresh reloads both ads and goods through getData; the points balance is
		// refreshed only in onResume.
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getData();

			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Allows a pull only when the content cannot scroll further up.
				return PtrDefaultHandler
						.checkContentCanBePulledDown(frame, content, header);
			}
		});

		mPtrFrame.setResistance(4.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		// With this false, refresh starts on release rather than as soon as the pull distance is
		// reached.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);

		adViewPager = (ViewPager) findViewById(R.id.ad_viewpager);
		scrollView = (ScrollView) findViewById(R.id.scrollView);

		findViewById(R.id.shop_introduce).setOnClickListener(this);

		adDocContainer = (LinearLayout) findViewById(R.id.ad_doc_container);

		setFocus();

		gridView1 = (NoScrollGridView) findViewById(R.id.gridView1);
		gridView2 = (NoScrollGridView) findViewById(R.id.gridView2);

		gridView1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				List<ShopGoodsItemEntity> list = proMap.get(PRO_TYPE1);
				// The grid holds only list1 from index 3 onward, because the first three items sit
				// in the featured slots. Tapping grid position 0 therefore opens list1.get(3).
				toIntroducePage(list.get(position + 3));
			}
		});

		gridView2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				List<ShopGoodsItemEntity> list = proMap.get(PRO_TYPE2);
				// The second grid holds the whole type-2 list, so positions map one to one.
				toIntroducePage(list.get(position));
			}
		});

		adViewPager.setOnPageChangeListener(new OnPageChangeListener() {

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
		mAdFrameLayout = (FrameLayout) findViewById(R.id.fl_viewpager_layout);
		// Sizes the carousel frame from the two width and height settings passed in.
		PublicClass.setWidgetPara(mAdFrameLayout,
				PublicClass.SETTING_WIDTH_16, PublicClass.SETTING_HEIGHT_5,
				this);
		// Must run before any goods response, because initProList reads viewList.
		initNeededView();
		getData();
	}

	private void setFocus() {
		title.setFocusable(true);
		title.setFocusableInTouchMode(true);
		title.requestFocus();
	}

	/**
	 * Inflates one big item view into the left container and a small one into each right
	 * container. Each starts GONE and shares itemViewClick, which reads the item from the
	 * container's tag.
	 */
	private void initNeededView() {
		LinearLayout container = (LinearLayout) findViewById(R.id.shop_left_container);
		View view = LayoutInflater.from(this).inflate(
				R.layout.shop_goods_item_big, null);
		viewList.add(container);
		container.addView(view);
		container.setOnClickListener(itemViewClick);
		container.setVisibility(View.GONE);

		container = (LinearLayout) findViewById(R.id.shop_right_top_container);
		view = LayoutInflater.from(this).inflate(R.layout.shop_goods_item, null);
		viewList.add(container);
		container.addView(view);
		container.setOnClickListener(itemViewClick);
		container.setVisibility(View.GONE);

		container = (LinearLayout) findViewById(R.id.shop_right_bottom_container);
		view = LayoutInflater.from(this).inflate(R.layout.shop_goods_item, null);
		viewList.add(container);
		container.addView(view);
		container.setOnClickListener(itemViewClick);
		container.setVisibility(View.GONE);
	}

	private void setPointValue(int value) {
		// The value is wrapped in a red font tag and rendered with Html.fromHtml. For 120 the text
		// becomes the label, a space, then 120 in red.
		String color = "<font color='red'>";
		String pointTitle = getString(R.string.shop_point_count) + " " + color
				+ value + "</font>";
		point.setText(Html.fromHtml(pointTitle));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_return_view:
			// Cancels the carousel Timer before leaving; onDestroy cancels it again.
			stopTimer();
			finish();
			break;
		case R.id.shop_introduce:
			startActivity(ShopIntroduceActivity.class);
			break;
		case R.id.shop_point:
			startActivity(MineIntegralActivity.class);
			break;

		default:
			break;
		}
	}

	private void getData() {
		// Both requests report to this activity. Whichever response arrives first, success or
		// failure, closes the dialog and ends the refresh.
		showLoadingDialog(null);
		httpRequest(Params.getShopAdListParam(0, Integer.MAX_VALUE),
				ShopAdEntity.class, this);
		httpRequest(Params.getShopGoodsListParam(0, Integer.MAX_VALUE,
				Config.getVersonCode(this)), ShopGoodsEntity.class, this);
	}

	private void getJIFen() {
		httpRequest(Params.getIntegralParam(), MineIntegralEntity.class, this);
	}

	private void initAdViewPager(ShopAdEntity adEntity) {
		if (adEntity == null || adEntity.getResults() == null) {
			return;
		}
		// A null entity or null results returns early, leaving the previous ads and dots in place.
		adList = adEntity.getResults();
		ImageView imageView = null;
		View item = null;
		// One LayoutParams object is shared by every dot, each with a 5 px margin on all sides.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// 刷新时移除上一次添加的指示点
		if (docList != null) {
			// Removes only the dots added last time, so other children of the container stay.
			for (ImageView oldDoc : docList) {
				adDocContainer.removeView(oldDoc);
			}
		}
		adViewList = new ArrayList<View>();// 广告image
		docList = new ArrayList<ImageView>();
		// Each ad gets one page view and one dot, added in the same order, so page n and dot n
		// match.
		for (ShopAdEntityItem ad : adList) {
			item = LayoutInflater.from(this).inflate(
					R.layout.shop_ad_view_index, null, false);
			imageView = (ImageView) item.findViewById(R.id.ad_image);

			adViewList.add(item);
			ImageLoader.getInstance().displayImage(ad.getPictureUrl0(),
					imageView, options2);

			ImageView doc = new ImageView(this);
			doc.setImageResource(R.drawable.doc_u);
			linearParams.setMargins(5, 5, 5, 5);
			doc.setLayoutParams(linearParams);
			docList.add(doc);
			adDocContainer.addView(doc);
		}
		adViewPager.setAdapter(new ViewPagerAdapterWebAd(this, adViewList,
				callback));
		// Starts the Timer only on the first load. Later refreshes reuse the running timer, which
		// reads the current adViewList on every tick.
		startScroll();
		setCurrentSelectItem(0);

	}

	/**
	 * Resets every dot to the unselected image, then marks the one at position. An empty docList
	 * leaves nothing to mark.
	 */
	private void setCurrentSelectItem(int position) {
		for (ImageView image : docList) {
			image.setImageResource(R.drawable.doc_u);
		}
		if (docList.size() > 0) {
			docList.get(position).setImageResource(R.drawable.doc_s);
		}

	}

	/**
	 * Receives the index of the tapped ad page. It does nothing when no ads are loaded or the ad
	 * has no jump URL.
	 */
	WebAdPageCallBack callback = new WebAdPageCallBack() {

		@Override
		public void toAdWebPage(int index) {
			if (adList == null) {
				return;
			}
			String jumpUrl = adList.get(index).getJumpUrl();
			if (!Tools.isEmpty(jumpUrl)) {
				Intent intent = new Intent(ShopActivity.this,
						SayWebActivity.class);
				// The web page is opened with source 2 and the ad's navigation flag parsed as an
				// int. toIntroducePage uses source 1.
				intent.putExtra("from", 2);
				intent.putExtra("url", jumpUrl);
				intent.putExtra("isNeedNavigate", Integer.parseInt(adList.get(index).getIsNeedNavigate()));
				startActivity(intent);
			}

		}
	};

	private Timer timer;
	/**
	 * Carousel delay and period in milliseconds: the first move comes 4 s after start, then one
	 * every 4 s.
	 */
	private final int TIME_DT = 4000;

	private void startScroll() {

		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				int currentIndex;

				@Override
				public void run() {
					// Advances one page and wraps after the last. With 4 ads, page 3 goes to 0 and
					// page 1 goes to 2.
					currentIndex = adViewPager.getCurrentItem();
					if (currentIndex == (adViewList.size() - 1)) {
						currentIndex = 0;
					} else {
						currentIndex++;
					}
					// TimerTask runs on a background thread, so the page change is posted to the
					// UI thread.
					ShopActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adViewPager.setCurrentItem(currentIndex, true);
						}
					});
				}
			}, TIME_DT, TIME_DT);
		}
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		super.onDestroy();
	}

	/**
	 * Builds a new adapter for the second grid on every load and fills it with the type-2 list.
	 */
	private void initGridView(List<ShopGoodsItemEntity> list) {
		gridAdapter2 = new ShopGridAdapter(this, gridView2);
		gridView2.setAdapter(gridAdapter2);
		gridAdapter2.updateGrid(list);
	}

	@Override
	public void onSucess(EntityObject entity, String requestParams) {
		// Runs for every response type, whatever its error code.
		mPtrFrame.refreshComplete();
		closeLoadingDialog();
		// A nonzero error code skips all updates, so the screen keeps its previous content.
		if (entity.getErrorCode() == 0) {
			if (entity instanceof ShopAdEntity) {
				ShopAdEntity resultEntity = (ShopAdEntity) entity;
				initAdViewPager(resultEntity);
			} else if (entity instanceof ShopGoodsEntity) {
				ShopGoodsEntity resultEntity = (ShopGoodsEntity) entity;
				initProList(resultEntity);
			} else if (entity instanceof MineIntegralEntity) {
				MineIntegralEntity jifenentity = (MineIntegralEntity) entity;
				setJiFen(jifenentity);
			}
		}
		// Pulls focus back to the title after views are rebuilt.
		setFocus();
	}

	private void setJiFen(MineIntegralEntity jifenentity) {
		IntegralManager manager = IntegralManager.getInstance();
		// An empty total is stored as 0. Otherwise the string is parsed, so "350" stores 350.
		if (Tools.isEmpty(jifenentity.getTotalJiFen())) {
			manager.setTotalIntegral(0);
		} else {
			manager.setTotalIntegral(Integer.valueOf(jifenentity
					.getTotalJiFen()));
		}
		setPointValue(manager.getTotalIntegral());
	}

	private void initProList(ShopGoodsEntity president) {
		if (proMap == null) {
			proMap = new HashMap<String, List<ShopGoodsItemEntity>>();
		}
		List<ShopGoodsItemEntity> totalList = president.getResults();
		List<ShopGoodsItemEntity> list1 = new ArrayList<ShopGoodsItemEntity>();
		List<ShopGoodsItemEntity> list2 = new ArrayList<ShopGoodsItemEntity>();
		// Sorts items by exchange type. Items with any type other than 1 or 2 are dropped.
		for (ShopGoodsItemEntity item : totalList) {
			if (item.getExchType() == 1) {
				list1.add(item);
			} else if (item.getExchType() == 2) {
				list2.add(item);
			}
		}
		proMap.put(PRO_TYPE1, list1);
		proMap.put(PRO_TYPE2, list2);
		// Hides the featured slots and clears their tags so stale items cannot be tapped.
		// itemViewClick ignores a null tag.
		for (View container : viewList) {
			container.setVisibility(View.GONE);
			container.setTag(null);
		}
		// Detaches both grids before refilling. A grid with no items for this load stays empty.
		gridView1.setAdapter(null);
		gridView2.setAdapter(null);
		if (list1.size() > 0) {
			findViewById(R.id.product1_group).setVisibility(View.VISIBLE);
		}
		if (list2.size() > 0) {
			findViewById(R.id.product2_group).setVisibility(View.VISIBLE);
		}
		ShopGoodsItemEntity entity;
		View view;
		if (list1.size() > 0) {
			// 设置推荐项到第一个item

			if (list1.size() >= 3) {
				int count = 0;
				while (count < list1.size()) {
					entity = list1.get(count);
					// Moves only the first item whose recommend type is 2. For [A, B, C, D] with C
					// recommended, the list becomes [C, A, B, D].
					if (entity.getRecoType() == 2) {
						list1.remove(entity);
						list1.add(0, entity);
						break;
					}
					count += 1;
				}
				count = 0;
				// Fills exactly three slots: C goes to the big left slot, A to the right-top and B
				// to the right-bottom, and the grid gets [D].
				while (true) {
					if (count > 2) {
						break;
					}
					entity = list1.get(count);
					view = viewList.get(count);
					view.setVisibility(View.VISIBLE);
					setItemData(entity, view);
					count += 1;
				}
				gridAdapter1 = new ShopGridAdapter(this, gridView1);
				gridView1.setAdapter(gridAdapter1);
				// subList is a view of list1 from index 3 onward, which the grid click listener
				// offsets by 3.
				gridAdapter1.updateGrid(list1.subList(3, list1.size()));
			} else {
				// With one or two items, only that many slots are filled, the rest stay GONE, and
				// the first grid gets no adapter.
				int count = 0;
				while (count < list1.size()) {
					entity = list1.get(count);
					view = viewList.get(count);
					view.setVisibility(View.VISIBLE);
					setItemData(entity, view);
					count += 1;
				}
			}
		}
		if (list2.size() > 0) {
			initGridView(list2);
		}

	}

	@SuppressWarnings("deprecation")
	private void setItemData(ShopGoodsItemEntity item, View view) {
		TextView goods_from = (TextView) view.findViewById(R.id.goods_from);
		TextView goods_today = (TextView) view
				.findViewById(R.id.goods_type_image);
		TextView goods_title = (TextView) view.findViewById(R.id.goods_name);
		TextView goods_buyCount = (TextView) view.findViewById(R.id.goods_icon);
		TextView goods_count = (TextView) view.findViewById(R.id.goods_sale);
		TextView goods_count_old = (TextView) view
				.findViewById(R.id.goods_price);
		 ImageView goods_image = (ImageView) view.findViewById(R.id.goods_image_show);

		goods_from.setText(item.getProdBrand());
		// Time-limited type 1 hides the badge but keeps its space. Otherwise the badge depends on
		// stock and on the sale-time status.
		if (item.getTimeLimitedType() == 1) {
			goods_today.setVisibility(View.INVISIBLE);
		} else {
			if (item.getInvenCount() > 0) {
				int parseTime = Utils.getParseTime(item);
				// Statuses 1, 2 and 3 pick the badge background and text. Any other value leaves
				// the badge as inflated.
				switch (parseTime) {
				case 1:// 马上抢
					goods_today.setBackgroundResource(R.drawable.shopdobg);
					goods_today.setText("马上抢");
					break;
				case 2:// 即将开抢
					goods_today.setBackgroundResource(R.drawable.shopbebg);
					goods_today.setText("即将开抢");
					break;
				case 3:// 抢购结束
					goods_today.setBackgroundResource(R.drawable.shopendbg);
					goods_today.setText("抢购结束");
					break;

				default:
					break;
				}
			} else {// 抢不到
				goods_today.setBackgroundResource(R.drawable.shopendbg);
				goods_today.setText("抢光了");
			}
		}

		goods_title.setText(item.getProdName());
		goods_buyCount.setText(String.valueOf(item.getSalesJifen()));
		// The sale price is shown only when positive. The list price is always shown, struck
		// through.
		if (item.getSalesPrice() > 0) {
			goods_count.setText("￥" + String.valueOf(item.getSalesPrice()));
		} else {
			goods_count.setVisibility(View.GONE);
		}
		goods_count_old.setText("￥" + String.valueOf(item.getProdPrice()));
		goods_count_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// The tag is what itemViewClick reads to open this item's detail page.
		view.setTag(item);
		ImageLoader.getInstance().displayImage(
				item.getPictureUrl0(), goods_image, options2);
	}

	@Override
	public void onFailure(int requestCode, String requestParams) {
		// Mirrors onSucess so a failed request also ends the refresh and closes the dialog.
		mPtrFrame.refreshComplete();
		closeLoadingDialog();
		setFocus();
	}

	private OnClickListener itemViewClick = new OnClickListener() {

		@Override
		public void onClick(View view) {
			ShopGoodsItemEntity item = (ShopGoodsItemEntity) view.getTag();
			if (item != null) {
				toIntroducePage(item);
			}
		}
	};

	/**
	 * Opens the product detail page with the item's id and source 1.
	 */
	private void toIntroducePage(ShopGoodsItemEntity item) {
		Intent intent = new Intent(this, ShopProductDetail.class);
		intent.putExtra("id", item.getId());
		intent.putExtra("from", 1);
		startActivity(intent);
	}

	/**
	 * Its single View parameter matches the signature a layout's onClick attribute needs.
	 */
	public void toHistoryList(View view) {

		startActivity(ShopBuyHistoryListActivity.class);
	}

}
