/*
 * Collects a car's plate, engine and frame numbers for a traffic violation query and hands the
 * server's answer to TrafficPeccancyInfoActivity. onCreate always requests the city list. It then
 * either runs a first-query lookup or, when launched with "info" equal to "2", fills the form from
 * a passed item. The city-list callback matches a city name and stores how many engine and frame
 * digits that city needs, plus whether each is checked, and setLength turns these into input caps
 * and hints. request() validates the fields against those values before sending the query, and the
 * activity's own callback then either opens the info screen or returns the result to its caller.
 */
package com.branefen.didicarbaby.ui.carservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.AppLocationManager;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.TrafficPeccancyCityEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyCityEntityItem;
import com.branefen.didicarbaby.entity.TrafficPeccancyEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyEntityItemCity;
import com.branefen.didicarbaby.entity.TrafficQueryEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficQueryEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

import java.util.List;

/**
 * Acts as the callback for the violation query itself; the city-list and first-query requests use
 * the separate cityCallBack and firstQuery objects.
 */
public class TrafficPeccancyActivity extends BaseActivity implements OnClickListener, RequestResultCallBack {
    private String[] privince; //获取缩写
    private LinearLayout back, indexLay;
    private TextView traffic_City;
    private String city = "-";
    private EditText traffic_plate_num, traffic_engine_num, traffic_vehicle_num;
    private Button traffic_plate_numtx, submit;
    /**
     * Set from the intent in prefill mode and rebuilt by request() before every query, so onSucess
     * can hand the exact submitted values back in the result bundle.
     */
    private TrafficQueryEntityItem toQueryEntityItem;
    /**
     * True only when the launching intent's "info" extra equals "2"; it selects prefill-and-return
     * behaviour instead of first-query-and-start behaviour.
     */
    private boolean tagFrom = false;
    private ImageView carPlate, carVehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must supply an "info" string extra; with no extras getExtras returns null and
        // the next lines would throw.
        Bundle bu = getIntent().getExtras();
        String from = bu.getString("info");
        if (from.equals("2")) {
            tagFrom = true;
            toQueryEntityItem = (TrafficQueryEntityItem) getIntent().getSerializableExtra("result");
        }

