/*
 * Keeps an in-memory cache of the user's road-traffic subscriptions and tracks which cached
 * entries are the home and the company ones. loadTrafficSubscribers fetches pages of 10 through
 * TrafficRoadManager, merges each page into listRoadSubscriber by id, reports to the registered
 * list listener, and then sets mTrafficHome and mTrafficCompany from the isCanDelete flag (1 for
 * home, 2 for company). switchTrafficRoadReport creates the home-to-company subscription when none
 * is cached and otherwise updates it, so loading the list first decides which of the two requests
 * is sent. Removal and replacement go through deleteRouteSubscriber and updateItem. All of this
 * state sits in public mutable fields of a single shared instance and has no synchronization.
 */
package com.branefen.libaccount;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.entity.traffic.CommonAddressResultEntity;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberAddResultEntity;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberListEntityItem;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberUpdateResultEntity;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberAddCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberListCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberUpdateCallBack;

import com.branefen.didicarbaby.common.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class SubscriberRouteManager {

    public String TAG = "SubscriberRouteManager";

    /**
     * 订阅路况的回调接口。
     */
    public interface RouteSubscriberListChangeCallback {
        /**
         * 获取列表成功。
         * @param listRouteSubscriber 订阅列表。
         * @param hasMore 是否可以加载更多
         */
        void onGetListSuccess(ArrayList<TafficSubscriberListEntityItem> listRouteSubscriber, boolean hasMore);
        /**
         * Called both when the request fails and when a page comes back null or empty, so a
         * listener cannot tell "no more data" from an error.
         */
        void onGetListFailure();
        /**
         * Receives the live cached list itself rather than a copy, so changes the listener makes
         * show up in this manager's state.
         */
        void onListChanged(ArrayList<TafficSubscriberListEntityItem> listRouteSubscriber);
    }

    /**
     * 订阅，去公司路况的回调接口。
     */
    public interface GotoCompanySubscriberCallback {
        /**
         * Reported after a company subscription is created with a non-null result, or after an
         * update request succeeds.
         */
        void onSubscriberSuccess();
        void onSubscriberFailure();
    }

    //家的路况订阅。
    public TafficSubscriberListEntityItem mTrafficHome = null;
    //公司的路况订阅。
    public TafficSubscriberListEntityItem mTrafficCompany = null;
    //订阅路况列表。
    public ArrayList<TafficSubscriberListEntityItem> listRoadSubscriber = new ArrayList<>();

    /**
     * Each of these holds a single listener; registering or switching again replaces the previous
     * one rather than adding to it.
     */
    public RouteSubscriberListChangeCallback mSubscriberListCallback;
    public GotoCompanySubscriberCallback mCompanySubscriberCallback;

    /**
     * Set only when a non-empty page arrives: true when that page held 10 or more items. An empty
     * page or a failure leaves the previous value in place.
     */
    public boolean hasMore;


    /**
     * 添加【我的公司】路况接口
     *
     * @param  isStart 是否开启提醒
     */
    private void addTrafficCompany(boolean isStart,LifecycleOwner lifecycle) {
        // If either saved location is null, no request is sent and neither company callback fires.
        CommonAddressResultEntity home = HomeCompanyManager.getInstance().getHomeLocation();
        CommonAddressResultEntity company = HomeCompanyManager.getInstance().getCompanyLocation();
        if (home != null && company != null) {
            String origin = home.getHomeName();
            String originCity = home.getHomeCity();
            String originLon = home.getHomeGpsLon();
            String originLat = home.getHomeGpsLat();

            String destination = company.getHomeName();
            String destinationCity = company.getHomeCity();
            String destinationLon = company.getHomeGpsLon();
            String destinationLat = company.getHomeGpsLat();

            // The coordinate strings are parsed with Double.parseDouble before the request is
            // built, so a null string throws NullPointerException and a non-numeric one throws
            // NumberFormatException in the caller's thread. The day list, the two numbers and the
            // title are fixed values.
            TrafficRoadManager.getInstance().trafficSubscribeAdd(
                    origin,
                    destination,
                    originCity,
                    destinationCity,
                    Double.parseDouble(originLon),
                    Double.parseDouble(originLat),
                    Double.parseDouble(destinationLon),
                    Double.parseDouble(destinationLat),
                    "1,2,3,4,5,6,7",
                    7,
                    30,
                    "家到公司的路况订阅",
                    isStart?1:0,
                    new TrafficSubscriberAddCallBack() {
                        @Override
                        public void onTrafficSubscriberAddSuccess(TafficSubscriberAddResultEntity result) {
                            TafficSubscriberListEntityItem trafficCompany = result.getResults();
                            // A success response with null results changes nothing and notifies no
                            // one, so the caller's callback never hears back.
                            if (null != trafficCompany) {
                                if(mCompanySubscriberCallback != null) {
                                    mCompanySubscriberCallback.onSubscriberSuccess();
                                }
                                /**
                                 * 添加公司路况订阅
                                 */
                                mTrafficCompany = trafficCompany;
                                // Flag 2 is the value setupHomeAndCompanySubscriber uses to
                                // recognise the company entry when the list is next loaded.
                                mTrafficCompany.setIsCanDelete(2);
                                mTrafficCompany.setAutoRemind(isStart?1:0);
                                // contains uses the entity's equals, so an item the list already
                                // holds is not added again and the listener is not told about it.
                                if (!listRoadSubscriber.contains(trafficCompany)) {
                                    listRoadSubscriber.add(trafficCompany);
                                    if (mSubscriberListCallback != null) {
                                        mSubscriberListCallback.onListChanged(listRoadSubscriber);
                                    }
                                }

                            }
                        }

                        @Override
                        public void onTrafficSubscriberAddFailure(int code, String msg) {
                            if(mCompanySubscriberCallback != null) {
                                mCompanySubscriberCallback.onSubscriberFailure();
                            }
                        }
                    }, lifecycle
            );
        }
    }
    /**
     * The JVM creates INSTANCE once, when Holder is first initialised by getInstance, which makes
     * the creation thread-safe without locking.
     */
    public static class Holder {
        public static final SubscriberRouteManager INSTANCE = new SubscriberRouteManager();
    }

    public static SubscriberRouteManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Linear scan that returns the first position holding this id, or -1 if none does.
     */
    private int getExistIndex(int id) {
        for (int i = 0; i < listRoadSubscriber.size(); i++) {
            if (id == listRoadSubscriber.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 设置【家的路况】【我的公司】路况订阅字段。
     */
    private void setupHomeAndCompanySubscriber() {
        // Later items win. If several share a flag, the last one in the list is kept. These fields
        // are not cleared here.
        if (listRoadSubscriber.size() > 0) {
            for (TafficSubscriberListEntityItem trafficSubscriberListEntityItem : listRoadSubscriber) {
                if (trafficSubscriberListEntityItem.getIsCanDelete() == 1) {
                    mTrafficHome = trafficSubscriberListEntityItem;
                }
                if (trafficSubscriberListEntityItem.getIsCanDelete() == 2) {
                    mTrafficCompany = trafficSubscriberListEntityItem;
                }
            }
        }
    }

    /**
     * 更新【我的公司】路况接口
     *
     * @param  id 路况id
     * @param  isStart 是否开启提醒
     */
    private void updateTrafficCompany(int id, boolean isStart,LifecycleOwner lifecycle) {
        CommonAddressResultEntity home = HomeCompanyManager.getInstance().getHomeLocation();
        CommonAddressResultEntity company = HomeCompanyManager.getInstance().getCompanyLocation();
        if (home != null && company != null) {
            String origin = home.getHomeName();
            String originCity = home.getHomeCity();
            String originLon = home.getHomeGpsLon();
            String originLat = home.getHomeGpsLat();

            String destination = company.getHomeName();
            String destinationCity = company.getHomeCity();
            String destinationLon = company.getHomeGpsLon();
            String destinationLat = company.getHomeGpsLat();

            // Sends the same fixed values as the add request. On success the cached company item's
            // remind flag is updated and the callback runs.
            TrafficRoadManager.getInstance().trafficSubscribeUpdate(
                    id,
                    origin,
                    destination,
                    originCity,
                    destinationCity,
                    Double.parseDouble(originLon),
                    Double.parseDouble(originLat),
                    Double.parseDouble(destinationLon),
                    Double.parseDouble(destinationLat),
                    "1,2,3,4,5,6,7",
                    7,
                    30,
                    "家到公司的路况订阅",
                    isStart?1:0,
                    new TrafficSubscriberUpdateCallBack() {
                        @Override
                        public void onTrafficSubscriberUpdateSuccess(TafficSubscriberUpdateResultEntity result) {
                            // Only the cached company entry is changed, and only if it still has
                            // the updated id; it may have been deleted or replaced while the
                            // request was in flight. The success callback fires either way.
                            if (mTrafficCompany != null && mTrafficCompany.getId() == id) {
                                mTrafficCompany.setAutoRemind(isStart?1:0);
                            }
                            if(mCompanySubscriberCallback != null) {
                                mCompanySubscriberCallback.onSubscriberSuccess();
                            }
                        }

                        @Override
                        public void onTrafficSubscriberUpdateFailure(int code, String msg) {
                            if(mCompanySubscriberCallback != null) {
                                mCompanySubscriberCallback.onSubscriberFailure();
                            }
                        }
                    }, lifecycle
            );
        }
    }

    /**
     * 删除一条路况订阅
     *
     * @param  id 路况id
     */
    public void deleteRouteSubscriber(int id){
        // Removing through the iterator avoids ConcurrentModificationException. Every item with
        // this id is removed, onListChanged fires once per removal, the home field keeps its
        // reference, and the company field is cleared when it has this id.
        if (mTrafficCompany != null && mTrafficCompany.getId() == id) {
            mTrafficCompany = null;
        }
        Iterator<TafficSubscriberListEntityItem> iterator = listRoadSubscriber.iterator();
        while (iterator.hasNext()) {
            TafficSubscriberListEntityItem temp = iterator.next();
            if(id == temp.getId()){
                iterator.remove();
                if (mSubscriberListCallback != null) {
                    mSubscriberListCallback.onListChanged(listRoadSubscriber);
                }
            }
        }

    }

    /**
     * 获得订阅路况列表
     *
     * @return 订阅路况列表
     */
    public ArrayList<TafficSubscriberListEntityItem> getSubscriberList(){return listRoadSubscriber;}

    /**
     * 获得公司的路况订阅接口
     *
     * @return TafficSubscriberListEntityItem 订阅路况数据
     */
    public TafficSubscriberListEntityItem getTrafficCompany() {
        return mTrafficCompany;
    }

    /**
     * 获得家的路况订阅接口
     *
     * @return TafficSubscriberListEntityItem 订阅路况数据
     */
    public TafficSubscriberListEntityItem getTrafficHome() {
        return mTrafficHome;
    }

    /**
     * 【我的公司】路况订阅开启状态
     *
     * @return boolean 是否开启公司路况订阅
     */
    public boolean isGotoCompanyRouteOpen(){
        // True only when a company entry is cached and its autoRemind is exactly 1; a missing
        // entry counts as off.
        return mTrafficCompany != null && mTrafficCompany.getAutoRemind() == 1;
    }


    /**
     * 加载订阅列表数据
     *
     * @param pageNo 请求的页码
     *
     */
    public void loadTrafficSubscribers(int pageNo, LifecycleOwner lifecycle) {
        Logger.log(TAG, "loadTrafficSubscribers(),pageNo. = " + pageNo);
        // The page size 10 passed here is the same value that sets hasMore below, so changing one
        // means changing the other.
        TrafficRoadManager.getInstance().trafficSubscribeList(pageNo, 10, new TrafficSubscriberListCallBack() {

            @Override
            public void onTrafficSubscriberListSuccess(ArrayList<TafficSubscriberListEntityItem> results) {

                Logger.log(TAG, "trafficSubscribeList(),success. results= " + results);

                if (null != results && results.size() > 0) {
                    // For example, a page of 10 items sets hasMore to true and a page of 7 sets it
                    // to false.
                    hasMore = (results.size() >= 10) ? true : false;

                    // Merging by id lets a reloaded page refresh items already cached. For
                    // example, cache [A1, B2] plus page [B2', C3] gives [A1, B2', C3]: the old B2
                    // is removed and the new one is appended, so a replaced item moves to the end.
                    for (TafficSubscriberListEntityItem temp : results) {
                        int index = getExistIndex(temp.getId());
                        if(-1 != index){
                            listRoadSubscriber.remove(index);
                        }
                        listRoadSubscriber.add(temp);
                    }
                    // The listener runs before setupHomeAndCompanySubscriber, so during
                    // onGetListSuccess the getters still return the home and company entries from
                    // before this page.
                    if (mSubscriberListCallback != null) {
                        mSubscriberListCallback.onGetListSuccess(listRoadSubscriber, hasMore);
                    }
                    setupHomeAndCompanySubscriber();
                } else {
                    if (mSubscriberListCallback != null) {
                        mSubscriberListCallback.onGetListFailure();
                    }
                }

            }

            @Override
            public void onTrafficSubscriberListFailure(int code, String msg) {
                Logger.log(TAG, "trafficSubscribeList(),failure. errorMsg= " + msg);

                if (mSubscriberListCallback != null) {
                    mSubscriberListCallback.onGetListFailure();
                }

            }
        }, lifecycle);
    }

    /**
     * 订阅数据列表回调参数设置。
     *
     * @param callback 回调接口。
     */
    public void registerRouteSubscriberListCallback(RouteSubscriberListChangeCallback callback) {
        // Pass null through unregisterRouteSubscriberListCallback to stop updates; until then
        // every list change is reported to this listener.
        mSubscriberListCallback = callback;
    }

    /**
     * 选择是否打开去公司路况。
     *
     */
    public void switchTrafficRoadReport(boolean isStart, GotoCompanySubscriberCallback callback, LifecycleOwner lifecycle) {
        // The listener is stored in a shared field before the request starts, so a second call
        // made before the first answers redirects the first request's result to the new listener.
        mCompanySubscriberCallback = callback;
        // With no cached company entry, for example before the list has loaded, this sends an add
        // request; otherwise it sends an update for the cached id.
        if( mTrafficCompany == null){
            addTrafficCompany(isStart,lifecycle);
        }else{
            updateTrafficCompany(mTrafficCompany.getId(),isStart,lifecycle);
        }

    }


    /**
     * 解除订阅数据接口的注册回调。
     *
     */
    public void unregisterRouteSubscriberListCallback() {
        mSubscriberListCallback = null;
    }

    /**
     * 更新路况数据接口。
     *
     */
    public void updateItem(TafficSubscriberListEntityItem trafficSubscriberListEntityItem) {
        // A null item is ignored.
        if(trafficSubscriberListEntityItem == null){
            return;
        }
        int id = trafficSubscriberListEntityItem.getId();
        // Only the first matching item is replaced, and the new one is appended at the end. An
        // unknown id adds nothing. mTrafficHome and mTrafficCompany keep their old references, and
        // no listener is notified.
        for(int i = 0 ; i < listRoadSubscriber.size() ; i ++ ){
            if(id == listRoadSubscriber.get(i).getId()){
                listRoadSubscriber.remove(i);
                listRoadSubscriber.add(trafficSubscriberListEntityItem);
                return;
            }
        }
    }



}
