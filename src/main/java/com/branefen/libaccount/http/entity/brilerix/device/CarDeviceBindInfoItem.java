/*
 * Describes one car device bound to a user: device and card identifiers, bind and card status,
 * user and group ids, plate number, a validity window, packageName, noAuthenMsg and an attached
 * CarFlowItem. Each field is public and also has a plain getter and setter that neither copy nor
 * check values, so reading the field directly gives the same result as the getter. The numeric
 * fields are Integer rather than int, so any of them can be null when not set, and unboxing such a
 * getter result into an int throws NullPointerException.
 */
package com.branefen.libaccount.http.entity.brilerix.device;

import java.io.Serializable;

public class CarDeviceBindInfoItem implements Serializable
{
	/**
	 * Declared explicitly so Java serialization compares this fixed value, not one computed from
	 * the class structure, when reading stored instances; adding or removing fields does not
	 * change it.
	 */
	public static final long serialVersionUID = 1L;
	public String carId;
	public String iccid;
	public String imsi;
	public String imei;
	public String sn;
	/**
	 * Boxed, so null means no value was set; no range of status codes is enforced here.
	 */
	public Integer bindStatus;
	public String cardStatus;
	public Integer userId;
	public String type;
	public String typeId;
	public String group;
	public Integer groupId;
	public Integer pass;
	public Integer supportBt;
	public String seqNo;
	public String plateNumber;
	/**
	 * validateStart and validateEnd are raw strings with no parsing here and no check that the
	 * start comes before the end.
	 */
	public String validateStart;
	public String validateEnd;

	public String packageName;
	public String noAuthenMsg;
	/**
	 * The nested CarFlowItem is also Serializable, so it is written and read together with this
	 * item; it may be null.
	 */
	public CarFlowItem mCarFlowItem;

	public Integer getBindStatus()
	{
		return bindStatus;
	}

	public String getCarId()
	{
		return carId;
	}

	public String getCardStatus()
	{
		return cardStatus;
	}

	public String getGroup()
	{
		return group;
	}

	public Integer getGroupId()
	{
		return groupId;
	}

	public String getIccid()
	{
		return iccid;
	}

	public String getImei()
	{
		return imei;
	}

	public String getImsi()
	{
		return imsi;
	}

	public String getNoAuthenMsg()
	{
		return noAuthenMsg;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public Integer getPass()
	{
		return pass;
	}

	public String getPlateNumber()
	{
		return plateNumber;
	}

	public String getSeqNo()
	{
		return seqNo;
	}

	public String getSn()
	{
		return sn;
	}

	public Integer getSupportBt()
	{
		return supportBt;
	}

	public String getType()
	{
		return type;
	}

	public String getTypeId()
	{
		return typeId;
	}

	public Integer getUserId()
	{
		return userId;
	}

	public String getValidateEnd()
	{
		return validateEnd;
	}

	public String getValidateStart()
	{
		return validateStart;
	}

	/**
	 * The accessor pair keeps the m prefix of the field name, so it is getmCarFlowItem and
	 * setmCarFlowItem, not getMCarFlowItem.
	 */
	public CarFlowItem getmCarFlowItem()
	{
		return mCarFlowItem;
	}

	public void setBindStatus(Integer bindStatus)
	{
		this.bindStatus = bindStatus;
	}

	public void setCarId(String carId)
	{
		this.carId = carId;
	}

	public void setCardStatus(String cardStatus)
	{
		this.cardStatus = cardStatus;
	}

	public void setGroup(String group)
	{
		this.group = group;
	}

	public void setGroupId(Integer groupId)
	{
		this.groupId = groupId;
	}

	public void setIccid(String iccid)
	{
		this.iccid = iccid;

	}

	public void setImei(String imei)
	{
		this.imei = imei;
	}

	public void setImsi(String imsi)
	{
		this.imsi = imsi;
	}

	public void setNoAuthenMsg(String noAuthenMsg)
	{
		this.noAuthenMsg = noAuthenMsg;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public void setPass(Integer pass)
	{
		this.pass = pass;
	}

	public void setPlateNumber(String plateNumber)
	{
		this.plateNumber = plateNumber;
	}

	public void setSeqNo(String seqNo)
	{
		this.seqNo = seqNo;
	}

	public void setSn(String sn)
	{
		this.sn = sn;
	}

	public void setSupportBt(Integer supportBt)
	{
		this.supportBt = supportBt;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setTypeId(String typeId)
	{
		this.typeId = typeId;
	}

	public void setUserId(Integer userId)
	{
		this.userId = userId;
	}

	public void setValidateEnd(String validateEnd)
	{
		this.validateEnd = validateEnd;
	}

	public void setValidateStart(String validateStart)
	{
		this.validateStart = validateStart;
	}

	public void setmCarFlowItem(CarFlowItem mCarFlowItem)
	{
		this.mCarFlowItem = mCarFlowItem;
	}

}
