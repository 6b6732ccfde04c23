/*
 * Subclass of CommonEntity with no fields or methods of its own, used purely as a distinct type.
 */
package com.branefen.libaccount.http.entity.address;

import com.branefen.libaccount.http.entity.CommonEntity;

public class DeleteCommonAddressEntity extends CommonEntity {
}
