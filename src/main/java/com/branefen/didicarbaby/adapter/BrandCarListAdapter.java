/*
 * Shows car brands in a list, with an initial-letter header above the first brand of each letter
 * run. updata marks those first brands by setting their flag field. getView uses the flag to show
 * or hide the header, and getPositionForSection uses it to jump to a letter.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;

import java.util.List;

/**
 * 选择车型时 按拼音排序显示的列表适配器
 */
public class BrandCarListAdapter extends BaseAdapter implements SectionIndexer {
	public static final String TAG = "CarBrandListAdapter";
	private String[] nickName = null;
	private String flag = "";
	private Context context;

	public BrandCarListAdapter(Context context, List<CarBrandData> list) {
		this.context = context;
		this.list = list;
	}

	List<CarBrandData> list;

	/**
	 * Walks the list once and flags each item whose letter differs from the previous item's; for
	 * letters A, A, B, the items at 0 and 2 get headers. This groups correctly only if the list is
	 * already sorted by letter, and flags are only ever set to true here.
	 */
	public void updata(List<CarBrandData> list) {
		nickName = new String[list.size()];
		this.list = list;
		flag = "";
		for (int i = 0; i < this.list.size(); i++) {
			CarBrandData model = this.list.get(i);

			if (flag.equals("") || !flag.equals(model.getBraLetter())) {
				System.out.println("-------------------brandCarListAdapter----------------------" + i);
				flag = model.getBraLetter();
				// 标识第一个有该字母的位置
				model.flag = true;
			}
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderCarView holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_brand_car_list_item, null);
			holder = new HolderCarView();
			holder.tvCatalog = (TextView) convertView.findViewById(R.id.tv_catalog);
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_car_brand);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_car_brand);
			// set the view's tag
			convertView.setTag(holder);
		} else {
			holder = (HolderCarView) convertView.getTag();
		}
		// Header visibility is set in both branches because rows are recycled and may still show a
		// previous row's header.
		if (list != null && list.size() > 0) {
			CarBrandData model = list.get(position);

			if (model.flag) {
				holder.tvCatalog.setVisibility(View.VISIBLE);
				holder.tvCatalog.setText(model.getBraLetter());

			} else {
				holder.tvCatalog.setVisibility(View.GONE);
			}

			holder.tvName.setText(list.get(position).getBrand());

		}

		return convertView;
	}

	static class HolderCarView {

		ImageView ivAvatar;
		TextView tvCatalog;
		TextView tvName;

	}

	public static String converterToFirstSpell(String chines) {
		return "C";
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * section is read as a character code, so 66 looks for "B". Returns the index of the flagged
	 * item with that letter, or -1 when none matches.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			char sec = (char) section;

			if (list.get(i).getBraLetter().equals(sec + "")) {
				if (list.get(i).flag)
					return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

}
