/*
 * Adds no fields or methods, so it carries only what CommonEntity holds.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import com.branefen.libaccount.http.entity.CommonEntity;

public class SetOilPrice extends CommonEntity {
}
