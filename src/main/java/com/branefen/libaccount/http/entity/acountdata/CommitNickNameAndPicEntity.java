package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of the nickname and portrait update. Only the common fields are read.
 */
public class CommitNickNameAndPicEntity extends CommonEntity {
}
