/*
 * Moves the whole layout with scrollTo to reveal the bars. A negative scrollY shows the header,
 * which sits one bar height above the top, and a positive one shows the footer, added last after
 * inflation. A gesture goes from IDLE to PULL_DOWN or PULL_UP, then on release to
 * HEADER_REFRESHING, FOOTER_REFRESHING or back to IDLE. onInterceptTouchEvent decides when a drag
 * becomes a pull, onTouchEvent follows it and decides on release, and the complete methods return
 * to IDLE.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A vertical layout around one scrolling view (a list, grid or scroll view given in the layout)
 * with a header above it and a footer below it. Pulling the content down from its top shows the
 * header; let go past the header's height and OnHeaderRefreshListener is called. Pulling up from
 * its bottom does the same with the footer and OnFooterRefreshListener. The header or footer
 * stays shown until onHeaderRefreshComplete or onFooterRefreshComplete. A pull is only offered
 * when its listener is set.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int HEADER_REFRESHING = 3;
    private static final int FOOTER_REFRESHING = 4;

    private final LinearLayout headerView;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private LinearLayout footerView;
    private TextView footerText;
    private ProgressBar footerProgress;
    /**
     * Height of each bar and the pull distance that starts a refresh: 60 dp, which is 180 px at
     * density 3.
     */
    private final int barHeight;
    /**
     * Finger travel from the down point needed before a drag counts as a pull.
     */
    private final int touchSlop;

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    /** Set to false by PullToRefreshAllView to turn the header pull off. */
    boolean headerPullEnabled = true;

    /**
     * One of the state constants. While a refresh runs, touches pass straight through to the
     * content.
     */
    private int state = IDLE;
    /**
     * Where the gesture went down; the pull direction is judged from here.
     */
    private float downY;
    /**
     * Last y seen; each move scrolls by the change since then.
     */
    private float lastY;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = newBar(context);
        // newBar adds the progress bar first and the text second, so these indexes depend on that
        // order.
        headerProgress = (ProgressBar) headerView.getChildAt(0);
        headerText = (TextView) headerView.getChildAt(1);
        headerText.setText("下拉刷新");
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        // The header sits just above the top edge and comes into view as the layout scrolls.
        lp.topMargin = -barHeight;
        addView(headerView, 0, lp);
    }

    private LinearLayout newBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        bar.addView(progress);
        TextView text = new TextView(context);
        // Puts a gap between the spinner and the text, one sixth of the bar height.
        text.setPadding(barHeight / 6, 0, 0, 0);
        bar.addView(text);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer is added only after the layout's own children are inflated, so it ends up
        // below the content. footerView is null until then, which is why the footer paths check
        // for it.
        footerView = newBar(getContext());
        footerProgress = (ProgressBar) footerView.getChildAt(0);
        footerText = (TextView) footerView.getChildAt(1);
        footerText.setText("上拉加载更多");
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /**
     * The scrolling view between header and footer, or null if there is none.
     */
    private View content() {
        // The header is at index 0 and the footer last, so the first child that is neither is the
        // inflated content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean contentAtTop() {
        View content = content();
        if (content instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) content;
            // An empty list counts as at the top. Otherwise item 0 must be first and not scrolled
            // above the list's top padding.
            return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
                    && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        if (content instanceof ScrollView) {
            return content.getScrollY() <= 0;
        }
        // Any other content counts as at the top, so a pull can start at once.
        return true;
    }

    private boolean contentAtBottom() {
        View content = content();
        if (content instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) content;
            int count = list.getCount();
            if (list.getChildCount() == 0) {
                return true;
            }
            View last = list.getChildAt(list.getChildCount() - 1);
            // The last visible child must be the last item and must end within the bottom padding.
            return list.getLastVisiblePosition() == count - 1
                    && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        if (content instanceof ScrollView) {
            ScrollView scroll = (ScrollView) content;
            return scroll.getChildCount() == 0
                    || scroll.getScrollY() + scroll.getHeight() >= scroll.getChildAt(0).getHeight();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == HEADER_REFRESHING || state == FOOTER_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                // Each new gesture starts from IDLE, which clears a pull state left by a gesture
                // that ended elsewhere.
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the down point, not from the last move.
                float dy = ev.getY() - downY;
                if (dy > touchSlop && headerPullEnabled && headerListener != null && contentAtTop()) {
                    state = PULL_DOWN;
                    lastY = ev.getY();
                    // Returning true takes the rest of the gesture from the content. lastY is
                    // reset here so the first move in onTouchEvent scrolls only by travel past
                    // this point.
                    return true;
                }
                if (dy < -touchSlop && footerView != null && footerListener != null && contentAtBottom()) {
                    state = PULL_UP;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state != PULL_DOWN && state != PULL_UP) {
            // With no pull in progress, touches get ordinary LinearLayout handling.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The layout follows the finger at half speed.
                int scroll = getScrollY() - (int) ((event.getY() - lastY) / 2);
                lastY = event.getY();
                if (state == PULL_DOWN) {
                    // The header pull is held between 0 and -3 bar heights (-540 with a 180 px
                    // bar), and the text changes once one bar height is passed.
                    scroll = Math.max(-3 * barHeight, Math.min(0, scroll));
                    headerText.setText(-scroll >= barHeight ? "松开后刷新" : "下拉刷新");
                } else {
                    // The footer pull is held between 0 and 3 bar heights, with the same one-bar
                    // threshold for the text.
                    scroll = Math.min(3 * barHeight, Math.max(0, scroll));
                    footerText.setText(scroll >= barHeight ? "松开后加载" : "上拉加载更多");
                }
                scrollTo(0, scroll);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pull of at least one bar height starts the refresh; a shorter one resets the
                // state and jumps back without animation.
                if (state == PULL_DOWN && -getScrollY() >= barHeight) {
                    headerRefreshing();
                } else if (state == PULL_UP && getScrollY() >= barHeight) {
                    footerRefreshing();
                } else {
                    state = IDLE;
                    scrollTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void headerRefreshing() {
        state = HEADER_REFRESHING;
        // Keeps the header fully in view while the listener works. The state blocks new pulls
        // until onHeaderRefreshComplete.
        scrollTo(0, -barHeight);
        headerText.setText("正在刷新...");
        headerProgress.setVisibility(View.VISIBLE);
        if (headerListener != null) {
            // Called from inside onTouchEvent. The caller must later call onHeaderRefreshComplete,
            // or the header stays shown and no pull is intercepted again.
            headerListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        state = FOOTER_REFRESHING;
        scrollTo(0, barHeight);
        footerText.setText("正在加载...");
        footerProgress.setVisibility(View.VISIBLE);
        if (footerListener != null) {
            // As with the header, onFooterRefreshComplete must follow or the footer stays shown.
            footerListener.onFooterRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        headerProgress.setVisibility(View.GONE);
        headerText.setText("下拉刷新");
        // The texts reset in any state, but the layout scrolls back only if a header refresh was
        // running, so a stray call during a footer refresh leaves it alone.
        if (state == HEADER_REFRESHING) {
            state = IDLE;
            scrollTo(0, 0);
        }
    }

    public void onFooterRefreshComplete() {
        // Before inflation finishes there is no footer to reset.
        if (footerProgress != null) {
            footerProgress.setVisibility(View.GONE);
            footerText.setText("上拉加载更多");
        }
        if (state == FOOTER_REFRESHING) {
            state = IDLE;
            scrollTo(0, 0);
        }
    }
}
