/*
 * Shows the hot list of shine posts, fetched 30 at a time by page number, with pull-to-refresh, a
 * loading footer and an empty-state view. ShineHotPtrHandler resets paging and asks for page 0.
 * ShineHotScrollListener asks for the next page once the list rests at its last row. ShineManager
 * answers through onSuccess or onFailed on this fragment. These share the public fields loadType,
 * pageIndex, canLoad and reachedEnd: the listener clears canLoad before a request and the
 * callbacks set it again, while showEndOfList sets reachedEnd until a refresh clears it.
 */
package ui.shine.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.adapter.ShineListAdapter2;
import app.ui.base.BaseFragment;
import common.ToastUtils;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.ShineManager;
import com.branefen.libaccount.http.entity.shine.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.libaccount.http.inface.shine.GetShineListCallback;
import com.branefen.libaccount.login.LoginManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class ShineHotFragment extends BaseFragment implements GetShineListCallback {
    public View rootView;
    public PtrClassicFrameLayout refreshLayout;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    public ListView listView;
    public ShineListAdapter2 adapter = null;
    /**
     * Set to 0 when a pull refresh started the request and 1 when a bottom scroll did. It is
     * passed to the adapter with each page.
     */
    public int loadType = 0;

    /**
     * Number of the next page to ask for. requestPage sends it and then adds one, and an empty or
     * failed reply takes that step back.
     */
    public int pageIndex = 0;
    // 是否可以加载
    public boolean canLoad = true;
    // 是否滑到了列表底部
    public boolean reachedEnd = false;
    public boolean enabled = true;
    public String cursor;
    public View footerView;

    /**
     * The first result list, kept as the same object, with later pages added to it. No code here
     * clears it, so it only tells whether anything has ever loaded.
     */
    public List<ShineItemEntity> allItems;


    public ShineHotFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shine_post, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);

        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        // Refresh settings: pulls are damped by a resistance of 4.7, releasing past 1.2 times the
        // header height starts a refresh, close animations take 200 and 1000 ms, and the header
        // stays shown while loading.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new ShineHotPtrHandler(this));
        refreshLayout.setResistance(4.7F);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2F);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);


        listView = (ListView) rootView.findViewById(R.id.shine_list);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer_layout, null);
        TextView txt = (TextView) footerView.findViewById(R.id.pulllabel);
        ProgressBar progressBar = (ProgressBar) footerView.findViewById(R.id.pullloading);
        // The footer is the list's last row, which the scroll listener's bottom check counts.
        listView.addFooterView(footerView);

        // The adapter starts with no items. 1002 is also the result code that onActivityResult
        // accepts.
        adapter = new ShineListAdapter2(getActivity(), null, 1002, this);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new ShineHotScrollListener(this));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. For 1002 with extra "change" equal to 1, the
        // returned entity's results replace the adapter's items wholesale. For that code it
        // expects data with extras.
        switch (resultCode) {
            case 1002:
                if (data.getExtras().getInt("change") == 1) {
                    ShineDataEntity mEntity=(ShineDataEntity)data.getExtras().getSerializable("data");
                    pageItems=mEntity.getResults();
                    adapter.shineItems = pageItems;
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Hides the footer and blocks scroll loading until a pull refresh clears reachedEnd.
     */
    public final void showEndOfList() {
        reachedEnd = true;
        footerView.setVisibility(View.GONE);
    }

    public final void requestPage() {
        // Page size 30 and the page number are sent as strings with the session id. The fragment
        // is passed twice, once as the reply callback.
        ShineManager.getInstance().get_Shine_hot(String.valueOf(30), String.valueOf(pageIndex), LoginManager.getInstance().getSessionId(), this, this);
        // Advanced right after sending, so the reply for page 0 arrives with pageIndex already at
        // 1.
        pageIndex++;
    }

    public List<ShineItemEntity> pageItems;

    @Override
    public void onFailed(int errorCode, String msg) {
        // The empty view replaces the list only if nothing has loaded yet. A failed later page
        // keeps the items already shown.
        if (allItems == null || allItems.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_data);
        }

        // Undoes requestPage's step so the next request repeats the page (for example, 3 goes back
        // to 2). It never drops below 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        refreshLayout.refreshComplete();
        canLoad = true;
        // Any failure stops scroll loading. Only ShineHotPtrHandler resets reachedEnd.
        showEndOfList();
    }

    @Override
    public void onSuccess(List<ShineItemEntity> result) {
        refreshLayout.refreshComplete();
        // A null or empty reply ends the list and undoes the page step, as onFailed does.
        if (result == null || result.size() <= 0) {
            if (allItems == null || allItems.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.no_data);
            }
            showEndOfList();
            if (pageIndex > 0) {
                pageIndex--;
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            pageItems = result;

            if (pageItems != null && pageItems.size() > 0) {
                String cardId = pageItems.get(pageItems.size() - 1).getCardId();
                if (loadType == 0) {
                    cardId = pageItems.get(0).getCardId();
                }
                // The adapter receives the page with loadType, telling it whether the page came
                // from a refresh (0) or a bottom scroll (1).
                adapter.refreshData(pageItems, loadType);
                // A full page keeps the footer for more. For example, 30 items keep it shown,
                // while 12 end the list.
                if (pageItems.size() >= 30) {
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    showEndOfList();
                }

            } else {
                showEndOfList();
                ToastUtils.show(getActivity(), "帖子已经到底了...", Toast.LENGTH_SHORT);

            }

            // The first reply list is stored as the same object, so later addAll calls grow that
            // list.
            if (allItems == null) {
                allItems = result;
            } else {
                allItems.addAll(result);
            }
        }
        // Set again after every reply so the next bottom scroll may request.
        canLoad = true;

    }
}
