/*
 * Lets the user create or edit a route subscription: a start and end place, an optional note of up
 * to 30 characters, and an optional reminder on chosen weekdays at a chosen time, sent through
 * TrafficRoadManager. onCreate fills the form from the intent's subscription item and the last
 * known location. Place searches and the weekday picker report back through onActivityResult,
 * which stores each chosen place in pointMap under its display name. On submit, the start and end
 * texts are looked up in pointMap, or in myLocation for the literal 我的位置, then checked and sent as
 * an add or an update depending on startMode; the callbacks then run hideLoading and either finish
 * or stay open.
 */
package com.branefen.didicarbaby.ui.activity.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.TimePickDialog;
import com.branefen.libaccount.TrafficRoadManager;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberAddResultEntity;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberListEntityItem;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberUpdateResultEntity;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberAddCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberUpdateCallBack;
import com.umeng.analytics.MobclickAgent;

import app.callback.IntPairCallback;
import app.manager.LocationManager2;
import com.branefen.didicarbaby.common.Logger;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Serves as its own click listener, as the callback for both the add and the update request, and
 * as the IntPairCallback that receives a picked hour and minute.
 */
public class AddPathSubscriberActivity extends BaseActivity implements View.OnClickListener,
        TrafficSubscriberAddCallBack, TrafficSubscriberUpdateCallBack, IntPairCallback {

    public TextView titleView;//标题
    public EditText startEdit;//起始点
    public EditText endEdit;//结束点
    public EditText remarkEdit;//增加备注输入框

    public LinearLayout timeLayout;
    public ImageView autoRemindIcon;
    public TextView timeText;//设置时间显示栏
    public TextView cycleText;//设置周期显示栏
    public String logTag = "TrafficAddSubscriberActivity";
    /**
     * Compared case-insensitively with FLAG_START_MODE_EDIT. Any other value takes the add path,
     * including the null that onCreate stores when the intent has no such extra.
     */
    public String startMode = "FLAG_START_MODE_ADD";
    public TafficSubscriberListEntityItem subscriberItem;
    /**
     * Stays 0 in add mode; it is set from the edited item and is sent only with update requests.
     */
    public int subscriberId = 0;
    /**
     * Reminder switch: 1 shows the time row and sends the chosen cycle and time; 0 hides the row,
     * and submit then sends an empty cycle with 8:30.
     */
    public int autoRemind = 0;
    public Integer alarmHour = 8;
    public Integer alarmMinute = 30;
    /**
     * Comma-separated weekday numbers, which formatCycle maps as 1 for Monday through 7 for
     * Sunday.
     */
    public String alarmCycle = "1,2,3,4,5,6,7";//全一周（周一到周日）
    /**
     * Keyed by the place name shown in the start or end field, so that submit can find coordinates
     * from the field text alone.
     */
    public HashMap<String, PathPoint> pointMap = new HashMap();
    /**
     * Set only when the last location has a non-empty detail string; submit uses it for any field
     * that reads 我的位置.
     */
    public PathPoint myLocation;


    public static class PathPoint {
        public double lat;
        public double lng;
        public String name;
        public String city;
    }

    /**
     * Keeps one point per name, so a later place with the same name replaces the earlier one.
     */
    public final void putPoint(String name, String city, double lat, double lng) {
        PathPoint point = new PathPoint();
        point.lat = lat;
        point.lng = lng;
        point.name = name;
        point.city = city;
        pointMap.remove(name);
        pointMap.put(name, point);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_add_cutline);
        findViewById(R.id.title_left).setOnClickListener(this);

        titleView = findViewById(R.id.title_mid);
        titleView.setText(R.string.add_path_subscriber);
        titleView.setOnClickListener(this);

        startEdit = findViewById(R.id.add_cutline_start);
        endEdit = findViewById(R.id.add_cutline_end);
        remarkEdit = findViewById(R.id.add_cutline_remark);
        startEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
        //禁用键盘
        startEdit.setInputType(InputType.TYPE_NULL);
        endEdit.setInputType(InputType.TYPE_NULL);

        findViewById(R.id.add_cutline_exchange).setOnClickListener(this);

        findViewById(R.id.add_cutline).setOnClickListener(this);


        timeLayout = findViewById(R.id.time_layout);
        autoRemindIcon = findViewById(R.id.page_icon);
        autoRemindIcon.setOnClickListener(this);

        findViewById(R.id.add_date).setOnClickListener(this);
        findViewById(R.id.add_cycle_type_layout).setOnClickListener(this);

        timeText = findViewById(R.id.add_time);
        cycleText = findViewById(R.id.add_cycle_type);
        Intent intent = getIntent();
        if (intent != null) {
            startMode = getIntent().getStringExtra("FLAG_START_MODE");
            TafficSubscriberListEntityItem item = (TafficSubscriberListEntityItem) getIntent().getSerializableExtra("SubscriberItem");
            if (item != null) subscriberItem = item;
            // The edit branch first shows the default cycle and 8:30; the item read below replaces
            // both when it is present.
            if ("FLAG_START_MODE_EDIT".equalsIgnoreCase(startMode)) {
                titleView.setText(R.string.edit_path_subscriber);
                cycleText.setText(formatCycle(alarmCycle));
                timeText.setText(formatTime(alarmHour, alarmMinute));
            } else {
                titleView.setText(R.string.add_path_subscriber);
                startEdit.setText(R.string.my_location_for);
            }
            // A new subscription starts with the current time of day as its reminder time. When an
            // item is being edited, its stored time overwrites this further down.
            Calendar calendar = Calendar.getInstance();
            alarmHour = calendar.get(Calendar.HOUR_OF_DAY);
            alarmMinute = calendar.get(Calendar.MINUTE);
            if (subscriberItem != null) {
                int id = subscriberItem.getId();
                String cityStart = subscriberItem.getStartCity();
                String nameStart = subscriberItem.getStartName();
                String cityEnd = subscriberItem.getEndCity();
                String nameEnd = subscriberItem.getEndName();
                String remark = subscriberItem.getRemark();
                String latStart = subscriberItem.getStartGpsLat();
                String lngStart = subscriberItem.getStartGpsLon();
                String latEnd = subscriberItem.getEndGpsLat();
                String lngEnd = subscriberItem.getEndGpsLon();
                subscriberId = id;
                startEdit.setText(nameStart);
                endEdit.setText(nameEnd);
                remarkEdit.setText(remark);
                // The stored coordinates are strings. Each one must parse as a number, otherwise
                // Double.parseDouble throws and onCreate fails.
                putPoint(nameStart, cityStart, Double.parseDouble(latStart), Double.parseDouble(lngStart));
                putPoint(nameEnd, cityEnd, Double.parseDouble(latEnd), Double.parseDouble(lngEnd));

                String cycle = subscriberItem.getAlarmCycle();
                if (!TextUtils.isEmpty(cycle)) {
                    alarmCycle = cycle;
                    cycleText.setText(formatCycle(alarmCycle));
                }
                Integer itemHour = Integer.valueOf(subscriberItem.getAlarmTimeHour());
                Integer itemMinute = Integer.valueOf(subscriberItem.getAlarmTimeMinute());
                timeText.setText(formatTime(itemHour, itemMinute));
                // 编辑时保留原有推送时间
                alarmHour = itemHour;
                alarmMinute = itemMinute;

                if (subscriberItem.getAutoRemind() != null) {
                    autoRemind = subscriberItem.getAutoRemind();
                }
                updateAutoRemindView();
            }

            // Uses whatever location LocationManager2 last recorded. No new fix is requested here.
            AMapLocation loc = LocationManager2.InstanceHolder.INSTANCE.lastLocation;
            if (loc != null) {
                String addrStr = loc.getLocationDetail();
                if (TextUtils.isEmpty(addrStr)) {
                    clearMyLocationText();
                } else {
                    myLocation = new PathPoint();
                    myLocation.city = loc.getCity();
                    myLocation.lat = loc.getLatitude();
                    myLocation.lng = loc.getLongitude();
                    myLocation.name = loc.getLocationDetail();
                }
            } else {
                clearMyLocationText();
            }
        }
    }

    /**
     * In add mode only, empties the start field if it holds 我的位置 and no usable location exists, so
     * the user has to search for a start place.
     */
    public final void clearMyLocationText() {
        if ("FLAG_START_MODE_EDIT".equalsIgnoreCase(startMode)) return;
        String startStr = startEdit.getText().toString().trim();
        if ("我的位置".equalsIgnoreCase(startStr))
            startEdit.setText("");
    }


    /**
     * Any value other than 0 or 1 leaves the view as it is.
     */
    public final void updateAutoRemindView() {
        if (autoRemind == 0) {
            timeLayout.setVisibility(View.GONE);
            autoRemindIcon.setImageDrawable(getResources().getDrawable(R.drawable.trffic_icon_on));
        } else if (autoRemind == 1) {
            timeLayout.setVisibility(View.VISIBLE);
            autoRemindIcon.setImageDrawable(getResources().getDrawable(R.drawable.trffic_icon_off));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(logTag, " onActivityResult requestCode=" + requestCode);
        // A cancelled search or picker can come back without data, and in that case nothing
        // changes.
        if (data == null) {
            Logger.debug(logTag, " onActivityResult requestCode=" + requestCode + ",,,null == data");
            return;
        }
        if (requestCode == 100) {//搜索起点成功
            String locName = data.getStringExtra("name");
            String city = data.getStringExtra("city");
            // A missing coordinate defaults to 0, which submit then treats as no coordinates.
            double lat = data.getDoubleExtra("lat", 0);
            double lgt = data.getDoubleExtra("lgt", 0);
            Logger.debug(logTag, " onActivityResult start name=" + locName + ",lat=" + lat + ",lgt=" + lgt);
            putPoint(locName, city, lat, lgt);
            startEdit.setText(locName);
        } else if (requestCode == 101) {//搜索终点成功
            String locName = data.getStringExtra("name");
            String city = data.getStringExtra("city");
            double lat = data.getDoubleExtra("lat", 0);
            double lgt = data.getDoubleExtra("lgt", 0);
            Logger.debug(logTag, " onActivityResult end name=" + locName + ",lat=" + lat + ",lgt=" + lgt);
            putPoint(locName, city, lat, lgt);
            endEdit.setText(locName);
        } else if (requestCode == 102 && resultCode == 103) {
            String result = data.getStringExtra("date");
            if (result != null && !"".equals(result)) {

                alarmCycle = result;
                cycleText.setText(formatCycle(alarmCycle));
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
            case R.id.title_mid:
                finish();
                break;
            case R.id.add_cutline_end: {
                Logger.info(logTag, "终点位置");
                Intent intent = new Intent();
                intent.setClass(this, AddPathSubscriberSearchActivity.class);
                String endStr = endEdit.getText().toString().trim();
                intent.putExtra("name", endStr);
                startActivityForResult(intent, 101);
                break;
            }
            case R.id.add_cutline_start: {
                String startStr;
                // The 我的位置 placeholder is not passed on as a search term, so the search starts
                // empty.
                startStr = "我的位置".equals(startEdit.getText().toString().trim()) ? "" : startEdit.getText().toString().trim();
                Intent intent = new Intent();
                intent.setClass(this, AddPathSubscriberSearchActivity.class);
                intent.putExtra("name", startStr);
                startActivityForResult(intent, 100);
                break;
            }
            case R.id.page_icon: {
                if (autoRemind == 0) {
                    autoRemind = 1;
                } else {
                    autoRemind = 0;
                }
                updateAutoRemindView();
            }
            break;
            case R.id.add_cycle_type_layout://设置重复周期
                Intent intent = new Intent();
                intent.setClass(AddPathSubscriberActivity.this, AddPathDateActivity.class);
                intent.putExtra("date", alarmCycle);
                startActivityForResult(intent, 102);
                break;
            case R.id.add_date://设置时间
                // The dialog opens with the current reminder time as its starting value.
                TimePickDialog timePickDialog = new TimePickDialog(AddPathSubscriberActivity.this,
                        alarmHour, alarmMinute);
                timePickDialog.dateTimePicKDialog(AddPathSubscriberActivity.this);
                break;
            // Only the texts are swapped. Because points are looked up by name at submit time, the
            // coordinates follow the names.
            case R.id.add_cutline_exchange:
                String startName = startEdit.getText().toString().trim();
                String endName = endEdit.getText().toString().trim();
                startEdit.setText(endName);
                endEdit.setText(startName);
                break;
            case R.id.add_cutline: {
                String startInput = startEdit.getText().toString().trim();
                String endInput = endEdit.getText().toString().trim();
                String cycle = cycleText.getText().toString().trim();
                String time = timeText.getText().toString().trim();
                String remark = remarkEdit.getText().toString().trim();
                // Checks run in order and stop at the first failure, each with its own toast.
                // Nothing is sent until all of them pass.
                if (TextUtils.isEmpty(startInput)) {
                    showToast("起点位置不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(endInput)) {
                    showToast("终点位置不能为空！");
                    break;
                }
                if (startInput.equals(endInput)) {
                    showToast("起点位置和终点位置不能相同！");
                    break;
                }

                // Starts from the stored cycle and time rather than the displayed text; the
                // displayed text is used only for the emptiness checks.
                String reqCycle = alarmCycle;
                Integer reqHour = alarmHour;
                Integer reqMinute = alarmMinute;
                if (1 == autoRemind) {
                    if (TextUtils.isEmpty(cycle)) {
                        showToast("设置周期不能为空！");
                        break;
                    }
                    if (TextUtils.isEmpty(time)) {
                        showToast("推送时间不能为空！");
                        break;
                    }
                } else {
                    reqCycle = "";
                    reqHour = 8;
                    reqMinute = 30;
                }

                if (!TextUtils.isEmpty(remark)) {
                    if (remark.length() > 30) {
                        showToast("备注长度不能超过30个字符，请重新输入！");
                        break;
                    }
                }
                // A name missing from pointMap, for example text left from an earlier state, gives
                // null here and is rejected below.
                PathPoint startPoint = "我的位置".equalsIgnoreCase(startInput) ? myLocation : pointMap.get(startInput);
                PathPoint endPoint = "我的位置".equalsIgnoreCase(endInput) ? myLocation : pointMap.get(endInput);

                // A latitude of exactly 0 counts as unset, which matches the default that
                // onActivityResult uses.
                if (startPoint == null || startPoint.lat == 0) {//起点 lat="0.0" lng="0.0"
                    showToast("未获取到起点经纬度参数，请重新设置起点！");
                    break;
                }
                if (endPoint == null || endPoint.lat == 0) {
                    showToast("未获取到终点经纬度参数，请重新设置起点！");
                    break;
                }
                // Straight-line distance in metres. For example, points 300 m apart are rejected
                // and points 800 m apart are sent.
                double distance = AMapUtils.calculateLineDistance(new LatLng(startPoint.lat, startPoint.lng), new LatLng(endPoint.lat, endPoint.lng));
                Log.v(logTag, "距离:" + distance);
                if (distance < 500) {
                    if ("FLAG_START_MODE_EDIT".equalsIgnoreCase(startMode)) {
                        showToast("距离小于500米，无法修改订阅！");
                    } else {
                        showToast("距离小于500米，请修改订阅！");
                    }
                    break;
                }
                if ("FLAG_START_MODE_EDIT".equalsIgnoreCase(startMode)) {
                    // The button stays disabled until a callback runs hideLoading, which blocks
                    // repeat submits while a request is pending.
                    findViewById(R.id.add_cutline).setEnabled(false);
                    LoadingDialog.getInstance().showLoadingDialogHideMeg();
                    TrafficRoadManager.getInstance().trafficSubscribeUpdate(subscriberId, startPoint.name, endPoint.name, startPoint.city, endPoint.city,
                            startPoint.lng, startPoint.lat, endPoint.lng, endPoint.lat, reqCycle, reqHour, reqMinute,
                            remark, autoRemind, this, this);
                } else {
                    findViewById(R.id.add_cutline).setEnabled(false);
                    LoadingDialog.getInstance().showLoadingDialogHideMeg();
                    TrafficRoadManager.getInstance().trafficSubscribeAdd(startPoint.name, endPoint.name,
                            startPoint.city, endPoint.city,
                            startPoint.lng, startPoint.lat, endPoint.lng, endPoint.lat,
                            reqCycle, reqHour, reqMinute, remark, autoRemind, this, this);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same tag, so the analytics page time
        // covers only the period the screen is in front.
        MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
    }

    /**
     * Shows the server's message and keeps the screen open so the user can change the form and
     * submit again.
     */
    @Override
    public void onTrafficSubscriberAddFailure(int code, String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void onTrafficSubscriberAddSuccess(TafficSubscriberAddResultEntity entity) {
        hideLoading();
        showToast("添加路径订阅成功！");
        finish();
    }

    /**
     * Only re-enables the button and closes the dialog; the form stays as it was.
     */
    @Override
    public void onTrafficSubscriberUpdateFailure(int code, String message) {
        hideLoading();
    }

    @Override
    public void onTrafficSubscriberUpdateSuccess(TafficSubscriberUpdateResultEntity entity) {
        hideLoading();
        showToast("修改路径订阅成功！");
        finish();
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.add_cutline).setEnabled(true);
        LoadingDialog.getInstance().closeLoadingDialog();
    }

    /**
     * Turns a day list into a label. Examples: "1,2,3,4,5,6" gives 工作日,周六; "6,7" gives 周末;
     * "1,3,6,7" gives 周一,周三,周末; "2,4" gives 周二,周四. Each token must be an integer from 1 to 7,
     * because it is used as an index into cycleStr.
     */
    public static String formatCycle(String src) {

        if (src == null || "".equals(src)) return "";
        String[] cycleStr = new String[]{"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        StringBuilder cycle = new StringBuilder();
        String[] srcDateStr = src.split(",");
        // These are substring tests run in this order, so the full week is matched before the
        // Monday-to-Friday run.
        if (src.contains("1,2,3,4,5,6,7")) {
            //每天
            cycle.append("每天");
        } else if (src.contains("1,2,3,4,5")) {//工作日
            cycle.append("工作日");
            // Days after Friday are added after the 工作日 label.
            for (String dayStr : srcDateStr) {
                int day = Integer.parseInt(dayStr);
                if (day > 5) {
                    cycle.append(",").append(cycleStr[Integer.parseInt(dayStr)]);
                }
            }
        } else if (src.contains("6,7")) {//6 7
            // Exactly "6,7" is labelled 周末. Otherwise the weekdays below 6 are listed, followed by
            // 周末.
            if (srcDateStr.length == 2) {
                cycle = new StringBuilder("周末");
            } else {
                for (int i = 0; i < srcDateStr.length; i++) {
                    if (Integer.parseInt(srcDateStr[i]) < 6) {
                        if (i == 0) {
                            cycle = new StringBuilder(cycleStr[Integer.parseInt(srcDateStr[i])]);
                        } else {
                            cycle.append(",").append(cycleStr[Integer.parseInt(srcDateStr[i])]);
                        }
                    }
                }
                cycle.append(",周末");
            }
        } else {
            // With no known run, each day is listed by name in the given order.
            for (int i = 0; i < srcDateStr.length; i++) {
                if (i == 0) {
                    cycle = new StringBuilder(cycleStr[Integer.parseInt(srcDateStr[i])]);
                } else {
                    cycle.append(",").append(cycleStr[Integer.parseInt(srcDateStr[i])]);
                }
            }
        }

        return cycle.toString();
    }

    @Override
    public void onResult2(Integer hour, Integer minute) {
        if (hour != null) {//时
            timeText.setText(formatTime(hour, minute));
            this.alarmHour = hour;
            this.alarmMinute = minute;
        }
    }


    /**
     * Pads the minute to two digits but not the hour, so 8 and 5 give "8:05". A null hour or
     * minute gives "8:30".
     */
    public static String formatTime(Integer hour, Integer minute) {
        if (hour == null || minute == null) {
            return "8:30";
        }
        String minuteStr = minute.toString().length() == 1 ? "0" + minute : minute.toString();
        return hour + ":" + minuteStr;
    }
}
