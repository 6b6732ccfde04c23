/*
 * Lets the user create or edit a route subscription with a start and end place, a weekday cycle,
 * an alert hour and minute, a remark and an auto-remind switch. setUpViews reads the "fromFlag"
 * and "list" extras and wires the click handlers. In edit mode it fills the fields from the passed
 * item. In add mode, and in edit mode when the item's getIsCanDelete is 1 or 2, it starts a
 * one-shot AMap location request whose result stands behind the "我的位置" placeholder. Picked places
 * come back through onActivityResult and are stored by name in mPositonAdds, which the submit
 * methods look up before checking distance and sending the request. The HTTP callbacks re-enable
 * the button and, on success, post a LoadSubscriptionPathListEntityItemHashMap on EventBus and
 * finish.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoadSubscriptionAddPathEntity;
import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;
import com.branefen.didicarbaby.entity.LoadSubscriptionPathListEntityItemHashMap;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateOnClickTimeCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.TimePickDialog;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 添加路线订阅
 */
public class AddPathSubscriberActivity extends BaseActivity implements View.OnClickListener, UpdateOnClickTimeCallBack,
        RequestResultCallBack, AMapLocationListener {
    private TextView titleName;

    /**
     * Start and end fields get input type TYPE_NULL in setUpViews, so their text changes only
     * through picker results, the swap button, updateInit or the location callback.
     */
    private EditText etStart; // 起点
    private EditText etEnd; // 终点
    private TextView tvTime; // 推送时间
    private TextView tvWeek; // 星期
    private EditText etRemark; // 备注

    // 地图定位
    private AMapLocationClient locationClient = null; // 定位发起端
    /**
     * Created together with locationClient in setUpLocation and cleared together with it in
     * onDestroyLoaction.
     */
    private AMapLocationClientOption locationOption = null;

    /**
     * The three request codes tell onActivityResult which picker answered. RESULT_CODE is the
     * result code a picker must return for its data to be applied; any other result code is
     * ignored.
     */
    private static int REQUEST_START_CODE = 0;
    private static int REQUEST_END_CODE = 1;
    private static int REQUEST_DATE_CODE = 2;
    public static int RESULT_CODE = 3;

    /**
     * Chooses the title text, which request the confirm button sends and which event type onSucess
     * posts.
     */
    private boolean fromFlag = true; // 是否从添加进入 true 表示添加
    /**
     * Set only when the extras contain a serializable "list" entry; updateInit returns at once
     * while it is null.
     */
    private LoadSubscriptionPathListEntityItem mLoadSubscriptionPathListEntityItem; // 修改对象
    /**
     * Sent as the subscription id with the update request; stays 0 unless the item carries a
     * non-null id.
     */
    private int id = 0;
    /**
     * Built in requestUpdatePathSubcriber just before the request, then posted by onSucess in edit
     * mode so listeners receive the edited values.
     */
    private LoadSubscriptionPathListEntityItem updateItem;
    /**
     * The 8:30 initializers are overwritten by initTime with the current clock time in setUpViews,
     * and by the stored alarm time in edit mode.
     */
    private Integer mCurrentHouse = 8; // 默认推送时间
    private Integer mCurrentMinute = 30;
    /**
     * Comma-separated day numbers, all seven by default. It is shown through
     * PublicClass.setCircleWeek, handed to AddPathDateActivity as "date" and sent unchanged as the
     * alarm cycle.
     */
    private String mCurrentCircleDate = "1,2,3,4,5,6,7";
    private ImageView imgAuto; // 自动提醒
    private LinearLayout llAutoLayout; // 自动提醒布局
    /**
     * Flipped between 0 and 1 by the img_auto click; initAutoRemind shows llAutoLayout only when
     * it is 1.
     */
    private int autoRemind = 0; // 是否自动提醒，1：是，0：否

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_condition_add_path_subscriber);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the location client so its listener is no longer held; this does nothing when
        // location was never started.
        onDestroyLoaction();
    }

    @Override
    public void setUpViews() {
        // With the default true, an intent without the extra is treated as add mode.
        fromFlag = getIntent().getBooleanExtra("fromFlag", true);
        // The serialized item is read only when extras exist and actually contain "list".
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getSerializable("list") != null) {
            mLoadSubscriptionPathListEntityItem = (LoadSubscriptionPathListEntityItem) getIntent().getExtras()
                    .getSerializable("list");
        }
        findViewById(R.id.ll_return_view).setOnClickListener(AddPathSubscriberActivity.this);
        titleName = ((TextView) findViewById(R.id.titleView));
        findViewById(R.id.img_change).setOnClickListener(AddPathSubscriberActivity.this);
        etStart = ((EditText) findViewById(R.id.et_start));
        etEnd = ((EditText) findViewById(R.id.et_end));
        etRemark = ((EditText) findViewById(R.id.ed_remark));
        etStart.setOnClickListener(this);
        etEnd.setOnClickListener(this);
        // TYPE_NULL keeps the keyboard from editing these fields, so a tap acts as a button that
        // opens the search screen.
        etStart.setInputType(InputType.TYPE_NULL);
        etEnd.setInputType(InputType.TYPE_NULL);
        findViewById(R.id.ll_time_select_layout).setOnClickListener(AddPathSubscriberActivity.this); // 选择时间
        findViewById(R.id.ll_date_layout).setOnClickListener(AddPathSubscriberActivity.this); // 选择星期
        tvTime = ((TextView) findViewById(R.id.tv_time));
        tvWeek = ((TextView) findViewById(R.id.tv_week));
        findViewById(R.id.bt_add_path).setOnClickListener(AddPathSubscriberActivity.this);
        imgAuto = ((ImageView) findViewById(R.id.img_auto));
        imgAuto.setOnClickListener(AddPathSubscriberActivity.this);
        llAutoLayout = (LinearLayout) findViewById(R.id.ll_auto);

        // initTime must run before updateInit so that in edit mode the stored alarm time replaces
        // the clock time, not the reverse.
        initTime();
        updateInit();

        if (fromFlag) {
            titleName.setText("添加路线订阅");
            ((Button) findViewById(R.id.bt_add_path)).setText("确定");
            // In add mode the default cycle and the current time are shown here; edit mode already
            // got its texts from updateInit.
            tvWeek.setText(PublicClass.setCircleWeek(mCurrentCircleDate));
            tvTime.setText(PublicClass.setHouseAndMinute(mCurrentHouse, mCurrentMinute));
            setUpLocation();
        } else {
            titleName.setText("修改路线订阅");
            ((Button) findViewById(R.id.bt_add_path)).setText("确定");
            // In edit mode the location fix is requested only for these two getIsCanDelete values;
            // otherwise myLocationLatLong stays null.
            if (mLoadSubscriptionPathListEntityItem != null
                    && (mLoadSubscriptionPathListEntityItem.getIsCanDelete() == 1 || mLoadSubscriptionPathListEntityItem
                            .getIsCanDelete() == 2)) {
                setUpLocation();
            }
        }

    }

    private void initTime() {
        // HOUR_OF_DAY gives 0–23 and MINUTE gives 0–59, which are the values passed to
        // TimePickDialog and sent with the request.
        Calendar c = Calendar.getInstance();
        mCurrentHouse = c.get(Calendar.HOUR_OF_DAY); // 时
        mCurrentMinute = c.get(Calendar.MINUTE); // 分
    }

    /**
     * 更新对象初始化
     */
    private void updateInit() {
        if (mLoadSubscriptionPathListEntityItem == null) {
            return;
        }
        if (mLoadSubscriptionPathListEntityItem.getId() != null) {
            id = mLoadSubscriptionPathListEntityItem.getId();
        }
        if (!Tools.isEmpty(mLoadSubscriptionPathListEntityItem.getStartName())) {
            etStart.setText(mLoadSubscriptionPathListEntityItem.getStartName());
        }
        if (!Tools.isEmpty(mLoadSubscriptionPathListEntityItem.getEndName())) {
            etEnd.setText(mLoadSubscriptionPathListEntityItem.getEndName());
        }
        if (!Tools.isEmpty(mLoadSubscriptionPathListEntityItem.getRemark())) {
            etRemark.setText(mLoadSubscriptionPathListEntityItem.getRemark());
        }
        if (!Tools.isEmpty(mLoadSubscriptionPathListEntityItem.getAlarmCycle())) {
            mCurrentCircleDate = mLoadSubscriptionPathListEntityItem.getAlarmCycle();
            tvWeek.setText(PublicClass.setCircleWeek(mLoadSubscriptionPathListEntityItem.getAlarmCycle()));
        }

        // Unlike the names and remark, the time is applied without an emptiness check.
        tvTime.setText(PublicClass.setHouseAndMinute(mLoadSubscriptionPathListEntityItem.getAlarmTimeHour(),
                mLoadSubscriptionPathListEntityItem.getAlarmTimeMinute()));
        // These become the starting values of TimePickDialog and are sent unless changeTime
        // replaces them.
        mCurrentHouse = mLoadSubscriptionPathListEntityItem.getAlarmTimeHour();
        mCurrentMinute = mLoadSubscriptionPathListEntityItem.getAlarmTimeMinute();

        // Registering both stored endpoints under their names lets a save without re-picking find
        // coordinates for the names already shown. Double.parseDouble throws if a stored
        // coordinate string is null or not numeric.
        initPositionHash(mLoadSubscriptionPathListEntityItem.getStartName(),
                mLoadSubscriptionPathListEntityItem.getStartCity(),
                Double.parseDouble(mLoadSubscriptionPathListEntityItem.getStartGpsLat()),
                Double.parseDouble(mLoadSubscriptionPathListEntityItem.getStartGpsLon()));
        initPositionHash(mLoadSubscriptionPathListEntityItem.getEndName(),
                mLoadSubscriptionPathListEntityItem.getEndCity(),
                Double.parseDouble(mLoadSubscriptionPathListEntityItem.getEndGpsLat()),
                Double.parseDouble(mLoadSubscriptionPathListEntityItem.getEndGpsLon()));
        if (mLoadSubscriptionPathListEntityItem.getAutoRemind() != null) {
            autoRemind = mLoadSubscriptionPathListEntityItem.getAutoRemind();
        }
        // Brings the switch image and layout in line with the loaded autoRemind value.
        initAutoRemind();
    }

    /**
     * 设置定位
     */
    private void setUpLocation() {
        locationClient = new AMapLocationClient(getApplicationContext()); // 初始化定位发起端
        locationClient.setLocationListener(this); // 设置定位回调监听
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true); // 获取一次定位结果
        locationClient.setLocationOption(locationOption); // 设置定位参数
        // The fix arrives later through onLocationChanged, because this activity was registered as
        // the listener.
        locationClient.startLocation(); // 开始定位
    }

    private void onDestroyLoaction() {
        if (locationClient != null) {
            // After the client is destroyed both fields are nulled, so a second call skips this
            // block.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.et_start:
                Logger.i("ylg", "起点位置");
                // The placeholder is sent as empty search text, so the search screen does not
                // search for the word itself.
                String tStart = "";
                if (!"我的位置".equals(etStart.getText().toString().trim())) {
                    tStart = etStart.getText().toString().trim();
                }
                Intent intent = new Intent();
                intent.setClass(this, AddPathSubscriberSearchActivity.class);
                intent.putExtra("name", tStart);
                // Both pickers get the same extras; only the request code decides whether the
                // result lands in the start or end field.
                intent.putExtra("fromFlag", true);
                startActivityForResult(intent, REQUEST_START_CODE);
                break;
            case R.id.et_end:
                Logger.i("ylg", "终点位置");
                Intent endIntent = new Intent();
                endIntent.setClass(this, AddPathSubscriberSearchActivity.class);
                endIntent.putExtra("fromFlag", true);
                endIntent.putExtra("name", etEnd.getText().toString().trim());
                startActivityForResult(endIntent, REQUEST_END_CODE);
                break;
            case R.id.img_change:
                 // Only the visible names are exchanged. Because mPositonAdds is keyed by name,
                 // the coordinates follow the names at save time, and a moved "我的位置" still
                 // resolves to myLocationLatLong.
                 String tempStart = etStart.getText().toString().trim();
                 String tempEnd = etEnd.getText().toString().trim();
                 etStart.setText(tempEnd);
                 etEnd.setText(tempStart);
                break;
            case R.id.img_auto:
                // A toggle: 0 becomes 1 and any other value becomes 0.
                if (autoRemind == 0) {
                    autoRemind = 1;
                } else {
                    autoRemind = 0;
                }
                initAutoRemind();
                break;
            case R.id.ll_date_layout: // 日期选择
                Intent dateIntent = new Intent();
                dateIntent.setClass(AddPathSubscriberActivity.this, AddPathDateActivity.class);
                // The current cycle is passed so the date screen can show the days already chosen.
                dateIntent.putExtra("date", mCurrentCircleDate);
                startActivityForResult(dateIntent, REQUEST_DATE_CODE);
                break;
            case R.id.ll_time_select_layout: // 时间选择
                // The dialog opens at the current hour and minute. This activity, which implements
                // UpdateOnClickTimeCallBack, is handed over, and changeTime is where a picked time
                // is applied.
                TimePickDialog dateTimePicKDialog = new TimePickDialog(AddPathSubscriberActivity.this, mCurrentHouse,
                        mCurrentMinute);
                dateTimePicKDialog.dateTimePicKDialog(this);
                break;
            case R.id.bt_add_path: // 确定按钮
                // Both paths run the same checks; they differ in the request sent and the event
                // posted on success.
                if (fromFlag) {
                    requestAddPathSubcriber();
                } else {
                    requestUpdatePathSubcriber();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Start and end results are handled alike: the point is stored under its name, then the
        // name is shown. Missing "lat" or "lgt" extras default to 0, which the save checks reject.
        if (requestCode == REQUEST_START_CODE) { // 起点
            if (resultCode == RESULT_CODE) {
                String tName = data.getStringExtra("name");
                double lat = data.getDoubleExtra("lat", 0);
                double lgt = data.getDoubleExtra("lgt", 0);
                String city = data.getStringExtra("city");

                initPositionHash(tName, city, lat, lgt);

                etStart.setText(tName);
            }
        } else if (requestCode == REQUEST_END_CODE) { // 终点
            if (resultCode == RESULT_CODE) {
                String tName = data.getStringExtra("name");
                double lat = data.getDoubleExtra("lat", 0);
                double lgt = data.getDoubleExtra("lgt", 0);
                String city = data.getStringExtra("city");

                initPositionHash(tName, city, lat, lgt);

                etEnd.setText(tName);
            }
        } else if (requestCode == REQUEST_DATE_CODE) {
            if (resultCode == RESULT_CODE) {
                // An empty or missing date leaves the previous cycle and its text in place.
                String date = data.getStringExtra("date");
                if (date != null && !"".equals(date)) {
                    mCurrentCircleDate = date;
                    tvWeek.setText(PublicClass.setCircleWeek(date));
                }
            }
        }
    }

    /**
     * 保存点信息
     */
    private void initPositionHash(String tName, String city, double lat, double lgt) {
        // Builds one endpoint record keyed by its display name, which is the key the save methods
        // use with the trimmed field text. A later point with the same name replaces the earlier
        // one.
        LatLong temp = new LatLong();
        temp.setLat(lat);
        temp.setLog(lgt);
        temp.setName(tName);
        temp.setCity(city);

        mPositonAdds.remove(tName);
        mPositonAdds.put(tName, temp);
    }

    @Override
    public void changeTime(Integer house, Integer minute) {
        // A null hour leaves the shown time and the stored fields unchanged.
        if (house != null) {
            tvTime.setText(PublicClass.setHouseAndMinute(house, minute));
            mCurrentHouse = house;
            mCurrentMinute = minute;
        }
    }

    /**
     * Maps place names to coordinates and city. It is filled by updateInit and by picker results
     * and is never cleared while the activity lives.
     */
    private HashMap<String, LatLong> mPositonAdds = new HashMap<String, LatLong>();

    /**
     * 添加路径订阅
     */
    private void requestAddPathSubcriber() {
        // The fields are trimmed and checked in order; the first failing check shows its toast and
        // nothing is sent.
        String startName = etStart.getText().toString().trim();
        String endName = etEnd.getText().toString().trim();
        String week = tvWeek.getText().toString().trim();
        String time = tvTime.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();
        if (startName == null || "".equals(startName)) {
            doToast("起点位置不能为空！");
        } else if (endName == null || "".equals(endName)) {
            doToast("终点位置不能为空！");
        } else if (startName.equals(endName)) {
            doToast("起点位置和终点位置不能相同！");
        } else if (week == null || "".equals(week)) {
            doToast("设置周期不能为空！");
        } else if (time == null || "".equals(time)) {
            doToast("推送时间不能为空！");
        } else if (remark != null && remark.length() > 30) {
            doToast("备注长度不能超过30个字符，请重新输入！");
        } else {
            LatLong startLatLong = null;
            // The placeholder resolves to the device fix from onLocationChanged; any other text is
            // looked up in mPositonAdds.
            if ("我的位置".equals(startName)) {
                startLatLong = myLocationLatLong;
            } else {
                startLatLong = mPositonAdds.get(startName);
            }
            LatLong endLatLong = null;
            if ("我的位置".equals(endName)) {
                endLatLong = myLocationLatLong;
            } else {
                endLatLong = mPositonAdds.get(endName);
            }
            // A latitude of exactly 0 counts as "no coordinates". That is the value getDoubleExtra
            // returns when a picker sent none.
            if (startLatLong.getLat() == 0) {
                doToast("未获取到起点经纬度参数，请重新设置起点！");
                return;
            } else if (endLatLong.getLat() == 0) {
                doToast("未获取到终点经纬度参数，请重新设置起点！");
                return;
            }

            // AMapUtils gives the straight-line distance in metres. For example, two points 0.004
            // degrees of latitude apart are about 445 m apart, which is under 500 and is rejected.
            float temp = AMapUtils.calculateLineDistance(
                    new LatLng(startLatLong.getLat(), startLatLong.getLog()),
                    new LatLng(endLatLong.getLat(), endLatLong.getLog())); // 根据经纬度坐标计算两点间距离
            if (temp < 500) {
                doToast("距离小于500米，请使用堵点订阅！");
                return;
            }

            // Disabling the button blocks a second submit while the request runs; both onSucess
            // and onFailure enable it again.
            findViewById(R.id.bt_add_path).setEnabled(false);
            // Params.roadsubscribeadd takes each longitude before its latitude. The reply is
            // parsed as LoadSubscriptionAddPathEntity and delivered to this activity's onSucess or
            // onFailure.
            new HttpRequest().request(
                    this,
                    Params.roadsubscribeadd(startLatLong.getName(), endLatLong.getName(), startLatLong.getCity(),
                            endLatLong.getCity(), startLatLong.getLog(), startLatLong.getLat(), endLatLong.getLog(),
                            endLatLong.getLat(), mCurrentCircleDate, mCurrentHouse, mCurrentMinute, remark,
                            autoRemind), LoadSubscriptionAddPathEntity.class, this);
        }
    }

    /**
     * Runs the same checks as requestAddPathSubcriber, then also builds updateItem for the success
     * event.
     */
    private void requestUpdatePathSubcriber() {
        String startName = etStart.getText().toString().trim();
        String endName = etEnd.getText().toString().trim();
        String week = tvWeek.getText().toString().trim();
        String time = tvTime.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();
        if (startName == null || "".equals(startName)) {
            doToast("起点位置不能为空！");
        } else if (endName == null || "".equals(endName)) {
            doToast("终点位置不能为空！");
        } else if (startName.equals(endName)) {
            doToast("起点位置和终点位置不能相同！");
        } else if (week == null || "".equals(week)) {
            doToast("设置周期不能为空！");
        } else if (time == null || "".equals(time)) {
            doToast("推送时间不能为空！");
        } else if (remark != null && remark.length() > 30) {
            doToast("备注长度不能超过30个字符，请重新输入！");
        } else {
            LatLong startLatLong = null;
            if ("我的位置".equals(startName)) {
                startLatLong = myLocationLatLong;
            } else {
                startLatLong = mPositonAdds.get(startName);
            }
            LatLong endLatLong = null;
            if ("我的位置".equals(endName)) {
                endLatLong = myLocationLatLong;
            } else {
                endLatLong = mPositonAdds.get(endName);
            }
            if (startLatLong.getLat() == 0) {
                doToast("未获取到起点经纬度参数，请重新设置起点！");
                return;
            } else if (endLatLong.getLat() == 0) {
                doToast("未获取到终点经纬度参数，请重新设置起点！");
                return;
            }

            float temp = AMapUtils.calculateLineDistance(
                    new LatLng(startLatLong.getLat(), startLatLong.getLog()),
                    new LatLng(endLatLong.getLat(), endLatLong.getLog())); // 根据经纬度坐标计算两点间距离
            if (temp < 500) {
                // Only the message differs from add mode; the 500 m threshold is the same.
                doToast("距离小于500米，无法修改订阅！");
                return;
            }

            findViewById(R.id.bt_add_path).setEnabled(false);

            // updateItem combines fields copied from the original item (account, id, visibility,
            // POI url) with the edited ones, and stores coordinates as strings the way the loaded
            // item did.
            updateItem = new LoadSubscriptionPathListEntityItem();
            updateItem.setAccountId(mLoadSubscriptionPathListEntityItem.getAccountId());
            updateItem.setId(mLoadSubscriptionPathListEntityItem.getId());
            updateItem.setStartCity(startLatLong.city);
            updateItem.setStartGpsLat(String.valueOf(startLatLong.getLat()));
            updateItem.setStartGpsLon(String.valueOf(startLatLong.getLog()));
            updateItem.setStartName(startLatLong.getName());
            updateItem.setEndCity(endLatLong.getCity());
            updateItem.setEndGpsLat(String.valueOf(endLatLong.getLat()));
            updateItem.setEndGpsLon(String.valueOf(endLatLong.getLog()));
            updateItem.setEndName(endLatLong.getName());
            updateItem.setIsView(mLoadSubscriptionPathListEntityItem.getIsView());
            updateItem.setAlarmCycle(mCurrentCircleDate);
            updateItem.setAlarmTimeHour(mCurrentHouse);
            updateItem.setAlarmTimeMinute(mCurrentMinute);
            updateItem.setPoiUrl(mLoadSubscriptionPathListEntityItem.getPoiUrl());
            updateItem.setRemark(remark);

            // Sends the id taken in updateInit; the reply is parsed as the same entity type the
            // add request uses.
            new HttpRequest().request(
                    this,
                    Params.roadSubscribeUpdate(id, startLatLong.getName(), endLatLong.getName(), startLatLong.getCity(),
                            endLatLong.getCity(), startLatLong.getLog(), startLatLong.getLat(), endLatLong.getLog(),
                            endLatLong.getLat(), mCurrentCircleDate, mCurrentHouse, mCurrentMinute, remark,autoRemind),
                    LoadSubscriptionAddPathEntity.class, this);
        }
    }

    @Override
    public void onSucess(EntityObject obj, String reqTag) {
        // The button is enabled again before the result is checked, so the user can retry after a
        // rejected save.
        findViewById(R.id.bt_add_path).setEnabled(true);
        closeLoadingDialog();
        // Success requires an add-path entity with error code 0. In edit mode the event carries
        // updateItem, not the response body.
        if (obj instanceof LoadSubscriptionAddPathEntity && obj != null && obj.getErrorCode() == 0) {
            if (fromFlag) {
                // Type 0 marks a newly added item, whose results come from the server reply.
                LoadSubscriptionPathListEntityItemHashMap temp = new LoadSubscriptionPathListEntityItemHashMap();
                temp.setType(0);
                temp.setResults(((LoadSubscriptionAddPathEntity) obj).getResults());
                EventBus.getDefault().post(temp);
                doToast("添加路径订阅成功！");
            } else {
                LoadSubscriptionPathListEntityItemHashMap temp = new LoadSubscriptionPathListEntityItemHashMap();
                temp.setType(1);
                temp.setResults(updateItem);
                EventBus.getDefault().post(temp);
                doToast("修改路径订阅成功！");
            }
            finish();
        } else {
            if (fromFlag) {
                // For a failed add with this error code the server's message is shown; every other
                // failure gets a generic toast.
                if (obj != null && obj.getErrorCode() == 2016) {
                    doToast(obj.getMsg());
                } else {
                    doToast("添加路径订阅失败！");
                }
            } else {
                doToast("修改路径订阅失败！");
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // On a transport failure the screen stays open with its inputs, so the user can submit
        // again.
        closeLoadingDialog();
        findViewById(R.id.bt_add_path).setEnabled(true);
        doToast("数据请求失败，请稍后再试！");
    }

    /**
     * Holds one endpoint: latitude, the value stored in log (filled from longitudes), display name
     * and city. The save methods treat a latitude of 0 as missing.
     */
    public class LatLong {
        private double lat;
        private double log;
        private String name;
        private String city;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLog() {
            return log;
        }

        public void setLog(double log) {
            this.log = log;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    /**
     * Set only by onLocationChanged, so it is null until a fix arrives. It is read whenever a
     * field shows "我的位置".
     */
    private LatLong myLocationLatLong;

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Each callback replaces the stored fix and takes its name from the POI name. The
        // placeholder is written only into an empty start field, so a loaded or picked start is
        // kept.
        myLocationLatLong = new LatLong();
        myLocationLatLong.setCity(aLocation.getCity());
        myLocationLatLong.setLat(aLocation.getLatitude());
        myLocationLatLong.setLog(aLocation.getLongitude());
        myLocationLatLong.setName(aLocation.getPoiName());
        if ("".equals(etStart.getText().toString())) {
            etStart.setText("我的位置");
        }
    }

    /**
     * 初始化自动提醒状态
     */
    private void initAutoRemind() {
        // Values other than 0 and 1 leave both views as they are.
        if (autoRemind == 0) {
            llAutoLayout.setVisibility(View.GONE);
            imgAuto.setImageDrawable(getResources().getDrawable(R.drawable.btn_close));
        } else if (autoRemind == 1) {
            llAutoLayout.setVisibility(View.VISIBLE);
            imgAuto.setImageDrawable(getResources().getDrawable(R.drawable.btn_open));
        }
    }
}
