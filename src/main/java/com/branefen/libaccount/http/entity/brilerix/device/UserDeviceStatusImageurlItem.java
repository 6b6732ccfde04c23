/*
 * Describes one image entry for a device status view. All three values are plain strings;
 * proportion is not parsed here, so code that sizes an image from it must convert it to a number
 * and handle null or malformed text.
 */
package com.branefen.libaccount.http.entity.brilerix.device;

public class UserDeviceStatusImageurlItem
{
	public String url;//图片URL
	public String proportion;//图片宽高比例
	public String linkUrl;//跳转URL

	public String getLinkUrl() {
		return linkUrl;
	}
	public String getProportion() {
		return proportion;
	}
	public String getUrl() {
		return url;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setProportion(String proportion) {
		this.proportion = proportion;
	}
	public void setUrl(String url) {
		this.url = url;
	}


}
