/*
 * Feeds a list of CarBrandData to a list view, one inflated row per brand holding a letter header
 * and a name. A row shows its header only when its letter differs from the letter of the row
 * above, so the list must already be sorted by letter for each letter to appear once.
 * getPositionForSection lets an index bar jump to a letter by its character code, while
 * getSections and getSectionForPosition always return null and 0.
 */
package shared.common.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;

import java.util.List;

/**
 * Car brands sorted by letter; the first brand of each letter shows the letter above its name.
 */
public class BrandListAdapter extends BaseAdapter implements SectionIndexer {

    public final Context context;
    public List<CarBrandData> brandList;

    public BrandListAdapter(Context context, List<CarBrandData> brandList) {
        this.context = context;
        this.brandList = brandList;
    }

    public void setBrandList(List<CarBrandData> brandList) {
        this.brandList = brandList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view never asks for rows.
        return brandList == null ? 0 : brandList.size();
    }

    @Override
    public Object getItem(int position) {
        return brandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused when one is given; both TextViews are looked up again on
            // every call.
            convertView = View.inflate(context, R.layout.activity_brand_car_list_item, null);
        }
        TextView catalogView = (TextView) convertView.findViewById(R.id.tv_catalog);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_car_brand);
        CarBrandData brand = brandList.get(position);
        String letter = brand.getBraLetter();
        // position == 0 is tested first, so position - 1 is never -1. For the letters A, A, B,
        // headers show at positions 0 and 2, and a brand with a null letter always shows its
        // header.
        if (position == 0 || letter == null || !letter.equals(brandList.get(position - 1).getBraLetter())) {
            catalogView.setVisibility(View.VISIBLE);
            catalogView.setText(letter);
        } else {
            catalogView.setVisibility(View.GONE);
        }
        nameView.setText(brand.getBrand());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The section is a letter's character code; the first brand with that letter, or -1.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // The section is cast to a char and compared as a string, so 65 matches the letter
            // "A"; the scan runs from the top and returns the first match.
            if (String.valueOf((char) section).equals(brandList.get(i).getBraLetter())) {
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
