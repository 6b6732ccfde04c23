/*
 * Two handlers share one scan. decodeHandler runs on the "decode" HandlerThread and expects each
 * DECODE message to carry the frame bytes in obj and the width and height in arg1 and arg2. The
 * decode result then comes back to this main-thread handler, which either ends the scan or asks
 * for the next frame. The running flag gates both steps: once it is false, no frame is requested
 * and late results are dropped. The constructor already starts the preview and asks for a frame,
 * so the activity must be able to draw its viewfinder by the time this handler is built.
 */
package com.branefen.libcamera.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.branefen.libcamera.activity.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

import app.scan.core.camera.CameraManager;

/**
 * Runs the scan of MipcaActivityCapture: starts the preview, decodes one preview frame at a time
 * on a decode thread (zxing) and asks for the next frame until one decodes; the result goes to
 * the activity's handleDecode on the main thread.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * DECODE goes to decodeHandler together with a frame, and the other two codes come back to
     * this handler from decode.
     */
    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;

    public final MipcaActivityCapture activity;
    /**
     * Used only on the decode thread; the hints set once in the constructor stay in place, while
     * reset() after each frame resets the readers' per-frame state.
     */
    public final MultiFormatReader reader = new MultiFormatReader();
    public final HandlerThread decodeThread = new HandlerThread("decode");
    public final Handler decodeHandler;
    /**
     * Cleared by a successful decode or by quitSynchronously, and nothing in this class sets it
     * back, so one handler serves one scan.
     */
    public boolean running = true;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty list falls back to QR, Data Matrix, Code 128, Code 39 and EAN-13;
        // otherwise the caller's list is used as given.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.CODE_128,
                        BarcodeFormat.CODE_39, BarcodeFormat.EAN_13)
                : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Called on the decode thread while zxing searches a frame; the points only feed the
        // viewfinder drawing and are dropped when there is no viewfinder.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                if (activity.getViewfinderView() != null) {
                    activity.getViewfinderView().addPossibleResultPoint(point);
                }
            }
        });
        reader.setHints(hints);
        // The thread must be started first, because getLooper() below only returns a looper once
        // the thread is running.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any other message code is ignored.
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        CameraManager.instance.startPreview();
        requestFrame();
    }

    /**
     * Asks CameraManager for one preview frame, delivered to decodeHandler as DECODE, and redraws
     * the viewfinder; once running is false it does nothing, and that is what ends the frame loop.
     */
    void requestFrame() {
        if (running) {
            CameraManager.instance.requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }

    /** On the decode thread: one NV21 frame of width x height. */
    void decode(byte[] data, int width, int height) {
        Result result = null;
        // A frame holding no code (ReaderException) and bad dimensions (IllegalArgumentException)
        // both leave result null, which reports DECODE_FAILED and so asks for another frame.
        try {
            // The crop covers the whole frame from offset 0,0 and is not mirrored; only the
            // luminance plane is read, so a 640x480 NV21 frame uses its first 307200 bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // not a code in this frame
        } finally {
            // Runs after every attempt, so no reader state from this frame carries over into the
            // next decodeWithState call.
            reader.reset();
        }
        if (result != null) {
            // obtainMessage targets this main-looper handler, so the result crosses from the
            // decode thread to the main thread here.
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Results that arrive after the scan has ended, by a success or by quitSynchronously, are
        // ignored.
        if (!running) {
            return;
        }
        if (msg.what == DECODE_SUCCEEDED) {
            // Cleared before the hand-over, so no further frame is requested and any other result
            // still queued is dropped.
            running = false;
            activity.handleDecode((Result) msg.obj, null);
        } else if (msg.what == DECODE_FAILED) {
            // A failed frame at once asks for the next, so frames are decoded one at a time until
            // one succeeds or the scan stops.
            requestFrame();
        }
    }

    /** Stops the scan: the preview, the decode thread and any message still waiting. */
    public void quitSynchronously() {
        // Set first, so that any result handled from now on neither requests a frame nor reaches
        // the activity.
        running = false;
        CameraManager.instance.stopPreview();
        // quit() stops the looper, and join then waits at most 500 ms; a decode still running
        // after that can still post a result, which the running check drops.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // Restores the interrupt status for the caller.
            Thread.currentThread().interrupt();
        }
        // Drops outcomes that are already queued on the main looper.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
