/*
 * Shows one subscribed congestion point on an AMap map with live traffic, and lets the user edit,
 * delete, navigate to or share it. The point arrives as a serializable "list" extra, and its
 * coordinates drive the marker, the navigation extras and the share link. Deletion passes through
 * a confirm dialog whose callback is this activity, then an HTTP request whose success posts a
 * type-2 event on EventBus. Type-1 events coming back over EventBus replace the stored point and
 * move the marker. Sharing asks a link shortener for a short URL and falls back to the long one
 * whenever none comes back.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.traffic.SimpleNaviActivity;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntityItem;
import com.branefen.didicarbaby.entity.LoadSubscriptionPointListEntityItemHashMap;
import com.branefen.didicarbaby.entity.ServiceSinaShareEntity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.RequestSinaResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog1;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 堵点订阅详情
 * 
 */
public class LoadConditionPointDetailActivity extends BaseActivity implements
		View.OnClickListener, RequestResultCallBack,UpdateClickCallback{

	private MapView mapView;
	private AMap amap;
	private Marker mMarker;
	/**
	 * Set in setUpViews and replaced by type-1 events; the map, navigation and share steps all
	 * read it, so it must be non-null before setUpMap runs.
	 */
	private LoadSubscriptionPointDetailEntityItem mLoadSubscriptionPointDetailEntityItem;
	/**
	 * Copied once in setUpViews and sent with the delete request; later events do not refresh it.
	 */
	private int id ;
	/**
	 * Created on first use and reused for every later delete click.
	 */
	private OkOrNoDialog mOkOrNoDialog = null;
	
	/**
	 * 开启位置服务界面
	 */
	UpdateClickCallback openGpsBack = new UpdateClickCallback() {
		// Confirming the GPS prompt opens the system location settings; cancelling does nothing.
		@Override
		public void ok() {
			PublicClass.intentGPSActivity(LoadConditionPointDetailActivity.this);
			
		}
		@Override
		public void cancel() {
			
		}
	};
	/**
	 * Created on the first navigation attempt without GPS, then reused.
	 */
	private OkOrNoDialog1 mOpenGps = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_condition_point_detail);
		setUpMapView(savedInstanceState);
		// Paired with the unregister in onDestroy, so onEventMainThread receives events for the
		// activity's whole life.
		EventBus.getDefault().register(this);
	}

	private void setUpMapView(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.onCreate(savedInstanceState);// 此方法必须调用
		setUpMap();
	}

	private void setUpMap() {
		amap = mapView.getMap();// 获取地图对象
		amap.getUiSettings().setZoomControlsEnabled(false);
		amap.animateCamera(CameraUpdateFactory.zoomTo(18));// 设置地图缩放等级
		amap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		amap.setTrafficEnabled(true);
		mMarker = amap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.load_condition_point_detail_marker_icon))));
		
		// Precondition: setUpViews must already have stored the point, because it is dereferenced
		// here during onCreate.
		initMap(mLoadSubscriptionPointDetailEntityItem.getPointGpsLat(), mLoadSubscriptionPointDetailEntityItem.getPointGpsLon());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle callback is forwarded to the MapView, as the map SDK requires, so it can
		// pause, save and release its rendering state.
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
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void setUpViews() {
		// The caller must put the point under the "list" key; the id used for deletion is taken
		// from it only here.
		mLoadSubscriptionPointDetailEntityItem = (LoadSubscriptionPointDetailEntityItem) getIntent().getExtras().getSerializable("list");
		id = mLoadSubscriptionPointDetailEntityItem.getId();
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		((TextView) findViewById(R.id.titleView)).setText("查看堵点订阅");
		findViewById(R.id.ll_point_navigation).setOnClickListener(this);
		findViewById(R.id.introduce).setOnClickListener(this);
		findViewById(R.id.ll_point_detail_delete).setOnClickListener(this);
		findViewById(R.id.ll_point_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.introduce:
			Intent intent = new Intent();
			intent.setClass(this, AddPointSubscriberActivity.class);
			// The edit screen gets the current point with fromFlag false; an updated point posted
			// back as a type-1 event is applied in onEventMainThread.
			intent.putExtra("list",mLoadSubscriptionPointDetailEntityItem);
			intent.putExtra("fromFlag",false);
			startActivity(intent);
			break;
		case R.id.ll_point_detail_delete:
			String message = "您，真的不再考虑下吗？";
			// Nothing is deleted yet; the dialog calls ok() on this activity, which then sends the
			// request.
			showDialog(message);
			break;
		case R.id.ll_point_navigation:
			// Navigation only starts when GPS is on; otherwise a prompt offers to open location
			// settings through openGpsBack.
			if (PublicClass.isGPSOpen(LoadConditionPointDetailActivity.this)) {
					goToGPSActivity();
			} else {
				String openLocal = getResources().getString(R.string.open_gps);
				openGpsShowDialog(openLocal);
			}
			break;
		case R.id.ll_point_share:
			shareUrl();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 请求删除堵点订阅
	 */
	private void requestDeletePoint() {
		// The loading dialog is closed in both onSucess and onFailure.
		showLoadingDialog(null);
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(LoadConditionPointDetailActivity.this,
				Params.pointSubscriberDelete(id), EntityObject.class,LoadConditionPointDetailActivity.this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// instanceof is also false for null, so a null result shows no toast and leaves the screen
		// open.
		if (result instanceof EntityObject) {
			if(result != null && result.getErrorCode() == 0){
				// Type 2 with null results tells listeners the point was removed; this activity's
				// own handler ignores type 2 and the screen then closes.
				LoadSubscriptionPointListEntityItemHashMap mItem = new LoadSubscriptionPointListEntityItemHashMap();
				mItem.setType(2);
				mItem.setResults(null);
				EventBus.getDefault().post(mItem);
				doToast("取消堵点订阅成功！");
				finish();
			}else{
				doToast("取消堵点订阅失败！");
			}
		}
	}

	/**
	 * 
	 * @param lat
	 *            纬度
	 * @param log
	 *            经度
	 */
	private void initMap(double lat, double log) {
		mMarker.setPosition(new LatLng(lat,log));
		// The camera centres on the point at zoom 15 with no tilt or rotation.
		amap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
				new LatLng(lat, log), 15, 0, 0)));
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast("网络异常，请稍后再试！");
	}

	public void onEventMainThread(Object object) {
		if (object instanceof LoadSubscriptionPointListEntityItemHashMap) {
			LoadSubscriptionPointListEntityItemHashMap item = (LoadSubscriptionPointListEntityItemHashMap) object;

			// Only type-1 events carry an updated point; the new coordinates move the existing
			// marker instead of adding another.
			if ((item != null) && item.getType() == 1) {
				mLoadSubscriptionPointDetailEntityItem = item.getResults();
				initMap(mLoadSubscriptionPointDetailEntityItem.getPointGpsLat(), mLoadSubscriptionPointDetailEntityItem.getPointGpsLon());
			}
		}
	}
	
	/**
	 * 分享
	 */
	private void shareUrl() {
		// Sharing needs the account and detail info of the logged-in user, since the share title
		// uses the user's name or mobile.
		if(UserManager.getInstance().getUserAllMsg() != null && UserManager.getInstance().getUserAllMsg().getUserAccountInfo() != null 
				&& UserManager.getInstance().getUserAllMsg().getUserDetailInfo() != null){
			String pigUrl = PublicClass.IconUrl;
			String name = PublicClass.getNameOrMobile();
			String title =  name+"分享堵点路况";
			String content = name + "分享" + mLoadSubscriptionPointDetailEntityItem.getPointName() + "的堵点订阅";
			// Stays empty if encoding throws; the share request still goes ahead with it.
			String url = "";
			try {
				// The user name and point name are URL-encoded so characters such as spaces or
				// ampersands cannot break the query; a null point name becomes an empty parameter,
				// and the coordinates are appended as plain decimals.
				url = Common.SERVER_URL
						+ "/jiabaoShare/point.html?portraintImg="
						+ pigUrl
						+"&name="
						+ URLEncoder.encode(name,"utf-8")
						+"&longitude="
						+ mLoadSubscriptionPointDetailEntityItem.getPointGpsLon()
						+"&latitude="
						+ mLoadSubscriptionPointDetailEntityItem.getPointGpsLat()
						+"&startAddress="
						+ URLEncoder.encode(mLoadSubscriptionPointDetailEntityItem.getPointName() == null ? ""
								: mLoadSubscriptionPointDetailEntityItem.getPointName(),"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			requestShareUrl(LoadConditionPointDetailActivity.this,getResources().getString(R.string.laod_condition_piont_subscribe),url,pigUrl,title,content);
		}else{
			doToast("分享失败，请重新再试！");
		}        
	}
	
	/**
	 * 分享请求短链接
	 * @param mActivity
	 * @param url
	 */
	private void requestShareUrl(final Activity mActivity,final String fromTitle,final String url,final String pigUrl,final String title,final String content) {
		HttpRequest request = new HttpRequest();
		request.request2(
				mActivity,
				PublicClass.getAppCardComments("YOUR_SINA_APP_KEY","",url),
				ServiceSinaShareEntity.class, new RequestSinaResultCallBack() {

					@Override
					public void onSucess(ServiceSinaShareEntity result,
							String json) {
						// flag stays true only when the URL list is non-empty and no entry
						// succeeded; for example, two entries both with isResult false leave flag
						// true, and the share at the end goes out with an empty short link.
						boolean flag = true;
						if(result != null && !"".equals(result)){
							ServiceSinaShareEntity mServiceSinaShareEntity = result;
							 List<ServiceSinaShareItemEntity> list = mServiceSinaShareEntity.getUrls();
							 if(list == null || list.size() == 0){
								 flag = false;
								 PublicClass.shareUrl(mActivity,fromTitle,url,pigUrl,title,content,"");
							 }else{
								 for(ServiceSinaShareItemEntity shareItem:list){
									 // The first successful entry wins and stops the loop, so at
									 // most one share is triggered.
									 if(shareItem.isResult()){//请求短链接成功
										 flag = false;
										 PublicClass.shareUrl(mActivity,fromTitle,url,pigUrl,title,content,shareItem.getUrl_short());
										 break;
									 }
								 }
							 }
						}else{
							flag = false;
							PublicClass.shareUrl(mActivity,fromTitle,url,pigUrl,title,content,"");
						}
						if(flag){
							PublicClass.shareUrl(mActivity,fromTitle,url,pigUrl,title,content,"");
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMsg) {
						// A shortener network failure still shares, using the long URL and an
						// empty short link.
						PublicClass.shareUrl(mActivity,fromTitle,url,pigUrl,title,content,"");
					}

				});
	}
	
	private void showDialog(String message) {
		if (mOkOrNoDialog == null) {
			mOkOrNoDialog = OkOrNoDialog.createDialog(LoadConditionPointDetailActivity.this);
		}
		mOkOrNoDialog.setMessage(message);
		// The dialog's ok and cancel buttons call this activity's ok() and cancel().
		mOkOrNoDialog.setBack(LoadConditionPointDetailActivity.this);
		mOkOrNoDialog.show();
	}

	@Override
	public void ok() {
		requestDeletePoint();
	}

	@Override
	public void cancel() {
		
	}

	/**
	 * 没有开启GPS弹出对话框
	 * 
	 * @param message
	 */
	private void openGpsShowDialog(String message) {
		if (mOpenGps == null) {
			mOpenGps = OkOrNoDialog1.createDialog(this);
		}
		mOpenGps.setMessage(message);
		mOpenGps.setBack(openGpsBack);
		mOpenGps.show();
	}

	/**
	 * 导航
	 */
	public void goToGPSActivity() {
		Intent intent = new Intent(this,
				SimpleNaviActivity.class);
		// Coordinates are passed as strings, so a latitude of 39.9 travels as "39.9".
		intent.putExtra("lat",mLoadSubscriptionPointDetailEntityItem.getPointGpsLat()+"");
		intent.putExtra("lon",mLoadSubscriptionPointDetailEntityItem.getPointGpsLon()+"");
		startActivity(intent);

	}
}
