/*
 * Empty subclass of CommonEntity that carries only the inherited response fields.
 */
package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

public class FixLoginPwdEntity extends CommonEntity {
}
