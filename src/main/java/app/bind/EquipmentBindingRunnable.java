/*
 * Runnable that, when run, calls the static EquipmentBindingActivity.refreshDeviceList on the
 * activity held by the listener passed in at construction.
 */
package app.bind;

import com.branefen.didicarbaby.ui.activity.bind.EquipmentBindingActivity;

public class EquipmentBindingRunnable implements Runnable {
    public final EquipmentBindingListener listener;

    public EquipmentBindingRunnable(EquipmentBindingListener equipmentBindingListener) {
        this.listener = equipmentBindingListener;
    }

    @Override
    public void run() {
        EquipmentBindingActivity.refreshDeviceList(listener.activity);
    }

}
