/*
 * Holds one audio or video sample as a byte array with an int presentation time, a type code and a
 * key-frame flag, plus helpers for type checks and a start-code key-frame test.
 */
package com.media.tool;

/**
 * 音视频数据包
 */
public final class MediaPacket {
    
	 public static final int TYPE_AUDIO = 0;       	//音频类型
     public static final int TYPE_VIDEO = 1;      	//视频类型
    
    public int mType = 0;                     	//音视频类型（0:音频类型 1:视频类型）
    public byte[] mData;                             //数据体
    public int mPTS;                               //播放时间戳
    public boolean mKeyFrame = false;               //是否关键帧

    /**
     * Leaves mType at TYPE_AUDIO, so isVideoKeyFrame returns false for packets built this way;
     * mKeyFrame is not read by that test.
     */
    public MediaPacket(byte[] data, int pts, boolean keyframe) {
        this(data, pts);
        mKeyFrame = keyframe;
    }
    
    public MediaPacket(byte[] data, int pts, int type) {
        this(data, pts);
        mType = type;
    }
    
    public MediaPacket(byte[] data, int pts) {
        mData = data;
        mPTS = pts;
    }

    public boolean isVideoKeyFrame() {
        if (mType != TYPE_VIDEO) {
            return false;
        }
        
        // Needs at least five bytes, or it throws ArrayIndexOutOfBoundsException. Example: 00 00
        // 00 01 65 gives 0x65 & 0x0f = 5, so true, while 00 00 00 01 41 gives 1, so false; data
        // without this four-byte prefix is never a key frame here.
        if (mData[0] == 0 && mData[1] == 0 &&
                mData[2] == 0 && mData[3] == 1) {
            //H.264 NALU
            int type = mData[4] & 0x0f;
            //5为关键帧
            if (type == 5) {
                return true;
            } 
        }
        
        return false;
    }
    
    //Utils
    public String getTypeName() {
        // Any type other than TYPE_AUDIO is named Video.
        return mType == TYPE_AUDIO ? "Audio" : "Video";
    }
    
    public boolean isVideo() {
        return mType == TYPE_VIDEO;
    }
    
    public boolean isAudio() {
        return mType == TYPE_AUDIO;
    }
    
    public int size() {
        return mData.length;
    }
    
    @Override
    public String toString() {
        // Calls isVideoKeyFrame, so it can throw for video data shorter than five bytes.
        StringBuilder sb = new StringBuilder();
        sb.append("type: ").append(getTypeName()).append(" videoKey: ").
        append(isVideoKeyFrame()).append(" size: ").append(size()).append(" time: ").
        append(mPTS);
        return sb.toString();
    }
}
