/*
 * Decodes a stream of compressed audio packets with MediaCodec and plays the PCM through an
 * AudioTrack on a dedicated handler thread. Callers first set up the track from a text config,
 * then enqueue packets; the first packet also sets up the decoder. The playback thread takes
 * packets from the head of mPackets, decodes each one and writes the result to the track. mObject
 * guards the queue and the pause, stop, flush and buffering flags, and its wait and notify calls
 * pace the producer against the playback loop. Buffering progress goes to OnBufferListener, and in
 * live mode the playback rate is adjusted to keep the queue short.
 */
package com.media.tool;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.media.tool.interfaces.OnBufferListener;

import java.lang.reflect.Method;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayer {
        public final String PRODUCT_GENERIC_AC8317 = "generic_ac8317";
        /**
         * Monitor for mPackets and the state flags; enqueue, the playback loop, flush, pause,
         * resume and stop wait on it or notify it to hand off packets and wake each other.
         */
        public final Object mObject = new Object();
        /**
         * Limits in PTS units, compared with the head-to-tail PTS span from getBufferDuration.
         * Above MAX_BUFFER_MS, enqueue blocks or speeds up playback; above MIN_BUFFER_MS,
         * rebuffering ends.
         */
        public final int MAX_BUFFER_MS = 5000;
        public final int MIN_BUFFER_MS = 1000;
        public String mLogTag = "MT_AudioPlayer";
        public String mMimeType = MediaFormat.MIMETYPE_AUDIO_AAC;
        public MediaCodec mMediaCodec = null;
        public AudioTrack mAudioTrack = null;
        public HandlerThread mHandlerThread = null;
        public PlaybackHandler mPlaybackHandler = null;
        public ByteBuffer[] mInputBuffers = null;
        public ByteBuffer[] mOutputBuffers = null;
        public int mLastPlaybackPosition = -1;
        /**
         * PTS of the packet most recently taken for decoding, or -1 before any packet and after
         * flush; together with mCurrentStartTime, the wall-clock time it was taken, it gives the
         * playback position.
         */
        public int mCurrentMediaPosition = -1;
        public long mCurrentStartTime = -1;
        /**
         * PTS of the first packet enqueued since construction or the last flush; the base for
         * getPlaybackOffset.
         */
        public int mStartPlaybackPosition = -1;
        /**
         * Selects the decoder: 86018 is AAC in ADTS, 86017 is MPEG audio and 65536 is raw PCM. It
         * is set by configureTrack, and any other value makes configureDecoder fail.
         */
        public int mCodecId = 0;
        public int mSampleRate = 8000;
        /**
         * Rate currently set on the track; it equals mSampleRate or, in live mode with a long
         * queue, 21/20 of it.
         */
        public int mPlaybackRate = 8000;
        public int mChannel = 1;
        /**
         * An AudioFormat encoding constant, not a bit count.
         */
        public int mBits = AudioFormat.ENCODING_PCM_16BIT;
        public int mHaveConfigureDecoder = 0;
        public List<MediaPacket> mPackets = new ArrayList<MediaPacket>();
        public OnBufferListener mOnBufferListener = null;
        /**
         * 1 while the queue rebuilds after running empty; the playback loop sets it, and enqueue
         * clears it once more than MIN_BUFFER_MS is queued.
         */
        public int mBuffering = 1;
        public int mPaused = 0;
        public int mStopped = 0;
        /**
         * Set by flush so that the playback thread flushes the codec itself before its next input
         * buffer.
         */
        public int mFlushed = 0;
        public int mLiveStream = 0;

        /**
         * Calls AudioTrack.setVolume(float) through reflection and returns its int status; any
         * failure in the lookup or the call is logged and yields -1.
         */
        private int setTrackVolume(AudioTrack track, float gain){
            try{
                Class audioTrackCls = Class.forName("android.media.AudioTrack");
                Method setVolumeMtd = audioTrackCls.getMethod("setVolume", float.class);
                if(setVolumeMtd != null)
                {
                    Object ret = setVolumeMtd.invoke(track, gain);
                    Log.d(mLogTag, "setVolume return "+ ret);
                    return (Integer)ret;
                }else{
                    Log.w(mLogTag, "not found setVolume");
                } 
            }catch(Exception e){
                Log.e(mLogTag, "failed to call setVolume()");
                e.printStackTrace();
            }
            return -1;
        }

        /**
         * Picks the MIME type from mCodecId and builds csd-0 for AAC from the packet's ADTS
         * header. It then creates, configures and starts the decoder and caches its buffer arrays.
         * Returns 0 on success; any failure returns -1, and enqueue retries with the next packet.
         */
        private int configureDecoder(byte[] bytes){
            ByteBuffer csd0 = null;
            try{
                byte[] specbuff;
                if(mCodecId == 86018){
                    // For AAC the first packet must start with the sync bytes 0xFF 0xF1, otherwise
                    // no decoder is created.
                    if ((bytes[0] != (byte) 0xFF)||(bytes[1] != (byte) 0xF1))
                    {
                        Log.e(mLogTag, "Only Support ADTS AAC now " + bytes[0] + " " + bytes[1]);
                        return -1;
                    }
                    mMimeType = MediaFormat.MIMETYPE_AUDIO_AAC;
                    specbuff = new byte[2];
                    // ADTS header: profile, sampling frequency index and channel configuration
                    int header2 = bytes[2];
                    int header3 = bytes[3];
                    // srf is the 4-bit sampling frequency index and cf the 3-bit channel
                    // configuration, split across bytes 2 and 3. An srf of 13 or more, a cf above
                    // 2, or a packet shorter than 4 bytes throws ArrayIndexOutOfBoundsException,
                    // which is caught below.
                    int srf = header2 >> 2 & 0xF;
                    int cf = header3 >> 6 & 0x3 | (header2 & 0x1) << 2;
                    int[] samples ={96000,88200,64000,48000,44100,32000,24000,22050,16000,12000,11025,8000,7350};
                    int[] channels = {0,1,2};
                    // AudioSpecificConfig passed to the decoder as csd-0
                    specbuff[0] = (byte)((((header2 >> 6 & 0x3) + 1 & 0x1F) << 3) + (srf >> 1 & 0x7));
                    specbuff[1] = (byte)(((srf & 0x1) << 7) + ((cf & 0xF) << 3));
                    mSampleRate = samples[srf];
                    mChannel = channels[cf];
                }else if(mCodecId == 86017){
                    // MPEG and raw audio need no codec-specific data, so csd0 stays null.
                    specbuff = null;
                    mMimeType = MediaFormat.MIMETYPE_AUDIO_MPEG;
                }else if(mCodecId == 65536){
                    specbuff = null;
                    mMimeType = MediaFormat.MIMETYPE_AUDIO_RAW;
                }else{
                    Log.e(mLogTag, "Audio Codec ID Error = " + mCodecId);
                    return -1;
                }
                // On products whose name contains PRODUCT_GENERIC_AC8317, the software AAC decoder
                // is created by name whatever mMimeType is.
                if(Build.PRODUCT.contains(PRODUCT_GENERIC_AC8317)){
                    mMediaCodec = MediaCodec.createByCodecName("OMX.google.aac.decoder");
                    Log.d(mLogTag, "Build.Product = " + Build.PRODUCT + " Create Audio MediaCodec by name: OMX.google.aac.decoder");
                }else{
                    mMediaCodec = MediaCodec.createDecoderByType(mMimeType);
                    Log.d(mLogTag, "Build.Product = " + Build.PRODUCT + " Create Audio MediaCodec by tyoe: " + mMimeType);
                }
                if(null != specbuff){
                    csd0  = ByteBuffer.wrap(specbuff);
                }
            }catch(ArrayIndexOutOfBoundsException e){
                Log.e(mLogTag, "ArrayIndexOutOfBoundsException:", e);
                return -1;
            }catch (Exception e) {
                Log.e(mLogTag, "createDecoderByType:" + mMimeType + " Failed", e);
                return -1;
            }
            Log.d(mLogTag, "mCodecId = " + mCodecId + " mSampleRate = " + mSampleRate + " mChanel = " + mChannel);
            // Sample rate and channel count come from the ADTS header for AAC, or from
            // configureTrack for the other codecs.
            MediaFormat format =  MediaFormat.createAudioFormat(mMimeType, mSampleRate, mChannel);
            if(null != csd0){
                format.setByteBuffer("csd-0", csd0);
            }
            try{
                mMediaCodec.configure(format, null, null, 0);
                mMediaCodec.start();
                // These arrays are indexed by the buffer indices MediaCodec returns in
                // decodeAndWrite; the output array is fetched again there when the codec reports a
                // change.
                mInputBuffers = mMediaCodec.getInputBuffers();
                mOutputBuffers = mMediaCodec.getOutputBuffers();
            }catch(Exception e){
                e.printStackTrace();
                return -1;
            }
            Log.d(mLogTag, "Audio MediaCodec Create OK " + mMediaCodec);
            return 0;
        }

        // Buffered duration in milliseconds
        private int getBufferDuration(){
            // Assumes PTS values rise along the queue: head 1000 and tail 3500 give 2500, and a
            // single packet gives 0.
            synchronized (mObject) {
                if(mPackets.size() == 0){
                    return 0;
                }
                MediaPacket pkt = mPackets.get(0);
                return mPackets.get(mPackets.size() - 1).mPTS -pkt.mPTS;
            }
        }

        /**
         * Runs on the playback thread: feeds one packet to the decoder, then drains at most one
         * output buffer into the track. Codec state, index and overflow errors are printed, and
         * the packet is dropped.
         */
        private void decodeAndWrite(byte[] bytes){
            try{
                synchronized (mObject) {
                    // A pending flush is applied here, on the thread that makes the codec calls,
                    // so codec input from before the flush is discarded before new data goes in.
                    if(mFlushed == 1){
                        mMediaCodec.flush();
                        mFlushed = 0;
                    }
                }
                // Timeout -1 blocks until the decoder frees an input buffer.
                int inputBufferIndex = mMediaCodec.dequeueInputBuffer(-1);
                if (inputBufferIndex >= 0) {
                    // Skip the 7-byte ADTS header
                    int offset = 0;
                    // Only packets that start with the sync bytes are trimmed; others, such as
                    // MPEG or raw packets, go in whole.
                    if(bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xF1){
                        offset = 7;
                    }
                    mInputBuffers[inputBufferIndex].rewind();
                    mInputBuffers[inputBufferIndex].put(bytes, offset, bytes.length - offset);
                    // The presentation time is always 0; timing comes from the PTS values in
                    // mPackets, read in the playback loop.
                    mMediaCodec.queueInputBuffer(inputBufferIndex, 0, bytes.length -offset, 0, 0);
                }else{
                    Log.d(mLogTag, "failed to dequeueInputBuffer buffer");
                    return;
                }
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // Read once, so the null check and the write use the same track even if stop
                // clears mAudioTrack meanwhile.
                AudioTrack track = mAudioTrack;
                // Waits up to 5000 microseconds for output. Output that is not ready yet is
                // collected on a later call, so decoded audio can trail the input.
                int outputBufferIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, 5000);
                if (outputBufferIndex >= 0) {  
                    byte[] data = new byte[bufferInfo.size];
                    mOutputBuffers[outputBufferIndex].get(data);
                    mOutputBuffers[outputBufferIndex].clear();
                    if(data.length > 0 && track != null){
                        // In stream mode this write blocks until the track has taken the data,
                        // which paces the playback loop to the audio output.
                        track.write(data,0,data.length);   
                    }
                    mMediaCodec.releaseOutputBuffer(outputBufferIndex, false 
                    );
                }else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    mOutputBuffers = mMediaCodec.getOutputBuffers();
                }else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                     MediaFormat format = mMediaCodec.getOutputFormat();
                     Log.d(mLogTag, "Output format has changed to " + format);
                     if(track != null){
                         // Adopts the sample rate the decoder reports for its output.
                         track.setPlaybackRate(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
                     }
                }
            }catch(IllegalStateException e){
                e.printStackTrace();
                return;
            }catch(ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
                return;
            }catch(BufferOverflowException e){
                e.printStackTrace();
                return;
            }
        }

        public class PlaybackHandler extends Handler{
            public PlaybackHandler(Looper looper){
                super(looper);
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            }

            @Override
            public void handleMessage(Message msg){
                // Message 10000 drives the playback loop and re-posts itself
                if (msg.what == 10000) {
                    // Re-posted first so that the loop keeps going after every return below; stop
                    // removes the pending message to end it.
                    sendEmptyMessage(10000);
                    byte[] bytes;
                    synchronized (mObject) {
                        // Polls every 10 ms while paused, releasing mObject so that pause, resume
                        // and stop can run.
                        while(mPaused == 1){
                            try {
                                mObject.wait(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // An empty queue reports buffering and then waits with no timeout for a
                        // notify on mObject. Enqueue sends one only once more than MIN_BUFFER_MS
                        // is queued; flush, pause, resume and stop also send one. After stop it
                        // does not wait.
                        if(mPackets.isEmpty()){
                            try {
                                if (mOnBufferListener != null) {
                                    mOnBufferListener.onBuffeing(0, 0, 0);
                                }
                                mBuffering = 1;
                                if(mStopped == 1){
                                    Log.d(mLogTag, "start wait mStopped = " + mStopped);
                                }else{
                                    Log.d(mLogTag, "start mObject wait");
                                    mObject.wait();
                                    Log.d(mLogTag, "stop mObject wait");
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Returns without decoding; the message re-posted above takes the next
                            // packet.
                            return;
                        }
                        MediaPacket packet = mPackets.get(0);
                        mCurrentMediaPosition = packet.mPTS;
                        // The head PTS and the wall-clock time it was taken form the base for
                        // getPlaybackPosition.
                        mCurrentStartTime = System.currentTimeMillis();
                        bytes = packet.mData;
                        mPackets.remove(0);
                        // Wakes enqueue if it is waiting for the queue to drop to MAX_BUFFER_MS.
                        mObject.notify();
                    }
                    // Decoding runs outside the lock, so enqueue is not held up by codec calls or
                    // the blocking track write.
                    decodeAndWrite(bytes);
                }
            }
        }
        
        /**
         * The handler thread starts here, but the loop runs only after start().
         */
        public AudioPlayer(){
            mHandlerThread = new HandlerThread("AudioPlayer");
            mHandlerThread.start();
            mPlaybackHandler = new PlaybackHandler(mHandlerThread.getLooper());
        }
        
        public int start(){
            mStopped = 0;
            // After stop the looper has quit, so this message is never handled.
            mPlaybackHandler.sendEmptyMessage(10000);
            return 0;
        }

        /**
         * Only mute 1 silences the track; any other value sets full gain. Does nothing before
         * configureTrack creates the track.
         */
        public int setMuted(int mute){
            synchronized (mObject) {
                if(null != mAudioTrack){
                    if(mute ==1){
                        setTrackVolume(mAudioTrack, 0f);
                    }else{
                        setTrackVolume(mAudioTrack, 1f);
                    }
                }
            }
            return 0;
        }

        public void setBufferListener(OnBufferListener listener){
            mOnBufferListener = listener;
        }

        /**
         * Parses comma-separated key:value text, for example
         * codec_id:86018,samplerate:44100,channel:2, then creates and starts a stream-mode track.
         * Keys are matched by substring and unknown keys are ignored; a pair without a colon or
         * with a non-numeric value throws. It must run before the first enqueue, because
         * configureDecoder reads mCodecId.
         */
        public void configureTrack(byte[] bytes){
            String config = new String(bytes);
            String[] configs = config.split(",");
            int audio_buffersize;
            int audio_chanel = android.media.AudioFormat.CHANNEL_OUT_MONO;

            for(String item: configs){
                String[] pairs = item.split(":");
                if(pairs[0].contains("codec_id")){
                    mCodecId = Integer.parseInt(pairs[1]);
                }
                if(pairs[0].contains("samplerate")){
                    mSampleRate = Integer.parseInt(pairs[1]);
                }
                if(pairs[0].contains("channel")){
                    mChannel = Integer.parseInt(pairs[1]);
                    // Any channel value other than 2 gives mono output.
                    if(mChannel == 2){
                        audio_chanel = android.media.AudioFormat.CHANNEL_OUT_STEREO;
                    }else{
                        audio_chanel = android.media.AudioFormat.CHANNEL_OUT_MONO;
                    }
                }
            }
            Log.d(mLogTag, "Create Audio Track mSampleRate = " + mSampleRate + " mChannel = " + mChannel + " bit = " + mBits);
            audio_buffersize = AudioTrack.getMinBufferSize(mSampleRate, audio_chanel, mBits);
            // Twice the minimum size, and codec 86017 multiplies it by 5 again: a minimum of 4000
            // bytes gives 8000, or 40000 for 86017.
            audio_buffersize *= 2;

            if(mCodecId == 86017){
                audio_buffersize *= 5;
            }
            synchronized (mObject) {
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,audio_chanel,mBits,audio_buffersize,AudioTrack.MODE_STREAM);
                // Playback starts at once, and the track outputs data as decodeAndWrite writes it.
                mAudioTrack.play();
            }
            Log.d(mLogTag, "mAudioTrack = " + mAudioTrack + " audioBufferSize = " + audio_buffersize);
        }

        /**
         * Called by the producer, with ts as the packet's PTS in the same units as the buffer
         * limits. The first packet configures the decoder; while that fails, each packet is
         * dropped.
         */
        public void enqueue(byte[] bytes, int ts){
            synchronized (mObject) {
                if(mHaveConfigureDecoder == 0){
                    if(configureDecoder(bytes) == -1){
                        return;
                    }
                    mHaveConfigureDecoder = 1;
                }
                MediaPacket pkt = new MediaPacket(bytes, ts);
                if(mStartPlaybackPosition == -1){
                    mStartPlaybackPosition = ts;
                }
                mPackets.add(pkt);
                if(mLiveStream == 0){
                    // In non-live mode the producer blocks, in 5 ms waits that release mObject,
                    // until playback brings the queued span back to MAX_BUFFER_MS or less.
                    while(getBufferDuration() > MAX_BUFFER_MS){
                        try {
                            mObject.wait(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    // Live mode never blocks. A span above ten times MAX_BUFFER_MS discards the
                    // whole queue and skips the buffering report. A span above MAX_BUFFER_MS plays
                    // 5% fast, so 44100 becomes 46305, and one below MIN_BUFFER_MS restores the
                    // nominal rate; between the two limits the rate stays as it is.
                    if(getBufferDuration() > 10*MAX_BUFFER_MS){
                        Log.d(mLogTag, "Living Stream buffer too big " + getBufferDuration() + "ms, drop the buffer");
                        mPackets.clear();
                        return;
                    }else if (getBufferDuration() > MAX_BUFFER_MS){
                        if(mPlaybackRate != mSampleRate*21/20){
                            mPlaybackRate = mSampleRate*21/20;
                            if(null != mAudioTrack){
                                mAudioTrack.setPlaybackRate(mPlaybackRate);
                            }
                            Log.d(mLogTag, "Living Stream buffer a little big " + getBufferDuration() + "ms, set audio samplerate to " + mPlaybackRate);
                        }
                    }else if (getBufferDuration() < MIN_BUFFER_MS){
                        if(mPlaybackRate != mSampleRate){
                            mPlaybackRate = mSampleRate;
                            if(null != mAudioTrack){
                                mAudioTrack.setPlaybackRate(mPlaybackRate);
                            }
                            Log.d(mLogTag, "Living Stream buffer " + getBufferDuration() + "ms, set audio samplerate to " + mPlaybackRate);
                        }
                    }
                }

                // While rebuffering, passing MIN_BUFFER_MS ends it and wakes the playback loop
                // waiting on the empty queue; below that limit the listener gets progress, so 400
                // ms queued reports 40 percent.
                if(mBuffering == 1){
                    if(getBufferDuration() > MIN_BUFFER_MS){
                        mBuffering = 0;
                        mObject.notify();
                        if (mOnBufferListener != null) {
                            mOnBufferListener.onBuffeing(1, 0, 0);
                        }
                    }else{
                        if (mOnBufferListener != null) {
                            int percent = getBufferDuration()*100/MIN_BUFFER_MS;
                            // A negative span, from PTS values going backwards, reports nothing.
                            if(percent < 0)
                            {
                                return;
                            }
                            if(percent > 100)
                                percent = 100;
                            mOnBufferListener.onBuffeing(0, percent, 0);
                        }
                    }
                }
            }
        }
        
        /**
         * Runs on the caller's thread, so the codec flush is only flagged here. Positions reset,
         * so getPlaybackPosition returns -1 until a new packet is played, and the next enqueue
         * sets a new start position.
         */
        public void flush(){
            synchronized (mObject) {
                mPackets.clear();
                mObject.notify();
                mFlushed = 1;
                mCurrentMediaPosition = -1;
                mStartPlaybackPosition = -1;
            }
        }
        
        public void pause(){
            synchronized (mObject) {
                // The notify wakes a playback loop waiting on an empty queue, so its next message
                // reaches the pause poll.
                if(mPaused == 0){
                    mPaused = 1;
                    mObject.notify();
                }
            }
        }
        
        public void resume(){
            synchronized (mObject) {
                // Clearing the flag lets the 10 ms pause poll exit; the notify also wakes a loop
                // waiting on an empty queue.
                if (mPaused == 1) {
                    mPaused = 0;
                    mObject.notify();
                }
            }
        }
        
        public boolean isPlaying(){
            synchronized (mObject) {
                // Reflects only the pause flag, so it is true before start and after stop.
                return mPaused == 0;
            }
        }
        
        public int getPlaybackPosition(){
            // Interpolates: the PTS of the last packet taken plus the wall time since then, so PTS
            // 12000 taken 300 ms ago gives 12300. While paused, the last computed value is
            // repeated.
            if(mCurrentMediaPosition == -1){
                return -1;
            }
            if(mPaused == 1){
                return mLastPlaybackPosition;
            }
            mLastPlaybackPosition = (int)(System.currentTimeMillis() - mCurrentStartTime + mCurrentMediaPosition);
            return mLastPlaybackPosition;
        }
        
        public int getPlaybackOffset(){
            Log.d(mLogTag, "mStartPlaybackPosition = " + mStartPlaybackPosition + " mCurrentMediaPosition = " + mCurrentMediaPosition);
            // Gives 0 right after flush, when both values are -1, and a negative value once
            // enqueue has set a new start but no packet has played yet.
            return mCurrentMediaPosition - mStartPlaybackPosition;
        }
        
        public int stop(){
            try{
                synchronized (mObject) {
                    // Clearing mPaused and setting mStopped before the notify lets the playback
                    // loop leave the pause poll and not block on the empty queue again.
                    mPaused = 0;
                    mStopped = 1;
                    Log.d(mLogTag, "stop call mStopped = " + mStopped);
                    mPackets.clear();
                    mObject.notify();
                    // Removing the pending loop message and quitting the looper ends playback for
                    // good; start cannot resume it.
                    mPlaybackHandler.removeMessages(10000);
                    mHandlerThread.quit();
                    if ( mMediaCodec != null) {
                        mMediaCodec.stop();
                        mMediaCodec.release();
                    }
                    if(mAudioTrack != null){
                        mAudioTrack.stop();
                        mAudioTrack.release();
                        mAudioTrack = null;
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return 0;
        }
        
        public void notifyBufferEmpty(){
            // Reports buffering done (state 1) only when the queue is empty; it reads mPackets
            // without holding mObject.
            if(mOnBufferListener != null && mPackets.isEmpty()){
                mOnBufferListener.onBuffeing(1, 0, 0);
            }
        }
        
        public void waitUntilDrained(){
            synchronized (mObject) {
                // Returns once rebuffering has ended, stop has been called or the queue is empty,
                // rechecking every 10 ms; it returns at once when not rebuffering.
                while(mBuffering == 1 && mStopped == 0 && !mPackets.isEmpty()){
                    try {
                        mObject.wait(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public int enableLiveStream(){
            // Switches later enqueue calls from blocking on a full queue to dropping packets and
            // adjusting the rate.
            mLiveStream = 1;
            return 0;
        }
    }
