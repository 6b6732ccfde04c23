/*
 * Shows a map with the car or the user's cached position, the newest remote photo and its time. It
 * also offers a button that sends a take-photo command and one that opens the photo history.
 * onCreate builds the views and map, tries the car marker, then requests the newest photo and
 * centres on the last location cached by LocationManager2. Both requests use the user id of the
 * bind-info entry at index 3 and answer through the four callbacks here. photoStatus gates the
 * photo button: sending clears it, and either failure callback restores it. The map view's
 * lifecycle is forwarded in onCreate, onResume, onPause and onDestroy.
 */
package com.branefen.didicarbaby.ui.activity.push;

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
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.push.PhotoGraphCarEntity;
import com.branefen.libaccount.http.entity.brilerix.push.RemoteCarEntity;
import com.branefen.libaccount.http.entity.brilerix.push.RemoteCarItemEntity;
import com.branefen.libaccount.http.inface.push.GetNewPhotoCallBack;
import com.branefen.libaccount.http.inface.push.GetPhotoGraphCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.callback.CarLocationListener;
import app.manager.LocationManager2;
import app.manager.CarDeviceManager;

import java.util.List;

/**
 * 远程抓拍
 *
 */
public class LookDistanceCarActivity extends BaseActivity implements View.OnClickListener, CarLocationListener, GetNewPhotoCallBack,
        GetPhotoGraphCallBack {

    public ImageButton historyBtn;
    public ImageButton takePhotoBtn;
    //标题栏
    public TextView titleText;
    //返回按钮
    public ImageButton backBtn;
    //最新照片视图
    public ImageView carPhoto;
    //照片时间
    public TextView photoTimeText;
    public AMap aMap;
    public MapView mapView;
    /**
     * Taken only in onCreate from the cached location; moveToCar falls back to it when selectedCar
     * has no coordinates.
     */
    public Location lastLocation;

    public RemoteCarEntity carResult;
    public PhotoGraphCarEntity photoResult;

    /**
     * moveToCar marks this car when both of its coordinate strings are non-null.
     */
    public RemoteCarItemEntity selectedCar;
    public List<RemoteCarItemEntity> carItems;

    // "sucess" means a photo command may be sent
    public String photoStatus = "sucess";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_map_layout);
        //初始化UI
        initViews();

        mapView = (MapView) findViewById(R.id.car_biaozhu_mapview);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Zoom 18 is the starting view; a cached location later re-centres the camera at zoom 15.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        // At this point lastLocation is still null, so without car coordinates the fallback
        // moveToLocation(null) does nothing.
        moveToCar();

        // The id is the user id of the bind-info entry at index 3, turned into a string; the
        // answer arrives in onGetNewPhotoSuccess or onGetNewPhotoFailure.
        BrileRixManager.getInstance().getNewPhoto(new StringBuilder("").append(CarDeviceManager.getInstance().getBindInfoList().get(3).getUserId()).toString(), this, this);
        //获取当前定位
        AMapLocation location = LocationManager2.InstanceHolder.INSTANCE.lastLocation;
        // The cached location is used only if one exists; the camera moves to it at zoom 15 with
        // no tilt or bearing, and moveToLocation then clears the map and marks it.
        if (location != null && lastLocation == null) {
            lastLocation = location;
            //定位成功后，移动到当前位置
            if (lastLocation != null) {
                //获取纬度
                Double latitude = lastLocation.getLatitude();
                //获取经度
                Double longitude = lastLocation.getLongitude();
                //移动到当前位置
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude.doubleValue(), longitude.doubleValue()),
                        15.0f, 0.f, 0.f)));
            }
            //标记当前位置
            moveToLocation(lastLocation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Parses the stored coordinate strings with Double.valueOf, so a non-numeric value throws
     * NumberFormatException; it clears the map, animates to the car and adds the car icon.
     */
    public final void moveToCar() {
        if (selectedCar != null && selectedCar.getLongitude() != null && selectedCar.getLatitude() != null) {
            if (selectedCar != null && selectedCar.getLongitude() != null) {
                aMap.clear();

                LatLng latLng = new LatLng(Double.valueOf(selectedCar.getLongitude()), Double.valueOf(selectedCar.getLongitude()));
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15.0f, 0.f, 0.f)));


            }
            LatLng latLng = new LatLng(Double.valueOf(selectedCar.getLongitude()), Double.valueOf(selectedCar.getLongitude()));
            addCarMarker(latLng , R.drawable.icon_small_car);
        } else {
            moveToLocation(lastLocation);
        }
    }

    /**
     * A null location is ignored; otherwise aMap.clear removes every marker first, so only this
     * point marker remains.
     */
    public final void moveToLocation(Location location) {
        if (location != null) {
            aMap.clear();
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            addCarMarker(latLng,R.drawable.icon_small_car_point);
        }
    }

    /**
     * Inflates the marker layout with no parent, sets the given drawable, then turns the view into
     * a bitmap icon for a draggable marker.
     */
    public final void addCarMarker(LatLng latLng , int drawable) {
        View marker = LayoutInflater.from(LookDistanceCarActivity.this).inflate(R.layout.car_position_layout, null);
        ((ImageView) marker.findViewById(R.id.car_position_img)).setImageResource(drawable);
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(marker)).draggable(true));
    }
    
    /**
     * Sets a fixed title, shows the history button and routes the back, photo and history clicks
     * to onClick.
     */
    public void initViews() {

        historyBtn = (ImageButton) findViewById(R.id.remoph_right_photo);
        historyBtn.setBackgroundResource(R.drawable.icon_remote_photo);

        backBtn = (ImageButton) findViewById(R.id.remoph_left_back);
        titleText = (TextView) findViewById(R.id.remoph_title_text);
        titleText.setText("\u8fdc\u7a0b\u6293\u62cd");
        carPhoto = (ImageView) findViewById(R.id.remoph_photo_img);
        takePhotoBtn = (ImageButton) findViewById(R.id.remoph_carpositon_photo);
        photoTimeText = (TextView) findViewById(R.id.remoph_photo_time);

        historyBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(this);
        takePhotoBtn.setOnClickListener(this);
        historyBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remoph_left_back:
                //返回按钮
                finish();
                break;
            case R.id.remoph_right_photo:
                //进入历史照片界面
                Intent intent = new Intent(this, LookHistoryPhotoActicity.class);
                startActivity(intent);
                break;
            case R.id.remoph_carpositon_photo:
                //拍照按钮
                if (photoStatus.equals("sucess")) {
                    BrileRixManager.getInstance().getPhotoGraph(new StringBuilder("").append(CarDeviceManager.getInstance().getBindInfoList().get(3).getUserId()).toString(), this , this);
                    photoStatus = "";
                }
                break;
        }
    }

    @Override
    public void onGetNewPhotoSuccess(RemoteCarEntity result) {
        // Only the first item of the result list is shown: Glide loads its picture URL with a
        // colour placeholder on error, and its image time is shown beside it.
        this.carResult = result;
        this.carItems = carResult.getResult();
        if (carItems != null && carItems.size() > 0) {
            ((RequestBuilder) Glide.with(this)
                    .load(carItems.get(0).getPictureUrl())
                    .error(R.color.loading_img))
                    .into(carPhoto);
            photoTimeText.setText(carItems.get(0).getImgTime());
        } else {
            carPhoto.setBackgroundResource(R.drawable.remote_photo_img_null);
        }
    }

    @Override
    public void onGetNewPhotoFailure(int code, String msg) {
        // This failure belongs to the newest-photo request, yet it also re-enables the photo
        // button and shows the same fixed toast as a command failure.
        photoStatus = "sucess";
        showToast("\u6307\u4ee4\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907");
    }


    @Override
    public void onGetPhotoGraphSuccess(PhotoGraphCarEntity result) {
        this.photoResult = result;
        // The result's url value is compared with 1 to choose between two fixed toast messages.
        if (photoResult.getResult().getUrl() == 1) {
            showToast("\u5df2\u542f\u52a8\u62cd\u7167\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u8bbe\u5907\u56de\u4f20\u7167\u7247");
        } else {
            showToast("\u6b63\u5728\u4e3a\u60a8\u62cd\u7167\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\uff01");
        }
    }

    @Override
    public void onGetPhotoGraphFailure(int code, String mgs) {
        // Re-enables the photo button so the command can be sent again.
        photoStatus = "sucess";
        showToast("\u6307\u4ee4\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907");
    }
}
