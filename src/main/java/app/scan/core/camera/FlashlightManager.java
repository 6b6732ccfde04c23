/*
 * Switches the torch through the camera held by CameraManager.instance. It has an effect only
 * while that instance exists and its camera is open.
 */
package app.scan.core.camera;

import android.hardware.Camera;

/**
 * The torch of the scanner's camera (CameraManager.instance).
 */
public final class FlashlightManager {

    private FlashlightManager() {
    }

    /** Turns the torch on or off; nothing happens while the camera is closed. */
    public static void setFlashlight(boolean on) {
        CameraManager manager = CameraManager.instance;
        if (manager == null || manager.camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = manager.camera.getParameters();
            // The parameters are read, changed and written back as a whole, because changing the
            // Parameters object alone does not reach the camera.
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            manager.camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // a camera without a flash keeps its parameters
        }
    }
}
