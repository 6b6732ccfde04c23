/*
 * Shows post images one per page in a pager. Each image loads with a round progress bar and is
 * then made zoomable through PhotoViewAttacher. instantiateItem inflates a page, starts the load,
 * and returns the inflated view itself as the page key; isViewFromObject compares against that key
 * and destroyItem removes it. Tapping a loaded photo finishes the hosting activity. A long press
 * passes the URL and bitmap to its savePhoto, so the activity must be an ImagePagerFragment.
 */
package com.branefen.didicarbaby.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.ui.shine.ImagePagerFragment;
import com.branefen.didicarbaby.ui.widget.RoundProgressBars;
import com.branefen.didicarbaby.ui.widget.photo.PhotoViewAttacher;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ShineListImageAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private NumberFormat nf;
	private Activity context;
	private List<ShineItemEntity> shinePosts = null;
	
	public ShineListImageAdapter(Activity context,List<ShineItemEntity> lists) {
		this.context = context;
		this.shinePosts = lists;
		inflater = LayoutInflater.from(context);
		// The US locale keeps the decimal separator a dot, so Float.valueOf can parse the text
		// that onLoadProgress formats. Two fraction digits limit what gets rounded.
		this.nf = NumberFormat.getInstance(Locale.US);
		nf.setMaximumFractionDigits(2);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Logger.e("", "---remove--"+position);
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return shinePosts.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
		
		final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
		final RoundProgressBars spinner = (RoundProgressBars) imageLayout.findViewById(R.id.loading);
		
		// The bar works in percent, matching the 0 to 100 value computed in onLoadProgress.
		spinner.setMax(100);
		spinner.setVisibility(View.VISIBLE);
		
		ImageRequest imageRequest = new ImageRequest();
		imageRequest.getImgage(context,imageView, shinePosts.get(position).getCardImg().toString(), new ImageRequestCallBack() {

			@Override
			public void onLoadProgress(long currentSize, long totalSize) {
				// The percentage is formatted to at most two decimals, parsed back, then rounded
				// to an int. For example, 300 of 400 bytes gives "75" and a bar value of 75, while
				// 1 of 3 gives "33.33" and 33.
				String total = nf.format((float) currentSize/
						(float) totalSize * 100);
				Float a = Float.valueOf(total);
				spinner.setProgress((int) Math.rint(a));
			}
			
			@Override
			public void onLoadFailed(View view, String imageName, Drawable failDrawable) {
				spinner.setVisibility(View.GONE);
				((ImageView)view).setImageDrawable(context.getResources().getDrawable(R.drawable.loadfail));
			}

			@Override
			public void onLoadCompleted(View view, final String url, final Bitmap bitmap, 
					BitmapDisplayConfig config, BitmapLoadFrom loadFrom) {
				spinner.setVisibility(View.GONE);
				((ImageView)view).setImageBitmap(bitmap);
				// The attacher is created only after the loaded bitmap is set, so zoom and tap
				// handling apply to the real image, not the failure drawable.
				PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
				attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					
					@Override
					public void onPhotoTap(View arg0, float arg1, float arg2) {
					}
				});
				attacher.update();
				// A tap on the zoomable photo finishes the hosting activity, leaving the pager.
				attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View arg0, float arg1, float arg2) {
						context.finish();
					}
				});
				// A long press hands the URL and the decoded bitmap to the activity's savePhoto
				// and returns false, so the event is not consumed.
				attacher.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View arg0) {
						((ImagePagerFragment)context).savePhoto(url,bitmap);
						return false;
					}
				});
			}
		});
		// The page must be attached to the container before it is returned, because the pager then
		// matches it through isViewFromObject.
		container.addView(imageLayout, 0);
		
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key and the page view are the same object, as returned by instantiateItem.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores whatever it is given.
		return null;
	}
}
