/*
 * Adds nothing to CommonEntity; inherited fields alone describe the response.
 */
package com.branefen.libaccount.http.entity.persion;

import com.branefen.libaccount.http.entity.CommonEntity;

public class UpdateAccountCityDetailEntity extends CommonEntity {
}
