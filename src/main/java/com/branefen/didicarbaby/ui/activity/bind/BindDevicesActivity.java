/*
 * Binds a device to a car by its IMEI or SN, and for type 9 also its ICCID. The typeId extra
 * chooses which rows, hints and buttons are visible. Scans return through onActivityResult into
 * the input fields. Confirm checks the input, then calls bindVehicleWifi for type 9, or checkSN
 * for other types. A successful checkSN either binds the device to the car directly or sends the
 * user to the car list. The server callbacks close the loading dialog and show errors. After a
 * successful bind, the device list is refreshed through CarDeviceManager.
 */
package com.branefen.didicarbaby.ui.activity.bind;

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
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineMyCarListActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.BindVehicleWifiEntity;
import com.branefen.libaccount.http.entity.devices.CarBindDeviceEntity;
import com.branefen.libaccount.http.inface.carbay.BindVehicleWifiCallBack;
import com.branefen.libaccount.http.inface.carbay.CarBindDeviceCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestCheckSnCallBack;
import com.branefen.libcamera.activity.MipcaActivityCapture;

import app.manager.CarDeviceManager;
import app.bind.BindDevicesCallback;
import app.bind.BindVehicleWifiCallback;
import app.net.util.NetworkUtils;
import common.ToastUtils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 绑定设备
 */

