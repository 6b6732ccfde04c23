package com.branefen.libaccount.http.entity.traffic;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of removing a route subscription. Only the common fields are read.
 */
public class TafficSubscriberDeleteResultEntity extends CommonEntity {
}
