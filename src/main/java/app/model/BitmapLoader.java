/*
 * Decodes photo files at a reduced size, and holds two static values that the recorder screens and
 * the camera code share.
 */
package app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads photos for the recorder screens and keeps the camera's address for loading its files.
 */
public class BitmapLoader {

    /** The camera's host[:port], as CameraCommand last found it; null before any lookup. */
    public static String cameraAddress;

    /** Set when the camera's clock should be read again when the live view resumes. */
    public static boolean refreshPending = false;

    /**
     * Decodes a photo file, sampled down so that its longer side stays within 1024 pixels; null when
     * the file is missing or no picture.
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's width and height, and no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample factor doubles until the longer side fits. For a 4000-pixel side: 4000/1 and
        // 4000/2 are too large, and 4000/4 = 1000, so sample is 4.
        while (longer / sample > 1024) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
