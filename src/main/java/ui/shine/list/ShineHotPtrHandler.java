/*
 * Starts a pull refresh of ShineHotFragment. It marks the load as a refresh, resets paging to page
 * 0, clears the end flag and requests the page. Pulling is allowed when
 * DigestUtil.canPullDown(content) returns true.
 */
package ui.shine.list;

import android.view.View;

import app.stats.DigestUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ShineHotPtrHandler implements PtrHandler {
    public final ShineHotFragment fragment;

    public ShineHotPtrHandler(ShineHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadType = 0;
        fragment.pageIndex = 0;
        fragment.cursor = "0";
        fragment.reachedEnd = false;
        fragment.requestPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return DigestUtil.canPullDown(content);
    }
}
