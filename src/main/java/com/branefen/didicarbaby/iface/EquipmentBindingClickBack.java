/*
 * Click callback that hands the listener the sn string of the clicked entry.
 */
package com.branefen.didicarbaby.iface;

public interface EquipmentBindingClickBack {
    public void onClickBack(String sn);
}
