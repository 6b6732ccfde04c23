/*
 * Captures a map image of one load point and announces it to the rest of the app. getView inflates
 * the layout and prepares the map, its traffic layer and a single marker, so it must run before
 * getScreenMap. getScreenMap records the point and its caller's tags, moves the marker and camera
 * to the point, and two seconds later asks the map for a screenshot. The screenshot callback
 * writes the bitmap as a JPEG on external storage. When that save succeeds, it posts a
 * MapViewEntry with the point id, file URI, position, flag and source name on the default
 * EventBus; onResume and onDestroy forward the host's lifecycle to the MapView.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntityItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Describe 截取 加载点 地图
 */
public class ScreenPointMapView {
    /**
     * mapView, amap and mStartMarker are assigned in intViews, so they stay null until getView has
     * run.
     */
    private MapView mapView;
    private AMap amap;
    private View view;

    /**
     * 当前加载点的数据
     */
    private LoadSubscriptionPointDetailEntityItem mLoadSubscriptionPointDetailEntityItem = new LoadSubscriptionPointDetailEntityItem();
    /**
     * One marker is reused for every point; initMap only moves it.
     */
    private Marker mStartMarker;
    private Bundle savedInstanceState;

    private Context mContext;

    /**
     * fromName, position and flag are only copied into the posted MapViewEntry, so the receiver
     * can match the image to its list entry and screen.
     */
    private String fromName;

    private int position;
    private boolean flag;

    public ScreenPointMapView(Bundle savedInstanceState, Context context) {
        super();
        this.mContext = context;
        this.savedInstanceState = savedInstanceState;
    }

    @SuppressLint("InflateParams")
    public View getView() {
        // Inflated without a parent, so the caller attaches the returned view; each call inflates
        // a new map and replaces the fields.
        view = LayoutInflater.from(mContext).inflate(R.layout.screen_map_view, null);
        intViews();
        return view;
    }

    private void intViews() {
        mapView = (MapView) view.findViewById(R.id.mapview);
        // The MapView needs its host's lifecycle forwarded, starting with onCreate before the map
        // is used.
        mapView.onCreate(savedInstanceState);
        amap = mapView.getMap();
        amap.setTrafficEnabled(true);
        mStartMarker = amap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap((BitmapFactory.decodeResource(mContext.getResources(), R.drawable.load_condition_point_detail_marker_icon)))));
    }

    /**
     * 获取地图截图
     */
    public void getScreenMap(LoadSubscriptionPointDetailEntityItem clickItem, int position, boolean flag, String fromName) {
        // These are kept in fields because the screenshot callback runs later and reads them. A
        // second call within the two-second wait replaces them, so both screenshots then carry the
        // later point's tags.
        this.mLoadSubscriptionPointDetailEntityItem = clickItem;
        this.fromName = fromName;
        this.position = position;
        this.flag = flag;
        initMap(clickItem.getPointGpsLat(), clickItem.getPointGpsLon());
    }

    private void initMap(double lat, double log) {
        // 移动地图到当前点
        mStartMarker.setPosition(new LatLng(lat, log));
        // Centred on the point at zoom 15, with no tilt and no bearing.
        amap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(lat, log), 15, 0, 0)));
        // 截屏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                amap.getMapScreenShot(listener);
            }
        }, 2000);
    }

    /**
     * 获取地图截图回调
     */
    private AMap.OnMapScreenShotListener listener = new AMap.OnMapScreenShotListener() {
        @Override
        public void onMapScreenShot(Bitmap bitmap) {
            // The id becomes part of the file name: id 42 gives point42.jpg, so a later capture of
            // the same point replaces the earlier file.
            String imageUrl = saveMyBitmap(bitmap, mLoadSubscriptionPointDetailEntityItem.getId() + "");
            // An empty string means the save failed, and then no event is posted.
            if (!Tools.isEmpty(imageUrl)) {
                MapViewEntry mMapViewEntry = new MapViewEntry();
                mMapViewEntry.setId(mLoadSubscriptionPointDetailEntityItem.getId());
                mMapViewEntry.setMapViewUrl(imageUrl);
                mMapViewEntry.setPosition(position);
                mMapViewEntry.setFlag(flag);
                mMapViewEntry.setFromName(fromName);
                EventBus.getDefault().post(mMapViewEntry);
            }
        }

        @Override
        public void onMapScreenShot(Bitmap bitmap, int i) {

        }
    };

    /**
     * @Describe 保存bitmap到本地
     */
    @SuppressLint("SdCardPath")
    public String saveMyBitmap(Bitmap mBitmap, String bitName) {
        // Stays empty on any failure, whether an IOException or a failed compress.
        String imageUrl = "";
        String path = Environment.getExternalStorageDirectory()
                + "/didihu/";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String fileName = "point" + bitName + ".jpg";
        File file1 = new File(path, fileName);
        Logger.i("ylg", "file1 == " + file1);

        FileOutputStream fout = null;
        // Removing the old file first makes each save a fresh write under the same name.
        if (file1.exists()) {
            file1.delete();
        }
        try {
            file1.createNewFile();
            fout = new FileOutputStream(file1);
            if (mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fout)) {
                fout.flush();
                fout.close();
                imageUrl = "file://" + file1.toString();
            } else {
                imageUrl = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }
}
