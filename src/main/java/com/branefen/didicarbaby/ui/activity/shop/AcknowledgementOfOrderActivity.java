/*
 * Confirms a single shop order and takes payment for it, either for a new order (extra "from" = 1,
 * goods passed in the intent) or for an existing order being paid again ("from" = 2, goods fetched
 * by id). On start it loads the default address and, if needed, the goods detail, and each
 * callback fills its part of the screen. A tap on the WeChat, Alipay or exchange button either
 * submits a new order or requests payment data for the existing orderId, caches the returned
 * payment data, and hands it to the matching pay method. The Alipay result comes back through the
 * main-thread handler from a worker thread. The WeChat result comes back as a local broadcast that
 * sets a flag, which onResume acts on. A successful payment either returns the order id to the
 * caller or opens the purchase history.
 */
package com.branefen.didicarbaby.ui.activity.shop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineUserAddrListActivity;
import com.branefen.didicarbaby.ui.widget.textview.AutofitTextView;
import com.branefen.libaccount.AccountConst;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.CommonEntity;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;
import com.branefen.libaccount.http.entity.shop.ShopAlipayEntity;
import com.branefen.libaccount.http.entity.shop.ShopAlipayEntityItem;
import com.branefen.libaccount.http.entity.shop.ShopGoodSubmitAndPayEvent;
import com.branefen.libaccount.http.entity.shop.ShopGoodsDetailEntity;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.libaccount.http.entity.shop.ShopUserAddrListEntityItem;
import com.branefen.libaccount.http.entity.shop.WeiXinPayEntity;
import com.branefen.libaccount.http.entity.shop.WeiXinPayItemEntity;
import com.branefen.libaccount.http.inface.shop.GetDefaultAddrCallBack;
import com.branefen.libaccount.http.inface.shop.GetGoodsDetailCallBack;
import com.branefen.libaccount.http.inface.shop.GetOrderRepayAlipayCallBack;
import com.branefen.libaccount.http.inface.shop.GetOrderRepayWeixinCallBack;
import com.branefen.libaccount.http.inface.shop.GetSubmitGoodsPayAlipayCallBack;
import com.branefen.libaccount.http.inface.shop.GetSubmitGoodsPayJiFenCallBack;
import com.branefen.libaccount.http.inface.shop.GetSubmitGoodsPayWeixinCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.AlipayParams;
import app.pay.PayResult;
import com.branefen.didicarbaby.common.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class AcknowledgementOfOrderActivity extends BaseActivity implements View.OnClickListener, GetDefaultAddrCallBack, GetGoodsDetailCallBack, GetOrderRepayAlipayCallBack, GetOrderRepayWeixinCallBack
{
    
    /**
     * Address the order ships to; null means none chosen yet, and showAddress then shows the
     * no-address hint instead. It is set by the default-address callback or by the address picker
     * result.
     */
    public MineUserAddrListEntityItem address;
    
    public View addressArea;
    
    public View addressContainer;
    
    public TextView receiverName;
    
    public TextView phoneNumber;
    
    public TextView addressText;
    
    public TextView noAddressHint;
    
    public View goodsContainer;
    
    public TextView goodsName;
    
    /**
     * Goods being ordered, from the intent extra "item" when fromType is 1, otherwise from the
     * first result of the goods detail request; submitOrder refuses to run while it is null.
     */
    public ShopGoodsItemEntity goods;
    
    public AutofitTextView jifenText;
    
    public TextView priceText;
    
    public ImageView goodsImage;
    
    public EditText remarkInput;
    
    public View jifenPayLayout;
    
    /**
     * Only set just before submitOrder and reset to 0 at its end, so it holds a value only during
     * that call.
     */
    public int payType = 0; // 0:无支付类型，1:微信支付,2:支付宝支付，3:积分兑换
    
    /**
     * Read once from the "from" extra; it decides where goods come from, which request the pay
     * buttons send, and how success is reported.
     */
    public int fromType = 0; //0:无,1:普通下单界面,2:重新支付
    
    public ImageView weixinPayButton;
    
    public ImageView alipayButton;
    
    public Button exchangeButton;
    
    public static final String TAG = AcknowledgementOfOrderActivity.class.getSimpleName();
    
    public IWXAPI wxApi;
    
    public int goodsId;
    
    /**
     * Only filled when fromType is 2; it is sent with the repay requests and returned to the
     * caller on success.
     */
    public String orderId;
    
    /**
     * Cached WeChat payment data; once set, later WeChat taps reuse it instead of submitting or
     * requesting the order again.
     */
    public WeiXinPayItemEntity weixinPayItem;
    
    /**
     * Cached Alipay order data, kept only when its results are non-null, reused by later Alipay
     * taps the same way.
     */
    public ShopAlipayEntity alipayEntity;
    
    /**
     * Set to 0 by payResultReceiver and read in onResume, because the WeChat payment runs in
     * another app and the activity resumes when the user returns.
     */
    public int weixinPaySuccess = 1; // 0:成功,1:未成功
    

    /**
     * Created on the main thread, so messages posted from the Alipay worker thread are handled
     * where views and toasts may be used.
     */
    public Handler handler = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // what 1 carries the raw string returned by PayTask.pay in payWithAlipay.
                case 1:
                {
                    PayResult payResult = new PayResult((String)msg.obj);
                
                    String resultStatus = payResult.resultStatus;
                
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        // A repaid order reports back with pay = 0 and its orderid so the caller
                        // can update that order; a new order goes to the purchase history instead.
                        if (fromType == 2)
                        {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("pay", 0);
                            bundle.putString("orderid", orderId);
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        else
                        {
                            returnToBuyHistoryList();
                        }
                    }
                    else
                    {
                        
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000"))
                        {
                            Toast.makeText(AcknowledgementOfOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        
                        }
                        else
                        {
                            // 其他值视为支付失败
                            showToast("支付失败!");
                        
                        }
                    }
                    break;
                }
                // what 2 only toasts msg.obj after a fixed prefix.
                case 2:
                {
                    Toast.makeText(AcknowledgementOfOrderActivity.this, new StringBuilder("检查结果为：").append(msg.obj).toString(), Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acknowledgement_order_layout);
        // getExtras() must be non-null here. Any value other than 1 or 2 leaves goodsId at 0 and
        // goods null, and initViews still takes the detail-request path.
        fromType = getIntent().getExtras().getInt("from");
        if (fromType == 1)
        {
            goods = (ShopGoodsItemEntity)getIntent().getSerializableExtra("item");
            goodsId = getIntent().getExtras().getInt("id");
        }
        else if (fromType == 2)
        {
            goodsId = getIntent().getExtras().getInt("id");
            orderId = getIntent().getExtras().getString("orderid");
        }
        // initViews must come after the extras are read because it branches on fromType and
        // goodsId.
        initViews();
        // The app is registered with WeChat before any PayReq can be sent from payWithWeixin.
        wxApi = WXAPIFactory.createWXAPI(this, AccountConst.weixinAppID, false);
        if (wxApi.registerApp(AccountConst.weixinAppID))
        {
            Logger.log(TAG, "-----------注册重构-------------");
        }
        // Listens for the WEIXIN_PAY_SUCCESS action; on Android 13+ the receiver is registered as
        // not exported, so other apps cannot deliver to it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("WEIXIN_PAY_SUCCESS");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(payResultReceiver, filter);
        }
    
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Same success handling as Alipay code 9000 in the handler, triggered once the broadcast
        // has flipped the flag while WeChat was in front.
        if (weixinPaySuccess == 0)
        {
            if (fromType == 2)
            {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("pay", 0);
                bundle.putString("orderid", orderId);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            else
            {
                returnToBuyHistoryList();
            }
        }
    }
    
    @Override
    public void onDestroy()
    {
        // Pairs with the registerReceiver call in onCreate; skipping it would leak the receiver.
        unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }
    
    public BroadcastReceiver payResultReceiver = new BroadcastReceiver()
    {
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("WEIXIN_PAY_SUCCESS"))
            {
                weixinPaySuccess = 0;
            }
        }
    };
    
    /**
     * Binds views and click listeners, then starts the data loading, so both network callbacks
     * find their views already bound.
     */
    public void initViews()
    {
        findViewById(R.id.toolbar_left_btn).setOnClickListener(this);
        TextView titleTextView = (TextView)findViewById(R.id.toolbar_title_text);
        titleTextView.setText("订单确认");
        goodsContainer = findViewById(R.id.goods_container);
        addressContainer = findViewById(R.id.address_cantainer);
        
        addressArea = findViewById(R.id.address_area);
        
        receiverName = (TextView)findViewById(R.id.receiver_content);
        phoneNumber = (TextView)findViewById(R.id.phone_number_content);
        addressText = (TextView)findViewById(R.id.address_text_content);
        
        noAddressHint = (TextView)findViewById(R.id.has_no_address_hint);
        
        goodsName = (TextView)findViewById(R.id.goods_name);
        jifenText = (AutofitTextView)findViewById(R.id.jifen_num_text);
        priceText = (TextView)findViewById(R.id.price_text);
        goodsImage = (ImageView)findViewById(R.id.goods_image);
        remarkInput = (EditText)findViewById(R.id.remark_text);
        jifenPayLayout = findViewById(R.id.jifen_pay_container);
        
        weixinPayButton = (ImageView)findViewById(R.id.weixin_pay_btn);
        alipayButton = (ImageView)findViewById(R.id.alipay_pay_btn);
        exchangeButton = (Button)findViewById(R.id.ok_exchange_btn);
        exchangeButton.setOnClickListener(this);
        weixinPayButton.setOnClickListener(this);
        alipayButton.setOnClickListener(this);
        
        addressArea.setOnClickListener(this);
        
        // Both this request and the goods detail request show the loading dialog, and each success
        // or failure callback hides it.
        requestDefaultAddress();
        
        if (fromType == 1)
        {
            showGoodsInfo();
        }
        else
        {
            // For fromType 2 (or any value other than 1) the goods are loaded by goodsId;
            // onGetGoodsDetailSuccess then calls showGoodsInfo.
            showLoading(null);
            BrileRixManager.getInstance().getGoodsDetail(goodsId, this, this);
        }
    }
    
    public void requestDefaultAddress()
    {
        showLoading(null);
        BrileRixManager.getInstance().requestDefaultAddr(this, this);
    }
    
    /**
     * Toggles between the filled address card and the no-address hint, so it is safe to call after
     * the address is cleared to null.
     */
    public void showAddress()
    {
        if (address != null)
        {
            receiverName.setText(new StringBuilder("收货人:").append(address.getReceiveName()).toString());
            phoneNumber.setText(address.getPhoneNumber());
            addressText.setText(new StringBuilder("收货地址: ").append(address.getAddress()).toString());
            noAddressHint.setVisibility(View.GONE);
            addressContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            addressContainer.setVisibility(View.GONE);
            noAddressHint.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Does nothing when goods is null, leaving the goods container as the layout defines it.
     */
    public void showGoodsInfo()
    {
        if (goods != null)
        {
            goodsContainer.setVisibility(View.VISIBLE);
        
            com.bumptech.glide.Glide.with(this).load(goods.getPictureUrl0()).placeholder(R.drawable.default_rect_loading).error(R.drawable.default_rect_loading).into(goodsImage);
            
            goodsName.setText(goods.getProdName());
            // Goods pay type 1 shows only the exchange button, which submits as points exchange
            // (payType 3); types 2 and 3 show the container holding the WeChat and Alipay buttons.
            // Other values leave both as the layout defines them.
            switch (goods.getPayType())
            {
                case 1:
                {
                    jifenPayLayout.setVisibility(View.GONE);
                    exchangeButton.setVisibility(View.VISIBLE);
                    break;
                }
                case 2:
                {
                    exchangeButton.setVisibility(View.GONE);
                    jifenPayLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case 3:
                {
                    exchangeButton.setVisibility(View.GONE);
                    jifenPayLayout.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }
            jifenText.setText(String.valueOf(goods.getSalesJifen()));
            // The cash part is only added when positive. For example, a price of 12.5 shows "
            // +￥12.5" after the points figure, while 0 hides the price text.
            if (goods.getSalesPrice() > 0.0f)
            {
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(new StringBuilder(" +￥").append(String.valueOf(goods.getSalesPrice())).toString());
            }
            else
            {
                priceText.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Switches on resultCode, not requestCode. RESULT_OK with extras takes the address chosen in
     * the picker. 102 reloads the default address. 101 carries the id of a deleted address and
     * reloads only if it is the current one: with current id 7, a deleted id of 7 reloads, while 3
     * keeps the address.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (resultCode)
        {
            case Activity.RESULT_OK:
            {
                if (data.getExtras() != null)
                {
                    address = (MineUserAddrListEntityItem)data.getSerializableExtra("item");
                    showAddress();
                }
                break;
            }
            case 102:
            {
                requestDefaultAddress();
                break;
            }
            case 101:
            {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                {
                    if (address != null)
                    {
                        int delId = bundle.getInt("delAddress");
                        if (delId == address.getId())
                        {
                            requestDefaultAddress();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.toolbar_left_btn:
            {
                finish();
                break;
            }
            case R.id.address_area:
            {
                Intent intent = new Intent(this, MineUserAddrListActivity.class);
                Bundle bundle = new Bundle();
                if (address != null)
                {
                    // The picker gets the current address id, or 0 when none is chosen, and is
                    // opened with request code 100.
                    bundle.putInt("addr", address.getId());
                }
                else
                {
                    bundle.putInt("addr", 0);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
            }
            case R.id.ok_exchange_btn:
            {
                payType = 3;
                submitOrder();
                break;
            }
            case R.id.weixin_pay_btn:
            {
                // Cached payment data is reused first so repeated taps do not create another
                // order. A new order is submitted only for fromType 1, and fromType 2 asks the
                // server for payment data for the existing orderId.
                if (weixinPayItem != null)
                {
                    payWithWeixin();
                }
                else if (fromType == 1)
                {
                    payType = 1;
                    submitOrder();
                }
                else if (fromType == 2)
                {
                    showLoading(null);
                    AccountManager.getInstance().getMallorderRepayForWeixin(orderId, "wxpay", this, this);
                }
                break;
            }
            case R.id.alipay_pay_btn:
            {
                // Mirrors the WeChat branch with the Alipay cache, submit path and repay request.
                if (alipayEntity != null)
                {
                    payWithAlipay();
                }
                else if (fromType == 1)
                {
                    payType = 2;
                    submitOrder();
                }
                else if (fromType == 2)
                {
                    showLoading(null);
                    AccountManager.getInstance().getMallorderRepayForAlipay(orderId, "alipay", this, this);
                
                }
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * Checks address and goods first, maps payType to the payWay string ("wxpay", "alipay", or
     * "none" for points), then sends the matching submit request with the goods id, product code,
     * address id and remark. The request returns at once, and its callback either caches the
     * payment data and starts the payment or toasts an error.
     */
    public void submitOrder()
    {
        if (address == null)
        {
            showToast("请选择收货地址!");
            return;
        }
        if (goods == null)
        {
            showToast("商品不存在,无法购买！");
            return;
        }
        String payWay = "none";
        if (payType == 1)
        {
            payWay = "wxpay";
        }
        else if (payType == 2)
        {
            payWay = "alipay";
            // Disabled while an Alipay order is being created to block a second submit; both
            // Alipay callbacks enable it again. The WeChat callbacks also enable it, which has no
            // visible effect when it was never disabled.
            alipayButton.setEnabled(false);
        }
        if (payType == 1)
        {
            showLoading("正在生成订单,请等待...");
            AccountManager.getInstance().getSubmitGoodsForWeixinPay(goods.getId(), goods.getProdCode(), String.valueOf(address.getId()), payWay, remarkInput.getText().toString(), new GetSubmitGoodsPayWeixinCallBack() {
            
                @Override
                public void onGetSubmitGoodsPayWeixinSuccess(WeiXinPayEntity entity)
                {
                    hideLoading();
                    if (null != entity && null != entity.getResults())
                    {
                        weixinPayItem = entity.getResults();
                        payWithWeixin();
                    }
                    else
                    {
                        showToast("生成订单失败!");
                    }
                    alipayButton.setEnabled(true);
                }
            
                @Override
                public void onGetSubmitGoodsPayWeixinFailure(int code, String message)
                {
                    showToast("网络异常，请重试!");
                    alipayButton.setEnabled(true);
                    hideLoading();
                }
            }, this);
        }
        else if (payType == 2)
        {
            showLoading("正在生成订单,请等待...");
            AccountManager.getInstance().getSubmitGoodsForAlipay(goods.getId(), goods.getProdCode(), String.valueOf(address.getId()), payWay, remarkInput.getText().toString(), new GetSubmitGoodsPayAlipayCallBack() {
                @Override
                public void onGetSubmitGoodsPayAlipaySuccess(ShopAlipayEntity entity)
                {
                    hideLoading();
                    if (null != entity && entity.getResults() != null)
                    {
                        alipayEntity = entity;
                        payWithAlipay();
                    }
                    else
                    {
                        showToast("生成订单失败!");
                    }
                    alipayButton.setEnabled(true);
                }
                
                @Override
                public void onGetSubmitGoodsPayAlipayFailure(int code, String message)
                {
                    showToast("网络异常，请重试!");
                    alipayButton.setEnabled(true);
                    hideLoading();
                }
            }, this);
        }
        else if (payType == 3)
        {
            showLoading("正在兑换...");
            AccountManager.getInstance().getSubmitGoodsForJiFenPay(goods.getId(), goods.getProdCode(), String.valueOf(address.getId()), payWay, remarkInput.getText().toString(), new GetSubmitGoodsPayJiFenCallBack() {
                
                @Override
                public void onGetSubmitGoodsPayJiFenSuccess(CommonEntity entity)
                {
                    hideLoading();
                    // Points exchange has no separate payment step, so success goes straight to
                    // the purchase history.
                    returnToBuyHistoryList();
                
                }
                
                @Override
                public void onGetSubmitGoodsPayJiFenFailure(int code, String message)
                {
                    hideLoading();
                    showToast(message);
                }
            }, this);
        }
        // Runs right after dispatching the request, before any callback fires, so no callback can
        // rely on payType.
        payType = 0;
    }
    
    /**
     * Opens the purchase history, posts ShopGoodSubmitAndPayEvent for any EventBus subscribers,
     * and closes this screen so back does not return to a paid order.
     */
    public void returnToBuyHistoryList()
    {
        navigateTo(ShopBuyHistoryListActivity.class);
        EventBus.getDefault().post(new ShopGoodSubmitAndPayEvent());
        finish();
    }
    
    @Override
    public void onGetGoodsDetailSuccess(ShopGoodsDetailEntity entity)
    {
        hideLoading();
        // Takes the first result or null when the list is empty; getResults() must be non-null. A
        // null goods leaves the goods area untouched, and submitOrder later refuses to buy.
        goods = entity.getResults().isEmpty() ? null : entity.getResults().get(0);
        if (null != goods)
        {
            showGoodsInfo();
        }
    }
    
    @Override
    public void onGetGoodsDetailFailure(int code, String message)
    {
        hideLoading();
        showToast(message);
    }
    
    @Override
    public void onGetDefaultAddrSuccess(ShopUserAddrListEntityItem item)
    {
        hideLoading();
        // The results may be null when the user has no default address; showAddress then shows the
        // hint.
        address = item.getResults();
        showAddress();
    }
    
    @Override
    public void onGetDefaultAddrFailure(int code, String message)
    {
        hideLoading();
        showToast(message);
    }
    
    /**
     * Copies the server-provided prepay fields into a WeChat PayReq, converting the timestamp to a
     * string, and hands it to the WeChat app. No result is returned here; success arrives later
     * through payResultReceiver.
     */
    public void payWithWeixin()
    {
        if (weixinPayItem == null)
        {
            showToast("订单为空!");
            return;
        }
        PayReq request = new PayReq();
        request.appId = weixinPayItem.getAppid();
        request.partnerId = weixinPayItem.getPartnerid();
        request.prepayId = weixinPayItem.getPrepayid();
        request.nonceStr = weixinPayItem.getNoncestr();
        request.timeStamp = String.valueOf(weixinPayItem.getTimestamp());
        request.packageValue = weixinPayItem.getPackageStr();
        request.sign = weixinPayItem.getSign();
        wxApi.sendReq(request);
    }
    
    public void payWithAlipay()
    {
        // Guards both levels, the entity and its results, with the same message, since either can
        // be missing when called from a repay callback.
        if (alipayEntity == null)
        {
            showToast("订单为空!");
            return;
        }
        ShopAlipayEntityItem item = alipayEntity.getResults();
        if (item == null)
        {
            showToast("订单为空!");
            return;
        }
        
        // The final payInfo has the form orderInfo&sign="<URL-encoded sign>"&sign_type="RSA", and
        // only the sign part is URL-encoded. UTF-8 is a charset every Java platform must support,
        // so the catch does not run in practice.
        String orderInfo = AlipayParams.InstanceHolder.INSTANCE.buildOrderInfo(item);
        Logger.log("tag 5", orderInfo);
        String sign = item.getSign();
        try
        {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        
        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        
        Logger.log(TAG, payInfo);
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and only posts
        // its raw result string to the handler as what 1.
        Runnable payRunnable = new Runnable()
        {
            
            @Override
            public void run()
            {
                // 构造支付对象
                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(AcknowledgementOfOrderActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    
    }
    
    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType()
    {
        return "sign_type=\"RSA\"";
    }
    
    @Override
    public void onGetOrderRepayWeixinSuccess(WeiXinPayEntity entity)
    {
        hideLoading();
        // Assumes entity is non-null; null results leave weixinPayItem null, and payWithWeixin
        // then only shows the empty-order toast.
        weixinPayItem = entity.getResults();
        payWithWeixin();
    }
    
    @Override
    public void onGetOrderRepayWeixinFailure(int code, String message)
    {
        hideLoading();
        showToast(message);
    }
    
    @Override
    public void onGetOrderRepayAlipaySuccess(ShopAlipayEntity entity)
    {
        hideLoading();
        // Caches only when results are present; otherwise alipayEntity stays null on this path,
        // because a cached value would have skipped the request, so payWithAlipay just shows the
        // empty-order toast.
        if (null != entity && entity.getResults() != null)
            alipayEntity = entity;
        payWithAlipay();
    }
    
    @Override
    public void onGetOrderRepayAlipayFailure(int code, String message)
    {
        hideLoading();
        showToast(message);
    }
}
