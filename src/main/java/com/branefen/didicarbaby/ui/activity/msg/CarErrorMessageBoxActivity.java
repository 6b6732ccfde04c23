/*
 * Hosts two swipeable pages, a new-message box and a system message list, under two tab labels
 * with a sliding indicator. onCreate reads the "type" extra into tabType and builds both pages in
 * initViews. It inflates their layouts and fills the fields of the MessageBox and
 * SystemMessageList helpers, then sets up the shared PushMessageCache. The new-message page
 * requests its data at once; the system page loads when it is selected while empty. Tab clicks go
 * through selectTab to the ViewPager, whose page callbacks move the indicator and update
 * currentPage and the label colours.
 */
package com.branefen.didicarbaby.ui.activity.msg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;
import com.branefen.libaccount.http.entity.msg.PushMessageItem;

import app.ui.adapter.MyMessageAdapter;
import com.branefen.didicarbaby.ui.carintelligent.CarErrorSystemMessageAdapter;
import app.ui.adapter.ViewListPagerAdapter;
import app.ui.msgbox.ErrorBoxRefreshHandler;
import app.ui.msgbox.MessageBox;
import app.ui.msgbox.MessageItemClickListener;
import app.ui.msgbox.PushMessageCache;
import app.ui.msgbox.SystemMessageList;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CarErrorMessageBoxActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public ViewPager viewPager;
    public List<View> pageViews;

    /**
     * 新消息Tab
     */
    public TextView newMessageTabLabel;
    /**
     * 系统消息Tab
     */
    public TextView systemMessageTabLabel;

    /**
     * Helpers that hold each page's views, adapter and data; initViews assigns their view and
     * adapter fields directly.
     */
    public MessageBox newMessageTab;
    public SystemMessageList systemMessageTab;

    /**
     * 游标
     */
    public ImageView indicator;

    /**
     * 屏幕的宽度
     */
    public int screenWidth;
    /**
     * 页卡总数
     */
    public int pageCount;
    /**
     * 页卡当前位置
     */
    public int currentPage;

    /**
     * 将要显示的视图类型 =0：新消息 =1：系统消息
     */
    public int tabType = 0;

    /**
     * 提示页入口按钮
     */
    public Button tipsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, because initViews uses it to place the indicator and choose the
        // first tab.
        tabType = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_my_message_box);
        initViews();
        initializePush();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates the process-wide PushMessageCache on first use and empties its cachedMessages list
     * each time the screen is created.
     */
    private void initializePush(){
        if(PushMessageCache.instance == null){
            PushMessageCache.instance = new PushMessageCache(this);
        }
        PushMessageCache cache = PushMessageCache.instance;
        if (cache.cachedMessages.size() > 0) {
            for (PushMessageItem pushMessageItem : cache.cachedMessages){
            }
            cache.cachedMessages.clear();
        }
        List<PushMessageItem> storedMessages = cache.pushMessages;
    }

    @SuppressLint("NewApi")
    public void initViews() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setEnabled(false);

        pageViews = new ArrayList<View>();
        newMessageTab = new MessageBox(this, this);
        systemMessageTab = new SystemMessageList(this, this);

        // 默认视图（先加载的）
        newMessageTab.rootView = LayoutInflater.from(newMessageTab.context).inflate(R.layout.view_message_box, null);
        newMessageTab.emptyText = (TextView) newMessageTab.rootView.findViewById(R.id.empty_text);
        newMessageTab.emptyLayout = (RelativeLayout) newMessageTab.rootView.findViewById(R.id.empty_layout);
        newMessageTab.listView = (ListView) newMessageTab.rootView.findViewById(R.id.message_listview);
        newMessageTab.ptrFrame = (PtrClassicFrameLayout) newMessageTab.rootView.findViewById(R.id.ptr_frame_layout);
        newMessageTab.ptrFrame.setLastUpdateTimeRelateObject(newMessageTab);
        newMessageTab.ptrFrame.setPtrHandler(new ErrorBoxRefreshHandler(newMessageTab));
        // Refresh fires on release rather than during the pull, only after pulling 1.2 times the
        // header height, and the header stays shown while refreshing.
        newMessageTab.ptrFrame.setResistance(4.7F);
        newMessageTab.ptrFrame.setRatioOfHeaderHeightToRefresh(1.2F);
        newMessageTab.ptrFrame.setDurationToClose(200);
        newMessageTab.ptrFrame.setDurationToCloseHeader(1000);
        newMessageTab.ptrFrame.setPullToRefresh(false);
        newMessageTab.ptrFrame.setKeepHeaderWhenRefresh(true);
        newMessageTab.footerView = LayoutInflater.from(newMessageTab.context).inflate(R.layout.view_list_footer, null);
        TextView footerText = (TextView) newMessageTab.footerView.findViewById(R.id.footer_text);
        ProgressBar footerProgress = (ProgressBar) newMessageTab.footerView.findViewById(R.id.footer_progress);
        // addFooterView is called before setAdapter, the order ListView required before API 19.
        newMessageTab.listView.addFooterView(newMessageTab.footerView);
        newMessageTab.adapter = new MyMessageAdapter(newMessageTab.context, null);
        newMessageTab.listView.setAdapter(newMessageTab.adapter);
        newMessageTab.listView.setOnItemClickListener(new MessageItemClickListener(newMessageTab));
        // Only this page fetches immediately; the system page waits for onPageSelected.
        newMessageTab.requestMessages();
        pageViews.add(newMessageTab.rootView);

        // 系统消息列表
        systemMessageTab.rootView = LayoutInflater.from(systemMessageTab.context).inflate(R.layout.view_system_message_list, null);
        systemMessageTab.refreshView = (PullToRefreshView) systemMessageTab.rootView.findViewById(R.id.system_refresh_view);
        systemMessageTab.listView = (ListView) systemMessageTab.rootView.findViewById(R.id.system_listview);
        systemMessageTab.emptyText = (TextView) systemMessageTab.rootView.findViewById(R.id.empty_text);
        systemMessageTab.emptyLayout = (RelativeLayout) systemMessageTab.rootView.findViewById(R.id.empty_layout);
        systemMessageTab.refreshView.setOnFooterRefreshListener(systemMessageTab);
        systemMessageTab.refreshView.setOnHeaderRefreshListener(systemMessageTab);
        // Starts with no data; requestPage fills it when this page is selected while empty.
        systemMessageTab.adapter = new CarErrorSystemMessageAdapter(systemMessageTab.context, null);
        systemMessageTab.listView.setAdapter(systemMessageTab.adapter);
        systemMessageTab.adapter.notifyDataSetChanged();
        pageViews.add(systemMessageTab.rootView);

        viewPager.setAdapter(new ViewListPagerAdapter(pageViews));

        // With the two pages built here, the indicator is half the screen wide and each tab step
        // moves it by that half.
        pageCount = pageViews.size();

        findViewById(R.id.title_back_button).setOnClickListener(this);

        findViewById(R.id.position_button).setOnClickListener(this);
        findViewById(R.id.label_button).setOnClickListener(this);

        newMessageTabLabel = (TextView) findViewById(R.id.position_text);
        systemMessageTabLabel = (TextView) findViewById(R.id.label_text);
        indicator = (ImageView) findViewById(R.id.indicator);

        ((TextView) findViewById(R.id.title_text)).setText("");

        viewPager.setOnPageChangeListener(this);

        tipsButton = (Button) findViewById(R.id.title_btn_right);
        tipsButton.setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        // For example, a 1080 px wide screen with 2 pages gives a 540 px wide indicator.
        layoutParams.width = screenWidth / pageCount;

        // currentPage has not been set yet, so the else branch yields a margin of 0. tabType 1
        // starts the indicator one page width in, 540 px in the example.
        if (1 == tabType) {
            layoutParams.leftMargin = screenWidth / pageCount;
        } else {
            layoutParams.leftMargin = screenWidth / pageCount * currentPage;
        }
        indicator.setLayoutParams(layoutParams);

        // Values of tabType other than 0 and 1 select nothing and leave page 0 showing.
        if (tabType == 0) {
            selectTab(0);
        } else if (tabType == 1) {
            selectTab(1);
        }
    }

    @SuppressLint("NewApi")
    public final void selectTab(int position) {
        if (position == 0) {
            newMessageTabLabel.setTextColor(getResources().getColor(R.color.theme_color));
            systemMessageTabLabel.setTextColor(getResources().getColor(R.color.nearby_car_selected_text_color));
            viewPager.setCurrentItem(0, true);
        } else if (1 == position) {
            newMessageTabLabel.setTextColor(getResources().getColor(R.color.nearby_car_selected_text_color));
            systemMessageTabLabel.setTextColor(getResources().getColor(R.color.theme_color));
            viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

        // position is the page on the left of the swipe and offset its fraction toward the next
        // one, so the margin follows the finger. With 1080 px and 2 pages, swiping from page 0 at
        // offset 0.5 gives 540 * 0.5 + 0 = 270 px.
        if (currentPage == 0 && position == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            layoutParams.leftMargin = (int) (screenWidth * 1.0 / pageCount * offset + (screenWidth / pageCount) * currentPage);
            indicator.setLayoutParams(layoutParams);
        } else if (currentPage == 1 && position == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            layoutParams.leftMargin = (int) (screenWidth * 1.0 / pageCount * (-(1 - offset)) + (screenWidth / pageCount) * currentPage);
            indicator.setLayoutParams(layoutParams);
        } else if (currentPage == 1 && position == 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            layoutParams.leftMargin = (int) (screenWidth * 1.0 / pageCount * offset + (screenWidth / pageCount) * currentPage);
            indicator.setLayoutParams(layoutParams);
        } else if (currentPage == 2 && position == 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            layoutParams.leftMargin = (int) (screenWidth * 1.0 / pageCount * (-(1 - offset)) + (screenWidth / pageCount) * currentPage);
            indicator.setLayoutParams(layoutParams);
        } else if (currentPage == 2 && position == 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            layoutParams.leftMargin = screenWidth / pageCount * currentPage;
            indicator.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onPageSelected(int position) {

        // Stored first because onPageScrolled bases its indicator math on it.
        currentPage = position;

        if (currentPage == 0) {
            // Each page fetches only while it has no data, so returning to a page that already has
            // rows does not reload it.
            if(newMessageTab.messages == null || newMessageTab.messages.size() == 0){
                newMessageTab.activity = this;
                newMessageTab.requestMessages();
            }
            newMessageTabLabel.setTextColor(getResources().getColor(R.color.theme_color));
            systemMessageTabLabel.setTextColor(getResources().getColor(R.color.nearby_car_selected_text_color));
        } else if (currentPage == 1) {
            if(systemMessageTab.items == null || systemMessageTab.items.size() == 0){
                systemMessageTab.activity = this;
                // Paging restarts at index 0 with 10 rows per page before this page's request.
                systemMessageTab.pageIndex = 0;
                systemMessageTab.pageSize = 10;
                systemMessageTab.requestPage();
            }
            newMessageTabLabel.setTextColor(getResources().getColor(R.color.nearby_car_selected_text_color));
            systemMessageTabLabel.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_button:
                finish();
                break;
            case R.id.position_button:
                selectTab(0);
                break;
            case R.id.label_button:
                selectTab(1);
                break;
            case R.id.title_btn_right:
                // The right title button opens the push settings list screen.
                startActivity(new Intent(this, BrilerixTips.class));
                break;
            default:
                break;
        }
    }
}
