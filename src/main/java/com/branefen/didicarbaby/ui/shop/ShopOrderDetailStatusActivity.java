/*
 * Shows the details of one shop order whose integer id arrives under the "id" extra. setUpViews
 * binds the views and then requests the order with this activity as callback. onSucess stores the
 * result in itemEntity, and initUI fills the status, amounts, address, logistics, image and
 * product fields from it. Tapping the product-detail view sends a second request through
 * shopStatusCallback for the product's online status, and toDetail opens ShopProductDetail only
 * when that status is 1. getDataStatus does nothing until the first response has set itemEntity.
 */
package com.branefen.didicarbaby.ui.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.didicarbaby.entity.ShopOrderItemEntity;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单详情
 */
public class ShopOrderDetailStatusActivity extends BaseActivity implements
		View.OnClickListener,RequestResultCallBack {

	// 订单类型
	private ImageView 				indexImg;
	// 订单状态
	private TextView 				orderTitle;
	// 拒绝原因
	private TextView 				orderCause;
	// 订单金额与积分
	private TextView 				orderAmount;
	// 配送运费
	private TextView 				orderFfreight;
	// 订单编号
	private TextView 				orderId;
	// 订单时间
	private TextView 				orderTime;
	// 被拒绝布局
	private View 					orderRefuseLay;
	// 兑换成功布局
	private View 					orderSuccessLay; 
	// 查看物流
	private View 					toLogistics;
	// 查看详情
	private View 					toShopDetail;
	
	
	// 拨打电话
	private View 					phoneMe;
	//用户 
	private TextView 				userName;
	//电话
	private TextView 				userPhone;
	//地址
	private TextView 				userAddr;
	//物流信息
	private TextView 				logisticsInfo;
	
	
	//兑换商品
	//商品图片
	private ImageView 				proImg;
	//商品名称
	private TextView 				proName;
	//商品积分
	private TextView 				integral ;
	//商品价格
	private TextView 				price;


	private TextView 				title;
	
	
	/**
	 * Set by onSucess from the order-detail response; initUI, getDataStatus and toDetail all read
	 * it.
	 */
	private ShopGoodsItemEntity		itemEntity;
	
	//订单id
	private int 					id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an intent carrying extras; ShopBuyHistoryListActivity supplies the order id
		// under "id".
		id =  getIntent().getExtras().getInt("id");
		setContentView(R.layout.activity_shop_order_detail_status);
		
		addToActivityManager();
	}

	@Override
	public void setUpViews() {
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		
		title  = (TextView)findViewById(R.id.titleView);
		title.setText("订单详情");
		
		indexImg = (ImageView)findViewById(R.id.imageView1);
		orderTitle = (TextView)findViewById(R.id.tv_order_title);
		orderCause = (TextView)findViewById(R.id.tv_shop_cause);
		orderAmount = (TextView)findViewById(R.id.tv_shop_amount);
		orderFfreight = (TextView)findViewById(R.id.tv_shop_freight);
		orderId = (TextView)findViewById(R.id.tv_shop_order_id);
		orderTime = (TextView)findViewById(R.id.tv_shop_order_time);
		orderRefuseLay = (View)findViewById(R.id.layout3);
		orderSuccessLay = (View)findViewById(R.id.relativeLayout2);
		toLogistics = (View)findViewById(R.id.to_logistic);
		toShopDetail = (View)findViewById(R.id.to_shop_detail);
		phoneMe = (View)findViewById(R.id.layout4);
		
		userName = (TextView)findViewById(R.id.textView8);
		userPhone = (TextView)findViewById(R.id.textView9);
		userAddr = (TextView)findViewById(R.id.textView11);
		logisticsInfo = (TextView)findViewById(R.id.tv_logistic_info);
		
		integral = (TextView)findViewById(R.id.goods_icon);
		proImg = (ImageView)findViewById(R.id.imageView3);
		price = (TextView)findViewById(R.id.goods_salse_price);
		proName = (TextView)findViewById(R.id.tv_order_proname);
		
		toShopDetail.setOnClickListener(this);
		// The request starts only after every view is bound, because initUI writes to all of them
		// when the response arrives.
		getData(id);
	}
	
	
	public void getData(int id)
	{
		httpRequest(Params.getOrderDetailParams(id), ShopOrderItemEntity.class, this);
	}
	
	
	/**
	 * The loading dialog shown here is closed by shopStatusCallback on both success and failure.
	 */
	public void getDataStatus()
	{
		if(itemEntity == null)
			return;
		showLoadingDialog(null);
		httpRequest(Params.getOrderStatusParams(itemEntity.getProdId()), ShopOrderItemEntity.class, shopStatusCallback );
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.to_logistic:
			break;
		case R.id.to_shop_detail:
				getDataStatus();
			break;
		default:
			break;
		}
	}


	private void initUI()
	{
		String title = "";
		// Status codes 0 to 4 map to labels; any other value leaves the title blank.
		switch (itemEntity.getOrderStatus()) {
		case 0:
			title = "未支付";
			break;
		case 1:
			title ="已受理";
			break;
		case 2:
			title  = "已兑换";
			break;
		case 3:
			title ="已拒绝";
			break;
		case 4:
			title = "已撤销";
			break;

		default:
			break;
		}
		orderTitle.setText(title);
		// Only status 3 shows the refusal layout with the remark. Every other status shows the
		// success layout, so price 10 and 200 points read "￥ 10 + 200 积分".
		if(itemEntity.getOrderStatus() !=3)
		{
			orderRefuseLay.setVisibility(View.GONE);
			orderSuccessLay.setVisibility(View.VISIBLE);
			orderAmount.setText("￥ "+ itemEntity.getSalesPrice() +" + "+ itemEntity.getSalesJifen()+" 积分");
		}else
		{
			orderRefuseLay.setVisibility(View.VISIBLE);
			orderSuccessLay.setVisibility(View.GONE);
			orderCause.setText(itemEntity.getRemark());
			
		}
		orderId.setText(itemEntity.getId()+"");
		orderTime.setText(convert(itemEntity.getCreateTime()));
		
		// 地址格式：姓名,电话,地址
		if(!Tools.isEmpty(itemEntity.getAddress()))
		{
			// Missing comma-separated fields are shown empty; only the
			// first three are shown.
			String[] addrs = itemEntity.getAddress().split(",");
			// String.split drops trailing empty strings, so "a,b," yields two fields and leaves
			// the address line blank.
			userName.setText(addrs.length > 0 ? addrs[0] : "");
			userPhone.setText(addrs.length > 1 ? addrs[1] : "");
			userAddr.setText(addrs.length > 2 ? addrs[2] : "");
		}
		// The logistics view is only ever made visible here, when a tracking number exists;
		// otherwise it keeps its layout visibility.
		if(itemEntity.getTrackNo() != null)
		{
			toLogistics.setVisibility(View.VISIBLE);
			logisticsInfo.setText("物流公司：" +itemEntity.getExpressCompany() +"\n快递单号："+itemEntity.getTrackNo());
		}
		// The image loads asynchronously, and only a completed load sets the bitmap; progress and
		// failure leave the view as it was.
		new ImageRequest().getImgage(this, proImg, itemEntity.getPictureUrl0(),new ImageRequestCallBack() {
			@Override
			public void onLoadProgress(long currentCount, long total) {
			}
			@Override
			public void onLoadFailed(View view, String uri, Drawable drawable) {
			}
			@Override
			public void onLoadCompleted(View view, String uri, Bitmap bitmap,
					BitmapDisplayConfig config, BitmapLoadFrom from) {
				((ImageView) view).setImageBitmap(bitmap);
			}
		});
		
		proName.setText(itemEntity.getProdName());
		integral.setText(""+ itemEntity.getSalesJifen());
		price.setText("￥ "+ itemEntity.getSalesPrice());
		
	}
	
	
	/**
	 * 将long 转化为时间格式
	 * @param time
	 * @return
	 */
	public String convert(long time)
	{
		// time is read as milliseconds since the epoch and formatted in the device's default time
		// zone; an exception yields the empty string.
		String strTime ="";
		Date date = new Date(time);
		SimpleDateFormat format = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			strTime =  format.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTime;
	}
	@Override
	public void onSucess(EntityObject result, String statu) {
		Logger.e("tag", " "+ statu);
		if(result != null && result.getErrorCode() ==0)
		{
			// The cast relies on getData having asked httpRequest for ShopOrderItemEntity; a null
			// result, an error code or empty results leave the layout unfilled.
			ShopOrderItemEntity oe = (ShopOrderItemEntity)result;
			itemEntity = oe.getResults();
			if(itemEntity != null)
				initUI();
		}	
	}
	
	/**
	 * A separate callback keeps the status response from reaching onSucess, where it would
	 * overwrite itemEntity and redraw the screen.
	 */
	RequestResultCallBack shopStatusCallback = new RequestResultCallBack() 
	{

		@Override
		public void onSucess(EntityObject result, String statu) {
			closeLoadingDialog();
			if( result  == null ||  result.getErrorCode() != 0)
				return;
			ShopGoodsItemEntity entity = ((ShopOrderItemEntity)result).getResults();
			if( entity == null)
				return;
			toDetail(entity.getOnlineStatus());
		}
		
		@Override
		public void onFailure(int statu, String reason) {
			closeLoadingDialog();
		}
	};
	
	
	/**
	 * Any online status other than 1 only shows a toast. Otherwise the product id, from = 1 and
	 * the order status are passed to ShopProductDetail.
	 */
	private void toDetail(int status)
	{
		if(status != 1)
		{
			doToast("商品已下架!");
			return;
		}
		Intent intent = new Intent(this,ShopProductDetail.class);
		intent.putExtra("id", itemEntity.getProdId());
		intent.putExtra("from", 1);
		intent.putExtra("statu", itemEntity.getOrderStatus());
		startActivity(intent);
	}
	/**
	 * A failed detail request leaves every field at its layout value.
	 */
	@Override
	public void onFailure(int statu, String reason) {
		
	}

}
