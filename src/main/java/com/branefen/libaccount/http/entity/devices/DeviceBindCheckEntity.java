package com.branefen.libaccount.http.entity.devices;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of the device bind check; the code tells the bind state.
 */
public class DeviceBindCheckEntity extends CommonEntity {
}
