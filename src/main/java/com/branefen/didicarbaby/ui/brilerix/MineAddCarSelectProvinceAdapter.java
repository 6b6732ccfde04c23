/*
 * Renders a list of province strings as rows, with one highlighted row chosen through setPosition
 * so a caller can mark the selected province and refresh the list. Each row is inflated anew,
 * given a holder tag, colored as selected or unselected, and filled with the string at its
 * position.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

import java.util.List;

@SuppressLint("InflateParams")
public class MineAddCarSelectProvinceAdapter extends BaseAdapter {
    private List<String> provinceList;
    private Context myContext;
    private LayoutInflater layoutInflater;
    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row shows as
     * selected until setPosition is called.
     */
    private int currentPosition; // 默认为0
    private int touchedPosition;

    public MineAddCarSelectProvinceAdapter(Context context, List<String> list) {
        super();
        this.myContext = context;
        this.layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.provinceList = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows, so no row is requested from getView when
        // there is nothing to show.
        if (provinceList != null && provinceList.size() > 0) {
            return provinceList.size();
        } else {
            return 0;
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so a row never carries
        // colors over from an earlier position.
        View view = layoutInflater.inflate(R.layout.mine_add_car_select_province_item, null);
        ViewHolder holder = new ViewHolder();
        holder.txvProvinceName = (TextView) view.findViewById(R.id.txv_province_name);
        view.setTag(holder);

        // 当前选中项的背景色发生改变
        if (currentPosition == position) {
            holder.txvProvinceName.setTextColor(myContext.getResources().getColor(R.color.white));
            holder.txvProvinceName.setBackgroundResource(R.drawable.update_veision_button_bg);
        } else {
            holder.txvProvinceName.setTextColor(myContext.getResources().getColor(R.color.black));
            holder.txvProvinceName.setBackgroundResource(R.drawable.white_bg);
        }
        String province = provinceList.get(position);
        holder.txvProvinceName.setText(province + "");
        return view;
    }

    /**
     * Only stores the index. The caller has to refresh the list, for example with
     * notifyDataSetChanged, before the new highlight appears.
     */
    public void setPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public static class ViewHolder {
        public TextView txvProvinceName;
    }
}
