/*
 * Device-list listener whose only state is the EquipmentBindingActivity reference, which
 * EquipmentBindingRunnable reads to refresh that activity's device list.
 */
package app.bind;

import com.branefen.didicarbaby.ui.activity.bind.EquipmentBindingActivity;

import app.manager.CarDeviceManager;

public class EquipmentBindingListener implements CarDeviceManager.DeviceListListener {
    public final EquipmentBindingActivity activity;

    public EquipmentBindingListener(EquipmentBindingActivity equipmentBindingActivity) {
        this.activity = equipmentBindingActivity;
    }
}
