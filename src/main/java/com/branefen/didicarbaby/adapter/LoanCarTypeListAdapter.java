/*
 * Lists car models grouped by model year. Each row's header shows the year with a fixed suffix
 * character, and that year's models become tappable TextViews separated by dividers. Instead of
 * starting an activity, a tap reports the choice through the LoanCartypeActivityCallBack given to
 * the constructor, so the caller decides what happens next. The row layout and view-holder reuse
 * follow the brand and series adapters.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarType;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarTypeList;
import com.branefen.didicarbaby.iface.LoanCartypeActivityCallBack;

import java.util.List;

public class LoanCarTypeListAdapter extends BaseAdapter {
	private Context context;
	private List<LoanCarTypeList> list;
	/**
	 * Joined directly in front of the model name to form the callback's first argument.
	 */
	private String brandseriesname;
	/**
	 * Receives every model selection, so it must be non-null before any row is tapped.
	 */
	private LoanCartypeActivityCallBack callBack;
	private LinearLayout.LayoutParams params;
	private ViewGroup.LayoutParams params_line;

	public LoanCarTypeListAdapter(Context context,
			List<LoanCarTypeList> list, String brandseriesname,
			LoanCartypeActivityCallBack callBack) {
		this.context = context;
		this.list = list;
		this.brandseriesname = brandseriesname;
		this.callBack = callBack;
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The left margin goes through PublicClass.dp2px, while the top and bottom are 20 raw
		// pixels; one instance is shared by all model views.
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
		// A null list counts as empty.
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
		// Reuses the cached holder of a recycled row; a new row is inflated and its header and
		// container are cached once.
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
		// The header is the group's year followed by a fixed suffix character.
		holder.tvCatalog.setText(list.get(position).getYear() + "年");
		// Removes the model views the recycled row held for its previous year.
		holder.contactitem_layout.removeAllViews();
		// A year with a null or empty model list shows only its header.
		if (list.get(position).getList() != null&&list.get(position).getList().size()!=0) {
			for (int j = 0; j < list.get(position).getList().size(); j++) {
				// Final copy of the loop index, so each listener reports its own model.
				final int item = j;
				TextView tvBrand = new TextView(context);
				tvBrand.setLayoutParams(params);
				tvBrand.setTextSize(18);
				tvBrand.setTextColor(context.getResources().getColor(
						R.color.color_cihei));
				tvBrand.setGravity(Gravity.CENTER_VERTICAL);
				tvBrand.setText(((LoanCarType) list.get(position).getList().get(j)).getName());
				tvBrand.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Passes, in order: the series-prefixed model name, the bare model name,
						// the model id and the group's year. All are read from list at tap time.
						callBack.selectCarType(brandseriesname+((LoanCarType) list.get(position).getList().get(item)).getName(), 
								((LoanCarType) list.get(position).getList().get(item)).getName(), 
								((LoanCarType) list.get(position).getList().get(item)).getId(),
								list.get(position).getYear());
					}
				});
				holder.contactitem_layout.addView(tvBrand);
				// A divider follows every model of this year except the last.
				if (item != list.get(position).getList().size() - 1) {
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
	 * Caches one row's header and model container as its tag.
	 */
	static class HolderCarView {

		TextView tvCatalog;

		LinearLayout contactitem_layout;
	}

}
