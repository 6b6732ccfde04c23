/*
 * Describes one function entry within a device type: its name, icons, jump address, availability
 * flag, filing status and numeric function id, all as public fields with plain accessors.
 */
package com.branefen.libaccount.http.entity.brilerix.device;

public class UserDeviceStatusItem
{
	public String function;
	public String icon;
	/**
	 * unuseIcon and unuseicon are two independent fields with separate accessors; setting one
	 * leaves the other untouched, so a reader has to check whichever one the data filled.
	 */
	public String unuseIcon;
	public String unuseicon;
	public String url;//跳转URL地址
	/**
	 * Boxed Integer, so besides the documented 0 and 1 it can be null, and unboxing a null into
	 * int throws NullPointerException.
	 */
	public Integer useStatus;//是否有服务 0 地址可用  1 地址不可用
	//  激活情况: 1:备案中,2:备案成功,3:备案失败
	public int status;
	public int functionId;//功能标识 (1.胎压检测 2.车辆体检  3.发动机尾气检测  4.电瓶检测  5.空调清洗)



	public String getFunction() {
		return function;
	}
	public int getFunctionId() {
		return functionId;
	}
	public String getIcon() {
		return icon;
	}
	public int getStatus() {
		return status;
	}
	public String getUnuseIcon() {
		return unuseIcon;
	}

	public String getUnuseicon() {
		return unuseicon;
	}
	public String getUrl() {
		return url;
	}
	public Integer getUseStatus() {
		return useStatus;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUnuseIcon(String unuseIcon) {
		this.unuseIcon = unuseIcon;
	}

	public void setUnuseicon(String unuseicon) {
		this.unuseicon = unuseicon;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUseStatus(Integer useStatus) {
		this.useStatus = useStatus;
	}

}
