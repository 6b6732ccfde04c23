/*
 * Lets the user pick a home or company address by text search, geocode it and hand the result to
 * the account layer. The flow runs in order: the search button requests input tips for the current
 * city, onGetInputtips fills the list, a tapped item is geocoded and onGeocodeSearched saves and
 * submits the first match, then closes the screen. selectedName and selectedResult carry the
 * tapped item across the asynchronous geocode call. The static searchType, set from the intent,
 * decides whether the result goes out as home or company.
 */
package com.branefen.didicarbaby.ui.activity.traffic;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.db.DaoDbManager;
import com.branefen.didicarbaby.db.bean.TrafficSearchResultBean;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.HomeCompanyManager;
import com.branefen.libaccount.http.entity.traffic.CommonAddressResultEntity;
import com.umeng.analytics.MobclickAgent;

import app.manager.LocationManager2;
import com.branefen.didicarbaby.ui.activity.traffic.adapter.TrafficTipsAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrafficHomeOrCompanyActivity extends BaseActivity implements View.OnClickListener, Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener, AdapterView.OnItemClickListener, TextWatcher {
    public String tag = TrafficHomeOrCompanyActivity.class.getSimpleName();
    public TextView titleView;

    /* search */
    public EditText searchEdit;
    public LinearLayout clearButtonLayout;
    public LinearLayout resultLayout;

    /**
     * Shares the tipsList instance once results arrive, so clearing and refilling tipsList is what
     * the list view shows after notifyDataSetChanged.
     */
    public TrafficTipsAdapter tipsAdapter;
    public List<TrafficSearchResultBean> tipsList = new ArrayList<TrafficSearchResultBean>();

    public Inputtips inputtips;//提示
    public GeocodeSearch geocodeSearch;//地理编码

    public String selectedName;//选中的地点名称
    public TrafficSearchResultBean selectedResult;//选中的地点

    //0-home 1-company
    public static int searchType = 0;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
            // Tapping the title closes the screen just like the back button.
            case R.id.title_text: {
                finish();
                break;
            }
            case R.id.search_but: {
                //搜索
                final String name = searchEdit.getText().toString();
                // The city comes from the shared location manager singleton; results arrive
                // asynchronously in onGetInputtips.
                final String city = LocationManager2.InstanceHolder.INSTANCE.getCity();
                InputtipsQuery inputquery = new InputtipsQuery(name, city);
                inputtips.setQuery(inputquery);
                inputtips.requestInputtipsAsyn();
                break;
            }
            case R.id.clear_text_but:
                // Emptying the text also fires afterTextChanged, which hides the clear button.
                searchEdit.setText("");
                resultLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_home_or_company);

        findViewById(R.id.nav_back).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(R.string.home_location);
        titleView.setOnClickListener(this);

        clearButtonLayout = (LinearLayout) findViewById(R.id.clear_text_layout);

        searchEdit = (EditText) findViewById(R.id.search_edit_text);
        searchEdit.addTextChangedListener(this);
        findViewById(R.id.clear_text_but).setOnClickListener(this);

        findViewById(R.id.search_but).setOnClickListener(this);

        resultLayout = (LinearLayout) findViewById(R.id.traffic_result_layout);

        ListView searchListView = (ListView) findViewById(R.id.search_tips_list);
        tipsAdapter = new TrafficTipsAdapter(this, null);
        searchListView.setAdapter(tipsAdapter);
        searchListView.setOnItemClickListener(this);

        inputtips = new Inputtips(this, this);
        //地理编码
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        searchType = 0;
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing extra keeps 0 and the home title; any value other than 0 shows the company
            // title.
            searchType = getIntent().getIntExtra("search_home_or_company", 0);
            if (searchType == 0) {
                titleView.setText("家的位置");
            } else {
                titleView.setText("公司的位置");
            }
        }


    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String name = searchEdit.getText() == null ? null : searchEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            // INVISIBLE rather than GONE keeps the button's space so the search row does not shift
            // while typing.
            clearButtonLayout.setVisibility(View.INVISIBLE);
        } else {
            clearButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        //解析result获取提示列表
        if (rCode == AMapException.CODE_AMAP_SUCCESS && list.size() > 0) {// 正确返回
            tipsList.clear();
            // Only name and district are copied; coordinates and city are filled in later by
            // onGeocodeSearched for the item the user taps.
            for (Tip tip : list) {
                TrafficSearchResultBean resultBean = new TrafficSearchResultBean();
                resultBean.setName(tip.getName());
                resultBean.setDistrict(tip.getDistrict());
                tipsList.add(resultBean);
            }
            tipsAdapter.list = tipsList;
            tipsAdapter.notifyDataSetChanged();
            if (tipsList != null && tipsList.size() > 0) {
                resultLayout.setVisibility(View.VISIBLE);
            } else {
                resultLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first geocode match is used when several come back.
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                String name = selectedName;
                String city = geocodeAddress.getCity();
                double targetLat = geocodeAddress.getLatLonPoint().getLatitude();
                double targetLong = geocodeAddress.getLatLonPoint().getLongitude();
                // Home-named setters are used for both kinds of address; setType with searchType
                // is what tells home from company.
                CommonAddressResultEntity entity = new CommonAddressResultEntity();
                entity.setHomeGpsLon(String.valueOf(targetLong));
                entity.setHomeGpsLat(String.valueOf(targetLat));
                entity.setHomeCity(city);
                entity.setHomeName(name);
                entity.setType(searchType);

                // Fills in the tapped bean, so the stored search record holds the geocoded
                // position and city.
                selectedResult.setLatitude(targetLat);
                selectedResult.setLongitude(targetLong);
                selectedResult.setCity(city);

                DaoDbManager.getInstance().insertTrafficSearchRecord(selectedResult);

                if (searchType == 0) {
                    // A searchType other than 0 or 1 still saves the record and closes, but
                    // submits nothing.
                    HomeCompanyManager.getInstance().searchResultHomeLocation(entity, this);
                } else if (searchType == 1) {
                    HomeCompanyManager.getInstance().searchResultCompanyLocation(entity, this);
                }


                /* 隐藏软件盘 */
                try {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();

            } else {
                showToastRes(R.string.search_no_results);
            }
        } else if (rCode == 27) {
            showToastRes(R.string.error_network);
        } else if (rCode == 32) {
            showToastRes(R.string.error_key);
        } else {
            showToastRes(R.string.error_other);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        /**
         * 设置页面监听
         */
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();


        /**
         * 结束记录页面
         */
        MobclickAgent.onPageEnd(tag);
    }

    public void searchAddress(String mAddress) {
        // 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(mAddress, "");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The bounds check guards against taps that arrive after tipsList has shrunk.
        if (tipsList != null && tipsList.size() > position) {
            selectedName = tipsList.get(position).getName();
            String city = tipsList.get(position).getDistrict();
            selectedResult = tipsList.get(position);
            // Example: district "X District" and name "Y Park" give the query "X DistrictY Park",
            // with no separator.
            searchAddress(city + selectedName);
        }
    }
}
