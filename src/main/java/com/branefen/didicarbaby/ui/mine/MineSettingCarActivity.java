/*
 * Screen for adding a new car record or editing an existing one, and, when opened from the binding
 * flow, for binding a device to the newly created car. The intent extras "type", "typeFrom",
 * "list", "SN" and "CODE" set the mode, and the shared mUserCarInfoNewEntityItem collects the
 * choices made on this screen. Car model IDs arrive as a CarBrandType EventBus event, oil type
 * arrives as an activity result, buy date arrives through changeDate, and the plate prefix comes
 * from a province grid dialog. On save, form text is copied into that record and sent as a create
 * or update request. onSucess then routes on the response class: a create in the binding flow
 * chains a bind-device request, and each other success posts an EventBus event and finishes.
 */
package com.branefen.didicarbaby.ui.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.CarBindDeviceEntity;
import com.branefen.didicarbaby.entity.CarBrandType;
import com.branefen.didicarbaby.entity.CarCreateEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineMyCarListDataEntityItem;
import com.branefen.libaccount.http.entity.devices.DeviceBindingCar;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateOnClickDateCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.brilerix.MineAddCarSelectProvinceAdapter;
import com.branefen.didicarbaby.ui.brilerix.WheelPopupWindow;
import com.branefen.didicarbaby.ui.login.RegistActivtiyManager;
import com.branefen.didicarbaby.ui.widget.textview.AlwaysMarqueeTextView;
import com.branefen.didicarbaby.ui.widget.DateTimePickDialogUtil;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

/**
 * Receives HTTP results through RequestResultCallBack and the picked buy date through
 * UpdateOnClickDateCallBack.
 */
