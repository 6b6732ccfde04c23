/*
 * Lists the user's shop orders. Each row shows product details, an order-status label and, for
 * status 0, a section with cancel and pay actions. updateList swaps the data. getView fills the
 * row, wires cancel to a cancel-order request and pay to AcknowledgementOfOrderActivity. The
 * adapter is itself the request callback: a reply with error code 0 sends a broadcast and shows a
 * toast. The context must be an Activity, since pay starts an activity for result.
 */
package com.branefen.didicarbaby.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.shop.AcknowledgementOfOrderActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class ShopListAdapter extends BaseAdapter implements RequestResultCallBack{
	/**
	 * Needed as an Activity for startActivityForResult, and also used for inflating, toasts and
	 * the cancel broadcast.
	 */
	private Activity context;
	private List<ShopGoodsItemEntity> dataList;
	
	private DisplayImageOptions options;
	
	public ShopListAdapter(Activity cxt){
		this.context = cxt;
		// Shows the loading image during a load and the failed image for an empty URL or a failed
		// load. Results are cached in memory and on disk, and the fade-in is 0 ms.
		this.options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.shop_loading)
		.showImageForEmptyUri(R.drawable.shop_loading_failed)
		.showImageOnFail(R.drawable.shop_loading_failed).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(0))
		.build();
	}
	
	public void updateList(List<ShopGoodsItemEntity> dataList){
		this.dataList = dataList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so nothing is bound before updateList.
		return dataList == null ? 0 : dataList.size();
	}
	
	@Override
	public ShopGoodsItemEntity getItem(int position) {
		// Returns the entity itself; the index isn't checked, so the position must be below
		// getCount.
		return dataList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder{
		ImageView proImage;
		TextView proName;
		TextView proStatu;
		TextView proCloseTime;
		TextView proPrice;
		TextView proSalsePrice;
		TextView proIcon;
		TextView go_shop1;
		TextView go_shop2;
		/**
		 * Row section shown only for order status 0.
		 */
		View lay;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.shop_history_item, parent, false);
			holder.proImage = (ImageView) view.findViewById(R.id.iv_icon);
			holder.proName = (TextView) view.findViewById(R.id.tv_name);
			holder.proStatu = (TextView) view.findViewById(R.id.tv_statu);
			holder.proCloseTime = (TextView) view.findViewById(R.id.tv_close_time);
			holder.proPrice = (TextView) view.findViewById(R.id.tv_price);
			holder.proSalsePrice = (TextView) view.findViewById(R.id.tv_salse_price);
			holder.proIcon = (TextView) view.findViewById(R.id.tv_icon);
			holder.lay = view.findViewById(R.id.shop_his_list_lay);
			holder.go_shop1 = (TextView) view.findViewById(R.id.go_shop1);
			holder.go_shop2 = (TextView) view.findViewById(R.id.go_shop2);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		// Final so that both click listeners below keep this bind's entity.
		final ShopGoodsItemEntity item = getItem(position);
		holder.proName.setText(item.getProdName());
		holder.proPrice.setText("￥"+String.valueOf(item.getProdPrice()));
		holder.proPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.proIcon.setText(String.valueOf(item.getSalesJifen()));
		// A positive sale price is appended after the points with a plus and currency sign.
		// Otherwise the view is made INVISIBLE rather than GONE, so it still keeps its space.
		if(item.getSalesPrice() > 0){
			holder.proSalsePrice.setText("+￥"+item.getSalesPrice());
			holder.proSalsePrice.setVisibility(View.VISIBLE);
		}else{
			holder.proSalsePrice.setVisibility(View.INVISIBLE);
		}
		// Status 0 shows the unpaid label and the action section, and statuses 1 to 4 hide the
		// section with their own labels. Any other value sets the default label but leaves the
		// section's visibility from this view's last bind.
		if(item.getOrderStatus() == 0){
			holder.proStatu.setText("未支付");
			holder.lay.setVisibility(View.VISIBLE);
		}else if(item.getOrderStatus() == 1){
			holder.lay.setVisibility(View.GONE);
			holder.proStatu.setText(R.string.shop_pro_statu1);
		}else if(item.getOrderStatus() == 2){
			holder.lay.setVisibility(View.GONE);
			holder.proStatu.setText(R.string.shop_pro_statu2);
		}else if(item.getOrderStatus() == 3){
			holder.lay.setVisibility(View.GONE);
			holder.proStatu.setText(R.string.shop_pro_statu3);
		}else if(item.getOrderStatus() == 4){
			holder.lay.setVisibility(View.GONE);
			holder.proStatu.setText("已撤销");
		}else{
			holder.proStatu.setText(R.string.shop_pro_statu0);
		}
		// Replaced on each bind, so a tap cancels the order of the entity now shown in this row.
		holder.go_shop1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 撤销
				requestCancePost(String.valueOf(item.getId()));
			}
		});
		
		holder.go_shop2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The pay screen gets from 2, the product id and the order id as a string. Request
				// code 100 returns its result to the Activity's onActivityResult, not to this
				// adapter.
				Intent intent=new Intent(context,AcknowledgementOfOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("from", 2);
				bundle.putInt("id", item.getProdId());
				bundle.putString("orderid", String.valueOf(item.getId()));
				intent.putExtras(bundle);
				context.startActivityForResult(intent, 100);
			}
		});
		
		// The order number shown is the entity id, the same id the cancel request and the pay
		// screen receive.
		holder.proCloseTime.setText("订单编号:"+item.getId());
		ImageLoader.getInstance().displayImage(item.getPictureUrl0(), holder.proImage, options);
		
		return view;
	}

	/**
	 * Builds the cancel parameters for the order id and passes this adapter as the callback, so
	 * the reply arrives in onSucess or onFailure.
	 */
	private void requestCancePost(String orderId) {
		HttpRequest request = new HttpRequest();
		final RequestParams url = Params.getMallorderCance(orderId);
		request.request(context, url, EntityObject.class, this);
	}

	@Override
	public void onFailure(int statusCode, String error_msg) {
		
	}

	@Override
	public void onSucess(EntityObject resultObject, String jsonStr) {
		// Only a non-null reply with error code 0 counts as success. The broadcast tells listeners
		// for this action about the cancellation; the adapter's own list is not changed here.
		if(resultObject != null && resultObject.getErrorCode() == 0){
			Intent intent = new Intent();
			intent.setAction("com.branefen.shopHostory");
			context.sendBroadcast(intent);
			Toast.makeText(context, "取消成功!", Toast.LENGTH_SHORT).show();
		}
	}
}
