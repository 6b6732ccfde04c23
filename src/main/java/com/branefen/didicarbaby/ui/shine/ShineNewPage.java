/*
 * Shows a pull-to-refresh list of posts that loads more pages when the list is scrolled to the
 * bottom. getView inflates the layout, wires the views and sends the first request, so it must run
 * before any callback touches mPtrFrame or footer. Both a pull refresh and a scroll to the bottom
 * call requestData, which sends a page size and the minId cursor. The response returns through
 * onSucess or onFailure, which end the refresh and re-enable bottom loading. showShineData then
 * advances the cursor and passes the items to the adapter along with the fresh mode.
 */
package com.branefen.didicarbaby.ui.shine;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.ShinePostAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 晒车最新页面
 *
 */
public class ShineNewPage implements RequestResultCallBack {
    private View mainView;
    private Context context;
    private PtrClassicFrameLayout mPtrFrame;
    private View footer;
    private ListView mListView;
    private List<ShineItemEntity> dataList;
    private ShinePostAdapter postAdapter = null;
    /**
     * Mode passed to the adapter with each result: 0 after a pull refresh, 1 after a bottom
     * load-more.
     */
    private int fresh = 0;
    /**
     * Paging cursor: "0" on refresh, afterwards the card id of the last item received.
     */
    private String minId = "0";
    private int page = 0;
    private final int SIZE = 10;
    private TextView loadMoreTitle;
    private ProgressBar loadMorePro;
    /**
     * Blocks overlapping bottom loads: cleared when one starts, set again by either callback.
     */
    private boolean tag = true;
    /**
     * Set once a response is empty or fails, so scrolling stops loading until a pull refresh
     * clears it.
     */
    private boolean moretag = false;
    private Fragment fr;

    public ShineNewPage(Context context, Fragment fr) {
        this.context = context;
        this.fr = fr;
    }

    public View getView() {
        mainView = LayoutInflater.from(context).inflate(
                R.layout.shine_new_page_lay, null);
        // Views and the first request are set up on every inflate, so each getView call starts a
        // new first-page load.
        intViews();
        return mainView;
    }

    private void intViews() {
        // 下拉刷新
        mPtrFrame = (PtrClassicFrameLayout) mainView
                .findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(4.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts paging from the first page and re-enables bottom loading.
                fresh = 0;
                minId = "0";
                moretag = false;
                requestData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });
        mListView = (ListView) mainView.findViewById(R.id.shine_new_ls);
        footer = LayoutInflater.from(context).inflate(
                R.layout.shine_theme_loadmore, null);
        loadMoreTitle = (TextView) footer
                .findViewById(R.id.shine_load_more_title);
        loadMorePro = (ProgressBar) footer.findViewById(R.id.shine_load_more_pro);
        mListView.addFooterView(footer);
        // The adapter starts with no data and is filled by showShineData.
        postAdapter = new ShinePostAdapter(context, null, 1001, fr);
        mListView.setAdapter(postAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //拉到底部请求下一页数据
                if (scrollState == 0) {
                    System.out.println(view.getLastVisiblePosition() + "==="
                            + view.getCount());
                    // getCount includes the footer, so with 10 items the count is 11 and this
                    // fires when position 10, the footer, is visible.
                    if ((view.getLastVisiblePosition() == view.getCount() - 1)
                            && (tag)) {
                        if (!moretag) {
                            // Cleared before sending so repeated idle events cannot start a second
                            // request.
                            tag = false;
                            fresh = 1;
                            requestData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });


        // 请求晒车数据 第一页条目
        requestData();
    }

    /**
     * 显示底部加载更多
     */
    private void laodMoreUI() {
        footer.setVisibility(View.VISIBLE);
    }

    /**
     * 显示底部更多无数据的
     */
    private void laodMoreUIVisible() {
        moretag = true;
        footer.setVisibility(View.GONE);
    }

    /**
     * 请求网络数据
     */
    private void requestData() {
        HttpRequest rs = new HttpRequest();
        RequestParams params = Params.get_Shine_Post(SIZE + "", minId + "",
                UserManager.getInstance().getUserData(context).getSessionId());
        rs.request(context, params, ShineDataEntity.class, this);
        page++;
    }

    @Override
    public void onSucess(EntityObject entiy, String describe) {
        // 下拉刷新结束标示
        mPtrFrame.refreshComplete();
        // Only a ShineDataEntity with error code 0 is shown; other results just end the refresh.
        if (entiy != null && entiy.getErrorCode() == 0 && entiy instanceof ShineDataEntity) {
            showShineData((ShineDataEntity) entiy);
        }
        tag = true;
    }


    @Override
    public void onFailure(int errorCode, String describe) {
        mPtrFrame.refreshComplete();
        tag = true;
        // A failure hides the footer and stops bottom loading until the next pull refresh.
        laodMoreUIVisible();
    }

    /**
     * 显示晒车数据
     */
    private void showShineData(ShineDataEntity entity) {
        dataList = entity.getResults();
        if (dataList != null && dataList.size() > 0) {
            // The next load-more asks for items after this last card id.
            minId = dataList.get(dataList.size() - 1).getCardId();
            postAdapter.refreshData(dataList, fresh);
            laodMoreUI();
        } else {
            // An empty page means there is no more data, so the footer is hidden.
            laodMoreUIVisible();
        }
    }

    /**
     * 显示从列表作详细跳转过来的
     */
    public void showFromListShineData(ShineDataEntity entity) {
        // Passes the list straight to the adapter without changing minId, fresh or the footer.
        dataList = entity.getResults();
        postAdapter.refreshListData(dataList);
    }
}
