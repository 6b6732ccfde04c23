package app.shine;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.find.ShineThemeActivity;

import app.stats.DigestUtil;

import in.srain.cube.views.ptr.PtrHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShineThemeRefreshListener implements PtrHandler {
    public ShineThemeRefreshListener(ShineThemeActivity shineThemeActivity) {
        this.activity = shineThemeActivity;
    }

    public final ShineThemeActivity activity;

    /**
     * Pull-to-refresh restarts paging: page 0, card id "0" and noMoreData cleared, all before
     * loadPosts runs.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        activity.pageIndex = 0;
        activity.lastCardId = "0";
        activity.noMoreData = false;
        activity.loadPosts();
    }

    /**
     * The pull is allowed only when DigestUtil.canPullDown says the view can take it.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        return DigestUtil.canPullDown(view);
    }
}
