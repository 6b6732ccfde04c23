/*
 * Marker response type; it adds no fields or methods to CommonEntity.
 */
package com.branefen.libaccount.http.entity.setting;

import com.branefen.libaccount.http.entity.CommonEntity;

public class SubmitRecommendationEntity extends CommonEntity {
}
