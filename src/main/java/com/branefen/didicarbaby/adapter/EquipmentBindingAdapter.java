/*
 * Builds a sectioned device list for a ListView from CarDeviceBindItem rows, where each row's type
 * picks either a header view showing a type name or a device view showing an icon, a name and a
 * bind state. getItemViewType and getViewTypeCount let the ListView keep header and device views
 * in separate recycle pools, so a recycled convertView carries the holder class of its own type.
 * Icons come from a map of type-id strings to drawables, built once in the constructor. Tapping a
 * device row hands its type id to the EquipmentBindingClickBack given by the caller, and updata
 * swaps the rows and redraws.
 */
package com.branefen.didicarbaby.adapter;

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
import com.branefen.didicarbaby.iface.EquipmentBindingClickBack;

import java.util.HashMap;
import java.util.List;

/**
 * 设备管理列表adapter
 *
 */
public class EquipmentBindingAdapter extends BaseAdapter {
    
    /**
     * Row type of a section header that shows only a type name; compared with
     * CarDeviceBindItem.getType().
     */
    public static final int VALUE_NAME = 0;

    /**
     * Row type of a device entry that shows an icon, a name and a bind state.
     */
    public static final int VALUE_ITEM = 1;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Rows in display order; getCount treats null as empty, and updata replaces the reference as a
     * whole.
     */
    private List<CarDeviceBindItem> list;

    /**
     * Receives the type id of a tapped device row.
     */
    private EquipmentBindingClickBack back;

    /**
     * Maps a device type id string to a drawable resource; getView reads it for every device row.
     */
    private HashMap<String, Integer> icons;

    public EquipmentBindingAdapter(Context context, List<CarDeviceBindItem> list, EquipmentBindingClickBack back) {
        this.context = context;
        this.list = list;
        this.back = back;
        this.inflater = LayoutInflater.from(context);

        // Has to run here, before any getView call, because device rows read icons.
        getIconDisEnableData();
    }

    /**
     * Keeps the given list reference and asks the ListView to redraw from it.
     */
    public void updata(List<CarDeviceBindItem> list) {
        this.list = list;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty both give zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    /**
     * getView reads rows straight from list by position, so no item object or stable id is
     * exposed.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public int getItemViewType(int position) {
        // Uses the row's own type, which has to be 0 or 1 to fall within the two types declared
        // below.
        return list.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // One type each for VALUE_NAME and VALUE_ITEM, so each kind of view is recycled only into
        // rows of the same kind.
        return 2;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderName viewHolderName = null;
        ViewHolder viewHolder = null;

        CarDeviceBindItem mCarDeviceBindItem = list.get(position);
        int type = getItemViewType(position);
        // The first pass only obtains views: it inflates a new row and caches its child views in a
        // holder stored as the tag, or takes the holder from the tag of a recycled view.
        if (VALUE_NAME == type) {
            if (convertView == null) {
                viewHolderName = new ViewHolderName();

                convertView = inflater.inflate(R.layout.equipment_binding_item_name, null);
                viewHolderName.name = (TextView) convertView.findViewById(R.id.txv_type_name);
                convertView.setTag(viewHolderName);

            } else {
                viewHolderName = (ViewHolderName) convertView.getTag();
            }
        } else if (VALUE_ITEM == type) {
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = inflater.inflate(R.layout.equipment_binding_item, null);

                viewHolder.txvDeviceName = (TextView) convertView.findViewById(R.id.txv_device_name);
                viewHolder.txvBind = (TextView) convertView.findViewById(R.id.txv_bind);
                viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
                viewHolder.imgNext = (ImageView) convertView.findViewById(R.id.img_next);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

        }

        // The second pass fills the holder from this row's data.
        if (VALUE_NAME == type) {
            viewHolderName.name.setText(mCarDeviceBindItem.getTypeName());
        } else if (VALUE_ITEM == type) {
            final CarDeviceBindInfoItem item = mCarDeviceBindItem.getItem();
            int id;
            // A type id without its own entry falls back to the icon for "1"; for example "6"
            // gives devince_3 and an unlisted "99" gives devince_1.
            if (icons.containsKey(item.getTypeId())) {
                id = icons.get(item.getTypeId());
            } else {
                id = icons.get("1");
            }

            // setBackground exists from API 16 (JELLY_BEAN) on, and older versions use
            // setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.imgIcon
                        .setBackground(context.getResources().getDrawable(id));
            } else {
                viewHolder.imgIcon.setBackgroundDrawable(context.getResources().getDrawable(id));
            }


            viewHolder.txvDeviceName.setText(item.getType());
            // Status 1 shows the row as bound: the row is disabled, the bound text is drawn in
            // ybd_color and the arrow is hidden. Any other status shows the bind prompt in
            // sbyq_color with the arrow and enables the row. Both branches set every property
            // because a recycled view keeps the previous row's state.
            if (1 == item.getBindStatus()) {
                convertView.setEnabled(false);

                viewHolder.txvBind.setText(context.getResources().getString(R.string.il_bind_device_success)); //已绑定
                viewHolder.txvBind.setTextColor(context.getResources().getColor(R.color.ybd_color));
                viewHolder.imgNext.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.imgNext.setVisibility(View.VISIBLE);
                viewHolder.txvBind.setTextColor(context.getResources().getColor(R.color.sbyq_color));
                viewHolder.txvBind.setText(context.getResources().getString(R.string.il_bind_device_fail));  //去绑定
                convertView.setEnabled(true);
            }


            // A new listener replaces the one from a recycled row, and it captures this row's
            // item, so the callback gets this row's type id.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Log.d("jdoe", "typeid = " + item.getTypeId());
                    back.onClickBack(item.getTypeId());
                }
            });
        }

        return convertView;
    }

    /**
     * The keys are strings matched against getTypeId(). The "1" entry has to stay, because getView
     * falls back to it and unboxes the result into an int.
     */
    private void getIconDisEnableData() {
        icons = new HashMap<String, Integer>();
        icons.put("1", R.drawable.devince_1);
        icons.put("12134", R.drawable.devince_2);
        icons.put("6", R.drawable.devince_3);
        icons.put("2", R.drawable.devince_4);
        icons.put("8", R.drawable.devince_5);
        icons.put("9", R.drawable.car_wifi_small_icon);
    }

    /**
     * Holder for header rows, stored as the view tag.
     */
    public static class ViewHolderName {
        public TextView name;
    }

    /**
     * Holder for device rows, stored as the view tag so child views are looked up only once per
     * inflated row.
     */
    public static class ViewHolder {
        public TextView txvDeviceName;

        public TextView txvBind;

        public ImageView imgIcon;

        public ImageView imgNext;
    }
}
