/*
 * Renders each CarErrorSystemMessageItem as a car_error_system_message_view_item row showing its
 * content, creation time and title. update swaps in a new list and notifies the ListView. A null
 * or empty list gives a count of 0, so no rows are requested.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.message.CarErrorSystemMessageItem;

import java.util.List;

public class CarErrorSystemMessageAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    private List<CarErrorSystemMessageItem> lists;
    private Context myContext;

    public CarErrorSystemMessageAdapter(Context context, List<CarErrorSystemMessageItem> list) {
        this.myContext = context;
        this.lists = list;
        layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (lists != null && lists.size() > 0) {
            return lists.size();
        } else {
            return 0;
        }
    }

    private String detail = "各位亲，我们将于04-21凌晨2点-6点进行系统升级维护，届时无法为你提供服务，深感抱歉！";
    private String time = "12:30";
    private String source = "嘀嘀虎";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on each call, overwriting the convertView argument, so every row gets
        // its own holder.
        convertView = layoutInflater.inflate(R.layout.car_error_system_message_view_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.detail = (TextView) convertView.findViewById(R.id.detail);
        viewHolder.time = (TextView) convertView.findViewById(R.id.time);
        viewHolder.source = (TextView) convertView.findViewById(R.id.source);
        convertView.setTag(viewHolder);
        CarErrorSystemMessageItem entity = lists.get(position);
        viewHolder.detail.setText(entity.getContent());
        viewHolder.time.setText(entity.getCreateTime());
        // The item's title is written into the view with id source, below the content and time.
        viewHolder.source.setText(entity.getTitle());
        return convertView;
    }

    /**
     * Stores the given list reference itself and makes the ListView rebuild its rows from it.
     */
    public void update(List<CarErrorSystemMessageItem> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView detail;
        public TextView time;
        public TextView source;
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
