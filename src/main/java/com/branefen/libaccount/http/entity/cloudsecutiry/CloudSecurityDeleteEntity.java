package com.branefen.libaccount.http.entity.cloudsecutiry;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of removing a cloud security device. Only the common fields are read.
 */
public class CloudSecurityDeleteEntity extends CommonEntity {
}
