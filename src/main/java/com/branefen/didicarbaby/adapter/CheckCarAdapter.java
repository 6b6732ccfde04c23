/*
 * Lists diagnostic faults by name. A fault shows in red when its type is "A" or "B", and in the
 * layout's original text colors otherwise. updata replaces the list and redraws it. getCount and
 * getItem read the list directly, so it must not be null.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.entity.CheckListData;

import java.util.List;

/**
 * @ClassName: CheckCarAdapter
 * @Description: 诊断信息的适配器
 */
public class CheckCarAdapter extends BaseAdapter {
	private Context context;
	private List<CheckListData> list;

	public CheckCarAdapter(Context context, List<CheckListData> list) {
		this.context = context;
		this.list = list;
	}

	public void updata(List<CheckListData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		HolderMalfunctionView holderView = null;
		if (convertView != null) {
			holderView = (HolderMalfunctionView) convertView.getTag();
		} else {
			holderView = new HolderMalfunctionView();
			convertView = View.inflate(context, R.layout.layout_check_car_adpter, null);
			holderView.tv = (TextView) convertView.findViewById(R.id.tv_malfunction_info);
			// The inflated colors are saved so that a recycled row that was red can be restored to
			// its original colors.
			holderView.defaultColors = holderView.tv.getTextColors();
			convertView.setTag(holderView);
		}
		String faultType = list.get(position).getFaultType();
		// Calling equals on the literal keeps a null faultType from throwing; such a row takes the
		// default colors.
		if ("A".equals(faultType) || "B".equals(faultType)) {
			holderView.tv.setTextColor(Color.RED);
		} else {
			holderView.tv.setTextColor(holderView.defaultColors);
		}
		holderView.tv.setText(list.get(position).getFaultName());
		return convertView;
	}

	static class HolderMalfunctionView {
		TextView tv;
		ColorStateList defaultColors;
	}
}
