/*
 * Handles the account device-list response for CarDeviceManager. A non-empty result is saved under
 * both preference keys and replaces the manager's flat and grouped lists. A non-null listener's
 * activity is then told the request finished, and EquipmentBindingRunnable is posted to its UI
 * thread. Failures and empty results only report completion.
 */
package app.manager;

import app.bind.EquipmentBindingListener;
import app.bind.EquipmentBindingRunnable;

import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity;
import com.branefen.libaccount.http.inface.carbay.RequestAccountDeviceListCallBack;

public class DeviceListCallback implements RequestAccountDeviceListCallBack {

    public final CarDeviceManager manager;
    /**
     * Null when the CarDeviceManager constructor creates this callback, which makes the update
     * silent; otherwise it must be an EquipmentBindingListener.
     */
    public final CarDeviceManager.DeviceListListener listener;

    public DeviceListCallback(CarDeviceManager manager, CarDeviceManager.DeviceListListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onRequestAccountDeviceListFailure(int i, String s) {
        if(listener != null){
            ((EquipmentBindingListener)listener).activity.onRequestFinished();
        }
    }

    @Override
    public void onRequestAccountDeviceListSuccess(CarDeviceBindInfoEntity bindInfoEntity) {
        if (bindInfoEntity == null || bindInfoEntity.getList() == null || bindInfoEntity.getList().size() <= 0) {
            if(listener != null){
                ((EquipmentBindingListener)listener).activity.onRequestFinished();
            }
            return;
        }

        manager.saveBindInfo(bindInfoEntity);
        // Both keys get the same data; getBindInfoList reads this second key first.
        manager.saveBindInfoSecondary(bindInfoEntity);
        manager.bindInfoItems.clear();

        manager.bindInfoItems.addAll(bindInfoEntity.getList());
        manager.bindItems.clear();
        manager.bindItems.addAll(CarDeviceManager.groupBindItems(bindInfoEntity.getList()));

        if(listener != null) {
            EquipmentBindingListener bindingListener = (EquipmentBindingListener) this.listener;
            bindingListener.activity.onRequestFinished();
            bindingListener.activity.runOnUiThread(new EquipmentBindingRunnable(bindingListener));
        }
    }

}
