/*
 * Draws a driving route for one saved path on an AMap view, takes a screenshot of the map, saves
 * it as a JPEG file and posts the file URL on EventBus as a MapViewEntry. getView must run first,
 * because it inflates the layout and creates the map and the two markers. toRouteSearch then
 * parses the path's coordinates and asks AMapNavi for a route. onCalculateRouteSuccess draws the
 * route, moves the markers and requests a screenshot 6000 ms later, and the screenshot listener
 * saves the image. The fields item, position, flag, fromName and allTime carry one request's
 * context from toRouteSearch to that listener.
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
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *截图方式生成每条路线展示图
 *路线查询监听
 */

public class ScreenMapView implements AMapNaviListener{
	private Context mContext;
	private View view;
	private MapView mapView;
	private Bundle savedInstanceState;
	private AMap amap;
	/**
	 * Starting values only; toRouteSearch replaces both points before any route is calculated.
	 */
	private NaviLatLng endLatlng = new NaviLatLng(39.955846, 116.352765);
	private NaviLatLng startLatlng = new NaviLatLng(39.925041, 116.437901);
	/**
	 * Reused one-element lists, cleared and refilled for each request.
	 */
	private List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
	private Marker mStartMarker;
	private Marker mEndMarker;
	private LoadSubscriptionPathListEntityItem mLoadSubscriptionPathListEntityItem = new LoadSubscriptionPathListEntityItem();
	private int position;
	private boolean flag;
	private String fromName;
	/**
	 * Route duration from naviPath.getAllTime, copied into the posted MapViewEntry.
	 */
	private int allTime;
	/**
	 * Only stores its arguments. The map is created later in getView.
	 */
	public ScreenMapView(Bundle savedInstanceState, Context mContext) {
		this.mContext = mContext;
		this.savedInstanceState = savedInstanceState;
	}
	/**
	 * Null until toRouteSearch runs; onDestroy checks for null before destroying it.
	 */
	private AMapNavi aMapNavi;
	@SuppressLint("InflateParams")
	public View getView(){
		// Inflated without a parent; the caller adds the returned view to its own layout.
		view = LayoutInflater.from(mContext).inflate(R.layout.screen_map_view, null);
		intViews();
		return view;
	}
	
