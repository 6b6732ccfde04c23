/*
 * Connects a pull-to-refresh frame to the car recorder activity. A pull may start only when the
 * content view can still be pulled down. Starting one resets the activity's paging state and asks
 * it for photos again.
 */
package app.ui.carlocate;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.push.CarCorderActivity;

import app.stats.DigestUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CarCorderRefreshHandler implements PtrHandler {
    public final CarCorderActivity activity;

    public CarCorderRefreshHandler(CarCorderActivity carCorderActivity) {
        activity = carCorderActivity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Page 0 and list mode 0 mark a reload from the start. Clearing footerShown lets the
        // scroll listener's load-more check pass again.
        activity.pageNumber = 0;
        activity.listMode = 0;
        activity.footerShown = false;
        activity.requestPhotoPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        if (DigestUtil.canPullDown(view)) {
            return true;
        } else {
            return false;
        }
    }
}
