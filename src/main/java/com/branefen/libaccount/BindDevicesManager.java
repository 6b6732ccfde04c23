/*
 * Singleton that sends HTTP GET requests to one backend base address for device binding, car
 * records, mirror photos, flow data, positions and oil types, and keeps the account's bound type
 * "6" device in memory and in preferences. Each request takes its query parameters from an
 * RxHttpManager helper and parses the reply into an entity. Most requests count a reply as success
 * only when HttpSessionErrorHandler accepts its code; otherwise they pass the code and message to
 * the caller's callback, and a thrown error becomes HttpConstCode.SERVER_ERROR. The three
 * bind-info queries feed getCurAcountBindedJlyDeviceFromServer, which sets the shared
 * current-device fields, writes the "pref_pfd_imei" and "pref_userid" preferences and fires
 * registered observers. isBind, hadPfdDevice, getGroupId and getDeviceUserId read that state
 * later, and isBind and getDeviceUserId fall back to the saved preferences when no device is held
 * in memory.
 */
package com.branefen.libaccount;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import common.util.DensityUtils;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpConstCode;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.CommonEntity;
import com.branefen.libaccount.http.entity.brilerix.DeleteCrashPhotoEntity;
import com.branefen.libaccount.http.entity.brilerix.car.CarCreateEntity;
import com.branefen.libaccount.http.entity.brilerix.car.MineMyCarListEntity;
import com.branefen.libaccount.http.entity.brilerix.car.OilDataType;
import com.branefen.libaccount.http.entity.brilerix.device.CarFlowEntity;
import com.branefen.libaccount.http.entity.brilerix.push.CarMirrorPhotoInformationEntity;
import com.branefen.libaccount.http.entity.brilerix.push.BrilerixLocationEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TakephotoorvideotapeEntity;
import com.branefen.libaccount.http.entity.devices.AccountDeviceBindInfoItem;
import com.branefen.libaccount.http.entity.devices.AccountDevicesBindInfoEntity;
import com.branefen.libaccount.http.entity.devices.CarBindDeviceEntity;
import com.branefen.libaccount.http.entity.devices.DeviceBindCheckEntity;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoEntity;
import com.branefen.libaccount.http.entity.devices.DeviceUnBindEntity;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationByidEntity;
import com.branefen.libaccount.http.entity.message.MirrorPhotoListEntity;
import com.branefen.libaccount.http.inface.BindCheckDeviceCallBack;
import com.branefen.libaccount.http.inface.DeviceBindInfoCallBack;
import com.branefen.libaccount.http.inface.DeviceUnbindCallBack;
import com.branefen.libaccount.http.inface.carbay.CarBindDeviceCallBack;
import com.branefen.libaccount.http.inface.carbay.ChangeCarBindingCallBack;
import com.branefen.libaccount.http.inface.carbay.CreateCarInfoCallBack;
import com.branefen.libaccount.http.inface.carbay.DeleteCarInfoCallBack;
import com.branefen.libaccount.http.inface.carbay.GetDeviceRecordInfoCallBack;
import com.branefen.libaccount.http.inface.carbay.GetFlowByUserIdCallBack;
import com.branefen.libaccount.http.inface.carbay.GetOBDOilTypeCallBack;
import com.branefen.libaccount.http.inface.carbay.GetUserCarInfoCallBack;
import com.branefen.libaccount.http.inface.carbay.UpdateCarInfoCallBack;
import com.branefen.libaccount.http.inface.message.GetMirrorPhotoInfoByIdCallBack;
import com.branefen.libaccount.http.inface.message.GetMirrorPhotolistCallBack;
import com.branefen.libaccount.http.inface.push.DeleteCrashPhotoCallBack;
import com.branefen.libaccount.http.inface.push.GetCarMirrorPhotoInfoCallBack;
import com.branefen.libaccount.http.inface.push.GetNewPoiParamByIdCallBack;
import com.branefen.libaccount.http.inface.push.RequestTakPhotoOrVideoCallBack;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.libaccount.login.PackageFlowsManager;
import com.branefen.libaccount.util.Config;
import com.branefen.libaccount.util.Tip;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 设备绑定操作业务处理
 */
public class BindDevicesManager {

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE the first time Holder is touched,
     * normally through getInstance. Construction is therefore lazy and happens once without
     * explicit locking.
     */
    public static class Holder {
        public static final BindDevicesManager INSTANCE = new BindDevicesManager();
    }

    public static BindDevicesManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Private, so the Holder instance is the only one, and every field below is shared
     * process-wide by all callers of getInstance.
     */
    private BindDevicesManager() {
    }

    /**
     * Logger tag for session and state checks. HTTP_TAG below is used for request and response
     * logs instead.
     */
    public String TAG = "BindDevicesManager";

