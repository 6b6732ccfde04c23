/*
 * Shows shop goods as grid cells with name, brand, points, optional sale price, struck-through
 * list price, image and a tag for time-limited sales. setItems replaces the list and refreshes.
 * Each cell's own click listener forwards the tap to the grid given in the constructor through
 * performItemClick. Item handling therefore sits in that grid's OnItemClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.widget.NoScrollGridView;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;

import com.bumptech.glide.Glide;
import app.net.util.NetworkUtils;
import app.net.util.AppUtils;

import java.util.List;

public class ShopGoodsAdapter extends BaseAdapter {

	public Context context;
	public List<ShopGoodsItemEntity> items;
	/**
	 * Used only to pass cell clicks on to the grid's item-click listener.
	 */
	public NoScrollGridView gridView;
	
	
	public ShopGoodsAdapter(Context context,NoScrollGridView gridView){
		this.context = context;
		this.gridView = gridView;
	}
	
	public void setItems(List<ShopGoodsItemEntity> items){
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(2131493236, parent,false);
			holder = new ViewHolder();
			holder.brand = (TextView)convertView.findViewById(R.id.brand);
			holder.name = (TextView)convertView.findViewById(R.id.goods_name);
			holder.jifen = (TextView)convertView.findViewById(R.id.goods_icon);
			holder.price = (TextView)convertView.findViewById(R.id.goods_sale);
			holder.originalPrice = (TextView)convertView.findViewById(R.id.goods_price);
			holder.image = (ImageView)convertView.findViewById(R.id.goods_image_show);
			holder.limitedTag = (TextView)convertView.findViewById(R.id.tv_timelimited_tag);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		convertView.setBackgroundResource(2131231496);
		ShopGoodsItemEntity item = items.get(position);
		holder.name.setText(item.getProdName());
		holder.jifen.setText(String.valueOf(item.getSalesJifen()));
		// A sale price above 0 shows with a "￥" prefix; 0 or less hides the view with GONE, so it
		// takes no space.
		if(item.getSalesPrice() > 0){
			holder.price.setText(AppUtils.newBuilder("￥").append(String.valueOf(item.getSalesPrice())).toString());
			holder.price.setVisibility(View.VISIBLE);
		}else{
			holder.price.setVisibility(View.GONE);
		}
		holder.originalPrice.setText(AppUtils.newBuilder("￥").append(String.valueOf(item.getProdPrice())).toString());
		holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.brand.setText(item.getProdBrand());
		// The tag appears only for time-limited type 2; any other type hides it, which also clears
		// a tag left on a recycled cell.
		if(item.getTimeLimitedType() != 2){
			holder.limitedTag.setVisibility(View.GONE);
		}else{
			holder.limitedTag.setVisibility(View.VISIBLE);
			if(item.getInvenCount() > 0){
				//限时抢购状态
				int status = NetworkUtils.getLimitedSaleStatus(item);
				// A status other than 1, 2 or 3 changes neither the text nor the background, so
				// the tag keeps what the view held before.
				switch (status) {
				case 1: //进行中
					holder.limitedTag.setBackgroundResource(2131231544);
					holder.limitedTag.setText("马上抢");
					break;
				case 2://即将开始
					holder.limitedTag.setBackgroundResource(2131231543);
					holder.limitedTag.setText("即将开抢");
					break;
				case 3://结束
					holder.limitedTag.setBackgroundResource(2131231545);
					holder.limitedTag.setText("抢购结束");
					break;
				}
			}else{
				// With no stock left, the sold-out look replaces any timing status.
				holder.limitedTag.setBackgroundResource(2131231545);
				holder.limitedTag.setText("抢光了");
			}
		}
		// The listener on the cell takes the touch away from the grid. performItemClick, with a
		// null view and id 0, passes the click on with this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gridView.performItemClick(null, position, 0);
			}
		});
		Glide.with(context).load(item.getPictureUrl0()).placeholder(2131231539).error(2131231540).into(holder.image);
		return convertView;
	}

	//Holder 类
	public class ViewHolder{
		public TextView brand;
		public TextView name;
		public TextView jifen;
		public TextView price;
		public TextView originalPrice;
		public TextView limitedTag;
		public ImageView image;
	}
}
