/*
 * Wraps each server call of the account library in one method. Each method builds query parameters
 * through RxHttpManager, sends a GET to SERVER_HTTP_ADDRESS with RxHttp, parses the body into a
 * response entity and reports the outcome to a callback supplied by the caller. All methods except
 * two overloads bind the request to a LifecycleOwner through RxLife.asOnMain, which delivers
 * results on the main thread and drops the request once the owner is destroyed. Except in
 * shareGetAppCardComments, a reply counts as success only when isHttpRequestSuccess accepts its
 * code; otherwise the server's code and message go to the failure callback, and network or parse
 * errors give code -1001 with a fixed message.
 */
package com.branefen.libaccount;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.CommonEntity;
import com.branefen.libaccount.http.entity.acountdata.MineMessageAllEntity;
import com.branefen.libaccount.http.entity.brilerix.BindVehicleWifiEntity;
import com.branefen.libaccount.http.entity.brilerix.BrileRixSwitchEntity;
import com.branefen.libaccount.http.entity.brilerix.BrileRixUpdateSwitchSetEntity;
import com.branefen.libaccount.http.entity.brilerix.DeleteCrashPhotoEntity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareEntity;
import com.branefen.libaccount.http.entity.brilerix.SnCheckEntity;
import com.branefen.libaccount.http.entity.brilerix.ads.HomePageAdListEntity;
import com.branefen.libaccount.http.entity.brilerix.ads.LoadAdPageEntity;
import com.branefen.libaccount.http.entity.brilerix.ads.ServiceAdvertiseListEntity;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandDataList;
import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesDataList;
import com.branefen.libaccount.http.entity.brilerix.car.CarTypeDataList;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity2;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarCheckObj;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarCheckShangBaoEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarStatusEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarTracksEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarTracksEntity_2;
import com.branefen.libaccount.http.entity.brilerix.intelligent.BrilerixScoreEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CheckCarEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DeleteJourneyPoiEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriveDiaryEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogChangeSwitchEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogDataCountEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogTipsStatusEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.FaultDetailEntity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanBannerEntity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarBrandDataList;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarSystemEntity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarTypeEntity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCityListEntity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanLimitEntity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanValuationCountEntity;
import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListEntity;
import com.branefen.libaccount.http.entity.brilerix.push.BrilerixLocationEntity;
import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntity;
import com.branefen.libaccount.http.entity.brilerix.push.PhotoGraphCarEntity;
import com.branefen.libaccount.http.entity.brilerix.push.RemoteCarEntity;
import com.branefen.libaccount.http.entity.brilerix.push.ShareCarSpaceEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyCityEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficQueryEntity;
import com.branefen.libaccount.http.entity.brilerix.service.GoodOwnerInformation;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageModeDataEntity;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageNewTipsDataEntity;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageUserDataEntity;
import com.branefen.libaccount.http.entity.brilerix.track.OBDDriverScore;
import com.branefen.libaccount.http.entity.brilerix.track.OBDTravelLocusDataList;
import com.branefen.libaccount.http.entity.brilerix.track.OtherTravelLocusDataList;
import com.branefen.libaccount.http.entity.devices.CarBindDeviceEntity;
import com.branefen.libaccount.http.entity.msg.NotReadMessageEntity;
import com.branefen.libaccount.http.entity.shop.ShopAdEntity;
import com.branefen.libaccount.http.entity.shop.ShopGoodsDetailEntity;
import com.branefen.libaccount.http.entity.shop.ShopGoodsEntity;
import com.branefen.libaccount.http.entity.shop.ShopHistoryEntity;
import com.branefen.libaccount.http.entity.shop.ShopOrderItemEntity;
import com.branefen.libaccount.http.entity.shop.ShopUserAddrListEntityItem;
import com.branefen.libaccount.http.inface.carbay.BindVehicleWifiCallBack;
import com.branefen.libaccount.http.inface.carbay.CarBindDeviceCallBack;
import com.branefen.libaccount.http.inface.carbay.DeletePhotobyBehaviorIdCallBack;
import com.branefen.libaccount.http.inface.carbay.GetBindMsgCallBack;
import com.branefen.libaccount.http.inface.carbay.GetCarSeriesCallBack;
import com.branefen.libaccount.http.inface.carbay.GetCarTypeCallBack;
import com.branefen.libaccount.http.inface.carbay.GetDriveDiaryTtraCallBack;
import com.branefen.libaccount.http.inface.carbay.GetEdogCountDataCallBack;
import com.branefen.libaccount.http.inface.carbay.GetEdogSwitchChangeCallBack;
import com.branefen.libaccount.http.inface.carbay.GetEdogSwitchDataCallBack;
import com.branefen.libaccount.http.inface.carbay.GetShareSpacesCallback;
import com.branefen.libaccount.http.inface.carbay.GetSwitchDataCallBack;
import com.branefen.libaccount.http.inface.carbay.GetUpdateServiceCallBack;
import com.branefen.libaccount.http.inface.carbay.LoanBannersCallBack;
import com.branefen.libaccount.http.inface.carbay.LoanCityListCallBack;
import com.branefen.libaccount.http.inface.carbay.LoanLimitCallBack;
import com.branefen.libaccount.http.inface.carbay.LoanValuationCountCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestAccountDeviceListCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestAccountDeviceListCallBack2;
import com.branefen.libaccount.http.inface.carbay.RequestAddPointSubscriberCallback;
import com.branefen.libaccount.http.inface.carbay.RequestAllNotReadMsgCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestCarBrandCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestCarCheckProObjectCallback;
import com.branefen.libaccount.http.inface.carbay.RequestCarCheckResultCallback;
import com.branefen.libaccount.http.inface.carbay.RequestCarCheckShangBaoCallback;
import com.branefen.libaccount.http.inface.carbay.RequestCarTrackListCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestCarTrackListOtherCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestCarTracksDateCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestCheckSnCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestDeleteJourneyPoiCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestDeviceNewPOICallback;
import com.branefen.libaccount.http.inface.carbay.RequestDidiCarStatusCallback;
import com.branefen.libaccount.http.inface.carbay.RequestGoodCarOwnerInfoCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestIntelligentDeviceListCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestLoanCarBrandCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestLoanCarSeriesCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestLoanCarTypeCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestNavigationBarIconCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestOBDDriverScoreAllCallback;
import com.branefen.libaccount.http.inface.carbay.RequestOBDDriverScoreDetailCallback;
import com.branefen.libaccount.http.inface.carbay.RequestOBDFaultDetailCallback;
import com.branefen.libaccount.http.inface.carbay.RequestServiceAdsListCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestServiceExtraModeCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestServiceNewTipsCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestServiceUserDataCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestTravelLocusListOBDCallback;
import com.branefen.libaccount.http.inface.carbay.RequestTravelLocusListOtherCallback;
import com.branefen.libaccount.http.inface.carbay.ShareGetAppCardCommentsCallBack;
import com.branefen.libaccount.http.inface.carbay.StartAdCallBack;
import com.branefen.libaccount.http.inface.carbay.UpdateSwitchSetCallBack;
import com.branefen.libaccount.http.inface.push.AddPointSubcriberCallBack;
import com.branefen.libaccount.http.inface.push.DeleteCarorderPhotoCallBack;
import com.branefen.libaccount.http.inface.push.GetCarPhotoListCallBack;
import com.branefen.libaccount.http.inface.push.GetCarorderPhotoCallBack;
import com.branefen.libaccount.http.inface.push.GetHistoryPhotoesCallBack;
import com.branefen.libaccount.http.inface.push.GetNewPhotoCallBack;
import com.branefen.libaccount.http.inface.push.GetNewPoiParamsCallBack;
import com.branefen.libaccount.http.inface.push.GetPhotoGraphCallBack;
import com.branefen.libaccount.http.inface.push.GetTrafficFirstQueryCallBack;
import com.branefen.libaccount.http.inface.push.GetTrafficParamCallBack;
import com.branefen.libaccount.http.inface.push.GetTrafficParamCityCallBack;
import com.branefen.libaccount.http.inface.shop.GetDefaultAddrCallBack;
import com.branefen.libaccount.http.inface.shop.GetGoodsDetailCallBack;
import com.branefen.libaccount.http.inface.shop.GetMallOrderCancelCallBack;
import com.branefen.libaccount.http.inface.shop.GetOrderDetailCallBack;
import com.branefen.libaccount.http.inface.shop.GetOrderStatuslCallBack;
import com.branefen.libaccount.http.inface.shop.GetShopAdListCallBack;
import com.branefen.libaccount.http.inface.shop.GetShopGoodsListCallBack;
import com.branefen.libaccount.http.inface.shop.GetShopHistoryListCallBack;
import com.branefen.libaccount.login.LoginManager;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;

import rxhttp.wrapper.param.RxHttp;

import static com.branefen.libaccount.http.HttpConst.SERVER_HTTP_ADDRESS;
import static com.branefen.libaccount.http.base.HttpSessionErrorHandler.isHttpRequestSuccess;
import static app.net.util.AppUtils.newBuilder;
import static app.net.util.AppUtils.reportError;

/**
 * Keeps no state that changes per request, so one instance can serve many callers at once, and the
 * methods can be called in any order. The only dependency is in the two requestUserDeviceBindInfo
 * overloads, which need LoginManager to already hold a session id. Each public method follows the
 * same shape: parameters in, one GET, one callback out. To add an endpoint, copy that shape with a
 * new parameter builder, entity class and callback pair.
 */
