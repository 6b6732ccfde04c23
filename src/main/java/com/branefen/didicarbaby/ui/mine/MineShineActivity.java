/*
 * Shows the signed-in user's own posts in a pull-to-refresh grid, ten per page, and lets the user
 * start a new post from a photo. The grid data is loaded through HttpRequest, with this activity
 * as the callback. A header pull sets fresh to 0 and a footer pull sets it to 1 before requestData
 * runs. That same value later picks the page step, the value handed to the adapter and which
 * refresh indicator the handler closes. A broadcast with the mine-shine action reloads the first
 * page, and the photo path opens an overlay, gets an image from the gallery or camera, and passes
 * its file path to CutViewActivity.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.MineShineAdapter;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.cutview.CutViewActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshAllView;

import java.io.File;

public class MineShineActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack, 
PullToRefreshAllView.OnFooterRefreshListener, PullToRefreshAllView.OnHeaderRefreshListener, AdapterView.OnItemLongClickListener{

	private PullToRefreshAllView mPullToRefreshAlllView;
	private GridView grid;
	private MineShineAdapter adapter;
	/**
	 * Zero-based page index sent to the server; only requestData and onFailure change it.
	 */
	private int page = 0;
	private final int SIZE = 10;
	/**
	 * 0 for a first-page reload, 1 for loading the next page; it is also used as the handler's
	 * message code, so only these two values are expected.
	 */
	private int fresh = 0;

	private RelativeLayout relay;
	private Button toShow;

	private View topView;
	private static int FROM_GALLERY = 1;
	private static int FROM_CAMERA = 2;
	/**
	 * Fixed file the camera writes into, so each capture overwrites the last; onActivityResult
	 * reads the photo back from this path, not from the result intent.
	 */
	private static String CARMER = Common.SDCARD_CACHE_IMG_PATH +"CARMERTEMP.JPEG";
	private static String CROP =  Common.SDCARD_CACHE_IMG_PATH +"CROPTEMP.JPEG";

	private Uri CropUri;
	
	private TextView titleView;
	
	/**
	 * Set once a non-empty page arrives; after that the grid and the empty-state view are no
	 * longer toggled, so a later empty result leaves the grid showing.
	 */
	private boolean isPhoto = false;
	
	/**
	 * Message codes match fresh: 0 ends the header refresh indicator, 1 the footer one.
	 */
	private Handler handler = new Handler() { 
		public void handleMessage(Message msg) { // handle message
			switch (msg.what) {
			case 0:
				mPullToRefreshAlllView.onHeaderRefreshComplete();
				break;
			case 1:
				mPullToRefreshAlllView.onFooterRefreshComplete();
				break;
			}
		}
	};
	private static final String ACTIONBIND = "com.branefen.mineshine";
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(ACTIONBIND)){
				// The reload always starts again from the first page.
				fresh = 0;
				requestData();
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_shine);
		init();
		requestData();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTIONBIND);
		// The receiver is unregistered only on the return-button and back-key paths, just before
		// finish.
		registerReceiver(myReceiver, intentFilter);
	}


	private void init(){
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.titleView);
		titleView.setText(R.string.mine_post);
		relay = (RelativeLayout)findViewById(R.id.shine_show);
		toShow = (Button)findViewById(R.id.shine_to_show);
		toShow.setOnClickListener(this);
		mPullToRefreshAlllView = (PullToRefreshAllView) findViewById(R.id.main_pull_refresh_view);
		grid = (GridView)findViewById(R.id.shine_gridview);
		// A fully transparent selector removes the default highlight on grid items.
		grid.setSelector(new ColorDrawable(0));
		// The adapter starts with no rows; setData fills it from each successful response.
		adapter = new MineShineAdapter(this,null);
		grid.setAdapter(adapter);
		mPullToRefreshAlllView.setOnHeaderRefreshListener(this);
		mPullToRefreshAlllView.setOnFooterRefreshListener(this);
	}

	/**
	 * A header pull (fresh 0) resets to page 0, and a footer pull moves to the next page. For
	 * example, two footer pulls after the first load request page 2, and a header pull goes back
	 * to page 0. A failed footer pull steps the page back.
	 */
	private void requestData(){
		if(fresh == 0){
			page = 0;
		}else{
			page++;
		}
		// The dialog is closed again in onSucess or onFailure, whichever the request calls back.
		showLoadingDialog(null);
		new HttpRequest().request(this, 
				Params.getMineShinePost("", SIZE +"", page+"", UserManager.getInstance().getUserData(this).getSessionId()), 
				ShineDataEntity.class, this);
	}



	@Override
	public void onSucess(EntityObject object, String from) {
		closeLoadingDialog();
		// The indicator is stopped before the null and empty checks, so it ends even when no rows
		// come back.
		handler.sendEmptyMessage(fresh);
		if(object == null)
			return;
		if(object instanceof ShineDataEntity){
			ShineDataEntity response = (ShineDataEntity)object;
			// On the first load, an empty or missing result list hides the grid and shows the
			// empty-state view with its post button.
			if(response.getResults() == null || response.getResults().size() <=0){
				if(!isPhoto){
					mPullToRefreshAlllView.setVisibility(View.GONE);
					relay.setVisibility(View.VISIBLE);
				}
			}else{
				if(!isPhoto){
					mPullToRefreshAlllView.setVisibility(View.VISIBLE);
					relay.setVisibility(View.GONE);
				}

				isPhoto = true;
				setData(response);
			}
		}

	}

	@Override
	public void onFailure(int resultCode, String from) {
		// The stop message and dialog close run first, as in onSucess, so the indicator never
		// stays spinning on error.
		handler.sendEmptyMessage(fresh);
		closeLoadingDialog();
		// A failed next-page load undoes requestData's increment: if page 3 fails, page drops back
		// to 2 and the next footer pull asks for 3 again.
		if(fresh != 0){
			page--;
		}

	}

	@Override
	public void setUpViews() {

	}

	private void setData(ShineDataEntity response){
		adapter.update(response.getResults(), fresh);
	}



	@Override
	public void onHeaderRefresh(PullToRefreshAllView view) {
		fresh = 0;
		requestData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshAllView view) {
		fresh = 1;
		requestData();
	}



	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("arg2 = "+position+"  arg3 = "+id);
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			unregisterReceiver(myReceiver);
			finish();
			break;

		case R.id.shine_to_show:
			// Marks the choice overlay as open, so the back key closes it instead of leaving the
			// screen.
			onBack = true;
			changeHeadIcon();
			break;
		case R.id.from_gallery:
			closeChoiceView();
			fromGallery();
			break;
		case R.id.from_camera:
			closeChoiceView();
			fromCamera();
			break;
		case R.id.cancel:
			closeChoiceView();
			break;

		case R.id.view_bg:
			closeChoiceView();
			break;
		}

	}

	private void changeHeadIcon(){
		// The overlay is inflated once, laid over the whole window through the decor view, and
		// reused; later calls only replay the button animations and show it.
		if(topView == null){
			topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice, null);
			((ViewGroup) getWindow().getDecorView()).addView(topView);
			topView.findViewById(R.id.from_camera).setOnClickListener(this);
			topView.findViewById(R.id.from_gallery).setOnClickListener(this);
			topView.findViewById(R.id.cancel).setOnClickListener(this);
			topView.findViewById(R.id.view_bg).setOnClickListener(this);
		}
		topView.findViewById(R.id.from_camera).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.from_gallery).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.cancel).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.setVisibility(View.VISIBLE);

	}

	private boolean onBack = false;
	private void closeChoiceView(){
		onBack = false;
		if(topView != null){
			topView.setVisibility(View.GONE);
		}
	}

	/**
	 * 跳转到本地相册
	 */
	private void fromGallery(){		   
		// The pick returns a content URI, which onActivityResult turns into a file path.
		startActivityForResult(new Intent(
				Intent.ACTION_PICK,                		            
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				FROM_GALLERY);
	}

	/**
	 * 跳转到拍照
	 */
	private void fromCamera(){
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = null;
			String state = Environment.getExternalStorageState();
			String path = Common.SDCARD_CACHE_IMG_PATH;
			// The cache folder is created and the output file set only when external storage is
			// mounted; otherwise file stays null and the camera is not started.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File filedir = new File(path);
				
				if (!filedir.exists())
					filedir.mkdirs();
				file = new File(CARMER);
			}
			if (file != null) {
				CropUri = Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, CropUri);
				startActivityForResult(intent, FROM_CAMERA);
			} 
		}catch (Exception e) {
			e.printStackTrace();

		}


	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A gallery result needs the returned data for its URI, while a camera result with an
		// output file may return no data, which the else-if branch below covers.
		if (data != null && resultCode == RESULT_OK) {
			if (requestCode == FROM_GALLERY) {//从gallery获取的

				Uri uri = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA};
				// Only the DATA column is queried, to map the content URI to a file path for the
				// crop screen.
				Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				System.out.println("******************g*****************"+cursor.getString(column_index));
				toCrop(cursor.getString(column_index));


			} else if (requestCode == FROM_CAMERA ) {//来自camera的文件
				System.out.println("***********"+CARMER);
				toCrop(CARMER);
			}

		}
		else if (requestCode == FROM_CAMERA && resultCode == RESULT_OK){
			// The photo is read from the fixed CARMER file that was given to the camera as its
			// output.
			toCrop(CARMER);
			System.out.println("***********"+CARMER);
		}

	}

	private void toCrop(String path){
		Intent intent = new Intent(this, CutViewActivity.class);
		intent.putExtra("url", path);
		intent.putExtra("themeId", "0");
		startActivity(intent);
	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back always goes through exit, and the default back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exit(){
		// While the overlay is open, back only closes it; otherwise the receiver is released and
		// the activity finishes.
		if(onBack){
			closeChoiceView();
		}else{
			unregisterReceiver(myReceiver);
			finish();
		}
	}

}
