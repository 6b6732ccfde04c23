/*
 * Shows one shop order's details and lets the user open the ordered product's page. onCreate reads
 * the order id from the intent extras, sets the layout and calls initViews, which binds the views
 * and requests the order detail with this activity as callback. onGetOrderDetailSuccess stores the
 * returned item in goodsItem and fills the status, price or remark, address, tracking and product
 * views. The view-product button depends on that stored item: it requests the product's status,
 * and the success callback opens ShopProductDetail only when the product is online.
 */
package com.branefen.didicarbaby.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.libaccount.http.entity.shop.ShopOrderItemEntity;
import com.branefen.libaccount.http.inface.shop.GetOrderDetailCallBack;
import com.branefen.libaccount.http.inface.shop.GetOrderStatuslCallBack;

import com.branefen.didicarbaby.common.Logger;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopOrderDetailStatusActivity extends BaseActivity implements View.OnClickListener, GetOrderDetailCallBack, GetOrderStatuslCallBack {

    public static final String TAG = ShopOrderDetailStatusActivity.class.getSimpleName();

    /**
     * Set once in onCreate from the intent extras and passed to loadOrderDetail at the end of
     * initViews.
     */
    public int                   orderId;

    public TextView              statuText;

    public TextView              priceText;

    public TextView              remarkText;

    public TextView              orderIdText;

    public TextView              createTimeText;

    public TextView              expressText;

    public TextView              headerText;

    public View                  remarkLayout;

    public View                  priceLayout;

    public View                  expressLayout;

    public View                  viewProductButton;

    public TextView              productNameText;

    public TextView              addressText1;
    public TextView              addressText2;
    public TextView              addressText3;

    public TextView              jifenText;
    public TextView              salePriceText;
    public ImageView             productImage;

    /**
     * Null until onGetOrderDetailSuccess assigns it; loadOrderStatus and onGetOrderStatuslSuccess
     * both read the product id and order status from it.
     */
    public ShopGoodsItemEntity   goodsItem;

    /**
     * Treats time as epoch milliseconds and formats it in the device's default time zone and
     * locale, for example 0 in a UTC zone gives "1970-01-01 00:00:00"; any formatting exception is
     * printed and the catch branch's value is returned instead of throwing.
     */
    public String formatTime(long time){

        String res;
        Date      date     = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            res = "";
        }
        return res;
    }

    /**
     * The answer comes back through this activity's onGetOrderDetailSuccess or
     * onGetOrderDetailFailure, which it implements.
     */
    public void loadOrderDetail(int orderId) {

        BrileRixManager.getInstance().getOrderDetail(orderId, this, this);
    }

    public void loadOrderStatus() {

        // Before the order detail has arrived there is no product id, so a click does nothing and
        // no loading indicator is shown.
        if (goodsItem == null) {
            return;
        }

        // The indicator is hidden again in both onGetOrderStatusFailure and
        // onGetOrderStatuslSuccess.
        showLoading(null);
        BrileRixManager.getInstance().getOrderStatus(goodsItem.getProdId(), this, this);
    }

    /**
     * Must run after setContentView, since every lookup is against the inflated layout; the detail
     * request goes last so all fields are bound before its callback writes to them.
     */
    public void initViews() {

        findViewById(R.id.back_layout).setOnClickListener(this);
        headerText = (TextView) findViewById(R.id.title_text);
        headerText.setText("");
        findViewById(R.id.imageView1);
        statuText = (TextView) findViewById(R.id.statu_text);
        remarkText = (TextView) findViewById(R.id.remark_text);
        priceText = (TextView) findViewById(R.id.price_text);
        findViewById(R.id.tv_shop_freight);
        orderIdText = (TextView) findViewById(R.id.order_id_text);
        createTimeText = (TextView) findViewById(R.id.create_time_text);
        remarkLayout = findViewById(R.id.remark_layout);
        priceLayout = findViewById(R.id.price_layout);
        expressLayout = findViewById(R.id.express_layout);
        viewProductButton = findViewById(R.id.view_product_button);
        findViewById(R.id.address_text);
        addressText1 = (TextView) findViewById(R.id.address_text_1);
        addressText2 = (TextView) findViewById(R.id.address_text_2);
        addressText3 = (TextView) findViewById(R.id.address_text_3);
        expressText = (TextView) findViewById(R.id.tv_logistic_info);
        jifenText = (TextView) findViewById(R.id.jifen_text);
        productImage = (ImageView) findViewById(R.id.imageView3);
        salePriceText = (TextView) findViewById(R.id.shop_price);
        productNameText = (TextView) findViewById(R.id.product_name);
        viewProductButton.setOnClickListener(this);

        loadOrderDetail(orderId);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.back_layout:
                this.finish();
                break;

            case R.id.view_product_button:
                loadOrderStatus();
                break;

            case R.id.express_layout:
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // getExtras() is null when the starting intent has no extras, so any caller must put
        // extras on it; this runs before setContentView because initViews already needs orderId.
        orderId = getIntent().getExtras().getInt("");
        setContentView(R.layout.shop_order_detail_layout);
        initViews();
    }

    @Override
    public void onGetOrderDetailFailure(int errCode, String des) {

    }

    @Override
    public void onGetOrderDetailSuccess(ShopOrderItemEntity data) {
        Logger.log(TAG, " " + data);

        // When the response holds no item, none of the views are touched and the product button
        // stays inert.
        goodsItem = data.getResults();

        if (goodsItem != null) {
            String status = "";

            // Codes 1 to 4 each set their own label; 0 and any other code keep the initial value.
            switch (goodsItem.getOrderStatus()) {
                case 0:
                    break;

                case 1:
                    status = "";
                    break;

                case 2:
                    status = "";
                    break;

                case 3:
                    status = "";
                    break;

                case 4:
                    status = "";
                    break;

                default:
                    break;
            }

            statuText.setText(status);

            // Status 3 shows the remark in place of the price; every other status shows sale price
            // and jifen joined by " + ", e.g. price 12 and jifen 300 give "12 + 300".
            if (goodsItem.getOrderStatus() != 3) {
                remarkLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.VISIBLE);
                priceText.setText(new StringBuilder("").append(goodsItem.getSalesPrice()).append(" + ").append(goodsItem.getSalesJifen()).append("").toString());
            } else {
                remarkLayout.setVisibility(View.VISIBLE);
                priceLayout.setVisibility(View.GONE);
                remarkText.setText(goodsItem.getRemark());
            }

            orderIdText.setText(String.valueOf(goodsItem.getId()));
            createTimeText.setText(formatTime(goodsItem.getCreateTime()));
            // Splits on commas into at most three lines, e.g. "A,B" fills the first two and blanks
            // the third, and parts after the third are dropped; an empty address leaves all three
            // views as they were.
            if(!TextUtils.isEmpty(goodsItem.getAddress())){
                String[] add = goodsItem.getAddress().split(",");
                addressText1.setText(add.length > 0 ? add[0] : "");
                addressText2.setText(add.length > 1 ? add[1] : "");
                addressText3.setText(add.length > 2 ? add[2] : "");
            }

            // The tracking block is only ever made visible here, never hidden, so without a
            // tracking number it keeps the visibility set in the layout.
            if (goodsItem.getTrackNo() != null) {
                expressLayout.setVisibility(View.VISIBLE);
                expressText.setText(new StringBuilder("").append(goodsItem.getExpressCompany()).append("").append(goodsItem.getTrackNo()).toString());
            }

            Glide.with(ShopOrderDetailStatusActivity.this).load(goodsItem.getPictureUrl0()).placeholder(R.drawable.image_loading_bg).error(R.drawable.image_loading_bg).into(productImage);

            productNameText.setText(goodsItem.getProdName());
            jifenText.setText(String.valueOf(goodsItem.getSalesJifen()));
            salePriceText.setText(new StringBuilder("").append(goodsItem.getSalesPrice()).toString());
        }
    }

    @Override
    public void onGetOrderStatusFailure(int errCode, String des) {
        hideLoading();
    }

    @Override
    public void onGetOrderStatuslSuccess(ShopOrderItemEntity data) {

        hideLoading();
        ShopGoodsItemEntity item = data.getResults();
        if (item != null) {
            // Online status 1 is the only value that opens the product page; the product id comes
            // from the stored order item rather than from this response.
            if (item.getOnlineStatus() != 1) {
                showToast("");
            } else {

                Intent intent = new Intent(ShopOrderDetailStatusActivity.this, ShopProductDetail.class);
                intent.putExtra("",goodsItem.getProdId());
                // With "from" set to 1, ShopProductDetail runs its purchase flow and does not read
                // the "statu" extra, which it only reads when "from" is 2.
                intent.putExtra("from",1);
                intent.putExtra("statu",goodsItem.getOrderStatus());
                startActivity(intent);
            }
        }
    }
}
