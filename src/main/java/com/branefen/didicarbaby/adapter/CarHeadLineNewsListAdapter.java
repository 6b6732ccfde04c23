/*
 * Feeds a news list whose first row, when a banner entity is set, is an image carousel, followed
 * by one row per news item laid out with one picture or with three. The banner entity is a static
 * field shared by every instance, and the nested ViewHolder reads it to update the banner title
 * when a page is selected. Binding the banner row for the first time starts an autoplay loop on a
 * Handler that moves the carousel forward every two seconds and wraps to the start, until
 * scroll_flag is cleared. News times are shown relative to now by calculationTime.
 */
package com.branefen.didicarbaby.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CarHeadLineBannerEntity;
import com.branefen.didicarbaby.entity.CarHeadLineBannerItem;
import com.branefen.didicarbaby.entity.CarHeadLineNewsListItem;
import com.branefen.didicarbaby.ui.brilerix.HomepageViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 文件描述：车头条适配器
 */
public class CarHeadLineNewsListAdapter extends BaseAdapter {
    private Context context;
    private List<CarHeadLineNewsListItem> newslist;
    /**
     * Static, so setCarHeadLineBannerEntity on any instance changes the banner for all instances
     * and for every ViewHolder's page listener.
     */
    static CarHeadLineBannerEntity carHeadLineBannerEntity;
    /**
     * Pages the banner images; getView creates it on demand if no banner existed when this
     * instance was built.
     */
    private CarHeadLineViewPagerAdapter bannerAdapter;

    private HomepageViewPager carheadline_viewpager;//自动播放时滚动的viewpager
    private int carheadline_viewpager_position = 0;//自动播放时记录此时viewpager播放到哪一个位置
    private boolean scroll_flag = true;//是否继续执行自动播放viewpager
    /**
     * Built on the first banner bind; once it is non-null, later binds do not start the autoplay
     * again.
     */
    private Message mAg;

