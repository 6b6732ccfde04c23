/*
 * Feeds a list view of car types grouped by model year. Each row's header shows the year followed
 * by 年, with one tappable TextView per type below it, rebuilt on every bind. A tap reports four
 * values: the brand name joined to the type name, the bare type name, the type id and the group's
 * year. Row views are recycled through a ViewHolder kept in the view tag.
 */
package app.loan.car.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.util.DensityUtils;
import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarTypeList;

import java.util.List;

public class YearAdapter extends BaseAdapter {
    public Context context;
    public List<LoanCarTypeList> carYears; // 车型列表
    public LinearLayout.LayoutParams itemParams; // 车型距离左边的边距
    public ViewGroup.LayoutParams dividerParams; // 车型的间距
    /**
     * Prepended with no separator to the first callback argument only; the second argument carries
     * the type name alone.
     */
    public String brandName;

    /**
     * 选择车型的监听接口
     */
    public interface OnTypeClickListener {
        void onTypeSelected(String carName, String typeName, String typeId, int year);
    }

    public OnTypeClickListener listener;

    public YearAdapter(Context context, List<LoanCarTypeList> carYears,String brandName, OnTypeClickListener listener) {
        this.context = context;
        this.carYears = carYears;
        this.brandName = brandName;
        this.listener = listener;
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.setMargins(DensityUtils.dp2px(context, 20), 20, 0, 20);
        dividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    @Override
    public int getCount() {
        // A null year list counts as empty instead of failing.
        return carYears == null ? 0 : carYears.size();
    }

    @Override
    public Object getItem(int position) {
        return carYears.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Silences the lint warning about building the header text by joining the year and 年 in
     * setText.
     */
    @SuppressLint("SetTextI18n")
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

        holder.titleView.setText(carYears.get(position).getYear()+"年");
        // Recycled rows still hold the previous year's types, so the container is emptied before
        // refilling.
        holder.itemContainer.removeAllViews();

        if(null != carYears.get(position).getList() && carYears.get(position).getList().size() != 0){
            for (int i = 0; i < carYears.get(position).getList().size(); i++) {
                TextView item = new TextView(context);
                item.setLayoutParams(itemParams);
                item.setTextSize(18);
                item.setTextColor(context.getResources().getColor(R.color.black_333333));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setText(carYears.get(position).getList().get(i).getName());
                // Copied to an effectively final local so the lambda can capture this item's
                // index; the click reads the type list again through position and this index.
                final int tag = i;
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTypeSelected(brandName+carYears.get(position).getList().get(tag).getName(),
                                carYears.get(position).getList().get(tag).getName(),
                                carYears.get(position).getList().get(tag).getId(),
                                carYears.get(position).getYear());
                    }
                });
                holder.itemContainer.addView(item);

                // Dividers go only between types: a year with four types gets three dividers and
                // none after the last.
                if (i != (carYears.get(position).getList().size() - 1)) {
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
}
