/*
 * Shows a list of shine posts fetched 30 at a time by cursor, with pull-to-refresh, a loading
 * footer and an empty-state view. The cursor is the card id of the last item received. The first
 * request goes out from onActivityCreated. ShinePostPtrHandler resets the cursor to "0" and
 * reloads, and ShinePostScrollListener asks for the next batch when the list rests at its last
 * row. Replies come through onSuccess and onFailed, which share loadType, cursor, canLoad and
 * reachedEnd with those classes.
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

import app.ui.adapter.ShineListAdapter2;
import app.ui.base.BaseFragment;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.ShineManager;
import com.branefen.libaccount.http.entity.shine.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.libaccount.http.inface.shine.GetShineListCallback;
import com.branefen.libaccount.login.LoginManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class ShinePostFragment extends BaseFragment implements GetShineListCallback {
    public View rootView;
    public PtrClassicFrameLayout refreshLayout;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    public ListView listView;
    public ShineListAdapter2 adapter = null;
    public int loadType = 0;
    /**
     * Card id of the last item received, sent with each request. "0" asks for the first batch.
     */
    public String cursor = "0";
    /**
     * Counted up on each non-empty reply. Requests do not send it.
     */
    public int pageIndex = 0;
    // 是否可以加载
    public boolean canLoad = true;
    // 是否滑到了列表底部
    public boolean reachedEnd = false;
    public View footerView;

    /**
     * The first reply list, kept as the same object, with later batches appended. It only decides
     * whether the empty view may appear.
     */
    public List<ShineItemEntity> allItems;


    public ShinePostFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shine_post, container, false);
        return rootView;
    }


    public final void showEndOfList() {
        reachedEnd = true;
        footerView.setVisibility(View.GONE);
    }

    /**
     * Sends page size 30 and the current cursor. The cursor moves only when a non-empty reply
     * arrives, not here.
     */
    public final void requestPosts() {
        ShineManager.getInstance().get_Shine_Post(String.valueOf(30), String.valueOf(cursor), LoginManager.getInstance().getSessionId(), this, this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setResistance(4.7F);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2F);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);


        refreshLayout.setPtrHandler(new ShinePostPtrHandler(this));
        listView = (ListView) rootView.findViewById(R.id.shine_list);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer_layout, null);
        TextView txt = (TextView) footerView.findViewById(R.id.pulllabel);
        ProgressBar progressBar = (ProgressBar) footerView.findViewById(R.id.pullloading);
        listView.addFooterView(footerView);

        adapter = new ShineListAdapter2(getActivity(), null, 1001, this);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new ShinePostScrollListener(this));

        // Loads the first batch as soon as the views exist, with loadType still 0.
        requestPosts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 matches the code given to the adapter. When "change" is 1, the returned
        // results replace the adapter's items. For that code it expects data with extras.
        switch (resultCode) {
            case 1001:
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

    public List<ShineItemEntity> pageItems;


    @Override
    public void onFailed(int errorCode, String msg) {
        // The empty view appears only if nothing has loaded. The cursor is left as it was.
        if (allItems == null || allItems.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_data);
        }
        refreshLayout.refreshComplete();
        canLoad = true;
        // Blocks scroll loading until a pull refresh clears reachedEnd.
        showEndOfList();
    }

    @Override
    public void onSuccess(List<ShineItemEntity> result) {
        refreshLayout.refreshComplete();
        // An empty reply leaves reachedEnd and the cursor unchanged, so the next bottom scroll
        // sends the same cursor again.
        if (result == null || result.size() <= 0) {
            if (allItems == null || allItems.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.no_data);
            }

        } else {
            pageIndex++;
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            pageItems = result;

            if (pageItems != null && pageItems.size() > 0) {

                // The next request continues after this item. For example, a batch whose last card
                // id is c makes the next request send c.
                cursor=pageItems.get(pageItems.size()-1).getCardId();
                adapter.refreshData(pageItems, loadType);
                // The footer is shown for any non-empty batch, however short.
                footerView.setVisibility(View.VISIBLE);
            } else {
                showEndOfList();
            }
            if (allItems == null) {
                allItems = result;
            } else {
                allItems.addAll(result);
            }
        }
        // Re-enables scroll loading after every reply.
        canLoad = true;
    }

}
