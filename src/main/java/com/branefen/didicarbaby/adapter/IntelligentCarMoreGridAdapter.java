/*
 * Shows device function items in a four-column grid and pads the cell count so the last row is
 * always full. The constructor builds two lookup tables from function id to drawable: one for
 * items with a non-zero status and one for status zero. getView reuses cell views through a
 * ViewHolder tag, hides everything in padding cells, and fills real cells with the item's name,
 * the icon picked from the matching table, an add marker and the normal colours. refreshData swaps
 * in a new list and redraws the grid.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusItem;
import com.branefen.didicarbaby.ui.carintelligent.ChangeDelete;

import java.util.HashMap;
import java.util.List;

/**
 * 车智能管家gridView适配器
 */
public class IntelligentCarMoreGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<UserDeviceStatusItem> mList = null;
	private List<UserDeviceStatusItem> nlist =  null;
	private LayoutInflater inflater;
	/**
	 * Keyed by function id and holding drawable ids; icons is used for items with a non-zero
	 * status, iconsDis for status zero.
	 */
	private HashMap<Integer, Integer> icons, iconsDis;
	private int mPosition = 10000;
	private ChangeDelete mBack;

	public IntelligentCarMoreGridAdapter(Context context,
			List<UserDeviceStatusItem> list) {
		// Resources, colours and the inflater all come from the application context, not from the
		// context passed in.
		mContext = context.getApplicationContext();
		mList = list;
		// Both tables must exist before the first getView call, because getView reads them without
		// null checks.
		getIconEnableData();
		getIconDisEnableData();
		inflater = LayoutInflater.from(mContext);
	}

	public void refreshData(List<UserDeviceStatusItem> list) {
		// The adapter keeps the given list object itself, so later changes to that list show up at
		// the next redraw.
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		}
		// pad the count up to a full row of 4 cells
		int iCount = mList.size();
		iCount = iCount % 4;
		if (iCount == 0) {
			return mList.size();
		}

		return mList.size() + 4 - iCount;
	}

	@Override
	public Object getItem(int position) {

		// Padding positions lie past the end of the list, so getItem returns null for them.
		if (mList == null || position >= mList.size()) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position itself serves as the id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder cacheView;

		// On first use a cell is inflated with no parent and its child views are found once; the
		// holder stored as the tag lets recycled cells skip findViewById.
		if (convertView == null) {
			cacheView = new ViewHolder();
			convertView = inflater.inflate(R.layout.intelligment_grid_item,
					null);

			cacheView.img = (ImageView) convertView
					.findViewById(R.id.il_car_item_img);
			cacheView.contx = (TextView) convertView
					.findViewById(R.id.il_car_item_tx);
			cacheView.addAndDelete =  (ImageView) convertView
					.findViewById(R.id.il_car_delete);
			cacheView.layout =  (RelativeLayout) convertView
					.findViewById(R.id.layout);
			cacheView.layout1 =  (RelativeLayout) convertView
					.findViewById(R.id.layout1);
			convertView.setTag(cacheView);
		} else {
			cacheView = (ViewHolder) convertView.getTag();
		}

		if (mList != null) {
			// A padding cell gets the grid background colour and hidden image, text and marker,
			// then returns early so none of the item styling below runs.
			if (position > mList.size() - 1) {
				// padding cell
				cacheView.layout.setBackgroundColor(mContext.getResources().getColor(R.color.car_gridview_bg));
				cacheView.img.setVisibility(View.INVISIBLE);
				cacheView.contx.setVisibility(View.INVISIBLE);
				cacheView.contx.setText("更多");
				cacheView.addAndDelete.setVisibility(View.INVISIBLE);
				return convertView;
			} else {
				// A recycled view may have been a padding cell, so the image, text and marker are
				// made visible again for a real item.
				cacheView.img.setVisibility(View.VISIBLE);
			}

			UserDeviceStatusItem entity = mList.get(position);
			int iconId = 0;
			cacheView.contx.setText("" + entity.getFunction());
			cacheView.contx.setVisibility(View.VISIBLE);
			
			// A non-zero status takes the icon from icons; status zero takes it from iconsDis.
			// Both lookups use the function id.
			if (entity.getStatus() != 0) {
				if (icons.containsKey(entity.getFunctionId())) {
					iconId = icons.get(entity.getFunctionId());
				}
			} else {
				if (entity.getStatus() == 10000) {
					iconId = icons.get(10000);
					cacheView.contx.setVisibility(View.INVISIBLE);
				} else {
					if (iconsDis.containsKey(entity.getFunctionId())) {
						iconId = iconsDis.get(entity.getFunctionId());
					}
				}
			}
			// iconId stays 0 when the function id is not in the chosen table, and then the image
			// background is left as it was.
			if (iconId != 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					cacheView.img.setBackgroundDrawable(mContext.getResources()
							.getDrawable(iconId));
				}else{
					cacheView.img.setBackgroundDrawable(mContext.getResources()
							.getDrawable(iconId));
				}
			}

			// Every real cell is reset to the add marker and the normal background, text and
			// divider colours. This undoes the padding-cell styling a recycled view may still
			// carry.
			cacheView.addAndDelete.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.car_add));
			cacheView.addAndDelete.setVisibility(View.VISIBLE);
			cacheView.layout.setBackgroundColor(mContext.getResources().getColor(R.color.item_bg_selector_normal));
			cacheView.contx.setTextColor(mContext.getResources().getColor(R.color.title_color));
			cacheView.layout1.setBackgroundColor(mContext.getResources().getColor(R.color.divider));
		}

		return convertView;
	}

	/**
	 * Function ids 1, 2, 4, 5, 7, 9, 11, 22, 81 to 84 and 1000 each map to their own enabled
	 * drawable.
	 */
	private void getIconEnableData() {
		icons = new HashMap<Integer, Integer>();
		icons.put(1, R.drawable.il1);
		icons.put(2, R.drawable.il2);
		icons.put(4, R.drawable.il4);
		icons.put(5, R.drawable.il5);
		icons.put(7, R.drawable.il7);
		icons.put(9, R.drawable.il9);
		icons.put(11, R.drawable.il11);
		icons.put(22, R.drawable.il22);
		icons.put(81, R.drawable.il81);
		icons.put(82, R.drawable.il82);
		icons.put(83, R.drawable.il83);
		icons.put(84, R.drawable.il84);
		icons.put(1000, R.drawable.il1000);
	}

	/**
	 * Uses the same function ids as getIconEnableData, each mapped to its disabled drawable.
	 */
	private void getIconDisEnableData() {
		iconsDis = new HashMap<Integer, Integer>();
		iconsDis.put(1, R.drawable.il1_dis);
		iconsDis.put(2, R.drawable.il2_dis);
		iconsDis.put(4, R.drawable.il4_dis);
		iconsDis.put(5, R.drawable.il5_dis);
		iconsDis.put(7, R.drawable.il7_dis);
		iconsDis.put(9, R.drawable.il9_dis);
		iconsDis.put(11, R.drawable.il11_dis);
		iconsDis.put(22, R.drawable.il22_dis);
		iconsDis.put(81, R.drawable.il81_dis);
		iconsDis.put(82, R.drawable.il82_dis);
		iconsDis.put(83, R.drawable.il83_dis);
		iconsDis.put(84, R.drawable.il84_dis);
		iconsDis.put(1000, R.drawable.il1000_dis);
	}

	private static class ViewHolder {
		ImageView img;
		TextView contx;
		ImageView addAndDelete;
		RelativeLayout layout;
		RelativeLayout layout1;
	}

}
