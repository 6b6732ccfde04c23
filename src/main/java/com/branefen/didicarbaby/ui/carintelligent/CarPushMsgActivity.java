/*
 * Lists push messages of one type, with the title and type taken from the launching Intent, in a
 * pull-to-refresh list. Pulling down asks for the page at cursor "0"; pulling up asks for the page
 * after the send time of the last loaded item. Both go through requestGetMyMessageTypeData, and
 * the reply arrives in onSucess or onFailure. The cursor mCurPage is shared by these methods:
 * results replace lists on the first page and are appended otherwise, and an empty or failed later
 * page sets the cursor back to "0".
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.CarErrorMyMessageTypeEntity;
import com.branefen.didicarbaby.entity.CarErrorMyMessageTypeItemEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.textview.MarqueeTextView;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息类型页面
 * 
 */
public class CarPushMsgActivity extends BaseActivity implements RequestResultCallBack,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
        View.OnClickListener {
    private MarqueeTextView mtitleView;

    private ListView mDriveScoreList;

    private CarErrorMyMessageTypeAdapter adapter;

    private List<CarErrorMyMessageTypeItemEntity> lists = new ArrayList<CarErrorMyMessageTypeItemEntity>();

    /**
     * Paging cursor sent with each request: "0" for the first page, otherwise the send time of the
     * last loaded item.
     */
    private String mCurPage = "0";

    private int curpage = 1;

    /**
     * Used by onSucess to post the list and adapter update to the main thread.
     */
    private Handler handler = new Handler();

    private PullToRefreshView mRefreshView;

    private String titleFlag;

    /**
     * Message type from the Intent, 1 by default, sent with every request.
     */
    private int mMessageType;
    
    private TextView pushnull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_push_msg);
    }

    @Override
    public void setUpViews() {
        Intent mIntent = getIntent();
        titleFlag = mIntent.getStringExtra("Title");
        mMessageType = mIntent.getIntExtra("Message_Type", 1);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        mtitleView = (MarqueeTextView) findViewById(R.id.titleView);
        mtitleView.setText(titleFlag);
        mDriveScoreList = (ListView) findViewById(R.id.lv_drive_score);
        findViewById(R.id.btn_delete).setOnClickListener(this);

        // The adapter starts with no data; onSucess fills it through update with the shared lists.
        adapter = new CarErrorMyMessageTypeAdapter(this, null);
        mDriveScoreList.setAdapter(adapter);

        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        pushnull = (TextView) findViewById(R.id.push_msg_null);
        mRefreshView.setOnHeaderRefreshListener(this);
        mRefreshView.setOnFooterRefreshListener(this);

        // The first page loads as soon as the views are wired, with mCurPage still at its initial
        // "0".
        requestGetMyMessageTypeData();
        mDriveScoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_return_view) {
            finish();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mCurPage = "0";
        requestGetMyMessageTypeData();
        // The refresh indicator closes after a fixed 500 ms, whether or not the reply has arrived.
        mRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // With nothing loaded, a pull-up fetches the first page instead.
        if (lists == null || lists.size() == 0) {
            mCurPage = "0";
        } else {
            // Example: if the last loaded item was sent at time T, the next request asks for the
            // page that follows T.
            mCurPage = lists.get(lists.size() - 1).getSendTime();
        }
        requestGetMyMessageTypeData();
        mRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    /**
     * @Title: requestGetMyMessageTypeData
     * @Description: 获取故障提醒推送
     */
    private void requestGetMyMessageTypeData() {
        // The dialog is closed again in both onSucess and onFailure.
        showLoadingDialog("");
        HttpRequest httpRequest = new HttpRequest();
        RequestParams params = Params.getMyMessageTypeParam(mMessageType, mCurPage);
        httpRequest.request(this, params, CarErrorMyMessageTypeEntity.class, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSucess(EntityObject entityObject, String msg) {
        closeLoadingDialog();   
        if (entityObject.getErrorCode() == 0) {
            if (entityObject instanceof CarErrorMyMessageTypeEntity) {
                CarErrorMyMessageTypeEntity mEntity = (CarErrorMyMessageTypeEntity) entityObject;
                List<CarErrorMyMessageTypeItemEntity> results = mEntity.getResults();
                if (results != null && results.size() > 0) {
                    // Read before posting, so the task uses the page kind of this reply.
                    final boolean firstPage = mCurPage == "0";
                    // The list and the adapter are updated together in a separate main-thread
                    // task, after this callback returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (firstPage) {
                                lists.clear();
                                lists.addAll(results);
                            } else {
                                lists.addAll(results);
                            }
                            adapter.update(lists);
                        }
                    });
                }else{
                    // An empty first page hides the list and shows the empty notice; an empty
                    // later page means the end was reached, and the cursor goes back to "0".
                    if (mCurPage == "0") {
                        mRefreshView.setVisibility(View.GONE);
                        pushnull.setVisibility(View.VISIBLE);
                    } else {
                        doToast("没有了");
                        mCurPage = "0";
                    }
                }
            }
        } else {
            doToast(entityObject.getMsg());
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        closeLoadingDialog();
        // A failed first-page request with nothing loaded shows the empty state, the same as an
        // empty result; a failed pull-down keeps the list shown. A failed later page also resets
        // the cursor to "0".
        if (mCurPage == "0") {
            if (lists.isEmpty()) {
                mRefreshView.setVisibility(View.GONE);
                pushnull.setVisibility(View.VISIBLE);
            }
        } else {
            doToast("没有了");
            mCurPage = "0";
        }
    }

}
