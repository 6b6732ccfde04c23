/*
 * Feeds a list view of car brands grouped by initial letter. Each row shows one letter header with
 * that group's brand names stacked below it, and the name TextViews are rebuilt every time the row
 * is bound. Tapping a name passes that brand's id and name to the listener. The section lookup
 * maps a character code to the first group whose letter matches.
 */
package app.loan.car.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.loan.car.CarSelectFragment;
import app.net.util.AppUtils;
import common.util.DensityUtils;
import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarBrandData;

import java.util.List;

public class BrandIndexAdapter extends BaseAdapter implements SectionIndexer {
    public Context context;
    public List<LoanCarBrandData> brands;
    /**
     * Shared by every name TextView: full width, a left margin of 20dp converted to pixels, and 20
     * raw pixels above and below.
     */
    public LinearLayout.LayoutParams itemParams;
    /**
     * A full-width line one pixel high, shared by every divider view.
     */
    public ViewGroup.LayoutParams dividerParams;

    public interface OnBrandClickListener {
        void openSeriesList(String id, String name);
    }

    public OnBrandClickListener listener;

    public BrandIndexAdapter(Context context, List<LoanCarBrandData> brands, OnBrandClickListener listener) {
        this.context = context;
        this.brands = brands;
        this.listener = listener;
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.setMargins(DensityUtils.dp2px(context, 20), 20, 0, 20);
        dividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    @Override
    public int getCount() {
        // A null brand list counts as empty instead of failing.
        return brands == null ? 0 : brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
        // and tagged.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.brand_carsly_right_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.brand_carsly_tv_right_letter_header);
            holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.brand_header_item_container);
            convertView.setTag(holder);
        }
        holder.titleView.setText(brands.get(position).getLetter());
        // Recycled rows still hold the previous group's names, so the container must be emptied
        // before the new names are added.
        holder.itemContainer.removeAllViews();
        if(null != brands.get(position).getList() && brands.get(position).getList().size() != 0){
            // Adds one TextView per brand in this letter group, on a single line and cut off with
            // an ellipsis when too long.
            for (int i = 0; i < brands.get(position).getList().size(); i++) {
                TextView item = new TextView(context);
                item.setLayoutParams(itemParams);
                item.setTextSize(18);
                AppUtils.setTextColorRes(context,R.color.black_333333,item);
                item.setEllipsize(TextUtils.TruncateAt.END);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setSingleLine();
                item.setText(brands.get(position).getList().get(i).getName());
                // The lambda can only capture an effectively final value, so the index is copied;
                // at click time the brand list is read again by position and this index.
                final int tag = i;
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        String id = brands.get(position).getList().get(tag).getId();
                        String name = brands.get(position).getList().get(tag).getName();
                        ((CarSelectFragment) listener).openSeriesList(id,name);
                    }
                });
                holder.itemContainer.addView(item);

                // Adds a divider after every name in each group except the group at the last
                // position, so the final letter group has no dividers.
                if (position != (brands.size() - 1)) {
                    View div2 = new View(context);
                    div2.setBackgroundColor(context.getResources().getColor(R.color.nemo_divider));
                    div2.setLayoutParams(dividerParams);
                    holder.itemContainer.addView(div2);
                }
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView titleView;
        public LinearLayout itemContainer;

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Reads the section index as a character code: 65 becomes 'A', which returns the first
        // group whose letter is "A". If no group matches, the result is -1.
        char firstChar = (char) sectionIndex;
        for (int i = 0; i < brands.size(); i++) {
            if (brands.get(i).getLetter().equals(firstChar+"")){
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }
}
