package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * glsx.common.active.accountdevices answers the list under results; the bind info that this
 * app's two Config classes keep under one key holds it under result or results.
 */
public class CarDeviceBindInfoEntity1 extends EntityObject {
    @SerializedName(value = "result", alternate = "results")
    private List<CarDeviceBindInfoItem> result;

    /**
     * Named getList, but it reads the field result.
     */
    public List<CarDeviceBindInfoItem> getList() {
        return result;
    }

    public void setList(List<CarDeviceBindInfoItem> result) {
        this.result = result;
    }
}
