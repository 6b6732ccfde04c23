/*
 * Adds a click listener to each page the base adapter puts into the pager, so a tap reports that
 * page's position to the callback.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.branefen.didicarbaby.iface.WebAdPageCallBack;

import java.util.List;

/**
 * Advert pages that are ready-made views; a tap on a page hands its position to
 * WebAdPageCallBack.toAdWebPage.
 */
public class ViewPagerAdapterWebAd extends ViewPagerAdapter {

    /**
     * May be null, in which case taps do nothing.
     */
    private final WebAdPageCallBack callBack;

    public ViewPagerAdapterWebAd(Context context, List<View> views, WebAdPageCallBack callBack) {
        super(views);
        this.callBack = callBack;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The listener is set again every time a page is instantiated. It replaces any earlier
        // listener on that view with one bound to the current position.
        Object page = super.instantiateItem(container, position);
        ((View) page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.toAdWebPage(position);
                }
            }
        });
        return page;
    }
}
