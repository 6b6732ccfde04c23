/*
 * Full-screen pager over a list of captured media entries, where each entry holds one item or a
 * pair of items, with actions to save, share, delete and play them. Startup reads the list, the
 * start index and the source from the launching Intent, then fills the header from the current
 * entry's first item. Video and single-item downloads run on the shared thread pool and report
 * back through the mhandler message handler. That handler also drives the once-a-second playback
 * ticks. The field position is the shared cursor: the pager, the click handlers, the download
 * runnable and the handler all read it when they run.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.VoicePhotographShowPhotoAdapter;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.download.HttpDownloader;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;
import com.branefen.didicarbaby.entity.DeleteCrashPhotoEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.message.MirrorPhotoList;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.iface.VoicePhotographVideo_relCallBack;
import com.branefen.didicarbaby.threadpool.ThreadPool;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.shine.ShineAddPostActivity;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//语音拍照 图片展示页
public class VoicePhotographShowPhotoActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack,VoicePhotographVideo_relCallBack{
	private TextView titleView; //标题
	private TextView titleView2; //标题
	private ViewPager pager;
	private RelativeLayout download_rel;
	private RelativeLayout share_rel;
	private List<MirrorPhotoList> photolist;
	private VoicePhotographShowPhotoAdapter adapter;
	private int position; // 点击的位置角标
	private RelativeLayout del_rel;
	private PopupWindow sharing_window; // 分享的pop窗口
	private View view_sharing;
	private RelativeLayout saiyisai_rel; // 赛一赛
	private RelativeLayout weixin_rel; // 微信
	private RelativeLayout pengyouquan_rel; // 微信朋友圈
	private RelativeLayout qq_rel;// qq
	private RelativeLayout weibo_rel;// 微博
	private TextView canle_tv; // 取消
	private LayoutInflater inflater; // 获取布局
	private VideoView videoView;
	private FrameLayout seekbar_frame;//点击开始或停止
	private RelativeLayout video_show_rel;
	private SeekBar seekbar; //播放进度条
	private int mProgress; //播放进度
	private ImageView pause_img; //暂停图
	private TextView total_time; //总时长
	private TextView play_time; //已播放时长
	/**
	 * Used only to post the save Runnable back onto the main thread; progress and download
	 * messages go through the separate mhandler declared further down.
	 */
	private Handler mHandler = new Handler();
	private TextView carmirrorphoto_address_tv;//照片拍摄地点
	/**
	 * Read by setShareContent to pick the share platform; each share button sets it just before
	 * that call.
	 */
	private int typeShare;//分享 类型 2：QQ 3：微信 1:朋友圈 4:微博
	public boolean imageLoading = true;
    /**
     * Decides what a finished download does: true starts playback in the video overlay, false only
     * shows a result toast.
     */
    public boolean play_flag = false; //true:进入播放页面；false：进入个图片页面
    /**
     * Any value other than 1 or 2 hides the delete button and skips the share title and
     * description.
     */
    private int from = 0;//1:声控拍照列表；2:行为视频列表

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voicephotographshowphoto);
	}
	@SuppressLint("NewApi")
	@Override
	public void setUpViews() {
		// The list is taken from the launching Intent and then changed in place by deletes, so the
		// adapter and this activity both work on the same instance.
		photolist =(List<MirrorPhotoList>) getIntent().getExtras().getSerializable("data");
		position = getIntent().getIntExtra("position", 0);
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView2= (TextView) findViewById(R.id.titleView2);
		download_rel = (RelativeLayout) findViewById(R.id.download_rel);
		share_rel = (RelativeLayout) findViewById(R.id.share_rel);
		del_rel = (RelativeLayout) findViewById(R.id.del_rel);
		videoView=(VideoView) findViewById(R.id.videoView);
		video_show_rel=(RelativeLayout) findViewById(R.id.video_show_rel);
        // Must be read before the check below, because it decides whether the delete button is
        // shown and wired up.
        from = getIntent().getIntExtra("from", 0);
        if(from == 1 || from == 2){
            del_rel.setVisibility(View.VISIBLE);
            del_rel.setOnClickListener(this);
        }else{
            del_rel.setVisibility(View.GONE);
        }
		download_rel.setOnClickListener(this);
		share_rel.setOnClickListener(this);
		
		seekbar=(SeekBar) findViewById(R.id.seekbar);
		seekbar_frame=(FrameLayout) findViewById(R.id.seekbar_frame);
		seekbar_frame.setOnClickListener(this);
		pause_img=(ImageView) findViewById(R.id.pause_img);
		total_time=(TextView) findViewById(R.id.total_time);
		play_time=(TextView) findViewById(R.id.play_time);
		carmirrorphoto_address_tv=(TextView) findViewById(R.id.carmirrorphoto_address_tv);
		pager = (ViewPager) findViewById(R.id.hackpager);
		adapter = new VoicePhotographShowPhotoAdapter(VoicePhotographShowPhotoActivity.this, photolist,this);
		pager.setAdapter(adapter);
		// Sets the start page before the listener is attached, so the download prompt for the
		// first page is raised by the check below and not by onPageSelected.
		pager.setCurrentItem(position);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Keeping position in step here is what lets every later action act on the page
				// the user is looking at.
				position = arg0;
                setViewdata();
                // A page whose entry holds exactly one item of media type 2 offers a download
                // through the prompt dialog; choosing OK downloads the file and then plays it.
                if(photolist.get(position).getList() != null && photolist.get(position).getList().size() == 1 && photolist.get(position).getList().get(0).getMediaType() == 2){
                    showDialog(getResources().getString(R.string.voicephoto_download_tips));
                }
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		if(photolist.get(position).getList() != null && photolist.get(position).getList().size() == 1 && photolist.get(position).getList().get(0).getMediaType() == 2){
            showDialog(getResources().getString(R.string.voicephoto_download_tips));
        }
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Treats the bar's progress as a percentage of the clip. With mProgress 40 and a
				// 15000 ms duration it seeks to 6000 ms, then restarts the tick loop that was
				// halted when the drag began.
				videoView.seekTo((int) (mProgress / 100.0 * videoView.getDuration()));
				mhandler.sendEmptyMessageDelayed(2, 1000);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Stops the periodic ticks while the user drags, so the tick does not overwrite
				// the thumb position under the finger.
				mhandler.removeMessages(2);
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mProgress = progress;
			}
		});
		setViewdata();
	}
	
	/**
	 * Fills the header from the first item of the current entry. It assumes that entry's list is
	 * non-empty and that its create time is a millisecond timestamp stored as a string; other
	 * input throws.
	 */
	public void setViewdata() {
        Date dt=new Date(Long.parseLong(photolist.get(position).getList().get(0).getCreateTime()));
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String newformat=sdf.format(dt);
		// The pattern puts a single space between date and time, so split(" ") gives those two
		// halves. substring(5) drops the four year digits and the year character, leaving month
		// and day.
		titleView.setText(newformat.split(" ")[0].substring(5));
		// Keeps only "HH:mm" from "HH:mm:ss".
		titleView2.setText(newformat.split(" ")[1].substring(0, 5));
		
		if(Tools.isEmpty(photolist.get(position).getList().get(0).getImageAddress())){
			carmirrorphoto_address_tv.setText("");
		}else{
			carmirrorphoto_address_tv.setText(photolist.get(position).getList().get(0).getImageAddress());
		}
	}

	/**
	 * 点击事件处理
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view: //返回
			finish();
			break;
		case R.id.download_rel: //下载
		    // The posted Runnable still runs on the main thread, so the two file copies below
		    // block the UI until they finish.
		    mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Counts copies for which CopySdcardFile returned 0; the total picks one of
					// three toasts.
					int return_success = 0;
					List<CarMirrorPhotoInformationItem> infoList = photolist.get(position).getList();
					// Two-item entries are copied from the local image cache into the DCIM/Camera
					// folder, keeping their file names. A single-item entry is downloaded instead.
					if(infoList != null && photolist.get(position).getList().size() == 2){
						//此处将两张照片拷贝到相册
                        if(Tools.CopySdcardFile(Common.SDCARD_CACHE_IMG_PATH + Tools.getFileNameFromUrl(photolist.get(position).getList().get(0).getMediaUrl()), Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/Camera/"+Tools.getFileNameFromUrl(photolist.get(position).getList().get(0).getMediaUrl())) == 0){
                            return_success++;
                        }
                        if(Tools.CopySdcardFile(Common.SDCARD_CACHE_IMG_PATH + Tools.getFileNameFromUrl(photolist.get(position).getList().get(1).getMediaUrl()), Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/Camera/"+Tools.getFileNameFromUrl(photolist.get(position).getList().get(1).getMediaUrl())) == 0){
                            return_success++;
                        }
						if(return_success == 2){
                            doToast("图片已保存！");
                        }else if(return_success == 1){
                            doToast("已保存其中一张图片");
                        }else{
                            doToast("图片保存失败！");
                        }
					}else if(photolist.get(position).getList() != null && photolist.get(position).getList().size() == 1){
						// Clearing the flag makes the download handler show a result toast and not
						// start playback.
						play_flag = false;
						showLoadingDialog("");
		                ThreadPool.getInstance().execThread(new DownloadfileThread());
					}
				}
		    });
			break;
		case R.id.share_rel: //分享
			showsharingPopwindow();
			break;
		case R.id.saiyisai_rel: //赛一赛
			// Only type 1 media can be posted, and only while imageLoading is true. In every case
			// the share popup is dismissed afterwards.
			if (photolist.get(position).getList().get(0).getMediaType() == 1) {
				if(!imageLoading){
					doToast("无图片内容，无法进行分享！");
				}else{
					Intent shareIntent = new Intent(this, ShineAddPostActivity.class);
					shareIntent.putExtra("pix", 3);//分享照片类型：3行为图片
					shareIntent.putExtra("path", photolist.get(position).getList().get(0).getMediaUrl());
					shareIntent.putExtra("themeId", "0");
					startActivity(shareIntent);
				}
			} else {
				doToast("暂不支持视频文件");
			}
			// The popup field is null until the share button has been pressed once, hence the null
			// check before dismissing.
			if (sharing_window != null && sharing_window.isShowing()) {
				sharing_window.dismiss();
			}
			break;
		case R.id.weixin_rel: // 微信
			// Each platform button sets its code before the shared setShareContent call. The
			// mapping is 3 WeChat, 1 Moments, 2 QQ, 4 Weibo.
			typeShare = 3;
			setShareContent();
			if (sharing_window != null && sharing_window.isShowing()) {
				sharing_window.dismiss();
			}
			break;
		case R.id.pengyouquan_rel: // 朋友圈
			typeShare = 1;
			setShareContent();
			if (sharing_window != null && sharing_window.isShowing()) {
				sharing_window.dismiss();
			}
			break;
		case R.id.qq_rel: // qq
			typeShare = 2;
			setShareContent();
			if (sharing_window != null && sharing_window.isShowing()) {
				sharing_window.dismiss();
			}
			break;
		case R.id.weibo_rel: // 微博
			typeShare = 4;
			setShareContent();
			if (sharing_window != null && sharing_window.isShowing()) {
				sharing_window.dismiss();
			}
			break;
		case R.id.canle_tv: //取消分享
			if (sharing_window != null && sharing_window.isShowing()) {
				sharing_window.dismiss();
			}
			break;
		case R.id.del_rel: //删除
			AlertDialog.Builder builder = new AlertDialog.Builder(VoicePhotographShowPhotoActivity.this);
			builder.setTitle("提示");
			// The message follows the first item's media type; any other type leaves the dialog
			// without a message.
			if(photolist .get(position).getList().get(0).getMediaType() == 1){
				builder.setMessage("确定要删除该照片吗？");
			}else if(photolist.get(position).getList().get(0).getMediaType() == 2){
				builder.setMessage("确定要删除该视频吗？");
			}
			builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Sends the delete request for the first item's behavior id; the outcome
					// arrives in onSucess or onFailure.
					deletePhotorequestByBehaviorId();
				}
			});
			builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
			break;
		case R.id.seekbar_frame://播放或停止
			// Tapping the video area toggles playback. Resuming also restarts the tick loop,
			// because the loop stops by itself once the video is paused.
			if(videoView.isPlaying()){
				videoView.pause();
				pause_img.setVisibility(View.VISIBLE);
				}else{
				videoView.start();
				pause_img.setVisibility(View.GONE);
				// This can queue a tick while another is still pending; each extra tick only
				// updates the bar and label again.
				mhandler.sendEmptyMessageDelayed(2, 1000);
			}
			break;
		}
	}
	
	//返回键
	@Override
	public void onBackPressed(){
		// While the video overlay is open, Back closes it and stays on the pager; only otherwise
		// does the activity close.
		if(play_flag){
			if(videoView.isPlaying()){
				videoView.stopPlayback();
			}
			video_show_rel.setVisibility(View.GONE);
			play_flag = false;
		}else{
			super.onBackPressed();
		}
		
	}
	
	//毫秒转为分、秒，格式为 分:秒
    private String Timetransformation(int timer){
    	// Turns a position in milliseconds into "m:ss" text for the played-time label.
    	String format=null;
    	// Adding a second rounds the label up. At 14500 ms, timer becomes 15500 and s is 15, so
    	// the label is "0:15".
    	timer += 1000;// 确保最后结束补0
    	// Integer division drops the leftover milliseconds: 5000 ms becomes 6000 after the extra
    	// second, so s is 6 and the label is "0:06".
    	int s = timer/1000;// 秒
    	if(s<60){
    		if(s<10){
    			format="0:0"+s;
    		}else{
    			format="0:"+s;
    		}
    	}else{
    		// Past a minute the seconds come from the remainder. 65000 ms becomes 66000, so ss is
    		// 6 and the label is "1:06".
    		int ss=(timer%60000)/1000;//秒
    		if(ss<10){
    			format=""+(timer/60000)+":0"+ss;
    		}else{
    			format=""+(timer/60000)+":"+ss;
    		}
    	}
    	return format;
    }

	// 删除的请求
	private void deletePhotorequestByBehaviorId() {
		HttpRequest loginRequest = new HttpRequest();
		// This activity is passed as the callback, and the reply is parsed into
		// DeleteCrashPhotoEntity; onSucess uses that type to recognise a delete result.
		loginRequest.request(VoicePhotographShowPhotoActivity.this, Params.deletecphotobyBehaviorId(photolist.get(position).getList().get(0).getBehaviorId()),
				DeleteCrashPhotoEntity.class, this);
	}

	// 弹出分享图标的pop窗口
	private void showsharingPopwindow() {
		// Builds a fresh popup and view on every call, so the option fields always point at the
		// popup on screen now.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view_sharing = inflater.inflate(R.layout.carmirrorphoto_share, null);
		sharing_window = new PopupWindow(view_sharing, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Not focusable but touchable outside, so a tap outside the popup closes it, and the
		// screen behind keeps getting key events such as Back.
		sharing_window.setFocusable(false);
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#e9edf6"));
		sharing_window.setBackgroundDrawable(dw);
		sharing_window.setOutsideTouchable(true);
		// 设置pop窗口出场动画
		sharing_window.setAnimationStyle(R.style.location_sharing_anim_style);
		// Each option uses this activity as its listener, so the taps are handled by the share
		// cases of onClick.
		saiyisai_rel = (RelativeLayout) view_sharing.findViewById(R.id.saiyisai_rel);
		saiyisai_rel.setOnClickListener(this);
		weixin_rel = (RelativeLayout) view_sharing.findViewById(R.id.weixin_rel);
		weixin_rel.setOnClickListener(this);
		pengyouquan_rel = (RelativeLayout) view_sharing.findViewById(R.id.pengyouquan_rel);
		pengyouquan_rel.setOnClickListener(this);
		qq_rel = (RelativeLayout) view_sharing.findViewById(R.id.qq_rel);
		qq_rel.setOnClickListener(this);
		weibo_rel = (RelativeLayout) view_sharing.findViewById(R.id.weibo_rel);
		weibo_rel.setOnClickListener(this);
		canle_tv = (TextView) view_sharing.findViewById(R.id.canle_tv);
		canle_tv.setOnClickListener(this);
		// 将整个popupwindow设置成居底位置
		sharing_window.showAtLocation((View) findViewById(R.id.share_rel), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 设置分享数据
	 */
	private void setShareContent() {
		//分享的连接
		String shareurl = Common.YUNFANGDAO + "/ddh-smartcar/voiceCamera/share?behaviorId=" + photolist.get(position).getList().get(0).getBehaviorId()+"&userId="+photolist.get(position).getList().get(0).getUserId();
		// The link carries the first item's behavior id and user id, so the shared page points at
		// that record.
		UMWeb web = new UMWeb(shareurl);
		//分享的内容
		if(from == 1){ //1:声控拍照列表；2:行为视频列表
			// For source 1 both media types get the same title, description and drawable
			// thumbnail; source 2 sets title and description but no thumbnail.
			if (photolist.get(position).getList().get(0).getMediaType() == 1) {
				UMImage image = new UMImage(VoicePhotographShowPhotoActivity.this, R.drawable.shengkongshare);
				web.setTitle(getResources().getString(R.string.sharetips1));// 标题
				web.setDescription(VoicePhotographShowPhotoActivity.this.getResources().getString(R.string.sharetips2));// 描述
				web.setThumb(image);
			} else if (photolist.get(position).getList().get(0).getMediaType() == 2) {
				UMImage image = new UMImage(VoicePhotographShowPhotoActivity.this, R.drawable.shengkongshare);
				web.setTitle(getResources().getString(R.string.sharetips1));// 标题
				web.setDescription(VoicePhotographShowPhotoActivity.this.getResources().getString(R.string.sharetips2));// 描述
				web.setThumb(image);
			}
		}else if(from == 2){
			web.setTitle(getResources().getString(R.string.sharetips5));// 标题
			web.setDescription(VoicePhotographShowPhotoActivity.this.getResources().getString(R.string.sharetips6));// 描述
		}
		// If typeShare matches none of these codes, nothing is shared.
		if (typeShare == 2) { // qq
			new ShareAction(VoicePhotographShowPhotoActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
		} else if (typeShare == 3) { // 微信
			new ShareAction(VoicePhotographShowPhotoActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
		} else if (typeShare == 1) { // 朋友圈
			new ShareAction(VoicePhotographShowPhotoActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
		} else if (typeShare == 4) { // 微博
			new ShareAction(VoicePhotographShowPhotoActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onSucess(EntityObject object, String typeString) {
		// A non-zero error code shows the server message, and the list is left as it was.
		if (object.getErrorCode() == 0) {
			if(object instanceof DeleteCrashPhotoEntity){
				doToast("删除成功");
				if(from == 1){
					// Removes the entry at position from the shared list before the pager is
					// rebuilt. Because the list is changed in place, the new adapter also sees it
					// without the entry.
					photolist.remove(position);
					if(photolist == null || photolist.size() == 0){
						finish();
					}else{
						// A new adapter is set instead of notifying the old one, so every page is
						// rebuilt from the shortened list.
						adapter = new VoicePhotographShowPhotoAdapter(this, photolist,this); 
						pager.setAdapter(adapter);
						// Clamps the cursor after removal. With three entries and position 2
						// deleted, size becomes 2, so position drops to 1, the new last page.
						if(position < photolist.size()){
							pager.setCurrentItem(position);
						}else{
							pager.setCurrentItem(--position);
						}
						setViewdata();
					}
				}else if(from == 2){
					// Behavior-video deletes do not change the list here; result code 2 tells the
					// calling screen to refresh, and this screen closes.
					Intent intent = new Intent();
					setResult(2, intent);
					finish();
				}
			}
		} else {
			doToast(object.getMsg());
		}
	}

	//下载提示框
	private OkOrNoDialog mOkOrNoDialog = null;
    private void showDialog(String total) {
        // The dialog is created once and then reused; each call resets the message and the
        // callback before showing it.
        if (mOkOrNoDialog == null) {
            mOkOrNoDialog = OkOrNoDialog.createDialog(VoicePhotographShowPhotoActivity.this);
        }
        mOkOrNoDialog.setMessage(total);
        mOkOrNoDialog.setBack(callBack);
        mOkOrNoDialog.show();
    }
    UpdateClickCallback callBack = new UpdateClickCallback() {
        @Override
        public void ok() {
            // Setting the flag before the download makes the handler open the player instead of
            // only showing a toast.
            play_flag = true;
            showLoadingDialog("");
            ThreadPool.getInstance().execThread(new DownloadfileThread());
        }
        @Override
        public void cancel() {
        }
    };
    

	@Override
	public void onFailure(int error, String errorMsg) {
		
	}
	
	//点击播放视频
	@Override
	public void video_relClik(int position) {
		// The index passed in is not used; the download is for the pager's current position.
		play_flag = true;
		showLoadingDialog("");
        ThreadPool.getInstance().execThread(new DownloadfileThread());
	}
	
	
	//下载文件操作
    class DownloadfileThread implements Runnable {
        @Override
        public void run() {
            // Runs on a pool thread. It reads photolist and position when it runs, not when it was
            // queued, so a swipe in the meantime changes which file is fetched.
            HttpDownloader httpDownloader = new HttpDownloader();
            // The file goes into the Download folder under the name taken from its URL. The
            // handler later builds the playback path from that same folder and name.
            int i = httpDownloader.downloadFiles(photolist.get(position).getList().get(0).getMediaUrl(), "/Download/", Tools.getFileNameFromUrl(photolist.get(position).getList().get(0).getMediaUrl()));
            Logger.i("zc", "下载结果："+i);
            // The download result code becomes the message's what value. The handler treats 0 and
            // 1 as success, with 1 meaning the file already exists, and -1 as failure.
            mhandler.sendEmptyMessageDelayed(i, 500);
        }
    }
    
    
    /**
     * Created on the main thread, so every branch below runs on the UI thread and may touch views
     * safely.
     */
    private Handler mhandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// Both success codes close the loading dialog. Without play mode they only toast; in
    		// play mode they open the overlay and play the local file.
    		if(msg.what == 0 || msg.what == 1){
    			closeLoadingDialog();
    			if(msg.what == 0){
    				if(!play_flag){
    					doToast(R.string.download_successfully);
    				}
    			}else if(msg.what == 1){
    				if(!play_flag){
    					doToast(R.string.file_already_exist);
    				}
    			}
    			if(play_flag){
    				video_show_rel.setVisibility(View.VISIBLE);
    				// Builds a plain path into external storage's Download folder that matches the
    				// path the download thread wrote to.
    				Uri laypingUri=Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/Download/"  + Tools.getFileNameFromUrl(photolist.get(position).getList().get(0).getMediaUrl()));
    				MediaController mediaController = new MediaController(VoicePhotographShowPhotoActivity.this);
                    mediaController.setVisibility(View.INVISIBLE);
    				videoView.setMediaController(mediaController);
    				videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
    				videoView.setVideoURI(laypingUri);
    				videoView.start();
    				seekbar.setProgress(0);
    				play_time.setText("0:00");
    				// The total-time label is set to a fixed text here and is not worked out from
    				// the video's duration.
    				total_time.setText("0:15");
    				pause_img.setVisibility(View.GONE);
    				// Starts the tick loop that keeps the seek bar and played-time label in step
    				// with playback.
    				mhandler.sendEmptyMessageDelayed(2, 1000);
    			}
    		}else if(msg.what == -1){
    			// A failed download always closes the loading dialog and clears play mode, so a
    			// later success toast is not suppressed.
    			closeLoadingDialog();
    			doToast(R.string.download_failed);
    			if(play_flag){
    				play_flag = false;
    			}
    		}else if(msg.what == 2){
    			// Turns the current position into a 0–100 value. At 6000 ms of a 15000 ms clip the
    			// bar shows 40.
    			seekbar.setProgress(videoView.getCurrentPosition() * 100 / videoView.getDuration());
                play_time.setText(Timetransformation(videoView.getCurrentPosition()));
    			// Reschedules only while playing, so pausing or finishing ends the loop until
    			// something queues a new tick.
    			if(videoView.isPlaying()){
    				mhandler.sendEmptyMessageDelayed(2, 1000);
    			}
    		}
    	}
    };
    
    //播放是否完成
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // When playback ends, the overlay is hidden and play mode is cleared, so Back again
            // closes the activity.
            play_flag = false;
            video_show_rel.setVisibility(View.GONE);
        }
    }
}
