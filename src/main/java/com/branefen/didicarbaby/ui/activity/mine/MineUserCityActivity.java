/*
 * Lets the user pick a province and then a city from two lists, and returns the choice to the
 * caller as result extras. onCreate reads the caller's current city, builds both lists and
 * requests provinces. The province callback loads the first province's cities, and each province
 * tap reloads the city list for that province's pid. The adapters read the shared provinceList,
 * cityList, selectedProvinceIndex and currentCity fields directly, so each change to those fields
 * is followed by notifyDataSetChanged. Tapping a city packs the province and city into an Intent,
 * sets RESULT_OK and finishes.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.net.util.AppUtils;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.other.CityEntity;
import com.branefen.libaccount.http.entity.other.CityEntityItem;
import com.branefen.libaccount.http.entity.other.ProvinceEntity;
import com.branefen.libaccount.http.entity.other.ProvinceEntityItem;
import com.branefen.libaccount.http.inface.other.GetCityListCallBack;
import com.branefen.libaccount.http.inface.other.GetProviceListCallBack;

import java.util.List;

/**
 * 用户城市信息
 */

public class MineUserCityActivity extends BaseActivity implements GetCityListCallBack,GetProviceListCallBack {
    public ListView provinceListView;
    public ListView cityListView;
    public ProvinceAdapter provinceAdapter;
    public CityAdapter cityAdapter;
    /**
     * provinceName gets a suffix appended when returned, while provinceName1 is sent back
     * unchanged as the raw name from the list. Both are set on a province tap. Only provinceName
     * is filled from the first province after loading, so provinceName1 stays null if the user
     * never taps a province.
     */
    public String provinceName,provinceName1;
    public List<ProvinceEntityItem> provinceList;
    public List<CityEntityItem> cityList;
    public String currentCity;
    /**
     * Stays 0 until a province is tapped, so a city chosen from the automatically loaded list
     * returns provinceId 0.
     */
    public int provinceId = 0;
    public FrameLayout contentLayout;
    /**
     * Defaults to 0, which highlights the first row and matches the first province, whose cities
     * load automatically.
     */
    public int selectedProvinceIndex;

    public void loadProvinces() {
        showLoading("获取省份中...");
        // The activity is both the context and the callback. The result arrives in
        // onGetProviceListSuccess or onGetProviceListFailure, and each of them hides the loading
        // dialog.
        AccountManager.getInstance().getProviceList(MineUserCityActivity.this,this);
    }


