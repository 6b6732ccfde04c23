/*
 * Lists a brand's car series under letter headers and lets a fast-scroll index jump to a letter.
 * The header letter comes from CarSeriesListAdapter.converterToFirstSpell. A row shows its letter
 * only when it differs from the previous row's letter, so items must already be grouped by that
 * letter. sections is set by the screen and returned as it is. Section lookups scan items from the
 * top on every call.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.CarSeriesListAdapter;
import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesData;

import java.util.List;

/**
 * The series of one brand. The screen fills items and sections (the series names, sorted by
 * pinyin); a row shows the initial of its name above it when it differs from the row before.
 */
public class CarSeriesAdapter extends BaseAdapter implements SectionIndexer {

    public final Context context;
    public List<CarSeriesData> items;
    public String[] sections;

    public CarSeriesAdapter(Context context, List<CarSeriesData> items) {
        this.context = context;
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_brand_car_list_item, null);
        }
        TextView catalogView = (TextView) convertView.findViewById(R.id.tv_catalog);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_car_brand);
        String name = items.get(position).getCarseries();
        String catalog = initialOf(name);
        // The initials are compared with the previous row's, ignoring case. For example, rows with
        // initials A, a, B show a header on rows 0 and 2 only.
        if (position == 0 || !catalog.equalsIgnoreCase(initialOf(items.get(position - 1).getCarseries()))) {
            catalogView.setVisibility(View.VISIBLE);
            catalogView.setText(catalog.toUpperCase());
        } else {
            catalogView.setVisibility(View.GONE);
        }
        nameView.setText(name);
        return convertView;
    }

    public static String initialOf(String name) {
        String spell = CarSeriesListAdapter.converterToFirstSpell(name == null ? "" : name);
        // A null name, or one whose spelling is empty, gives an empty initial, and an empty
        // initial never matches a section.
        return spell.length() > 0 ? spell.substring(0, 1) : "";
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * The first row whose initial is the section's letter, or -1.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String initial = initialOf(items.get(i).getCarseries()).toUpperCase();
            // section is compared as a character code, so the caller passes the letter itself, for
            // example 'B' (66), not an index into sections.
            if (initial.length() > 0 && initial.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
