/*
 * Shows the newest posts as a pull-to-refresh list paged by cursor: each request sends SIZE and
 * minId, which is the card id of the last item received, while a minId of "0" starts again from
 * the top. The first request goes out as soon as the views are set up; after that, pull refresh or
 * stopping at the list end sends more. HttpRequest calls back onSucess or onFailure on this
 * fragment. A nonempty page moves minId on and goes to the adapter, while an error reply or a
 * failure sets moretag, which stops scroll loading until the next pull refresh. A result whose
 * resultCode is 1001, or a call to showFromListShineData, replaces the adapter's rows.
 */
package com.branefen.didicarbaby.ui.find;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.FindShineAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 描述：发现页最新
 */
public class FindShineNewFragment extends BaseFragment implements RequestResultCallBack {
    private ListView mListView;
    private FindShineAdapter postAdapter = null;
    private View mainView;
    private Fragment fr;
    /**
     * 0 for a request started by pull refresh, 1 for one started by reaching the list end; it is
     * passed to the adapter with each page.
     */
    private int fresh = 0;

    /**
     * Cursor sent with every request: a refresh resets it to "0", and each nonempty page sets it
     * to that page's last card id. Example: a page ending in card id "845" makes the next request
     * send "845".
     */
    private String minId = "0";
    /**
     * Counts nonempty replies; it is not sent with the request.
     */
    private int page = 0;
    private final int SIZE = 30;
    private List<ShineItemEntity> dataList;
    /**
     * Every nonempty page, appended in arrival order; here it is read only for emptiness, to
     * choose between the list and the no-data view.
     */
    private List<ShineItemEntity> dataList2;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * True while no scroll-triggered request is pending; the scroll listener clears it and both
     * callbacks set it back, so one stop at the end sends one request.
     */
    private boolean tag = true;
    private View footer;
    private TextView loadMoreTitle;
    private ProgressBar loadMorePro;
    /**
     * Set after an error reply or a failure; it blocks scroll loads until a pull refresh clears
     * it.
     */
    private boolean moretag = false;
    private RelativeLayout nodata_rel;
    private TextView no_data_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.shine_new_page_lay, container, false);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        intViews();
    }

    private void intViews() {
        mPtrFrame = (PtrClassicFrameLayout) mainView.findViewById(R.id.store_house_ptr_frame);
        no_data_tv = (TextView) mainView.findViewById(R.id.no_data_tv);
        nodata_rel = (RelativeLayout) mainView.findViewById(R.id.nodata_rel);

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
                // A pull refresh goes back to a minId of "0" and re-enables scroll loading; page
                // is left as it is.
                fresh = 0;
                minId = "0";
                moretag = false;
                requestData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });

        mListView = (ListView) mainView.findViewById(R.id.shine_new_ls);
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.shine_theme_loadmore, null);
        loadMoreTitle = (TextView) footer.findViewById(R.id.shine_load_more_title);
        loadMorePro = (ProgressBar) footer.findViewById(R.id.shine_load_more_pro);
        // The footer is added before setAdapter and counts in getCount, so the end-of-list check
        // below is met when the footer row shows.
        mListView.addFooterView(footer);
        // The adapter starts without data and receives the code 1001, which onActivityResult
        // matches against resultCode.
        postAdapter = new FindShineAdapter(getActivity(), null,
                1001, this);
        mListView.setAdapter(postAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2,
                                 int arg3) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    System.out.println(view.getLastVisiblePosition() + "===" + view.getCount());
                    // Example: 30 posts plus the footer give a count of 31, so a request goes out
                    // when position 30 is the last one visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (tag) {
                            if (!moretag) {
                                tag = false;
                                fresh = 1;
                                requestData();
                            }
                        }
                    }
                }
            }
        });
        // The first page is requested as soon as setup ends, so no outside call is needed to start
        // loading.
        requestData();
    }

    private void laodMoreUI() {
        footer.setVisibility(View.VISIBLE);
    }

    private void laodMoreUIVisible() {
        moretag = true;
        footer.setVisibility(View.GONE);
    }

    // 发送请求
    private void requestData() {
        HttpRequest HR = new HttpRequest();
        // The request carries SIZE, the current minId cursor and the stored user's session id.
        RequestParams rp = Params.get_Shine_Post("" + SIZE, "" + minId, UserManager.getInstance().getUserData(getActivity()).getSessionId());
        HR.request(getActivity(), rp, ShineDataEntity.class, this);
    }

    @Override
    public void onSucess(EntityObject msg, String url) {
        // The refresh header is closed first, whatever the reply holds.
        mPtrFrame.refreshComplete();
        if (msg.getErrorCode() == 0 && msg != null
                && msg instanceof ShineDataEntity) {
            ShineDataEntity shineDataEntity = (ShineDataEntity) msg;
            if (shineDataEntity.getResults() != null
                    && shineDataEntity.getResults().size() > 0) {
                // page advances only for a nonempty reply.
                page++;
                mPtrFrame.setVisibility(View.VISIBLE);
                nodata_rel.setVisibility(View.GONE);
                showShineData(shineDataEntity);
            } else {
                if (dataList2 == null || dataList2.size() == 0) {
                    mPtrFrame.setVisibility(View.GONE);
                    nodata_rel.setVisibility(View.VISIBLE);
                    no_data_tv.setText(R.string.no_photo);
                }
            }
        } else {
            if (dataList2 == null || dataList2.size() == 0) {
                mPtrFrame.setVisibility(View.GONE);
                nodata_rel.setVisibility(View.VISIBLE);
                no_data_tv.setText(R.string.no_photo);
            }

            // An error reply stops scroll loading until the next pull refresh.
            laodMoreUIVisible();
        }
        // Clearing the in-flight flag lets the next stop at the list end request again.
        tag = true;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // A failure gets the no-data view only when nothing was loaded, and it also stops scroll
        // loading.
        if (dataList2 == null || dataList2.size() == 0) {
            mPtrFrame.setVisibility(View.GONE);
            nodata_rel.setVisibility(View.VISIBLE);
            no_data_tv.setText(R.string.no_photo);
        }
        mPtrFrame.refreshComplete();
        tag = true;
        laodMoreUIVisible();
    }

    // 显示数据
    private void showShineData(ShineDataEntity shineDataEntity) {
        dataList = shineDataEntity.getResults();
        if (dataList != null && dataList.size() > 0) {
            // 数据的最小id
            minId = dataList.get(dataList.size() - 1).getCardId();
            postAdapter.refreshData(dataList, fresh);
            // Every nonempty page shows the footer, full or not; only an error reply or a failure
            // hides it.
            laodMoreUI();
        } else {
            laodMoreUIVisible();
        }
        // The first nonempty page's list is kept as is, and later pages are appended to it.
        if (dataList2 == null) {
            dataList2 = shineDataEntity.getResults();
        } else {
            dataList2.addAll(shineDataEntity.getResults());
        }
    }

    /**
     * Replaces the adapter's rows through refreshListData; minId, page and dataList2 are left
     * unchanged.
     */
    public void showFromListShineData(ShineDataEntity shineDataEntity) {
        dataList = shineDataEntity.getResults();
        postAdapter.refreshListData(dataList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose resultCode matches the adapter's 1001 and whose extra "change"
        // equals 1 replaces the rows with the returned entity's results.
        if (resultCode == 1001) {
            int change = data.getExtras().getInt("change");
            if (change == 1) {
                ShineDataEntity shineDataEntity = (ShineDataEntity) data
                        .getExtras().getSerializable("data");
                dataList = shineDataEntity.getResults();
                postAdapter.refreshListData(dataList);
            }
        }
    }
}
