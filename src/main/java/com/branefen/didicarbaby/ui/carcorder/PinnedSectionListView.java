/*
 * dispatchDraw lets ListView draw its rows first and then paints a copy of the current section row
 * over them. It finds that section with findSection, which walks up from the first visible row.
 * isSection decides which rows are sections by asking the adapter, unwrapped from any
 * HeaderViewListAdapter, through PinnedSectionListAdapter. The copy is cached together with its
 * position, and the adapter is asked for a new one only when the section changes.
 */
package com.branefen.didicarbaby.ui.carcorder;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose section rows stay pinned at the top while the rows of their section scroll under
 * them; the next section pushes the pinned one out.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Names the view types whose rows are section rows.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /** The section row drawn at the top, and its position in the list. */
    private View pinnedView;
    /**
     * -1 means nothing is pinned yet; it is compared with the found section to decide whether to
     * ask the adapter again.
     */
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        int section = findSection(first);
        // Nothing is pinned when no section is at or above the first row, when the list has no
        // children, or when the first visible row is itself the section and still lies fully below
        // the top padding.
        if (section < 0 || getChildCount() == 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // The view is requested once per new section and kept with its position, so later
            // frames of the same section reuse it.
            pinnedView = getAdapter().getView(section, section == pinnedPosition ? pinnedView : null, this);
            pinnedPosition = section;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The view never goes through the list's own layout, so it is measured here at the list's
        // inner width, with its height left to its content.
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());

        // The next section row, once it reaches the pinned row, pushes it up.
        int offset = 0;
        // The loop looks only at the first section row below the top one. For example, a pinned
        // height of 40, top padding 0 and the next section's top at 25 give an offset of -15, so
        // the pinned row is drawn 15 pixels higher.
        for (int i = 1; i < getChildCount(); i++) {
            if (isSection(first + i)) {
                int top = getChildAt(i).getTop();
                if (top < pinnedView.getMeasuredHeight() + getPaddingTop()) {
                    offset = top - pinnedView.getMeasuredHeight() - getPaddingTop();
                }
                break;
            }
        }
        canvas.save();
        // Drawn at the padding corner and moved up by the offset, which is 0 unless a section is
        // pushing.
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        drawChild(canvas, pinnedView, getDrawingTime());
        canvas.restore();
    }

    /** The nearest section row at or above position, or -1. */
    private int findSection(int position) {
        // Walks upward from position, once per frame, so the cost grows with the number of rows
        // since the last section.
        for (int i = position; i >= 0; i--) {
            if (isSection(i)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isSection(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        // With header or footer views the list's adapter is a HeaderViewListAdapter, so the
        // pinning interface is looked up on the wrapped adapter.
        ListAdapter inner = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        if (!(inner instanceof PinnedSectionListAdapter)) {
            return false;
        }
        int viewType = adapter.getItemViewType(position);
        // The view type comes from the outer adapter, so header and footer rows, which it reports
        // with a negative type, are never treated as sections.
        return viewType >= 0 && ((PinnedSectionListAdapter) inner).isItemViewTypePinned(viewType);
    }
}
