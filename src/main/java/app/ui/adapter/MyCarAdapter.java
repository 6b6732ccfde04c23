/*
 * Lists car entries, each with a brand logo loaded through Glide, a plate number and one icon per
 * device type id in the item's comma-separated type string. An entry with no type ids shows an add
 * button instead of the icons, and tapping it opens EquipmentBindingActivity. The public
 * selectMode flag switches the trailing icon between one fixed image and a selected or unselected
 * mark taken from each item's isSelect. Outside selectMode the add button is always hidden.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.bind.EquipmentBindingActivity;
import com.branefen.libaccount.http.entity.brilerix.car.MineMyCarListDataEntityItem;

import java.util.List;

import com.bumptech.glide.Glide;
import me.yokeyword.fragmentation.SupportActivity;

/** 我的车辆适配器 */
public class MyCarAdapter extends BaseAdapter {
	public SupportActivity activity;
	public List<MineMyCarListDataEntityItem> items ;
	/**
	 * True by default. When false, each row shows its item's selection state and never the add
	 * button. The list must be refreshed with notifyDataSetChanged after changing it.
	 */
	public boolean selectMode = true;
	public LayoutInflater inflater;

	public MyCarAdapter(SupportActivity activity, List<MineMyCarListDataEntityItem> itemList) {
		super();
		this.activity =  activity;
		this.items = itemList;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return (null != items) ?  items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarViewHolder holder = null;
		if (convertView == null) {
			holder = new CarViewHolder();
			convertView = inflater.inflate(R.layout.list_mine_my_car_item, null);

			// This id comes from another module's R class. If list_mine_my_car_item has no view
			// with it, findViewById returns null and the Glide call below fails.
			holder.brandLogo = (ImageView) convertView.findViewById(com.branefen.pushsdk.R.id.image);
			holder.plateText = (TextView) convertView.findViewById(R.id.plate);
			holder.addButton = (ImageView) convertView.findViewById(R.id.add);
			holder.typeContainer = (LinearLayout) convertView.findViewById(R.id.layout_type);

			holder.type1Icon = (ImageView) convertView.findViewById(R.id.arc_clt);
			holder.type2Icon = (ImageView) convertView.findViewById(R.id.arc_gateway);
			holder.type6Icon = (ImageView) convertView.findViewById(R.id.arc_camera);
			holder.type12134Icon = (ImageView) convertView.findViewById(R.id.type_slc);
			holder.type8Icon = (ImageView) convertView.findViewById(R.id.arc_box);

			holder.selectIcon = (ImageView) convertView.findViewById(R.id.environmental);

			convertView.setTag(holder);
		} else {
			holder = (CarViewHolder) convertView.getTag();
		}

		final MineMyCarListDataEntityItem item = items.get(position);

		// Glide ties the load to the activity's lifecycle and replaces any earlier request on this
		// recycled ImageView. The parked icon shows while loading and again if the load fails.
		Glide.with(activity).
				load(item.getBrandLogo()).
				placeholder(R.drawable.icon_parked).
				error(R.drawable.icon_parked).
				into(holder.brandLogo);

		if(TextUtils.isEmpty(item.getPlateNumber())){
			holder.plateText.setText("");
		}else{
			holder.plateText.setText(item.getPlateNumber());
		}

		String typeId = item.getTypeId();
		if (TextUtils.isEmpty(typeId)) {
			holder.addButton.setVisibility(View.VISIBLE);
			holder.typeContainer.setVisibility(View.GONE);
		} else {
			holder.addButton.setVisibility(View.GONE);
			holder.typeContainer.setVisibility(View.VISIBLE);
			// Every type icon is hidden first, so a recycled row shows only the icons of the
			// current item's ids.
			holder.type1Icon.setVisibility(View.GONE);
			holder.type2Icon.setVisibility(View.GONE);
			holder.type6Icon.setVisibility(View.GONE);
			holder.type12134Icon.setVisibility(View.GONE);
			holder.type8Icon.setVisibility(View.GONE);

			// For example, "1,6,12134" shows three icons. An empty piece, as in "1,,2", becomes 0
			// and matches no case, and so does an unlisted id such as 7. A piece that is not a
			// plain integer, such as " 2", makes Integer.parseInt throw NumberFormatException.
			String[] typeIds = typeId.split(",");
			for (int index = 0; index < typeIds.length; index++) {
				String mid = typeIds[index];
				int typeIdInt = TextUtils.isEmpty(mid) ? 0 : Integer.parseInt(mid);
				switch (typeIdInt) {
					case 1:
						holder.type1Icon.setVisibility(View.VISIBLE);
						break;
					case 2:
						holder.type2Icon.setVisibility(View.VISIBLE);
						break;
					case 6:
						holder.type6Icon.setVisibility(View.VISIBLE);
						break;
					case 8:
						holder.type8Icon.setVisibility(View.VISIBLE);
						break;
					case 12134:
						holder.type12134Icon.setVisibility(View.VISIBLE);
						break;
				}
			}
		}

		if (!selectMode) {
			if (item.isSelect()) {
				holder.selectIcon.setImageResource(R.drawable.su_news_selected_clicked);
			} else {
				holder.selectIcon.setImageResource(R.drawable.su_news_selected_default);
			}
			// This overrides the visibility chosen above, so outside selectMode even an entry
			// without type ids shows no add button.
			holder.addButton.setVisibility(View.GONE);
		}else{
			holder.selectIcon.setImageResource(R.drawable.personal_btn_ring_right);
		}

		// The listener is reset on each bind but does not use the item. It only opens the binding
		// screen, and only while the activity reference is set.
		holder.addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != activity) {
					Intent intent = new Intent();
					intent.setClass(activity, EquipmentBindingActivity.class);
					activity.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds one ImageView per supported type id, so the loop above only toggles visibility.
	 */
	public static class CarViewHolder {
		public ImageView brandLogo;
		public ImageView addButton;
		public TextView plateText;
		public LinearLayout typeContainer;
		public ImageView type1Icon;
		public ImageView type2Icon;
		public ImageView type6Icon;
		public ImageView type12134Icon;
		public ImageView type8Icon;
		public ImageView selectIcon;
	}

}
