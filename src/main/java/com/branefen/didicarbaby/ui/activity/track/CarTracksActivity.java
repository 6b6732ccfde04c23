/*
 * Lists a vehicle's recorded trips page by page, lets the user pick a calendar day to list only
 * that day's trips, and deletes a trip after a long press and a confirmation dialog. Every request
 * goes through BrileRixManager with this activity as its callback, and the success and failure
 * callbacks feed showTrackList and updateEmptyState. The fields loadMode, appendMode, pageIndex,
 * datePage, canLoadMore and noMoreData carry the paging state shared by the pull-to-refresh
 * handler, the scroll listener, the calendar popup and those callbacks. The calendar popup lives
 * in a ViewFlipper that holds one grid at a time; the month arrows and horizontal flings replace
 * that grid and ask the server which days of the shown month have trips.
 */
package com.branefen.didicarbaby.ui.activity.track;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.OkOrNoDialog;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarTracksEntityItem_2;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarTracksEntityItem;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriveDiaryItemEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriverScoreDetailData;
import com.branefen.libaccount.http.inface.carbay.RequestCarTrackListCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestCarTrackListOtherCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestCarTracksDateCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestDeleteJourneyPoiCallBack;
import com.branefen.pushsdk.R;

import app.callback.ConfirmListener;
import app.manager.CarDeviceManager;
import app.brilerix.adapter.CalendarAdapter;
import com.branefen.didicarbaby.adapter.CarTracksAdapter;
import app.net.util.AppUtils;
import app.stats.DigestUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 车辆轨迹列表
 */
