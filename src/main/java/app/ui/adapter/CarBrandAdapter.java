/*
 * Binds a list of letter-grouped car brands to a list view, one row per letter, each with a letter
 * header and a stack of clickable brand names beneath it. getView keeps the inflated row shell and
 * its holder in the view tag, but rebuilds the row's brand names on every call. Tapping a name
 * opens the car-series screen with that brand's id and name, then finishes the hosting brand
 * activity. getPositionForSection lets a letter index jump to the first row whose letter matches.
 * setBrands swaps in a new list and triggers a redraw.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.bind.BrandCarActivity;
import com.branefen.didicarbaby.ui.activity.bind.LoanSelectCarSystemActivity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarBrand;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarBrandData;

import app.net.util.AppUtils;
import common.util.DensityUtils;

import java.util.List;

public class CarBrandAdapter extends BaseAdapter implements SectionIndexer {

    private Context context = null;
    private List<LoanCarBrandData> brands = null;
    /**
     * Finished once a brand is picked, which removes the brand screen from the back stack.
     */
    private BrandCarActivity activity = null;
    private LinearLayout.LayoutParams itemParams= null;
    private ViewGroup.LayoutParams dividerParams = null;

    public CarBrandAdapter(Context context, List<LoanCarBrandData> brands,
                           BrandCarActivity activity) {

        this.context = context;
        this.brands = brands;
        this.activity = activity;
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shared by every brand TextView created in getView. The left margin is 20 dp converted to
        // pixels, while the top and bottom margins are 20 raw pixels.
        itemParams.setMargins(DensityUtils.dipToPx(context,20)
                ,20, 0, 20);
        // A one-pixel-high, full-width layout shared by all divider views.
        dividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    /**
     * @param brands
     *            the brands to set
     */
    public void setBrands(List<LoanCarBrandData> brands) {
        String[] indexes = new String[brands.size()];
        this.brands = brands;

        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return this.brands == null ? 0 : this.brands.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position) {
        return this.brands.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.SectionIndexer#getPositionForSection(int)
     */
    public int getPositionForSection(int section) {
        // The section number is read as a character code. For example, 66 becomes 'B', and the
        // loop returns the first row whose letter string equals "B", or -1 when no row matches.
        char sectionChar = (char) section;
        for (int i = 0, length = this.brands.size(); i < length; i++) {
            if (this.brands.get(i).getLetter().equals(sectionChar + "")) {
                return i;
            }
        }

        return -1;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.SectionIndexer#getSectionForPosition(int)
     */
    public int getSectionForPosition(int position) {
        return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.SectionIndexer#getSections()
     */
    public Object[] getSections() {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        BrandHolder holder = null;
        if (convertView != null) {
            holder = (BrandHolder) convertView.getTag();
        } else {
            convertView = View.inflate(this.context, R.layout.brand_item, null);
            holder = new BrandHolder();
            holder.letterView = (TextView) convertView.findViewById(R.id.item_brand_letter_tv);
            holder.container = (LinearLayout) convertView.findViewById(R.id.car_system_item_container_ll);
            convertView.setTag(holder);
        }
        // A recycled row still holds the previous row's brand names and dividers, so the container
        // is emptied before new ones are added.
        holder.container.removeAllViews();
        holder.letterView.setText(this.brands.get(position).getLetter());
        // Rows whose brand list is null or empty show only the letter header.
        if(null!=this.brands.get(position).getList()&&this.brands.get(position).getList().size()!=0){
            for(int i=0;i<this.brands.get(position).getList().size();i++){
                TextView valText = new TextView(this.context);
                valText.setLayoutParams(itemParams);
                valText.setTextSize(18);
                AppUtils.setTextColorRes(this.context,R.color.car_system_choose_item_title_txt,valText);
                valText.setEllipsize(TextUtils.TruncateAt.END);
                valText.setGravity(Gravity.CENTER_VERTICAL);
                valText.setSingleLine();
                // List elements are cast to LoanCarBrand; an element of any other type throws
                // ClassCastException here or on click.
                valText.setText(((LoanCarBrand) this.brands.get(position).getList().get(i)).getName());
               // A final copy of the loop index for the click listener. The listener looks the
               // brand up again in the adapter's current list at click time, not at bind time.
               final int  itemIndex = i;
                valText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Carries the tapped brand's id under "brandid" and its name under
                        // "brandname" to the car-series screen.
                        Intent intent = new Intent(context,
                                LoanSelectCarSystemActivity.class);
                        intent.putExtra("brandid", ((LoanCarBrand) brands.get(position).getList().get(itemIndex)).getId());
                        intent.putExtra("brandname",
                                ((LoanCarBrand) brands.get(position).getList().get(itemIndex)).getName());
                        context.startActivity(intent);

                        activity.finish();

                    }
                });
                holder.container.addView(valText);
                // A divider follows every brand name, including the last one in a group, in every
                // row except the final row of the list.
                if(position!=this.brands.size()-1) {
                    View v = new View(this.context);
                    v.setBackgroundColor(this.context.getResources().getColor(R.color.car_system_item_line));
                    v.setLayoutParams(dividerParams);
                    holder.container.addView(v);
                }
            }
        }
        return convertView;
    }

    private static class BrandHolder {
        private TextView letterView = null;
        private LinearLayout container = null;
    }

}
