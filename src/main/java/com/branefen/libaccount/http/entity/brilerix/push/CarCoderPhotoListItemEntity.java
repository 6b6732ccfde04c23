/*
 * Serializable holder for one dashcam photo with its id, capture time, image address and place, so
 * whole instances can be written and read through Java serialization.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import java.io.Serializable;

/**
 * One dashcam photo. imgTime is in milliseconds; imgTimeSwitch is the formatted date the lists fill in.
 */
public class CarCoderPhotoListItemEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after changes that leave the
     * field set compatible.
     */
    public static final long serialVersionUID = 1L;

    public int imgId;
    public long imgTime;
    /**
     * imgTimeSwitch is never derived in this class; it stays null until a caller formats imgTime
     * and stores the resulting text here.
     */
    public String imgTimeSwitch;
    public String pictureUrl;
    public String location;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public long getImgTime() {
        return imgTime;
    }

    public void setImgTime(long imgTime) {
        this.imgTime = imgTime;
    }

    public String getImgTimeSwitch() {
        return imgTimeSwitch;
    }

    public void setImgTimeSwitch(String imgTimeSwitch) {
        this.imgTimeSwitch = imgTimeSwitch;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
