package com.branefen.libaccount.http.entity.devices;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of unbinding a device. Only the common fields are read.
 */
public class DeviceUnBindEntity extends CommonEntity {
}
