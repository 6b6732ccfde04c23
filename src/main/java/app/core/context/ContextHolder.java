/*
 * A static holder that stays null until init runs; until then CameraCommand.cameraAddress returns
 * null.
 */
package app.core.context;

import android.content.Context;

/**
 * The context the camera commands use to find the camera, set by the record screen.
 */
public class ContextHolder {

    public static Context context;

    public static void init(Context context) {
        ContextHolder.context = context;
    }
}
