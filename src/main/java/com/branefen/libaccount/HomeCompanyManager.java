/*
 * Keeps the cached home and company addresses for the whole process and keeps them in step with
 * the server through TrafficRoadManager, where type 0 always selects the home slot and type 1 the
 * company slot. Each refresh method fetches one address and passes it through checkLatLngValid,
 * which stores it in the matching field and may swap its coordinates in place. It then tells the
 * single registered change listener and finally the per-call callback. The searchResult methods
 * overwrite a slot with a picked address, sending an add request when the slot was empty or a fix
 * request otherwise.
 */
package com.branefen.libaccount;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.entity.traffic.CommonAddressEntity;
import com.branefen.libaccount.http.entity.traffic.CommonAddressResultEntity;
import com.branefen.libaccount.http.inface.trafficroad.TrafficGetCommonAddressCallBack;

public class HomeCompanyManager {

    /**
     * Holder-class idiom: the JVM builds INSTANCE once, when Holder is first touched by
     * getInstance, and class initialization makes that creation thread-safe without locking.
     */
    public static class Holder {
        public static final HomeCompanyManager INSTANCE = new HomeCompanyManager();
    }

    public static HomeCompanyManager getInstance() {
        return HomeCompanyManager.Holder.INSTANCE;
    }

    /*
    * 地点变化回调
    * */
    public interface CommonLocationChangeCallback {
        void onHomeLocationChange(String name);

        void onCompanyLocationChange(String name);
    }

    /*
    * 刷新地点后回调
    * */
    public interface RefreshLocationCallback {
        void onRefreshSuccess(CommonAddressResultEntity entity);

        void onRefreshFailed();
    }

    /*
    * 刷新地点后回调：成功时给出地点，失败时给出 null
    * */
    public interface HomeLocationCallback extends RefreshLocationCallback {
        /**
         * Folds both outcomes into one method, so onHome gets the refreshed entity on success and
         * null on failure; a success whose response carried no entity also arrives as null, so
         * null alone does not mean the request failed.
         */
        void onHome(CommonAddressResultEntity entity);

        @Override
        default void onRefreshSuccess(CommonAddressResultEntity entity) {
            onHome(entity);
        }

        @Override
        default void onRefreshFailed() {
            onHome(null);
        }
    }

    /**
     * Only one listener is kept; registerLocationChangeCallback replaces any earlier one, and
     * passing null switches notifications off.
     */
    public CommonLocationChangeCallback mCommonLocationCallback;

    /**
     * Null until a refresh or search result fills it, and again after deleteHomeLocation;
     * mCompanyLocation follows the same rules for type 1.
     */
    public CommonAddressResultEntity mHomeLocation;

    public CommonAddressResultEntity mCompanyLocation;


    //坐标合法性、准确性校验
    private void checkLatLngValid(CommonAddressResultEntity entity, int type) {
        // A null entity stores nothing, so the previous cached address survives and the refresh
        // callers still notify the listener with that older name.
        if (entity != null) {
            String lat = entity.getHomeGpsLat();
            String lon = entity.getHomeGpsLon();
            // Coordinates arrive as strings; Double.parseDouble throws on null or non-numeric
            // text, and the exception leaves this method before anything is stored.
            double dlat = Double.parseDouble(lat);
            double dlon = Double.parseDouble(lon);
            // A longitude below the latitude is treated as the pair being swapped and is corrected
            // in place: with lat "120.0" and lon "30.0", 30.0 < 120.0, so lat becomes "30.0" and
            // lon "120.0". Equal values are stored unchanged.
            if (dlon < dlat) {
                entity.setHomeGpsLon(lat);
                entity.setHomeGpsLat(lon);
                if (type == 0) {
                    mHomeLocation = entity;
                } else {
                    mCompanyLocation = entity;
                }
                String addressName = entity.getHomeName();
                String city = entity.getHomeCity();
                //请求修正
                TrafficRoadManager.getInstance().requestCommonAddressFix(addressName, city, lat, lon, type, null);
            } else {
                if (type == 0) {
                    mHomeLocation = entity;
                } else {
                    mCompanyLocation = entity;
                }
            }
        }
    }


