/*
 * Runs a form that gathers a city, a plate (province prefix button plus typed remainder), an
 * engine number and a frame number, checks them against per-city rules, and submits them through
 * BrileRixManager.getTraffiParam. onCreate takes the city from LocationManager2's last fix, wires
 * the views and requests the city rule table. With "info" "2" (edit mode) it refills the form from
 * the serialized "result" extra; otherwise it asks for a first stored query. The city table
 * callback and selectCity copy the matched city's lengths and rules into the four int fields that
 * updateHints and the query-button checks read, and the city picker reports back through
 * onActivityResult. A successful query starts TrafficPeccancyInfoActivity (or, in edit mode, hands
 * the same intent back through setResult), and this activity then finishes.
 */
package com.branefen.didicarbaby.ui.activity.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyCityEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyCityEntityItem;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyEntityItemCity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficQueryEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficQueryEntityItem;
import com.branefen.libaccount.http.inface.push.GetTrafficFirstQueryCallBack;
import com.branefen.libaccount.http.inface.push.GetTrafficParamCallBack;
import com.branefen.libaccount.http.inface.push.GetTrafficParamCityCallBack;

import app.manager.LocationManager2;
import app.main.carbaby.ui.activity.traffic.HintClickListener;
import app.main.carbaby.ui.activity.traffic.HintKeyListener;
import app.main.carbaby.ui.activity.traffic.ProvinceCancelClickListener;
import app.main.carbaby.ui.activity.traffic.ProvinceFinishClickListener;
import app.main.carbaby.ui.activity.traffic.ProvinceItemClickListener;
import com.branefen.didicarbaby.common.Logger;

import java.util.List;

public class TrafficPeccancyActivity extends BaseActivity implements View.OnClickListener, GetTrafficParamCallBack, GetTrafficFirstQueryCallBack, GetTrafficParamCityCallBack{
	public static final String TAG = TrafficPeccancyActivity.class.getSimpleName();
	public LinearLayout anchorLayout;
	public LinearLayout resultLayout;
	public RelativeLayout cityLayout;
	public TextView confirmText;	
	public Button cancelButton;	
	/**
	 * Stays "-" unless locateCity finds a city name ending in 市; it is shown in cityText and
	 * matched against the rule table in new mode.
	 */
	public String cityName = "-";
	public Button provinceButton;
	public ImageView cameraButton,helpButton;
	public EditText plateEdit,engineEdit,vehicleEdit;
	public Button queryButton;
	/**
	 * Filled from R.array.live_provinces_abbr in onCreate and backs ProvinceGridAdapter, so it
	 * must be set before the province grid is built.
	 */
	public String[] provinces;
	public GridView provinceGrid;
	public PopupWindow popupWindow;
	public View popupView;
	/**
	 * In edit mode this is the serialized "result" extra; each validated query replaces it, and
	 * onGetTrafficParamSuccess sends it as "resultquery".
	 */
	public TrafficQueryEntityItem queryItem;
	/**
	 * Copied from the matched city's enginenum and clazznum; 0 means no length is given, which
	 * lifts the input cap and the length check.
	 */
	public int engineNumLength,vehicleNumLength;
	/**
	 * Copied from the matched city's engine and clazz values; only 1 turns on the required-number
	 * checks in onClick and the capped hints.
	 */
	public int vehicleNumRule,engineNumRule;
	public List<TrafficPeccancyCityEntityItem> cityList;
	public TextView cityText;
	/**
	 * Set in onCreate when the "info" extra is "2"; it decides whether the first query runs and
	 * whether a result is returned or a new screen started.
	 */
	public boolean editMode = false;
	public boolean cityFound = false;
	
	/**
	 * The keyboard is hidden for the window that holds v, and only when the input method manager
	 * reports itself active.
	 */
	public static void HideKeyboard(View v){
		InputMethodManager imm = ( InputMethodManager ) v.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
		if ( imm.isActive( ) ) {
			imm.hideSoftInputFromWindow( v.getApplicationWindowToken( ) , 0 );
		}
	}
	
