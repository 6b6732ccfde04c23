/*
 * Shows the user's car. The series name and brand logo come from UserManager's user info. Plate,
 * chassis code, serial number and mileage come from an ODB binding stored through Config.
 * setUpViews requests the binding once, and a successful reply is saved to Config and then drawn
 * by intData. onResume redraws from the stored data each time, so changes made on other screens
 * show up when the user returns. Tapping the car-type row opens BrandCarActivity in regular brand
 * mode.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.BrilerixODBEntity;
import com.branefen.didicarbaby.entity.BrilerixODBInfo;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.acountdata.MineCarEntity;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.libaccount.http.entity.acountdata.MineMileageEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;

public class MineCarType extends BaseActivity implements View.OnClickListener ,ImageRequestCallBack ,RequestResultCallBack{

	private TextView titleView,mBandCar;
	private LinearLayout returnBack,mLl;
	private MineMessageAllEntity mineMsg;
	private TextView carType;
	private CircleImageView brandLogo;
	private TextView mineCar_Type,mineCar_Number,mineCar_S_Number,mineCar_SN,mineCar_mileage;
	private BrilerixODBEntity odbAllMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_car_type);
		addToActivityManager();
    }

	@Override
	public void setUpViews() {
		// Read here first. intData and requestBrandLogo read UserManager again on every resume.
		mineMsg = UserManager.getInstance().getUserAllMsg();
		titleView = (TextView) findViewById(R.id.titleView);
		mBandCar = (TextView) findViewById(R.id.tv_band_car);
		mLl = (LinearLayout) findViewById(R.id.car_type_view);
		returnBack = (LinearLayout) findViewById(R.id.ll_return_view);
		returnBack.setOnClickListener(this);
		mBandCar.setOnClickListener(this);
		mLl.setOnClickListener(this);
		titleView.setText(R.string.mine_car_mgr_text);
		carType = (TextView) findViewById(R.id.car_type);
        brandLogo = (CircleImageView) findViewById(R.id.brand_logo);

        mineCar_Type = (TextView) findViewById(R.id.mine_car_type);
        mineCar_Number = (TextView) findViewById(R.id.mine_car_number);
        mineCar_S_Number = (TextView) findViewById(R.id.mine_car_s_number);
        mineCar_SN = (TextView) findViewById(R.id.mine_car_sn);
        mineCar_mileage = (TextView) findViewById(R.id.mine_car_mileage);
		// Sent once per setUpViews; until it is answered, onResume draws whatever binding Config
		// already holds.
		requestOdbInfo();
	}

    /**
     * Also sets the series name, which intData then sets again from the same user info.
     */
    private void requestBrandLogo() {
        ImageRequest request = new ImageRequest();
        MineMessageAllEntity msg = UserManager.getInstance().getUserAllMsg();
        if (msg != null) {
            if(msg.getUserCarInfo()!=null) {
                carType.setText(msg.getUserCarInfo().getSeriesName());
                // The loaded bitmap arrives in onLoadCompleted for the view passed here; if
                // loading fails, the logo stays unchanged.
                request.getImgage(this, brandLogo, msg.getUserCarInfo().getBrandLogo(), this);
            }
        }

    }

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, drawing from cached data without waiting for the
		// network.
		requestBrandLogo();
		intData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_return_view :
				finish();
				break;
			case R.id.car_type_view :
				Intent intent = new Intent();
                intent.setClass(this, BrandCarActivity.class);
                // Any value other than CarFastLoanFragment's name puts BrandCarActivity in its
                // regular brand mode.
                intent.putExtra("from", MineCarType.class.getSimpleName());
                startActivity(intent);
				break;
		}
	}
	
	public void intData() {
		// Rereads the user info so the series name shown is the current one.
		mineMsg = UserManager.getInstance().getUserAllMsg();
		if (mineMsg != null && mineMsg.getUserCarInfo() != null) {
			carType.setText(mineMsg.getUserCarInfo().getSeriesName());
		}
		//如果已绑定ODB
		BrilerixODBEntity odbEntity = Config.getODBBindMessage(this);
		// The car panel appears only when a stored binding has car info; otherwise the safety view
		// is shown instead.
		if (odbEntity != null && odbEntity.getCarInfo() != null) {
			findViewById(R.id.safty_view).setVisibility(View.GONE);
			findViewById(R.id.mine_car_msg).setVisibility(View.VISIBLE);
			
			MineCarEntity mineCarEntity = odbEntity.getCarInfo();
			BrilerixODBInfo odbInfo = odbEntity.getOdbInfo();
			MineMileageEntity mileageInfo = odbEntity.getMileageInfo();
			
			// If any part is missing, the panel is already visible but its fields keep whatever
			// text they held before.
			if (mineCarEntity == null || odbInfo == null || mileageInfo == null)
				return;
			
			// The brand, series and type names are joined with no separator between them.
			mineCar_Type.setText(mineCarEntity.getBrandName() + mineCarEntity.getSeriesName() + mineCarEntity.getCartypeName());
			mineCar_Number.setText(mineCarEntity.getPlateNumber());
			mineCar_S_Number.setText(mineCarEntity.getChassiscode());
			mineCar_SN.setText(odbInfo.getSn());
			
			// Total mileage arrives as text and is parsed as a float, then truncated, so "1234.9"
			// shows as 1234. Null, empty or non-numeric text leaves the field with its earlier text.
			String totalMileage = mileageInfo.getTotalMileage();
			if (totalMileage == null)
				return;
			try {
				String kmTxt = getString(R.string.car_bady_km_txt, String.valueOf((int) Float.parseFloat(totalMileage)));
				mineCar_mileage.setText(kmTxt);
			} catch (NumberFormatException e) {
				// Keeps the earlier text.
			}
		} else {
			findViewById(R.id.safty_view).setVisibility(View.VISIBLE);
			findViewById(R.id.mine_car_msg).setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadCompleted(View arg0, String arg1, Bitmap bitmap, BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
        // The view is the brandLogo passed to getImgage in requestBrandLogo.
        ImageView img = (ImageView) arg0;
        img.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(View arg0, String arg1, Drawable arg2) {
		
	}

	@Override
	public void onLoadProgress(long arg0, long arg1) {
		
	}
	
	private void requestOdbInfo() {
        RequestParams params = Params.getBindMsgParam();
        HttpRequest request = new HttpRequest();
        request.request(MineCarType.this, params, BrilerixODBEntity.class, MineCarType.this);
    }

	@Override
	public void onSucess(EntityObject result, String json) {
		odbAllMessage = (BrilerixODBEntity) result;
		
		// Only a BrilerixODBEntity response is saved and redrawn. A null result fails this test, so
		// nothing happens.
		if (result instanceof BrilerixODBEntity) {
			if (null == odbAllMessage) {
				return;
			}
			
			// Saving the binding lets later resumes redraw it without a new request.
			Config.saveODBBindMessage(MineCarType.this, odbAllMessage);
			intData();
		}
	}
	
	@Override
	public void onFailure(int errorNo, String strMsg) {
		// On failure, any binding already stored stays on screen.
		doToast("请求数据失败，请稍后重试...");
	}
}
