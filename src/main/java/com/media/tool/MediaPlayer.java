/*
 * Wraps a MediaExtractor, an AudioPlayer and a VideoPlayer into one player. Data reaches the
 * extractor through setDataSource and writeRawData, and the extractor reports packets back through
 * OnExtractorMsg. writeExtractorData then routes each packet by type code to the audio or video
 * player. Audio, video and codec config packets are also copied into mBufferQueue, which
 * MediaRecorder reads to write a file. Duration, end-of-file and start-time messages update fields
 * and notify mInfoListener. The data source is set before start; after stop all three component
 * fields are null, so the null-checked methods do nothing.
 */
package com.media.tool;

import android.util.Log;
import android.view.Surface;

import com.media.tool.interfaces.ExtractorListener;
import com.media.tool.interfaces.OnBufferListener;
import com.media.tool.interfaces.OnInfoListener;
import com.media.tool.interfaces.VideoLocationListener;

import java.nio.ByteBuffer;

public class MediaPlayer implements ExtractorListener {
	public static String TAG = "MT_MediaPlayer";

	public MediaExtractor mExtractor = null;
	public VideoPlayer mVideoPlayer = null;
	public AudioPlayer mAudioPlayer = null;
	public String mDefaultUrl = "cb://localhost";
	public int mDuration = 0;
	/**
	 * Set from the first byte of an end-of-file message and cleared by seekTo; isEOF returns it
	 * unchanged.
	 */
	public int mEndOfFile = 0;
	/**
	 * Position returned by getCurrentPosition when neither player reports one; only seekTo sets
	 * it.
	 */
	public int mLastPosition = -1;
	public OnInfoListener mInfoListener = null; //duration notification

	public static final int MEDIA_DURATION_UPDATE = 1000;
	public static final int MEDIA_START_TIME_UPDATE = 1001;
	public static final int MEDIAPLAYER_BUFFERING_START = 0;
	public static final int MEDIAPLAYER_BUFFERING_END = 1;
	
	public VideoLocationListener mLocationListener = null;

	/**
	 * Shared with MediaRecorder through getBufferQueue; writeExtractorData fills it with audio,
	 * video and config data.
	 */
	public AvBufferQueue mBufferQueue = new AvBufferQueue();
	public long mPacketDataSize = 0;
	
	/**
	 * Set to 1 only by setLiveStreamingFlag; while it is 1, writeRawData sends every buffer to the
	 * extractor.
	 */
	public int mLiveStreaming = 0;

	public MediaPlayer(Surface surface) {
		super();
		mAudioPlayer = new AudioPlayer();
		// The video player is handed the audio player, so the audio player is created first.
		mVideoPlayer = new VideoPlayer(surface, mAudioPlayer);
	}

	public AvBufferQueue getBufferQueue() {
		return mBufferQueue;
	}
	
	public void flush() {
		if (mExtractor != null) {
			mExtractor.flush();
		}
		if (mAudioPlayer != null) {
			mAudioPlayer.flush();
		}
		if (mVideoPlayer != null) {
			mVideoPlayer.flush();
		}
	}
	
	/**
	 * Get the current playback position, limited to the duration
	 */
	public int getCurrentPosition() {
		// Local copies keep each null check and the call after it on the same object even if stop
		// nulls the fields meanwhile.
		AudioPlayer audioPlayer = mAudioPlayer;
		VideoPlayer videoPlayer = mVideoPlayer;
		// Audio position wins; the video time of the last packet is used only when there is no
		// audio player or it reports -1. Example: with duration 60000, an audio time of 61000
		// returns 60000. If audio gives -1 and there is no video player, -1 survives the clamp and
		// is replaced by mLastPosition.
		int atime = (audioPlayer != null) ? audioPlayer.getPlaybackPosition() : -1;
		if (atime == -1 && videoPlayer != null) {
			atime = videoPlayer.getLastPacketVideoTime();
		}

		if(atime > mDuration){
			atime = mDuration;
		}

		if (atime == -1) {
			atime = mLastPosition;
		}

		return atime;
	}
	
	/**
	 * Get the duration of the file
	 */
	public int getDuration() {
		return mDuration;
	}

	/**
	 * Get the received packets data size
	 */
	public long getPacketDataSize() {
		return mPacketDataSize;
	}

	/**
	 * Get the duration from last playback position
	 */
	public int getPastDurationFromLastPlayback() {
		// An audio offset of 0 counts as none and falls back to the video player's past time.
		int atime = mAudioPlayer.getPlaybackOffset();
		if(atime != 0) {
			return atime;
		} else {
			return mVideoPlayer.getPastVideoTime();
		}
	}

	public int getVideoShowNumber() {
		return mVideoPlayer.getQueuedCount();
	}
	
	public int isEOF() {
		return mEndOfFile;
	}

