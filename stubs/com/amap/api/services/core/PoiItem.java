// Stand-in for AMap search SDK's com.amap.api.services.core.PoiItem: one place a POI search lists.
package com.amap.api.services.core;

public class PoiItem {

    private final String poiId;
    private final String title;
    private final String snippet;
    private final LatLonPoint point;
    private final String provinceName;
    private final String cityName;
    private final String adName;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this(poiId, point, title, snippet, "", "", "");
    }

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet, String provinceName,
            String cityName, String adName) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    @Override
    public String toString() {
        return title;
    }
}
