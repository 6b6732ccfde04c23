package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

public class RemoteDeviceSettingsEntity extends CommonEntity {

    /**
     * Both videoQuality, an int, and quality, a String, exist here; the code does not relate the
     * two.
     */
    public int videoQuality;
    public int slienceVideo;
    public int waterMark;
    public int videoTimes;
    public int resRate;
    public int voiceRate;
    public String sn;
    public String softVersion;
    /**
     * These are primitive doubles, unlike the boxed Doubles in DriverMemoryInfoAPIEntity. An unset
     * figure therefore reads 0.0 rather than null, and no getter here can return null for memory.
     */
    public double surplusMemory;
    public double totalMemory;
    public double usedMemory;
    public String quality;

    public String getQuality() {
        return quality;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public int getSlienceVideo() {
        return slienceVideo;
    }

    public int getWaterMark() {
        return waterMark;
    }

    public int getVideoTimes() {
        return videoTimes;
    }

    public int getResRate() {
        return resRate;
    }

    public int getVoiceRate() {
        return voiceRate;
    }

    public String getSn() {
        return sn;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public double getSurplusMemory() {
        return surplusMemory;
    }

    public double getTotalMemory() {
        return totalMemory;
    }

    public double getUsedMemory() {
        return usedMemory;
    }


}
