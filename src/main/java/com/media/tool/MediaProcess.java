/*
 * Java side of a native media tool. The static block loads the native libraries, and the
 * constructor creates a native instance of type CONVERT or THUMBNAIL. The native methods then
 * configure that instance, feed it and run it. Native code reports events by calling
 * nativeCallback, which turns thumbnail pixels into a Bitmap and posts each event to the listener
 * on the main thread.
 */
package com.media.tool;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.media.tool.interfaces.MediaProcessListener;

public final class MediaProcess {

    public static final String TAG = "MT_MediaProcess";
	public final static int MSG_CONVERT_PROGRESS = 1;
	public final static int MSG_THUMBNAIL = 2;
	
	
	public static final int CONVERT = 1;
	public static final int THUMBNAIL = 2;
	
    static {

        try {
        	// Libraries load in this order. A failure is only logged, so the class still loads and
        	// native calls fail later with UnsatisfiedLinkError.
        	System.loadLibrary("ffmpeg");
            System.loadLibrary("mediaapi");
        	System.loadLibrary("MediaToolJNI");
        } catch (Throwable e) {
            Log.e(TAG, "can't load JNI library:" + e.toString());
        }
    }
    
    public native void create(int type);
    public native void destroy();
    public native int setInputFile(String path);
    public native int setOutFile(String path);
    public native int setOutClip(int start_time_seconds,
    		int duration_seconds);
    public native int setThumbnailInfo(int thumbnailNumber,
    		int width);
    public native int setOutAudio(boolean audioFlag, String filepath,
    		int channel, int bit_rate);
    public native int setOutResolution(int out_width, int out_height);
    public native int start();
    public native int stop();
    public native int writeInput(byte[] ptr, int offset, int size);
    
    
    /**
     * Holds the native instance; native code reads and writes it.
     */
    public long mMediaProcess = 0; // accessed by native methods
    public MediaProcessListener mListener;
    public Handler mUIHandler = new Handler(Looper.getMainLooper());

    public MediaProcess(int type) {
        create(type);
    }

	/**
	 * Carries one event's values so the listener receives them on the main thread.
	 */
	public static final class CallbackTask implements Runnable{
		public MediaProcessListener listener;
		public int what = 0;
		public int arg1 = 0;
		public Bitmap bmp = null;
		
		public CallbackTask(MediaProcessListener listener, 
				int what, int arg1, Bitmap bmp) {
			this.listener = listener;
			this.what = what;
			this.arg1 = arg1;
			this.bmp = bmp;
		}
		
		@Override
		public void run() {
			listener.MediaProcessCallback(what, arg1, bmp);
		}
		
	}
	
	public void setListener(MediaProcessListener listener) {
		synchronized(this) {
			mListener = listener;
		}
	}

    @SuppressWarnings("unused")
	private void nativeCallback(int event, int arg1, int arg2, Object Obj) {
    	MediaProcessListener listener = null;
    	
    	// The listener is read under the same lock as setListener, then called outside it.
    	synchronized(this) {
    		listener = mListener;
    	}
    	
        if (listener != null) {
        	Bitmap bmp = null;
        	if (event == MSG_THUMBNAIL) {
        		int[] pixels = (int[]) Obj;
        		
        		// arg2 packs the height in its high 16 bits and the width in its low 16 bits:
        		// 0x02D00500 gives height 720 and width 1280.
        		int height = arg2 >> 16;
        		int width = (arg2 & 0xffff);
        		try {
        			bmp = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	        	    if (bmp == null) {
	        	    	return;
	        	    }
        		}catch(Exception e) {
        			Log.d(TAG, e.toString());
        		}
        	}
            CallbackTask cb = new CallbackTask(listener, event, arg1, bmp);
            mUIHandler.post(cb);
        }
    }

    
}
