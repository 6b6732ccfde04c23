/*
 * Gives the home page banner its own type while keeping every behaviour of ViewPagerAdapterWebAd,
 * including handing over the position of each tapped page.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.View;

import com.branefen.didicarbaby.iface.WebAdPageCallBack;

import java.util.List;

/**
 * The banner pages of the home page; the same adapter as ViewPagerAdapterWebAd.
 */
public class ViewPagerAdapterHomePage extends ViewPagerAdapterWebAd {

    public ViewPagerAdapterHomePage(Context context, List<View> views, WebAdPageCallBack callBack) {
        super(context, views, callBack);
    }
}
