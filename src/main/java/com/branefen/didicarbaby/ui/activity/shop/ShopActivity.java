/*
 * Shop screen that shows an ad banner with dot indicators, three fixed goods slots above one grid,
 * a second grid, and the user's points on a button. initViews wires every view and the
 * pull-to-refresh handler, then calls loadData, which sends the ad request and the goods request.
 * Each success callback rebuilds its own section, and every ad or goods callback ends the refresh,
 * hides the loading view and puts focus back on the title. onResume shows the points cached in
 * BannerState and asks for a fresh total. The banner timer starts on the first ad load and is
 * cancelled on back or destroy.
 */
package com.branefen.didicarbaby.ui.activity.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineIntegralActivity;
import com.branefen.didicarbaby.ui.widget.ButtonDrawCenter;
import com.branefen.didicarbaby.ui.widget.NoScrollGridView;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.persion.MineIntegralEntity;
import com.branefen.libaccount.http.entity.shop.ShopAdEntity;
import com.branefen.libaccount.http.entity.shop.ShopAdEntityItem;
import com.branefen.libaccount.http.entity.shop.ShopGoodsEntity;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.libaccount.http.inface.persion.GetJiFenCallBack;
import com.branefen.libaccount.http.inface.shop.GetShopAdListCallBack;
import com.branefen.libaccount.http.inface.shop.GetShopGoodsListCallBack;
import com.branefen.libaccount.util.Config;
import com.branefen.pushsdk.R;

