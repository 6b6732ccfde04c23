/*
 * Tracks the device position through the AMap location client and asks the backend for weather for
 * that position. initLocaion must run first: it stores the context and listener, and it reloads
 * the last cached coordinates and city through Config. If a cache exists, it requests weather at
 * once. It then starts continuous location updates. Each successful fix in onLocationChanged
 * updates lat, lng and currentCity and writes them back to the cache, so the next initLocaion call
 * starts from them. Weather is requested only from initLocaion, so a new fix does not trigger a
 * new weather request by itself.
 */
package com.branefen.didicarbaby.weather.location_mgr;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.weather.enity.WeatherEntity;

/**
 *  高德地图定位管理
 *
 */
public class LocationMgr  implements
        AMapLocationListener {

    /**
     * Created lazily by getInstance and then shared, so every caller sees the same coordinates,
     * city and listener.
     */
    private static LocationMgr instance;
    private Context mContext;
    private LocaionInterface ifce;
    private double lat;
    private double lng;
    private AMapLocation locaion;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String currentCity = "";
    /**
     * Action path that WeatherRequest appends to its base URL for the weather call.
     */
    public String GETWEATHER = "setting/getWeather.action";
    /**
     * Replaced in initLocaion by the cached copy, or by a fresh entity when nothing is cached.
     * onLocationChanged mutates this object and saves it back.
     */
    private LocationEntity locationData  = new LocationEntity();
    public String GETCITY = "setting/getCityByCoord.action";

    public static LocationMgr getInstance() {
        if (instance == null) {
            instance = new LocationMgr();
        }
        return instance;
    }

    /**
     * 初始化定位
     * @param context
     * @param ifce
     */
    public void initLocaion(Context context, LocaionInterface ifce) {
    	mContext = context;
    	this.ifce = ifce;
    	// Using the cached values lets weather be requested before the first live fix arrives.
    	// With no cache, lat, lng and city keep their defaults, and no weather request is made
    	// here.
    	locationData = Config.getLocationData(mContext);
    	if(locationData != null){
    	    lat  = locationData.getLat();
    	    lng = locationData.getLng();
    	    currentCity = locationData.getCity();
    		
    	    getWeather();
    	}else{
    		locationData = new LocationEntity();
    	}
		// The listener is registered before startLocation, so the first fix is delivered to
		// onLocationChanged.
		locationClient = new AMapLocationClient(mContext);
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置为连续定位
        locationOption.setOnceLocation(false);
        // 设置是否开启wifi扫描，如果设置为false时同时会停止主动刷新，停止以后完全依靠历史定位结果
        locationOption.setWifiScan(true);
        // 设置是否允许模拟位置，默认为false，不允许模拟位置
        locationOption.setMockEnable(false);
        // 5 * 60 * 1000 = 300000 ms, so a new fix is requested every five minutes while continuous
        // mode is on.
        locationOption.setInterval(5*60*1000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null or failed location leaves the previous coordinates, city and cache untouched.
        if (location != null && location.getErrorCode() == 0) {
        	locaion = location;
            lat = location.getLatitude();
            lng = location.getLongitude();
            currentCity = location.getCity();
            if(currentCity != null){
            	// indexOf > 0 strips the character only when it appears after the first position.
            	// replace removes every occurrence, so a city name ending in that suffix is stored
            	// without it.
            	if(currentCity.indexOf("市")>0){
            		currentCity = currentCity.replace("市", "");
            	}
            }
            
            locationData.setLat(lat);
            locationData.setLng(lng);
            locationData.setCity(currentCity);
            // Persisting every successful fix is what lets initLocaion start from the last known
            // position.
            Config.setLocaionData(mContext,  locationData);
        } 

    }


    /**
     * 获取当前的纬度
     *
     * @return
     */
    public double getLat() {

        return lat;
    }

    /**
     * 获取当前的经度
     *
     * @return
     */
    public double getLng() {

        return lng;
    }
    

    /***
     * 返回高德地图定位结果
     * 
     * @return
     */
    public AMapLocation getAMapLocation() {
        return locaion;
    }

    /**
     * 获取天气信息
     */
    private void getWeather() {
     
		// A new WeatherRequest is built for each call, so its retry counter starts from zero.
		WeatherRequest requesst =  new WeatherRequest();
		requesst.request(mContext, WeatherParams.getWeatherParam(lat, lng, currentCity), GETWEATHER,  
				WeatherEntity.class,new RequestResultCallBack() {

					@Override
					public void onSucess(EntityObject object, String sErrorMessage) {
						// ifce may be null if initLocaion received a null listener. In that case
						// the result is dropped.
						if(ifce != null){
							ifce.weatherResultSucess((WeatherEntity) object);;
						}
					}

					@Override
					public void onFailure(int error, final String sErrorMessage) {
						if(ifce != null){
							// The server or network message is replaced by a fixed text, so the
							// listener never sees the underlying error.
							ifce.weatherResultFailture("天气获取失败");
						}
					}
		});

    }


    
}
