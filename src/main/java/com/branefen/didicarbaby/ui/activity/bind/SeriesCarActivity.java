/*
 * Car series picker for one brand, fed by the serializable "car_brand_data" extra. initView wires
 * up an empty CarSeriesAdapter, shows loading and requests the series for the brand's bid. The
 * success callback removes repeated series names, sorts the rest with PinyinComparator and
 * refreshes the adapter. Tapping a row forwards the launching intent, with the chosen series
 * added, to TypeCarActivity. The activity also registers on the default EventBus and closes itself
 * when a CarBrandType event arrives, which is what TypeCarActivity posts once a type is chosen.
 */
package com.branefen.didicarbaby.ui.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandType;
import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesData;
import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesDataList;
import com.branefen.libaccount.http.inface.carbay.GetCarSeriesCallBack;

import app.ui.adapter.CarSeriesAdapter;

import com.branefen.didicarbaby.ui.widget.PinyinComparator;
import com.branefen.didicarbaby.common.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeriesCarActivity extends BaseActivity implements GetCarSeriesCallBack {

    public ListView listView;
    public CarSeriesAdapter adapter;

    public List<CarSeriesData> seriesList = new ArrayList<>();
    public CarBrandData brandData;
    public CarSeriesData selectedSeries;

    public void initView() {
        TextView tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText(R.string.txt_loan_choose_car_category);
        findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // brandData has to be present, because its bid is read for the request below.
        brandData = (CarBrandData) intent.getSerializableExtra("car_brand_data");
        listView = findViewById(R.id.lv_car_series);
        adapter = new CarSeriesAdapter(this, seriesList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from adapter.items rather than the original response, because the adapter
                // holds the sorted order the user sees.
                selectedSeries = adapter.items.get(position);
                // Reusing getIntent carries car_brand_data and any other incoming extras, such as
                // "from", which TypeCarActivity reads.
                Intent intent = getIntent();
                intent.setClass(SeriesCarActivity.this, TypeCarActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("car_series_data", selectedSeries);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        showLoading(null);
        BrileRixManager.getInstance().getCarSeriesList(brandData.getBid(), SeriesCarActivity.this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_series);
        initView();
        // Registered after initView and unregistered in onDestroy, so the bus does not keep hold
        // of a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CarBrandType event) {
        finish();
    }

    @Override
    public void onGetCarSeriesSuccess(CarSeriesDataList result) {
        // The field is replaced by the response list. The adapter still holds the empty list it
        // was built with until the UI block below runs.
        seriesList = result.getResults();
        if (seriesList != null && seriesList.size() > 0) {
            List<CarSeriesData> listWithoutDuplicates = new ArrayList<>();
            Set<String> seriesSet = new HashSet<>();

            // HashSet.add returns false for a name already seen, so only the first entry for each
            // carseries is kept. For example, names X, Y, X keep the first X and Y.
            for (CarSeriesData str : seriesList) {
                if (seriesSet.add(str.getCarseries())) {
                    listWithoutDuplicates.add(str);
                }
            }
            seriesSet.clear();
            seriesList = listWithoutDuplicates;
        }
        hideLoading();
        // runOnUiThread runs the block on the UI thread, because the adapter and the ListView must
        // only be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (seriesList != null && seriesList.size() > 0) {
                    adapter.items = seriesList;
                    // sections holds one name per item, and after the dedup above every name in it
                    // is distinct.
                    adapter.sections = new String[adapter.items.size()];
                    for (int i = 0; i < adapter.items.size(); i++) {
                        adapter.sections[i] = adapter.items.get(i).getCarseries();
                    }
                    Logger.debug("CarSeriesListAdapter", "leng  = " + adapter.sections.length);
                    Arrays.sort(adapter.sections, new PinyinComparator());
                    List<CarSeriesData> mItemsTmp = new ArrayList<>();
                    // Rebuilds the item list in sorted order by matching each sorted name to its
                    // item. Because names are unique, each item is added exactly once. For
                    // example, items [Y, X] with sorted sections [X, Y] give [X, Y].
                    for (int i = 0; i < adapter.sections.length; i++) {
                        for (int j = 0; j < adapter.items.size(); j++) {
                            if (adapter.sections[i].equals(adapter.items.get(j).getCarseries())) {
                                mItemsTmp.add(adapter.items.get(j));
                            }
                        }
                    }
                    // adapter.items is the same list object as seriesList. Clearing it and
                    // refilling it from the separate temporary list reorders both.
                    adapter.items.clear();
                    adapter.items.addAll(mItemsTmp);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onGetCarSeriesFailure(int errorCode, String msg) {
        // The loading indicator is hidden on failure as well, and then the server message is
        // shown.
        hideLoading();
        showToast(msg);
    }
}
