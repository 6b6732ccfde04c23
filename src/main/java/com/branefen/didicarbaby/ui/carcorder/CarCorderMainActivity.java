/*
 * Shows the car recorder's photos as a paged list under a header that has a 16:9 image and a
 * capture button. requestData fetches the page numbered by page, and onSucess passes the results
 * to the adapter: it replaces the rows when fresh is 0 and appends when fresh is 1.
 * Pull-to-refresh restarts at page 0, and scrolling to the footer asks for the next page. The
 * capture button sends a separate control request handled by callback, which only reports its
 * message. The detail screen's result returns through onActivityResult, which updates the tapped
 * photo through the adapter.
 */
package com.branefen.didicarbaby.ui.carcorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.CarCoderPhotoListEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 行车记录仪 类
 *
 */
public class CarCorderMainActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
    private ImageButton back, contrl;
    private ImageView headerimg;

    private boolean isShadowVisible = true;
    private boolean isFastScroll;
    private boolean addPadding;
    private boolean hasHeaderAndFooter;
    private ProgressBar loadMorePro;
    private TextView loadMoreTitle;
    private AdapterListViews adapter;
    private PinnedSectionListView listview;
    private int height;

    private View footer;
    private PtrClassicFrameLayout mPtrFrame;

    /**
     * Saves the four display flags so onRestoreInstanceState can put them back after the activity
     * is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFastScroll", isFastScroll);
        outState.putBoolean("addPadding", addPadding);
        outState.putBoolean("isShadowVisible", isShadowVisible);
        outState.putBoolean("hasHeaderAndFooter", hasHeaderAndFooter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            isFastScroll = savedInstanceState.getBoolean("isFastScroll");
            addPadding = savedInstanceState.getBoolean("addPadding");
            isShadowVisible = savedInstanceState.getBoolean("isShadowVisible");
            hasHeaderAndFooter = savedInstanceState.getBoolean("hasHeaderAndFooter");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carcorder_main_lay);
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        int mwith = display.widthPixels;
        // Header height at 16:9 from the screen width, dividing first: a 1080 px wide screen gives
        // 1080 / 16 = 67, times 9 = 603. It must be set before initView, which sizes the header
        // image from it.
        height = (mwith / 16) * 9;
        // initView adds the header and footer before initAdapter attaches the adapter, the order
        // older ListView versions require. The first page is requested last, once the adapter
        // exists.
        initView();
        initAdapter();
        initializePadding();
        requestData();
    }

    private void initAdapter() {
        adapter = new AdapterListViews(this, null);
        listview.setAdapter(adapter);
    }

    @SuppressLint("NewApi")
    private void initView() {
        back = (ImageButton) findViewById(R.id.ib_share_return);
        back.setOnClickListener(this);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(4.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            // Pull-to-refresh starts over: replace mode, page 0, and load-more enabled again.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fresh = 0;
                page = 0;
                moretag = false;
                requestData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

        });

        listview = (PinnedSectionListView) findViewById(R.id.pinnedSectionListView1);
        listview.setDivider(null);
        listview.setAdapter(null);
        listview.setFastScrollEnabled(false);
        View headerv = LayoutInflater.from(this).inflate(R.layout.carcoder_header_list, null);
        footer = LayoutInflater.from(this).inflate(R.layout.shine_theme_loadmore, null);
        headerimg = (ImageView) headerv.findViewById(R.id.iv_image_serach);
        // 设置 header
        ViewGroup.LayoutParams layoutParams = headerimg.getLayoutParams();
        // The header image is 20 px shorter than the 16:9 height, for example 583 for a height of
        // 603.
        layoutParams.height = height - 20;
        headerimg.setLayoutParams(layoutParams);

        contrl = (ImageButton) headerv.findViewById(R.id.carorder_photograph_img);
        contrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                requestDataControl();
            }

        });
        listview.addHeaderView(headerv);
        listview.addFooterView(footer);
        listview.setFastScrollEnabled(false);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling stops with the last row visible. That row is the
                // footer, since getCount includes the header and footer. It also requires that no
                // scroll-triggered request is pending (tag) and that the last page has not been
                // reached (moretag).
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    System.out.println(view.getLastVisiblePosition() + "===" + view.getCount());
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && tag && !moretag) {
                        tag = false;
                        fresh = 1;
                        requestData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Inner padding is 16 dp in pixels when addPadding is set, for example 32 px at density 2, and
     * zero otherwise.
     */
    private void initializePadding() {
        int mPaddingInner = 0;
        final float density = getResources().getDisplayMetrics().density;

        if (addPadding) {
            mPaddingInner = (int) (16 * density);
        }

        listview.setPadding(mPaddingInner, mPaddingInner, mPaddingInner, mPaddingInner);
    }

    private void laodMoreUI() {
        footer.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the end of the data by hiding the footer and setting moretag. Scrolling then stops
     * triggering requests until a pull-to-refresh resets it.
     */
    private void laodMoreUIVisible() {
        moretag = true;
        footer.setVisibility(View.GONE);
    }

    /**
     * 请求数据参数
     */
    private int fresh = 0;
    private String minId = "0";
    private int page = 0;
    /**
     * tag is false while a scroll-triggered load is in flight and turns true on every response, so
     * only one such load runs at a time.
     */
    private boolean tag = true;
    private boolean moretag = false;
    private boolean requestAllowed = true;
    /**
     * A page shorter than this is treated as the last one.
     */
    private int pageSize = 20;

    /**
     * page is advanced after each request is sent, so it always names the next page to fetch. The
     * response handlers step it back when a page fails or comes back empty, so the same page is
     * asked for again.
     */
    private void requestData() {
        if (!requestAllowed) {
            return;
        }
        showLoadingDialog(null);
        RequestParams params = Params.getCarPhotoList(pageSize, page);
        HttpRequest request = new HttpRequest();
        request.request(this, params, CarCoderPhotoListEntity.class, this);
        page++;
    }

    private String id = "takephoto";

    private void requestDataControl() {
        showLoadingDialog(null);
        // Asks the device to take a photo. The reply goes to callback rather than to this
        // activity, so it never touches the list's paging state.
        RequestParams params = Params.controlCarorderPhoto(id);
        HttpRequest request = new HttpRequest();
        request.request(this, params, EntityObject.class, callback);
    }

    @Override
    public void onSucess(EntityObject resultObj, String name) {
        closeLoadingDialog();
        // 关闭刷新
        mPtrFrame.refreshComplete();
        requestAllowed = true;
        // Only a photo list result with error code 0 reaches the adapter; any other result is
        // handled as the end of data.
        if (resultObj.getErrorCode() == 0 && resultObj != null && resultObj instanceof CarCoderPhotoListEntity) {
            CarCoderPhotoListEntity result = (CarCoderPhotoListEntity) resultObj;
            if (result.getResults() != null && result.getResults().size() > 0) {
                int count = result.getResults().size();
                adapter.refreshData(result.getResults(), fresh);
                // Fewer than pageSize photos means there are no further pages, for example 13 of
                // 20.
                if (count < pageSize) {
                    laodMoreUIVisible();
                }
            } else {
                // An empty page also ends paging, and page is stepped back so the same page number
                // is requested next time.
                laodMoreUIVisible();
                if (page > 0) {
                    page--;
                }
            }
        } else {
            laodMoreUIVisible();
            if (page > 0) {
                page--;
            }
        }
        tag = true;

    }

    @Override
    public void onFailure(int errorCode, String name) {
        // A failed request steps page back, closes the refresh header, re-enables scroll loads and
        // hides the footer as if the end had been reached.
        closeLoadingDialog();
        tag = true;
        if (page > 0) {
            page--;
        }
        // 关闭刷新
        mPtrFrame.refreshComplete();
        tag = true;
        laodMoreUIVisible();
        requestAllowed = true;
    }

    @Override
    public void setUpViews() {
    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        if (id == R.id.ib_share_return) {
            this.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the detail screen's result for the opened photo. "one" and "two" are the row and
        // in-row indices the adapter put into the launching intent.
        if (resultCode == 1001) {
            int position = data.getExtras().getInt("one");
            int index = data.getExtras().getInt("two");
            adapter.delPhoto(position, index);
        }
    }

    /**
     * Separate handler for the capture command, so its reply only closes the dialog and shows a
     * toast and never reaches the list-handling onSucess.
     */
    RequestResultCallBack callback = new RequestResultCallBack() {

        @Override
        public void onSucess(EntityObject resultObj, String name) {
            closeLoadingDialog();
            doToast(resultObj.getMsg());
        }

        @Override
        public void onFailure(int errorCode, String name) {
            closeLoadingDialog();
            doToast(name);
        }
    };

}
