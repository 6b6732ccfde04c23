/*
 * Passes a fixed list of page views straight to ViewListPagerAdapter and adds no behaviour of its
 * own.
 */
package com.branefen.didicarbaby.adapter;

import android.view.View;

import java.util.List;

import app.ui.adapter.ViewListPagerAdapter;

/**
 * Pages that are ready-made views; the same adapter as ViewListPagerAdapter.
 */
public class ViewPagerAdapter extends ViewListPagerAdapter {

    public ViewPagerAdapter(List<View> views) {
        super(views);
    }
}
