/*
 * A full-screen LibVLC player: start puts the address in the intent, and onCreate builds a black
 * FrameLayout holding a surface and a title, creates LibVLC, wires the surface callbacks and posts
 * a PlayerRunnable. The surface is attached to LibVLC in surfaceChanged and detached in
 * surfaceDestroyed. Playback stops in onPause and is started again through runPlayerTask on the
 * next resume, and setSurfaceSize resizes the surface when LibVLC reports a video size.
 */
package com.branefen.didicarbaby.ui.activity.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

import app.player.PlayerRunnable;
import player.util.VideoThumbnailProvider;

/**
 * Plays one recording, from the phone (file://) or from the camera (http://), with LibVLC on a
 * full-screen surface; the file name shows at the top.
 */
public class VideoPlayerActivity extends Activity implements IVideoPlayer {

    public static final String TAG = VideoPlayerActivity.class.getSimpleName();

    public SurfaceView surfaceView;
    public TextView titleView;
    public LibVLC libVlc;
    public String url;
    /**
     * Set only when onPause stopped an existing player, so onResume replays only after a real stop
     * and not on the first resume.
     */
    private boolean stoppedOnPause;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The key url must match the getStringExtra call in onCreate.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** Starts playback once the screen is up. */
    public static void runPlayerTask(VideoPlayerActivity activity) {
        // Does nothing without a player or an address, so a missing extra leaves a black screen
        // instead of throwing.
        if (activity.libVlc != null && activity.url != null) {
            activity.libVlc.playMRL(activity.url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the setContentView call below, since Android rejects window feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        url = getIntent().getStringExtra("url");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(url == null ? "" : url.substring(url.lastIndexOf("/") + 1));
        root.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        try {
            // On failure the screen finishes and returns before the surface callback is
            // registered, so the callbacks never see a null libVlc.
            libVlc = VideoThumbnailProvider.create();
        } catch (LibVlcException e) {
            Log.e(TAG, "LibVLC initialisation failed");
            finish();
            return;
        }
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Attaches on every change, including the first one after creation, passing this
                // activity as the IVideoPlayer listener.
                libVlc.attachSurface(holder.getSurface(), VideoPlayerActivity.this);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches before the surface goes away, so LibVLC no longer holds it.
                libVlc.detachSurface();
            }
        });
        // Posted to the view's queue so it runs once the view is attached rather than during
        // onCreate.
        surfaceView.post(new PlayerRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (libVlc != null) {
            // Stops rather than pauses, so a return to the screen starts the address again through
            // runPlayerTask.
            libVlc.stop();
            stoppedOnPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate skips this and leaves the posted runnable to start
        // playback.
        if (stoppedOnPause) {
            stoppedOnPause = false;
            runPlayerTask(this);
        }
    }

    @Override
    public void setSurfaceSize(int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // A zero width or height makes the product zero and is skipped. Example: 1280x720 fixes
        // the buffer at 1280 by 720, while 0x720 leaves the size alone.
        if (width * height != 0) {
            surfaceView.getHolder().setFixedSize(width, height);
        }
    }
}
