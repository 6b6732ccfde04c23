// Stand-in for AMap search SDK's com.amap.api.services.geocoder.GeocodeAddress: where a name lies.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final String formatAddress;
    private final String province;
    private final String city;
    private final LatLonPoint point;

    GeocodeAddress(String formatAddress, String province, String city, LatLonPoint point) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.point = point;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
