/*
 * Shows a pager of photo or video groups passed in through the launching intent, and labels the
 * current group with its date, time and address. It also saves, deletes and shares the group, and
 * plays its video. The index `position` into `photoGroups` is shared by every action, so saving,
 * deleting, sharing and playback all act on the first item of the group on screen. Video is
 * fetched by `MediaDownloadTask` on a background executor. The task reports a result code to
 * `playbackHandler`, which either shows a toast or, when `isPlayingVideo` is set, starts the
 * `VideoView` and drives the seek bar with one-second tick messages. Deletion goes through
 * `BrileRixManager` and comes back through the two delete callbacks, which rebuild the pager or
 * close the screen depending on where the screen was opened from.
 */
package com.branefen.didicarbaby.ui.activity.msg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import common.util.DensityUtils;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.shine.ShineAddPostActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.OkOrNoDialog;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.DeleteCrashPhotoEntity;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;
import com.branefen.libaccount.http.entity.message.MirrorPhotoList;
import com.branefen.libaccount.http.inface.carbay.DeletePhotobyBehaviorIdCallBack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.ui.adapter.MirrorPhotoPagerAdapter2;
import app.callback.ConfirmListener;
import app.callback.IntCallback;
import app.manager.ExecutorManager;
import app.storage.FileHelper;
import app.util.AppPaths;
import app.net.util.AppUtils;

import com.branefen.didicarbaby.common.Logger;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks for the activity's own buttons and for the share popup's items, receives deletion
 * results, and is handed to `MirrorPhotoPagerAdapter2` as its `IntCallback`, so `onValue` is the
 * adapter's route into video playback.
 */
public class VoicePhotographShowPhotoActivity extends BaseActivity implements View.OnClickListener, DeletePhotobyBehaviorIdCallBack, IntCallback {
    public static final String TAG = VoicePhotographShowPhotoActivity.class.getSimpleName();
    public LayoutInflater inflater;
    public TextView dateText;
    public TextView timeText;
    public RelativeLayout saveButton;
    public RelativeLayout deleteButton;
    public RelativeLayout moreButton;
    public RelativeLayout deleteItem;
    public RelativeLayout weixinShareItem;
    public RelativeLayout circleShareItem;
    public RelativeLayout qqShareItem;
    public RelativeLayout sinaShareItem;
    public TextView closeButton;
    public View popupView;
    /**
     * Index of the group on screen. `onPageSelected` updates it, and a successful delete of the
     * last page decrements it.
     */
    public int position;
    public MirrorPhotoPagerAdapter2 pagerAdapter;
    public List<MirrorPhotoList> photoGroups;
    public TextView addressText;
    /**
     * Chooses the platform in `shareMedia`: 1, 2, 3 or 4, set by the popup item that was tapped
     * just before the call.
     */
    public int shareTarget;
    /**
     * Last seek bar progress, in the range 0 to 100, applied to the video only when the user lets
     * go of the thumb.
     */
    public int seekProgress;
    public FrameLayout playButtonContainer;
    public ImageView playIcon;
    public VideoView videoView;
    public SeekBar seekBar;
    public PopupWindow popupWindow;
    /**
     * Checked before the post screen is opened from the popup's `share_delete` item.
     */
    public boolean hasContent = true;
    public ViewPager viewPager;
    public TextView durationText;
    public TextView currentTimeText;
    public RelativeLayout videoContainer;
    /**
     * Built during construction on the main thread, so runnables posted here run later on the UI
     * thread.
     */
    public Handler mainHandler = new Handler();
    /**
     * Separates a download for playback (true) from a download for saving (false). The result
     * handler uses it to pick playback or a toast, and the back key uses it to close the video
     * rather than the screen.
     */
    public boolean isPlayingVideo = false;
    /**
     * Value of the intent extra "from". 1 or 2 enables delete and selects how a successful delete
     * is handled; `shareMedia` also uses it to pick the share title.
     */
    public int fromSource = 0;

