/*
 * Wraps an AMap location client as one process-wide instance that requests a single high-accuracy
 * fix when it is first built. The client callback copies each usable fix into lastLocation, city,
 * latitude and longitude, which callers read afterwards. It passes fixes that carry an address to
 * every entry in listeners. stopLocation unregisters the callback and stops the client, guarded by
 * isRegistered, and stopRunnable wraps that call as a Runnable.
 */
package app.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.branefen.didicarbaby.app.DdhApp;

import com.branefen.didicarbaby.common.Logger;
import app.net.util.AppUtils;

import java.util.ArrayList;

public class LocationManager2 {

    public String tag = "LocationAMapManager";
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption clientOption = null;
    /**
     * Null until the first fix that passes the checks in locationListener.
     */
    public AMapLocation lastLocation;
    /**
     * getCity returns this default until a usable fix replaces it.
     */
    public String city = "深圳";
    public double latitude;
    public double longitude;
    public boolean isRegistered = false;
    public Handler handler;
    /**
     * Notified in list order on the location callback; only fixes with a non-empty address reach
     * them.
     */
    public ArrayList<LocationListener> listeners = new ArrayList<>();

    public interface LocationListener {
        /**
         * receive location info
         *
         * @param location
         */
        void onLocation(AMapLocation location);
    }

    /**
     * Only InstanceHolder calls this. Field initializers run before the constructor body whatever
     * their position in the class, so locationListener is already non-null when it is handed to
     * the client. new Handler() binds to the constructing thread's Looper, so the first access
     * must come from a thread that has one.
     */
    private LocationManager2() {

        if (locationClient == null) {
            locationClient = new AMapLocationClient(DdhApp.appContext.getApplicationContext());
            if (clientOption == null) {
                clientOption = new AMapLocationClientOption();
                clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                clientOption.setOnceLocation(true);
            }
            locationClient.setLocationOption(clientOption);
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
            isRegistered = true;
        }

        handler = new Handler();
    }


    public String getCity() {
        return city;
    }

    //接收定位结果回调的接口
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Failed results and results of location type 10 are dropped before any field changes.
                if (location.getErrorCode() != 0 || location.getLocationType() == 10) {
                    return;
                }
                lastLocation = location;
                city = location.getCity();

                latitude = location.getLatitude();
                longitude = location.getLongitude();

                Log.v("LocationManager", AppUtils.newBuilder("bdLocation：").append(latitude).append(",").append(longitude).toString());

                // The position fields are already updated at this point, so a fix without an
                // address changes the stored position but notifies no listener.
                if (TextUtils.isEmpty(location.getAddress())) {
                    return;
                }

                Log.v("LocationManager", AppUtils.newBuilder("onReceiveLocation bdLocation:").append(location.getAddress()).toString());
                for (int i = 0; i < listeners.size(); i++) {
                    final LocationListener li = listeners.get(i);
                    li.onLocation(location);
                }

            }
        }
    };

    public void stopLocation() {
        Logger.log(this.tag, AppUtils.newBuilder("stopLocationClientListener ").append(", isRegister=").append(isRegistered).toString());
        // Once the flag is cleared, a second call returns here and does nothing.
        if (!isRegistered) {
            return;
        }
        if (locationListener == null) {
            return;
        }
        if (!isRegistered) {
            return;
        }

        // 移除监听器
        locationClient.unRegisterLocationListener(locationListener);

        isRegistered = false;
        // 停止定位
        locationClient.stopLocation();
    }

    public Runnable stopRunnable = new Runnable() {

        @Override
        public void run() {
            Logger.log(tag,"stopLocationRunnable in run..");

            // 停止定位
            stopLocation();
        }
    };

    // 静态内部类
    public static class InstanceHolder {

        // 静态初始化器，由JVM来保证线程安全
        public static final LocationManager2 INSTANCE = new LocationManager2();
    }
}
