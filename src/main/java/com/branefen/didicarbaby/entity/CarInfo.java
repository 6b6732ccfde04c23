/*
 * Holds the same three parts as BrilerixODBEntity, but as public fields with no accessors, so
 * callers read and assign car, info and mileage directly.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.acountdata.MineCarEntity;
import com.branefen.libaccount.http.entity.acountdata.MineMileageEntity;

/**
 * The car bound to an OBD box: car, box and mileage.
 */
public class CarInfo extends EntityObject {
    public MineCarEntity car;
    public BrilerixODBInfo info;
    public MineMileageEntity mileage;
}
