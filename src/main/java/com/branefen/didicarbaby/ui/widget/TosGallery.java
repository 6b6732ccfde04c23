/*
 * The list listens to its own scroll state. When scrolling goes idle, it picks the child whose
 * centre is nearest the middle, records its position and smooth-scrolls it into place. That scroll
 * ends in another idle state, and there the listener is called. onLayout sets top and bottom
 * padding to half the leftover height, which lets the first and last items reach the middle.
 * setSelection defers its centring with post so that it runs after layout. The selected position
 * is this class's own field, not ListView's selection.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A vertical gallery of adapter views whose chosen item is the one in its middle. When a scroll
 * or fling stops, the nearest item is moved to the middle and OnEndFlingListener is called;
 * getSelectedItemPosition gives that item. Empty room above the first and below the last item
 * lets every item reach the middle.
 */
public class TosGallery extends ListView implements AbsListView.OnScrollListener {

    public interface OnEndFlingListener {
        void onEndFling(TosGallery v);
    }

    /**
     * Layout parameters of an item view.
     */
    public static class LayoutParams extends AbsListView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private OnEndFlingListener endFlingListener;
    /**
     * Adapter position of the item last centred, or the one last passed to setSelection.
     */
    private int selectedPosition;

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without dividers, items are spaced by their height alone. With clipToPadding off, items
        // scrolled into the padding are still drawn.
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setClipToPadding(false);
        // The list listens to itself; a different OnScrollListener set later would replace this
        // one and stop the snapping.
        setOnScrollListener(this);
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        endFlingListener = listener;
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    @Override
    public void setSelection(final int position) {
        selectedPosition = position;
        // Posted so that the child height and the list height are known when it runs. A 500 px
        // list with 100 px items puts the item 200 px from the top.
        post(new Runnable() {
            @Override
            public void run() {
                // Every item is taken to have the first child's height; with no children the
                // offset is half the list height.
                int itemHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                setSelectionFromTop(position, (getHeight() - itemHeight) / 2);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // A 500 px list with 100 px items gets 200 px of padding at top and bottom, so the
            // first item can sit at 200..300, the middle. Padding is set only when it changes,
            // because setPadding asks for another layout.
            int pad = Math.max(0, (getHeight() - getChildAt(0).getHeight()) / 2);
            if (getPaddingTop() != pad || getPaddingBottom() != pad) {
                setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0) {
            return;
        }
        int middle = getHeight() / 2;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Signed distance from the child's centre to the middle; a positive value means the
            // child is below the middle.
            int distance = (child.getTop() + child.getBottom()) / 2 - middle;
            if (Math.abs(distance) < Math.abs(nearestDistance)) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        if (nearest == null) {
            return;
        }
        selectedPosition = getPositionForView(nearest);
        // Offsets of 1 px or less count as centred, so the listener is called at once instead of
        // scrolling again.
        if (Math.abs(nearestDistance) > 1) {
            // The snap scroll ends in another idle state, which reports the end.
            smoothScrollBy(nearestDistance, 150);
        } else if (endFlingListener != null) {
            endFlingListener.onEndFling(this);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
