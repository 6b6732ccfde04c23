/*
 * Holds the dashcam settings as public fields on one shared instance, with defaults set by the
 * field initializers and restored by resetSettingsData. setupSettingsData turns a
 * RemoteDeviceSettingsEntity into these fields, translating device codes into local values, and
 * the getters read them back. The two request methods send nothing and only write a debug log.
 */
package com.branefen.libaccount;

import com.branefen.libaccount.http.entity.remote.RemoteDeviceSettingsEntity;

import com.branefen.didicarbaby.common.Logger;

// 行车记录仪本地配置数据管理者
public class DvrSettingsManager {

    public final String TAG = DvrSettingsManager.class.getSimpleName();

    public static DvrSettingsManager sIns;

    public String mGetSn = "";
    public int mSdcardLeft = 0;
    public int mSdcardTotal = 0;
    public int mSdcardDvrDir = 0;
    public String mVersionInfo ;
    /**
     * Recording segment length; 120 is also the fallback setupSettingsData uses when the device
     * value is not a multiple of 60.
     */
    public int mDvrSaveTime = 120;
    //normal，high
    public String mDvrMode = "normal";
    // GPS 水印
    public boolean mGpsWaterMark = true;
    // 碰撞灵敏度
    public int mGsensorSensity = 1;
    // 音量
    public static final int DVR_VOLUME_MIN = 0;
    public static final int DVR_VOLUME_LOW = 2;
    public static final int DVR_VOLUME_MID = 4;
    public static final int DVR_VOLUME_MAX = 7;
    public int mDvrVolumeCur = DVR_VOLUME_MID;
    public boolean mDvrMute;

    public int  isSendRequestCmd = 0;

    // 单例模式
    public static DvrSettingsManager instance() {
        if (sIns == null) {
            sIns = new DvrSettingsManager();
        }
        return sIns;
    }

    private void setupSettingsData(RemoteDeviceSettingsEntity entity) {
        String str = entity.getSn();
        int res = entity.getResRate();
        int videoTimes = entity.getVideoTimes();
        int video = entity.getWaterMark();
        double sdMem = entity.getTotalMemory();
        double free= entity.getSurplusMemory();
        double used = entity.getUsedMemory();
        int quality = entity.getVideoQuality();
        int voice = entity.getVoiceRate();
        int slience = entity.getSlienceVideo();
        String version = entity.getSoftVersion();

        mGetSn = str;

        // The device value is one-based and stored zero-based: a ResRate of 2 becomes 1.
        mGsensorSensity = res - 1;
        // Only whole minutes are kept, so 180 stays 180 and 90 falls back to 120; 0 also passes,
        // since 0 % 60 is 0.
        if ((videoTimes % 60) == 0) {
            mDvrSaveTime = videoTimes;
        } else {
            mDvrSaveTime = 120;
        }
        mVersionInfo = version;
        // Only quality code 2 means high; every other code gives normal.
        mDvrMode = quality == 2 ? "high" : "normal";
        mDvrMute = slience == 1;

        // The doubles are truncated, not rounded, into ints: 7.9 becomes 7.
        mSdcardTotal = (int) sdMem;
        mSdcardLeft = (int) free;
        mSdcardDvrDir = (int) used;
        mGpsWaterMark = video == 1;

        mDvrVolumeCur = getDerVol(voice);
    }

    public void getDeviceSettings(String model) {
        Logger.debug(TAG, "getDeviceSettings,not send,wait for DVR system ready");
    }

    public String getDvrMode() {
        return mDvrMode;
    }

    public int getDvrSaveTime() {
        return mDvrSaveTime;
    }

    public int getDvrVolumeCur() {
        return mDvrVolumeCur;
    }

    public String getGetSn() {
        return mGetSn;
    }

    public int getGsensorSensity() {
        return mGsensorSensity;
    }

    /**
     * The size getters widen the int fields to long; the stored values remain int.
     */
    public long getSdcardDvrDir() {
        return mSdcardDvrDir;
    }

    public long getSdcardLeft() {
        return mSdcardLeft;
    }

    public long getSdcardTotal() {
        return mSdcardTotal;
    }

    public String getVersionInfo() {
        return mVersionInfo;
    }

    public boolean isDvrMute() {
        return mDvrMute;
    }

    public boolean isGpsWaterMark() {
        return mGpsWaterMark;
    }

    public void resetSettingsData() {
        mGetSn = "";
        mSdcardLeft = 0;
        mSdcardTotal = 0;
        mSdcardDvrDir = 0;
        // Sets version to an empty string, whereas before any setup it is null.
        mVersionInfo = "";
        mDvrSaveTime =120;
        mDvrMode = "normal";
        mGpsWaterMark =true;
        // 碰撞灵敏度
        mGsensorSensity = 1;
        // 音量
        mDvrVolumeCur = 4;
        mDvrMute =false;
    }

    public void sendRequestDeviceSettingsCmd(){
        Logger.debug(TAG, "sendRequestDeviceSettingsCmd,not send,wait for DVR system ready");
    }

    // 设备音量值映射为本地音量档位
    private int getDerVol(int key) {
        // Device codes 1, 2 and 4 map to levels 0, 2 and 7; any other code, such as 3, falls
        // through to the middle level 4.
        if (key == 1) {
            return DVR_VOLUME_MIN;
        }

        if (key == 2) {
            return DVR_VOLUME_LOW;
        }

        if (key == 4) {
            return DVR_VOLUME_MAX;
        }

        return DVR_VOLUME_MID;
    }
}
