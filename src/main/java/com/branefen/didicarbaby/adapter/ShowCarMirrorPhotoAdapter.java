/*
 * Pages through car-mirror photos, one page per list item. Each page loads its media URL into an
 * ImageView and falls back to a failure image. The load callback reports the outcome to a
 * ShowCarMirrorPhotoActivity host through its imageLoading field and keeps the bitmaps of pages 0
 * and 1 as the front and post bitmaps, read back through the getters. Tapping a photo opens
 * ImageDetailActivity on its URL.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.ui.carintelligent.ShowCarMirrorPhotoActivity;
import com.branefen.didicarbaby.ui.shine.ImageDetailActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

public class ShowCarMirrorPhotoAdapter extends PagerAdapter {

	private List<CarMirrorPhotoInformationItem> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Both are null until the page 0 or page 1 load succeeds, and a later successful load of that
	 * page replaces them.
	 */
	private Bitmap frontbitmap, postbitmap;

	public Bitmap getPostbitmap() {
		return postbitmap;
	}

	public Bitmap getFrontbitmap() {
		return frontbitmap;
	}

	public void setFrontbitmap(Bitmap frontbitmap) {
		this.frontbitmap = frontbitmap;
	}

	public void setPostbitmap(Bitmap postbitmap) {
		this.postbitmap = postbitmap;
	}

	public ShowCarMirrorPhotoAdapter(Context context,
			List<CarMirrorPhotoInformationItem> list) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the pager shows no pages.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Each page gets a freshly inflated view; pages are not recycled, and destroyItem only
		// detaches them.
		final View view = inflater.inflate(
				R.layout.showcarmirrorphotopager_item, container, false);

		final ImageView carmirrorphoto_img = (ImageView) view
				.findViewById(R.id.carmirrorphoto_img);
		final ImageView failure_img = (ImageView) view
				.findViewById(R.id.failure_img);
		new ImageRequest().getImgage(context, carmirrorphoto_img,
				list.get(position).getMediaUrl(), new ImageRequestCallBack() {

					@Override
					public void onLoadProgress(long total, long current) {

					}

					@Override
					public void onLoadFailed(View view, String path,
							Drawable drawable) {
						// Only a ShowCarMirrorPhotoActivity host is told; any other context gets
						// no loading flag.
						if(context instanceof ShowCarMirrorPhotoActivity){
							((ShowCarMirrorPhotoActivity)context).imageLoading = false;
						}
						failure_img.setVisibility(View.VISIBLE);
						carmirrorphoto_img.setVisibility(View.GONE);
					}

					@Override
					public void onLoadCompleted(View view, String url,
							final Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						
						// A success hides the failure image, so a page shows either the photo or
						// the failure image and not both.
						failure_img.setVisibility(View.GONE);
						
						((ImageView) view).setImageBitmap(bitmap);
						
						if(context instanceof ShowCarMirrorPhotoActivity){
							((ShowCarMirrorPhotoActivity)context).imageLoading = true;
						}
						
						// Only pages 0 and 1 are kept, as front and post bitmaps; for example, a
						// third photo at position 2 loads but is not stored.
						switch (position) {
						case 0:
							setFrontbitmap(bitmap);
							break;
						case 1:
							setPostbitmap(bitmap);
							break;
						default:
							break;
						}
					}
				});
		carmirrorphoto_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The detail screen gets the same media URL as the page, with an empty
				// description.
				intent.putExtra("imagePath", list.get(position).getMediaUrl());
				intent.putExtra("desc", "");
				intent.setClass(context, ImageDetailActivity.class);
				context.startActivity(intent);
			}
		});
		// The page must be added to the container and returned as the key object, because
		// isViewFromObject matches a page by identity with that view.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Logger.e("", "---remove--" + position);
		// Detaches the page view that instantiateItem returned for this position.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
