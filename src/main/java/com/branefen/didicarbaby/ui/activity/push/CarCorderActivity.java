/*
 * Shows photos from a car camera in a pull-to-refresh list, grouped by the adapter's splitByDate,
 * with a header button that sends a take-photo command through BrileRixManager. requestPhotoPage
 * asks for pages of 30. The readyToLoad flag allows one list request at a time, and pageNumber
 * moves forward on each request and back when a page fails or comes back empty. Depending on
 * listMode, each answer either replaces the adapter's groups or is merged onto their end. An empty
 * or short page hides the footer.
 */
package com.branefen.didicarbaby.ui.activity.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListEntity;
import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListItemEntity;
import com.branefen.libaccount.http.inface.push.GetCarPhotoListCallBack;
import com.branefen.libaccount.http.inface.push.GetCarorderPhotoCallBack;

import app.ui.adapter.PhotoGroupAdapter;
import app.ui.carlocate.CarCorderRefreshHandler;
import app.ui.carlocate.CarCorderScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CarCorderActivity extends BaseActivity implements GetCarorderPhotoCallBack, View.OnClickListener, GetCarPhotoListCallBack {

    public PhotoGroupAdapter adapter = null;
    public PtrClassicFrameLayout refreshLayout;
    public boolean refreshable = true;
    public boolean footerShown = false;
    public View footerView;
    public int imageHeight;
    /**
     * 0 makes the next answer replace the adapter's groups. Any other value makes it append and
     * merge.
     */
    public int listMode = 0;
    /**
     * Number of the next page to request, starting at 0. It is advanced right after a request is
     * issued.
     */
    public int pageNumber = 0;
    /**
     * False while a list request is pending. requestPhotoPage returns at once until a callback
     * sets it back.
     */
    public boolean readyToLoad = true;
    public int pageSize = 30;

    public final void requestPhotoPage() {
        if (!readyToLoad) {
            return;
        }

        readyToLoad = false;
        // The increment comes after the call, so this request uses the old number. The failure and
        // empty paths undo it so that the same page is asked for again.
        BrileRixManager.getInstance().getCarPhotoList(pageSize, pageNumber, this, this);
        pageNumber++;
    }

    public final void hideFooter() {
        footerShown = true;
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_corder);

        DisplayMetrics docmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(docmetrics);
        // Integer math for a 16:9 height: a 1080-pixel-wide screen gives 1080 / 16 = 67, times 9 =
        // 603, not 607.5.
        imageHeight = docmetrics.widthPixels / 16 * 9;

        initViews();

        requestPhotoPage();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent asks for the next page. The call is ignored while a request is pending.
        requestPhotoPage();
    }

    /**
     * 描述：初始化布局；
     */
    public void initViews() {
        findViewById(R.id.car_corder_back_button).setOnClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.car_corder_pull_refresh_list);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setResistance(4.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new CarCorderRefreshHandler(this));

        ListView listView = (ListView) findViewById(R.id.car_corder_list_view);

        footerView = LayoutInflater.from(CarCorderActivity.this).inflate(R.layout.view_list_footer, null);

        View headerView = LayoutInflater.from(CarCorderActivity.this).inflate(R.layout.view_car_corder_header, null);

        ImageView imageView = (ImageView) headerView.findViewById(R.id.car_corder_remote_photo);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The header photo is 20 pixels shorter than the 16:9 height, for example 583 for 603.
        layoutParams.height = imageHeight - 20;
        imageView.setLayoutParams(layoutParams);

        ImageButton remotePhoto = (ImageButton) headerView.findViewById(R.id.car_corder_remote_camera);
        // The result comes back in onGetCarorderPhotoSuccess or onGetCarorderPhotoFailure, and
        // both close the loading dialog. The list is not reloaded there.
        remotePhoto.setOnClickListener(v -> {
            showLoading("正在发送指令...");
            BrileRixManager.getInstance().controlCarorderPhoto("takephoto", CarCorderActivity.this, CarCorderActivity.this);
        });

        // Header and footer are added before setAdapter, because on older platform versions
        // addHeaderView must come before setAdapter.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        adapter = new PhotoGroupAdapter(CarCorderActivity.this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new CarCorderScrollListener(CarCorderActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_corder_back_button:
                finish();
            default:
                break;
        }
    }

    @Override
    public void onGetCarorderPhotoFailure(int errorCode, String errorMessage) {
        hideLoading();
        showToast(errorMessage);
    }

    @Override
    public void onGetCarorderPhotoSuccess() {
        hideLoading();
    }

    @Override
    public void onGetCarPhotoListFailure(int errorCode, String errorMessage) {
        showToast(errorMessage);
        refreshable = true;
        // Undoes the step from requestPhotoPage so a retry asks for the same page. The guard keeps
        // the number from going below 0.
        if (pageNumber > 0) {
            pageNumber--;
        }

        refreshLayout.refreshComplete();
        refreshable = true;
        hideFooter();
        // Reopened last so that a new request can start.
        readyToLoad = true;
    }

    @Override
    public void onGetCarPhotoListSuccess(CarCoderPhotoListEntity entity) {
        // The refresh header closes and the next request is allowed whatever the answer holds.
        refreshLayout.refreshComplete();
        readyToLoad = true;

        // A null entity, null results or no rows all end paging. The footer is hidden and the page
        // number goes back to the one just asked for.
        if (entity == null || entity.getResults() == null || entity.getResults().size() <= 0) {
            hideFooter();
            if (pageNumber > 0) {
                pageNumber--;
            }
        } else {

            List<CarCoderPhotoListItemEntity> list = entity.getResults();

            // listMode == 0 时替换全部分组，否则与已有分组合并
            if (listMode == 0) {
                adapter.groups = adapter.splitByDate(list);
            } else {
                // allGroups holds the new page's groups until they are moved into groups.
                adapter.allGroups.clear();
                adapter.allGroups = adapter.splitByDate(list);

                // 获取第一组数据
                List<CarCoderPhotoListItemEntity> listHead = adapter.allGroups.get(0);
                // 获取groups原有最后一组的数据
                ArrayList<CarCoderPhotoListItemEntity> listFoot = adapter.groups.get(adapter.groups.size() - 1);

                // 判断groups最后一组数据与list第一组数据是否时间相同，相同则需要合并数据，不同则在后面添加新的组标签
                if (listHead.get(0).getImgTimeSwitch().equals(listFoot.get(0).getImgTimeSwitch())) {
                    // Only the first item of each group is compared. If groups ends with label A
                    // and the new page splits into A and B, the new A items join the old A group,
                    // that group is put back last, and B is appended after it.
                    listFoot.addAll(listHead);

                    // 先删除groups里面已有相同标签下的数据，再把合并后的那一组数据添加到groups
                    adapter.groups.remove(adapter.groups.size() - 1);
                    adapter.groups.add(listFoot);

                    // 然后在allGroups里面移除第一组数据，再把剩下的数据添加到groups
                    adapter.allGroups.remove(0);

                    if (adapter.allGroups.size() > 0) {
                        adapter.groups.addAll(adapter.allGroups);
                    }
                } else {
                    // 不相同，直接添加数据
                    adapter.groups.addAll(adapter.allGroups);
                }
            }

            adapter.notifyDataSetChanged();

            // A page shorter than pageSize is the last one. For example, 12 rows against 30 hides
            // the footer.
            if (entity.getResults().size() < pageSize) {
                hideFooter();
            }
        }

        refreshable = true;
    }

}
