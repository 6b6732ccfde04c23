/*
 * Scroll listener for the theme post list. It shows the bottom bar once the list is scrolled far
 * enough, and it loads the next page when scrolling stops on the last row. The activity's loaded
 * and noMoreData flags keep loads from overlapping and stop loads once no data remains.
 */
package app.shine;

import android.view.View;
import android.widget.AbsListView;

import com.branefen.didicarbaby.ui.activity.find.ShineThemeActivity;

public class ShineThemeScrollListener implements AbsListView.OnScrollListener {
    public ShineThemeScrollListener(ShineThemeActivity shineThemeActivity) {
        this.activity = shineThemeActivity;
    }

    public final ShineThemeActivity activity;

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        System.out.println(absListView.getLastVisiblePosition() + "==1=" + absListView.getCount());
        // The bar appears once position 4, the fifth row, is on screen; e.g. last visible 3 hides
        // it and 4 shows it, on every scroll event.
        if (absListView.getLastVisiblePosition() >= 4) {
            activity.bottomBar.setVisibility(View.VISIBLE);
        } else {
            activity.bottomBar.setVisibility(View.GONE);
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            System.out.println(absListView.getLastVisiblePosition() + "===" + absListView.getCount());
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && activity.loaded && !activity.noMoreData) {
                // loaded is cleared before loadPosts, so further idle stops at the bottom are
                // skipped while it stays false; pageIndex 1 marks a next-page load, unlike the 0
                // set on refresh.
                activity.loaded = false;
                activity.pageIndex = 1;
                activity.loadPosts();
            }
        }
    }
}
