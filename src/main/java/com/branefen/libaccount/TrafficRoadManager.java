/*
 * Sends the traffic-road and saved-address HTTP requests and turns each reply into a callback.
 * Every request method uses one pipeline: it builds query parameters through RxHttpManager, sends
 * a GET to HttpConst.SERVER_HTTP_ADDRESS, and parses the body into a result entity.
 * HttpSessionErrorHandler.isHttpRequestSuccess then checks the response code and routes it to a
 * success or failure callback, and the reply is logged under HTTP_TAG. Any error the stream emits
 * goes to the same failure callback with code -1001. The address add and fix methods first convert
 * the caller's coordinates with bdToGaoDe, which returns longitude before latitude. Every request
 * method except the last fix overload binds its subscription to a LifecycleOwner through RxLife.
 */
package com.branefen.libaccount;

import android.annotation.SuppressLint;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.traffic.CommonAddressAddEntity;
import com.branefen.libaccount.http.entity.traffic.CommonAddressEntity;
import com.branefen.libaccount.http.entity.traffic.CommonAddressFixEntity;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberAddResultEntity;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberDeleteResultEntity;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberIdDetailResultEntity;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberUpdateResultEntity;
import com.branefen.libaccount.http.entity.traffic.TrafficSendNavigation2DeviceResultEntity;
import com.branefen.libaccount.http.entity.traffic.TrafficSubscriberListResultEntity;
import com.branefen.libaccount.http.inface.trafficroad.TrafficCommonAddressAddCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficCommonAddressFixCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficGetCommonAddressCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSendNavigation2DeviceCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberAddCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberDeleteCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberIdDetailCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberListCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberUpdateCallBack;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;

import rxhttp.wrapper.param.RxHttp;

/**
 * Holds no state apart from the constant log tag, so one shared instance serves all callers. Each
 * method returns void, and results reach the caller only through the callback it passes in.
 */
public class TrafficRoadManager {

    /**
     * Holder idiom: the JVM initializes INSTANCE when Holder is first loaded, on the first
     * getInstance() call or the first direct access to Holder.INSTANCE. Class initialization runs
     * once even when callers arrive concurrently.
     */
    public static class Holder {
        public static final TrafficRoadManager INSTANCE = new TrafficRoadManager();
    }

    /**
     * Returns the same Holder.INSTANCE on every call.
     */
    public static TrafficRoadManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Log tag shared by every Logger.log call below, so output from all these requests can be
     * filtered under one tag.
     */
    public final String HTTP_TAG = "RxHttp_TrafficRoad";

