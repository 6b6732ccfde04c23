/*
 * Applies the page chosen by BannerTimerTask on the UI thread, animating the pager and moving the
 * indicator to the same index.
 */
package app.home.page;

import android.annotation.SuppressLint;

public class BannerSwitchTask implements Runnable {
    public final BannerTimerTask timerTask;

    public BannerSwitchTask(BannerTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        timerTask.fragment.bannerPager.setCurrentItem(timerTask.currentIndex, true);
        timerTask.fragment.bannerIndicator.setCurIndicatorIndex(timerTask.currentIndex);
    }
}
