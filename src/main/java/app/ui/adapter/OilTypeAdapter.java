/*
 * Shows a list of oil types as single text rows, each showing the type's configured value. It
 * reuses row views through a ViewHolder kept in the row's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.car.OilDataType;

import java.util.List;

public class OilTypeAdapter extends BaseAdapter {

    public List<OilDataType> oilTypes;
    public Context context;

    public OilTypeAdapter(Context context, List<OilDataType> oilTypes) {

        this.context = context;
        this.oilTypes = oilTypes;

    }

    @Override
    public int getCount() {

        // The list must not be null; this method and getItem read it without a check.
        return oilTypes.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the OilDataType itself, so a selection callback can read it by position.
        return oilTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        View view;

        // A reused view already carries its holder in its tag, so no new lookup is needed.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            view = View.inflate(context, 2131492948, null);
            holder = new ViewHolder();
            holder.textView = (TextView)view.findViewById(R.id.tv_oil_type);
            view.setTag(holder);
        }

        OilDataType type = oilTypes.get(position);
        holder.textView.setText(type.getConfValue());

        return view;
    }

    public static class ViewHolder {

        public TextView textView;

    }
}
