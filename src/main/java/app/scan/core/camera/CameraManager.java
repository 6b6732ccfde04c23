/*
 * Owns the scanner's one Camera. openCamera binds it to the preview surface, startPreview and
 * stopPreview switch the preview, and requestPreviewFrame asks for one frame at a time, delivered
 * to a Handler. The previewing flag makes repeated start or stop calls harmless, and it makes
 * frame requests do nothing while the preview is stopped. getFramingRect computes the scan square
 * once and caches it. The static instance is what FlashlightManager reaches, and nothing in this
 * class assigns it.
 */
package app.scan.core.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's camera: opens it on the preview surface, runs the preview, hands single preview
 * frames to a handler and gives the on-screen scan frame. One shared instance.
 */
public final class CameraManager {

    public static CameraManager instance;

    public final Context context;
    public Camera camera;
    public Rect framingRect;
    public boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Opens the camera, unless it is open already, and shows its preview on the holder. */
    public void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            // A newly opened camera is not previewing yet, so startPreview must follow before any
            // frame can be requested.
            previewing = false;
            camera.setPreviewDisplay(holder);
        }
    }

    /** The scan frame in screen pixels: a centred square of 5/8 of the shorter screen side. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // For example, on a 1080x1920 screen the side is 675, left is 202 and top is 622.
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot callback, so a frame requested before the stop is never
            // sent to the handler afterwards.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what: obj the NV21 bytes, arg1 and arg2
     * the frame's width and height.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // The callback is one-shot and fires for a single frame, so the handler side must call
            // this again for each further frame.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }
}
