/*
 * Lets the user pick an address for a traffic subscription and returns it to the calling screen as
 * name, city, latitude and longitude. The address can come from the saved home or company address,
 * from a tapped history record, or from an AMap input tip. History records are read page by page
 * on a worker thread into loadedRecords. A Handler message then moves them into displayedRecords
 * and the history container on the UI thread. A tip is turned into coordinates by an async geocode
 * whose callback ends the screen through finishWithResult, the single exit that sets a result.
 */
package com.branefen.didicarbaby.ui.activity.traffic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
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
import app.manager.LocationManager2;
import com.branefen.didicarbaby.db.DaoDbManager;
import com.branefen.didicarbaby.db.bean.TrafficSearchResultBean;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.traffic.adapter.TrafficTipsAdapter;
import com.branefen.libaccount.HomeCompanyManager;
import com.branefen.libaccount.http.entity.traffic.CommonAddressResultEntity;
import com.branefen.didicarbaby.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加路况订阅地址搜索页
 */
public class AddPathSubscriberSearchActivity extends BaseActivity implements
        View.OnClickListener,
        Inputtips.InputtipsListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AdapterView.OnItemClickListener,
        TextWatcher{

    /**
     * Used both as the log tag and as the page name passed to the analytics start and end calls in
     * onResume and onPause.
     */
    public String tag = AddPathSubscriberSearchActivity.class.getSimpleName();

    public LinearLayout tipLayout;
    public EditText searchEditText;//搜索框
    public ScrollView historyScrollView;
    public LinearLayout historyContainer;//历史记录
    public LinearLayout commonAddressLayout;//常用地址布局
    public TextView homeAddressView;//家地址
    public TextView companyAddressView;//公司地址
    public TextView loadMoreView;//加载更多

    public LinearLayout inputTipsLayout;
    public ListView tipsListView;//输入提示
    public TrafficTipsAdapter tipsAdapter;

    public Inputtips inputTipsSearcher;
    public GeocodeSearch geocodeSearch;

    /**
     * Page number passed to the history query. It starts at 1 and the load-more click raises it by
     * one before each further load.
     */
    public int pageIndex = 1;//页码
    public int pageSize = 5;//每次请求的条数

    /**
     * Buffer for one page. The worker thread fills it and showHistoryRecords empties it after
     * appending, so each page is shown only once.
     */
    public List<TrafficSearchResultBean> loadedRecords = new ArrayList<>();//加载到的历史记录
    /**
     * Kept index-aligned with the children of historyContainer. Record i is shown by child view i,
     * which is why rows are inserted at index i.
     */
    public List<TrafficSearchResultBean> displayedRecords = new ArrayList<>();//已展示的历史记录
    public List<TrafficSearchResultBean> tipRecords = new ArrayList<>();//输入提示
    /**
     * Set in onItemClick before the geocode request and read back in onGeocodeSearched. The
     * returned name is the tip's own name, not the geocoded address text.
     */
    public String selectedName;//选择的地址名称

    /**
     * Runs off the UI thread because it queries the database. It only appends to loadedRecords and
     * then posts message 1, so all view work happens in uiHandler.
     */
    public Runnable loadRecordsTask = new Runnable() {
        @Override
        public void run() {
            loadedRecords.addAll(DaoDbManager.getInstance().queryTrafficSearchRecordList(pageIndex,pageSize));

            Message message = new Message();
            message.what = 1;
            uiHandler.sendMessage(message);
        }
    };

    /**
     * Created as a field during construction, so it is bound to the main thread's looper. Message
     * 1 is the only one handled, and it triggers showHistoryRecords.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                showHistoryRecords();
            }
        }
    };

    /**
     * Wires the views and the AMap search objects, starts the first history load, then shows the
     * saved home and company names. A saved location with an empty name hides its view. A null
     * location leaves the visibility from the layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_traffic_search);

        findViewById(R.id.nav_back_view).setOnClickListener(this);
        TextView navTitleView = findViewById(R.id.nav_title_view);
        navTitleView.setText(R.string.title_address_search);
        navTitleView.setOnClickListener(this);

        tipLayout = findViewById(R.id.tip_layout);
        findViewById(R.id.clear_editText_imageView).setOnClickListener(this);
        findViewById(R.id.tip_search_imageView).setOnClickListener(this);
        searchEditText = findViewById(R.id.search_editText);
        searchEditText.addTextChangedListener(this);

        historyScrollView = findViewById(R.id.historyScrollView);
        historyContainer = findViewById(R.id.historyContainer);
        commonAddressLayout = findViewById(R.id.commonAddressLayout);
        homeAddressView = findViewById(R.id.homeAddressView);
        homeAddressView.setOnClickListener(this);
        companyAddressView = findViewById(R.id.companyAddressView);
        companyAddressView.setOnClickListener(this);
        findViewById(R.id.clear_history_View).setOnClickListener(this);
        loadMoreView = findViewById(R.id.loadMoreView);
        loadMoreView.setOnClickListener(this);

        inputTipsLayout = findViewById(R.id.inputTipsLayout);
        tipsListView = findViewById(R.id.tipsListView);
        // Starts with no list. onGetInputtips later assigns tipRecords to the adapter's list field
        // directly.
        tipsAdapter = new TrafficTipsAdapter(this,null);
        tipsListView.setAdapter(tipsAdapter);
        tipsListView.setOnItemClickListener(this);

        inputTipsSearcher = new Inputtips(this,this);//初始化输入框
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Loads page pageIndex (1 at this point) on a worker thread. The rows appear once
        // uiHandler receives message 1.
        startLoadRecords();

        if (HomeCompanyManager.getInstance().getHomeLocation() != null){
            String homeName = HomeCompanyManager.getInstance().getHomeLocation().getHomeName();
            if (TextUtils.isEmpty(homeName)){
                homeAddressView.setVisibility(View.GONE);
            }else {
                homeAddressView.setVisibility(View.VISIBLE);
                homeAddressView.setText(homeName);
            }
        }
        if (HomeCompanyManager.getInstance().getCompanyLocation() != null){
            String homeName = HomeCompanyManager.getInstance().getCompanyLocation().getHomeName();
            if (TextUtils.isEmpty(homeName)){
                companyAddressView.setVisibility(View.GONE);
            }else {
                companyAddressView.setVisibility(View.VISIBLE);
                companyAddressView.setText(homeName);
            }
        }
        // The common-address row is hidden only when both the home and the company entries are
        // GONE; one visible entry keeps the row shown.
        if (companyAddressView.getVisibility() == View.GONE && homeAddressView.getVisibility() == View.GONE){
            commonAddressLayout.setVisibility(View.GONE);
        }else {
            commonAddressLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_back_view:
            case R.id.nav_title_view:
                finish();
                break;
            // Tips are requested only from this icon, never while typing, because onTextChanged is
            // empty. The query sends the typed text with the currently located city, and the
            // answer arrives in onGetInputtips.
            case R.id.tip_search_imageView: {//输入提示搜索
                String searchName = searchEditText.getText().toString() ;
                Logger.log(tag,"searchInputAddress searchName= " + searchName);
                String locationCity = LocationManager2.InstanceHolder.INSTANCE.getCity();
                InputtipsQuery inputtipsQuery = new InputtipsQuery(searchName,locationCity);
                inputTipsSearcher.setQuery(inputtipsQuery);
                inputTipsSearcher.requestInputtipsAsyn();
                break;
            }
            case R.id.clear_editText_imageView://清空搜索框
                // Clearing the text also fires afterTextChanged, which brings the history list
                // back and hides the tips list.
                searchEditText.setText("");
                inputTipsLayout.setVisibility(View.GONE);
                break;
            case R.id.homeAddressView: {//家地址
                CommonAddressResultEntity homeLocation = HomeCompanyManager.getInstance().getHomeLocation();
                if (homeLocation != null){
                    String homeCity = homeLocation.getHomeCity();
                    String homeName = homeLocation.getHomeName();
                    String homeLat = homeLocation.getHomeGpsLat();
                    String homeLon = homeLocation.getHomeGpsLon();

                    // The stored latitude and longitude are strings. They must parse as numbers,
                    // because Double.parseDouble is applied to them directly.
                    finishWithResult(homeName,homeCity,Double.parseDouble(homeLat),Double.parseDouble(homeLon));
                }
                break;
            }
            case R.id.companyAddressView: {//公司地址
                CommonAddressResultEntity companyLoc = HomeCompanyManager.getInstance().getCompanyLocation();
                if (companyLoc != null){
                    String homeCity = companyLoc.getHomeCity();
                    String homeName = companyLoc.getHomeName();
                    String homeLat = companyLoc.getHomeGpsLat();
                    String homeLon = companyLoc.getHomeGpsLon();

                    finishWithResult(homeName,homeCity,Double.parseDouble(homeLat),Double.parseDouble(homeLon));
                }
                break;
            }
            case R.id.clear_history_View://清空历史搜索记录
                // The on-screen rows and both lists are cleared only if the database reports
                // success. On failure the screen still shows the old history.
                if (DaoDbManager.getInstance().clearTrafficSearchRecord()){
                    historyContainer.removeAllViews();
                    loadedRecords.clear();
                    displayedRecords.clear();
                }
                break;
            case R.id.loadMoreView://加载更多历史记录
                // The page number is raised before the worker runs, so the worker's query reads
                // the next page.
                pageIndex ++;
                new Thread(loadRecordsTask).start();
                break;
        }
    }

    /**
     * Switches between two modes. Empty text shows history, makes tipLayout INVISIBLE so it keeps
     * its space, and hides the tips list. Any text hides the history and shows tipLayout and the
     * tips list.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String searchContent = searchEditText.getText() != null ? searchEditText.getText().toString() : null;
        if (TextUtils.isEmpty(searchContent)){
            tipLayout.setVisibility(View.INVISIBLE);
            historyScrollView.setVisibility(View.VISIBLE);

            tipsListView.setVisibility(View.GONE);
        }else {
            tipLayout.setVisibility(View.VISIBLE);
            historyScrollView.setVisibility(View.GONE);

            tipsListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 加载记录
     */
    public final void startLoadRecords(){
        new Thread(loadRecordsTask).start();
    }

    /**
     * Runs on the UI thread through uiHandler. It appends the newly loaded page to
     * displayedRecords and inflates one row per new record, so earlier rows are kept rather than
     * rebuilt.
     */
    public void showHistoryRecords() {
        // An empty page means there is nothing more to load, so the load-more button is hidden and
        // the lists are left unchanged.
        if (loadedRecords == null || loadedRecords.size() == 0){
            loadMoreView.setVisibility(View.GONE);
            return;
        }
        //判断是否还有更多历史记录
        if (loadedRecords.size() < pageSize){
            // For example, with pageSize 5, a page of 3 records hides load-more, while a full page
            // of 5 leaves it visible.
            loadMoreView.setVisibility(View.GONE);
        }
        // Worked example: with 5 rows already displayed and 3 loaded, size is 5 and newSize is 8.
        // Rows are then built for indices 5 to 7 only.
        int size = displayedRecords.size();
        //将之前加载的历史记录添加到已展示集合中
        displayedRecords.addAll(displayedRecords.size(),loadedRecords);
        int newSize = displayedRecords.size();

        int startIndex = size;

        for (int i = startIndex; i < newSize; i ++) {
            final TrafficSearchResultBean record = displayedRecords.get(i);
            View parentView = LayoutInflater.from(this).inflate(R.layout.item_traffic_tip_layout,null);
            TextView tipName = parentView.findViewById(R.id.tipNameView);
            TextView tipCity = parentView.findViewById(R.id.tipCityView);

            tipName.setText(record.getName());
            tipCity.setText(record.getCity());

            parentView.setOnClickListener(v -> {//点击历史记录回调
                finishWithResult(record.getName(),record.getCity(),record.getLatitude(),record.getLongitude());
            });
            // Inserting at i keeps each container child at the same index as its record in
            // displayedRecords.
            historyContainer.addView(parentView,i);
        }
        // Emptying the buffer lets the next page be appended from scratch by loadRecordsTask.
        loadedRecords.clear();
    }

    /**
     * 发起Geocode请求
     * @param name
     */
    public void requestGeocode(String name){
        Logger.log(tag,"getLatLon name= " + name);
        // The city argument is an empty string, so the query's text alone (district plus tip name)
        // locates the place.
        GeocodeQuery query = new GeocodeQuery(name,"");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    /**
     * Only the first geocode match is used. Success with no matches shows the no-result toast.
     * Code 27 shows the network error, code 32 the protocol error, and any other code a generic
     * error.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        Logger.log(tag,"onGeocodeSearched rCode= " + rCode + ",result =" + result);
        if (rCode == AMapException.CODE_AMAP_SUCCESS){
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0){
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                // The result pairs the tip name kept in selectedName with the city and coordinates
                // of the geocoded point.
                finishWithResult(selectedName,address.getCity(),address.getLatLonPoint().getLatitude(),address.getLatLonPoint().getLongitude());
            }else {
                showToastRes(R.string.no_result);
            }
        }else if (rCode == 27){
            showToastRes(R.string.error_network);
        }else if (rCode == 32){
            showToastRes(R.string.error_protocol);
        }else {
            showToastRes(R.string.error_other);
        }
    }

    /**
     * Rebuilds tipRecords only when the search succeeds with at least one tip. A failed or empty
     * answer leaves the previous tips and layout untouched.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        Logger.log(tag,"onGetInputtips rCode= " + rCode);
        if (rCode == AMapException.CODE_AMAP_SUCCESS){
            if (list != null && list.size() > 0){
                // The list is cleared first so old tips do not mix with the new ones. Each bean
                // keeps only the name and district, which onItemClick later uses.
                tipRecords.clear();
                for (Tip tip:list){
                    TrafficSearchResultBean bean = new TrafficSearchResultBean();
                    bean.setName(tip.getName());
                    bean.setDistrict(tip.getDistrict());
                    tipRecords.add(bean);
                }
                // The adapter now holds the same list object as tipRecords, so later changes to
                // tipRecords reach it on the next notifyDataSetChanged.
                tipsAdapter.list = tipRecords;
                tipsAdapter.notifyDataSetChanged();
                if (tipRecords != null && tipRecords.size() > 0){
                    inputTipsLayout.setVisibility(View.VISIBLE);
                }else {
                    inputTipsLayout.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Turns a tapped tip into coordinates. The bounds check ignores a position that tipRecords
     * does not cover.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log(tag,"onItemClick position= " + position);
        if (tipRecords != null && tipRecords.size() > position){
            selectedName = tipRecords.get(position).getName();
            // The district is put before the name, so the geocode text reads as district followed
            // by place name.
            String searchName = tipRecords.get(position).getDistrict() + selectedName;
            requestGeocode(searchName);
        }
    }

    /**
     * The analytics page end here pairs with the page start in onResume, using tag as the page
     * name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    /**
     * The single place that sets a result. Extras go under the keys name, lat, lgt and city with
     * result code 103, then the keyboard is hidden before the screen closes.
     */
    public final void finishWithResult(String name,String city,double lat,double lgt){
        Logger.log(tag,"result name= " + name + ",city =" + city);
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("lat", lat);
        intent.putExtra("lgt", lgt);
        intent.putExtra("city", city);
        setResult(103, intent);
        //关闭软键盘
        Logger.log(tag,"closeInput");
        InputMethodManager inputMethodManager = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the search field's window token, so the keyboard opened for the search field
        // is closed before the screen finishes.
        if (inputMethodManager.isActive()){
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getApplicationWindowToken(), 0);
        }
        finish();
    }
}
