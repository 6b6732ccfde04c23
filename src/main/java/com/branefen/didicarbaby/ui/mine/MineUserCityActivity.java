/*
 * A two-column province and city picker that returns the chosen pair to its caller. Setting up the
 * views requests the province list, with this activity as the request callback. A successful
 * province reply fills the left list and then requests the cities of the first province. Tapping a
 * province highlights it, stores its name and id, and reloads the right list. Tapping a city puts
 * the province and city names and ids into a RESULT_OK intent and finishes the activity.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CityEntity;
import com.branefen.libaccount.http.entity.other.CityEntityItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ProvinceEntity;
import com.branefen.libaccount.http.entity.other.ProvinceEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

import java.util.List;

/**
 * @Description: 选择城市
 */
public class MineUserCityActivity extends BaseActivity implements RequestResultCallBack {

    private ListView provinceListView, cityListView;
    private TrafficPeccancyCityAdapter cityAdapter;
    private TrafficPeccancyProvinceAdapter provinceAdapter;
    /**
     * Replaced by each city reply; the city adapter reads this field directly, so it must be
     * followed by notifyDataSetChanged.
     */
    private List<CityEntityItem> cityList;      //城市列表
    private ImageView back;
    private FrameLayout lay;
    private LinearLayout cityLay;
    /**
     * Province list from the last successful province reply, read directly by the province adapter
     * and by the click listeners.
     */
    private List<ProvinceEntityItem> list;
    /**
     * Index of the highlighted province row; it starts at 0, which matches the first province
     * whose cities are loaded after the province reply.
     */
    private int selectProvinceTag;

