/*
 * Maps the flat positions of a list onto section and row pairs. Every lookup walks the sections
 * from the first, counting one header plus getCountForSection rows for each, so its cost grows
 * with the number of sections. getView, getItem and getItemId use this mapping to send a header
 * position to getSectionHeaderView and a row position to the subclass's section methods. The two
 * view types keep header views and row views from being recycled into each other.
 */
package com.branefen.didicarbaby.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branefen.didicarbaby.ui.widget.PinnedHeaderListView;

/**
 * An adapter of sections for PinnedHeaderListView. A subclass gives the number of sections, the
 * rows of each and their views; the list positions are the sections one after the other, each a
 * header row followed by its rows.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter
        implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    /**
     * These must stay 0 and 1, below getViewTypeCount, because the list view uses view types as
     * indexes into its recycle pools.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += 1 + getCountForSection(i);
        }
        return count;
    }

    @Override
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // With sections of 2 and 3 rows, the ends are 3 and 7. Position 4 fails 4 < 3, then
            // passes 4 < 7, giving section 1.
            int end = start + 1 + getCountForSection(i);
            if (position < end) {
                return i;
            }
            start = end;
        }
        // Positions past the last section fall back to section 0.
        return 0;
    }

    /** The row index within its section, or -1 for a section header. */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + 1 + getCountForSection(i);
            if (position < end) {
                // Subtracting one more skips the header: position 4 with start 3 gives row 0,
                // while position 3 itself gives -1.
                return position - start - 1;
            }
            start = end;
        }
        // Past the end this also returns -1, so such positions count as headers.
        return -1;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public final Object getItem(int position) {
        int row = getPositionInSectionForPosition(position);
        return row < 0 ? null : getItem(getSectionForPosition(position), row);
    }

    @Override
    public final long getItemId(int position) {
        int row = getPositionInSectionForPosition(position);
        return row < 0 ? -1 : getItemId(getSectionForPosition(position), row);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int row = getPositionInSectionForPosition(position);
        return row < 0 ? getSectionHeaderView(section, convertView, parent)
                : getItemView(section, row, convertView, parent);
    }
}
