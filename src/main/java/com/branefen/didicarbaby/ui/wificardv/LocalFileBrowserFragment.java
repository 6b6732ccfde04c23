/*
 * Lists the app's saved recordings and photos and lets the user open or delete them. A background
 * listing task scans the app directory, keeps only files whose extension maps to jpeg, avi or mov,
 * reverses their order and hands them to the UI thread, where only the most recently started task
 * fills the list and ends the waiting indicator. Tapping a row replaces the static selection with
 * that one file and routes by format: mov shows a choice overlay laid over the window, avi starts
 * the video player, and jpeg opens the image screen, which reads the same selection. Every listing
 * run first empties the list and the selection and disables both buttons.
 */
package com.branefen.didicarbaby.ui.wificardv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileBrowserModel;
import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;
import tw.com.pelnovan.IPCamViewer.MainActivity;
import tw.com.pelnovan.IPCamViewer.didihu.wight.AnimaitonManager;

public class LocalFileBrowserFragment extends BaseFragment {

	private ArrayList<FileNode> mFileList = new ArrayList<FileNode>();
	private LocalFileListAdapter mFileListAdapter;
	private ListView fileListView;
	private Button mOpenButton;
	private Button mDeleteButton;
	/**
	 * Public and static so LocalFileImageActivity can read and delete the same entries; a row tap
	 * clears it before adding, so it holds one file after a tap.
	 */
	public static List<FileNode> mSelectedFiles = new LinkedList<FileNode>();
	private TextView mFileListTitle;

	/**
	 * Whether a listing is pending; kept up to date even while paused so restoreWaitingIndicator
	 * can reapply it.
	 */
	private boolean mWaitingState = false;
	/**
	 * True only between onResume and onPause; while false, indicator changes are not pushed to the
	 * activity.
	 */
	private boolean mWaitingVisible = false;
	/** The listing queued last; only its result fills the list. */
	private LoadFileListTask mLatestTask;
	
	private View topView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View localBrowser=inflater.inflate(R.layout.local_browser, container, false);
		mFileListAdapter = new LocalFileListAdapter(inflater, mFileList);
		
		mFileListTitle = (TextView)localBrowser.findViewById(R.id.browserTitle);
		String aviFilenameAll=getActivity().getResources().getString(R.string.label_file_browser);
		mFileListTitle.setText(aviFilenameAll+" : "+MainActivity.sAppName);
		
