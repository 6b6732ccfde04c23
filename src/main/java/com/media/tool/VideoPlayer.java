/*
 * Decodes an elementary H.264 or MPEG-4 video stream onto a Surface with MediaCodec, and extracts
 * location records carried in the same stream. Callers on any thread hand raw packets to
 * sendPacket. It sorts them by their leading bytes, triggers decoder configuration from the first
 * config data, and posts FEED messages to a private HandlerThread. On that thread DecoderHandler
 * creates and configures the codec, queues input, drains output and paces rendering against the
 * AudioPlayer clock or the frame timestamps. mLock guards pause, backlog, flush and low-delay
 * state shared between the two sides, while the static sLock and sDecoderCount let only one
 * decoder exist across all instances.
 */
package com.media.tool;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Surface;

import com.media.tool.interfaces.VideoLocationListener;

import java.nio.ByteBuffer;

public class VideoPlayer {
    public final String mAvcMime = "video/avc";
    public final String mMp4Mime = "video/mp4v-es";
    public final int mNalSlice = 1;
    public final int mNalIdr = 5;
    public final int mNalSei = 6;
    public final int mNalSps = 7;

    /**
     * Process-wide gate: CONFIG waits on sLock until sDecoderCount is zero before creating a
     * codec, and STOP or a failed create decrements it and calls notifyAll, so instances hold a
     * decoder one at a time.
     */
    public static final Object sLock = new Object();
    public static int sDecoderCount;

    private static final int MSG_VIDEO_DECODER_START = 10000;
    private static final int MSG_VIDEO_DECODER_CONFIG = 10001;
    private static final int MSG_VIDEO_DECODER_FEED = 10002;
    private static final int MSG_VIDEO_DECODER_READ = 10003;
    private static final int MSG_VIDEO_DECODER_STOP = 10004;

    /**
     * Flush flags form a bitmask; flush() sets both bits, and frames are rendered only once both
     * have been cleared again.
     */
    private static final int FLUSH_IDLE               = 0;
    private static final int FLUSH_GRAY_CONFIG_DATA   = 1;
    private static final int FLUSH_GRAY_KEY_FRAME  = 2;

    public String mTag = "MT_VideoPlayer";
    public String mMimeString = mAvcMime;

    public Surface mSurface = null;
    public MediaCodec mCodec = null;
    public ByteBuffer[] mInputBuffers = null;

    public HandlerThread mHandlerThread = null;
    public DecoderHandler mHandler = null;
    public AudioPlayer mClock = null;

    public final int mStateInit       = 1;
    public final int mStateConfigured = 2;

    public int mWidth = 1920;
    public int mHeight = 1080;
    /**
     * 0 means no config seen yet, mStateInit means a CONFIG message has been posted, and
     * mStateConfigured means the handler has created and started the codec.
     */
    public int mConfigState = 0;

    public byte[] mCsdData = null;

    public int mInputCount = 0;
    public int mOutputCount = 0;
    public long mLastSleepTime = 0;
    public int mLastPacketVideoTime = -1;
    public int mStartVideoTime = -1;

    /**
     * Pacing interval used when a frame's timestamp is 0; sendPacket re-derives it every 30
     * packets from the measured packet rate.
     */
    public long mFrameIntervalMs = 30;
    public long mFpsWindowStart = -1;

    public int mFlushState = FLUSH_IDLE;

    public VideoLocationListener mLocationListener = null;

    public final Object mLock = new Object();
    public int mPauseState = 0;
    public int mStopFlag = 0;

    public int mPacketCount = 0;
    public int mQueuedCount = 0;

    /**
     * Packets posted by sendPacket but not yet queued to the codec; the FEED handler decrements it
     * and wakes a blocked sender.
     */
    public int mBacklog = 0;
    /**
     * Soft cap on mBacklog: at or above it, sendPacket waits up to 50 ms once before posting, so
     * it slows the producer but never drops packets.
     */
    public int mMaxBacklog = 200;
    public boolean mLowDelay = false;
    public int mLowDelayMs = 100;

