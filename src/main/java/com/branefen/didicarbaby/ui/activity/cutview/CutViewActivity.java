/*
 * Hosts the crop screen. It builds a CutView for the image path passed in the intent and switches
 * it between a 1:1 frame and a 16:9 frame from the ratio icon. On submit it saves the cropped
 * image as a JPEG on external storage and passes its path, the ratio mode and the theme id to the
 * post screen, then closes.
 */
package com.branefen.didicarbaby.ui.activity.cutview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.shine.ShineAddPostActivity;

import app.util.AppPaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CutViewActivity extends BaseActivity implements View.OnClickListener {

	public ImageView ratioIcon;
	/**
	 * Tracks the current frame mode: true means setScale(1.0f) and false means 16:9; it is
	 * forwarded as pix 1 or 2.
	 */
	public boolean isOriginalRatio = true;

	public CutView cutView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_cutview);

		// The extra named url is passed as a String, so CutView decodes it as a file path.
		String path = getIntent().getStringExtra("url");
		themeId = getIntent().getStringExtra("themeId");
		ratioIcon = (ImageView) findViewById(R.id.shape_icon);
		
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The view is created in code and made to fill the frame layout; its image is decoded on
		// its first draw after layout.
		cutView = new CutView(this);
		cutView.setLayoutParams(params);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.cover_edit_pic);
		frameLayout.addView(cutView);
		cutView.loadImage(path);
		if (isOriginalRatio) {
			ratioIcon.setImageResource(R.drawable.ic_crop_free_black_24dp);
		} else {
			ratioIcon.setImageResource(R.drawable.ic_crop_16_9_black_24dp);
		}
		
		ratioIcon.setOnClickListener(this);
		findViewById(R.id.cancel_crop_btn).setOnClickListener(this);
		findViewById(R.id.submit_crop_btn).setOnClickListener(this);
	}

	/**
	 * Writes bytes to dir/name under external storage, creating missing folders and overwriting
	 * any existing file. Returns the full path, or null when storage isn't mounted or any write
	 * step throws; a null or empty dir writes to the storage root.
	 */
	public String saveImage(String dir, String name, byte[] bytes){
		File pic;

		String path = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (dir != null && !dir.equals("")) {
				path = path + File.separator + dir;
			}
		}else{
			//不存在SD卡，都直接退出  
			return null;
		}
		try {
			//文件(夹)被直接或间接保存到要指定的路径下  
			File file = new File(path);
			if(!file.exists()){
				file.mkdirs();
			}
			path = path + File.separator + name;
			pic = new File(path);
			if(!pic.exists())
				pic.createNewFile();
			FileOutputStream fos = new FileOutputStream(pic);//获取FileOutputStream对象  
			fos.write(bytes); //往文件中写byte数组  
			fos.close();//关闭文件输出流  
		} catch (FileNotFoundException e) {  
			System.out.println("SD openFileOutput - FileNotFoundException!!!");  
			return null;
		} catch (IOException e) {  
			System.out.println("SD openFileOutput - IOException!!!");  
			return null;
		}  catch (Exception e) {
			System.out.println("SD openFileOutput - IOException!!!");
			return null;
		}

		return path;
	}

	public String themeId;
	/**
	 * Always saves under the same file name, so each crop replaces the previous one. A failed save
	 * still opens the next screen, with an empty path.
	 */
	public void submitCrop() {
		if (cutView != null) {
			Bitmap cropBitmap = cutView.getCroppedBitmap();

			ByteArrayOutputStream out = new ByteArrayOutputStream(); // 新建字节输出流
			cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); // 把bitmap100%高质量压缩 到output对象里
			byte[] jpgbytes = out.toByteArray(); // 转换成功了
			String path = saveImage(AppPaths.imageDir, "123.jpg", jpgbytes);
			if (path == null) {
				showToast("SD卡不可写入！");
				path = "";
			}
			Intent intent = new Intent(this, ShineAddPostActivity.class);
			intent.putExtra("pix", isOriginalRatio?1:2);//1：原始比例 2：16：9
			intent.putExtra("path", path);
			intent.putExtra("themeId", themeId);
			startActivity(intent);
			finish();
		}
	}

	public void setRatio16x9() {
		if (cutView != null) {
			// 1.78 approximates 16/9; the capped variant keeps the frame inside the image.
			cutView.setScale16_9(1.78f);
		}
	}

	public void setRatioOriginal() {
		if (cutView != null) {
			cutView.setScale(1.0f);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Flips the mode, updates the icon to match, then rebuilds the frame, which also discards
		// any position the frame was dragged to.
		case R.id.shape_icon:
			if (isOriginalRatio == true)
				isOriginalRatio = false;
			else
				isOriginalRatio = true;
			if (isOriginalRatio) {
				ratioIcon.setImageResource(R.drawable.ic_crop_free_black_24dp);
			} else {
				ratioIcon.setImageResource(R.drawable.ic_crop_16_9_black_24dp);
			}

			if (isOriginalRatio) {
				setRatioOriginal();
			} else {
				setRatio16x9();
			}
			break;
		case R.id.submit_crop_btn:
			submitCrop();
			break;
		case R.id.cancel_crop_btn:
			finish();
			break;
		}

	}

}
