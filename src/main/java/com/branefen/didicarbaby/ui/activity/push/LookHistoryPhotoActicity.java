/*
 * Loads the device's photo history into a grid, ten items per page. Page 0 is loaded when the
 * screen opens, and each footer pull loads the next page. refreshing is 0 before the first pull
 * and 1 from then on. loadPhotos raises pageIndex only when refreshing is 1, and a failed pull
 * rolls it back. Both callbacks post refreshing as the message code to the handler, which ends the
 * footer animation only for a code of 1. Each new page is appended to photoItems, and the grid
 * gets a new adapter.
 */
package com.branefen.didicarbaby.ui.activity.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshAllView;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.push.RemoteCarEntity;
import com.branefen.libaccount.http.entity.brilerix.push.RemoteCarItemEntity;
import com.branefen.libaccount.http.inface.push.GetHistoryPhotoesCallBack;

import app.ui.adapter.ShineImageAdapter;
import app.manager.CarDeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史照片界面
 *
 */
public class LookHistoryPhotoActicity extends BaseActivity implements PullToRefreshAllView.OnFooterRefreshListener, GetHistoryPhotoesCallBack,View.OnClickListener{

	//标题栏
	public TextView titleText;
	//返回按钮
	public ImageButton backBtn;
	//GridView列表
	public GridView photoGrid;

	public RemoteCarEntity photoResult;
    public List<RemoteCarItemEntity> photoItems;
	//第一次
    public int refreshing = 0;
	public int pageIndex = 0;

	//刷新视图
	public PullToRefreshAllView refreshView;

    /**
     * The message code equals refreshing, so the initial load's code 0 is ignored and no footer
     * animation is ended.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                refreshView.onFooterRefreshComplete();
            }
        }
    };

	//刷新
	@Override
	public void onFooterRefresh(PullToRefreshAllView view) {
		// Once set to 1 it stays 1, so every later load advances the page.
		refreshing = 1;
		loadPhotos();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_history_photo_layout);
		//初始化UI
		initViews();
        loadPhotos();
		super.onCreate(savedInstanceState);
	}

	public void initViews(){
		backBtn = (ImageButton)findViewById(R.id.remoph_left_back);
		titleText = (TextView)findViewById(R.id.remoph_title_text);
		photoGrid = (GridView)findViewById(R.id.history_photo_gridview);
		refreshView = (PullToRefreshAllView) this.findViewById(R.id.list_refresh_view);
		refreshView.setEnablePullTorefresh(false);
		refreshView.setOnFooterRefreshListener(this);
		titleText.setText("\u5386\u53f2\u7167\u7247");

		backBtn.setOnClickListener(this);
	}

	/**
	 * Example: the first call uses page 0; the first pull sets refreshing to 1 and asks for page
	 * 1; if that fails, pageIndex goes back to 0 and the next pull asks for page 1 again.
	 */
	public final void loadPhotos() {
        if (refreshing == 1) {
            pageIndex++;
        }
        BrileRixManager.getInstance().getHistoryPhotoes(new StringBuilder("").append(CarDeviceManager.getInstance().getBindInfoList().get(3).getUserId()).toString(), pageIndex, 10, this , this);
	}

	@Override
	public void onGetHistoryPhotoesSuccess(RemoteCarEntity response) {
        hideLoading();
		handler.sendEmptyMessage(refreshing);
        this.photoResult = response;
        List<RemoteCarItemEntity> pageItems = photoResult.getResult();

        // An empty page leaves the list and the grid unchanged.
        if(pageItems.size() == 0){
            return;
        }
        // The list is created on the first non-empty page and keeps growing across pulls.
        if (photoItems == null) {
            photoItems = new ArrayList<RemoteCarItemEntity>();
        }
        photoItems.addAll(pageItems);
        // The grid is replaced by an adapter holding every page loaded so far.
        ShineImageAdapter imageAdapter = new ShineImageAdapter(this,photoItems);
        photoGrid.setAdapter(imageAdapter);
	}

	@Override
	public void onGetHistoryPhotoesFailure(int code, String msg) {
        hideLoading();
        handler.sendEmptyMessage(refreshing);
        if (refreshing == 1) {
            pageIndex--;
        }
    }

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any click closes the screen.
		finish();
	}
}
