/*
 * Auto-scrolls the shop's ad ViewPager on each Timer tick and restarts at the first ad after the
 * last one. The page number is worked out on the timer thread and set on the UI thread.
 */
package ui.banner.timer;

import com.branefen.didicarbaby.ui.activity.shop.ShopActivity;

import java.util.TimerTask;

public class ShopBannerTask extends TimerTask {

    public final ShopActivity activity;
    public int index;

    public ShopBannerTask(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        index = activity.adPager.getCurrentItem();

        // With 4 ads, current item 3 wraps to 0 and current item 2 advances to 3.
        if(index == activity.adViews.size()-1){
            index = 0;
        }else{
            index++;
        }

        // Page changes are posted to the UI thread because ViewPager may only be touched there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.adPager.setCurrentItem(index, true);
            }
        });
    }
}