        this.setContentView(R.layout.activity_traffic_peccancy);
        privince = getResources().getStringArray(R.array.car_bady_car_area);
        back = (LinearLayout) findViewById(R.id.ll_return_view);
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.titleView)).setText("违章查询");
        indexLay = (LinearLayout) (findViewById(R.id.trafficpeccancy_lay));
        city_lay = (RelativeLayout) findViewById(R.id.city_lay);
        city_lay.setOnClickListener(this);
        traffic_City = (TextView) findViewById(R.id.traffic_City);
        traffic_City.setText(city);
        traffic_plate_numtx = (Button) findViewById(R.id.traffic_plate_numtx);
        traffic_plate_numtx.setOnClickListener(this);
        traffic_plate_num = (EditText) findViewById(R.id.traffic_plate_num);
        traffic_engine_num = (EditText) findViewById(R.id.traffic_engine_num);
        traffic_vehicle_num = (EditText) findViewById(R.id.traffic_vehicle_num);
        carPlate = (ImageView) findViewById(R.id.car_plate_img);
        carVehicle = (ImageView) findViewById(R.id.car_vehicle_img);
        carPlate.setOnClickListener(this);
        carVehicle.setOnClickListener(this);
        submit = (Button) findViewById(R.id.traffic_start_search);
        submit.setOnClickListener(this);

        // The city list is requested in both modes because the digit requirements come only from
        // it, whichever city ends up being matched.
        requestTrafficDatas();
        if (!tagFrom) {
            requestTrafficFirstQuery();
        } else {
            initFirstQueryData(toQueryEntityItem);
        }
    }

    @Override
    protected void onResume() {
        uploadEvent("event_Illegal");
        super.onResume();
    }

    /**
     * Fills the form from a stored query and shows the form layout that is revealed here rather
     * than by firstQuery.
     */
    private void initFirstQueryData(TrafficQueryEntityItem toQueryEntityItem) {
        traffic_City.setText(toQueryEntityItem.getCity());
        // Splits the plate into its first character, shown on the prefix button, and the rest, so
        // getCarNumber must be non-empty or substring(0, 1) throws; for a seven-character plate
        // the button gets one character and the field gets six.
        traffic_plate_numtx.setText(toQueryEntityItem.getCarNumber().substring(0, 1));
        traffic_plate_num.setText(toQueryEntityItem.getCarNumber().substring(1));
        traffic_engine_num.setText(toQueryEntityItem.getEngineno());
        traffic_vehicle_num.setText(toQueryEntityItem.getClazzno());
        indexLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUpViews() {
        // Derives the default city name from the last known location; if there is no location or
        // its city is empty, city keeps its "-" default.
        AMapLocation loc = AppLocationManager.getInstance().getLocation();
        if (loc != null) {
            if (!Tools.isEmpty(loc.getCity())) {
                String locCity = loc.getCity();
                // Only names ending in the city suffix are used, cut at its last occurrence, so
                // "X市" becomes "X"; other names leave city unchanged, and the result is what
                // parseCity compares against the server list.
                if (locCity.endsWith("市")) {
                    city = locCity.substring(0, locCity.lastIndexOf("市"));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.ll_return_view:
                finish();
                break;
            // Sends the currently shown city to the picker; the chosen name comes back through
            // onActivityResult.
            case R.id.city_lay:
                it = new Intent();
                it.putExtra("city", traffic_City.getText().toString());
                it.setClass(TrafficPeccancyActivity.this, TrafficPeccancyCityActivity.class);
                startActivityForResult(it, 0);
                break;
            case R.id.traffic_plate_numtx:
                // Hides the soft keyboard first so it does not cover the province overlay that
                // changeHeadIcon shows.
                HideKeyboard(traffic_plate_numtx);
                changeHeadIcon();
                break;
            case R.id.car_plate_img:
                tipPhot(1);
                break;
            case R.id.car_vehicle_img:
                tipPhot(2);
                break;
            case R.id.traffic_start_search:
                request();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK with a "cityname" extra replaces the city.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String cityName = bundle.getString("cityname");
                traffic_City.setText(cityName);
                // Re-derives the digit counts and required flags for the newly picked city so
                // validation and input caps match it.
                parseCityResult(cityName);
            }
        }
    }


    /**
     * Validates the form in order: city, plate, engine number, frame number. It stops at the first
     * failure with a toast, and otherwise records the query and sends it.
     */
    private void request() {
        String cs = traffic_City.getText().toString();
        if (Tools.isEmpty(cs)) {
            doToast("城市不能为空");
            return;
        }
        String ps = traffic_plate_num.getText().toString();
        if (Tools.isEmpty(ps)) {
            doToast("请输入车牌号！");
            return;
        } else {
            // The typed part must have at least six characters, so "A1234" is rejected while
            // "A12345" plus the prefix gives a seven-character plate.
            if (ps.length() < 6) {
                doToast("请输入完整的车牌号");
                return;
            }
        }
        // The full plate is the prefix button's text followed by the typed part; spaces are
        // stripped only when the item and request are built below.
        String plateNo = traffic_plate_numtx.getText().toString() + ps;

        String engineNo = traffic_engine_num.getText().toString();

        // Engine checks run only when the matched city sets engine to 1. A count of 0 means the
        // whole number is needed, so only emptiness is rejected; otherwise with engineNO 6, "1234"
        // fails because 4 < 6 and "123456" passes.
        if (engine == 1) {
            if (engineNO == 0 && engineNo.length() <= 0) {
                doToast("请输入完整发动机号！");
                return;
            } else {
                if (Tools.isEmpty(engineNo)) {
                    doToast("请输入后" + engineNO + "位发动机号！");
                    return;
                } else if (engineNo.length() < engineNO) {
                    doToast("请输入后" + engineNO + "位发动机号！");
                    return;
                }
            }
        }
        String vehicleNO = traffic_vehicle_num.getText().toString();
        // Same rule for the frame number, where the local vehicleNO string shadows the field and
        // this.vehicleNO is the required digit count.
        if (clazz == 1) {
            if (this.vehicleNO == 0 && vehicleNO.length() <= 0) {
                doToast("请输入完整车架号！");
                return;
            } else {
                if (Tools.isEmpty(vehicleNO)) {
                    doToast("请输入后" + this.vehicleNO + "位车架号！");
                    return;
                } else if (vehicleNO.length() < this.vehicleNO) {
                    doToast("请输入后" + this.vehicleNO + "位车架号！");
                    return;
                }
            }
        }
        Logger.e("", "plateNO = " + plateNo.length() + "engineNO = " + engineNO + " vehicle = " + this.vehicleNO);
        Logger.e("", "plateNO = " + plateNo.length() + "engineNOs = " + engineNo.length() + " vehicleNOs = " + vehicleNO.length());
        // The submitted values are kept in toQueryEntityItem before the request so onSucess can
        // attach them to the result.
        toQueryEntityItem = new TrafficQueryEntityItem();
        toQueryEntityItem.setCity(cs);
        toQueryEntityItem.setCarNumber(plateNo.replaceAll(" ", ""));
        toQueryEntityItem.setEngineno(engineNO > 0 ? engineNo : engineNo);
        toQueryEntityItem.setClazzno(vehicleNO);
        requestTrafficData(plateNo.replaceAll(" ", ""), cs, engineNO > 0 ? engineNo : engineNo, clazz > 0 ? vehicleNO : vehicleNO);
    }

    /**
     * Shows a loading dialog that onSucess or onFailure closes; the trailing empty argument is
     * passed through to the parameter builder unchanged.
     */
    public void requestTrafficData(String carNo, String city, String engino, String clazzno) {
        showLoadingDialog("查询中...");
        HttpRequest request = new HttpRequest();
        request.request(this, Params.getTraffiParam(carNo, city, engino, clazzno, ""), TrafficPeccancyEntity.class, this);
    }

    /**
     * Asks the server for a stored previous query; firstQuery decides whether to jump straight to
     * the info screen or show the form.
     */
    private void requestTrafficFirstQuery() {
        showLoadingDialog(null);
        HttpRequest request = new HttpRequest();
        request.request(this, Params.getTrafficParamFirstQuery(), TrafficQueryEntity.class, firstQuery);
    }

    /**
     * Runs without a loading dialog, so it can finish before or after the first query; its
     * callback only updates digit rules and never touches the dialog.
     */
    public void requestTrafficDatas() {
        HttpRequest request = new HttpRequest();
        request.request(this, Params.getTrafficParamCity(), TrafficPeccancyCityEntity.class, cityCallBack);
    }

    /**
     * City groups from the server, each holding a list of cities; null until cityCallBack
     * succeeds, and both parse methods return early while it is null.
     */
    private List<TrafficPeccancyCityEntityItem> list;
    RequestResultCallBack cityCallBack = new RequestResultCallBack() {
        @Override
        public void onSucess(EntityObject object, String desc) {
            if (object != null) {
                if (object.getErrorCode() == 0) {
                    TrafficPeccancyCityEntity entity = (TrafficPeccancyCityEntity) object;
                    list = entity.getResults();
                    // With no cities, engine and clazz stay at their initial 0, so request() skips
                    // the engine and frame checks entirely.
                    if (list == null || list.size() <= 0)
                        return;
                    // In prefill mode the passed item's city is matched instead of the located
                    // one, so the rules fit the prefilled city.
                    if (tagFrom)
                        parseCityResult(toQueryEntityItem.getCity());
                    else
                        parseCity();
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String desc) {
        }
    };

    private boolean tag = false;

    /**
     * This matches the located city and sets the two digit counts and the required flags.
     */
    private void parseCity() {
        // tag is shared with parseCityResult and is reset on each call so a previous match does
        // not stop the search early.
        tag = false;
        if (list == null && list.size() <= 0)
            return;

        // Scans every group's cities in order and stops at the first exact name match; if nothing
        // matches, the previous counts and flags stay in effect.
        for (int i = 0; i < list.size(); i++) {
            List<TrafficPeccancyEntityItemCity> city = list.get(i).getCity();
            for (int j = 0; j < city.size(); j++) {
                TrafficPeccancyEntityItemCity c = city.get(j);
                if (c.getCityName().equals(this.city)) {
                    engineNO = c.getEnginenum();
                    vehicleNO = c.getClazznum();
                    clazz = c.getClazz();
                    engine = c.getEngine();
                    setLength();
                    tag = true;
                    break;
                }
            }
            if (tag)
                return;
        }
    }

    /**
     * Digit counts (engineNO, vehicleNO) and flags (engine, clazz) from the matched city. A flag
     * value of 1 switches on the matching check in request() and the caps in setLength.
     */
    private int engineNO, vehicleNO, clazz, engine;

    /**
     * Same matching as parseCity but against a given name, used for the picker result and for the
     * prefilled city.
     */
    private void parseCityResult(String cs) {
        String cityName = cs;
        tag = false;
        if (list == null || list.size() <= 0)
            return;

        for (int i = 0; i < list.size(); i++) {
            List<TrafficPeccancyEntityItemCity> city = list.get(i).getCity();
            for (int j = 0; j < city.size(); j++) {
                TrafficPeccancyEntityItemCity c = city.get(j);
                if (c.getCityName().equals(cityName)) {
                    engineNO = c.getEnginenum();
                    vehicleNO = c.getClazznum();
                    clazz = c.getClazz();
                    engine = c.getEngine();
                    setLength();
                    tag = true;
                    break;
                }
            }
            if (tag)
                return;
        }
    }

    /**
     * Applies the matched city's rules to the two inputs: a positive count caps typing at that
     * many characters with a count hint, a zero count removes the cap and asks for the full
     * number, and a flag other than 1 only changes the hint.
     */
    private void setLength() {
        if (engine == 1) {
            if (engineNO > 0) {
                traffic_engine_num.setFilters(new InputFilter[]{new LengthFilter(engineNO)});
                traffic_engine_num.setHint(String.format(getResources().getString(R.string.enginecard),
                        engineNO));
            } else {
                // An empty filter array clears a length cap left from a previously matched city.
                traffic_engine_num.setFilters(new InputFilter[]{});
                traffic_engine_num.setHint(getResources()
                        .getString(R.string.engineNumber));
            }
        } else {
            traffic_engine_num.setHint(getResources().getString(R.string.engineNumbers));
        }

        if (clazz == 1) {
            if (vehicleNO > 0) {
                traffic_vehicle_num.setFilters(new InputFilter[]{new LengthFilter(vehicleNO)});
                traffic_vehicle_num.setHint(String.format(getResources().getString(R.string.vehiclecard),
                        vehicleNO));
            } else {
                traffic_vehicle_num.setFilters(new InputFilter[]{});
                traffic_vehicle_num.setHint(getResources()
                        .getString(R.string.vehicleNO));
            }
        } else {
            traffic_vehicle_num.setHint(getResources().getString(R.string.vehicleNOs));
        }
    }

    /**
     * Handles the first-query lookup: a stored item skips the form and opens the info screen,
     * while any other success-path outcome reveals the form.
     */
    RequestResultCallBack firstQuery = new RequestResultCallBack() {
        @Override
        public void onSucess(EntityObject object, String desc) {
            closeLoadingDialog();
            if (object != null) {
                if (object.getErrorCode() == 0) {
                    if (object instanceof TrafficQueryEntity) {
                        TrafficQueryEntity entity = (TrafficQueryEntity) object;
                        TrafficQueryEntityItem item = entity.getResults();
                        if (item != null) {
                            // A stored query without a city is given the located city so the info
                            // screen always receives a name.
                            if (Tools.isEmpty(item.getCity()))
                                item.setCity(city);
                            Intent it = new Intent();
                            Bundle bu = new Bundle();
                            bu.putString("first", "yes");
                            bu.putSerializable("result", item);
                            it.putExtras(bu);
                            it.setClass(TrafficPeccancyActivity.this, TrafficPeccancyInfoActivity.class);
                            startActivity(it);
                            // This screen finishes so going back from the info screen does not
                            // return to an unused form.
                            finish();
                        } else {
                            indexLay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        indexLay.setVisibility(View.VISIBLE);
                    }
                } else {
                    indexLay.setVisibility(View.VISIBLE);
                }
            } else {
                indexLay.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int errorCode, String desc) {
            doToast("网络异常,请重试!");
            closeLoadingDialog();
        }
    };

    /**
     * Handles the violation query started by requestTrafficData; every outcome other than a
     * successful TrafficPeccancyEntity ends in the failure toast.
     */
    @Override
    public void onSucess(EntityObject object, String desc) {
        closeLoadingDialog();
        if (object != null) {
            if (object.getErrorCode() == 0) {
                if (object instanceof TrafficPeccancyEntity) {
                    TrafficPeccancyEntity entity = (TrafficPeccancyEntity) object;
                    Intent it = new Intent();
                    Bundle bu = new Bundle();
                    // "first" is "no" here and "yes" from firstQuery, so the info screen can tell
                    // a fresh query from a stored one.
                    bu.putString("first", "no");
                    bu.putSerializable("result", entity);
                    bu.putSerializable("resultquery", toQueryEntityItem);
                    bu.putString("carplate", traffic_plate_numtx.getText().toString() + traffic_plate_num.getText().toString());
                    it.putExtras(bu);
                    it.setClass(TrafficPeccancyActivity.this, TrafficPeccancyInfoActivity.class);
                    // A normal launch opens the info screen; in prefill mode the same intent is
                    // returned as this activity's result instead.
                    if (!tagFrom)
                        startActivity(it);
                    else {
                        TrafficPeccancyActivity.this.setResult(RESULT_OK, it);
                    }
                    finish();
                    // Returning here keeps the failure toast below from showing after a successful
                    // query.
                    return;
                }
            }
        }
        doToast("查询失败，请重试!");
    }

    @Override
    public void onFailure(int errorCode, String desc) {
        closeLoadingDialog();
        doToast("网络异常，请重试!");
    }

    private RelativeLayout city_lay;
    private PopupWindow popupWindow;
    private GridView grid;
    private View topView;
    private TextView btt;
    private Button bt;

    /**
     * Builds the province-prefix overlay on first use and only shows it again on later calls, so
     * the grid and listeners are created once.
     */
    private void changeHeadIcon() {
        if (topView == null) {
            topView = LayoutInflater.from(TrafficPeccancyActivity.this).inflate(R.layout.trafficpeccancypop,
                    null);
            ((ViewGroup) getWindow().getDecorView()).addView(topView);
            btt = (TextView) findViewById(R.id.button33);
            btt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    topView.setVisibility(View.GONE);
                }
            });
            bt = (Button) findViewById(R.id.button1);
            bt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    topView.setVisibility(View.GONE);
                }
            });
            grid = (GridView) findViewById(R.id.gridView1);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grid.setAdapter(new TrafficPeccancyAdapter());
            grid.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The grid's position indexes privince directly, which holds because the
                    // adapter's count is privince.length.
                    traffic_plate_numtx.setText(privince[position]); // 设置车牌省份简称
                    if (topView != null) {
                        topView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            topView.setVisibility(View.VISIBLE);
        }
    }

    private boolean showPop = false;

    /**
     * Clears popupWindow only when it is showing, so a dismissed popup is never dismissed twice.
     */
    private void closePop() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    /**
     * Shows a sample image in a full-screen focusable popup, replacing popupWindow each time;
     * tapping the image or pressing back closes it.
     */
    private void tipPhot(int i) {
        showPop = true;
        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.trafficvehiclecard);
        popupWindow = new PopupWindow(img, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePop();
            }
        });
        img.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        closePop();
                    }
                }
                // Returning false lets the back key event continue after the popup is closed.
                return false;
            }
        });
        popupWindow.showAtLocation(back, Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Hides the soft keyboard for the window that holds v, and only when the input method reports
     * that it is active.
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Feeds the province grid with one cell per privince entry, reusing recycled cells through a
     * ViewHolder stored in the view tag.
     */
    class TrafficPeccancyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return privince.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is simply the position; callers read privince[position] themselves, as the
            // grid click listener does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(TrafficPeccancyActivity.this).inflate(
                        R.layout.trafficpeccancygriditem, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.sContent = (TextView) convertView.findViewById(R.id.textView1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Runs for both new and recycled cells so a reused view always shows the entry for its
            // current position.
            viewHolder.sContent.setText(privince[position].toString());
            return convertView;
        }

        class ViewHolder {
            TextView sContent;
        }
    }

    private void selectPlateCode() {

    }

}
