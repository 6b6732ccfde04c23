package ui.shine.list;

import android.widget.AbsListView;

/**
 * Requests the next batch of ShinePostFragment when the list stops scrolling with its last row in
 * view.
 */
public class ShinePostScrollListener implements AbsListView.OnScrollListener {
    public final ShinePostFragment fragment;

    public ShinePostScrollListener(ShinePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当滑动到底部且显示正常的时候可以刷新
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                System.out.println(view.getLastVisiblePosition() + "===" + view.getCount());
                // The count includes the footer row. With 30 posts the count is 31, and the check
                // passes when position 30, the footer, is visible.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (!fragment.canLoad) {
                        return;
                    }
                    if (fragment.reachedEnd) {
                        return;
                    }
                    // canLoad is cleared before the request, so repeated idle events send nothing
                    // until onSuccess or onFailed sets it again. reachedEnd blocks requests after
                    // a failure.
                    fragment.canLoad = false;
                    fragment.loadType = 1;
                    fragment.requestPosts();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
