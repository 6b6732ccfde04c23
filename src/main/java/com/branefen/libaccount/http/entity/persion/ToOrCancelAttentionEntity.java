/*
 * Adds no fields to CommonEntity, so only inherited ones carry data.
 */
package com.branefen.libaccount.http.entity.persion;

import com.branefen.libaccount.http.entity.CommonEntity;

public class ToOrCancelAttentionEntity extends CommonEntity {
}
