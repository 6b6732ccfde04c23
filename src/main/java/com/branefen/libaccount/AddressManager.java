/*
 * Sends address-related requests to one server endpoint and reports each outcome to a
 * caller-supplied callback. Each public method follows the same path: RxHttpManager builds the
 * query parameters, RxHttp sends a GET to HttpConst.SERVER_HTTP_ADDRESS, and the JSON reply is
 * parsed into a response entity. RxLife ties the request to a LifecycleOwner and delivers results
 * on the main thread. HttpSessionErrorHandler decides from the reply's code whether to call
 * onSuccess or onFailed. Transport or parsing errors always become onFailed(-1001, "服务器异常"). The
 * only shared state is the singleton instance and the log tag.
 */
package com.branefen.libaccount;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.address.DelUserAddrEntity;
import com.branefen.libaccount.http.entity.address.DeleteCommonAddressEntity;
import com.branefen.libaccount.http.entity.address.LoadSubscriptionAddPathEntity;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntity;
import com.branefen.libaccount.http.entity.traffic.CommonAddressEntity;
import com.branefen.libaccount.http.inface.CommonCallback;
import com.branefen.libaccount.http.inface.address.GetCommonAddressCallback;
import com.branefen.libaccount.http.inface.address.LoadSubscriptionCallback;
import com.branefen.libaccount.http.inface.address.MineUserAddrListCallback;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;

import rxhttp.wrapper.param.RxHttp;

public class AddressManager {

    /**
     * Log tag used by every request method, so all address traffic can be filtered together in the
     * log. It is an instance field, which works here because calls go through the single shared
     * instance.
     */
    public final String HTTP_TAG = "RxHttp_Address";
    /**
     * Holds the lazily created shared instance that getInstance returns. The class keeps no
     * per-request state, so one instance can serve every caller.
     */
    public static AddressManager mInstance;

    /**
     * Creates the instance on the first call and returns that same object on later calls. The
     * method is synchronized, so two threads racing on the first call cannot each build their own
     * instance.
     */
    public static synchronized AddressManager getInstance() {
        // A null field means no instance has been created yet. Once set, this branch is skipped
        // and no further allocation happens.
        if (mInstance == null) {
            mInstance = new AddressManager();
        }
        return mInstance;
    }

