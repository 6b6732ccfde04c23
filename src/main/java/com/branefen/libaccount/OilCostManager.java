/*
 * Sends the cost and oil-price requests, each a GET to HttpConst.SERVER_HTTP_ADDRESS with
 * parameters built by RxHttpManager and a body parsed into an entity class. A code accepted by
 * HttpSessionErrorHandler goes to the callback's success method, and any other code goes to its
 * failure method with the server's code and message. A thrown error, such as a network or parsing
 * failure, goes to the failure method with -1001 and a fixed message. Methods taking a
 * LifecycleOwner go through RxLife.asOnMain, which delivers on the main thread and disposes when
 * the owner is destroyed; the month and week requests skip this step.
 */
package com.branefen.libaccount;

import android.annotation.SuppressLint;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.brilerix.cost.CostOilAnalyzeDataEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.CostOilPrice;
import com.branefen.libaccount.http.entity.brilerix.cost.MonthCostEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.SetOilPrice;
import com.branefen.libaccount.http.entity.brilerix.cost.TotalCostEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.WeekCostEntity;
import com.branefen.libaccount.http.inface.costoil.RequestCostOilAnalyzeDataCallBack;
import com.branefen.libaccount.http.inface.costoil.RequestCostOilPriceCallBack;
import com.branefen.libaccount.http.inface.costoil.RequestMonthCostCallBack;
import com.branefen.libaccount.http.inface.costoil.RequestSetOilPriceCallBack;
import com.branefen.libaccount.http.inface.costoil.RequestTotalCostCallBack;
import com.branefen.libaccount.http.inface.costoil.RequestWeekCostCallBack;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;

import rxhttp.wrapper.param.RxHttp;

/**
 * @Description 车宝通用接口
 */
public class OilCostManager {
    /**
     * Tag under which every request in this class is logged.
     */
    public final String HTTP_TAG = "RxHttp_OilCost";

    /**
     * Created lazily by the synchronized getInstance; the public constructor still allows separate
     * instances, which share nothing since the class holds no request state.
     */
    public static OilCostManager mInstance;

    public OilCostManager() {
    }

    public static synchronized OilCostManager getInstance() {
        if (mInstance == null) {
            mInstance = new OilCostManager();
        }
        return mInstance;
    }

