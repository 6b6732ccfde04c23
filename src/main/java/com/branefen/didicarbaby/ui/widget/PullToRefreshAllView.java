/*
 * Subclass that adds a switch for the header pull, plus listener types that receive a
 * PullToRefreshAllView rather than its parent type.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshView whose header pull can be turned off (setEnablePullTorefresh(false)), with
 * listeners that are handed this view.
 */
public class PullToRefreshAllView extends PullToRefreshView {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshAllView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshAllView view);
    }

    public PullToRefreshAllView(Context context) {
        super(context);
    }

    public PullToRefreshAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnablePullTorefresh(boolean enable) {
        // Read in the parent's onInterceptTouchEvent when a drag becomes a pull, so a change takes
        // effect from the next gesture. The footer pull is unaffected.
        headerPullEnabled = enable;
    }

    public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
        // The listener is wrapped in the parent's interface, and the wrapper passes this view
        // along. Null clears the parent's listener, which also turns the header pull off.
        super.setOnHeaderRefreshListener(listener == null ? null : new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                listener.onHeaderRefresh(PullToRefreshAllView.this);
            }
        });
    }

    public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
        // Same wrapping for the footer; null turns the footer pull off.
        super.setOnFooterRefreshListener(listener == null ? null : new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                listener.onFooterRefresh(PullToRefreshAllView.this);
            }
        });
    }
}
