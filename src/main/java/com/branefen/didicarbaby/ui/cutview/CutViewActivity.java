/*
 * Shows a chosen image in a CutView crop control, saves the cropped result as a JPEG on external
 * storage and opens ShineAddPostActivity with it. The image path and theme id come from the intent
 * extras "url" and "themeId". The flag field holds the crop shape: init reads it to set the toggle
 * icon, changeType reads it to apply the crop ratio, and OnCut reads it to pass the ratio on. Save
 * runs OnCut, which goes through backFileUrl and SaveFileToSDCard and then ends this screen.
 */
package com.branefen.didicarbaby.ui.cutview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.activity.cutview.CutView;
import com.branefen.didicarbaby.ui.shine.ShineAddPostActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪Activity
 */
public class CutViewActivity extends BaseActivity implements OnClickListener {

	public static final String rootPath = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	public static final String SDCARD_CACHE_IMG_PATH = rootPath + "/aichehui/images";

	/**
	 * Starts as true (1:1), so the first init shows the 1:1 icon. Only the change_type button
	 * toggles it.
	 */
	private boolean flag = true;// true:1_1 false:16_9
	private CutView m_view;
	private String url = "";
	@SuppressWarnings("unused")
	private int resultCode = 0;
	private ImageView changeImageView;
	private String themeId;
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏
		setContentView(R.layout.cut_view_activity);
		// The intent's image path is kept here and later handed to CutView.loadImage.
		url = getIntent().getStringExtra("url");
		themeId = getIntent().getStringExtra("themeId");
		changeImageView = (ImageView) findViewById(R.id.change_type);
		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The crop view is built in code and added to the fr FrameLayout, filling it, before it
		// loads the image.
		m_view = new CutView(this);
		m_view.setLayoutParams(fp);
		FrameLayout fr = (FrameLayout) findViewById(R.id.fr);
		fr.addView(m_view);
		m_view.loadImage(url);
		init();
		changeImageView.setOnClickListener(this);
		findViewById(R.id.cencle).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	public void setUpViews() {

	}

	/**
	 * 根据裁剪类型设置切换按钮图片
	 */
	private void init() {
		if (flag) {
			changeImageView.setImageResource(R.drawable.imageview1);
		} else {
			changeImageView.setImageResource(R.drawable.imageview16);
		}
	}

	/**
	 * 改变裁剪的类型
	 */
	private void changeType() {
		if (flag) {
			OnScale_1_1();
		} else {
			OnScale_16_9();
		}
	}

	/**
	 * 裁剪图片并跳转到发帖页面
	 */
	public void OnCut() {
		// Reads the crop from the view, writes it to a file, and starts the post screen with that
		// file path, the ratio code and the theme id.
		if (m_view != null) {
			Bitmap bmp = m_view.getCroppedBitmap();
			// If the write fails, backFileUrl shows a toast and returns "", and the post screen is
			// still started with that empty path.
			String path = backFileUrl(bmp);// 保存图片到本地，准备传值
			Intent data = new Intent(this,ShineAddPostActivity.class);
			// A value of 1 means 1:1 and 2 means 16:9, taken from flag at the moment Save is
			// pressed.
			data.putExtra("pix", flag?1:2);
			data.putExtra("path", path);
			data.putExtra("themeId", themeId);
			startActivity(data);
			// Finishing here removes the crop screen from the back stack, so Back from the post
			// screen does not return to it.
			finish();
		}
	}

	/**
	 * 设置1_1尺寸
	 */
	public void OnScale_1_1() {
		if (m_view != null) {
			m_view.setScale(1.0f);
		}
	}

	/**
	 * 设置16_9尺寸
	 */
	public void OnScale_16_9() {
		if (m_view != null) {
			// 1.78 is 16/9 (about 1.777) rounded to two places.
			m_view.setScale16_9(1.78f);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.change_type:// 改变裁剪类型
			// The flag is flipped first because init and changeType both read it. For example,
			// true becomes false, the 16:9 icon is shown and setScale16_9 is applied.
			if (flag) {
				flag = false;
			} else {
				flag = true;
			}
			init();
			changeType();
			break;
		case R.id.cencle:
			finish();
			break;
		case R.id.save:
			OnCut();// 裁剪图片
			break;
		default:
			break;
		}
	}

	/**
	 * 缓存图片，返回保存路径，失败时返回空串
	 */
	private String backFileUrl(Bitmap mBitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting. The whole image is held in memory before it is
		// written out.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bytes = baos.toByteArray();// 将bitmap转换成字节数组
		// The file name is fixed, so each save overwrites the previous crop.
		String url = SaveFileToSDCard(SDCARD_CACHE_IMG_PATH, "123"+".jpg", bytes);
		if (url != null) {
			return url;
		}else{
			doToast("SD卡不可写入！");
			return "";
		}
	}

	/**
	 * 文件保存到手机中
	 * 
	 * @param path
	 * @param fileName
	 * @param data
	 * @return 保存的文件路径，失败时为null
	 */
	public String SaveFileToSDCard(String path, String fileName, byte[] data) {
		// Returns null at once unless external storage is mounted for writing.
		boolean sdExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 检查SD卡状态
		if (!sdExist) {// 如果不存在,
			return null;
		} else {
			try {
				String storageDirectory = Environment
						.getExternalStorageDirectory().getAbsolutePath();// 取得sdcard文件路径
				// A null or empty path writes straight into the external storage root. Otherwise
				// the path is appended after a separator.
				if (path != null && !path.equals("")) {// 如果路径不为null
					storageDirectory = storageDirectory + File.separator + path;
				}
				File PLFile = new File(storageDirectory);// 建立路径文件
				if (!PLFile.exists()) {// 如果文件不存在
					// If the folders cannot be made, the FileOutputStream below throws
					// FileNotFoundException, which leads to a null return.
					PLFile.mkdirs();// 生成文件目录
				}
				String saveFilePath = storageDirectory + File.separator
						+ fileName;
				File file = new File(saveFilePath);// 新建文件
				if (!file.exists()) {// 如果文件不存在
					file.createNewFile();// 生成文件
				}

				FileOutputStream fout;
				// Opening the stream truncates any existing file, so old bytes never remain after
				// the new data.
				fout = new FileOutputStream(file);
				fout.write(data);
				fout.close();
				return saveFilePath;
			} catch (FileNotFoundException e) {
				System.out.println("SD openFileOutput - FileNotFoundException!!!");
				return null;
			} catch (IOException e) {
				System.out.println("SD openFileOutput - IOException!!!");
				return null;
			} catch (Exception e) {
				System.out.println("SD openFileOutput - IOException!!!");
				return null;
			}

		}
	}
}
