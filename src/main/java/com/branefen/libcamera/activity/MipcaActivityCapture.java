/*
 * Runs a barcode scanning screen that asks for camera permission on creation and opens the shared
 * camera once the preview surface exists. The hasSurface flag, kept by the surface callbacks,
 * decides whether onResume opens the camera directly or waits for surfaceCreated. A decode beeps,
 * vibrates, parses the text into sn, ssid and pwd, returns them as the activity result and
 * finishes. onPause stops the decode handler and releases the camera, so each resume rebuilds
 * both.
 */
package com.branefen.libcamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.branefen.libcamera.R;
import com.branefen.libcamera.handler.CaptureActivityHandler;
import com.branefen.libcamera.widget.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import app.net.util.AppUtils;
import app.scan.core.dialog.PermissionDeniedDialog;
import app.scan.core.camera.CameraManager;
import app.scan.core.camera.FlashlightManager;
import app.scan.core.timer.InactivityTimer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {
	public boolean hasSurface;
	public Vector<BarcodeFormat> decodeFormats;
	public String characterSet;
	public ViewfinderView viewfinderView;


	public CaptureActivityHandler decodeHandler;
	public boolean playBeep;
	public boolean vibrate;
	public boolean cameraPermissionGranted = false;
	public InactivityTimer inactivityTimer;
	public MediaPlayer beepPlayer;
  	public View scanRecorderTip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		// Created once with the application context and kept in a static field, so later instances
		// of this screen reuse it.
		if (CameraManager.instance == null) {
			CameraManager.instance = new CameraManager(getApplication());
		}
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		((ImageView) findViewById(R.id.button_back)).setOnClickListener((View v) -> finish());
		
		
		hasSurface = false;		
		inactivityTimer = new InactivityTimer(this);

		scanRecorderTip = findViewById(R.id.scan_recorder_tip);
		final boolean showTipForRecorder = getIntent().getBooleanExtra("show_scan_recorder_tip", false);
		if (showTipForRecorder) {
			scanRecorderTip.setVisibility(View.VISIBLE);
		}
 		// The flag starts false on every new instance, so the permission request runs on each
 		// creation; only the granted callback sets it.
 		if(!cameraPermissionGranted){
			requestCameraPermission();
		}

	}

	@Override
	public void onDestroy() {
	    inactivityTimer.cancel();
	    inactivityTimer.executor.shutdown();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Nulling the handler lets initCamera build a fresh one on the next resume, because it
		// only creates one when the field is null.
		if (decodeHandler != null) {
			decodeHandler.quitSynchronously();
			decodeHandler = null;
		}

		// 关闭闪光灯并释放相机
		CameraManager cameraManager = CameraManager.instance;
		// Turns the flashlight off before releasing, and nulls the field so a repeated pause skips
		// this block.
		if (cameraManager.camera != null) {
			FlashlightManager.setFlashlight(false);
			cameraManager.camera.release();
			cameraManager.camera = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// A surface that survived the pause can be used at once; otherwise the camera opens later
		// from surfaceCreated once this callback is registered.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is enabled only in normal ringer mode, so silent and vibrate modes get
		// vibration alone.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
		// camera right away.
		hasSurface = false;

	}

 	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return decodeHandler;
	}

    public void drawViewfinder() {
		viewfinderView.resetResultBitmap();
	}
     public void requestCameraPermission() {
		// Granting only sets cameraPermissionGranted; a denial always shows a toast, plus the
		// permission dialog when the permission is permanently denied.
		AppUtils.withRationale(AndPermission.with(this).permission(Permission.Group.CAMERA))
				.onGranted(new Action() {
					@Override
					public void onAction(List<String> permissions) {
						cameraPermissionGranted = true;
					}
				}).onDenied(new Action() {
			@Override
			public void onAction(List<String> permissions) {
				if (AndPermission.hasAlwaysDeniedPermission(MipcaActivityCapture.this, permissions)) {
					// 打开权限申请对话框
					new PermissionDeniedDialog(MipcaActivityCapture.this).show(permissions);
				}
				Toast.makeText(getApplicationContext(), "没有相机权限,授权后重试", Toast.LENGTH_SHORT).show();
			}
		}).start();

     }
	/**
	 * On an IOException or RuntimeException from openCamera this returns early, so no decode
	 * handler is created.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.instance.openCamera(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (decodeHandler == null) {
			decodeHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	/**
	 * Builds the beep player once, and only when beeping is on; a failed load leaves the player
	 * null, so playBeepAndVibrate skips the sound.
	 */
	private void initBeepSound() {
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.10f, 0.10f);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
	}

	public final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding after each playback lets the next start replay the beep from the
			// beginning.
			mediaPlayer.seekTo(0);
		}
	};

 	public final void playBeepAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}
 	/**
 	 * Empty text gets a failure toast, and other text goes to handleDecodeResult, which sets the
 	 * result; the activity finishes in both cases.
 	 */
 	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = result.getText();
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		}else {
			handleDecodeResult(resultString);
		}

 		this.finish();
	}
	public void handleDecodeResult(String resultString) {
		Log.d("TestDebug2","handleDecodeResult");
		inactivityTimer.onActivity();
		playBeepAndVibrate();

		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		}else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			String snValue ="";
			String ssidValue = "";
			String pwdValue = "";
			// sn comes from the text after ?sn=: with &online present it ends at the first &, so
			// x?sn=ABC&online=1 gives ABC; without &online everything after ?sn= is taken; text
			// without ?sn= is used whole as sn.
			if (resultString.contains("?sn=") && resultString.contains("&online")) {
				snValue = resultString.substring(resultString.indexOf("?sn=")+4, resultString.indexOf("&"));
			}else if (resultString.contains("?sn=") && !resultString.contains("&online")){
				snValue = resultString.substring(resultString.indexOf("?sn=")+4);
			}else {
				snValue=resultString;
			}


			Map<String, String> params = new HashMap<String, String>();
			resultString=resultString.trim();
			// The character class splits on a literal question mark, and only the piece after the
			// first ? is read: a?ssid=Net&pwd=p1 gives ssid=Net&pwd=p1.
			String [] paramsName=resultString.split("[?]");
			String paramsStr = null;
			if(resultString.length() > 1 && paramsName.length>1 && paramsName[1]!=null){
				paramsStr = paramsName[1];
			}
			if(paramsStr!=null){
				String[] pairs=paramsStr.split("[&]");
				for (String pair:pairs) {
					// The limit of 2 splits on the first = only, so pwd=a=b keeps the value a=b; a
					// repeated key keeps its last value.
					String [] keyValue=pair.split("[=]", 2);
					if(keyValue.length>1) {
						params.put(keyValue[0], keyValue[1]);
					}else {
						if(keyValue[0]!="") {
							params.put(keyValue[0], "");
						}
					}
				}
			}

			// Only the ssid and pwd keys are read; a missing one stays an empty string in the
			// result.
			for (String key : params.keySet()) {
				String value = params.get(key);
				if(key.equals("ssid")) {
					ssidValue=value;
				}
				if(key.equals("pwd")) {
					pwdValue=value;
				}
			 }

			bundle.putString("sn", snValue);
			bundle.putString("ssid", ssidValue);
			bundle.putString("pwd", pwdValue);
			intent.putExtras(bundle);
			// RESULT_OK is set only for non-empty text; the caller receives sn, ssid and pwd as
			// string extras when the activity finishes.
			this.setResult(RESULT_OK, intent);
		}

	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

}
