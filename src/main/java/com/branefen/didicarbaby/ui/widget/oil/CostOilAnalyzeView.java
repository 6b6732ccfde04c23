/*
 * Controls the fuel-cost analysis screen without being a View itself: getView inflates the layout,
 * binds its text fields and chart, fills them with zeros and starts a data request. The request
 * goes through OilCostManager with this object as its callback and only runs when an active device
 * serial exists. A spinner stays up until the success or failure callback arrives. Success fills
 * the date, daily totals, the three chart figures and a trip report. Failure or a null entity
 * shows a toast and resets everything to zero. Four info buttons open a shared detail dialog that
 * the back key closes.
 */
package com.branefen.didicarbaby.ui.widget.oil;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.widget.dialogs.CostAnalyzeDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.branefen.didicarbaby.ui.widget.textview.AutofitTextView;
import com.branefen.libaccount.OilCostManager;
import com.branefen.libaccount.http.entity.brilerix.cost.CostOilAnalyzeDataEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.CostOilAnalyzeOilAffectItem;
import com.branefen.libaccount.http.entity.brilerix.cost.CostOilAnalyzeTadayItem;
import com.branefen.libaccount.http.inface.costoil.RequestCostOilAnalyzeDataCallBack;

import app.net.util.AppUtils;
import app.manager.CarDeviceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 代码描述：费油分析的View，显示内容界面
 **/
@SuppressLint("NewApi")
public class CostOilAnalyzeView implements View.OnClickListener, RequestCostOilAnalyzeDataCallBack {

    /**
     * Root inflated by getView; every findViewById in intViews depends on it, so getView must run
     * before any other method touches the fields.
     */
    public View view = null;
    public TextView todayDate, oilChartDetail, oilchartSpeedHour, oilChartChangeSpeedSize, oilChartErrorSize,
            oilAnalyzeDetail;
    public AutofitTextView allSpeed, oilmileage, oilWear;
    public SupportActivity context;
    public CostAnalyzeDialog mCostAnalyzeDialog = null;
    public CustomProgressDialog progressDialog = null;
    public CostOilAnalyzeChartView mCostOilAnalyzeChartView;

    /**
     * Last entity received; cleared on failure.
     */
    public CostOilAnalyzeDataEntity mCostOilAnalyzeDataEntity;

