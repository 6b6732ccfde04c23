/*
 * Subclass of CommonEntity that adds no members, so it carries only what CommonEntity declares.
 */
package com.branefen.libaccount.http.entity.traffic;

import com.branefen.libaccount.http.entity.CommonEntity;

public class TrafficSendNavigation2DeviceResultEntity extends CommonEntity {
}
