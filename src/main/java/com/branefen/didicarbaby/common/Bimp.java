/*
 * Two ways to load a bitmap from a file path. One reads the stream itself and always closes it;
 * the other lets BitmapFactory open the file and uses a smaller pixel format.
 */
package com.branefen.didicarbaby.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 本地图片读取
 */
public class Bimp {

	/**
	 * 读取本地图片; null when the file cannot be read.
	 */
	public static Bitmap getLoacalBitmap(String path) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			// decodeStream itself returns null for data that is not an image, so a null result
			// also covers that case.
			return BitmapFactory.decodeStream(fis);
		} catch (IOException e) {
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 读取图片, decoded as RGB_565 to save memory; null when the file cannot be read.
	 */
	public static Bitmap readBitMap(String path) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, opt);
	}
}
