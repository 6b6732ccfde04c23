/*
 * Shows one image full screen, with a description and date read from the launching intent's
 * extras, and loads the image through ImageRequest, falling back to the default head drawable if
 * loading fails. onCreate reads the theme's close animations into two fields, and finish() later
 * applies them when the screen closes. Tapping either the image or the background view calls
 * finish().
 */
package com.branefen.didicarbaby.ui.shine;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.photo.PhotoView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 显示图片的界面
 */
@SuppressLint("NewApi")
public class ImageDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView desText;
	private TextView dateText;
	private PhotoView showImg;
	private TextView progressText;

	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shine_show_imgage);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.ic_default_head)
				.showImageOnFail(R.drawable.ic_default_head).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		// 获取进入及退出动画
		TypedArray a = getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowAnimationStyle });
		// The theme's windowAnimationStyle resource id, or 0 if the theme sets none.
		int windowAnimationStyleResId = a.getResourceId(0, 0);
		// Recycled before the variable is reused for the second lookup.
		a.recycle();
		// Reads the close animations from that style. Indexes 0 and 1 follow the order of the
		// attribute array, so index 0 is the enter animation and index 1 is the exit animation.
		a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
				new int[] { android.R.attr.activityCloseEnterAnimation,
						android.R.attr.activityCloseExitAnimation });
		activityCloseEnterAnimation = a.getResourceId(0, 0);
		activityCloseExitAnimation = a.getResourceId(1, 0);
		a.recycle();

	}

	protected int activityCloseExitAnimation;
	protected int activityCloseEnterAnimation;

	@Override
	public void setUpViews() {
		ProgressBar pb = (ProgressBar) findViewById(R.id.loading);
		progressText = ((TextView) findViewById(R.id.show_progress));
		showImg = (PhotoView) findViewById(R.id.show_img);
		desText = ((TextView) findViewById(R.id.show_des));
		dateText = ((TextView) findViewById(R.id.show_date));
		findViewById(R.id.show_bg).setOnClickListener(this);

		// The extras are expected to hold the string keys imagePath, desc and date.
		Bundle b = this.getIntent().getExtras();
		String imagePath = b.getString("imagePath");
		String desc = b.getString("desc");
		String date = b.getString("date");
		dateText.setText(date);
		desText.setText(desc);
		new ImageRequest().getImgage(this, showImg, imagePath,
				new ImageRequestCallBack() {

					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
						((ImageView) container).setImageDrawable(getResources()
								.getDrawable(R.drawable.ic_default_head));
					}

					@Override
					public void onLoadProgress(long current, long total) {

					}

					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						((ImageView) container).setImageBitmap(bitmap);
					}
				});

		// Tapping the zoomable image closes the screen, just as a tap on the show_bg view does.
		showImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.show_bg) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the close animations captured in onCreate replace the
		// default transition. An id of 0 means no animation for that side.
		overridePendingTransition(activityCloseEnterAnimation,
				activityCloseExitAnimation);
	}

}
