/*
 * Three hooks an image loader calls: completion with the bitmap, the xUtils display config and the
 * load source; failure with a drawable; and progress as current against total.
 */
package com.branefen.didicarbaby.iface;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * 图片加载回调接口
 *
 */
public interface ImageRequestCallBack {
	void onLoadCompleted(View _view, String _uri, Bitmap _bitmap, BitmapDisplayConfig _config, BitmapLoadFrom _from);
	void onLoadFailed(View _view, String _uri, Drawable _drawable);
	void onLoadProgress(long _current, long _total);
}