	public boolean isPlaying() {
		// Audio state takes priority; the video player is asked only when there is no audio
		// player.
		if (mAudioPlayer != null) {
			return mAudioPlayer.isPlaying();
		} else if (mVideoPlayer != null){
			return mVideoPlayer.isPlaying();
		}
		return false;
	}

	/**
	 * control if audio is mute
	 * @param mute
	 */
	public int mute(int mute) {
		if (mAudioPlayer != null) {
			mAudioPlayer.setMuted(mute);
		}
		return 0;
	}

	/**
	 * pause the playback
	 */
	public int pause() {
		if (mAudioPlayer != null) {
			mAudioPlayer.pause();
		}
		if (mVideoPlayer != null) {
			mVideoPlayer.pause();
		}
		return 0;
	}

	/**
	 * resume the paused playback 
	 */
	public int resume() {
		if (mAudioPlayer != null) {
			mAudioPlayer.resume();
		}
		if (mVideoPlayer != null) {
			mVideoPlayer.resume();
		}
		return 0;
	}
	
	/**
	 * seek to assigned position
	 * @param pos
	 */
	public int seekTo(int pos) {
		// A paused player is resumed first, so a seek leaves playback running.
		if (!isPlaying()) {
			resume();
		}

		//clear End of file mark
		mEndOfFile = 0;

		// Example: duration 10000 and pos 9500 gives min(9500, 8000) = 8000; when the duration is
		// under 2000, pos is kept as given.
		if (mDuration >= 2000) {
			//keep the seek position at least 2000 before the end
			pos = Math.min(pos, mDuration-2000);
		}

		mLastPosition = pos;

		mExtractor.seek(pos);

		// Flushing comes after the extractor seek, so the extractor and both players are flushed
		// once the new position is set.
		flush();

		return 0;
	}
	
	/**
	 * set audio mute
	 * @param mute
	 */
	public void setAudioMute(int mute) {
		mAudioPlayer.setMuted(mute);
	}
	
	public void setBufferingListener(OnBufferListener listener) {
		mAudioPlayer.setBufferListener(listener);
	}
	
	public int setDataSource(String url) {		
		if (url == null) {
			url = mDefaultUrl;
		}

		mExtractor = new MediaExtractor(url);
		mExtractor.setListener(this);

		Log.d(TAG, "setDataSource url=" + url);
		
		// Local .mp4 files are scanned for GPS data on a separate thread, and any data found is
		// passed to mLocationListener as a wrapped ByteBuffer. The listener field is read when the
		// thread runs, so a listener set after this call is still used.
		if(url.endsWith(".mp4") && !url.startsWith("http://")) {			
			final String path = url;
			Thread thread = new Thread(){				
				public void run(){					
					Log.d(MediaPlayer.getTag(), "Current File name = " + path);
					byte[] data = GPSData.findMP4GPSData(path);
					if(mLocationListener != null && data != null) {
						mLocationListener.onVideoLocationDataBuffer(ByteBuffer.wrap(data));
					}
				}				
			};
			
			thread.start();
		}

		// This only switches the audio player to live mode; mLiveStreaming stays 0, so
		// writeRawData still routes by first byte.
		if(url.startsWith("p2p://")) {
			mAudioPlayer.enableLiveStream();
		}

		return 0;
	}

	/**
	 * Switch the video player's low delay mode.
	 * @param fast
	 */
	public void setFastMode(boolean fast) {
		if (mVideoPlayer != null) {
			mVideoPlayer.setLowDelay(fast);
		}
	}

	public int setInfoListener(OnInfoListener listener) {
		mInfoListener = listener;			
		return 0;
	}
	
	public int setLiveStreamingFlag() {
		mLiveStreaming = 1;
		return mAudioPlayer.enableLiveStream();
	}
	
	public void setLocationListener(VideoLocationListener listener) {
		mLocationListener = listener;
		if(mVideoPlayer != null) {
			mVideoPlayer.setLocationListener(listener);
		}
	}
	
	public void setPacketDataSize(long size) {
		mPacketDataSize = size;
	}
	
	public void setVideoResolution(int screenWidth, int screenHeight) {
		if (mVideoPlayer != null) {
			mVideoPlayer.setResolution(screenWidth, screenHeight);
		}
	}

	/**
	 * Start the player
	 */
	public int start() {
		// Both players start before the extractor. The first failure returns -1 without starting
		// the remaining parts or undoing the ones already started.
		if(mAudioPlayer != null) {
			if(mAudioPlayer.start() != 0) {
				Log.e(MediaPlayer.TAG, "AudioPlayer Start Failed");
				return -1;
			}			
		}
		
		if(mVideoPlayer != null) {
			if(mVideoPlayer.start2() != 0) {
				Log.e(MediaPlayer.TAG, "VideoPlayer Start Failed");
				return -1;
			}			
		}
		
		if(mExtractor != null) {
			if(mExtractor.start() != 0) {
				Log.e(MediaPlayer.TAG, "MediaExtractor Start Failed");
				return -1;
			}			
		}

		return 0;
	}

