/*
 * Shows a paged list of driving scores for the active device's serial number. Each request loads
 * one page of pageSize entries and appends it to scoreList, which the adapter shares. onCreate
 * builds the views and requests page 1. A footer pull requests the next page until totalPages is
 * reached, and a header pull clears the list and starts again from page 1; tapping a row opens
 * that entry's detail screen.
 */
package com.branefen.didicarbaby.ui.activity.track;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriverScoreDetailData;
import com.branefen.libaccount.http.entity.brilerix.track.OBDDriverScore;
import com.branefen.libaccount.http.inface.carbay.RequestOBDDriverScoreDetailCallback;

import app.brilerix.adapter.DriverScoreAdapter;
import app.manager.CarDeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆驾驶评分列表
 */
public class DrivingScoresActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * pageIndex is 1-based. totalPages stays 0 until a successful response arrives, so a footer
     * pull before then loads nothing more.
     */
    public int pageSize = 10;
    public int pageIndex = 1;
    public int totalPages = 0;
    public ListView listView;
    /**
     * Shared with the adapter; it grows page by page in request order and is cleared only by a
     * header refresh.
     */
    public List<DriverScoreDetailData> scoreList = new ArrayList<>();
    public DriverScoreAdapter adapter;
    public PullToRefreshView refreshView;

    public final void showDriverScores(OBDDriverScore data) {
        if (data != null){
            List<DriverScoreDetailData> dataList = data.getList();
            // The empty view appears when the response has no list, or when its list is empty and
            // nothing is loaded yet. An empty later page falls to the else branch, adds nothing
            // and keeps the existing rows.
            if (dataList == null || (dataList.size() < 1 && (scoreList == null || scoreList.size() == 0))){
                findViewById(R.id.track_scores_nolist_view).setVisibility(View.VISIBLE);
            }else{
                if (scoreList == null){
                    scoreList = new ArrayList<>();
                }
                scoreList.addAll(dataList);
                // Reassigning keeps the adapter pointing at scoreList even when scoreList was
                // recreated just above.
                adapter.scores = scoreList;
                adapter.notifyDataSetChanged();
                findViewById(R.id.track_scores_nolist_view).setVisibility(View.GONE);
            }
            findViewById(R.id.network_error_view).setVisibility(View.GONE);
        }
    }

    /**
     * 请求评分数据
     */
    public final void requestScores() {
        // Without a serial number no request is sent and no loading indicator is shown.
        String sn = CarDeviceManager.getInstance().getActiveTypeOneSn();
        if (!TextUtils.isEmpty(sn)) {
            showLoading(null);
            BrileRixManager.getInstance().requestOBDDriverScoreDetail(sn, String.valueOf(pageSize), String.valueOf(pageIndex), new RequestOBDDriverScoreDetailCallback() {
                @Override
                public void onRequestOBDDriverScoreDetailFailure(int code, String msg) {
                    hideLoading();
                    // With no rows loaded, a failure shows the empty view instead of a message;
                    // once rows exist they stay and only the message is toasted.
                    if (scoreList.size() == 0){
                        findViewById(R.id.track_scores_nolist_view).setVisibility(View.VISIBLE);
                    }else{
                        showToast(msg);
                    }
                }

                @Override
                public void onRequestOBDDriverScoreDetailSuccess(OBDDriverScore data) {
                    hideLoading();
                    if (data != null) {
                        // Ceiling division: 25 results with pageSize 10 give 2 + 1 = 3 pages,
                        // while 20 results give exactly 2.
                        totalPages = data.getTotalResults() / pageSize + (data.getTotalResults() % pageSize == 0 ? 0 : 1);
                        showDriverScores(data);
                    }
                }
            }, this);
        }
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        findViewById(R.id.top_back_button).setOnClickListener(this);
        TextView topTitleView = (TextView) findViewById(R.id.top_title_textview);
        topTitleView.setText(R.string.driving_scores);
        topTitleView.setOnClickListener(this);
        findViewById(R.id.right_top_btn).setOnClickListener(this);

        refreshView = (PullToRefreshView) findViewById(R.id.scores_pull_refresh_list);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        listView = (ListView) findViewById(R.id.driving_score_listview);
        adapter = new DriverScoreAdapter(this, scoreList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_driving_scores);
        initViews();
        requestScores();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_button:
            case R.id.top_title_textview:
                finish();
                break;
            case R.id.right_top_btn:
                startActivity(new Intent(this, CarTrackActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DriverScoreDetailData data = scoreList.get(position);
        Intent intent = new Intent();
        intent.putExtra("obd_driver_score_detail", data);
        intent.setClass(this, DriveNotesActivity.class);
        startActivityForResult(intent, 0);
        // Disabled so further taps can't open more detail screens; onResume enables it again when
        // this screen comes back.
        listView.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.setEnabled(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Stops at the last known page: with totalPages 3 and pageIndex 3, only the toast is
        // shown.
        if(pageIndex>=totalPages){
            showToast("没有评分了");
            refreshView.onFooterRefreshComplete();
        }else{
            pageIndex++;
            // The footer spinner closes after 500 ms, however long the request takes.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.onFooterRefreshComplete();
                }
            }, 500);
            requestScores();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to page 1 and clearing the list before the request lets the response rebuild
        // the list rather than append duplicates.
        pageIndex = 1;
        scoreList.clear();
        requestScores();
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }
}
