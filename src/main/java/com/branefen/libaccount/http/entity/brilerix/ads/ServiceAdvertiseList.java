/*
 * Bean describing one advertising slot, with its picture, jump target and display window. All
 * fields are public and have pass-through accessors.
 */
package com.branefen.libaccount.http.entity.brilerix.ads;

public class ServiceAdvertiseList {
	public int id;        // 广告位ID
	public String adName;    // 广告位名称
	public String pictureUrl0; //图片广告地址
	public String jumpUrl;  //跳转链接
	/**
	 * Stored as a String instead of a boolean, so callers must compare its text themselves.
	 */
	public String isNeedNavigate; //是否链接到内部
	/**
	 * A boxed Integer, so it may be null when no internal function code was assigned, unlike the
	 * int fields that default to 0.
	 */
	public Integer functionCode;    //内部导航功能码
	/**
	 * The open and close times are plain Strings; nothing here parses or orders them.
	 */
	public String openTime;
	public String closeTime;
	/**
	 * Kept as a String, whereas LoadAdPageItem stores its proportion as a double.
	 */
	public String proportion;
	public int urlType;

	public String getAdName() {
		return adName;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public Integer getFunctionCode() {
		return functionCode;
	}

	public int getId() {
		return id;
	}

	public String getIsNeedNavigate() {
		return isNeedNavigate;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getPictureUrl0() {
		return pictureUrl0;
	}

	public String getProportion() {
		return proportion;
	}

	public int getUrlType() {
		return urlType;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public void setFunctionCode(Integer functionCode) {
		this.functionCode = functionCode;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsNeedNavigate(String isNeedNavigate) {
		this.isNeedNavigate = isNeedNavigate;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public void setPictureUrl0(String pictureUrl0) {
		this.pictureUrl0 = pictureUrl0;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}
}