	/**
	 * Stop the player
	 */
	public int stop() {
		// Each component is stopped and nulled even if its stop fails; failures are only logged,
		// and 0 is always returned.
		if(mAudioPlayer != null) {
			if(mAudioPlayer.stop() != 0) {
				Log.e(MediaPlayer.TAG, "AudioPlayer stop Failed");
			}
			mAudioPlayer = null;
		}
		
		if(mExtractor != null) {
			if(mExtractor.stop() != 0) {
				Log.e(MediaPlayer.TAG, "MediaExtractor stop Failed");
			}
			mExtractor = null;
		}

		if(mVideoPlayer != null) {
			if(mVideoPlayer.stop2() != 0) {
				Log.e(MediaPlayer.TAG, "VideoPlayer stop Failed");
			}
			mVideoPlayer = null;
		}

		return 0;
	}

	@Override
	public void OnExtractorMsg(final int pkt_type, final byte[] data, final int size) {
		writeExtractorData(pkt_type, data, size);
	}

	/**
	 * Routes by type code: 1 is audio, 2 is video and 3 goes to sendPSPacket, while codes from
	 * 100000 up are control messages. Packets and config reach a player only when it exists, and
	 * type 3 packets are not copied into mBufferQueue.
	 */
	public void writeExtractorData(final int pkt_type, final byte[] data, final int size) {
		switch (pkt_type) {
		case 1: // audio packet
			if (mAudioPlayer != null) {
				mAudioPlayer.enqueue(data, size);
				// The last argument marks the packet as audio with 0; video packets use 1.
				mBufferQueue.addPacket(data, size, 0);
			}
			break;
			
		case 2: // video packet
			if (mVideoPlayer != null) {
				mVideoPlayer.sendPacket(data, size);
				mPacketDataSize += data.length;
				mBufferQueue.addPacket(data, size, 1);
			}
			break;

		case 3:
			if (mVideoPlayer != null) {
				mVideoPlayer.sendPSPacket(data, size);
			}
			break;

		case 100001: // video config
			Log.d(TAG, "MediaExtractor Video STATUS_CONFIG coming size :" + data.length);
			if (mVideoPlayer != null) {
				mVideoPlayer.setCsdData(data);
				mBufferQueue.setVideoConfigData(data);
			}
			break;

		case 100000: // audio config
			Log.d(TAG, "MediaExtractor Audio STATUS_CONFIG coming size :" + data.length);
			if (mAudioPlayer != null) {
				mAudioPlayer.configureTrack(data);
				mBufferQueue.setAudioConfigData(data);
			}
			break;

		case 100003: // end of file
			// Only the first byte is kept, sign-extended to int.
			mEndOfFile = data[0];
			Log.d(TAG, "End of File Reach: " + mEndOfFile);
			break;

		case 100002: // duration
			// The first four bytes of the payload are read as one int and stored as the duration.
			ByteBuffer dbuf = ByteBuffer.wrap(data);
			dbuf.order(null);
			int durationInSeconds = dbuf.getInt();
			mDuration = durationInSeconds;
			Log.d(TAG, "MediaPlayer mDurationSeconds:" + mDuration);
			if (mInfoListener != null) {
				mInfoListener.onInfo(this, MEDIA_DURATION_UPDATE, mDuration, 0);
			}
			break;

		case 100004: // stream start time
			ByteBuffer sbuf = ByteBuffer.wrap(data);
			sbuf.order(null);
			int startDate = sbuf.getInt();
			Log.d(TAG, "Stream Start Absolute time is: " + startDate);
			if (mInfoListener != null) {
				mInfoListener.onInfo(this, MEDIA_START_TIME_UPDATE, startDate, 0);
			}
			break;

		default:
			Log.e(TAG, "MediaExtractor Error Happen:" + pkt_type);
		}
	}
	
	/**
	 * Writes raw stream data to the extractor, or straight to the video
	 * player when it is not a transport stream packet and not live streaming.
	 * @param data
	 * @return The extractor's result, or -1
	 */
	public int writeRawData(ByteBuffer data) {
		if (data == null) {
			return -1;
		}
		
		// Copies every remaining byte, which moves the buffer's position to its limit. An empty
		// buffer then makes m[0] throw ArrayIndexOutOfBoundsException.
		byte[] m = new byte[data.remaining()];
		data.get(m);

		//send to the extractor if the first byte is 0x47 or live streaming is on
		if (m[0] == 0x47 || mLiveStreaming == 1) {
			if(mExtractor != null) {
				return mExtractor.writeBuffer(m);
			}
		} else {
			if (mVideoPlayer != null) {
				mVideoPlayer.sendPacket(m, 0);
			}
		}
		// Reached after the direct video send and when the needed target is null, so both cases
		// return -1.
		return -1;
	}
	
	public static VideoLocationListener getLocationListener(MediaPlayer mediaPlayer) {
		return mediaPlayer.mLocationListener;
	}
	
	public static String getTag() {
		return TAG;
	}
}
