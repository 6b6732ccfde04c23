/*
 * Pages through the shine posts passed in the intent, showing each post's text, time, like and
 * stamp counts, and its current status. Tapping like, stamp or report updates the current post in
 * place, refreshes the panel, then sends a request. The reply arrives in onSucess or onFailure,
 * which use informFlag to pick either the report or the comment message. When the adapter calls
 * savePhoto, an overlay offers to save that bitmap to the camera folder. On back, the possibly
 * edited list and the change flag are returned through setResult, using the incoming type as the
 * result code.
 */
package com.branefen.didicarbaby.ui.shine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.ShineListImageAdapter;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragmentActivity;
import com.branefen.didicarbaby.ui.widget.HackyViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.List;

/**
 * 晒宝贝内容界面
 */

public class ImagePagerFragment extends BaseFragmentActivity implements View.OnClickListener,RequestResultCallBack,ShineSavePhotoInterface{

	private static final String STATE_POSITION = "STATE_POSITION";
	/**
	 * The extra under this key is read as a serializable ShineDataEntity, and its results become
	 * the pages.
	 */
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final int INDEX = 2;

	private List<ShineItemEntity> shinePosts;
	/**
	 * Assigned the same list reference as shinePosts, so an edit through either name affects the
	 * one list that the adapter also holds.
	 */
	private List<ShineItemEntity> shinePosttemp;
	/**
	 * Read from the intent and returned unchanged as the result code when leaving with back.
	 */
	private int type;
	private int pagerPosition;
	private HackyViewPager pager;
	private String[] choices;
	/**
	 * True while the save overlay is showing, so the back key closes the overlay instead of
	 * leaving.
	 */
	private boolean onBack;
	private Handler mHandler = new Handler();
	private String imgUrl;
	/**
	 * Bitmap handed over by savePhoto and written by saveBitmap. It is cleared after a save
	 * attempt that gets past the exists check.
	 */
	private Bitmap btm;
	private View lay;
	private TextView contx;
	private TextView time;
	private ShineItemEntity shines;
	private TextView assit; 
	private TextView Stemp;
	private View va;
	private View vs;
	private View vi;
	private ImageView imgA;
	private ImageView imgST;
	private ImageView imgInfo;
	/**
	 * Set when a report reason is picked, so the next request callback shows report messages. Each
	 * callback that sees it set resets it.
	 */
	private boolean informFlag = false;
	private ShineDataEntity shine;
	/**
	 * Stays 0 until operatorShine runs once, then stays 1, and is put in the result bundle under
	 * "change".
	 */
	private int change;//标记是否进行操作
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fr_image_pager);
		choices = new String[] { 
				getResources().getString(R.string.popupwindow_btn_salacity_txt),
				getResources().getString(R.string.popupwindow_btn_mood_txt),
				getResources().getString(R.string.popupwindow_btn_private_txt)};
		lay = (LinearLayout) findViewById(R.id.shine_list_lay);
		// Drawable alpha runs 0 to 255, so 50 leaves the bar background mostly transparent.
		lay.getBackground().setAlpha(50);
		contx = (TextView) findViewById(R.id.shine_list_indicator);
		time = (TextView) findViewById(R.id.shine_list_time);
		
		va = (LinearLayout) findViewById(R.id.linearLayout1);
		vs = (LinearLayout) findViewById(R.id.linearLayout2);
		vi = (LinearLayout) findViewById(R.id.linearLayout3);
		va.setOnClickListener(this);
		vs.setOnClickListener(this);
		vi.setOnClickListener(this);
		imgA = (ImageView) findViewById(R.id.shine_img_a);
		imgST = (ImageView) findViewById(R.id.shine_img_st);
		imgInfo = (ImageView) findViewById(R.id.shine_img_info);
		assit = (TextView) findViewById(R.id.shine_list_a);
		Stemp = (TextView) findViewById(R.id.shine_list_st);
		pager = (HackyViewPager) findViewById(R.id.hackpager);
		pagerPosition = getIntent().getIntExtra(
				EXTRA_IMAGE_INDEX, 0);
		type = getIntent().getIntExtra("type", 0);
		Logger.e("tag", "type = "+type);
		shine = (ShineDataEntity) getIntent().getExtras().getSerializable(
				EXTRA_IMAGE_URLS);
		 shinePosts = shine.getResults();
		
		shinePosttemp = shinePosts;
		for(int i = 0 ;i<shinePosts.size();i++){
			System.out.println("    "+shinePosts.get(i).getCardId());
		}
		// ViewPager raises limits below 1 to 1, so the neighbouring pages are still kept alive.
		pager.setOffscreenPageLimit(0);
		pager.setAdapter(new ShineListImageAdapter(ImagePagerFragment.this, shinePosts));
		pager.setPageMargin(getResources().getDimensionPixelOffset(
				R.dimen.dimen_dp_padding));
		// Selects the start page before the listener is attached, so the panel for that page is
		// filled by the direct setUI call below.
		pager.setCurrentItem(pagerPosition);
		setUI(pagerPosition);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Hides the save overlay and moves pagerPosition, so later clicks and list
				// replacements act on the newly visible post.
				closeChoiceView();
				pagerPosition = arg0;
				setUI(arg0);

			}
		});

	}

	private void setUI(int position) {
		// position must be inside the list. The post read here becomes the one that every button
		// acts on.
		shines = shinePosttemp.get(position);
		contx.setText(shines.getContent());
		time.setText(shines.getSendCardTime());
		Logger.e("tag", "====="+shines.getCurCommentStatus());
		setUIshow(shines.getCurCommentStatus());
	}

	/**
	 * Counts are always refreshed. Status -1, or any value outside 0, 1 and 5, enables both
	 * buttons with normal icons. Status 0 (liked) and 1 (stamped) disable both buttons and
	 * highlight their own icon and count. Status 5 skips the switch, so only the counts and the
	 * report icon change.
	 */
	private void setUIshow(int curCommentStatus) {
		assit.setText(shines.getInterestNum()+"");
		Stemp.setText(shines.getBoringNum()+"");
		// 5 只刷新举报状态
		if (curCommentStatus != 5) {
		switch (curCommentStatus) {
		case -1:// 无评论行为
			va.setEnabled(true);
			vs.setEnabled(true);
			
			Stemp.setTextColor(getResources().getColor(R.color.color_bai));
			assit.setTextColor(getResources().getColor(R.color.color_bai));
			
			imgA.setImageDrawable(getResources().getDrawable(R.drawable.ic_assist_normal));
			imgST.setImageDrawable(getResources().getDrawable(R.drawable.ic_stamp_normal));
			imgInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_inform_normal));
			break;
		case 0://点赞
			va.setEnabled(false);
			vs.setEnabled(false);
			assit.setTextColor(getResources().getColor(R.color.shine_assit));
			Stemp.setTextColor(getResources().getColor(R.color.color_bai));
			imgA.setImageDrawable(getResources().getDrawable(R.drawable.ic_assist_pressed));
			imgST.setImageDrawable(getResources().getDrawable(R.drawable.ic_stamp_normal));
			imgInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_inform_normal));
			break;
		case 1://点臭
			va.setEnabled(false);
			vs.setEnabled(false);
			Stemp.setTextColor(getResources().getColor(R.color.shine_stamp));
			assit.setTextColor(getResources().getColor(R.color.color_bai));
			imgST.setImageDrawable(getResources().getDrawable(R.drawable.ic_stamp_pressed));
			imgA.setImageDrawable(getResources().getDrawable(R.drawable.ic_assist_normal));
			imgInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_inform_normal));
			break;
		default:
			va.setEnabled(true);
			vs.setEnabled(true);
			Stemp.setTextColor(getResources().getColor(R.color.color_bai));
			assit.setTextColor(getResources().getColor(R.color.color_bai));
			imgA.setImageDrawable(getResources().getDrawable(R.drawable.ic_assist_normal));
			imgST.setImageDrawable(getResources().getDrawable(R.drawable.ic_stamp_normal));
			imgInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_inform_normal));
			break;
		}
		}
		// Runs for every status and overrides the report icon the switch just set, so the icon
		// always follows hasInform.
		if(shines.hasInform){
			imgInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_inform_pressed));
		} else {
			imgInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_inform_normal));
		}
	}
	
	/**
	 * Sends the comment command with the card id, type (0 like, 1 stamp) and current session id.
	 * The reply goes back to this activity's callbacks.
	 */
	private void doCommand(String cardId, int type) {
		String session = UserManager.getInstance().getUserData(this)
				.getSessionId();
		HttpRequest request = new HttpRequest();
		request.request(this,
				Params.getCommandParam(cardId, type, session),
				EntityObject.class, this);
	}
	/**
	 * Same flow as doCommand, but for a report, with the reason type 1 to 3 chosen in the dialog.
	 */
	private void doCommandInform(String cardId, int type) {
		String session = UserManager.getInstance().getUserData(this)
				.getSessionId();
		HttpRequest request = new HttpRequest();
		request.request(this,
				Params.getCommandInformParam(cardId, type, session),
				EntityObject.class, this);
	}
	@Override
	public void onSucess(EntityObject object, String statues) {
		// An error code of 0 counts as success. Any other code shows the failure message for
		// whichever action informFlag indicates.
		if(object.getErrorCode() == 0 ){	//成功
			if(informFlag){
				doToast(getString(R.string.toast_report_card_success));
				informFlag = false;
			} else
				doToast(getString(R.string.toast_do_comment_success));
		} else {
			if(informFlag){
				doToast(getString(R.string.toast_report_card_failed));
				informFlag = false;
			} else {
				doToast(getString(R.string.toast_do_comment_failed));
			}
		}
	}

	@Override
	public void onFailure(int errCode, String msg) {
		if(informFlag){
			doToast(getString(R.string.toast_report_card_failed));
			informFlag = false;
		} else
			doToast(msg);
	}

	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.linearLayout1:
			if(shines.getCurCommentStatus() == 0){//已经点了赞
				doToast("已赞！");
				return;
			}
			operatorShine(0);
			break;
		case R.id.linearLayout2:
			if(shines.getCurCommentStatus() == 1){//已经点了踩
				doToast("已踩！");
				return;
			}
			operatorShine(1);
			break;
		case R.id.linearLayout3:
			// A human review status of 1 means the post was already reported. A set hasInform
			// means a report was started on this screen, so that case returns without a message.
			if(shines.getHumanReviewStatus() == 1){//已经举报了
				doToast(getResources().getString(R.string.shine_inform_tx));
				return;
			} else if(shines.hasInform){//已经点了举报
				return;
			} else{
				operatorShine(3);
			}
			break;
		case R.id.from_camera :
			// The save runs later through the main-thread Handler, after this click returns, so
			// the loading dialog is shown and the overlay hidden before the bitmap is written.
			showLoadingDialog("正在保存...");
			closeChoiceView();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					saveBitmap(imgUrl);
				}
			});
			break;
		case R.id.cancel :
			closeChoiceView();
			break;
		default:
			break;
		}
		
		
	}

	/**
	 * Applies the action locally before the server replies and marks the list as changed. For
	 * example, liking a post with interestNum 4 shows 5 at once and then sends type 0. The remove
	 * then add at pagerPosition puts the same object back at the same index, so the list order
	 * does not change.
	 */
	private void operatorShine(int type) {
		change =1;
		switch (type) {
		case 0://点赞
			shines.setCurCommentStatus(0);
			shines.setInterestNum(shines.getInterestNum()+1);
			setUIshow(0);
			doCommand(shines.getCardId(), 0);
			shinePosttemp.remove(pagerPosition);
			shinePosttemp.add(pagerPosition, shines);
			break;
		case 1://点臭
			shines.setCurCommentStatus(1);
			shines.setBoringNum(shines.getBoringNum()+1);
			setUIshow(1);
			shinePosttemp.remove(pagerPosition);
			shinePosttemp.add(pagerPosition, shines);
			doCommand(shines.getCardId(), 1);
			break;
		// Marks the post reported and refreshes only the report icon through status 5. It then
		// shows a dialog that cannot be cancelled, listing the three reasons from choices; picking
		// one is handled by select.
		case 3://举报
			shines.hasInform = true;
			setUIshow(5);
			shinePosttemp.remove(pagerPosition);
			shinePosttemp.add(pagerPosition, shines);
			AlertDialog alertDialog = new AlertDialog.Builder(this).setItems(choices, select).setPositiveButton("关闭",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            // Only the positive button uses this listener. Closing the dialog
                            // clears hasInform, so the report can be tried again.
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                            	vi.setEnabled(true);
                            	shines.hasInform = false;
                            	setUIshow(5);
                            	shinePosttemp.remove(pagerPosition);
                    			shinePosttemp.add(pagerPosition, shines);
                            }
                        }
                    }).create();
			alertDialog.setCancelable(false);
			alertDialog.show();
			break;
		}
		
	}
	/**
	 * Maps reason index 0, 1, 2 to report types 1, 2, 3; for example, the second reason sends type
	 * 2. informFlag is set before the request so the reply shows the report message.
	 */
	DialogInterface.OnClickListener select = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int i) {
			informFlag = true;
			switch (i) {
			case 0:
				doCommandInform(String.valueOf(shines.getCardId()), 1);
				break;
			case 1:
				doCommandInform(String.valueOf(shines.getCardId()), 2);
				break;
			case 2:
				doCommandInform(String.valueOf(shines.getCardId()), 3);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setUpViews() {
		
	}
	
	/**
	 * Removes every element through the iterator, which avoids a ConcurrentModificationException.
	 * Because shinePosttemp is the same list, it is emptied too.
	 */
	private void parsePackage() {
		for (Iterator<ShineItemEntity> it = shinePosts.iterator(); it.hasNext();) {
			ShineItemEntity shinePost = it.next();
			it.remove();
		}

	}
	
	/**
	 * The save overlay, inflated once on first use and added to the window's decor view.
	 */
	private View topView;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			System.out.println("按下了back键 onKeyDown()");
			// With the overlay open, back only closes it. Otherwise the current list and change
			// flag are returned; for example, type 2 from the intent comes back as result code 2.
			if(onBack){
				closeChoiceView();
			}else{
				
				ShineDataEntity shine_ = new ShineDataEntity();
				shine_.setResults(shinePosttemp);
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putSerializable("data", shine_);
				b.putInt("change", change);
				intent.putExtras(b);
				setResult(type, intent);
				finish();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	public void savePhoto(String imgUrl , Bitmap btm) {
		 onBack = true;
		changeHeadIcon(imgUrl,btm);
	}
	
	/**
	 * Stores the url and bitmap for saveBitmap, builds the overlay only the first time, relabels
	 * the first button as save, and hides the gallery button. The three buttons are animated each
	 * time it opens.
	 */
	private void changeHeadIcon(String img,Bitmap bitmap) {
		imgUrl = img;
		btm = bitmap;
		if (topView == null) {
			topView = LayoutInflater.from(this).inflate(
					R.layout.mine_headicon_choice, null);
			((ViewGroup) getWindow().getDecorView()).addView(topView);
			Button btn = ((Button) topView.findViewById(R.id.from_camera));
			btn.setText("保存到手机");
			btn.setOnClickListener(this);
			topView.findViewById(R.id.from_gallery).setVisibility(View.GONE);
			topView.findViewById(R.id.cancel).setOnClickListener(this);
			topView.findViewById(R.id.view_bg).setOnClickListener(this);
		}
		topView.findViewById(R.id.from_camera).startAnimation(
				AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.from_gallery).startAnimation(
				AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.cancel).startAnimation(
				AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Also clears onBack when the overlay was never built.
	 */
	private void closeChoiceView() {
		onBack = false;
		if (topView != null) {
			topView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 保存图片
	 * */
	public void saveBitmap(String url){
		if(btm == null){
			Logger.e("TAG", "   null ");
			return;
		}
		Logger.e("TAG","保存图片");
		File filePicture = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DCIM/Camera/", Tools.getFileNameFromUrl(url));
	    
		Logger.e("tag", url);
		if (filePicture.exists()) {// 某个文件夹下的文件是否存在
			closeLoadingDialog();
			doToast("图片已经保存！");
			return;
		}
		
		try {
			FileOutputStream out = new FileOutputStream(filePicture);
			btm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			doToast("保存图片成功！");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		btm = null;
		closeLoadingDialog();
	}
	
	
	/**
     * 复制文件
     * 
     * @param sourceFile
     *            源文件
     */
    public void copyToOtherPath(String sourceFile, String targetDir, String nome3,  String newFileName) {
    	// Copies the source file's bytes through FileChannels into a path built under
    	// Common.SDCARD_CACHE_IMG_PATH from the source's file name, after creating that cache
    	// folder if it is missing. Any exception is only printed.
    	try{
        File dstFolder = new File(Common.SDCARD_CACHE_IMG_PATH);
        if (!dstFolder.exists()) {
            dstFolder.mkdirs();
        }
        FileInputStream fin = new FileInputStream(sourceFile);
        FileChannel fiChannel = fin.getChannel();
        FileOutputStream fos = new FileOutputStream(Common.SDCARD_CACHE_IMG_PATH+Tools.getFileNameFromUrl(sourceFile)+"//"+"ds.JPEG");
        FileChannel foChannel = fos.getChannel();
        // Writes fiChannel.size() bytes, starting at position 0 of the destination.
        foChannel.transferFrom(fiChannel, 0, fiChannel.size());
        fiChannel.close();
        foChannel.close();
    	}catch (Exception e) {
			e.printStackTrace();
		}

    }
	
}
