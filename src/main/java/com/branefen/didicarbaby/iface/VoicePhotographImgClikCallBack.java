/*
 * Callback for opening a large image view, passing the whole MirrorPhotoList list together with an
 * int id.
 */
package com.branefen.didicarbaby.iface;

import com.branefen.libaccount.http.entity.message.MirrorPhotoList;

import java.util.List;

/**
 * 语音拍照点击查看大图
 * 
 */
public interface VoicePhotographImgClikCallBack {
	void ImgClik(List<MirrorPhotoList> _enityies, int _id);
}
