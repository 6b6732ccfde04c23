/*
 * Registers itself as its own scroll listener and keeps any caller's listener in
 * outerScrollListener to pass events on. On each scroll it finds the section of the first visible
 * row, gets that section's header view from the adapter, lays it out, and works out how far the
 * next header on screen pushes it up. dispatchDraw then paints that view over the rows, shifted by
 * that amount and clipped to its height.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView of sections whose adapter is a PinnedSectionedHeaderAdapter. The header of the
 * section at the top of the list stays pinned to the top while its rows scroll under it, and is
 * pushed up by the next section's header.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getCount();
    }

    private PinnedSectionedHeaderAdapter sectionAdapter;
    private OnScrollListener outerScrollListener;
    private View pinnedHeader;
    /**
     * Section shown by pinnedHeader; -1 means none, which forces a new fetch on the next scroll.
     */
    private int pinnedSection = -1;
    /**
     * Vertical shift of the pinned header, always 0 or negative.
     */
    private float pinnedOffset;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called directly because the override below only stores the caller's listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other kind of adapter turns pinning off.
        sectionAdapter = adapter instanceof PinnedSectionedHeaderAdapter
                ? (PinnedSectionedHeaderAdapter) adapter : null;
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Adapter positions leave out ListView header views, so their count is subtracted. While
        // one of those is the first row, first is negative and nothing is pinned.
        int first = firstVisibleItem - getHeaderViewsCount();
        if (sectionAdapter == null || sectionAdapter.getCount() == 0 || first < 0 || getChildCount() == 0) {
            pinnedHeader = null;
            return;
        }
        int section = sectionAdapter.getSectionForPosition(first);
        if (section != pinnedSection || pinnedHeader == null) {
            // The old header view is offered for reuse. It is not a child of the list, so it is
            // measured and laid out by hand at the list's width, with the fixed height from its
            // layout params if it has one and its natural height if not.
            pinnedHeader = sectionAdapter.getSectionHeaderView(section, pinnedHeader, this);
            pinnedSection = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams lp = pinnedHeader.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedHeader.measure(widthSpec, heightSpec);
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
        pinnedOffset = 0;
        // The next section's header pushes the pinned one up as it reaches it.
        for (int i = 1; i < getChildCount(); i++) {
            // Child i shows adapter position first + i. The first section header found past the
            // top row decides the push.
            int position = first + i;
            if (position < sectionAdapter.getCount() && sectionAdapter.isSectionHeader(position)) {
                int top = getChildAt(i).getTop();
                if (top < pinnedHeader.getMeasuredHeight()) {
                    // With a 40 px pinned header and the next header's top at 25 px, the offset is
                    // -15, so 15 px of the pinned header slide off the top.
                    pinnedOffset = top - pinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so it covers the rows under it.
        super.dispatchDraw(canvas);
        if (pinnedHeader != null && sectionAdapter != null && getChildCount() > 0) {
            canvas.save();
            canvas.translate(0, pinnedOffset);
            canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
            pinnedHeader.draw(canvas);
            canvas.restore();
        }
    }
}
