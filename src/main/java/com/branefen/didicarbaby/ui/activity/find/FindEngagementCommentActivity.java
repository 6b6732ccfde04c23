/*
 * Shows the paged comment list for one item and lets the user post a new comment to it. initViews
 * reads the item id and target type from the launching intent, wires the views and makes the first
 * loadComments call. Results arrive through the GetAppCardCommentsCallBack methods, which replace
 * or extend the shared comments list that the adapter displays. Pulling the header resets
 * pageIndex to 0, and pulling the footer advances it. A successful post also resets pageIndex to 0
 * and reloads, so the new comment appears on a fresh first page.
 */
package com.branefen.didicarbaby.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.net.util.AppUtils;
import app.ui.adapter.ShineCommentAdapter;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.BrileRixShineManager;
import com.branefen.libaccount.http.entity.shine.FindShineDetailSayListEntity;
import com.branefen.libaccount.http.entity.shine.FindShineDetailSayListEntityItem;
import com.branefen.libaccount.http.entity.shine.ShineAppCardComments;
import com.branefen.libaccount.http.entity.shine.ShineDataEntity;
import com.branefen.libaccount.http.inface.shine.GetAppCardCommentsCallBack;
import com.branefen.libaccount.http.inface.shine.GetPubAppCardCommentCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 *  发表评论
 */
public class FindEngagementCommentActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        GetAppCardCommentsCallBack,
        GetPubAppCardCommentCallBack{


    /**
     * Read from the "to" extra with a default of 2, and sent with both the load and the post
     * requests; the value 1 also triggers a broadcast after posting.
     */
    public int targetType;
    public int activityId;
    public TextView titleText, sendButton, emptyView;
    public ListView commentList;
    public EditText commentInput;

    public PullToRefreshView refreshView;
    public ShineCommentAdapter commentAdapter;

    public Handler handler = new Handler();

    /**
     * Zero-based page being requested. If a later page comes back empty or fails, the value is
     * stepped back, so the next footer pull asks for the same page again: a failed pull from 1 to
     * 2 returns to 1, and the next pull asks for 2 again.
     */
    public int pageIndex = 0;
    public int pageSize = 20;
    /**
     * The adapter is given this same list object, so adding to it or clearing it changes what the
     * list shows once notifyDataSetChanged runs.
     */
    public ArrayList<ShineAppCardComments> comments = new ArrayList<ShineAppCardComments>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shine_comment);
        initViews();
    }


    public void initViews(){
        targetType = getIntent().getIntExtra("to", 2);
        activityId = getIntent().getIntExtra("activityId",0);
        findViewById(R.id.icon_back).setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_bar_title);
        titleText.setText("评论");

        commentList = (ListView) findViewById(R.id.lv_commont);
        commentAdapter = new ShineCommentAdapter(this, null);
        commentList.setAdapter(commentAdapter);

        refreshView = (PullToRefreshView) findViewById(R.id.comment_async_frame);
        emptyView = (TextView) findViewById(R.id.tv_refresh_empty);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        commentInput = (EditText) findViewById(R.id.et_bbs_post_content);
        sendButton = (TextView) findViewById(R.id.tv_send_comment);
        sendButton.setOnClickListener(this);

        // Runs last because the result callbacks touch refreshView, emptyView and commentAdapter,
        // which must already be assigned.
        loadComments();
    }


    /**
     * The loading dialog opened here is closed in both the success and the failure callback of the
     * comment request.
     */
    public final void loadComments(){
        LoadingDialog.getInstance().showLoadingDialogHideMeg();
        BrileRixShineManager.getInstance().getAppCardComments(pageSize, pageIndex, activityId, targetType, this, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.tv_send_comment:
                // Text is trimmed first, so input made only of spaces counts as empty and is
                // rejected with a toast.
                String content = AppUtils.getTrimmedText(commentInput);
                if(TextUtils.isEmpty(content)){
                    showToast("评论信息为空，请输入评论信息！");
                }else{
                    // The outcome comes back through onGetPubAppCardCommentSuccess or
                    // onGetPubAppCardCommentFailure.
                    BrileRixShineManager.getInstance().getPubAppCardComment(activityId, content,targetType, this, this);
                }
                break;
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        this.pageIndex = 0;
        this.loadComments();
        // The refresh indicator is dismissed on a fixed 500 ms timer, whether or not the request
        // has finished by then.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pageIndex++;
        loadComments();
        // Same fixed 500 ms dismissal for the footer indicator as for the header.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onGetPubAppCardCommentSuccess(ShineDataEntity entity) {
        showToast("发表评论成功！");
        commentInput.setText("");
        // Returning to page 0 makes the reload below replace the list rather than append to it, so
        // the posted comment shows in the first page.
        pageIndex = 0;
        // Only targetType 1 sends the "com.branefen.say" broadcast to receivers of that action.
        if(targetType == 1){
            Intent intent = new Intent("com.branefen.say");
            sendBroadcast(intent);
        }
        loadComments();
    }

    @Override
    public void onGetPubAppCardCommentFailure(int failureCode, String msg) {
        showToast(msg);
    }

    @Override
    public void onGetAppCardCommentsSuccess(FindShineDetailSayListEntity entity) {
        LoadingDialog.getInstance().closeLoadingDialog();

        // Each server item is copied field by field into the ShineAppCardComments type that the
        // list holds.
        List<ShineAppCardComments> mList = new ArrayList<>();
        for (FindShineDetailSayListEntityItem item : entity.getResults()){
            ShineAppCardComments comment = new ShineAppCardComments();
            comment.setAccountId(item.getAccountId());
            comment.setCardId(item.getCardId());
            comment.setContent(item.getContent());
            comment.setCreateTime(item.getCreateTime());
            comment.setId(item.getId());
            comment.setStatus(item.getStatus());
            comment.setType(item.getType());
            comment.setUserImg(item.getUserImg());
            comment.setUserName(item.getUserName());
            mList.add(comment);
        }

        // With items, page 0 replaces the list and later pages append. With no items on page 0,
        // the empty view is shown. With no items on a later page, a toast appears and pageIndex is
        // rolled back.
        if (mList.size() > 0) {
            if (pageIndex == 0) {
                comments.clear();
                comments.addAll(mList);
            } else {
                comments.addAll(mList);
            }


            refreshView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The adapter's reference is pointed at the shared list before it is told to
                    // redraw.
                    commentAdapter.comments = comments;
                    commentAdapter.notifyDataSetChanged();
                }
            });
        } else if (pageIndex == 0) {
            /**当前是第一页且没有数据时显示空数据提示*/
            refreshView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            showToast("没有了");
            pageIndex--;
        }
    }

    @Override
    public void onGetAppCardCommentsFailure(int failureCode, String msg) {
        LoadingDialog.getInstance().closeLoadingDialog();
        // A failed load is handled the same way as an empty result for that page.
        if (pageIndex == 0) {
            /**当前是第一页且没有数据时显示空数据提示*/
            refreshView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            showToast("没有了");
            pageIndex--;
        }
    }
}
