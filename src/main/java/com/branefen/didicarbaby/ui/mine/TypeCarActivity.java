/*
 * Lists the car models of one series, identified by the car_series_data extra, and passes the
 * chosen model back to the screen that started the selection flow. setUpViews requests the models
 * by the series' csid and shows a loading dialog that either callback closes; onSucess gives a
 * non-empty result to the adapter as it comes. On a tap, the from extra decides the path. For
 * BindCarActivity the tracked activities are closed and the brand, series and model go out in a
 * BINDCAR_BROADCAST broadcast. For MineSettingCarActivity they are posted as one CarBrandType
 * event on the default EventBus.
 */
package com.branefen.didicarbaby.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.CarTypeListAdapter;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;
import com.branefen.didicarbaby.entity.CarBrandType;
import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesData;
import com.branefen.libaccount.http.entity.brilerix.car.CarTypeData;
import com.branefen.didicarbaby.entity.CarTypeDataList;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.brilerix.BindCarActivity;
import com.branefen.didicarbaby.ui.login.RegistActivtiyManager;
import com.branefen.didicarbaby.ui.widget.SideBar;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型号列表
 */
public class TypeCarActivity extends BaseActivity implements RequestResultCallBack {
    private final String TAG = "TypeCarActivity";
    private CarTypeListAdapter mAdapter;
    private List<CarTypeData> mList = new ArrayList<CarTypeData>();
    // 用于显示字母的覆盖Dialog
    private TextView mDialogText;
    // 字母表
    private SideBar indexBar;

    private ListView mLv;
    private Dialog mLoadDialog;
    private Activity mActivity;

    private CarBrandData mData;
    private CarSeriesData data;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_car_list);
        mActivity = this;
        addToActivityManager();
    }

    @Override
    public void setUpViews() {
        // Kept so the click listener reads from the same intent; when this screen is reached from
        // SeriesCarActivity, it is that screen's intent and still carries its from and
        // car_brand_data extras.
        intent = getIntent();

        ((TextView) findViewById(R.id.titleView)).setText(R.string.car_bady_setting_car_category_label_txt);
        findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mData = (CarBrandData) getIntent().getSerializableExtra("car_brand_data");
        data = (CarSeriesData) getIntent().getSerializableExtra("car_series_data");
        mLv = (ListView) findViewById(R.id.lv_car);
        mAdapter = new CarTypeListAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarTypeData type = (CarTypeData) mAdapter.getItem(position);

                String from = intent.getStringExtra("from");
                Logger.i(TAG,"from："+from);
                // A from value other than these two activity names makes the tap do nothing.
                if (from.equals(BindCarActivity.class.getSimpleName())) {
                    // Tracked activities are closed before the result is sent; the broadcast
                    // receiver gets the model, brand and series as extras.
                    RegistActivtiyManager.getInstance().destoryAll();
                    Intent intent = new Intent(BINDCAR_BROADCAST);
                    intent.putExtra("car_type_data", type);
                    intent.putExtra("car_brand_data", mData);
                    intent.putExtra("car_series_data", data);
                    sendBroadcast(intent);

                } else if (from.equals(MineSettingCarActivity.class.getSimpleName())) {
                    RegistActivtiyManager.getInstance().destoryAll();
                    // The three choices are bundled into one event object, so a subscriber gets
                    // brand, series and model together.
                    CarBrandType carBrand = new CarBrandType();
                    carBrand.setmCarBrandData(mData);
                    carBrand.setmCarSeriesData(data);
                    carBrand.setmCarTypeData(type);
                    EventBus.getDefault().post(carBrand);
                }
            }
        });

        getCarType();
        setIndexForListView();
        showLoadingDialog(null);
    }

    private void getCarType() {
        Logger.e("tag", "--brandId--" + data.getBrandId() + "--1-" + data.getCarseries() + "---2--" + data.getCsid() + "--3--"
                + data.getCarType() + "--3---" + data.getCarseries());
        // Only the series id is sent; the brand is not part of this request.
        RequestParams params = Params.getCarTypeParam(data.getCsid());
        HttpRequest request = new HttpRequest();
        request.request(this, params, CarTypeDataList.class, this);
    }

    /**
     * The side bar is wired like the one on the series screen but is disabled and hidden, and its
     * letter view is never added to a window, so this list has no letter index.
     */
    private void setIndexForListView() {
        indexBar = (SideBar) findViewById(R.id.sideBar);
        indexBar.setListView(mLv);
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        indexBar.setTextView(mDialogText);
        indexBar.setEnabled(false);
        indexBar.setVisibility(View.GONE);

    }

    /**
     * 数据请求回调
     *
     * @param result
     * @param actionId
     */
    @Override
    public void onSucess(EntityObject result, String actionId) {
        closeLoadingDialog();
        if (result == null) {
            Toast.makeText(this, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (result instanceof CarTypeDataList) {
            if (result.getErrorCode() == 0) {

                mList = ((CarTypeDataList) result).getResults();
                // Unlike the series list, models are shown without removing duplicates; an empty
                // or null result leaves the list unchanged.
                if (mList != null && mList.size() > 0) {
                    mAdapter.updata(mList);
                }
            } else {
                Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 数据请求回调
     *
     * @param errorId
     * @param msg
     */
    @Override
    public void onFailure(int errorId, String msg) {
        // Failures show the generic hint and leave the list unchanged.
        closeLoadingDialog();
        Toast.makeText(this, R.string.car_bady_common_failed_hint, Toast.LENGTH_SHORT).show();

    }

    /**
     * No view was added through WindowManager here, so nothing needs removing before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
