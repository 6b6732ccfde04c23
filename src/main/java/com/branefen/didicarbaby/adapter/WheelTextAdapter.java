/*
 * Supplies the wheel's rows from a list of TextInfo. setData swaps the list, and getView reuses
 * any recycled TextView or builds a new centred one of fixed height, then writes the entry's
 * mText.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.brilerix.TextInfo;
import com.branefen.didicarbaby.ui.widget.TosGallery;

import java.util.ArrayList;

/**
 * The rows of a WheelView: one centred text per TextInfo, 50 dp high.
 */
public class WheelTextAdapter extends BaseAdapter {

    private final Context context;
    private final int itemHeight;
    /**
     * Never null: it starts empty, and setData turns null into an empty list, so getCount always
     * works.
     */
    private ArrayList<TextInfo> data = new ArrayList<TextInfo>();

    public WheelTextAdapter(Context context) {
        this.context = context;
        // The row height is fixed once here. At density 3.0, 50 dp becomes 150 px.
        itemHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    public void setData(ArrayList<TextInfo> data) {
        this.data = data == null ? new ArrayList<TextInfo>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : null;
        if (text == null) {
            text = new TextView(context);
            // TosGallery.LayoutParams carries the fixed height to the wheel's layout, and
            // MATCH_PARENT fills its width.
            text.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            text.setGravity(Gravity.CENTER);
            // The DIP unit keeps the text at 20 dp regardless of the user's font scale, so it fits
            // the fixed row height.
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            text.setTextColor(0xFF333333);
        }
        text.setText(data.get(position).mText);
        return text;
    }
}
