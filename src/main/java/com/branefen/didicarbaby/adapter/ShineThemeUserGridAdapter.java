/*
 * Fills grid cells from ShineItemEntity records: each cell shows a remote image, a like counter
 * with its icon and a comment counter. refresh replaces the entity list. getView reuses the holder
 * kept in the view's tag, fills the counters and icon from the entity, then starts an ImageRequest
 * whose callback sets the bitmap or a fail background.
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
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;
import java.util.List;

public class ShineThemeUserGridAdapter extends BaseAdapter{
	private Context context = null;
	private List<ShineItemEntity> dataList;
	private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	public ShineThemeUserGridAdapter(Context cxt,List<ShineItemEntity> data ){
		bitmapList.clear();
		context = cxt;
		dataList = data;
	}
	public void refresh(List<ShineItemEntity> data){
		dataList = data;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {		
		// A null list counts as empty, so no cell is bound until refresh supplies data.
		return dataList == null? 0: dataList.size();
	}	
	@Override
	public Object getItem(int position) {	
		// Returns the position, not the entity; callers needing the entity must read it from their
		// own list.
		return position;
	}
	@Override
	public long getItemId(int position) {	
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolders holders;
		if(convertView == null){
			holders = new ViewHolders();
			// Uses the same item layout as ShineThemeGridAdapter but leaves its tab section as the
			// layout defines it.
			convertView = LayoutInflater.from(context).inflate(R.layout.shinethemegditem, parent, false);
			
			holders.sImg = (ImageView)convertView.findViewById(R.id.shine_theme_item);
			
			holders.ass_img = (ImageView)convertView.findViewById(R.id.find_shine_assi_icon);
			holders.tv_ass = (TextView)convertView.findViewById(R.id.find_shine_assi_tv);
			
			holders.tv_say = (TextView)convertView.findViewById(R.id.find_shine_say_tv);

			convertView.setTag(holders);			
		}else{
			holders = (ViewHolders)convertView.getTag();
		}
		// Position is below getCount, so the list is non-null and the index is in range.
		ShineItemEntity entity = dataList.get(position);
		String url = dataList.get(position).getSmailUrl();

		String intrestString = "";
		// A like count of 0 shows the fixed placeholder label, and any other count shows the
		// number itself, so 12 gives "12".
		if(Tools.isEmpty(String.valueOf(entity.getInterestNum())) || entity.getInterestNum() == 0){
			intrestString = "赞";
		}else{
			intrestString = String.valueOf(entity.getInterestNum());
		}
		
		holders.tv_ass.setText(intrestString);
		// Status 0 selects the pressed collect icon, and every other value selects the normal one;
		// both branches set a drawable, so a recycled cell never keeps the previous entity's icon.
		if(entity.getCurCommentStatus() == 0){
			Drawable draw_image = context.getResources().getDrawable(R.drawable.find_shine_collect_press);
			holders.ass_img.setImageDrawable(draw_image);
		}else{
			Drawable draw_image = context.getResources().getDrawable(R.drawable.find_shine_collect);
			holders.ass_img.setImageDrawable(draw_image);
		}
		String commentstr = "";
		// The comment count arrives as a string. When Tools.isEmpty reports it empty, or it equals
		// "0", the fixed label shows; otherwise the string shows as is, so "7" gives "7".
		if(Tools.isEmpty(entity.getCommentNum()) || entity.getCommentNum().equals("0")){
			commentstr = "评论";
		}else{
			commentstr = String.valueOf(entity.getCommentNum());
		}
		holders.tv_say.setText(commentstr);

		ImageRequest request = new ImageRequest();
		// On failure the image drawable is cleared and the fail image goes on the background;
		// on success the bitmap is set on the view passed back.
		request.getImgage(context, holders.sImg, url, new ImageRequestCallBack() {			
			@Override
			public void onLoadProgress(long total, long current) {			
			}			
			@Override
			public void onLoadFailed(View view, String path, Drawable drawable) {
				((ImageView) view).setImageDrawable(null);
				((ImageView) view).setBackgroundResource(R.drawable.loadfail);
			}			
			@Override
			public void onLoadCompleted(View view, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				((ImageView) view).setImageBitmap(bitmap);
			}
		});
		return convertView;
	}
	
	/**
	 * Recycles each non-null, not yet recycled bitmap in bitmapList; recycled bitmaps can't be
	 * drawn again, so call this only after nothing displays them.
	 */
	public void destoryRes(){
		for(Bitmap bp:bitmapList){
			if(bp!=null && !bp.isRecycled()){				
				bp.recycle();
			}
		}
	}	
	/**
	 * Holder kept as the cell's tag so that each bind reaches its views without findViewById.
	 */
	class ViewHolders{
		ImageView sImg;
		ImageView img;	
		
		ImageView ass_img;
		
		TextView tv_ass;
		TextView tv_say;
	}	
}
