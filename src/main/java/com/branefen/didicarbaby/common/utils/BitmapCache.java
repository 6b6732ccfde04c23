/*
 * Loads a picture file in two passes: the first reads only its size, a power-of-two sample size is
 * chosen from that size, and the second decodes the reduced picture. getSmallBitmapr is only
 * another entry point to the same decoding.
 */
package com.branefen.didicarbaby.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes local pictures scaled down for previews.
 */
public class BitmapCache {

    public static final int REQ_WIDTH = 480;
    public static final int REQ_HEIGHT = 800;

    /**
     * The picture at path, scaled down by a power of two until it fits about 480x800; null when
     * the file cannot be read.
     */
    public static Bitmap decodeSampledBitmapFromResource(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set no pixels are decoded; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Halving goes on only while both halves still reach the target. Example: 2000x3000 gives
        // 2 (1000x1500), because at 4 the height of 750 falls below 800.
        while (options.outWidth / (sampleSize * 2) >= REQ_WIDTH && options.outHeight / (sampleSize * 2) >= REQ_HEIGHT) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The same scaled-down picture, for the preview after a new one is picked.
     */
    public static Bitmap getSmallBitmapr(String path) {
        return decodeSampledBitmapFromResource(path);
    }
}
