/*
 * Collects a device serial number, and for some types a second code, then binds the device to a
 * car through HTTP requests whose replies all return to onSucess or onFailure. The typeId extra
 * decides which fields show and which are required. Type 9 relabels the fields as IMEI and ICCID
 * and sends one bindvehicle_wifi request. Other types first run checkSN, and on success
 * navigationToActivity either binds at once or opens MineMyCarListActivity to choose a car. QR
 * scans fill either field through onActivityResult, and a successful bind posts DeviceBindingCar
 * on EventBus.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.BindVehicleWifiEntity;
import com.branefen.didicarbaby.entity.CarBindDeviceEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.devices.DeviceBindingCar;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.login.RegistActivtiyManager;
import com.branefen.didicarbaby.ui.mine.MineMyCarListActivity;
import com.branefen.libcamera.activity.MipcaActivityCapture;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

/**
 * Acts as its own click listener and request callback, so every button goes through onClick and
 * every HTTP reply goes through onSucess or onFailure; onSucess tells the three request kinds
 * apart by the runtime class of the returned entity.
 */
public class BindDevicesActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

    public static final String TAG = "BindDevicesActivity";

    private Button mBtnNext;
    private View mBtnWait;
    private EditText mEtSerialNumber;
    private EditText mEdIdentifyingCode;
    private TextView bind_devices_tips1;
    private TextView bind_devices_tips2;
    private Button mBtnKnowOBD;// 如何查看OBD接口
    private Button mBtnQRCode;

    /**
     * Request codes for startActivityForResult; SCAN_SN and SCAN_ICCID are BIND_CODE plus 1 and
     * plus 2, so each code is distinct and onActivityResult knows which field a scanned value
     * belongs to.
     */
    private int BIND_CODE = 0x10000;
    private int SCAN_SN = BIND_CODE + 1;
    private int SCAN_ICCID = BIND_CODE + 2;


    private Activity mActivity;
    private RelativeLayout select_cat_state_rel;
    private RelativeLayout show_car_state_rel;
    private RelativeLayout identifying_code_rel;
    private LinearLayout line;
    private LinearLayout identifying_code_line;

    private TextView tv1;
    private TextView tv2;
    private Button btn_qrcode2;

    private Button car_no_num_btn;
    private Button car_have_num__btn;
    private Button cancle_select_btn;
    private TextView select_car_type_tv;

    /**
     * Set only by the two choice buttons; the Next handler rejects 0 unless typeId is 9, and
     * requestCarBindDevice picks the car id from it.
     */
    private int car_state = 0;// 0 未选择车辆状态  1 车牌号已知  2 车牌号未知
    /**
     * Read with -1 as the default; navigationToActivity treats null or -1 as no car and sends no
     * bind request.
     */
    private Integer carId;

    private String entrance;
    private String typeId;
    private String serialNumber;
    private String identifyingCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the Context passed to Config.saveODBBrand from the click handler.
        mActivity = this;
        setContentView(R.layout.activity_bind_devices);
        // Paired with removeFromActivityManager in onDestroy.
        addToActivityManager();
    }

    @Override
    public void setUpViews() {
        carId = getIntent().getIntExtra("carId", -1);
        // typeId must be a numeric string: it is compared as text once and parsed with
        // Integer.parseInt everywhere else.
        typeId = getIntent().getExtras().getString("typeId");

        entrance = this.getIntent().getExtras().getString("entrance");

        select_cat_state_rel = (RelativeLayout) findViewById(R.id.select_cat_state_rel);
        show_car_state_rel = (RelativeLayout) findViewById(R.id.show_car_state_rel);

        identifying_code_rel = (RelativeLayout) findViewById(R.id.identifying_code_rel);
        line = (LinearLayout) findViewById(R.id.line);
        identifying_code_line = (LinearLayout) findViewById(R.id.identifying_code_line);


        mBtnNext = (Button) findViewById(R.id.btn_next);
        car_no_num_btn = (Button) findViewById(R.id.car_no_num_btn);
        car_have_num__btn = (Button) findViewById(R.id.car_have_num__btn);
        cancle_select_btn = (Button) findViewById(R.id.cancle_select_btn);
        select_car_type_tv = (TextView) findViewById(R.id.select_car_type_tv);
        mBtnWait = findViewById(R.id.ll_return_view);
        ((TextView) findViewById(R.id.titleView)).setText(R.string.car_bady_bind_devices_title_txt);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);

        bind_devices_tips1 = (TextView) findViewById(R.id.bind_devices_tips1);
        bind_devices_tips2 = (TextView) findViewById(R.id.bind_devices_tips2);

        mBtnKnowOBD = (Button) findViewById(R.id.btn_know_obd);

        mBtnQRCode = (Button) findViewById(R.id.btn_qrcode);
        btn_qrcode2 = (Button) findViewById(R.id.btn_qrcode2);

        mEtSerialNumber = (EditText) findViewById(R.id.et_serial_number);
        mEdIdentifyingCode = (EditText) findViewById(R.id.et_identifying_code);
        // A transformation method changes only how text is displayed, so the Next handler
        // upper-cases the entered code itself before using it.
        mEdIdentifyingCode.setTransformationMethod(new Utils.AllCapTransformationMethod());

        mBtnNext.setOnClickListener(this);
        car_no_num_btn.setOnClickListener(this);
        car_have_num__btn.setOnClickListener(this);
        cancle_select_btn.setOnClickListener(this);
        show_car_state_rel.setOnClickListener(this);

        mBtnWait.setOnClickListener(this);

        mBtnKnowOBD.setOnClickListener(this);

        mBtnQRCode.setOnClickListener(this);
        btn_qrcode2.setOnClickListener(this);

        if (typeId.equals("1")) {
            mBtnKnowOBD.setVisibility(View.VISIBLE);
        } else {
            mBtnKnowOBD.setVisibility(View.GONE);
        }
        if (Integer.parseInt(typeId) == 9) {
            show_car_state_rel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

            tv1.setText("IMEI号");
            tv2.setText("ICCID号");
            mEtSerialNumber.setHint("请输入IMEI号");
            mEdIdentifyingCode.setHint("请输入ICCID号");
            btn_qrcode2.setVisibility(View.VISIBLE);
        }


        // Net effect for the second code row: type 9 shows it and every other type hides it, while
        // its divider is hidden only for type 8.
        if (Integer.parseInt(typeId) == 8) {//只需要输入imei
            identifying_code_rel.setVisibility(View.GONE);
            identifying_code_line.setVisibility(View.GONE);
        } else {
            identifying_code_rel.setVisibility(Integer.parseInt(typeId) == 9 ? View.VISIBLE : View.GONE);
            identifying_code_line.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {
        // The incoming intent is reused and retargeted with setClass, so extras such as carId,
        // typeId and entrance travel on to the scanner and KnowActivity, and the same intent is
        // returned as the result on back.
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.btn_qrcode:
                intent.setClass(this, MipcaActivityCapture.class);
                startActivityForResult(intent, SCAN_SN);
                break;

            case R.id.btn_qrcode2:
                intent.setClass(this, MipcaActivityCapture.class);
                startActivityForResult(intent, SCAN_ICCID);
                break;

            case R.id.show_car_state_rel:
                select_cat_state_rel.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEdIdentifyingCode.getWindowToken(), 0);
                break;
            case R.id.btn_next:
                serialNumber = mEtSerialNumber.getText().toString().trim();
                identifyingCode = mEdIdentifyingCode.getText().toString().trim().toUpperCase();

                // Type 9 has no car-state picker, so only the other types must pick a state first;
                // break leaves the switch without sending anything.
                if (car_state == 0 && Integer.parseInt(typeId) != 9) {
                    doToast("请选择车辆状态");
                    break;
                }

                // Example: typeId 9 with both fields filled binds directly; typeId 1 with a serial
                // number runs checkSN with an empty code, and the entered code, kept in
                // identifyingCode, is sent later by requestCarBindDevice.
                if (this.validateEditTextIfNeed(serialNumber, identifyingCode)) {
                    if (Integer.parseInt(typeId) == 9)
                        this.requestbindvehicle_wifi(serialNumber, identifyingCode);
                    else
                        this.checkSN(serialNumber, "");
                }
                break;
            case R.id.btn_know_obd:
                intent.setClass(this, KnowActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.cancle_select_btn:
                select_cat_state_rel.setVisibility(View.INVISIBLE);
                break;
            case R.id.car_have_num__btn:
                select_car_type_tv.setText(R.string.car_have_num);
                select_cat_state_rel.setVisibility(View.INVISIBLE);
                car_state = 1;// 车牌号已知
                break;
            case R.id.car_no_num_btn:
                select_car_type_tv.setText(R.string.car_nohave_num);
                select_cat_state_rel.setVisibility(View.INVISIBLE);
                car_state = 2;// 车牌号未知
                break;
            case R.id.ll_return_view:
                // Stores the "unbind" value under the "bind" key through Config before returning
                // RESULT_OK with the incoming intent.
                Config.saveODBBrand(mActivity, "bind", "unbind");
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The serial number is always required; the second code is required for every type except 8, 1
     * and 6. Example: type 6 with an empty code passes, type 2 with an empty code shows a toast
     * and returns false. Type 9 gets the IMEI and ICCID wording in both messages.
     */
    private boolean validateEditTextIfNeed(String mSerialNumber, String mIdentifyingCode) {
        if (TextUtils.isEmpty(mSerialNumber)) {
            this.doToast((Integer.parseInt(typeId) == 9) ? getString(R.string.imei_number_msg) :
                    getString(R.string.error_serial_number_msg));
            return false;
        }
        if (Integer.parseInt(typeId) != 8 && Integer.parseInt(typeId) != 1 && Integer.parseInt(typeId) != 6) {
            if (TextUtils.isEmpty(mIdentifyingCode)) {
                this.doToast((Integer.parseInt(typeId) == 9) ? getString(R.string.iccid_code_msg) :
                        getString(R.string.error_identifying_code_msg));
                return false;

            }
        }
        return true;
    }


    /**
     * The reply is parsed as a plain EntityObject, so onSucess handles it in its last branch by
     * error code; the loading dialog opened here is closed in onSucess or onFailure.
     */
    private final void checkSN(String mSerialNumber, String mIdentifyingCode) {
        // 发起处理事件
        this.showLoadingDialog(null);
        RequestParams checkDeviceParam = Params.getCheckDeviceParam(mSerialNumber, mIdentifyingCode);
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(this, checkDeviceParam, EntityObject.class, this);
    }

    /**
     * Reached only after a successful checkSN, which runs only after the Next handler accepted a
     * car state, so car_state is 1 or 2 here: 1 binds to carId, 2 sends an empty car id.
     */
    private final void requestCarBindDevice(String mSerialNumber, String mIdentifyingCode) {
        // 发起处理事件
        this.showLoadingDialog(null);

        RequestParams checkDeviceParam = null;
        if (1 == car_state)
            checkDeviceParam = Params.CarBindDevice(mSerialNumber, mIdentifyingCode, String.valueOf(carId));
        else if (2 == car_state)
            checkDeviceParam = Params.CarBindDevice(mSerialNumber, mIdentifyingCode, "");

        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(this, checkDeviceParam, CarBindDeviceEntity.class, this);
    }

    /**
     * Used only for type 9; sends the account id from Config with an empty last argument and
     * expects a BindVehicleWifiEntity reply.
     */
    private void requestbindvehicle_wifi(String mSerialNumber, String mIdentifyingCode) {
        // 发起处理事件
        this.showLoadingDialog(null);
        RequestParams checkDeviceParam = Params.bindvehicle_wifi(mSerialNumber, mIdentifyingCode, Config.getAccountId(), "");
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(this, checkDeviceParam, BindVehicleWifiEntity.class, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A scan fills its field only when the qrcode extra is
        // non-empty, so a blank scan keeps the text already typed; request code 100 closes this
        // screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == SCAN_SN) {
                if (data != null) {
                    String qrCode = data.getStringExtra("qrcode");
                    if (qrCode != null && !"".equals(qrCode)) {
                        mEtSerialNumber.setText(qrCode);
                    }
                }
            } else if (requestCode == SCAN_ICCID) {
                if (data != null) {
                    String qrCode = data.getStringExtra("qrcode");
                    if (qrCode != null && !"".equals(qrCode)) {
                        mEdIdentifyingCode.setText(qrCode);
                    }
                }
            } else if (requestCode == 100) {
                finish();
            }
        }
    }

    @Override
    public void onSucess(EntityObject mEntityObject, String mRequestTag) {


        // The dialog is closed first so that every branch below, success or failure, leaves it
        // dismissed.
        this.closeLoadingDialog();
        // On error code 0 it posts DeviceBindingCar, calls destoryAll on RegistActivtiyManager and
        // finishes; any other code replaces the first tip with the server message in the second
        // tip.
        if (mEntityObject instanceof CarBindDeviceEntity) {
            if (mEntityObject != null && mEntityObject.getErrorCode() == 0) {
                this.doToast("绑定设备成功！");

                EventBus.getDefault().post(new DeviceBindingCar());
                RegistActivtiyManager.getInstance().destoryAll();
                finish();
            } else {
                bind_devices_tips1.setVisibility(View.GONE);
                bind_devices_tips2.setVisibility(View.VISIBLE);
                bind_devices_tips2.setText(mEntityObject.getMsg());
                this.doToast("绑定设备失败！");
            }

        } else if (mEntityObject instanceof BindVehicleWifiEntity) {
            if (mEntityObject != null && mEntityObject.getErrorCode() == 0) {
                BindVehicleWifiEntity bindVehicleWifiEntity = (BindVehicleWifiEntity) mEntityObject;
                this.doToast("绑定设备成功！");

                EventBus.getDefault().post(new DeviceBindingCar());

                // The real-name page URL is COUPON_URL plus a fixed path, and userId is appended
                // only when present, e.g. userId 42 gives
                // "...realNameAuth.do?accessFrom=app&userId=42"; it opens in SayWebActivity with
                // from 3 and isNeedNavigate 1.
                StringBuffer sb = new StringBuffer();
                sb.append(Common.COUPON_URL + "/ddh-smartcar/authen/realNameAuth.do?accessFrom=app");
                if (bindVehicleWifiEntity.getUserId() != null) {
                    sb.append("&userId=");
                    sb.append(bindVehicleWifiEntity.getUserId());
                }

                final Intent intent = new Intent();
                intent.putExtra("url", sb.toString());
                intent.putExtra("from", 3);
                intent.putExtra("isNeedNavigate", 1);
                intent.setClass(this, SayWebActivity.class);
                startActivity(intent);
                RegistActivtiyManager.getInstance().destoryAll();
            } else {
                bind_devices_tips1.setVisibility(View.GONE);
                bind_devices_tips2.setVisibility(View.VISIBLE);
                bind_devices_tips2.setText(mEntityObject.getMsg());

                this.doToast(mEntityObject.getMsg());
            }
        } else {
            // Device-check reply: code 0 goes on to binding; codes 1, 2 and 3 each show their own
            // string resource as a toast, and any other code shows the server message; every
            // non-zero code also puts the server message in the second tip.
            if (mEntityObject.getErrorCode() == 0) {
                this.navigationToActivity();
            } else if (mEntityObject.getErrorCode() == 1) {
                bind_devices_tips1.setVisibility(View.GONE);
                bind_devices_tips2.setVisibility(View.VISIBLE);
                bind_devices_tips2.setText(mEntityObject.getMsg());
                this.doToast(R.string.toast_check_failure_msg);
            } else if (mEntityObject.getErrorCode() == 2) {
                bind_devices_tips1.setVisibility(View.GONE);
                bind_devices_tips2.setVisibility(View.VISIBLE);
                bind_devices_tips2.setText(mEntityObject.getMsg());
                this.doToast(R.string.toast_bind_sn_no_exit);
            } else if (mEntityObject.getErrorCode() == 3) {
                bind_devices_tips1.setVisibility(View.GONE);
                bind_devices_tips2.setVisibility(View.VISIBLE);
                bind_devices_tips2.setText(mEntityObject.getMsg());
                this.doToast(R.string.toast_bind_sn_has_binded);
            } else {
                bind_devices_tips1.setVisibility(View.GONE);
                bind_devices_tips2.setVisibility(View.VISIBLE);
                bind_devices_tips2.setText(mEntityObject.getMsg());
                this.doToast(mEntityObject.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int mErrorCode, String mReason) {
        // Shows the failure reason as a toast, then closes the loading dialog opened by the
        // request.
        this.showBindMsg(mReason);
        this.closeLoadingDialog();
    }

    private final void showBindMsg(String mErrorCode) {
        this.doToast(mErrorCode);
    }

    /**
     * Runs after a successful device check. When entrance equals MineMyCarListActivity.Tag the car
     * is already known, so it binds at once if carId is set. Otherwise state 1 (plate known) opens
     * the car list for a choice, carrying SN, CODE and typeId on the reused intent, and state 2
     * (plate unknown) binds with no car id.
     */
    private final void navigationToActivity() {
        if (MineMyCarListActivity.Tag.equals(entrance)) {
            if (carId != null && -1 != carId) {
                this.requestCarBindDevice(serialNumber, identifyingCode);
            }
        } else {
            if (1 == car_state) {
                final Intent intent = this.getIntent();
                intent.setClass(this, MineMyCarListActivity.class);
                intent.putExtra("from", "BindDevicesActivity");
                intent.putExtra("SN", serialNumber);
                intent.putExtra("CODE", identifyingCode);
                intent.putExtra("typeId", typeId);

                this.startActivityForResult(intent, BIND_CODE);
            } else if (2 == car_state) {
                // 进行绑定请求
                this.requestCarBindDevice(serialNumber, identifyingCode);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Removes this screen from the activity manager it joined in onCreate, before the
        // superclass teardown.
        removeFromActivityManager();
        super.onDestroy();
    }

}
