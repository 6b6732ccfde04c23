/*
 * CommonEntity subclass carrying a single url string alongside a list of LoadAdPageItem pages.
 */
package com.branefen.libaccount.http.entity.brilerix.ads;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class LoadAdPageEntity extends CommonEntity {
	public String url;
	/**
	 * Both fields default to null, so an instance built without its setters has neither a URL nor
	 * a page list.
	 */
	public List<LoadAdPageItem> results;

	public List<LoadAdPageItem> getResults() {
		return results;
	}

	public String getUrl() {
		return url;
	}

	public void setResults(List<LoadAdPageItem> results) {
		this.results = results;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
