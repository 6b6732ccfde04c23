/*
 * Feeds a list with one built-in checked row per WeekDayItem, showing its name and its selected
 * state. The list is held by reference, so changes to the items appear once the list is redrawn,
 * for example after notifyDataSetChanged.
 */
package app.support.core.ui.activity.traffic.week;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of the subscription cycle picker: each day's name, checked when it is picked.
 */
public class WeekDayAdapter extends BaseAdapter {

    public Context context;
    public List<WeekDayItem> items;

    public WeekDayAdapter(Context context, List<WeekDayItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty picker instead of an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The root of this platform layout is a CheckedTextView, which makes the cast below
            // valid. A recycled row gets its text and check mark set again below.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false);
        }
        CheckedTextView text = (CheckedTextView) view;
        WeekDayItem item = items.get(position);
        text.setText(item.name);
        text.setChecked(item.selected);
        return view;
    }
}
