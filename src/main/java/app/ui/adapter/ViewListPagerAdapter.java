/*
 * Pages a ViewPager through a list of views that already exist. instantiateItem attaches
 * views.get(position) to the pager and returns the view itself as the page key, isViewFromObject
 * compares by identity, and destroyItem detaches the view again. Views are never created here,
 * only moved in and out of the container.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages that are ready-made views: page i is views.get(i).
 */
public class ViewListPagerAdapter extends PagerAdapter {

    public List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = views.get(position);
        // A page view can only have one parent; it may still be in the pager from before.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only detaches the view. It stays in the list and is added back when the page is
        // needed again.
        container.removeView((View) object);
    }
}
