/*
 * Wraps a native extractor that opens a source file. Native code copies each packet or event into
 * a shared 1 MiB direct buffer and calls onExtractorMsg with its type, value and byte count.
 * onExtractorMsg copies those bytes into a new array, resets the buffer and hands the array to the
 * listener. Type codes above zero are packet kinds, codes below zero are errors, and codes from
 * 100000 upward are metadata.
 */
package com.media.tool;

import android.util.Log;

import com.media.tool.interfaces.ExtractorListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MediaExtractor {
	public static final String TAG = "MT_MediaExtractor";
	public long mNativeContext; // accessed by native methods
	public ByteBuffer mOutputDirectBuffer = null;    
	public ExtractorListener mExtractorListener = null; 

    /**
     * The size of each message must fit in this capacity, or get() throws
     * BufferUnderflowException.
     */
    public static final int DIRECT_BUFFER_SIZE = 1048576;
    
    /**
     * 成功数据类型值(> 0 为数据类型)
     * 失败数据类型值(< 0 为错误类型)
     */
    public static final int MEDIAEXTRACTOR_OPEN_ERROR = -1;             //打开媒体文件失败
    public static final int MEDIAEXTRACTOR_AUDIO_PACKET = 1;            //音频数据包
    public static final int MEDIAEXTRACTOR_VIDEO_PACKET = 2;            //视频数据包
    public static final int MEDIAEXTRACTOR_GPS_PACKET = 3;              //GPS数据包
    public static final int MEDIAEXTRACTOR_READ_ERROR = -2;             //读取媒体文件错误
    public static final int MEDIAEXTRACTOR_AUDIO_CONFIG_DATA = 100000;   //音频数据解码配置
    public static final int MEDIAEXTRACTOR_VIDEO_CONFIG_DATA = 100001;   //视频数据解码配置
    public static final int MEDIAEXTRACTOR_META_DURATION = 100002;      //数据源文件总时长
    public static final int MEDIAEXTRACTOR_META_END_OF_FILE = 100003;   //源媒体文件读取结束，文件末尾
    public static final int MEDIAEXTRACTOR_META_STREAM_START_UNIXTIME = 100004; //数据源文件开始的UNIX时间戳
    /**
     * 构造函数
     * @param sourceFile 源文件路径
     */
    public MediaExtractor(String sourceFile)
    {
    	// The source is set before the buffer exists, and its return code is ignored.
    	setDataSource(sourceFile);
    	
    	//创建Direct缓冲区
    	mOutputDirectBuffer = ByteBuffer.allocateDirect(DIRECT_BUFFER_SIZE);
    	// Registers the buffer with native code so that both sides share the same memory.
    	nativeSetOutputBuffer(mOutputDirectBuffer, DIRECT_BUFFER_SIZE);
    }

    /**
     * 本地函数，当回调一个文件消息给Java时被调用
     */
    public void onExtractorMsg(int type, int value, int size)
    {
    	// Without a listener nothing is read and the buffer is not cleared.
    	if (mExtractorListener!= null) {
    		byte[] output = new byte[size];
    		// get() reads size bytes from the current position and advances it; clear() then
    		// resets the position to zero so the next message starts at the front.
    		mOutputDirectBuffer.get(output, 0, size);
    		((Buffer) mOutputDirectBuffer).clear();
    		mExtractorListener.OnExtractorMsg(type, output, value);
		}
    	return;
    }
    
    public void setListener(ExtractorListener listener)
    {
    	mExtractorListener = listener;
    }
    
    /**
     * Native Methods
     */
    //设置输入文件源
    public native int setDataSource(String path);
    
    //开始解析文件并定期回调，包括文件现在的解析进度，码流包内容等
    public native int start();
    
    //停止解析文件，丢弃包缓冲区队列中的所有包
    public native int stop();
    
    //暂停当前媒体流的解析并清空包缓冲队列
    public native int flush();
    
    //设置API输出数据使用的缓冲区
    private native int nativeSetOutputBuffer(Object buffer, int size);
    
    //返回源文件时长，単位：毫秒
    public native int getDuration();
    
    //跳到播放指定位置：毫秒
    public native int seek(int position);
    
    //动态写入输入buffer数据(直播流数据)
    public native int writeBuffer(byte[] inputBuffer);



    
    static {
        // A load failure is only logged; native methods then throw UnsatisfiedLinkError when first
        // called.
        try {
            System.loadLibrary("ffmpeg");           
            System.loadLibrary("mediaapi");
            System.loadLibrary("MediaToolJNI");
        } catch (Throwable e) {
        	Log.e(TAG, "can't load libMediaToolJNI.so library:" + e.toString());
        }
    }
}
