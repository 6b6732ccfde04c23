/*
 * Holds the list it was given by reference and maps each position directly to one bean and one
 * inflated row, with the position also used as the id.
 */
package com.branefen.didicarbaby.ui.activity.traffic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.db.bean.TrafficSearchResultBean;

import java.util.List;

/**
 * Input tips of the traffic address searches: each row shows a place's name and district. The
 * screens hand their own list over through list and call notifyDataSetChanged.
 */
public class TrafficTipsAdapter extends BaseAdapter {

    public Context context;
    public List<TrafficSearchResultBean> list;

    public TrafficTipsAdapter(Context context, List<TrafficSearchResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list is reordered or filtered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled view is given; both texts are set every time, so a reused
        // row shows the new bean.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_traffic_tip_layout, parent, false);
        }
        TrafficSearchResultBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.tipNameView)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.tipCityView)).setText(bean.getDistrict());
        return view;
    }
}
