/*
 * Shows image URLs as tiles, using the same row layout resource as ShineListAdapter with its
 * shadow view hidden. Rows are reused through ViewHolder tags, and each bind loads the URL at that
 * position into the tile through Glide.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 *  图片列表的适配器
 */
public class UrlImageAdapter extends BaseAdapter {

	public Context context = null;
	public List<String> urls;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public UrlImageAdapter(Context context, List<String> urls) {
		bitmaps.clear();
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		if (null == urls)
			return 0;
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the URL, so callers read urls directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2131493232, parent, false);
			holder = new ViewHolder();
			// Hidden only when the row is first inflated; nothing here shows it again, so recycled
			// rows keep it hidden.
			convertView.findViewById(R.id.view_shadow).setVisibility(View.GONE);//通用的，此处不用显示
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_shine_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = urls.get(position);
		// Glide cancels any pending load for this ImageView before starting, so a reused tile ends
		// up showing the image for the current URL.
		Glide.with(context).load(url).into(holder.imageView);
		return convertView;
	}

	public class ViewHolder {
		public ImageView imageView;
	}

}
