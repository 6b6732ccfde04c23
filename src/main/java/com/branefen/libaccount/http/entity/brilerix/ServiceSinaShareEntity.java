/*
 * Holds a list of ServiceSinaShareItemEntity link-conversion results. It is a standalone bean and
 * does not extend CommonEntity.
 */
package com.branefen.libaccount.http.entity.brilerix;

import java.util.ArrayList;
import java.util.List;

public class ServiceSinaShareEntity {
	/**
	 * Initialised to an empty ArrayList, so getUrls is non-null unless setUrls is later passed
	 * null.
	 */
	public List<ServiceSinaShareItemEntity> urls = new ArrayList<ServiceSinaShareItemEntity>();

	public List<ServiceSinaShareItemEntity> getUrls() {
		return urls;
	}

	public void setUrls(List<ServiceSinaShareItemEntity> urls) {
		this.urls = urls;
	}
}
