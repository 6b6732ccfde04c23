/*
 * Read-only reply grouping three parts of one answer: the car from the account library, the box as
 * BrilerixODBInfo and the mileage record. Any part the reply lacks stays null, so each getter's
 * result is checked before use.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.acountdata.MineCarEntity;
import com.branefen.libaccount.http.entity.acountdata.MineMileageEntity;

/**
 * The OBD box bound to the account: its car, the box itself and the car's mileage.
 */
public class BrilerixODBEntity extends EntityObject {
    private MineCarEntity carInfo;
    private BrilerixODBInfo odbInfo;
    private MineMileageEntity mileageInfo;

    public MineCarEntity getCarInfo() {
        return carInfo;
    }

    public BrilerixODBInfo getOdbInfo() {
        return odbInfo;
    }

    public MineMileageEntity getMileageInfo() {
        return mileageInfo;
    }
}
