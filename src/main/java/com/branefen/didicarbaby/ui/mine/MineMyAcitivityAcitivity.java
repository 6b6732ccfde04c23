/*
 * Lists the user's activities in pages of ten and opens a detail screen for the tapped one.
 * Pulling down resets page to 0 and pulling up advances it. onSucess replaces the list for page 0
 * and appends for later pages; when a later page comes back empty or with an error, it shows a
 * toast and steps page back. PublicClass.findDiDiApplyCencleFlag is shared with other screens:
 * onCreate clears it, and when it is set on return, onResume reloads with the current page and
 * clears it again.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.MineMyAcitivityAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineMyAcitivityEntity;
import com.branefen.didicarbaby.entity.MineMyAcitivityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.find.FindEngagementApplySuccessActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;

import java.util.ArrayList;

/**
 * 我的活动
 */
public class MineMyAcitivityAcitivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack,AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private TextView titleName;
    private ListView listview;
    /**
     * A zero-based page index sent with every request; size is the page length.
     */
    private int page = 0;
    private int size = 10;
    private PullToRefreshView mPullToRefreshView;
    private MineMyAcitivityAdapter mMineMyAcitivityAdapter;
    private TextView pullText;
    /**
     * Created along with the activity, so posted updates run on the main thread.
     */
    private Handler handler = new Handler();
	/**
	 * All pages loaded so far; item clicks index into it, and it matches the rows passed to the
	 * adapter.
	 */
	private ArrayList<MineMyAcitivityItem> mMineMyAcitivityItemList = new ArrayList<MineMyAcitivityItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_my_acitivity);
        // Cleared here so that only a change made after this screen opens causes the reload in
        // onResume.
        PublicClass.findDiDiApplyCencleFlag = false;
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	if(PublicClass.findDiDiApplyCencleFlag)
    	{
    		request();
    		PublicClass.findDiDiApplyCencleFlag =false;
    	}
    }

    @Override
    public void setUpViews() {
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        titleName = ((TextView) findViewById(R.id.titleView));
        titleName.setText("我的活动");
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.my_message_refresh_view);
        pullText = (TextView) findViewById(R.id.push_msg_null);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        listview = (ListView) findViewById(R.id.listview);
        // Starts with no data; the first successful reply fills it.
        mMineMyAcitivityAdapter = new MineMyAcitivityAdapter(this, null);
        listview.setAdapter(mMineMyAcitivityAdapter);
        listview.setOnItemClickListener(this);
        request();
    }

    
    private void request() {
        showLoadingDialog("");
        HttpRequest http = new HttpRequest();
        http.request(this, Params.getMyActivityList("", page, size), MineMyAcitivityEntity.class, this);
    }

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advanced before the request so the reply is treated as a later page and appended. If
		// that page is empty, onSucess steps back: an empty page 2 gives a toast and page 1, so
		// the next pull asks for page 2 again.
		page += 1;
        request();
        // The spinner stops after a fixed 500 ms, whether or not the reply has arrived.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reset to 0 so the reply replaces the whole list.
		page = 0;
        request();
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 500);
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions beyond the loaded list are ignored.
		if (mMineMyAcitivityItemList != null && mMineMyAcitivityItemList.size() > 0 && mMineMyAcitivityItemList.size() > position) {
			Intent intent = new Intent();
			intent.putExtra("startTime", mMineMyAcitivityItemList.get(position).getStartTime());
			intent.putExtra("endTime", mMineMyAcitivityItemList.get(position).getEndTime());
			intent.putExtra("url", mMineMyAcitivityItemList.get(position).getPicUrl1());
			intent.putExtra("title", mMineMyAcitivityItemList.get(position).getTitle());
			intent.putExtra("activityId", mMineMyAcitivityItemList.get(position).getActivityId());
			intent.putExtra("adds", mMineMyAcitivityItemList.get(position).getAddress());
			// Tells the detail screen it was opened from this list, with success set to false.
			intent.putExtra("from", "MineMyAcitivityAcitivity");
			intent.putExtra("nowTime", mMineMyAcitivityItemList.get(position).getNowTime());
			intent.putExtra("applyTime", mMineMyAcitivityItemList.get(position).getFinallyEndTime());
			intent.putExtra("success", false);
			intent.setClass(this, FindEngagementApplySuccessActivity.class);
			startActivity(intent);
		}
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        closeLoadingDialog();
        if (result.getErrorCode() == 0) {
            // The only request here asks for MineMyAcitivityEntity, so a reply with error code 0
            // is cast to it.
            MineMyAcitivityEntity firstStageLevelEntity = (MineMyAcitivityEntity) result;
            ArrayList<MineMyAcitivityItem> mMineMyAcitivityItem = firstStageLevelEntity.getResults();
            if (mMineMyAcitivityItem != null && mMineMyAcitivityItem.size() > 0) {
                // For example, page 0 with 10 items leaves 10 in the list, and page 1 with 4 more
                // gives 14.
                if (page == 0) {
                    mMineMyAcitivityItemList.clear();
                    mMineMyAcitivityItemList.addAll(mMineMyAcitivityItem);
                } else {
                    mMineMyAcitivityItemList.addAll(mMineMyAcitivityItem);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mMineMyAcitivityAdapter.update(mMineMyAcitivityItemList);
                    }
                });
            } else {
                // An empty first page hides the list and shows the empty text; an empty later page
                // keeps the list and undoes the page advance.
                if (page == 0) {
                    mPullToRefreshView.setVisibility(View.GONE);
                    pullText.setVisibility(View.VISIBLE);
                } else {
                    doToast("没有了");
                    page--;
                }
            }
        } else {
            // A non-zero error code is handled the same way as an empty page.
            if (page == 0) {
                mPullToRefreshView.setVisibility(View.GONE);
                pullText.setVisibility(View.VISIBLE);
            } else {
                doToast("没有了");
                page--;
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        closeLoadingDialog();
        doToast(errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;
            default:
                break;
        }
    }
}
