/*
 * Shows a pull-down-refreshable list of posts and fetches them from the server in pages of SIZE
 * items, for a hosting fragment to place in a pager. getView inflates the layout and runs
 * intViews, which wires the pull-down handler and scroll listener and sends the first request.
 * Every request goes out through requestData and comes back to onSucess or onFailure on this
 * object. The callbacks share four fields: fresh tells the adapter to replace or append, page is
 * the next index to ask for, tag blocks a second load-more while one is pending, and moretag stops
 * load-more after a short, empty or failed page.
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

public class ShineHotPage implements RequestResultCallBack {

    private Context context;
    private View mainView;
    private Fragment fr;
    private ListView mListView;
    private List<ShineItemEntity> dataList;
    private ShinePostAdapter postAdapter = null;
    private int fresh = 0;//0:刷新，其他加载更多
    private TextView loadMoreTitle;
    private ProgressBar loadMorePro;
    private View footer;

    /**
     * minId takes the card id of the last item of each page shown, and maxId the first item's id
     * on a refresh only.
     */
    private String minId = "0";
    private String maxId = "0";
    /**
     * Zero-based index of the next page to ask for. It advances when a request is sent and steps
     * back when a reply shows nothing, so that page is asked for again.
     */
    private int page = 0;

    private PtrClassicFrameLayout mPtrFrame;
    private final int SIZE = 10;
    /**
     * True while no load-more request is outstanding. The scroll listener clears it before
     * requesting, and both callbacks set it back.
     */
    private boolean tag = true;

    /**
     * Once true, scrolling no longer loads more pages. Only a pull-down refresh clears it.
     */
    private boolean moretag = false;

    public ShineHotPage(Context c, Fragment fr) {
        this.context = c;
        this.fr = fr;
    }

    public View getView() {
        mainView = LayoutInflater.from(context).inflate(R.layout.shine_new_page_lay, null);
        intViews();
        return mainView;
    }

    private void intViews() {
        mPtrFrame = (PtrClassicFrameLayout) mainView.findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down restarts at page 0 in replace mode and re-enables load-more.
                fresh = 0;
                page = 0;
                minId = "0";
                moretag = false;
                requestData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may begin only when the list content is at its top, as the library
                // helper decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.setResistance(4.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        mListView = (ListView) mainView.findViewById(R.id.shine_new_ls);

        footer = LayoutInflater.from(context).inflate(R.layout.shine_theme_loadmore,
                null);
        loadMoreTitle = (TextView) footer
                .findViewById(R.id.shine_load_more_title);
        loadMorePro = (ProgressBar) footer
                .findViewById(R.id.shine_load_more_pro);

        // The footer is added before setAdapter, because on platform levels before 4.4 a ListView
        // accepts footers only before its adapter is set.
        mListView.addFooterView(footer);

        // The adapter starts with no rows; data arrives later through refreshData.
        postAdapter = new ShinePostAdapter(context, null, 1002,
                fr);
        mListView.setAdapter(postAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    System.out.println(view.getLastVisiblePosition() + "===" + view.getCount());
                    // getCount includes the footer. With 10 posts the count is 11, so load-more
                    // fires when row 10 (the footer) is the last visible row, no request is
                    // pending, and the end has not been reached.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1) && tag && !moretag) {
                        tag = false;
                        fresh = 1;
                        requestData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        // The first page is requested as soon as the views exist, with fresh and page still at 0.
        requestData();
    }

    private void laodMoreUI() {
        footer.setVisibility(View.VISIBLE);
    }

    /**
     * Despite its name, this hides the footer and switches off further load-more.
     */
    private void laodMoreUIVisible() {
        moretag = true;
        footer.setVisibility(View.GONE);
    }

    private void requestData() {
        HttpRequest httpRequest = new HttpRequest();
        // page is sent before it is incremented, so the first call asks for page 0 and the next
        // for page 1.
        RequestParams params = Params.get_Shine_hot(SIZE + "", page + "", UserManager.getInstance().getUserData(context).getSessionId());
        httpRequest.request(context, params, ShineDataEntity.class, this);
        page++;
    }

    @Override
    public void onSucess(EntityObject entity, String decdata) {
        // This closes the pull-down header whether or not the reply belonged to a refresh.
        mPtrFrame.refreshComplete();
        if (entity.getErrorCode() == 0 && entity != null && entity instanceof ShineDataEntity) {
            ShineDataEntity data = (ShineDataEntity) entity;
            if (data.getResults() == null || data.getResults().size() <= 0) {
                laodMoreUIVisible();
                // An empty page undoes the increment and ends load-more until the next pull-down.
                if (page > 0) page--;
            } else {
                showShineData(data);
            }
        } else {
            laodMoreUIVisible();
            if (page > 0) page--;
        }
        // Re-arms the scroll listener once the reply has been handled.
        tag = true;
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        // A failure follows the same rule: step page back, close the header, and stop load-more.
        if (page > 0) page--;
        mPtrFrame.refreshComplete();
        tag = true;
        laodMoreUIVisible();
    }

    private void showShineData(ShineDataEntity entity) {
        dataList = entity.getResults();

        if (dataList != null && dataList.size() > 0) {
            final int lastIndex = dataList.size() - 1;
            minId = dataList.get(lastIndex).getCardId();

            // Only a refresh records the newest id, taken from the first item.
            if (fresh == 0) {
                String id = dataList.get(0).getCardId();
                this.maxId = id;
            }

            // The adapter receives fresh so it can tell a first page apart from an appended one.
            postAdapter.refreshData(dataList, fresh);

            // A full page, for example 10 items, keeps the footer because more may follow. A page
            // of 7 means the end was reached.
            if (dataList.size() >= SIZE) {
                laodMoreUI();
            } else {
                laodMoreUIVisible();
            }

        } else {
            laodMoreUIVisible();
        }

    }

    /**
     * Replaces the adapter's list with data returned from another screen, leaving the paging state
     * unchanged.
     */
    public void showFromListShineData(ShineDataEntity entity) {
        dataList = entity.getResults();
        postAdapter.refreshListData(dataList);
    }
}
