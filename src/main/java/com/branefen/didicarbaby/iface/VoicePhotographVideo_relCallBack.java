/*
 * Callback fired when a video entry is clicked, passing that entry's int id.
 */
package com.branefen.didicarbaby.iface;

/**
 * 语音拍照点击播放视频
 *
 */
public interface VoicePhotographVideo_relCallBack {
	void video_relClik(int _id);
}
