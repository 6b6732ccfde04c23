/*
 * Builds its own view, a black frame with an ImageView and a status line, and starts a new reader
 * thread on each resume. The reader opens the stream through MjpegInputStream, decodes each frame
 * with BitmapFactory and posts it to the UI thread. The reader field marks the current thread: a
 * thread keeps looping, reports failure and disconnects only while it is still that thread, so a
 * thread left from before a pause and resume leaves the new one alone.
 */
package tw.com.pelnovan.IPCamViewer.Viewer;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import app.stream.DisconnectDialog;
import app.stream.MjpegInputStream;

/**
 * Shows the camera's MJPEG picture at "mediaUrl". In push mode the camera sends one endless stream
 * of frames (liveMJPEG); otherwise each frame is fetched on its own (staticMJPEG). When the stream
 * cannot be opened or breaks off, the disconnect dialog shows.
 */
public class MjpegPlayerFragment extends Fragment {

    public static final String TAG = MjpegPlayerFragment.class.getSimpleName();

    public String mediaUrl;
    public boolean pushMode = true;
    public ImageView frameView;
    public TextView statusView;
    public int frameCount = 0;
    /**
     * Written on the UI thread and read by the reader, hence volatile.
     */
    public volatile boolean running = false;
    public volatile Thread reader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mediaUrl = arguments.getString("mediaUrl");
            // Without arguments, mediaUrl stays null and pushMode stays true.
            pushMode = arguments.getBoolean("pushMode", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);
        frameView = new ImageView(getActivity());
        frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(frameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        statusView = new TextView(getActivity());
        statusView.setTextColor(Color.WHITE);
        statusView.setText(mediaUrl);
        root.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        running = true;
        // Any earlier reader is not joined; at its next loop check it sees that reader has moved
        // on and stops.
        reader = new Thread(this::readFrames, "mjpeg-reader");
        reader.start();
    }

    @Override
    public void onPause() {
        running = false;
        // running is cleared before disconnect, so a reader that fails because of the disconnect
        // finds running false and shows no dialog.
        MjpegInputStream.disconnect();
        super.onPause();
    }

    /**
     * Runs on the reader thread until paused or the stream fails.
     */
    public void readFrames() {
        MjpegInputStream stream = null;
        try {
            // running stops the loop on pause, and the identity check stops a reader left over
            // from an earlier resume.
            while (running && reader == Thread.currentThread()) {
                if (stream == null) {
                    stream = MjpegInputStream.open(mediaUrl);
                    if (stream == null) {
                        throw new IOException("cannot open " + mediaUrl);
                    }
                }
                byte[] frame = stream.readFrame();
                if (frame == null) {
                    throw new IOException("no frame");
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
                showFrame(bitmap);
                // In pull mode each frame gets its own connection, and the 200 ms sleep keeps the
                // rate to at most about five frames a second plus fetch time.
                if (!pushMode) {
                    stream.close();
                    stream = null;
                    Thread.sleep(200);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "stream ended: " + e);
            // Only the current, still-running reader shows the dialog and clears running, so the
            // dialog appears once per failure.
            if (running && reader == Thread.currentThread()) {
                running = false;
                showDisconnected();
            }
        } finally {
            // The current reader releases the connection through the shared static disconnect; a
            // replaced reader closes only its own stream, so the new reader's connection stays
            // open.
            if (reader == Thread.currentThread()) {
                MjpegInputStream.disconnect();
            } else if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void showFrame(final Bitmap bitmap) {
        Activity activity = getActivity();
        // getActivity() is null once the fragment is detached. A null bitmap means the frame could
        // not be decoded; it is skipped and the loop carries on.
        if (activity == null || bitmap == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            frameCount++;
            frameView.setImageBitmap(bitmap);
            statusView.setText(mediaUrl + "  #" + frameCount);
        });
    }

    public void showDisconnected() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The check runs on the UI thread at the moment of showing, so no dialog is opened on
            // an activity that is already finishing.
            if (!activity.isFinishing()) {
                new DisconnectDialog(activity).show();
            }
        });
    }
}
