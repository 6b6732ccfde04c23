/*
 * CommonEntity subclass that holds a list of RemoteCarItemEntity in results.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class RemoteCarEntity extends CommonEntity{
	public List<RemoteCarItemEntity> results;

	public List<RemoteCarItemEntity> getResult() {
		return results;
	}

	public void setResult(List<RemoteCarItemEntity> result) {
		this.results = result;
	}

	/**
	 * As the only constructor, it removes the implicit no-argument one, so every instance must be
	 * built with a list.
	 */
	public RemoteCarEntity(List<RemoteCarItemEntity> results) {
		super();
		this.results = results;
	}
	
}
