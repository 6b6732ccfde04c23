/*
 * Describes one shine theme: its id and name, open and close times kept as strings, and six
 * picture URLs for the places a theme is shown. It does not extend CommonEntity, so it has no
 * response status of its own. It is the item type inside both ShineThemeEntity and
 * FindShineThemeEntity, and it is Serializable with a fixed version id.
 */
package com.branefen.libaccount.http.entity.shine;

import java.io.Serializable;

public class ShineThemeEntityItem  implements Serializable {

	public static final long serialVersionUID =1L;

	public String pictureUrl1;// 主题页面图标m

	public String subName;// 主题名称

	public String pictureUrl;// 主题列表图标

	public String id;// 主题id

	public String pictureUrl2;// 主题上拍页图标

	public String pictureUrl100;// 主题详情图标

	/**
	 * openTime and closeTime are plain strings; nothing here parses them or checks that the close
	 * time comes after the open time.
	 */
	public String openTime;// 开始时间

	public String pictureUrl3;// 主题分享图标

	public String closeTime;// 结束时间

	public String pictureUrl4;// 主题弹出封面图标s


	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getPictureUrl1() {
		return pictureUrl1;
	}

	/**
	 * Each numbered picture setter takes a parameter called pictureUrl but writes only its own
	 * numbered field, so the plain pictureUrl field changes only through setPictureUrl.
	 */
	public void setPictureUrl1(String pictureUrl) {
		this.pictureUrl1 = pictureUrl;
	}

	public String getPictureUrl100() {
		return pictureUrl100;
	}

	public void setPictureUrl100(String pictureUrl) {
		this.pictureUrl100 = pictureUrl;
	}

	public String getPictureUrl2() {
		return pictureUrl2;
	}

	public void setPictureUrl2(String pictureUrl) {
		this.pictureUrl2 = pictureUrl;
	}

	public String getPictureUrl3() {
		return pictureUrl3;
	}

	public void setPictureUrl3(String pictureUrl) {
		this.pictureUrl3 = pictureUrl;
	}

	public String getPictureUrl4() {
		return pictureUrl4;
	}

	public void setPictureUrl4(String pictureUrl) {
		this.pictureUrl4 = pictureUrl;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}


}
