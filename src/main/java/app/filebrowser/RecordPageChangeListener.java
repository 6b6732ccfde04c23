/*
 * Passes every drag frame to the activity's indicator, first the page and then the fractional
 * offset. For example, position 0 with offset 0.5 is halfway to the second tab. Selection and
 * scroll-state changes are ignored.
 */
package app.filebrowser;

import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.ui.activity.record.MainCarRecordFragmentActivity;

/**
 * Keeps the record screen's tab indicator in step with the page being dragged.
 */
public class RecordPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainCarRecordFragmentActivity activity;

    public RecordPageChangeListener(MainCarRecordFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.indicator.setPosition(position);
        activity.indicator.scroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
