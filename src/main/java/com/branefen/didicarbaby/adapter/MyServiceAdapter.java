/*
 * Lists services with a round logo, a name and a right-side area 200 pixels wide, and forwards
 * taps on that area to a RightViewClickedCallback. Each bind stores the row's entity in its
 * ViewHolder, and onClick finds it again through the tag that every child view carries. Logos load
 * through ImageRequest and fade in with the shared alpha animation once a bitmap arrives.
 * refreshData swaps the whole list and redraws.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.RightViewClickedCallback;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

public class MyServiceAdapter extends BaseAdapter implements View.OnClickListener , RequestResultCallBack{

	private Context context = null;
	private List<ServiceItemEntity> serviceItemEntities = null;
    /**
     * Null until addRightViewClickedCallback is called; until then, taps on the right area do
     * nothing.
     */
    private RightViewClickedCallback callBack;
    
	public MyServiceAdapter(Context context, List<ServiceItemEntity> serviceItemEntities) {
		super();
		this.context = context;
		this.serviceItemEntities = serviceItemEntities;
	}
	
	public void refreshData(List<ServiceItemEntity> serviceItemEntities){
		this.serviceItemEntities = serviceItemEntities;
		this.notifyDataSetChanged();
	}
	
	public void addRightViewClickedCallback(RightViewClickedCallback callBack){
		this.callBack = callBack;
	}
	
	@Override
	public int getCount() {
		return serviceItemEntities == null ? 0 : serviceItemEntities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the service entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The same holder is tagged on each child view so onClick can recover it from whichever
		// view was tapped. This adapter stays rightView's click listener, because getView never
		// replaces it.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.service_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.iv_icon = (CircleImageView) convertView.findViewById(R.id.iv_image);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_explan);
			viewHolder.leftView = convertView.findViewById(R.id.left_view);
			viewHolder.rightView = convertView.findViewById(R.id.right_view);
			viewHolder.rightView.setTag(viewHolder);
			viewHolder.iv_icon.setTag(viewHolder);
			viewHolder.tv_title.setTag(viewHolder);
			viewHolder.tv_desc.setTag(viewHolder);
			// onClick forwards only taps whose view id is right_view, which is the id rightView is
			// found by here.
			viewHolder.rightView.setOnClickListener(this);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(serviceItemEntities == null){return convertView;}
		final ServiceItemEntity entity = serviceItemEntities.get(position);
		// The holder's entity is overwritten on every bind, so onClick reads the service the row
		// shows now.
		viewHolder.entity = entity;
		
		// A failed load leaves the image view untouched. A completed load sets the bitmap and
		// starts the alpha animation from AnimaitonManager on that view.
		new ImageRequest().getImgage(context,viewHolder.iv_icon,entity.getAppLogoUrl(), new ImageRequestCallBack() {
			
			@Override
			public void onLoadProgress(long total, long current) {
				
			}
			
			@Override
			public void onLoadFailed(View view, String value, Drawable drawable) {
				
			}
			
			@Override
			public void onLoadCompleted(View view, String value, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				 ImageView imageView = (ImageView)view;
				 imageView.setImageBitmap(bitmap);
				 imageView.startAnimation(AnimaitonManager.getInstance().getAlphaOutAnimation());
			}
		});
		viewHolder.tv_title.setText(entity.getAppName());
		// Both layout params are set on every bind: the left area fills the row and the right area
		// gets a fixed 200-pixel width.
		LinearLayout.LayoutParams leftContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.leftView.setLayoutParams(leftContentParams);

        LinearLayout.LayoutParams rightContentParams = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.rightView.setLayoutParams(rightContentParams);
		return convertView;
	}

	/**
	 * When offline it shows a toast and stops. Otherwise it takes the entity from the holder tag,
	 * stops if the row was never bound, and forwards the entity only for the right_view id when a
	 * callback is set.
	 */
	@Override
	public void onClick(View v) {
		if (!Utils.isNetworkConnected(context)) {
			Toast.makeText(context, "网络已断开，请重新连接网络后重试...", 1000).show();
			return;
		}
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		final ServiceItemEntity entity = viewHolder.entity;
		if(entity == null) return;
		int id = v.getId();
		if(id == R.id.right_view){
			if(callBack != null){
				callBack.rightViewClick(entity);
			}
		}
	}

	/**
	 * Both request callbacks are empty, so any result passed to this adapter is ignored.
	 */
	@Override
	public void onSucess(EntityObject object, String method) {
	}
	@Override
	public void onFailure(int retCode, String errMsg) {
	}
	class ViewHolder{
		CircleImageView iv_icon;
		TextView tv_title;
		TextView tv_desc;
		ServiceItemEntity entity;
		
		View leftView;
		View rightView;
	}
}
