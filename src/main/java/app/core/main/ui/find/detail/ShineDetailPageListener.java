/*
 * Writes the selected page index into the activity's public position field. The scroll callbacks
 * are empty, so position changes only once a page is selected, not while the user drags.
 */
package app.core.main.ui.find.detail;

import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.ui.activity.find.FindShineDetailActivity;

/**
 * Keeps the detail screen's position on the card that is shown, so every card action reads that card.
 */
public class ShineDetailPageListener implements ViewPager.OnPageChangeListener {

    public final FindShineDetailActivity activity;

    public ShineDetailPageListener(FindShineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
