/*
 * Wraps one entry of a list that is either a bound-device card holding a CarDeviceBindInfoItem or
 * an add-entry button, chosen by type.
 */
package com.branefen.libaccount.http.entity.brilerix.device;

import java.io.Serializable;

public class CarDeviceBindItem implements Serializable
{
	public static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0, so a new instance counts as a card until setType changes it; nothing here
	 * requires item to be set for either value.
	 */
	public int type = 0;//0表示卡片，1表示添加入口按钮

	public String typeName;

	public CarDeviceBindInfoItem item;

	public CarDeviceBindInfoItem getItem()
	{
		return item;
	}

	public int getType()
	{
		return type;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setItem(CarDeviceBindInfoItem item)
	{
		this.item = item;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

}
