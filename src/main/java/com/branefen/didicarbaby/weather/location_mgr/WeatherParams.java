/*
 * Builds query parameters for the weather and city-lookup requests. Each builder starts from
 * getCommonParam and adds the coordinates. A coordinate of exactly zero is sent as the literal
 * "0.0". Any other value is formatted to at most six decimal places by formatLatLng.
 */
package com.branefen.didicarbaby.weather.location_mgr;

import com.lidroid.xutils.http.RequestParams;

import java.text.DecimalFormat;

public class WeatherParams {
    private static final String S_KEY_VER = "ver";
    private static final String S_KEY_LOCK = "lock";
    private static final String S_KEY_AKEY = "akey";
    private static final String S_KEY_CHANNEL = "channel"; // 渠道
    private static final String S_KEY_USERID = "userId"; // 用户ID
    private static final String S_KEY_TOKEN = "token"; // token

    /**
     * 返回公共参数
     *
     * @return RequestParams object
     */
    public static RequestParams getCommonParam() {
        // Returns an empty parameter set, so each request carries only the fields its own builder
        // adds.
        RequestParams params = new RequestParams();
        return params;
    }

    /**
     * 获取天气参数
     *
     * @param lat
     * @param lng
     * @param cityName
     * @return
     */
    public static RequestParams getWeatherParam(double lat, double lng, String cityName) {
        RequestParams param = getCommonParam();
        // The "#.######" pattern keeps up to six decimals and drops trailing zeros. For example,
        // 30.1234567 becomes "30.123457" and 120.5 becomes "120.5". Zero is special-cased so it is
        // always sent as "0.0" and not as "0".
        param.addQueryStringParameter("lat", lat == 0 ? "0.0" : formatLatLng(lat, "#.######"));
        param.addQueryStringParameter("lng", lng == 0 ? "0.0" : formatLatLng(lng, "#.######"));
        // A null or empty city name is passed through as given.
        param.addQueryStringParameter("cityName",cityName);
        return param;
    }

    /**
     * 方法用途: 获取城市参数
     *
     * @param lat
     * @param lng
     * @return
     */
    public static RequestParams getCityParam(double lat, double lng) {
        RequestParams param = getCommonParam();
        param.addQueryStringParameter("lat", lat == 0 ? "0.0" : formatLatLng(lat, "#.######"));
        param.addQueryStringParameter("lng", lng == 0 ? "0.0" : formatLatLng(lng, "#.######"));
        return param;
    }

    /**
     * 格式化经纬度
     *
     * @param location
     * @return
     */
    public static String formatLatLng(double location, String s) {
        // new DecimalFormat() uses the default locale's symbols, so the decimal separator follows
        // the device locale.
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(s);
        return df.format(location);
    }
}
