/*
 * Shows the car record (SN, chassis code, plate, mileage, category and oil type) and sends edits
 * back to the server. Each onResume shows a loading dialog and requests the car info. On success,
 * setData fills the views, resolves the category from intent extras, and then either fetches the
 * oil type list to name the stored oil code or, after a choice in OilActivity, posts an update.
 * The flags fromSelectOilType and fromSelectCarCategory carry a pending edit across that reload
 * and are cleared only when the update call succeeds. Row clicks open detail, oil or brand screens
 * by reusing this activity's intent.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.utils.SpannableBuilderUtils;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;
import com.branefen.didicarbaby.entity.CarInfo;
import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesData;
import com.branefen.libaccount.http.entity.brilerix.car.CarTypeData;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.OilDataType;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.mine.BrandCarActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Item codes sent as the item extra to detail screens; several also serve as request codes for
     * startActivityForResult.
     */
    public static final int ITEM_SN = 0;
    public static final int ITEM_FRAME = 1;
    public static final int ITEM_KM = 2;
    public static final int ITEM_OIL = 3;
    public static final int ITEM_CAR_CATEGORY = 4;
    public static final int ITEM_CAR_BRAND = 5;
    /**
     * Request code used when opening OilActivity.
     */
    public static final int BIND_OBD_CAR_INFO = 3;
    public static final int OBD_UPDATE_BIND_CAR = 4;
    /**
     * Result code that unBindResult sets before finishing.
     */
    public static final int SERVER_RESULT = 1;
    public static final int OIL_TYPE_DATA = 2;
    private final String TAG = "SettingActivity";
    private LinearLayout mLLFrame;
    private LinearLayout mLLKM;
    private LinearLayout mLLOil;
    private LinearLayout mLLCarCategory;
    private LinearLayout mLLCarBrand;
    private LinearLayout setLayout;
    private ImageView mBtnReturn;
    private Button mBtnUnBind;
    private Activity mActivity;
    private TextView mTvSN;
    private TextView mTvFrame;
    private TextView mTvKM;
    private TextView mTvCarCategory;
    private TextView mTvCarBrand;
    private TextView mTvOil;
    /**
     * Shared transformation applied to the plate number view in setData.
     */
    private Utils.AllCapTransformationMethod method = new Utils.AllCapTransformationMethod();
    /**
     * Brand, series and type objects read from this activity's intent extras. When present, their
     * ids take precedence over the car's stored ids in updateCarInfo.
     */
    private CarBrandData mCBD;
    private CarSeriesData mCSD;
    private CarTypeData mCTD;
    /**
     * Display name of the stored oil type, found by matching its code in the oil type list. It
     * keeps its previous value when no entry matches.
     */
    private String confValue = "";
    /**
     * Oil code returned by OilActivity. While it is null, updates send the car's stored oil type
     * instead.
     */
    private String confCode = null;
    /**
     * fromSelectOilType is set by onActivityResult and makes setData post an update.
     * fromSelectCarCategory is set in setCarCategory and makes it post one. A successful update
     * resets both.
     */
    private boolean fromSelectOilType = false;
    private boolean fromSelectCarCategory = false;

    private CarInfo mCarInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_setting);
        Config.saveODBBrand(mActivity, "bind", "bind");
    }

    @Override
    public void setUpViews() {

        mBtnReturn = (ImageView) findViewById(R.id.btn_return);
        mBtnUnBind = (Button) findViewById(R.id.btn_un_bind);
        setLayout = (LinearLayout) findViewById(R.id.set_layout);

        mTvSN = (TextView) findViewById(R.id.tv_sn);
        mTvFrame = (TextView) findViewById(R.id.tv_frame);
        mTvCarCategory = (TextView) findViewById(R.id.tv_car_category);
        mTvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
        mTvKM = (TextView) findViewById(R.id.tv_km);
        mTvOil = (TextView) findViewById(R.id.tv_oil);

        mLLFrame = (LinearLayout) findViewById(R.id.ll_frame);
        mLLKM = (LinearLayout) findViewById(R.id.ll_km);
        mLLOil = (LinearLayout) findViewById(R.id.ll_oil);
        mLLCarCategory = (LinearLayout) findViewById(R.id.ll_car_category);
        mLLCarBrand = (LinearLayout) findViewById(R.id.ll_car_brand);

        mBtnReturn.setOnClickListener(this);
        mLLFrame.setOnClickListener(this);
        mLLKM.setOnClickListener(this);
        mLLOil.setOnClickListener(this);
        mLLCarCategory.setOnClickListener(this);
        mLLCarBrand.setOnClickListener(this);

        // Hides the settings area until car info arrives; passing null skips the toast.
        setNullData(null);
    }

    /**
     * Hides the settings area and shows msg as a toast when it is not null. Used both at setup and
     * when the car info request fails.
     */
    private void setNullData(String msg) {
        setLayout.setVisibility(View.GONE);
        if (msg != null) {
            doToast(msg);
        }
    }

    private void setNotNullData() {
        setLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the views from mCarInfo. Each part is skipped when its section (info, car or mileage)
     * is null.
     */
    private final void setData() {
        if (mCarInfo != null) {
            setNotNullData();
            // The unbind button becomes visible only once car info has loaded.
            mBtnUnBind.setVisibility(View.VISIBLE);
            if (mCarInfo.info != null) {
                mTvSN.setText(mCarInfo.info.getSn());
            }
            if (mCarInfo.car != null) {
                mTvFrame.setText(mCarInfo.car.getChassiscode());
                mTvCarBrand.setTransformationMethod(method);
                mTvCarBrand.setText(mCarInfo.car.getPlateNumber());
            }
            if (mCarInfo.mileage != null) {
                // Mileage arrives as a decimal string and is truncated, not rounded, by the int
                // cast: "12345.9" shows as 12345 inside the km text.
                int num = (int) Float.parseFloat(mCarInfo.mileage.totalMileage);
                String km = getString(R.string.car_bady_km_txt, String.valueOf(num));
                mTvKM.setText(km);
            }
            setCarCategory();
            // 加载油类型数据
            if (!(fromSelectOilType)) requestOilTypeData();
            else {
                updateCarInfo(mCarInfo.mileage == null ? null : mCarInfo.mileage.totalMileage, mCarInfo.car.getChassiscode(), mCarInfo.car.getPlateNumber(),
                        confCode == null ? mCarInfo.car.getOilType() : confCode);
            }
        }
    }

    private final SpannableStringBuilder formatKM(String totalScore) {
        String name = getResources().getString(R.string.car_bady_km_txt);
        float num = Float.parseFloat(totalScore);
        if (!TextUtils.isEmpty(totalScore)) {
            return SpannableBuilderUtils.SpannableString(totalScore, name, -1, -1);
        }
        return null;
    }

    /**
     * Reads the brand, series and type objects from this activity's intent. Each one counts only
     * when its id is non-empty; its id is then written into mCarInfo.car and fromSelectCarCategory
     * is set.
     */
    private final void setCarCategory() {
        Intent data = getIntent();
        if (data != null) {
            mCBD = (CarBrandData) data.getSerializableExtra("car_brand_data");
            mCSD = (CarSeriesData) data.getSerializableExtra("car_series_data");
            mCTD = (CarTypeData) data.getSerializableExtra("car_type_data");
            String brandName = "", seriesName = "", typeName = "", id = "";
            if (mCBD != null) {
                id = mCBD.getBid();
                if (!TextUtils.isEmpty(id)) {
                    brandName = mCBD.getBrand();
                    fromSelectCarCategory = true;
                    if (mCarInfo.car != null) mCarInfo.car.setBrandId(id);
                }
            }
            if (mCSD != null) {
                id = mCSD.getCsid();
                if (!TextUtils.isEmpty(id)) {
                    seriesName = mCSD.getCarseries();
                    fromSelectCarCategory = true;
                    if (mCarInfo.car != null) mCarInfo.car.setSeriesId(id);
                }
            }
            if (mCTD != null) {
                id = mCTD.getId();
                if (!TextUtils.isEmpty(id)) {
                    typeName = mCTD.getName();
                    fromSelectCarCategory = true;
                    if (mCarInfo.car != null) mCarInfo.car.setCartypeId(id);
                }
            }

            // Joins the three names with spaces and strips every literal "null". A brand "A" with
            // no series or type gives "A" followed by two trailing spaces.
            String name = brandName + " " + seriesName + " " + typeName;
            name = name.replace("null", "");
            // A new selection is shown and sent to the server at once. Otherwise the car's own
            // brand, series and type names are shown, joined without spaces.
            if (fromSelectCarCategory) {
                mTvCarCategory.setText(name);
                if (mCarInfo.car != null) {
                    updateCarInfo(mCarInfo.mileage == null ? null : mCarInfo.mileage.totalMileage, mCarInfo.car.getChassiscode(), mCarInfo.car.getPlateNumber(),
                            confCode == null ? mCarInfo.car.getOilType() : confCode);
                }
            } else {
                if (mCarInfo != null && mCarInfo.car != null) {
                    name = mCarInfo.car.getBrandName() + mCarInfo.car.getSeriesName() + mCarInfo.car.getCartypeName();
                    name = name.replace("null", "");
                    mTvCarCategory.setText(name);
                }
            }
        }
    }

    /**
     * Fetches the full oil type list; the reply goes to oilTypeDataCallBack. This method opens no
     * loading dialog of its own.
     */
    private final void requestOilTypeData() {
        RequestParams param = Params.getOBDOilTypeParam();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, param, OilDataType.class, oilTypeDataCallBack);
    }

    /**
     * Handles the oil list reply. It closes the dialog, maps the car's stored oil code to a name
     * for the oil view, and posts an update if an oil choice is pending.
     */
    private RequestResultCallBack oilTypeDataCallBack = new RequestResultCallBack() {
        @Override
        public void onFailure(int flag, String responseString) {
            closeLoadingDialog();
            doToast(responseString);
        }

        @Override
        public void onSucess(EntityObject result, String json) {
            Logger.i(TAG, "OIL Type result：" + result + ",json:" + json);
            closeLoadingDialog();
            if (result instanceof OilDataType) {
                OilDataType data = (OilDataType) result;
                if (data != null && data.getResult() != null && data.getResult().size() > 0) {
                    if (mCarInfo != null && mCarInfo.car != null) {
                        // This local confCode holds the car's stored oil code and hides the field
                        // only inside this block. The update call below reads the field, which
                        // holds the code chosen in OilActivity.
                        String confCode = mCarInfo.car.getOilType();
                        List<OilDataType> list = data.getResult();
                        for (OilDataType item : list) {
                            // The first entry whose code matches wins. With no match, confValue
                            // keeps whatever it held before.
                            if (item.getConfCode().equals(confCode)) {
                                confValue = item.getConfValue();
                                break;
                            }
                        }
                        mTvOil.setText(confValue);
                    }
                }
                if (fromSelectOilType) {
                    updateCarInfo(mCarInfo.mileage == null ? null : mCarInfo.mileage.totalMileage, mCarInfo.car.getChassiscode(), mCarInfo.car.getPlateNumber(),
                            confCode == null ? mCarInfo.car.getOilType() : confCode);
                }
            }
        }
    };

    /**
     * Sends the whole car record. Brand, series and type ids come from the picked extras when
     * present and from mCarInfo.car otherwise; picking only a brand sends the new brand id with
     * the stored series and type ids. User id, buy time and engine number always come from
     * mCarInfo.
     */
    private void updateCarInfo(String mileage, String chassiscode, String plateNumber, String oilType) {
        String brandId = mCBD == null ? mCarInfo.car.getBrandId() : mCBD.getBid();
        String seriesId = mCSD == null ? mCarInfo.car.getSeriesId() : mCSD.getCsid();
        String carTypeId = mCTD == null ? mCarInfo.car.getCartypeId() : mCTD.getId();
        String userId = mCarInfo.info.getUserId();
        Logger.i(TAG, "brandId:" + brandId + ",seriesId:" + seriesId + ",typeId:" + carTypeId + ",userId:" + userId);
        RequestParams param = Params.getUpdateBindODBCarParam(brandId, seriesId, carTypeId, mileage, plateNumber,
                chassiscode, oilType, userId, mCarInfo.car.getBuyTime(), mCarInfo.car.getEngineNumber());
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, param, EntityObject.class, updateCarInfoCallBack);
    }


    private RequestResultCallBack updateCarInfoCallBack = new RequestResultCallBack() {
        @Override
        public void onFailure(int flag, String responseString) {
            closeLoadingDialog();
            doToast(responseString);
        }

        @Override
        public void onSucess(EntityObject result, String json) {
            Logger.i(TAG, "更新车辆信息 result：" + result + ",json:" + json);
            closeLoadingDialog();
            // Only a zero error code clears both pending-edit flags. A nonzero code leaves
            // fromSelectOilType set, so the next setData posts the oil update again.
            if (result.getErrorCode() == 0) {
                fromSelectOilType = false;
                fromSelectCarCategory = false;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after OilActivity. Because
        // onActivityResult is called before onResume, the reloaded car info is combined with the
        // oil code just stored.
        showLoadingDialog(null);
        requestBrandCarInfo();
    }

    /**
     * Requests the car info, parsed as a CarInfo; the reply goes to requestBrandCarInfoCallBack.
     */
    private void requestBrandCarInfo() {
        RequestParams param = Params.getOBDBingCarInfoParam();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, param, CarInfo.class, requestBrandCarInfoCallBack);
    }

    private RequestResultCallBack requestBrandCarInfoCallBack = new RequestResultCallBack() {
        @Override
        public void onFailure(int flag, String responseString) {
            closeLoadingDialog();
            doToast(responseString);
        }

        @Override
        public void onSucess(EntityObject result, String json) {
            closeLoadingDialog();
            // Only a zero error code with a CarInfo result fills the views. Any other reply hides
            // the settings area and toasts the server message.
            if (result.getErrorCode() == 0 && result instanceof CarInfo) {
                mCarInfo = (CarInfo) result;
                if (mCarInfo != null) {
                    setData();
                }
            } else {
                setNullData(result.getMsg());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK with data marks a pending oil edit and stores the returned code. A missing
        // code leaves confCode null, so the update falls back to the stored oil type. The returned
        // name is shown only when non-empty.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                fromSelectOilType = true;
                String oil = data.getStringExtra("conf_value");
                confCode = data.getStringExtra("conf_code");
                if (!TextUtils.isEmpty(oil)) {
                    mTvOil.setText(oil);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reuses and mutates this activity's own launching intent for every target. Extras from
        // earlier clicks, and the category extras read by setCarCategory, stay on it.
        Intent data = getIntent();
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.ll_sn:
                data.putExtra("item", ITEM_SN);
                data.putExtra("car_info", mCarInfo);
                data.setClass(this, SettingDetailActivity.class);
                startActivityForResult(data, ITEM_SN);
                break;
            case R.id.ll_frame:
                data.putExtra("item", ITEM_FRAME);
                data.putExtra("car_info", mCarInfo);
                data.setClass(this, SettingDetailActivity.class);
                startActivityForResult(data, ITEM_SN);
                addToActivityManager();
                break;
            case R.id.ll_km:
                data.putExtra("item", ITEM_KM);
                data.putExtra("car_info", mCarInfo);
                data.setClass(this, SettingDetailActivity.class);
                startActivityForResult(data, ITEM_KM);
                addToActivityManager();
                break;
            case R.id.ll_oil:
                data.setClass(this, OilActivity.class);
                startActivityForResult(data, BIND_OBD_CAR_INFO);
                break;
            case R.id.ll_car_category:
                data.putExtra("from", SettingActivity.class.getSimpleName());
                data.putExtra("item", ITEM_CAR_CATEGORY);
                data.setClass(this, BrandCarActivity.class);
                // Started without a request code, so no reply comes through onActivityResult.
                // Category extras are read from this activity's intent in setCarCategory instead.
                startActivity(data);
                addToActivityManager();
                break;
            case R.id.ll_car_brand:
                data.putExtra("item", ITEM_CAR_BRAND);
                data.putExtra("car_info", mCarInfo);
                data.setClass(this, SettingDetailActivity.class);
                startActivityForResult(data, ITEM_CAR_BRAND);
                addToActivityManager();
                break;
        }
    }


    /**
     * Shows the string resource with this id as a short toast.
     */
    private final void showBindMsg(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * Finishes with the SERVER_RESULT code and an intent carrying no extras.
     */
    public void unBindResult() {
        Intent data = new Intent();
        setResult(SERVER_RESULT, data);
        finish();
    }

}
