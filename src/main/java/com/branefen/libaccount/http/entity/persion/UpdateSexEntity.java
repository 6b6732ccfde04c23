/*
 * Declares no members of its own; everything comes from CommonEntity.
 */
package com.branefen.libaccount.http.entity.persion;

import com.branefen.libaccount.http.entity.CommonEntity;

public class UpdateSexEntity extends CommonEntity {
}