public class BrileRixManager {

    /**
     * Set lazily by getInstance. Because the field is public and not final, other code can read it
     * before it is created or replace it, and neither path goes through the synchronized factory.
     */
    public static BrileRixManager mInstance = null;
    /**
     * Log tag for every success log and for each reportError call. It is an instance field, so the
     * lambdas below capture this instance to read it.
     */
    public final String HTTP_TAG = "RxHttp_BrileRix";

    /**
     * Synchronizing on the class makes the null check and the construction one step, so racing
     * first calls still build a single instance. Every later call still takes the lock but only
     * returns the stored object.
     */
    public static synchronized BrileRixManager getInstance() {
        if (mInstance == null) {
            mInstance = new BrileRixManager();
        }
        return mInstance;
    }

    /**
     * Fetches the launch ad and passes only the page URL of the first result to the caller, not
     * the whole entity. A reply whose code is accepted but whose result list is null or empty is
     * still sent to the failure callback, with the server's own code and message. So a failure
     * here can carry a success code. Unlike most methods in this class, both branches log through
     * android.util.Log, and errors are not passed to reportError.
     */
    public void getStartADPage(final StartAdCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getStartADPageParams())
                .asObject(LoadAdPageEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(loadAdPageEntity -> {
                    // Worked case: an accepted code with a two-item result list gives the caller
                    // the page URL of item 0, and item 1 is ignored. An accepted code with an
                    // empty list falls through to the failure call just below.
                    if (isHttpRequestSuccess(loadAdPageEntity.getCode())) {
                        // The null check must come before size(), because a reply without a
                        // results array would otherwise throw inside the consumer.
                        if (loadAdPageEntity.getResults() != null && loadAdPageEntity.getResults().size() > 0) {
                            callBack.onRequestStartAdSuccess(loadAdPageEntity.getResults().get(0).getPageUrl());
                        } else {
                            callBack.onRequestStartAdFailure(loadAdPageEntity.getCode(), loadAdPageEntity.getMessage());
                        }
                    } else {
                        callBack.onRequestStartAdFailure(loadAdPageEntity.getCode(), loadAdPageEntity.getMessage());
                    }

                    // The log line runs after the callback, so a callback that throws skips it.
                    Log.d(HTTP_TAG, newBuilder("getStartADPage请求成功返回：").append(loadAdPageEntity.toString()).toString());
                }, throwable -> {
                    // Any error before a parsed entity exists, such as no connection, a timeout or
                    // JSON that does not fit LoadAdPageEntity, ends here with the fixed code
                    // -1001. That code cannot come from the server branch above.
                    callBack.onRequestStartAdFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "getStartADPage请求失败throwable =" + throwable.toString());
                });
    }

    /**
     * Registers a subscription point from a name, an address and a latitude/longitude pair. On
     * success the caller gets the whole LoadSubscriptionPointDetailEntity.
     * requestAddPointSubscriber has the same four inputs and parses the same entity type, but it
     * uses getAddPointSubscriberParams and passes on only getResults. The two callbacks therefore
     * receive different types and cannot stand in for each other.
     */
    public void addPointSubcriber(String name, String address, double latitude, double longitude,
                                  AddPointSubcriberCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.addPointSubcriber(name, address, latitude, longitude))
                .asObject(LoadSubscriptionPointDetailEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(loadSubscriptionPointDetailEntity -> {
                    // The doubles are passed unchanged to the parameter builder, and nothing here
                    // checks their range. Coordinates that are out of range come back only as a
                    // server failure code.
                    if (isHttpRequestSuccess(loadSubscriptionPointDetailEntity.getCode())) {
                        callBack.onAddPointSubcriberSuccess(loadSubscriptionPointDetailEntity);

                    } else {
                        callBack.onAddPointSubcriberFailure(loadSubscriptionPointDetailEntity.getCode(), loadSubscriptionPointDetailEntity.getMessage());
                    }

                    Logger.log(HTTP_TAG, newBuilder("addPointSubcriber请求成功返回：").append(loadSubscriptionPointDetailEntity.toString()).toString());
                }, throwable -> {
                    callBack.onAddPointSubcriberFailure(-1001, "服务器异常");
                    // The error branch sends the throwable to reportError with a prefix builder,
                    // instead of only logging its text the way getStartADPage does.
                    reportError(throwable,new StringBuilder().append("addPointSubcriber请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Sends the current session id from LoginManager as the request parameter. If the id is null
     * or empty, the method logs and returns before any request, so the callback is never called,
     * not even with a failure. Callers must not wait on it in that case. The callback may be null:
     * every call on it is guarded, so the request can run purely for its log output.
     */
    public void requestUserDeviceBindInfo(RequestAccountDeviceListCallBack2 callBack, LifecycleOwner owner) {
        String uid = LoginManager.getInstance().getSessionId();
        // TextUtils.isEmpty treats both null and a zero-length id as missing, so a logged-out
        // state is caught before any network use.
        if (TextUtils.isEmpty(uid)) {
            Logger.log(HTTP_TAG, "requestUserDeviceBindInfo sessionId=null");
            return;
        }

        // The session id is read once before the request is built. A login change while the
        // request is in flight does not affect it.
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getUserDeviceBindInfoParams(uid))
                .asObject(CarDeviceBindInfoEntity2.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carDeviceBindInfoEntity2 -> {
                    if (isHttpRequestSuccess(carDeviceBindInfoEntity2.getCode())) {
                        // These null checks are the only ones on a callback in this class, apart
                        // from the owner-less overload of this method. Other methods throw on a
                        // null callback when the reply arrives.
                        if (callBack != null) {
                            callBack.onRequestAccountDeviceList2Success(carDeviceBindInfoEntity2);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onRequestAccountDeviceList2Failure(carDeviceBindInfoEntity2.getCode(), carDeviceBindInfoEntity2.getMessage());
                        }
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestUserDeviceBindInfo请求成功返回：").append(carDeviceBindInfoEntity2.toString()).toString());
                }, throwable -> {
                    if (callBack != null) {
                        callBack.onRequestAccountDeviceList2Failure(-1001, "服务器异常");
                    }
                    reportError(throwable,newBuilder("requestUserDeviceBindInfo请求失败throwable "),HTTP_TAG);
                });
    }

    /**
     * Sends a vehicle VIN with a Wi-Fi name and password to bind the car's hotspot. On success the
     * caller gets the parsed BindVehicleWifiEntity unchanged. All three strings go through
     * getBindVehicleWifiParam into the query of this GET request. No value is checked here, so an
     * empty name or password reaches the server, and only its reply code decides the outcome.
     */
    public void bindVehicleWifi(String vin, String wifiName, String wifiPassword, BindVehicleWifiCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getBindVehicleWifiParam(vin, wifiName, wifiPassword))
                .asObject(BindVehicleWifiEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(bindVehicleWifiEntity -> {
                    if (isHttpRequestSuccess(bindVehicleWifiEntity.getCode())) {
                        callBack.onBindVehicleWifiSuccess(bindVehicleWifiEntity);
                    } else {
                        callBack.onBindVehicleWifiFailure(bindVehicleWifiEntity.getCode(), bindVehicleWifiEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("bindVehicleWifi请求成功返回：").append(bindVehicleWifiEntity.toString()).toString());
                }, throwable -> {
                    callBack.onBindVehicleWifiFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("bindVehicleWifi请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Binds a device serial code to the car given by vin, under a display name. On success the
     * caller gets the CarBindDeviceEntity. Unlike requestUserDeviceBindInfo, this method makes no
     * session check before sending, so a call without login still goes out and relies on the
     * server's reply code.
     */
    public void carBindDevice(String vin, String name, String snCode, CarBindDeviceCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarBindDeviceParams(vin, name, snCode))
                .asObject(CarBindDeviceEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(entity -> {
                    if (isHttpRequestSuccess(entity.getCode())) {
                        callBack.onCarBindDeviceSuccess(entity);
                    } else {
                        callBack.onCarBindDeviceFailure(entity.getCode(), entity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("carBindDevice 请求成功返回：").append(entity.toString()).toString());
                }, throwable -> {
                    callBack.onCarBindDeviceFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("carBindDevice 请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Checks a device serial against its password. The success callback takes no arguments, so the
     * SnCheckEntity is used only for its code and message. A rejected serial arrives as a failure
     * with the server's code. A network or parse problem arrives as -1001, so callers can tell a
     * wrong password apart from no connection.
     */
    public void checkSN(String sn, String password, RequestCheckSnCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCheckDeviceParam(sn, password))
                .asObject(SnCheckEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(snCheckEntity -> {
                    if (isHttpRequestSuccess(snCheckEntity.getCode())) {
                        callBack.onRequestCheckSnSuccess();
                    } else {
                        callBack.onRequestCheckSnFailure(snCheckEntity.getCode(), snCheckEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("checkSN请求成功返回：").append(snCheckEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestCheckSnFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("checkSN请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Sends a command for one behaviorId and reads the reply as the generic CommonEntity, because
     * only its code and message are used. Success passes no payload. The id is a String here but
     * an int in deleteCarorderPhoto and deletePhotobyBehaviorId, so callers moving between these
     * methods must convert it.
     */
    public void controlCarorderPhoto(String behaviorId, GetCarorderPhotoCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.controlCarorderPhotoParam(behaviorId))
                .asObject(CommonEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(commonEntity -> {
                    if (isHttpRequestSuccess(commonEntity.getCode())) {
                        callBack.onGetCarorderPhotoSuccess();
                    } else {
                        callBack.onGetCarorderPhotoFailure(commonEntity.getCode(), commonEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("controlCarorderPhoto请求成功返回：").append(commonEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetCarorderPhotoFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("controlCarorderPhoto请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Deletes by integer behaviorId through deleteCarorderPhotoParam and expects only a
     * CommonEntity, so the success callback carries nothing. deletePhotobyBehaviorId takes the
     * same kind of id but uses a different parameter builder and passes a richer entity to its
     * caller.
     */
    public void deleteCarorderPhoto(int behaviorId, DeleteCarorderPhotoCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.deleteCarorderPhotoParam(behaviorId))
                .asObject(CommonEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(commonEntity -> {
                    if (isHttpRequestSuccess(commonEntity.getCode())) {
                        callBack.onDeleteCarorderPhotoSuccess();
                    } else {
                        callBack.onDeleteCarorderPhotoFailure(commonEntity.getCode(), commonEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("deleteCarorderPhoto请求成功返回：").append(commonEntity.toString()).toString());
                }, throwable -> {
                    callBack.onDeleteCarorderPhotoFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("deleteCarorderPhoto请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Deletes by behaviorId through deletecphotobyBehaviorIdParams. Unlike deleteCarorderPhoto, it
     * passes the parsed DeleteCrashPhotoEntity to the success callback, so the caller can read
     * fields beyond the code. Failures follow the usual split: the server's code and message when
     * the reply is parsed, -1001 otherwise.
     */
    public void deletePhotobyBehaviorId(int behaviorId, DeletePhotobyBehaviorIdCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.deletecphotobyBehaviorIdParams(behaviorId))
                .asObject(DeleteCrashPhotoEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(deleteCrashPhotoEntity -> {
                    if (isHttpRequestSuccess(deleteCrashPhotoEntity.getCode())) {
                        callBack.onDeletePhotobyBehaviorIdSuccess(deleteCrashPhotoEntity);
                    } else {
                        callBack.onDeletePhotobyBehaviorIdFailure(deleteCrashPhotoEntity.getCode(), deleteCrashPhotoEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("deletePhotobyBehaviorId请求成功返回：").append(deleteCrashPhotoEntity.toString()).toString());
                }, throwable -> {
                    callBack.onDeletePhotobyBehaviorIdFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("deletePhotobyBehaviorId请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Takes no arguments. Everything sent comes from getBindMsgParam at call time, and the full
     * MineMessageAllEntity goes to the caller on success.
     */
    public void getBindMsg(GetBindMsgCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getBindMsgParam())
                .asObject(MineMessageAllEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(mineMessageAllEntity -> {
                    if (isHttpRequestSuccess(mineMessageAllEntity.getCode())) {
                        callBack.onGetBindMsgSuccess(mineMessageAllEntity);
                    } else {
                        callBack.onGetBindMsgFailure(mineMessageAllEntity.getCode(), mineMessageAllEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getBindMsg请求成功返回：").append(mineMessageAllEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetBindMsgFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getBindMsg请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Paged photo list. pageNum and pageSize are passed on unchanged with no range check, so a
     * zero or negative page reaches the server as is, and only its reply code decides which
     * callback runs. The whole CarCoderPhotoListEntity goes to the caller, so paging state stays
     * with the caller.
     */
    public void getCarPhotoList(int pageNum, int pageSize, GetCarPhotoListCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarPhotoListParam(pageNum, pageSize))
                .asObject(CarCoderPhotoListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carCoderPhotoListEntity -> {
                    if (isHttpRequestSuccess(carCoderPhotoListEntity.getCode())) {
                        callBack.onGetCarPhotoListSuccess(carCoderPhotoListEntity);
                    } else {
                        callBack.onGetCarPhotoListFailure(carCoderPhotoListEntity.getCode(), carCoderPhotoListEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getCarPhotoList请求成功返回：").append(carCoderPhotoListEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetCarPhotoListFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getCarPhotoList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Looks up car series for a brandId and passes the CarSeriesDataList through whole.
     * requestLoanCarSeriesList is a separate lookup with its own builder and entity, and it passes
     * on only getResult, so results from the two are not interchangeable.
     */
    public void getCarSeriesList(String brandId, GetCarSeriesCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarSeriesParam(brandId))
                .asObject(CarSeriesDataList.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carSeriesDataList -> {
                    if (isHttpRequestSuccess(carSeriesDataList.getCode())) {
                        callBack.onGetCarSeriesSuccess(carSeriesDataList);
                    } else {
                        callBack.onGetCarSeriesFailure(carSeriesDataList.getCode(), carSeriesDataList.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getCarSeriesList请求成功返回：").append(carSeriesDataList.toString()).toString());
                }, throwable -> {
                    callBack.onGetCarSeriesFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getCarSeriesList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Queries car types by modelId and returns the CarTypeDataList whole. An empty or unknown
     * modelId is still sent; the server's code alone decides between the two callbacks.
     */
    public void getCarType(String modelId, GetCarTypeCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarTypeParam(modelId))
                .asObject(CarTypeDataList.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carTypeDataList -> {
                    if (isHttpRequestSuccess(carTypeDataList.getCode())) {
                        callBack.onGetCarTypeSuccess(carTypeDataList);
                    } else {
                        callBack.onGetCarTypeFailure(carTypeDataList.getCode(), carTypeDataList.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getCarType请求成功返回：").append(carTypeDataList.toString()).toString());
                }, throwable -> {
                    callBack.onGetCarTypeFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getCarType请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests drive-diary data for one vin and cycleDate and passes the whole DriveDiaryEntity.
     * requestCarTracksDateObd and requestCarTracksDateOther parse the same entity type but forward
     * only getResults, so each callback type sees a different part of it. The date string is
     * passed as given, with no format check here.
     */
    public void getDriveDiaryTtra(String vin, String cycleDate, GetDriveDiaryTtraCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getDriveDiaryTtra(vin, cycleDate))
                .asObject(DriveDiaryEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(driveDiaryEntity -> {
                    if (isHttpRequestSuccess(driveDiaryEntity.getCode())) {
                        callBack.onGetDriveDiaryTtraSuccess(driveDiaryEntity);
                    } else {
                        callBack.onGetDriveDiaryTtraFailure(driveDiaryEntity.getCode(), driveDiaryEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getDriveDiaryTtra请求成功返回：").append(driveDiaryEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetDriveDiaryTtraFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getDriveDiaryTtra请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * A fetch without arguments: all parameters come from RxHttpManager.getEdogCountData, and the
     * EdogDataCountEntity reaches the caller unchanged.
     */
    public void getEdogCountData(GetEdogCountDataCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getEdogCountData())
                .asObject(EdogDataCountEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(edogDataCountEntity -> {
                    if (isHttpRequestSuccess(edogDataCountEntity.getCode())) {
                        callBack.onGetEdogCountDataSuccess(edogDataCountEntity);
                    } else {
                        callBack.onGetEdogCountDataFailure(edogDataCountEntity.getCode(), edogDataCountEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getEdogCountData请求成功返回：").append(edogDataCountEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetEdogCountDataFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getEdogCountData请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Writes one switch setting. type, switchType and switchBool are passed unchanged to
     * getEdogSwitchChange with no validation, so a value the server does not accept shows up only
     * as a failure with the server's code. The reply EdogChangeSwitchEntity is passed on whole.
     * getEdogSwitchData takes the same type string for reading.
     */
    public void getEdogSwitchChange(String type, int switchType, int switchBool, GetEdogSwitchChangeCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getEdogSwitchChange(type, switchType, switchBool))
                .asObject(EdogChangeSwitchEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(edogChangeSwitchEntity -> {
                    if (isHttpRequestSuccess(edogChangeSwitchEntity.getCode())) {
                        callBack.onGetEdogSwitchChangeSuccess(edogChangeSwitchEntity);
                    } else {
                        callBack.onGetEdogSwitchChangeFailure(edogChangeSwitchEntity.getCode(), edogChangeSwitchEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getEdogSwitchChange请求成功返回：").append(edogChangeSwitchEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetEdogSwitchChangeFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getEdogSwitchChange请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Reads switch state for one type string and passes the EdogTipsStatusEntity through. Nothing
     * is cached, so each call is a new GET, and two quick calls may complete in either order.
     */
    public void getEdogSwitchData(String type, GetEdogSwitchDataCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getEdogSwitchData(type))
                .asObject(EdogTipsStatusEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(edogTipsStatusEntity -> {
                    if (isHttpRequestSuccess(edogTipsStatusEntity.getCode())) {
                        callBack.onGetEdogSwitchDataSuccess(edogTipsStatusEntity);
                    } else {
                        callBack.onGetEdogSwitchDataFailure(edogTipsStatusEntity.getCode(), edogTipsStatusEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getEdogSwitchData请求成功返回：").append(edogTipsStatusEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetEdogSwitchDataFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getEdogSwitchData请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches one shop item by its integer goodsId and returns the ShopGoodsDetailEntity as
     * parsed. An id of zero or below is still sent.
     */
    public void getGoodsDetail(int goodsId, GetGoodsDetailCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getGoodsDetailParam(goodsId))
                .asObject(ShopGoodsDetailEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shopGoodsDetailEntity -> {
                    if (isHttpRequestSuccess(shopGoodsDetailEntity.getCode())) {
                        callBack.onGetGoodsDetailSuccess(shopGoodsDetailEntity);
                    } else {
                        callBack.onGetGoodsDetailFailure(shopGoodsDetailEntity.getCode(), shopGoodsDetailEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getGoodsDetail请求成功返回：").append(shopGoodsDetailEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetGoodsDetailFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getGoodsDetail请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Paged shop history. Like getCarPhotoList, pageNum and pageSize are passed on as given, and
     * the full ShopHistoryEntity goes to the caller so it can decide whether more pages follow.
     */
    public void getHistoryList(int pageNum, int pageSize, GetShopHistoryListCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getHistoryListParam(pageNum, pageSize))
                .asObject(ShopHistoryEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shopHistoryEntity -> {
                    if (isHttpRequestSuccess(shopHistoryEntity.getCode())) {
                        callBack.onGetShopHistoryListSuccess(shopHistoryEntity);
                    } else {
                        callBack.onGetShopHistoryListFailure(shopHistoryEntity.getCode(), shopHistoryEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getHistoryList请求成功返回：").append(shopHistoryEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetShopHistoryListFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getHistoryList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests earlier photos for a vin, with two integer selectors, mode and mark, passed
     * straight to getHistoryPhotoesParams. The reply is parsed as RemoteCarEntity, the same type
     * getNewPhoto uses, so one handler on the caller's side can read both.
     */
    public void getHistoryPhotoes(String vin, int mode, int mark, GetHistoryPhotoesCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getHistoryPhotoesParams(vin, mode, mark))
                .asObject(RemoteCarEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(remoteCarEntity -> {
                    if (isHttpRequestSuccess(remoteCarEntity.getCode())) {
                        callBack.onGetHistoryPhotoesSuccess(remoteCarEntity);
                    } else {
                        callBack.onGetHistoryPhotoesFailure(remoteCarEntity.getCode(), remoteCarEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getHistoryPhotoes请求成功返回：").append(remoteCarEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetHistoryPhotoesFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getHistoryPhotoes请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Builds its parameters with getFunctionList(vin) and gives the caller only getList of the
     * UserDeviceStatusEntity. Whatever getList returns is passed on without a null or empty check
     * here, unlike getStartADPage, which rejects an empty list.
     */
    public void getIntelligentDeviceList(String vin, RequestIntelligentDeviceListCallBack callBack,LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getFunctionList(vin))
                .asObject(UserDeviceStatusEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(userDeviceStatusEntity -> {
                    if (isHttpRequestSuccess(userDeviceStatusEntity.getCode())) {
                        callBack.onRequestIntelligentDeviceListSuccess(userDeviceStatusEntity.getList());
                    } else {
                        callBack.onRequestIntelligentDeviceListFailure(userDeviceStatusEntity.getCode(), userDeviceStatusEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getIntelligentDeviceList请求成功返回：").append(userDeviceStatusEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestIntelligentDeviceListFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getIntelligentDeviceList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Cancels a shop order by String orderId. Only the reply's code matters, so it is parsed as
     * CommonEntity and success carries no payload. A rejected cancel reports the server's message.
     */
    public void getMallorderCance(String orderId, GetMallOrderCancelCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMallorderCanceParam(orderId))
                .asObject(CommonEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(commonEntity -> {
                    if (isHttpRequestSuccess(commonEntity.getCode())) {
                        callBack.onGetMallOrderCancelSuccess();
                    } else {
                        callBack.onGetMallOrderCancelFailure(commonEntity.getCode(), commonEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getMallorderCance请求成功返回：").append(commonEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetMallOrderCancelFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getMallorderCance请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches the latest photo for a vin and passes the RemoteCarEntity on whole. It shares the
     * entity type with getHistoryPhotoes but uses its own parameter builder and callback.
     */
    public void getNewPhoto(String vin, GetNewPhotoCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getNewPhotoParams(vin))
                .asObject(RemoteCarEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(remoteCarEntity -> {
                    if (isHttpRequestSuccess(remoteCarEntity.getCode())) {
                        callBack.onGetNewPhotoSuccess(remoteCarEntity);
                    } else {
                        callBack.onGetNewPhotoFailure(remoteCarEntity.getCode(), remoteCarEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getNewPhoto请求成功返回：").append(remoteCarEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetNewPhotoFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getNewPhoto请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests location data for a userId and carId pair and returns the BrilerixLocationEntity.
     * requestDeviceNewPOI calls the same getNewPoiParams builder and parses the same entity, but
     * passes pageNum and userId in these two positions.
     */
    public void getNewPoiParams(int userId, int carId, GetNewPoiParamsCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getNewPoiParams(userId, carId))
                .asObject(BrilerixLocationEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(brilerixLocationEntity -> {
                    if (isHttpRequestSuccess(brilerixLocationEntity.getCode())) {
                        callBack.onGetNewPoiParamsSuccess(brilerixLocationEntity);
                    } else {
                        callBack.onGetNewPoiParamsFailure(brilerixLocationEntity.getCode(), brilerixLocationEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getNewPoiParams请求成功返回：").append(brilerixLocationEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetNewPoiParamsFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getNewPoiParams请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches an order by an integer mark and returns the ShopOrderItemEntity. getOrderStatus
     * parses the same entity type through getOrderStatusParams, so the two differ only in what is
     * sent and which callback receives the reply.
     */
    public void getOrderDetail(int mark, GetOrderDetailCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getOrderDetailParams(mark))
                .asObject(ShopOrderItemEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shopOrderItemEntity -> {
                    if (isHttpRequestSuccess(shopOrderItemEntity.getCode())) {
                        callBack.onGetOrderDetailSuccess(shopOrderItemEntity);
                    } else {
                        callBack.onGetOrderDetailFailure(shopOrderItemEntity.getCode(), shopOrderItemEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getOrderDetail请求成功返回：").append(shopOrderItemEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetOrderDetailFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getOrderDetail请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Same entity type as getOrderDetail, with its own builder and callback. The success callback
     * method is spelled onGetOrderStatuslSuccess while the failure one is onGetOrderStatusFailure,
     * and an implementer must match both names exactly.
     */
    public void getOrderStatus(int mark, GetOrderStatuslCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getOrderStatusParams(mark))
                .asObject(ShopOrderItemEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shopOrderItemEntity -> {
                    if (isHttpRequestSuccess(shopOrderItemEntity.getCode())) {
                        callBack.onGetOrderStatuslSuccess(shopOrderItemEntity);
                    } else {
                        callBack.onGetOrderStatusFailure(shopOrderItemEntity.getCode(), shopOrderItemEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getOrderStatus请求成功返回：").append(shopOrderItemEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetOrderStatusFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getOrderStatus请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests the photo graph for a vin and passes the PhotoGraphCarEntity through unchanged.
     */
    public void getPhotoGraph(String vin, GetPhotoGraphCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getPhotoGraphParams(vin))
                .asObject(PhotoGraphCarEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(photoGraphCarEntity -> {
                    if (isHttpRequestSuccess(photoGraphCarEntity.getCode())) {
                        callBack.onGetPhotoGraphSuccess(photoGraphCarEntity);
                    } else {
                        callBack.onGetPhotoGraphFailure(photoGraphCarEntity.getCode(), photoGraphCarEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getPhotoGraph请求成功返回：").append(photoGraphCarEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetPhotoGraphFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getPhotoGraph请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Lists service ads for one position. Only position comes from the caller; the first two
     * arguments to getAdsList are fixed at 0 and 10 for every call. Only getResults of the
     * ServiceAdvertiseListEntity reaches the callback.
     */
    public void getServiceAdsList(int position, RequestServiceAdsListCallBack callBack, LifecycleOwner owner) {
        // Because the 0 and 10 are fixed, two calls with the same position send identical
        // parameters. Getting a different slice needs a new overload or a change here.
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAdsList(0, 10, position))
                .asObject(ServiceAdvertiseListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(entity -> {
                    if (isHttpRequestSuccess(entity.getCode())) {
                        callBack.onRequestServiceAdsListSuccess(entity.getResults());
                    } else {
                        callBack.onRequestServiceAdsListFailure(entity.getCode(), entity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getIntelligentAdsList请求成功返回：").append(entity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestServiceAdsListFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getIntelligentAdsList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches shared spaces for three String ids and passes the ShareCarSpaceEntity whole.
     * shareGetAppCardComments takes ids of the same shape but skips the code check, so only this
     * method reports server-side rejections as failures.
     */
    public void getShareSpaces(String userId, String carId, String mapId, GetShareSpacesCallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getShareSpaces(userId, carId, mapId))
                .asObject(ShareCarSpaceEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shareCarSpaceEntity -> {
                    if (isHttpRequestSuccess(shareCarSpaceEntity.getCode())) {
                        callBack.onGetShareSpacesSuccess(shareCarSpaceEntity);
                    } else {
                        callBack.onGetShareSpacesFailure(shareCarSpaceEntity.getCode(), shareCarSpaceEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getShareSpaces请求成功返回：").append(shareCarSpaceEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetShareSpacesFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getShareSpaces请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches shop ads for an integer userId and mark and passes the ShopAdEntity on. The userId
     * is supplied by the caller rather than read from LoginManager, so it is the caller's job to
     * keep it current.
     */
    public void getShopAdList(int userId, int mark, GetShopAdListCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getShopAdListParam(userId, mark))
                .asObject(ShopAdEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shopAdEntity -> {
                    if (isHttpRequestSuccess(shopAdEntity.getCode())) {
                        callBack.onGetShopAdListSuccess(shopAdEntity);
                    } else {
                        callBack.onGetShopAdListFailure(shopAdEntity.getCode(), shopAdEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getShopAdList请求成功返回：").append(shopAdEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetShopAdListFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getShopAdList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Like getShopAdList, with a String brandId added. All three values go to
     * getShopGoodsListParam unchanged, and the ShopGoodsEntity is passed through whole.
     */
    public void getShopGoodsList(int userId, int mark, String brandId, GetShopGoodsListCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getShopGoodsListParam(userId, mark, brandId))
                .asObject(ShopGoodsEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shopGoodsEntity -> {
                    if (isHttpRequestSuccess(shopGoodsEntity.getCode())) {
                        callBack.onGetShopGoodsListSuccess(shopGoodsEntity);
                    } else {
                        callBack.onGetShopGoodsListFailure(shopGoodsEntity.getCode(), shopGoodsEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("ggetShopGoodsList请求成功返回：").append(shopGoodsEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetShopGoodsListFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getShopGoodsList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Reads device switch settings keyed by scanNumber and returns the BrileRixSwitchEntity.
     * updateSwitchSetData writes settings under the same kind of key.
     */
    public void getSwitchData(String scanNumber, GetSwitchDataCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getSwitchDataParam(scanNumber))
                .asObject(BrileRixSwitchEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(brileRixSwitchEntity -> {
                    if (isHttpRequestSuccess(brileRixSwitchEntity.getCode())) {
                        callBack.onGetSwitchDataSuccess(brileRixSwitchEntity);
                    } else {
                        callBack.onGetSwitchDataFailure(brileRixSwitchEntity.getCode(), brileRixSwitchEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getSwitchData请求成功返回：").append(brileRixSwitchEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetSwitchDataFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getSwitchData请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Sends five strings for a traffic query: plate, url, engine, vin and a switch flag.
     * switchBool is a String here, while getEdogSwitchChange takes an int with a similar name, so
     * callers must format it as this builder expects. The TrafficPeccancyEntity is passed on
     * whole.
     */
    public void getTraffiParam(String carNum, String url, String engine, String vin, String switchBool, GetTrafficParamCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTraffiParam(carNum, url, engine, vin, switchBool))
                .asObject(TrafficPeccancyEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(trafficPeccancyEntity -> {
                    if (isHttpRequestSuccess(trafficPeccancyEntity.getCode())) {
                        callBack.onGetTrafficParamSuccess(trafficPeccancyEntity);
                    } else {
                        callBack.onGetTrafficParamFailure(trafficPeccancyEntity.getCode(), trafficPeccancyEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getTraffiParam请求成功返回：").append(trafficPeccancyEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetTrafficParamFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getTraffiParam请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * A lookup without arguments. Parameters come from getTrafficParamCity, and the
     * TrafficPeccancyCityEntity reaches the caller unchanged.
     */
    public void getTrafficParamCity(GetTrafficParamCityCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTrafficParamCity())
                .asObject(TrafficPeccancyCityEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(trafficPeccancyCityEntity -> {
                    if (isHttpRequestSuccess(trafficPeccancyCityEntity.getCode())) {
                        callBack.onGetTrafficParamCitySuccess(trafficPeccancyCityEntity);
                    } else {
                        callBack.onGetTrafficParamCityFailure(trafficPeccancyCityEntity.getCode(), trafficPeccancyCityEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getTrafficParamCity请求成功返回：").append(trafficPeccancyCityEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetTrafficParamCityFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getTrafficParamCity请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Also takes no arguments, through getTrafficParamFirstQuery. Its TrafficQueryEntity is passed
     * through on success.
     */
    public void getTrafficParamFirstQuery(GetTrafficFirstQueryCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTrafficParamFirstQuery())
                .asObject(TrafficQueryEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(trafficQueryEntity -> {
                    if (isHttpRequestSuccess(trafficQueryEntity.getCode())) {
                        callBack.onGetTrafficFirstQuerySuccess(trafficQueryEntity);
                    } else {
                        callBack.onGetTrafficFirstQueryFailure(trafficQueryEntity.getCode(), trafficQueryEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getTrafficParamFirstQuery请求成功返回：").append(trafficQueryEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetTrafficFirstQueryFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getTrafficParamFirstQuery请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Sends an integer carId and a url through getUpdateService. The reply is read as CommonEntity
     * only for its code, so success carries no data.
     */
    public void getUpdateService(int carId, String url, GetUpdateServiceCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getUpdateService(carId, url))
                .asObject(CommonEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(commonEntity -> {
                    if (isHttpRequestSuccess(commonEntity.getCode())) {
                        callBack.onGetUpdateServiceSuccess();
                    } else {
                        callBack.onGetUpdateServiceFailure(commonEntity.getCode(), commonEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getEdogSwitchChange请求成功返回：").append(commonEntity.toString()).toString());
                }, throwable -> {
                    callBack.onGetUpdateServiceFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getEdogSwitchChange请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped: nothing
     * can cancel this request. With no LifecycleOwner and no asOnMain, the request runs to
     * completion even after any screen is gone, and no switch to the main thread is applied, so
     * the callback runs on whatever thread delivers the result. Callers that touch views must
     * switch threads themselves. The callback is not null-checked.
     */
    @SuppressLint("CheckResult")
    public void requestAccountDevices(RequestAccountDeviceListCallBack callBack) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAccountDevices())
                .asObject(CarDeviceBindInfoEntity.class)
                .subscribe(carDeviceBindInfoEntity -> {
                    // RxJava's lambda subscriber routes an exception thrown by this success
                    // consumer to the error consumer. So a throwing success callback can be
                    // followed by a -1001 failure callback for the same request.
                    if (isHttpRequestSuccess(carDeviceBindInfoEntity.getCode())) {
                        callBack.onRequestAccountDeviceListSuccess(carDeviceBindInfoEntity);
                    } else {
                        callBack.onRequestAccountDeviceListFailure(carDeviceBindInfoEntity.getCode(), carDeviceBindInfoEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestAccountDevices请求成功返回：").append(carDeviceBindInfoEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestAccountDeviceListFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestAccountDevices请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Adds a subscription point through getAddPointSubscriberParams. On success it passes only
     * getResults of the LoadSubscriptionPointDetailEntity, not the entity itself as
     * addPointSubcriber does.
     */
    public void requestAddPointSubscriber(String name, String address, double latitude, double longitude, RequestAddPointSubscriberCallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAddPointSubscriberParams(name, address, latitude, longitude))
                .asObject(LoadSubscriptionPointDetailEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(loadSubscriptionPointDetailEntity -> {
                    if (isHttpRequestSuccess(loadSubscriptionPointDetailEntity.getCode())) {
                        callBack.onRequestAddPointSubscriberSuccess(loadSubscriptionPointDetailEntity.getResults());
                    } else {
                        callBack.onRequestAddPointSubscriberFailure(loadSubscriptionPointDetailEntity.getCode(), loadSubscriptionPointDetailEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestAddPointSubscriber请求成功返回：").append(loadSubscriptionPointDetailEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestAddPointSubscriberFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestAddPointSubscriber请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches unread-message data. It adds a second gate after the code check: a parsed entity
     * whose results are null is turned into a failure.
     */
    public void requestAllNotReadMessage(RequestAllNotReadMsgCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAllNotReadMessage())
                .asObject(NotReadMessageEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(notReadMessageEntity -> {
                    if (isHttpRequestSuccess(notReadMessageEntity.getCode())) {
                        // Worked case: an accepted code with null results calls the failure
                        // callback with that accepted code and the fixed no-data message. Failure
                        // handlers must not assume the code means an error. Non-null but empty
                        // results still count as success.
                        if (notReadMessageEntity.getResults() != null) {
                            callBack.onRequestAllNotReadMsgSuccess(notReadMessageEntity);
                        } else {
                            callBack.onRequestAllNotReadMsgFailure(notReadMessageEntity.getCode(),
                                    "获取数据为空");
                        }
                    } else {
                        callBack.onRequestAllNotReadMsgFailure(notReadMessageEntity.getCode(),
                                notReadMessageEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestAllNotReadMessage请求成功返回：").append(notReadMessageEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestAllNotReadMsgFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestAllNotReadMessage请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches the full car brand list with no filter and passes the CarBrandDataList through.
     */
    public void requestCarBrandList(RequestCarBrandCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarBrandParam())
                .asObject(CarBrandDataList.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carBrandDataList -> {
                    if (isHttpRequestSuccess(carBrandDataList.getCode())) {
                        callBack.onRequestCarBrandSuccess(carBrandDataList);
                    } else {
                        callBack.onRequestCarBrandFailure(carBrandDataList.getCode(), carBrandDataList.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestCarBrandList请求成功返回：").append(carBrandDataList.toString()).toString());
                }, throwable -> {
                    callBack.onRequestCarBrandFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestCarBrandList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches the list of check items and returns the CarCheckObj whole.
     */
    public void requestCarCheckProObj(RequestCarCheckProObjectCallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarCheckProObjParams())
                .asObject(CarCheckObj.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carCheckObj -> {
                    if (isHttpRequestSuccess(carCheckObj.getCode())) {
                        callBack.onRequestCarCheckProObjectSuccess(carCheckObj);
                    } else {
                        callBack.onRequestCarCheckProObjectFailure(carCheckObj.getCode(), carCheckObj.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestCarCheckProObj请求成功返回：").append(carCheckObj.toString()).toString());
                }, throwable -> {
                    callBack.onRequestCarCheckProObjectFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestCarCheckProObj请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests a check result for a String mark and returns the CheckCarEntity. The mark is sent
     * as given, with no check that it is non-empty.
     */
    public void requestCarCheckResult(String mark, RequestCarCheckResultCallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarCheckResultParams(mark))
                .asObject(CheckCarEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(checkCarEntity -> {
                    if (isHttpRequestSuccess(checkCarEntity.getCode())) {
                        callBack.onRequestCarCheckResultSuccess(checkCarEntity);
                    } else {
                        callBack.onRequestCarCheckResultFailure(checkCarEntity.getCode(), checkCarEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestCarCheckResult请求成功返回：").append(checkCarEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestCarCheckResultFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestCarCheckResult请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Sends a mark with a boolean typeIsTips to getCarCheckShangBaoParams. How the boolean is
     * turned into a parameter is up to that builder. The CarCheckShangBaoEntity is passed through.
     */
    public void requestCarCheckShangBao(String mark, boolean typeIsTips, RequestCarCheckShangBaoCallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarCheckShangBaoParams(mark, typeIsTips))
                .asObject(CarCheckShangBaoEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carCheckShangBaoEntity -> {
                    if (isHttpRequestSuccess(carCheckShangBaoEntity.getCode())) {
                        callBack.onRequestCarCheckShangBaoSuccess(carCheckShangBaoEntity);
                    } else {
                        callBack.onRequestCarCheckShangBaoFailure(carCheckShangBaoEntity.getCode(), carCheckShangBaoEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestCarCheckShangBao请求成功返回：").append(carCheckShangBaoEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestCarCheckShangBaoFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestCarCheckShangBao请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches extra service modes and passes only getResult of the HomePageModeDataEntity. Its log
     * text carries a label from another method, so search logs for the response body, not the
     * label.
     */
    public void requestCarServiceExtraMode(RequestServiceExtraModeCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarServiceExtraModeParam())
                .asObject(HomePageModeDataEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(homePageModeDataEntity -> {
                    if (isHttpRequestSuccess(homePageModeDataEntity.getCode())) {
                        callBack.onRequestServiceExtraModeSuccess(homePageModeDataEntity.getResult());
                    } else {
                        callBack.onRequestServiceExtraModeFailure(homePageModeDataEntity.getCode(), homePageModeDataEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestLoanCarTypeList请求成功返回：").append(homePageModeDataEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestServiceExtraModeFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestLoanCarTypeList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches new-tips data and forwards getResult of the HomePageNewTipsDataEntity. Its logs use
     * the same borrowed label as requestCarServiceExtraMode.
     */
    public void requestCarServiceNewTipsData(RequestServiceNewTipsCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarServiceNewTipsDataParam())
                .asObject(HomePageNewTipsDataEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(homePageNewTipsDataEntity -> {
                    if (isHttpRequestSuccess(homePageNewTipsDataEntity.getCode())) {
                        callBack.onRequestServiceNewTipsSuccess(homePageNewTipsDataEntity.getResult());
                    } else {
                        callBack.onRequestServiceNewTipsFailure(homePageNewTipsDataEntity.getCode(), homePageNewTipsDataEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestLoanCarTypeList请求成功返回：").append(homePageNewTipsDataEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestServiceNewTipsFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestLoanCarTypeList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches user data for the service page. This entity exposes getResults rather than
     * getResult, so the accessor differs from the two methods above even though the flow is the
     * same.
     */
    public void requestCarServiceUserData(RequestServiceUserDataCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarServiceUserDataParam())
                .asObject(HomePageUserDataEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(homePageUserDataEntity -> {
                    if (isHttpRequestSuccess(homePageUserDataEntity.getCode())) {
                        callBack.onRequestServiceUserDataSuccess(homePageUserDataEntity.getResults());
                    } else {
                        callBack.onRequestServiceUserDataFailure(homePageUserDataEntity.getCode(), homePageUserDataEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestLoanCarTypeList请求成功返回：").append(homePageUserDataEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestServiceUserDataFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestLoanCarTypeList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests tracks by a String mark with integer userId and carId, parses CarTracksEntity and
     * forwards getList. requestCarTrackListObdSpecifiedDate reports to the same callback type, so
     * one handler can serve both.
     */
    public void requestCarTrackList(String mark, int userId, int carId, RequestCarTrackListCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarTrackListParams(mark, userId, carId))
                .asObject(CarTracksEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carTracksEntity -> {
                    if (isHttpRequestSuccess(carTracksEntity.getCode())) {
                        callBack.onRequestCarTrackListSuccess(carTracksEntity.getList());
                    } else {
                        callBack.onRequestCarTrackListFailure(carTracksEntity.getCode(), carTracksEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestCarTrackList请求成功返回：").append(carTracksEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestCarTrackListFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestCarTrackList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Like requestCarTrackList, but the selector is an integer type and the reply is
     * CarTracksEntity_2, whose getResults goes to the separate Other callback.
     * requestCarTrackListOtherSpecifiedDate shares this callback type.
     */
    public void requestCarTrackListByType(int type, int userId, int carId, RequestCarTrackListOtherCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarTrackListByTypeParams(type, userId, carId))
                .asObject(CarTracksEntity_2.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carTracksEntity -> {
                    if (isHttpRequestSuccess(carTracksEntity.getCode())) {
                        callBack.onRequestCarTrackListOtherSuccess(carTracksEntity.getResults());
                    } else {
                        callBack.onRequestCarTrackListOtherFailure(carTracksEntity.getCode(), carTracksEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestCarTrackListOther请求成功返回：").append(carTracksEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestCarTrackListOtherFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestCarTrackListOther请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches tracks for a vin on one dateTime, paged by pageNum and pageSize. It parses the same
     * CarTracksEntity as requestCarTrackList and feeds the same callback. Page values and date
     * format are passed on without checks.
     */
    public void requestCarTrackListObdSpecifiedDate(String vin, int pageNum, int pageSize, String dateTime, RequestCarTrackListCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarTrackListObdSpecifiedDateParams(vin, pageNum, pageSize, dateTime))
                .asObject(CarTracksEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carTracksEntity -> {
                    if (isHttpRequestSuccess(carTracksEntity.getCode())) {
                        callBack.onRequestCarTrackListSuccess(carTracksEntity.getList());
                    } else {
                        callBack.onRequestCarTrackListFailure(carTracksEntity.getCode(), carTracksEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestCarTrackListObdSpecifiedDate请求成功返回：").append(carTracksEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestCarTrackListFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestCarTrackListObdSpecifiedDate请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * The dated form of requestCarTrackListByType: same entity and callback, plus a dateTime
     * string. Its log label is the one requestCarTrackListObdSpecifiedDate uses.
     */
    public void requestCarTrackListOtherSpecifiedDate(int type, int userId, int carId, String dateTime, RequestCarTrackListOtherCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarTrackListOtherSpecifiedDateParams(type, userId, carId, dateTime))
                .asObject(CarTracksEntity_2.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carTracksEntity -> {
                    if (isHttpRequestSuccess(carTracksEntity.getCode())) {
                        callBack.onRequestCarTrackListOtherSuccess(carTracksEntity.getResults());
                    } else {
                        callBack.onRequestCarTrackListOtherFailure(carTracksEntity.getCode(), carTracksEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestCarTrackListObdSpecifiedDate请求成功返回：").append(carTracksEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestCarTrackListOtherFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestCarTrackListObdSpecifiedDate请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests track dates for lvin between startDate and endDate, parses DriveDiaryEntity and
     * forwards getResults. It shares RequestCarTracksDateCallBack with requestCarTracksDateOther.
     * Nothing checks that startDate comes before endDate; the server's code decides.
     */
    public void requestCarTracksDateObd(String lvin, String startDate, String endDate, RequestCarTracksDateCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarTracksDataObdParam(lvin, startDate, endDate))
                .asObject(DriveDiaryEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(driveDiaryEntity -> {
                    if (isHttpRequestSuccess(driveDiaryEntity.getCode())) {
                        callBack.onRequestCarTracksDateSuccess(driveDiaryEntity.getResults());
                    } else {
                        callBack.onRequestCarTracksDateFailure(driveDiaryEntity.getCode(), driveDiaryEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestCarTracksDateObd请求成功返回：").append(driveDiaryEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestCarTracksDateFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestCarTracksDateObd请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Counterpart of requestCarTracksDateObd with a recordId added and a different parameter
     * builder. It parses the same entity and calls the same callback type, so a caller can switch
     * between the two without changing its handler.
     */
    public void requestCarTracksDateOther(String vin, String beginDate, String endDate, int recordId, RequestCarTracksDateCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarTracksDataOtherParam(vin, beginDate, endDate, recordId))
                .asObject(DriveDiaryEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(driveDiaryEntity -> {
                    if (isHttpRequestSuccess(driveDiaryEntity.getCode())) {
                        callBack.onRequestCarTracksDateSuccess(driveDiaryEntity.getResults());
                    } else {
                        callBack.onRequestCarTracksDateFailure(driveDiaryEntity.getCode(), driveDiaryEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestCarTracksDateOther请求成功返回：").append(driveDiaryEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestCarTracksDateFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestCarTracksDateOther请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches the city list and passes getResult of the LoanCityListEntity.
     */
    public void requestCityList(LoanCityListCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCityListParam())
                .asObject(LoanCityListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(loanCityListEntity -> {
                    if (isHttpRequestSuccess(loanCityListEntity.getCode())) {
                        callBack.onLoanCityListSuccess(loanCityListEntity.getResult());
                    } else {
                        callBack.onLoanCityListFailure(loanCityListEntity.getCode(), loanCityListEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestCityList请求成功返回：").append(loanCityListEntity.toString()).toString());
                }, throwable -> {
                    callBack.onLoanCityListFailure(-1001, "服务器异常");
                    // This error branch only logs the throwable text through Logger and does not
                    // call reportError, unlike most methods in this class.
                    Logger.log(HTTP_TAG, "requestCityList请求失败throwable =" + throwable.toString() + throwable.toString());
                });
    }

    /**
     * Fetches the user's default address and passes the ShopUserAddrListEntityItem through whole.
     */
    public void requestDefaultAddr(GetDefaultAddrCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getDefaultAddr())
                .asObject(ShopUserAddrListEntityItem.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shopUserAddrListEntityItem -> {
                    if (isHttpRequestSuccess(shopUserAddrListEntityItem.getCode())) {
                        callBack.onGetDefaultAddrSuccess(shopUserAddrListEntityItem);
                    } else {
                        callBack.onGetDefaultAddrFailure(shopUserAddrListEntityItem.getCode(), shopUserAddrListEntityItem.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestDefaultAddr请求成功返回：").append(shopUserAddrListEntityItem.toString()).toString());
                }, throwable -> {
                    callBack.onGetDefaultAddrFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestDefaultAddr请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Deletes a journey point identified by pageId and userId. The DeleteJourneyPoiEntity is read
     * only for its code, so success carries no data.
     */
    public void requestDeleteJourneyPoi(int pageId, int userId, RequestDeleteJourneyPoiCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getDeleteJourneyPoiParam(pageId, userId))
                .asObject(DeleteJourneyPoiEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(deleteJourneyPoiEntity -> {
                    if (isHttpRequestSuccess(deleteJourneyPoiEntity.getCode())) {
                        callBack.onRequestDeleteJourneyPoiSuccess();
                    } else {
                        callBack.onRequestDeleteJourneyPoiFailure(deleteJourneyPoiEntity.getCode(), deleteJourneyPoiEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestDeleteJourneyPoi请求成功返回：").append(deleteJourneyPoiEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestDeleteJourneyPoiFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestDeleteJourneyPoi请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Shares getNewPoiParams and BrilerixLocationEntity with getNewPoiParams. pageNum goes into
     * the first argument position and userId into the second, so a change to that builder affects
     * both methods.
     */
    public void requestDeviceNewPOI(int pageNum, int userId, RequestDeviceNewPOICallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getNewPoiParams(pageNum, userId))
                .asObject(BrilerixLocationEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(brilerixLocationEntity -> {
                    if (isHttpRequestSuccess(brilerixLocationEntity.getCode())) {
                        callBack.onRequestDeviceNewPOISuccess(brilerixLocationEntity);
                    } else {
                        callBack.onRequestDeviceNewPOIFailure(brilerixLocationEntity.getCode(), brilerixLocationEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestDeviceNewPOI请求成功返回：").append(brilerixLocationEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestDeviceNewPOIFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestDeviceNewPOI请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches car status for a vin and returns the CarStatusEntity whole.
     */
    public void requestDiDiCarStatus(String vin, RequestDidiCarStatusCallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getDiDiCarStatus(vin))
                .asObject(CarStatusEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(carStatusEntity -> {
                    if (isHttpRequestSuccess(carStatusEntity.getCode())) {
                        callBack.onRequestDidiCarStatusSuccess(carStatusEntity);
                    } else {
                        callBack.onRequestDidiCarStatusFailure(carStatusEntity.getCode(), carStatusEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestDiDiCarStatus请求成功返回：").append(carStatusEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestDidiCarStatusFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestDiDiCarStatus请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches banners and forwards getResult of the LoanBannerEntity.
     */
    public void requestFastLoanBanners(LoanBannersCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getFastLoanBannerParam())
                .asObject(LoanBannerEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(loanBannerEntity -> {
                    if (isHttpRequestSuccess(loanBannerEntity.getCode())) {
                        callBack.onLoanBannersSuccess(loanBannerEntity.getResult());
                    } else {
                        callBack.onLoanBannersFailure(loanBannerEntity.getCode(), loanBannerEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestFastLoanBanners请求成功返回：").append(loanBannerEntity.toString()).toString());
                }, throwable -> {
                    callBack.onLoanBannersFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestFastLoanBanners请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Sends brand, model and model-type ids, a double price and a city code, in that order, to
     * getLoanLimitParam. The three ids are all Strings, so swapping two of them still compiles.
     * Only getResult of the LoanLimitEntity reaches the caller.
     */
    public void requestFastLoanLimit(String loanBrandId, String loanBrandModels, String loanBrandModelsType, double loanPrice, String cityCode, LoanLimitCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getLoanLimitParam(loanBrandId, loanBrandModels, loanBrandModelsType, loanPrice, cityCode))
                .asObject(LoanLimitEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(loanLimitEntity -> {
                    if (isHttpRequestSuccess(loanLimitEntity.getCode())) {
                        callBack.onLoanLimitSuccess(loanLimitEntity.getResult());
                    } else {
                        callBack.onLoanLimitFailure(loanLimitEntity.getCode(), loanLimitEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestFastLoanLimit请求成功返回：").append(loanLimitEntity.toString()).toString());
                }, throwable -> {
                    callBack.onLoanLimitFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestFastLoanLimit请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Takes no arguments. Parameters come from getFastLoanCountParam, and getResult of the
     * LoanValuationCountEntity is forwarded.
     */
    public void requestFastLoanValuationCount(LoanValuationCountCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getFastLoanCountParam())
                .asObject(LoanValuationCountEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(loanValuationCountEntity -> {
                    if (isHttpRequestSuccess(loanValuationCountEntity.getCode())) {
                        callBack.onLoanValuationCountSuccess(loanValuationCountEntity.getResult());
                    } else {
                        callBack.onLoanValuationCountFailure(loanValuationCountEntity.getCode(), loanValuationCountEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestFastLoanValuationCount请求成功返回：").append(loanValuationCountEntity.toString()).toString());
                }, throwable -> {
                    callBack.onLoanValuationCountFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestFastLoanValuationCount请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches owner information and passes getResults of the GoodOwnerInformation.
     */
    public void requestGoodCarOwnerInfo(RequestGoodCarOwnerInfoCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getGoodCarOwnerInformation())
                .asObject(GoodOwnerInformation.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(goodOwnerInformation -> {
                    if (isHttpRequestSuccess(goodOwnerInformation.getCode())) {
                        callBack.onRequestGoodCarOwnerInfoSuccess(goodOwnerInformation.getResults());
                    } else {
                        callBack.onRequestGoodCarOwnerInfoFailure(goodOwnerInformation.getCode(), goodOwnerInformation.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestGoodCarOwnerInfo请求成功返回：").append(goodOwnerInformation.toString()).toString());
                }, throwable -> {
                    callBack.onRequestGoodCarOwnerInfoFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestGoodCarOwnerInfo请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches the brand list for this flow and forwards getResult. It is separate from
     * requestCarBrandList, which passes its entity whole.
     */
    public void requestLoanCarBrandList(RequestLoanCarBrandCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getLoanCarBrandParam())
                .asObject(LoanCarBrandDataList.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(loanCarBrandDataList -> {
                    if (isHttpRequestSuccess(loanCarBrandDataList.getCode())) {
                        callBack.onRequestLoanCarBrandSuccess(loanCarBrandDataList.getResult());
                    } else {
                        callBack.onRequestLoanCarBrandFailure(loanCarBrandDataList.getCode(), loanCarBrandDataList.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestLoanCarBrandList请求成功返回：").append(loanCarBrandDataList.toString()).toString());
                }, throwable -> {
                    callBack.onRequestLoanCarBrandFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestLoanCarBrandList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Lists series for a brandId and forwards getResult of the LoanCarSystemEntity.
     */
    public void requestLoanCarSeriesList(String brandId, RequestLoanCarSeriesCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getLoanCarSeriesParam(brandId))
                .asObject(LoanCarSystemEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(loanCarSystemEntity -> {
                    if (isHttpRequestSuccess(loanCarSystemEntity.getCode())) {
                        callBack.onRequestLoanCarSeriesSuccess(loanCarSystemEntity.getResult());
                    } else {
                        callBack.onRequestLoanCarSeriesFailure(loanCarSystemEntity.getCode(), loanCarSystemEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestLoanCarSeriesList请求成功返回：").append(loanCarSystemEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestLoanCarSeriesFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestLoanCarSeriesList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Lists types for brandModelsId and forwards getResult of the LoanCarTypeEntity.
     */
    public void requestLoanCarTypeList(String brandModelsId, RequestLoanCarTypeCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getLoanCarTypeParam(brandModelsId))
                .asObject(LoanCarTypeEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(loanCarTypeEntity -> {
                    if (isHttpRequestSuccess(loanCarTypeEntity.getCode())) {
                        callBack.onRequestLoanCarTypeSuccess(loanCarTypeEntity.getResult());
                    } else {
                        callBack.onRequestLoanCarTypeFailure(loanCarTypeEntity.getCode(), loanCarTypeEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestLoanCarTypeList请求成功返回：").append(loanCarTypeEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestLoanCarTypeFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestLoanCarTypeList请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Fetches navigation bar icons, parsed as HomePageAdListEntity, and forwards getResult. Its
     * log places a newline before the body.
     */
    public void requestNavigationBarIcon(RequestNavigationBarIconCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getNavigationBarIconParams())
                .asObject(HomePageAdListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(homePageAdListEntity -> {
                    if (isHttpRequestSuccess(homePageAdListEntity.getCode())) {
                        callBack.onRequestNavigationBarIconSuccess(homePageAdListEntity.getResult());
                    } else {
                        callBack.onRequestNavigationBarIconFailure(homePageAdListEntity.getCode(), homePageAdListEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestNavigationBarIcon请求成功返回：\n").append(homePageAdListEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestNavigationBarIconFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestNavigationBarIcon请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests an overall score for a String carId and passes the BrilerixScoreEntity whole.
     */
    public void requestOBDDriverScoreAll(String carId, RequestOBDDriverScoreAllCallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getOBDDriverScoreAllParams(carId))
                .asObject(BrilerixScoreEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(entity -> {
                    if (isHttpRequestSuccess(entity.getCode())) {
                        callBack.onRequestOBDDriverScoreAllSuccess(entity);
                    } else {
                        callBack.onRequestOBDDriverScoreAllFailure(entity.getCode(), entity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestOBDDriverScoreAll请求成功返回：").append(entity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestOBDDriverScoreAllFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestOBDDriverScoreAll请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests score details for carId between beginDate and endDate and passes the OBDDriverScore
     * whole. Its log label is the one requestOBDDriverScoreAll uses.
     */
    public void requestOBDDriverScoreDetail(String carId, String beginDate, String endDate, RequestOBDDriverScoreDetailCallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getOBDDriverScoreDetailParams(carId, beginDate, endDate))
                .asObject(OBDDriverScore.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(obdDriverScore -> {
                    if (isHttpRequestSuccess(obdDriverScore.getCode())) {
                        callBack.onRequestOBDDriverScoreDetailSuccess(obdDriverScore);
                    } else {
                        callBack.onRequestOBDDriverScoreDetailFailure(obdDriverScore.getCode(), obdDriverScore.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestOBDDriverScoreAll请求成功返回：").append(obdDriverScore.toString()).toString());
                }, throwable -> {
                    callBack.onRequestOBDDriverScoreDetailFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestOBDDriverScoreAll请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests one fault by carId and faultId and forwards only getFaultDetail of the
     * FaultDetailEntity.
     */
    public void requestOBDFaultDetail(String carId, String faultId, RequestOBDFaultDetailCallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getOBDFaultDetailParams(carId, faultId))
                .asObject(FaultDetailEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(faultDetailEntity -> {
                    if (isHttpRequestSuccess(faultDetailEntity.getCode())) {
                        callBack.onRequestOBDFaultDetailSuccess(faultDetailEntity.getFaultDetail());
                    } else {
                        callBack.onRequestOBDFaultDetailFailure(faultDetailEntity.getCode(), faultDetailEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestOBDFaultDetail请求成功返回：").append(faultDetailEntity.toString()).toString());
                }, throwable -> {
                    callBack.onRequestOBDFaultDetailFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestOBDFaultDetail请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests travel points for carId within a date range and forwards getList of the
     * OBDTravelLocusDataList.
     */
    public void requestTravelLocusListOBD(String carId, String beginDate, String endDate, RequestTravelLocusListOBDCallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTravelLocusOBDParam(carId, beginDate, endDate))
                .asObject(OBDTravelLocusDataList.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(obdTravelLocusDataList -> {
                    if (isHttpRequestSuccess(obdTravelLocusDataList.getCode())) {
                        callBack.onRequestTravelLocusListOBDSuccess(obdTravelLocusDataList.getList());
                    } else {
                        callBack.onRequestTravelLocusListOBDFailure(obdTravelLocusDataList.getCode(), obdTravelLocusDataList.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestTravelLocusListOBD请求成功返回：").append(obdTravelLocusDataList.toString()).toString());
                }, throwable -> {
                    callBack.onRequestTravelLocusListOBDFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestTravelLocusListOBD请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Requests points for one integer travelId and forwards getResults of the
     * OtherTravelLocusDataList. The accessor differs from the OBD variant above.
     */
    public void requestTravelLocusListOther(int travelId, RequestTravelLocusListOtherCallback callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTravelLocusOtherParam(travelId))
                .asObject(OtherTravelLocusDataList.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(otherTravelLocusDataList -> {
                    if (isHttpRequestSuccess(otherTravelLocusDataList.getCode())) {
                        callBack.onRequestTravelLocusListOtherSuccess(otherTravelLocusDataList.getResults());
                    } else {
                        callBack.onRequestTravelLocusListOtherFailure(otherTravelLocusDataList.getCode(), otherTravelLocusDataList.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestTravelLocusListOther请求成功返回：").append(otherTravelLocusDataList.toString()).toString());
                }, throwable -> {
                    callBack.onRequestTravelLocusListOtherFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("requestTravelLocusListOther请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * The overload without an owner has the same session gate and null-guarded callback as the
     * lifecycle version. Its Disposable is discarded, though, so it cannot be cancelled, and it
     * runs without switching to the main thread. An empty session still returns silently without
     * calling the callback. Its logs add a 2 to the method name so the two overloads can be told
     * apart.
     */
    @SuppressLint("CheckResult")
    public void requestUserDeviceBindInfo(RequestAccountDeviceListCallBack2 callBack) {
        String uid = LoginManager.getInstance().getSessionId();
        if (TextUtils.isEmpty(uid)) {
            Logger.log(HTTP_TAG, "requestUserDeviceBindInfo sessionId=null");
            return;
        }

        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getUserDeviceBindInfoParams(uid))
                .asObject(CarDeviceBindInfoEntity2.class)
                .subscribe(carDeviceBindInfoEntity2 -> {
                    if (isHttpRequestSuccess(carDeviceBindInfoEntity2.getCode())) {
                        if (callBack != null) {
                            callBack.onRequestAccountDeviceList2Success(carDeviceBindInfoEntity2);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onRequestAccountDeviceList2Failure(carDeviceBindInfoEntity2.getCode(), carDeviceBindInfoEntity2.getMessage());
                        }
                    }
                    Logger.log(HTTP_TAG, newBuilder("requestUserDeviceBindInfo2请求成功返回：").append(carDeviceBindInfoEntity2.toString()).toString());
                }, throwable -> {
                    if (callBack != null) {
                        callBack.onRequestAccountDeviceList2Failure(-1001, "服务器异常");
                    }
                    reportError(throwable,newBuilder("requestUserDeviceBindInfo2请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * The only method here without a code check: any reply that parses as ServiceSinaShareEntity
     * goes to the success callback, even one carrying a server error code. The failure callback
     * fires only for network or parse errors, with -1001. Callers must read the entity's own code
     * to spot a rejection.
     */
    public void shareGetAppCardComments(String userId, String carId, String cMapId, ShareGetAppCardCommentsCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getShareMapParams(userId, carId, cMapId))
                .asObject(ServiceSinaShareEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(serviceSinaShareEntity -> {
                    callBack.onShareGetAppCardCommentsSuccess(serviceSinaShareEntity);
                    // This log line carries no response body, unlike the other methods.
                    Logger.log(HTTP_TAG, "shareGetAppCardComments请求成功返回：");
                }, throwable -> {
                    callBack.onShareGetAppCardCommentsFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("shareGetAppCardComments请求失败throwable ="),HTTP_TAG);
                });
    }

    /**
     * Writes eight integer switch values under a scanNumber. They are positional ints with no
     * names at the call site, so swapping two of them still compiles and sends wrong settings. The
     * order here must match getSwitchSetParam exactly. On success the
     * BrileRixUpdateSwitchSetEntity goes to the caller. The log labels are those of getSwitchData.
     */
    public void updateSwitchSetData(String scanNumber, int overspeedalarm, int actionalarm, int overoil, int sosdefense, int antidream, int autoboot, int bumpalarm, int timerwake, UpdateSwitchSetCallBack callBack, LifecycleOwner owner) {
        // Every value is passed unchanged, with no range checks. Whether 0 and 1 mean off and on
        // is decided by the parameter builder and the server, not here.
        RxHttp.get(SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getSwitchSetParam(scanNumber, overspeedalarm, actionalarm, overoil, sosdefense, antidream, autoboot, bumpalarm, timerwake))
                .asObject(BrileRixUpdateSwitchSetEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(brileRixUpdateSwitchSetEntity -> {
                    if (isHttpRequestSuccess(brileRixUpdateSwitchSetEntity.getCode())) {
                        callBack.onUpdateSwitchSetSuccess(brileRixUpdateSwitchSetEntity);
                    } else {
                        callBack.onUpdateSwitchSetFailure(brileRixUpdateSwitchSetEntity.getCode(), brileRixUpdateSwitchSetEntity.getMessage());
                    }
                    Logger.log(HTTP_TAG, newBuilder("getSwitchData请求成功返回：").append(brileRixUpdateSwitchSetEntity.toString()).toString());
                }, throwable -> {
                    callBack.onUpdateSwitchSetFailure(-1001, "服务器异常");
                    reportError(throwable,new StringBuilder().append("getSwitchData请求失败throwable ="),HTTP_TAG);
                });
    }
}
