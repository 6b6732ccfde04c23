/*
 * Binds a list of image URLs to grid cells, each cell showing one remotely loaded image. The
 * caller supplies the URL list through the constructor and swaps it with refresh. getView reuses
 * the cell's holder and hands its ImageView to ImageRequest, whose callback then sets either the
 * loaded bitmap or the failure drawable.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;
import java.util.List;

public class ShineThemeGridAdapter extends BaseAdapter{
	private Context context = null;
	private  List<String> imgUrl;
	private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	
	public ShineThemeGridAdapter(Context cxt,List<String> imgUrl){
		bitmapList.clear();
		this.context = cxt;	
		this.imgUrl = imgUrl;
	}
	public void refresh(List<String> imgUrl){
		this.imgUrl = imgUrl;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {		
		// A null list counts as empty, so refresh(null) yields an empty grid instead of failing
		// here.
		return imgUrl == null? 0: imgUrl.size();
	}	
	@Override
	public Object getItem(int position) {	
		// Returns the position itself rather than the URL at that position; getItemId returns the
		// same value.
		return position;
	}
	@Override
	public long getItemId(int position) {	
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolders holders;
		// A cell is inflated only when there is no view to recycle; its holder is stored as the
		// tag so later binds skip the view lookups.
		if(convertView == null){
			holders = new ViewHolders();
			convertView = LayoutInflater.from(context).inflate(R.layout.shinethemegditem, parent, false);
			// The shared item layout also has a tab section, which this grid always hides.
			convertView.findViewById(R.id.find_lay_theme_tab).setVisibility(View.GONE);
			holders.sImg = (ImageView)convertView.findViewById(R.id.shine_theme_item);
			convertView.setTag(holders);			
		}else{
			holders = (ViewHolders)convertView.getTag();
		}
		// Reads the list set last by the constructor or refresh; position stays below getCount, so
		// the list is non-null here.
		String url = imgUrl.get(position);
		ImageRequest request = new ImageRequest();
		// Each bind starts a new request. On failure the cell shows the failure drawable, if any,
		// instead of whatever bitmap it already had.
		request.getImgage(context, holders.sImg, url, new ImageRequestCallBack() {			
			@Override
			public void onLoadProgress(long total, long current) {			
			}			
			@Override
			public void onLoadFailed(View view, String path, Drawable drawable) {
				((ImageView) view).setImageDrawable(drawable);
				
			}			
			@Override
			public void onLoadCompleted(View view, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				((ImageView) view).setImageBitmap(bitmap);
			}
		});
		return convertView;
	}
	
	/**
	 * Recycles each bitmap in bitmapList that is non-null and not yet recycled; a recycled bitmap
	 * can no longer be drawn, so call this only once nothing displays them.
	 */
	public void destoryRes(){
		for(Bitmap bp:bitmapList){
			if(bp!=null && !bp.isRecycled()){				
				bp.recycle();
			}
		}
	}	
	class ViewHolders{
		ImageView sImg;
	}	
}
