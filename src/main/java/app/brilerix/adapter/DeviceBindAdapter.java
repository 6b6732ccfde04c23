/*
 * Lists device binding entries as a mix of section headers and device rows, with each item's
 * getType() choosing the row kind. Type 0 builds a header with the type name; type 1 builds a row
 * with an icon, the device type and its bind status. Icons are looked up by the device's type id
 * in iconMap, falling back to the entry for "1". Tapping a row passes its type id to the
 * LinkCallback given to the constructor.
 */
package app.brilerix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindItem;

import app.net.util.AppUtils;
import app.ui.callback.LinkCallback;

import java.util.HashMap;
import java.util.List;

public class DeviceBindAdapter extends BaseAdapter{

	public List<CarDeviceBindItem> items;
	public Context context;
	public LayoutInflater inflater;
	/**
	 * Keys are type id strings as returned by CarDeviceBindInfoItem.getTypeId(); each value is a
	 * drawable resource.
	 */
	public HashMap<String, Integer> iconMap ;
	public LinkCallback callback; 
	
	public DeviceBindAdapter(Context context, List<CarDeviceBindItem> items, LinkCallback linkCallback) {
		this.context = context;
		this.items = items;
		this.callback = linkCallback;
		this.inflater = LayoutInflater.from(context);
		iconMap = new HashMap<String, Integer>();
		
		iconMap.put("1", R.drawable.bind_jiasu);
		iconMap.put("12134", R.drawable.bind_sousuo);
		iconMap.put("6",R.drawable.bind_peizhichangjing);
		iconMap.put("2", R.drawable.bind_yushemixin);
		iconMap.put("8",R.drawable.bind_chedeng);
		iconMap.put("9", R.drawable.bind_erkuang);

	}
	
	@Override
	public int getCount() {
		if (null == items || 0 == items.size()) {
			return 0;
		}
		
		return  items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		// getItemViewType returns the raw item type, so items must carry type 0 or 1 for view
		// recycling to stay within these two pools.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (null != items && items.size() > position) {
			return items.get(position).getType();
		}else {
			return 0;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ItemViewHolder itemViewHolder = null;
		TypeViewHolder typeViewHolder = null;
		// items must be non-null and must cover position; getCount guards only the count.
		final CarDeviceBindItem item = items.get(position);
		final int viewType = getItemViewType(position);
		if (viewType == 0) {
			if (null == convertView) {
				typeViewHolder = new TypeViewHolder();
				view = inflater.inflate(R.layout.activity_brilerix_device_bind_list_type_item, null);
				typeViewHolder.typeName = (TextView) view.findViewById(R.id.cdb_list_type_item_text);
				view.setTag(typeViewHolder);
			}else {
				view = convertView;
				typeViewHolder = (TypeViewHolder) view.getTag();
			}
		}else if(1 == viewType){
			if (null == convertView) {
				itemViewHolder = new ItemViewHolder();
				view = inflater.inflate(R.layout.activity_brilerix_device_bind_list_info_item, null);
				itemViewHolder.title = (TextView) view.findViewById(R.id.cdb_list_info_item_text);
				itemViewHolder.status = (TextView) view.findViewById(R.id.cdb_list_info_item_status_text);
				itemViewHolder.icon = (ImageView) view.findViewById(R.id.cdb_list_info_item_icon);
				itemViewHolder.arrow = (ImageView) view.findViewById(R.id.cdb_list_info_item_arrow);
				view.setTag(itemViewHolder);
			}else {
				view = convertView;
				itemViewHolder = (ItemViewHolder) view.getTag();
			}
		}else {
			// Any other type returns the recycled view unchanged, which is null when none was
			// passed in.
			view = convertView;
		}
		
		if (viewType == 0) {
			typeViewHolder.typeName.setText(item.getTypeName());
		}else if(1 == viewType){
			final CarDeviceBindInfoItem info = item.getItem();
			// Unknown type ids fall back to the "1" icon. For example, "6" maps to
			// bind_peizhichangjing, while "7" gets the drawable for "1".
			int iconRes = iconMap.containsKey(info.getTypeId())?iconMap.get(info.getTypeId()):iconMap
					.get("1");
			int version = Build.VERSION.SDK_INT;  
			itemViewHolder.icon.setBackground(context.getResources().getDrawable(iconRes));
			itemViewHolder.title.setText(info.getType());
			// getBindStatus() is unboxed, so a null status throws. 1 means bound; any other value
			// is treated as not bound.
			if (1 == info.getBindStatus().intValue()) {//已绑定
				// A disabled view doesn't perform clicks, so bound rows never reach the listener
				// set below. Unbound rows are re-enabled because a recycled view may arrive
				// disabled.
				view.setEnabled(false);
				itemViewHolder.status.setText(context.getResources().getString(R.string.hasbind));
				AppUtils.setTextColorRes(context, R.color.cyan_color, itemViewHolder.status);
				itemViewHolder.arrow.setVisibility(View.INVISIBLE);
				
			}else {//未绑定
				itemViewHolder.arrow.setVisibility(View.VISIBLE);
				AppUtils.setTextColorRes(context, R.color.brilerix_text_hinttext_color, itemViewHolder.status);
				itemViewHolder.status.setText(context.getResources().getString(R.string.notbind));
				view.setEnabled(true);
			}
			
			// Each bind replaces the previous listener, so a recycled row reports the type id of
			// the item it now shows.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d("jdoe", "typeid = "+info.getTypeId());
					callback.onLink(info.getTypeId());
				}
			});
		}
		
		return view;
	}
	
	
	
	public static class TypeViewHolder {
		public TextView typeName;
	}
	
	public static class ItemViewHolder {
		public TextView title;
		public ImageView icon;
		public ImageView arrow;
		public TextView status;
		
	}

}