    /**
     * 添加常用地址
     * @param addr_name
     * @param addr_content
     * @param longitude
     * @param latitude
     * @param addr_type
     */
    public void commonAddressAdd(String addr_name, String addr_content, String longitude, String latitude, int addr_type, GetCommonAddressCallback callback, LifecycleOwner mLifecycle) {
        // The lifecycle step makes the subscribe callbacks run on the main thread and stop when
        // the owner's lifecycle ends. A callback that touches views is therefore not reached after
        // its screen is gone. The request parameters come entirely from
        // RxHttpManager.commonAddressAdd, which receives the arguments unchanged.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.commonAddressAdd(addr_name,addr_content,longitude,latitude,addr_type))
                .asObject(CommonAddressEntity.class)
                .as(RxLife.asOnMain(mLifecycle))
                .subscribe(commonAddressEntity -> {
                    // A reply that parses successfully can still be a logical failure. Only codes
                    // that HttpSessionErrorHandler accepts reach onSuccess, and the same check
                    // guards every method below.
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(commonAddressEntity.getCode())) {
                        callback.onSuccess(commonAddressEntity.getEntity());
                    } else {
                        // The server's own code and message are passed through unchanged. A caller
                        // can therefore tell a rejected request apart from the fixed -1001 used
                        // for transport errors.
                        callback.onFailed(commonAddressEntity.getCode(),commonAddressEntity.getMessage());
                    }
                    // The full entity is logged after either callback branch, so the log line
                    // appears for both accepted and rejected replies. It does not appear when the
                    // request throws.
                    Logger.log(HTTP_TAG, "commonAddressAdd ：" + commonAddressEntity.toString());
                }, throwable -> {
                    // The error branch covers any throwable from sending, receiving or parsing.
                    // Every such case collapses into one fixed code and message, so the original
                    // exception is not passed on to the caller. Only its occurrence is logged,
                    // under the method name.
                    callback.onFailed(-1001,"服务器异常");
                    Logger.log(HTTP_TAG, "commonAddressAdd 请求失败"+"throwable -1001");
                });
    }

    /**
     * 删除历史用户位置
     * @param addr_id
     * @param callback
     */
    public void delUserAddr(String addr_id,CommonCallback callback, LifecycleOwner mLifecycle) {
        // Sends the id to the delete operation built by RxHttpManager.delUserAddr. The reply is
        // parsed as DelUserAddrEntity, but only its code and message are used. For that reason the
        // callback is a plain CommonCallback whose onSuccess takes no data.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.delUserAddr(addr_id))
                .asObject(DelUserAddrEntity.class)
                .as(RxLife.asOnMain(mLifecycle))
                .subscribe(delUserAddrEntity -> {
                    // Success here carries no payload. A caller that needs the updated address
                    // list must request it again, for example through getMineUserAddr.
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(delUserAddrEntity.getCode())) {
                        callback.onSuccess();
                    } else {
                        callback.onFailed(delUserAddrEntity.getCode(),delUserAddrEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, "delUserAddr ：" + delUserAddrEntity.toString());
                }, throwable -> {
                    callback.onFailed(-1001,"服务器异常");
                    Logger.log(HTTP_TAG, "delUserAddr 请求失败"+"throwable -1001");
                });
    }

    /**
     * 删除常用地址
     * @param id
     * @param callback
     */
    public void deleteCommonAddress(int id,CommonCallback callback, LifecycleOwner mLifecycle) {
        // Deletes a common address by its numeric id. This uses the same shape as delUserAddr but
        // a different parameter builder and a different response entity. Success again reports
        // nothing beyond the fact that the code was accepted.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.deleteCommonAddress(id))
                .asObject(DeleteCommonAddressEntity.class)
                .as(RxLife.asOnMain(mLifecycle))
                .subscribe(deleteCommonAddressEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(deleteCommonAddressEntity.getCode())) {
                        callback.onSuccess();
                    } else {
                        callback.onFailed(deleteCommonAddressEntity.getCode(),deleteCommonAddressEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, "deleteCommonAddress ：" + deleteCommonAddressEntity.toString());
                }, throwable -> {
                    callback.onFailed(-1001,"服务器异常");
                    Logger.log(HTTP_TAG, "deleteCommonAddress 请求失败"+"throwable -1001");
                });
    }

    /**
     * 修改常用地址
     * @param addr_name
     * @param addr_content
     * @param longitude
     * @param latitude
     * @param addr_type
     * @param callback
     */
    public void fixCommonAddress(String addr_name,String addr_content,String longitude,String latitude,int addr_type,GetCommonAddressCallback callback, LifecycleOwner mLifecycle) {
        // Takes the same five address fields as commonAddressAdd and parses the same
        // CommonAddressEntity. It differs only in using RxHttpManager.fixCommonAddress to build
        // the parameters. No id argument is passed here, so any record selection happens inside
        // that parameter builder or on the server.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.fixCommonAddress(addr_name,addr_content,longitude,latitude,addr_type))
                .asObject(CommonAddressEntity.class)
                .as(RxLife.asOnMain(mLifecycle))
                .subscribe(commonAddressEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(commonAddressEntity.getCode())) {
                        callback.onSuccess(commonAddressEntity.getEntity());
                    } else {
                        callback.onFailed(commonAddressEntity.getCode(),commonAddressEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, "fixCommonAddress ：" + commonAddressEntity.toString());
                }, throwable -> {
                    callback.onFailed(-1001,"服务器异常");
                    Logger.log(HTTP_TAG, "fixCommonAddress 请求失败"+"throwable -1001");
                });
    }

    /**
     * 获取常用地址
     * @param addr_type
     * @param callback
     */
    public void getCommonAddress(int addr_type,GetCommonAddressCallback callback, LifecycleOwner mLifecycle) {
        // Queries common addresses filtered by addr_type. The filter value is handed straight to
        // RxHttpManager.getCommonAddress, and the entity's getEntity() result goes to the caller
        // on success.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCommonAddress(addr_type))
                .asObject(CommonAddressEntity.class)
                .as(RxLife.asOnMain(mLifecycle))
                .subscribe(commonAddressEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(commonAddressEntity.getCode())) {
                        callback.onSuccess(commonAddressEntity.getEntity());
                    } else {
                        callback.onFailed(commonAddressEntity.getCode(),commonAddressEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, "getCommonAddress ：" + commonAddressEntity.toString());
                }, throwable -> {
                    callback.onFailed(-1001,"服务器异常");
                    Logger.log(HTTP_TAG, "getCommonAddress 请求失败"+"throwable -1001");
                });
    }

    /**
     * 新添用户位置
     * @param username
     * @param phone
     * @param province
     * @param city
     * @param district
     * @param addr_content
     * @param postCode
     * @param isDefault
     * @param callback
     */
    public void getMineAddUserAddr(String username,String phone,String province,String city,String district,String addr_content
            ,String postCode,String isDefault,MineUserAddrListCallback callback, LifecycleOwner mLifecycle) {
        // Sends the eight address fields collected here to the add operation. The reply is parsed
        // as MineUserAddrListEntity, the same type the query and update methods use. isDefault is
        // a String rather than a boolean, and it is forwarded as given.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMineAddUserAddr(username,phone,province,city,district,addr_content,postCode,isDefault))
                .asObject(MineUserAddrListEntity.class)
                .as(RxLife.asOnMain(mLifecycle))
                .subscribe(mineUserAddrListEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(mineUserAddrListEntity.getCode())) {
                        // Hands the caller getResults() from the reply rather than a single added
                        // record. The result has the same form that getMineUserAddr delivers.
                        callback.onSuccess(mineUserAddrListEntity.getResults());
                    } else {
                        callback.onFailed(mineUserAddrListEntity.getCode(),mineUserAddrListEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, "getMineAddUserAddr ：" + mineUserAddrListEntity.toString());
                }, throwable -> {
                    callback.onFailed(-1001,"服务器异常");
                    Logger.log(HTTP_TAG, "getMineAddUserAddr 请求失败"+"throwable -1001");
                });
    }

    /**
     * 查询用户历史位置
     * @param callback
     */
    public void getMineUserAddr(MineUserAddrListCallback callback, LifecycleOwner mLifecycle) {
        // Takes no request data of its own. Every parameter comes from
        // RxHttpManager.getMineUserAddr(), so the callback and the lifecycle are the only inputs.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMineUserAddr())
                .asObject(MineUserAddrListEntity.class)
                .as(RxLife.asOnMain(mLifecycle))
                .subscribe(mineUserAddrListEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(mineUserAddrListEntity.getCode())) {
                        callback.onSuccess(mineUserAddrListEntity.getResults());
                    } else {
                        callback.onFailed(mineUserAddrListEntity.getCode(),mineUserAddrListEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, "getMineUserAddr ：" + mineUserAddrListEntity.toString());
                }, throwable -> {
                    callback.onFailed(-1001,"服务器异常");
                    Logger.log(HTTP_TAG, "getMineUserAddr 请求失败"+"throwable -1001");
                });
    }


    /**
     * 修改路线订阅(Usege:get)
     * @param id
     * @param start_name
     * @param start_addr
     * @param end_name
     * @param end_addr
     * @param start_long
     * @param start_lat
     * @param end_long
     * @param end_lat
     * @param remarks
     * @param route_type
     * @param week
     * @param point_time
     * @param status
     * @param callback
     */
    public void roadSubscribeUpdate(int id, String start_name, String start_addr, String end_name, String end_addr,
                                    double start_long,double start_lat, double end_long, double end_lat,
                                    String remarks,int route_type, int week,String point_time, int status,
                                    LoadSubscriptionCallback callback, LifecycleOwner mLifecycle){
        // Coordinates are doubles, and id, route_type, week and status are ints. All of them are
        // forwarded in the same order to RxHttpManager.roadSubscribeUpdate. That order must match
        // the builder's signature, because several neighbouring arguments share a type and a swap
        // would still compile.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.roadSubscribeUpdate(id,start_name,start_addr,end_name,end_addr,start_long,start_lat,
                        end_long,end_lat,remarks,route_type,week,point_time,status))
                .asObject(LoadSubscriptionAddPathEntity.class)
                .as(RxLife.asOnMain(mLifecycle))
                .subscribe(loadSubscriptionAddPathEntity -> {
                    // Update and add both parse LoadSubscriptionAddPathEntity and return its
                    // getResults(). One LoadSubscriptionCallback implementation can therefore
                    // serve both methods.
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(loadSubscriptionAddPathEntity.getCode())) {
                        callback.onSuccess(loadSubscriptionAddPathEntity.getResults());
                    } else {
                        callback.onFailed(loadSubscriptionAddPathEntity.getCode(), loadSubscriptionAddPathEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, "roadSubscribeUpdate ：" + loadSubscriptionAddPathEntity.toString());
                }, throwable -> {
                    callback.onFailed(-1001,"服务器异常");
                    Logger.log(HTTP_TAG, "roadSubscribeUpdate 请求失败"+"throwable -1001");
                });
    }

    /**
     * 订阅线路(Usege:get)
     * @param startName 开始点名称
     * @param startAddr 开始点地址
     * @param endName 结束点名称
     * @param endAddr 结束点地址
     * @param startLongitude 开始位置经度
     * @param startLatitude 开始位置纬度
     * @param endLongitude 结束位置经度
     * @param endLatitude 结束位置纬度
     * @param remarks 备注
     * @param routeType
     * @param week
     * @param pointTime 时间
     * @param status
     * @param callback
     */
    public void roadsubscribeadd(String startName, String startAddr, String endName, String endAddr,
                                 double startLongitude,double startLatitude, double endLongitude, double endLatitude,
                                 String remarks,int routeType, int week,String pointTime, int status,
                                 LoadSubscriptionCallback callback, LifecycleOwner mLifecycle){
        // Takes the same route fields as roadSubscribeUpdate apart from the leading id. The four
        // coordinates are passed as start longitude, start latitude, end longitude and end
        // latitude, and a wrong order between longitude and latitude would not be caught at
        // compile time.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.roadsubscribeadd(startName,startAddr,endName,endAddr,startLongitude,startLatitude,
                        endLongitude,endLatitude,remarks,routeType,week,pointTime,status))
                .asObject(LoadSubscriptionAddPathEntity.class)
                .as(RxLife.asOnMain(mLifecycle))
                .subscribe(loadSubscriptionAddPathEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(loadSubscriptionAddPathEntity.getCode())) {
                        callback.onSuccess(loadSubscriptionAddPathEntity.getResults());
                    } else {
                        callback.onFailed(loadSubscriptionAddPathEntity.getCode(), loadSubscriptionAddPathEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, "roadsubscribeadd ：" + loadSubscriptionAddPathEntity.toString());
                }, throwable -> {
                    callback.onFailed(-1001,"服务器异常");
                    Logger.log(HTTP_TAG, "roadsubscribeadd 请求失败"+"throwable -1001");
                });
    }


    /**
     * 更改用户位置
     * @param addr_id
     * @param username
     * @param phone
     * @param province 省
     * @param city 市
     * @param district 区
     * @param addr_content
     * @param postCode
     * @param isDefault
     * @param callback
     */
    public void updateUserAddr(String addr_id, String username,String phone, String province, String city,String district,
                               String addr_content,String postCode, String isDefault,
                               MineUserAddrListCallback callback, LifecycleOwner mLifecycle){
        // Takes addr_id first, followed by the same eight fields as getMineAddUserAddr, and
        // forwards them in that order to RxHttpManager.updateUserAddr. The reply is parsed as
        // MineUserAddrListEntity.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.updateUserAddr(addr_id,username,phone,province,city,district,addr_content,postCode,isDefault))
                .asObject(MineUserAddrListEntity.class)
                .as(RxLife.asOnMain(mLifecycle))
                .subscribe(mineUserAddrListEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(mineUserAddrListEntity.getCode())) {
                        callback.onSuccess(mineUserAddrListEntity.getResults());
                    } else {
                        callback.onFailed(mineUserAddrListEntity.getCode(),mineUserAddrListEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, "updateUserAddr ：" + mineUserAddrListEntity.toString());
                }, throwable -> {
                    // As in every method here, a failed request is reported with the fixed -1001
                    // code.
                    callback.onFailed(-1001,"服务器异常");
                    Logger.log(HTTP_TAG, "updateUserAddr 请求失败"+"throwable -1001");
                });
    }

}
