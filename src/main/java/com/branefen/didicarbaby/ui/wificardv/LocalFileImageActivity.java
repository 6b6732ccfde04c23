/*
 * Shows one local photo, whose path comes in the "name" extra, in a box sized to screen width at
 * 16:9, with actions to open it in another viewer, share it, or delete it after confirmation.
 * Deletion works on LocalFileBrowserFragment's static selection rather than on the shown path,
 * then closes the screen; the browser lists the directory again when it resumes.
 */
package com.branefen.didicarbaby.ui.wificardv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;

public class LocalFileImageActivity extends Activity{


	private LinearLayout backLayout;
	private LinearLayout layoutShare;
	private LinearLayout layoutDelete;
	
	private TextView titleView;
	private ImageView	imageView;
	
	private String name; 
	/**
	 * Replaced in setUpViews by the fragment's static list itself, so deletions here act on that
	 * shared list.
	 */
	private List<FileNode> sSelectedFiles= new LinkedList<FileNode>();
	File file;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.local_file_image_activity);
	
		setUpViews();
		setOnClickListener();
	}
	

	private void setUpViews() {
		// A missing extra becomes an empty path.
		name = getIntent().getStringExtra("name")==null?"":getIntent().getStringExtra("name"); 
		sSelectedFiles = LocalFileBrowserFragment.mSelectedFiles;
		// Strips the directory and then the last four characters, e.g. "/dir/IMG_01.jpg" gives
		// "IMG_01.jpg" and then the title "IMG_01".
		String bao=name.substring(name.lastIndexOf("/") + 1);
		String picName = bao.substring(0, bao.length() - 4);
		file = new File(name);
		backLayout=(LinearLayout)findViewById(R.id.ll_return_view);
		titleView=(TextView)findViewById(R.id.titleView);
		titleView.setText(picName);
		
		imageView=(ImageView)findViewById(R.id.imageview);
		layoutShare=(LinearLayout)findViewById(R.id.layout_share);
		layoutDelete=(LinearLayout)findViewById(R.id.layout_delete);
		
		//动态赋值照片的显示比例为16:9
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        ViewGroup.LayoutParams layoutParams=imageView.getLayoutParams();
        // Integer division truncates first: a width of 1080 gives 1080/16 = 67, then 67*9 = 603
        // pixels high.
        layoutParams.height=width/16*9;
        imageView.setLayoutParams(layoutParams);
        //使用自定义图片压缩方式，而不是直接用imageview直接BitmapFactory.decodeFile()加载图片source-->bitmap-->imageview
		Bitmap bitmap=Commont.decodeSampledBitmapFromResource(file.getPath());
		imageView.setImageBitmap(bitmap);	
       
	}
	/**
	 * Sends the file as an EXTRA_STREAM file URI with a generic image type through the system
	 * chooser.
	 */
	public void shareSingleImage(String url){
          Uri imageUri = Uri.fromFile(new File(url)); 
          Log.d("share", "uri:" + imageUri);
          Intent shareIntent = new Intent();
          shareIntent.setAction(Intent.ACTION_SEND);
          shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);				
          shareIntent.setType("image/*");
          startActivity(Intent.createChooser(shareIntent,"分享到"));
    }

	private void setOnClickListener() {
		
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Hands the same file to an external viewer as image/jpeg.
				Intent i = new Intent(Intent.ACTION_VIEW);
			
					i.setDataAndType(Uri.fromFile(file), "image/jpeg");
					startActivity(i);	
				
			}
		});
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		layoutShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				shareSingleImage(file.getPath());
			}
		});
		
		layoutDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialogs(LocalFileImageActivity.this);
			}
		});
		
	}
	/**
	 * Asks for confirmation; on confirm it deletes every file in the shared selection, which after
	 * a row tap is the photo shown, and finishes the activity.
	 */
	private void dialogs(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定删除吗?");

		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						for (FileNode file : sSelectedFiles) {
							new File(file.mName).delete();
						}
						LocalFileImageActivity.this.finish();
						dialog.dismiss();

					}
				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
}
