/*
 * Hosts three feed fragments (new, hot, theme) in one container and swaps between them from a row
 * of radio buttons, tinting the selected one white. A popup overlay offers camera or gallery as
 * the source of a new post image. Either route ends in onActivityResult, which resolves a file
 * path and hands it to CutViewActivity for cropping. The onBack flag records whether the popup is
 * showing, so the back key closes the popup first and finishes the activity only when no popup is
 * open.
 */
package com.branefen.didicarbaby.ui.find;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.ui.BaseFragmentActivity;
import com.branefen.didicarbaby.ui.cutview.CutViewActivity;

import java.io.File;

public class FindShineActivity extends BaseFragmentActivity implements View.OnClickListener{

	private ImageView back;
	private ImageView addPost;

	private RadioButton mShineNew;
	private RadioButton mShineHot;
	private RadioButton mShineTheme;
	
	private FindShineNewFragment newF;
	private FindShineHotFragment hot;
	private FindShineThemeFragment theme;
	
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * the camera result from the gallery one.
	 */
	private static int FROM_GALLERY = 1;
	private static int FROM_CAMERA = 2;
	/**
	 * Fixed file the camera app is told to write into. onActivityResult reads the photo back from
	 * this same path, so each capture overwrites the one before.
	 */
	private static String CARMER = Common.SDCARD_CACHE_IMG_PATH + "CARMERTEMP.JPEG";
	private static String CROP = Common.SDCARD_CACHE_IMG_PATH + "CROPTEMP.JPEG";
	
