/*
 * Shows a list of themes fetched 10 at a time by page number, with pull-to-refresh, a loading
 * footer, an empty-state view and a click handler that opens the clicked theme.
 * ShineThemePtrHandler resets paging and ShineThemeScrollListener asks for the next page at the
 * bottom, both through reload. ShineManager replies through onSuccess or onFailed. onSuccess
 * writes straight into adapter.themes, replacing it on a refresh and appending on a scroll, then
 * notifies the adapter.
 */
package ui.shine.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.adapter.ThemeAdapter;
import app.ui.base.BaseFragment;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.ShineManager;
import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;
import com.branefen.libaccount.http.inface.shine.GetShineThemeListCallback;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ShineThemeFragment extends BaseFragment implements GetShineThemeListCallback {
    public View rootView;
    public PtrClassicFrameLayout refreshLayout;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    public ListView listView;
    public ThemeAdapter adapter = null;
    /**
     * Set to 0 for a refresh, which replaces adapter.themes, and 1 for a bottom scroll, which
     * appends to it.
     */
    public int loadType = 0;
    public int pageIndex = 0;
    // 是否可以加载
    public boolean canLoad = true;
    // 是否滑到了列表底部
    public boolean reachedEnd = false;
    public boolean enabled = true;
    public View footerView;

    /**
     * The most recent non-empty reply.
     */
    public List<ShineThemeEntityItem> items;
    public List<ShineThemeEntityItem> allItems;
    public String cursor;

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
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setResistance(4.7F);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2F);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new ShineThemePtrHandler(this));


        listView = (ListView) rootView.findViewById(R.id.shine_list);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer_layout, null);
        TextView txt = (TextView) footerView.findViewById(R.id.pulllabel);
        ProgressBar progressBar = (ProgressBar) footerView.findViewById(R.id.pullloading);
        listView.addFooterView(footerView);

        adapter = new ThemeAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ShineThemeScrollListener(this));
        listView.setOnItemClickListener(new ShineThemeItemClickListener(this));
    }


    /**
     * Asks for page pageIndex of 10 entries and then advances it. The refresh handler sets it back
     * to 0.
     */
    public final void requestSubjects() {
        ShineManager.getInstance().getSubjectList(10, pageIndex, this, this);
        pageIndex++;
    }

    /**
     * Static entry point that the refresh handler and scroll listener use. It requests the current
     * page, which also advances pageIndex.
     */
    public static void reload(ShineThemeFragment fragment) {
        fragment.requestSubjects();
    }

    public final void showEndOfList() {
        reachedEnd = true;
        footerView.setVisibility(View.GONE);
    }


    @Override
    public void onFailed(int errorCode, String msg) {
        // The empty view appears only if nothing has loaded. pageIndex keeps the step
        // requestSubjects took, and showEndOfList stops scroll loading until a pull refresh sets
        // it back to 0.
        if (allItems == null || allItems.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_data);
        }
        refreshLayout.refreshComplete();
        canLoad = true;
        showEndOfList();
    }

    @Override
    public void onSuccess(List<ShineThemeEntityItem> result) {
        refreshLayout.refreshComplete();
        // An empty reply sets no end flag and does not undo the page step, so a later bottom
        // scroll asks for the page after it.
        if (result == null || result.size() <= 0) {
            if (allItems == null || allItems.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.no_data);
            }

        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            items = result;

            if (items != null && items.size() > 0) {

                items.get(items.size() - 1).getId();

                if (loadType == 0) {
                    // After a refresh, adapter.themes is the reply list itself, so later scroll
                    // pages are added into that list.
                    adapter.themes = items;
                } else {
                    adapter.themes.addAll(items);
                }
                adapter.notifyDataSetChanged();
                footerView.setVisibility(View.VISIBLE);
                // Only a refresh reply shorter than 10 ends the list. For example, 7 items end it,
                // while 10 keep the footer for page 1. Scroll pages of any size leave the end flag
                // alone.
                if (loadType == 0 && items.size() < 10) {
                    showEndOfList();
                }
            } else {
                showEndOfList();
                Toast.makeText(getActivity(), "没有了...", Toast.LENGTH_SHORT).show();

            }

            // A copy of the first result list is kept, and later pages are added into it.
            if (allItems == null) {
                allItems = new ArrayList<ShineThemeEntityItem>(result);
            } else {
                allItems.addAll(result);
            }
        }
        // Re-enables scroll loading after every reply.
        canLoad = true;
    }
}
