/*
 * Shows a two-page message box: page 0 comes from CarErrorMyMessageView and page 1 from
 * CarErrorSystemMessageView, under two tab titles and a sliding underline image. The intent extra
 * "type" picks the starting page. setUpViews builds the pages, sizes the underline through
 * initTabLine, then selects the page with setCheckStatu. Tab clicks go through setCheckStatu,
 * which recolors the titles and moves the pager. The pager then reports back through
 * onPageSelected, which records currentItem and reloads an empty page, and through onPageScrolled,
 * which slides the underline using screenWidth and viewsize.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.ViewPagerAdapter;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.brilerix.BrilerixTips;
import com.branefen.didicarbaby.ui.mine.MineMsgManager;

import java.util.ArrayList;
import java.util.List;

public class CarErrorMessageBoxActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private CarErrorMyMessageView myMessageView;
    private CarErrorSystemMessageView systemMessageView;
    private TextView tvMyMessageTitle;
    private TextView tvSystemMessageTitle;
    private List<View> viewList;
    private ImageView mTabLine;
    private int screenWidth;
    private int currentItem;
    private int viewsize;
    /**
     * Only 0 and 1 select a page in setUpViews; any other value leaves the titles uncolored and
     * the underline at margin currentItem * tab width, which is 0 at that point.
     */
    private int type = 0;// type 0: 我的消息; 1: 系统消息
    private Button setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0, the "my messages" page, when the starter sent no "type" extra.
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.car_error_message_box);
        MineMsgManager.getInstance(this).getAllMessageList();//获取历史消息列表
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void setUpViews() {
        viewPager = (ViewPager) findViewById(R.id.car_error_message_viewpager);
        viewPager.setEnabled(false);
        viewList = new ArrayList<View>();

        // The activity is passed twice: once as the Context and once as the owner the page uses
        // for the loading dialog, toasts and later updateData calls.
        myMessageView = new CarErrorMyMessageView(this, this);
        systemMessageView = new CarErrorSystemMessageView(this, this);

        // The order of these adds fixes the page indexes: 0 is "my messages" and 1 is "system
        // messages". setCheckStatu, onPageSelected and the underline math all assume that order.
        viewList.add(myMessageView.getView());
        viewList.add(systemMessageView.getView());

        viewPager.setAdapter(new ViewPagerAdapter(viewList));
        // viewsize is 2 here and is the divisor for the underline width and offsets, so it must be
        // set before initTabLine runs.
        viewsize = viewList.size();

        findViewById(R.id.ll_return_view).setOnClickListener(this);
        findViewById(R.id.car_my_message).setOnClickListener(this);
        findViewById(R.id.car_system_message).setOnClickListener(this);

        tvMyMessageTitle = ((TextView) findViewById(R.id.tv_my_message_title));
        tvSystemMessageTitle = ((TextView) findViewById(R.id.tv_system_message_title));
        mTabLine = ((ImageView) findViewById(R.id.tab_line));
        ((TextView) findViewById(R.id.titleView)).setText("我的消息");

        // The listener is registered before the first page is chosen, so a start on page 1 goes
        // through onPageSelected and onPageScrolled like a user swipe.
        viewPager.setOnPageChangeListener(this);
        //设置
        setting = (Button) findViewById(R.id.btn_setting);
        setting.setOnClickListener(this);

        // Must run after mTabLine and viewsize are assigned; it also stores screenWidth, which
        // onPageScrolled reads later.
        initTabLine(type);

        if(type == 0){
            setCheckStatu(0);
        }
        else if(type == 1){
            setCheckStatu(1);
        }
    }

    @SuppressLint({"NewApi", "NewApi", "NewApi", "NewApi"})
    private void setCheckStatu(int type) {
        if (type == 0) {
            tvMyMessageTitle.setTextColor(getResources().getColor(R.color.title_bg));
            tvSystemMessageTitle.setTextColor(getResources().getColor(R.color.color_cihei));
            // Smooth-scrolls to the page. When the page actually changes, onPageSelected follows,
            // recoloring the titles again and possibly reloading data.
            viewPager.setCurrentItem(0, true);
        } else if (1 == type) {
            tvMyMessageTitle.setTextColor(getResources().getColor(R.color.color_cihei));
            tvSystemMessageTitle.setTextColor(getResources().getColor(R.color.title_bg));
            viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.car_my_message:
                setCheckStatu(0);
                break;
            case R.id.car_system_message:
                setCheckStatu(1);
                break;
            case R.id.btn_setting:
                // The settings button opens BrilerixTips on top of this screen.
                startActivity(new Intent(CarErrorMessageBoxActivity.this, BrilerixTips.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // 在页面1中
        if (currentItem == 0 && position == 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
            lp.leftMargin = (int) ((positionOffset * (screenWidth * 1.0 / viewsize) + currentItem
                    * (screenWidth / viewsize)));
            mTabLine.setLayoutParams(lp);

        } else if (currentItem == 1 && position == 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
            lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / viewsize) + currentItem* (screenWidth / viewsize));
            mTabLine.setLayoutParams(lp);

        } else if (currentItem == 1 && position == 1) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
            lp.leftMargin = (int) ((positionOffset * (screenWidth * 1.0 / viewsize) + currentItem* (screenWidth / viewsize)));
            mTabLine.setLayoutParams(lp);

        } else if (currentItem == 2 && position == 1) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
            lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / viewsize) + currentItem* (screenWidth / viewsize));
            mTabLine.setLayoutParams(lp);

        } else if (currentItem == 2 && position == 2) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
            lp.leftMargin = currentItem * (screenWidth / viewsize);
            mTabLine.setLayoutParams(lp);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentItem is updated only here, and it chooses which formula onPageScrolled applies.
        currentItem = position;
        if (position == 0) {
            // mList stays null until the page's first successful response. An empty page therefore
            // asks its view to request again on each visit, while a filled page keeps its list.
            if (myMessageView.mList == null || myMessageView.mList.size() == 0) {
                myMessageView.updateData(this);
            }
            tvMyMessageTitle.setTextColor(getResources()
                    .getColor(R.color.title_bg));
            tvSystemMessageTitle.setTextColor(getResources().getColor(R.color.color_cihei));
        }
        else if (position == 1) {
            // The system page is reloaded the same way, based on its lists field being null or
            // empty.
            if (systemMessageView.lists == null || systemMessageView.lists.size() == 0) {
                systemMessageView.updateData(this);
            }
            tvMyMessageTitle.setTextColor(getResources().getColor(R.color.color_cihei));
            tvSystemMessageTitle.setTextColor(getResources().getColor(R.color.title_bg));
        }
    }

    /**
     * 设置滑动条的宽度为屏幕的1/2
     */
    private void initTabLine(int type) {
        // Reads the display width in pixels, which becomes the basis for every underline size and
        // offset.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
        // Integer division, for example 1080 / 2 = 540 px per tab.
        lp.width = screenWidth / viewsize;
        if (1 == type) {
            // Starting on page 1 puts the underline one tab width in. Otherwise it sits at
            // currentItem tabs, which is 0 unless a page change was already recorded.
            lp.leftMargin = screenWidth / viewsize;
        }
        else {
            lp.leftMargin = currentItem * (screenWidth / viewsize);
        }
        mTabLine.setLayoutParams(lp);
    }
}
