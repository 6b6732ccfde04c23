/*
 * Lists the activities the user joined, in rows built in code: a 150 dp picture on top, then
 * title, time range and address. update swaps in a new list and redraws. getView reuses rows
 * through the ViewHolder in the tag and rebinds every field, including the picture, which
 * Universal Image Loader fetches using the shared DdhApp.options.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.entity.MineMyAcitivityItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The activities the user joined: each row shows the activity's picture, title, time and place.
 */
public class MineMyAcitivityAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Activities in display order; a null list shows no rows.
     */
    private List<MineMyAcitivityItem> list;

    public MineMyAcitivityAdapter(Context context, List<MineMyAcitivityItem> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the reference and redraws; the list is not copied.
     */
    public void update(List<MineMyAcitivityItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the activity item itself; its index doubles as the id.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        ImageView picture;
        TextView title;
        TextView time;
        TextView address;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The density turns dp sizes into pixels for the padding and the picture height.
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (12 * density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.picture = new ImageView(context);
            holder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Full width and 150 dp tall, which is 300 pixels at density 2.0. CENTER_CROP fills
            // that box without stretching the picture.
            row.addView(holder.picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (150 * density)));
            holder.title = new TextView(context);
            holder.title.setTextSize(16);
            holder.title.setTextColor(0xFF333333);
            row.addView(holder.title);
            holder.time = new TextView(context);
            holder.time.setTextColor(0xFF999999);
            row.addView(holder.time);
            holder.address = new TextView(context);
            holder.address.setTextColor(0xFF999999);
            row.addView(holder.address);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MineMyAcitivityItem item = list.get(position);
        holder.title.setText(item.getTitle());
        // The times are joined as given: "09:00" and "11:00" become "09:00 - 11:00", and a null
        // end time shows as "null".
        holder.time.setText(item.getStartTime() + " - " + item.getEndTime());
        holder.address.setText(item.getAddress());
        // The image is requested on every bind, so a reused row shows this activity's picture once
        // it loads, not the previous one.
        ImageLoader.getInstance().displayImage(item.getPicUrl1(), holder.picture, DdhApp.options);
        return convertView;
    }
}
