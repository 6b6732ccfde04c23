/*
 * Shows one week of fuel cost as summary figures and a line chart of daily amounts. getView
 * inflates the layout, binds the views and draws an empty current week, and updateData then
 * requests that week's totals and per-day amounts for the active device. Horizontal swipes on the
 * chart move the week offset `weeks` between -3 and 0, relabel the seven date captions and request
 * that week. The offset, the date list and the last response are shared fields read by the request
 * callback, the swipe handler and the labels. getView has to run before updateData or any touch,
 * because both use the bound views.
 */
package com.branefen.didicarbaby.ui.widget.oil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.branefen.didicarbaby.ui.widget.textview.AutofitTextView;
import com.branefen.libaccount.OilCostManager;
import com.branefen.libaccount.http.entity.brilerix.cost.WeekCostEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.WeekCostListItem;
import com.branefen.libaccount.http.entity.brilerix.cost.WeekCostStatisticItem;
import com.branefen.libaccount.http.inface.costoil.RequestWeekCostCallBack;

import app.manager.CarDeviceManager;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 类名称：CostOilSpendWeekView
 * 描述：周显示消费页面
 */
@SuppressLint("NewApi")
public class CostOilSpendWeekView  implements OnTouchListener{
    /**
     * Offset in whole weeks from the current week: 0 is this week and negative values are earlier
     * weeks. Swipes keep it between -3 and 0.
     */
    public int weeks=0;
    /**
     * Direction codes passed to toRightAndToLeft. LEFT steps toward later weeks (weeks + 1) and
     * RIGHT steps toward earlier ones (weeks - 1).
     */
    public int LEFT = 1,RIGHT=0;
    public View                 frameView;
    public Context              context;
    public LineChartView        mLineDoubleChartView;

    /**
     * The seven yyyy-MM-dd dates of the shown week, Monday first. They feed the captions and the
     * chart's x labels, and per-day amounts are matched against them.
     */
    public ArrayList<String> datelist;

    //每周数据
    public AutofitTextView mileage, time, wear, aveWear;//mileage--公里数 time--次数,wear--用油量,aveWear--百公里平均油耗
    public TextView weekData;//周期时间
    public TextView tx0, tx1, tx2, tx3, tx4, tx5, tx6;
    /**
     * Created lazily and set back to null on stop, so each load builds a new dialog.
     */
    public CustomProgressDialog progressDialog = null;

    /**
     * prev is the touch-down point used to measure swipe distance. flag allows only one week
     * change per gesture until the next ACTION_DOWN.
     */
    public Point prev = new Point();
    public boolean flag = true;
    /**
     * Holds the last successful response and is set to null after a failed request.
     */
    public WeekCostEntity mWeekCostEntity = null;

    public CostOilSpendWeekView(Context mContext) {
        context = mContext;
    }

    /**
     * Builds the seven dates of the week at offset week, starting from the day given by
     * getMondayPlus. On a Wednesday with week = -1 the day offsets run from -9 to -3.
     */
    private ArrayList<String> getAllDay(int week) {
        ArrayList<String> returnList = new ArrayList<String>();
        Format f = new SimpleDateFormat("yyyy-MM-dd");
        int monTime = getMondayPlus();
        for (int i = 0; i < 7; i++) {
            GregorianCalendar gc = new GregorianCalendar();
            gc.add(GregorianCalendar.DATE, week * 7 + monTime + i);
            returnList.add(f.format(gc.getTime()));
        }
        return returnList;
    }