import app.ui.adapter.ShopAdPagerAdapter;
import app.ui.adapter.ShopGoodsAdapter;
import ui.banner.timer.BannerState;
import ui.banner.timer.ShopBannerTask;
import ui.home.callback.HomeItemCallback;
import app.net.util.NetworkUtils;
import app.stats.DigestUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ShopActivity extends BaseActivity implements View.OnClickListener, GetShopAdListCallBack, GetShopGoodsListCallBack, GetJiFenCallBack {
    public TextView titleView;
    public ButtonDrawCenter integralButton;
    public PtrClassicFrameLayout refreshLayout;
    /**
     * Created on the first successful ad load and kept across refreshes; it runs ShopBannerTask
     * with this activity until it is cancelled in onDestroy or on back.
     */
    public Timer carouselTimer;
    public ViewPager adPager;
    /**
     * Rebuilt on each successful ad load with one inflated page per ad item, in the same order as
     * adItems.
     */
    public List<View> adViews;
    public List<ShopAdEntityItem> adItems;
    public NoScrollGridView topGoodsGrid, bottomGoodsGrid;
    /**
     * Exactly three slot layouts, added by initViews; index 0 uses the top item layout, and 1 and
     * 2 use the bottom one. Each bound slot carries its item as the view tag.
     */
    public List<View> goodsItemViews = new ArrayList<View>();
    public ShopGoodsAdapter topGoodsAdapter, bottomGoodsAdapter;
    /**
     * Holds the latest type-1 goods under "pro_type1" and type-2 goods under "pro_type2"; the grid
     * click listeners resolve positions against these lists.
     */
    public Map<String, List<ShopGoodsItemEntity>> goodsMap;

    public LinearLayout indicatorLayout;
    /**
     * One dot per banner page, rebuilt together with adViews; it stays null until the first ad
     * list arrives.
     */
    public List<ImageView> indicatorDots;
    public FrameLayout bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        initViews();
    }

    @Override
    public void onDestroy() {
        // A Timer thread keeps running until it is cancelled, so the banner task is stopped here.
        if (carouselTimer != null)
            carouselTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_back) {
            if (carouselTimer != null)
                carouselTimer.cancel();
            finish();
        } else if (id == R.id.integral) {
            navigateTo(MineIntegralActivity.class);
        } else if (id == R.id.myShop) {
            navigateTo(ShopIntroduceActivity.class);
        }
    }

    @Override
    public void onGetShopAdListSuccess(ShopAdEntity shopAd) {
        refreshLayout.refreshComplete();
        hideLoading();
        // A null response or null result list keeps the current pages and dots as they are; only
        // the focus request still runs.
        if (shopAd != null && shopAd.getResults() != null) {
            adItems = shopAd.getResults();
            // One params object is shared by every dot, and each dot gets the same 5-pixel
            // margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            adViews = new ArrayList<View>();
            indicatorDots = new ArrayList<ImageView>();
            // drop the dots of an earlier load before adding the new ones
            indicatorLayout.removeAllViews();
            for (ShopAdEntityItem item : adItems) {
                View adView = LayoutInflater.from(this).inflate(R.layout.adapter_shop_ad, null, false);
                ImageView imageView = (ImageView) adView.findViewById(R.id.shopAdPic);
                adViews.add(adView);
                // Each page loads the ad's first picture URL, showing the default ad drawable
                // while loading and a fixed error drawable if the load fails.
                RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(item.getPictureUrl0()).placeholder(R.drawable.bg_load_default_home_ad)
                        .error(2131231540);
                requestBuilder.into(imageView);

                ImageView indicatorDot = new ImageView(this);
                indicatorDot.setImageResource(R.drawable.ic_product_indicator_gray);
                lp.setMargins(5, 5, 5, 5);
                indicatorDot.setLayoutParams(lp);
                indicatorDots.add(indicatorDot);
                indicatorLayout.addView(indicatorDot);
            }
            // A new adapter is set on every load, so a refresh replaces all pages rather than
            // adding to them.
            adPager.setAdapter(new ShopAdPagerAdapter(this, adViews, emptyHomeCallback));
            // The null check stops a refresh from starting a second timer; the task first runs
            // 4000 ms after the first ad load and then every 4000 ms.
            if (carouselTimer == null) {
                carouselTimer = new Timer();
                carouselTimer.schedule(new ShopBannerTask(this), 4000, 4000);
            }
            // Highlights the first dot to match page 0 of the new adapter; with no ads the dot
            // list is empty and nothing is highlighted.
            selectIndicator(0);
        }
        requestTitleFocus();
    }

    @Override
    public void onGetShopAdListFailure(int code, String message) {
        refreshLayout.refreshComplete();
        hideLoading();
        requestTitleFocus();
    }

    @Override
    public void onGetShopGoodsListSuccess(ShopGoodsEntity result) {
        refreshLayout.refreshComplete();
        hideLoading();
        if (goodsMap == null) {
            goodsMap = new HashMap<String, List<ShopGoodsItemEntity>>();
        }
        // Items are split by getExchType(): 1 goes to the top section, 2 goes to the bottom grid,
        // and any other value is not shown.
        List<ShopGoodsItemEntity> items = result.getResults();
        List<ShopGoodsItemEntity> topProducts = new ArrayList<ShopGoodsItemEntity>();
        List<ShopGoodsItemEntity> bottomProducts = new ArrayList<ShopGoodsItemEntity>();
        for (ShopGoodsItemEntity item : items) {
            if (item.getExchType() == 1) {
                topProducts.add(item);
            } else if (item.getExchType() == 2) {
                bottomProducts.add(item);
            }
        }
        // The map holds the very lists used below, so the reordering of topProducts is also what
        // the top grid's click listener reads.
        goodsMap.put("pro_type1", topProducts);
        goodsMap.put("pro_type2", bottomProducts);
        // All slots and both grids are cleared before binding, so a load with fewer goods leaves
        // no stale slot visible. The null tag also makes goodsClickListener ignore taps on a
        // cleared slot.
        for (View slot : goodsItemViews) {
            slot.setVisibility(View.GONE);
            slot.setTag(null);
        }
        topGoodsGrid.setAdapter(null);
        bottomGoodsGrid.setAdapter(null);
        // These section containers are only set visible here, and only when their list has items.
        if (topProducts.size() > 0)
            findViewById(R.id.linlayHot).setVisibility(View.VISIBLE);
        if (bottomProducts.size() > 0)
            findViewById(R.id.linlayOnline).setVisibility(View.VISIBLE);
        if (topProducts.size() > 0) {
            // With three or more items, the first one whose getRecoType() is 2 is moved to the
            // front so it fills slot 0, and the rest keep their order. Example: A=1, B=1, C=2, D=1
            // become C, A, B, D.
            if (topProducts.size() >= 3) {
                for (int i = 0; i < topProducts.size(); i++) {
                    ShopGoodsItemEntity item = topProducts.get(i);
                    if (item.getRecoType() == 2) {
                        topProducts.remove(item);
                        topProducts.add(0, item);
                        break;
                    }
                }
                for (int i = 0; i < 3; i++) {
                    ShopGoodsItemEntity item = topProducts.get(i);
                    View child = goodsItemViews.get(i);
                    child.setVisibility(View.VISIBLE);
                    bindGoodsView(item, child);
                }
                topGoodsAdapter = new ShopGoodsAdapter(this, topGoodsGrid);
                topGoodsGrid.setAdapter(topGoodsAdapter);
                // The grid shows only the items from index 3 on. Example: 5 items fill the three
                // slots and a grid of 2, and grid position 1 maps back to item 4.
                topGoodsAdapter.setItems(topProducts.subList(3, topProducts.size()));
            } else {
                // With fewer than three items, only that many slots are shown, nothing is
                // reordered, and the grid stays empty.
                for (int i = 0; i < topProducts.size(); i++) {
                    ShopGoodsItemEntity item = topProducts.get(i);
                    View child = goodsItemViews.get(i);
                    child.setVisibility(View.VISIBLE);
                    bindGoodsView(item, child);
                }
            }
        }
        // The bottom grid gets the full type-2 list, so its positions match list indexes directly;
        // with no type-2 items it keeps the null adapter set above.
        if (bottomProducts.size() > 0) {
            bottomGoodsAdapter = new ShopGoodsAdapter(this, bottomGoodsGrid);
            bottomGoodsGrid.setAdapter(bottomGoodsAdapter);
            bottomGoodsAdapter.setItems(bottomProducts);
        }
        requestTitleFocus();
    }

    @Override
    public void onGetShopGoodsListFailure(int code, String message) {
        refreshLayout.refreshComplete();
        hideLoading();
        requestTitleFocus();
    }

    @Override
    public void onGetJiFenSuccess(MineIntegralEntity result) {
        refreshLayout.refreshComplete();
        hideLoading();
        BannerState state = BannerState.getInstance();
        // An empty total shows 0; otherwise the text is parsed as an int. The value is cached in
        // BannerState.index so that onResume can show it before the next response arrives.
        if (TextUtils.isEmpty(result.getTotalJiFen())) {
            state.index = 0;
        } else {
            state.index = Integer.valueOf(result.getTotalJiFen());
        }
        showIntegral(state.index);
        requestTitleFocus();
    }

    @Override
    public void onGetJiFenFailure(int code, String message) {
        hideLoading();
        requestTitleFocus();
    }

    @Override
    public void onResume() {
        trackEvent("event_shop");

        super.onResume();
        // The cached value shows at once, and the request then updates it through
        // onGetJiFenSuccess. Because this runs on every resume, coming back from the points screen
        // refreshes the total.
        showIntegral(BannerState.getInstance().index);
        AccountManager.getInstance().getJIFen(this, this);
    }

    /**
     * Opens the purchase history screen; the View parameter gives the method a click-handler
     * signature and is not used.
     */
    public void toHistoryList(View v) {
        navigateTo(ShopBuyHistoryListActivity.class);
    }

    /**
     * Passed to the ad pager adapter; it overrides no methods.
     */
    public HomeItemCallback emptyHomeCallback = new HomeItemCallback() {

    };

    /**
     * Greys every dot, then highlights the one at position; it is called by the page-change
     * listener and after each ad load. indicatorDots must already be set, and position must be a
     * valid dot index whenever dots exist.
     */
    public final void selectIndicator(int position) {
        for (ImageView indicatorDot : indicatorDots) {
            indicatorDot.setImageResource(R.drawable.ic_product_indicator_gray);
        }
        if (indicatorDots.size() > 0)
            indicatorDots.get(position).setImageResource(R.drawable.ic_product_indicator);
    }

    public final void showIntegral(int integralNo) {
        // The number is wrapped in a red font tag, and Html.fromHtml turns the string into styled
        // text; for 120, the button shows the label followed by a red 120.
        String integral = getString(R.string.myIntegral) + " <font color='red'>" + integralNo + "</font>";
        integralButton.setText(Html.fromHtml(integral));
    }

    public final void requestTitleFocus() {
        // A view must be focusable in touch mode for requestFocus to take effect on a touch
        // screen; calling this after each load leaves the focus on the title.
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleView.requestFocus();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.nav_title);
        titleView.setText(R.string.shop);
        findViewById(R.id.nav_back).setOnClickListener(this);
        integralButton = (ButtonDrawCenter) findViewById(R.id.integral);
        integralButton.setOnClickListener(this);
        showIntegral(0);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.dgRefreshDemoLayout);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // A pull reruns loadData, which repeats both list requests; DigestUtil.canRefresh decides
        // from the content view whether a pull may start.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return DigestUtil.canRefresh(content);
            }
        });
        // Pull tuning: resistance is 4.7, and a refresh triggers once the header is pulled to 1.2
        // times its height. The close durations are 200 ms and 1000 ms. Because pull-to-refresh is
        // off, the refresh fires on release rather than on reaching the threshold, and the header
        // stays shown while refreshing.
        refreshLayout.setResistance(4.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);

        refreshLayout.setKeepHeaderWhenRefresh(true);
        adPager = (ViewPager) findViewById(R.id.bannerPager);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        findViewById(R.id.myShop).setOnClickListener(this);

        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        requestTitleFocus();

        topGoodsGrid = (NoScrollGridView) findViewById(R.id.topGoodsGrid);
        bottomGoodsGrid = (NoScrollGridView) findViewById(R.id.bottomGoodsGrid);

        topGoodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is offset by 3 because the first three type-1 items sit in the
                // fixed slots and the grid adapter holds only the rest; it reads the same list
                // that was reordered.
                List<ShopGoodsItemEntity> tops = goodsMap.get("pro_type1");
                ShopGoodsItemEntity item = tops.get(position + 3);
                openProductDetail(item);
            }
        });
        bottomGoodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ShopGoodsItemEntity> bottoms = goodsMap.get("pro_type2");
                ShopGoodsItemEntity item = bottoms.get(position);
                openProductDetail(item);
            }
        });

        adPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                selectIndicator(index);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        bannerContainer = (FrameLayout) findViewById(R.id.bannerContainer);
        NetworkUtils.applyBannerStyle(bannerContainer, 16, 5, this);

        // The slots are created in index order for goodsItemViews. All of them start hidden and
        // share goodsClickListener, which reads the bound item from the slot's tag.
        LinearLayout goodsItem1Layout = (LinearLayout) findViewById(R.id.goodsItem1Layout);
        View child1 = LayoutInflater.from(this).inflate(R.layout.adapter_shop_goods_top, null);
        goodsItemViews.add(goodsItem1Layout);
        goodsItem1Layout.addView(child1);
        goodsItem1Layout.setOnClickListener(goodsClickListener);
        goodsItem1Layout.setVisibility(View.GONE);

        LinearLayout goodsItem2Layout = (LinearLayout) findViewById(R.id.goodsItem2Layout);
        View child2 = LayoutInflater.from(this).inflate(R.layout.adapter_shop_goods_bottom, null);
        goodsItemViews.add(goodsItem2Layout);
        goodsItem2Layout.addView(child2);
        goodsItem2Layout.setOnClickListener(goodsClickListener);
        goodsItem2Layout.setVisibility(View.GONE);

        LinearLayout goodsItem3Layout = (LinearLayout) findViewById(R.id.goodsItem3Layout);
        View child3 = LayoutInflater.from(this).inflate(R.layout.adapter_shop_goods_bottom, null);
        goodsItemViews.add(goodsItem3Layout);
        goodsItem3Layout.addView(child3);
        goodsItem3Layout.setOnClickListener(goodsClickListener);
        goodsItem3Layout.setVisibility(View.GONE);

        // Runs last because the callbacks use the grids, slots and indicator layout set up above.
        loadData();
    }

    public final void loadData() {
        showLoading(null);
        // Both lists are requested with 0 and Integer.MAX_VALUE as paging arguments, and no
        // further page is ever requested; the goods request also sends the app version code. Each
        // request has its own callback, so the sections fill in whichever order the responses
        // arrive.
        BrileRixManager.getInstance().getShopAdList(0, Integer.MAX_VALUE, this, this);
        BrileRixManager.getInstance().getShopGoodsList(0, Integer.MAX_VALUE, Config.getVersonCode(this), this, this);
    }

    /**
     * Fills one slot view from an item and tags the view with that item for goodsClickListener.
     */
    @SuppressWarnings("deprecation")
    public final void bindGoodsView(ShopGoodsItemEntity item, View convertView) {
        TextView brand = (TextView) convertView.findViewById(R.id.pro_type);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView jifen = (TextView) convertView.findViewById(R.id.num);
        TextView present = (TextView) convertView.findViewById(R.id.newprice);
        TextView oldone = (TextView) convertView.findViewById(R.id.oldprice);
        ImageView image = (ImageView) convertView.findViewById(R.id.img);

        brand.setText(item.getProdBrand());
        // The status is hidden when getTimeLimitedType() is 1. Otherwise an inventory of 0 or less
        // shows the sold-out label. With stock, NetworkUtils.getSaleStatus selects grab now (1),
        // starting soon (2) or sale ended (3), and any other value leaves the label as it was.
        if (item.getTimeLimitedType() != 1) {
            int count = item.getInvenCount();
            if (count > 0) {
                int stats = NetworkUtils.getSaleStatus(item);
                switch (stats) {
                    case 1: {
                        status.setBackgroundResource(R.drawable.bg_shop_goods_status_available);
                        status.setText("马上抢");
                    }
                    break;
                    case 2: {
                        status.setBackgroundResource(R.drawable.bg_shop_goods_status_notstart);
                        status.setText("即将开抢");
                    }
                    break;
                    case 3: {
                        status.setBackgroundResource(R.drawable.bg_shop_goods_status_finished);
                        status.setText("抢购结束");
                    }
                    break;
                    default:
                        break;
                }
            } else {
                status.setBackgroundResource(R.drawable.bg_shop_goods_status_finished);
                status.setText("抢光了");
            }
        } else {
            status.setVisibility(View.INVISIBLE);
        }
        title.setText(item.getProdName());
        jifen.setText(String.valueOf(item.getSalesJifen()));
        // The sale price shows only when it is above 0, while the original price is always shown.
        if (item.getSalesPrice() > 0) {
            present.setText(new StringBuilder("￥").append(String.valueOf(item.getSalesPrice())).toString());
        } else {
            present.setVisibility(View.GONE);
        }
        oldone.setText(new StringBuilder("￥").append(String.valueOf(item.getProdPrice())).toString());
        // setFlags replaces all of the paint's flags with the strike-through flag alone.
        oldone.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        convertView.setTag(item);
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(item.getPictureUrl0()).placeholder(R.drawable.bg_load_default_home_ad)
                .error(2131231540);
        requestBuilder.into(image);
    }

    /**
     * Opens the product detail screen, passing the item's id and a from value of 1.
     */
    public final void openProductDetail(ShopGoodsItemEntity item) {
        Intent intent = new Intent(this, ShopProductDetail.class);
        intent.putExtra("", item.getId());
        intent.putExtra("from", 1);
        startActivity(intent);
    }

    /**
     * Shared by the three slots; a slot cleared at the start of a goods load has a null tag, so
     * tapping it does nothing.
     */
    public View.OnClickListener goodsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShopGoodsItemEntity item = (ShopGoodsItemEntity) v.getTag();
            if (item != null) {
                openProductDetail(item);
            }
        }
    };
}