    /**
     * 获取路况收藏列表
     */
    public void trafficSubscribeList(int limit, int currentPage, TrafficSubscriberListCallBack callBack, LifecycleOwner lifecycle) {

        // limit and currentPage go to the params builder unchanged. callBack must be non-null,
        // because both branches call it without a check.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRoadSubscribeListParams(limit, currentPage))
                .asObject(TrafficSubscriberListResultEntity.class)
                .as(RxLife.asOnMain(lifecycle))
                .subscribe(
                        response -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                                // Only response.getResults() is handed over on success, not the
                                // whole entity.
                                callBack.onTrafficSubscriberListSuccess(response.getResults());
                            } else {
                                callBack.onTrafficSubscriberListFailure(response.getCode(), response.getMessage());
                            }

                            // Logged after the callback for both success and failure codes. If the
                            // callback throws, this log line is skipped.
                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribe请求成功返回：" + response.toString());
                        },
                        (Throwable throwable) -> {
                            // Any Throwable from sending or parsing lands here. The throwable
                            // itself is neither passed on nor logged, so callers see only -1001
                            // and the fixed message.
                            callBack.onTrafficSubscriberListFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribe请求失败throwable -1001");
                        }
                );
    }

    /**
     * 获取常用地址详情
     */
    public void requestCommonAddress(int id, TrafficGetCommonAddressCallBack callBack, LifecycleOwner lifecycle) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCommonAddressDetailParams(id))
                .asObject(CommonAddressEntity.class)
                .as(RxLife.asOnMain(lifecycle))
                .subscribe(
                        response -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                                // Unlike the list request, success passes the whole
                                // CommonAddressEntity rather than an inner results field. callBack
                                // must be non-null.
                                callBack.onGetCommonAddressSuccess(response);
                            } else {
                                callBack.onGetCommonAddressFailure(response.getCode(), response.getMessage());
                            }

                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.commonaddressdetail请求成功返回：" + response.toString());
                        },
                        (Throwable throwable) -> {
                            callBack.onGetCommonAddressFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.commonaddressdetail请求失败throwable -1001");
                        }
                );
    }

    /**
     * 常用地址添加
     */
    public void requestCommonAddressAdd(String address, String name, String longitude, String latitude, int addressType, TrafficCommonAddressAddCallBack callBack, LifecycleOwner lifecycle) {
        // Coordinates arrive as decimal strings. Double.parseDouble throws NumberFormatException
        // on non-numeric text and NullPointerException on null, before any request is built. In
        // those cases no callback runs and the exception reaches the caller.
        double tmpLatLng[] = TrafficRoadManager.bdToGaoDe(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // bdToGaoDe takes (lat, lng) but returns {lng, lat}, so index 0 is longitude and index 1
        // is latitude. The converted values overwrite the string parameters, and the params
        // builder then receives latitude before longitude in its argument list.
        longitude = String.valueOf(tmpLatLng[0]);
        latitude = String.valueOf(tmpLatLng[1]);
        //经度longitude 纬度latitude
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCommonAddressAddParams(address, name, latitude, longitude, addressType))
                .asObject(CommonAddressAddEntity.class)
                .as(RxLife.asOnMain(lifecycle))
                .subscribe(
                        response -> {
                            // A null callBack is allowed here: the request still runs and the
                            // reply is only logged.
                            if (callBack != null) {
                                if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                                    callBack.onCommonAddressAddSuccess(response);
                                } else {
                                    callBack.onCommonAddressAddFailure(response.getCode(), response.getMessage());
                                }
                            }

                            // Logged whether or not a callback exists, and for failure codes too.
                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.commonaddressadd请求成功返回：" + response.toString());
                        },
                        (Throwable throwable) -> {
                            if (callBack != null) {
                                // Every stream error maps to -1001, so callers cannot tell a
                                // network failure from a parse failure.
                                callBack.onCommonAddressAddFailure(-1001, "服务器异常");
                            }

                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.commonaddressadd请求失败throwable -1001");
                        }
                );
    }

    /**
     * 请求常用地址更新
     */
    public void requestCommonAddressFix(String address, String name, String longitude, String latitude, int addressType, TrafficCommonAddressFixCallBack callBack, LifecycleOwner lifecycle) {
        // Same conversion and argument order as requestCommonAddressAdd; a null or non-numeric
        // coordinate throws here before the request is sent.
        double tmpLatLng[] = TrafficRoadManager.bdToGaoDe(Double.parseDouble(latitude), Double.parseDouble(longitude));
        longitude = String.valueOf(tmpLatLng[0]);
        latitude = String.valueOf(tmpLatLng[1]);
        //经度longitude 纬度latitude
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCommonAddressFixParams(address, name, latitude, longitude, addressType))
                .asObject(CommonAddressFixEntity.class)
                .as(RxLife.asOnMain(lifecycle))
                .subscribe(
                        response -> {
                            // A null callBack is tolerated as in the add request, so only the log
                            // line runs.
                            if (callBack != null) {
                                if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                                    callBack.onCommonAddressFixSuccess(response);
                                } else {
                                    callBack.onCommonAddressFixFailure(response.getCode(), response.getMessage());
                                }
                            }

                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.commonaddressupdate请求成功返回：" + response.toString());
                        },
                        (Throwable throwable) -> {
                            if (callBack != null) {
                                // Errors of any kind are reported as -1001 with the fixed message.
                                callBack.onCommonAddressFixFailure(-1001, "服务器异常");
                            }

                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.commonaddressupdate请求失败throwable -1001");
                        }
                );
    }

    /**
     * 百度坐标转换为高德坐标，返回 {经度, 纬度}
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public static double[] bdToGaoDe(double lat, double lng) {
        // x_pi is pi scaled by 3000/180, about 52.36. It feeds the small sine and cosine
        // corrections applied to the radius and angle below.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        // Offsets are subtracted first. For example, lat 0.006 and lng 0.0065 give x = y = 0, so z
        // = 0, theta = atan2(0, 0) - 0.000003 = -0.000003, and both returned values are zero.
        double x = lng - 0.0065, y = lat - 0.006;
        // z is the offset point's distance from the origin, shifted by a sine term of magnitude at
        // most 0.00002.
        double z = Math.sqrt(y * y + x * x) - 0.00002 * Math.sin(y * x_pi);
        // theta is the offset point's polar angle, shifted by a cosine term of at most 0.000003
        // radians. atan2 keeps the quadrant right when x or y is negative.
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        // Converts the corrected polar form back to Cartesian values, which become the output
        // longitude and latitude.
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        // Order is longitude then latitude, the reverse of the parameter order, and the address
        // methods read index 0 as longitude. The method is pure and static and can be called from
        // any thread.
        return new double[]{gg_lng, gg_lat};
    }

    /**
     * 输入了常用的地址后 ，地址发送到设备
     */
    public void requestSendNavigationToDevice(String longitude, String latitude, String addrDesc, String userId, TrafficSendNavigation2DeviceCallBack callBack, LifecycleOwner lifecycle) {
        //经度longitude 纬度latitude
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getNavigationOrderParam(longitude, latitude, addrDesc, userId))
                .asObject(TrafficSendNavigation2DeviceResultEntity.class)
                .as(RxLife.asOnMain(lifecycle))
                .subscribe(
                        response -> {
                            // Coordinates go to the builder as given, in the order longitude,
                            // latitude, addrDesc, userId, with no conversion, unlike the address
                            // add and fix requests. Success carries no data, so the entity is only
                            // logged. callBack must be non-null.
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                                callBack.onTrafficSendNavigation2DeviceSuccess();
                            } else {
                                callBack.onTrafficSendNavigation2DeviceFailure(response.getCode(), response.getMessage());
                            }

                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribedetail请求成功返回：" + response.toString());
                        },
                        (Throwable throwable) -> {
                            // Stream errors reach the same failure callback as server failure
                            // codes, with -1001.
                            callBack.onTrafficSendNavigation2DeviceFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribedetail请求失败throwable -1001");
                        }
                );
    }

    /**
     * 请求收藏路段详情
     */
    public void requestSubscriberPathDetailById(int roadId, TrafficSubscriberIdDetailCallBack callBack, LifecycleOwner lifecycle) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTrafficSubscribeDetailParams(roadId))
                .asObject(TafficSubscriberIdDetailResultEntity.class)
                .as(RxLife.asOnMain(lifecycle))
                .subscribe(
                        response -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                                // As in the list request, only response.getResults() is passed on
                                // success. callBack must be non-null, since it is called without a
                                // check.
                                callBack.onGetSubscriberIdDetailSuccess(response.getResults());
                            } else {
                                callBack.onGetSubscriberIdDetailFailure(response.getCode(), response.getMessage());
                            }

                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribedetail请求成功返回：" + response.toString());
                        },
                        (Throwable throwable) -> {
                            // The throwable is dropped; only -1001 reaches the caller.
                            callBack.onGetSubscriberIdDetailFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribedetail请求失败throwable -1001");
                        }
                );
    }

    /**
     * Every argument is forwarded in order to the params builder. autoRemind is passed through as it
     * stands.
     */
    public void trafficSubscribeAdd(String startName, String endName, String startCity, String endCity, double startLon,
                                    double startLat, double endLon, double endLat, String cycle, int hour, int minute,
                                    String remark, int autoRemind, TrafficSubscriberAddCallBack callback, LifecycleOwner lifecycle) {

        // Coordinates, hour and minute pass through as given, with no range check or coordinate
        // conversion here. callback must be non-null.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRoadSubscribeAddParams(startName, endName, startCity, endCity, startLon, startLat, endLon, endLat, cycle, hour, minute, remark, autoRemind))
                .asObject(TafficSubscriberAddResultEntity.class)
                .as(RxLife.asOnMain(lifecycle))
                .subscribe(
                        response -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                                // Success hands over the whole add result entity.
                                callback.onTrafficSubscriberAddSuccess(response);
                            } else {
                                callback.onTrafficSubscriberAddFailure(response.getCode(), response.getMessage());
                            }

                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribeadd请求成功返回：" + response.toString());
                        },
                        (Throwable throwable) -> {
                            // Any stream error, including a parse failure of the result entity,
                            // becomes -1001.
                            callback.onTrafficSubscriberAddFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribeadd请求失败throwable -1001");
                        }
                );
    }

    /**
     * The Disposable returned by subscribe is discarded, as in every request method; the
     * annotation only silences the lint warning about that.
     */
    @SuppressLint("CheckResult")
    public void trafficSubscribeDelete(int id, TrafficSubscriberDeleteCallBack callback, LifecycleOwner lifecycle) {

        // id is the only request parameter. Success passes the whole delete result entity, and
        // callback must be non-null.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRoadSubscribeDeleteParams(id))
                .asObject(TafficSubscriberDeleteResultEntity.class)
                .as(RxLife.asOnMain(lifecycle))
                .subscribe(
                        response -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                                callback.onTrafficSubscriberDeleteSuccess(response);
                            } else {
                                callback.onTrafficSubscriberDeleteFailure(response.getCode(), response.getMessage());
                            }

                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribedelete请求成功返回：" + response.toString());
                        },
                        (Throwable throwable) -> {
                            // Stream errors map to -1001 with the fixed message, as in the other
                            // requests.
                            callback.onTrafficSubscriberDeleteFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribedelete请求失败throwable -1001");
                        }
                );
    }

    public void trafficSubscribeUpdate(int roadId, String startName, String endName, String startCity, String endCity,
                                       double startLon, double startLat, double endLon, double endLat, String cycle,
                                       int hour, int minute, String remark, int autoRemind, TrafficSubscriberUpdateCallBack callback, LifecycleOwner lifecycle) {

        // Takes the same fields as trafficSubscribeAdd with roadId placed first, and the builder
        // receives them in declaration order. No coordinate conversion is applied.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRoadSubscribeUpdateParams(roadId, startName, endName, startCity, endCity,
                        startLon, startLat, endLon, endLat, cycle, hour, minute, remark, autoRemind))
                .asObject(TafficSubscriberUpdateResultEntity.class)
                .as(RxLife.asOnMain(lifecycle))
                .subscribe(
                        response -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                                // Success passes the whole update result entity; callback must be
                                // non-null.
                                callback.onTrafficSubscriberUpdateSuccess(response);
                            } else {
                                callback.onTrafficSubscriberUpdateFailure(response.getCode(), response.getMessage());
                            }

                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribeupdate请求成功返回：" + response.toString());
                        },
                        (Throwable throwable) -> {
                            // The throwable is dropped; only -1001 reaches the caller.
                            callback.onTrafficSubscriberUpdateFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.roadsubscribeupdate请求失败throwable -1001");
                        }
                );
    }

    /**
     * 请求常用地址更新
     */
    @SuppressLint("CheckResult")
    public void requestCommonAddressFix(String address, String name, String longitude, String latitude, int addressType, TrafficCommonAddressFixCallBack callBack) {
        // Overload without a LifecycleOwner: conversion and parameters match the lifecycle-bound
        // fix request. A null or non-numeric coordinate throws before the request.
        double tmpLatLng[] = TrafficRoadManager.bdToGaoDe(Double.parseDouble(latitude), Double.parseDouble(longitude));
        longitude = String.valueOf(tmpLatLng[0]);
        latitude = String.valueOf(tmpLatLng[1]);
        //经度longitude 纬度latitude
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCommonAddressFixParams(address, name, latitude, longitude, addressType))
                .asObject(CommonAddressFixEntity.class)
                .subscribe(
                        response -> {
                            // A null callBack is tolerated; the reply is then only logged.
                            if (callBack != null) {
                                if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                                    callBack.onCommonAddressFixSuccess(response);
                                } else {
                                    callBack.onCommonAddressFixFailure(response.getCode(), response.getMessage());
                                }
                            }

                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.commonaddressupdate请求成功返回：" + response.toString());
                        },
                        (Throwable throwable) -> {
                            if (callBack != null) {
                                // Stream errors report -1001 with the fixed message, as in the
                                // lifecycle-bound overload.
                                callBack.onCommonAddressFixFailure(-1001, "服务器异常");
                            }

                            Logger.log(HTTP_TAG, "glsx.ddcb.mobile.commonaddressupdate请求失败throwable -1001");
                        }
                );
    }
}
