/*
 * Shows remotely taken car photos, with each row holding the image, its capture time and its
 * location. The image is loaded through Universal Image Loader. Tapping a photo opens
 * ImageDetailActivity with the picture URL, location and time as extras.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.entity.RemoteCarEntity;
import com.branefen.didicarbaby.ui.shine.ImageDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LookDistanceCarPhotoAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * May be null, in which case getCount returns 0.
	 */
	private List<RemoteCarEntity.ResultEntity> mList;

	public LookDistanceCarPhotoAdapter(Context mContext, List<RemoteCarEntity.ResultEntity> list) {
		this.mContext = mContext;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		Hodler hodler = null;
		// New rows are inflated and their three views are cached in a Hodler tag; recycled rows
		// reuse that tag.
		if (convertView == null) {
			hodler = new Hodler();
			convertView = View.inflate(mContext, R.layout.car_item_photo, null);
			hodler.ivHtPhoto = (ImageView) convertView
					.findViewById(R.id.iv_history_photo);
			hodler.tvPhotoTime = (TextView) convertView
					.findViewById(R.id.tv_history_photo_time);
			hodler.tvSpace = (TextView) convertView
					.findViewById(R.id.tv_photo_space);
			// 加属性
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		
		// With no list, the row is returned without filling its views.
		if(mList==null){
			return convertView;
		}
		final RemoteCarEntity.ResultEntity resultEntity = mList.get(position);
		// ImageLoader loads the URL asynchronously into the row's image view.
		ImageLoader.getInstance().displayImage(resultEntity.getPictureUrl(),
				hodler.ivHtPhoto);
		hodler.tvPhotoTime.setText(resultEntity.getImgTime());
		hodler.tvSpace.setText(resultEntity.getLocation());
		// A fresh listener is set on every bind, so a recycled image view opens the photo it now
		// shows, not one it showed earlier.
		hodler.ivHtPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetailPage(resultEntity.getLocation(),
						resultEntity.getImgTime(), resultEntity.getPictureUrl());
			}
		});
		return convertView;
	}

	/**
	 * The location is sent as "desc" and the time as "date".
	 */
	private void toDetailPage(String desc, String date, String imagePath) {
		Intent intent = new Intent();
		intent.putExtra("imagePath", imagePath);
		intent.putExtra("desc", desc);
		intent.putExtra("date", date);
		intent.setClass(mContext, ImageDetailActivity.class);
		// NEW_TASK lets the activity start even when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Cached child views of one photo row.
	 */
	class Hodler {
		ImageView ivHtPhoto;
		TextView tvPhotoTime;
		TextView tvSpace;
	}
}
