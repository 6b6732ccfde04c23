/*
 * Runs on the Timer's background thread: it reads the pager's current page, picks the next one
 * with wrap-around, then posts a BannerSwitchTask to the UI thread.
 */
package app.home.page;

import android.annotation.SuppressLint;

import java.util.Objects;
import java.util.TimerTask;

public class BannerTimerTask extends TimerTask {
    public final HomePageFragment fragment;
    public int currentIndex = 0;

    public BannerTimerTask(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        currentIndex = fragment.bannerPager.getCurrentItem();
        // With bannerCount 3, page 2 goes to 0 and page 1 goes to 2.
        if (currentIndex == fragment.bannerCount - 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }
        Objects.requireNonNull(fragment.getActivity()).runOnUiThread(new BannerSwitchTask(this));
    }
}
