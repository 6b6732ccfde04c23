// Stand-in for AMap navigation SDK's com.autonavi.tbt.TrafficFacilityInfo (handed to AMapNaviListener; the stand-in's navigation sends none).
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
