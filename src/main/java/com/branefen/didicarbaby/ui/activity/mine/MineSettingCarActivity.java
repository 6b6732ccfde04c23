/*
 * Collects a car's details on one screen and sends them to the server, either as a new car or as
 * an edit of an existing one. Everything sent is gathered in the carItem field from several
 * sources: the launch intent, brand/series/type objects posted over EventBus, the oil-type result
 * of a child screen, the date dialog through onText, and the text fields read when the user
 * submits. Submitting calls BindDevicesManager, whose outcomes come back through the CallBack
 * methods implemented here. When the screen was opened for device binding, a successful create is
 * followed by a car-to-device bind request before the screen closes. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.bind.BrandCarActivity;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.textview.AlwaysMarqueeTextView;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandType;
import com.branefen.libaccount.http.entity.brilerix.car.CarCreateEntity;
import com.branefen.libaccount.http.entity.brilerix.car.MineMyCarListDataEntityItem;
import com.branefen.libaccount.http.entity.devices.CarBindDeviceEntity;
import com.branefen.libaccount.http.entity.devices.DeviceBindingCar;
import com.branefen.libaccount.http.inface.carbay.CarBindDeviceCallBack;
import com.branefen.libaccount.http.inface.carbay.CreateCarInfoCallBack;
import com.branefen.libaccount.http.inface.carbay.UpdateCarInfoCallBack;

import app.ui.adapter.TextLabelAdapter;
import app.callback.TextCallback;
import app.ui.mine.listener.MineSettingCarDismissListener;
import app.ui.mine.listener.MineSettingCarItemClickListener;
import app.core.main.util.DatePickerCancelListener;
import app.core.main.util.DatePickerConfirmListener;
import app.core.main.util.DatePickerHelper;
import app.net.util.NetworkUtils;
import app.core.text.DateFormatter;
import app.net.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置车辆信息
 */

