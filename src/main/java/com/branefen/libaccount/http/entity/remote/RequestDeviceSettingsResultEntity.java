package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of a device settings request. Only the common fields are read.
 */
public class RequestDeviceSettingsResultEntity extends CommonEntity {
}
