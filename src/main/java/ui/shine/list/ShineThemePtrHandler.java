/*
 * Starts a pull refresh of ShineThemeFragment. It marks the load as a refresh, resets the page to
 * 0, clears the end flag and calls reload, which asks for page 0 and leaves pageIndex at 1.
 * Pulling is allowed when DigestUtil.canPullDown(content) is true.
 */
package ui.shine.list;

import android.view.View;

import app.stats.DigestUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ShineThemePtrHandler implements PtrHandler {
    public final ShineThemeFragment fragment;

    public ShineThemePtrHandler(ShineThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadType = 0;
        fragment.pageIndex = 0;
        fragment.cursor="0";
        fragment.reachedEnd = false;
        ShineThemeFragment.reload(fragment);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return DigestUtil.canPullDown(content);
    }
}
