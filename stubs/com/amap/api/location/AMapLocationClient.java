// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClient (the phone's GPS and
// AMap's network location can't be had here): the fix is the phone's position of the system
// property amap.location ("lat,lon", default central Shenzhen, as com.amap.api.services.core.StandIn
// reads it), named by the places of that stand-in. startLocation hands the listener one fix on the
// main thread, as the SDK does; a continuous client (not onceLocation) hands it again every
// interval until it is stopped.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandIn;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(location());
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                // Intervals under 1000 ms are raised to 1000, so setInterval(200) still reports
                // once a second.
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void startLocation() {
        // A second start while already running posts nothing, so two fixes never run in parallel.
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The phone's position now. */
    static AMapLocation location() {
        LatLonPoint p = StandIn.here();
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(p.getLatitude());
        l.setLongitude(p.getLongitude());
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        l.setCity(StandIn.city());
        // The address is filled whatever isNeedAddress says; AMap leaves it out when the option
        // turns addresses off.
        String address = StandIn.addressAt(p, 200);
        l.setAddress(address);
        l.setPoiName(address);
        return l;
    }
}