    /**
     * Runs every decoder operation on the looper thread so MediaCodec is touched from a single
     * thread; each message kind is dispatched through the chain of what checks below.
     */
    public class DecoderHandler extends Handler {
        public DecoderHandler(Looper mLooper) {
            super(mLooper);
            // Process.setThreadPriority applies to the calling thread, which here is the one
            // constructing the VideoPlayer, not the looper thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_VIDEO_DECODER_START) {
                Log.d(mTag, "Video Decoder start Finish sMediaCodecCount = " + sDecoderCount + "this = " + this);
            }
            if (msg.what == MSG_VIDEO_DECODER_CONFIG) {
                Log.d(mTag, "MSG_VIDEO_DECODER_CONFIG sMediaCodecCount = " + sDecoderCount + "this = " + this);
                // A second CONFIG, for example from both an SPS and an SEI packet, is ignored once
                // the codec is running.
                if (mConfigState == mStateConfigured) {
                    Log.e(mTag, "Video Decoder Has been configed");
                    return;
                }
                // Blocks the decoder thread until no other instance holds a decoder; an interrupt
                // ends the wait early but the count is still taken.
                synchronized (sLock) {
                    while (sDecoderCount > 0) {
                        try {
                            sLock.wait();
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                    ++sDecoderCount;
                }
                try {
                    mCodec = MediaCodec.createDecoderByType(mMimeString);
                } catch (Exception e) {
                    Log.e(mTag, "createDecoderByType:" + mMimeString, e);
                    mCodec = null;
                }
                // On a failed create the slot taken above is handed back and waiters woken, so
                // another instance or stop2 does not block for ever.
                if (mCodec == null) {
                    synchronized (sLock) {
                        Log.e(mTag, "mMediaCodec Create Failed, sMediaCodecCount=" + sDecoderCount);
                        if (sDecoderCount > 0) {
                            --sDecoderCount;
                        }
                        sLock.notifyAll();
                    }
                    return;
                }
                Log.d(mTag, "mMediaCodec Create OK"
                    + " mMimeString = " + mMimeString
                    + " mWidth = " + mWidth
                    + " mHeight = " + mHeight);
                MediaFormat format = MediaFormat.createVideoFormat(mMimeString, mWidth, mHeight);

                // The config packet's bytes become csd-0, replacing anything set earlier through
                // setCsdData.
                mCsdData = (byte[])msg.obj;
                format.setByteBuffer("csd-0", ByteBuffer.wrap(mCsdData));
                try {
                    mCodec.configure(format, mSurface, null, 0);
                    mCodec.start();
                    mInputBuffers = mCodec.getInputBuffers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(mTag, "Video Decoder confige Finish sMediaCodecCount = " + sDecoderCount + "this = " + this);
                // Set even if configure or start threw, since those exceptions are only printed.
                mConfigState = mStateConfigured;
            }
            // Feed stream if needed
            if (msg.what == MSG_VIDEO_DECODER_FEED) {
                if (mCodec == null) {
                    Log.e(mTag, "mMediaCodec not inited");
                    return;
                }
                //use lock for pause
                synchronized (mLock) {
                    // Polls every 10 ms while paused, holding back this FEED and every message
                    // behind it until resume, stop2 or STOP clears the state.
                    while (mPauseState == 1) {
                        try {
                            mLock.wait(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    MediaPacket packet = (MediaPacket)msg.obj;
                    // Packets with mKeyFrame set carry location data, not video; sendPacket builds
                    // packets with false and queueConfigPacket with true.
                    if (packet.mKeyFrame) {
                        parseLocation(packet.mData);
                        return;
                    }
                    // The first video packet fed after a flush gets PTS 0, so throttle paces it by
                    // the fixed interval rather than against a stale timestamp.
                    if ((mFlushState & FLUSH_GRAY_KEY_FRAME) != 0) {
                        mFlushState &= ~FLUSH_GRAY_KEY_FRAME;
                        packet.mPTS = 0;
                    }
                    // Waits up to 5 ms (5000 µs) for a free input buffer.
                    int index = mCodec.dequeueInputBuffer(5000);
                    if (index < 0) {
                        // no input buffer free yet, retry this packet unless stopping
                        if (mStopFlag != 1) {
                          // Re-posting at the front keeps packet order; once stop2 has set
                          // mStopFlag the packet is dropped instead.
                          this.sendMessageAtFrontOfQueue(VideoPlayer.this
                                  .mHandler
                                  .obtainMessage(MSG_VIDEO_DECODER_FEED,packet));
                        }
                    } else {
                        mInputBuffers[index].rewind();
                        mInputBuffers[index].put(packet.mData);
                        // PTS is held in milliseconds and MediaCodec expects microseconds, so 40
                        // ms becomes 40000.
                        mCodec.queueInputBuffer(index, 0, packet.size(),
                            packet.mPTS*1000L, 0);
                        ++mInputCount;
                        // Releases one backlog slot and wakes a sendPacket that is waiting at
                        // mMaxBacklog.
                        synchronized (mLock) {
                            mBacklog--;
                            mLock.notifyAll();
                        }
                    }
                    // Every FEED, whether queued or retried, is followed at once by an output
                    // drain attempt.
                    this.sendMessageAtFrontOfQueue(this.obtainMessage(MSG_VIDEO_DECODER_READ));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            // Run to check the decoder has something need to calculate
            if (msg.what == MSG_VIDEO_DECODER_READ) {
                try {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // Waits up to 1 ms for decoded output; if none is ready, no further READ is
                    // scheduled here, and the next FEED posts one.
                    int index = mCodec.dequeueOutputBuffer(info, 1000);
                    if (index >= 0) {
                        // The first decoded frame tells the audio clock through notifyBufferEmpty.
                        if (mOutputCount == 0) {
                            if (mClock != null) {
                                mClock.notifyBufferEmpty();
                            }
                        }
                        ++mOutputCount;
                        // Sleeps the decoder thread as needed before the frame is released, so the
                        // release time follows the pacing computed in throttle.
                        throttle((int) (info.presentationTimeUs / 1000));
                        // Frames are decoded but not shown while either flush bit is still set.
                        mCodec.releaseOutputBuffer(index, mFlushState == FLUSH_IDLE);
                        incrementQueued();
                        // give the decoder another try in a bit
                        this.removeMessages(MSG_VIDEO_DECODER_READ);
                        this.sendEmptyMessageDelayed(MSG_VIDEO_DECODER_READ, 30);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (msg.what == MSG_VIDEO_DECODER_STOP) {
                Log.d(mTag, "MSG_VIDEO_DECODER_STOP sMediaCodecCount = " + sDecoderCount + "this = " + this);
                // Releases any pause first, so a paused player can still be stopped.
                synchronized (mLock) {
                    if (mPauseState == 1) {
                        mPauseState = 0;
                        mLock.notifyAll();
                    }
                }
                if (mCodec != null) {
                    try {
                        mCodec.stop();
                        mCodec.release();
                    } catch(IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // Gives back the process-wide decoder slot and wakes a waiting CONFIG or
                    // stop2.
                    synchronized (sLock) {
                        if (sDecoderCount > 0) {
                            --sDecoderCount;
                        }
                        sLock.notifyAll();
                    }
                }
                // Quitting the looper drops any messages still queued, so nothing more can be sent
                // to this instance after STOP.
                mHandlerThread.quit();
                Log.d(mTag, "Video Decoder stop Finish sMediaCodecCount = " + sDecoderCount + "this = " + this);
            }
        }
    }

    /**
     * The decoder thread starts at once, but no codec exists until the first config packet reaches
     * sendPacket.
     */
    public VideoPlayer(Surface surface, AudioPlayer clock) {
        // Setup a thread for handle the action
        mSurface = surface;
        mClock = clock;
        mHandlerThread = new HandlerThread("VideoPlayer");
        mHandlerThread.start();
        mHandler = new DecoderHandler(mHandlerThread.getLooper());
        Log.d(mTag, "VideoPlayer Created"
            + " sMediaCodecCount = " + sDecoderCount
            + "this = " + this);
    }

    /**
     * START only logs on the decoder thread; the codec is created by CONFIG, not here.
     */
    public int start2() {
        Log.d(mTag, "VideoPlayer start"
            + " sMediaCodecCount = " + sDecoderCount
            + "this = " + this);
        mHandler.sendEmptyMessage(MSG_VIDEO_DECODER_START);
        return 0;
    }

    /**
     * Routes location data through the decoder thread, so it is handled in order with video
     * packets and under the same pause.
     */
    public int queueConfigPacket(byte[] dat, int length) {
        MediaPacket packet = new MediaPacket(dat,length,true);
        Message cmesg = mHandler.obtainMessage(MSG_VIDEO_DECODER_FEED, packet);
        mHandler.sendMessage(cmesg);

        return 0;
    }

    public void setResolution(int width, int height) {
        mWidth = width;
        mHeight = height;
        Log.d(mTag, "device report camera resolution " + width + "x" + height);
    }

    public void setLocationListener(VideoLocationListener listener) {
        mLocationListener = listener;
    }

    public void setLowDelay(boolean lowDelay) {
        synchronized (mLock) {
            mLowDelay = lowDelay;
            if (mLowDelay) {
                // Caps the backlog at about three seconds of packets at the low-delay interval:
                // 3000 / 100 gives 30.
                mMaxBacklog = 3000 / mLowDelayMs;
            } else {
                mMaxBacklog = 200;
            }
        }
    }

    public void setCsdData(byte[] dat) {
        mCsdData = dat;
    }

    /**
     * Always returns 0; packets that are too short, unrecognised or arrive before any config are
     * dropped silently.
     */
    public int sendPacket(byte[] dat, int length) {
        if (dat.length < 5) {
            return 0;
        }
        // check if the packet is H264, MPEG4 config/VOP data or a location packet
        if ((dat[0] == 0x00) && (dat[1] == 0x00) && (dat[2] == 0x00) && (dat[3] == 0x01)) {
            // handleNalUnit returns -1 for an SPS, which is used only to configure the codec and
            // is never fed as a frame.
            if (handleNalUnit(dat, length) == -1) {
                return 0;
            }
        } else if ((dat[0] == 0x00)
            && (dat[1] == 0x00)
            && (dat[2] == 0x01)
            && (((dat[3] & 0xFF) == 0xB0)
                || (((dat[3] & 0xFF) == 0xB6)
                    && ((dat[4] & 0xC0) == 0x00)))) {
            // Three-byte start-code packets are config data or frames for the MPEG-4 decoder; they
            // trigger configuration if needed and are then fed like any other packet.
            sendConfigData(dat, length);
        } else if ((dat[0] == 0x49)
                && (dat[1] == 0x53)
                && (dat[2] == 0x50)
                && (dat[3] == 0x47)) {
            // "ISPG" prefixed location data
            byte[] tmp = new byte[dat.length - 4];
            System.arraycopy(dat, 4, tmp, 0, tmp.length);
            queueConfigPacket(tmp, length);
            return 0;
        } else {
            return 0;
        }
        // Until an SPS, SEI containing an SPS, or MPEG-4 config arrives there is no codec to feed,
        // so the packet is discarded.
        if (mConfigState == 0) {
            Log.d(mTag, "Raw Stream Error, VOS/SPS should come first, "
                + "Current Data " + dat[0] + " " + dat[1] + " " + dat[2] + " " + dat[3] + " " + dat[4]);
            return 0;
        }
        synchronized (mLock) {
            ++mBacklog;
            // Waits just once; if the backlog is still full after 50 ms the packet is posted
            // anyway.
            if (mBacklog >= mMaxBacklog) {
                try {
                    mLock.wait(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        MediaPacket packet = new MediaPacket(dat,length,false);
        Message msg = mHandler.obtainMessage(MSG_VIDEO_DECODER_FEED, packet);
        mHandler.sendMessage(msg);
        mPacketCount++;
        if (mStartVideoTime == -1) {
            mStartVideoTime = length;
        }
        if (mFpsWindowStart == -1) {
            mFpsWindowStart = System.nanoTime();
        }
        // Every 30 packets it measures the rate, clamps it to 15–30 fps and sets the interval to
        // 1000/fps minus 5 ms: 30 packets in 1.5 s gives 20 fps and 45 ms, while 0.5 s gives 60,
        // clamped to 30, so 33 − 5 = 28 ms.
        if (mPacketCount % 30 == 0) {
            double fps = 30.0 * 1000000000.0 / (System.nanoTime() - mFpsWindowStart);
            if (fps > 30) {
                fps = 30;
            } else if (fps < 15) {
                fps = 15;
            }
            mFrameIntervalMs = (long)((1000 / fps)) - 5;
            mFpsWindowStart = System.nanoTime();
        }
        return 0;
    }

    /**
     * Resets counters and the backlog and sets both flush flags, so input is skipped until new
     * config or key data and output is not rendered until then; posted FEED and READ messages are
     * discarded, and the codec itself is not flushed.
     */
    public void flush() {
        synchronized (mLock) {
            mFlushState = FLUSH_GRAY_CONFIG_DATA | FLUSH_GRAY_KEY_FRAME;
            mQueuedCount = 0;
            mBacklog = 0;
            mLastPacketVideoTime = -1;
            mStartVideoTime = -1;
            mInputCount = 0;
            mOutputCount = 0;
            mPacketCount = 0;
        }
        mHandler.removeMessages(MSG_VIDEO_DECODER_FEED);
        mHandler.removeMessages(MSG_VIDEO_DECODER_READ);
    }

    /**
     * Only the FEED handler observes the pause state; output already queued keeps draining through
     * READ.
     */
    public void pause() {
        synchronized (mLock) {
            if (mPauseState == 0) {
                mPauseState = 1;
                mLock.notify();
            }
        }
    }

    public void resume() {
        synchronized (mLock) {
            if (mPauseState == 1) {
                mPauseState = 0;
                mLock.notifyAll();
            }
        }
    }

    public boolean isPlaying() {
        synchronized (mLock) {
            return mPauseState == 0;
        }
    }

    /**
     * Blocks the caller until the process-wide decoder count reaches zero, so it also waits on
     * decoders held by other instances.
     */
    public int stop2() {
        Log.d(mTag, "VideoPlayer stop"
            + " sMediaCodecCount = " + sDecoderCount
            + "this = " + this);
        synchronized (mLock) {
            mPauseState = 0;
            // Stops the FEED handler from re-posting packets that find no free input buffer.
            mStopFlag = 1;
            mLock.notifyAll();
        }

        // Clears pending FEED and READ messages so STOP does not wait behind them.
        flush();

        mHandler.sendEmptyMessage(MSG_VIDEO_DECODER_STOP);
        synchronized (sLock) {
            // wait until every decoder has been released, interrupts are ignored
            while (sDecoderCount > 0) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return 0;
    }

    public int getLastPacketVideoTime() {
        return mLastPacketVideoTime;
    }

    /**
     * Difference between the last paced frame time and mStartVideoTime; both are reset to -1 by
     * flush.
     */
    public int getPastVideoTime() {
        Log.d(mTag, "getPastVideoTime mLastPacketVideoTime = " + mLastPacketVideoTime
            + " mStartVideoTime = " + mStartVideoTime);
        return mLastPacketVideoTime - mStartVideoTime;
    }

    public int getQueuedCount() {
        synchronized (mLock) {
            return mQueuedCount;
        }
    }

    private int incrementQueued() {
        synchronized (mLock) {
            ++mQueuedCount;
        }
        return 0;
    }

    /**
     * Sleeps the decoder thread to pace output in one of three ways: a fixed interval when the
     * timestamp is 0, the audio clock when it reports a position, and otherwise the gap between
     * successive frame timestamps.
     */
    private void throttle(int timestamp) throws InterruptedException {
        if (timestamp == 0) {
            long delay = mFrameIntervalMs;
            synchronized (mLock) {
                if (mLowDelay) {
                    delay = mLowDelayMs;
                }
            }
            // Sleeps for whatever part of the interval has not already passed since the last
            // frame: with a 28 ms interval and 10 ms elapsed it sleeps 18 ms.
            long sleep = delay - (System.currentTimeMillis() - mLastSleepTime);
            if (sleep > 0) {
                Thread.sleep(Math.min(sleep, delay));
            }
            mLastSleepTime = System.currentTimeMillis();
            return;
        }
        long audioPosition = 0;
        // From the second frame on, waits for the audio side before reading its position.
        if (mOutputCount > 1 && mClock != null) {
            mClock.waitUntilDrained();
        }
        // A position of -1, or no clock at all, selects pacing by frame timestamps alone.
        audioPosition = (mClock != null) ? mClock.getPlaybackPosition() : -1;
        if (audioPosition == -1) {
            // No audio position to sync against
            // Just pace by the frame timestamps
            if (mLastPacketVideoTime == -1) {
                mLastPacketVideoTime = timestamp;
                return;
            }
            // Sleeps for the timestamp step, at most 100 ms; if more wall time has passed than the
            // step, the overrun is taken off, so a 40 ms step after 55 ms elapsed sleeps 25 ms.
            long sleep1 = Math.abs(timestamp - mLastPacketVideoTime);
            sleep1 = Math.min(sleep1, 100);
            if ((timestamp - mLastPacketVideoTime) <
                (System.currentTimeMillis() - mLastSleepTime)) {
                sleep1 -= (System.currentTimeMillis() - mLastSleepTime) -
                    (timestamp - mLastPacketVideoTime);
            }
            mLastSleepTime = System.currentTimeMillis();
            mLastPacketVideoTime = timestamp;
            if (sleep1 > 0) {
                Thread.sleep(sleep1);
            }
            return;
        }
        // Audio at 500 ms and a frame at 560 ms gives −60, so it sleeps 60 ms; a frame at 800 ms
        // sleeps the 100 ms cap; frames behind the audio are not delayed.
        int ahead = (int) (audioPosition - timestamp);
        if (ahead > 0) {
            // Behind the audio, nothing to wait for
        } else {
            // We are ahead of the audio, wait for more time
            Thread.sleep(Math.min(Math.abs(ahead), 100));  // Don't wait for too long (100ms max)
        }
        mLastPacketVideoTime = timestamp;
    }

    /**
     * Returns -1 only for an SPS, so the caller does not feed it; every other NAL type, including
     * those skipped after a flush, returns 0.
     */
    private int handleNalUnit(byte[] dat,int length) {
        // The type is read from the byte after the four-byte start code, so input is expected to
        // begin with exactly 00 00 00 01.
        int NALType = dat[4] & 0x0f;
        synchronized (mLock) {
            // After a flush, NAL units are discarded until an IDR, SPS or SEI arrives; that packet
            // clears the flag and passes through.
            if ((mFlushState & FLUSH_GRAY_CONFIG_DATA) != 0) {
                if ((NALType == mNalIdr) || (NALType == mNalSps) || (NALType == mNalSei)) {
                    mFlushState &= ~FLUSH_GRAY_CONFIG_DATA;
                } else {
                    Log.d(mTag, "Skip the naltype " + NALType + " after flush");
                    return 0;
                }
            }
        }
        // Check the SPS UnitType
        if (NALType == mNalSps) {
            Log.d(mTag, "H264 Config Data Coming NALType = " + NALType);
            if (mConfigState == 0) {
                // The whole packet, start code included, is sent as the config data that becomes
                // csd-0.
                Message msg = mHandler.obtainMessage(MSG_VIDEO_DECODER_CONFIG, dat);
                mHandler.sendMessage(msg);
                mConfigState = 1;
                mMimeString = mAvcMime;
            }
            return -1;
        } else if (NALType == mNalSei) {
            if (mConfigState == 0) {
                // check if the packet has SPS data
                int spsstart = -1;
                int spsend = -1;
                int Nal = 0;
                int i = 0;
                // Shifts each byte into Nal; Nal equals 1 when the last four bytes read are 00 00
                // 00 01, and the byte after them gives the next unit's type.
                while (i + 1 < dat.length) {
                    Nal <<= 8;
                    Nal |= dat[i];
                    // spsstart and spsend are set to i − 3, the first byte of their start code: an
                    // SPS start code at bytes 10..13 and a slice at 40..43 give a 30-byte config
                    // block copied from offset 10.
                    if (Nal == 1) {
                        if ((dat[i+1] & 0x0f) == mNalSps) {
                            spsstart = i - 3;
                            Log.d(mTag, "Find SPS after SEI, Pos = " + spsstart);
                        }
                        if (((dat[i+1] & 0x0f) == mNalIdr) || ((dat[i+1] & 0x0f) == mNalSlice)) {
                            spsend = i - 3;
                            Log.d(mTag, "Find NAL " + (dat[i+1] & 0x0f) + " after SEI, Pos = " + spsend);
                            break;
                        }
                    }
                    i++;
                }
                Log.d(mTag, "spsstart = " + spsstart + " spsend = " + spsend);
                // Configuration happens only when an SPS is found before the first IDR or slice
                // unit; otherwise the SEI is fed and the stream still waits for config.
                if ((spsstart != -1) && (spsend > spsstart)) {
                    byte[] CFGDATA = new byte[spsend - spsstart];
                    System.arraycopy(dat, spsstart, CFGDATA, 0, CFGDATA.length);
                    Message msg = mHandler.obtainMessage(MSG_VIDEO_DECODER_CONFIG, CFGDATA);
                    mHandler.sendMessage(msg);
                    mConfigState = 1;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Selects the MPEG-4 decoder from the first such packet and sends the whole packet as config;
     * later calls only clear the post-flush config flag.
     */
    private int sendConfigData(byte[] dat, int length) {
      if (mConfigState == 0) {
          mMimeString = mMp4Mime;
          Message msg = mHandler.obtainMessage(MSG_VIDEO_DECODER_CONFIG, dat);
          mHandler.sendMessage(msg);
          mConfigState = 1;
      }
      synchronized (mLock) {
          if ((mFlushState & FLUSH_GRAY_CONFIG_DATA) != 0) {
              mFlushState &= ~FLUSH_GRAY_CONFIG_DATA;
          }
      }

      return 0;
    }

    /**
     * Reads a 16-byte record as four ints: time, latitude and longitude scaled by 1e6 (31230000
     * becomes 31.23), and a packed info word; with no listener set the data is ignored.
     */
    private void parseLocation(byte[] dat) {
        if (mLocationListener != null) {
            if (dat == null || dat.length < 16) {
                Log.e(mTag, "Location data too short");
                return;
            }
            ByteBuffer bb = ByteBuffer.wrap(dat);
            bb.order(null);
            GPSData dataloc = new GPSData();
            dataloc.time = bb.getInt();
            dataloc.latitude = (double)(bb.getInt()) / 1000000.0;
            dataloc.longitude = (double)(bb.getInt()) / 1000000.0;
            int info = bb.getInt();
            // When the top two bits are both set, the coordinate type is GPS and the altitude is
            // the signed upper 16 bits.
            if ((info & 0xC0000000) == 0xC0000000) {
                dataloc.coordType = GPSData.COORD_TYPE_GPS;
                dataloc.altitude = info >> 16;
            } else {
                // Otherwise the top two bits give the coordinate type and bits 29..16 a signed
                // 14-bit altitude: info 0x00052D0A gives type 0 and altitude 5.
                dataloc.coordType = info >>> 30;
                dataloc.altitude = (info << 2) >> 18;   // signed, -half ~ +half, 14 bits
            }
            // Bits 15..7 give the angle (0–511) and the low 7 bits the speed (0–127): for a low
            // half of 0x2D0A that is angle 90 and speed 10.
            dataloc.angle = (info & 0x0000FFFF) >>> 7;
            dataloc.speed = info & 0x0000007F;
            mLocationListener.onVideoLocationChange(dataloc);
            Log.i(mTag, "data = " + dataloc);
        } else {
            Log.d(mTag, "Please set the Location Listener");
        }
    }

}