	private void intViews(){
		mapView = (MapView)view.findViewById(R.id.mapview);
		// The MapView needs the saved state passed to onCreate before getMap. onResume and
		// onDestroy below forward the rest of its lifecycle.
		mapView.onCreate(savedInstanceState);
		amap = mapView.getMap();
		// The start and end markers are created once here and only moved for each route.
		mStartMarker = amap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(
				BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_marker_start))));//地图图标
		mEndMarker = amap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(
				BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_marker_end))));
	}
	
	/**
	 * Set when a route is requested and cleared by the first success callback, so each
	 * toRouteSearch call is drawn at most once.
	 */
	private boolean naviFlag = false;
	public void toRouteSearch(LoadSubscriptionPathListEntityItem mLoadSubscriptionPathListEntityItem,int position,boolean flag,String fromName){
		// A null item makes no request.
		if(mLoadSubscriptionPathListEntityItem!=null){
			aMapNavi = AMapNavi.getInstance(mContext);
	        //添加各种回调接口
	        aMapNavi.addAMapNaviListener(this);
	        this.mLoadSubscriptionPathListEntityItem = mLoadSubscriptionPathListEntityItem;
	        this.position = position;
	        this.flag = flag;
	        this.fromName = fromName;
			// Coordinates come as strings, so a null value or a non-numeric value throws from
			// Double.parseDouble.
			startLatlng = new NaviLatLng(Double.parseDouble(mLoadSubscriptionPathListEntityItem.getStartGpsLat()), 
					Double.parseDouble(mLoadSubscriptionPathListEntityItem.getStartGpsLon()));
			endLatlng = new NaviLatLng(Double.parseDouble(mLoadSubscriptionPathListEntityItem.getEndGpsLat()), 
					Double.parseDouble(mLoadSubscriptionPathListEntityItem.getEndGpsLon()));
			startList.clear();
			endList.clear();
			startList.add(startLatlng);
			endList.add(endLatlng);
			// Plain start-to-end route; null means no waypoints.
			aMapNavi.calculateDriveRoute(startList, endList, null,4);
			naviFlag = true;
			Logger.i("ylg", "aMapNavi.calculateDriveRoute");
		}
	}
	/**
	 * The callbacks below are required by AMapNaviListener and do nothing here.
	 */
	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onStartNavi(int type) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onGetNavigationText(int type, String text) {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onArrivedWayPoint(int wayID) {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	
	@Override
	@Deprecated
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
	}

	@Override
	public void onCalculateRouteSuccess() {
		Logger.i("ylg", "onCalculateRouteSuccess");
		if(naviFlag){
			naviFlag = false;
			// Clears the previous drawing before the new route overlay is added.
			amap.clear();
			// 显示路线
	    	AMapNaviPath naviPath = aMapNavi.getNaviPath();
			RouteOverLay routeOverlay = new RouteOverLay(amap, naviPath, mContext);
			// Colours the route line by traffic.
			routeOverlay.setTrafficLine(true);// true 显示路况
			routeOverlay.addToMap();
			// Fits the camera to the whole route before the screenshot.
			routeOverlay.zoomToSpan();
			allTime = naviPath.getAllTime();
			mStartMarker.setPosition(new LatLng(naviPath.getStartPoint().getLatitude(),naviPath.getStartPoint().getLongitude()));
			mEndMarker.setPosition(new LatLng(naviPath.getEndPoint().getLatitude(),naviPath.getEndPoint().getLongitude()));
			// The Handler uses the current thread's looper. The screenshot is taken 6000 ms after
			// the route is drawn.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Logger.i("ylg", "getMapScreenShot id= "+mLoadSubscriptionPathListEntityItem.getId());
					amap.getMapScreenShot(listener);
				}
			}, 6000);
		
		}
	}
	
	private AMap.OnMapScreenShotListener listener = new AMap.OnMapScreenShotListener() {
		
		/**
		 * 屏幕截图结果回调函数
		 */
		@Override
		public void onMapScreenShot(Bitmap bitmap,int status) {
		}
		/**
		 * 屏幕截图结果回调函数
		 */
		@Override
		public void onMapScreenShot(Bitmap bitmap) {
		   // The file is named after the item id, so the same id always writes to the same file.
		   String imageUrl = saveMyBitmap(bitmap,mLoadSubscriptionPathListEntityItem.getId()+"");
		   // An empty URL means the save failed, and then no event is posted for this item.
		   if(!Tools.isEmpty(imageUrl)){
			   MapViewEntry mMapViewEntry = new MapViewEntry();
			   mMapViewEntry.setId(mLoadSubscriptionPathListEntityItem.getId());
			   mMapViewEntry.setMapViewUrl(imageUrl);
			   mMapViewEntry.setPosition(position);
			   mMapViewEntry.setFlag(flag);
			   mMapViewEntry.setFromName(fromName);
			   mMapViewEntry.setAllTime(allTime);
			   EventBus.getDefault().post(mMapViewEntry);
		   }
		}
	};
	
    @SuppressLint("SdCardPath") 
    public String saveMyBitmap(Bitmap mBitmap, String bitName)  {
        // Images go to a folder under external storage, which is created if it does not exist.
        String path = Environment.getExternalStorageDirectory()+"/didihu/";
        File f = new File(path);
        if(!f.exists()){
        	f.mkdirs();
        }
        String uri = "";
        File f1 = new File(path,bitName+".jpg");
        Logger.i("ylg", "file1 == "+f1);
        // An old file is deleted first, so a new screenshot replaces the earlier one for that id.
        if(f1.exists()){
            f1.delete();
        }
        try {
            f1.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f1);
            // Saves as a JPEG at quality 50. uri stays empty unless compress reports success.
            if(mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut)){
                fOut.flush();
                fOut.close();
                uri="file://"+f1.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
	}

	@Override
	public void notifyParallelRoad(int arg0) {
	}

	@Override
	@Deprecated
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
	}

	@Override
	@Deprecated
	public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
	}


	@Override
	public void OnUpdateTrafficFacility(
			AMapNaviTrafficFacilityInfo[] arg0) {
	}


	@Override
	public void onCalculateMultipleRoutesSuccess(int[] arg0) {
	}


	@Override
	public void onReCalculateRouteForTrafficJam() {
	}


	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void hideLaneInfo() {
	}

	@Override
	public void showCross(AMapNaviCross arg0) {
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {
	}

	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {
	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat arg0) {
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
	}
    
	/**
	 * The host must forward its onResume here for the MapView.
	 */
	public void onResume() {
		mapView.onResume();
	}

	/**
	 * Releases the map view and, if toRouteSearch created it, the navigation instance.
	 */
	public void onDestroy() { 
		mapView.onDestroy();
		if(aMapNavi!=null){
			aMapNavi.destroy();
		}
	}
	
}