    //当前地区  默认第一个
    private String province;
    /**
     * Unsuffixed province name, set only when a province row is tapped, and returned as
     * "provincename1".
     */
    private String province1;
    /**
     * Stays 0 until a province row is tapped.
     */
    private int provinceId = 0;
    /**
     * City passed in by the caller; the city row with exactly this name shows the check image, and
     * null marks no row.
     */
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityName = getIntent().getStringExtra("city");
        setContentView(R.layout.activity_mine_user_city);
    }

    @Override
    public void setUpViews() {
        findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText("选择城市");
        lay = (FrameLayout) findViewById(R.id.traffic_city_lay);
        provinceListView = (ListView) findViewById(R.id.traffic_peccancy_province_ls);
        provinceAdapter = new TrafficPeccancyProvinceAdapter();
        provinceListView.setAdapter(provinceAdapter);
        // The red highlight is drawn by the adapter from selectProvinceTag, not from the list's
        // checked state.
        provinceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        cityLay = (LinearLayout) findViewById(R.id.traffic_peccancy_city_lay);
        cityListView = (ListView) findViewById(R.id.traffic_peccancy_city_ls);
        cityAdapter = new TrafficPeccancyCityAdapter();
        cityListView.setAdapter(cityAdapter);

        provinceListView.setOnItemClickListener(provinceClick);
        cityListView.setOnItemClickListener(cityClick);
        // Starts the chain: the province reply triggers the first city request in onSucess.
        requestGetProvince();
    }

    /*
     *   省级选择
     */
    AdapterView.OnItemClickListener provinceClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectProvinceTag = position;
            province = list.get(position).getProvince();
            provinceId = list.get(position).getPid();
            province1 = list.get(position).getProvince();
            // The pid is sent as a string to build the city-list request parameters.
            requestGetCity(String.valueOf(list.get(position).getPid()));
            // Redraws the rows so the highlight moves to the tapped position.
            provinceAdapter.notifyDataSetChanged();
        }
    };

    /*
     *   市级选择
     */
    AdapterView.OnItemClickListener cityClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Municipalities get the suffix 市 and other names get 省, for example "上海" becomes
            // "上海市" and "广东" becomes "广东省"; the unsuffixed name travels separately as
            // "provincename1".
            if (isCity(province)) {
                intent.putExtra("provincename", province + "市");
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("provincename1", province1);
                intent.putExtra("cityname", cityList.get(position).getCity());
                intent.putExtra("cityId", cityList.get(position).getCid());
            } else {
                intent.putExtra("provincename", province + "省");
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("provincename1", province1);
                intent.putExtra("cityname", cityList.get(position).getCity());
                intent.putExtra("cityId", cityList.get(position).getCid());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Returns true only for the five literal names listed; any other string, including null, gives
     * false.
     */
    private boolean isCity(String city) {
        if ("北京".equals(city) || "北京省".equals(city) || "上海".equals(city) || "天津".equals(city) || "重庆".equals(city)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取省列表
     */
    public void requestGetProvince() {
        showLoadingDialog("获取省份中...");
        new HttpRequest().request(this, Params.getProviceList(), ProvinceEntity.class, this);
    }

    /**
     * 根据省的ID获取市
     */
    public void requestGetCity(String provinceId) {
        showLoadingDialog("获取城市中...");
        // Empties the old cities and refreshes at once, so the right list is blank while the new
        // request runs; a null list means no city reply has arrived yet.
        if (cityList != null) {
            cityList.clear();
        }
        cityAdapter.notifyDataSetChanged();
        new HttpRequest().request(this, Params.getCityList(provinceId), CityEntity.class, this);
    }

    @Override
    public void onSucess(EntityObject entity, String type) {
        closeLoadingDialog();
        // Replies with a non-zero error code close the dialog and change nothing else; reply types
        // other than these two are ignored.
        if (entity != null && entity.getErrorCode() == 0) {
            if (entity instanceof ProvinceEntity) {
                list = ((ProvinceEntity) entity).getResults();
                if (list != null && list.size() > 0) {
                    // Keeps a province name that is already set; otherwise it defaults to the
                    // first entry's name for the suffix rule.
                    if (Tools.isEmpty(province)) {
                        province = list.get(0).getProvince();
                    }
                    lay.setVisibility(View.VISIBLE);
                    // Always loads the cities of the first province, which is the row highlighted
                    // by default.
                    requestGetCity(String.valueOf(list.get(0).getPid()));
                } else {
                    // An empty or null province list hides the picker area.
                    lay.setVisibility(View.INVISIBLE);
                }
                provinceAdapter.notifyDataSetChanged();
            } else if (entity instanceof CityEntity) {
                CityEntity cityEntity = (CityEntity) entity;
                // A null result keeps the current list, which requestGetCity has already cleared.
                if (cityEntity.getResults() != null) {
                    cityList = cityEntity.getResults();
                    cityAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        closeLoadingDialog();
        doToast("加载失败，请重试!");
        // Runs for a failed province request and for a failed city request alike, hiding both
        // lists.
        lay.setVisibility(View.INVISIBLE);
    }

    class TrafficPeccancyProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the province entry; callers read from list instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MineUserCityActivity.this).inflate(R.layout.trafficpeccancycity, parent, false);
                holder = new ViewHolder();
                holder.sContent = (TextView) convertView.findViewById(R.id.textView1);
                holder.vi = convertView.findViewById(R.id.province_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the row at selectProvinceTag shows the marker view and red text; recycled rows
            // are reset to the plain colour in the else branch.
            if (selectProvinceTag == position) {
                holder.vi.setVisibility(View.VISIBLE);
                holder.sContent.setTextColor(Color.parseColor("#e22626"));
            } else {
                holder.vi.setVisibility(View.INVISIBLE);
                holder.sContent.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
            }
            // The empty-string concatenation makes the text a String even when the name is null,
            // which then shows as "null".
            holder.sContent.setText(list.get(position).getProvince() + "");
            return convertView;
        }

        class ViewHolder {

            TextView sContent;

            View vi;
        }

    }

    class TrafficPeccancyCityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cityList == null ? 0 : cityList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, like the province adapter; click handlers read cityList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolders holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MineUserCityActivity.this).inflate(R.layout.trafficpeccancycityitem, parent, false);
                holder = new ViewHolders();
                holder.sContent = (TextView) convertView.findViewById(R.id.traffic_city_tx);
                holder.sImg = (ImageView) convertView.findViewById(R.id.traffic_city_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolders) convertView.getTag();
            }
            String city = cityList.get(position).getCity();
            holder.sContent.setText(city);
            // An exact string match against the caller's city decides the check image; rows are
            // reset to invisible because views are recycled.
            if (city.equals(cityName)) {
                holder.sImg.setVisibility(View.VISIBLE);
            } else {
                holder.sImg.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolders {

            TextView sContent;

            ImageView sImg;
        }

    }

}
