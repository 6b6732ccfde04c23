/*
 * Shows a swipeable pager of shine post images, one fragment per post. onCreate reads a serialized
 * ShineDataEntity and a start index from the launching intent, then builds the adapter over the
 * entity's result list. The adapter reads the shared shinePosts field for both its count and its
 * pages, so that list is assigned before setAdapter. When the activity is recreated, the saved
 * page position takes priority over the intent's index.
 */
package com.branefen.didicarbaby.ui.shine;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.ui.widget.HackyViewPager;

import java.util.List;

/**
 * 秀宝宝列表类
 *
 */
public class ShineDetailListActivity extends FragmentActivity {
    /**
     * Key of the serialized ShineDataEntity extra read in onCreate.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private   int pagerPosition;
    private HackyViewPager mPager;
    private TextView indicator;
    private List<ShineItemEntity> shinePosts;
    private ShineDataEntity shine;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shine_detail_list);

        // Defaults to page 0 when the extra is absent.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        shine = (ShineDataEntity) getIntent().getExtras().getSerializable(EXTRA_IMAGE_URLS);
        // Assigned before the adapter is attached, because getCount and getItem read this list.
        shinePosts= shine.getResults();
        for (int i=0;i<shinePosts.size();i++){
            System.out.println("    "+shinePosts.get(i).getCardId());

        }

        mPager = (HackyViewPager) findViewById(R.id.hackpager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), null);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        indicator.setText("text");

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is the zero-based page index, so selecting the third of five pages shows
                // "2/5".
                indicator.setText((arg0) + "/" + mPager.getAdapter().getCount());
            }

        });

        // The saved position overrides the intent index, so recreation keeps the page that was
        // showing.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onCreate reads back.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private static final String STATE_POSITION = "STATE_POSITION";


    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A null list yields an empty pager.
            return shinePosts == null ? 0 : shinePosts.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page shows the card image URL of the post at the same position.
            String url=shinePosts.get(position).getCardImg();
            return ImageDetailFragment.newInstance(url);
        }

    }

}
