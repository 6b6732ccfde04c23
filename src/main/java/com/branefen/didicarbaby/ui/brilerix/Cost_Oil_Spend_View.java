/*
 * Builds the oil-spend cost panel. getView inflates the layout, binds its widgets and sets up a
 * two-page ViewPager whose pages come from the week and month child views. It starts on the week
 * tab with every total shown as zero. updateData asks the server for the overall cost totals, and
 * the answer comes back through onSucess or onFailure, which close the progress dialog and then
 * fill or reset the totals. The tabs and the pager stay in step because a tab click moves the
 * pager, and a page change restyles the tabs and refreshes that page's child view.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.ViewPagerAdapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.TotalCostEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.widget.textview.AutofitTextView;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class Cost_Oil_Spend_View implements RequestResultCallBack,
        View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Tab selectors passed to initWeekOrMonthData; any value other than WEEK selects the month
     * tab.
     */
    private static int WEEK = 1;
    private static int MONTH = 2;
    private TextView numDay;
    private TextView allPrice;
    private AutofitTextView allMileage;
    private AutofitTextView allTime;
    private AutofitTextView allWear;
    private AutofitTextView avgWear;

    private LinearLayout layoutWeek;
    private LinearLayout layoutMonth;
    private TextView week;
    private TextView month;
    private View weekLine;
    private View monthLine;
    /**
     * Created on first show and set back to null on dismiss, so each request builds a new dialog.
     */
    private CustomProgressDialog progressDialog = null;

    private TotalCostEntity mTotalCostEntity;
    private ViewPager weekViewPage;
    /**
     * Pager pages in adding order: index 0 is the week view and index 1 the month view, which
     * onPageSelected and initWeekOrMonthData rely on.
     */
    private List<View> viewList;
    private Cost_oil_Spend_week_View oilSpendWeek;
    private Cost_oil_Spend_month_View oilSpendMonth;

    private View view;
    private Context context;

    public Cost_Oil_Spend_View(Context context) {
        this.context = context;
    }

    public View getView() {
        // Each call inflates a new layout and rebinds every field, replacing the child views and
        // the pager adapter built by any earlier call, so it must run before a response can reach
        // the callbacks.
        view = LayoutInflater.from(context).inflate(R.layout.cose_oil_spend_view, null);
        intViews();
        return view;
    }

    private void intViews() {
        numDay = (TextView) view.findViewById(R.id.cost_oil_spend_num_day);
        allPrice = (TextView) view.findViewById(R.id.cost_oil_spend_view_total_price);
        allMileage = (AutofitTextView) view.findViewById(R.id.cost_oil_speed_total_mileage);
        allTime = (AutofitTextView) view.findViewById(R.id.cost_oil_speed_total_time);
        allWear = (AutofitTextView) view.findViewById(R.id.cost_oil_speed_total_wear);
        avgWear = (AutofitTextView) view.findViewById(R.id.cost_oil_speed_ave_wear);
        layoutWeek = (LinearLayout) view.findViewById(R.id.layout_week);
        layoutMonth = (LinearLayout) view.findViewById(R.id.layout_month);
        week = (TextView) view.findViewById(R.id.cost_oil_speed_week);
        month = (TextView) view.findViewById(R.id.cost_oil_speed_month);
        weekLine = (View) view.findViewById(R.id.cost_oil_speed_week_line);
        monthLine = (View) view.findViewById(R.id.cost_oil_speed_month_line);
        weekViewPage = (ViewPager) view.findViewById(R.id.cost_viewpager);
        weekViewPage.setEnabled(false);
        viewList = new ArrayList<View>();
        oilSpendWeek = new Cost_oil_Spend_week_View(context);
        oilSpendMonth = new Cost_oil_Spend_month_View(context);
        // The adding order fixes the page indices: week at 0, month at 1.
        viewList.add(oilSpendWeek.getView());
        viewList.add(oilSpendMonth.getView());
        weekViewPage.setAdapter(new ViewPagerAdapter(viewList));
        weekViewPage.setOnPageChangeListener(this);
        layoutWeek.setOnClickListener(this);
        layoutMonth.setOnClickListener(this);
        // Starts on the week tab, and the totals read zero until a response arrives.
        initWeekOrMonthData(WEEK);
        setCleanDataUI();
    }

    public void updateData() {
        getTodayData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_week:
                initWeekOrMonthData(WEEK);
                break;
            case R.id.layout_month:
                initWeekOrMonthData(MONTH);
                break;
        }

    }

    /**
     * Requests the overall totals only when both the device and its SN are known; otherwise it
     * shows a toast and sends nothing. The result arrives in onSucess or onFailure, and both close
     * the dialog opened here.
     */
    public void getTodayData() {
        if (Config.getOBDDevice() == null
                || Config.getOBDDevice().getSn() == null) {
            doToast("无法获取SN！");
            return;
        }
        startProgressDialog();
        HttpRequest request = new HttpRequest();
        request.request(context, Params.getTotalCostParam(),
                TotalCostEntity.class, this);
    }

    /**
     * Highlights the chosen tab's text and shows its underline while greying and hiding the other
     * tab, then animates the pager to page 0 for WEEK or to page 1 otherwise. A move to a
     * different page triggers onPageSelected, which calls back here with the same tab, so the
     * styling is applied twice but ends the same.
     */
    private void initWeekOrMonthData(int flag) {
        if (flag == WEEK) {
            week.setTextColor(context.getResources().getColor(
                    R.color.cost_data_num));
            month.setTextColor(context.getResources().getColor(
                    R.color.text_normal));
            weekLine.setVisibility(View.VISIBLE);
            monthLine.setVisibility(View.GONE);
            weekViewPage.setCurrentItem(0, true);
        } else {
            week.setTextColor(context.getResources().getColor(
                    R.color.text_normal));
            month.setTextColor(context.getResources().getColor(
                    R.color.cost_data_num));
            weekLine.setVisibility(View.GONE);
            monthLine.setVisibility(View.VISIBLE);
            weekViewPage.setCurrentItem(1, true);
        }
    }

    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Nulling the field makes the next startProgressDialog build a fresh dialog.
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void doToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void doToast(int resId) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Error code 0 with a TotalCostEntity fills the totals and refreshes the week child, whichever
     * page is showing. Any other code clears the stored entity, shows a no-records toast and, for
     * a TotalCostEntity, zeros the totals.
     */
    @Override
    public void onSucess(EntityObject object, String requestType) {
        stopProgressDialog();
        if (object.getErrorCode() == 0) {
            if (object instanceof TotalCostEntity) {
                mTotalCostEntity = (TotalCostEntity) object;
                setAllSpend(mTotalCostEntity);
                oilSpendWeek.updateData();
            }
        } else {
            mTotalCostEntity = null;
            doToast("没有消费记录");
            if (object instanceof TotalCostEntity) {// 总的
                setInitAllSpend();
            }
        }
    }

    private void setCleanDataUI() {
        setInitAllSpend();
    }

    private void setAllSpend(TotalCostEntity entity) {
        if (null == entity) {
            setInitAllSpend();
            return;
        }
        // The amount arrives as text and is parsed before formatting, so "12.5" shows as 12.50;
        // text that is not a number throws NumberFormatException. The other values are formatted
        // directly to two decimals.
        allPrice.setText(String.format("%.2f",
                Float.parseFloat(entity.getAmount())));
        allMileage.setText(String.format("%.2f", entity.getMileage()));
        allTime.setText(String.format("%.2f", entity.getDriveTime()));
        allWear.setText(String.format("%.2f", entity.getOil()));
        avgWear.setText(String.format("%.2f", entity.getMileageOil()));
        numDay.setText("您已记录油耗花费" + entity.getDayCount() + "天");
    }

    private void setInitAllSpend() {
        allPrice.setText("0");
        allMileage.setText("0");
        allTime.setText("0");
        allWear.setText("0");
        avgWear.setText("0");
        numDay.setText("您已记录油耗花费0天");
    }

    /**
     * Only closes the dialog; the totals already on screen stay as they are.
     */
    @Override
    public void onFailure(int errorCode, String msg) {
        stopProgressDialog();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Page 0 means week and any other index means month. The child view for the new page reloads
     * its own data on every switch, whether a swipe or a tab click started it.
     */
    @Override
    public void onPageSelected(int flag) {
        if (flag == 0) {
            initWeekOrMonthData(WEEK);
            oilSpendWeek.updateData();
        } else {
            initWeekOrMonthData(MONTH);
            oilSpendMonth.updateData();
        }
    }

    public String getWeekCostEntity() {
        return null;
    }

}
