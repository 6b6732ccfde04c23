/*
 * Pull-to-refresh handler for the theme screen. A pull is allowed only when DigestUtil.canPullDown
 * accepts the content view, and starting a refresh resets paging before reloading the posts.
 */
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

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reset before loadPosts, so the reload starts from page 0 with card id "0" and paging
        // re-enabled.
        activity.pageIndex = 0;
        activity.lastCardId = "0";
        activity.noMoreData = false;
        activity.loadPosts();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return DigestUtil.canPullDown(content);
    }
}
