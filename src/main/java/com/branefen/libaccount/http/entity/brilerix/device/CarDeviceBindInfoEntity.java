/*
 * Wraps a response whose payload is a list of bound car-device records, held in the field result
 * and read or replaced through getList and setList, on top of the shared CommonEntity fields.
 */
package com.branefen.libaccount.http.entity.brilerix.device;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class CarDeviceBindInfoEntity extends CommonEntity
{
    public ArrayList<CarDeviceBindInfoItem> result;

    public ArrayList<CarDeviceBindInfoItem> getList()
    {
        return result;
    }

    public void setList(ArrayList<CarDeviceBindInfoItem> result)
    {
        this.result = result;
    }
}
