package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import java.util.List;

public class CarDeviceBindInfoEntity1 extends EntityObject {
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