    // what: 0 = downloaded, 1 = already on disk, -1 = download failed, 2 = playback progress tick
    public Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Codes 0 and 1 both end the loading state. The toast is skipped when the download was
            // only a step toward playback.
            if (msg.what == 0 || msg.what == 1) {
                hideLoading();
                if (msg.what == 0) {
                    if (!isPlayingVideo) {
                        showToastRes(R.string.download_successfully);
                    }
                } else if (msg.what == 1) {
                    if (!isPlayingVideo) {
                        showToastRes(R.string.msg_video_already_saved);
                    }
                }
                // Plays the file from external storage's "Download" folder, named from the first
                // item's media URL. The media controller is attached but hidden, so the on-screen
                // controls are the seek bar and the play control. The first tick is scheduled one
                // second out.
                if (isPlayingVideo) {
                    videoContainer.setVisibility(View.VISIBLE);
                    String path = Environment.getExternalStorageDirectory().getPath();
                    Uri videoUri = Uri.parse(path + "/Download/" + DensityUtils.getFileName(photoGroups.get(position).getList().get(0).getMediaUrl()));
                    MediaController mediaController = new MediaController(VoicePhotographShowPhotoActivity.this);
                    mediaController.setVisibility(View.INVISIBLE);
                    videoView.setMediaController(mediaController);
                    videoView.setOnCompletionListener(new PlaybackCompletionListener());
                    videoView.setVideoURI(videoUri);
                    videoView.start();
                    seekBar.setProgress(0);
                    currentTimeText.setText("0:00");
                    durationText.setText("0:15");
                    playIcon.setVisibility(View.GONE);
                    playbackHandler.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (msg.what == -1) {
                hideLoading();
                showToastRes(R.string.save_error);
                // Clearing the flag on failure lets the next back press close the screen normally.
                if (isPlayingVideo) {
                    isPlayingVideo = false;
                }
            } else if (msg.what == 2) {
                // Progress is a percentage. For example, 7500 ms into a 15000 ms video gives
                // 7500*100/15000 = 50. A tick reschedules itself only while the video plays, so
                // pausing or completion ends the loop until play or a seek restarts it.
                seekBar.setProgress(videoView.getCurrentPosition() * 100 / videoView.getDuration());
                currentTimeText.setText(formatDuration(videoView.getCurrentPosition()));
                if (videoView.isPlaying()) {
                    playbackHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    };

    /**
     * Adds one second before dividing, so 7400 ms becomes 8400 and yields 8. Below 60 seconds the
     * text is built from the seconds count alone. At 60 seconds or more with a remainder of 10 or
     * above it is minutes:remainder, so 75000 ms becomes 76000, minutes 1, remainder 16, and the
     * result is "1:16".
     */
    public final String formatDuration(int milliseconds) {
        milliseconds += 1000;
        int seconds = milliseconds / 1000;
        String totalTime;
        if (seconds < 60) {
            if (seconds < 10) {
                totalTime = AppUtils.concat("", seconds);
            } else {
                totalTime = AppUtils.concat("", seconds);
            }
        } else {
            int minutes = milliseconds / 60000;
            int remainder = milliseconds % 60000 / 1000;
            if (remainder < 10) {
                totalTime = AppUtils.concat("", seconds);
            } else {
                totalTime = minutes + ":" + remainder;
            }
        }
        return totalTime;
    }

    /**
     * Deletes by the behaviorId of the first item in the current group. The outcome arrives in
     * `onDeletePhotobyBehaviorIdSuccess` or `onDeletePhotobyBehaviorIdFailure`.
     */
    public final void deletePhoto() {
        BrileRixManager.getInstance().deletePhotobyBehaviorId(photoGroups.get(position).getList().get(0).getBehaviorId(), this, this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The layout must be set before `initViews`, because every view lookup there depends on
        // it.
        super.onCreate(bundle);
        setContentView(R.layout.activity_voice_photograph_show_photo);
        initViews();
    }

    @Override
    public void onDeletePhotobyBehaviorIdFailure(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onDeletePhotobyBehaviorIdSuccess(DeleteCrashPhotoEntity entity) {
        showToast("");
        if (fromSource == 1) {
            photoGroups.remove(position);
            if (null != photoGroups && photoGroups.size() != 0) {
                pagerAdapter = new MirrorPhotoPagerAdapter2(this, photoGroups, this);
                viewPager.setAdapter(pagerAdapter);
                if (position < photoGroups.size()) {
                    viewPager.setCurrentItem(position);
                } else {
                    position--;
                    viewPager.setCurrentItem(position);
                }
                // Labels are refreshed directly rather than through the page-change listener.
                bindPhotoInfo();
            } else {
                finish();
            }
        } else if (fromSource == 2) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
        }
    }

    @Override
    public void onValue(int index) {
        isPlayingVideo = true;
        showLoading("");
        ExecutorManager.getInstance().executor.execute(new MediaDownloadTask());
    }

    /**
     * On completion the flag resets and the video layer hides. Since the view is no longer
     * playing, the next tick does not reschedule.
     */
    public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer ignore) {
            isPlayingVideo = false;
            videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The share link carries the current item's behaviorId and userId on the
     * `HttpConst.YUNFANGDAO` base. Source 1 gets the logo thumbnail and the image title and
     * description for media type 1 or 2. Source 2 gets the video strings and no thumbnail. A
     * `shareTarget` outside 1 to 4 shares nothing.
     */
    public final void shareMedia() {
        UMWeb web = new UMWeb(HttpConst.YUNFANGDAO + "/ddh-smartcar/voiceCamera/share?behaviorId=" + photoGroups.get(position).getList().get(0).getBehaviorId() + "&userId=" + photoGroups.get(position).getList().get(0).getUserId());
        UMImage thumb;
        if (fromSource == 1) {
            if (photoGroups.get(position).getList().get(0).getMediaType() == 1) {
                thumb = new UMImage(this, R.drawable.logo);
                web.setTitle(getResources().getString(R.string.msg_sharing_image_title));
                web.setDescription(getResources().getString(R.string.msg_sharing_image_description));
                web.setThumb(thumb);
            } else if (photoGroups.get(position).getList().get(0).getMediaType() == 2) {
                thumb = new UMImage(this, R.drawable.logo);
                web.setTitle(getResources().getString(R.string.msg_sharing_image_title));
                web.setDescription(getResources().getString(R.string.msg_sharing_image_description));
                web.setThumb(thumb);
            }
        } else if (fromSource == 2) {
            web.setTitle(getResources().getString(R.string.msg_sharing_video_title));
            web.setDescription(getResources().getString(R.string.msg_sharing_video_description));

        }
        if (shareTarget == 2) {
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(shareListener)
                    .share();
        } else if (shareTarget == 3) {
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener)
                    .share();
        } else if (shareTarget == 1) {
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener)
                    .share();
        } else if (shareTarget == 4) {
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(shareListener)
                    .share();
        }
    }

    @SuppressLint("NewApi")
    public void initViews() {
        // The intent must carry the serializable list under "data". Position defaults to 0. Both
        // must be read before the adapter is built and `bindPhotoInfo` runs below.
        photoGroups = (List<MirrorPhotoList>) getIntent().getExtras().getSerializable("data");
        position = getIntent().getIntExtra("position", 0);
        findViewById(R.id.reback).setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.date);
        timeText = (TextView) findViewById(R.id.time);
        saveButton = (RelativeLayout) findViewById(R.id.save_to_gallery);
        moreButton = (RelativeLayout) findViewById(R.id.more);
        deleteButton = (RelativeLayout) findViewById(R.id.delete);
        videoView = (VideoView) findViewById(R.id.show_video);
        videoContainer = (RelativeLayout) findViewById(R.id.video_container);

        fromSource = getIntent().getIntExtra("from", 0);
        // Delete is offered only for the two sources that `onDeletePhotobyBehaviorIdSuccess` knows
        // how to handle.
        if (fromSource == 1 || fromSource == 2) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        saveButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.progress);
        playButtonContainer = (FrameLayout) findViewById(R.id.play_control);
        playButtonContainer.setOnClickListener(this);
        playIcon = (ImageView) findViewById(R.id.play_icon);
        durationText = (TextView) findViewById(R.id.duration);
        currentTimeText = (TextView) findViewById(R.id.current_duration);

        addressText = (TextView) findViewById(R.id.show_address);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Passing the activity as the third argument is what lets the adapter reach `onValue`.
        pagerAdapter = new MirrorPhotoPagerAdapter2(this, photoGroups, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                bindPhotoInfo();  //展示照片信息
                // A group holding exactly one item of media type 2 gets the hint dialog.
                // Confirming it downloads that item and plays it.
                if (null != photoGroups.get(position).getList() && photoGroups.get(position).getList().size() == 1 && photoGroups.get(position).getList().get(0).getMediaType() == 2) {
                    showHint(getResources().getString(R.string.msg_unable_to_take_in_one_shot_mode));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The same check runs for the opening page, because `setCurrentItem` during setup happens
        // before this listener is attached.
        if (null != photoGroups.get(position).getList() && photoGroups.get(position).getList().size() == 1 && photoGroups.get(position).getList().get(0).getMediaType() == 2) {
            showHint(getResources().getString(R.string.msg_unable_to_take_in_one_shot_mode));
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                // Maps the 0 to 100 progress back to milliseconds. For example, 40 on a 15000 ms
                // video seeks to 6000 ms. Ticks resume afterward.
                videoView.seekTo((int) (seekProgress / 100.0 * videoView.getDuration()));
                playbackHandler.sendEmptyMessageDelayed(2, 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                // Ticks are stopped while dragging so the handler does not move the thumb under
                // the user's finger.
                playbackHandler.removeMessages(2);
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                seekProgress = progress;
            }
        });
        bindPhotoInfo();
    }

    public void bindPhotoInfo() {
        // `createTime` must be a numeric millisecond timestamp, or parsing throws here.
        long shotTime = Long.parseLong(photoGroups.get(position).getList().get(0).getCreateTime());
        Date date = new Date(shotTime);
        String dateTime = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss").format(date);
        String datetime[] = dateTime.split(" ");
        // Drops the four-digit year and the one character after it, leaving the month and day
        // part.
        String monthAndDate = datetime[0].substring(5);
        dateText.setText(monthAndDate);
        // Keeps HH:mm from the time part, so 12:34:56 becomes 12:34.
        String clockTime = datetime[1].substring(0, 5);
        timeText.setText(clockTime);
        // A null or empty address clears the label instead of keeping the previous page's text.
        if (TextUtils.isEmpty(photoGroups.get(position).getList().get(0).getImageAddress())) {
            addressText.setText("");
        } else {
            addressText.setText(photoGroups.get(position).getList().get(0).getImageAddress());
        }
    }

    @Override
    public void onBackPressedSupport() {
        // While a video is showing, back stops it and hides its layer. Only a back press with no
        // video leaves the screen.
        if (isPlayingVideo) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            videoContainer.setVisibility(View.GONE);
            isPlayingVideo = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View source) {
        // One dispatcher serves the activity's buttons and the popup items wired in the "more"
        // branch.
        switch (source.getId()) {
            case R.id.reback:
                finish();
                break;
            case R.id.save_to_gallery:
                // The save work is posted to run on a later pass of the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int resultCode = -10;
                        // A two-item group is a pair of images copied from the `AppPaths.imageDir`
                        // cache into DCIM/Camera. A copy result of 0 counts as success, and the
                        // number of successes (2, 1 or 0) picks the toast.
                        if (null != photoGroups.get(position).getList() && photoGroups.get(position).getList().size() == 2) {
                            String imagePath1 = AppPaths.imageDir + DensityUtils.getFileName(photoGroups.get(position).getList().get(0).getMediaUrl());
                            resultCode = DensityUtils.copyFile(imagePath1, Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + DensityUtils.getFileName(photoGroups.get(position).getList().get(0).getMediaUrl()));
                            String imagePath2 = AppPaths.imageDir + DensityUtils.getFileName(photoGroups.get(position).getList().get(1).getMediaUrl());
                            int resultCode2 = DensityUtils.copyFile(imagePath2, Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + DensityUtils.getFileName(photoGroups.get(position).getList().get(1).getMediaUrl()));
                            if ((resultCode == 0 ? 1 : 0) + (resultCode2 == 0 ? 1 : 0) == 2) {
                                showToast("\u56fe\u7247\u5df2\u4fdd\u5b58\uff01");
                            } else {
                                if ((resultCode == 0 ? 1 : 0) + (resultCode2 == 0 ? 1 : 0) == 1) {
                                    showToast("\u5df2\u4fdd\u5b58\u5176\u4e2d\u4e00\u5f20\u56fe\u7247");
                                } else {
                                    showToast("");
                                }
                            }
                        } else if (null != photoGroups.get(position).getList() && photoGroups.get(position).getList().size() == 1) {
                            isPlayingVideo = false;
                            showLoading("");
                            ExecutorManager.getInstance().executor.execute(new MediaDownloadTask());
                        }
                    }
                });
                break;
            case R.id.delete:
                // Deletion needs confirmation. Only the positive button calls `deletePhoto`; the
                // negative button just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(VoicePhotographShowPhotoActivity.this);
                builder.setTitle("");
                if (photoGroups.get(position).getList().get(0).getMediaType() == 1) {
                    builder.setMessage("");
                } else if (photoGroups.get(position).getList().get(0).getMediaType() == 2) {
                    builder.setMessage("");
                }
                builder.setPositiveButton("", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePhoto();
                    }
                });
                builder.setNegativeButton("", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;
            case R.id.more:
                // The popup and its item listeners are rebuilt on every tap. It takes no focus,
                // closes on an outside touch, and shows at the bottom of the window.
                inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);           //加载布局
                popupView = inflater.inflate(R.layout.share_popup_window, null);
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(false);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xffe9edf6));
                popupWindow.setOutsideTouchable(true);
                //动画效果
                popupWindow.setAnimationStyle(R.style.PopupAnimation);
                deleteItem = (RelativeLayout) popupView.findViewById(R.id.share_delete);
                deleteItem.setOnClickListener(this);
                weixinShareItem = (RelativeLayout) popupView.findViewById(R.id.share_weixin);
                weixinShareItem.setOnClickListener(this);
                circleShareItem = (RelativeLayout) popupView.findViewById(R.id.share_circle);
                circleShareItem.setOnClickListener(this);
                qqShareItem = (RelativeLayout) popupView.findViewById(R.id.share_qq);
                qqShareItem.setOnClickListener(this);
                sinaShareItem = (RelativeLayout) popupView.findViewById(R.id.share_sina);
                sinaShareItem.setOnClickListener(this);
                closeButton = (TextView) popupView.findViewById(R.id.share_close);
                closeButton.setOnClickListener(this);
                //显示PopupWindow
                View rootView = findViewById(R.id.more);
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.play_control:
                // Toggles playback. Restarting also restarts the tick loop, which stopped when
                // playback paused.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    videoView.start();
                    playIcon.setVisibility(View.GONE);
                    playbackHandler.sendEmptyMessageDelayed(2, 1000);
                }
                break;
            // Each share item sets `shareTarget` before calling `shareMedia`, then closes the
            // popup: circle is 1, weixin is 3, qq is 2, sina is 4.
            case R.id.share_circle:
                shareTarget = 1;
                shareMedia();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.share_weixin:
                shareTarget = 3;
                shareMedia();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.share_qq:
                shareTarget = 2;
                shareMedia();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.share_delete:
                // For media type 1, this item opens `ShineAddPostActivity` with the first item's
                // media URL as "path" and themeId "0". Other types only get a toast.
                if (photoGroups.get(position).getList().get(0).getMediaType() == 1) {
                    if (!hasContent) {
                        showToast("\u65e0\u56fe\u7247\u5185\u5bb9\uff0c\u65e0\u6cd5\u8fdb\u884c\u5206\u4eab\uff01");
                    } else {
                        Intent intent = new Intent(this, ShineAddPostActivity.class);
                        intent.putExtra("", 3);
                        intent.putExtra("path", photoGroups.get(position).getList().get(0).getMediaUrl());
                        intent.putExtra("themeId", "0");
                        startActivity(intent);
                    }
                } else {
                    showToast("\u6682\u4e0d\u652f\u6301\u89c6\u9891\u6587\u4ef6");
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.share_sina:
                shareTarget = 4;
                shareMedia();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.share_close:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the shared executor and reads `position` when it runs, not when it was queued. It
     * reports 1 if the file already exists under the `FileHelper` root's Download folder, 0 after
     * a download that `writeStream` reports as written, and -1 when the write returns null or
     * anything throws.
     */
    public class MediaDownloadTask implements Runnable {
        @Override
        public void run() {
            String mediaUrl = photoGroups.get(position).getList().get(0).getMediaUrl();
            String fileName = DensityUtils.getFileName(photoGroups.get(position).getList().get(0).getMediaUrl());
            int resultCode;
            try {
                FileHelper file = new FileHelper();
                File imgFile = new File(file.rootPath + "/Download/" + File.separator + fileName);
                if (imgFile.exists()) {
                    resultCode = 1;
                } else {
                    // Streams the media URL over `HttpURLConnection` straight into `writeStream`.
                    InputStream inputStream = ((HttpURLConnection) new URL(mediaUrl).openConnection()).getInputStream();
                    if (file.writeStream(fileName, "/Download/", inputStream) != null) {
                        resultCode = 0;
                    } else {
                        resultCode = -1;
                    }

                }
            } catch (Exception e) {
                System.out.println("" + e);
                resultCode = -1;
            }
            Logger.log(TAG, "" + resultCode);
            // The result code becomes the message's `what`, which is why it must match the cases
            // in `playbackHandler`.
            playbackHandler.sendEmptyMessageDelayed(resultCode, 500);
        }
    }

    /**
     * Created on first use by `showHint` and reused after that.
     */
    public OkOrNoDialog hintDialog = null;
    /**
     * Confirming the hint follows the same path as `onValue`: flag playback, show loading,
     * download.
     */
    public ConfirmListener hintDialogCallback = new ConfirmListener() {

        @Override
        public void ok() {
            isPlayingVideo = true;
            showLoading("");
            ExecutorManager.getInstance().executor.execute(new MediaDownloadTask());
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Reuses one dialog, resetting its message and callback before each show.
     */
    public final void showHint(String msg) {
        if (hintDialog == null) {
            hintDialog = OkOrNoDialog.createDialog(VoicePhotographShowPhotoActivity.this);
        }
        hintDialog.setMessage(msg);
        hintDialog.setBack(hintDialogCallback);
        hintDialog.show();
    }
}
