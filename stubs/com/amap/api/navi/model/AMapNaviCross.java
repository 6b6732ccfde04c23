// Stand-in for AMap navigation SDK's com.amap.api.navi.model.AMapNaviCross (handed to AMapNaviListener; the stand-in's navigation sends none).
package com.amap.api.navi.model;

/**
 * Has no members here, where the SDK class carries the junction image.
 */
public class AMapNaviCross {
}