    public CostOilAnalyzeView(SupportActivity context) {
        super();
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public View getView() {
        // No parent is passed, so the caller must attach the returned view itself.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_costoil_analyze_layout, null);
        intViews();
        return view;
    }

    public void doToast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public void doToast(int id) {
        Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("CutPasteId")
    private void intViews() {
        //那一天
        todayDate = (TextView) view.findViewById(R.id.todayDate);
        view.findViewById(R.id.imageButton_costOil1).setOnClickListener(this);
        view.findViewById(R.id.imageButton_costOil2).setOnClickListener(this);
        view.findViewById(R.id.imageButton_costOil3).setOnClickListener(this);
        view.findViewById(R.id.imageButton_costOil4).setOnClickListener(this);
        //汽车当日相关数据
        allSpeed = (AutofitTextView) view.findViewById(R.id.textView_costOil1);
        oilmileage = (AutofitTextView) view.findViewById(R.id.textView_costOil2);
        oilWear = (AutofitTextView) view.findViewById(R.id.textView_costOil3);
        //汽车在一定时间内的相关使用数据
        oilChartDetail = (TextView) view.findViewById(R.id.oilChartDetail);
        oilchartSpeedHour = (TextView) view.findViewById(R.id.oilChartSpeedHour);
        oilChartChangeSpeedSize = (TextView) view.findViewById(R.id.oilChartChangeSpeedSize);
        oilChartErrorSize = (TextView) view.findViewById(R.id.oilChartErrorSize);
        oilAnalyzeDetail = (TextView) view.findViewById(R.id.oilChartAnalyzeDetail);
        mCostOilAnalyzeChartView = (CostOilAnalyzeChartView) view.findViewById(R.id.costoilchartView);

        // Zeros are shown before the request starts, so the screen is filled while loading and
        // stays that way if no request is made.
        setCleanDataUI();

        // Runs last, after every field is bound, because the callbacks write into those fields.
        getOilAnalyzeData();//获取费油评分数据
    }

    @Override
    public void onClick(View v) {
        // Each info button opens the same dialog with its own title and description pair from
        // resources.
        switch (v.getId()) {
            case R.id.imageButton_costOil1:
                startDetailDialog(context.getResources().getString(R.string.cost_detail_block1),
                        context.getResources().getString(R.string.cost_detail_block1_desc));
                break;
            case R.id.imageButton_costOil2:
                startDetailDialog(context.getResources().getString(R.string.cost_detail_block2),
                        context.getResources().getString(R.string.cost_detail_block2_desc));
                break;
            case R.id.imageButton_costOil3:
                startDetailDialog(context.getResources().getString(R.string.cost_detail_block3),
                        context.getResources().getString(R.string.cost_detail_block3_desc));
                break;
            case R.id.imageButton_costOil4:
                startDetailDialog(context.getResources().getString(R.string.cost_detail_block4),
                        context.getResources().getString(R.string.cost_detail_block4_desc));
                break;

            default:
                break;
        }
    }


    /**
     * Also resets the chart by passing 0, 0, 0 to addData, which redraws it.
     */
    private void setCleanDataUI() {
        todayDate.setText(getToDayDateAndWeek());
        allSpeed.setText("0");
        oilmileage.setText("0");
        oilWear.setText("0");
        oilChartDetail.setText("0");
        oilchartSpeedHour.setText("0");
        oilChartChangeSpeedSize.setText("0");
        oilChartErrorSize.setText("0");
        mCostOilAnalyzeChartView.addData(0, 0, 0);
        oilAnalyzeDetail.setText("");
    }

    @SuppressLint({"", "DefaultLocale"})
    private void setUIData(final CostOilAnalyzeDataEntity mEntity) {
        CostOilAnalyzeTadayItem mCostOilAnalyzeTadayItem = mEntity.getDayStatistic();
        CostOilAnalyzeOilAffectItem mCostOilAnalyzeOilAffectItem = mEntity.getOilAffectVo();
        // Both parts are needed; if either is missing, the screen falls back to zeros instead of
        // showing half the data.
        if (mCostOilAnalyzeTadayItem == null) {
            setCleanDataUI();
            return;
        }

        if (mCostOilAnalyzeOilAffectItem == null) {
            setCleanDataUI();
            return;
        }

        // A non-empty day string is expected in yyyyMMdd form for setDateText and getWeek;
        // otherwise today's date is shown.
        if (mCostOilAnalyzeTadayItem.getDay() != null && !mCostOilAnalyzeTadayItem.getDay().equals("")) {
            todayDate.setText(setDateText(mCostOilAnalyzeTadayItem.getDay()) + ""
                    + getWeek(mCostOilAnalyzeTadayItem.getDay()) + "");
        } else {
            todayDate.setText(getToDayDateAndWeek());
        }
        //金额 升 百公里油耗
        allSpeed.setText(AppUtils.newBuilder("").append(String.format("", mCostOilAnalyzeTadayItem.getAmount())).toString());
        oilmileage.setText(AppUtils.newBuilder("").append(String.format("", mCostOilAnalyzeTadayItem.getMileage())).toString());
        oilWear.setText(AppUtils.newBuilder("").append(String.format("", mCostOilAnalyzeTadayItem.getOil())).toString());

        oilChartDetail.setText(String.format("", mCostOilAnalyzeOilAffectItem.getAmount()) + "");
        oilchartSpeedHour.setText(String.format("", mCostOilAnalyzeOilAffectItem.getAverageSpeed()) + "");
        oilChartChangeSpeedSize.setText(AppUtils.newBuilder("").append(mCostOilAnalyzeOilAffectItem.getRushNo()).append("").toString());
        oilChartErrorSize.setText(AppUtils.newBuilder("").append(mCostOilAnalyzeOilAffectItem.getIdleCount()).append("").toString());
        // The chart gets the same rapid-change count, idle count and average speed that the text
        // fields show.
        mCostOilAnalyzeChartView.addData(mCostOilAnalyzeOilAffectItem.getRushNo(), mCostOilAnalyzeOilAffectItem.getIdleCount(),
                mCostOilAnalyzeOilAffectItem.getAverageSpeed());

        oilAnalyzeDetail.setText(mCostOilAnalyzeOilAffectItem.getTripReport());
    }

    //按下返回键时关闭详情Dialog
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            // Acts only on the key-down of the back key, so the matching key-up does not call
            // stopDetailDialog again.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    stopDetailDialog();
                }
            }
            // Returns false so the key event is not marked handled.
            return false;
        }
    };

    private void startDetailDialog(String title, String detail) {
        if (mCostAnalyzeDialog == null) {
            mCostAnalyzeDialog = CostAnalyzeDialog.createDialog(context);
            // Not cancelable, so closing depends on onKeyListener or stopDetailDialog.
            mCostAnalyzeDialog.setCancelable(false);
        }
        mCostAnalyzeDialog.setMessage(title, detail);
        mCostAnalyzeDialog.setOnKeyListener(onKeyListener);
        mCostAnalyzeDialog.show();
    }

    private void stopDetailDialog() {
        if (mCostAnalyzeDialog != null) {
            mCostAnalyzeDialog.dismiss();
            // Nulling the field makes the next startDetailDialog create a new dialog.
            mCostAnalyzeDialog = null;
        }
    }

    private void startProgressDialog() {
        // Created lazily and nulled on stop, so each request gets a fresh dialog.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setMessage("");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void getOilAnalyzeData() {
        String campOne = CarDeviceManager.getInstance().getActiveTypeOneSn();
        // Without an active serial, no request or spinner starts, and the fields keep their
        // current values.
        if (TextUtils.isEmpty(campOne)) return;
        startProgressDialog();
        OilCostManager.getInstance().requestOilAnalyzeData(campOne,this, context);

    }


    @Override
    public void onCostOilAnalyzeDataSuccess(CostOilAnalyzeDataEntity mEntity) {
        stopProgressDialog();
        if (mEntity != null) {
            mCostOilAnalyzeDataEntity = mEntity;
            setUIData(mCostOilAnalyzeDataEntity);
        } else {
            // A null entity goes down the failure path with code 0, so the user sees the same
            // toast and reset.
            onCostOilAnalyzeDataFailure(0, "");
        }
    }

    @Override
    public void onCostOilAnalyzeDataFailure(int errcode, String msg) {
        stopProgressDialog();
        // Both callbacks close the spinner first, so it never outlives the request.
        mCostOilAnalyzeDataEntity = null;
        doToast("没有消费记录");
        setCleanDataUI();
    }

    public void updateData() {
        // Re-requests without inflating the view again, so getView must have run before this is
        // called.
        getOilAnalyzeData();
    }


    public static String getToDayDateAndWeek() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, so January prints as 1.
        String mDate = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the switch below turns into
        // a weekday label.
        String mWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        switch (mWeek) {
            case "1":
                mWeek = "";
                break;
            case "2":
                mWeek = "";
                break;
            case "3":
                mWeek = "";
                break;
            case "4":
                mWeek = "";
                break;
            case "5":
                mWeek = "";
                break;
            case "6":
                mWeek = "";
                break;
            case "7":
                mWeek = "";
                break;
            default:
                break;
        }
        return AppUtils.newBuilder("", mDate, "", mDay, "").append(mWeek).toString();

    }

    private String setDateText(String date) {

        // Takes the month from characters 4 to 5 and the day from 6 to 7 of a yyyyMMdd string; a
        // shorter string throws StringIndexOutOfBoundsException.
        return AppUtils.concat(date.substring(4, 6), "", date.substring(6, 8));
    }

    public static String getWeek(String date) {
        String mWeek = "";
        // Reformats yyyyMMdd as yyyy-MM-dd so that it matches the pattern parsed below.
        date = new StringBuilder().append(date.substring(0, 4)).append("-").append(date.substring(4, 6)).append("-")
                .append(date.substring(6, 8)).toString();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so today's weekday is
            // returned.
            calendar.setTime(df.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only one of these DAY_OF_WEEK checks can match, so exactly one label is appended to the
        // empty start.
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            mWeek = AppUtils.concat(mWeek, "");
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            mWeek = AppUtils.concat(mWeek, "");
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            mWeek = AppUtils.concat(mWeek, "");
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            mWeek = AppUtils.concat(mWeek, "");
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            mWeek = AppUtils.concat(mWeek, "");
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            mWeek = AppUtils.concat(mWeek, "");
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            mWeek = AppUtils.concat(mWeek, "");
        }
        return mWeek;
    }
}
