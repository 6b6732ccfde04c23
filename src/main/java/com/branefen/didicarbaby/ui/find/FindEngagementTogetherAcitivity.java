/*
 * Shows the users tied to one activity, either those going along (type 4) or those following it
 * (type 3), in a list with pull-to-refresh. The type decides the title and is passed to both the
 * adapter and the request. Paging uses a time cursor rather than a page number. sendTime is "0"
 * for the first page, and on pull-up it becomes the createTime of the last loaded item. Results go
 * to onSucess, which replaces the list on the first page and appends on later ones.
 */
package com.branefen.didicarbaby.ui.find;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.FindEngagementTogetherAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.FindAttentionEntity;
import com.branefen.didicarbaby.entity.FindAttentionEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView.OnFooterRefreshListener;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView.OnHeaderRefreshListener;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 同去/关注的用户列表
 */
public class FindEngagementTogetherAcitivity extends BaseActivity implements
		OnClickListener, RequestResultCallBack, OnHeaderRefreshListener,
		OnFooterRefreshListener {

	private ListView listview;
	/**
	 * The "0" marker asks for the first page and makes onSucess replace the list. Any other value
	 * is a createTime taken from the last loaded item.
	 */
	private String sendTime = "0";
	private FindEngagementTogetherAdapter mFindEngagementTogetherAdapter;
	private ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList = new ArrayList<FindAttentionEntityItem>();

	private Handler handler = new Handler();
	private TextView titleName;
	/**
	 * Set from the intent's String extra in setUpViews and sent as is in every request.
	 */
	private String activityId = "0";
	/**
	 * Defaults to 4 when the intent has no "type" extra. Any value other than 3 or 4 leaves the
	 * title text unchanged.
	 */
	private int type = 4;
	private PullToRefreshView mPullToRefreshView;
	private TextView pullText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_engagement_together);
	}

	@Override
	public void setUpViews() {
		// 方式
		activityId = this.getIntent().getStringExtra("activityId");
		type = this.getIntent().getIntExtra("type", 4);

		this.findViewById(R.id.ll_return_view).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleView);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.my_message_refresh_view);
		pullText = (TextView) findViewById(R.id.push_msg_null);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		if (type == 4) {
			titleName.setText("Ta们和你同去");
		}else if(type == 3){
			titleName.setText("Ta们正在关注");
		}
		listview = (ListView) findViewById(R.id.listview);
		mFindEngagementTogetherAdapter = new FindEngagementTogetherAdapter(
				this, null, type);
		listview.setAdapter(mFindEngagementTogetherAdapter);
		request();
	}

	private void request() {
		showLoadingDialog("");
		// The same cursor, type and activityId go into every call, so the server picks the page by
		// sendTime alone.
		RequestParams params = Params.getOperateDateList(sendTime, type,
				activityId);
		new HttpRequest().request(FindEngagementTogetherAcitivity.this, params,
				FindAttentionEntity.class, FindEngagementTogetherAcitivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		}
	}

	@Override
	public void onSucess(EntityObject entityObject, String jsonString) {
		closeLoadingDialog();
		if (entityObject.getErrorCode() == 0) {
			final List<FindAttentionEntityItem> mlist = ((FindAttentionEntity) entityObject).getResults();
			if (mlist != null && mlist.size() > 0) {
				// While the cursor is the "0" marker, the results replace the current list.
				// Otherwise they are appended after the last item.
				if(sendTime=="0"){
					mFindAttentionEntityItemList.clear();
					mFindAttentionEntityItemList.addAll(mlist);
				}else{
					mFindAttentionEntityItemList.addAll(mlist);
				}
					handler.post(new Runnable() {
						@Override
						public void run() {
							mFindEngagementTogetherAdapter.update(mFindAttentionEntityItemList);
						}
					});
			}else{
				// An empty first page hides the list and shows the empty-state text. An empty
				// later page only shows a toast and keeps the items already loaded.
				if(sendTime=="0"){
					mPullToRefreshView.setVisibility(View.GONE);
					pullText.setVisibility(View.VISIBLE);
				}else{
					doToast("没有了");
				}	
			}
		}else{
			// A non-zero error code is handled the same way as an empty result, so the message the
			// server sent is not shown.
			if(sendTime=="0"){
				mPullToRefreshView.setVisibility(View.GONE);
				pullText.setVisibility(View.VISIBLE);
			}else{
				doToast("没有了");
			}
		}
	}

	@Override
	public void onFailure(int type, String error_msg) {
		closeLoadingDialog();
		// A failure changes no paging state, because the cursor is rebuilt from the list on the
		// next pull-up.
		doToast(error_msg);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting the cursor makes the next response replace the whole list.
		sendTime = "0";
		request();
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	/**
	 * 上拉加载，以最后一条的创建时间作为分页依据
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With nothing loaded, a pull-up falls back to a first-page request, so it acts like a
		// refresh.
		if(mFindAttentionEntityItemList==null||mFindAttentionEntityItemList.size()==0){
			sendTime="0";
		}else{
			// The cursor is the createTime of the last item. For example, if the list ends with an
			// item created at time T, the next request sends T and gets the entries that follow
			// it.
			sendTime = mFindAttentionEntityItemList.get(
					mFindAttentionEntityItemList.size() - 1)
					.getCreateTime();
		}
		request();
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 500);
	}
}
