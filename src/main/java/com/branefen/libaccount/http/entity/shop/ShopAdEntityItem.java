/*
 * One advertisement entry in ShopAdEntity: an id, a name, a picture, a jump URL and a navigation
 * switch, declared Parcelable for Android component passing.
 */
package com.branefen.libaccount.http.entity.shop;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Silences the Android lint ParcelCreator check, which flags Parcelable classes that have no
 * static CREATOR field.
 */
@SuppressLint("ParcelCreator")
public class ShopAdEntityItem implements Parcelable {

	/**
	 * A String, not a boolean, so callers compare its text rather than test it as a flag.
	 */
	public String isNeedNavigate;// 是否要调用

	public int id;// id

	public String jumpUrl;// 跳转的url

	public String adName;// 广告名称

	public String pictureUrl0;// 广告图

	public String getIsNeedNavigate() {
		return isNeedNavigate;
	}

	public void setIsNeedNavigate(String isNeedNavigate) {
		this.isNeedNavigate = isNeedNavigate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getPictureUrl0() {
		return pictureUrl0;
	}

	public void setPictureUrl0(String pictureUrl0) {
		this.pictureUrl0 = pictureUrl0;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	/**
	 * Returning 0 says the flattened form holds no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
