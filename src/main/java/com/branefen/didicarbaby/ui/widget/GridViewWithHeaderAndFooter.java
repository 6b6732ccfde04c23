/*
 * Shows extra views above and below the grid's items by wrapping the caller's adapter in
 * HeaderFooterAdapter, which maps each grid position to a header cell, an item, a filler or a
 * footer cell. A header or footer view is returned only in the first column of its row, inside
 * FullWidthLayout so it spans the grid. The other cells of that row are invisible Fillers of
 * matching height. Adding or removing views and any change in column count go through changed(),
 * which makes the wrapper renotify the grid.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its items and footer views below them, each as wide as the
 * grid. Every header and footer takes one whole row, that is getNumColumns() positions, so item
 * positions seen by click listeners start after the header rows (with one header and two
 * columns, the first item is position 2).
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Header and footer views in display order; a view's index in its list is its row within that
     * block.
     */
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    /**
     * The adapter the grid really holds. It is null until setAdapter gets a non-null adapter, so
     * views added before then are picked up when the wrapper is built.
     */
    private HeaderFooterAdapter wrapper;
    /**
     * Starts at 0 while columns() is never below 1, so the first measure pass always calls
     * changed().
     */
    private int measuredColumns;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
        headers.add(v);
        changed();
    }

    public void addFooterView(View v) {
        footers.add(v);
        changed();
    }

    public boolean removeHeaderView(View v) {
        // Only the first matching entry is removed, and nothing is notified when v was not a
        // header.
        boolean removed = headers.remove(v);
        if (removed) {
            changed();
        }
        return removed;
    }

    private void changed() {
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (wrapper != null) {
            // Unregisters from the old inner adapter so its changes no longer reach a wrapper the
            // grid has dropped.
            wrapper.release();
        }
        wrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto-fit columns the count is only known now; header rows depend on it.
        if (columns() != measuredColumns) {
            measuredColumns = columns();
            changed();
        }
    }

    private int columns() {
        int n = getNumColumns();
        // A non-positive count is treated as 1 so the division and modulo in the adapter never
        // divide by zero.
        return n > 0 ? n : 1;
    }

    /**
     * Holds a header or footer; it measures itself as wide as the grid whatever column width it
     * is given.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid passes one column's width. This is replaced by the grid's inner width so
            // the view spans all columns, which relies on the grid having been measured first.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * Fills the rest of a header row, or of the last item row; as tall as the view it stands
     * beside (nothing for the item row).
     */
    private class Filler extends View {
        private final View beside;

        Filler(Context context, View beside) {
            super(context);
            this.beside = beside;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Matching the height of the header or footer it sits beside keeps the row even; the
            // item-row filler has no such view and takes height 0.
            int height = beside == null ? 0 : beside.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private class HeaderFooterAdapter extends BaseAdapter {
        private final ListAdapter inner;
        /**
         * Passes the inner adapter's changes on so the grid recounts. Each wrapper registers once,
         * and release() must run before the wrapper is replaced.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderFooterAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
        }

        void release() {
            inner.unregisterDataSetObserver(observer);
        }

        private int itemCellCount() {
            int n = inner.getCount();
            int c = columns();
            // Rounds the item count up to whole rows. With 5 items and 2 columns, 5 % 2 = 1 and (2
            // - 1) % 2 = 1, giving 6 cells; with 4 items, (2 - 0) % 2 = 0 adds none.
            return n + (c - n % c) % c;
        }

        @Override
        public int getCount() {
            // Each header and footer takes a full row. One header, one footer, 5 items and 2
            // columns give (1 + 1) * 2 + 6 = 10.
            return (headers.size() + footers.size()) * columns() + itemCellCount();
        }

        /** The index into inner for a position, or -1 for a header, footer or filler cell. */
        private int innerIndex(int position) {
            // Positions in the header rows give a negative index, and filler and footer positions
            // give an index at or past inner.getCount(); both map to -1.
            int index = position - headers.size() * columns();
            return index >= 0 && index < inner.getCount() ? index : -1;
        }

        @Override
        public Object getItem(int position) {
            int index = innerIndex(position);
            return index < 0 ? null : inner.getItem(index);
        }

        @Override
        public long getItemId(int position) {
            int index = innerIndex(position);
            return index < 0 ? -1 : inner.getItemId(index);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header, footer and filler cells are disabled, so the grid has to ask isEnabled for
            // each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int index = innerIndex(position);
            return index >= 0 && inner.isEnabled(index);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int index = innerIndex(position);
            // Header, footer and filler cells are never recycled.
            return index < 0 ? IGNORE_ITEM_VIEW_TYPE : inner.getItemViewType(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int c = columns();
            int headerCells = headers.size() * c;
            if (position < headerCells) {
                // position / c picks the header's row, and only column 0 carries the view. With 2
                // columns, position 0 gets header 0 and position 1 gets a Filler beside it.
                return fixedCell(headers.get(position / c), position % c == 0);
            }
            int index = position - headerCells;
            if (index < inner.getCount()) {
                return inner.getView(index, convertView, parent);
            }
            // Cells between the last item and the end of its row are empty fillers.
            if (index < itemCellCount()) {
                return new Filler(getContext(), null);
            }
            // With 1 header, 5 items and 2 columns, position 8 gives index 6 and footerCell 0, so
            // it is the first cell of footer 0.
            int footerCell = index - itemCellCount();
            return fixedCell(footers.get(footerCell / c), footerCell % c == 0);
        }

        private View fixedCell(View view, boolean first) {
            if (!first) {
                return new Filler(getContext(), view);
            }
            // A View can have only one parent. The header is therefore taken out of the holder
            // made on an earlier getView before going into a new holder; otherwise addView throws
            // IllegalStateException.
            ViewParent oldParent = view.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(view);
            }
            FullWidthLayout holder = new FullWidthLayout(getContext());
            holder.addView(view);
            return holder;
        }
    }
}
