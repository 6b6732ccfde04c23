/*
 * Shows a user's shine posts in a grid, loaded in pages of ten through BrileRixShineManager with
 * this fragment as the callback. loadMode decides whether loadShines starts again at page 0 or
 * moves to the next page. The success and failure callbacks read loadMode to choose between
 * replacing and appending, and to undo the page step when a next-page request brings nothing. The
 * first page loads once, on the first onCreateView.
 */
package app.ui.social;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.widget.LoadView;
import com.branefen.didicarbaby.ui.widget.PullToRefreshAllView;
import com.branefen.libaccount.BrileRixShineManager;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.libaccount.http.inface.shine.MineShinePostCallBack;

import app.ui.adapter.ShineAdapter;
import common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShineFragment extends Fragment implements MineShinePostCallBack, PullToRefreshAllView.OnFooterRefreshListener, PullToRefreshAllView.OnHeaderRefreshListener {
    public View rootView;
    public PullToRefreshAllView refreshView;
    public GridView gridView;
    public ShineAdapter adapter;
    /**
     * Index of the last page requested. It moves forward before a request is sent and moves back
     * when that next page comes back empty or fails.
     */
    public int pageIndex = 0;
    // 0: refresh from the first page, 1: load the next page
    public int loadMode = 0;
    /**
     * Stops later view recreations from reloading page 0.
     */
    public boolean firstLoad = true;
    public List<ShineItemEntity> shines = new ArrayList<>();
    public TextView emptyText;
    public RelativeLayout emptyLayout;
    public LoadView loadView;
    public String userId = "";

    /**
     * loadMode has to be set before this call, because both the page sent here and how the
     * callback treats the result depend on it.
     */
    public final void loadShines(){
        if (loadMode == 0) {
            pageIndex = 0;
        }
        else{
            pageIndex++;
        }
        // Page size and page index are sent as strings, and the fragment is passed as both
        // callback arguments.
        BrileRixShineManager.getInstance().getMineShinePost(userId, "10", pageIndex + "", ShineFragment.this, ShineFragment.this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shines, container, false);
        refreshView = (PullToRefreshAllView) rootView.findViewById(R.id.refreshView);
        gridView = (GridView) rootView.findViewById(R.id.listView);
        emptyText = rootView.findViewById(R.id.emptyText);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        // A transparent selector stops the grid from drawing a highlight on touched cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if (adapter == null){
            adapter = new ShineAdapter(getActivity(), null);
        }
        gridView.setAdapter(adapter);
        loadView = new LoadView(getActivity());
        refreshView.setEnablePullTorefresh(false);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        if (firstLoad){
            loadShines();
            firstLoad = false;
        }
        return rootView;
    }

    @Override
    public void onGetMineShinePostSuccess(List<ShineItemEntity> shinItems) {
        if (loadView != null){
            loadView.dismissView();
        }
        if (shinItems != null && shinItems.size() > 0) {
            refreshView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Results are collected here in both modes, so this list only tells whether anything
            // has ever loaded.
            shines.addAll(shinItems);
            if (loadMode != 0) {
                adapter.items.addAll(shinItems);
            }
            else{
                // In refresh mode the response list itself becomes the adapter's list, so later
                // next-page results are appended into that same list object.
                adapter.items = shinItems;
            }
            adapter.notifyDataSetChanged();
        }
        else{
            if (shines == null || shines.size() == 0){
                refreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.no_shines);
            }
            // Stepping back means the next footer pull asks for the same page again. For example,
            // page 2 moves to 3, comes back empty, and returns to 2.
            if (loadMode == 1) {
                pageIndex--;
                ToastUtils.show(getContext(), "没有了", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onGetMineShinePostFailure(int errorCode, String msg) {
        if (loadView != null){
            loadView.dismissView();
        }
        if (shines == null || shines.size() == 0){
            refreshView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_shines);
        }
        if (loadMode == 1) {
            pageIndex--;
            ToastUtils.show(getContext(), "没有了", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshAllView view) {
        loadMode = 1;
        loadShines();
        // The footer spinner closes after 500 ms whatever the request's state.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshAllView view) {
        // This only switches to refresh mode and closes the header after 10 ms. No request is
        // sent.
        loadMode = 0;
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
            }
        }, 10);
    }
}
