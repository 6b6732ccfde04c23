package com.branefen.libaccount.http.entity.cloudsecutiry;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of switching a cloud security device. Only the common fields are read.
 */
public class CloudSecuritySwitchEntity extends CommonEntity {
}