public class CarTracksActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener,
        AbsListView.OnScrollListener, RequestCarTrackListCallBack, RequestCarTrackListOtherCallBack,
        RequestCarTracksDateCallBack, RequestDeleteJourneyPoiCallBack {
    public PtrClassicFrameLayout refreshLayout;
    public TextView emptyView;
    public CarTracksAdapter trackAdapter;
    public RelativeLayout dateBar;
    public TextView dateText;
    public RelativeLayout deleteConfirmLayout;

    //设备类型
    public int deviceType;
    public String subDeviceType;

    //UI
    public ArrayList<CarTracksEntityItem> latestItems, trackItems;
    /**
     * Created each time the calendar popup opens; the grid's touch listener forwards events to it,
     * so flings on the grid change the month.
     */
    public GestureDetector gestureDetector = null;
    public ImageView calendarButton;
    public RelativeLayout titleBar;
    public PopupWindow datePopup;
    public TextView popupDateText;
    public CalendarAdapter calendarAdapter = null;
    public ViewFlipper calendarFlipper = null;
    public GridView calendarGrid = null;

    //状态标识
    public boolean canLoadMore = true;//底部翻页loading是否结束(或在加载中)
    public boolean noMoreData = false;//是否没有数据了
    public int loadMode;//1：普通翻页 ； 2：查询日记天数 ； 3：指定日期查询
    public int datePage = 1;//查询指定日次数
    public int appendMode = 0;//0：刷新 ；1：追加
    public int pageIndex = 1;//翻页序号

    public String selectedDate;//选中的日期

    /**
     * Months relative to the current one; showPrevMonth and showNextMonth keep it between -2 and
     * 0, so three months can be browsed.
     */
    public int monthOffset = 0;
    public int weekOffset = 0;
    /**
     * Today's date, parsed when the calendar opens and passed to every CalendarAdapter, which
     * combines it with monthOffset.
     */
    public int year = 0, month = 0, day = 0;

    /**
     * Used only to post adapter refreshes from showTrackList.
     */
    public Handler handler = new Handler();

    public int selectedPosition = -1;//当前删除的列表项位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492907);

        if (getIntent() != null) {
            // A missing extra leaves deviceType at 0. Device types 1, 2, 8 and 12134 select
            // request variants further down.
            deviceType = getIntent().getIntExtra("deviceType", 0);
            // Only device type 12134 carries subDeviceType, and it is passed on to the detail
            // screen.
            if (12134 == deviceType) {
                subDeviceType = getIntent().getStringExtra("subDeviceType");
            }
        }

        //标题
        findViewById(R.id.back_id).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_id)).setText(2131756315);

        // The extra title button opens CarTrackActivity and is shown only for device type 1.
        if (1 == deviceType) {
            findViewById(R.id.rigth_id_2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rigth_id_2).setVisibility(View.GONE);
        }
        findViewById(R.id.rigth_id_2).setOnClickListener(this);

        findViewById(R.id.rigth_id).setOnClickListener(this);
        calendarButton = (ImageView) findViewById(R.id.rigth_id_3);
        calendarButton.setOnClickListener(this);

        //标题下的日期栏
        titleBar = (RelativeLayout) findViewById(R.id.title);
        dateBar = (RelativeLayout) findViewById(R.id.back_layout);
        deleteConfirmLayout = (RelativeLayout) findViewById(R.id.delete_track_confirm);
        findViewById(R.id.delete_cancle_id).setOnClickListener(this);
        findViewById(R.id.delete_confirm_id).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.date);
        deleteConfirmLayout.setOnClickListener(this);

        emptyView = (TextView) findViewById(R.id.empty_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.car_track_refresh);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setResistance(4.7f); // 阻力
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);// 触发刷新时移动的位置比例
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the library starts a refresh on release after the header has
        // moved past the ratio set above, not while the user is still pulling.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {//下拉刷新
                // A pull resets to a fresh first page. In date mode (loadMode 3) it reloads the
                // selected day from datePage 1; otherwise it reloads the full list from pageIndex
                // 1.
                appendMode = 0;
                noMoreData = false;
                if (loadMode != 3) {
                    pageIndex = 1;
                    loadTrackList();
                } else {
                    datePage = 1;
                    requestSpecifiedDate(CarTracksActivity.this, selectedDate);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when DigestUtil.canPullDown reports that the list
                // content may be pulled.
                return DigestUtil.canPullDown(content);
            }
        });

        ListView listView = (ListView) findViewById(R.id.car_track_list);
        // The adapter starts with no data; the first batch arrives through refreshData in
        // showTrackList.
        trackAdapter = new CarTracksAdapter(CarTracksActivity.this, null, deviceType);
        listView.setAdapter(trackAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(trackClickListener);
        listView.setOnItemLongClickListener(this);

        // The first page is requested at once; pageIndex is 1 here and becomes 2 after the call.
        loadTrackList();
    }

    public AdapterView.OnItemClickListener trackClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Copies the tapped trip's fields into a DriverScoreDetailData so the detail screen
            // gets them as one Intent extra. Position indexes trackItems directly, so trackItems
            // must match what the adapter shows.
            if (trackItems != null) {
                CarTracksEntityItem item = trackItems.get(position);
                DriverScoreDetailData data = new DriverScoreDetailData();
                data.setId(item.getId());
                data.setBeginTime(item.getBeginTime());
                data.setEndTime(item.getEndTime());
                data.setDriveScore(item.getDriveScore());
                data.setMileage(item.getMileage());

                data.setRushSlowNO(item.getRushSlowNO());
                data.setRushTurnNO(item.getRushTurnNO());
                data.setRushUpNO(item.getRushUpNO());
                data.setDriveGrade(item.getDriveGrade());
                data.setAverageSpeed(item.getAverageSpeed());
                data.setTotalTime(item.getTotalTime());
                data.setDriveScore(item.getDriveScore());
                data.setStartaddress(item.getStartAddress());
                data.setEndaddress(item.getEndAddress());

                Intent intent = new Intent();
                intent.setClass(CarTracksActivity.this, DriveNotesActivity.class);
                intent.putExtra("obd_driver_score_detail", data);
                intent.putExtra("deviceType", deviceType);
                if (12134 == deviceType) {
                    intent.putExtra("subDeviceType", subDeviceType);
                }

                // Started for a result with request code 0; this class does not override
                // onActivityResult.
                startActivityForResult(intent, 0);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_id) {
            finish();
        } else if (id == R.id.rigth_id_2) {
            Intent i = new Intent(this, CarTrackActivity.class);
            startActivity(i);
        } else if (id == R.id.rigth_id || id == R.id.rigth_id_3) {//切换日记日期

            Date cur = new Date();
            // The pattern "yyyy-M-d" gives unpadded parts, so splitting on "-" yields plain
            // integers, e.g. "7" for the month and not "07".
            String curStr = new SimpleDateFormat("yyyy-M-d").format(cur);

            year = Integer.parseInt(curStr.split("-")[0]);
            month = Integer.parseInt(curStr.split("-")[1]);
            day = Integer.parseInt(curStr.split("-")[2]);

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(2131492983, null); //pop弹出框
            datePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//pop弹出框宽度铺满，高度自适应
            datePopup.setFocusable(true);//获取焦点
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            datePopup.setBackgroundDrawable(dw);//背景颜色
            datePopup.setOutsideTouchable(false);
            datePopup.setAnimationStyle(2131821277);//设置动画效果

            popupDateText = (TextView) view.findViewById(R.id.curMonth);
            popupDateText.setOnClickListener(this);

            view.findViewById(R.id.prevMonth).setOnClickListener(this);
            view.findViewById(R.id.nextMonth).setOnClickListener(this);

            // A new detector per opening; it calls back into goNextMonth and goPrevMonth through
            // GestureListener.
            gestureDetector = new GestureDetector(this, new GestureListener());

            calendarFlipper = (ViewFlipper) view.findViewById(R.id.flipper);
            // Clearing the flipper and adding one fresh grid at index 0 keeps it at a single
            // child; showPrevMonth and showNextMonth rely on that.
            calendarFlipper.removeAllViews();

            // monthOffset is not reset here, so a reopened calendar shows the month offset that
            // was last displayed.
            calendarAdapter = new CalendarAdapter(this, this.getResources(), monthOffset, weekOffset, year, month, day);

            createCalendarGrid();
            calendarGrid.setAdapter(calendarAdapter);

            calendarFlipper.addView(calendarGrid, 0);

            updateDateTitle(popupDateText);

            // Asks which days of the shown month have trips. The answer reaches
            // onRequestCarTracksDateSuccess, which marks those days in calendarAdapter.
            loadDateDiary();

            // Anchored below the title bar. Being focusable and not outside-touchable, the popup
            // keeps input until a date is chosen or it is dismissed.
            datePopup.showAsDropDown(titleBar);
        } else if (id == R.id.prevMonth) {
            showPrevMonth(0);
        } else if (id == R.id.nextMonth) {
            showNextMonth(0);
        } else if (id == R.id.back) {//回到全部轨迹列表
            // Leaves date mode. loadTrackList sets loadMode back to 1 and requests page 1 of the
            // full list.
            dateBar.setVisibility(View.GONE);
            pageIndex = 1;
            loadTrackList();
        } else if (id == R.id.delete_cancle_id) {
            deleteConfirmLayout.setVisibility(View.INVISIBLE);
        } else if (id == R.id.delete_confirm_id) {
            String msg = getResources().getString(2131755145);

            // One dialog is created lazily and reused; its message and listener are set again each
            // time.
            if (null == confirmDialog) {
                confirmDialog = OkOrNoDialog.createDialog(this);
            }
            confirmDialog.setMessage(msg);
            confirmDialog.setBack(confirmCallback);
            confirmDialog.show();
        }
    }

    public OkOrNoDialog confirmDialog = null;
    public ConfirmListener confirmCallback = new ConfirmListener() {
        @Override
        public void ok() {
            // Deletes the trip at selectedPosition, or sends id 0 when no position was recorded
            // (selectedPosition is -1). The list changes only in onRequestDeleteJourneyPoiSuccess.
            BrileRixManager.getInstance().requestDeleteJourneyPoi(-1 == selectedPosition ? 0 : trackItems.get(selectedPosition).getId(), deviceType, CarTracksActivity.this, CarTracksActivity.this);
        }

        @Override
        public void cancel() {
            deleteConfirmLayout.setVisibility(View.GONE);
        }
    };

    //======================选中的轨迹采点数据=================================

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the position only if it is inside trackItems; the confirm bar is shown either
        // way, and returning true consumes the long press so no item click follows.
        if (trackItems != null && position < trackItems.size()) {
            trackItems.get(position).getId();
            selectedPosition = position;
        }

        deleteConfirmLayout.setVisibility(View.VISIBLE);

        return true;
    }

    //==========================订阅回调==========================
    @Override
    public void onRequestCarTrackListFailure(int code, String msg) {
        hideLoading();
        refreshLayout.refreshComplete();

        // canLoadMore is reopened but noMoreData is set, so scrolling stops asking for pages until
        // a pull refresh clears noMoreData.
        canLoadMore = true;
        noMoreData = true;
    }

    @Override
    public void onRequestCarTrackListSuccess(ArrayList<CarTracksEntityItem> items) {
        hideLoading();

        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        refreshLayout.refreshComplete();

        // Runs before showTrackList changes trackItems, so updateEmptyState sees the list from
        // before this response.
        updateEmptyState(items == null || items.size() == 0);
        showTrackList(items);
        canLoadMore = true;
    }

    @Override
    public void onRequestCarTracksDateFailure(int code, String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onRequestCarTracksDateSuccess(DriveDiaryItemEntity item) {
        hideLoading();

        // A day value of 0 leaves the calendar unmarked.
        if (item.getDay() != 0) {

            calendarAdapter.setDiaryDays(item);
        }

    }

    @Override
    public void onRequestDeleteJourneyPoiFailure(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestDeleteJourneyPoiSuccess() {
        deleteConfirmLayout.setVisibility(View.GONE);

        // Only a recorded, in-range position is removed. The adapter is then refreshed in mode 0
        // with the whole shortened list, and selectedPosition is cleared so a later delete cannot
        // reuse it.
        if (-1 != selectedPosition && selectedPosition < trackItems.size()) {
            trackItems.remove(selectedPosition);
            trackAdapter.refreshData(trackItems, 0);

            showToastRes(2131755343);

            selectedPosition = -1;
        }

    }

    @Override
    public void onRequestCarTrackListOtherFailure(int code, String msg) {
        hideLoading();
        refreshLayout.refreshComplete();

        canLoadMore = true;
        noMoreData = true;
    }

    @Override
    public void onRequestCarTrackListOtherSuccess(ArrayList<CarTracksEntityItem_2> items) {
        hideLoading();

        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        refreshLayout.refreshComplete();

        updateEmptyState(items == null || items.size() == 0);

        // Converts each CarTracksEntityItem_2 into the CarTracksEntityItem shape the adapter and
        // detail screen use. Null counts become 0 and null addresses become "", so the adapter
        // gets no nulls for these fields.
        ArrayList<CarTracksEntityItem> convertedItems = null;
        if (items != null && items.size() != 0) {
            convertedItems = new ArrayList<>();

            DecimalFormat df = new DecimalFormat("0.0");

            for (int i = 0; i < items.size(); i++) {
                CarTracksEntityItem converted = new CarTracksEntityItem();

                double mileage = items.get(i).getMileage();
                // A null or zero total time gives "0.0" and avoids dividing by zero. Otherwise
                // mileage is divided by the time and multiplied by 3600, e.g. 12 over 1800 gives
                // 0.00667 * 3600 = 24.0, formatted to one decimal as "24.0".
                if (null == items.get(i).getTotalTime() || 0 == items.get(i).getTotalTime()) {
                    converted.setAverageSpeed(df.format(0));
                } else {
                    double totalSeconds = items.get(i).getTotalTime().intValue();
                    converted.setAverageSpeed(df.format(mileage / totalSeconds * 3600));
                }

                converted.setBeginTime(items.get(i).getBeginDate());
                // These trips carry no grade or score, so -1 is stored for both.
                converted.setDriveGrade(-1);
                converted.setDriveScore((double) -1);
                converted.setEndTime(items.get(i).getEndDate());
                converted.setId(items.get(i).getId());
                converted.setMileage("" + items.get(i).getMileage());
                if (null == items.get(i).getOil()) {
                    converted.setOil(0.0);
                } else {
                    // intValue drops the fraction, so an oil value of 3.7 is stored as 3.
                    converted.setOil(items.get(i).getOil().intValue());
                }
                if (null == items.get(i).getOverSpeedNO()) {
                    converted.setOverSpeedNO(0);
                } else {
                    converted.setOverSpeedNO(items.get(i).getOverSpeedNO());
                }
                if (null == items.get(i).getRushSlowNO()) {
                    converted.setRushSlowNO(0);
                } else {
                    converted.setRushSlowNO(items.get(i).getRushSlowNO());
                }
                if (null == items.get(i).getRushTurnNO()) {
                    converted.setRushTurnNO(0);
                } else {
                    converted.setRushTurnNO(items.get(i).getRushTurnNO());
                }
                if (null == items.get(i).getRushUpNO()) {
                    converted.setRushUpNO(0);
                } else {
                    converted.setRushUpNO(items.get(i).getRushUpNO());
                }
                converted.setSn(items.get(i).getSn());
                if (null == items.get(i).getTotalTime()) {
                    converted.setTotalTime(0);
                } else {
                    converted.setTotalTime(items.get(i).getTotalTime());
                }
                if (null == items.get(i).getBeginAddress()) {
                    converted.setStartAddress("");
                } else {
                    converted.setStartAddress(items.get(i).getBeginAddress());
                }
                if (null == items.get(i).getEndAddress()) {
                    converted.setEndAddress("");
                } else {
                    converted.setEndAddress(items.get(i).getEndAddress());
                }
                converted.setTrackUrl(items.get(i).getPoiUrl());
                convertedItems.add(converted);
            }
        }
        showTrackList(convertedItems);
        canLoadMore = true;
    }

    public final void loadTrackList() {
        showLoading(null);

        if (1 == deviceType) {
            // Device type 1 needs the active SN. Without it the method returns early, so pageIndex
            // and loadMode keep their values.
            if (TextUtils.isEmpty(CarDeviceManager.getInstance().getActiveTypeOneSn())) {
                showToast("SN号为空，无法请求");
                return;
            }
            // Pages hold 30 items. pageIndex is increased after the request is sent, so the next
            // call asks for the following page.
            BrileRixManager.getInstance().requestCarTrackList(CarDeviceManager.getInstance().getActiveTypeOneSn(), 30, pageIndex, this, this);
            pageIndex++;
            loadMode = 1;
        } else {
            BrileRixManager.getInstance().requestCarTrackListByType(deviceType, 30, pageIndex, this, this);
            pageIndex++;
            loadMode = 1;
        }
    }

    public final void showTrackList(ArrayList<CarTracksEntityItem> items) {

        // latestItems keeps the newest batch. trackItems is replaced by it in refresh mode (0) and
        // grows by it in append mode (1), so positions in trackItems match the adapter's rows.
        latestItems = items;
        if (latestItems != null && latestItems.size() > 0) {
            if (appendMode == 0) {
                trackItems = latestItems;
            } else {
                trackItems.addAll(latestItems);
            }

            // A batch shorter than the page size of 30 is taken as the last one, e.g. 12 items set
            // noMoreData and stop scroll paging.
            if (latestItems.size() < 30) {
                noMoreData = true;
            }

            // The posted runnable reads latestItems and appendMode when it runs, not when it is
            // posted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    trackAdapter.refreshData(latestItems, appendMode);
                }

            });
        } else {
            noMoreData = true;

            // In date mode an empty answer tells the user that the day has no trips; in other
            // modes it only stops paging.
            if (3 == loadMode) {
                showToast("这天没有行驶记录");
            }
        }

    }

    public final void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            // The empty view replaces the list only when nothing was shown before and the screen
            // is not in date mode; in date mode the old list stays visible next to the toast.
            if ((trackItems == null || trackItems.size() == 0) && 3 != loadMode) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // A new page is requested only when scrolling stops with the last row visible.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                if (canLoadMore && !noMoreData) {
                    // canLoadMore is set to false before the request so repeated idle events
                    // cannot start a second one; the list callbacks set it back to true.
                    canLoadMore = false;
                    appendMode = 1;
                    loadTrackList();
                }
            }
        }
    }

    /**
     * 月份历史车辆轨迹开始请求
     */
    public final void showPrevMonth(int type) {
        // When checkNetwork() returns true the method does nothing.
        if (checkNetwork()) {
            return;
        }
        // -2 is the earliest offset; at that limit a toast is shown instead of moving.
        if (monthOffset <= -2) {
            showToastRes(2131756310);
        } else {
            createCalendarGrid();
            monthOffset--;
            calendarAdapter = new CalendarAdapter(this, this.getResources(), monthOffset, weekOffset, year, month, day);
            calendarGrid.setAdapter(calendarAdapter);
            updateDateTitle(popupDateText);

            // The new grid goes in at index 1 behind the shown grid at 0. showPrevious wraps from
            // 0 to 1, and removing index 0 leaves the new grid as the only child.
            calendarFlipper.addView(calendarGrid, type + 1);
            Animation rInAni = AnimationUtils.loadAnimation(this, R.anim.right_in);
            Animation rOutAni = AnimationUtils.loadAnimation(this, R.anim.right_out);
            calendarFlipper.setInAnimation(rInAni);
            calendarFlipper.setOutAnimation(rOutAni);
            calendarFlipper.showPrevious();
            calendarFlipper.removeViewAt(0);

            loadDateDiary();
        }
    }

    /**
     * 当前月份的下一个月份历史车辆轨迹开始请求
     *
     * @param type
     */
    public final void showNextMonth(int type) {
        if (checkNetwork()) {
            return;
        }
        if (monthOffset >= 0) {
            showToastRes(2131756310);
        } else {
            createCalendarGrid();
            // Same steps as showPrevMonth, but offset 0 (the current month) is the upper limit and
            // the flip goes forward with left animations.
            monthOffset++;

            calendarAdapter = new CalendarAdapter(this, this.getResources(), monthOffset, weekOffset, year, month, day);
            calendarGrid.setAdapter(calendarAdapter);
            updateDateTitle(popupDateText);
            calendarFlipper.addView(calendarGrid, type + 1);

            Animation lInAni = AnimationUtils.loadAnimation(this, R.anim.left_in);
            Animation lOutAni = AnimationUtils.loadAnimation(this, R.anim.left_out);
            calendarFlipper.setInAnimation(lInAni);
            calendarFlipper.setOutAnimation(lOutAni);
            calendarFlipper.showNext();
            calendarFlipper.removeViewAt(0);

            loadDateDiary();
        }

    }

    /**
     * Returns d unchanged unless its trimmed length is one; in that case the result comes from
     * AppUtils.concat with an empty first argument. A null d throws on trim.
     */
    public final String padTwoDigits(String d) {
        String s = d;

        if (1 == d.trim().length()) {
            s = AppUtils.concat("", d);
        }

        return s;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A horizontal fling longer than 120 pixels changes the month: moving left shows the
            // next month and moving right the previous one. Shorter flings return false and are
            // not consumed.
            if (e1.getX() - e2.getX() > 120) {
                CarTracksActivity.goNextMonth(CarTracksActivity.this, 0);
                return true;
            } else if (e1.getX() - e2.getX() < -120) {
                CarTracksActivity.goPrevMonth(CarTracksActivity.this, 0);
                return true;
            }
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("ClickableViewAccessibility")
    public final void createCalendarGrid() {
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Each call makes a new seven-column grid and stores it in calendarGrid, so the callers
        // must set the adapter and add it to the flipper afterwards.
        calendarGrid = new GridView(this);
        calendarGrid.setBackgroundColor(this.getResources().getColor(2131100053));
        calendarGrid.setNumColumns(7);
        calendarGrid.setGravity(Gravity.CENTER_VERTICAL);
        calendarGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        calendarGrid.setVerticalSpacing(5);
        calendarGrid.setHorizontalSpacing(5);
        calendarGrid.setOnTouchListener(new View.OnTouchListener() {
            // 将GridView中的触摸事件回传给gestureDetector
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // gestureDetector is set when the popup opens, which always happens before any
                // grid exists to be touched.
                return CarTracksActivity.this.gestureDetector.onTouchEvent(event);
            }
        });

        calendarGrid.setOnItemClickListener(dateClickListener);

        calendarGrid.setLayoutParams(gridParams);
    }

    public AdapterView.OnItemClickListener dateClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int startPosition = calendarAdapter.dayOfWeek;
            // The last accepted cell is this value minus 7, i.e. startPosition + daysOfMonth - 1.
            // With dayOfWeek 3 and 30 days, cells 3 to 32 respond and the cells of neighbouring
            // months are ignored.
            int 所选择列中日期对应的position = startPosition + calendarAdapter.daysOfMonth + 7 - 1;

            if (position >= startPosition && position <= 所选择列中日期对应的position - 7) {// 只有当前月份的日期才响应点击
                String day_t = calendarAdapter.dayNumber[position];
                // The day number is the text before the first dot of the cell's entry.
                String scheduleDay = day_t.split("\\.")[0];
                String scheduleYear = calendarAdapter.showYear;
                String scheduleMonth = calendarAdapter.showMonth;

                // The year-month-day string is kept in selectedDate, so a pull refresh in date
                // mode can ask for the same day again.
                selectedDate = AppUtils.newBuilder(scheduleYear, "-").append(padTwoDigits(scheduleMonth))
                        .append("-").append(padTwoDigits(scheduleDay)).toString();

                dateBar.setVisibility(View.VISIBLE);
                dateText.setText(AppUtils.newBuilder(scheduleYear).append(CarTracksActivity.this.getResources()
                        .getString(2131756491)).append(padTwoDigits(scheduleMonth))
                        .append(CarTracksActivity.this.getResources().getString(2131755684))
                        .append(padTwoDigits(scheduleDay))
                        .append(CarTracksActivity.this.getResources().getString(2131755336)).toString());

                // A new day always starts again from its first page.
                datePage = 1;
                //请求日记指定日期详情
                requestSpecifiedDate(CarTracksActivity.this, selectedDate);

                // The popup closes only after a current-month cell was accepted; taps outside that
                // range keep it open.
                if (calendarButton != null && datePopup != null) {
                    datePopup.dismiss();
                }
            }
        }
    };

    /**
     * Static helpers used by GestureListener to reach the instance methods.
     */
    public static void goPrevMonth(CarTracksActivity activity, int type) {
        activity.showPrevMonth(type);
    }

    public static void goNextMonth(CarTracksActivity activity, int type) {
        activity.showNextMonth(type);
    }

    /**
     * 日历点击请求天数
     */
    public void loadDateDiary() {
        if (checkNetwork()) {
            return;
        }
        showLoading(null);

        // Device type 1 asks by the active SN; types 12134, 2 and 8 ask by the user id for the
        // type. For any other type no request is sent.
        if (1 == deviceType) {//平台obd
            BrileRixManager.getInstance().requestCarTracksDateObd(calendarAdapter.showYear, padTwoDigits(calendarAdapter.showMonth), CarDeviceManager.getInstance().getActiveTypeOneSn(), this, this);
        } else if (12134 == deviceType || 2 == deviceType || 8 == deviceType) {
            BrileRixManager.getInstance().requestCarTracksDateOther(calendarAdapter.showYear, padTwoDigits(calendarAdapter.showMonth),
                    CarDeviceManager.getInstance().getUserIdByType(deviceType), deviceType, this, this);
        }
        // loadMode is set to 2 even when no request was sent.
        loadMode = 2;
    }

    /**
     * 点击日期请求某天的行车记录
     */
    public static void requestSpecifiedDate(CarTracksActivity activity, String date) {
        // Days are paged 5 trips at a time, and datePage is increased after each request.
        activity.showLoading(null);

        if (1 == activity.deviceType) {
            BrileRixManager.getInstance().requestCarTrackListObdSpecifiedDate(CarDeviceManager.getInstance().getActiveTypeOneSn(), 5, activity.datePage, date, activity, activity);
        } else if (12134 == activity.deviceType || 2 == activity.deviceType || 8 == activity.deviceType) {
            BrileRixManager.getInstance().requestCarTrackListOtherSpecifiedDate(activity.deviceType, 5, activity.datePage, date, activity, activity);
        }
        activity.datePage++;

        // On first entry into date mode the full list is dropped and refresh mode is set, so the
        // day's first batch replaces the list instead of being added to it. Later calls in date
        // mode keep both.
        if (3 != activity.loadMode) {
            activity.trackItems = null;
            activity.loadMode = 3;
            activity.appendMode = 0;
        }
    }

    /**
     * 更新日记日期UI
     *
     * @param mDateTv
     */
    public void updateDateTitle(TextView mDateTv) {
        // Shows the calendar's year followed directly by its month and a tab, e.g. year "2023" and
        // month "5" give "20235\t"; the empty appends add nothing.
        mDateTv.setText(new StringBuffer().append(calendarAdapter.showYear).append("").append(calendarAdapter.showMonth).append("").append("\t"));
    }
}
