/*
 * Builds the rows of a list of oil types. Each row shows its name, and the one touched row also
 * shows an editable price with an icon and a currency label. The rows come from mOilDataType's
 * result list, and the stored CostOilPrice supplies the current oil type code and price.
 * setPosition chooses which row is expanded. Text typed in an expanded row goes to the
 * ChangeEditTextValue callback together with the touched row's conf code. getItem and getItemId
 * carry no data.
 */
package com.branefen.didicarbaby.ui.brilerix;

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
import com.branefen.didicarbaby.entity.CostOilPrice;
import com.branefen.didicarbaby.entity.OilDataType;

/**
 * 
 * @Description: 自定义油价适配器 
 *
 */
@SuppressLint({ "InflateParams"})
public class CostSetOilPriceAdapter extends BaseAdapter {
	// 环境定义，LayoutInflater用来给每一个Item创建一个View
	private Context myContext;
	// Index of the expanded row. It starts at 0, so the first row is expanded until setPosition is
	// called. The value 20 makes getView search for the row whose conf code matches the stored oil
	// type and adopt that row's index.
	private int touchedPosition;
	// 用来初始化item布局
	LayoutInflater layoutInflater;
	
	private OilDataType mOilDataType;
	private CostOilPrice mCostOilPrice;
	
	private ChangeEditTextValue mBack;
	
	// The context supplies the layout inflater, and back receives every edit of a price field.
	public CostSetOilPriceAdapter(Context mContext,OilDataType OilDataType,CostOilPrice mCostOilPrice,ChangeEditTextValue back) {
		this.myContext = mContext;
		layoutInflater = (LayoutInflater) myContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mOilDataType = OilDataType;
		this.mCostOilPrice = mCostOilPrice;
		this.mBack = back;
	}
	
	public void setPosition(int position){
		touchedPosition = position;
	}
	public static class ViewHolder {
		public TextView oilName;
		public TextView oilprice;
		public EditText oilpriceEdit;
		public TextView yuan;
		public ImageView imageView;
	}
	
	@Override
	public int getCount() {
		// Returns 0 when the data, its list or the list's contents are missing, so getView is
		// never asked for rows in those cases.
		if (mOilDataType != null && mOilDataType.getResult() != null && mOilDataType.getResult().size() > 0) {
			return mOilDataType.getResult().size();
		} else {
			return 0;
		}
	}
	
	
	@SuppressLint({ "ViewHolder", "DefaultLocale" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 初始化布局
		convertView = layoutInflater.inflate(R.layout.cost_set_oil_price_item,
				null);
		ViewHolder holder = new ViewHolder();
		holder.oilName = (TextView) convertView
				.findViewById(R.id.oil_name);
		holder.oilprice = (TextView) convertView
				.findViewById(R.id.price_text);
		holder.oilpriceEdit = (EditText) convertView
				.findViewById(R.id.price_edit);
		holder.imageView = (ImageView) convertView
				.findViewById(R.id.cost_set_oil_price_image);
		holder.yuan=(TextView) convertView
				.findViewById(R.id.tv_yuan);
		
		
		convertView.setTag(holder);
		
		holder.oilName.setText(mOilDataType.getResult().get(position).getConfValue());
		
		
		
		// Each row starts collapsed: the plain price text is shown, and the edit field, icon and
		// unit are hidden.
		holder.imageView.setVisibility(View.GONE);
		holder.oilprice.setVisibility(View.VISIBLE);
		holder.oilpriceEdit.setVisibility(View.GONE);
		holder.yuan.setVisibility(View.GONE);
		
		// The oil type is turned into text by appending an empty string so it can be compared with
		// the conf code string. For example, if the stored type is 2 and row 1 has conf code "2",
		// touchedPosition becomes 1 and row 1 is expanded with the stored price. After that, later
		// rows skip this search.
		if(touchedPosition==20){
			if ((mCostOilPrice.getOilType()+"").equals(mOilDataType.getResult().get(position).getConfCode())) {
				touchedPosition=position;
				holder.oilprice.setText(mCostOilPrice.getOilPrice()+"");
				holder.oilpriceEdit.setText(mCostOilPrice.getOilPrice()+"");
				holder.imageView.setVisibility(View.VISIBLE);
				holder.oilprice.setVisibility(View.GONE);
				holder.oilpriceEdit.setVisibility(View.VISIBLE);
				holder.yuan.setVisibility(View.VISIBLE);
			}
		}
		
		
		
		// In the expanded row, the edit field shows the stored price with two decimals, so 7.5
		// appears as "7.50". This happens only when the row's conf code matches the stored oil
		// type; otherwise the field stays empty.
		if(touchedPosition == position){
			holder.imageView.setVisibility(View.VISIBLE);
			holder.oilprice.setVisibility(View.GONE);
			holder.oilpriceEdit.setVisibility(View.VISIBLE);
			holder.yuan.setVisibility(View.VISIBLE);
			if ((mCostOilPrice.getOilType()+"").equals(mOilDataType.getResult().get(position).getConfCode())) {
				holder.oilpriceEdit.setText(String.format("%.2f", mCostOilPrice.getOilPrice()));
			}

		}
		
		holder.oilpriceEdit.addTextChangedListener(new TextWatcher() {


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}


			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}


			@Override
			public void afterTextChanged(Editable s) {
				String info = String.valueOf(s);
				Log.d("ylg", "afterText"+" s ="+s);
				
				// The reported code belongs to touchedPosition as read when the text changes, not
				// to the position this row was built for.
				mBack.changeEditText(mOilDataType.getResult().get(touchedPosition).getConfCode(), info);
				
			}
			
		});
		
		return convertView;
	}
	
	// Implemented by the adapter's owner to receive the conf code and the typed text on each edit.
	interface ChangeEditTextValue{
		void changeEditText(String confCode,String value);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

}
