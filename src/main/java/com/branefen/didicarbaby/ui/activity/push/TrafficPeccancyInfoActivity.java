/*
 * Shows one vehicle's traffic-violation summary card and violation list. The "first" intent extra
 * picks the mode: with "yes" the activity runs a fresh query from a serialized query item, and
 * with "no" it shows a result entity that has already been fetched. onCreate and onActivityResult
 * parse the same extras into shared fields, and loadData then either calls BrileRixManager or
 * renders the stored items. Query outcomes arrive through the GetTrafficParamCallBack methods,
 * which replace the items and call showResults or showEmpty to fill the totals and the list. The
 * fields are filled before initViews runs, because initViews ends by calling loadData.
 */
package com.branefen.didicarbaby.ui.activity.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.text.DateFormatter;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyEntityItem;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficQueryEntityItem;
import com.branefen.libaccount.http.inface.push.GetTrafficParamCallBack;

import java.util.List;

public class TrafficPeccancyInfoActivity extends BaseActivity implements View.OnClickListener, GetTrafficParamCallBack {

    /**
     * 表示是通过第一页查询过来的数据
     */
    public boolean fromQuery = false;
    /**
     * Holds the plate, city, engine and class numbers used to run the query; the refresh button
     * and the detail screen use it in both modes.
     */
    public TrafficQueryEntityItem queryItem;

    public String carNumber;

    public TextView plateText, countText, moneyText, pointsText, timeText, emptyText;
    public ImageView refreshButton;
    public ListView listView;
    public RelativeLayout detailLayout;

