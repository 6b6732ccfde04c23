/*
 * An address-search screen that hands a chosen place (name, city, latitude, longitude) back to its
 * caller through setResult and records it in the local search history. Each edit to the search box
 * sends an AMap input-tip query, and the tips fill a list; tapping a tip geocodes its district
 * plus name and returns the first match. Saved history loads five rows per page on a background
 * thread, and a Handler passes each page to the main thread, where it is appended as rows. When
 * started with fromFlag, home and company shortcuts are fetched from the server. Tapping an empty
 * shortcut opens this same screen for a result, and the chosen place is then uploaded as a new or
 * updated common address, using care and requestCommonType.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Inputtips.InputtipsListener;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.db.DadaBaseHelper;
import com.branefen.didicarbaby.entity.CarNavigationSearchResultEntity;
import com.branefen.didicarbaby.entity.CommonAddressEntity;
import com.branefen.didicarbaby.entity.CommonAddressResultEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.FixCommonAddressEntity;
import com.branefen.didicarbaby.entity.LoadSubscriptionPathListEntityItemHashMap;
import com.branefen.libaccount.http.entity.address.SearchHistoryItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.navigation.NavigationSearchAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 路况订阅界面新增常用路线
 */
public class AddPathSubscriberSearchActivity extends BaseActivity implements InputtipsListener, OnClickListener, OnGeocodeSearchListener, RequestResultCallBack {

