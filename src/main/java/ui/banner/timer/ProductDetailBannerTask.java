/*
 * Auto-advances the product detail image ViewPager each time a Timer fires, looping back to the
 * first page after the last one. The next page is computed on the timer thread and applied on the
 * UI thread.
 */
package ui.banner.timer;

import com.branefen.didicarbaby.ui.activity.shop.ShopProductDetail;

import java.util.TimerTask;

public class ProductDetailBannerTask extends TimerTask {

    public final ShopProductDetail activity;
    public int index;

    public ProductDetailBannerTask(ShopProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        index = activity.viewPager.getCurrentItem();

        // Wraps around: with 3 pages and current item 2, index becomes 0; with current item 1 it
        // becomes 2.
        if(index == activity.pageViews.size()-1){
            index = 0;
        }else{
            index++;
        }

        // ViewPager must be changed on the UI thread, so the move is posted to it with smooth
        // scrolling.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.viewPager.setCurrentItem(index, true);
            }
        });
    }
}
