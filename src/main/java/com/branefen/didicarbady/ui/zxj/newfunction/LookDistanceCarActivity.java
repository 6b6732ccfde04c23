/*
 * Shows the latest remote photo from the user's device, lets the user request a new one, and shows
 * a map with the phone's position. onCreate sets up the map, registers for location updates and
 * fetches the newest photo. The shoot button sends a capture request, and receiveNewMessage
 * fetches the newest photo again. Both requests answer through onSucess and onFailure, which use
 * requestMode to tell which request a reply belongs to. messageOfLookCar works as a gate: a
 * capture request is sent only while it equals sucess; sending clears it and a failure sets it
 * back.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.AppLocationManager;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.PhotoGraphCarEntity;
import com.branefen.didicarbaby.entity.RemoteCarEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.LocationChangeListener;
import com.branefen.didicarbaby.iface.PushMessageListener;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.receiver.MessageClickedReceiver;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 功能：远程抓拍，获得最新照片的Url
 *
 */
public class LookDistanceCarActivity extends BaseActivity implements
		View.OnClickListener, RequestResultCallBack, LocationChangeListener, PushMessageListener {

	private ImageButton ibPhoto;// 历史照片
	private ImageButton ibReturn;// 返回按钮
	private ImageButton ibSerach;// 拍摄按钮
	private ImageView ivSerachImage;// 当前照片
	private TextView tvText;// 标题
	private TextView tvPhotoTime;

	private MapView mapView;
	private AMap amap;
	/**
	 * 本地定位
	 */
	private Location myCurrentLocation;

	/**
	 * 车辆定位信息
	 */
	private RemoteCarEntity mRemoteCarEntity;
	/**
	 * Result list of the newest-photo reply; its first element supplies the picture and its time.
	 */
	private List<RemoteCarEntity.ResultEntity> mRemoteCarResult;
	/**
	 * Car position used by the map helpers; while it or its coordinates are null, they fall back
	 * to the phone position.
	 */
	private RemoteCarEntity.ResultEntity mResult;
	private PhotoGraphCarEntity mPhotoGraphCarEntity;
	private String tag = "BrilerixLocation";

	private RequestParams params;

	/**
	 * Holds the kind of the most recently sent request, and each reply is read against it. It is
	 * set before the request goes out, and a reply of the other kind falls into the failure
	 * branch.
	 */
	private int requestMode;// 0为获取最新照片，1为远程拍照

	/**
	 * Starts from the receiver's shared value; only the exact text sucess lets setPhotoGraph send.
	 */
	private String messageOfLookCar = MessageClickedReceiver.messageOfLookCar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_distance_car);
		// The map is built before location updates are registered, since onLocationChanged draws
		// on amap.
		setUpMapView(savedInstanceState);
		setUpLocation();
		geNewtPhoto();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's resume, pause and destroy calls forwarded to it.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the listener stops location callbacks from drawing on a destroyed map.
		AppLocationManager.getInstance().removeLocationChangedListener(this);
		mapView.onDestroy();
	}

	/*
	 * 初始化View
	 */
	@Override
	public void setUpViews() {

		// 获取照片按钮
		ibPhoto = (ImageButton) findViewById(R.id.ib_share_title_photo);
		// 设置照片按钮样式
		ibPhoto.setBackgroundResource(R.drawable.selector_history_photo);
		// 返回按钮
		ibReturn = (ImageButton) findViewById(R.id.ib_share_return);
		// 标题
		tvText = (TextView) findViewById(R.id.tv_capacity_car);
		// 设置标题
		tvText.setText("远程抓拍");
		// 设置远程照片
		ivSerachImage = (ImageView) findViewById(R.id.iv_image_serach);

		// 设置拍摄按钮
		ibSerach = (ImageButton) findViewById(R.id.ib_serach_photograph);
		tvPhotoTime = (TextView) findViewById(R.id.tv_serach_photo_time);
		// 设置按钮显示
		ibPhoto.setVisibility(View.VISIBLE);

		// 设置监听
		ibReturn.setOnClickListener(this);
		ibSerach.setOnClickListener(this);
		ibPhoto.setOnClickListener(this);

	}

	/*
	 * 初始化地图
	 */
	private void setUpMapView(Bundle savedInstanceState) {
		// 初始化地图
		mapView = (MapView) findViewById(R.id.iv_serach_map);
		// MapView.onCreate runs before getMap so the map exists when it is fetched;
		// savedInstanceState restores its state.
		mapView.onCreate(savedInstanceState);
		amap = mapView.getMap();
		amap.getUiSettings().setZoomControlsEnabled(false);
		// Starts at zoom 18; moveTo and moveTo(Location) later animate to 15.
		amap.animateCamera(CameraUpdateFactory.zoomTo(18));
		amap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		toCarLocation();
	}

	/**
	 * 移动到车辆位置
	 */
	private void toCarLocation() {
		moveToCarLocation(false);
	}

	/*
	 * 
	 * 添加监听
	 */
	private void setUpLocation() {
		AppLocationManager.getInstance().addLocationChangedListener(this);
	}

	
	/*
	 * 移动到汽车位置
	 */
	private void moveToCarLocation(boolean isMark) {
		// With no car position, the phone marker is shown instead; if the phone position is also
		// unknown, nothing is drawn.
		if (mResult == null || mResult.getLongitude() == null
				|| mResult.getLatitude() == null) {
			toPhoneLocation(myCurrentLocation);
			return;
		}
		moveTo();
		addMarker(new LatLng(Double.valueOf(mResult.getLatitude()), Double.valueOf(mResult.getLongitude())), R.drawable.ic_location_car);
	}

	/**
	 * 移动到车辆位置 *
	 */
	private void moveTo() {
		if (mResult == null || mResult.getLongitude() == null) {
			return;
		}
		// Clearing first removes old markers, so only the marker added afterwards remains.
		amap.clear();
		com.amap.api.maps.model.LatLng target = new com.amap.api.maps.model.LatLng(
				Double.valueOf(mResult.getLatitude()), Double.valueOf(mResult.getLongitude()));
		amap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
				target, 15, 0, 0)));
	}

	/**
	 * 添加标注
	 * 
	 * @param carLatlng
	 *            *
	 */
	private void addMarker(LatLng carLatlng, int resId) {
		// The inflated layout is rendered into the marker icon by fromView, so the marker shows
		// resId inside maker_view.
		View view = LayoutInflater.from(this).inflate(R.layout.maker_view,
				null);
		ImageView markerImage = (ImageView) view
				.findViewById(R.id.marker_image);
		markerImage.setImageResource(resId);
		amap.addMarker(new MarkerOptions().position(carLatlng)
				.icon(BitmapDescriptorFactory.fromView(view)).draggable(true));
	}

	/*
	 * 按钮监听事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_share_return:
			finish();
			break;
		case R.id.ib_serach_photograph:// 拍摄到之后，在有新照片之前不能拍
			setPhotoGraph();
			break;
		case R.id.ib_share_title_photo:
			Intent intent = new Intent(this, LookHistoryPhotoActicity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/*
	 * 获得最新照片
	 */
	private void geNewtPhoto() {
		requestMode = 0;
		HttpRequest request = new HttpRequest();
		// The user id is taken from the element at index 3 of the stored device-bind list, the
		// same element used for capture requests.
		request.request(this, 
				params = Params.getNewPhoto(""+ ((CarDeviceBindInfoItem) Config.getUserDeviceBindInfo(this).getList().get(3)).getUserId()),
				RemoteCarEntity.class, this);
	}

	/*
	 * 发送拍摄请求
	 */
	private void setPhotoGraph() {

		if (messageOfLookCar.equals("sucess")) {
			requestMode = 1;
			HttpRequest request = new HttpRequest();
			request.request(this, 
					params = Params.RequestPhotoGraph(""+ ((CarDeviceBindInfoItem) Config.getUserDeviceBindInfo(this).getList().get(3)).getUserId()),
					PhotoGraphCarEntity.class, this);
			// Clearing the gate blocks repeated taps until a failure restores it.
			messageOfLookCar = "";
		}

	}

	/*
	 * 请求成功后的时间处理
	 */
	@Override
	public void onSucess(EntityObject entity, String response) {

		if ((entity != null) && (entity.getErrorCode() == 0) && (entity instanceof PhotoGraphCarEntity)
				&& (requestMode == 1)) {
			mPhotoGraphCarEntity = (PhotoGraphCarEntity) entity;
			// getUrl returns a number here: 1 picks the first toast, and any other value the
			// second.
			if(mPhotoGraphCarEntity.getResult().getUrl()==1){
				doToast("已启动拍照，请耐心等待设备回传照片");
			}else{
				doToast("正在为您拍照，请耐心等待！");
			}

		} else if ((entity != null && entity instanceof RemoteCarEntity)
				&& (entity.getErrorCode() == 0) && requestMode == 0) {
			mRemoteCarEntity = (RemoteCarEntity) entity;
			mRemoteCarResult = mRemoteCarEntity.getResult();
			if (mRemoteCarResult != null && mRemoteCarResult.size() > 0) {
				// Only the first result is shown; an empty or null list sets the default image as
				// the background instead.
				ImageLoader.getInstance().displayImage(mRemoteCarResult.get(0).getPictureUrl(), ivSerachImage);
				tvPhotoTime.setText(mRemoteCarResult.get(0).getImgTime());
			} else {
				ivSerachImage.setBackgroundResource(R.drawable.photo_moren_icon);
			}
		} else {
			// Reached for null entities, nonzero error codes, or a reply whose class does not
			// match requestMode. The gate is reopened so a capture can be retried.
			doToast("指令发送失败，请检查设备");
			messageOfLookCar = "sucess";
		}

	}

	private void initData() {
		mResult = mRemoteCarEntity.getResult().get(0);
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(int statusCode, String error_msg) {
		// Only a failed capture request is reported; a failed newest-photo fetch stays silent.
		if (requestMode == 1) {
			doToast("指令发送失败，请检查设备");
			messageOfLookCar = "sucess";
		}
	}

	/**
	 * 更新我的位置
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only the first non-null fix is used. Once myCurrentLocation is set, later updates are
		// ignored, so the camera and phone marker stay at that first position.
		if (location != null && myCurrentLocation == null) {
			if (location != null) {
				myCurrentLocation = location;
				moveTo(myCurrentLocation);
				toPhoneLocation(myCurrentLocation);
			}
		}
	}

	/**
	 * 设置手机位置
	 * 
	 * @param myCurrentLocation
	 *            *
	 */
	private void toPhoneLocation(Location myCurrentLocation) {
		if (myCurrentLocation != null) {
			// Clearing removes any car marker, so the map then shows only the phone marker.
			amap.clear();
			LatLng locationLatlng = new LatLng(myCurrentLocation.getLatitude(),
					myCurrentLocation.getLongitude());
			addMarker(locationLatlng, R.drawable.ic_location_phone);
		}
	}

	/**
	 * 移动到手机位置 *
	 */
	private void moveTo(Location location) {
		if (location != null) {
			Double latitude = location.getLatitude();
			Double longitude = location.getLongitude();
			amap.animateCamera(CameraUpdateFactory
					.newCameraPosition(new CameraPosition(new LatLng(latitude,
							longitude), 15, 0, 0)));
		}
	}

	@Override
	public void receiveNewMessage() {
		// A push notice triggers a fresh newest-photo fetch, which also resets requestMode to 0.
		geNewtPhoto();
	}

}
