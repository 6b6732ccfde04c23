/*
 * Shows a live video stream from a networked camera through LibVLC on a SurfaceView, and sends the
 * camera's record, snapshot and find-me commands over its Config.cgi HTTP interface. On first
 * creation, two background tasks read the camera's clock and its record/mode status. Their results
 * fill the static timeStamp, recordState and cameraModeName, and playback starts only once
 * cameraModeName names a video-capable mode. A CameraSniffer started in the constructor passes its
 * replies through SnifferCallback to onSnifferResponse. That method tracks mode and recording
 * changes and can force a reconnect by posting a synthetic event to eventHandler. UI changes go
 * through Handlers: modeHandler for the record button, tabs and mode dialogs, timeHandler for the
 * clock that TimeUpdateThread ticks, and surfaceSizeHandler for surface sizing.
 */
package com.branefen.didicarbaby.ui.activity.record.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.record.MainCarRecordFragmentActivity;

import app.base.ErrorStub;
import app.model.BitmapLoader;
import app.stream.DisconnectDialog;
import camera.net.CameraConfig;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import player.util.VideoThumbnailProvider;
import player.util.WeakRefHandler;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

import tw.com.pelnovan.IPCamViewer.CameraSniffer;
import tw.com.pelnovan.IPCamViewer.MainActivity;

/**
 * Serves as LibVLC's IVideoPlayer, which receives video geometry through setSurfaceSize. It is
 * also the touch listener on the video surface, where a horizontal swipe switches tabs.
 */
