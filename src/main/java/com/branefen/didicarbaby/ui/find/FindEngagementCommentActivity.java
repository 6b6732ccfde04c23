/*
 * Shows a paged list of comments for one activity and lets the user post a new comment. Both
 * actions go through HttpRequest and return to onSucess or onFailure. The shared listRequest flag
 * records which kind of call was sent last. Paging uses a page counter of 20 items per page.
 * Pulling down resets the counter to 0, pulling up increments it, and an empty or failed later
 * page steps it back. A successful post clears the input, resets to page 0 and reloads.
 */
package com.branefen.didicarbaby.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.FindEngagementCommonAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.shine.ShineAppCardComments;
import com.branefen.didicarbaby.entity.ShineAppCardCommentsEntity;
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
 * 评论
 */
public class FindEngagementCommentActivity extends BaseActivity implements
		OnClickListener, RequestResultCallBack, OnHeaderRefreshListener,
		OnFooterRefreshListener {

	private ListView listView;
	private FindEngagementCommonAdapter mFindEngagementCommonAdapter;
	/**
	 * This is a page number, not an item offset. A value of 0 means the first page, which replaces
	 * the list instead of appending to it.
	 */
	private int page = 0;// 全局变量，初始为0,分页用的
	private int size = 20;// 数量
	/**
	 * True while a list fetch is outstanding and false after a post is sent. onFailure uses it so
	 * that only a failed list fetch rolls the page back.
	 */
	private boolean listRequest;
	/**
	 * This holds the running list handed to the adapter. Pages are appended here, and it is
	 * cleared only when page 0 returns results.
	 */
	private ArrayList<ShineAppCardComments> mShineAppCardComments = new ArrayList<ShineAppCardComments>();// 数据集
	private Handler handler = new Handler();
	private TextView titleName;
	private EditText edittext;
	private int activityId;
	private PullToRefreshView mPullToRefreshView;
	private int toFindSay;
	private TextView pullText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_engagement_comment);
	}

	@Override
	public void setUpViews() {
		// 方式
		toFindSay = this.getIntent().getIntExtra("to", 2);
		activityId = this.getIntent().getIntExtra("activityId", 0);
		this.findViewById(R.id.ll_return_view).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleView);
		titleName.setText("评论");
		listView = (ListView) findViewById(R.id.listview);
		mFindEngagementCommonAdapter = new FindEngagementCommonAdapter(this,
				null);
		listView.setAdapter(mFindEngagementCommonAdapter);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.my_message_refresh_view);
		pullText = (TextView) findViewById(R.id.push_msg_null);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		edittext = (EditText) findViewById(R.id.edittext);
		send = (TextView) findViewById(R.id.send);
		send.setOnClickListener(this);
		request();
	}

	private void request() {
		showLoadingDialog("");
		listRequest = true;
		// This uses the current page and size. For example, with page 2 and size 20, the request
		// asks for the third block of 20 comments.
		RequestParams params = Params.getAppCardComments(size, page, activityId,toFindSay);
		new HttpRequest().request(FindEngagementCommentActivity.this, params,
				ShineAppCardCommentsEntity.class, FindEngagementCommentActivity.this);
	}

	private LinearLayout imageView;
	private TextView send;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.send:// 发送
			sendComment();
			break;
		}
	}

	/**
	 * 发表评论
	 */
	private void sendComment() {
		final String content = edittext.getText().toString().trim();
		// Content is trimmed first, so input of only spaces counts as empty and nothing is sent.
		if (Tools.isEmpty(content)) {
			doToast("评论信息为空，请输入评论信息！");
			return;
		}
		listRequest = false;
		RequestParams params = Params.pubAppcardComment(activityId, content,
				toFindSay);
		new HttpRequest().request(FindEngagementCommentActivity.this, params,
				EntityObject.class, FindEngagementCommentActivity.this);
	}

	@Override
	public void onSucess(EntityObject entityObject, String jsonString) {
		closeLoadingDialog();
		// The comment-list type must be checked first, because every response passed in is an
		// EntityObject and the second branch would otherwise catch it.
		if (entityObject instanceof ShineAppCardCommentsEntity) {
			if(entityObject.getErrorCode()==0){
				final List<ShineAppCardComments> mlist = ((ShineAppCardCommentsEntity) entityObject)
						.getResults();
				if (mlist != null && mlist.size() > 0) {
					// Page 0 replaces the list, so a pull-down refresh or a reload after posting
					// does not duplicate comments. Later pages append.
					if (page == 0) {

						mShineAppCardComments.clear();
						mShineAppCardComments.addAll(mlist);
					} else {
						mShineAppCardComments.addAll(mlist);
					}
					mPullToRefreshView.setVisibility(View.VISIBLE);
					pullText.setVisibility(View.GONE);
					// The adapter update is posted to this Handler, which was created with the
					// activity. It therefore runs on that thread's queue after the current
					// callback returns.
					handler.post(new Runnable() {
						@Override
						public void run() {
							mFindEngagementCommonAdapter
									.update(mShineAppCardComments);
						}
					});
				}else{
					if (page == 0) {
						mPullToRefreshView.setVisibility(View.GONE);
						pullText.setVisibility(View.VISIBLE);
					}else{
						doToast("没有了");
						// Stepping back means the next pull-up asks for the same page again. For
						// example, if page 3 comes back empty, the counter returns to 2 and the
						// next pull-up requests 3 again.
						page--;
					}
				}
			}else{
				if (page == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					pullText.setVisibility(View.VISIBLE);
				}else{
					doToast("没有了");
					page--;
				}
			}
		}else if(entityObject instanceof EntityObject){
			if(entityObject.getErrorCode()==0){
				PublicClass.findDiDiApplyCommentFlag = true;
				
				doToast("发表评论成功！");
				edittext.setText("");
				// The counter is reset before request() so the reload replaces the list with page
				// 0, which includes the new comment.
				page = 0;
				if(toFindSay==1){
					sendBroadcast(new Intent("com.branefen.say"));
				}
				request();
			}else{
				doToast(entityObject.getMsg());
			}
		}
	}

	@Override
	public void onFailure(int type, String error_msg) {
		closeLoadingDialog();
		// A failed post leaves the page alone. A failed later-page fetch undoes the increment from
		// onFooterRefresh.
		if (listRequest && page > 0) {
			page--;
		}
		doToast(error_msg);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page++;
			request();
		// The footer spinner is closed after a fixed 500 ms, whether or not the response has
		// arrived.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 500);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 0;
		request();
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}
}
