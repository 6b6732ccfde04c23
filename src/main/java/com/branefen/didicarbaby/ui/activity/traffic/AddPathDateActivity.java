/*
 * Lets the user pick days of the week from seven WeekDayItem rows, pre-marking those whose numbers
 * arrive in the comma-separated "date" extra. Tapping a row or the select-all button toggles days,
 * and each change re-runs updateSelection. That method rebuilds a comma-separated list of day
 * numbers and a matching list of day names. finish returns both under "date" and "date1" with
 * result code 103, whichever button closed the screen.
 */
package com.branefen.didicarbaby.ui.activity.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;

import app.support.core.ui.activity.traffic.week.WeekDayAdapter;
import app.support.core.ui.activity.traffic.week.WeekDayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择周期
 */
public class AddPathDateActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Parallel arrays: weekDayValues[i] is the number for weekDayNames[i], so a day number minus 1
     * is its index into weekDayNames.
     */
    public int[] weekDayValues = {1, 2, 3, 4, 5, 6, 7};
    public String[] weekDayNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public List<WeekDayItem> dayItems = new ArrayList<>();
    public WeekDayAdapter adapter;
    /**
     * selectedDates holds the incoming extra; resultDates and resultDateNames are the outputs
     * rebuilt by updateSelection.
     */
    public String selectedDates = "";
    public String resultDates = "";
    public String resultDateNames = "";
    public TextView selectAllButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_select_week_day);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 拼接已选日期的编号和名称
     */
    public final void updateSelection() {
        resultDates = "";
        resultDateNames = "";
        // Each selected value is appended as one character, which works because every value is a
        // single digit from 1 to 7.
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<dayItems.size(); i++){
            if (dayItems.get(i).selected) {
                builder.append(dayItems.get(i).value);
            }
        }

        int length = builder.length();
        if (length == 1){
            resultDates = builder.toString();
            resultDateNames = weekDayNames[Integer.parseInt(builder.toString()) - 1];
        }else if (length > 1){
            for (int j=0; j<length; j++){
                if (j == 0){
                    resultDates = builder.substring(j, j + 1);
                    resultDateNames = weekDayNames[Integer.parseInt(builder.substring(j, j + 1)) - 1];
                }else{
                    resultDates = resultDates + "," + builder.substring(j, j + 1);
                    // Index 6 is reached only when all seven days are selected. The joined names
                    // are then replaced by the single string 每天, while resultDates still lists 1
                    // through 7.
                    if (j == 6){
                        resultDateNames = "每天";
                    }else{
                        resultDateNames = resultDateNames + "," + weekDayNames[Integer.parseInt(builder.substring(j, j + 1)) - 1];
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void initViews() {
        selectedDates = getIntent().getStringExtra("date");
        findViewById(R.id.top_back_button).setOnClickListener(this);
        TextView topTitleView = (TextView) findViewById(R.id.top_title_textview);
        topTitleView.setText("选择周期");
        topTitleView.setOnClickListener(this);
        findViewById(R.id.right_cancel_btn).setOnClickListener(this);
        selectAllButton = (TextView) findViewById(R.id.toggle_select_all);
        selectAllButton.setOnClickListener(this);

        // A null or empty extra yields no preselected days.
        String[] selectedDateList = TextUtils.isEmpty(this.selectedDates) ? new String[0] : this.selectedDates.split(",");

        for (int i=0; i<weekDayValues.length; i++){
            WeekDayItem item = new WeekDayItem();
            item.value = weekDayValues[i];
            item.name = weekDayNames[i];
            // The loop stops at the first matching number; a non-numeric entry in the extra makes
            // parseInt throw.
            for (String value : selectedDateList){
                if (i == Integer.parseInt(value) - 1){
                    item.selected = true;
                    break;
                }else{
                    item.selected = false;
                }
            }
            dayItems.add(item);
        }

        // The label comes from how many numbers arrived. The select-all handler later reads this
        // label to decide whether to select or clear.
        if (selectedDateList.length == 7){
            selectAllButton.setText("取消全选");
        }else{
            selectAllButton.setText("全选");
        }

        ListView listView = (ListView) findViewById(R.id.week_day_list_view);
        adapter = new WeekDayAdapter(this, dayItems);
        listView.setAdapter(adapter);
        // Run once so the results match the preselection even if the user closes without changing
        // anything.
        updateSelection();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dayItems != null && dayItems.size() > position){
                    dayItems.get(position).selected = !dayItems.get(position).selected;
                    updateSelection();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets every row to doSelect and recomputes the results; the caller updates the button label.
     */
    public final void selectAll(boolean doSelect) {
        if (dayItems == null) return;

        for (int i=0; i<dayItems.size(); i++){
            dayItems.get(i).selected = doSelect;
        }

        updateSelection();
    }

    /**
     * Always sets a result, so closing through back or cancel also returns the current selection.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("date", resultDates);
        intent.putExtra("date1", resultDateNames);
        setResult(103, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back_button:
            case R.id.top_title_textview:
            case R.id.right_cancel_btn:
                finish();
                break;
            case R.id.toggle_select_all:
                if ("取消全选".equals(selectAllButton.getText().toString())){
                    selectAllButton.setText("全选");
                    selectAll(false);
                }else{
                    selectAllButton.setText("取消全选");
                    selectAll(true);
                }
                break;
            default:
                break;
        }
    }
}
