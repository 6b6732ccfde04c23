/*
 * Shows the user's point total and a paged list of point detail entries with pull-to-refresh.
 * bindViews starts the total request and the first detail page together under one spinner.
 * loadDetails numbers each detail request so that only the newest reply is applied. Pull-up asks
 * for the next page only when no request is pending, and pull-down restarts from page 0. Page 0
 * replaces the list, later pages append to it, and view updates are posted through the main-thread
 * handler.
 */
package com.branefen.didicarbaby.ui.activity.mine;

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
import com.branefen.libaccount.http.entity.persion.MineIntegralEntity;
import com.branefen.libaccount.http.entity.persion.MineIntegralListEntity;
import com.branefen.libaccount.http.entity.persion.MineIntegralListEntityItem;
import com.branefen.libaccount.http.inface.persion.GetJiFenCallBack;
import com.branefen.libaccount.http.inface.persion.GetJiFenDetailCallBack;

import app.ui.adapter.IntegralAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineIntegralActivity extends BaseActivity implements GetJiFenCallBack,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener,
        GetJiFenDetailCallBack {
    /** 帮助 */
    public TextView helpView;
    /** 说明 */
    public TextView explainView;
    /** 我的积分 */
    public TextView totalIntegralView;

    // 我的积分
    public MineIntegralEntity integralEntity;
    // 积分详情
    public MineIntegralListEntity detailEntity;

    public ListView listView;
    public List<MineIntegralListEntityItem> items = new ArrayList<>();
    public IntegralAdapter adapter;
    public PullToRefreshView refreshView;

    /**
     * Created with the activity on the main thread, so runnables posted to it update views there
     * whatever thread the callbacks arrive on.
     */
    public Handler handler = new Handler();

    /**
     * Page size and zero-based page index sent with each detail request; pull-up advances the
     * index and pull-down resets it.
     */
    public int pageSize = 10;
    public int pageIndex = 0;
    /** Number of the latest detail request; only its answer is applied. */
    public int detailRequest = 0;
    /** True while the latest detail request has not been answered. */
    public boolean detailLoading = false;

    public void bindViews() {
        findViewById(R.id.left_text).setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.title_texts);
        titleText.setText("");
        explainView = (TextView) findViewById(R.id.my_integral_list);
        explainView.setOnClickListener(this);
        helpView = (TextView) findViewById(R.id.jet_help);
        helpView.setOnClickListener(this);
        findViewById(R.id.jette_order_btn).setOnClickListener(this);
        totalIntegralView = (TextView) findViewById(R.id.jetta_apply);
        listView = (ListView) findViewById(R.id.jet_list);

        adapter = new IntegralAdapter(this, null);
        listView.setAdapter(adapter);
        refreshView = (PullToRefreshView) findViewById(R.id.jetta_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        // One spinner covers both requests, and whichever reply comes first hides it.
        showLoading("");
        AccountManager.getInstance().getJIFen(this, this);
        loadDetails();
    }

    public final void loadDetails() {
        // Each call takes a new number that the callback keeps, and a reply whose number is no
        // longer the latest is dropped. Example: the initial load is request 1, a pull-up makes
        // request 2 for page 1, and a pull-down before it answers makes request 3 for page 0, so
        // the page-1 reply is ignored.
        final int request = ++detailRequest;
        detailLoading = true;
        AccountManager.getInstance().getJIFenDetail(pageIndex, pageSize, new GetJiFenDetailCallBack() {
            @Override
            public void onGetJiFenDetailSuccess(MineIntegralListEntity response) {
                if (request == detailRequest) {
                    detailLoading = false;
                    MineIntegralActivity.this.onGetJiFenDetailSuccess(response);
                }
            }

            @Override
            public void onGetJiFenDetailFailure(int code, String message) {
                if (request == detailRequest) {
                    detailLoading = false;
                    MineIntegralActivity.this.onGetJiFenDetailFailure(code, message);
                }
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_text: {
                this.finish();
                break;
            }
            case R.id.my_integral_list: {
                Intent integral = new Intent(this, MineIntegralExplainActivity.class);
                startActivity(integral);

                break;
            }
            case R.id.jette_order_btn: {
                break;
            }
            case R.id.jet_help: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integral);
        bindViews();
    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // A pull-up while a request is pending neither advances the page nor sends another, so no
        // page is skipped. The index still advances when the next page comes back empty.
        if (!detailLoading) {
            pageIndex += 1;
            loadDetails();
        }
        // The footer closes after a fixed 500 ms, not when the reply arrives.
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // Pull-down does not check detailLoading: it always restarts at page 0, and its newer
        // number makes any pending reply be ignored.
        pageIndex = 0;
        loadDetails();
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onGetJiFenFailure(int code, String message) {
        hideLoading();
    }

    @Override
    public void onGetJiFenSuccess(MineIntegralEntity response) {
        hideLoading();
        integralEntity = response;
        this.handler.post(new Runnable() {

            @Override
            public void run() {
                totalIntegralView.setText(integralEntity.getTotalJiFen());
            }
        });
    }

    @Override
    public void onGetJiFenDetailFailure(int code, String message) {
        hideLoading();
    }

    @Override
    public void onGetJiFenDetailSuccess(MineIntegralListEntity response) {
        hideLoading();
        detailEntity = response;
        List<MineIntegralListEntityItem> data = detailEntity.getResults();
        // An empty page changes nothing, so a page-0 reply with no rows leaves the old rows
        // showing. Only the latest reply gets here, so pageIndex still holds the page that was
        // requested.
        if (data.size() > 0) {
            if (pageIndex == 0) {
                items.clear();
                items.addAll(data);
            }
            else {
                items.addAll(data);
            }

            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The adapter is pointed at this same list before it is told to redraw.
                    adapter.items = items;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