public class MineSettingCarActivity extends BaseActivity
        implements RequestResultCallBack, View.OnClickListener, UpdateOnClickDateCallBack {

    /**
     * Request code for the oil type screen; onActivityResult only reads the oil type when this
     * code and RESULT_CODE both match.
     */
    public static final int ITEM_OIL = 3;
    /**
     * Sent as the "item" extra when opening BrandCarActivity for car model selection.
     */
    public static final int ITEM_CAR_CATEGORY = 4;
    /**
     * Result code this screen expects back from the oil type screen.
     */
    public static int RESULT_CODE = 20;

    private AlwaysMarqueeTextView carTypeName;
    private EditText plateNumber;
    private EditText carFrame;
    private EditText engineNum;
    private EditText mileage;
    private TextView buyCarDate;
    private TextView oilType;

    private Button btSave;

    /**
     * Date string used to preset the date picker; it is filled from the record in edit mode and
     * replaced by changeDate.
     */
    private String buyTime = "";
    /**
     * True while the help popup is showing; both help icons use it to toggle between showing and
     * dismissing the popup.
     */
    private boolean share_help_window_flag = false;
    private LayoutInflater inflater;
    private PopupWindow share_help_window;

    private ImageView imgPoper;
    private ImageView imgPoper1;

    /**
     * Car record being built or edited. Brand, series and model IDs, oil type and buy time are set
     * as the user picks them, and plate, frame, engine and mileage are copied in from the form
     * only on save.
     */
    private MineMyCarListDataEntityItem mUserCarInfoNewEntityItem = new MineMyCarListDataEntityItem();

    private int type = 0; //   0  新增    1 修改
    private int typeFrom = 0;// 0 设置页面过来，1 绑定流程过来
    /**
     * sn and code are read only when typeFrom is 1, and requestCarBindDevice uses them.
     */
    private String sn = "";
    private String code = "";

    /**
     * Button showing the plate's first (province) character; the plate number field holds the
     * rest.
     */
    private Button tvDown;
    private AlertDialog dialog;

    private WheelPopupWindow mWheelPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting_car);
        // Lets onEventMainThread receive posted events such as CarBrandType; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUpViews() {
        // In add mode (type 0) this value is thrown away below and replaced by a fresh record, so
        // only edit mode uses the "list" extra.
        mUserCarInfoNewEntityItem = (MineMyCarListDataEntityItem) getIntent()
                .getSerializableExtra("list");
        type = getIntent().getIntExtra("type", 0);
        typeFrom = getIntent().getIntExtra("typeFrom", 0);
        if (1 == typeFrom) {
            sn = getIntent().getStringExtra("SN");
            code = getIntent().getStringExtra("CODE");
        }
        findViewById(R.id.ll_return_view).setOnClickListener(this);

        carFrame = (EditText) findViewById(R.id.tv_frame);
        carTypeName = (AlwaysMarqueeTextView) findViewById(R.id.tv_car_category);
        plateNumber = (EditText) findViewById(R.id.tv_car_brand);
        // Plate input is displayed through Utils.AllCapTransformationMethod.
        plateNumber.setTransformationMethod(new Utils.AllCapTransformationMethod());
        mileage = (EditText) findViewById(R.id.tv_km);
        oilType = (TextView) findViewById(R.id.tv_oil);
        carTypeName.setOnClickListener(this);
        oilType.setOnClickListener(this);

        buyCarDate = (TextView) findViewById(R.id.tv_buy_car_date);
        engineNum = (EditText) findViewById(R.id.tv_engine_num);
        buyCarDate.setOnClickListener(this);

        btSave = (Button) findViewById(R.id.bt_save);
        btSave.setOnClickListener(this);

        imgPoper = (ImageView) findViewById(R.id.img_poper);
        imgPoper.setOnClickListener(this);
        imgPoper1 = (ImageView) findViewById(R.id.img_poper_1);
        imgPoper1.setOnClickListener(this);
        tvDown = (Button) findViewById(R.id.tv_down);
        tvDown.setOnClickListener(this);

        // Add mode starts from an empty record; edit mode fills the form from the passed record.
        if (type == 0) {
            ((TextView) findViewById(R.id.titleView)).setText("添加车辆信息");
            btSave.setText("添加车辆信息");
            mUserCarInfoNewEntityItem = new MineMyCarListDataEntityItem();
        } else {
            ((TextView) findViewById(R.id.titleView))
                    .setText(getResources().getString(R.string.car_bady_setting_title_txts));
            btSave.setText(getResources().getString(R.string.car_bady_setting_title_txts));
            initData(mUserCarInfoNewEntityItem);
        }
    }

    private void initData(MineMyCarListDataEntityItem mineMyCarListDataEntityItem) {
        // A missing record leaves the form in its default state.
        if (mineMyCarListDataEntityItem == null) {
            return;
        }
        carFrame.setText(mineMyCarListDataEntityItem.getChassiscode());
        String carTypeNames = "";
        // Builds the displayed model name. If both series and model names are set, they are joined
        // by a space, e.g. series "S1" and model "M2" give "S1 M2". If only one is set, it is used
        // alone. If neither is set, the name is empty.
        if (!Tools.isEmpty(mineMyCarListDataEntityItem.getSeriesName())
                && !Tools.isEmpty(mineMyCarListDataEntityItem.getCartypeName())) {
            carTypeNames = mineMyCarListDataEntityItem.getSeriesName() + " "
                    + mineMyCarListDataEntityItem.getCartypeName();
        } else {
            if (!Tools.isEmpty(mineMyCarListDataEntityItem.getSeriesName())) {
                carTypeNames = mineMyCarListDataEntityItem.getSeriesName();
            }
            if (!Tools.isEmpty(mineMyCarListDataEntityItem.getCartypeName())) {
                carTypeNames = mineMyCarListDataEntityItem.getCartypeName();
            }
        }
        carTypeName.setText(carTypeNames);
        carTypeName.setTextColor(getResources().getColor(R.color.color_cihei));
        // Splits the stored plate into prefix and remainder, e.g. "XB12345" shows "X" on tvDown
        // and "B12345" in the field; an empty plate falls back to a default prefix character.
        if (Tools.isEmpty(mineMyCarListDataEntityItem.getPlateNumber())) {
            plateNumber.setText("");
            tvDown.setText("粤");
        } else {
            plateNumber.setText(subPlateNumber(mineMyCarListDataEntityItem.getPlateNumber()));
            tvDown.setText(subPlateNumberArea(mineMyCarListDataEntityItem.getPlateNumber()));
        }
        if (mineMyCarListDataEntityItem.getMileage() != null) {
            // Shows only the part before the first dot, e.g. "12345.6" shows "12345".
            mileage.setText(mineMyCarListDataEntityItem.getMileage().split("\\.")[0]);
        }
        if (!Tools.isEmpty(mineMyCarListDataEntityItem.getOilType())) {
            // Oil type is shown with a '#' suffix, e.g. "92" shows "92#".
            oilType.setText(mineMyCarListDataEntityItem.getOilType() + "#");
        }

        // The raw string is kept for the date picker, and Tools.changeDateType gives the displayed
        // form.
        buyTime = mineMyCarListDataEntityItem.getBuyTimeString();

        buyCarDate.setText(Tools.changeDateType(buyTime));
        buyCarDate.setTextColor(getResources().getColor(R.color.color_cihei));
        engineNum.setText(mineMyCarListDataEntityItem.getEngineNumber());
    }

    //修改
    public void updateCarInfo() {
        // Validates, copies the form into the record, then sends the update. A model name must be
        // shown, the plate field must be non-empty, and prefix plus number must reach 7
        // characters; e.g. "X" + "B1234" is 6, so it fails with a toast. Brand, series and model
        // IDs, oil type and buy time are not read from the form here; they come from the record,
        // set earlier by events, the oil screen and the date picker. The setters must run before
        // Params.updateCarInfo, because the params are read back from the record.
        String carTyepName = carTypeName.getText().toString().trim();
        String ppuuu = tvDown.getText().toString().trim() + plateNumber.getText().toString().trim();
        String carFh = carFrame.getText().toString().trim();
        String engine = engineNum.getText().toString().trim();
        String byCarTime = buyCarDate.getText().toString().trim();
        String km = mileage.getText().toString().trim();
        String oilss = oilType.getText().toString().trim();
        if (!Tools.isEmpty(carTyepName)) {
            if (!Tools.isEmpty(plateNumber.getText().toString().trim()) && !Tools.isEmpty(ppuuu)
                    && ppuuu.length() >= 7) {
                mUserCarInfoNewEntityItem.setPlateNumber(ppuuu);
            } else {
                doToast("请输入车牌号或者长度不够！");
                return;
            }
            mUserCarInfoNewEntityItem.setChassiscode(carFh);
            mUserCarInfoNewEntityItem.setEngineNumber(engine);
            mUserCarInfoNewEntityItem.setMileage(km);
            showLoadingDialog(null);
            RequestParams params = Params.updateCarInfo(mUserCarInfoNewEntityItem.getId(),
                    mUserCarInfoNewEntityItem.getBrandId(),
                    mUserCarInfoNewEntityItem.getSeriesId(),
                    mUserCarInfoNewEntityItem.getCartypeId(),
                    mUserCarInfoNewEntityItem.getMileage(),
                    mUserCarInfoNewEntityItem.getPlateNumber(),
                    mUserCarInfoNewEntityItem.getChassiscode(),
                    mUserCarInfoNewEntityItem.getOilType(),
                    mUserCarInfoNewEntityItem.getBuyTime(),
                    mUserCarInfoNewEntityItem.getEngineNumber());
            // Asking for plain EntityObject makes onSucess handle this response in its final,
            // update branch.
            new HttpRequest().request(this, params, EntityObject.class, this);
        } else {
            doToast("请选择车型！");
        }

    }

    //新增
    public void createCarInfo() {
        // Same validation and copy steps as updateCarInfo, but it sends a create request with no
        // record ID and with the current account ID.
        String carTyepName = carTypeName.getText().toString().trim();
        String ppuuu = tvDown.getText().toString().trim() + plateNumber.getText().toString().trim();
        String carFh = carFrame.getText().toString().trim();
        String engine = engineNum.getText().toString().trim();
        String byCarTime = buyCarDate.getText().toString().trim();
        String km = mileage.getText().toString().trim();
        String oilss = oilType.getText().toString().trim();
        if (!Tools.isEmpty(carTyepName)) {
            if (!Tools.isEmpty(plateNumber.getText().toString().trim()) && !Tools.isEmpty(ppuuu)
                    && ppuuu.length() >= 7) {
                mUserCarInfoNewEntityItem.setPlateNumber(ppuuu);
            } else {
                doToast("请输入车牌号！");
                return;
            }
            mUserCarInfoNewEntityItem.setChassiscode(carFh);
            mUserCarInfoNewEntityItem.setEngineNumber(engine);
            mUserCarInfoNewEntityItem.setMileage(km);
            showLoadingDialog(null);
            RequestParams params = Params.createCarInfo(
                    mUserCarInfoNewEntityItem.getBrandId(),
                    mUserCarInfoNewEntityItem.getSeriesId(),
                    mUserCarInfoNewEntityItem.getCartypeId(),
                    mUserCarInfoNewEntityItem.getMileage(),
                    mUserCarInfoNewEntityItem.getPlateNumber(),
                    mUserCarInfoNewEntityItem.getChassiscode(),
                    mUserCarInfoNewEntityItem.getOilType(),
                    mUserCarInfoNewEntityItem.getBuyTime(),
                    mUserCarInfoNewEntityItem.getEngineNumber(),
                    Config.getAccountId());
            // Asking for CarCreateEntity routes the response to the create branch of onSucess,
            // which reads the new car's ID from it.
            new HttpRequest().request(this, params, CarCreateEntity.class, this);
        } else {
            doToast("请选择车型！");
        }
    }

    /**
     * Binds the device given by the intent's SN and CODE to the car ID returned by the create
     * request; it is only reached when typeFrom is 1.
     */
    private final void requestCarBindDevice(String carId) {
        RequestParams params = Params.CarBindDevice(sn, code, carId);
        new HttpRequest().request(this, params, CarBindDeviceEntity.class, this);
    }

    @Override
    public void onSucess(EntityObject obj, String flag) {
        // The loading dialog is closed for every response, including the create response that
        // chains the bind request.
        closeLoadingDialog();
        // The specific response classes are checked first, because obj is declared as EntityObject
        // and the last instanceof EntityObject test matches any non-null response. An error code
        // of 0 means success.
        if (obj instanceof CarCreateEntity) {
            if (obj != null && 0 == obj.getErrorCode()) {
                CarCreateEntity entity = (CarCreateEntity) obj;
                // In the binding flow, success on create continues with the bind request instead
                // of finishing.
                if (1 == typeFrom) {
                    requestCarBindDevice(entity.getId());
                } else {
                    doToast("新增车辆信息成功！");
                    // Posts the string "MineMyCarListActivity" as an event for subscribers that
                    // handle it.
                    EventBus.getDefault().post("MineMyCarListActivity");
                    finish();
                }
            } else {
                doToast(obj.getMsg());
            }
        } else if (obj instanceof CarBindDeviceEntity) {
            if (obj != null && 0 == obj.getErrorCode()) {
                doToast("绑定设备成功！");
                EventBus.getDefault().post(new DeviceBindingCar());
                // Calls destoryAll on the RegistActivtiyManager singleton before finishing this
                // screen.
                RegistActivtiyManager.getInstance().destoryAll();
                finish();
            } else {
                doToast("绑定设备失败！");
            }
        } else if (obj instanceof EntityObject) {
            if (obj != null && 0 == obj.getErrorCode()) {
                doToast("修改车辆信息成功！");
                EventBus.getDefault().post("MineMyCarListActivity");
                finish();
            } else {
                doToast(obj.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int i, String def) {
        // Closes the loading dialog and toasts the message passed in with the failure.
        closeLoadingDialog();
        doToast(def);
    }

    @Override
    public void onClick(View v) {
        // Reuses this activity's own launching intent, so its extras ("list", "type", "typeFrom",
        // "SN", "CODE") are forwarded to the next screen along with any extras added here.
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.tv_car_category:
                intent.putExtra("from", MineSettingCarActivity.class.getSimpleName());
                intent.putExtra("item", ITEM_CAR_CATEGORY);
                intent.setClass(this, BrandCarActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_down:
                setSelectProvince();
                break;
            case R.id.img_poper:
                // The shared flag makes a second tap on either icon dismiss the popup instead of
                // opening another.
                if (share_help_window_flag) {
                    share_help_window.dismiss();
                    share_help_window_flag = false;
                } else {
                    showShareHelpWindow(R.drawable.mine_car_detail_help_1);
                }
                break;
            case R.id.img_poper_1:
                if (share_help_window_flag) {
                    share_help_window.dismiss();
                    share_help_window_flag = false;
                } else {
                    showShareHelpWindow(R.drawable.mine_car_detail_help_2);
                }
                break;
            case R.id.tv_buy_car_date:
                // The picker starts at buyTime and returns the chosen date through changeDate.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        MineSettingCarActivity.this, buyTime);
                dateTimePicKDialog.dateTimePicKDialog(this);
                break;
            case R.id.tv_oil:
                intent.setClass(this, MineOilActivity.class);
                startActivityForResult(intent, ITEM_OIL);
                break;
            case R.id.bt_save:

                // The type extra picks create (0) or update (any other value).
                if (type == 0) {
                    createCarInfo();
                } else {
                    updateCarInfo();
                }
                break;
            // rl_bg belongs to the help popup layout; showShareHelpWindow sets its listener to
            // this method.
            case R.id.rl_bg:
                share_help_window_flag = false;
                share_help_window.dismiss();
                break;
        }
    }

    @Override
    public void changeDate(String date) {
        // The display uses the date as given. The record stores it with " 00:00:00" appended, so a
        // date string d is sent as d + " 00:00:00".
        this.buyTime = date;
        buyCarDate.setText(Tools.changeDateType(this.buyTime));
        buyCarDate.setTextColor(getResources().getColor(R.color.color_cihei));
        if (mUserCarInfoNewEntityItem != null) {
            mUserCarInfoNewEntityItem.setBuyTime(buyTime + " 00:00:00");
        }
    }

    /**
     * 显示弹窗
     *
     * @param drawableId
     */
    @SuppressLint("InflateParams")
    private void showShareHelpWindow(int drawableId) {
        // Builds a new full-screen popup on each call, showing the given help image. It does not
        // take focus, has a transparent background (ColorDrawable(0)) and accepts outside touches.
        // It is centred on the decor view, and a tap on its rl_bg background dismisses it through
        // onClick.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.mine_car_detail_share_help_window, null);
        ImageView img = ((ImageView) view.findViewById(R.id.img_help));
        img.setImageResource(drawableId);
        share_help_window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        share_help_window.setFocusable(false);
        share_help_window.setBackgroundDrawable(new ColorDrawable(0));
        share_help_window.setOutsideTouchable(true);
        share_help_window_flag = true;
        share_help_window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        view.findViewById(R.id.rl_bg).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty oil type only shows "0#" and leaves the record's oil type unchanged; a value
        // such as "95" is stored and shown as "95#".
        if ((resultCode == RESULT_CODE) && (requestCode == ITEM_OIL)) {
            String oiltype = data.getStringExtra("oil_type");
            if (Tools.isEmpty(oiltype)) {
                oilType.setText("0#");
            } else {
                mUserCarInfoNewEntityItem.setOilType(oiltype);
                oilType.setText(oiltype + "#");
            }
        }
    }

    /**
     * Removes spaces and drops the first (province) character, e.g. "X B123" becomes "XB123" and
     * then "B123"; an empty string is returned unchanged.
     */
    private final String subPlateNumber(String pp) {
        pp = pp.replace(" ", "");
        return pp.length() > 0 ? pp.substring(1, pp.length()) : pp;
    }

    /**
     * Removes spaces and keeps only the first character, e.g. "X B123" gives "X"; an empty string
     * is returned unchanged.
     */
    private final String subPlateNumberArea(String pp) {
        pp = pp.replace(" ", "");
        return pp.length() > 0 ? pp.substring(0, 1) : pp;
    }

    /**
     * EventBus calls this on the main thread for every posted object, and only CarBrandType acts.
     * Each part (brand, series, model) is copied only if present, so an event without a part keeps
     * the earlier IDs and names. The displayed name is then rebuilt with the same rule as
     * initData.
     */
    public void onEventMainThread(Object event) {
        // 只处理车型选择结果，其他事件忽略
        CarBrandType mCarBrandTypee = event instanceof CarBrandType ? (CarBrandType) event : null;
        if (mCarBrandTypee != null) {
            if (mCarBrandTypee.getmCarBrandData() != null) {
                // 车标ID
                mUserCarInfoNewEntityItem.setBrandId(mCarBrandTypee.getmCarBrandData().getBid());
                mUserCarInfoNewEntityItem.setBrandName(mCarBrandTypee.getmCarBrandData().getBrand());
                mUserCarInfoNewEntityItem
                        .setBrandLogo(mCarBrandTypee.getmCarBrandData().getIdentifyingPhoto());
            }
            if (mCarBrandTypee.getmCarSeriesData() != null) {
                // 车系ID
                mUserCarInfoNewEntityItem.setSeriesId(mCarBrandTypee.getmCarSeriesData().getCsid());
                mUserCarInfoNewEntityItem
                        .setSeriesName(mCarBrandTypee.getmCarSeriesData().getCarseries());
            }
            if (mCarBrandTypee.getmCarTypeData() != null) {
                // 车型ID
                mUserCarInfoNewEntityItem.setCartypeId(mCarBrandTypee.getmCarTypeData().getId());
                mUserCarInfoNewEntityItem.setCartypeName(mCarBrandTypee.getmCarTypeData().getName());
            }
            String carTypeNames = "";
            if (!Tools.isEmpty(mUserCarInfoNewEntityItem.getSeriesName())
                    && !Tools.isEmpty(mUserCarInfoNewEntityItem.getCartypeName())) {
                carTypeNames = mUserCarInfoNewEntityItem.getSeriesName() + " "
                        + mUserCarInfoNewEntityItem.getCartypeName();
            } else {
                if (!Tools.isEmpty(mUserCarInfoNewEntityItem.getSeriesName())) {
                    carTypeNames = mUserCarInfoNewEntityItem.getSeriesName();
                }
                if (!Tools.isEmpty(mUserCarInfoNewEntityItem.getCartypeName())) {
                    carTypeNames = mUserCarInfoNewEntityItem.getCartypeName();
                }
            }
            carTypeName.setText(carTypeNames);
            carTypeName.setTextColor(getResources().getColor(R.color.color_cihei));
        }
    }

    /**
     * Shows a bottom dialog with a grid of PublicClass.getProvinceList() entries, with the current
     * prefix preselected through backPosition. Tapping an entry sets tvDown to it, and tapping
     * elsewhere on the view dismisses the dialog. The listeners are attached to view, which the
     * final setContentView installs as the dialog content after show.
     */
    private void setSelectProvince() {
        dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.mine_add_car_select_province, null);
        dialog.setView(getLayoutInflater().inflate(R.layout.mine_add_car_select_province, null));
        String tvTxt = tvDown.getText().toString().trim();
        GridView gv_select_province = (GridView) view.findViewById(R.id.gv_select_province);
        MineAddCarSelectProvinceAdapter mineAddCarSelectProvinceAdapter = new MineAddCarSelectProvinceAdapter(
                MineSettingCarActivity.this, PublicClass.getProvinceList());
        mineAddCarSelectProvinceAdapter.setPosition(backPosition(tvTxt));
        gv_select_province.setAdapter(mineAddCarSelectProvinceAdapter);
        gv_select_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvDown.setText((CharSequence) PublicClass.getProvinceList().get(position));
                dialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Clearing these flags after show lets the dialog window take focus and input-method
        // interaction.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setWindowAnimations(R.style.setoilpricestyle);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 获取屏幕的宽和高
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth(); // 手机屏幕的宽度
        int height = windowManager.getDefaultDisplay().getHeight();
        // Sizes the dialog window to the full screen width and height reported by the default
        // display.
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(view);
    }

    /**
     * Returns the index of the entry equal to names; if more than one matches, the last index
     * wins. Empty text or no match returns the default index 3.
     */
    private int backPosition(String names) {
        int position = 3;
        if (Tools.isEmpty(names)) {
            return position;
        }
        for (int i = 0; i < PublicClass.getProvinceList().size(); i++) {
            if (names.equals(PublicClass.getProvinceList().get(i))) {
                position = i;
            }
        }
        return position;
    }
}
