/*
 * Final step of the car picker: it lists the car types of the series passed in "car_series_data".
 * When launched from MineSettingCarActivity, it sends out the full brand, series and type choice.
 * The launching intent is kept in a field because the click handler reads its "from" extra at tap
 * time. A chosen type is wrapped in a CarBrandType and posted on the default EventBus.
 * SeriesCarActivity finishes on that event and this screen finishes itself, so both picker screens
 * close together.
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
import com.branefen.didicarbaby.ui.activity.mine.MineSettingCarActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandType;
import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesData;
import com.branefen.libaccount.http.entity.brilerix.car.CarTypeData;
import com.branefen.libaccount.http.entity.brilerix.car.CarTypeDataList;
import com.branefen.libaccount.http.inface.carbay.GetCarTypeCallBack;

import app.ui.adapter.CarTypeAdapter;

import com.branefen.didicarbaby.common.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TypeCarActivity extends BaseActivity implements GetCarTypeCallBack {

    public ListView listView;
    public CarTypeAdapter adapter;
    public List<CarTypeData> typeList = new ArrayList<>();
    public CarBrandData brandData;
    public CarSeriesData seriesData;
    public  Intent intent;

    public void initView() {
        intent = getIntent();

        TextView tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText(R.string.txt_loan_choose_option);
        findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras are serialized objects placed by SeriesCarActivity. seriesData has to be
        // non-null, because its fields are read below.
        brandData = (CarBrandData) intent.getSerializableExtra("car_brand_data");
        seriesData = (CarSeriesData) intent.getSerializableExtra("car_series_data");

        listView = findViewById(R.id.lv_car_series);
        adapter = new CarTypeAdapter(this, typeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarTypeData data = adapter.items.get(position);
                String from = intent.getStringExtra("from");
                Logger.info("TypeCarActivity", "from：" + from);
                // A tap does nothing unless "from" matches MineSettingCarActivity's simple class
                // name exactly.
                if (from.equals(MineSettingCarActivity.class.getSimpleName())) {
                    CarBrandType carBrandType = new CarBrandType();
                    carBrandType.setmCarBrandData(brandData);
                    carBrandType.setmCarSeriesData(seriesData);
                    carBrandType.setmCarTypeData(data);
                    // The event carries brand, series and type together, so the subscriber
                    // receives the whole choice in one object.
                    EventBus.getDefault().post(carBrandType);
                    finish();
                }
            }
        });

        showLoading(null);
        Logger.debug("TypeCarActivity", "--brandId--" + seriesData.getBrandId() + "--1-"  + seriesData.getCarseries()  + "---2--" + seriesData.getCsid()+ "--3---" + seriesData.getCarseries());
        // Car types are requested by the series csid; the debug line before it prints the brand id
        // and the series fields.
        BrileRixManager.getInstance().getCarType(seriesData.getCsid(), TypeCarActivity.this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_series);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetCarTypeSuccess(CarTypeDataList result) {
        hideLoading();
        // The response list replaces the field. The adapter is only updated when that list is
        // non-empty, so a null or empty result keeps the current rows, which start out empty.
        typeList = result.getResults();
        if (typeList != null && typeList.size() > 0) {
            adapter.items = typeList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCarTypeFailure(int errorCode, String msg) {
        // The loading indicator is hidden before the error message is shown, and the list keeps
        // whatever it already held.
        hideLoading();
        showToast(msg);
    }

}
