// Stand-in for AMap navigation SDK's com.amap.api.navi.AMapNaviViewOptions: the navigation view's
// settings (kept; the stand-in's view draws the map only).
package com.amap.api.navi;

import java.util.HashMap;
import java.util.Map;

public class AMapNaviViewOptions {

    /**
     * Setters only record values, and the view here never reads them, whereas the SDK options
     * change the navigation view they are set on.
     */
    final Map<String, Object> settings = new HashMap<>();

    public void setSettingMenuEnabled(boolean enabled) {
        settings.put("settingMenu", enabled);
    }

    public void setNaviNight(boolean night) {
        settings.put("naviNight", night);
    }

    public void setReCalculateRouteForYaw(boolean enabled) {
        settings.put("reCalculateForYaw", enabled);
    }

    public void setReCalculateRouteForTrafficJam(boolean enabled) {
        settings.put("reCalculateForTrafficJam", enabled);
    }

    public void setTrafficInfoUpdateEnabled(boolean enabled) {
        settings.put("trafficInfoUpdate", enabled);
    }

    public void setCameraInfoUpdateEnabled(boolean enabled) {
        settings.put("cameraInfoUpdate", enabled);
    }

    public void setScreenAlwaysBright(boolean bright) {
        settings.put("screenAlwaysBright", bright);
    }

    public void setNaviViewTopic(int topic) {
        settings.put("naviViewTopic", topic);
    }

    public void setTrafficLine(boolean enabled) {
        settings.put("trafficLine", enabled);
    }

    public void setLaneInfoShow(boolean show) {
        settings.put("laneInfoShow", show);
    }

    public void setCrossDisplayEnabled(boolean enabled) {
        settings.put("crossDisplayEnabled", enabled);
    }

    public void setCrossDisplayShow(boolean show) {
        settings.put("crossDisplayShow", show);
    }

    public void setAutoChangeZoom(boolean auto) {
        settings.put("autoChangeZoom", auto);
    }

    public void setAutoDrawRoute(boolean auto) {
        settings.put("autoDrawRoute", auto);
    }
}
