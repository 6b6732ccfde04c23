/*
 * Shows a user's history photos in a grid, fetched ten at a time from the server and appended as
 * the user pulls up on the footer. The first page is requested from onCreate, and each footer pull
 * asks for the next one. Replies come back through onSucess or onFailure, and both post fresh to
 * the handler so that the footer spinner stops.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.LookDistanceCarPhotoAdapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.RemoteCarEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshAllView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史照片界面
 */
public class LookHistoryPhotoActicity extends BaseActivity implements PullToRefreshAllView.OnFooterRefreshListener,RequestResultCallBack, View.OnClickListener {

    private PullToRefreshAllView mPullToRefreshAlllView;

    private ImageButton ibReturn;
    private TextView tvText;
    private RemoteCarEntity mRemoteCarEntity;

    private GridView lvPhoto;
    private List<RemoteCarEntity.ResultEntity> mList;

    private final int SIZE=10;
    /**
     * Set to 1 on the first footer pull and never reset. From then on every request advances page
     * and every reply ends the footer refresh.
     */
    private int fresh = 0;
    /**
     * Zero-based: the first request asks for page 0 and the first footer pull asks for page 1.
     */
    private int page = 0;
    private RequestParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_look_car_photo);
        requestData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUpViews() {
        ibReturn = (ImageButton) findViewById(R.id.ib_share_return);
        tvText = (TextView) findViewById(R.id.tv_capacity_car);
        lvPhoto = (GridView) findViewById(R.id.gv_look_distance_car_photo);
        mPullToRefreshAlllView = (PullToRefreshAllView) findViewById(R.id.photo_pull_refresh_view);
        mPullToRefreshAlllView.setEnablePullTorefresh(false);


        mPullToRefreshAlllView.setOnFooterRefreshListener(this);

        tvText.setText("历史照片");
        ibReturn.setOnClickListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshAllView view) {
        fresh =1;
        requestData();
    }

    private void requestData() {
        // The page is incremented before the params are built, so the new page is the one sent. A
        // non-zero error code or onFailure decrements it again, so the next pull asks for the same
        // page.
        if(fresh == 1){
            page++;
        }
        HttpRequest mHttpRequest = new HttpRequest();

        // The user id comes from the entry at index 3 of the stored device bind list and is sent
        // as a string.
        params = Params.getHistoryPhotoes(
                ((CarDeviceBindInfoItem) (Config.getUserDeviceBindInfo(this)
                        .getList().get(3))).getUserId()
                        + "", page,//page
                SIZE);//rows
        mHttpRequest.request(this, params, RemoteCarEntity.class, this);
    }


    @Override
    public void onSucess(EntityObject obj, String method) {
        closeLoadingDialog();
        // This is posted before the error check, so the spinner stops whatever the result. A what
        // of 0 from the first load does nothing in the handler.
        handler.sendEmptyMessage(fresh);
        if (obj.getErrorCode() == 0) {
            if (obj instanceof RemoteCarEntity) {
                mRemoteCarEntity = (RemoteCarEntity) obj;
                List<RemoteCarEntity.ResultEntity> result = mRemoteCarEntity.getResult();
                // An empty page leaves mList and the grid as they were.
                if (result.size() ==0){
                    return;
                }
                if (mList == null) {
                    mList = new ArrayList<RemoteCarEntity.ResultEntity>();
                }
                // Pages build up in mList, and a new adapter over the whole list is set each time.
                // For example, after two pages of 10 the grid shows 20 items.
                mList.addAll(result);
                //照片历史界面
                lvPhoto.setAdapter(new LookDistanceCarPhotoAdapter(this,mList));


            }
        } else if (fresh == 1) {
            page--;
        }
    }
    @Override
    public void onFailure(int statusCode, String error_msg) {
        closeLoadingDialog();
        handler.sendEmptyMessage(fresh);
        if (fresh == 1) {
            page--;
        }
    }

    @Override
    public void onClick(View v) {
        // The return button is the only view given this listener, so any click closes the screen.
        finish();
    }


    // what == 1 marks a finished footer (load more) request
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                mPullToRefreshAlllView.onFooterRefreshComplete();
            }
        }
    };

}
