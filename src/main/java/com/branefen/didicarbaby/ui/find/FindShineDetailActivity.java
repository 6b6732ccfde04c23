/*
 * Shows a swipeable pager of post items received under the "DETAIL" extra, opened at "POSITION".
 * pagerPosition follows the selected page, and every action reads the item at that index. The
 * top-right button opens a popup for saving or reporting the card image; liking, comment counting
 * and sharing also change or use the current item. A broadcast on "com.branefen.say" refetches the
 * current card's comments and rebuilds that page's comment views, which it finds by tag. Leaving
 * through commonFinish returns the list to the caller together with a change flag.
 */
package com.branefen.didicarbaby.ui.find;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.FindShineDetailAdapter;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.FindShineDetailSayListEntity;
import com.branefen.libaccount.http.entity.shine.FindShineDetailSayListEntityItem;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.HackyViewPager;
import com.branefen.didicarbaby.ui.widget.XCRoundImageViewByXfermode;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class FindShineDetailActivity extends BaseActivity implements RequestResultCallBack, View.OnClickListener{
	
	private ShineDataEntity shine;
	/**
	 * Items shown by the pager; stays null when no "DETAIL" entity arrived.
	 */
	private List<ShineItemEntity> item;
	private ImageView more;
	private HackyViewPager pager;
	private FindShineDetailAdapter adapter;
	private EditText edit;
	private TextView send;
	private View topView;
	private String[] choices;
	private static final String ACTIONBIND = "com.branefen.say";
	private LayoutInflater inflater;
	/**
	 * Set to 1 once any item has been changed locally, and returned as "change" by commonFinish.
	 */
	private int change;
	/**
	 * Read from the "type" extra and reused as the result code in commonFinish.
	 */
	private int type;
	private boolean onBack = false;
	
	/**
	 * The action is read but never checked. Any broadcast that passes the filter, which holds only
	 * ACTIONBIND, reloads comments for the current page.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction();
			getSay();
		}

	};
	
	/**
	 * Maps a report choice to a report type one above its list index, for the card on the current
	 * page. For example, the first entry in choices (index 0) sends type 1 and the third sends
	 * type 3.
	 */
	DialogInterface.OnClickListener select = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				doCommandInform(String.valueOf(item.get(pagerPosition).getCardId()), 1);
				break;

			case 1:
				doCommandInform(String.valueOf(item.get(pagerPosition).getCardId()), 2);
				break;
				
			case 2:
				doCommandInform(String.valueOf(item.get(pagerPosition).getCardId()), 3);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shine = (ShineDataEntity) getIntent().getExtras().getSerializable("DETAIL");
		if(shine != null){
			item = shine.getResults();
		}
		type = getIntent().getIntExtra("type", 0);
		// Read before initIU, because setCurrentItem there opens the pager at this index.
		pagerPosition = getIntent().getIntExtra("POSITION", 0);
		setContentView( R.layout.activity_find_shine_detail);
		initIU();
		IntentFilter filter = new IntentFilter();

		filter.addAction(ACTIONBIND);

		registerReceiver(myReceiver, filter);
		inflater = LayoutInflater.from(this);
	}

	private void initIU(){
		choices = new String[]{getResources().getString(R.string.popupwindow_btn_salacity_txt),
				getResources().getString(R.string.popupwindow_btn_mood_txt),
				getResources().getString(R.string.popupwindow_btn_private_txt)};
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		((TextView) findViewById(R.id.titleView)).setText("详情");
		more = (ImageView) findViewById(R.id.find_shine_more_img);
		more.setOnClickListener(this);
		pager = (HackyViewPager) findViewById(R.id.hackpager);
		// ViewPager raises any limit below 1 to 1, so one page on each side of the current one
		// stays loaded.
		pager.setOffscreenPageLimit(0);
		pager.setAdapter(new FindShineDetailAdapter(this, item, this));
		pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dimen_dp_padding));
		pager.setCurrentItem(pagerPosition);
		// onPageSelected is the only place pagerPosition follows swipes, which keeps it in step
		// with the page that the actions act on.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				pagerPosition = position;
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
		edit = (EditText) findViewById(R.id.conEdit);
		send = (TextView) findViewById(R.id.sendReview);
		send.setOnClickListener(this);
	}

	@Override
	public void setUpViews() {
		}

	/**
	 * Only raises the current item's comment count locally; the text passed in is not used. An
	 * empty count becomes "1", and "4" becomes "5". The entry is removed and reinserted at the
	 * same index, so list order is unchanged. Returns false and changes nothing when there is no
	 * list.
	 */
	public boolean requestData(String say) {
		if(item == null){
			return false;
		}
		change = 1;
		ShineItemEntity entity  = item.get(pagerPosition);
		entity.setCommentNum(String.valueOf(Tools.isEmpty(entity.getCommentNum()) ? 1 : Integer.parseInt(entity.getCommentNum()) + 1));
		item.remove(pagerPosition);
		item.add(pagerPosition, entity);
		return true;
	}

	@Override
	public void onSucess(EntityObject entity, String command) {
		closeLoadingDialog();
		if(entity.getErrorCode() == 0){
			doToast("成功！");
		}else{
			doToast("提交失败了...");
		}
	}

	@Override
	public void onFailure(int errorCode, String errorInfoString) {
		closeLoadingDialog();
		doToast("失败了！");
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sendReview:
			requestData(edit.getText().toString());
			break;

		case R.id.ll_return_view:
			commonFinish();
			break;
			
		case R.id.find_shine_more_img:
			changeHeadIcon();
			break;
			
		// changeHeadIcon relabels the popup's camera and gallery buttons, so here they mean "save
		// image" and "report".
		case R.id.from_camera:
			closeChoiceView();
			// copy the cached card image into the camera folder
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// The cached file and the copy in DCIM/Camera are both named by
					// Tools.getFileNameFromUrl from the card image URL. A return value of 0 counts
					// as success.
					if(Tools.CopySdcardFile(Common.SDCARD_CACHE_IMG_PATH + Tools.getFileNameFromUrl(item.get(pagerPosition).getCardImg()),
							Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/Camera/"+Tools.getFileNameFromUrl(item.get(pagerPosition).getCardImg())) == 0){
						doToast("图片已保存！");
					}else{
						doToast("图片保存失败！");
					}
				}
			});
			break;
			
		case R.id.from_gallery:
			closeChoiceView();
			// The dialog is not cancelable, so only picking a report reason or pressing the close
			// button dismisses it. Picking a reason sends the report through select.
			AlertDialog dialog = new AlertDialog.Builder(this)
		    .setItems(choices, select)
		    .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					if(which == DialogInterface.BUTTON_POSITIVE){
						closeChoiceView();
					}
				}
			}).create();
			dialog.setCancelable(false);
			dialog.show();
			break;
			
		case R.id.cancel:
			closeChoiceView();
			break;
		}
	}	
	
	private void doCommandInform(String cardId,int type){
		HttpRequest request = new HttpRequest();
		RequestParams params = Params.getCommandInformParam(cardId,type, UserManager.getInstance().getUserData(this).getSessionId());
		request.request(this, params, EntityObject.class,this);
	}
	
	/**
	 * Raises the like count and resets the comment status on the local entry before the request is
	 * sent, so the new count stays even if the request fails; onSucess only shows a toast.
	 * Reinserting at the same index keeps the list order.
	 */
	public void doCommand(){
		change = 1;
		ShineItemEntity entity  = item.get(pagerPosition);
		entity.setInterestNum(entity.getInterestNum() + 1);
		entity.setCurCommentStatus(0);
		
		HttpRequest request = new HttpRequest();
		RequestParams params = Params.getCommandParam(entity.getCardId(), 0, UserManager.getInstance().getUserData(this).getSessionId());
		request.request(this, params, EntityObject.class,this);
		
		item.remove(pagerPosition);
		item.add(pagerPosition, entity);
	}

	public void doShare() {
		sharePic();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// While the popup is shown, back only closes it; otherwise the result is returned
	    	// through commonFinish.
	    	if(onBack){
	    		closeChoiceView();
	    	}else{
	    		commonFinish();
	    	}
	        return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The whole list goes back under "data" with the "change" flag. The result code is the "type"
	 * extra, and its default 0 equals RESULT_CANCELED.
	 */
	public void commonFinish(){
		Intent intent = new Intent();
		ShineDataEntity entity = new ShineDataEntity();
		entity.setResults(item);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", entity);
		bundle.putInt("change", change);
		intent.putExtras(bundle);
		setResult(type , intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registered once in onCreate, so unregistered once here, however often back was pressed.
		unregisterReceiver(myReceiver);
	}
	
	private void sharePic(){
		ShineItemEntity entity  = item.get(pagerPosition);
		initialUM();
		// Sharing needs a card image. An empty one stops here with a toast before anything is
		// shared.
		if(Tools.isEmpty(entity.getCardImg())){
			doToast("图片不存在,不能分享!");
			return;
		}
		
		String shareContent = "";
		
		shareContent = "" + entity.getContent();
		UMImage umImage = new UMImage(this, entity.getCardImg());
		// The share goes through PublicClass with the image URL, an empty text and shareListener.
		PublicClass.shareImageUrl(this, entity.getCardImg(), "", shareListener);
	}
	
	/**
	 * onBack is set first so that back closes the popup. The popup is inflated once into the decor
	 * view, and its buttons are relabelled only on that first inflation, since later calls reuse
	 * the same view.
	 */
	private void changeHeadIcon(){
		onBack = true;
		if(topView == null){
			topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice, null);
			((ViewGroup)getWindow().getDecorView()).addView(topView);
			Button save = (Button) topView.findViewById(R.id.from_camera);
			save.setText("保存图片");
			save.setOnClickListener(this);
			Button info = (Button) topView.findViewById(R.id.from_gallery);
			info.setText("举报");
			info.setOnClickListener(this);
			topView.findViewById(R.id.cancel).setOnClickListener(this);
			topView.findViewById(R.id.view_bg).setOnClickListener(this);
		}
		
		AnimaitonManager manager = AnimaitonManager.getInstance();
		topView.findViewById(R.id.from_camera).startAnimation(manager.getScaleOutAnimation());
		topView.findViewById(R.id.from_gallery).startAnimation(manager.getScaleOutAnimation());
		topView.findViewById(R.id.cancel).startAnimation(manager.getScaleOutAnimation());
		topView.setVisibility(View.VISIBLE);
	}
	
	private void closeChoiceView(){
		onBack = false;
		if(topView != null){
			topView.setVisibility(View.GONE);
		}
	}
	 
	 /**
	  * Requests comments for the current card, whose id must parse as an int. On success,
	  * requestData raises the local comment count, and the adapter is handed that count for this
	  * page. The page's comment container, tagged page plus "s" (for example "2s" on page 2), is
	  * cleared and refilled with one inflated row per comment in order. The header tagged page
	  * plus "say" shows the count. Failures are ignored.
	  */
	 private void getSay() {
		RequestParams params = Params.getAppCardComments(5, 0, Integer
				.parseInt(item.get(pagerPosition).getCardId()), 1);

		new HttpRequest().request(this, params, FindShineDetailSayListEntity.class, new RequestResultCallBack() {

					@Override
					public void onSucess(EntityObject entity, String command) {
						if ((entity != null)
								&& (entity.getErrorCode() == 0)) {
							requestData("");
							FindShineDetailSayListEntity detail = (FindShineDetailSayListEntity) entity;
							items = detail.getResults();

							int num = Integer.parseInt(""+(item.get(pagerPosition).getCommentNum() == null ? 1 : item.get(pagerPosition).getCommentNum()));
							// num is the count just raised by requestData; for example, 4 has
							// become 5 and 5 is what the header shows.
							FindShineDetailAdapter.setEns(pagerPosition, num);
							((LinearLayout) pager.findViewWithTag(pagerPosition + "s")).removeAllViews();
							((TextView) pager.findViewWithTag(pagerPosition + "say")).setText("评论信息\t" + num);
							// The guard checks the page list, but the loop runs over the fetched
							// comments in items.
							if (item != null && item.size() > 0) {
								for (int i = 0; i < items.size(); i++) {
									FindShineDetailSayListEntityItem itemIn = items.get(i);
									View view = inflater.inflate(R.layout.activity_find_di_di_detail_comment_item, null);
									 XCRoundImageViewByXfermode icon = (XCRoundImageViewByXfermode) view.findViewById(R.id.icon);
									 TextView name = (TextView) view.findViewById(R.id.name);
									 TextView date = (TextView) view.findViewById(R.id.date);
									 TextView commont = (TextView) view.findViewById(R.id.commont);
									 name.setText(itemIn.getUserName());
									 date.setText(FindShineDetailAdapter.getTimes(itemIn.getCreateTime()));
									 commont.setText(itemIn.getContent());
									 
									 new ImageRequest().getImgage(FindShineDetailActivity.this,icon, itemIn.getUserImg(), new ImageRequestCallBack() {
											
											@Override
											public void onLoadProgress(long total, long current) {
											}
											
											// Avatars that fail to load show the loadfail drawable
											// instead.
											@Override
											public void onLoadFailed(View view, String uri,
													Drawable failDrawable) {
												((ImageView)view).setImageDrawable(getResources().getDrawable(R.drawable.loadfail));
											}
											
											@Override
											public void onLoadCompleted(View view, String uri,
													Bitmap bitmap, BitmapDisplayConfig config,
													BitmapLoadFrom from) {
												((ImageView)view).setImageBitmap(bitmap);
												
											}
										});
									 ((LinearLayout) pager.findViewWithTag(pagerPosition + "s")).addView(view,i);
								}
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorInfoString) {

					}
				});
	}
	
	/**
	 * Index of the current page, set from "POSITION" in onCreate and then by onPageSelected.
	 */
	private int pagerPosition;
	/**
	 * Comments most recently fetched by getSay.
	 */
	List<FindShineDetailSayListEntityItem> items = null;

	/**
	 * Created together with the activity on its thread. The save-image copy is posted to it and
	 * runs there after the click handler returns.
	 */
	private Handler mHandler = new Handler();
	
	private final void initialUM(){
	}

}
