/*
 * Lists the car series of one brand for the loan flow, one row per group. The group name is the
 * header, and each series is a tappable TextView beneath it, with dividers between series. Tapping
 * a series starts LoanSelectCarTypeActivity with the series id and with the brand name joined to
 * the series name. It then finishes the LoanSelectCarSystemActivity given to the constructor. Rows
 * reuse the brand list's item layout.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarSystem;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarSystemList;
import com.branefen.didicarbaby.ui.carfastloan.LoanSelectCarSystemActivity;
import com.branefen.didicarbaby.ui.carfastloan.LoanSelectCarTypeActivity;

import java.util.List;

public class LoanCarSystemListAdapter extends BaseAdapter {
	private LoanSelectCarSystemActivity loanSelectCarSystemActivity;
	private Context context;
	private List<LoanCarSystemList> list;
	/**
	 * Put directly in front of each series name with no separator: brand "X" and series "Y" give
	 * the extra "XY".
	 */
	private String brandname;
	private LinearLayout.LayoutParams params;
	private ViewGroup.LayoutParams params_line;

	public LoanCarSystemListAdapter(Context context,
			List<LoanCarSystemList> list, String brandname,
			LoanSelectCarSystemActivity loanSelectCarSystemActivity) {
		this.context = context;
		this.list = list;
		this.brandname = brandname;
		this.loanSelectCarSystemActivity = loanSelectCarSystemActivity;
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The left margin is converted through PublicClass.dp2px, while the top and bottom are 20
		// raw pixels; one instance is shared by all series views.
		params.setMargins(PublicClass.dp2px(20), 20, 0, 20);
		params_line = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
	}

	/**
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so nothing is drawn.
		return list == null ? 0 : list.size();
	}

	/**
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(final int position) {
		return list.get(position);
	}

	/**
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * 
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		HolderCarView holder = null;
		// Reuses the holder kept on a recycled row; otherwise inflates the row and caches its
		// header and container once.
		if (convertView != null) {
			holder = (HolderCarView) convertView.getTag();
		} else {
			convertView = View.inflate(context,
					R.layout.activity_loan_brand_car_list_item, null);
			holder = new HolderCarView();
			holder.tvCatalog = (TextView) convertView
					.findViewById(R.id.tv_catalog);
			holder.contactitem_layout = (LinearLayout) convertView
					.findViewById(R.id.contactitem_layout);
			convertView.setTag(holder); // 设置数据
		}
		holder.tvCatalog.setText(list.get(position).getName());
		// Clears the series views left over from whichever group this recycled row showed before.
		holder.contactitem_layout.removeAllViews();
		// Groups with a null or empty series list show only their header.
		if (list.get(position).getSeries() != null&&list.get(position).getSeries().size()!=0) {
			for (int j = 0; j < list.get(position).getSeries().size(); j++) {
				// Final copy of the loop index, so each listener opens its own series.
				final int item = j;
				TextView tvBrand = new TextView(context);
				tvBrand.setLayoutParams(params);
				tvBrand.setTextSize(18);
				tvBrand.setTextColor(context.getResources().getColor(
						R.color.color_cihei));
				tvBrand.setGravity(Gravity.CENTER_VERTICAL);
				// Each series entry is cast to LoanCarSystem.
				tvBrand.setText(((LoanCarSystem) list.get(position).getSeries().get(j)).getName());
				tvBrand.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(context,
								LoanSelectCarTypeActivity.class);
						intent.putExtra("seriesId", ((LoanCarSystem) list.get(position)
								.getSeries().get(item)).getId());
						intent.putExtra("brandseriesname", brandname
								+ ((LoanCarSystem) list.get(position).getSeries().get(item))
										.getName());
						context.startActivity(intent);
						// The series screen is closed once the type screen has been started.
						loanSelectCarSystemActivity.finish();
					}
				});
				holder.contactitem_layout.addView(tvBrand);
				// Dividers go only between series: with three series, dividers follow the first
				// and second but not the third.
				if (item != list.get(position).getSeries().size() - 1) {
					View view = new View(context);
					view.setBackgroundColor(context.getResources().getColor(
							R.color.divider));
					view.setLayoutParams(params_line);
					holder.contactitem_layout.addView(view);
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's header and series container, kept as the row's tag.
	 */
	static class HolderCarView {

		TextView tvCatalog;

		LinearLayout contactitem_layout;
	}

}