    /**
     * 获取月统计数据
     *
     * @param dateBegin
     * @param dateEnd
     * @param callBack 回调
     */
    @SuppressLint("CheckResult")
    public void requestMonthCostList(String dateBegin, String dateEnd,
                                     RequestMonthCostCallBack callBack) {
        // The Disposable returned by subscribe is dropped, hence the CheckResult suppression; with
        // no lifecycle binding the request cannot be cancelled here and its callback still runs
        // after the caller has gone away, on a thread this code does not choose.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMonthCostListParam(dateBegin, dateEnd))
                .asObject(MonthCostEntity.class)
                .subscribe(result -> {
                            // A well-formed response with a rejected code is reported as a
                            // failure, not thrown, so the throwable branch is not reached for it.
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(result.getCode())) {
                                callBack.onRequestMonthCostSuccess(result);
                            } else {
                                callBack.onRequestMonthCostFailure(result.getCode(), result.getMessage());
                            }
                            // Logged for both accepted and rejected codes, and only after the
                            // callback has returned.
                            Logger.log(HTTP_TAG, "requestMonthCostList 请求成功返回：" + result.toString());
                        },
                        throwable -> {
                            // -1001 is a local code for any thrown error; the throwable itself is
                            // neither passed on nor logged, so its cause is lost at this point.
                            callBack.onRequestMonthCostFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "requestMonthCostList 请求失败throwable -1001");
                        }
                );
    }

    /**
     * 获取周统计数据
     *
     * @param dateBegin
     * @param dateEnd
     * @param callBack 回调
     */
    @SuppressLint("CheckResult")
    public void requestWeekCostList(String dateBegin, String dateEnd, String iszewcar,
                                    RequestWeekCostCallBack callBack) {
        // iszewcar is handed to the parameter builder unchanged; like the month request, this one
        // is not lifecycle-bound.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getWeekCostParam(dateBegin, dateEnd,iszewcar))
                .asObject(WeekCostEntity.class)
                .subscribe(result -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(result.getCode())) {
                                callBack.onRequestWeekCostSuccess(result);
                            } else {
                                callBack.onRequestWeekCostFailure(result.getCode(), result.getMessage());
                            }
                            Logger.log(HTTP_TAG, "requestWeekCostList 请求成功返回：" + result.toString());
                        },
                        throwable -> {
                            callBack.onRequestWeekCostFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "requestWeekCostList 请求失败throwable -1001");
                        }
                );
    }

    /**
     * 年度总成本、平均百公里油耗 数据结果
     *
     * @param year
     * @param totalCostCallBack
     */
    @SuppressLint("CheckResult")
    public void requestTotalCost(String year, RequestTotalCostCallBack totalCostCallBack,LifecycleOwner owner) {
        // year is forwarded as a string; because of the owner binding, a destroyed owner gets no
        // callback at all, not even the failure one.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTotalCostParam(year))
                .asObject(TotalCostEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(result -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(result.getCode())) {
                                totalCostCallBack.onRequestTotalCostSuccess(result);
                            } else {
                                totalCostCallBack.onRequestTotalCostFailure(result.getCode(), result.getMessage());
                            }
                            Logger.log(HTTP_TAG, "requestTotalCost 请求成功返回：" + result.toString());
                        },
                        throwable -> {
                            totalCostCallBack.onRequestTotalCostFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "requestTotalCost 请求失败throwable -1001");
                        }
                );
    }

    /**
     * 获取油价
     */
    public void requestOilPrice(String isUpdate, RequestCostOilPriceCallBack totalCostCallBack,LifecycleOwner owner) {
        // isUpdate is forwarded as-is to the parameter builder, and the whole CostOilPrice result
        // goes to the success callback.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getOilPriceParam(isUpdate))
                .asObject(CostOilPrice.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(result -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(result.getCode())) {
                                totalCostCallBack.onRequestCostOilPriceSuccess(result);
                            } else {
                                totalCostCallBack.onRequestCostOilPriceFailure(result.getCode(), result.getMessage());
                            }
                            Logger.log(HTTP_TAG, "requestCostOilPrice请求成功返回：" + result.toString());
                        },
                        throwable -> {
                            totalCostCallBack.onRequestCostOilPriceFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "requestCostOilPrice请求失败throwable -1001");
                        }
                );
    }

    /**
     * 获取售价、百公里油耗、当前本地售价是否为最高售价
     *
     * @param date
     * @param totalCostCallBack
     */
    @SuppressLint("CheckResult")
    public void requestOilAnalyzeData(String date, RequestCostOilAnalyzeDataCallBack totalCostCallBack,LifecycleOwner owner) {
        // date is the only parameter; the parsed analysis entity reaches
        // onCostOilAnalyzeDataSuccess unchanged.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getOilAnalyzeDataParam(date))
                .asObject(CostOilAnalyzeDataEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(result -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(result.getCode())) {
                                totalCostCallBack.onCostOilAnalyzeDataSuccess(result);
                            } else {
                                totalCostCallBack.onCostOilAnalyzeDataFailure(result.getCode(), result.getMessage());
                            }
                            Logger.log(HTTP_TAG, "requestOilAnalyzeData 请求成功返回：" + result.toString());
                        },
                        throwable -> {
                            totalCostCallBack.onCostOilAnalyzeDataFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "requestOilAnalyzeData 请求失败throwable -1001");
                        }
                );
    }

    /**
     * 设置用户本地售价 或者最高售价
     */
    public void requestSetOilPrice(String price, String isSetHighestPrice, String date,
                                   RequestSetOilPriceCallBack totalCostCallBack, LifecycleOwner owner) {
        // Also sent as a GET, with price, isSetHighestPrice and date packed by
        // RxHttpManager.setOilPriceParam.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.setOilPriceParam(price, isSetHighestPrice, date))
                .asObject(SetOilPrice.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(result -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(result.getCode())) {
                                // Success carries no data; the SetOilPrice body is only logged, so
                                // a caller wanting the stored price can fetch it through
                                // requestOilPrice.
                                totalCostCallBack.onRequestSetOilPriceSuccess();
                            } else {
                                totalCostCallBack.onRequestSetOilPriceFailure(result.getCode(), result.getMessage());
                            }
                            Logger.log(HTTP_TAG, "requestSetOilPrice 请求成功返回：" + result.toString());
                        },
                        throwable -> {
                            totalCostCallBack.onRequestSetOilPriceFailure(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "requestSetOilPrice 请求失败throwable -1001");
                        }
                );
    }

}
