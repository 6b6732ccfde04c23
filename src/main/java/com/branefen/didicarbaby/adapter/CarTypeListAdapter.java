/*
 * Lists car types as plain text rows built in code, with no layout file. updata swaps in a new
 * list and redraws it. getItem returns the CarTypeData at a position, and getItemId is the
 * position itself.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.libaccount.http.entity.brilerix.car.CarTypeData;

import java.util.List;

/**
 * The car types of one series, one row each showing the type's name.
 */
public class CarTypeListAdapter extends BaseAdapter {

    private final Context context;
    private List<CarTypeData> list;

    public CarTypeListAdapter(Context context, List<CarTypeData> list) {
        this.context = context;
        this.list = list;
    }

    public void updata(List<CarTypeData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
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
        // Every row here is a TextView, so a recycled TextView is reused as it is; anything else
        // leads to a new row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : null;
        if (row == null) {
            // Padding is given in dp: 16 dp on the sides and 14 dp on top and bottom, which on a
            // density 2.0 screen is 32 and 28 pixels.
            float density = context.getResources().getDisplayMetrics().density;
            row = new TextView(context);
            // A bare size in setTextSize is read as sp.
            row.setTextSize(15);
            row.setTextColor(0xFF333333);
            row.setPadding((int) (16 * density), (int) (14 * density), (int) (16 * density), (int) (14 * density));
            // AbsListView.LayoutParams is the params type a list view uses for its rows.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The text is set on every call, so a reused row shows the current type.
        row.setText(list.get(position).getName());
        return row;
    }
}
