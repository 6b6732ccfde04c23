package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of a car position share. Only the common fields are read.
 */
public class ShareCarSpaceEntity extends CommonEntity {
}
