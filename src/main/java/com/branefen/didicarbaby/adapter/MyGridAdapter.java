/*
 * Shows a grid of photo thumbnails and loads each picture URL through ImageRequest, with a
 * placeholder shown when loading fails. Each cell is sized from the screen width, which the
 * constructor measures once. The context must be an Activity, because the constructor casts it to
 * read the display metrics.
 */
package com.branefen.didicarbaby.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListItemEntity;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

public class MyGridAdapter extends BaseAdapter {
	private ArrayList<CarCoderPhotoListItemEntity> item;
	private LayoutInflater mLayoutInflater;
	private Context context;
	private int screenWidth;
	private static class MyGridViewHolder{
		ImageView imageView;
	}
	/**
	 * Any Context that is not an Activity makes the cast below throw ClassCastException.
	 */
	public MyGridAdapter(ArrayList<CarCoderPhotoListItemEntity> item,Context context){
		this.item = item;
		mLayoutInflater = LayoutInflater.from(context);
		DisplayMetrics dm = new DisplayMetrics();
		this.context = context;
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
	}
	@Override
	public int getCount() {
		return item == null? 0 : item.size();
	}

	@Override
	public CarCoderPhotoListItemEntity getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyGridViewHolder mHolder = null;
		View view = null;
		// Inflating against parent without attaching keeps gridview_item's layout params, which
		// are then resized below.
		if(convertView == null){
			mHolder = new MyGridViewHolder();
			view = mLayoutInflater.inflate(R.layout.gridview_item, parent, false);
			mHolder.imageView = (ImageView)view.findViewById(R.id.album_image);
			view.setTag(mHolder);
		}else{
			view = convertView;
			mHolder = (MyGridViewHolder)view.getTag();
		}
		String url = item.get(position).getPictureUrl();
		android.view.ViewGroup.LayoutParams layoutParams = mHolder.imageView.getLayoutParams();
		// Four square cells per row: 16 pixels are taken off before dividing, so a 1080-pixel
		// screen gives (1080 - 16) / 4 = 266 pixels per side, with integer division.
		layoutParams.width = (screenWidth - 16)/4;
	    layoutParams.height = (screenWidth - 16)/4;
	    
	    // Each bind starts a new request. A failure sets the loadfail drawable, and a success sets
	    // the bitmap on the view handed back.
	    new ImageRequest().getImgage(context,mHolder.imageView,url,new ImageRequestCallBack() {
			
			@Override
			public void onLoadProgress(long total, long current) {
			}
			
			@Override
			public void onLoadFailed(View view, String value, Drawable drawable) {
				((ImageView)view).setImageDrawable(context.getResources().getDrawable(R.drawable.loadfail));
			}
			
			@Override
			public void onLoadCompleted(View view, String value, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				((ImageView)view).setImageBitmap(bitmap);
			}
		});
		return view;
	}

}