    public final String HTTP_TAG = "RxHttp_BindDevice";

    /**
     * First entry with typeId "6" from the latest successful bind-info refresh. It is null before
     * any refresh, after a successful unBindDevice and after pfdDeviceUnbinded. A refresh whose
     * list has no such entry leaves the previous value in place.
     */
    public AccountDeviceBindInfoItem mCurAcountBindedJlyDevice;

    /**
     * IMEI copied from that entry during a refresh. The unbind paths clear
     * mCurAcountBindedJlyDevice but do not touch this value, so afterwards getDeviceImei can still
     * return the old IMEI.
     */
    public String mDeviceImei;
    /**
     * 更新绑定情况通知监听的监听器
     */
    public interface IUpdateDeviceBindObserver{
        /**
         * Called from notifyBindedSuccess on every refresh that finds a type "6" entry with
         * bindStatus 1 and a user id, not only when the binding changes, so it can fire repeatedly
         * for the same device.
         */
        void onBindedSuccess();
        /**
         * Called after a successful unBindDevice and after pfdDeviceUnbinded.
         */
        void onUnBindedSuccess();
    }
    /**
     * Plain ArrayList with no synchronization. Duplicates are kept, so an observer registered
     * twice is notified twice and needs two unregister calls. Observers stay strongly referenced
     * until they are removed.
     */
    public ArrayList<IUpdateDeviceBindObserver> updateDeviceBindObserverList = new ArrayList<>();

    /**
     * Appends to the end, so observers are notified in registration order.
     */
    public void registerListener(IUpdateDeviceBindObserver iUpdateDeviceBindObserver){
        if(null!=updateDeviceBindObserverList){
            updateDeviceBindObserverList.add(iUpdateDeviceBindObserver);
        }
    }
    /**
     * remove(Object) drops only the first entry equal to the argument; an observer that is not in
     * the list is ignored.
     */
    public void unregisterListener(IUpdateDeviceBindObserver iUpdateDeviceBindObserver){
        if(null!=updateDeviceBindObserverList){
            updateDeviceBindObserverList.remove(iUpdateDeviceBindObserver);
        }
    }
    /**
     * Calls observers synchronously on the caller's thread. That is the main thread for the
     * asOnMain request paths, but not for requestAccountDevices or
     * requestUserDeviceBindInfoBackgroud, which do not switch threads.
     */
    public void notifyBindedSuccess(){
        for(int i=0; i< updateDeviceBindObserverList.size() ; i++){
            updateDeviceBindObserverList.get(i).onBindedSuccess();
        }
    }
    /**
     * Same in-order, same-thread delivery as notifyBindedSuccess, for unbind events.
     */
    public void notifyUnBindedSuccess(){
        for(int i=0; i< updateDeviceBindObserverList.size() ; i++){
            updateDeviceBindObserverList.get(i).onUnBindedSuccess();
        }
    }

