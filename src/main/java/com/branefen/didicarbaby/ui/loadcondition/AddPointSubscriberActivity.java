/*
 * Lets the user pick a road point on a map and saves it as a new or edited point subscription. The
 * "fromFlag" extra selects the mode: add mode centres the chosen marker on a one-shot location
 * fix, and edit mode starts it at the stored point. A map tap moves the marker and starts an
 * asynchronous reverse geocode. The geocode callback fills locationName, locationLat, locationLog
 * and locationCity, which are the only values the add and update requests send. On a successful
 * reply the result is posted on EventBus as a typed item and the screen finishes.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoadSubscriptionPointDetailEntity;
import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntityItem;
import com.branefen.didicarbaby.entity.LoadSubscriptionPointListEntityItemHashMap;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

import de.greenrobot.event.EventBus;

public class AddPointSubscriberActivity extends BaseActivity implements View.OnClickListener,AMap.OnMapClickListener,GeocodeSearch.OnGeocodeSearchListener,RequestResultCallBack,AMapLocationListener {
	private TextView titleName;
	private MapView mapView;
	private AMap amap;
	private AMapLocationClient locationClient = null;
	private Marker mMarker;
	private Marker locationMarker;
	private AMapLocationClientOption locationOption = null;
	private GeocodeSearch geocoderSearch;
	private double lat = 22.525094;
	private double log = 113.93547;
	/**
	 * An empty name means no tap has been geocoded yet, and both request methods do nothing in
	 * that state.
	 */
	private String locationName = "";
	private double locationLat = 0;
	private double locationLog = 0;
	private String locationCity = "";
	/**
	 * Set on each map tap so that the geocode callback can pair the returned address with the
	 * coordinates that were tapped.
	 */
	private LatLng locationLatng;
	/**
	 * True is add mode and is also the default when the extra is absent; false is edit mode.
	 */
	private boolean fromFlag = true;
	private LoadSubscriptionPointDetailEntityItem mLoadSubscriptionPointDetailEntityItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_condition_add_point);
		setUpMapView(savedInstanceState);
	}
	
	private void setUpMapView(Bundle savedInstanceState) {
    	mapView = (MapView) findViewById(R.id.mapview);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		setUpMap();
    }
    
	private void setUpMap() {
		// 初始化视图区域
		amap = mapView.getMap();
		/* 初始化地图UI */
		amap.getUiSettings().setZoomControlsEnabled(false);
		amap.animateCamera(CameraUpdateFactory.zoomTo(18));
		amap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
		amap.setTrafficEnabled(true);// 显示实时交通状况
		amap.setOnMapClickListener(this);
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// mMarker is the point being chosen, and locationMarker shows the device position from the
		// location fix.
		mMarker = amap.addMarker(new MarkerOptions()
		.icon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(
						this.getResources(),
						R.drawable.load_condition_point_detail_marker_icon))));
		locationMarker = amap.addMarker(new MarkerOptions()
		.icon(BitmapDescriptorFactory
		.fromBitmap(BitmapFactory.decodeResource(
				this.getResources(),
				R.drawable.current_location_marker))));
		// Reads fromFlag and the item set in setUpViews; if setUpViews has not run yet, fromFlag
		// is still true and this branch is skipped.
		if (!fromFlag) {
			addMarker(mLoadSubscriptionPointDetailEntityItem.getPointGpsLat(), mLoadSubscriptionPointDetailEntityItem.getPointGpsLon());
		}
		// Location starts only after both markers exist, because onLocationChanged moves them.
		setUpLocation();
	}
	
	
	/**
	 * Moves the chosen marker and animates the camera to it at zoom 15, replacing the zoom 18 set
	 * in setUpMap.
	 */
	private void addMarker(double lat,double log) {
		mMarker.setPosition(new LatLng(lat, log));
		amap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, log), 15, 0, 0)));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Releases the location client as well as the map.
		onDestroyLoaction();
	}

	@Override
	public void setUpViews() {
		fromFlag = getIntent().getBooleanExtra("fromFlag", true);
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleView);
		if (!fromFlag) {
			titleName.setText("修改堵点订阅");
			((Button)findViewById(R.id.bt_add_point)).setText("修改堵点订阅");
			// The stored point from the "list" extra places the initial marker, and
			// requestUpdatePoint reads it for the id, account and old name.
			mLoadSubscriptionPointDetailEntityItem = (LoadSubscriptionPointDetailEntityItem) getIntent().getExtras().getSerializable("list");
		}else {
			titleName.setText("添加堵点订阅");
			((Button)findViewById(R.id.bt_add_point)).setText("添加堵点订阅");
		}
		findViewById(R.id.bt_add_point).setOnClickListener(this);
	}
	
	
	private void setUpLocation() {
		locationClient = new AMapLocationClient(getApplicationContext());
		locationClient.setLocationListener(this);
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 只是获取一次位置
		locationOption.setOnceLocation(true);
		locationOption.setInterval(600000);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}
	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null fix or a nonzero error code is dropped silently, and both markers stay where they
		// were.
		if (location == null || location.getErrorCode() != 0) {
			return;
		}
		locationMarker.setPosition(new LatLng(location.getLatitude(),location.getLongitude()));
		// In add mode the chosen marker follows the fix, but locationName stays empty, so the
		// button does nothing until the user taps the map.
		if (fromFlag) {
			addMarker(location.getLatitude(),location.getLongitude());
		}
	}
	
	private void onDestroyLoaction() {
		if (locationClient!=null) {
			locationClient.onDestroy();
			locationClient=null;
			locationOption=null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
			
		case R.id.bt_add_point:
			if (!fromFlag) {
				requestUpdatePoint();
			}else {
				requestAddPoint();
			}
			break;
			
		default:
			break;
		}
	}

	
	public void getAddress(final LatLonPoint latLonPoint) {
		// Searches within a 200 radius using AMap coordinates; the result arrives in
		// onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);// 异步逆地理编码请求
	}

	@Override
	public void onMapClick(LatLng latng) {
		locationLatng = latng; 
		addMarker(latng.latitude,latng.longitude);
		getAddress(new LatLonPoint(latng.latitude,latng.longitude));
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
		
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// A failed search or a missing formatted address leaves the previous address and
		// coordinates untouched.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				locationName = result.getRegeocodeAddress().getFormatAddress();
				locationLat = locationLatng.latitude;
				locationLog = locationLatng.longitude;
				locationCity = result.getRegeocodeAddress().getCity();
			} 
		} 
	}
	
	private void requestAddPoint() {
		if (!"".equals(locationName)) {
			showLoadingDialog(null);
			HttpRequest httpRequest=new HttpRequest();
			httpRequest.request(this, Params.addPointSubcriber(locationName, locationCity, locationLat, locationLog), LoadSubscriptionPointDetailEntity.class, this);
		}
	}
	
	/**
	 * Kept as a field because onSucess posts this locally built item in edit mode rather than the
	 * server's reply.
	 */
	private LoadSubscriptionPointDetailEntityItem updateItem;
	private void requestUpdatePoint() {
		if (!"".equals(locationName)&&mLoadSubscriptionPointDetailEntityItem!=null) {
			// Change is detected by address text only, so a new tap that resolves to the same
			// formatted address counts as unchanged, even when its coordinates differ.
			if (mLoadSubscriptionPointDetailEntityItem.getPointName().equals(locationName)) {
				doToast("未修改堵点位置！");
			}else {
				updateItem = new LoadSubscriptionPointDetailEntityItem();
				updateItem.setAccountId(mLoadSubscriptionPointDetailEntityItem.getAccountId());
				updateItem.setId(mLoadSubscriptionPointDetailEntityItem.getId());
				updateItem.setPoiUrl(mLoadSubscriptionPointDetailEntityItem.getPoiUrl());
				updateItem.setCity(locationCity);
				updateItem.setPointName(locationName);
				updateItem.setPointGpsLat(locationLat);
				updateItem.setPointGpsLon(locationLog);
				showLoadingDialog(null);
				HttpRequest httpRequest=new HttpRequest();
				httpRequest.request(this, Params.updatePointSubcriber(mLoadSubscriptionPointDetailEntityItem.getId(), locationName, locationCity, locationLat, locationLog), LoadSubscriptionPointDetailEntity.class, this);
			}
		}
	}
	
	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		if (result instanceof LoadSubscriptionPointDetailEntity) {
			if (result!=null&&result.getErrorCode()==0) {
				LoadSubscriptionPointListEntityItemHashMap mItem = new LoadSubscriptionPointListEntityItemHashMap();
				// Type 1 (edit) carries the locally built updateItem, and type 0 (add) carries the
				// server's results.
				if (!fromFlag) {
					mItem.setType(1);	
					mItem.setResults(updateItem);
					doToast("修改堵点订阅成功！");
				}else {
					mItem.setType(0);
					mItem.setResults(((LoadSubscriptionPointDetailEntity)result).getResults());
					doToast("添加堵点订阅成功！");
				}
				EventBus.getDefault().post(mItem);
				finish();
			}else {
				if (!fromFlag) {
					doToast("修改堵点订阅失败！");
				}else if(result!=null&&result.getErrorCode()==2016){
					doToast(result.getMsg());
				}else {
					doToast("添加堵点订阅失败！");
				}
			}
		}else {
			// A reply of any other entity type gets the same failure messages as a nonzero error
			// code.
			if (!fromFlag) {
				doToast("修改堵点订阅失败！");
			}else if(result!=null&&result.getErrorCode()==2016){
				doToast(result.getMsg());
			}else {
				doToast("添加堵点订阅失败！");
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast("数据请求失败，请稍后再试！");
	}
}
