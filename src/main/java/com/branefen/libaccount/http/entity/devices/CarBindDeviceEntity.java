package com.branefen.libaccount.http.entity.devices;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of binding a device to a car. Only the common fields are read.
 */
public class CarBindDeviceEntity extends CommonEntity {
}
