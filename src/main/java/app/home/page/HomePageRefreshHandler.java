/*
 * Connects the pull-to-refresh layout to HomePageFragment: a pull is allowed only when
 * DigestUtil.canPullDown accepts the content view, and a started refresh re-requests ads and
 * sections, plus user data and tips for a logged-in user, even when cached.
 */
package app.home.page;

import android.view.View;

import app.stats.DigestUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class HomePageRefreshHandler implements PtrHandler {
    public final HomePageFragment homePage;

    public HomePageRefreshHandler(HomePageFragment homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Set before any request so the callbacks can close the header.
        homePage.refreshing = true;
        homePage.requestAdsList();
        homePage.requestModeData();
        if (homePage.isLoggedIn()) {
            homePage.requestUserData();
            homePage.requestNewTips();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        return DigestUtil.canPullDown(view);
    }
}
