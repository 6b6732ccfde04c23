/*
 * Keeps the account's device bindings in two forms: a flat list of bind records, and a grouped
 * list of header and device rows built by groupBindItems. Both lists are seeded from
 * SharedPreferences JSON when the singleton is built, then refreshed by a network request.
 * refreshDevices, requestDevicesWithCallback and DeviceListCallback each save a non-empty response
 * to preferences and replace both lists together. Some lookups reparse the stored JSON through
 * getBindInfoList on every call, while others scan the in-memory bindInfoItems. loadRecordInfo
 * caches record info and URLs separately, per record type.
 */
package app.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.bind.EquipmentBindingListener;
import app.bind.EquipmentBindingRunnable;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity2;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindItem;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoEntity;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoItem;
import com.branefen.libaccount.http.inface.carbay.GetDeviceRecordInfoCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestAccountDeviceListCallBack2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CarDeviceManager {

    /**
     * Records in the order they came from the cache or the last response; cleared and refilled as
     * a whole on each non-empty response, never merged.
     */
    public ArrayList<CarDeviceBindInfoItem> bindInfoItems = new ArrayList<>();
    /**
     * Display list from groupBindItems: one type 0 header row per group, followed by type 1 rows
     * that wrap that group's records; always replaced together with bindInfoItems.
     */
    public List<CarDeviceBindItem> bindItems = new java.util.ArrayList<>();

    /**
     * Record URL keyed by the record type as a decimal string; only loadRecordInfo fills it.
     */
    public Map<String, String> urlMap = new HashMap<>();
    /**
     * Full record info under the same keys as urlMap; loadRecordInfo writes both maps together.
     */
    public Map<String, DeviceRecordInfoItem> recordInfoMap = new HashMap<>();

    public static CarDeviceManager instance;
    
    /**
     * Seeds both lists from the stored JSON before any network call, so lookups have data at once.
     * The request then fires with a null listener, so its DeviceListCallback updates storage and
     * lists without notifying any screen.
     */
    public CarDeviceManager() {
        List<CarDeviceBindInfoItem> list = getBindInfoList();
        if(list != null && list.size() > 0){
            bindInfoItems.clear();
            bindInfoItems.addAll(list);
            bindItems.clear();
            bindItems.addAll(groupBindItems(list));
        }
        BrileRixManager.getInstance().requestAccountDevices(new DeviceListCallback(this, null));
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; building it also starts
     * a device-list request.
     */
    public static synchronized CarDeviceManager getInstance(){
        if (instance == null) {
            instance = new CarDeviceManager();
        }
        return instance;
    }

    /**
     * Reads the stored JSON rather than bindInfoItems and returns the user id of the first record
     * with type id "6" and bind status 1. Returns null when none matches, unlike the empty string
     * from the other user-id lookups.
     */
    public String getActiveUserId() {
        String userId = null;
        List<CarDeviceBindInfoItem> bindInfoList = getBindInfoList();
        if(bindInfoList != null && bindInfoList.size() > 0) {
            for (CarDeviceBindInfoItem item : bindInfoList) {
                if(item.getTypeId().equals("6") && 1 == item.getBindStatus()) {
                    userId = String.valueOf(item.getUserId());
                    break;
                }
            }
        }
        return userId;
    }

    /**
     * Scans the in-memory list and matches the decimal form of type case-insensitively, so type 2
     * matches type id "2". Returns "" when no bound record has that type.
     */
    public String getUserIdByType(int type) {
        String userId = "";
        if(bindInfoItems != null && bindInfoItems.size() > 0) {
            for (CarDeviceBindInfoItem item : bindInfoItems) {
                if(1 == item.getBindStatus() && String.valueOf(type).equalsIgnoreCase(item.getTypeId())) {
                    userId = String.valueOf(item.getUserId());
                    break;
                }
            }
        }
        return userId;
    }

    /**
     * The loop has no break, so for each type the last bound record wins. With bound records of
     * types 1, 6 and 2, the type 2 record is returned; with only type 1 records, the last of them;
     * with none bound, null.
     */
    public CarDeviceBindInfoItem getPreferredItem() {
        CarDeviceBindInfoItem typeTwoItem = null;
        CarDeviceBindInfoItem specialItem = null;
        CarDeviceBindInfoItem typeOneItem = null;
        CarDeviceBindInfoItem item = null;
        List<CarDeviceBindInfoItem> bindInfoItems = getBindInfoList();
        if(bindInfoItems != null) {
            for (CarDeviceBindInfoItem infoItem : bindInfoItems) {
                if(infoItem.getTypeId().equals("2") && 1 == infoItem.getBindStatus()) {
                    typeTwoItem = infoItem;
                }
                if(infoItem.getTypeId().equals("6") && 1 == infoItem.getBindStatus()) {
                    specialItem = infoItem;
                }
                if(infoItem.getTypeId().equals("1") && 1 == infoItem.getBindStatus()) {
                    typeOneItem = infoItem;
                }
            }
        }

        // type 2 first, then type 6, then type 1
        if(typeTwoItem != null) {
            item = typeTwoItem;
        } else if(specialItem != null) {
             item = specialItem;
        } else if(typeOneItem != null) {
            item = typeOneItem;
        }

        return item;
    }

    /**
     * Ignores bind status and uses the in-memory list, so it can return an unbound record; null
     * when no record has type id "1".
     */
    public CarDeviceBindInfoItem getTypeOneItem() {
        CarDeviceBindInfoItem item = null;
        if(bindInfoItems != null && bindInfoItems.size() > 0) {
            for (CarDeviceBindInfoItem infoItem : bindInfoItems) {
                if("1".equalsIgnoreCase(infoItem.getTypeId())) {
                    item = infoItem;
                    break;
                }
            }
        }
        return item;
    }

    /**
     * Serial number of the first bound type "1" record in the stored JSON; "" when no such record
     * is bound.
     */
    public String getActiveTypeOneSn() {
        String sn = "";
        List<CarDeviceBindInfoItem> bindInfoItems = getBindInfoList();
        CarDeviceBindInfoItem typeOneItem = null;
        if(bindInfoItems != null && bindInfoItems.size() > 0) {
            for (CarDeviceBindInfoItem infoItem : bindInfoItems) {
                if(!infoItem.getTypeId().equals("1")) {
                    continue;
                }
                if(1 == infoItem.getBindStatus()) {
                    typeOneItem = infoItem;
                    break;
                }
            }
        }

        if(typeOneItem != null) {
            sn = typeOneItem.getSn();
        }
        return sn;
    }

    /**
     * First bound record in stored order that has a non-null user id, whatever its type; "" when
     * there is none.
     */
    public String getAnyUserId() {
        String userId = "";
        List<CarDeviceBindInfoItem> bindInfoList = getBindInfoList();
        if(bindInfoList != null && bindInfoList.size() > 0) {
            for (CarDeviceBindInfoItem item : bindInfoList) {
                if(1 == item.getBindStatus() && item.getUserId() != null) {
                    userId = String.valueOf(item.getUserId());
                    break;
                }
            }
        }
        return userId;
    }

    /**
     * Matches type id "12134" exactly and ignores bind status; null when absent.
     */
    public CarDeviceBindInfoItem getSpecialTypeItem() {
        CarDeviceBindInfoItem item = null;
        List<CarDeviceBindInfoItem> bindInfoItems = getBindInfoList();
        if(bindInfoItems != null && bindInfoItems.size() > 0) {
            for (CarDeviceBindInfoItem infoItem : bindInfoItems) {
                if(infoItem.getTypeId().equals("12134")) {
                    item = infoItem;
                    break;
                }
            }
        }

        return item;
    }

    /**
     * First stored record with type id "2", bound or not; only getPreferredItem also requires
     * status 1.
     */
    public CarDeviceBindInfoItem getTypeTwoItem() {
        CarDeviceBindInfoItem item = null;
        List<CarDeviceBindInfoItem> bindInfoItems = getBindInfoList();
        if(bindInfoItems != null && bindInfoItems.size() > 0) {
            for (CarDeviceBindInfoItem infoItem : bindInfoItems) {
                if(infoItem.getTypeId().equals("2")) {
                    item = infoItem;
                    break;
                }
            }
        }

        return item;
    }

    /**
     * Prefers the list under the second preference key and falls back to the first key only when
     * that copy is missing or its list is absent or empty. Never returns null: it gives an empty
     * list when no app context is set or nothing is stored.
     */
    public List<CarDeviceBindInfoItem> getBindInfoList() {
        List<CarDeviceBindInfoItem> bindInfoItemList = new java.util.ArrayList<CarDeviceBindInfoItem>();
        CarDeviceBindInfoEntity deviceBindInfoEntity = null;
        CarDeviceBindInfoEntity2 deviceBindInfoEntity2 = null;

        if(DdhApp.appContext != null) {
            String result = DdhApp.appContext.getSharedPreferences("XML_USER_DEVICE_BIND_INFO2", Context.MODE_PRIVATE).getString("XML_USER_DEVICE_BIND_INFO2", "");
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                // This key can also hold JSON that saveBindInfoSecondary wrote from a
                // CarDeviceBindInfoEntity; here it is read back as CarDeviceBindInfoEntity2.
                deviceBindInfoEntity2 = gson.fromJson(result, CarDeviceBindInfoEntity2.class);
            }
        }

        if(deviceBindInfoEntity2 != null && deviceBindInfoEntity2.getList() != null && deviceBindInfoEntity2.getList().size() > 0) {
            bindInfoItemList = deviceBindInfoEntity2.getList();
        } else {
            if(DdhApp.appContext != null) {
                String result = DdhApp.appContext.getSharedPreferences("XML_USER_DEVICE_BIND_INFO", Context.MODE_PRIVATE).getString("XML_USER_DEVICE_BIND_INFO", "");
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    deviceBindInfoEntity = gson.fromJson(result, CarDeviceBindInfoEntity.class);
                }
            }

            if (deviceBindInfoEntity != null && deviceBindInfoEntity.getList() != null) {
                bindInfoItemList = deviceBindInfoEntity.getList();
            }
        }

        return bindInfoItemList;
    }

    /**
     * Writes the first-key copy, which getBindInfoList uses as the fallback. apply updates the
     * in-memory preferences at once and writes the file in the background.
     */
    public final void saveBindInfo(CarDeviceBindInfoEntity bindInfoEntity){
        if (bindInfoEntity != null) {
            Gson gson = new Gson();
            String result = gson.toJson(bindInfoEntity);
            SharedPreferences sp = DdhApp.appContext.getSharedPreferences("XML_USER_DEVICE_BIND_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("XML_USER_DEVICE_BIND_INFO", result);
            editor.apply();
        }
    }

    /**
     * Writes a CarDeviceBindInfoEntity under the second key, the key getBindInfoList reads first.
     */
    public final void saveBindInfoSecondary(CarDeviceBindInfoEntity bindInfoEntity){
        if (bindInfoEntity != null) {
            Gson gson = new Gson();
            String result = gson.toJson(bindInfoEntity);
            SharedPreferences sp = DdhApp.appContext.getSharedPreferences("XML_USER_DEVICE_BIND_INFO2", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("XML_USER_DEVICE_BIND_INFO2", result);
            editor.apply();
        }
    }

    /**
     * Uses the same key as saveBindInfoSecondary, so whichever of the two ran last decides what
     * getBindInfoList reads first. Like the other saves, it needs DdhApp.appContext to be set.
     */
    public final void saveBindInfoV2(CarDeviceBindInfoEntity2 bindInfoEntity){
        if (bindInfoEntity != null) {
            Gson gson = new Gson();
            String result = gson.toJson(bindInfoEntity);
            SharedPreferences sp = DdhApp.appContext.getSharedPreferences("XML_USER_DEVICE_BIND_INFO2", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("XML_USER_DEVICE_BIND_INFO2", result);
            editor.apply();
        }
    }

    /**
     * Returns an empty string for an empty type, but null for a type that loadRecordInfo has not
     * stored yet.
     */
    public String getRecordUrl(String type) {
        if(!TextUtils.isEmpty(type) && urlMap != null) {
            return urlMap.get(type);
        }
        return "";
    }

    /**
     * Returns null both for an empty type and for a type not loaded yet.
     */
    public DeviceRecordInfoItem getRecordInfo(String type) {
        if(!TextUtils.isEmpty(type) && recordInfoMap != null) {
            return recordInfoMap.get(type);
        }
        return null;
    }

    /**
     * Asynchronous: the maps change only when the success callback runs. Entries are keyed by the
     * type in the response, not by deviceId, so a later record of the same type overwrites the
     * earlier one.
     */
    public void loadRecordInfo(int deviceId) {
        BindDevicesManager.getInstance().getDeviceRecordInfo(deviceId, new GetDeviceRecordInfoCallBack() {
            @Override
            public void onGetDeviceRecordInfoSuccess(DeviceRecordInfoEntity deviceRecordInfoEntity) {
                if(deviceRecordInfoEntity != null) {
                    DeviceRecordInfoItem resultEntity = deviceRecordInfoEntity.getResults();
                    if(resultEntity != null) {
                        recordInfoMap.put(String.valueOf(resultEntity.getType()), resultEntity);
                        urlMap.put(String.valueOf(resultEntity.getType()), resultEntity.getUrl());
                    }
                }
            }

            // A failure leaves both maps as they were.
            @Override
            public void onGetDeviceRecordInfoFailure(int i, String s) {

            }
        });
    }

    /**
     * Declares no methods; every shown user casts a non-null listener to EquipmentBindingListener,
     * so a non-null listener must be one.
     */
    public interface DeviceListListener {

    }

    /**
     * On failure or an empty list, it only reports that the request finished and keeps the stored
     * copy and both lists. On success it saves under the second key, replaces both lists, then
     * reports and posts EquipmentBindingRunnable to the UI thread.
     */
    public void refreshDevices(DeviceListListener listener) {
        BrileRixManager.getInstance().requestUserDeviceBindInfo(new RequestAccountDeviceListCallBack2() {

            @Override
            public void onRequestAccountDeviceList2Failure(int i, String s) {
                if(listener != null) {
                    ((EquipmentBindingListener)listener).activity.onRequestFinished();
                }
            }

            @Override
            public void onRequestAccountDeviceList2Success(CarDeviceBindInfoEntity2 bindInfoEntity) {

                if (bindInfoEntity == null || bindInfoEntity.getList() == null || bindInfoEntity.getList().size() <= 0) {
                    if(listener != null) {
                        ((EquipmentBindingListener)listener).activity.onRequestFinished();
                    }
                    return;
                }

                saveBindInfoV2(bindInfoEntity);
                bindInfoItems.clear();
                bindInfoItems.addAll(bindInfoEntity.getList());
                bindItems.clear();
                bindItems.addAll(groupBindItems(bindInfoEntity.getList()));

                if(listener != null) {
                    EquipmentBindingListener bindingListener = (EquipmentBindingListener) listener;
                    bindingListener.activity.onRequestFinished();
                    bindingListener.activity.runOnUiThread(new EquipmentBindingRunnable(bindingListener));
                }
            }
        });
    }

    /**
     * Unlike refreshDevices, forwards every outcome to callBack, including a null or empty
     * success, which leaves storage and lists unchanged; callBack must be non-null.
     */
    public void requestDevicesWithCallback(RequestAccountDeviceListCallBack2 callBack, LifecycleOwner options) {
        BrileRixManager.getInstance().requestUserDeviceBindInfo(new RequestAccountDeviceListCallBack2() {
            @Override
            public void onRequestAccountDeviceList2Failure(int code, String msg) {
                callBack.onRequestAccountDeviceList2Failure(code, msg);
            }

            @Override
            public void onRequestAccountDeviceList2Success(CarDeviceBindInfoEntity2 bindInfoEntity) {
                if (bindInfoEntity != null && bindInfoEntity.getList() != null && bindInfoEntity.getList().size() > 0) {
                    saveBindInfoV2(bindInfoEntity);
                    bindInfoItems.clear();
                    bindInfoItems.addAll(bindInfoEntity.getList());
                    bindItems.clear();
                    bindItems.addAll(groupBindItems(bindInfoEntity.getList()));
                }
                // Called after the lists are replaced, so the callback already sees the new data
                // through this manager.
                callBack.onRequestAccountDeviceList2Success(bindInfoEntity);
            }
        }, options);
    }

    /**
     * Returns null, not an empty list, for null or empty input, and leaves out records with a null
     * group id. Groups appear in order of first appearance. Example: group ids A, B, A give header
     * A, record 0, record 2, header B, record 1.
     */
    public static List<CarDeviceBindItem> groupBindItems(List<CarDeviceBindInfoItem> list) {
        if (list == null || list.size() == 0){
            return null;
        }
        List<CarDeviceBindItem> resultList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) == null || list.get(i).getGroupId() == null) {
                continue;
            }
            boolean isHaveId = false;
            // Header rows carry no item and are skipped, so a group counts as seen once any of its
            // records has been added.
            for (int j = 0; j < resultList.size(); j++) {
                if (resultList.get(j) == null || resultList.get(j).getItem() == null) {
                    continue;
                }
                if (resultList.get(j).getItem().getGroupId().equals(list.get(i).getGroupId())) {
                    isHaveId = true;
                }
            }
            if (!isHaveId) {
                // group title, followed by the group's devices
                CarDeviceBindItem item = new CarDeviceBindItem();
                item.setType(0);
                item.setTypeName(list.get(i).getGroup());
                resultList.add(item);
                // Starting at i is enough, because no earlier record has this group id; otherwise
                // the group would already be seen.
                for (int k = i; k < size; k++) {
                    if (Objects.equals(list.get(k).getGroupId(), list.get(i).getGroupId())) {
                        CarDeviceBindItem bindItem = new CarDeviceBindItem();
                        bindItem.setType(1);
                        bindItem.setItem(list.get(k));
                        resultList.add(bindItem);
                    }
                }
            }
        }

        return resultList;
    }
}
