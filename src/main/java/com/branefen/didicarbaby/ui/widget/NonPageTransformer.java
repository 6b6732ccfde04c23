/*
 * Page transformer that sets every page's horizontal scale to 0.999 whatever its position, so
 * pages get no position-based animation.
 */
package com.branefen.didicarbaby.ui.widget;

import android.annotation.SuppressLint;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * Viewpager动画
 */
class NonPageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        view.setScaleX(0.999f);
    }
}
