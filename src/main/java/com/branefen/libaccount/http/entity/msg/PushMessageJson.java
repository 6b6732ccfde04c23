/*
 * Holds the fields of a push message's payload, every one of them a String, including gpsTime and
 * the type fields. No parsing or checks happen here, so comparing types or reading the time as a
 * number is left to callers. It is nested inside PushMessageItem as messagePkg.
 */
package com.branefen.libaccount.http.entity.msg;

public class PushMessageJson {
    public String value;
    public String msgTitle;
    public String remindType;
    /**
     * Kept as text, so any time arithmetic needs parsing first.
     */
    public String gpsTime;
    public String type;
    /**
     * Separate from type and remindType; this class applies no rule tying the three together.
     */
    public String pushType;

    public String getGpsTime() {
        return gpsTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getPushType() {
        return pushType;
    }

    public String getRemindType() {
        return remindType;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
