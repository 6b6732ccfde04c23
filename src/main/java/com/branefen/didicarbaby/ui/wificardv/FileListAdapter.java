/*
 * Adapts a list of camera FileNode entries for a list view, using two row layouts. Files whose
 * format is exactly "jpeg" get an image row; every other file gets a row with size and a crash
 * icon. getItemViewType picks the layout. getView inflates or reuses a row, keeps its child views
 * in a ViewTag or ViewTag1 holder stored as the view's tag, and fills it from the FileNode at that
 * position.
 */
package com.branefen.didicarbaby.ui.wificardv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

import java.util.ArrayList;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;

public class FileListAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	/**
	 * This is the caller's list object, not a copy, so changes to it appear after the adapter is
	 * notified.
	 */
	private ArrayList<FileNode> mFileList;
	
	public FileListAdapter(LayoutInflater inflater, ArrayList<FileNode> files) {
		mInflater = inflater;
		mFileList = files;
	}	
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of values getItemViewType returns, so recycled rows come back with
		// the layout whose tag class getView casts to.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		FileNode file = mFileList.get(position);
		// Only the exact string "jpeg" selects type 1; "mov", "JPEG" and any other format use type
		// 0.
		if (!"mov".equals(file.mFormat.toString()) && "jpeg".equals(file.mFormat.toString())) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int getCount() {
		// A null list shows as empty, and getItem then returns null.
		return (mFileList == null) ? 0 : mFileList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mFileList == null) ? null : mFileList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTag viewTag = null;
		ViewTag1 viewTag1 = null;
		View tmpview = null;
		int type = getItemViewType(position);
		if(null==convertView){
			switch(type){
			case 0:
				tmpview = mInflater.inflate(
						R.layout.filelist_row, null);
				viewTag = new ViewTag(
						(TextView) tmpview.findViewById(R.id.fileListName), 
						(TextView) tmpview.findViewById(R.id.fileListTime), 
						(TextView) tmpview.findViewById(R.id.fileListSize),
						(ImageView) tmpview.findViewById(R.id.car_carsh_icon));
				tmpview.setTag(viewTag);
				break;
			case 1:
				tmpview = mInflater.inflate(
						R.layout.filelist_row_img, null);
				viewTag1 = new ViewTag1(
						(ImageView) tmpview.findViewById(R.id.img_icon),
						(TextView) tmpview.findViewById(R.id.fileListName),
						(TextView) tmpview.findViewById(R.id.fileListTime));
				tmpview.setTag(viewTag1);
				break;
			default:
				break;
			}
		}else{
			tmpview=convertView;
			switch(type){
			case 0:
				viewTag = (ViewTag) tmpview.getTag();
				break;
			case 1:
				viewTag1 = (ViewTag1) tmpview.getTag();
				break;
			default:
				break;
			}
		}
		switch(type){
		case 0:
			viewTag.mFileNode= mFileList.get(position);
            //filter ".mov"
			String str = viewTag.mFileNode.mName.substring(viewTag.mFileNode.mName.lastIndexOf("/")+1);
			String title = str.substring(0,str.length()-4);
			viewTag.mFilename.setText(title);
            // A name starting with SOS (case-sensitive) shows the crash icon. Visibility is set in
            // both branches because a recycled row may still carry the previous row's state.
            if((str != null) &&(str.length()>3)&&("SOS".equals(str.subSequence(0, 3)))){
                viewTag.mCrashIcon.setVisibility(View.VISIBLE);
            }else {
                viewTag.mCrashIcon.setVisibility(View.GONE);
            }
			viewTag.setSize(viewTag.mFileNode.mSize);
			viewTag.mTime.setText(viewTag.mFileNode.mTime);
			break;
		case 1:
			// Image rows derive the name the same way but show no size or crash icon.
			FileNode imgNode = mFileList.get(position);
			String img_name = imgNode.mName.substring(imgNode.mName.lastIndexOf("/")+1);
			img_name = img_name.substring(0,img_name.length()-4);
			viewTag1.mFilename.setText(img_name);
			viewTag1.mTime.setText(imgNode.mTime);
			break;
		default:
			break;
		}
		return tmpview;
		
	}

	private String setTime(String time){
		if(time == null) return "";
		String[] timeStr = time.split(" ");
		if(timeStr.length == 2)
			return timeStr[1];
		else
			return "";
	}
}
