/*
 * Lists discussion topics ten at a time in a pull-to-refresh list and opens ShineThemeActivity for
 * a tapped topic. Nothing loads until requestUrl is first called. After that, a pull refresh
 * restarts at page 0, and stopping at the list end while idle asks for the next page. requestData
 * sends the page index and advances it; the reply comes back through onSucess or onFailure, which
 * close the refresh header and clear the in-flight flag tag. Nonempty pages go to the adapter and
 * into dataList2, which the item click indexes, and moretag, set by a short first page or a
 * failure, stops scroll loading until the next pull refresh.
 */
package com.branefen.didicarbaby.ui.find;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.FindThemeAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineThemeEntity;
import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.shine.ShineThemeActivity;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：发现页晒话题
 */
public class FindShineThemeFragment extends BaseFragment implements RequestResultCallBack {
    private ListView mListView;
    private FindThemeAdapter postAdapter = null;
    private View mainView;
    private Fragment fr;
    /**
     * 0 for a request started by pull refresh, 1 for one started by reaching the list end; it is
     * passed to the adapter, and it decides whether dataList2 is rebuilt and whether a short page
     * ends loading.
     */
    private int fresh = 0;

    /**
     * Id of the last topic on the latest nonempty page; it is recorded only.
     */
    private String minId = "0";
    /**
     * Index of the next page to ask for. Example: a refresh sends 0, then two scroll loads send 1
     * and 2.
     */
    private int page = 0;
    /**
     * Topics per page; a refresh reply with fewer than this ends scroll loading.
     */
    private final int SIZE = 10;
    private List<ShineThemeEntityItem> dataList;
    private List<ShineThemeEntityItem> dataList2;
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
     * Set by a short refresh page or a failure; it blocks scroll loads until a pull refresh clears
     * it.
     */
    private boolean moretag = false;
    private RelativeLayout nodata_rel;
    private TextView no_data_tv;
    /**
     * Lets requestUrl send the first request only once.
     */
    private boolean isRequest = true;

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
                fresh = 0;
                minId = "0";
                moretag = false;
                // page is reset too, so requests restart at the first page, and fresh 0 makes
                // showShineData rebuild dataList2.
                page = 0;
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
        postAdapter = new FindThemeAdapter(getActivity());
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
                    // Example: 10 topics plus the footer give a count of 11, so a request goes out
                    // when position 10 is the last one visible.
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
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 点击加载更多的底部视图时没有对应的数据
                if (dataList2 == null || position >= dataList2.size()) {
                    return;
                }
                // Opens ShineThemeActivity with "first" set to "no" and the id of the tapped
                // topic. With no header view, position is the dataList2 index.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("first", "no");
                bundle.putString("id", dataList2.get(position).getId());
                intent.putExtras(bundle);
                intent.setClass(getActivity(),
                        ShineThemeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Public entry for the first load; isRequest makes later calls do nothing, so reloads come
     * only from pull refresh or scrolling.
     */
    public void requestUrl() {
        if (isRequest) {
            requestData();
            isRequest = false;
        }
    }

    private void laodMoreUI() {
        footer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the footer and sets moretag, which ends scroll loading until the next pull refresh.
     */
    private void laodMoreUIVisible() {
        moretag = true;
        footer.setVisibility(View.GONE);
    }

    // 发送请求
    private void requestData() {
        HttpRequest HR = new HttpRequest();
        // Asks for page "page" of SIZE topics; a refresh sets page back to 0. minId is not sent.
        RequestParams rp = Params.getSubjectList(SIZE, page);
        HR.request(getActivity(), rp, ShineThemeEntity.class, this);
        // Never stepped back on failure.
        page++;
    }

    @Override
    public void onSucess(EntityObject msg, String url) {
        // The refresh header is closed first, whatever the reply holds.
        mPtrFrame.refreshComplete();
        if (msg.getErrorCode() == 0 && msg != null
                && msg instanceof ShineThemeEntity) {
            ShineThemeEntity shineDataEntity = (ShineThemeEntity) msg;
            if (shineDataEntity.getResults() != null
                    && shineDataEntity.getResults().size() > 0) {
                mPtrFrame.setVisibility(View.VISIBLE);
                nodata_rel.setVisibility(View.GONE);
                showShineData(shineDataEntity);
            } else {
                // For an empty reply, the no-data view shows only if nothing was loaded yet;
                // moretag is left unchanged and page has already advanced, so the next stop at the
                // end asks for the following page.
                if (dataList2 == null || dataList2.size() == 0) {
                    mPtrFrame.setVisibility(View.GONE);
                    nodata_rel.setVisibility(View.VISIBLE);
                    no_data_tv.setText(R.string.no_photo);
                }
            }
        } else {
            // An error reply leaves moretag unchanged, unlike onFailure, so scroll loading goes
            // on.
            if (dataList2 == null || dataList2.size() == 0) {
                mPtrFrame.setVisibility(View.GONE);
                nodata_rel.setVisibility(View.VISIBLE);
                no_data_tv.setText(R.string.no_photo);
            }
        }
        // Clearing the in-flight flag lets the next stop at the list end request again.
        tag = true;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // A failure gets the no-data view only when nothing was loaded, and it also ends scroll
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
    private void showShineData(ShineThemeEntity shineDataEntity) {
        dataList = shineDataEntity.getResults();
        if (dataList != null && dataList.size() > 0) {
            // 数据的最小id
            minId = dataList.get(dataList.size() - 1).getId();
            postAdapter.refreshData(dataList, fresh);
            // The footer is shown for any nonempty page and hidden again only for a short refresh
            // page. Example: a refresh returning 7 topics sets moretag, while a scroll page of 4
            // keeps the footer and lets the next stop at the end request again.
            laodMoreUI();
            if (fresh == 0 && dataList.size() < SIZE) {
                laodMoreUIVisible();
            }
        } else {
            laodMoreUIVisible();
            Toast.makeText(getActivity(), "没有了...", 1000).show();
        }
        // Gathers every nonempty page since the last refresh, in the order the adapter shows
        // them. The item click and the "anything loaded yet" checks read it.
        if (dataList2 == null || fresh == 0) {
            dataList2 = new ArrayList<ShineThemeEntityItem>(shineDataEntity.getResults());
        } else {
            dataList2.addAll(shineDataEntity.getResults());
        }
    }

    /**
     * Only replaces dataList and dataList2, which the item click reads. The adapter is not
     * refreshed, so the rows on screen stay as they were.
     */
    public void showFromListShineData(ShineThemeEntity shineDataEntity) {
        dataList = shineDataEntity.getResults();
        dataList2 = dataList == null ? null : new ArrayList<ShineThemeEntityItem>(dataList);
    }
}
