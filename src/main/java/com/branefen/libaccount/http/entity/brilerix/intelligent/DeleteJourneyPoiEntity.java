/*
 * Declares nothing beyond CommonEntity, giving that content its own type.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

public class DeleteJourneyPoiEntity extends CommonEntity {
}
