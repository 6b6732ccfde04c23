/*
 * Shows one image full screen with its date and description, all three taken from the starting
 * intent's extras. onCreate inflates the layout before initView, because initView looks up views
 * in that layout. Tapping the image or the back button calls finish, which closes the screen
 * without a transition animation.
 */
package com.branefen.didicarbaby.ui.activity.shine;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.photo.PhotoView;

import com.bumptech.glide.Glide;

@SuppressLint("NewApi")
public class ImageDetailActivity extends BaseActivity implements View.OnClickListener {

	public PhotoView photoView;
	public TextView descriptionView,dateView;

	/**
	 * Reads the "imagePath", "desc" and "date" extras. The intent must carry extras, because
	 * getExtras returns null when there are none.
	 */
	public void initView() {
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading);
		TextView titleView = (TextView) findViewById(R.id.image_detail_title);
		photoView = (PhotoView) findViewById(R.id.image);
		descriptionView = (TextView) findViewById(R.id.descriptionView);
		dateView = (TextView) findViewById(R.id.dateView);
		findViewById(R.id.image_detail_back).setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		String imagePath = extras.getString("imagePath");
		String description = extras.getString("desc");
		String date = extras.getString("date");
		dateView.setText(date);
		descriptionView.setText(description);
		// The default zone drawable is shown while the image loads and stays in place if the load
		// fails.
		Glide.with(this).load(imagePath).placeholder(R.drawable.ic_zone_default_bg).error(R.drawable.ic_zone_default_bg).into(photoView);
		photoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		//退出无过度动画
		overridePendingTransition (0, 0);
	}

	@Override
	public void onClick(View v) {
		// Only the back button reaches this method; the photo view has its own listener that also
		// calls finish.
		switch (v.getId()) {
		case R.id.image_detail_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail);
		initView();

		// reads the theme's close animations; the values are not applied
		TypedArray windowStyle = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
		int ainimResId = windowStyle.getResourceId(0, 0);
		windowStyle.recycle();
		windowStyle = getTheme().obtainStyledAttributes(ainimResId, new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
		windowStyle.getResourceId(0, 0);
		windowStyle.getResourceId(1, 0);
		windowStyle.recycle();
	}
}