    public void initViews() {
        findViewById(R.id.activity_back_imgview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.activity_title)).setText("选择城市");
        // 内容显示
        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        // 省份子项
        provinceListView = (ListView) findViewById(R.id.province_list);
        provinceAdapter = new ProvinceAdapter();
        provinceListView.setAdapter(provinceAdapter);
        provinceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        LinearLayout cityLayout = (LinearLayout) findViewById(R.id.city_layout);
        // 城市子项
        cityListView = (ListView) findViewById(R.id.city_list);
        cityAdapter = new CityAdapter();
        cityListView.setAdapter(cityAdapter);
        // 省份项点击事件
        provinceListView.setOnItemClickListener(provinceClickListener);
        // 城市项点击事件
        cityListView.setOnItemClickListener(cityClickListener);
        // Runs after both adapters exist, because the province callback notifies them and calls
        // loadCities.
        loadProvinces();
    }

    /**
     * 判断传入的省会名称是不是直辖市
     *
     * @param province
     * @return true为直辖市,false不是
     */
    public final boolean  isMunicipality(String province) {
        // Matches only these five exact strings, so any other spelling, such as a name already
        // ending in the city suffix, is treated as a province.
        if ("北京".equals(province) || "北京省".equals(province) || "上海".equals(province) || "天津".equals(province)
                || "重庆".equals(province)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 加载城市列表
     */
    public void loadCities(String provinceName) {
        showLoading("获取城市中...");
        // Clears the list in place and redraws, so the old province's cities disappear while the
        // request runs. If the request fails or returns null results, the list stays empty.
        if (cityList != null) {
            cityList.clear();
        }
        cityAdapter.notifyDataSetChanged();
        AccountManager.getInstance().getCityList(provinceName,this,this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentCity = getIntent().getStringExtra("city");
        setContentView(R.layout.activity_select_city);
        initViews();
    }

    public AdapterView.OnItemClickListener provinceClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Records the tapped row so ProvinceAdapter highlights it on the notify at the end.
            // The other fields supply the extras returned when a city is tapped.
            selectedProvinceIndex = position;
            provinceName = provinceList.get(position).getProvince();
            provinceId = provinceList.get(position).getPid();
            provinceName1 = provinceList.get(position).getProvince();
            loadCities(String.valueOf(provinceList.get(position).getPid()));
            provinceAdapter.notifyDataSetChanged();
        }
    };

    public AdapterView.OnItemClickListener cityClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Example: a province named 上海 is returned as 上海市, and any name not in
            // isMunicipality's list gets 省 appended. The other four extras are the same in both
            // branches.
            if (isMunicipality(provinceName)) {
                intent.putExtra("provincename", provinceName + "市");
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("provincename1", provinceName1);
                intent.putExtra("cityname", cityList.get(position).getCity());
                intent.putExtra("cityId", cityList.get(position).getCid());

            } else {
                intent.putExtra("provincename", provinceName + "省");
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("provincename1", provinceName1);
                intent.putExtra("cityname", cityList.get(position).getCity());
                intent.putExtra("cityId", cityList.get(position).getCid());
            }
            // The caller receives RESULT_OK with these extras. Leaving through the back button
            // sets no result, so the caller gets RESULT_CANCELED with no extras.
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    public class ProvinceAdapter extends BaseAdapter {

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the entity; the click listeners read
            // provinceList directly instead.
            return position;
        }

        @Override
        public int getCount() {
            if (provinceList == null) {
                return 0;
            }
            return provinceList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProvinceViewHolder viewHolder;
            // Rows are recycled. A row is inflated and its views cached in a holder tag only when
            // no convertView is offered; otherwise the cached holder is reused, so both selection
            // branches must set every visual state.
            if (convertView == null) {
                convertView = LayoutInflater.from(MineUserCityActivity.this).inflate(R.layout.cell_province_text,
                        parent, false);
                viewHolder = new ProvinceViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
                viewHolder.indicator = convertView.findViewById(R.id.indicator);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProvinceViewHolder) convertView.getTag();
            }
            if (selectedProvinceIndex == position) {
                // 省份子项被选中
                viewHolder.indicator.setVisibility(View.VISIBLE);
                viewHolder.textView.setTextColor(Color.parseColor("#e22626"));
            } else {
                // 省份子项没有被选中
                viewHolder.indicator.setVisibility(View.INVISIBLE);
                viewHolder.textView.setTextColor(getResources().getColor(R.color.color_333333));
            }
            String province = "";
            // The text is built from an empty prefix followed by the province name.
            viewHolder.textView.setText(AppUtils.newBuilder(province).append(provinceList.get(position).getProvince()).toString());
            return convertView;
        }


        public class ProvinceViewHolder {
            public TextView textView;
            public View indicator;
        }
    }

    public class CityAdapter extends BaseAdapter {

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            if (cityList == null) {
                return 0;
            }
            return cityList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MineUserCityActivity.this).inflate(R.layout.cell_city_text,
                        parent, false);
                viewHolder = new CityViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.city_text);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.arrow_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CityViewHolder) convertView.getTag();
            }
            String city = cityList.get(position).getCity();
            viewHolder.textView.setText(city);
            // The arrow marks the row whose name equals the city passed in by the caller. With no
            // "city" extra, currentCity is null and no arrow shows.
            if (city.equals(currentCity)) {
                // 被选中的状态
                viewHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                // 没有被选中的状态
                viewHolder.imageView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        public class CityViewHolder {
            public TextView textView;
            public ImageView imageView;
        }
    }

    @Override
    public void onGetCityListSuccess(CityEntity cityEntity) {
        hideLoading();
        // When results are null, the list already emptied by loadCities is kept, so the city pane
        // stays blank.
        if (cityEntity.getResults()!= null){
            cityList = cityEntity.getResults();
            cityAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onGetCityListFailure(int errorCode, String errorMsg) {
        hideLoading();
        showToast("加载失败，请重试!");
        // Hides both lists after a failed city request. In this class, only a successful province
        // load makes the content area visible again.
        contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onGetProviceListSuccess(ProvinceEntity provinceEntity) {
        hideLoading();
        provinceList = provinceEntity.getResults();
        // A null or empty province list hides the content area. Otherwise the first province's
        // cities are requested, even when provinceName was already set.
        if (provinceList != null && provinceList.size() > 0) {
            // Keeps a name already chosen. On first load it is empty, so the first province
            // becomes the default.
            if (TextUtils.isEmpty(provinceName)) {
                provinceName = provinceList.get(0).getProvince();
            }
            contentLayout.setVisibility(View.VISIBLE);
            loadCities(String.valueOf(provinceList.get(0).getPid()));
        }else{
            contentLayout.setVisibility(View.INVISIBLE);
        }
        provinceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetProviceListFailure(int errorCode, String errorMsg) {
        hideLoading();
        showToast("加载失败，请重试!");
        contentLayout.setVisibility(View.INVISIBLE);
    }
}