public class BindDevicesActivity extends SupportActivity implements View.OnClickListener,
        RequestCheckSnCallBack, CarBindDeviceCallBack, BindVehicleWifiCallBack {

    /**
     * On any failure callback, errorView is hidden and errorDetailView shows the server message.
     */
    public TextView errorView;
    public TextView errorDetailView;
    /**
     * The vehicle-state picker, opened by layout_vehicle_status and closed again by each of its
     * choices.
     */
    public RelativeLayout selectorLayout;
    public TextView statusText;
    public EditText imeiInput;
    public EditText iccidInput;
    /**
     * Request codes for startActivityForResult. onActivityResult reacts only to 1, 2 and 100, so
     * results for code 0 (the car list and KnowActivity) change nothing here.
     */
    public int requestCarList = 0;
    public int requestImeiScan = 1;
    public int requestIccidScan = 2;
    /**
     * 0 means no state chosen, 1 means normal driving (care_recorded), and 2 means short-term
     * parking (care_short_term).
     */
    public int selectedState = 0;
    public String typeId;
    /**
     * Filled from getIntExtra with a default of -1, so after initViews it is never null; -1 means
     * no car was passed in.
     */
    public Integer carId;
    public String entrance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_devices);

        initViews();
    }

    public void initViews() {
        carId = getIntent().getIntExtra("carId",-1);
        // typeId must be a numeric string, because it is parsed with Integer.parseInt throughout
        // this class.
        typeId = getIntent().getExtras().getString("typeId");
        entrance =   getIntent().getExtras().getString("entrance");
        findViewById(R.id.left_img).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.bind_devices);
        title.setOnClickListener(this);
        findViewById(R.id.btn_bind_confirm).setOnClickListener(this);
        findViewById(R.id.img_vehicle_crash).setOnClickListener(this);
        findViewById(R.id.img_vehicle_normal).setOnClickListener(this);
        findViewById(R.id.img_vehicle_status).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.img_scan_imei).setOnClickListener(this);
        errorView = (TextView) findViewById(R.id.tv_errorSpace);
        errorDetailView = (TextView) findViewById(R.id.tv_errorDetail);
        selectorLayout = (RelativeLayout) findViewById(R.id.v_selectorLayout);
        statusText = (TextView) findViewById(R.id.tv_status);
        Button btnKnow  =  (Button) findViewById(R.id.btn_know);
        btnKnow.setOnClickListener(this);
        // The "know" button is shown only for type "1".
        if(typeId.equals("1")){
            btnKnow.setVisibility(View.VISIBLE);
        }else{
            btnKnow.setVisibility(View.GONE);
        }
        imeiInput = (EditText) findViewById(R.id.et_imei);
        iccidInput = (EditText) findViewById(R.id.et_iccid);
        iccidInput.setTransformationMethod(new NetworkUtils.InputTransformation());
        View mLineDivide = findViewById(R.id.mLineDiver);
        RelativeLayout mVehicleStatus = (RelativeLayout)findViewById(R.id.layout_vehicle_status);

        TextView mImeiTitle = (TextView) findViewById(R.id.tv_device_info);
        TextView mIccidTitle  = (TextView)findViewById(R.id.tv_vehicle_info);
        Button mBtnScanIccid = (Button) findViewById(R.id.btn_bind_devices);
        mBtnScanIccid.setOnClickListener(this);
        mVehicleStatus.setOnClickListener(this);
        // Type 9 hides the vehicle-state row, relabels both inputs as IMEI and ICCID, and shows
        // the ICCID scan button.
        if( Integer.parseInt(typeId) == 9){
            mVehicleStatus.setVisibility(View.GONE);
            mLineDivide.setVisibility(View.GONE);
            mImeiTitle.setText("IMEI号");
            mIccidTitle.setText("ICCID号");
            imeiInput.setHint("请输入IMEI号");
            iccidInput.setHint("请输入ICCID号");
            mBtnScanIccid.setVisibility(View.VISIBLE);
        }
        RelativeLayout layout_bind_device = (RelativeLayout) findViewById(R.id.layout_bind_device);
        LinearLayout layout_iccid = (LinearLayout) findViewById(R.id.layout_iccid);
        // layout_bind_device is hidden in both branches. The ICCID row and its scan button end up
        // visible only for type 9, and type 8 hides them all.
        if(Integer.parseInt(typeId) == 8){
            layout_bind_device.setVisibility(View.GONE);
            layout_iccid.setVisibility(View.GONE);
            mBtnScanIccid.setVisibility(View.GONE);
        }else{
            layout_bind_device.setVisibility(View.GONE);
            layout_iccid.setVisibility(Integer.parseInt(typeId) == 9 ? View.VISIBLE : View.GONE);
            mBtnScanIccid.setVisibility(Integer.parseInt(typeId) == 9 ? View.VISIBLE : View.GONE);
        }
    }

    public final void showToast(String msg) {
        // Uses the application context, so the toast does not depend on this activity still being
        // alive.
        ToastUtils.show(DdhApp.appContext, msg,Toast.LENGTH_SHORT);
    }

    /**
     * A static wrapper, so code that holds only a reference to this activity can show its toast.
     */
    public static void showToastOn(BindDevicesActivity activity, String msg) {
        activity.showToast(msg);
    }

    @Override
    public void onClick(View v) {
        // Reuses this activity's own intent and only changes its target class. The started screen
        // therefore receives the same extras (carId, typeId, entrance).
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.left_img:        // 顶部左按钮
            case R.id.title:
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case R.id.btn_bind_devices:
                intent.setClass(this, MipcaActivityCapture.class);
                startActivityForResult(intent, requestIccidScan);
                break;
            case R.id.btn_know:
                intent.setClass(this, KnowActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.img_scan_imei:      // 设备扫描
                intent.setClass(this, MipcaActivityCapture.class);
                startActivityForResult(intent, requestImeiScan);
                break;
            case R.id.btn_bind_confirm: // 绑定设备
                // Only the IMEI is validated below; the ICCID is upper-cased and may be empty.
                String imei = imeiInput.getText().toString().trim();
                String iccid = iccidInput.getText().toString().trim().toUpperCase();
                // Type 9 hides the state row, so it skips the state check.
                if(selectedState == 0 && Integer.parseInt(typeId) != 9){
                    showToast("请选择车辆状态");
                    break;
                }
                if(isInputValid(imei)) {

                    if( Integer.parseInt(typeId) == 9){
                        LoadingDialog.getInstance().showLoadingDialogHideMeg();
                        BrileRixManager.getInstance().bindVehicleWifi(imei, iccid,String.valueOf(carId), this , this);
                    }else{
                        LoadingDialog.getInstance().showLoadingDialogHideMeg();
                        BrileRixManager.getInstance().checkSN(imei,"", this, this);
                    }
                }
                break;
            case R.id.layout_vehicle_status:
                selectorLayout.setVisibility(View.VISIBLE);
                // Hides the soft keyboard so it does not cover the picker that was just shown.
                InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(iccidInput.getWindowToken(),0);
                break;
            case R.id.img_vehicle_status:
                selectorLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_vehicle_normal:
                statusText.setText(R.string.care_recorded);
                selectorLayout.setVisibility(View.INVISIBLE);
                selectedState = 1;
                break;
            case R.id.img_vehicle_crash:
                statusText.setText(R.string.care_short_term);
                selectorLayout.setVisibility(View.INVISIBLE);
                selectedState = 2;
                break;
            case R.id.ll_back:
                break;
        }
    }

    public final boolean isInputValid(String text){
        if(TextUtils.isEmpty(text)){
            // The empty-input message depends on the type: type 9 asks for an IMEI, other types
            // for an identification number.
            showToast(Integer.parseInt(typeId) == 9?getString(R.string.please_input_imei):getString(R.string.indentify_number));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored, and the fields keep their text.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestImeiScan) {
                Bundle bundle;
                if (data != null) {
                    bundle = data.getExtras();
                    if (bundle != null) {
                        // The scanner returns its code under the "sn" key; an empty value shows an
                        // "unreadable code" toast instead of filling the field.
                        String sn = bundle.getString("sn");
                        if(!TextUtils.isEmpty(sn)) {
                            imeiInput.setText(sn);
                        } else {
                            showToast("此条码无法识别!");
                        }
                    }
                }
            } else if (requestCode == requestIccidScan) {
                Bundle bundle;
                if (data != null) {
                    bundle = data.getExtras();
                    if (bundle != null) {
                        String sn = bundle.getString("sn");
                        if(!TextUtils.isEmpty(sn)) {
                            iccidInput.setText(sn);
                        } else {
                            showToast("此条码无法识别!");
                        }
                    }
                }
            } else if (requestCode == 100) {
                finish();
            }
        }
    }

    @Override
    public void onRequestCheckSnSuccess() {
        LoadingDialog.getInstance().closeLoadingDialog();
        String sn = imeiInput.getText().toString().trim();
        if (MineMyCarListActivity.class.getSimpleName().equals(entrance)) {
            if (carId != null && -1 != carId.intValue()) {
                bindCarDevice(sn,"");
            }
        } else {
            if (selectedState == 1) {// 正常行驶
                Intent intent = getIntent();
                intent.setClass(this, MineMyCarListActivity.class);
                intent.putExtra("from","BindDevicesActivity");
                intent.putExtra("SN", sn);
                intent.putExtra("CODE","");
                intent.putExtra("typeId",typeId);
                startActivityForResult(intent, requestCarList);
            } else if (selectedState == 2) {//短期停放
                bindCarDevice(sn,"");
            }
        }
    }

    @Override
    public void onRequestCheckSnFailure(int errType, String errMsg) {
        // Error types 1 to 3 map to fixed string resources, and any other type toasts the server
        // message as-is.
        LoadingDialog.getInstance().closeLoadingDialog();
        errorView.setVisibility(View.GONE);
        errorDetailView.setVisibility(View.VISIBLE);
        errorDetailView.setText(errMsg);
        switch (errType) {
            case 1:
                ToastUtils.show(DdhApp.appContext, R.string.check_sn_err1);
                break;
            case 2:
                ToastUtils.show(DdhApp.appContext, R.string.check_sn_err2);
                break;
            case 3:
                ToastUtils.show(DdhApp.appContext, R.string.check_sn_err3);
                break;
            default:
                showToast(errMsg);
        }
    }

    /**
     * Shows the loading dialog and sends carId as text, for example 12 becomes "12" and a missing
     * car becomes "-1". The callbacks below report the result.
     */
    public final void bindCarDevice(String sn,String phone) {
        LoadingDialog.getInstance().showLoadingDialogHideMeg();
        BrileRixManager.getInstance().carBindDevice(sn,phone,String.valueOf(carId), this, this);
    }

    /**
     * Opens the real-name verification page in SayWebActivity. The page address is built from
     * HttpConst.COUPON_URL and the user id, and the extras from 3 and isNeedNavigate 1 are added.
     */
    public final void startRealNameAuth(int userId) {
        Intent intent = new Intent();
        String url = HttpConst.COUPON_URL + "/ddh-smartcar/authen/realNameAuth.do?accessFrom=app&userId=" + userId;
        intent.putExtra("url", url);
        intent.putExtra("from", 3);
        intent.putExtra("isNeedNavigate", 1);
        intent.setClass(this, SayWebActivity.class);
        startActivity(intent);
    }


    @Override
    public void onCarBindDeviceFailure(int errorCode, String errorMsg) {
        LoadingDialog.getInstance().closeLoadingDialog();
        showToast("绑定设备失败！");
        errorView.setVisibility(View.GONE);
        errorDetailView.setVisibility(View.VISIBLE);
        errorDetailView.setText(errorMsg);
    }

    @Override
    public void onCarBindDeviceSuccess(CarBindDeviceEntity carBindDeviceEntity) {
        CarDeviceManager.getInstance().requestDevicesWithCallback(new BindDevicesCallback(this),this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBindVehicleWifiFailure(int errorCode, String errorMsg) {
        LoadingDialog.getInstance().closeLoadingDialog();
        showToast(errorMsg);
    }

    @Override
    public void onBindVehicleWifiSuccess(BindVehicleWifiEntity bindVehicleWifiEntity) {
        CarDeviceManager.getInstance().requestDevicesWithCallback(new  BindVehicleWifiCallback(this,bindVehicleWifiEntity),this);
    }

}
