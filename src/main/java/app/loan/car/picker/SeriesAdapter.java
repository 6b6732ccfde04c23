/*
 * Feeds a list view of car systems. Each row shows the system's name as a header, with one
 * tappable TextView per series below it, rebuilt on every bind. A tap reports the series id and a
 * display name made of the constructor's brand name followed by the series name. The layout
 * parameters are built once and shared by all items and dividers.
 */
package app.loan.car.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.util.DensityUtils;
import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarSystemList;

import java.util.List;

public class SeriesAdapter extends BaseAdapter {
    public Context context;
    public List<LoanCarSystemList> carSystems; // 车系列表
    public LinearLayout.LayoutParams itemParams; // 车系距离左边的边距
    public ViewGroup.LayoutParams dividerParams; // 车系的间距
    /**
     * Joined to each series name in the click callback with no separator: brand "X" and series "Y"
     * give "XY".
     */
    public String brandName;

    /**
     * 选择车系的监听接口
     */
    public interface OnSeriesClickListener {
        void onSeriesSelected(String seriesId, String name);
    }

    public OnSeriesClickListener listener;

    public SeriesAdapter(Context context, List<LoanCarSystemList> carSystems, String brandName, OnSeriesClickListener listener) {
        this.context = context;
        this.carSystems = carSystems;
        this.brandName = brandName;
        this.listener = listener;
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin is 20dp converted to pixels, while the top and bottom margins are 20 raw
        // pixels.
        itemParams.setMargins(DensityUtils.dp2px(context, 20), 20, 0, 20);
        dividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    @Override
    public int getCount() {
        // A null system list counts as empty instead of failing.
        return carSystems == null ? 0 : carSystems.size();
    }

    @Override
    public Object getItem(int position) {
        return carSystems.get(position);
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

        holder.titleView.setText(carSystems.get(position).getName());
        // Recycled rows still hold the previous system's series, so the container is emptied
        // before refilling.
        holder.itemContainer.removeAllViews();

        if(null != carSystems.get(position).getSeries() && carSystems.get(position).getSeries().size() != 0){
            for (int i = 0; i < carSystems.get(position).getSeries().size(); i++) {
                TextView item = new TextView(context);
                item.setLayoutParams(itemParams);
                item.setTextSize(18);
                item.setTextColor(context.getResources().getColor(R.color.black_333333));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setText(carSystems.get(position).getSeries().get(i).getName());
                // Copied to an effectively final local so the lambda can capture this item's
                // index; the click reads the series list again through position and this index.
                final int tag = i;
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSeriesSelected(carSystems.get(position).getSeries().get(tag).getId(),
                                    brandName+carSystems.get(position).getSeries().get(tag).getName());
                    }
                });
                holder.itemContainer.addView(item);

                // Dividers go only between series: a system with three series gets two dividers
                // and none after the last.
                if (i != (carSystems.get(position).getSeries().size() - 1)) {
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
