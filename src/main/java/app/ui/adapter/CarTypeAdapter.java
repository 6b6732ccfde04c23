/*
 * Wraps a CarTypeListAdapter so that rows are drawn the way it draws them, while the count and the
 * items come from this adapter's items field. Before each row is drawn, getView passes the current
 * items to the wrapped adapter's updata, so a list the screen swaps in is drawn without building a
 * new wrapper.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branefen.didicarbaby.adapter.CarTypeListAdapter;
import com.branefen.libaccount.http.entity.brilerix.car.CarTypeData;

import java.util.List;

/**
 * The types of one series; the screen sets items. Rows are drawn as CarTypeListAdapter draws them.
 */
public class CarTypeAdapter extends BaseAdapter {

    public final CarTypeListAdapter rows;
    public List<CarTypeData> items;

    public CarTypeAdapter(Context context, List<CarTypeData> items) {
        this.rows = new CarTypeListAdapter(context, items);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Runs for every row, so the wrapped adapter gets the current list even after the screen
        // replaces items.
        rows.updata(items);
        return rows.getView(position, convertView, parent);
    }
}
