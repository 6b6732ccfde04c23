/*
 * Supplies a fixed sequence of full-width guide images to a ViewPager, one inflated page per
 * drawable resource id. instantiateItem inflates and sizes each page, adds it to the container and
 * returns the view itself as the page key. That is why isViewFromObject compares by identity and
 * destroyItem removes that same view. Only the last page shows the button that calls the dismiss
 * listener.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.branefen.didicarbaby.R;

import com.branefen.didicarbaby.common.Logger;
import app.callback.GuideDismissListener;

/**
 * viewpager pager 适配器
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private int[] imageResIds = null;
    private GuideDismissListener finishListener = null;

    public ImagePagerAdapter(Context context, GuideDismissListener listener, int[] imageResIds) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.finishListener = listener;
        this.imageResIds = imageResIds;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        Logger.debug("",  "---remove--" +position);
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.common_image_pager_item, container, false);
        ImageView imageView = view.findViewById(R.id.image_page_iv);

        // The context is cast to Activity to read the screen width, so it must be an Activity
        // whenever it is non-null.
        if(context != null && null != imageView ) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            ViewGroup.LayoutParams imgParams =  imageView.getLayoutParams();
            imgParams.width = screenWidth/1;
            // 高度按 56:78 的宽高比随屏幕宽度缩放
            imgParams.height = (int) (((double)screenWidth/1d)* (78d/56d));
            imageView.setLayoutParams(imgParams);
        }

        ImageView toMain = view.findViewById(R.id.image_page_to_main_ib);
        if (position == imageResIds.length - 1) {
            toMain.setVisibility(View.VISIBLE);
        } else {
            toMain.setVisibility(View.GONE);
        }

        imageView.setImageResource(imageResIds[position]);
        // The listener is attached on every page, but the button is visible, and so tappable, only
        // on the last page.
        toMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onGuideDismiss();
            }
        });
        container.addView(view);
        return view;
    }
}
