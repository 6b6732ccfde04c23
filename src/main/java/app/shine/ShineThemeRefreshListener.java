package app.shine;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.find.ShineThemeActivity;

import app.stats.DigestUtil;

import e.a.a.a.a.a_2;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShineThemeRefreshListener implements a_2 {
    public ShineThemeRefreshListener(ShineThemeActivity shineThemeActivity) {
        this.activity = shineThemeActivity;
    }

    public final ShineThemeActivity activity;

    /**
     * Pull-to-refresh restarts paging: page 0, card id "0" and noMoreData cleared, all before
     * loadPosts runs.
     */
    @Override
    public void a(PtrFrameLayout ptrFrameLayout) {
        activity.pageIndex = 0;
        activity.lastCardId = "0";
        activity.noMoreData = false;
        activity.loadPosts();
    }

    /**
     * The pull is allowed only when DigestUtil.canPullDown says the view can take it.
     */
    @Override
    public boolean a(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        return DigestUtil.canPullDown(view);
    }
}