    /**
     * Latest result entity; items below is its results list, which showResults, the adapter and
     * describeItem all read.
     */
    public TrafficPeccancyEntity peccancyEntity;
    public List<TrafficPeccancyEntityItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A "yes" intent carries a TrafficQueryEntityItem under "result". A "no" intent
            // carries a TrafficPeccancyEntity under "result", the query item under "resultquery"
            // and the plate under "carplate". Any other value leaves the fields at their defaults,
            // so loadData shows the empty state.
            String first = getIntent().getStringExtra("first");
            if (first.equals("yes")) {
                fromQuery = true;
                queryItem = (TrafficQueryEntityItem) getIntent().getSerializableExtra("result");
                carNumber = queryItem.getCarNumber();
            } else if (first.equals("no")) {
                fromQuery = false;
                peccancyEntity = (TrafficPeccancyEntity) getIntent().getSerializableExtra("result");
                queryItem = (TrafficQueryEntityItem) getIntent().getSerializableExtra("resultquery");
                items = peccancyEntity.getResults();
                carNumber = getIntent().getStringExtra("carplate");
            }
        }

        // The layout must be set before initViews, since every findViewById there depends on it.
        setContentView(R.layout.activity_traffic_peccancy_info);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return reloads. fromQuery is reset first, so a reply without a
        // recognised "first" value redraws the stored items instead of querying again.
        if (resultCode == Activity.RESULT_OK) {
            fromQuery = false;
            if (data != null) {
                String first = data.getStringExtra("first");
                if (first.equals("yes")) {
                    fromQuery = true;
                    queryItem = (TrafficQueryEntityItem) data.getSerializableExtra("result");
                    carNumber = queryItem.getCarNumber();
                } else if (first.equals("no")) {
                    fromQuery = false;
                    peccancyEntity = (TrafficPeccancyEntity) data.getSerializableExtra("result");
                    queryItem = (TrafficQueryEntityItem) data.getSerializableExtra("resultquery");
                    items = peccancyEntity.getResults();
                    carNumber = data.getStringExtra("carplate");
                }
            }
            // Runs even when data is null, so the views are redrawn from whatever the fields
            // already hold.
            loadData();
        }
    }

    public void initViews() {
        findViewById(R.id.activity_header_back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.activity_header_title)).setText("违章查询");


        detailLayout = findViewById(R.id.activity_traffic_peccancy_info_detail);
        detailLayout.setOnClickListener(this);
        plateText = findViewById(R.id.layout_peccancy_info_content_card_plate);
        // The plate is shown right away, so it is visible while a query is still pending.
        plateText.setText(carNumber);

        countText = findViewById(R.id.layout_peccancy_info_content_card_detail_count);
        moneyText = findViewById(R.id.layout_peccancy_info_content_card_detail_money);
        pointsText = findViewById(R.id.layout_peccancy_info_content_card_detail_points);
        timeText = findViewById(R.id.layout_peccancy_info_content_card_detail_time);

        refreshButton = findViewById(R.id.layout_peccancy_info_content_card_refresh);

        listView = findViewById(R.id.activity_traffic_peccancy_info_list);
        emptyText = findViewById(R.id.activity_traffic_peccancy_empty);

        refreshButton.setOnClickListener(this);

        // Called last because showResults and showEmpty write into the views found above.
        loadData();

    }

    public final void loadData() {
        if (fromQuery) {
            // Without a query item nothing is loaded, and the card keeps its layout defaults.
            if (queryItem != null) {
                queryTraffic(queryItem.getCarNumber(), queryItem.getCity(), queryItem.getEngineno(), queryItem.getClazzno());
            }
        } else {
            if (items != null && items.size() > 0) {
                showResults();
            } else {
                showEmpty();
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_header_back_layout:
                finish();
                break;
            case R.id.layout_peccancy_info_content_card_refresh:
                // Refresh reruns the query in either mode; a successful reply replaces items and
                // redraws the card.
                if (queryItem != null) {
                    queryTraffic(queryItem.getCarNumber(), queryItem.getCity(), queryItem.getEngineno(), queryItem.getClazzno());
                }
                break;
            // Opens TrafficPeccancyActivity with info "2" and the query item under request code 0;
            // a RESULT_OK reply comes back through onActivityResult.
            case R.id.activity_traffic_peccancy_info_detail:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("info", "2");
                bundle.putSerializable("result", queryItem);
                intent.putExtras(bundle);
                intent.setClass(this, TrafficPeccancyActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    public void queryTraffic(String plate, String city, String engineno, String clazzno) {
        showLoading("数据加载中...");
        // Spaces are stripped from the plate, so "A 12345" is sent as "A12345". The activity is
        // passed for both trailing arguments, and as the GetTrafficParamCallBack it receives the
        // outcome below.
        BrileRixManager.getInstance().getTraffiParam(plate.replaceAll(" ", ""), city, engineno, clazzno, "", this, this);
    }

    @Override
    public void onGetTrafficParamSuccess(TrafficPeccancyEntity entity) {
        // Closes the dialog opened by showLoading in queryTraffic.
        hideLoading();
        this.peccancyEntity = entity;
        // The new list replaces the old one; a null or empty list leads to showEmpty.
        this.items = peccancyEntity.getResults();
        if (items != null && items.size() > 0) {
            showResults();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onGetTrafficParamFailure(int errorCode, String errorMessage) {
        // On failure the previous items and views stay as they were; only a toast is shown.
        hideLoading();
        showToast("网络异常，请重试!");
    }

    /**
     * Empty state: all totals are zero, the time is the current time, and the list is swapped for
     * the empty text.
     */
    public final void showEmpty() {
        plateText.setText(carNumber);
        countText.setText("0");
        moneyText.setText("0");
        pointsText.setText("0");
        timeText.setText(DateFormatter.currentTime());
        listView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    public final void showResults() {
        plateText.setText(carNumber);
        // details[0] sums fines and details[1] sums points. For example, items with money "200"
        // and "50" and fen "3" and "0" give 250 and 3.
        int[] details = {0, 0};
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                TrafficPeccancyEntityItem item = items.get(i);
                // Each money and fen value must be an integer string, because Integer.parseInt is
                // applied to it.
                details[0] += Integer.parseInt(item.getMoney());
                details[1] += Integer.parseInt(item.getFen());
            }
        }
        // The count is the number of violation entries, not a sum.
        countText.setText(String.valueOf(items.size()));;
        moneyText.setText(String.valueOf(details[0]));
        pointsText.setText(String.valueOf(details[1]));
        timeText.setText(DateFormatter.currentTime());

        // A new adapter is made on each call; it reads the activity's items field directly.
        PeccancyAdapter adapter = new PeccancyAdapter();
        listView.setAdapter(adapter);
        emptyText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public class PeccancyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero rows.
            if (items == null) return 0;
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the item; getView reads items itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and then reused through the ViewHolder stored as the view's
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(TrafficPeccancyInfoActivity.this).inflate(R.layout.layout_peccancy_item, parent, false);
                holder = new ViewHolder();
                holder.areaText = convertView.findViewById(R.id.traffic_peccancy_item_desc);
                holder.dateText = convertView.findViewById(R.id.text_traffic_peccancy_item_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TrafficPeccancyEntityItem item = items.get(position);
            holder.areaText.setText(describeItem(item));
            holder.dateText.setText(item.getDate());
            return convertView;
        }

        public class ViewHolder {
            public TextView areaText;
            public TextView dateText;
        }
    }

    /**
     * Builds a two-line description. For example, area "A", act "B", money "200" and fen "3" give
     * "A,B. " followed by a newline and "罚款: 200 ,  扣分：3".
     */
    public final String describeItem(TrafficPeccancyEntityItem item) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(item.getArea())
                .append("," + item.getAct())
                .append(". \n罚款: " + item.getMoney())
                .append(" ,  扣分：" + item.getFen());
        return buffer.toString();
    }
}
