/*
 * Groups the status of one device type for a user: its type code, binding state and label, a
 * sub-type string, a list of UserDeviceStatusImageurlItem images and a list of
 * UserDeviceStatusItem function entries. Both lists are stored as given and may be null, so
 * callers iterating them need a null check.
 */
package com.branefen.libaccount.http.entity.brilerix.device;

import java.util.List;

public class UserDeviceStatusTypeItem
{
	//设备类型 1.车宝  2.行车记录仪
	public int deviceType;
	//0: 未绑定设备 1:已绑定激活设备 2:未激活设备
	public int bind;
	public String bindName;

	/**
	 * subDeviceType is a free-form string, separate from the int deviceType code, and is not
	 * checked against it.
	 */
	public String subDeviceType;

	public List<UserDeviceStatusImageurlItem> imgList;
	public List<UserDeviceStatusItem> list;

	public int getBind() {
		return bind;
	}

	public String getBindName() {
		return bindName;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public List<UserDeviceStatusImageurlItem> getImgList() {
		return imgList;
	}

	public List<UserDeviceStatusItem> getList() {
		return list;
	}

	public String getSubDeviceType() {
		return subDeviceType;
	}

	public void setBind(int bind) {
		this.bind = bind;
	}

	public void setBindName(String bindName) {
		this.bindName = bindName;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setImgList(List<UserDeviceStatusImageurlItem> imgList) {
		this.imgList = imgList;
	}

	public void setList(List<UserDeviceStatusItem> list) {
		this.list = list;
	}

	public void setSubDeviceType(String subDeviceType) {
		this.subDeviceType = subDeviceType;
	}

}