    /**
     * 查询用户绑定的所有设备请求
     */
    public void requestAccountDevices(DeviceBindInfoCallBack callBack, LifecycleOwner lifecycleOwner) {

        // RxLife.as disposes the request when lifecycleOwner is destroyed but, unlike asOnMain,
        // does not move delivery to the main thread. callBack is used without a null check, so it
        // must be non-null.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAccountdevicesParams())
                .asObject(AccountDevicesBindInfoEntity.class)
                .as(RxLife.as(lifecycleOwner))
                .subscribe(accountDevicesBindInfoEntity -> {

                            // Shared state is updated before callBack runs, so the callback
                            // already sees the new current device. This path does not persist the
                            // response through Config, unlike requestUserDeviceBindInfo.
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(accountDevicesBindInfoEntity.getCode())){
                                getCurAcountBindedJlyDeviceFromServer(accountDevicesBindInfoEntity.getList());
                                callBack.onDeviceBindInfoSuccess(accountDevicesBindInfoEntity.getList());
                            }else {
                                callBack.onDeviceBindInfoFailure(accountDevicesBindInfoEntity.getCode(),accountDevicesBindInfoEntity.getMessage());
                            }
                            // Logged after either callback branch, so if a callback throws, this
                            // line is not reached.
                            Logger.log(HTTP_TAG,"requestAccountDevices请求成功返回："+ accountDevicesBindInfoEntity.toString());
                        },
                        throwable -> {
                            // For any thrown error the callback gets the fixed SERVER_ERROR code
                            // and a generic "server error" message, not the throwable's details.
                            callBack.onDeviceBindInfoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"requestAccountDevices请求失败throwable -1001");
                        });

    }

    /**
     * 调用该方法更新用户绑定的设备信息
    */
    @SuppressLint("CheckResult")
    public void requestUserDeviceBindInfoBackgroud(DeviceBindInfoCallBack callBack) {
        // With no session id from LoginManager the method returns before any request, and the
        // callback is never invoked. A caller waiting on it gets no answer.
        String sessionId = LoginManager.getInstance().getSessionId();
        if( TextUtils.isEmpty(sessionId) ){
            Logger.log(TAG,"requestUserDeviceBindInfo sessionId=null");
            return;
        }
        // No lifecycle binding and no thread switch: the request keeps running after any screen is
        // gone, and @SuppressLint("CheckResult") hides the ignored Disposable.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getUserDeviceBindInfoParams(sessionId))
                .asObject(AccountDevicesBindInfoEntity.class)
                .subscribe(accountDevicesBindInfoEntity -> {
                            // Same refresh as the lifecycle-bound requestUserDeviceBindInfo,
                            // except that Config.saveUserDeciceBindInfo is not called, so the
                            // persisted copy is not updated here.
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(accountDevicesBindInfoEntity.getCode())){
                                getCurAcountBindedJlyDeviceFromServer(accountDevicesBindInfoEntity.getList());
                                // callBack may be null on this path. State, preferences and
                                // observers are updated either way.
                                if (null != callBack) {
                                    callBack.onDeviceBindInfoSuccess(accountDevicesBindInfoEntity.getList());
                                }
                            }else {
                                if (null != callBack) {
                                    callBack.onDeviceBindInfoFailure(accountDevicesBindInfoEntity.getCode(),accountDevicesBindInfoEntity.getMessage());
                                }
                            }
                            Logger.log(HTTP_TAG,"requestUserDeviceBindInfo请求成功返回："+ accountDevicesBindInfoEntity.toString());
                        },
                        throwable -> {
                            if (null != callBack) {
                                callBack.onDeviceBindInfoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            }
                            Logger.log(HTTP_TAG,"requestUserDeviceBindInfo请求失败throwable -1001");
                        });

    }

    /**
     * 调用该方法更新用户绑定的设备信息
     */
    public void requestUserDeviceBindInfo(LifecycleOwner lifecycleOwner) {
        // For callers that only need the side effects: state, Config, preferences and observers
        // are updated, and no callback is made.
        requestUserDeviceBindInfo(null,lifecycleOwner);
    }
    /**
     * 调用该方法更新用户绑定的设备信息
     */
    public void requestUserDeviceBindInfo(DeviceBindInfoCallBack callBack, LifecycleOwner lifecycleOwner) {
        // Same early exit as the background variant: without a session there is no request and no
        // callback.
        String sessionId = LoginManager.getInstance().getSessionId();
        if( TextUtils.isEmpty(sessionId) ){
            Logger.log(TAG,"requestUserDeviceBindInfo sessionId=null");
            return;
        }
        // asOnMain disposes the request with lifecycleOwner and delivers on the main thread, so
        // observers notified through this path also run there.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getUserDeviceBindInfoParams(sessionId))
                .asObject(AccountDevicesBindInfoEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(accountDevicesBindInfoEntity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(accountDevicesBindInfoEntity.getCode())){
                                // The whole response is saved through Config before the in-memory
                                // device is chosen. Both stores reflect the same reply by the time
                                // the callback runs.
                                Config.saveUserDeciceBindInfo(accountDevicesBindInfoEntity);
                                getCurAcountBindedJlyDeviceFromServer(accountDevicesBindInfoEntity.getList());
                                if (null != callBack) {
                                    callBack.onDeviceBindInfoSuccess(accountDevicesBindInfoEntity.getList());
                                }
                            }else {
                                if (null != callBack) {
                                    callBack.onDeviceBindInfoFailure(accountDevicesBindInfoEntity.getCode(),accountDevicesBindInfoEntity.getMessage());
                                }
                            }
                            Logger.log(HTTP_TAG,"requestUserDeviceBindInfo请求成功返回："+ accountDevicesBindInfoEntity.toString());
                        },
                        throwable -> {
                            if (null != callBack) {
                                callBack.onDeviceBindInfoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            }
                            Logger.log(HTTP_TAG,"requestUserDeviceBindInfo请求失败throwable -1001");
                        });

    }

    /**
     * 绑定查询设备验证
     */
    @SuppressLint("CheckResult")
    public void bindCheckDevice(String equipCode, String deviceTypeId, BindCheckDeviceCallBack callBack) {

        // Not bound to any lifecycle and not moved to the main thread; callBack must be non-null.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getBindCheckDeviceParams(equipCode,deviceTypeId))
                .asObject(DeviceBindCheckEntity.class)
                .subscribe(deviceBindCheckEntity -> {

                            // The boolean result is discarded; the branch below works only on the
                            // raw code.
                            HttpSessionErrorHandler.isHttpRequestSuccess(deviceBindCheckEntity.getCode());
                            int errCode = deviceBindCheckEntity.getCode();
                            // Codes 1, 2 and 3 are handled here with a toast ("verification
                            // failed", "device unavailable", "already bound to another account"),
                            // and the callback is skipped. Every other code, including success,
                            // goes to callBack. Example: code 3 shows the third toast, and the
                            // caller is never told.
                            if(1==errCode){
                                Tip.show("验证失败");
                            }else if(2==errCode){
                                Tip.show("设备不可用");
                            }else if(3==errCode){
                                Tip.show("设备已经绑定其他账户");
                            }else{
                                callBack.onBindCheckDeviceInfo(errCode,deviceBindCheckEntity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"bindCheckDevice请求成功返回："+ deviceBindCheckEntity.toString());
                        },
                        throwable -> {
                            // Thrown errors do reach the callback, as SERVER_ERROR, even for the
                            // codes above.
                            callBack.onBindCheckDeviceInfo(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"bindCheckDevice请求失败throwable -1001");
                        });

    }
    /**
     * 解绑设备
     */
    public void unBindDevice(String bindId, DeviceUnbindCallBack callBack, LifecycleOwner lifecycleOwner) {

        // The success path changes shared state, so disposal with lifecycleOwner also cancels that
        // cleanup if the owner is destroyed first.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getUnBindDeviceParams(bindId))
                .asObject(DeviceUnBindEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(unBindEntity -> {

                            // Order: clear the in-memory device, clear the saved IMEI, tell the
                            // caller, then notify observers, so both see the cleared state.
                            // mDeviceImei and "pref_userid" are left as they were, so
                            // getDeviceUserId still returns the saved user id afterwards.
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(unBindEntity.getCode())){
                                setmCurAcountBindedJlyDevice(null);
                                // An empty string marks "no saved IMEI"; isBind treats it as no
                                // match.
                                DensityUtils.putString(LibAccountApp.getConext(),"pref_pfd_imei","");
                                callBack.onDeviceUnbindSuccess(unBindEntity);
                                notifyUnBindedSuccess();

                            }else {
                                callBack.onDeviceUnbindFailure(unBindEntity.getCode(),unBindEntity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"unBindDevice请求成功返回："+ unBindEntity.toString());
                        },
                        throwable -> {
                            callBack.onDeviceUnbindFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"unBindDevice请求失败throwable -1001");
                        });

    }

    /**
     * 解绑当前用户绑定的PFD 设备
     */
    public void unbindCurUserDevice(DeviceUnbindCallBack callBack,  LifecycleOwner lifecycleOwner){
        // The current device's userId is what gets sent as bindId. With no current device or a
        // null userId no request is made, and callBack is never called.
        if(null!=mCurAcountBindedJlyDevice && null!=mCurAcountBindedJlyDevice.getUserId()){
            unBindDevice(mCurAcountBindedJlyDevice.getUserId().toString(),callBack,lifecycleOwner);
        }

    }

    /**
     * 获取当前账号下绑定的PFD设备IMEI码
     */
    public void getCurAcountBindedJlyDeviceFromServer(List<AccountDeviceBindInfoItem> accountDevicesList){

        // accountDevicesList must be non-null. An empty list, or one with no type "6" entry,
        // changes nothing: the previous device, IMEI and preferences all stay as they were.
        AccountDeviceBindInfoItem deviceItem;
        Iterator<AccountDeviceBindInfoItem> temIterator = accountDevicesList.iterator();
        while (temIterator.hasNext()){
            deviceItem = temIterator.next();
            // Compared as the string "6" with equals on the literal, so a null typeId simply does
            // not match.
            if("6".equals(deviceItem.getTypeId())){
                setmCurAcountBindedJlyDevice(deviceItem);
                // Stored even when empty, so mDeviceImei can become null or "" here.
                setDeviceIMEI(deviceItem.getImei());
                // A non-empty IMEI is saved and triggers DvrSettingsManager's settings request. An
                // empty one clears the saved value, so isBind's fallback cannot match an older
                // IMEI.
                if(!TextUtils.isEmpty(deviceItem.getImei())){
                    DensityUtils.putString(LibAccountApp.getConext(),"pref_pfd_imei",deviceItem.getImei());
                    DvrSettingsManager.instance().sendRequestDeviceSettingsCmd();
                }else{
                    DensityUtils.putString(LibAccountApp.getConext(),"pref_pfd_imei","");
                }

                // Example: an entry with typeId "6", empty imei, bindStatus 1 and userId 42
                // becomes the current device. The saved IMEI is cleared, the settings request is
                // skipped, "42" is saved as "pref_userid", flow packages are requested for "42"
                // and observers are notified. With bindStatus 0, "pref_userid" is cleared instead
                // and nobody is notified.
                if(1 == deviceItem.getBindStatus() && null != deviceItem.getUserId()){
                    //保存设备绑定的用户ID
                    DensityUtils.putString(LibAccountApp.getConext(),"pref_userid",String.valueOf(deviceItem.getUserId()));
                    // 请求该用户的流量套餐
                    PackageFlowsManager.getInstance().requestFlowPackages(String.valueOf(deviceItem.getUserId()));
                    // Fires on every refresh that meets these conditions, not only on a change of
                    // binding.
                    notifyBindedSuccess();
                }else{
                    DensityUtils.putString(LibAccountApp.getConext(),"pref_userid","");
                }
                // Only the first matching entry is used; any later type "6" entries are ignored.
                break;
            }
        }

    }

    /**
     * May return null before any refresh or after an unbind. Callers must check.
     */
    public AccountDeviceBindInfoItem getCurAcountBindedJlyDevice(){
        return mCurAcountBindedJlyDevice;
    }

    /**
     * Sets the field only: no preference write and no observer notification.
     */
    public void setmCurAcountBindedJlyDevice(AccountDeviceBindInfoItem accountBindedJlyDevice){
        mCurAcountBindedJlyDevice = accountBindedJlyDevice;
    }

    /**
     * Field only; the "pref_pfd_imei" preference is written separately by the refresh logic.
     */
    public void setDeviceIMEI(String deviceIMEI){
        mDeviceImei = deviceIMEI;
    }

    public String getDeviceImei(){
       return mDeviceImei;
    }


    /**
     * 绑定激活设备
     */
    @SuppressLint("CheckResult")
    public void bindActiveDevice(String imei, String bindActiveCode,String deviceName ,String deviceNum ,CarBindDeviceCallBack callBack) {

        // Not lifecycle-bound and not moved to the main thread; callBack must be non-null. Its log
        // lines use the "bindCheckDevice" label, so search logs by that name for this request.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getBindActiveDeviceParams(imei,bindActiveCode,deviceName,deviceNum))
                .asObject(CarBindDeviceEntity.class)
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onCarBindDeviceSuccess(entity);
                            } else {
                                callBack.onCarBindDeviceFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"bindCheckDevice请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onCarBindDeviceFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"bindCheckDevice请求失败throwable -1001");
                        });

    }

    /**
     * 车辆绑定设备
     */
    public void carBindDevice(String deviceImei,String deviceIccid,String carId, CarBindDeviceCallBack callBack, LifecycleOwner lifecycleOwner) {

        // IMEI, ICCID and car id are passed straight to the parameter builder. On success the
        // parsed CarBindDeviceEntity goes to the caller unchanged, and no binding state held here
        // is refreshed.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarBindDeviceParams(deviceImei,deviceIccid,carId))
                .asObject(CarBindDeviceEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onCarBindDeviceSuccess(entity);
                            } else {
                                callBack.onCarBindDeviceFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"carBindDevice请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onCarBindDeviceFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"carBindDevice请求失败throwable -1001");
                        });

    }


    /**
     * 修改汽车绑定
     * @param carId
     * @param userId
     * @param lifecycleOwner
     */
    public void changeCarBinding(String carId, String userId, ChangeCarBindingCallBack callBack,  LifecycleOwner lifecycleOwner){
        // The reply is parsed as CommonEntity, so only its code matters. The success callback
        // carries no data, and the current device held here is not refreshed.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.changeCarBindingParams(carId,userId))
                .asObject(CommonEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onChangeCarBindingSuccess();
                            } else {
                                callBack.onChangeCarBindingFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"changeCarBinding请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onChangeCarBindingFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"changeCarBinding请求失败throwable -1001");
                        });
    }

    /**
     * 创建车辆信息
     * @param carLicense
     * @param enginNum
     * @param vin
     * @param factoryEnterpriseID
     * @param factoryName
     * @param modelNum
     * @param modelName
     * @param energyType
     * @param masType
     * @param driveType
     * @param callBack
     * @param lifecycleOwner
     */
    public void createCarInfo(String carLicense, String enginNum,
                              String vin,String factoryEnterpriseID,
                              String factoryName,String modelNum,
                              String modelName,String energyType,
                              String masType,String driveType,
                              CreateCarInfoCallBack callBack,  LifecycleOwner lifecycleOwner){
        // All ten values are Strings passed by position, so the compiler will not catch a swap.
        // The order here must match createCarInfoParams' parameter order exactly.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.createCarInfoParams(carLicense, enginNum,vin,factoryEnterpriseID,factoryName,modelNum,modelName,energyType,masType,driveType))
                .asObject(CarCreateEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onCreateCarInfoSuccess(entity);
                            } else {
                                callBack.onCreateCarInfoFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"createCarInfo请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onCreateCarInfoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"createCarInfo请求失败throwable -1001");
                        });
    }

    /**
     * 删除车辆信息
     * @param carId
     * @param callBack
     * @param lifecycleOwner
     */
    public void deleteCarInfo(String carId, DeleteCarInfoCallBack callBack, LifecycleOwner lifecycleOwner){
        // Parsed as CommonEntity; success carries no data, and no cached car list is held here to
        // update.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.deleteCarInfoParams(carId))
                .asObject(CommonEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onDeleteCarInfoSuccess();
                            } else {
                                callBack.onDeleteCarInfoFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"deleteCarInfo请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onDeleteCarInfoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"deleteCarInfo请求失败throwable -1001");
                        });
    }

    /**
     * 更新车辆信息
     * @param carId
     * @param callBack
     * @param lifecycleOwner
     */
    public void updateCarInfo(Integer  carId, String carLicense, String enginNum,
                              String vin,String factoryEnterpriseID,String carImg,
                              String factoryName,String modelNum,
                              String modelName,String energyType,
                              UpdateCarInfoCallBack callBack, LifecycleOwner lifecycleOwner){
        // Same positional String risk as createCarInfo, with a different order: carImg follows
        // factoryEnterpriseID, and there is no masType or driveType. carId is an Integer here but
        // a String in deleteCarInfo and changeCarBinding.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.updateCarInfoParams(carId,carLicense, enginNum,vin,factoryEnterpriseID,carImg,factoryName,modelNum,modelName,energyType))
                .asObject(CommonEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onUpdateCarInfoSuccess();
                            } else {
                                callBack.onUpdateCarInfoFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"updateCarInfo请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onUpdateCarInfoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"updateCarInfo请求失败throwable -1001");
                        });
    }

    /**
     * 获取绑定用户车辆信息
     * @param userId
     * @param lifecycleOwner
     */
    public void getUserCarInfo(String userId, GetUserCarInfoCallBack callBack, LifecycleOwner lifecycleOwner){
        // userId is passed as given. The whole MineMyCarListEntity goes to the success callback
        // for the caller to unpack.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getUserCarInfoParam(userId))
                .asObject(MineMyCarListEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onGetUserCarInfoSuccess(entity);
                            } else {
                                callBack.onGetUserCarInfoFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"getUserCarInfo请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onGetUserCarInfoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"getUserCarInfo请求失败throwable -1001");
                        });
    }

    /**
     * 查询图片
     * @param type
     * @param callBack
     * @param lifecycleOwner
     */
    public void getMirrorPhotolist(int type, int pageIndex, int pageSize, int isToday,
                                   GetMirrorPhotolistCallBack callBack, LifecycleOwner lifecycleOwner){
        // type, pageIndex, pageSize and isToday are all ints passed by position, so they must stay
        // in this order for getMirrorPhotolistParams.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMirrorPhotolistParams(type,pageIndex,
                        pageSize,isToday ))
                .asObject(MirrorPhotoListEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onGetMirrorPhotolistSuccess(entity);
                            } else {
                                callBack.onGetMirrorPhotolistFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"getMirrorPhotolist请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onGetMirrorPhotolistFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"getMirrorPhotolist请求失败throwable -1001");
                        });
    }

    /**
     * 查询车镜拍照信息
     * @param type
     * @param callBack
     * @param lifecycleOwner
     */
    public void getCarMirrorPhotoInformation(int type, GetCarMirrorPhotoInfoCallBack callBack, LifecycleOwner lifecycleOwner){
        // Only the type int is sent. The success callback gets the parsed
        // CarMirrorPhotoInformationEntity unchanged.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarMirrorPhotoInformation(type) )
                .asObject(CarMirrorPhotoInformationEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onGetCarMirrorPhotoInfoSuccess(entity);
                            } else {
                                callBack.onGetCarMirrorPhotoInfoFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"getCarMirrorPhotoInformation请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onGetCarMirrorPhotoInfoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"getCarMirrorPhotoInformation请求失败throwable -1001");
                        });
    }

    /**
     * 查询设备记录信息
     * @param type
     * @param callBack
     * @param lifecycleOwner
     */
    public void getDeviceRecordInfo(int type, GetDeviceRecordInfoCallBack callBack, LifecycleOwner lifecycleOwner){
        // Lifecycle-bound form: disposed with lifecycleOwner and delivered on the main thread.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getDeviceRecordInfoParam(type) )
                .asObject(DeviceRecordInfoEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onGetDeviceRecordInfoSuccess(entity);
                            } else {
                                callBack.onGetDeviceRecordInfoFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"getDeviceRecordInfo请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onGetDeviceRecordInfoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"getDeviceRecordInfo请求失败throwable -1001");
                        });
    }

    /**
     * 查询设备记录信息
     * @param type
     * @param callBack
     */
    @SuppressLint("CheckResult")
    public void getDeviceRecordInfo(int type, GetDeviceRecordInfoCallBack callBack){
        // Unbound form of the same query for callers without a LifecycleOwner. It runs to
        // completion, is not moved to the main thread, and callBack must be non-null.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getDeviceRecordInfoParam(type) )
                .asObject(DeviceRecordInfoEntity.class)
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onGetDeviceRecordInfoSuccess(entity);
                            } else {
                                callBack.onGetDeviceRecordInfoFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"getDeviceRecordInfo 请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onGetDeviceRecordInfoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"getDeviceRecordInfo 请求失败throwable -1001");
                        });
    }


    /**
     * 根据ID查询车镜拍照信息
     * @param id
     * @param callBack
     * @param lifecycleOwner
     */
    public void getCarMirrorPhotoInformationById(String id, GetMirrorPhotoInfoByIdCallBack callBack, LifecycleOwner lifecycleOwner){
        // The id string is passed to the builder unchanged, and the parsed entity goes to the
        // success callback.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCarMirrorPhotoInformationByIdParams(id) )
                .asObject(CarMirrorPhotoInformationByidEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onGetMirrorPhotoInfoByIdSuccess(entity);
                            } else {
                                callBack.onGetMirrorPhotoInfoByIdFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"getCarMirrorPhotoInformationById请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onGetMirrorPhotoInfoByIdFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"getCarMirrorPhotoInformationById请求失败throwable -1001");
                        });
    }

    /**
     * Returns "" when no device is held in memory, and otherwise the String.valueOf form of the
     * entry's group id. There is no preference fallback here.
     */
    public String getGroupId(){
        if(null != mCurAcountBindedJlyDevice){
            return String.valueOf(mCurAcountBindedJlyDevice.getGroupId());
        }else{
            return "";
        }
    }
    /**
     * 是否已经绑定过PFD
     * @return
     */
    public boolean hadPfdDevice(){
        // All three conditions must hold before the device id is checked. A device found with
        // bindStatus 0 or a null userId counts as not having one.
        if(null != mCurAcountBindedJlyDevice
                && 1 == mCurAcountBindedJlyDevice.getBindStatus()
                && null != mCurAcountBindedJlyDevice.getUserId()){
            // equals is called on the HttpConst constant, so a null device id compares unequal
            // instead of throwing.
            Integer curDeviceId = mCurAcountBindedJlyDevice.getDeviceId();
            return HttpConst.PFD_JLY_deviceId.equals(curDeviceId);
        }
        return false;
    }

    /**
     * 该设备是否与当前登录用户绑定
     * @return
     */
    public boolean isBind(String subBindImeiCode){

        // The in-memory IMEI wins when it is non-empty. The match ignores case, and a null
        // argument gives false. Example: stored "a1b2" and argument "A1B2" gives true.
        if(null != mCurAcountBindedJlyDevice
                && !TextUtils.isEmpty(mCurAcountBindedJlyDevice.getImei())){
            Logger.log(TAG,"mCurAcountBindedJlyDevice IMEI= "+mCurAcountBindedJlyDevice.getImei());
            return mCurAcountBindedJlyDevice.getImei().equalsIgnoreCase(subBindImeiCode);
        }else{ //没有当前绑定设备时，比较保存的imei
            Logger.log(TAG,"mCurAcountBindedJlyDevice = NULL:");

            // Used when no device is held or its IMEI is empty. The saved IMEI is compared the
            // same way, and with nothing saved the answer is false.
            String pfdSaveImei = DensityUtils.getString(LibAccountApp.getConext(),"pref_pfd_imei","");
            if(TextUtils.isEmpty(pfdSaveImei)){
                return false;
            }
            return pfdSaveImei.equalsIgnoreCase(subBindImeiCode);
        }
    }

    /**
     * Synchronized on the singleton. The result comes from the in-memory device's userId, then
     * from the saved "pref_userid", then "". Example: userId 42 in memory gives "42"; after
     * unBindDevice the memory is null, so the saved value is returned.
     */
    public synchronized String getDeviceUserId(){
        String curBindDeviceUserId = "";
        try {
            // Any exception while reading the entry is printed, and the lookup falls through to
            // the saved preference.
            if(null != mCurAcountBindedJlyDevice && null != mCurAcountBindedJlyDevice.getUserId()){
                curBindDeviceUserId = String.valueOf(mCurAcountBindedJlyDevice.getUserId());

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(curBindDeviceUserId)){
            curBindDeviceUserId = DensityUtils.getString(LibAccountApp.getConext(),"pref_userid","");
        }
        return curBindDeviceUserId;
    }

    /**
     * Local counterpart of unBindDevice's success path, with no server call and no callback. It
     * clears the in-memory device and saved IMEI, then notifies observers, leaving mDeviceImei and
     * "pref_userid" as they were.
     */
    public void pfdDeviceUnbinded() {
        setmCurAcountBindedJlyDevice(null);
        DensityUtils.putString(LibAccountApp.getConext(),"pref_pfd_imei","");
        notifyUnBindedSuccess();
    }

    /**
     * 根据用户ID获取流量信息
     * @param userId
     * @param callBack
     * @param lifecycleOwner
     */
    public void getFlowByUserId(Integer userId, GetFlowByUserIdCallBack callBack, LifecycleOwner lifecycleOwner){
        // Takes userId as an Integer, unlike the String user ids used elsewhere. The parsed
        // CarFlowEntity goes to the success callback unchanged.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getFlowByUserIdParams(userId) )
                .asObject(CarFlowEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onGetFlowByUserIdSuccess(entity);
                            } else {
                                callBack.onGetFlowByUserIdFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"getFlowByUserId请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onGetFlowByUserIdFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"getFlowByUserId请求失败throwable -1001");
                        });
    }


    /**
     * 删除拍照片信息
     * @param ids
     * @param callBack
     * @param lifecycleOwner
     */
    public void deletecrashphoto(String ids, DeleteCrashPhotoCallBack callBack, LifecycleOwner lifecycleOwner){
        // ids is passed as one string; its format is decided entirely by the deletecrashphoto
        // parameter builder.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.deletecrashphoto(ids))
                .asObject(DeleteCrashPhotoEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onDeleteCrashPhotoSuccess(entity);
                            } else {
                                callBack.onDeleteCrashPhotoFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"deletecrashphoto请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onDeleteCrashPhotoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"deletecrashphoto请求失败throwable -1001");
                        });
    }

    /**
     * 请求拍照或录像
     * @param type
     * @param flag
     * @param callBack
     * @param lifecycleOwner
     */
    public void requesttakephotoorvideotape(int type, int flag,
                                            RequestTakPhotoOrVideoCallBack callBack, LifecycleOwner lifecycleOwner){
        // type and flag are both ints passed by position to the builder, so swapping them would
        // compile but send different values.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.requesttakephotoorvideotape(type, flag))
                .asObject(TakephotoorvideotapeEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onRequestTakPhotoOrVideoSuccess(entity);
                            } else {
                                callBack.onRequestTakPhotoOrVideoFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"requesttakephotoorvideotape请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onRequestTakPhotoOrVideoFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"requesttakephotoorvideotape请求失败throwable -1001");
                        });
    }

    /**
     * Fetches a position entity by numeric id, with the same lifecycle-bound, main-thread delivery
     * and error mapping as the other asOnMain requests.
     */
    public void getNewPoiParamsByid(int id, GetNewPoiParamByIdCallBack callBack, LifecycleOwner lifecycleOwner){
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getNewPoiParamsByid(id) )
                .asObject(BrilerixLocationEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onGetNewPoiParamByIdSuccess(entity);
                            } else {
                                callBack.onGetNewPoiParamByIdFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"getNewPoiParamsByid请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onGetNewPoiParamByIdFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"getNewPoiParamsByid请求失败throwable -1001");
                        });
    }

    /**
     * 获取OBD油品类型
     * @param callBack
     * @param lifecycleOwner
     */
    public void getOBDOilType(GetOBDOilTypeCallBack callBack, LifecycleOwner lifecycleOwner){
        // Takes no input beyond the builder's own parameters. The parsed OilDataType goes to the
        // success callback unchanged.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getOBDOilTypeParam())
                .asObject(OilDataType.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(entity -> {
                            if(HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())){
                                callBack.onGetOBDOilTypeSuccess(entity);
                            } else {
                                callBack.onGetOBDOilTypeFailure(entity.getCode(),entity.getMessage());
                            }
                            Logger.log(HTTP_TAG,"getOBDOilType请求成功返回："+ entity.toString());
                        },
                        throwable -> {
                            callBack.onGetOBDOilTypeFailure(HttpConstCode.SERVER_ERROR,"服务器异常");
                            Logger.log(HTTP_TAG,"getOBDOilType请求失败throwable -1001");
                        });
    }

}
