/*
 * Lists MineIntegralListEntityItem rows, each showing a title and a description between top and
 * bottom divider lines. Rows reuse a tagged IntegralViewHolder. The first row hides its top
 * divider and the last row hides its bottom divider.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.persion.MineIntegralListEntityItem;

import java.util.List;

/** 积分适配器 */
public class IntegralAdapter extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	public List<MineIntegralListEntityItem> items = null;

	public IntegralAdapter(Context context, List<MineIntegralListEntityItem> itemList) {
		super();
		// The application context is kept instead of the passed one, so inflated rows take the
		// application's theme rather than an activity's.
		this.context = context.getApplicationContext();
		this.items = itemList;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return (null != items) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// There is no null or range check here. A null list or a position at or beyond the size
		// throws.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IntegralViewHolder holder = null;
		View contentView = null;
		if (convertView == null) {
			holder = new IntegralViewHolder();
			contentView = inflater.inflate(R.layout.list_mine_integral_item, null);

			holder.topDivider = contentView.findViewById(R.id.line_top);
			holder.bottomDivider = contentView.findViewById(R.id.line_bottom);
			LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);
			holder.titleText = (TextView) contentView.findViewById(R.id.integral_title);
			holder.descText = (TextView) contentView.findViewById(R.id.integral_desc);

			contentView.setTag(holder);
		} else {
			contentView = convertView;
			holder = (IntegralViewHolder) contentView.getTag();
		}

		// Dividers are recomputed on every bind because a recycled row may come from another
		// position. With three items: row 0 shows only the bottom divider, row 1 shows both, and
		// row 2 shows only the top one. A single item shows neither.
		if (position != 0) {
			holder.topDivider.setVisibility(View.VISIBLE);
		} else {
			holder.topDivider.setVisibility(View.INVISIBLE);
		}

		if (position == (items.size() - 1)) {
			holder.bottomDivider.setVisibility(View.INVISIBLE);
		} else {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}

		MineIntegralListEntityItem mineIntegralListDataItem = items.get(position);
		holder.titleText.setText(mineIntegralListDataItem.getTitle());
		holder.descText.setText(mineIntegralListDataItem.getDesc());

		return contentView;
	}

	public static class IntegralViewHolder {
		public View topDivider;
		public View bottomDivider;
		public TextView titleText;
		public TextView descText;
	}

}
