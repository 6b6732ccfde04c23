/*
 * Adds a header and a footer bar to the list, each a small progress bar next to a label. The
 * header is hidden with negative top padding and grown by touch handling: a pull from the top that
 * is released past headerHeight starts a refresh. The footer starts a load when scrolling stops
 * with its row as the last visible one. The flags refreshing and loading keep each action from
 * starting twice until its complete method is called, and refreshing also blocks loads. The footer
 * can be shown or hidden to signal whether more rows exist.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the list down from
 * its top past the header's height calls OnRefreshListener; scrolling to the end while the
 * footer is shown calls OnLoadListener. Each stays busy until onRefreshComplete or
 * onLoadComplete.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private final LinearLayout headerView;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private final LinearLayout footerView;
    private final TextView footerText;
    private final ProgressBar footerProgress;
    /**
     * 60 dp in pixels, used as the bar height, the hidden padding and the pull threshold.
     */
    private final int headerHeight;

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private boolean refreshing;
    private boolean loading;
    /**
     * Starts true, so loading works before either footer method has been called.
     */
    private boolean footerShown = true;
    private boolean pulling;
    private float startY;

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        headerView = newBar(context);
        // These casts rely on newBar adding the progress bar first and the label second.
        headerProgress = (ProgressBar) headerView.getChildAt(0);
        headerText = (TextView) headerView.getChildAt(1);
        headerText.setText("下拉刷新");
        // The header starts with no height and grows while the list is pulled down.
        headerView.setPadding(0, -headerHeight, 0, 0);
        // Added as non-selectable, so the header and footer rows do not take item clicks. Both
        // still count in getCount and in the visible positions.
        addHeaderView(headerView, null, false);

        footerView = newBar(context);
        footerProgress = (ProgressBar) footerView.getChildAt(0);
        footerText = (TextView) footerView.getChildAt(1);
        footerText.setText("加载更多");
        addFooterView(footerView, null, false);

        setOnScrollListener(this);
    }

    private LinearLayout newBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        bar.addView(progress);
        TextView text = new TextView(context);
        // The bar's minimum height comes from the label; the padding is a sixth of that height.
        text.setPadding(headerHeight / 6, 0, 0, 0);
        text.setMinHeight(headerHeight);
        text.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(text);
        return bar;
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setonLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerProgress.setVisibility(View.GONE);
        headerText.setText("下拉刷新");
        // Collapses the header back to its hidden position. A refresh always ends through this
        // call, since nothing else clears refreshing.
        headerView.setPadding(0, -headerHeight, 0, 0);
    }

    public void onLoadComplete() {
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setText("加载更多");
    }

    /** Shows the footer; more rows can be loaded. */
    public void setVisibleFooterView() {
        footerShown = true;
        footerView.setVisibility(View.VISIBLE);
        footerView.setPadding(0, 0, 0, 0);
    }

    /** Hides the footer; there is nothing more to load. */
    public void setHideFooterView() {
        footerShown = false;
        footerView.setVisibility(View.GONE);
        // Hidden twice over: GONE plus a negative padding of the bar height.
        footerView.setPadding(0, -headerHeight, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                // Whether this gesture can pull is decided once, at touch-down. It requires no
                // refresh in progress and the header row being the first visible one.
                pulling = !refreshing && getFirstVisiblePosition() == 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling && refreshListener != null) {
                    // Finger travel is halved, so the header moves at half speed. At density 2
                    // headerHeight is 120 px: a 150 px drag gives pull 75, top padding -45 and the
                    // first label, and a 240 px drag reaches 120, which switches the label.
                    int pull = (int) ((ev.getY() - startY) / 2);
                    // Only adjusted while the list is still at its top, so pulling stops once the
                    // rows have scrolled.
                    if (pull > 0 && getFirstVisiblePosition() == 0) {
                        headerView.setPadding(0, pull - headerHeight, 0, 0);
                        headerText.setText(pull >= headerHeight ? "松开后刷新" : "下拉刷新");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling && refreshListener != null) {
                    int pull = (int) ((ev.getY() - startY) / 2);
                    // The same threshold as the label switch, so the label seen at release matches
                    // the outcome. Below it, the header snaps back hidden.
                    if (pull >= headerHeight) {
                        refreshing = true;
                        headerView.setPadding(0, 0, 0, 0);
                        headerText.setText("正在刷新...");
                        headerProgress.setVisibility(View.VISIBLE);
                        refreshListener.onRefresh();
                    } else {
                        headerView.setPadding(0, -headerHeight, 0, 0);
                    }
                }
                // Cleared on every up or cancel, so the next gesture decides again.
                pulling = false;
                break;
            default:
                break;
        }
        // Always passed to ListView, so normal scrolling and clicks keep working during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && footerShown && !loading && !refreshing
                && loadListener != null && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            footerText.setText("正在加载...");
            footerProgress.setVisibility(View.VISIBLE);
            loadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
