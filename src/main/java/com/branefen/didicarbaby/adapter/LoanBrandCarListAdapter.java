/*
 * Lists car brands grouped by letter for the loan flow. Each row shows one group's letter in a
 * header, with one tappable TextView per brand below it. Tapping a brand starts
 * LoanSelectCarSystemActivity with that brand's id and name, then finishes the BrandCarActivity
 * passed to the constructor. getPositionForSection lets a caller jump to the first group whose
 * letter matches a section character, and updata swaps in a new list and refreshes the attached
 * view.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarBrand;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarBrandData;
import com.branefen.didicarbaby.ui.carfastloan.LoanSelectCarSystemActivity;
import com.branefen.didicarbaby.ui.mine.BrandCarActivity;

import java.util.List;

public class LoanBrandCarListAdapter extends BaseAdapter implements
		SectionIndexer {
	/**
	 * Finished right after a brand is chosen, so it does not stay open behind the car-system
	 * screen.
	 */
	private BrandCarActivity brandCarActivity;
	private Context context;
	/**
	 * One group of brands per row; replaced by updata.
	 */
	List<LoanCarBrandData> list;
	private LinearLayout.LayoutParams params;
	public static final String TAG = "CarBrandListAdapter";
	private String[] nickName = null;
	private ViewGroup.LayoutParams params_line;

	public LoanBrandCarListAdapter(Context context,
			List<LoanCarBrandData> contactsList,
			BrandCarActivity brandCarActivity) {
		this.context = context;
		list = contactsList;
		this.brandCarActivity = brandCarActivity;
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The left margin goes through PublicClass.dp2px, while the top and bottom margins are 20
		// raw pixels, since setMargins takes pixel values; one instance is shared by every brand
		// view.
		params.setMargins(PublicClass.dp2px(20), 20, 0, 20);
		// Divider lines span the row width and are 1 pixel tall.
		params_line = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
	}

	/**
	 * contactsList must not be null, because its size is read before anything else.
	 */
	public void updata(List<LoanCarBrandData> contactsList) {
		nickName = new String[contactsList.size()];
		this.list = contactsList;
		notifyDataSetChanged();
	}

	/**
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn before data arrives.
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
		// A recycled row carries its holder as its tag; a new row is inflated and its two child
		// views are cached in a fresh holder.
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
		// A recycled row still holds the brand views of the group it showed before, so they are
		// removed before this group's brands are added.
		holder.contactitem_layout.removeAllViews();
		holder.tvCatalog.setText(list.get(position).getLetter());
		// A group with a null or empty brand list shows only its letter header.
		if (list.get(position).getList() != null&&list.get(position).getList().size()!=0) {
			for (int j = 0; j < list.get(position).getList().size(); j++) {
				// Final copy of the loop index, so each click listener keeps its own brand rather
				// than the changing loop variable.
				final int item = j;
				TextView tvBrand = new TextView(context);
				tvBrand.setLayoutParams(params);
				tvBrand.setTextSize(18);
				tvBrand.setTextColor(context.getResources().getColor(
						R.color.color_cihei));
				tvBrand.setEllipsize(TextUtils.TruncateAt.END);
				tvBrand.setGravity(Gravity.CENTER_VERTICAL);
				tvBrand.setSingleLine();
				// Each entry is cast to LoanCarBrand, so a group's list must hold only that type.
				tvBrand.setText(((LoanCarBrand) list.get(position).getList().get(j)).getName());
				tvBrand.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The brand is looked up again in list when tapped, using the captured row
						// position and brand index.
						Intent intent = new Intent();
						intent.setClass(context,
								LoanSelectCarSystemActivity.class);
						intent.putExtra("brandid", ((LoanCarBrand) list.get(position).getList()
								.get(item)).getId());
						intent.putExtra("brandname", ((LoanCarBrand) list.get(position)
								.getList().get(item)).getName());
						context.startActivity(intent);
						brandCarActivity.finish();
					}
				});
				holder.contactitem_layout.addView(tvBrand);
				if (position != list.size() - 1) {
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

	public static String converterToFirstSpell(String character) {
		return "C";
	}

	/**
	 * 
	 * @see android.widget.SectionIndexer#getSectionForPosition(int)
	 */
	@Override
	public int getSectionForPosition(final int position) {
		return 0;
	}

	/**
	 * 
	 * @see android.widget.SectionIndexer#getPositionForSection(int)
	 */
	@Override
	public int getPositionForSection(final int section) {
		// Treats the section number as a character code. For example, section 65 becomes 'A',
		// which is turned into the string "A" and compared with each group's letter. The first
		// matching index is returned, or -1 if no group has that letter.
		char secname = (char) section;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getLetter().equals(secname + "")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 
	 * @see android.widget.SectionIndexer#getSections()
	 */
	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Caches the header TextView and brand container of one inflated row, stored as that row's
	 * tag.
	 */
	static class HolderCarView {

		TextView tvCatalog;

		LinearLayout contactitem_layout;
	}

}
