/*
 * Lists point records, one row per PointData, showing the score from getJifen and a month number
 * cut from the month string. Rows are recycled through a PointView holder kept in the view's tag,
 * and update swaps the backing list and asks the ListView to redraw.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.entity.PointData;

import java.util.List;

public class PointsAdapter extends BaseAdapter {
	private List<PointData> mList;
	private Context mContext;
	
	public PointsAdapter(List<PointData> mlist, Context context) {
		this.mList = mlist;
		this.mContext = context;
	}
	
	public void update(List<PointData> mList2) {
		this.mList = mList2;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself rather than a PointData, and getItemId likewise uses the
		// position as the id.
		return arg0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		PointView mPointView = null;
		if(view != null) {
			mPointView = (PointView) view.getTag();
		} else {
			// A new row is inflated only when none is recycled, and its holder is stored in the
			// tag for later reuse.
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_points_beta, null);
			mPointView = new PointView();
			mPointView.tv_point_score = (TextView) view.findViewById(R.id.tv_point_score);
			mPointView.tv_point_month = (TextView) view.findViewById(R.id.tv_point_month);
			view.setTag(mPointView);
		}
		if(mList.size() <= 0) return null;
		PointData data = mList.get(position);
		if(data != null) {
			mPointView.tv_point_score.setText(data.getJifen());
			System.out.println(data.getJifen());
			// Drops the first four characters and parses the rest as an int, so a value such as
			// "201703" becomes "03" and then 3 before the month label is appended.
			String substring = data.getMonth().substring(4,data.getMonth().length());
			int month_int = Integer.parseInt(substring);
			mPointView.tv_point_month.setText(month_int+mContext.getString(R.string.car_bady_month));
			System.out.println(""+data.getMonth());
		}
		
		return view;
	}
	
	class PointView {
		TextView tv_point_score;
		TextView tv_point_month;
		
	}
	

}