	/**
	 * File URI of CARMER, sent to the camera app as EXTRA_OUTPUT.
	 */
	private Uri CropUri;
	private View topView;
	/**
	 * True only while the camera/gallery popup is visible: the add_post click sets it and
	 * closeChoiceView clears it.
	 */
	private boolean onBack = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_shine);
		
		initFragment();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// initFragment adds the three fragments again on every create, so none is restored.
		outState.remove("android:support:fragments");
	}
	
	@Override
	public void setUpViews() {
		back = (ImageView) findViewById(R.id.to_my_post);
		back.setOnClickListener(this);
		
		addPost = (ImageView) findViewById(R.id.add_post);
		addPost.setOnClickListener(this);
		
		mShineNew= (RadioButton) findViewById(R.id.shine_new_btn);
		mShineNew.setOnClickListener(this);
		mShineHot= (RadioButton) findViewById(R.id.shine_hot_btn);
		mShineHot.setOnClickListener(this);
		mShineTheme = (RadioButton) findViewById(R.id.shine_theme_btn);
		mShineTheme.setOnClickListener(this);
	}
	
	/**
	 * All three fragments go into the same container under the tags that onClick and
	 * setCurrentFragmentTabColor switch on. The new feed is then made current, so "TAG_NEW" is the
	 * one shown at start.
	 */
	private void initFragment(){
		
		hot = new FindShineHotFragment();
		theme = new FindShineThemeFragment();
		newF = new FindShineNewFragment();
		
		addFragment(R.id.car_il_fragment, hot,"TAG_HOT");
		addFragment(R.id.car_il_fragment, theme,"TAG_THEME");
		addFragment(R.id.car_il_fragment, newF,"TAG_NEW");
		commit();
		
		setCurrentFramentByTag("TAG_NEW");
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.shine_new_btn:
			setCurrentFramentByTag("TAG_NEW");
			setCurrentFragmentTabColor("TAG_NEW");
			break;
		
		case R.id.shine_hot_btn:
			// The hot and theme fragments are asked to reload each time before they are shown; the
			// new feed is not.
			hot.requestUrl();
			setCurrentFramentByTag("TAG_HOT");
			setCurrentFragmentTabColor("TAG_HOT");
			break;
		
		case R.id.shine_theme_btn:
			theme.requestUrl();
			setCurrentFramentByTag("TAG_THEME");
			setCurrentFragmentTabColor("TAG_THEME");
			break;
		
		case R.id.to_my_post:
			finish();
			break;
		 // view_bg is the popup's backdrop, so a tap outside the buttons dismisses the popup just
		 // like cancel does.
		 case R.id.view_bg:
			 closeChoiceView();
			 break;
		case R.id.add_post:
			onBack = true;
			changeHeadIcon();
			break;
		case R.id.from_camera:
			closeChoiceView();
			fromCamera();
			break;
		case R.id.from_gallery:
			closeChoiceView();
			fromGallery();
			break;
		case R.id.cancel:
			closeChoiceView();
			break;
		}
		
	}
	
	/**
	 * Every tab is first reset to ser_blue, and then only the tab matching tag turns white. A tag
	 * outside the three leaves all of them blue.
	 */
	private void setCurrentFragmentTabColor(String tag) {
		getResources().getColor(R.color.car_main_textview);
		mShineNew.setTextColor(getResources().getColor(R.color.ser_blue));
		mShineHot.setTextColor(getResources().getColor(R.color.ser_blue));
		mShineTheme.setTextColor(getResources().getColor(R.color.ser_blue));
		
		if (tag.equals("TAG_NEW")) {
			mShineNew.setTextColor(getResources().getColor(R.color.white));
		} else if (tag.equals("TAG_HOT")) {
			mShineHot.setTextColor(getResources().getColor(R.color.white));
		} else if (tag.equals("TAG_THEME")) {
			mShineTheme.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * The popup is inflated only once and added to the window's decor view so it covers the whole
	 * screen. Later calls reuse it and only replay the scale animations before showing it.
	 */
	private void changeHeadIcon(){

		if(topView == null){
			topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice, null);
			((ViewGroup)getWindow().getDecorView()).addView(topView);
			topView.findViewById(R.id.from_camera).setOnClickListener(this);
			topView.findViewById(R.id.from_gallery).setOnClickListener(this);
			topView.findViewById(R.id.cancel).setOnClickListener(this);
			topView.findViewById(R.id.view_bg).setOnClickListener(this);
		}
		
		AnimaitonManager manager = AnimaitonManager.getInstance();
		topView.findViewById(R.id.from_camera).startAnimation(manager.getScaleOutAnimation());
		topView.findViewById(R.id.from_gallery).startAnimation(manager.getScaleOutAnimation());
		topView.findViewById(R.id.cancel).startAnimation(manager.getScaleOutAnimation());
		topView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The null check covers a close that comes before the popup was ever inflated.
	 */
	private void closeChoiceView(){
		onBack = false;
		if(topView != null){
			topView.setVisibility(View.GONE);
		}
	}
	
	private void fromGallery(){
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, FROM_GALLERY);
	}
	
	/**
	 * The capture starts only when external storage is mounted; otherwise dir stays null and
	 * nothing is launched. Any exception, such as no camera app being found, is printed and
	 * swallowed.
	 */
	private void fromCamera(){
		try{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File dir = null;
			String path = Common.SDCARD_CACHE_IMG_PATH;
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				 
			    dir = new File(path);
			    if (!dir.exists()){
			        // The cache folder has to exist before the camera app can write CARMER into
			        // it.
			        dir.mkdirs();
			    }
			   dir = new File(CARMER);
			}
		
			if(dir != null){
				CropUri = Uri.fromFile(dir);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, CropUri);
				startActivityForResult(intent, FROM_CAMERA);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result from either source returns here without opening the crop
		// screen.
		if (data == null || resultCode != RESULT_OK) {
			// some camera apps return no intent when EXTRA_OUTPUT was given
			if(requestCode == FROM_CAMERA && resultCode == RESULT_OK){
				toCrop(CARMER);
				System.out.println("***********" + CARMER);
			}
			return;
		}
		
		// A gallery pick returns a content URI. Its DATA column is queried to turn it into a file
		// path, because toCrop takes a path string and not a URI.
		if (requestCode == FROM_GALLERY) {
			Uri dataUri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = this.getContentResolver()
					.query(dataUri, proj, null, null, null);
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			System.out.println("******************g*****************" + actualimagecursor.getString(actual_image_column_index));
			toCrop(actualimagecursor.getString(actual_image_column_index));
		} else if(requestCode == FROM_CAMERA ){
			System.out.println("***********" + CARMER);
			toCrop(CARMER);
		}
	}
	
	/**
	 * Opens the crop screen with the image path under "url" and a fixed "themeId" of "0".
	 */
	private void toCrop(String img){
		Logger.i("ylg","url = " + img);
		Intent intent = new Intent(this, CutViewActivity.class);
		intent.putExtra("url",img);
		intent.putExtra("themeId", "0");
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning false after exit keeps super from also handling back, so while the popup is
	    // open the key only closes it.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        exit();
	        return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	private void exit(){
		if(onBack){
			closeChoiceView();
		}else{
			finish();
		}
	}

}