    /**
     * Handles autoplay ticks. Message 1 carries the pager only on its first delivery; later ticks
     * come from sendEmptyMessageDelayed with no obj and reuse the stored pager. With 3 banners the
     * position runs 0, 1, 2, 0, one step per tick.
     */
    private Handler mhandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (carheadline_viewpager == null) {
                        carheadline_viewpager = (HomepageViewPager) msg.obj;
                    }
                    // Moves forward unless already on the last banner index, otherwise jumps back
                    // to 0; the size is read on each tick, so a replaced banner list changes the
                    // wrap point.
                    if (carheadline_viewpager_position < carHeadLineBannerEntity.getResult().size() - 1) {

                        carheadline_viewpager.setCurrentItem(carheadline_viewpager_position + 1);
                        carheadline_viewpager_position = carheadline_viewpager_position + 1;
                    } else {
                        carheadline_viewpager.setCurrentItem(0);
                        carheadline_viewpager_position = 0;
                    }
                    // This is the only place the next tick is scheduled, so once scroll_flag is
                    // false the loop ends after the current step, and setting it true again does
                    // not restart it by itself.
                    if (scroll_flag) {
                        sendEmptyMessageDelayed(1, 2000);//每两秒滚动一次

                    }
                    break;

            }
        }
    };

    public CarHeadLineNewsListAdapter(Context context) {
        this.context = context;
        // the banner is shared (static): a later list gets a pager adapter for it too
        if (carHeadLineBannerEntity != null) bannerAdapter = new CarHeadLineViewPagerAdapter(context);

    }

    /**
     * Writes the shared static field through this, replaces the pager adapter and refreshes the
     * list so the banner row appears at position 0.
     */
    public void setCarHeadLineBannerEntity(CarHeadLineBannerEntity carHeadLineBannerEntity) {
        this.carHeadLineBannerEntity = carHeadLineBannerEntity;

        bannerAdapter = new CarHeadLineViewPagerAdapter(context);
        notifyDataSetChanged();
    }

    public void setScroll_flag(boolean scroll_flag) {
        this.scroll_flag = scroll_flag;
    }

    public CarHeadLineBannerEntity getCarHeadLineBannerEntity() {
        return carHeadLineBannerEntity;
    }

    /**
     * The list is kept as given and getView reads it by index.
     */
    public void setNewslist(List<CarHeadLineNewsListItem> newslist) {
        this.newslist = newslist;
        notifyDataSetChanged();
    }

    /**
     * A banner adds one row in front of the news items: 5 news items with a banner give 6 rows,
     * without it 5, and a banner with no news gives only the banner row.
     */
    public int getCount() {
        if (newslist == null && carHeadLineBannerEntity == null) {
            return 0;
        } else if (newslist == null && carHeadLineBannerEntity != null) {
            return 1;
        } else if (newslist != null && carHeadLineBannerEntity == null) {
            return newslist.size();
        } else {
            return newslist.size() + 1;
        }

    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.carheadline_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.rel_type1 = (RelativeLayout) view.findViewById(R.id.rel_type1);
            holder.rel_type2 = (RelativeLayout) view.findViewById(R.id.rel_type2);
            holder.rel_type3 = (RelativeLayout) view.findViewById(R.id.rel_type3);
            holder.news_img = (ImageView) view.findViewById(R.id.news_img);
            holder.news_title_tv = (TextView) view.findViewById(R.id.news_title_tv);
            holder.news_source_tv = (TextView) view.findViewById(R.id.news_source_tv);
            holder.news_time_tv = (TextView) view.findViewById(R.id.news_time_tv);
            holder.news_title_tv2 = (TextView) view.findViewById(R.id.news_title_tv2);
            holder.news_source_tv2 = (TextView) view.findViewById(R.id.news_source_tv2);
            holder.news_time_tv2 = (TextView) view.findViewById(R.id.news_time_tv2);
            holder.news_img1 = (ImageView) view.findViewById(R.id.news_img1);
            holder.news_img2 = (ImageView) view.findViewById(R.id.news_img2);
            holder.news_img3 = (ImageView) view.findViewById(R.id.news_img3);
            holder.carheadline_viewpager = (HomepageViewPager) view.findViewById(R.id.carheadline_viewpager);
            holder.banner_title = (TextView) view.findViewById(R.id.banner_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.setPosition(i);

        // With a banner, row 0 is the carousel and every later row is shifted down by one, so row
        // 3 shows news item 2.
        if (carHeadLineBannerEntity != null) {
            if (i == 0) {

                holder.rel_type1.setVisibility(View.GONE);
                holder.rel_type2.setVisibility(View.GONE);
                holder.rel_type3.setVisibility(View.VISIBLE);
                holder.carheadline_viewpager.setPageMargin(15);
                // Allowing as many offscreen pages as there are banners keeps every banner page
                // alive instead of rebuilding it while swiping.
                holder.carheadline_viewpager.setOffscreenPageLimit(carHeadLineBannerEntity.getResult().size());//屏幕外的pager的个数
                if (bannerAdapter == null) bannerAdapter = new CarHeadLineViewPagerAdapter(context);
                // The adapter is attached first, then given the current banner list and notified,
                // so the pager's page count follows the banner list on each bind.
                holder.carheadline_viewpager.setAdapter(bannerAdapter);
                bannerAdapter.setList(carHeadLineBannerEntity.getResult());
                bannerAdapter.notifyDataSetChanged();
                // The holder itself is the page listener, so selecting a page writes that banner's
                // title into this row's banner_title.
                holder.carheadline_viewpager.setOnPageChangeListener(holder);

                if (mAg == null) {//自动播放只启动一次
                    mAg = new Message();
                    mAg.what = 1;
                    mAg.obj = holder.carheadline_viewpager;//首次传入当前显示的viewpager
                    // Because handleMessage is called directly, the first step runs during this
                    // getView and the pager moves from page 0 to page 1 straight away.
                    mhandler.handleMessage(mAg);//立即执行一次
                }

                // The banner row returns early so the news binding below never runs for it.
                return view;
            } else {
                i--;
            }
        }
        // Three or more image URLs select the three-picture layout using the first three; fewer
        // select the one-picture layout.
        if (newslist.get(i).getImgList() != null && newslist.get(i).getImgList().size() >= 3) {
            holder.rel_type1.setVisibility(View.GONE);
            holder.rel_type2.setVisibility(View.VISIBLE);
            holder.rel_type3.setVisibility(View.GONE);
            holder.news_title_tv2.setText(newslist.get(i).getTitle());
            holder.news_source_tv2.setText(newslist.get(i).getSource());
            holder.news_time_tv2.setText(calculationTime(newslist.get(i).getCreatedDate()));
            ImageLoader.getInstance().displayImage(newslist.get(i).getImgList().get(0).trim(), holder.news_img1, DdhApp.options);
            ImageLoader.getInstance().displayImage(newslist.get(i).getImgList().get(1).trim(), holder.news_img2, DdhApp.options);
            ImageLoader.getInstance().displayImage(newslist.get(i).getImgList().get(2).trim(), holder.news_img3, DdhApp.options);
        } else {
            holder.rel_type1.setVisibility(View.VISIBLE);
            holder.rel_type2.setVisibility(View.GONE);
            holder.rel_type3.setVisibility(View.GONE);
            // The single picture prefers listImage and falls back to the first imgList URL when
            // that list is non-empty; with neither, no image is requested for this row.
            if (newslist.get(i).getListImage() != null) {
                ImageLoader.getInstance().displayImage(newslist.get(i).getListImage(), holder.news_img, DdhApp.options);
            } else {
                if (newslist.get(i).getImgList() != null && newslist.get(i).getImgList().size() > 0)
                    ImageLoader.getInstance().displayImage(newslist.get(i).getImgList().get(0).trim(), holder.news_img, DdhApp.options);
            }
            holder.news_title_tv.setText(newslist.get(i).getTitle());
            holder.news_source_tv.setText(newslist.get(i).getSource());
            holder.news_time_tv.setText(calculationTime(newslist.get(i).getCreatedDate()));
        }


        return view;
    }

    /**
     * 过了一天就返回时间
     */
    private String calculationTime(long issue_time) {
        // Days are compared as the first 10 characters of the yyyy-MM-dd HH:mm string, so today
        // means the same calendar day, not the last 24 hours.
        String now = Tools.getDateByTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()).substring(0, 10);//当前日期
        now = Tools.getDateByTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()).substring(0, 10);
        // Yesterday is the calendar day of now minus 86,400,000 ms.
        String yesterday = Tools.getDateByTime("yyyy-MM-dd HH:mm", System.currentTimeMillis() - (1000 * 60 * 60 * 24)).substring(0, 10);//昨天的日期

        String string_time;
        if (now.equals(Tools.getDateByTime("yyyy-MM-dd HH:mm", issue_time).substring(0, 10))) {//如果是今天

            // Elapsed milliseconds since the item was issued; 25 minutes gives 1,500,000, which
            // falls in the 10-to-30-minute band and yields 10分钟前.
            long temp_time = (System.currentTimeMillis()) - (issue_time);
            if (temp_time < 1000 * 60 * 10) {//小于10分钟
                string_time = "刚刚";
            } else if (1000 * 60 * 10 < temp_time && temp_time <= 1000 * 60 * 30) {//十分钟前
                string_time = "10分钟前";
            } else if (1000 * 60 * 30 < temp_time && temp_time < 1000 * 60 * 60) {//半小时前
                string_time = "半小时前";
            } else {//一小时以上
                // Whole hours by integer division: 2.5 hours is 9,000,000 ms, so temp is 2 and the
                // text is 2时间前.
                long temp = temp_time / (1000 * 60 * 60);
                string_time = temp + "时间前";

            }
        } else if (yesterday.equals(Tools.getDateByTime("yyyy-MM-dd HH:mm", issue_time).substring(0, 10))) {//昨天
            // substring(10) keeps the space and HH:mm after the date, so an item from yesterday at
            // 21:05 reads 昨天 followed by that time.
            string_time = "昨天 " + Tools.getDateByTime("yyyy-MM-dd HH:mm", issue_time).substring(10);
        } else {
            // Older items show only month and day, since characters 5 to 9 of yyyy-MM-dd are
            // MM-dd.
            string_time = Tools.getDateByTime("yyyy-MM-dd HH:mm", issue_time).substring(5, 10);

        }
        return string_time;

    }


    /**
     * Also serves as the banner pager's page listener; being static, it reaches the banner only
     * through the static entity field.
     */
    static class ViewHolder implements ViewPager.OnPageChangeListener {
        public void setPosition(int position) {
            this.position = position;
        }

        int position;
        RelativeLayout rel_type1;
        RelativeLayout rel_type2;
        RelativeLayout rel_type3;
        ImageView news_img;
        TextView news_title_tv;
        TextView news_source_tv;
        TextView news_time_tv;
        TextView news_title_tv2;
        TextView news_source_tv2;
        TextView news_time_tv2;
        ImageView news_img1;
        ImageView news_img2;
        ImageView news_img3;
        HomepageViewPager carheadline_viewpager;
        TextView banner_title;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Skips the title update when the banner list is null or shorter than the selected
            // index, for example after a smaller banner entity was set.
            if (carHeadLineBannerEntity != null && carHeadLineBannerEntity.getResult() != null && carHeadLineBannerEntity.getResult().size() > position) {
                banner_title.setText(carHeadLineBannerEntity.getResult().get(position).getTitle());
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }


}
