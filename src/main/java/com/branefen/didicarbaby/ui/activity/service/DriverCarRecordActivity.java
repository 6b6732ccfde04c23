/*
 * Shows a month calendar of driving records. A ViewFlipper holds a single seven-column GridView
 * backed by a CalendarAdapter, which is built from today's date plus monthOffset. The previous and
 * next buttons and horizontal flings build a new grid for the adjacent month, animate to it and
 * drop the old page. loadDriveDiary then requests that month's diary from BrileRixManager. The
 * success callback passes the result to the current adapter and shows the count of driven days;
 * tapping a day inside the month opens the warning message list.
 */
package com.branefen.didicarbaby.ui.activity.service;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.msg.CarPushMsgActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriveDiaryEntity;
import com.branefen.libaccount.http.inface.carbay.GetDriveDiaryTtraCallBack;

import app.brilerix.adapter.CalendarAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 用车日历 */
public class DriverCarRecordActivity extends BaseActivity implements
        View.OnClickListener, GetDriveDiaryTtraCallBack {




    /**
     * Shows the year and month of the current calendarAdapter; updateMonthTitle refreshes it after
     * every adapter swap.
     */
    public TextView monthTitle;
    /**
     * Number of days from the diary result. It is reset to 0 on every successful response before
     * new data is applied.
     */
    public TextView dayCountText;





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_setting_driver_record_layout);
        // Must run before the CalendarAdapter is constructed, because todayYear, todayMonth and
        // todayDay are passed into it.
        initToday();
        ((TextView) findViewById(R.id.title_center_text)).setText("用车日历");
        findViewById(R.id.title_back_image_button_left).setOnClickListener(this);
        findViewById(R.id.calendar_img_previous).setOnClickListener(this);
        findViewById(R.id.calendar_img_next).setOnClickListener(this);
        monthTitle = (TextView) findViewById(R.id.calendar_month_title);
        monthTitle.setOnClickListener(this);
        dayCountText = (TextView) findViewById(R.id.drive_day_count_text);
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        viewFlipper = (ViewFlipper) findViewById(R.id.driver_record_view_flipper);
        // Cleared so the flipper holds exactly one page, the grid added at index 0 below. The
        // slide methods keep this one-page layout.
        viewFlipper.removeAllViews();
        calendarAdapter = new CalendarAdapter(this, getResources(), monthOffset, extraOffset, todayYear, todayMonth, todayDay);
        initGridView();
        gridView.setAdapter(this.calendarAdapter);
        viewFlipper.addView(this.gridView, 0);
        updateMonthTitle(monthTitle);
        loadDriveDiary();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_image_button_left:
                this.finish();
                break;
            case R.id.calendar_img_previous:
                slideToPrevMonth(0);
                break;
            case R.id.calendar_img_next:
                slideToNextMonth(0);
                break;
        }
    }


    /**
     * Builds a brand-new grid and replaces the gridView field. Callers must then set an adapter on
     * it and add it to the flipper.
     */
    public final void initGridView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        gridView = new GridView(this);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(5);
        gridView.setHorizontalSpacing(5);
        gridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Every touch on the grid goes to the swipe detector, whose onFling switches
                // months; the returned flag tells the grid whether the detector handled the touch.
                return gestureDetector.onTouchEvent(event);
            }
        });
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // firstDayOfWeek is the cell index of day 1, and end is the index of the last day plus
            // 6. The test reduces to start <= position <= start + daysOfMonth - 1. For example,
            // with start 3 and 30 days, cells 3 to 32 respond and leading or trailing filler cells
            // are ignored.
            int start = calendarAdapter.firstDayOfWeek;
            int end = start + calendarAdapter.daysOfMonth + 7 - 1;
            // 仅响应本月内的日期
            if (start + 7 <= position + 7 && position <= end - 7) {
                // Every in-month cell opens the same message list; the tapped date is not passed
                // along.
                Intent Detail_intent = new Intent();
                Detail_intent.putExtra("Title", "预警消息");
                Detail_intent.putExtra("Message_Type", 7);
                Detail_intent.setClass(DriverCarRecordActivity.this,
                        CarPushMsgActivity.class);
                startActivity(Detail_intent);
            }
        });
        gridView.setLayoutParams(params);
    }


    /**
     * Returns at once when checkNetwork reports true, leaving the month, title and grid unchanged.
     */
    public final void slideToPrevMonth(int position) {
        if (checkNetwork()) {
            return;
        }
        DriverCarRecordActivity.this.initGridView();
        // The new adapter receives the decremented offset together with the fixed today values.
        monthOffset = monthOffset - 1;
        DriverCarRecordActivity.this.calendarAdapter = new CalendarAdapter(DriverCarRecordActivity.this, DriverCarRecordActivity.this.getResources(), monthOffset, extraOffset, todayYear, todayMonth, todayDay);
        DriverCarRecordActivity.this.gridView.setAdapter(DriverCarRecordActivity.this.calendarAdapter);
        DriverCarRecordActivity.this.updateMonthTitle(monthTitle);
        // Callers pass 0, so the new grid goes in at index 1. With two children, showPrevious
        // wraps from index 0 to 1. removeViewAt(0) then drops the old grid, leaving one page
        // again.
        DriverCarRecordActivity.this.viewFlipper.addView(DriverCarRecordActivity.this.gridView, position + 1);
        DriverCarRecordActivity.this.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(DriverCarRecordActivity.this, R.anim.left_in));
        DriverCarRecordActivity.this.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(DriverCarRecordActivity.this, R.anim.left_out));
        DriverCarRecordActivity.this.viewFlipper.showPrevious();
        DriverCarRecordActivity.this.viewFlipper.removeViewAt(0);
        // The diary is reloaded for the month now held by calendarAdapter.
        loadDriveDiary();
    }

    public final void slideToNextMonth(int position) {
        if (checkNetwork()) {
            return;
        }
        DriverCarRecordActivity.this.initGridView();
        monthOffset++;
        DriverCarRecordActivity.this.calendarAdapter = new CalendarAdapter(DriverCarRecordActivity.this, DriverCarRecordActivity.this.getResources(), monthOffset, extraOffset, todayYear, todayMonth, todayDay);
        DriverCarRecordActivity.this.gridView.setAdapter(DriverCarRecordActivity.this.calendarAdapter);
        DriverCarRecordActivity.this.updateMonthTitle(monthTitle);
        DriverCarRecordActivity.this.viewFlipper.addView(DriverCarRecordActivity.this.gridView, position + 1);
        DriverCarRecordActivity.this.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(DriverCarRecordActivity.this, R.anim.right_in));
        DriverCarRecordActivity.this.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(DriverCarRecordActivity.this, R.anim.right_out));
        // With two children, showNext moves from the old grid at index 0 to the new one at index 1
        // before the old grid is removed.
        DriverCarRecordActivity.this.viewFlipper.showNext();
        DriverCarRecordActivity.this.viewFlipper.removeViewAt(0);
        loadDriveDiary();
    }


    public GestureDetector gestureDetector = null;

    public CalendarAdapter calendarAdapter = null;
    public ViewFlipper viewFlipper = null;
    public GridView gridView = null;
    /**
     * Months away from the current month: negative for earlier months, positive for later ones.
     */
    public int monthOffset = 0;
    /**
     * Stays 0 in this class; it is only passed through to each CalendarAdapter.
     */
    public int extraOffset = 0;
    public int todayYear;
    public int todayMonth;
    public int todayDay;

    public void initToday() {
        Date date = new Date();
        // Month and day are unpadded and the month is 1-based. The formatted string is split on
        // "-" into the three today fields.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        String datetime = dateFormat.format(date);
        todayYear = Integer.parseInt(datetime.split("-")[0]);
        todayMonth = Integer.parseInt(datetime.split("-")[1]);
        todayDay = Integer.parseInt(datetime.split("-")[2]);
    }

    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Only the horizontal distance counts and velocity is ignored. A drag from x 400 to
            // 250 gives 150 and moves to the next month. A drag from 250 to 400 gives -150 and
            // moves to the previous month. Moves of 120 pixels or less return false.
            if (e1.getX() - e2.getX() > 120) {
                DriverCarRecordActivity.this.slideToNextMonth(0);
                return true;
            } else if (e1.getX() - e2.getX() < -120) {
                DriverCarRecordActivity.this.slideToPrevMonth(0);
                return true;
            }
            return false;
        }
    }

    public void updateMonthTitle(TextView txtDate) {
        // Builds year, "年", month, "月" and a trailing tab from the adapter's displayed month.
        txtDate.setText((new StringBuffer()).append(calendarAdapter.showYear).append("年").append(calendarAdapter.showMonth).append("月").append("\t"));
    }

    public void loadDriveDiary() {
        if (checkNetwork()) {
            return;
        }
        // The loading indicator is shown here and hidden by both callbacks.
        DriverCarRecordActivity.this.showLoading("加载中...");
        // Passes this activity both as the context and as the callback for the result.
        BrileRixManager.getInstance().getDriveDiaryTtra(calendarAdapter.showYear, calendarAdapter.showMonth, this, this);
    }

    @Override
    public void onGetDriveDiaryTtraSuccess(DriveDiaryEntity driveDiaryEntity) {
        // Reset first so that an empty or zero-day result still clears the previous month's count.
        dayCountText.setText(String.valueOf(0));
        DriverCarRecordActivity.this.hideLoading();
        if (null == driveDiaryEntity || null == driveDiaryEntity.getResults()
                || driveDiaryEntity.getResults().getDay() == 0) {
            // In this case the adapter, freshly built for the month, gets no diary data.
            return;
        }
        calendarAdapter.setDiaryData(driveDiaryEntity.getResults());
        dayCountText.setText(String.valueOf(driveDiaryEntity.getResults().getDay()));
    }

    @Override
    public void onGetDriveDiaryTtraFailure(int code, String message) {
        // On failure the day count text is left as it was.
        DriverCarRecordActivity.this.showToast(message);
        DriverCarRecordActivity.this.hideLoading();
    }
}
