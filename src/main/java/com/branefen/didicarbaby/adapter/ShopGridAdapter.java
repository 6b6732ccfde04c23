/*
 * Binds shop goods entries to grid cells that show name, points, sale and list price, brand, a
 * time-limited sale badge and a picture. updateGrid swaps the list. getView reuses the holder,
 * fills each field and loads the picture through Universal Image Loader with options built once in
 * the constructor. A tap on a cell becomes an item click on the owning NoScrollGridView.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.didicarbaby.ui.widget.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ShopGridAdapter extends BaseAdapter{
	private List<ShopGoodsItemEntity> dataList;
	private Context mContext;
	/**
	 * Grid that receives item clicks; each cell's click listener forwards taps to it through
	 * itemClicked.
	 */
	private NoScrollGridView gridView;	
	private DisplayImageOptions options;
	
	public ShopGridAdapter(Context cxt,NoScrollGridView gridView){
		mContext = cxt;
		this.gridView=gridView;		
		
		// The loading image shows while the load runs, and the failed image shows for an empty URL
		// or a failed load. Results are cached in memory and on disk, and EXIF orientation is
		// applied. A fade-in of 0 ms means the picture appears without a visible fade.
		this.options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.shop_loading)
		.showImageForEmptyUri(R.drawable.shop_loading_failed)
		.showImageOnFail(R.drawable.shop_loading_failed).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(0))
		.build();
	}
	
	public void updateGrid(List<ShopGoodsItemEntity> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing until updateGrid is called.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public ShopGoodsItemEntity getItem(int position) {
		// Returns the entity itself; the index isn't checked here, so callers must pass a position
		// below getCount.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder {
		TextView goodsName;
		TextView goodsIcon;
		TextView goodsBrand;
		TextView goodsalse;
		TextView goodsPrice;
		TextView goodsTypeImage;
		ImageView goodsImageShow;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.shop_goods_item,parent,false);
			holder.goodsBrand = (TextView) view.findViewById(R.id.goods_from);
			holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
			holder.goodsIcon = (TextView) view.findViewById(R.id.goods_icon);
			holder.goodsalse = (TextView) view.findViewById(R.id.goods_sale);
			holder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
			holder.goodsImageShow = (ImageView) view.findViewById(R.id.goods_image_show);
			holder.goodsTypeImage = (TextView) view.findViewById(R.id.goods_type_image);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		// The cell background selector is set on every bind, recycled views included.
		view.setBackgroundResource(R.drawable.selector_shop_item_item);
		ShopGoodsItemEntity item = getItem(position);
		
		holder.goodsName.setText(item.getProdName());
		holder.goodsIcon.setText(String.valueOf(item.getSalesJifen()));
		// The sale price line shows only for a sale price above 0, as the currency sign followed
		// by the price; at 0 or below it is hidden, so a recycled cell keeps no earlier sale
		// price.
		if(item.getSalesPrice()>0){
			holder.goodsalse.setText("￥"+String.valueOf(item.getSalesPrice()));
			holder.goodsalse.setVisibility(View.VISIBLE);
		}else{
			holder.goodsalse.setVisibility(View.GONE);
		}
		holder.goodsPrice.setText("￥"+String.valueOf(item.getProdPrice()));
		// Replaces the paint's flags with the strike-through flag, so the list price is drawn
		// crossed out.
		holder.goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.goodsBrand.setText(item.getProdBrand());
		// Only entries of time-limited type 2 get the badge; every other type hides it.
		if(item.getTimeLimitedType() != 2){
			holder.goodsTypeImage.setVisibility(View.GONE);
		}else{
			holder.goodsTypeImage.setVisibility(View.VISIBLE);
			// With stock left, the badge follows Utils.getParseTime: 1, 2 and 3 each pick one
			// badge style and label. Any other value leaves the text and background from this
			// view's last bind. With no stock, the sold-out style shows whatever the time result.
			if(item.getInvenCount() > 0){
				switch(Utils.getParseTime(item)){
				case 1:
					holder.goodsTypeImage.setBackgroundResource(R.drawable.shopdobg);
					holder.goodsTypeImage.setText("马上抢");
					break;
				case 2:
					holder.goodsTypeImage.setBackgroundResource(R.drawable.shopbebg);
					holder.goodsTypeImage.setText("即将开抢");
					break;
				case 3:
					holder.goodsTypeImage.setBackgroundResource(R.drawable.shopendbg);
					holder.goodsTypeImage.setText("抢购结束");
					break;
				}
			}else{
				holder.goodsTypeImage.setBackgroundResource(R.drawable.shopendbg);
				holder.goodsTypeImage.setText("抢光了");
			}
			
		}
		
		// The listener is set again on every bind, replacing the earlier one, so it holds this
		// bind's position.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemClicked(position);
				
			}
		});
		// Loads the first picture URL into the cell with the shared options; a missing URL gets
		// the failed image.
		ImageLoader.getInstance().displayImage(item.getPictureUrl0(), holder.goodsImageShow, options);
		return view;
	}

	/**
	 * Passes a null view and id 0, so the grid's OnItemClickListener gets the position as its only
	 * useful argument.
	 */
	private void itemClicked(int position) {
		gridView.performItemClick(null, position, 0);
		
	}
}
