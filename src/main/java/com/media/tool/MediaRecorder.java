/*
 * Records a MediaPlayer's stream into an MPEG-4 file on its own thread. Callers set the output
 * path first; startRecord then opens a MediaMuxer, rewinds the player's buffer queue and starts
 * the thread. run adds tracks from the queued config data, writes packets from the queue until
 * stopRecord sets mStopped, and releases the muxer. Because the class is a Thread, one instance
 * can record only once.
 */
package com.media.tool;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaRecorder extends Thread {

	public AvBufferQueue mBufferQueue = null;
	public boolean mStopped = false;
	public String mOutputPath = null;
	public MediaMuxer mMuxer = null;
	public int mAudioTrack = -1;
	public int mVideoTrack = -1;
	public String TAG  = "MT_MediaRecorder";
	
	public MediaRecorder(MediaPlayer player) {
		mBufferQueue = player.getBufferQueue();
		Log.d(TAG, "MediaRecorder mAVBufferQueue = " + mBufferQueue);
	}
	
	@SuppressLint("NewApi")
	private void releaseMuxer() {
		mMuxer.release();
	}
	
	@SuppressLint("NewApi")
	private void writePacket(MediaPacket packet) {
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		
		bufferInfo.offset = 0;
		bufferInfo.size = packet.size();
		// Packet timestamps are multiplied by 1000 to give microseconds; audio packets and video
		// key frames are flagged as key frames.
		bufferInfo.presentationTimeUs = packet.mPTS * 1000;
		bufferInfo.flags = (packet.isAudio() || packet.isVideoKeyFrame())? 
				MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;

		ByteBuffer data = ByteBuffer.wrap(packet.mData);
		if(packet.isAudio() && mAudioTrack != -1){
			// The first 7 bytes of each audio packet are left out: a 100-byte packet writes 93
			// bytes from offset 7.
			bufferInfo.offset = 7;
			bufferInfo.size = packet.size() - 7;
			mMuxer.writeSampleData(mAudioTrack, data, bufferInfo);
		}
		if(packet.isVideo() && mVideoTrack != -1){
			mMuxer.writeSampleData(mVideoTrack, data, bufferInfo);
		}
	}
	
	@SuppressLint("NewApi")
	private void writeHeader() {
		byte[] video_config = mBufferQueue.getVideoConfigData();
		byte[] audio_config = mBufferQueue.getAudioConfigData();
		// audioData is the queue's key frame packet; the audio csd-0 is built from it.
		byte[] audioData = mBufferQueue.getKeyFrame();
		
		if(video_config != null) {
			// Tracks use fixed formats, 1280x720 AVC and 8000 Hz mono AAC; csd-0 and csd-1 hold
			// the SPS and PPS found in the video config.
			MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
			ByteBuffer spsb = utils.findSPSSize(video_config);
			ByteBuffer ppsb = utils.findPPSSize(video_config);
			videoFormat.setByteBuffer("csd-0", spsb);
			videoFormat.setByteBuffer("csd-1", ppsb);
			mVideoTrack = mMuxer.addTrack(videoFormat);
		}
		
		if(audio_config != null){
			MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1);
			Log.d(TAG,"writeHeader config: " + new String(audio_config));
		    ByteBuffer aacbuf = utils.retriveCSDfromAACPacket(audioData);
			audioFormat.setByteBuffer("csd-0", aacbuf);
		    mAudioTrack = mMuxer.addTrack(audioFormat);
		}
		
		// MediaMuxer needs every addTrack call before start, so start comes after both tracks are
		// added.
		mMuxer.start();
		
		Log.d(TAG, "writeHeader mVideoTrackIndex = " + mVideoTrack 
				+ " mAudioTrackIndex " + mAudioTrack);	
	}
	
	@Override
	public void run() {
		Log.d(TAG, "MediaRecorder Thread Start");
		
		// mMuxer is set only by startRecord, so a thread started any other way exits at once.
		if(mMuxer == null)
			return;
		
		writeHeader();
		
		while (true) {
			// mStopped is checked under the lock on each pass, so a stopRecord call ends the loop
			// before the next read.
			synchronized (this) {
				if (mStopped)
					break;
			}

			MediaPacket packet = mBufferQueue.readPacket();
			if (packet == null) {
				continue;
			}
			writePacket(packet);
		}
		
		releaseMuxer();
		Log.d(TAG, "MediaRecorder Thread Exit");
	}
	
	public void setOutputFile(String path) {
		File file = new File(path);
		File pfile = new File(file.getParent());
		if (!pfile.exists())
			pfile.mkdirs();
		
		mOutputPath = path;
		
		Log.d(TAG, "setOutputFile mRecordFile = " + mOutputPath);
	}
	
	@SuppressLint("NewApi")
	public int startRecord() {
		synchronized (this) {
			mStopped = false;
		}
		
		try {
			mMuxer = new MediaMuxer(mOutputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			
		} catch (IOException e) {
			Log.e(TAG, "MediaMuxer Create Failed:" + e);
			return -1;
		}
		
		mBufferQueue.rewind();
		super.start();
		Log.d(TAG, "startRecord");
		return 0;
	}

	/**
	 * The thread sees the flag at its next check and then releases the muxer; the queue is reset
	 * here without waiting for the thread.
	 */
	public void stopRecord() {
		synchronized (this) {
			mStopped = true;
		}
		mBufferQueue.reset();
		Log.d(TAG, "stopRecord");
	}

}
