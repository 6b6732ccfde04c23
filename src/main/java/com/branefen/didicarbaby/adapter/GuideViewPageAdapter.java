/*
 * Builds one full-size ImageView for each drawable id in images whenever the pager asks for a
 * page, stretched with FIT_XY, and removes it when the page is destroyed. Only the last page gets
 * a click listener, so taps on earlier pages do nothing. A null images array gives no pages.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.branefen.didicarbaby.iface.GuideCallback;

/**
 * Guide pages, one picture each. A tap on the last page ends the guide through
 * GuideCallback.operation.
 */
public class GuideViewPageAdapter extends PagerAdapter {

    private final Context context;
    private final GuideCallback callback;
    private final int[] images;

    public GuideViewPageAdapter(Context context, GuideCallback callback, int[] images) {
        this.context = context;
        this.callback = callback;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built on every call; nothing is cached, so a page that comes back after
        // destroyItem is made again.
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        page.setImageResource(images[position]);
        // With three images, only position 2 gets the listener.
        if (position == images.length - 1) {
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null callback, a tap on the last page does nothing.
                    if (callback != null) {
                        callback.operation();
                    }
                }
            });
        }
        // MATCH_PARENT in both directions, so together with FIT_XY the picture fills the whole
        // page.
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
