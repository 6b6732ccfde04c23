/*
 * Serializable record of one device bound to an account. It holds numeric ids, text identifiers,
 * group, plate number, validity window, status values and a nested CarFlowItem.
 * AccountDevicesBindInfoEntity holds a list of these, and each field is public with a matching
 * getter and setter.
 */
package com.branefen.libaccount.http.entity.devices;

import java.io.Serializable;

public class AccountDeviceBindInfoItem implements Serializable {
    /**
     * This fixed stream id lets serialized instances be read back after the class changes.
     * Changing the number makes data written earlier fail to deserialize.
     */
    public static final long serialVersionUID = 5896642392919280069L;

    /**
     * deviceId, userId, pass, groupId, bindStatus and supportBt are Integer wrappers and stay null
     * when no value is given. Unboxing one into an int before a null check throws
     * NullPointerException.
     */
    public Integer deviceId;
    public Integer userId;
    /**
     * typeId and carId are kept as strings even though deviceId, userId and groupId are Integer,
     * so comparing ids across these fields needs conversion.
     */
    public String typeId;
    public String type;
    public String packageName;
    public String seqNo;
    public String imei;
    public String iccid;
    public String sn;
    public String imsi;
    public Integer pass;
    public Integer groupId;
    public String group;
    public String plateNumber;
    public String carId;
    /**
     * The validity bounds are strings, so ordering or expiry checks need parsing first.
     */
    public String validateStart;
    public String validateEnd;
    public String noAuthenMsg;
    public String cardStatus;
    public Integer bindStatus;
    /**
     * CarFlowItem also implements Serializable, so it is written with this item. If that type ever
     * stopped being serializable, serializing this item would throw NotSerializableException
     * unless this field is marked transient.
     */
    public CarFlowItem mCarFlowItem;
    public Integer supportBt;

    public Integer getBindStatus() {
        return bindStatus;
    }

    public String getCarId() {
        return carId;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public String getGroup() {
        return group;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getNoAuthenMsg() {
        return noAuthenMsg;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getPass() {
        return pass;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public String getSn() {
        return sn;
    }

    public Integer getSupportBt() {
        return supportBt;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getValidateEnd() {
        return validateEnd;
    }

    public String getValidateStart() {
        return validateStart;
    }

    /**
     * The accessor names keep the m prefix of the field (getmCarFlowItem, setmCarFlowItem).
     * Renaming the field without the accessors would split the bean property name from the field
     * name.
     */
    public CarFlowItem getmCarFlowItem() {
        return mCarFlowItem;
    }

    public void setBindStatus(Integer bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setNoAuthenMsg(String noAuthenMsg) {
        this.noAuthenMsg = noAuthenMsg;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPass(Integer pass) {
        this.pass = pass;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSupportBt(Integer supportBt) {
        this.supportBt = supportBt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setValidateEnd(String validateEnd) {
        this.validateEnd = validateEnd;
    }

    public void setValidateStart(String validateStart) {
        this.validateStart = validateStart;
    }

    public void setmCarFlowItem(CarFlowItem mCarFlowItem) {
        this.mCarFlowItem = mCarFlowItem;
    }
}
