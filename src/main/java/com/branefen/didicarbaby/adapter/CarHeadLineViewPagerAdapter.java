/*
 * Pages banner images for a ViewPager. Each page is a new center-cropped ImageView loaded from the
 * item's medium image URL, and tapping it opens the news activity for that item's id. setList does
 * not notify, so the caller must call notifyDataSetChanged afterwards, as the news list adapter
 * does when it binds its banner row.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.entity.CarHeadLineBannerItem;
import com.branefen.didicarbaby.ui.CarHeadLine.CarHeadLineNewsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 文件描述：banner的适配器
 */
public class CarHeadLineViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<CarHeadLineBannerItem> list;

    public CarHeadLineViewPagerAdapter(Context context) {
        this.context = context;

    }

    /*组件销毁*/
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /*组件是否来自于对象*/
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity test
        // matches a page to its view.
        return view == object;
    }

    /*组件个数*/
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }


    /*组件初始化*/
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(list.get(position).getMediumImage(), mImageView, DdhApp.options);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CarHeadLineNewsActivity.class);
                // The id is read from the list when the page is tapped, taking whatever list is
                // set at that moment at this page's position.
                intent.putExtra("newsid", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        container.addView(mImageView);
        return mImageView;
    }


    public void setList(List<CarHeadLineBannerItem> list) {
        this.list = list;

    }

}
