/*
 * Holds a growing list of audio and video packets with a read cursor, plus copies of the video and
 * audio config data and of the first audio packet added. Writers append with addPacket, and
 * readers walk the list from rewind() with readPacket; the object's own monitor guards every list
 * access. When the PTS span passes MAX_BUFFER_DURATION seconds, the oldest packets are dropped up
 * to a video key frame, and readIndex shifts so that the reader keeps its place.
 */
package com.media.tool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AvBufferQueue {
	public final int MAX_BUFFER_DURATION = 10;
	public List<MediaPacket> packets = new ArrayList<MediaPacket>(); 
	public int readIndex = -1;
	public byte[] videoConfig = null;
	public byte[] audioConfig = null;
	public byte[] keyFrame = null;
	
	public void setVideoConfigData(byte[] bytes){
		synchronized (this) {
			videoConfig = new byte[bytes.length];
			System.arraycopy(bytes, 0, videoConfig, 0, bytes.length);
		}
		Log.d("MT_AVBufferQueue", "setVideoConfigData videoConfig size = " + bytes.length);
	}
	
	public byte[] getVideoConfigData(){
		synchronized (this) {
			return videoConfig;
		}
	}
	
	public void setAudioConfigData(byte[] bytes){
		synchronized (this) {
			audioConfig = new byte[bytes.length];
			System.arraycopy(bytes, 0, audioConfig, 0, bytes.length);
		}
		Log.d("MT_AVBufferQueue", "setAudioConfigData audioConfig size = " + bytes.length);
	}
	
	public byte[] getAudioConfigData(){
		synchronized (this) {
			return audioConfig;
		}
	}
	
	public byte[] getKeyFrame(){
		synchronized (this) {
			return keyFrame;
		}
	}
	
	public void addPacket(byte[] packet, int streamType, int pts){
		synchronized (this) {
			MediaPacket newPacket = new MediaPacket(packet, streamType, pts);
			packets.add(newPacket);
			if(getBufferDuration() > MAX_BUFFER_DURATION){
				dropToNextKeyVideo();
			}
			if(null == keyFrame && newPacket.isAudio()){
				keyFrame = new byte[packet.length];
				System.arraycopy(packet, 0, keyFrame, 0, packet.length);
			}
			this.notify();
		}
	}
	
	public void rewind(){
		synchronized (this) {
			readIndex = 0;
		}
	}
	
	public void reset(){
		synchronized (this) {
			readIndex = -1;
		}
	}
	
	/**
	 * A caught-up reader waits up to 5 ms, or until addPacket notifies, then gets null and polls
	 * again. With readIndex -1 the get call throws, so rewind must come first.
	 */
	public MediaPacket readPacket(){
		synchronized (this) {
			if(readIndex == packets.size()){
				try {
					this.wait(5);
					return null;
				} catch (InterruptedException e) {
					Log.e("MT_AVBufferQueue" , "wait error: "+e);
					return null;
				}
			}
			MediaPacket packet = packets.get(readIndex);
			++readIndex;
			Log.d("MT_MediaRecorder", "readAVData mReadIndex = " + readIndex + " size = " + packets.size());
			return packet;
		}
	}
	
	// Removes the oldest packet; when not strict, stops (returns true) at a video key frame
	private boolean dropPacket(boolean strict){
		MediaPacket mediaPacket = packets.get(0);
		if(!strict){
			if(mediaPacket.isVideoKeyFrame()){
				return true;
			}
		}
		packets.remove(0);
		if(readIndex > 0){
			--readIndex;
		}
		return false;
	}
	
	/**
	 * Each round drops the head packet, then every packet up to the next video key frame; rounds
	 * repeat while the span stays above the limit, and an emptied list ends them.
	 */
	private void dropToNextKeyVideo(){
		int preIndex = readIndex;
		synchronized (this) {
			while(getBufferDuration() > MAX_BUFFER_DURATION){
				dropPacket(true);
				while(packets.size() > 0){
					if(dropPacket(false)){
						break;
					}
				}
			}
			Log.d("MT_AVBufferQueue", "droptoNextKeyVideo left buffer duration " + 
					   this.getBufferDuration() + "s readindex " + preIndex +
					   " => " + readIndex);
		}
	}
	
	// Duration between the first and the last buffered packet, in seconds
	private int getBufferDuration(){
		if(packets.size() < 2){
			return 0;
		}
		MediaPacket first = packets.get(0);
		MediaPacket last = packets.get(packets.size() - 1);
		// Integer division: PTS 0 and 10999 give 10, which is not over the limit, while 0 and
		// 11000 give 11.
		return (last.mPTS - first.mPTS) / 1000;
	}
}