    /*
    刷新公司地点
    * */
    public void refreshCompanyLocation(RefreshLocationCallback callback, LifecycleOwner lifecycleOwner) {
        // Type 1 fetch bound to lifecycleOwner; callback may be null, in which case only the cache
        // and the listener are updated.
        TrafficRoadManager.getInstance().requestCommonAddress(1, new TrafficGetCommonAddressCallBack() {
            @Override
            public void onGetCommonAddressSuccess(CommonAddressEntity result) {
                // Must run before the listener check, because the listener reads mCompanyLocation,
                // which this call has just set.
                checkLatLngValid(result.getEntity(), 1);
                if (mCommonLocationCallback != null && mCompanyLocation != null) {
                    mCommonLocationCallback.onCompanyLocationChange(mCompanyLocation.getHomeName());
                }
                if (callback != null) {
                    // Passes the same entity object that checkLatLngValid may have corrected in
                    // place, so the caller sees swapped coordinates, or null when the response had
                    // no entity.
                    callback.onRefreshSuccess(result.getEntity());
                }
            }

            @Override
            public void onGetCommonAddressFailure(int errorCode, String errorMsg) {
                // On failure the cache is left as it was and the change listener is not told.
                if (callback != null) {
                    callback.onRefreshFailed();
                }
            }
        }, lifecycleOwner);
    }

    /*
    刷新家的地点
    * */
    public void refreshHomeLocation(RefreshLocationCallback callback, LifecycleOwner lifecycleOwner) {
        TrafficRoadManager.getInstance().requestCommonAddress(0, new TrafficGetCommonAddressCallBack() {
            @Override
            public void onGetCommonAddressSuccess(CommonAddressEntity result) {
                checkLatLngValid(result.getEntity(), 0);
                if (mCommonLocationCallback != null && mHomeLocation != null) {
                    mCommonLocationCallback.onHomeLocationChange(mHomeLocation.getHomeName());
                }
                if (callback != null) {
                    callback.onRefreshSuccess(result.getEntity());
                }
            }

            @Override
            public void onGetCommonAddressFailure(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onRefreshFailed();
                }
            }
        }, lifecycleOwner);
    }

    public void registerLocationChangeCallback(CommonLocationChangeCallback commonLocationCallback) {
        this.mCommonLocationCallback = commonLocationCallback;
    }

    public CommonAddressResultEntity getHomeLocation() {
        return mHomeLocation;
    }

    public CommonAddressResultEntity getCompanyLocation() {
        return mCompanyLocation;
    }

    /**
     * Clears only the local cache with no server request, so the next searchResultHomeLocation
     * sends an add rather than a fix.
     */
    public void deleteHomeLocation() {
        mHomeLocation = null;
    }

    public void deleteCompanyLocation() {
        mCompanyLocation = null;
    }

    public void searchResultCompanyLocation(CommonAddressResultEntity entity,LifecycleOwner owner) {
        // Add versus fix is decided from the slot's state before it is overwritten below.
        boolean isAddAddress = false;
        if (mCompanyLocation == null) {
            isAddAddress = true;
        }
        mCompanyLocation = entity;
        // entity must not be null, since its fields are read right after storing it.
        String addressName = mCompanyLocation.getHomeName();
        String city = mCompanyLocation.getHomeCity();
        String lat = mCompanyLocation.getHomeGpsLat();
        String lon = mCompanyLocation.getHomeGpsLon();
        if(isAddAddress){
            // Longitude is passed before latitude here, with type 1, no callback and the given
            // owner; the change listener is not notified on this path.
            TrafficRoadManager.getInstance().requestCommonAddressAdd(addressName, city, lon, lat, 1, null, owner);
        }else{
            TrafficRoadManager.getInstance().requestCommonAddressFix(addressName, city, lon, lat, 1, null, owner);
        }
    }
    public void searchResultHomeLocation(CommonAddressResultEntity entity,LifecycleOwner owner) {
        boolean isAddAddress = false;
        if (mHomeLocation == null) {
            isAddAddress = true;
        }
        // The cache changes at once, before the server answers, and stays changed even if the add
        // or fix request fails.
        mHomeLocation = entity;
        String addressName = mHomeLocation.getHomeName();
        String city = mHomeLocation.getHomeCity();
        String lat = mHomeLocation.getHomeGpsLat();
        String lon = mHomeLocation.getHomeGpsLon();
        if(isAddAddress){
            TrafficRoadManager.getInstance().requestCommonAddressAdd(addressName, city, lon, lat, 0, null, owner);
        }else{
            TrafficRoadManager.getInstance().requestCommonAddressFix(addressName, city, lon, lat, 0, null, owner);
        }
    }
}
