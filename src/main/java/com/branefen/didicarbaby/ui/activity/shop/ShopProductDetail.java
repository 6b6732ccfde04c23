/*
 * Shows one shop product with an auto-advancing image carousel, a sale countdown and a buy button
 * whose state depends on how the page was opened. onCreate binds the fixed views in initPager,
 * reads the goods id, mode and, for mode 2, an order status from the intent, and registers on
 * EventBus. Each onResume stops any pending countdown tick and requests the goods detail; success
 * stores it and calls renderGoods(0), which fills the text, sets the buy button and, for timed
 * sales, starts the handler-driven countdown. When that countdown runs out it calls
 * renderGoods(1), which picks the sale state from the close time. The banner Timer is created once
 * and cancelled on back and in onDestroy.
 */
package com.branefen.didicarbaby.ui.activity.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.shop.ShopGoodSubmitAndPayEvent;
import com.branefen.libaccount.http.entity.shop.ShopGoodsDetailEntity;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.libaccount.http.inface.shop.GetGoodsDetailCallBack;

import app.ui.adapter.ViewListPagerAdapter;
import ui.banner.timer.BannerState;
import ui.banner.timer.ProductDetailBannerTask;
import app.net.util.NetworkUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopProductDetail extends BaseActivity implements View.OnClickListener, GetGoodsDetailCallBack {

    public ViewPager           viewPager;                                                    // 轮播控件

    public Button              buyButton;                                                    // 兑换按钮

    public TextView            minuteText;                                                   // 倒计时 分钟 显示

    public TextView            secondText;                                                   // 倒计时 秒数 显示

    public TextView            hourText;                                                     // 倒计时 小时 显示

    public List<View>          pageViews;                                                    // viewPager的page显示的图片

    public int                 goodsId;                                                      // 商品id

    public LinearLayout        dotContainer;                                                 // 轮播指示器容器

    public List<ImageView>     dotViews;                                                     // 指示器下面的点

    /**
     * Only 1 and 2 change the buy button in renderGoods; any other value leaves it as initPager or
     * an earlier render set it.
     */
    public int                 mode;                                                         // 从什么页面进入的商品详情

    /**
     * Read from the intent only when mode is 2; otherwise it stays 0 and is never used.
     */
    public int                 orderStatus;

    public ShopGoodsItemEntity goodsItem;                                                    // 商品详情实体类

    /**
     * Drives the carousel through ProductDetailBannerTask, not the sale countdown, which runs on
     * handler and runnable.
     */
    public Timer               countdownTimer;

    public ShopGoodsDetailEntity goodsDetail;

    {
        System.currentTimeMillis();
    }

    /**
     * Milliseconds left until the countdown target; renderGoods sets it and each runnable tick
     * subtracts 1000.
     */
    public long remainingMillis = 0;

    public Handler  handler = new Handler();
    /**
     * Each tick subtracts one second before drawing, one second after it was posted; e.g. 2500 ms
     * shows 1 s, then 0 s, then at -500 ms renders again with type 1.
     */
    public Runnable runnable =new Runnable(){

        @Override
        public void run() {

            remainingMillis -= 1000;
            if(remainingMillis > 0){
                updateCountdown(remainingMillis);
                handler.postDelayed(this,1000);
            }else {
                // Drops any other queued copy of this task, because renderGoods(1) may post it
                // again for the next phase.
                handler.removeCallbacks(runnable);
                renderGoods(1);
            }
        }
    };

    /**
     * Single-character input, such as a one-digit count, takes the prefix branch; longer text is
     * returned unchanged.
     */
    public static String isHasZero(String text){

        if(text.length() == 1){
            return "" + text;
        }
        return text;
    }
    /**
     * Days are folded back into hours, so the hour field can pass 23, e.g. 90061000 ms gives 25
     * hours, 1 minute and 1 second.
     */
    public void updateCountdown(long milliseconds) {
        // 计算天、小时、分钟和秒
        long days = milliseconds / (1000 * 60 * 60 * 24);

        // The divisors are int products; the largest, 86400000, fits well inside int range.
        milliseconds %= 1000 * 60 * 60 * 24;
        long hours = milliseconds / (1000 * 60 * 60);

        milliseconds %= 1000 * 60 * 60;
        long minutes = milliseconds / (1000 * 60);

        milliseconds %= 1000 * 60;
        long seconds = milliseconds / 1000;

        hours = days * 24 + hours;

        String hourString= String.valueOf(hours);
        hourString = isHasZero(hourString);
        String minuteString= String.valueOf(minutes);
        minuteString = isHasZero(minuteString);
        String secondString= String.valueOf(seconds);
        secondString = isHasZero(secondString);

        hourText.setText(hourString);
        minuteText.setText(minuteString);
        secondText.setText(secondString);
    }

    /**
     * type 0 comes from a fresh detail response and lets NetworkUtils decide the sale state; type
     * 1 comes only from the end of a countdown. Views are looked up on each call, only the first
     * result is shown, and nothing changes when the detail has no results.
     */
    public final void renderGoods(int type){

        View timeLayout = findViewById(R.id.time_layout);
        View timeState = findViewById(R.id.time_state_layout);
        TextView timeStateText = findViewById(R.id.time_layout_state_text);
        TextView timeDisText = findViewById(R.id.time_dis_text);

        View timeRunning = findViewById(R.id.time_value_runing_layout);
        TextView timeTypeText = findViewById(R.id.time_type_text);
        hourText = findViewById(R.id.time_text_1);
        minuteText = findViewById(R.id.time_text_2);
        secondText = findViewById(R.id.time_text_3);

        TextView goodsNameText = (TextView) findViewById(R.id.goods_name);
        TextView inventoryText = (TextView) findViewById(R.id.goods_inventory);
        TextView descText = (TextView) findViewById(R.id.product_desc);
        TextView termsText = (TextView) findViewById(R.id.transaction_terms);
        TextView eventTimeText = (TextView) findViewById(R.id.event_time);
        TextView jifenText = (TextView) findViewById(R.id.jifen_text);
        TextView salePriceText = (TextView) findViewById(R.id.shop_price);
        TextView orriginPriceText = (TextView) findViewById(R.id.origin_price);

        if (goodsDetail != null && goodsDetail.getResults() != null && goodsDetail.getResults().size() > 0) {
            goodsItem = goodsDetail.getResults().get(0);

            goodsNameText.setText(goodsItem.getProdName());
            inventoryText.setText(goodsItem.getInvenCount() + "");
            descText.setText(goodsItem.getProdDesc());
            termsText.setText(goodsItem.getTradeTerms());
            eventTimeText.setText(
                    NetworkUtils.formatDate("yyyy-MM-dd HH:mm", goodsItem.getOpenTime())
                            + "\n"
                            + NetworkUtils.formatDate("yyyy-MM-dd HH:mm", goodsItem.getCloseTime()));

            jifenText.setText(String.valueOf(goodsItem.getSalesJifen()));
            // The sale price is shown only when it is above zero; at zero or below its view is
            // hidden.
            if (goodsItem.getSalesPrice() > 0) {
                salePriceText.setVisibility(View.VISIBLE);
                salePriceText.setText("" + String.valueOf(goodsItem.getSalesPrice()));
            } else {
                salePriceText.setVisibility(View.GONE);
            }
            orriginPriceText.setText(new StringBuilder("").append(String.valueOf(goodsItem.getProdPrice())).toString());

            // 中划线
            orriginPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // Items with time-limited type 1 hide the countdown and set the button by pay type;
            // pay types 1 and 3 enable it only while the jifen cost does not exceed BannerState's
            // index, type 2 always enables it, and other pay types leave it unchanged.
            if (mode == 1) {
                if(goodsItem.getTimeLimitedType() == 1){
                    timeLayout.setVisibility(View.GONE);
                    switch (goodsItem.getPayType()){
                        case 1:
                            if(goodsItem.getSalesJifen() > BannerState.getInstance().index){
                                buyButton.setEnabled(false);
                                buyButton.setText(2131756055);
                                buyButton.setBackgroundResource(R.drawable.common_btn_default);
                            }else {
                                buyButton.setEnabled(true);
                                buyButton.setText(2131756044);
                                buyButton.setBackgroundResource(R.drawable.common_btn_select);
                            }
                            break;

                        case 2:
                            buyButton.setEnabled(true);
                            buyButton.setText(2131756044);
                            buyButton.setBackgroundResource(R.drawable.common_btn_select);
                            break;

                        case 3:
                            if(goodsItem.getSalesJifen() > BannerState.getInstance().index){
                                buyButton.setEnabled(false);
                                buyButton.setText(2131756055);
                                buyButton.setBackgroundResource(R.drawable.common_btn_default);
                            }else {
                                buyButton.setEnabled(true);
                                buyButton.setText(2131756044);
                                buyButton.setBackgroundResource(R.drawable.common_btn_select);
                            }
                            break;

                    }
                }else {
                    timeLayout.setVisibility(View.VISIBLE);
                    // With no stock left the ended look is shown whatever the sale times are.
                    if(goodsItem.getInvenCount() > 0){
                        int status = NetworkUtils.resolveSaleStatus(goodsItem);
                        // After a countdown ends, status becomes 1 if the close time is still
                        // ahead of the device clock, otherwise 3, so a finished pre-sale countdown
                        // moves on to counting down to the close.
                        if(type == 1 ){
                            status = goodsItem.getCloseSellTime() > System.currentTimeMillis() ? 1 : 3;
                        }
                        switch (status){
                            case 1:     //  已开始  距离本场结束

                                timeState.setBackgroundResource(2131099974);
                                // Keeps only the part after the space, the HH:mm time, from the
                                // formatted close time.
                                timeStateText.setText(NetworkUtils.formatDate("yyyy-MM-dd HH:mm", goodsItem.getCloseSellTime()).split(" ")[1]);
                                timeDisText.setText("");
                                timeTypeText.setText("\u8ddd\u79bb\u672c\u573a\u7ed3\u675f ");
                                // This phase measures from the device clock, while the pre-sale
                                // phase below measures from the item's server time.
                                remainingMillis = goodsItem.getCloseSellTime() - System.currentTimeMillis();
                                handler.postDelayed(runnable,1000);

                                timeRunning.setVisibility(View.VISIBLE);
                                timeStateText.setVisibility(View.VISIBLE);
                                // While the sale runs, the button is usable only when the jifen
                                // cost does not exceed BannerState's index.
                                if (goodsItem.getSalesJifen() <= BannerState.getInstance().index) {
                                    buyButton.setEnabled(true);
                                    buyButton.setText(2131756044);
                                    buyButton.setBackgroundResource(R.drawable.common_btn_select);
                                } else {
                                    buyButton.setEnabled(false);
                                    buyButton.setText(2131756055);
                                    buyButton.setBackgroundResource(R.drawable.common_btn_default);
                                }
                                break;
                            case 2:     //  未开始    距离本场开抢
                                timeState.setBackgroundResource(2131099974);
                                timeStateText.setText(NetworkUtils.formatDate("yyyy-MM-dd HH:mm", goodsItem.getOpenSellTime()).split(" ")[1]);
                                // When this reaches zero, the runnable calls renderGoods(1), which
                                // then counts down to the close time.
                                remainingMillis = goodsItem.getOpenSellTime() - goodsItem.getServerTime();
                                handler.postDelayed(runnable,1000);

                                timeRunning.setVisibility(View.VISIBLE);
                                timeStateText.setVisibility(View.VISIBLE);
                                timeDisText.setText("");
                                timeTypeText.setText("\u8ddd\u79bb\u672c\u573a\u5f00\u62a2 ");

                                buyButton.setEnabled(false);
                                buyButton.setText("");
                                buyButton.setBackgroundResource(R.drawable.common_btn_default);
                                break;
                            case 3:     //  已结束

                                timeRunning.setVisibility(View.INVISIBLE);

                                timeState.setBackgroundResource(R.color.io_system_gray);
                                timeStateText.setVisibility(View.GONE);

                                timeDisText.setText("");

                                buyButton.setEnabled(false);
                                buyButton.setText("");
                                buyButton.setBackgroundResource(R.drawable.common_btn_default);
                                break;
                            default:
                                break;
                        }
                    }else {
                        timeRunning.setVisibility(View.INVISIBLE);
                        timeState.setBackgroundResource(R.color.io_system_gray);
                        timeStateText.setVisibility(View.GONE);

                        timeDisText.setText("");

                        buyButton.setEnabled(false);
                        buyButton.setText("");
                        buyButton.setBackgroundResource(R.drawable.common_btn_default);
                    }

                }
            } else if (mode == 2) {
                buyButton.setEnabled(false);
                buyButton.setBackgroundResource(R.drawable.common_btn_default);
                if (orderStatus == 0) {
                    buyButton.setText("");
                } else if (orderStatus == 1) {
                    buyButton.setText(2131756061);
                } else if (orderStatus == 2) {
                    buyButton.setText(2131756062);
                } else if (orderStatus == 3) {
                    buyButton.setText(2131756063);
                } else if (orderStatus == 4) {
                    buyButton.setText("");
                } else {
                    buyButton.setText(2131756060);
                }
            }


            if (goodsItem != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View view = null;
                // Pages and dots are rebuilt on each render; clearing the container keeps repeated
                // renders from stacking dots.
                pageViews = new ArrayList<>();
                dotViews = new ArrayList<>();
                // 重新加载时清除旧的指示器
                dotContainer.removeAllViews();
                List<String> banners = goodsItem.getBannerImageList();
                // A null banner list leaves an empty adapter and no dots.
                if (banners != null) {
                    for (String url : banners) {
                        view = LayoutInflater.from(this).inflate(2131493234, null, false);
                        ImageView product = view.findViewById(R.id.product_image);
                        pageViews.add(view);

                        Glide.with(ShopProductDetail.this).load(url).placeholder(R.drawable.preview_bg).error(R.drawable.preview_bg).into(product);

                        ImageView dotView = new ImageView(ShopProductDetail.this);
                        // 设置指示器图片
                        dotView.setImageResource(R.drawable.point_black);
                        // 设置边距
                        params.setMargins(5, 5, 5, 5);
                        dotView.setLayoutParams(params);

                        dotViews.add(dotView);
                        dotContainer.addView(dotView);
                    }
                }
                ViewListPagerAdapter adapter = new ViewListPagerAdapter(pageViews);

                viewPager.setAdapter(adapter);

                // 开启轮播
                if (countdownTimer == null) {
                    countdownTimer = new Timer();
                    countdownTimer.schedule(new ProductDetailBannerTask(ShopProductDetail.this), 4000L, 4000L);
                }
            }
        }
    }

    /**
     * Must run after setContentView and before any renderGoods call, which relies on buyButton,
     * viewPager and dotContainer being bound here.
     */
    public void initPager() {

        ((TextView) findViewById(R.id.title_text)).setText(2131756059);

        findViewById(R.id.back_layout).setOnClickListener(this);

        buyButton = findViewById(R.id.buy_button);
        // 根据返回信息设置文字
        buyButton.setBackgroundResource(R.drawable.common_btn_default);
        buyButton.setEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.pager);
        dotContainer = (LinearLayout) findViewById(R.id.dot_container);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // 改变指示器
                for (ImageView img : dotViews) {
                    img.setImageResource(R.drawable.point_black);
                }

                dotViews.get(position).setImageResource(R.drawable.point_white);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.back_layout:
                // onDestroy cancels the timer again; cancelling an already cancelled Timer has no
                // effect.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initPager();
        // The goods id is only used by the request made in onResume, which runs after onCreate.
        goodsId = getIntent().getExtras().getInt("");
        mode = getIntent().getExtras().getInt("from");
        if (mode == 2) {
            orderStatus = getIntent().getExtras().getInt("statu");
        }

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // Stops the countdown from posting further ticks once the activity is gone.
        handler.removeCallbacks(runnable);

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopGoodSubmitAndPayEvent event) {

        // Any ShopGoodSubmitAndPayEvent posted while this page is registered closes it.
        this.finish();
    }

    @Override
    public void onGetGoodsDetailFailure(int error, String des) {
        hideLoading();
    }

    @Override
    public void onGetGoodsDetailSuccess(ShopGoodsDetailEntity data) {

        hideLoading();
        goodsDetail = data;
        renderGoods(0);
    }


    @Override
    public void onResume() {

        super.onResume();
        // Stops the old countdown before reloading; the countdown stays paused until the
        // response's renderGoods posts a new tick.
        handler.removeCallbacks(runnable);
        BrileRixManager.getInstance().getGoodsDetail(goodsId, this, this);

    }

    /**
     * Passes the current goodsItem with from set to 1; goodsItem is null until the first detail
     * response has been rendered.
     */
    public void showBuyPerformDialog(View view) {
        trackEvent("event_exchange");
        Intent intent = new Intent(ShopProductDetail.this, AcknowledgementOfOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from",1);
        bundle.putSerializable("item",goodsItem);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }
}
