/*
 * Starts a pull refresh of ShinePostFragment. It marks the load as a refresh, resets the cursor to
 * "0" so the first batch is fetched, clears the end flag and requests. Pulling is allowed when
 * DigestUtil.canPullDown(content) is true.
 */
package ui.shine.list;

import android.view.View;

import app.stats.DigestUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ShinePostPtrHandler implements PtrHandler {
    public final ShinePostFragment fragment;

    public ShinePostPtrHandler(ShinePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadType=0;
        fragment.cursor = "0";
        fragment.reachedEnd = false;
        fragment.requestPosts();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return DigestUtil.canPullDown(content);
    }
}
