/*
 * Bean for one ad page, holding its numeric id, its URL and a pixel proportion.
 */
package com.branefen.libaccount.http.entity.brilerix.ads;

public class LoadAdPageItem {
	public int pageId;
	public String pageUrl;
	/**
	 * Stored as a double with no bounds, so zero or negative values pass through the setter
	 * unchanged.
	 */
	public double pixelProportion;

	public int getPageId() {
		return pageId;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public double getPixelProportion() {
		return pixelProportion;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public void setPixelProportion(double pixelProportion) {
		this.pixelProportion = pixelProportion;
	}

}
