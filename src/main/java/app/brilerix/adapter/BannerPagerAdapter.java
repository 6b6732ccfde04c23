/*
 * Supplies a ViewPager with one newly made ImageView per picture address. instantiateItem builds
 * the view, starts its Glide load and attaches it to the container, and destroyItem detaches that
 * same view when the pager drops the page. The view itself serves as the page key, which is why
 * isViewFromObject compares by identity. All public constructors pass through the private one, so
 * a missing callback is simply null and the page width defaults to a full page.
 */
package app.brilerix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.branefen.didicarbaby.R;
import com.bumptech.glide.Glide;

import java.util.List;

import app.callback.IntCallback;

/**
 * Banner pages, one picture address each, loaded with Glide to fill the page. A tap on a page
 * reports its position to the click callback, if one is given. pageWidth below 1 lets the next
 * page show beside the current one (0.8 shows a fifth of it).
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> pictureUrls;
    private final IntCallback clickCallback;
    /**
     * Fraction of the pager's width that each page takes; the same value is returned for every
     * position.
     */
    private final float pageWidth;

    public BannerPagerAdapter(Context context, List<String> pictureUrls) {
        this(context, pictureUrls, null, 1f);
    }

    public BannerPagerAdapter(Context context, List<String> pictureUrls, IntCallback clickCallback) {
        this(context, pictureUrls, clickCallback, 1f);
    }

    public BannerPagerAdapter(Context context, List<String> pictureUrls, float pageWidth) {
        this(context, pictureUrls, null, pageWidth);
    }

    private BannerPagerAdapter(Context context, List<String> pictureUrls, IntCallback clickCallback,
                               float pageWidth) {
        this.context = context;
        this.pictureUrls = pictureUrls;
        this.clickCallback = clickCallback;
        this.pageWidth = pageWidth;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing;
        // instantiateItem only runs for positions below this count.
        return pictureUrls == null ? 0 : pictureUrls.size();
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // One drawable covers both the wait and a failed load, so a bad address leaves the loading
        // picture in place.
        Glide.with(context).load(pictureUrls.get(position))
                .placeholder(R.drawable.img_loading_wide)
                .error(R.drawable.img_loading_wide)
                .into(image);
        // Without a callback no listener is attached, so the page does not react to taps.
        if (clickCallback != null) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCallback.onValue(position);
                }
            });
        }
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
