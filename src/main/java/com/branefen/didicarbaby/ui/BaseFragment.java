/*
 * Base fragment that offers the base activities' toast, loading-view, analytics-event and
 * navigation helpers, bound to the host activity. onCreate builds the loading view from the host.
 * onResume replays queued push messages through PublicClass once the first page has loaded.
 */
package com.branefen.didicarbaby.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.widget.Toast;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.event.EventManager;
import com.branefen.didicarbaby.ui.brilerix.ActivityExplain;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment {
	
	public static final String UPDATE_HEAD_ICON = "com.branefen.didicarbaby.UPDATE_UI";
	/**
	 * Built in onCreate with the host activity; the show and close helpers skip it while it is
	 * null.
	 */
	private LoadView loadView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadView = new LoadView(getActivity());
	}
	
	/**
	 * 上传event
	 * @param event
	 */
	public void uploadEvent(String event) {
		EventManager.uploadClickedEvent(getActivity(), event);
	}
	
	/**
	 * 跳转到介绍页
	 * @param title 标题
	 * @param id 车型的id
	 * @param type 跳转类型
	 */
	public void toIntroducePage(String title, int id, int type) {
		Intent intent = new Intent(getActivity(), ActivityExplain.class);
		intent.putExtra("title", title);
		intent.putExtra("id", id); // 车型的id
		intent.putExtra("type", type); // 跳转类型
		startActivity(intent);
	}
	
	/**
	 * toast message
	 * @param msg
	 */
	public void doToast(String msg) {
		if(!Tools.isEmpty(msg)) {
			// Skips the toast while the fragment is detached, when getActivity returns null.
			if(getActivity() != null) {
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * toast message
	 * @param msgId
	 */
	public void doToast(int msgId) {
		// Resolves the string through the fragment's resources, so the fragment must be attached
		// when this is called.
		doToast(getString(msgId));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(DdhApp.isLoadingFirstPageFlag) {
			// Push replay needs a host activity to route intents from. Each queued item is routed
			// once, then the shared list is cleared so other screens do not repeat it.
			if(getActivity() != null) {
		        if(PublicClass.pushList != null) {
		        	if(PublicClass.pushList.size() > 0) {
			        	for(int i = 0; i < PublicClass.pushList.size();i ++) {
			        		PublicClass.pushToIntent(getActivity(), PublicClass.pushList.get(i));
			        	}
			        	PublicClass.pushList.clear();
		        }
		     }
		  }
	    }
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	/**
	 * 开启一个activity
	 * @param cls
	 */
	public void startActivity(Class<?> cls) {
		Intent intent = new Intent(getActivity(), cls);
		startActivity(intent);
	}
	
	/**
	 * 显示loading dialog
	 * @param msg
	 */
	public void showLoadingDialog(String msg) {
		if(loadView != null) {
			loadView.showView(msg);
		}
	}
	
	
	/**
	 * 关闭loading dialog
	 */
	public void closeLoadingDialog() {
		if(loadView != null) {
			loadView.dismessView();
		}
	}
}
