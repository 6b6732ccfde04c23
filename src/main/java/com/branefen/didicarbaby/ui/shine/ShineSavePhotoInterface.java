/*
 * Callback for saving a bitmap, tagged with a type string.
 */
package com.branefen.didicarbaby.ui.shine;

import android.graphics.Bitmap;

/**
 * 保存图片接口
 */
public interface ShineSavePhotoInterface {
	public void savePhoto(String type,Bitmap bitmap);
}
