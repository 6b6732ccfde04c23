package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of the nickname update. Only the common fields are read.
 */
public class MineNickNameEntity extends CommonEntity {
}
