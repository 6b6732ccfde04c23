/*
 * Records an incoming MPEG transport stream to a temporary file on its own handler thread. It
 * counts down a requested duration from the PCR clock found in the packets and, on a normal stop,
 * transcodes the temporary file into the final file. Callers on any thread use startCapture, then
 * WriteTSData for each buffer, then stopCapture or cancelCapture; each call posts a message, so
 * all file work runs in order on the capture thread. mCaptureState, guarded by mLock, is set by
 * the callers and checked before and during writing, so once a capture is stopped any writes still
 * queued do nothing. Stop and cancel both quit the thread, so one instance serves one capture.
 */
package com.media.tool;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.media.tool.interfaces.CaptureListener;
import com.media.tool.interfaces.MediaProcessListener;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaCapture implements MediaProcessListener {
    //媒体文件获取线程
    public HandlerThread mHandlerThread;

    /**
     * 获取音视频数据缩视频处理
     */
    public class CaptureHandler extends Handler {

        public CaptureHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are handled one at a time in posting order, so the streams opened by START
            // exist before any write posted after it is handled.
            switch (msg.what) {
                case MEDIA_CAPTURE_START: {
                    try {
                        // Opens in append mode, so bytes already in the temp file are kept. If
                        // opening fails the streams stay unset, and writeTsPackets then skips the
                        // file write but still tracks time.
                        mFileOutputStream = new FileOutputStream(mTmpFileName,true);
                        // The 2048-byte buffer batches small writes; bytes reach the file only
                        // when the buffer fills or the stream is closed.
                        mDataOutputStream = new DataOutputStream(new BufferedOutputStream(
                                mFileOutputStream, 2048));
                        Log.d(mTag, "startCapture filename:" + mTmpFileName + " captureDuration=" + mCaptureDuration);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case MEDIA_CAPTURE_STOP: {
                    // Drops writes still queued behind the stop; stopCapture already set IDLE, so
                    // writeTsPackets would ignore them anyway.
                    this.removeMessages(MEDIA_CAPTURE_WRITE_STREAM);

                    try {
                        if (mDataOutputStream != null) {
                            // Closing the buffered stream first flushes its pending bytes into the
                            // file before the transcoder reads it; this close also closes
                            // mFileOutputStream, so the second close repeats it.
                            mDataOutputStream.close();
                        }
                        if (mFileOutputStream != null) {
                            mFileOutputStream.close();
                        }
                        //TS文件转码
                        transcodeFile(mTmpFileName, mFileName);

                        // The listener is still set only if the countdown in writeTsPackets has
                        // not already called onCaptureFinish, so a listener hears at most one
                        // finish per capture.
                        if (mCaptureListener != null) {
                            mCaptureListener.onCaptureFinish();
                            mCaptureListener = null;
                            synchronized (mLock) {
                                mCaptureState = MEDIA_CAPTURE_STATE_IDLE;
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Quitting ends the looper, and messages sent to mHandler afterwards are not
                    // handled.
                    mHandlerThread.quit();
                    break;
                }
                // Unlike STOP, this does not transcode, does not notify the listener and leaves
                // the temp file on disk.
                case MEDIA_CAPTURE_FORCE_STOP: {
                    this.removeMessages(MEDIA_CAPTURE_WRITE_STREAM);

                    try {
                        if (mDataOutputStream != null) {
                            mDataOutputStream.close();
                        }
                        if (mFileOutputStream != null)

                        {
                            mFileOutputStream.close();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mHandlerThread.quit();
                    break;
                }
                case MEDIA_CAPTURE_WRITE_STREAM: {
                    // msg.obj is the caller's own buffer, so the caller must not change it until
                    // this message has been handled.
                    ByteBuffer tsStream = (ByteBuffer) msg.obj;
                    writeTsPackets(tsStream);
                    break;
                }
            }
        }
    }

    //媒体文件处理事件处理器
    public CaptureHandler mHandler;

    //开始处理媒体流
    private static final int MEDIA_CAPTURE_START = 0;

    //处理媒体流
    private static final int MEDIA_CAPTURE_WRITE_STREAM = 1;
    //停止处理媒体流
    private static final int MEDIA_CAPTURE_STOP = 2;
    //取消处理媒体流，不转码
    private static final int MEDIA_CAPTURE_FORCE_STOP = 3;

    /**
     * The temp file receives the raw TS bytes, and mFileName names the transcoded output.
     */
    public String mTmpFileName; //录像临时文件名
    public String mFileName; //录像文件名

    /**
     * Remaining capture time in milliseconds, reduced by each PCR delta; startCapture seeds it
     * with the requested time plus 999.
     */
    public long mCaptureDuration; //录像时间

    public CaptureListener mCaptureListener; //事件处理接口

    public FileOutputStream mFileOutputStream;
    public DataOutputStream mDataOutputStream;

    /**
     * 录像状态, IDLE-空闲中 RUNNING-运行中
     */
    public static final int MEDIA_CAPTURE_STATE_IDLE = 0;
    public static final int MEDIA_CAPTURE_STATE_RUNNING = 1;

    /**
     * Only IDLE or RUNNING; written under mLock from both the caller threads and the capture
     * thread.
     */
    public int mCaptureState;

    public final Object mLock = new Object();  //同步锁

    private static final int TS_PACKET_SIZE = 188;


    /**
     * Holds the previous PCR time in ms rather than a fixed start time; -1 means no PCR has been
     * seen since startCapture.
     */
    public long mStartTimeMs; // ms
    public String mTag = "MT_MediaCapture";

    @Override
    public void MediaProcessCallback(int msgType, int value, Bitmap fileBitmap) {

        // Transcoder progress reports are only logged.
        Log.d(mTag, "MediaProcessCallback msgType " + msgType + " value " + value);
    }

    /**
     * 转码
     */
    private int transcodeFile(String inputFileName, String outputFileName) {
        Log.d(mTag, "mTmpFileName " + mTmpFileName + " =>");
        Log.d(mTag, "mFileName " + mFileName);

        // The result of start() is not checked, the input file is deleted after destroy() whatever
        // happened, and the method always returns 0.
        MediaProcess transProcess = new MediaProcess(1);
        transProcess.setInputFile(inputFileName);
        transProcess.setOutFile(outputFileName);
        transProcess.setListener(this);
        transProcess.start();

        transProcess.destroy();

        //转码完成，删除tmp ts 文件
        File tmpFile = new File(inputFileName);
        tmpFile.delete();

        return 0;
    }

    /**
     * 处理TS 写入文件
     */
    private int writeTsPackets(ByteBuffer packets) {
        int timeMS = -1;
        byte[] tsPack = new byte[TS_PACKET_SIZE];
        int packetType;

        synchronized (mLock) {
            // Returns before writing once a stop, a cancel or a finished countdown has set IDLE.
            if (mCaptureState == MEDIA_CAPTURE_STATE_IDLE)
                return 0;
        }

        if (mDataOutputStream != null) {

            try {
                // Writes the whole buffer through its backing array, which needs a heap buffer
                // because array() throws for one without an accessible array. It does not move the
                // position, so the scan below starts at the same bytes.
                mDataOutputStream.write(packets.array(), packets.position(), packets.remaining());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Trailing bytes shorter than one packet are saved to the file but not scanned; packets
        // are taken in 188-byte steps from the buffer position.
        while (packets.remaining() >= TS_PACKET_SIZE) {
            packets.get(tsPack);
            // Builds the 13-bit packet identifier from the low 5 bits of byte 1 and all of byte 2;
            // for example, bytes 0x41 0xE3 give 0x100 | 0xE3 = 483.
            packetType = (tsPack[1] << 8) & 0x1F00;//高5位
            packetType |= tsPack[2] & 0x00FF; //低8位
            if (packetType == 483) { //TS包类型
                // The 33-bit PCR base is built from bytes 6 to 9 and the top bit of byte 10.
                long pcr_high = ((tsPack[6] & 0x00FFL) << 25 | (tsPack[7] & 0x00FFL) << 17 | (tsPack[8] & 0x00FFL) << 9 | (tsPack[9] & 0x00FFL) << 1 | (tsPack[10] & 0x00FFL) >> 7);

                // The 9-bit extension comes from the low bit of byte 10 and byte 11.
                // base*300+extension counts 27 MHz ticks; dividing by 27 gives microseconds and by
                // 1000 milliseconds, so a base of 90000 with extension 0 gives 27,000,000 / 27 /
                // 1000 = 1000 ms.
                long pcr_low = ((tsPack[10] & 0x0001L) << 8 | (tsPack[11] & 0x00FF));
                
                //转换为毫秒
                timeMS = (int) (((pcr_high * 300 + pcr_low) / 27) / 1000);

                Log.d(mTag, "The First pcr_high " + pcr_high + " pcr_low = " + pcr_low + " timeMS = " + timeMS);

                // The first PCR becomes the baseline, so its own delta below is 0.
                if (mStartTimeMs == -1 && timeMS != -1) {
                    mStartTimeMs = timeMS;
                    Log.d(mTag, "The First mStartTimeMS = " + mStartTimeMs);
                }

                if (mStartTimeMs != -1) {

                    // When the clock goes backwards, a flat 500 ms is charged instead. Example:
                    // 10000 requested becomes 10999; PCRs at 1000, 1400 and 1200 leave 10999,
                    // 10599, then 10099.
                    if (timeMS >= mStartTimeMs) {
                        mCaptureDuration -= (timeMS - mStartTimeMs);
                    } else {
                        mCaptureDuration -= 500; //按照500ms
                    }
                    Log.d(mTag, "mStartTimeMS = " + mStartTimeMs + " timeMS = " + timeMS
                            + " mCaptureDuration = " + mCaptureDuration);

                    // Each delta is measured from the previous PCR, not from the first one.
                    mStartTimeMs = timeMS;

                    // Reaching zero ends the capture only when a listener is set: the listener is
                    // told and cleared, and the state goes IDLE so later writes are dropped, but
                    // the file stays open until stopCapture. Without a listener the count keeps
                    // going below zero.
                    if (mCaptureDuration <= 0) {
                        if (mCaptureListener != null) {
                            mCaptureListener.onCaptureFinish();
                            mCaptureListener = null;
                            synchronized (mLock) {
                                mCaptureState = MEDIA_CAPTURE_STATE_IDLE;
                            }
                            return 0;
                        }
                    } else {

                        if (mCaptureListener != null) {
                            // The remaining milliseconds are passed as an int.
                            mCaptureListener.onCaptureProcess((int) mCaptureDuration);
                        }

                    }
                }
            }
        }

        return 0;
    }


    /**
     * Starts the capture thread right away; getLooper() blocks until the looper is ready, so
     * mHandler is usable as soon as the constructor returns.
     */
    public MediaCapture() {
        mCaptureState = MEDIA_CAPTURE_STATE_IDLE;
        mStartTimeMs = -1;
        mHandlerThread = null;
        mHandler = null;

        mFileName = null;
        mCaptureDuration = 0;


        mCaptureListener = null;
        mFileOutputStream = null;
        mDataOutputStream = null;

        mHandlerThread = new HandlerThread("CaptureThread");
        mHandlerThread.start();
        mHandler = new CaptureHandler(mHandlerThread.getLooper());
    }

    public int cancelCapture() {

        synchronized (mLock) {
            // IDLE is set before posting, so writes already queued are skipped.
            mCaptureState = MEDIA_CAPTURE_STATE_IDLE;
            Message msg = mHandler.obtainMessage(MEDIA_CAPTURE_FORCE_STOP);
            mHandler.sendMessage(msg);
        }
        return 0;
    }

    /**
     * Returns the state code, 0 or 1, not a boolean.
     */
    public int isCapturing() {
        synchronized (mLock) {
            return mCaptureState;
        }
    }

    public int setCaptureListener(CaptureListener listener) {

        synchronized (mLock) {
            // The capture thread clears this after onCaptureFinish, so each listener hears at most
            // one finish.
            mCaptureListener = listener;
            return 0;
        }
    }

    public int startCapture(String tmpFileName, String fileName, long captureDuration) {
        synchronized (mLock) {
            mCaptureState = MEDIA_CAPTURE_STATE_RUNNING;
            // Reset so that the first PCR of this capture becomes the baseline; with the 999 added
            // below, 10000 ms requested gives a budget of 10999.
            mStartTimeMs = -1;
            mFileName = fileName;
            mTmpFileName = tmpFileName;
            mCaptureDuration = captureDuration + 999; // for 1s time offset
            Message msg = mHandler.obtainMessage(MEDIA_CAPTURE_START);
            mHandler.sendMessage(msg);
        }

        return 0;
    }

    public int WriteTSData(ByteBuffer tsData) {

        synchronized (mLock) {
            // Data arriving before startCapture or after a stop is dropped rather than queued.
            if (mCaptureState != MEDIA_CAPTURE_STATE_RUNNING)
                return 0;
        }

        // The buffer is passed by reference, not copied.
        Message msg = mHandler.obtainMessage(MEDIA_CAPTURE_WRITE_STREAM, tsData);
        mHandler.sendMessage(msg);

        return 0;
    }

    public int stopCapture() {
        synchronized (mLock) {
            // IDLE first, then STOP queued behind any pending writes, which the handler removes or
            // skips.
            mCaptureState = MEDIA_CAPTURE_STATE_IDLE;
            Message msg = mHandler.obtainMessage(MEDIA_CAPTURE_STOP);
            mHandler.sendMessage(msg);
        }
        return 0;
    }

}