public class MineSettingCarActivity extends BaseActivity implements View.OnClickListener,
        TextCallback, UpdateCarInfoCallBack, CreateCarInfoCallBack, CarBindDeviceCallBack {
    /**
     * 中国车牌列表
     */
    public static String[] plateProvinces = {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫", "川", "渝", "辽", "吉", "黑", "皖",
            "鄂", "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "桂", "云", "贵", "琼", "青", "新", "藏"};

    /**
     * These two text views are filled from a child screen and a date dialog, not typed; addCar and
     * updateCar read their text back at submit time.
     */
    public TextView tvOilType, tvBuyTime;
    public EditText etChassisCode, etPlateNumber, etEngineNumber, etMileage;
    /**
     * Holds one province character from plateProvinces; at submit it is joined in front of
     * etPlateNumber's text to form the full plate.
     */
    public Button btnProvince;//车牌省市
    public AlwaysMarqueeTextView tvCarModel;

    public Button mBtnSaveCar;

    /**
     * 选择日期
     */
    public String buyDate = "";
    public ImageView ivSample1, ivSample2;
    public LayoutInflater inflater;
    public PopupWindow popupWindow;
    /**
     * Tracks whether popupWindow is on screen, so a second tap on either sample image dismisses it
     * instead of opening another popup on top.
     */
    public boolean popupShowing = false;
    public AlertDialog provinceDialog;

    /**
     * Replaced in initViews by the intent's "list" object (edit mode) or a fresh item (add mode);
     * every server request reads its values from here, not from the views.
     */
    public MineMyCarListDataEntityItem carItem = new MineMyCarListDataEntityItem();

    /**
     * pageType picks addCar or updateCar on submit; sourceType 1 makes a successful create
     * continue into a device bind using deviceSn and deviceCode.
     */
    public int pageType = 0;//0-新增车辆，1-编辑车辆
    public int sourceType = 0;//0-去车辆管理新增车辆，1-添加设备绑定车辆
    public String deviceSn = "";//设备序列号
    public String deviceCode = "";//设备激活码

    /**
     * Builds a new mutable list on every call, in plateProvinces order, so a list index equals the
     * array index used by the province grid.
     */
    public static List<String> getProvinceList() {
        List<String> itemList = new ArrayList<>();
        Collections.addAll(itemList, plateProvinces);
        return itemList;
    }

    /**
     * Shows the given sample image in a full-screen popup; the popup's close icon is routed back
     * into onClick, which clears popupShowing.
     */
    @SuppressLint("InflateParams")
    public final void showImagePopup(int resId) {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.popup_photo_layout, null);
        ImageView ivSampleImage = customView.findViewById(R.id.iv_small_pop);
        ivSampleImage.setImageResource(resId);

        // MATCH_PARENT both ways makes the popup cover the window, with the sample image inside
        // its own layout.
        popupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // A non-focusable popup that accepts outside touches leaves the activity beneath able to
        // receive taps, so tapping a sample thumbnail again reaches onClick and toggles the popup
        // off.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);

        // 标识 popupWindow 显示了
        popupShowing = true;

        // Anchored to the decor view so it can be shown from any click without depending on the
        // tapped view's position.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        customView.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Single click handler for every view in this screen; each case is keyed by view id.
     */
    @Override
    public void onClick(View view) {

        // The oil and brand screens are started with this activity's own launch intent, so its
        // extras such as "list", "type", "SN" and "CODE" travel along with the new ones added
        // below.
        Intent mIntent = getIntent();

        switch (view.getId()) {

            case R.id.tv_Left:
                finish();
                break;

            case R.id.iv_small_1:
                // Toggle: a tap while any sample popup is open only closes it, even if the other
                // thumbnail was tapped; the next tap opens the requested image.
                if (popupShowing) {
                    popupWindow.dismiss();
                    popupShowing = false;
                } else {
                    showImagePopup(R.drawable.image1);
                }

                break;

            case R.id.iv_small_2:
                if (popupShowing) {
                    popupWindow.dismiss();
                    popupShowing = false;
                } else {
                    showImagePopup(R.drawable.image2);
                }

                break;

            case R.id.iv_close:
                popupShowing = false;
                popupWindow.dismiss();
                break;

            // Request code 3 is what onActivityResult checks before reading the chosen oil type.
            case R.id.tv_oil_value: //油号
                mIntent.setClass(this, MineOilActivity.class);
                startActivityForResult(mIntent, 3);
                break;

            // Started without a request code, so no activity result comes back; the chosen brand
            // can reach this screen only as a CarBrandType handled in onEventMainThread.
            case R.id.tv_car_model_value://车辆品牌
                mIntent.putExtra("from", MineSettingCarActivity.class.getSimpleName());
                mIntent.putExtra("item", 4);
                mIntent.setClass(this, BrandCarActivity.class);
                startActivity(mIntent);
                break;
            case R.id.btn_select_province://车牌相关
                // Builds a bottom-anchored, screen-sized dialog with a grid of province
                // characters; the grid's click listener and the dismiss listener receive this
                // activity.
                provinceDialog = new AlertDialog.Builder(this).create();
                View provinceView = getLayoutInflater().inflate(R.layout.layout_keyboard_province_list, null);
                provinceDialog.setView(getLayoutInflater().inflate(R.layout.layout_keyboard_province_list, null));
                String chooseProvince = btnProvince.getText().toString().trim();
                GridView gvProvinceList = provinceView.findViewById(R.id.gv_province);
                TextLabelAdapter textLabelAdapter = new TextLabelAdapter(MineSettingCarActivity.this, getProvinceList());
                // Without a current province the grid preselects index 3, which is "苏" in
                // plateProvinces; a current value found in the list overrides it.
                int index = 3;
                if (!TextUtils.isEmpty(chooseProvince)) {
                    // Compares the button text with each entry; since the array holds no
                    // duplicates at most one index matches.
                    for (int i = 0; i < getProvinceList().size(); i++) {
                        if (chooseProvince.equals(getProvinceList().get(i))) {
                            index = i;
                        }
                    }
                }

                textLabelAdapter.selectedPosition = index;
                gvProvinceList.setAdapter(textLabelAdapter);
                gvProvinceList.setOnItemClickListener(new MineSettingCarItemClickListener(MineSettingCarActivity.this));
                provinceView.setOnClickListener(new MineSettingCarDismissListener(MineSettingCarActivity.this));
                //弹出键盘
                provinceDialog.show();
                // Clearing these flags lets the dialog window take focus and bring up the soft
                // keyboard, which the next line asks to be visible.
                provinceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                provinceDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                //dialog显示在屏幕底部
                provinceDialog.getWindow().setWindowAnimations(R.style.dialog_animation_bottom);
                provinceDialog.getWindow().setGravity(Gravity.BOTTOM);
                //这几句设置dialog全屏显示
                WindowManager.LayoutParams lp = provinceDialog.getWindow().getAttributes();
                WindowManager wm = (WindowManager) this.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = wm.getDefaultDisplay().getWidth();
                int screenHeight = wm.getDefaultDisplay().getHeight();
                lp.width = screenWidth;
                lp.height = screenHeight;
                provinceDialog.getWindow().setAttributes(lp);
                // The content is replaced with provinceView, the inflated layout that holds the
                // adapter and listeners set above; this runs after show(), once the dialog window
                // exists.
                provinceDialog.getWindow().setContentView(provinceView);
                break;

            // Opens a date dialog prefilled from buyDate; a confirmed choice comes back through
            // onText.
            case R.id.tv_purchase_date_value://选择日期
                DatePickerHelper builder = new DatePickerHelper(MineSettingCarActivity.this, buyDate);
                LinearLayout v = (LinearLayout) builder.context.getLayoutInflater().inflate(R.layout.dialog_date, null);
                builder.datePicker = (DatePicker) v.findViewById(R.id.busi_activity_wording_datepick);

                DatePicker datePicker = builder.datePicker;
                Calendar calendar = Calendar.getInstance();
                String dateText = builder.dateText;
                // With no stored date, the calendar stays at the current time and the title text
                // is built from its year, month field and day.
                if (dateText == null || "".equals(dateText)) {
                    builder.dateText = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DATE);
                } else {
                    calendar = Calendar.getInstance();

                    // A stored date is split on "-" into year, month and day; each part must parse
                    // as an integer or Integer.valueOf throws.
                    String[] datestr = builder.dateText.split("-");
                    String year = datestr[0];
                    String month = datestr[1];
                    String day = datestr[2];

                    // Calendar months start at 0, so a stored month of 5 is set as Calendar month
                    // 4.
                    calendar.set(Integer.valueOf(year.trim()), (Integer.valueOf(month.trim()) - 1), Integer.valueOf(day.trim()));
                }
                // The helper itself is passed as the picker's change listener.
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), builder);

                // DatePickerConfirmListener receives this activity as its TextCallback, which is
                // how the chosen date arrives in onText.
                builder.dialog = new AlertDialog.Builder(builder.context)
                        .setTitle(builder.dateText)
                        .setView(v)
                        .setPositiveButton("设置", new DatePickerConfirmListener(builder, this))
                        .setNegativeButton("取消", new DatePickerCancelListener(builder))
                        .show();
                builder.onDateChanged(null, 0, 0, 0);

                break;

            // The same button serves both modes; pageType, set from the intent in initViews,
            // decides which request is sent.
            case R.id.btn_submit_car://添加车辆保存数据

                if (pageType == 0) {//新增车辆
                    addCar();
                } else {//编辑车辆信息
                    updateCar();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Receives the date chosen in the dialog: buyDate keeps the raw string, the text view shows
     * the formatted form.
     */
    @Override
    public void onText(String date) {
        buyDate = date;
        tvBuyTime.setText(DateFormatter.format(buyDate));
        tvBuyTime.setTextColor(getResources().getColor(R.color.textColor));
        if (null != carItem) {
            // The server field needs a time part, so midnight is appended to the date before it is
            // stored on carItem.
            carItem.setBuyTime(buyDate + " 00:00:00");
        }
    }


    /**
     * Runs on the main thread for any posted object; only CarBrandType is handled, so other events
     * such as the string posted on save are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        CarBrandType carBrandType = event instanceof CarBrandType ? (CarBrandType) event : null;
        if (null != carBrandType) {
            // Brand, series and type are copied only when present, so a partial selection keeps
            // the previously stored values for the parts it lacks.
            if (null != carBrandType.getmCarBrandData()) {
                carItem.setBrandId(carBrandType.getmCarBrandData().getBid());
                carItem.setBrandName(carBrandType.getmCarBrandData().getBrand());
                carItem.setBrandLogo(carBrandType.getmCarBrandData().getIdentifyingPhoto());
            }
            if (null != carBrandType.getmCarSeriesData()) {
                carItem.setSeriesId(carBrandType.getmCarSeriesData().getCsid());
                carItem.setSeriesName(carBrandType.getmCarSeriesData().getCarseries());
            }
            if (null != carBrandType.getmCarTypeData()) {
                carItem.setCartypeId(carBrandType.getmCarTypeData().getId());
                carItem.setCartypeName(carBrandType.getmCarTypeData().getName());
            }

            // Label rule: both series and type give "series type", for example "A4L" and "2.0T"
            // give "A4L 2.0T"; with only one, that one is shown; with neither, the label is empty.
            String name = "";
            if (!TextUtils.isEmpty(carItem.getSeriesName()) && !TextUtils.isEmpty(carItem.getCartypeName())) {//车系和车型都不为空
                name = carItem.getSeriesName() + " " + carItem.getCartypeName();
            } else {
                if (!TextUtils.isEmpty(carItem.getSeriesName())) {
                    name = carItem.getSeriesName();
                }
                if (!TextUtils.isEmpty(carItem.getCartypeName())) {
                    name = carItem.getCartypeName();
                }
            }

            tvCarModel.setText(name);
            tvCarModel.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    /**
     * initViews runs before registering, so carItem is already the instance kept for this screen
     * when brand events can first arrive; registering earlier would let an event update an object
     * that initViews then replaces.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting_car);

        initViews();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the mode from the intent, binds the views and click listeners, and in edit mode fills
     * the fields from the received car.
     */
    public void initViews() {

        Intent intent = this.getIntent();

        /**
         * type
         * 0. 添加
         * 1. 查看/编辑
         * typeFrom
         * 1. 绑定设备（带 SN 和 CODE）
         */

        carItem = (MineMyCarListDataEntityItem) intent.getSerializableExtra("list");
        // Missing extras default to 0, so an intent without "type" or "typeFrom" opens a plain
        // add-car screen.
        pageType = intent.getIntExtra("type", 0);
        sourceType = intent.getIntExtra("typeFrom", 0);
        // SN and CODE are read only when opened for binding; otherwise deviceSn and deviceCode
        // keep their empty defaults.
        if (1 == sourceType) {
            deviceSn = intent.getStringExtra("SN");
            deviceCode = intent.getStringExtra("CODE");
        }

        findViewById(R.id.tv_Left).setOnClickListener(this);

        etChassisCode = findViewById(R.id.et_chassis_code_value);

        tvCarModel = findViewById(R.id.tv_car_model_value);

        etPlateNumber = findViewById(R.id.et_plate_number_value);
        // The plate field shows its text through a transformation; the value read by getText at
        // submit is the unchanged input.
        etPlateNumber.setTransformationMethod(new NetworkUtils.MaskTransformation());
        etMileage = findViewById(R.id.et_mileage_value);
        tvOilType = findViewById(R.id.tv_oil_value);
        tvCarModel.setOnClickListener(this);
        tvOilType.setOnClickListener(this);

        tvBuyTime = findViewById(R.id.tv_purchase_date_value);
        etEngineNumber = findViewById(R.id.et_engine_number_value);
        tvBuyTime.setOnClickListener(this);

        mBtnSaveCar = findViewById(R.id.btn_submit_car);
        mBtnSaveCar.setOnClickListener(this);

        ivSample1 = findViewById(R.id.iv_small_1);
        ivSample1.setOnClickListener(this);
        ivSample2 = findViewById(R.id.iv_small_2);
        ivSample2.setOnClickListener(this);

        btnProvince = findViewById(R.id.btn_select_province);
        btnProvince.setOnClickListener(this);

        // Add mode discards any "list" extra and starts from an empty item.
        if (0 == pageType) {//新增车辆
            ((TextView) findViewById(R.id.tv_Middle)).setText("添加车辆信息");
            mBtnSaveCar.setText("添加车辆信息");
            carItem = new MineMyCarListDataEntityItem();
        } else {//修改车辆信息
            ((TextView) findViewById(R.id.tv_Middle)).setText(getResources().getString(R.string.edit_car));
            mBtnSaveCar.setText(getResources().getString(R.string.edit_car));
            if (null != carItem) {
                etChassisCode.setText(carItem.getChassiscode());
                String name = "";
                if (!TextUtils.isEmpty(carItem.getSeriesName()) && !TextUtils.isEmpty(carItem.getCartypeName())) {//车系和车型都不为空
                    name = carItem.getSeriesName() + " " + carItem.getCartypeName();
                } else {
                    if (!TextUtils.isEmpty(carItem.getSeriesName())) {
                        name = carItem.getSeriesName();
                    }
                    if (!TextUtils.isEmpty(carItem.getCartypeName())) {
                        name = carItem.getCartypeName();
                    }
                }
                tvCarModel.setText(name);
                tvCarModel.setTextColor(getResources().getColor(R.color.textColor));

                // The stored plate's first character is the province: "粤B12345" gives the button
                // "粤" and the field "B12345"; an empty plate shows "粤" with an empty field.
                if (TextUtils.isEmpty(carItem.getPlateNumber())) {
                    etPlateNumber.setText("");
                    btnProvince.setText("粤");
                } else {
                    String plateNumber = carItem.getPlateNumber();
                    etPlateNumber.setText(plateNumber.substring(1, plateNumber.length()));
                    btnProvince.setText(plateNumber.substring(0, 1));
                }
                if (carItem.getMileage() != null) {
                    // Only the integer part of the mileage is shown: "12345.67" becomes "12345".
                    etMileage.setText(carItem.getMileage().split("\\.")[0]);
                }
                if (!TextUtils.isEmpty(carItem.getOilType())) {
                    tvOilType.setText(carItem.getOilType() + "#");
                }
                // buyDate is seeded from the car, so the date dialog opens on the stored purchase
                // date.
                buyDate = carItem.getBuyTimeString();
                tvBuyTime.setText(DateFormatter.format(buyDate));
                tvBuyTime.setTextColor(getResources().getColor(R.color.textColor));
                etEngineNumber.setText(carItem.getEngineNumber());
            }
        }
    }

    /**
     * 新增车辆
     */
    public void addCar() {

        // carNum joins the province button text with the typed plate; these values are read fresh
        // on each submit.
        String carName = tvCarModel.getText().toString().trim();
        String carNum = btnProvince.getText().toString().trim() + etPlateNumber.getText().toString().trim();
        String chassisCode = AppUtils.getTrimmedText(etChassisCode);
        String engine = AppUtils.getTrimmedText(etEngineNumber);
        String purchaseData = tvBuyTime.getText().toString().trim();
        String odometer = AppUtils.getTrimmedText(etMileage);
        String oilValue = tvOilType.getText().toString().trim();

        if (TextUtils.isEmpty(carName)) {
            showToast("请选择车型！");
            return;
        }
        // A plate is accepted only when the typed part is non-empty and the joined plate has at
        // least 7 characters: "粤B12345" (7) passes, "粤B1234" (6) shows the toast.
        if (TextUtils.isEmpty(etPlateNumber.getText().toString().trim()) || TextUtils.isEmpty(carNum) || carNum.length() < 7) {
            showToast("请输入车牌号！");
        } else {

            // Only plate, chassis code, engine number and mileage are copied from the fields here;
            // brand, series, type, oil type and purchase time already sit on carItem from earlier
            // events, results and onText.
            carItem.setPlateNumber(carNum);
            carItem.setChassiscode(chassisCode);
            carItem.setEngineNumber(engine);
            carItem.setMileage(odometer);

            showLoading(null);

            // The loading indicator shown above is hidden in onCreateCarInfoSuccess or
            // onCreateCarInfoFailure; the account id identifies the owner of the new car.
            BindDevicesManager.getInstance().createCarInfo(carItem.getBrandId(), carItem.getSeriesId(), carItem.getCartypeId(),
                    carItem.getMileage(), carItem.getPlateNumber(), carItem.getChassiscode(), carItem.getOilType(),
                    carItem.getBuyTime(), carItem.getEngineNumber(), AccountManager.getInstance().getAccountId(), this, MineSettingCarActivity.this);
        }
    }


    /**
     * Validates and copies fields the same way as addCar, then sends carItem's id with the values
     * so the server edits that car; results arrive in onUpdateCarInfoSuccess or
     * onUpdateCarInfoFailure.
     */
    public void updateCar() {

        String carName = tvCarModel.getText().toString().trim();
        String carNum = btnProvince.getText().toString().trim() + etPlateNumber.getText().toString().trim();
        String chassisCode = AppUtils.getTrimmedText(etChassisCode);
        String engine = AppUtils.getTrimmedText(etEngineNumber);
        String purchaseData = tvBuyTime.getText().toString().trim();
        String odometer = AppUtils.getTrimmedText(etMileage);
        String oilValue = tvOilType.getText().toString().trim();

        if (TextUtils.isEmpty(carName)) {
            showToast("请选择车型！");
            return;
        }
        if (TextUtils.isEmpty(etPlateNumber.getText().toString().trim()) || TextUtils.isEmpty(carNum) || carNum.length() < 7) {
            showToast("请输入车牌号或者长度不够！");
        } else {

            carItem.setPlateNumber(carNum);
            carItem.setChassiscode(chassisCode);
            carItem.setEngineNumber(engine);
            carItem.setMileage(odometer);

            showLoading(null);

            BindDevicesManager.getInstance().updateCarInfo(carItem.getId(), carItem.getBrandId(), carItem.getSeriesId(), carItem.getCartypeId(),
                    carItem.getMileage(), carItem.getPlateNumber(), carItem.getChassiscode(), carItem.getOilType(),
                    carItem.getBuyTime(), carItem.getEngineNumber(), MineSettingCarActivity.this, MineSettingCarActivity.this);
        }

    }

    /**
     * Handles only the oil screen's reply, which must come with result code 20 for request code 3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (20 == resultCode && 3 == requestCode) {

            String oilType = data.getStringExtra("oil_type");

            // An empty reply shows "0#" but leaves carItem's oil type as it was, so the request
            // still sends the earlier value.
            if (TextUtils.isEmpty(oilType)) {
                tvOilType.setText("0#");
            } else {
                carItem.setOilType(oilType);
                tvOilType.setText(oilType + "#");
            }
        }
    }

    /**
     * The posted string "MineMyCarListActivity" is the event other screens receive to know the car
     * list changed.
     */
    @Override
    public void onUpdateCarInfoSuccess() {
        hideLoading();
        showToast("修改车辆信息成功！");
        EventBus.getDefault().post("MineMyCarListActivity");
        finish();
    }

    @Override
    public void onUpdateCarInfoFailure(int errorCode, String errorMsg) {
        hideLoading();
        showToast(errorMsg);
    }

    /**
     * In binding mode the id of the newly created car is used to bind the device from SN and CODE,
     * and the screen stays open until the bind callback; otherwise the list-refresh string is
     * posted and the screen closes.
     */
    @Override
    public void onCreateCarInfoSuccess(CarCreateEntity carCreateEntity) {
        hideLoading();
        if (1 == sourceType) {//绑定设备
            String carId = carCreateEntity.getId();
            BindDevicesManager.getInstance().carBindDevice(deviceSn, deviceCode, carId, MineSettingCarActivity.this, MineSettingCarActivity.this);
        } else {//非绑定设备
            showToast("新增车辆信息成功！");

            EventBus.getDefault().post("MineMyCarListActivity");
            finish();
        }
    }

    @Override
    public void onCreateCarInfoFailure(int errorCode, String errorMsg) {
        hideLoading();
        showToast(errorMsg);
    }

    /**
     * Posts a DeviceBindingCar object so subscribers learn that a device is now bound to a car,
     * then closes.
     */
    @Override
    public void onCarBindDeviceSuccess(CarBindDeviceEntity carBindDeviceEntity) {
        hideLoading();
        showToast("绑定设备成功！");

        EventBus.getDefault().post(new DeviceBindingCar());

        finish();
    }

    /**
     * Shows a fixed message rather than errorMsg and keeps the screen open; the car created just
     * before remains created.
     */
    @Override
    public void onCarBindDeviceFailure(int errorCode, String errorMsg) {
        hideLoading();
        showToast("绑定设备失败！");
    }
}
