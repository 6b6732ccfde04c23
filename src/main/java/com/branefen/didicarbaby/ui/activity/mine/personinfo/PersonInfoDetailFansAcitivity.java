/*
 * Shows a paged list of accounts tied to one user, choosing the follow list or the fan list from
 * the launching intent's "type" extra. initViews reads the extras, wires the pull-to-refresh
 * header and footer, then calls loadData, which asks AccountManager for page pageIndex of pageSize
 * rows with this activity as callback. The callbacks share pageIndex and items with the refresh
 * handlers. A header pull resets pageIndex to 0 so the next success replaces items, a footer pull
 * advances it so the next success appends, and an empty or failed later page steps it back.
 */
package com.branefen.didicarbaby.ui.activity.mine.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailAttentionEntity;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailAttentionEntityItem;
import com.branefen.libaccount.http.inface.persion.GetAttentionCallBack;

import app.ui.adapter.AttentionAdapter;
import app.net.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoDetailFansAcitivity extends BaseActivity implements View.OnClickListener, GetAttentionCallBack, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Replaced in initViews by the "accountId" extra, which is null when the caller does not
     * supply it.
     */
    public String accountId = "0";
    public String userName;

    public ListView listView;
    public TextView titleView;
    public PullToRefreshView refreshView;
    public TextView emptyView;

    public AttentionAdapter adapter;

    /**
     * Zero-based page requested next; 0 means the next successful reply replaces items instead of
     * appending to them.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * Overwritten in initViews by the "type" extra, which defaults to 1; only 1 and 2 set a title
     * and send a request.
     */
    public int listType = 4;
    /**
     * Rows gathered across all loaded pages; the adapter is pointed at this same list after every
     * non-empty reply.
     */
    public ArrayList<PersonInfoDetailAttentionEntityItem> items = new ArrayList<PersonInfoDetailAttentionEntityItem>();

    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo_detail_fans);
        initViews();
    }

    public void initViews() {

        Intent intent = getIntent();
        accountId = intent.getStringExtra("accountId");
        listType = intent.getIntExtra("type", 1);
        // A missing name becomes an empty string, so the title call never receives null.
        userName = intent.getStringExtra("name") == null ? "" : intent.getStringExtra("name");

        findViewById(R.id.title_back_button).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_text);
        refreshView = (PullToRefreshView) findViewById(R.id.all_listview_refresh_view);
        emptyView = (TextView) findViewById(R.id.all_listview_empty_textview);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        switch (listType) {
            case 1:// 关注列表
                AppUtils.appendAndSet(new StringBuilder(), userName, "", titleView);
                break;
            case 2:// 粉丝列表
                AppUtils.appendAndSet(new StringBuilder(), userName, "", titleView);
                break;
        }

        listView = (ListView) findViewById(R.id.all_content_listview);
        adapter = new AttentionAdapter(this, null);
        listView.setAdapter(adapter);

        loadData();
    }

    /**
     * 加载数据
     */
    public final void loadData() {
        // Any listType other than 1 or 2 shows no loading indicator and sends no request.
        switch (listType) {
            case 1:
                showLoading("");
                AccountManager.getInstance().getAttention(accountId, pageIndex, pageSize, this, this);
                break;
            case 2:
                showLoading("");
                AccountManager.getInstance().getFans(accountId, pageIndex, pageSize, this, this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_button:
                finish();
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageIndex = 0;
        loadData();
        // The header closes after a fixed 500 ms, whether or not the request has returned.
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Advancing first makes loadData ask for the following page. For example, from page 1 it
        // requests page 2; an empty reply sets it back to 1, so the next pull retries page 2.
        pageIndex++;
        loadData();
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onGetAttentionCallSuccess(PersonInfoDetailAttentionEntity entity) {
        hideLoading();
        List<PersonInfoDetailAttentionEntityItem> results = entity.getResults();
        if (results != null && results.size() > 0) {
            // Page 0 comes from the first load or a header pull, so the old rows are cleared
            // before the new ones are added.
            if (pageIndex == 0) {
                items.clear();
                items.addAll(results);
            } else {
                items.addAll(results);
            }
            // The adapter update is posted to the handler created along with the activity, so the
            // list changes on that handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.attentions = items;
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // An empty first page switches to the empty-text view. An empty later page means there
            // are no more rows, so pageIndex is rolled back.
            if (pageIndex == 0) {
                refreshView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                showToast("");
                pageIndex--;
            }
        }
    }

    @Override
    public void onGetAttentionCallFailure(int code, String message) {
        hideLoading();
        showToast(message);
        // A failed reload with rows already shown keeps them visible; only a failed first load
        // with nothing held shows the empty view.
        if (pageIndex == 0 && items.isEmpty()) {
            refreshView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (pageIndex > 0) {
            showToast("");
            pageIndex--;
        }
    }

}
