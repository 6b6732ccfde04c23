/*
 * Shows the hot feed as a pull-to-refresh list that loads pages of 30 posts by page number.
 * Nothing is fetched until requestUrl is first called. After that, a pull refresh restarts at page
 * 0, and stopping at the list end while idle asks for the next page. Each request goes out through
 * HttpRequest with this fragment as callback, so onSucess or onFailure finishes it: they close the
 * refresh header and clear the in-flight flag tag, and on an empty or failed page they step page
 * back and set moretag to stop further scroll loads. A result whose resultCode is 1002, the code
 * given to the adapter, can replace the adapter's rows.
 */
package com.branefen.didicarbaby.ui.find;

import android.content.Context;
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
 * 描述：发现页热门
 */
public class FindShineHotFragment extends BaseFragment implements RequestResultCallBack {
    private ListView mListView;
    private FindShineAdapter postAdapter = null;
    private View mainView;
    private Fragment fr;
    /**
     * 0 for a request started by pull refresh, 1 for one started by reaching the list end; it goes
     * to the adapter with each page, and showShineData records maxId only when it is 0.
     */
    private int fresh = 0;

    /**
     * Card id of the last item of the latest page; it is recorded, but the hot request is built
     * from page only.
     */
    private String minId = "0";
    private String maxId = "0";
    /**
     * Index of the next page to ask for: requestData sends the current value and then adds one,
     * and an empty or failed reply subtracts one so the same page is asked again. Example: a
     * refresh sends 0 and page becomes 1; if that reply is empty, page goes back to 0.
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
     * True while no scroll-triggered request is pending; the scroll listener clears it before
     * requesting and both callbacks set it back, so one stop at the end sends one request.
     */
    private boolean tag = true;
    private View footer;
    private TextView loadMoreTitle;
    private ProgressBar loadMorePro;
    /**
     * Set once a page comes back short, empty or failed; it blocks scroll loads until a pull
     * refresh clears it.
     */
    private boolean moretag = false;
    private Context context;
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
        // mainView must already be inflated by onCreateView, since every view is looked up from
        // it.
        intViews();
    }

    private void intViews() {
        mPtrFrame = (PtrClassicFrameLayout) mainView.findViewById(R.id.store_house_ptr_frame);
        no_data_tv = (TextView) mainView.findViewById(R.id.no_data_tv);
        nodata_rel = (RelativeLayout) mainView.findViewById(R.id.nodata_rel);

        mPtrFrame.setLastUpdateTimeRelateObject(this);

        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh returns to the first page and re-enables scroll loading before it
                // asks again.
                fresh = 0;
                page = 0;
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
        mPtrFrame.setResistance(4.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mListView = (ListView) mainView.findViewById(R.id.shine_new_ls);

        footer = LayoutInflater.from(getActivity()).inflate(R.layout.shine_theme_loadmore, null);
        loadMoreTitle = (TextView) footer.findViewById(R.id.shine_load_more_title);
        loadMorePro = (ProgressBar) footer.findViewById(R.id.shine_load_more_pro);
        // The footer is added before setAdapter, and it counts in getCount, so the last position
        // the scroll listener compares against is the footer row.
        mListView.addFooterView(footer);
        // The adapter starts without data and receives the code 1002, which onActivityResult
        // matches against resultCode.
        postAdapter = new FindShineAdapter(getActivity(), null,
                1002, this);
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
                    // Because the footer is counted, this holds once the footer row is visible.
                    // Example: 30 posts plus the footer give a count of 31, and the check passes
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
        // The request carries SIZE, the current page and the stored user's session id, all as
        // strings.
        RequestParams params = Params.get_Shine_hot("" + SIZE, "" + page, UserManager.getInstance().getUserData(getActivity()).getSessionId());
        HR.request(getActivity(), params, ShineDataEntity.class, this);
        // page is advanced as soon as the request is handed off, before any reply arrives.
        page++;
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
                mPtrFrame.setVisibility(View.VISIBLE);
                nodata_rel.setVisibility(View.GONE);
                showShineData(shineDataEntity);
            } else {
                // The no-data view replaces the list only when nothing has been loaded yet; with
                // rows already shown, an empty page just stops further loading.
                if (dataList2 == null || dataList2.size() == 0) {
                    mPtrFrame.setVisibility(View.GONE);
                    nodata_rel.setVisibility(View.VISIBLE);
                    no_data_tv.setText(R.string.no_photo);
                }
                laodMoreUIVisible();
                // The guard keeps page from dropping below 0.
                if (page > 0) {
                    page--;
                }
            }
        } else {
            if (dataList2 == null || dataList2.size() == 0) {
                mPtrFrame.setVisibility(View.GONE);
                nodata_rel.setVisibility(View.VISIBLE);
                no_data_tv.setText(R.string.no_photo);
            }
            laodMoreUIVisible();
            if (page > 0) {
                page--;
            }
        }
        // Clearing the in-flight flag here lets the next stop at the list end request again.
        tag = true;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // Handles a failure the same way as an error reply: no-data view only if nothing was
        // loaded, page stepped back, and scroll loading stopped.
        if (dataList2 == null || dataList2.size() == 0) {
            mPtrFrame.setVisibility(View.GONE);
            nodata_rel.setVisibility(View.VISIBLE);
            no_data_tv.setText(R.string.no_photo);
        }
        if (page > 0) {
            page--;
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
            if (fresh == 0) {// 刷新时保留第一条数据的ID

                maxId = dataList.get(0).getCardId();
            }
            postAdapter.refreshData(dataList, fresh);
            // A full page of 30 keeps the footer, so the next stop at the end asks for more;
            // anything shorter ends loading. Example: 12 items hide the footer and set moretag.
            if (dataList.size() >= SIZE) {
                laodMoreUI();
            } else {
                laodMoreUIVisible();
            }


        } else {
            laodMoreUIVisible();
            doToast("帖子已经到底了...");
        }
        // The first nonempty page's list is kept as is, and later pages are appended to it.
        if (dataList2 == null) {
            dataList2 = shineDataEntity.getResults();
        } else {
            dataList2.addAll(shineDataEntity.getResults());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose resultCode matches the adapter's 1002 and whose extra "change"
        // equals 1 replaces the adapter's rows with the returned entity's results; dataList2 and
        // page are left unchanged.
        if (resultCode == 1002) {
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
