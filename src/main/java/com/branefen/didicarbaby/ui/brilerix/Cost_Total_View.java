/*
 * Drives the monthly cost summary screen. getView inflates the layout, binds the widgets, zeroes
 * them and at once requests the cost list for the month picked by monthFlag. The answer arrives in
 * onSucess, which keeps it in monthCost and fills the totals, the medal level, the monthly
 * statistics and the two-line chart, or clears everything on a non-zero error code. The previous
 * and next arrows move monthFlag between the current month (0) and the one before (-1), then
 * relabel the month and request again. getWeekCostEntity turns the last successful response into a
 * share sentence.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MonthCostEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.MonthStatisticEntity;
import com.branefen.didicarbaby.entity.TotalCostEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.widget.LineDoubleChartView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class Cost_Total_View  implements RequestResultCallBack, ImageRequestCallBack, View.OnClickListener{
    private int flag =0;
    /**
     * Month offset passed to Tools.getMonth; the arrow handlers keep it at 0 or -1.
     */
    private int monthFlag =0;
    
    private View view;
    /**
     * Used both as the Android context and to close the host's loading dialog in onFailure.
     */
    private BrilerixCost context;
    private TextView totalMoney;
    private TextView totalSave;
    private TextView total_level_des;//level
    private TextView total_save_title;//节省油或多耗油
    private ImageView total_levelImg;
    private LineDoubleChartView doubleChart;
    private TextView monthCostMonty;
    private TextView monthSave;
    private TextView monthSaveMore;
    
    private ImageView preDate;
    private ImageView nextDate;
    private TextView currentMonth;
    
    //月统计
    private TextView month_value;//里程
    private TextView month_oil;//油耗
    private TextView month_save_oil_title;//节省油或多耗油
    private TextView month_save_oil;
    private TextView month_drive_time;//次数
    
    private TotalCostEntity totalData;//汇总

    private long currentDate;//当前日期，毫秒值

    public Cost_Total_View(BrilerixCost context) {
        this.context = context;
    }

    public View getView() {
        view = LayoutInflater.from(context).inflate(R.layout.cost_total_view, null);
        initViews();
        return view;
    }

    private void initViews() {
        totalMoney = (TextView) view.findViewById(R.id.total_money);
        total_save_title = (TextView) view.findViewById(R.id.total_save_title);
        // These first texts are overwritten by setCleanDataUI below, which writes 0.0 and --.
        totalMoney.setText(context.getString(R.string.today_cost_value,"0.0"));
        totalSave = (TextView) view.findViewById(R.id.total_save);
        totalSave.setText(context.getString(R.string.today_cost_total_save, "0.0"));
        total_level_des = (TextView) view.findViewById(R.id.total_level_des);
        total_level_des.setText("--");
        
        doubleChart = (LineDoubleChartView) view.findViewById(R.id.myView2);
        total_levelImg = (ImageView) view.findViewById(R.id.total_level);
        monthCostMonty = (TextView) view.findViewById(R.id.month_cost);
        monthSave = (TextView) view.findViewById(R.id.month_cost_save);
        monthSaveMore = (TextView) view.findViewById(R.id.month_cost_save_more);
        preDate = (ImageView) view.findViewById(R.id.pre_date);
        nextDate = (ImageView) view.findViewById(R.id.next_date);
        currentMonth = (TextView) view.findViewById(R.id.month);
        month_value = (TextView) view.findViewById(R.id.month_value);
        month_oil = (TextView) view.findViewById(R.id.month_oil);
        month_save_oil_title = (TextView) view.findViewById(R.id.month_save_oil_title);// 节省油或多耗油
        month_save_oil = (TextView) view.findViewById(R.id.month_save_oil);
        month_drive_time = (TextView) view.findViewById(R.id.month_drive_time);
        // Must run after every widget above is bound, since it writes to all of them and to the
        // chart.
        setCleanDataUI();
        preDate.setOnClickListener(this);
        nextDate.setOnClickListener(this);
        currentDate = System.currentTimeMillis();
        // Sends the first request during view creation, after all fields are bound, so the
        // response handlers find every widget in place.
        updateData();
        totalMoney.setFocusable(true);
        totalMoney.setFocusableInTouchMode(true);
        totalMoney.requestFocus();
    }

    /**
     * Labels and loads the month selected by the current monthFlag; both steps read the same
     * offset.
     */
    public void updateData() {
        setDateText();
        getMonthCostList(Tools.getMonth(monthFlag));
    }

    private void setCleanDataUI() {
        //汇总
        totalSave.setText("0.0");
        totalMoney.setText("0.0");
        total_level_des.setText("--");
        total_levelImg.setBackgroundResource(0);
        
        //月统计
        month_value.setText("0.0");
        month_oil.setText("0.0");
        month_save_oil.setText("0.0");
        month_drive_time.setText("0.0");
        
      //图表
        doubleChart.addData(null, null);

    }

    /**
     * Both the list and the statistic must be present; if either is missing, the whole screen is
     * cleared instead of partly filled.
     */
    private void setDataUI(MonthCostEntity mEntity) {
        //汇总
        MonthStatisticEntity monthStatistic = mEntity.getMonthStatistic();
        if(mEntity.getList() == null){
            setCleanDataUI();
            return;
        }
        if (monthStatistic == null) {
            setCleanDataUI();
            return;
        }
        //节省油或多耗
        if(monthStatistic.getSaveAmount() >= 0){
            total_save_title.setText(R.string.today_cost_oil_2);
        }else{
            total_save_title.setText(R.string.today_cost_oil_1);
        }
        totalSave.setText(String.format("%.2f", Math.abs(monthStatistic.getSaveAmount())));
        totalMoney.setText(monthStatistic.getAmount()+"");
        String level = monthStatistic.getMedalLevel();
        // Medal letters A to D map to their own text and image; any other value falls through to
        // the oil_e image and oil_lh text.
        if(level.equals("A")){
            total_level_des.setText(R.string.oil_ws);
            total_levelImg.setBackgroundResource(R.drawable.oil_a);
        } else if(level.equals("B")){
            total_level_des.setText(R.string.oil_jn);
            total_levelImg.setBackgroundResource(R.drawable.oil_b);
        } else if(level.equals("C")){
            total_level_des.setText(R.string.oil_jy);
            total_levelImg.setBackgroundResource(R.drawable.oil_c);
        } else if(level.equals("D")){
            total_level_des.setText(R.string.oil_hz);
            total_levelImg.setBackgroundResource(R.drawable.oil_d);
        } else {
            total_level_des.setText(R.string.oil_lh);
            total_levelImg.setBackgroundResource(R.drawable.oil_e);
        }
        
        //月统计
        month_value.setText(String.format("%.2f", monthStatistic.getMileage()));
        month_oil.setText(String.format("%.2f", monthStatistic.getOil()));
        //节省油或多耗
        if(monthStatistic.getSaveAmount() >= 0){
            month_save_oil_title.setText(R.string.today_cost_oil_2);
        }else{
            month_save_oil_title.setText(R.string.today_cost_oil_1);
        }
        month_save_oil.setText(String.format("%.2f", Math.abs(monthStatistic.getSaveAmount())));
        month_drive_time.setText(String.format("%.2f", monthStatistic.getDriveTimes()));
        
        
        
       //图表
        ArrayList<ArrayList<Float>> result = Utils.parseMonthCost(mEntity.getList());
        // The result of parseMonthCost is used as two series, at index 0 and index 1, for the
        // double-line chart.
        doubleChart.addData(result.get(0), result.get(1));
    }

    /**
     * Fills the three monthly summary labels with -- placeholders, each a grey label followed by a
     * value in its own colour, rendered through Html.fromHtml.
     */
    private void setDefaultCost(){
        String str1 = "<html><head><body><font color=\"#9C9EAA\">" + "花费:"+ "</font><font color=\"#526CF3\">" + "--"+ "</font>" + "元</body></head></html>";
        monthCostMonty.setText(Html.fromHtml(str1));
        String str2 = "<html><head><body><font color=\"#9C9EAA\">" + context.getString(R.string.today_cost_oil_2)+":" 
                +"</font><font color=\"#008B00\">" + "--"+ "</font>元</body></head></html>";;
        monthSave.setText(Html.fromHtml(str2));
         String str3 = "<html><head><body><font color=\"#9C9EAA\">" +  context.getString(R.string.today_cost_oil_2)+":" 
                 +"</font><font color=\"#FF0000\">" + "--"+ "</font>L</body></head></html>";
        monthSaveMore.setText(Html.fromHtml(str3));
    }
    
    private void setDateText(){
        StringBuffer date = new StringBuffer();
        date.append(Tools.getMonth(monthFlag).toString());
        // The dash goes after the fourth character of the month string; a string shorter than four
        // characters makes insert throw StringIndexOutOfBoundsException.
        date.insert(4, "-");
        String right = context.getString(R.string.today_total_month,date);
        currentMonth.setText(right);
    }
    
    /**
     * Wraps strPre in grey and strCenter in the given colour, and leaves strLast uncoloured, using
     * the same markup that setDefaultCost writes out by hand.
     */
    private String getHtml(String strPre, String strCenter, String strLast,String color){
        String str = "<html><head><body><font color=\"#9C9EAA\">" + strPre 
                + "</font><font color=\""+color+"\">" + strCenter + "</font>" 
                + strLast+ "</body></head></html>";
        
        return str;
    }

    private void getMonthCostList(String month) {//月消费列表
    	HttpRequest request = new HttpRequest();
        // The response comes back through onSucess or onFailure on this object.
        request.request(context, Params.getMonthCostListParam(month), MonthCostEntity.class, this);
    }

    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap,
            BitmapDisplayConfig config, BitmapLoadFrom from) {
        // The container is cast to ImageView, so any other view type fails the cast.
        ImageView image = (ImageView) container;
        image.setImageBitmap(bitmap);
    }

    /**
     * A zero error code with a MonthCostEntity is stored and shown. Any other code drops the
     * stored response, so getWeekCostEntity returns null, and clears the screen after a toast.
     */
    @Override
    public void onSucess(EntityObject object, String requestType) {
        if (object.getErrorCode() == 0) {
            if (object instanceof MonthCostEntity) {
                monthCost = (MonthCostEntity) object;
                setDataUI(monthCost);
            }
        } else {
            monthCost =null;
            doToast("没有消费记录");
            setCleanDataUI();
        }
    }

    /**
     * Last successful month response, or null after an error code; read by getWeekCostEntity.
     */
    private MonthCostEntity monthCost;
    
    public void doToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // Closes the host's loading dialog and zeroes the screen, while monthCost keeps its last
        // value.
        context.closeLoadingDialog();
        setCleanDataUI();
    }

    @Override
    public void onLoadFailed(View container, String uri, Drawable drawable) {
    }

    @Override
    public void onLoadProgress(long total, long bytesRead) {
    }

    
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_date:
                
                // The flag moves first and is undone if it passes -1. From 0 a click goes to -1
                // and loads that month; a second click would give -2, so it is reverted and a
                // toast is shown instead.
                monthFlag--;
                String preMonth = Tools.getMonth(monthFlag);
                
                if (monthFlag< -1) {
                    monthFlag++;
                    doToast("只能查看最近2个月的数据");
                } else {
                    getMonthCostList(preMonth);
                    setDateText();
                }
                break;
            case R.id.next_date:
                
                // Going past 0 is rejected by resetting the flag to 0; from -1 a click returns to
                // 0, relabels the month and reloads.
                monthFlag++;
                String nextMonth = Tools.getMonth(monthFlag);
                if (monthFlag> 0) {
                    doToast("不能大于当前月");
                    monthFlag =0;
                } else {
                    setDateText();
                    getMonthCostList(nextMonth);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns null unless the last response had both a list and a statistic. Otherwise it builds a
     * share sentence with the month from the current monthFlag, and the mileage, fuel, spend and
     * savings shown as absolute values to two decimals.
     */
    public String getWeekCostEntity() {
        if(monthCost == null){
            return null;
        }
        MonthStatisticEntity monthStatistic = monthCost.getMonthStatistic();
        if(monthCost.getList() == null){
            return null;
        }
        if (monthStatistic == null) {
            return null;
        }

        return  "我正在使用嘀嘀虎－花费服务功能,"+Tools.getMonth(monthFlag)+"月，行驶里程"+String.format("%.2f", Math.abs(monthStatistic.getMileage()))+"公里，油耗"+String.format("%.2f", Math.abs(monthStatistic.getOil()))+"L,本月花费"+String.format("%.2f", Math.abs(monthStatistic.getAmount()))+"元，还可省/已省"+String.format("%.2f", Math.abs(monthStatistic.getSaveAmount()))+"元。";

    }
    
}
