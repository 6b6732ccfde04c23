/*
 * Lists the oil types in oilDataType.getResult(), each row showing its name and price. The row at
 * selectedPosition shows a check mark, an editable price and a unit instead. Each change to that
 * price is reported to the OilSelectListener as the selected type's conf code and the typed text.
 * oilPrice supplies the current type and price used to pick and prefill the selected row.
 */
package app.brilerix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.car.OilDataType;
import com.branefen.libaccount.http.entity.brilerix.cost.CostOilPrice;

/**
 * 加油价格列表
 */
@SuppressLint("InflateParams")
public class OilTypeAdapter extends BaseAdapter {

	public static final String TAG = OilTypeAdapter.class.getSimpleName();

	public Context context = null;
	public LayoutInflater inflater = null;
	public OilDataType oilDataType;
	public OilSelectListener listener;

	public CostOilPrice oilPrice;

	/**
	 * Starts at 0, so the first row is selected until this changes; getView treats the value 20
	 * specially.
	 */
	public int selectedPosition;

	public OilTypeAdapter(Context context, OilDataType oilDataType, CostOilPrice oilPrice, OilSelectListener listener) {

		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.oilDataType = oilDataType;
		this.oilPrice = oilPrice;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		if (oilDataType != null && oilDataType.getResult() != null && oilDataType.getResult().size() > 0) {
			return oilDataType.getResult().size();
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates a fresh view on every call and ignores convertView, so each EditText gets
		// exactly one watcher and no state carries over between rows.
		View view = inflater.inflate(R.layout.brilerix_cost_select_oil_type_list_item, null);
		OilViewHolder holder = new OilViewHolder();
		holder.nameText = (TextView) view.findViewById(R.id.cost_select_oil_type_item_name_txt);
		holder.priceText = (TextView) view.findViewById(R.id.cost_select_oil_type_item_price_txt);
		holder.priceEdit = (EditText) view.findViewById(R.id.cost_select_oil_type_item_edit_txt);
		holder.checkIcon = (ImageView) view.findViewById(R.id.cost_select_oil_type_item_check_img);
		holder.unitText = (TextView) view.findViewById(R.id.cost_select_oil_type_item_unit_txt);
		view.setTag(holder);
		holder.nameText.setText(oilDataType.getResult().get(position).getConfValue());
		holder.checkIcon.setVisibility(View.GONE);
		holder.priceText.setVisibility(View.VISIBLE);
		holder.priceEdit.setVisibility(View.GONE);
		holder.unitText.setVisibility(View.GONE);
		// When selectedPosition is 20, the row whose conf code equals oilPrice's type as text
		// (type 3 matches code "3") becomes selected. That row is prefilled with oilPrice's price.
		if (selectedPosition == 20 && (oilPrice.getOilType() + "").equals(oilDataType.getResult().get(position).getConfCode())) {
			selectedPosition = position;
			holder.priceText.setText(oilPrice.getOilPrice() + "");
			holder.priceEdit.setText(oilPrice.getOilPrice() + "");
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.priceText.setVisibility(View.GONE);
			holder.priceEdit.setVisibility(View.VISIBLE);
			holder.unitText.setVisibility(View.VISIBLE);
		}
		if (selectedPosition == position) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.priceText.setVisibility(View.GONE);
			holder.priceEdit.setVisibility(View.VISIBLE);
			holder.unitText.setVisibility(View.VISIBLE);
			// The edit box is prefilled only when the selected row is oilPrice's own type; other
			// selected rows start with the layout's text.
			if ((oilPrice.getOilType() + "").equals(oilDataType.getResult().get(position).getConfCode())) {
				holder.priceEdit.setText("" + oilPrice.getOilPrice());
			}
		}
		// The watcher is added after the text is set above, so prefilling doesn't call the
		// listener; only later edits do.
		holder.priceEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				Log.d(TAG, "afterText s =" + editable);
				String price = String.valueOf(editable);
				// Reports the selected row's code rather than this row's; the editor is only
				// visible on the selected row.
				listener.onSelect(oilDataType.getResult().get(selectedPosition).getConfCode() , price);
			}
		});
		return view;
	}

	public static class OilViewHolder {

		public TextView nameText;

		public TextView priceText;

		public ImageView checkIcon;

		public EditText priceEdit;

		public TextView unitText;
	}

	public interface OilSelectListener {
		void onSelect(String oilType,String oilValue);
	}
}