    private ImageView imgDelete;
    private EditText edtSearch;
    private TextView tvMoreHistory;
    private ListView ltvSearchResult;
    private LinearLayout llSearchHostory;
    private LinearLayout llSearchLayout;
    private LinearLayout llSearchResultLayout;
    private LinearLayout llSerarchResultNullLayout;
    private ScrollView llSearchHostoryLayout;
    /**
     * Tips from the latest input-tip response; null until the first successful non-empty response,
     * and read by position when a list row is tapped.
     */
    private List<CarNavigationSearchResultEntity> listString;
    private NavigationSearchAdapter aAdapter;
    private Inputtips inputTips;
    /**
     * Buffer for the page just read by the background thread; refreshLayout drains it into
     * mSearchHistoryAllList and then clears it.
     */
    private ArrayList<SearchHistoryItem> mSearchHistoryList = new ArrayList<SearchHistoryItem>();
    /**
     * Every history item shown so far, in the same order as the rows in llSearchHostory.
     */
    private ArrayList<SearchHistoryItem> mSearchHistoryAllList = new ArrayList<SearchHistoryItem>();
    /**
     * One-based history page; only the "more history" click increments it, and each load reads
     * `size` rows (5) starting from it.
     */
    private int page = 1;
    private int size = 5;
    private DadaBaseHelper mDadaBaseHelper;
    private GeocodeSearch geocoderSearch;
    private Button btSearch;// 搜索
    /**
     * Holds the "name" extra first, and later the name of the tapped tip, which onGeocodeSearched
     * returns as the place name.
     */
    private String edittextValue;
    private LinearLayout llCommonAdds;
    private TextView tvHomeAdds;
    private TextView tvCompanyAdds;
    /**
     * Home and company addresses from the server, or null when none is known; a null value makes
     * the shortcut open a nested search instead of returning at once.
     */
    private CommonAddressResultEntity homeCare;
    private CommonAddressResultEntity companyCare;
    /**
     * Address picked in a nested search that is being uploaded; copied into homeCare or
     * companyCare once the server confirms it.
     */
    private CommonAddressResultEntity care;
    private boolean fromFlag = false;
    /**
     * Slot of the pending upload, 0 for home and 1 for company, read back in onSucess because both
     * upload calls share one response type.
     */
    private int requestCommonType = 0;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                refreshLayout();
            }
        }
    };

    /**
     * Runs on a new Thread for each load, so the database read stays off the UI thread; it only
     * posts the message, and all view changes happen in refreshLayout.
     */
    Runnable thread = new Runnable() {
        @Override
        public void run() {
            mSearchHistoryList.addAll(mDadaBaseHelper
                    .getSearchHistoryList(page, size));
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_condition_add_path_subscriber_search);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setUpViews() {
        // With a non-empty "name" extra the screen opens in search mode with that text already
        // queried; otherwise it opens showing history.
        edittextValue = getIntent().getStringExtra("name");
        fromFlag = getIntent().getBooleanExtra("fromFlag", false);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleView)).setText("搜索地址");

        llSearchHostoryLayout = (ScrollView) findViewById(R.id.ll_search_hostory_layout);
        llSearchLayout = (LinearLayout) findViewById(R.id.ll_search_layout);
        llSearchResultLayout = (LinearLayout) findViewById(R.id.ll_search_result_layout);
        llSerarchResultNullLayout = (LinearLayout) findViewById(R.id.ll_search_result_null_layout);
        ltvSearchResult = (ListView) findViewById(R.id.load_condition_search_result);
        llSearchHostory = (LinearLayout) findViewById(R.id.load_condition_adds_hostory);

        btSearch = (Button) findViewById(R.id.bt_search);
        btSearch.setOnClickListener(this);
        tvMoreHistory = (TextView) findViewById(R.id.tv_more_history);
        tvMoreHistory.setOnClickListener(this);
        findViewById(R.id.tv_clear_history).setOnClickListener(this);

        edtSearch = (EditText) findViewById(R.id.edt_search);
        imgDelete = (ImageView) findViewById(R.id.delete);
        imgDelete.setOnClickListener(this);

        findViewById(R.id.ll_home).setOnClickListener(this);
        findViewById(R.id.ll_company).setOnClickListener(this);
        llCommonAdds = (LinearLayout) findViewById(R.id.ll_common_adds);
        tvHomeAdds = (TextView) findViewById(R.id.tv_search_home);
        tvCompanyAdds = (TextView) findViewById(R.id.tv_search_company);
        inputTips = new Inputtips(this, this);

        edtSearch.setOnClickListener(this);
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A query goes out on every edit, including when the box is emptied; the branch
                // below switches between the history pane and the result pane.
                String newText = s.toString();
                searchAdds(newText);
                if (newText == null || "".equals(newText)) {
                    llSearchHostoryLayout.setVisibility(View.VISIBLE);
                    llSearchLayout.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.GONE);
                    btSearch.setVisibility(View.GONE);
                } else {
                    llSearchHostoryLayout.setVisibility(View.GONE);
                    llSearchLayout.setVisibility(View.VISIBLE);
                    imgDelete.setVisibility(View.VISIBLE);
                    btSearch.setVisibility(View.VISIBLE);
                }

            }
        });
        edtSearch.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    closeInput(edtSearch);
                    // Old tips are cleared before the new query, so stale results do not stay
                    // tappable while the request is pending.
                    if (listString != null && listString.size() > 0) {
                        listString.clear();
                        aAdapter.update(listString);
                    }
                    searchAdds(edtSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        if (edittextValue != null && !edittextValue.equals("")) {
            edtSearch.setText(edittextValue);
            searchAdds(edittextValue);
            llSearchHostoryLayout.setVisibility(View.GONE);
            llSearchLayout.setVisibility(View.VISIBLE);
            imgDelete.setVisibility(View.VISIBLE);
            btSearch.setVisibility(View.VISIBLE);
        } else {
            llSearchHostoryLayout.setVisibility(View.VISIBLE);
            llSearchLayout.setVisibility(View.GONE);
            imgDelete.setVisibility(View.GONE);
            btSearch.setVisibility(View.GONE);
        }

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // Starts with no data; onGetInputtips and the clear steps supply lists through update.
        aAdapter = new NavigationSearchAdapter(getApplicationContext(), null);
        ltvSearchResult.setAdapter(aAdapter);
        ltvSearchResult.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The size check guards against a tap on a row from a list that was cleared or
                // replaced. For example, with tip district "X区" and name "Y", the geocode query is
                // "X区Y".
                if (listString != null && listString.size() > position) {
                    edittextValue = listString.get(position).getName();
                    getLatlon(listString.get(position).getDistrict()
                            + listString.get(position).getName());
                }

            }
        });

        mDadaBaseHelper = new DadaBaseHelper(this);
        updateHistory();
        llCommonAdds.setVisibility(View.GONE);
        // Shortcuts show only for a top-level search; nested searches are started with fromFlag
        // false, so they cannot nest again. Both slots, 0 and 1, are requested.
        if (fromFlag) {
            llCommonAdds.setVisibility(View.VISIBLE);
            requestCommonAddress(0);
            requestCommonAddress(1);
        }
        // One second after setup, a Timer thread toggles the soft keyboard.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 1000);
    }

    private void requestCommonAddress(int type) {
        HttpRequest request = new HttpRequest();
        request.request(this, Params.getCommonAddress(type), CommonAddressEntity.class, this);
    }

    /**
     * Sends an update for an existing slot; the reply is parsed as FixCommonAddressEntity and
     * reaches onSucess.
     */
    private void requestFixCommonAddress(CommonAddressResultEntity result, int type) {
        HttpRequest request = new HttpRequest();
        request.request(this, Params.fixCommonAddress(result.getHomeName(), result.getHomeCity(), result.getHomeGpsLon(), result.getHomeGpsLat(), type), FixCommonAddressEntity.class, this);
    }

    /**
     * 新增常用地址
     */
    private void requestCommonAddressAdd(CommonAddressResultEntity result, int type) {
        // Uses the same response type and callback as the update request, so onSucess treats add
        // and update replies the same way.
        HttpRequest request = new HttpRequest();
        request.request(this, Params.commonAddressAdd(result.getHomeName(), result.getHomeCity(), result.getHomeGpsLon(), result.getHomeGpsLat(), type), FixCommonAddressEntity.class, this);
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // 1000 is the AMap success code. An empty list or any other code shows the "no result"
        // pane instead of the list.
        if (rCode == 1000) {
            if (tipList.size() == 0) {
                llSearchResultLayout.setVisibility(View.GONE);
                llSerarchResultNullLayout.setVisibility(View.VISIBLE);
            } else {
                llSearchResultLayout.setVisibility(View.VISIBLE);
                llSerarchResultNullLayout.setVisibility(View.GONE);
                // A new list is built rather than cleared in place, so the adapter gets a fresh
                // list for each response.
                listString = new ArrayList<CarNavigationSearchResultEntity>();
                for (int i = 0; i < tipList.size(); i++) {
                    CarNavigationSearchResultEntity entity = new CarNavigationSearchResultEntity();
                    entity.setName(tipList.get(i).getName());
                    entity.setDistrict(tipList.get(i).getDistrict());
                    listString.add(entity);
                }
                aAdapter.update(listString);
            }
        } else {
            llSearchResultLayout.setVisibility(View.GONE);
            llSerarchResultNullLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.delete:
                edtSearch.setText("");
                break;
            case R.id.ll_home:
                // With no stored home address, a nested search is started with request code 1;
                // onActivityResult then uploads what it returns. Otherwise the stored coordinate
                // strings are parsed and returned directly.
                if (homeCare == null) {
                    Intent intent = new Intent();
                    intent.setClass(this, AddPathSubscriberSearchActivity.class);
                    intent.putExtra("fromFlag", false);
                    startActivityForResult(intent, 1);
                } else {
                    result(homeCare.getHomeName(), homeCare.getHomeCity(), Double.parseDouble(homeCare.getHomeGpsLat()), Double.parseDouble(homeCare.getHomeGpsLon()));
                }
                break;
            case R.id.ll_company:
                // Same flow as home, but with request code 2 for the company slot.
                if (companyCare == null) {
                    Intent intent = new Intent();
                    intent.setClass(this, AddPathSubscriberSearchActivity.class);
                    intent.putExtra("fromFlag", false);
                    startActivityForResult(intent, 2);
                } else {
                    result(companyCare.getHomeName(), companyCare.getHomeCity(), Double.parseDouble(companyCare.getHomeGpsLat()), Double.parseDouble(companyCare.getHomeGpsLon()));
                }
                break;
            case R.id.edt_search:
                searchAdds(edtSearch.getText().toString());
                break;
            case R.id.bt_search:
                if (listString != null && listString.size() > 0) {
                    listString.clear();
                    aAdapter.update(listString);
                }
                searchAdds(edtSearch.getText().toString().trim());
                closeInput(edtSearch);
                break;
            case R.id.tv_more_history:
                page = page + 1;
                updateHistory();
                break;
            case R.id.tv_clear_history:
                // The views and both lists are cleared only when the database delete reports
                // success.
                if (mDadaBaseHelper.delete()) {
                    llSearchHostory.removeAllViews();
                    mSearchHistoryList.clear();
                    mSearchHistoryAllList.clear();
                }
                break;
        }
    }

    private void searchAdds(String newText) {
        String cityName = "";
        // When no stored location exists, the query goes out with an empty city.
        if (Config.getLocationData(this) != null) {
            cityName = Config.getLocationData(this).getCity();
        }
        InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
        inputTips.setQuery(inputquery);
        inputTips.requestInputtipsAsyn();
    }

    public void getLatlon(final String name) {
        // The city argument is empty, so the address text alone decides the match; the result
        // arrives in onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(name, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only the first geocode match is used. The name returned is edittextValue, not the
        // geocoded address; the city and coordinates come from the match. The other codes each
        // pick which error message is toasted.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                result(edittextValue, address.getCity(), address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
            } else {
                Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT).show();
            }
        } else if (rCode == 27) {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
            Toast.makeText(this, R.string.error_key, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.error_other, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {

    }

    /**
     * 加载用户搜索历史记录
     */
    private void updateHistory() {
        // A new Thread is started for each call; page must already point at the wanted page.
        new Thread(thread).start();
    }

    /**
     * 刷新用户搜索历史记录界面
     */
    protected void refreshLayout() {
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            tvMoreHistory.setVisibility(View.GONE);
            return;
        }
        // A short page means the end of history, so "more" is hidden. For example, 3 rows on page
        // 1 hides it. A full page of exactly 5 leaves it visible, and the next click then loads 0
        // rows and hides it through the empty check above.
        if (mSearchHistoryList.size() < size) {
            tvMoreHistory.setVisibility(View.GONE);

        }
        // The new rows occupy indexes fromIndex to toIndex-1 in the full list. For example, after
        // a first page of 5 and a second of 2, the indexes are 5 and 6. Each view is inserted at
        // the same index, which keeps the container aligned with the list.
        final int fromIndex = mSearchHistoryAllList.size();
        mSearchHistoryAllList.addAll(mSearchHistoryAllList.size(), mSearchHistoryList);
        final int toIndex = mSearchHistoryAllList.size();
        for (int i = fromIndex; i < toIndex; ++i) {
            final SearchHistoryItem subItem = mSearchHistoryAllList.get(i);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.load_condition_search_history_item, null);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            TextView cityView = (TextView) view.findViewById(R.id.tv_city);
            titleView.setText(subItem.getName());
            cityView.setText(subItem.getCity());
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A tapped history row returns its stored name, city and coordinates directly,
                    // with no new geocode request.
                    result(subItem.getName(), subItem.getCity(), subItem.getLat(), subItem.getLog());
                }
            });
            llSearchHostory.addView(view, i);
        }
        mSearchHistoryList.clear();
    }


    /**
     * Every path that picks a place ends here. The extras "name", "lat", "lgt" and "city" are what
     * onActivityResult reads when this screen runs nested, and the choice is also written to
     * history before the screen finishes.
     */
    private void result(String name, String city, double lat, double lgt) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("lat", lat);
        intent.putExtra("lgt", lgt);
        intent.putExtra("city", city);
        setResult(AddPathSubscriberActivity.RESULT_CODE, intent);
        mDadaBaseHelper.insertSearchHistory(name, lat, lgt, city);
        closeInput(edtSearch);
        finish();
    }

    /**
     * 隐藏键盘
     */
    private void closeInput(EditText et) {
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is made only when the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et.getApplicationWindowToken(), 0);
        }
    }


    @Override
    public void onSucess(EntityObject entity, String action) {
        // Common-address replies fill the shortcuts. Add or update replies commit care into the
        // slot chosen by requestCommonType, then post an EventBus event of type 3.
        if (entity instanceof CommonAddressEntity && entity != null && entity.getErrorCode() == 0) {
            initHomeAdds(((CommonAddressEntity) entity).getEntity());
        } else if (entity != null && entity.getErrorCode() == 0 && entity instanceof FixCommonAddressEntity) {
            if (requestCommonType == 0) {
                homeCare = care;
                tvHomeAdds.setText(((FixCommonAddressEntity) entity).getResult().getHomeName());
            } else if (requestCommonType == 1) {
                companyCare = care;
                tvCompanyAdds.setText(((FixCommonAddressEntity) entity).getResult().getHomeName());
            }
            LoadSubscriptionPathListEntityItemHashMap aItemEntity = new LoadSubscriptionPathListEntityItemHashMap();
            aItemEntity.setType(3);
            EventBus.getDefault().post(aItemEntity);
        }
    }

    /**
     * Only types 0 and 1 are stored; other types are ignored. An isAdd flag of 1 also shows a
     * toast.
     */
    private void initHomeAdds(CommonAddressResultEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getType() == 0) {
            homeCare = entity;
            tvHomeAdds.setText(homeCare.getHomeName());
        } else if (entity.getType() == 1) {
            companyCare = entity;
            tvCompanyAdds.setText(companyCare.getHomeName());
        }
        if (entity.getIsAdd() == 1) {
            doToast("新增一条新的路况信息！");
        }
    }

    @Override
    public void onFailure(int errorCode, String action) {
        // Any failure of any request shows the same message, and no pending state such as care is
        // reset.
        doToast("网络异常，请稍后再试！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 match the home and company shortcut launches. A null data intent,
        // such as returning without a choice, uploads nothing.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    care = new CommonAddressResultEntity();
                    // The home name is stored as the city followed by the name; missing
                    // coordinates default to 0 and are stored as strings.
                    care.setHomeName(data.getStringExtra("city") + data.getStringExtra("name"));
                    care.setHomeGpsLat(data.getDoubleExtra("lat", 0) + "");
                    care.setHomeGpsLon(data.getDoubleExtra("lgt", 0) + "");
                    care.setHomeCity(data.getStringExtra("city"));
                    requestCommonType = 0;
                    // An existing slot gets an update request and an empty slot gets an add
                    // request; either reply is handled in onSucess.
                    if (homeCare != null) {
                        requestFixCommonAddress(care, requestCommonType);
                    } else {
                        requestCommonAddressAdd(care, requestCommonType);
                    }
                }
                break;
            case 2:
                if (data != null) {
                    care = new CommonAddressResultEntity();
                    // For the company slot, the name is stored without the city prefix.
                    care.setHomeName(data.getStringExtra("name"));
                    care.setHomeGpsLat(data.getDoubleExtra("lat", 0) + "");
                    care.setHomeGpsLon(data.getDoubleExtra("lgt", 0) + "");
                    care.setHomeCity(data.getStringExtra("city"));
                    requestCommonType = 1;
                    if (companyCare != null) {
                        requestFixCommonAddress(care, requestCommonType);
                    } else {
                        requestCommonAddressAdd(care, requestCommonType);
                    }
                }
                break;
        }
    }
}
