/*
 * Lists the points of a subscribed route, one row per point. Each row shows the point name and a
 * map picture loaded through ImageLoader into a container sized by PublicClass.setWidgetPara with
 * 16 and 9. Rows are read straight from the list by position. update swaps in a new list and
 * redraws.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntityItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LoadConditionPointListAdpater extends BaseAdapter {
	private Context mContext;
	private List<LoadSubscriptionPointDetailEntityItem> mList;
	private LayoutInflater layoutInflater;
	private int position = 0;
	
	public LoadConditionPointListAdpater(Context context, List<LoadSubscriptionPointDetailEntityItem> dataList) {
		this.mContext = context;
		this.mList = dataList;
		layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Returns 0 rows for a null or empty list.
		if (mList != null && mList.size() != 0) {
			return mList.size();
		}
		return 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// always inflate a fresh row; views are not recycled
		if (true) {
			convertView = layoutInflater.inflate(R.layout.load_condition_point_list_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			mViewHolder.imgPig = (ImageView) convertView.findViewById(R.id.img_path_picture);
			mViewHolder.rlImageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_point_image_layout);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Row data is read directly from the list, so position must be below mList.size().
		LoadSubscriptionPointDetailEntityItem mLoadSubscriptionPiontListEntityItem = mList.get(position);
		mViewHolder.tvName.setText(mLoadSubscriptionPiontListEntityItem.getPointName());
		PublicClass.setWidgetPara(mViewHolder.rlImageLayout, 16, 9, mContext);
		// The picture is loaded with DdhApp.notCacheOptions, so each row passes those options on
		// every display.
		ImageLoader.getInstance().displayImage(mLoadSubscriptionPiontListEntityItem.getMapViewUrl(), mViewHolder.imgPig, DdhApp.notCacheOptions);
		return convertView;
	}
	
	public static class ViewHolder {
		private TextView tvName;
		private ImageView imgPig;
		private RelativeLayout rlImageLayout;
	}

	public void update(List<LoadSubscriptionPointDetailEntityItem> mList) {
		// The given list replaces the current one by reference, and notifyDataSetChanged makes the
		// list view call getView again.
		this.mList = mList;
		notifyDataSetChanged();
	}
}