    /**
     * Offset in days from today back to the Monday of the current week. Calendar numbers SUNDAY
     * as 1 and SATURDAY as 7, so this gives 0 on Monday, -2 on Wednesday and -6 on Sunday.
     */
    public static int getMondayPlus() {
        Calendar cd = Calendar.getInstance();
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            return -6;
        } else {
            return 1 - dayOfWeek;
        }
    }

    /**
     * Monday of the week at offset week, using the same day arithmetic as the first entry of
     * getAllDay. The result is also printed to standard output.
     */
    private String getNextMonday(int week) {
        Date                date   = null;
        int                 monTime;
        monTime = getMondayPlus();
        GregorianCalendar gc = new GregorianCalendar();
        gc.add(GregorianCalendar.DATE, week * 7 + monTime);
        date = gc.getTime();
        String                    mondaySystemTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
        System.out.println("" + mondaySystemTime);
        return mondaySystemTime;
    }

    /**
     * Sunday of the week at offset week, six days after its Monday. On a Wednesday with week = 0
     * the day offset is -2 + 6 = 4.
     */
    private String getSunday(int week) {
        Date                date   = null;
        int                 monTime;
        monTime = getMondayPlus();
        GregorianCalendar gc = new GregorianCalendar();
        gc.add(GregorianCalendar.DATE, week * 7 + monTime + 6);
        date = gc.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }


    /**
     * 描述：指定周的第一天
     */
    private String getPreviousMonday(int week) {
        Date                date   = null;
        int                 monTime;
        monTime = getMondayPlus();
        GregorianCalendar gc = new GregorianCalendar();
        gc.add(GregorianCalendar.DATE, week * 7 + monTime);
        date = gc.getTime();
        String                    mondaySystemTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
        System.out.println("" + mondaySystemTime);
        return mondaySystemTime;
    }

    @SuppressLint("SimpleDateFormat")
    private String getToDayDate() {
        Calendar                  today            = Calendar.getInstance();
        return new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());
    }

    /**
     * Does nothing when there is no active device serial. Otherwise it shows the loading dialog
     * and requests the range; both callbacks hide the dialog. Success stores and renders the
     * entity, and failure zeroes the fields, clears the entity and shows a toast.
     */
    private void getWeekData(String startDate, String endDate) {
        String sn = CarDeviceManager.getInstance().getActiveTypeOneSn();
        if(!TextUtils.isEmpty(sn)) {
            startProgressDialog();
            OilCostManager.getInstance().requestWeekCostList(sn, startDate, endDate, new RequestWeekCostCallBack() {
                @Override
                public void onRequestWeekCostSuccess(WeekCostEntity weekCostEntity) {
                    stopProgressDialog();
                    mWeekCostEntity = weekCostEntity;
                    initWeekView(mWeekCostEntity);
                }

                @Override
                public void onRequestWeekCostFailure(int i, String s) {
                    stopProgressDialog();
                    setInitWeekSpend();
                    mWeekCostEntity = null;
                    doToast("没有本周消费记录");
                }
            });
        }
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void initWeekView(WeekCostEntity weekCostEntity) {
        WeekCostStatisticItem weekCostStatisticItem = weekCostEntity.getWeekStatistic();
        List<WeekCostListItem> costlist = weekCostEntity.getList();
        if (weekCostStatisticItem != null) {
            if (costlist != null && costlist.size() != 0) {
                mileage.setText(String.format("%.2f", weekCostStatisticItem.getMileage()));
                time.setText(String.format("%.2f", weekCostStatisticItem.getDriveTimes()));
                wear.setText(String.format("%.2f", weekCostStatisticItem.getOil()));
                // Average per 100 km is oil * 100 / mileage. For example, 6.5 oil over 130 mileage
                // gives 650 / 130 = 5.00. Zero mileage shows "0" instead of dividing.
                if (weekCostStatisticItem.getMileage() != 0) {
                    aveWear.setText("" + String.format("%.2f", weekCostStatisticItem.getOil()*100 / weekCostStatisticItem.getMileage()));
                } else {
                    aveWear.setText("0");
                }

                mLineDoubleChartView.addData(parseCostWeek(costlist,datelist), datelist);
            } else {
                setInitWeekSpend();
            }
        }else{
            setInitWeekSpend();
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void intViews() {
        tx0 = (TextView) frameView.findViewById(R.id.tx0);
        tx1 = (TextView) frameView.findViewById(R.id.tx1);
        tx2 = (TextView) frameView.findViewById(R.id.tx2);
        tx3 = (TextView) frameView.findViewById(R.id.tx3);
        tx4 = (TextView) frameView.findViewById(R.id.tx4);
        tx5 = (TextView) frameView.findViewById(R.id.tx5);
        tx6 = (TextView) frameView.findViewById(R.id.tx6);
        mLineDoubleChartView = (LineChartView) frameView.findViewById(R.id.mLineDoubleChartView);

        weekData = (TextView) frameView.findViewById(R.id.weekData);
        mileage = (AutofitTextView) frameView.findViewById(R.id.mileage);
        time = (AutofitTextView) frameView.findViewById(R.id.time);
        wear = (AutofitTextView) frameView.findViewById(R.id.wear);
        aveWear = (AutofitTextView) frameView.findViewById(R.id.aveWear);

        mLineDoubleChartView.setOnTouchListener(this);
        datelist = getAllDay(weeks);
        setInitWeekSpend();
        setDate();
    }

    /**
     * 处理数据，为了生成合适的chart
     */
    private ArrayList<Float> parseCostWeek(List<WeekCostListItem> mlist,
                                         ArrayList<String> datelist) {
        //一周七天默认值为0，没有记录的日期保持为0
        ArrayList<Float> listData = new ArrayList<Float>();
        listData.add(0.0f);
        listData.add(0.0f);
        listData.add(0.0f);
        listData.add(0.0f);
        listData.add(0.0f);
        listData.add(0.0f);
        listData.add(0.0f);

        // Each item whose day equals datelist[i] overwrites slot i. Days outside the week are
        // ignored, and if two items share a day the later one wins. An item for datelist[2] with
        // amount 30 gives [0,0,30,0,0,0,0].
        for (WeekCostListItem item : mlist) {
            for (int i = 0; i < datelist.size(); i++) {
                if (item.getDay().equals(datelist.get(i))) {
                    listData.remove(i);
                    listData.add(i, item.getAmount());
                }
            }
        }
        return listData;
    }

    /**
     * 描述：左滑右滑
     */
    @SuppressLint("SetTextI18n")
    private void toRightAndToLeft(int flag) {
        // A forward step beyond the current week is rejected with a toast and weeks is reset to 0.
        // Otherwise the range label is updated, the new week is requested and the date list is
        // rebuilt.
        if (flag == LEFT) {
            weeks++;
            if (weeks <= 0) {
                weekData.setText(getNextMonday(weeks) + "  至  " + getSunday(weeks));
                getWeekData(getPreviousMonday(weeks), getSunday(weeks));
                getAllDay(weeks);
                datelist = getAllDay(weeks);
            } else {
                doToast("不能大于当前周");
                weeks = 0;
            }
        } else if (flag == RIGHT) {
            weeks--;
            // Stepping back past -3 is undone, so only the current week and the three before it
            // can be reached.
            if(weeks< -3){
                weeks++;
                doToast("只能查看最近4周的数据");
            }else {
                weekData.setText(getPreviousMonday(weeks) + "  至  " + getSunday(weeks));
                getWeekData(getPreviousMonday(weeks), getSunday(weeks));
                getAllDay(weeks);
                datelist = getAllDay(weeks);
            }
        }
        // Runs even when a step was rejected, redrawing the captions from the unchanged date list.
        setDate();
    }

    @SuppressLint("SetTextI18n")
    private void setDate() {
        // Each of the seven captions gets the date with its four-digit year and dash removed by
        // substring(5). The caption equal to today's date is coloured green and the others white;
        // entries past index 6 match no case.
        for (int i = 0; i < datelist.size(); i++) {
            switch (i) {
                case 0:
                    tx0.setText("" + datelist.get(i).substring(5));
                    if (datelist.get(i).equals(getToDayDate())) {
                        tx0.setTextColor(context.getResources().getColor(R.color.color_ff47ff15));
                    } else {
                        tx0.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    break;
                case 1:
                    tx1.setText("" + datelist.get(i).substring(5));
                    if (datelist.get(i).equals(getToDayDate())) {
                        tx1.setTextColor(context.getResources().getColor(R.color.color_ff47ff15));
                    } else {
                        tx1.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    break;
                case 2:
                    tx2.setText("" + datelist.get(i).substring(5));
                    if (datelist.get(i).equals(getToDayDate())) {
                        tx2.setTextColor(context.getResources().getColor(R.color.color_ff47ff15));
                    } else {
                        tx2.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    break;
                case 3:
                    tx3.setText("" + datelist.get(i).substring(5));
                    if (datelist.get(i).equals(getToDayDate())) {
                        tx3.setTextColor(context.getResources().getColor(R.color.color_ff47ff15));
                    } else {
                        tx3.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    break;
                case 4:
                    tx4.setText("" + datelist.get(i).substring(5));
                    if (datelist.get(i).equals(getToDayDate())) {
                        tx4.setTextColor(context.getResources().getColor(R.color.color_ff47ff15));
                    } else {
                        tx4.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    break;
                case 5:
                    tx5.setText("" + datelist.get(i).substring(5));
                    if (datelist.get(i).equals(getToDayDate())) {
                        tx5.setTextColor(context.getResources().getColor(R.color.color_ff47ff15));
                    } else {
                        tx5.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    break;
                case 6:
                    tx6.setText("" + datelist.get(i).substring(5));
                    if (datelist.get(i).equals(getToDayDate())) {
                        tx6.setTextColor(context.getResources().getColor(R.color.color_ff47ff15));
                    } else {
                        tx6.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setInitWeekSpend() {
        mileage.setText("0");
        time.setText("0");
        wear.setText("0");
        aveWear.setText("0");
        weekData.setText(getNextMonday(weeks) + "  至  " + getSunday(weeks));
        mLineDoubleChartView.addData(null, datelist);
    }

    /** 显示加载 */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /** 停止加载显示 */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void doToast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public void doToast(int content) {
        Toast.makeText(context,context.getString(content), Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("InflateParams")
    public View getView() {
        // Inflates a new layout on every call and rebinds all view fields, so the fields always
        // point to the latest returned view.
        frameView = LayoutInflater.from(context).inflate(R.layout.view_newoilcost_week, null);
        intViews();
        return frameView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns true, so the chart consumes every touch event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prev.set( (int)event.getX(), (int)event.getY());
                flag = true;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // get difference
                float diff = prev.x - event.getX() ;
                if (flag) {
                    if (diff > 40 && diff < 5000) {
                        toRightAndToLeft(LEFT);
                        flag = false;
                    } else if (diff < -40 && diff > -5000) {
                        toRightAndToLeft(RIGHT);
                        flag = false;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Requests the currently shown week again without changing the labels or the date list.
     */
    public void updateData() {
        getWeekData(getPreviousMonday(weeks), getSunday(weeks));
    }
}
