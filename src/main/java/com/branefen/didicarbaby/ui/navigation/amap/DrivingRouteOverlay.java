/*
 * Draws a driving route from a DrivePath onto an AMap map as polylines plus optional step markers.
 * The constructor keeps the map and path and converts the start and end points to map coordinates.
 * addToMap then walks the steps in order. For each step it draws the step's own line, a dotted
 * connector from the start point or to the end point, and a solid join where two consecutive steps
 * do not meet. Every line and marker goes into the lists inherited from RouteOverlay.
 */
package com.branefen.didicarbaby.ui.navigation.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.List;

/**
 * 驾车路线图层类。
 */
public class DrivingRouteOverlay extends RouteOverlay {
	private DrivePath drivePath;

	/**
	 * 通过此构造函数创建驾车路线图层。
	 * @param context 当前activity。
	 * @param amap 地图对象。
	 * @param path 导航路线。
	 * @param start 起点经纬度。
	 * @param end 终点经纬度。
	 */
	public DrivingRouteOverlay(Context context, AMap amap, DrivePath path,
			LatLonPoint start, LatLonPoint end) {
		super(context);
		this.mAMap = amap;
		this.drivePath = path;
		// The start and end points are converted once here, so addToMap can reuse them for the
		// dotted connectors and the start and end markers.
		startPoint = AMapServicesUtil
				.convertToLatLng(start);
		endPoint = AMapServicesUtil
				.convertToLatLng(end);
	}

	/**
	 * 添加驾车路线添加到地图上显示。
	 */
	public void addToMap() {
		List<DriveStep> drivePaths = drivePath.getSteps();
		for (int i = 0; i < drivePaths.size(); i++) {
			DriveStep drivestep = drivePaths.get(i);
			// Each step's polyline must hold at least one point. Its first point places the step
			// marker and is also passed to setPointLatLng.
			LatLng latlng = AMapServicesUtil.convertToLatLng(drivestep.getPolyline().get(0));
			setPointLatLng(latlng);
			if (i < drivePaths.size() - 1) {
				// Only the first of several steps gets the dotted line from the start point. With
				// a single step, the loop goes straight to the last-step branch, so no start
				// connector is drawn.
				if (i == 0) {
					Polyline polyline = mAMap.addPolyline(new PolylineOptions()
							.add(startPoint, latlng).color(getDriveColor())
							.width(getBuslineWidth())
							.setDottedLine(true));
					allPolyLines.add(polyline);
				}
				LatLonPoint lp = drivestep.getPolyline().get(drivestep.getPolyline().size() - 1);
				LatLng lntTmp = AMapServicesUtil.convertToLatLng(lp);
				LatLng lntTmp1 = AMapServicesUtil.convertToLatLng(drivePaths.get(i + 1).getPolyline().get(0));
				
				// A solid join is drawn only when step i ends at a different point from where step
				// i+1 begins. So a route of three touching steps adds no joins.
				if(!lntTmp.equals(lntTmp1)) {
					Polyline polyline = mAMap.addPolyline(new PolylineOptions()
							.add(lntTmp, lntTmp1)
							.color(getDriveColor())
							.width(getBuslineWidth()));
					allPolyLines.add(polyline);
				}
			} else {
				// The last step draws a dotted line from its final point to the end point and also
				// passes that point to setPointLatLng.
				LatLonPoint lp = drivestep.getPolyline().get(drivestep.getPolyline().size() - 1);
				LatLng latLng = AMapServicesUtil.convertToLatLng(lp);
				setPointLatLng(latLng);
				Polyline polyline = mAMap.addPolyline(new PolylineOptions()
						.add(latLng, endPoint).color(getDriveColor())
						.width(getBuslineWidth()).setDottedLine(true));
				allPolyLines.add(polyline);
			}
			if (isNodeIconVisibility()) {
				Marker marker = mAMap.addMarker(new MarkerOptions()
						.position(latlng)
						.title("方向:" + drivestep.getAction() + "\n" + "道路:"
								+ drivestep.getRoad())
						.snippet(drivestep.getInstruction()).anchor(0.5f, 0.5f)
						.icon(getDriveBitmapDescriptor()));
				stationMarkers.add(marker);
			}
			// Every step's own line is added after any connector for that step, whatever its
			// position in the route.
			Polyline polyline = mAMap.addPolyline(new PolylineOptions()
					.addAll(AMapServicesUtil.convertArrList(drivestep
							.getPolyline())).color(getDriveColor())
					.width(getBuslineWidth()));
			allPolyLines.add(polyline);
		}
		// The start and end markers are added once, after all steps. With no steps, they are the
		// only things added.
		addStartAndEndMarker();
	}
	/**
	 * This width is passed to every PolylineOptions in this class, and it is protected so
	 * subclasses can override it.
	 */
	protected float getBuslineWidth() {
		return 10f;
	}
}
