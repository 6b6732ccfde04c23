/*
 * Shows shop orders with the product name, struck-through list price, points, optional cash price,
 * status, order number and image. setOrders replaces the list and refreshes. getView reuses
 * recycled rows through ViewHolder tags and rebinds every field and listener. The cancel button
 * sends a cancel request through the manager singleton with this adapter as the callback. The
 * detail button opens AcknowledgementOfOrderActivity for a result with request code 100. The
 * activity supplies the inflater context, sends the broadcast and receives that result.
 */
package app.ui.adapter;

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

import androidx.appcompat.app.AppCompatActivity;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.shop.AcknowledgementOfOrderActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.libaccount.http.inface.shop.GetMallOrderCancelCallBack;

import com.bumptech.glide.Glide;
import app.net.util.AppUtils;

import java.util.List;

public class OrderListAdapter extends BaseAdapter implements GetMallOrderCancelCallBack{

	@Override
	public void onGetMallOrderCancelSuccess() {
		// After a successful cancel, receivers of the com.branefen.shopHostory action are notified
		// first, then a toast is shown.
		Intent intent = new Intent();
		intent.setAction("com.branefen.shopHostory");
		activity.sendBroadcast(intent);
		Toast.makeText(activity, "取消成功!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * A failed cancel leaves the list and rows unchanged and shows no message.
	 */
	@Override
	public void onGetMallOrderCancelFailure(int code, String errorMsg) {
		
	}
	
	public AppCompatActivity activity;
	public List<ShopGoodsItemEntity> orders;
	/**
	 * orders stays null until setOrders runs, so getCount reports 0 rows until then.
	 */
	public OrderListAdapter(AppCompatActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Keeps the given list reference and calls notifyDataSetChanged, so the list view asks for
	 * getCount and getView again.
	 */
	public void setOrders(List<ShopGoodsItemEntity> orders){
		this.orders = orders;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return orders == null?0:orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// Inflating against parent with attachToRoot false gives the row the parent's layout
			// params without adding it; the lookups below run only for new rows.
			convertView = LayoutInflater.from(activity).inflate(2131493238, parent,false);
			holder = new ViewHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.iv_icon);
			holder.name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.status = (TextView)convertView.findViewById(R.id.status);
			holder.orderNo = (TextView)convertView.findViewById(R.id.tv_orderno);
			holder.originalPrice = (TextView)convertView.findViewById(R.id.tv_price);
			holder.price = (TextView)convertView.findViewById(R.id.tv_salse_price);
			holder.jifen = (TextView)convertView.findViewById(R.id.tv_icon);
			holder.actionsLayout = convertView.findViewById(R.id.layout_order_actions);
			holder.cancelButton = (TextView)convertView.findViewById(R.id.tv_cancel);
			holder.detailButton = (TextView)convertView.findViewById(R.id.btn_order_detail);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final ShopGoodsItemEntity order = orders.get(position);
		holder.name.setText(order.getProdName());
		holder.originalPrice.setText(AppUtils.newBuilder("￥").append(String.valueOf(order.getProdPrice())).toString());
		// setFlags replaces the paint's whole flag set with strike-through rather than adding it
		// to the existing flags.
		holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.jifen.setText(String.valueOf(order.getSalesJifen()));
		// The cash part is shown only when positive: 12.5 gives "+￥12.5", while 0 hides it.
		// INVISIBLE keeps its space so the neighbouring text does not shift.
		if(order.getSalesPrice() > 0){
			holder.price.setText(AppUtils.newBuilder("+￥").append(order.getSalesPrice()).toString());
			holder.price.setVisibility(View.VISIBLE);
		}else{
			holder.price.setVisibility(View.INVISIBLE);
		}
		
		// Only status 0 shows the actions layout, and statuses 1 to 4 hide it. Any other status
		// sets only the status text and leaves the layout's visibility as the recycled row had it.
		if(order.getOrderStatus() == 0){// ORDER_STATUS_UNPAY
			holder.status.setText("未支付");
			holder.actionsLayout.setVisibility(View.VISIBLE);
		}else if(order.getOrderStatus() == 1){//ORDER_STATUS_PAY_SUCCESS
			holder.actionsLayout.setVisibility(View.GONE);
			holder.status.setText(2131756061);
		}else if(order.getOrderStatus() == 2){//ORDER_STATUS_PAY_SHIPPING
			holder.actionsLayout.setVisibility(View.GONE);
			holder.status.setText(2131756062);
		}else if(order.getOrderStatus() == 3){ //ORDER_STATUS_ALLOK
			holder.actionsLayout.setVisibility(View.GONE);
			holder.status.setText(2131756063);
		}else if(order.getOrderStatus() == 4){//ORDER_STATUS_CANCEL
			holder.actionsLayout.setVisibility(View.GONE);
			holder.status.setText("已撤销");
		}else{
			holder.status.setText(2131756060);
		}
		// Listeners are replaced on every bind and capture the final order, so a recycled row's
		// buttons act on the order it now shows.
		holder.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelOrder(String.valueOf(order.getId()));
			}
		});
		holder.detailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,AcknowledgementOfOrderActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen receives from=2, the product id under "id", and the order id
				// as a string under "orderid".
				bundle.putInt("from", 2);
				bundle.putInt("id", order.getProdId());
				bundle.putString("orderid", String.valueOf(order.getId()));
				intent.putExtras(bundle);
				// The result for request code 100 goes to the hosting activity's onActivityResult,
				// not to this adapter.
				activity.startActivityForResult(intent, 100);
			}
		});
		holder.orderNo.setText(AppUtils.newBuilder("订单编号:").append(order.getId()).toString());

		Glide.with(activity).load(order.getPictureUrl0()).placeholder(2131231539).error(2131231540).into(holder.image);
		return convertView;
	}

	/**
	 * Passes this adapter as the callback, so the outcome arrives in onGetMallOrderCancelSuccess
	 * or onGetMallOrderCancelFailure.
	 */
	public final void cancelOrder(String orderid){
		BrileRixManager.getInstance().getMallorderCance(orderid, this, activity);
	}
	
	public class ViewHolder{
		public ImageView image;
		public TextView name;
		public TextView status;
		public TextView orderNo;
		public TextView originalPrice;
		public TextView price;
		public TextView jifen;
		public TextView cancelButton;
		public TextView detailButton;
		public View actionsLayout;
	}
}
