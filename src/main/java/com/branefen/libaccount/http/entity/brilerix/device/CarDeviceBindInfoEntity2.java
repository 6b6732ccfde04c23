/*
 * Same kind of wrapper as CarDeviceBindInfoEntity, but the payload field is named results and
 * typed as any List, still reached through getList and setList.
 */
package com.branefen.libaccount.http.entity.brilerix.device;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class CarDeviceBindInfoEntity2 extends CommonEntity
{
    public List<CarDeviceBindInfoItem> results;

    public List<CarDeviceBindInfoItem> getList()
    {
        return results;
    }

    public void setList(List<CarDeviceBindInfoItem> results)
    {
        this.results = results;
    }
}
