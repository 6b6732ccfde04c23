/*
 * Shows the user's points total and a paged, pull-to-refresh list of point records. setUpViews
 * starts two independent requests. The total comes back through the activity's own callback. A
 * list page comes back through a sequence-checked wrapper that forwards only current answers to
 * integralDatailcallback. A header pull resets to page 0 so the next page replaces the list; a
 * footer pull advances the page and appends, but only when no list request is pending. Rows build
 * up in mList and reach the adapter on the main thread through handler, while clicks open the
 * explanation, shop or shop-history screens or close this one.
 */
package com.branefen.didicarbaby.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.MineIntegralDetailAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineIntegralEntity;
import com.branefen.didicarbaby.entity.MineIntegralListEntity;
import com.branefen.libaccount.http.entity.persion.MineIntegralListEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.activity.shop.ShopActivity;
import com.branefen.didicarbaby.ui.activity.shop.ShopBuyHistoryListActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class MineIntegralActivity extends BaseActivity implements RequestResultCallBack,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {
    private ListView mDriveScoreList;
    private TextView mIntegral, toExplain, toExchangeScore;
    private MineIntegralDetailAdapter adapter;
    private PullToRefreshView mRefreshView;
    private MineIntegralEntity mIntegralEntity;
    private MineIntegralListEntity mIntegralListEntity;

    /**
     * Rows gathered across pages. It is cleared only when a non-empty page 0 arrives, so earlier
     * rows stay on screen until then.
     */
    private List<MineIntegralListEntityItem> mList = new ArrayList<MineIntegralListEntityItem>();
    /**
     * Created while the activity is built on the main thread, so runnables posted from request
     * callbacks touch views there.
     */
    private Handler handler = new Handler();
    /**
     * Rows per page, passed with mCurPage to Params.getIntegralDetailParam.
     */
    private int mPageSize = 10;
    /**
     * Zero-based page index. For example, after two footer pulls from a fresh start it is 2,
     * asking for rows 20 to 29 at 10 per page.
     */
    private int mCurPage = 0;
    /**
     * Number of the latest list request. Only the response to that request is applied.
     */
    private volatile int mListRequestSeq = 0;
    /**
     * True while the latest list request has not been answered.
     */
    private volatile boolean mListLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integral);

    }

    @Override
    public void setUpViews() {

        findViewById(R.id.ll_return_view).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText("我的积分");

        toExplain = (TextView) findViewById(R.id.new_score_path);
        toExplain.setOnClickListener(this);

        toExchangeScore = (TextView) findViewById(R.id.go_shop);
        toExchangeScore.setOnClickListener(this);

        findViewById(R.id.shop_history).setOnClickListener(this);
        
        mIntegral = (TextView) findViewById(R.id.tv_integral_score);
        mDriveScoreList = (ListView) findViewById(R.id.lv_drive_score);
        adapter = new MineIntegralDetailAdapter(this, null);
        mDriveScoreList.setAdapter(adapter);

        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mRefreshView.setOnHeaderRefreshListener(this);
        mRefreshView.setOnFooterRefreshListener(this);

        // Both requests run at once. The loading dialog opened by requestIntegral is closed only
        // by the list callbacks, not by the total's callbacks.
        requestIntegral();
        requestIntegralListData();

    }

    private void requestIntegral() {
        // This dialog stays up until integralDatailcallback closes it on the list's success or
        // failure.
        showLoadingDialog("");
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, Params.getIntegralParam(), MineIntegralEntity.class, this);
    }

    private void requestIntegralListData() {

        // Each call takes a new number, and the wrapper forwards an answer only if no newer call
        // has started since. For example, if page 1 goes out as seq 3 and a header pull then sends
        // seq 4, the seq 3 answer is dropped and cannot append to the reset list.
        final int seq = ++mListRequestSeq;
        // This is cleared only by the answer whose seq still matches, so onFooterRefresh sees it
        // as pending until the latest request returns.
        mListLoading = true;
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, Params.getIntegralDetailParam(mCurPage, mPageSize), MineIntegralListEntity.class,
                new RequestResultCallBack() {
                    @Override
                    public void onSucess(EntityObject object, String url) {
                        // A stale answer is ignored completely, leaving mListLoading as the newer
                        // request set it.
                        if (seq == mListRequestSeq) {
                            mListLoading = false;
                            integralDatailcallback.onSucess(object, url);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String url) {
                        if (seq == mListRequestSeq) {
                            mListLoading = false;
                            integralDatailcallback.onFailure(statusCode, url);
                        }
                    }
                });
    }

    /**
     * Handles only the total request, since list answers go to the wrapper in
     * requestIntegralListData. A non-zero error code leaves the old total shown.
     */
    @Override
    public void onSucess(EntityObject object, String url) {

        if (object.getErrorCode() == 0) {
            if (object instanceof MineIntegralEntity) {
                mIntegralEntity = (MineIntegralEntity) object;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIntegral.setText(mIntegralEntity.getTotalJiFen());
                    }
                });
            }
        }
    }

    /**
     * A failed total request changes nothing here; the dialog still closes when the list request
     * answers.
     */
    @Override
    public void onFailure(int statusCode, String url) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // Back on page 0, the next non-empty answer replaces mList instead of appending to it.
        mCurPage = 0;
        requestIntegralListData();
        // The indicator is closed after a fixed 500 ms, whether or not the request has answered.
        mRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // While a request is pending, the page is not advanced and nothing is sent, so repeated
        // pulls cannot skip pages; the indicator still closes after 500 ms.
        if (!mListLoading) {
            mCurPage += 1;
            requestIntegralListData();
        }
        mRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.onFooterRefreshComplete();
            }
        }, 500);

    }

    /**
     * Receives only answers the seq check in requestIntegralListData let through, and closes the
     * loading dialog on both paths.
     */
    RequestResultCallBack integralDatailcallback = new RequestResultCallBack() {

        @Override
        public void onSucess(EntityObject object, String url) {

            closeLoadingDialog();

            if (object.getErrorCode() == 0) {
                mIntegralListEntity = (MineIntegralListEntity) object;
                List<MineIntegralListEntityItem> subList = mIntegralListEntity.getResults();
                // An empty page changes nothing here, and mCurPage keeps the value onFooterRefresh
                // already gave it.
                if (subList.size() > 0) {
                    // Page 0 replaces and later pages append. For example, 10 rows plus a page 1
                    // holding 4 rows gives 14.
                    if (mCurPage == 0) {
                        mList.clear();
                        mList.addAll(subList);
                    } else {
                        mList.addAll(subList);
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is handed the same mList object every time, on the main
                            // thread.
                            adapter.update(mList);
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String url) {
            closeLoadingDialog();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_score_path: {
                Intent toexchange = new Intent(MineIntegralActivity.this,
                        MineIntegralExplainActivity.class);
                startActivity(toexchange);
                break;
            }
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.go_shop:
                startActivity(ShopActivity.class);
               
                break;
                
            case R.id.shop_history:
                startActivity(ShopBuyHistoryListActivity.class);
                break;
        }

    }
    
    private void showUnBindDialog() 
    {
        
        new AlertDialog.Builder(this).setMessage(R.string.integral_exchange).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
