/*
 * Loads more of the car recorder photo list: when scrolling stops with the last row visible, and
 * the activity allows it and shows no footer, it asks the activity for the next page.
 */
package app.ui.carlocate;

import android.widget.AbsListView;

import com.branefen.didicarbaby.ui.activity.push.CarCorderActivity;

public class CarCorderScrollListener implements AbsListView.OnScrollListener {
    public final CarCorderActivity activity;

    public CarCorderScrollListener(CarCorderActivity carCorderActivity) {
        activity = carCorderActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //判断当滚动到最底部并且没有更新的时候
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            System.out.println(view.getLastVisiblePosition() + "===" + view.getCount());
            // Clearing refreshable before the request stops further idle events at the bottom from
            // starting another load while it stays false. Page number 1 marks an append rather
            // than a reload.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && activity.refreshable && !activity.footerShown) {
                activity.refreshable = false;
                activity.pageNumber = 1;
                activity.requestPhotoPage();//加载更多
            }
        }
    }
}