		fileListView = (ListView)localBrowser.findViewById(R.id.id_stickynavlayout_innerscrollview1);
		fileListView.setAdapter(mFileListAdapter);
		fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {		
							
				// The list may have just been emptied by a new listing's onPreExecute, so a stale
				// position is ignored.
				if(mFileList == null || mFileList.size() <= position )
					return; 
				
				FileNode currentNode = mFileList.get(position);
				if(null != currentNode){
					if(mSelectedFiles != null)
						mSelectedFiles.clear();
					mSelectedFiles.add(currentNode);	
					if(mSelectedFiles.size() > 0 ){
						secelctViduoOrImage();
					}
					
				}
				
				
			}});
		
		mOpenButton = (Button)localBrowser.findViewById(R.id.browserOpenButton);
		mOpenButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Acts only with exactly one selected file, then always clears the selection and
				// disables both buttons.
				if(mSelectedFiles.size()==1){
					FileNode fn = mSelectedFiles.get(0);
					
					File file = new File(fn.mName);
					Intent i = new Intent(Intent.ACTION_VIEW);
					
					if(fn.mFormat == FileNode.Format.mov){
						i.setDataAndType(Uri.fromFile(file), "video/3gp");
						startActivity(i);						
					}else if(fn.mFormat == FileNode.Format.avi){
						VideoPlayerActivity.start(getActivity(), "file://" + fn.mName);
					}else if(fn.mFormat == FileNode.Format.jpeg){
						i.setDataAndType(Uri.fromFile(file), "image/jpeg");
						startActivity(i);	
					}
				}
				
				mSelectedFiles.clear();
				mOpenButton.setEnabled(false);
				mDeleteButton.setEnabled(false);
			}});
		
		mDeleteButton = (Button)localBrowser.findViewById(R.id.browserDeleteButton);
		mDeleteButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Deletes every selected file, then reloads; the reload's onPreExecute clears the
				// selection and the list.
				for ( FileNode fn : mSelectedFiles){
					File file = new File(fn.mName);
					file.delete();
				}
				
				new LoadFileListTask().execute();

			}});
		
		return localBrowser;
	}
	

	
	/**
	 * Touches the indicator only when the state actually flips, and then only if it is currently
	 * allowed to be visible.
	 */
	private void setWaitingState(boolean set) {
		if (mWaitingState != set) {
			mWaitingState = set;
			setWaitingIndicator(mWaitingState, mWaitingVisible);
		}
	}
	
	/**
	 * `enabled` gates all output; getActivity() is null once the fragment is detached, so nothing
	 * is shown then.
	 */
	private void setWaitingIndicator(boolean on,boolean enabled) {				
		if(!enabled) {
			return;
		}
		Activity activity = getActivity();
		if (activity != null) {
			activity.setProgressBarIndeterminate(true);
			activity.setProgressBarIndeterminateVisibility(on);
		}
	}
	
	private void clearWaitingIndicator() {
		mWaitingVisible = false;
		setWaitingIndicator(false, true);	
	}
	
	private void restoreWaitingIndicator() {
		mWaitingVisible = true;
		setWaitingIndicator(mWaitingState, true);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		// Must run before the task starts so that its onPreExecute sees mWaitingVisible true and
		// shows the indicator.
		restoreWaitingIndicator();				
		new LoadFileListTask()
		.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		super.onResume();
	}
	
	@Override
	public void onPause(){
		clearWaitingIndicator();
		super.onPause();
	}
	
	/**
	 * Only mov files get the choice overlay; avi and jpeg open their viewer directly.
	 */
	private void secelctViduoOrImage(){
		if(mSelectedFiles.size()==1){
			FileNode fn = mSelectedFiles.get(0);
			
			File file = new File(fn.mName);
			Intent i = new Intent(Intent.ACTION_VIEW);
			
			if(fn.mFormat == FileNode.Format.mov){
				playViduoView();
			}else if(fn.mFormat == FileNode.Format.avi){
				VideoPlayerActivity.start(getActivity(), "file://" + fn.mName);
			}else if(fn.mFormat == FileNode.Format.jpeg){
				Intent intent=new Intent();
				intent.setClass(getActivity(), LocalFileImageActivity.class);	
				intent.putExtra("name", fn.mName);				
				getActivity().startActivity(intent);
			}
		}
	}

	private class LoadFileListTask extends AsyncTask<Integer,Integer,ArrayList<FileNode>> {

		@Override
		protected void onPreExecute() {
			// Set on the UI thread when the task starts, so the last one started wins even though
			// the serial executor runs them one after another.
			mLatestTask = this;
			setWaitingState(true);				
			
			mFileList.clear();
			mFileListAdapter.notifyDataSetChanged();
			
			mSelectedFiles.clear(); 
			mDeleteButton.setEnabled(false);
			mOpenButton.setEnabled(false);
			super.onPreExecute();
		}


		@Override
		protected ArrayList<FileNode> doInBackground(Integer... arg0) {

			ArrayList<FileNode> fileList = new ArrayList<FileNode>();
			File path = MainCarRecordFragmentActivity.getAppDir();
			File[] files = path.listFiles();

			if(files != null ){
				for (File file : files) {
					String temp=file.getName();
					// Takes the text after the last dot, e.g. "clip.MOV" gives "MOV" and maps to
					// mov; with no dot lastIndexOf is -1, so the whole name is compared and the
					// file is skipped.
					String fileName = temp.substring(temp.lastIndexOf(".")+1);
					String fileAttr = "";
					long fileSize=0;
					String fileTime = "";
					
					if(file.canRead())fileAttr += "r";
					if(file.canWrite())fileAttr += "w";
					
					fileSize =file.length();
					
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
					fileTime = format.format(new Date(file.lastModified()));
					
					FileNode.Format fileFormat = FileNode.Format.all;
					if(fileName.equalsIgnoreCase("jpeg") || fileName.equalsIgnoreCase("jpg"))
						fileFormat = FileNode.Format.jpeg;
					else if(fileName.equalsIgnoreCase("avi"))
						fileFormat = FileNode.Format.avi;
					else if(fileName.equalsIgnoreCase("mov") || fileName.equalsIgnoreCase("3gp"))
						fileFormat = FileNode.Format.mov;

					
					// Files of any other extension are dropped; if FileNode rejects a file, the
					// error is printed and that file is left out.
					if(fileFormat != FileNode.Format.all ){
						try {
							
							FileNode fn = new FileNode(file.getPath(),
										   fileFormat,
										   fileSize,
										   fileAttr,
	 									   fileTime);
							
							fileList.add(fn);
																													
						} catch (FileBrowserModel.ModelException e) {
							e.printStackTrace();
						}
					}
					
				}
				
				// Only reverses the order listFiles returned; no sorting by name or time is done.
				Collections.reverse(fileList);
			
			}
			return fileList;
		}

		@Override
		protected void onPostExecute(ArrayList<FileNode> result) {
			Log.e("tag", result.toString());
			// Results of an older task are dropped because a newer onPreExecute already cleared
			// the list.
			if (mLatestTask != this) {
				// A newer listing is queued; it fills the list and ends the waiting state.
				return;
			}
			mFileList.addAll(result);					
			mFileListAdapter.notifyDataSetChanged();							
			setWaitingState(false);
			super.onPostExecute(result);
		}

	}
	
	@SuppressLint("NewApi")
	public void refreshFile(){
		new LoadFileListTask()
		.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}
	
	/**
	 * Inflates the overlay once, adds it to the window's decor view and reuses it; its listeners
	 * read the static selection at click time, and each call replays the scale animations and
	 * shows it.
	 */
	private void  playViduoView(){
		
		LayoutInflater factory=null;
		    if (topView == null) {
		        factory = LayoutInflater.from(getActivity());
		        topView = factory.inflate(R.layout.camera_dialog, null);
		        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(topView);

		        Button btn_play_vedio=(Button)topView.findViewById(R.id.btn_play_vedio);
		        Button btn_download_vedio=(Button)topView.findViewById(R.id.btn_download_vedio);
		        Button btn_delete_vedio=(Button)topView.findViewById(R.id.btn_delete_vedio);
		        Button btn_cancle=(Button)topView.findViewById(R.id.btn_cancle);
		        View view_bg=(View)topView.findViewById(R.id.view_bg);
		        btn_download_vedio.setVisibility(View.GONE);
		        
		        btn_play_vedio.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// A listing run may have cleared the selection while the overlay was open.
						if(mSelectedFiles.isEmpty()){
							closeChoiceView();
							return;
						}
						FileNode fn = mSelectedFiles.get(0);
						
						File file = new File(fn.mName);
						Intent i = new Intent(Intent.ACTION_VIEW);
						
						// Only mov files are played; the overlay closes either way.
						if(fn.mFormat == FileNode.Format.mov){
							i.setDataAndType(Uri.fromFile(file), "video/3gp");
							startActivity(i);						
						}
						closeChoiceView();
					}
				});
		        
		        btn_delete_vedio.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Deletes the selection, reloads the list and hides the overlay.
						for ( FileNode fn : mSelectedFiles){
							File file = new File(fn.mName);
							file.delete();
						}
						
						new LoadFileListTask().execute();
						closeChoiceView();
					}
				});
		        
		        btn_cancle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						closeChoiceView();
					}
				});
		        
		        
		        // A tap on the background outside the buttons dismisses the overlay.
		        view_bg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						closeChoiceView();
					}
				});
		    }
		    
	        
	        topView.findViewById(R.id.btn_play_vedio).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
	        topView.findViewById(R.id.btn_download_vedio).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
	        topView.findViewById(R.id.btn_delete_vedio).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
	        topView.findViewById(R.id.btn_cancle).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
	        
	        topView.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Hides but keeps topView so the next playViduoView call reuses it without inflating again.
	 */
	private void closeChoiceView(){
		
		if(topView!=null){
			topView.setVisibility(View.GONE);
		}
	}
	
	
}
