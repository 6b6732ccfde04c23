/*
 * Wraps one CommonAddressResultEntity under results, which is read and written through getEntity
 * and setEntity.
 */
package com.branefen.didicarbaby.entity;

public class CommonAddressEntity extends EntityObject {
	private CommonAddressResultEntity results ;

	public CommonAddressResultEntity getEntity() {
		return results;
	}

	public void setEntity(CommonAddressResultEntity entity) {
		this.results = entity;
	}
}