	/**
	 * The loading view shown here is hidden again by both onGetTrafficParamSuccess and
	 * onGetTrafficParamFailure.
	 */
	public void queryTrafficParam(String carplate, String cityname, String engineno, String clazzNo){
		showLoading("查询中...");
		BrileRixManager.getInstance().getTraffiParam(carplate, cityname, engineno, clazzNo,"", this, this);
	}
	
	/**
	 * No loading view is shown, and the failure callback does nothing, so a failed load leaves the
	 * rule fields at their previous values.
	 */
	public void loadCityParams(){
		BrileRixManager.getInstance().getTrafficParamCity(this,this);
	}
	
	/**
	 * Rule 1 means the number is required. A positive length caps input with a LengthFilter and
	 * puts the length in the hint. Length 0 removes the cap and shows a hint without a length. Any
	 * other rule shows the third hint. Filters are only ever set here.
	 */
	public final void updateHints(){
		if(engineNumRule == 1){
			if(engineNumLength>0){
				engineEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(engineNumLength)});
				// The length fills the format string's placeholder, e.g. engineNumLength 6 puts 6
				// into the engine-number hint.
				engineEdit.setHint(String.format(getResources().getString(R.string.traffic_peccancy_query_param_engineno_hint), engineNumLength));
			}else{
				engineEdit.setFilters(new InputFilter[] {});
				engineEdit.setHint(getResources().getString(R.string.traffic_peccancy_query_param_engineno_hint1));
			}
		}else{
			engineEdit.setHint(getResources().getString(R.string.traffic_peccancy_query_param_engineno_hint2));
		}
		
		if(vehicleNumRule == 1){
			if(vehicleNumLength>0){
				vehicleEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(vehicleNumLength)});
				vehicleEdit.setHint(String.format(getResources().getString(R.string.traffic_peccancy_query_param_vehicle_hint), vehicleNumLength));
			}else{
				vehicleEdit.setFilters(new InputFilter[] {});
				vehicleEdit.setHint(getResources().getString(R.string.traffic_peccancy_query_param_vehicleno_hint));
			}
		}else{
			vehicleEdit.setHint(getResources().getString(R.string.traffic_peccancy_query_param_vehicleno_hint1));
		}
	}
	
	/**
	 * Reads the last stored fix and keeps cityName only when the city ends with 市, e.g. "北京市"
	 * becomes "北京"; with no fix or any other ending cityName stays "-".
	 */
	public void locateCity(){
		AMapLocation aMapLocation = LocationManager2.InstanceHolder.INSTANCE.lastLocation;
		if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCity())) {
			String locateCity = aMapLocation.getCity();
			if (locateCity.endsWith("市")) {
				// The string ends with 市, so lastIndexOf finds the final character and the
				// substring drops exactly that one character.
				int index = locateCity.lastIndexOf("市");
				cityName = locateCity.substring(0, index);
			}
		}
	}
	
	/**
	 * Scans every province's cities for an exact name match; the first match copies its two
	 * lengths and two rules and refreshes the hints. With no match, or before the rule table has
	 * loaded, the fields and hints keep their old values and cityFound stays false.
	 */
	public final void selectCity(String pCityName){
		cityFound = false;
		if(cityList != null && cityList.size()>0){
			for (int i = 0; i < cityList.size(); i++) {
				List<TrafficPeccancyEntityItemCity> cities = cityList.get(i).getCity();
				for (int j = 0; j < cities.size(); j++) {
					TrafficPeccancyEntityItemCity city = cities.get(j); 
					if(city.getCityName().equals(pCityName)){
						engineNumLength=city.getEnginenum();
						vehicleNumLength=city.getClazznum();
						vehicleNumRule = city.getClazz();
						engineNumRule = city.getEngine();
						
						updateHints();
						
						cityFound = true;
						// The break leaves the inner city loop only; the cityFound test below then
						// leaves the province loop.
						break;
					}
				}
				if(cityFound){
					return;
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// TrafficPeccancyCityActivity sets RESULT_OK together with the "cityname" extra when a
		// city is tapped; the request code is not checked.
		if(resultCode == RESULT_OK){
			Bundle bundle = data.getExtras();
			if(bundle != null){
				String cityname = bundle.getString("cityname");
				cityText.setText(cityname);
				
				// Re-applies the rules of the newly picked city so the hints and query checks
				// follow the visible city name.
				selectCity(cityname);
			}
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.q_l_layout_anchor_back:
			finish();
			break;
		case R.id.l_r_button:
			showPopup();
			break;
		case R.id.live_infant_camera_button:
			showPopup();
			break;
		// Passes the shown city as "city" so the picker can preselect its province and mark the
		// city.
		case R.id.live_city_layout:{
			Intent intent=new Intent();
			intent.putExtra("city", cityText.getText().toString());
			intent.setClass(this, TrafficPeccancyCityActivity.class);
			startActivityForResult(intent,0);
		}
			break;
		// The province grid view is inflated once and attached to the window's decor view; later
		// taps only make it visible again. Because it sits in the decor, the findViewById calls
		// below can reach its children.
		case R.id.live_province_button:{
			HideKeyboard(provinceButton);
			if (popupView == null) {
				popupView = LayoutInflater.from(this).inflate(R.layout.activity_live_province_item, null);
				ViewGroup decor = (ViewGroup) getWindow().getDecorView();
				decor.addView(popupView);
				
				confirmText = (TextView) findViewById(R.id.live_text_finish);
				confirmText.setOnClickListener(new ProvinceFinishClickListener(this));		
				
				cancelButton = (Button) findViewById(R.id.live_button_cancel);
				cancelButton.setOnClickListener(new ProvinceCancelClickListener(this));
				
				provinceGrid = (GridView) findViewById(R.id.live_province_gridview);
				// A transparent selector removes the default highlight from grid taps.
				provinceGrid.setSelector(new ColorDrawable(0x00000000));
				provinceGrid.setAdapter(new ProvinceGridAdapter());
				provinceGrid.setOnItemClickListener(new ProvinceItemClickListener(this));
				
			} else {
				popupView.setVisibility(View.VISIBLE);
			}
		}
			break;
		// Checks run in order, city, plate, engine number, frame number, and each failure shows a
		// toast and returns before any request is sent.
		case R.id.live_plate_query_button:
			String city = cityText.getText().toString();
			if(TextUtils.isEmpty(city)){
				showToast("城市不能为空");
				return;
			}
			String str = plateEdit.getText().toString();
			if(TextUtils.isEmpty(str)){
				showToast("请输入车牌号！");
				return;
			}else{
				// A typed remainder of five characters or fewer is rejected; the province prefix
				// is not counted.
				if (str.length() < 6) {
					showToast("请输入完整的车牌号");
					return;
				}
			}
			// The province abbreviation and the typed text are joined, and spaces are stripped
			// before the plate is stored and sent.
			String carplate = provinceButton.getText().toString() + str;
			String engineno = engineEdit.getText().toString();
			// With rule 1 and length 6, "12345" fails with the "last 6 digits" toast while
			// "123456" or longer passes. With length 0, an empty field fails with the "complete
			// number" toast and any typed text passes, since every length is at least 0.
			if(engineNumRule == 1){
				if(engineNumLength != 0 || engineno.length() > 0){
					if(!TextUtils.isEmpty(engineno) && engineno.length() >= engineNumLength){
					}else{
						showToast(new StringBuilder("请输入后").append(engineNumLength).append("位发动机号！").toString());
						return;
					}
				}else{
					showToast("请输入完整发动机号！");
					return;
				}
			}
			
			String clazzNo = vehicleEdit.getText().toString();
			// Same scheme as the engine check, using the frame-number length and rule.
			if(vehicleNumRule == 1){
				if(vehicleNumLength != 0 || clazzNo.length() > 0){
					if(!TextUtils.isEmpty(clazzNo) && clazzNo.length() >= vehicleNumLength){
					}else{
						showToast(new StringBuilder("请输入后").append(vehicleNumLength).append("位车架号！").toString());
						return;
					}
				}else{
					showToast("请输入完整车架号！");
					return;
				}
			}
			
			Logger.log(TAG, "plateNO = " + carplate.length()+"engineNO = " + engineNumLength+" vehicle = " + vehicleNumLength);
			Logger.log(TAG, "plateNO = " + carplate.length()+"engineNOs = " + engineno.length()+" vehicleNOs = " + clazzNo.length());
			
			// Built before the request so onGetTrafficParamSuccess can attach it to the result
			// intent.
			queryItem =new TrafficQueryEntityItem();
			queryItem.setCity(city);
			queryItem.setCarNumber(carplate.replaceAll(" ", ""));
			queryItem.setEngineno(engineno);
			queryItem.setClazzno(clazzNo);
			
			queryTrafficParam(carplate.replaceAll(" ", ""), city, engineno, clazzNo);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The "info" extra must be present; "2" selects edit mode and any other value the
		// new-query flow.
		String info = getIntent().getExtras().getString("info");
		if(info.equals("2")){
			editMode = true;
			queryItem = (TrafficQueryEntityItem) getIntent().getSerializableExtra("result");
		}
		
		setContentView(R.layout.activity_live_traficpeccancylayout) ;
		
		// Runs before cityText is filled so the located name, not the "-" default, is shown when a
		// fix exists.
		locateCity();
		
		provinces = getResources().getStringArray(R.array.live_provinces_abbr);
		anchorLayout = (LinearLayout) findViewById(R.id.q_l_layout_anchor_back);
		anchorLayout.setOnClickListener(this);	
		TextView title = (TextView) findViewById(R.id.q_c_layout_title_text);
		title.setText("违章查询");
		
		resultLayout = (LinearLayout) findViewById(R.id.d_query_infant_res);
		cityLayout = (RelativeLayout) findViewById(R.id.live_city_layout);
		cityLayout.setOnClickListener(this);
		cityText = (TextView) findViewById(R.id.live_city_text);
		cityText.setText(cityName);

		provinceButton = (Button) findViewById(R.id.live_province_button);
		provinceButton.setOnClickListener(this);
		

		plateEdit = (EditText) findViewById(R.id.live_plate_edit);
		engineEdit = (EditText) findViewById(R.id.live_engine_num_edit);
		vehicleEdit = (EditText) findViewById(R.id.live_vehicle_num_edit);
		
		cameraButton = (ImageView) findViewById(R.id.live_infant_camera_button);
		helpButton = (ImageView) findViewById(R.id.l_r_button);
		cameraButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		
		queryButton = (Button) findViewById(R.id.live_plate_query_button);
		queryButton.setOnClickListener(this);
		
		// Runs in both modes; the rules take effect only when onGetTrafficParamCitySuccess
		// arrives.
		loadCityParams();
		
		if(!editMode){
			showLoading(null);
			// Asks for a first stored query, which either jumps straight to the result screen or
			// reveals the form.
			BrileRixManager.getInstance().getTrafficParamFirstQuery(this,this);
		}else{
			TrafficQueryEntityItem item = queryItem;
			cityText.setText(item.getCity());
			// Splits the stored plate at its first character, reversing the join made when the
			// query was built.
			provinceButton.setText(item.getCarNumber().substring(0,1));
			plateEdit.setText(item.getCarNumber().substring(1));
			engineEdit.setText(item.getEngineno());
			vehicleEdit.setText(item.getClazzno());
			resultLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onGetTrafficParamCityFailure(int retCode, String msg) {
	}

	@Override
	public void onGetTrafficParamCitySuccess(TrafficPeccancyCityEntity entity) {
		// In edit mode the rules come from the saved query's city. Otherwise the located cityName
		// is matched, and its lengths and rules are taken before updateHints runs.
		cityList = entity.getResults();
		if(cityList != null && cityList.size()>0){
			if(editMode){
				// queryItem was filled in onCreate, so its city drives the rules in edit mode.
				selectCity(queryItem.getCity());
			}else{
				cityFound = false;
				if(cityList != null || cityList.size() > 0){
					for (int i = 0; i < cityList.size(); i++) {
						List<TrafficPeccancyEntityItemCity> cities = cityList.get(i).getCity();
						for (int j = 0; j < cities.size(); j++) {
							TrafficPeccancyEntityItemCity city = cities.get(j); 
							if(city.getCityName().equals(cityName)){
								engineNumLength=city.getEnginenum();
								vehicleNumLength=city.getClazznum();
								vehicleNumRule = city.getClazz();
								engineNumRule = city.getEngine();
								
								updateHints();
								
								cityFound = true;
								break;
							}
						}
						if(cityFound){
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public void onGetTrafficFirstQueryFailure(int retCode, String msg) {
		hideLoading();
		showToast(msg);
		// Reveals the form so the user can query by hand after the first query fails.
		resultLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onGetTrafficFirstQuerySuccess(TrafficQueryEntity entity) {
		hideLoading();
		TrafficQueryEntityItem info = entity.getResults();
		if(info != null){
			// An empty city in the stored query is filled with the located cityName before it is
			// passed on.
			if(TextUtils.isEmpty(info.getCity())){
				info.setCity(cityName);
			}
			Intent intent=new Intent();       
            Bundle bundle=new Bundle();  
            // "first" is "yes" here and "no" after a manual query, so the info screen can tell the
            // two paths apart.
            bundle.putString("first", "yes");
            bundle.putSerializable("result", info);
            intent.putExtras(bundle);
			intent.setClass(this, TrafficPeccancyInfoActivity.class);
			startActivity(intent);
			finish();
		}else{
			// With no stored query the form is revealed instead of leaving the screen.
			resultLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onGetTrafficParamFailure(int retCode, String msg) {
		hideLoading();
		showToast(msg);
	}

	@Override
	public void onGetTrafficParamSuccess(TrafficPeccancyEntity entity) {
		hideLoading();
		Intent intent=new Intent();       
        Bundle bundle=new Bundle();  
        bundle.putString("first", "no");
        bundle.putSerializable("result", entity);
        bundle.putSerializable("resultquery", queryItem);
        // Unlike the stored carNumber, this plate is read from the views again without stripping
        // spaces.
        bundle.putString("carplate", provinceButton.getText().toString()+plateEdit.getText().toString());
        intent.putExtras(bundle);
		intent.setClass(TrafficPeccancyActivity.this, TrafficPeccancyInfoActivity.class);
		// In new mode the result screen is started; in edit mode the same intent goes back to the
		// caller, and either way this activity finishes.
		if(!editMode){
			startActivity(intent);
		}else{
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * Gives one grid cell per provinces entry, reusing recycled cells through the holder kept in
	 * each view's tag; items are just their positions.
	 */
	public class ProvinceGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return provinces.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup group) {
			ProvinceGridHolder holder = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(TrafficPeccancyActivity.this).inflate(R.layout.activity_live_province_grid_item, group, false);
				holder = new ProvinceGridHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.live_protext_text_view);
				convertView.setTag(holder);
			} else {
				holder = (ProvinceGridHolder) convertView.getTag();
			}

			// Each cell shows the abbreviation at its position.
			holder.nameView.setText(provinces[position].toString());

			return convertView;
		}

		public class ProvinceGridHolder {
			public TextView nameView;
		}
	}
	
	// Shows the query hint image full screen.
	public final void showPopup() {
		ImageView popupImage = new ImageView(this);
		popupImage.setImageResource(R.drawable.traffic_hint);
		// Each call builds a new focusable full-screen window, with click and key listeners that
		// both receive this activity.
		popupWindow = new PopupWindow(popupImage, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
		popupImage.setOnClickListener(new HintClickListener(this));
		popupImage.setOnKeyListener(new HintKeyListener(this));
		popupWindow.showAtLocation(anchorLayout, Gravity.CENTER_VERTICAL, 0, 0);
	}
	
	@Override
	public void onResume() {
		// The event is tracked before the base class handles the resume.
		trackEvent("event_Illegal");
		super.onResume();
	}
}
