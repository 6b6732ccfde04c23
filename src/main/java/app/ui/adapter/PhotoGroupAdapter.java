/*
 * Shows photo entities grouped by calendar day. Each row holds a date header and a non-scrolling
 * grid of that day's photos, and tapping a photo opens CarCorderDetailActivity with that entity.
 * splitByDate turns a flat list into day groups and stamps each item with its yyyy-MM-dd day
 * string. It only returns the groups; getCount and getView read the groups field. getView reuses
 * row views but sets a new grid adapter and click listener on every bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.carintelligent.CarCorderDetailActivity;
import com.branefen.didicarbaby.ui.widget.NoScrollGridView;
import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListItemEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoGroupAdapter extends BaseAdapter {

	public List<ArrayList<CarCoderPhotoListItemEntity>> allGroups = new ArrayList<ArrayList<CarCoderPhotoListItemEntity>>();
	public List<ArrayList<CarCoderPhotoListItemEntity>> groups = new ArrayList<ArrayList<CarCoderPhotoListItemEntity>>();
	public Context context = null;
	/**
	 * The format uses the device's default time zone, so the day boundaries that split groups
	 * follow local time.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public PhotoGroupAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Empties the given list as it works. Groups appear in the order each day first occurs, and
	 * items keep their input order within a group. For example, items for days A, B, A, C become
	 * [[A, A], [B], [C]].
	 */
	public List<ArrayList<CarCoderPhotoListItemEntity>> splitByDate(List<CarCoderPhotoListItemEntity> items) {
		List<ArrayList<CarCoderPhotoListItemEntity>> groups = new ArrayList<ArrayList<CarCoderPhotoListItemEntity>>();
		while (!items.isEmpty()) {
			CarCoderPhotoListItemEntity item = items.get(0);
			items.remove(item);
			String day = dateFormat.format(new Date(item.getImgTime()));
			item.setImgTimeSwitch(day);
			ArrayList<CarCoderPhotoListItemEntity> photoItems = new ArrayList<CarCoderPhotoListItemEntity>();
			photoItems.add(item);
			// j advances only on a mismatch, because removing a match shifts the later items down
			// into slot j.
			for (int j = 0; j < items.size(); ) {
				CarCoderPhotoListItemEntity photoItem = items.get(j);
				String time = dateFormat.format(new Date(photoItem.getImgTime()));
				if (day.equals(time)) {
					photoItem.setImgTimeSwitch(time);
					photoItems.add(photoItem);
					items.remove(photoItem);
				} else {
					j++;
				}
			}
			groups.add(photoItems);
			//前面超出 j 后剩余的最后一个
			if (items.size() == 1) {
				// A single leftover item becomes its own one-item group here, which is the same
				// group the next pass of the outer loop would build.
				CarCoderPhotoListItemEntity photoItem = items.get(0);
				items.remove(photoItem);
				photoItem.setImgTimeSwitch(dateFormat.format(new Date(photoItem.getImgTime())));
				ArrayList<CarCoderPhotoListItemEntity> photoItemArr = new ArrayList<CarCoderPhotoListItemEntity>();
				photoItemArr.add(photoItem);
				groups.add(photoItemArr);
			}
		}
		return groups;
	}

	@Override
	public int getCount() {
		if (groups != null)
			return groups.size();
		return 0;
	}

	@Override
	public Object getItem(int i) {
		// getItem returns the position itself, not a group.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(2131493004, parent, false);
			holder = new GroupViewHolder();
			holder.photoGrid = (NoScrollGridView) view.findViewById(R.id.photo_grid);
			holder.dateText = (TextView) view.findViewById(R.id.photo_date);
			view.setTag(holder);
		} else {
			holder = (GroupViewHolder) view.getTag();
		}

		//去掉网格的点击选中背景
		holder.photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Every group from splitByDate starts with one item, so get(0) exists. The header text
		// depends on imgTimeSwitch, which splitByDate sets.
		final ArrayList<CarCoderPhotoListItemEntity> photoItems = groups.get(i);
		holder.dateText.setText(photoItems.get(0).getImgTimeSwitch());
		// A new PhotoAdapter on each bind makes a recycled row's grid show the current group's
		// photos.
		holder.photoGrid.setAdapter(new PhotoAdapter(photoItems, context));
		// The listener captures this bind's photoItems, so the tapped grid index picks the
		// matching entity, which is passed as a Serializable under "result".
		holder.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
				Intent intent = new Intent(context, CarCorderDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("result", photoItems.get(index));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return view;
	}

	public static class GroupViewHolder {
		public TextView dateText;
		public NoScrollGridView photoGrid;
	}

}
