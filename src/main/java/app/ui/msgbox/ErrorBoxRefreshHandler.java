/*
 * Connects a pull-to-refresh frame to a MessageBox. A pull is allowed only when the content view
 * can still be pulled down, and a started refresh reloads the message list.
 */
package app.ui.msgbox;

import android.view.View;

import app.stats.DigestUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ErrorBoxRefreshHandler implements PtrHandler {
    public final MessageBox box;

    public ErrorBoxRefreshHandler(MessageBox messageBox) {
        box = messageBox;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        MessageBox.loadMessages(box);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        return DigestUtil.canPullDown(view);
    }
}
