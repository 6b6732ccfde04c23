/*
 * Shows one car setting for editing, chosen by the "item" extra: initView makes only that
 * setting's views visible and prefills them from the CarInfo extra, and every view it does not
 * bind stays null. Picking the car category or the oil type hands this activity's own intent on to
 * BrandCarActivity or OilActivity, and the oil choice comes back through onActivityResult. Saving
 * checks only the fields that were made visible and fills in the plate number and oil type from
 * the stored car when they were not edited. It then shows a loading dialog and sends one update
 * request, whose result arrives in onSucess or onFailure, and both close that dialog.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;
import com.branefen.didicarbaby.entity.CarInfo;
import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesData;
import com.branefen.libaccount.http.entity.brilerix.car.CarTypeData;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.login.RegistActivtiyManager;
import com.branefen.didicarbaby.ui.mine.BrandCarActivity;
import com.lidroid.xutils.http.RequestParams;

public class SettingDetailActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	public static final int SERVER_RESULT = 1;

	private Button mBtnReturn;
	private Button mBtnSave;

	private TextView mTvTitle;

	private RelativeLayout mRLOil;
	private Button mBtnOil;

	private EditText mEtFrame;
	private EditText mEtKM;
	private EditText mEtSerialNumber;
	private EditText mEtIdentifyingCode;

	private LinearLayout mLLBrand;
	private Button mBtnCarCategory;
	private Button mBtnArea;
	private EditText mEtCarNumber;

	private LinearLayout mLLSn;
	/**
	 * Display transformation for the plate number field; it is attached only in the car brand
	 * branch of initView.
	 */
	Utils.AllCapTransformationMethod method = new Utils.AllCapTransformationMethod();

	private WheelPopupWindow mWheelPopupWindow;

	private View mItem5;

	/**
	 * Brand, series and type selection read from intent extras in setCarCategory; they stay null
	 * for other items, and a null mCBD makes updateCarInfo fall back to the stored brand id.
	 */
	private CarBrandData mCBD;
	private CarSeriesData mCSD;
	private CarTypeData mCTD;

	private Utils utils;

	private Button mBtnNext;

	/**
	 * Oil type code returned by OilActivity; it stays null until an accepted result arrives, and
	 * save then uses the stored car's oil type instead.
	 */
	private String confCode = null;

	/**
	 * Car being edited, from the car_info extra; updateCarInfo dereferences mCarInfo.car on every
	 * save, so it must be present whenever save can be clicked.
	 */
	private CarInfo mCarInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addToActivityManager();
		setContentView(R.layout.activity_setting_detail);
		// initView writes to mTvTitle, which is assigned only in setUpViews, so that view must
		// already be bound when this runs.
		initView();
	}

	@Override
	public void setUpViews() {
		mBtnReturn = (Button) findViewById(R.id.btn_return);
		mBtnSave = (Button) findViewById(R.id.btn_save);

		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtnSave = (Button) findViewById(R.id.btn_save);

		mBtnReturn.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
	}

	private void initView() {
		Intent intent = getIntent();
		// Without an item extra the serial number screen is shown.
		int item = intent.getIntExtra("item", SettingActivity.ITEM_SN);
		mCarInfo = (CarInfo)intent.getSerializableExtra("car_info");
		switch (item) {
		case SettingActivity.ITEM_SN:
			mTvTitle.setText(R.string.car_bady_setting_sn_label_txt);

			mLLSn = (LinearLayout) findViewById(R.id.ll_sn);
			mLLSn.setVisibility(View.VISIBLE);

			mEtSerialNumber = (EditText) findViewById(R.id.et_serial_number);
			// Serial number input is capped at 11 characters and the identifying code at 8; save
			// neither checks nor sends either value.
			mEtSerialNumber.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			mEtIdentifyingCode = (EditText) findViewById(R.id.et_identifying_code);
			mEtIdentifyingCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			mEtIdentifyingCode.setInputType(InputType.TYPE_CLASS_NUMBER);
			mEtIdentifyingCode.setInputType(InputType.TYPE_CLASS_TEXT);

			break;
		case SettingActivity.ITEM_FRAME:
			mTvTitle.setText(R.string.car_bady_setting_menu_item_1);

			mEtFrame = (EditText) findViewById(R.id.et_frame);
			// The 17-character cap matches the exact length save requires, so only a shorter entry
			// can fail that check.
			mEtFrame.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17) });
			mEtFrame.setVisibility(View.VISIBLE);

            if(mCarInfo != null && mCarInfo.car != null){
                mEtFrame.setText(mCarInfo.car.getChassiscode());
            }

            break;
		case SettingActivity.ITEM_KM:
			mTvTitle.setText(R.string.car_bady_setting_menu_item_2);

			mEtKM = (EditText) findViewById(R.id.et_km);
			mEtKM.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			mEtKM.setVisibility(View.VISIBLE);

            if(mCarInfo != null && mCarInfo.mileage != null){
                // Mileage is stored as a decimal string and truncated toward zero for display, so
                // "12345.8" shows as 12345; a non-numeric value makes parseFloat throw.
                int mileage = (int)Float.parseFloat(mCarInfo.mileage.totalMileage);
                mEtKM.setText(String.valueOf(mileage));
            }

			break;
		case SettingActivity.ITEM_OIL:
			mTvTitle.setText(R.string.car_bady_setting_menu_item_3);

			mRLOil = (RelativeLayout) findViewById(R.id.rl_oil);
			mRLOil.setVisibility(View.VISIBLE);

			mBtnOil = (Button) findViewById(R.id.btn_oil_type);
			mRLOil.setVisibility(View.VISIBLE);

			mBtnNext = (Button) findViewById(R.id.btn_next);
			mBtnNext.setOnClickListener(this);
			
			// Current oil type label passed by the caller; a missing or empty value leaves the
			// button's layout text.
			String oilTypeValue = intent.getStringExtra("conf_value");
			
			if(oilTypeValue != null && !"".equals(oilTypeValue)){
				mBtnOil.setText(oilTypeValue);
			}

			break;
		case SettingActivity.ITEM_CAR_CATEGORY:
			mTvTitle.setText(R.string.car_bady_setting_menu_item_4);

			mBtnCarCategory = (Button) findViewById(R.id.btn_car_category);
			mBtnCarCategory.setVisibility(View.VISIBLE);
			mBtnCarCategory.setOnClickListener(this);

			setCarCategory(mCarInfo);

			break;
		case SettingActivity.ITEM_CAR_BRAND:
			mTvTitle.setText(R.string.car_bady_setting_menu_item_5);

			mLLBrand = (LinearLayout) findViewById(R.id.ll_car_brand);
			mLLBrand.setVisibility(View.VISIBLE);
			mBtnArea = (Button) findViewById(R.id.btn_area);
			mBtnArea.setOnClickListener(this);

			mEtCarNumber = (EditText) findViewById(R.id.et_car_number);
			mEtCarNumber.setTransformationMethod(method);
			mEtCarNumber.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });

            // The plate is split into a two-character area prefix for the area button and the rest
            // for the editable field, so a 7-character plate gives 2 + 5 characters, matching the
            // checks in save.
            if(mCarInfo != null && mCarInfo.car != null && !TextUtils.isEmpty(mCarInfo.car.getPlateNumber())) {
                mEtCarNumber.setText(subPlateNumber(mCarInfo.car.getPlateNumber()));
                mBtnArea.setText(subPlateNumberArea(mCarInfo.car.getPlateNumber()));
            }

			break;

		default:
			break;
		}
	}

	/**
	 * Builds the label from the brand, series and type objects passed as extras, joining their
	 * names with single spaces; a missing part becomes an empty string, so a brand alone gives the
	 * brand followed by two spaces. When none of the three is present it uses the stored car's
	 * brand id, series name and type name, joined with no separator.
	 */
	private final void setCarCategory(CarInfo carInfo) {
		Intent intent = getIntent();

		if (intent != null) {
			boolean isOk = false;

			mCBD = (CarBrandData) intent.getSerializableExtra("car_brand_data");
			mCSD = (CarSeriesData) intent.getSerializableExtra("car_series_data");
			mCTD = (CarTypeData) intent.getSerializableExtra("car_type_data");

			String brand = "";
			String series = "";
			String type = "";

			if (mCBD != null) {
				brand = mCBD.getBrand();
				isOk = true;
			}
			if (mCSD != null) {
				series = mCSD.getCarseries();
				isOk = true;
			}
			if (mCTD != null) {
				type = mCTD.getName();
				isOk = true;
			}

			String category = brand + " " + series + " " + type;

			if (isOk) {
				mBtnCarCategory.setText(category);
			}else if(carInfo != null && carInfo.car != null){
                mBtnCarCategory.setText(carInfo.car.getBrandId() + carInfo.car.getSeriesName() + carInfo.car.getCartypeName());
            }
		}

	}

	/**
	 * Returns the plate after its first two characters; both plate helpers need at least two
	 * characters or substring throws.
	 */
	private final String subPlateNumber(String plateNumber) {
		return plateNumber.substring(2, plateNumber.length());
	}

	private final String subPlateNumberArea(String plateNumber) {
		return plateNumber.substring(0, 2);
	}

	@Override
	public void onClick(View v) {
		// The activity's own intent is reused and changed, so the car_info and selection extras it
		// carries travel with it to BrandCarActivity and OilActivity.
		Intent intent = getIntent();

		switch (v.getId()) {

		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_area:
			closeKeyboard();

			// The wheel popup is created once, given the area button as its target, and reused on
			// later clicks.
			if (mWheelPopupWindow == null) {
				mWheelPopupWindow = new WheelPopupWindow(this, this, mBtnArea);
			}

			mWheelPopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.btn_car_category:
			intent.putExtra("from", SettingDetailActivity.class.getSimpleName());
			intent.putExtra("item", 4);
			intent.setClass(this, BrandCarActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_next:
            intent.setClass(SettingDetailActivity.this, OilActivity.class);
            // Request code 0; the choice comes back in onActivityResult as conf_value and
            // conf_code.
            SettingDetailActivity.this.startActivityForResult(intent, 0);
            break;
		case R.id.btn_save:
            String cartypeCode = "";
            // Each check runs only for a field that initView made visible; a failing check marks
            // the field, focuses it and returns before any dialog or request.
            if(mEtFrame != null && mEtFrame.getVisibility() == View.VISIBLE){
                cartypeCode = mEtFrame.getText().toString().trim();
                if (cartypeCode.length() != 17) {
                    mEtFrame.setError(getString(R.string.car_bady_car_frame_input_error));
                    mEtFrame.requestFocus();
                    return;
                }
            }

            String mileage = "";
            if(mEtKM != null && mEtKM.getVisibility() == View.VISIBLE){
                mileage = mEtKM.getText().toString().trim();
                if(mileage.length() > 6){
                    mEtKM.setError(getString(R.string.car_bady_km_input_error));
                    mEtKM.requestFocus();
                    return;
                }
            }

            if(mBtnCarCategory != null && mBtnCarCategory.getVisibility() == View.VISIBLE){
                mBtnCarCategory.getText().toString().trim();
            }

            String plateNumber = "";
            if(mEtCarNumber != null && mEtCarNumber.getVisibility() == View.VISIBLE){
                String carNumberStr = mEtCarNumber.getText().toString();
                // The number part must be exactly 5 characters and, joined with the trimmed area
                // text, give 7, so the area text must be exactly 2 characters after trimming.
                if(carNumberStr.length() != 5){
                    mEtCarNumber.setError(getString(R.string.car_bady_car_number_input_error));
                    mEtCarNumber.requestFocus();
                    return;
                }
                plateNumber = mBtnArea.getText().toString().trim()+mEtCarNumber.getText().toString().trim();

                if(plateNumber.length() != 7){
                    mEtCarNumber.setError(getString(R.string.car_bady_car_number_format_error));
                    mEtCarNumber.requestFocus();
                    return;
                }
            }

            showLoadingDialog(null);

            // An unedited plate and oil type take the stored car's values; mileage and frame code
            // stay empty unless their screen is shown.
            if(plateNumber.equals("")){
                plateNumber = mCarInfo.car.getPlateNumber();
            }

            String oilType = confCode;
            if(oilType == null){
                oilType = mCarInfo.car.getOilType();
            }

            updateCarInfo(mileage,cartypeCode,plateNumber,oilType);

			break;
		default:
			break;
		}

	}
	
	
	  /**
	   * Hides the soft keyboard using the plate field's window token; it is reached only from the
	   * area button, which is bound only in the same branch as that field.
	   */
	  private void closeKeyboard(){
	        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(mEtCarNumber.getWindowToken(), 0);
	}

    /**
     * 修改爱车|绑定OBD到客户端用户车辆信息
     */
    public void updateCarInfo(String mileage, String cartypeCode, String plateNumber, String oilType){

        // The first three parameters each receive the selected brand's bid, or the stored brand id
        // when nothing was selected; user id, buy time and engine number come from the stored car.
        RequestParams requestParams = Params.getUpdateBindODBCarParam((mCBD == null ? mCarInfo.car.getBrandId() : mCBD.getBid()),(mCBD == null ? mCarInfo.car.getBrandId() : mCBD.getBid()),(mCBD == null ? mCarInfo.car.getBrandId() : mCBD.getBid()),mileage,plateNumber,cartypeCode,oilType,mCarInfo.car.getUserId(),mCarInfo.car.getBuyTime(),mCarInfo.car.getEngineNumber());

        HttpRequest httpRequest = new HttpRequest();
		// The response is parsed as EntityObject and delivered to this activity's onSucess or
		// onFailure.
		httpRequest.request(this, requestParams, EntityObject.class,this);

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an accepted result with data is used; the label changes only for a non-empty value,
		// while conf_code is stored even when it is null.
		if (resultCode == RESULT_OK && data != null) {
			String oilTypeText = data.getStringExtra("conf_value");
			confCode = data.getStringExtra("conf_code");
			if (oilTypeText != null && !"".equals(oilTypeText)) {
				mBtnOil.setText(oilTypeText);
			}

		}
	}

	@Override
	public void onSucess(EntityObject result, String desc) {
		closeLoadingDialog();
		// Calls destoryAll on RegistActivtiyManager and then opens SettingActivity; this activity
		// does not call finish here.
		RegistActivtiyManager.getInstance().destoryAll();
		Intent intent = new Intent();
		intent.setClass(SettingDetailActivity.this, SettingActivity.class);
		startActivity(intent);
	}

	@Override
	public void onFailure(int errCode,String desc) {
		closeLoadingDialog();
		doToast(desc);
	}


}
