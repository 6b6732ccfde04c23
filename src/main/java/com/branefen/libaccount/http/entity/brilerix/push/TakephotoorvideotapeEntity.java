package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of a remote photo or video request. Only the common fields are read.
 */
public class TakephotoorvideotapeEntity extends CommonEntity {
}