@SuppressLint("NewApi") public class StreamPlayerFragment extends Fragment implements IVideoPlayer
  , View.OnTouchListener
{
  public static final String LOG_TAG = StreamPlayerFragment.class.getSimpleName();
  /**
   * Static, so the last known record state survives recreation of the fragment; onCreateView
   * replays it on restore. setRecordState only ever writes "Recording" or "Standby" here.
   */
  public static String recordState = "";
  /**
   * Set by the status query or by the sniffer, and tested by isVideoMode. While it is still empty,
   * startPlayback does nothing.
   */
  public static String cameraModeName = "";
  /**
   * Holds the mode reported last, so onSnifferResponse acts only when a reply carries a different
   * mode.
   */
  public static String lastCameraModeName = "";
  /**
   * Counts consecutive playback errors for onPlaybackError. Being static, it is shared by every
   * instance.
   */
  public static int retryCount = 0;

  /**
   * Camera clock value parsed by TimeStampTask. It stays null until the first successful parse,
   * and while it is null TimeUpdateThread posts no ticks.
   */
  public static Date timeStamp;
  /**
   * Uptime at the moment timeStamp was read; the displayed time is timeStamp plus the uptime
   * elapsed since then.
   */
  public static long baseUptimeMillis;

  @SuppressLint("StaticFieldLeak")
  public static StreamPlayerFragment instance;

  public SurfaceView surfaceView;
  public SurfaceHolder surfaceHolder;
  public LibVLC libVlc;
  public String mediaUrl;
  public int videoWidth;
  public int videoHeight;
  public int visibleWidth;
  public int visibleHeight;
  public int sarNum;
  public int sarDen;
  /**
   * Stops startPlayback from calling playMRL a second time, and lets stopPlayback skip libVlc.stop
   * when nothing is playing.
   */
  public boolean playing;
  /**
   * Set by end-of-stream or by a sniffed change to a video mode. handleVideoTrackMessage
   * reconnects only while it is true.
   */
  public boolean streamEnded;

  public TextView timeText;

  public Button recordButton;
  public Button snapshotButton;
  public Button findMeButton;
  public TextView leftTab;
  public TextView rightTab;
  /**
   * True selects the left tab, where the action image toggles recording; false selects the right
   * tab, where it takes a snapshot.
   */
  public boolean leftTabSelected = true;
  public MainCarRecordFragmentActivity activity;
  public Point touchStart = new Point();
  /**
   * Allows one tab switch per touch gesture and is re-armed on each ACTION_DOWN.
   */
  public boolean swipeArmed = true;
  public ImageView actionImage;
  public LinearLayout overlayLayout;
  public TextView statusText;
  /**
   * True while the camera is recording. It is set by modeHandler codes 1 and 2, not by the camera
   * mode name.
   */
  public boolean cameraMode = false;
  public ProgressDialog progressDialog;

  /**
   * Only the first connectAfterDelay call shows the progress dialog and waits; later calls start
   * playback at once.
   */
  public boolean firstLaunch = true;

  /**
   * Mirrors the activity's indeterminate progress indicator. setBusy touches the indicator only
   * when this value changes.
   */
  public boolean busy = false;

  public CameraSniffer sniffer;

  /**
   * The sniffer starts as soon as the fragment is constructed, and its replies go through
   * SnifferCallback to onSnifferResponse; onDestroy clears that listener.
   */
  public StreamPlayerFragment()
  {
    this.sniffer = new CameraSniffer();
    this.sniffer.start();

    this.sniffer.listener = new SnifferCallback(this);
  }

  /**
   * Finishes the host activity when the sleep broadcast arrives. It is registered in onCreate and
   * unregistered in onDestroy.
   */
  public final BroadcastReceiver sleepReceiver = new BroadcastReceiver()
  {
    public void onReceive(Context context, Intent intent) {
      String intentAction = intent.getAction();
      if ((intentAction != null) && (intentAction.equalsIgnoreCase("tw.com.pelnovan.IPCamViewer.vlc.SleepIntent")))
        StreamPlayerFragment.this.getActivity().finish();
    }
  };

  public final Handler surfaceSizeHandler = new SurfaceSizeHandler(this);
  public final Handler eventHandler = new VlcEventHandler(this);
  /**
   * Set by toggleRecordingIfCamera after it stops recording, so that onResume can start recording
   * again.
   */
  public boolean resumePending = false;
  private TimeUpdateThread timeUpdateThread;

  /**
   * Starts LibVLC only if it is not already playing, LibVLC initialised and the camera is in a
   * video-capable mode. If any of these fails, the call only closes the connection progress
   * dialog.
   */
  public void startPlayback()
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
    if ((!this.playing) && (this.libVlc != null)) {
      if (isVideoMode()) {
        this.playing = true;
        this.libVlc.playMRL(this.mediaUrl);
        this.libVlc.setAout(1);
        // Clearing the end flag means a later zero-data 274 event will not trigger a reconnect
        // unless the stream ends again.
        this.streamEnded = false;
        Log.i(LOG_TAG, "StreamPlayer start");
      }
    }
  }

  /**
   * Calls libVlc.stop only while playing, so repeated calls do nothing after the first. It also
   * closes any connection progress dialog.
   */
  public void stopPlayback() {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
    if (this.playing) {
      this.playing = false;
      this.libVlc.stop();
    }
  }

  /**
   * While recording (cameraMode true), sends a record toggle, which stops recording, and sets
   * resumePending. onResume then sends a second toggle once cameraMode has turned false, which
   * restarts recording. Does nothing while not recording.
   */
  public void toggleRecordingIfCamera() {

    Log.i(LOG_TAG, "isCameraFlag = " + cameraMode);
    if (cameraMode) {
      new RecordToggleTask().execute(new URL[0]);
      this.resumePending = true;
    }
  }

  /**
   * Replays the last video geometry so surfaceSizeHandler refits the surface after a rotation.
   * setSurfaceSize ignores the call while the stored size is still zero.
   */
  public void onConfigurationChanged(Configuration newConfig) {
    setSurfaceSize(this.videoWidth, this.videoHeight, this.visibleWidth, this.visibleHeight, this.sarNum, this.sarDen);
    super.onConfigurationChanged(newConfig);
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Camera queries run only on a fresh start; after recreation, the static timeStamp,
    // recordState and cameraModeName are reused.
    if (savedInstanceState == null)
    {
      new TimeStampTask().execute(new URL[0]);
      new StatusQueryTask().execute(new URL[0]);

    }
    this.mediaUrl = getArguments().getString("mediaUrl");
    IntentFilter sleepFilter = new IntentFilter();
    sleepFilter.addAction("tw.com.pelnovan.IPCamViewer.vlc.SleepIntent");
    getActivity().registerReceiver(this.sleepReceiver, sleepFilter);
    try
    {
      // If this fails the method returns early: no event handler is added and no clock thread is
      // started. onDestroy copes with that through its null checks.
      this.libVlc = VideoThumbnailProvider.create();
    }
    catch (LibVlcException e)
    {
      Log.d(LOG_TAG, "LibVLC initialisation failed");
      this.activity = (MainCarRecordFragmentActivity)getActivity();
      return;
    }
    // From here on, LibVLC events reach eventHandler until onDestroy removes it.
    EventHandler.getInstance().addHandler(this.eventHandler);
    this.timeUpdateThread = new TimeUpdateThread();
    this.timeUpdateThread.start();
    this.activity = (MainCarRecordFragmentActivity)getActivity();
  }

  @SuppressLint("ClickableViewAccessibility") public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_stream_player, container, false);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());


    this.timeText = view.findViewById(R.id.current_time_text_view);
    this.surfaceView = view.findViewById(R.id.hardware_surface_view);
    this.surfaceHolder = this.surfaceView.getHolder();
    this.surfaceView.setOnTouchListener(this);
    // Picks the surface pixel format from the chroma_format preference: YV12 for "YV12", RGB_565
    // for "RV16", and RGBX_8888 for anything else, including the empty default.
    String chromaFormat = prefs.getString("chroma_format", "");
    if ((chromaFormat != null) && (chromaFormat.equals("YV12"))) {
      this.surfaceHolder.setFormat(ImageFormat.YV12);
    } else if ((chromaFormat != null) && (chromaFormat.equals("RV16"))) {
      this.surfaceHolder.setFormat(PixelFormat.RGB_565);
      PixelFormat.getPixelFormatInfo(PixelFormat.RGB_565, new PixelFormat());
    } else {
      this.surfaceHolder.setFormat(PixelFormat.RGBX_8888);
      PixelFormat.getPixelFormatInfo(PixelFormat.RGBX_8888, new PixelFormat());
    }
    // surfaceCallback attaches LibVLC to the surface on each surfaceChanged and detaches it on
    // surfaceDestroyed.
    this.surfaceHolder.addCallback(this.surfaceCallback);
    LibVLC.restart(getActivity());
    this.leftTab = view.findViewById(R.id.camera_tab);
    this.rightTab = view.findViewById(R.id.gallery_tab);
    this.actionImage = view.findViewById(R.id.action_image);
    // Draws the tabs before any click, so the initial left-tab selection shows at once.
    updateTabs();
    this.leftTab.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        leftTabSelected = true;
        updateTabs();
      }
    });
    this.rightTab.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        leftTabSelected = false;
        updateTabs();
      }
    });
    // One button with two jobs: it toggles recording on the left tab and takes a snapshot on the
    // right tab.
    this.actionImage.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        if (leftTabSelected)
        {
          new RecordToggleTask().execute(new URL[0]);
        }
        else
        {
          new SnapshotTask().execute(new URL[0]);
        }
      }
    });
    this.findMeButton = view.findViewById(R.id.find_me_button);
    this.findMeButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Sends a set request with Net=findme. When buildUrl returns null, nothing is sent.
        URL url = CameraConfig.buildUrl("/cgi-bin/Config.cgi", "set", CameraConfig.joinItems(new String[] { CameraConfig.setItem("Net", "findme") }));
        if (url != null)
          new CameraConfig.FindMeTask().execute(new URL[] { url });
      }
    });
    this.recordButton = view.findViewById(R.id.record_button);
    this.snapshotButton = view.findViewById(R.id.snapshot_button);
    this.recordButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        new RecordToggleTask().execute(new URL[0]);
      }
    });
    this.snapshotButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        new SnapshotTask().execute(new URL[0]);
      }
    });

    this.recordButton.setEnabled(true);
    this.snapshotButton.setEnabled(true);
    this.findMeButton.setEnabled(true);
    getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    // After recreation, the static recordState is replayed through modeHandler so the record
    // button label and cameraMode match it.
    if (savedInstanceState != null) {
      setRecordState(recordState);
    }
    this.overlayLayout = view.findViewById(R.id.overlay_layout);
    Button wifiSettingButton = view.findViewById(R.id.wifi_setting_image_button);
    this.statusText = view.findViewById(R.id.status_text);
    // Starts hidden. TimeStampTask shows the overlay after a failed connection and hides it after
    // a successful one.
    setOverlayVisibility(View.GONE);
    wifiSettingButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        getActivity().startActivity(new Intent("android.settings.SETTINGS"));

      }
    });
    return view;
  }

  /**
   * Clears the sniffer listener first, so later replies no longer reach this fragment. It then
   * stops LibVLC, removes the event handler, and ends the clock thread by clearing its flag and
   * interrupting its sleep.
   */
  public void onDestroy() {
    this.sniffer.listener = null;
    super.onDestroy();
    getActivity().unregisterReceiver(this.sleepReceiver);
    if (this.libVlc != null) {
      this.libVlc.stop();

      this.libVlc = null;
    }
    EventHandler.getInstance().removeHandler(this.eventHandler);
    if (this.timeUpdateThread != null) {
      this.timeUpdateThread.running = false;
      this.timeUpdateThread.interrupt();
    }
  }
  public void onPause() {
    super.onPause();
    // Stopping here resets playing, so the next onResume can start the stream again.
    stopPlayback();
    this.surfaceView.setKeepScreenOn(false);
  }

  public void onResume()
  {
    super.onResume();
    // The first resume waits MainActivity.connectDelay milliseconds behind a progress dialog;
    // later resumes start at once.
    connectAfterDelay(MainActivity.connectDelay);
    this.surfaceView.setKeepScreenOn(true);
    // The flag is cleared before the clock is re-read, so each refresh request triggers one read.
    if (BitmapLoader.refreshPending) {
      BitmapLoader.refreshPending = false;
      new TimeStampTask().execute(new URL[0]);

    }
    // Completes toggleRecordingIfCamera. The second toggle is sent only once recording has
    // actually stopped, that is, once cameraMode is false.
    if ((this.resumePending) && (!cameraMode)) {
      this.resumePending = false;
      new RecordToggleTask().execute(new URL[0]);
    }
  }
  public void onStop() {
    super.onStop();
  }

  /**
   * The swipe distance is start x minus current x. A move more than 40 px to the left selects the
   * left tab; one to the right selects the right tab. For example, a start of 300 and a current x
   * of 250 give 50, which selects the left tab. Distances of 5000 px or more are ignored.
   * Returning true consumes every event, so later moves of the gesture keep arriving.
   */
  @SuppressLint("ClickableViewAccessibility") public boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        this.touchStart.set((int)event.getX(), (int)event.getY());
        this.swipeArmed = true;
        break;
      case MotionEvent.ACTION_MOVE:
        float distance = this.touchStart.x - event.getX();
        if (this.swipeArmed)
          if ((distance > 40.0F) && (distance < 5000.0F)) {
            this.leftTabSelected = true;
            updateTabs();
            this.swipeArmed = false;
          } else if ((distance < -40.0F) && (distance > -5000.0F)) {
            this.leftTabSelected = false;
            updateTabs();
            this.swipeArmed = false;
          }
      // The move case falls through into these labels, which do nothing.
      case MotionEvent.ACTION_UP:
      default:
    }
    return true;
  }

  /**
   * Stores the geometry and asks surfaceSizeHandler to apply it. A zero dimension, such as 0x480,
   * returns early and keeps the previous values. The stored values let onConfigurationChanged
   * replay the last size.
   */
  public void setSurfaceSize(int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen)
  {
    if (width * height == 0) {
      return;
    }
    this.videoHeight = height;
    this.videoWidth = width;
    this.visibleHeight = visibleHeight;
    this.visibleWidth = visibleWidth;
    this.sarNum = sarNum;
    this.sarDen = sarDen;
    this.surfaceSizeHandler.sendMessage(this.surfaceSizeHandler.obtainMessage(1));
  }
  /**
   * Ticks once a second and posts to timeHandler once a camera time is known. It runs until
   * onDestroy clears running and interrupts it. An interrupted sleep is only printed, and the loop
   * leaves at its next running check.
   */
  public class TimeUpdateThread extends Thread
  {
    public boolean running = true;
    public void run()
    {
      while (this.running)
      {
        try
        {
          Thread.sleep(1000L);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        if (StreamPlayerFragment.timeStamp == null) {
          continue;
        }
        StreamPlayerFragment.this.timeHandler.sendMessage(StreamPlayerFragment.this.timeHandler.obtainMessage());
      }
    }
  }

  /**
   * Holds the fragment through WeakRefHandler and drops events once get returns null. It reads the
   * event code from the "event" bundle key. Only the error code, the end-reached code and 274
   * change state; the other codes are only logged.
   */
  public static class VlcEventHandler extends WeakRefHandler<StreamPlayerFragment>
  {
    public VlcEventHandler(StreamPlayerFragment fragment)
    {
      super(fragment);
    }

    public void handleMessage(Message msg)
    {
      StreamPlayerFragment fragment = get();
      if (fragment != null){
          switch (msg.getData().getInt("event"))
          {
            case 260:
              Log.i(StreamPlayerFragment.LOG_TAG, "MediaPlayerPlaying");
              break;
            case 261:
              Log.i(StreamPlayerFragment.LOG_TAG, "MediaPlayerPaused");
              break;
            case 262:
              Log.i(StreamPlayerFragment.LOG_TAG, "MediaPlayerStopped");
              break;
            case 266:
              Log.i(StreamPlayerFragment.LOG_TAG, "MediaPlayerEncounteredError");
              // Errors go to the retry logic in onPlaybackError.
              fragment.onPlaybackError();
              break;
            case 265:
              Log.i(StreamPlayerFragment.LOG_TAG, "MediaPlayerEndReached");
              // Only marks the end; the reconnect waits for a later 274 event whose data is zero.
              fragment.onEndReached();
              break;
            case 268:
              break;
            case 274:
              // Also reached by the synthetic event that onSnifferResponse posts, which always
              // carries data 0.
              StreamPlayerFragment.dispatchMessage(fragment, msg);
              break;
            default:
              // Unhandled codes are logged in hex; for example, 300 shows as 0x12c.
              Log.e(StreamPlayerFragment.LOG_TAG, String.format("Event not handled (0x%x)", new Object[] { Integer.valueOf(msg.getData().getInt("event")) }));
              break;
          }
      }
    }
  }
  /**
   * Applies the geometry on this handler's thread. It acts only on what == 1, which setSurfaceSize
   * posts.
   */
  public static class SurfaceSizeHandler extends WeakRefHandler<StreamPlayerFragment>
  {
    public SurfaceSizeHandler(StreamPlayerFragment fragment)
    {
      super(fragment);
    }

    public void handleMessage(Message msg)
    {
      StreamPlayerFragment fragment = get();
      if (fragment == null) {
        return;
      }
      if (msg.what == 1) {
        StreamPlayerFragment.fitSurface(fragment);
      }
    }
  }

  /**
   * Reads the camera clock with a get of Camera.Preview.MJPEG.TimeStamp.* and parses six fields. A
   * null reply means the camera could not be reached; any non-null reply leads to a playback
   * attempt.
   */
  @SuppressLint("StaticFieldLeak")
  public class TimeStampTask extends AsyncTask
  {
    protected Object doInBackground(Object[] objects)
    {
      URL url = CameraConfig.buildUrl("/cgi-bin/Config.cgi", "get", CameraConfig.joinItems(new String[] { CameraConfig.getItem("Camera.Preview.MJPEG.TimeStamp.*") }));
      if (url != null) {

        return CameraConfig.fetch(url);
      }
      return null;
    }

    protected void onPostExecute(Object o) {
      String result = (String)o;
      Activity activity = StreamPlayerFragment.this.getActivity();
      if (result != null)
      {
        try {
        // Each field is the text after its key, up to the next line separator. For example,
        // hour=9, minute=5 and second=3 format as 09:05:03. A missing key makes index [1] throw;
        // the catch below handles it and the previous timeStamp stays.
        int Year = Integer.valueOf(result.split("Camera.Preview.MJPEG.TimeStamp.year=")[1].split(Objects.requireNonNull(System.getProperty("line.separator")))[0]).intValue();
        int Month = Integer.valueOf(result.split("Camera.Preview.MJPEG.TimeStamp.month=")[1].split(Objects.requireNonNull(System.getProperty("line.separator")))[0]).intValue();
        int Day = Integer.valueOf(result.split("Camera.Preview.MJPEG.TimeStamp.day=")[1].split(Objects.requireNonNull(System.getProperty("line.separator")))[0]).intValue();
        int Hour = Integer.valueOf(result.split("Camera.Preview.MJPEG.TimeStamp.hour=")[1].split(Objects.requireNonNull(System.getProperty("line.separator")))[0]).intValue();
        int Minute = Integer.valueOf(result.split("Camera.Preview.MJPEG.TimeStamp.minute=")[1].split(Objects.requireNonNull(System.getProperty("line.separator")))[0]).intValue();
        int Second = Integer.valueOf(result.split("Camera.Preview.MJPEG.TimeStamp.second=")[1].split(Objects.requireNonNull(System.getProperty("line.separator")))[0]).intValue();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
          String dateText = String.format("%04d-%02d-%02d %02d:%02d:%02d", Year, Month, Day, Hour, Minute, Second);
          StreamPlayerFragment.timeStamp = df.parse(dateText);
          Log.i("GetTimeStamp", dateText);
        }
        catch (ParseException e)
        {
          e.printStackTrace();
        }
        } catch (RuntimeException e) {
          e.printStackTrace();
        }

        // Runs for any non-null reply, even one that failed to parse, so the clock baseline
        // restarts and a playback attempt follows.
        StreamPlayerFragment.baseUptimeMillis = SystemClock.uptimeMillis();
        StreamPlayerFragment.showOverlay(StreamPlayerFragment.this, View.GONE);
        // Does nothing until the status query has set a video mode. StatusQueryTask also calls
        // startPlayback when it finishes.
        StreamPlayerFragment.this.startPlayback();

      }
      else if (activity != null) {
        Toast.makeText(activity, activity.getResources().getString(R.string.msg_connect_fail), Toast.LENGTH_LONG).show();
        StreamPlayerFragment.showOverlay(StreamPlayerFragment.this, View.VISIBLE);
        // Uses the activity field captured in onCreate, not the local value checked above.
        StreamPlayerFragment.this.activity.showDisconnected();
      }

      // Busy is cleared on every outcome, success or failure.
      StreamPlayerFragment.setBusy(StreamPlayerFragment.this, false);
      StreamPlayerFragment.this.onTaskFinished();
      super.onPostExecute(result);
    }

    protected void onPreExecute()
    {
      StreamPlayerFragment.setBusy(StreamPlayerFragment.this, true);
      super.onPreExecute();
    }
  }

  /**
   * Only records the end; handleVideoTrackMessage decides whether to reconnect.
   */
  public final void onEndReached()
  {
    this.streamEnded = true;
  }
  /**
   * Colours the selected tab cyan with the selected icon and the other tab grey with the normal
   * icon. On the left tab, the action image shows the recording icon while cameraMode is true and
   * the camera icon otherwise. On the right tab it shows a selector drawable.
   */
  public final void updateTabs()
  {
    if (this.leftTabSelected)
    {
      this.leftTab.setTextColor(getActivity().getResources().getColor(R.color.cyan));
      Drawable selectedIcon = getActivity().getResources().getDrawable(R.drawable.icon_tab_selected);
      // setCompoundDrawables draws a drawable with its bounds as they are, so the bounds are first
      // set to the drawable's minimum size.
      setDrawableBounds(selectedIcon);
      this.leftTab.setCompoundDrawables(null, selectedIcon, null, null);
      this.rightTab.setTextColor(getActivity().getResources().getColor(R.color.grey));
      Drawable normalIcon = getActivity().getResources().getDrawable(R.drawable.icon_tab_normal);
      setDrawableBounds(normalIcon);
      this.rightTab.setCompoundDrawables(null, normalIcon, null, null);
      if (this.cameraMode)
        this.actionImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_recording));
      else
        this.actionImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_camera));
    }
    else
    {
      this.rightTab.setTextColor(getActivity().getResources().getColor(R.color.cyan));
      Drawable selectedIcon = getActivity().getResources().getDrawable(R.drawable.icon_tab_selected);
      setDrawableBounds(selectedIcon);
      this.rightTab.setCompoundDrawables(null, selectedIcon, null, null);
      this.leftTab.setTextColor(getActivity().getResources().getColor(R.color.grey));
      Drawable normalIcon = getActivity().getResources().getDrawable(R.drawable.icon_tab_normal);
      setDrawableBounds(normalIcon);
      this.leftTab.setCompoundDrawables(null, normalIcon, null, null);
      this.actionImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.select_button_selector));
    }
  }

  /**
   * Acts only on a real change and only while attached. It drives the activity's indeterminate
   * progress indicator, which every task turns on in onPreExecute and off in onPostExecute.
   */
  public static void setBusy(StreamPlayerFragment fragment, boolean busy) {
    if (fragment.busy != busy) {
      fragment.busy = busy;
      Activity activity = fragment.getActivity();
      if (activity != null) {
        activity.setProgressBarIndeterminate(true);
        activity.setProgressBarIndeterminateVisibility(fragment.busy);
      }

    }

  }

  /**
   * On the first call, shows a non-cancelable progress dialog and delays the start by ms
   * milliseconds. Every later call starts at once. Nothing happens while the fragment is detached.
   */
  public void connectAfterDelay(int ms)
  {
    Activity activity = getActivity();
    if (activity != null) {
      if (this.firstLaunch) {
        this.firstLaunch = false;
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setTitle("正在链接行车记录仪...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        // The Handler binds to the calling thread's looper, so the delayed start runs on that same
        // thread.
        Handler h = new Handler();

        h.postDelayed(new Runnable()
        {
          public void run() {
            startPlayback();
            if ((progressDialog != null) && (progressDialog.isShowing())) {
              progressDialog.dismiss();
              progressDialog = null;
            }
          }
        }
        , ms);
      }
      else {
        startPlayback();

      }
    }
  }

  /**
   * Up to three errors in a row each restart the stream. The fourth resets the counter, shows a
   * disconnect dialog if in video mode, and disables the command buttons. For example, a count of
   * 2 becomes 3 and the stream restarts; the next error sees 3 and gives up.
   */
  public final void onPlaybackError() {
    if (retryCount < 3) {
      retryCount += 1;
      // stopPlayback must come first to reset playing; otherwise startPlayback would skip because
      // playing is still true.
      stopPlayback();
      startPlayback();
    } else {
      retryCount = 0;
      if (isVideoMode()) {
          new DisconnectDialog(getActivity()).show();
      }
      this.recordButton.setEnabled(false);
      this.snapshotButton.setEnabled(false);
      this.findMeButton.setEnabled(false);
    }
  }

  /**
   * Sets the bounds to the drawable's minimum width and height, and returns the same drawable for
   * chaining.
   */
  public final Drawable setDrawableBounds(Drawable drawable) {
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    return drawable;
  }

  /**
   * Reconnects only when the event data is zero and the stream was marked ended, either by
   * end-reached or by a sniffed change to a video mode. The reconnect goes through
   * connectAfterDelay, which starts at once after the first launch.
   */
  public final void handleVideoTrackMessage(Message msg) {
    int trackCount = msg.getData().getInt("data");
    if ((trackCount == 0) && (this.streamEnded)) {
      Log.i(LOG_TAG, "Video track lost");
      stopPlayback();
      connectAfterDelay(MainActivity.connectDelay);
    }
  }

  public boolean isRecording() {
    return recordState.equals("Recording");
  }

  /**
   * Any value other than "Recording", including empty or unexpected status text, is stored as
   * "Standby". The button and tab update is posted to modeHandler as code 1 (recording) or code 2
   * (standby) instead of being done inline.
   */
  public void setRecordState(String state) {
    int modeCode;
    if (state.equals("Recording")) {
      modeCode = 1;
      recordState = "Recording";
    } else {
      modeCode = 2;
      recordState = "Standby";
    }

    this.modeHandler.sendMessage(createModeMessage(modeCode));
  }

  /**
   * The status text is rewritten only when the overlay is hidden. It embeds the SSID stored under
   * car_wifi/wifi_ssid and falls back to the built-in default name when detached or when the key
   * is missing. An empty stored SSID leaves the text as it was.
   */
  @SuppressLint("SetTextI18n")
  public final void setOverlayVisibility(int visibility) {
    this.overlayLayout.setVisibility(visibility);
    if (visibility == View.GONE) {
      Activity activity = getActivity();
      String ssid = "DIDIHU_DVR";
      if (activity != null)
        ssid = activity.getSharedPreferences("car_wifi", Context.MODE_PRIVATE).getString("wifi_ssid", "DIDIHU_DVR");

      if ((ssid != null) && (!"".equals(ssid))) {
        statusText.setText("设置中连接WiFi为" + ssid + "的设备!");
      }
    }
  }

  /**
   * Reads record status and mode with a get of Camera.Preview.MJPEG.status.*. It applies the
   * record state, stores the mode in both mode fields, raises the modeHandler code 4 dialog when
   * the mode is not video-capable, and then tries to start playback. A missing key throws before
   * startPlayback and is only printed, so playback is then not started here.
   */
  @SuppressLint("StaticFieldLeak")
  public class StatusQueryTask extends AsyncTask
  {
    protected Object doInBackground(Object[] objects)
    {
      URL url = CameraConfig.buildUrl("/cgi-bin/Config.cgi", "get", CameraConfig.joinItems(new String[] { CameraConfig.getItem("Camera.Preview.MJPEG.status.*") }));
      if (url != null) {

        return CameraConfig.fetch(url);
      }
      else {
        return null;
      }
    }

    protected void onPostExecute(Object o) {
      String result = (String)o;
      if (result != null) {
        try {
        String recordValue = result.split("Camera.Preview.MJPEG.status.record=")[1].split(Objects.requireNonNull(System.getProperty("line.separator")))[0];

        StreamPlayerFragment.this.setRecordState(recordValue);
        cameraModeName = result.split("Camera.Preview.MJPEG.status.mode=")[1].split(Objects.requireNonNull(System.getProperty("line.separator")))[0];
        // Seeding lastCameraModeName keeps the sniffer from reacting until it reports a mode
        // different from this one.
        lastCameraModeName = cameraModeName;
        if (!StreamPlayerFragment.this.isVideoMode()) {
          StreamPlayerFragment.this.modeHandler.sendMessage(StreamPlayerFragment.this.createModeMessage(4));
        }

        StreamPlayerFragment.this.startPlayback();
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
      StreamPlayerFragment.setBusy(StreamPlayerFragment.this, false);
      StreamPlayerFragment.this.onTaskFinished();
      super.onPostExecute(result);
    }

    protected void onPreExecute()
    {
      StreamPlayerFragment.setBusy(StreamPlayerFragment.this, true);
      super.onPreExecute();
    }
  }

  /**
   * The window size is oriented to match the configuration; for example, a 1080x1920 decor view in
   * landscape is swapped to 1920x1080. That size serves only the zero check. The surface buffer is
   * fixed to the video's own width and height.
   */
  public static void fitSurface(StreamPlayerFragment fragment) {
    int width = fragment.getActivity().getWindow().getDecorView().getWidth();
    int height = fragment.getActivity().getWindow().getDecorView().getHeight();
    boolean portrait = (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    if (((width > height) && (portrait)) || ((width < height) && (!portrait))) {
      int i = height;
      height = width;
      width = i;
    }

    if ((width * height == 0) || (fragment.videoWidth * fragment.videoHeight == 0)) {
      Log.e(LOG_TAG, "Invalid surface size");
      return;
    }

    fragment.surfaceHolder.setFixedSize(fragment.videoWidth, fragment.videoHeight);
    fragment.surfaceView.invalidate();
  }

  /**
   * Called from VlcEventHandler for event 274.
   */
  public static void dispatchMessage(StreamPlayerFragment fragment, Message msg) {
    fragment.handleVideoTrackMessage(msg);
  }

  /**
   * Called from TimeStampTask to show or hide the connection overlay.
   */
  public static void showOverlay(StreamPlayerFragment fragment, int visibility) {
    fragment.setOverlayVisibility(visibility);
  }

  public final void onTaskFinished()
  {
  }

  /**
   * Accepts mode names from both the status query and the sniffer. "NotVideomode" and the initial
   * empty string fail the test, which keeps startPlayback from starting.
   */
  public boolean isVideoMode()
  {
    return (cameraModeName.equals("Videomode")) || (cameraModeName.equals("VIDEO")) || (cameraModeName.equals("Capturemode")) || (cameraModeName.equals("CAMERA")) || (cameraModeName.equals("BURST")) || (cameraModeName.equals("TIMELAPSE"));
  }


  /**
   * Builds a modeHandler message carrying the code under the "msg" key, which modeHandler switches
   * on.
   */
  public final Message createModeMessage(int code)
  {
    Message message = this.modeHandler.obtainMessage();
    Bundle bundle = new Bundle();
    bundle.putInt("msg", code);
    message.setData(bundle);
    return message;
  }

  /**
   * Runs for each sniffer reply. A new video-type mode forces a reconnect, a new non-video mode
   * stops playback and shows a dialog, and a Recording= status that differs from recordState
   * updates it.
   */
  public void onSnifferResponse(String reply) {
    String mode = CameraSniffer.parseMode(reply);
    if ((mode != null) && (!mode.equals(lastCameraModeName))) {
        // These four names are normalised to "Videomode". Setting streamEnded and posting event
        // 274 with data 0 makes handleVideoTrackMessage stop and reconnect. Any other name stops
        // playback and posts the mode-changed dialog (code 3).
        if ((mode.equals("CAMERA")) || (mode.equalsIgnoreCase("BURST")) || (mode.equalsIgnoreCase("TIMELAPSE"))||(mode.equalsIgnoreCase("VIDEO"))) {
            cameraModeName = "Videomode";
            Log.i("RESET", "=MODE Changed " + mode);
            this.streamEnded = true;
            Message message = this.eventHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("event", 274);
            bundle.putInt("data", 0);
            message.setData(bundle);
            this.eventHandler.sendMessage(message);
        } else {
            cameraModeName = "NotVideomode";
            stopPlayback();
            this.modeHandler.sendMessage(createModeMessage(3));
        }

        // Stores the mode as the sniffer reported it, so later replies with the same mode are
        // ignored.
        lastCameraModeName = mode;
    }
    String recordStatus = null;
    try {
      // The status is the text after "Recording=" up to a newline. A missing key throws, the
      // exception is swallowed, and the status stays null. Only a "YES" or "NO" that disagrees
      // with recordState triggers setRecordState, so repeated replies do not repost label updates.
      recordStatus = reply.split("Recording=")[1].split("\n")[0];
    }
    catch (Exception e)
    {
    }
    if (recordStatus != null) {
        Log.i("STREAM", "===Get Record status " + recordStatus + " Recording " + recordState);
        if ((recordStatus.equals("YES")) && (!isRecording())) {
            setRecordState("Recording");
        } else if ((recordStatus.equals("NO")) && (isRecording())) {
            setRecordState("Standby");
        }
    }
  }

  /**
   * surfaceChanged attaches LibVLC on every surface change, passing this fragment as the
   * IVideoPlayer, and surfaceDestroyed detaches it. Both skip when LibVLC failed to initialise.
   */
  public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
  {
    /********************************************************
     * Set up the SurfaceView
     ********************************************************/
    public void surfaceChanged(SurfaceHolder holder, int pixelformat, int width, int height)
    {
      if (pixelformat == PixelFormat.RGBX_8888)
        Log.d(LOG_TAG, "Pixel format is RGBX_8888");
      else if (pixelformat == PixelFormat.RGB_565)
        Log.d(LOG_TAG, "Pixel format is RGB_565");
      else if (pixelformat == ImageFormat.YV12)
        Log.d(LOG_TAG, "Pixel format is YV12");
      else
        Log.d(LOG_TAG, "Pixel format is other/unknown");
      if (StreamPlayerFragment.this.libVlc != null)
        StreamPlayerFragment.this.libVlc.attachSurface(holder.getSurface(), StreamPlayerFragment.this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
      if (StreamPlayerFragment.this.libVlc != null)
        StreamPlayerFragment.this.libVlc.detachSurface();
    }
  };

  /**
   * Bound to the looper of the thread that constructs the fragment. Each tick from
   * TimeUpdateThread shows the camera time plus elapsed uptime; for example, a base of 10:00:00
   * read 65000 ms earlier shows 10:01:05.
   */
  @SuppressLint("HandlerLeak")
  public Handler timeHandler = new Handler()
  {
    public void handleMessage(Message msg) {
      long elapsed = SystemClock.uptimeMillis() - StreamPlayerFragment.baseUptimeMillis;
      Date now = new Date(StreamPlayerFragment.timeStamp.getTime() + elapsed);
      SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
      StreamPlayerFragment.this.timeText.setText(format.format(now));
      super.handleMessage(msg);
    }
  };
  /**
   * Handles codes 1 (recording), 2 (standby), 3 (mode changed) and 4 (not in video mode), posted
   * by setRecordState, StatusQueryTask and onSnifferResponse.
   */
  @SuppressLint("HandlerLeak")
  public Handler modeHandler = new Handler()
  {
    public void handleMessage(Message msg) {
      // Every branch needs the activity, so messages that arrive after detach are dropped.
      if (StreamPlayerFragment.this.getActivity() == null) {
        return;
      }
      int code;
      switch (code = msg.getData().getInt("msg"))
      {
        case 1:
          StreamPlayerFragment.this.recordButton.setText(StreamPlayerFragment.this.getActivity().getResources().getString(R.string.button_stoprecording));
          StreamPlayerFragment.this.cameraMode = true;
          StreamPlayerFragment.this.updateTabs();
          break;
        case 2:
          StreamPlayerFragment.this.recordButton.setText(StreamPlayerFragment.this.getActivity().getResources().getString(R.string.button_startrecording));
          StreamPlayerFragment.this.cameraMode = false;
          StreamPlayerFragment.this.updateTabs();
          break;
        case 3:
        // Codes 3 and 4 share one dialog whose only button dismisses it; they differ only in the
        // message text.
        case 4:
          String text;
          if (code == 4) {
              text = "Camera is not at Video mode, please exit live view";
          }
          else {
              text = "Camera mode was changed, please exit live view";
          }

          AlertDialog dialog = new AlertDialog.Builder(StreamPlayerFragment.this.getActivity()).create();
          dialog.setTitle("Mode Error!");
          dialog.setMessage(text);
          DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
              dialogInterface.dismiss();
            }
          };
          dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", dismissListener);

          dialog.show();
      }

      super.handleMessage(msg);
    } };

  /**
   * Sends Video=capture. A null reply, or one equal to the camera's specific error reply, counts
   * as failure. A toast reports either outcome and busy is cleared.
   */
  @SuppressLint("StaticFieldLeak")
  public class SnapshotTask extends AsyncTask
  {
    protected Object doInBackground(Object[] objects)
    {
      URL url = CameraConfig.buildUrl("/cgi-bin/Config.cgi", "set", CameraConfig.joinItems(new String[] { CameraConfig.setItem("Video", "capture") }));
      if (url != null) {

        return CameraConfig.fetch(url);
      }
      return  null;
    }

    protected void onPostExecute(Object o) {
      String result = (String)o;
      Activity activity = StreamPlayerFragment.this.getActivity();
      Log.e(StreamPlayerFragment.LOG_TAG, "snapshot response:" + result);
      if ((result == null) || (result.equals("709\n?"))) {
        if (activity != null) {
          Toast.makeText(activity, "出错了，请检查设备是否正常连接再重试！", Toast.LENGTH_SHORT).show();
        }
      }
      else {
        // As in the failure branch, the toast is shown only with an activity.
        if (activity != null)
          Toast.makeText(activity, "拍照成功！", Toast.LENGTH_SHORT).show();
      }
      StreamPlayerFragment.setBusy(StreamPlayerFragment.this, false);
      StreamPlayerFragment.this.onTaskFinished();
      super.onPostExecute(result);
    }

    protected void onPreExecute()
    {
      StreamPlayerFragment.setBusy(StreamPlayerFragment.this, true);
      super.onPreExecute();
    }
  }

  /**
   * Sends Video=record both to start and to stop recording. On success, the new state is the
   * opposite of isRecording rather than a value read from the reply; the sniffer's Recording=
   * status updates it later if the two differ.
   */
  @SuppressLint("StaticFieldLeak")
  public class RecordToggleTask extends AsyncTask
  {
    protected Object doInBackground(Object[] objects)
    {
      URL url = CameraConfig.buildUrl("/cgi-bin/Config.cgi", "set", CameraConfig.joinItems(new String[] { CameraConfig.setItem("Video", "record") }));
      if (url != null) {

        return CameraConfig.fetch(url);
      }
      else {
        return null;
      }
    }

    protected void onPostExecute(Object o) {
      String result = (String)o;
      Activity activity = StreamPlayerFragment.this.getActivity();
      Log.d(StreamPlayerFragment.LOG_TAG, "Video record response:" + result);
      if ((result == null) || (result.equals("709\n?")))  {
        if (activity != null) {
          Toast.makeText(activity, "出错了，请检查设备是否正常连接再重试！", Toast.LENGTH_SHORT).show();
        }
      }
      else {
        if (StreamPlayerFragment.this.isRecording()) {
          StreamPlayerFragment.this.setRecordState("Standby");
          if (activity != null)
            Toast.makeText(activity, "关闭录像成功！", Toast.LENGTH_SHORT).show();
        } else {
          StreamPlayerFragment.this.setRecordState("Recording");
          if (activity != null)
            Toast.makeText(activity, "开启录像成功！", Toast.LENGTH_SHORT).show();
        }
      }

      StreamPlayerFragment.setBusy(StreamPlayerFragment.this, false);
      StreamPlayerFragment.this.onTaskFinished();
      super.onPostExecute(result);
    }

    protected void onPreExecute()
    {
      StreamPlayerFragment.setBusy(StreamPlayerFragment.this, true);
      super.onPreExecute();
    }
  }

  /**
   * Receives sniffer replies through the ErrorStub fail method and passes them to
   * onSnifferResponse. onDestroy cuts this path by clearing the sniffer's listener.
   */
  public class SnifferCallback extends ErrorStub
  {
    public StreamPlayerFragment fragment;

    public SnifferCallback(StreamPlayerFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void fail(String reply) {
      this.fragment.onSnifferResponse(reply);
    }
  }
}
