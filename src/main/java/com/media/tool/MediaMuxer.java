/*
 * Drives a native muxer through a handle returned by MuxerInit. Callers configure video and audio,
 * set the output, start, feed encoded samples with a pts and flags, and then stop, which also
 * releases the native side, so the instance is unusable afterwards. Native code reports status
 * through nativeCallback on its own thread. Each report is wrapped in a CallbackTask and posted to
 * the main looper, where it goes to the listener, read under the class-wide lock that setListener
 * also takes.
 */
package com.media.tool;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MediaMuxer
{
	/**
	 * Set once by MuxerInit and passed to every native call; it is not checked for failure.
	 */
	public final long mNativeHandle;
	public final String mTag = "MediaMuxer";
	public final Handler mMainHandler;
	@SuppressWarnings("unused")
	public long mNativeCookie = 0;  // accessed by native methods
	public static final int MUXER_DATA_TYPE_VIDEO = 1;
	public static final int MUXER_DATA_TYPE_AUDIO = 2;
	public static final int MUXER_DATA_TYPE_SUB = 4;
	public static final int MUXER_OUT_TYPE_TS = 0;
	public static final int MUXER_OUT_TYPE_MP4 = 1;
	public static final int MUXER_OUT_TYPE_FLV = 2;
	public static final int MUXER_DATA_MODE_UNDEF = 0;
	public static final int MUXER_DATA_MODE_RAW = 1;
	public static final int MUXER_DATA_MODE_ENCODED = 2;
	public static final int MEDIA_MUXER_ERROR = -1;
	public static final int MEDIA_MUXER_STARTED = 1;
	public static final int MEDIA_MUXER_STOPPED = 2;
	public static final int MEDIA_MUXER_INFO = 3;
	public static final int BUFFER_FLAG_KEY_FRAME = 1;
	public static final int BUFFER_FLAG_CODEC_CONFIG = 2;
	public interface Listener
	{
		void MediaMuxerCallback(int paramInt1, int paramInt2, int paramInt3, String paramString);
	}

	/**
	 * @param outputFormat
	 * 
	 * MUXER_OUT_TYPE_TS  = 0;
	 * MUXER_OUT_TYPE_MP4 = 1;
	 * MUXER_OUT_TYPE_FLV = 2;
	 */
	public MediaMuxer(int outputFormat)
	{
		// The native muxer is created before the handler; binding the handler to the main looper
		// makes callbacks run on the main thread whatever thread builds the muxer.
		this.mNativeHandle = MuxerInit(outputFormat);
		this.mMainHandler = new Handler(Looper.getMainLooper());
	}

	private native long MuxerInit(int outputFormat);

	private native void MuxerRelease(long handler);

	private native int MuxerStart(long handler);

	private native void MuxerStop(long handler);

	private native void MuxerSetOutput(long handler, String url);

	private native void MuxerConfigVideo(long handler, int width, int height, int frameRate, int bitRate, int gopSize);

	private native void MuxerWriteEncodedData(long handler, int dataType, long pts, byte[] data, int offset, int flag);

	private native void MuxerConfigAudio(long handler, int audioChannels, int sampleRate, int sample);

	public void configVideo(int width, int height, int frameRate, int bitRate, int gopSize)
	{
		MuxerConfigVideo(this.mNativeHandle, width, height, frameRate, bitRate, gopSize);
	}

	public void setOutput(String url)
	{
	    MuxerSetOutput(this.mNativeHandle, url);
	}
	
	public void configAudio(int audioChannels, int sampleRate, int sample)
	{
		MuxerConfigAudio(this.mNativeHandle, audioChannels, sampleRate, sample);
	}
	
	public void writeEncodedData(int dataType, long pts, byte[] data, int offset, int flag)
	{
		// The logged length is the whole array, not the bytes after offset; a null array throws
		// here before reaching native code.
		Log.d(this.mTag, "WriteEncodedData length:"+data.length+", pts:"+pts+", flag:"+flag);
	    MuxerWriteEncodedData(this.mNativeHandle, dataType, pts, data, offset, flag);
	}
	
	public int start()
	{
	    return MuxerStart(this.mNativeHandle);
	}
	
	public void stop()
	{
	    // Stop comes before release; after release the handle is stale, so no call may follow
	    // stop.
	    MuxerStop(this.mNativeHandle);
	    MuxerRelease(this.mNativeHandle);
	}

	// called from native code
	public void nativeCallback(int msgType, int value, int value2, Object obj)
	{
		CallbackTask task = new CallbackTask(msgType, value, value2, obj);
		// Posting hands the report to the main thread; the native thread only logs and returns
		// without waiting.
		this.mMainHandler.post(task);
		
		StringBuilder sb = new StringBuilder();
		sb.append("nativeCallback msgType = ");
		sb.append(msgType);
		sb.append(" value = ");
		sb.append(value);
		sb.append(" value2 = ");
		sb.append(value2);
		sb.append(" obj = ");
		sb.append(obj);	 
		Log.d(this.mTag, sb.toString());
	}



	public final class CallbackTask implements Runnable
	{
		public int mMsgType,mValue1,mValue2;
		public String mObj;
		
		public CallbackTask(int msgType, int value, int value2, Object obj)
		{
			this.mMsgType = msgType;
			this.mValue1 = value;
			this.mValue2 = value2;
			// A non-String obj throws ClassCastException here on the native thread; null passes
			// through.
			this.mObj = (String)obj;
		}
		
		@Override
		public void run()
		{
			Listener listener = null;
			// The lock is the class itself, shared by all instances, and pairs with setListener so
			// the main thread sees the latest listener.
			synchronized (MediaMuxer.class)
			{
				listener = mListener;
			}
			
			// If the listener is set to null after a report was posted, that report is dropped.
			if (listener != null)
				listener.MediaMuxerCallback(mMsgType, mValue1, mValue2, mObj);
		}
	}
	
	public Listener mListener = null;

	/**
	 * Set mediamuxer status listener.
	 * @param listener MediaMuxer listener.
	 */
	public void setListener(Listener listener)
	{
		synchronized (MediaMuxer.class)
		{
		    this.mListener = listener;
		}
	}
	
	/**
	 * Load failures are only logged; native calls then fail when first used, starting with
	 * MuxerInit in the constructor.
	 */
	static
	{
		try
		{
			System.loadLibrary("ffmpeg");
            System.loadLibrary("vpaimedia");
		}
		catch (Throwable e)
		{
			Log.e("MediaMuxer", "can't load JNI library:" + e.toString());
		}
	}
}
