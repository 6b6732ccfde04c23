/*
 * Lets the user pick weekdays and hands the choice back as an activity result. Seven day rows are
 * built from the comma-separated day numbers in the "date" extra. They are shown through an
 * adapter over the shared item list, and toggled by row clicks or the select-all label. After
 * every change, getDateList rebuilds two result strings from the checked rows, and finish returns
 * them whichever button closed the screen.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.entity.AddPathDateItem;
import com.branefen.didicarbaby.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddPathDateActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private TextView tvAllSelect;
    private ImageView imgAllGou;
    private String dateStr=""; //已选日期的编号，逗号分隔
    /**
     * Day numbers 1 to 7, paired by index with the labels in name; getDateList relies on each
     * being a single digit.
     */
    private int[] id=new int[]{1,2,3,4,5,6,7};
    private String[] name=new String[]{"周一","周二","周三","周四","周五","周六","周日"};
    private String[] date;
    private List<AddPathDateItem> mListItem=new ArrayList<>();
    private AddPathDateAdpater mAddPathDateAdpater;
    /**
     * Comma-separated day numbers of the checked rows, e.g. "1,3,5"; returnDateWeekStr holds the
     * matching labels in the same order.
     */
    private String returnDateStr="";
    private String returnDateWeekStr="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_path_date_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void setUpViews() {
        dateStr=getIntent().getStringExtra("date");
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        mListView=(ListView)findViewById(R.id.lv_date_item);
        findViewById(R.id.bt_complete).setOnClickListener(this);
        ((TextView)findViewById(R.id.titleView)).setText("选择周期");
        tvAllSelect=(TextView)findViewById(R.id.tv_all_select);
        tvAllSelect.setOnClickListener(this);
        // init must run after tvAllSelect is found, since it sets that label, and before the
        // adapter is built over mListItem; getDateList touches the adapter, so it can only run
        // after it exists.
        init();
        mAddPathDateAdpater=new AddPathDateAdpater(this,mListItem);
        mListView.setAdapter(mAddPathDateAdpater);
        getDateList();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mListItem!=null&&mListItem.size()>position){
                    mListItem.get(position).setFlag(!mListItem.get(position).isFlag());
                    // Recomputing here keeps the returned strings in step with each toggle.
                    getDateList();
                    mAddPathDateAdpater.notifyDataSetChanged();
                }
            }
        });
    }
    private void init(){
        // An empty extra splits to one empty token, which the isEmpty check skips, so every row
        // starts unchecked.
        String[] str=dateStr.split("\\,");
        for(int i=0;i<7;i++){
            AddPathDateItem item=new AddPathDateItem();
            item.setId(id[i]);
            item.setName(name[i]);
            if(str!=null){
                // A row is checked as soon as any token equals its index plus one, e.g. "1,3"
                // checks rows 0 and 2; otherwise it stays unchecked.
                for(String s :str){
                    if(!s.isEmpty()&&i==Integer.parseInt(s)-1){
                        item.setFlag(true);
                        break;
                    }else{
                        item.setFlag(false);
                    }
                }
            }else{
                item.setFlag(false);
            }
            mListItem.add(item);
        }
        // The label depends only on the token count: exactly seven tokens show the cancel-all
        // text.
        if(str!=null&&str.length==7){
            tvAllSelect.setText("取消全选");
        }else{
            tvAllSelect.setText("全选");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.tv_all_select:
                // The label's current text decides the direction, so the label itself holds the
                // select-all state.
                if("取消全选".equals(tvAllSelect.getText().toString())){
                    tvAllSelect.setText("全选");
                    settingGouDate(false);
                }else{
                    tvAllSelect.setText("取消全选");
                    settingGouDate(true);
                }
                break;
            case R.id.bt_complete:
                finish();
                break;
        }
    }
    private void settingGouDate(boolean flag){
        if(mListItem==null)return;
        for(int i=0;i<mListItem.size();i++){
            mListItem.get(i).setFlag(flag);
        }
        getDateList();
    }
    private void getDateList(){
        returnDateStr="";
        returnDateWeekStr="";
        String dateIdList="";
        // Ids are concatenated without separators, e.g. checked days 1, 3 and 5 give "135";
        // because each id is one digit, each character is one day.
        for(int i=0;i<mListItem.size();i++){
            if(mListItem.get(i).isFlag()){
                dateIdList+=mListItem.get(i).getId();
            }
        }
        int couns=dateIdList.length();
        if(couns==1){
            returnDateStr=dateIdList;
            returnDateWeekStr=name[Integer.parseInt(dateIdList)-1];
        }else if(couns>1){
            // Each character is rejoined with commas, giving "1,3,5", and mapped back to its label
            // through name.
            for(int i=0;i<couns;i++){
                if(i==0){
                    returnDateStr=dateIdList.substring(0,i+1);
                    returnDateWeekStr=name[Integer.parseInt(dateIdList.substring(0,i+1))-1];
                }else{
                    returnDateStr+=","+dateIdList.substring(i,i+1);
                   // Index 6 is reached only when all seven days are checked, so the label list is
                   // replaced by the every-day text.
                   if(i==6){
                       returnDateWeekStr="每天";
                   }else{
                       returnDateWeekStr+=","+name[Integer.parseInt(dateIdList.substring(i,i+1))-1];
                   }
                }
            }
        }
        mAddPathDateAdpater.notifyDataSetChanged();
    }
    /**
     * Both the back and complete buttons return through here. The results are filled by getDateList
     * at setup and again after each row click or select-all.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("date", returnDateStr);
        intent.putExtra("date1", returnDateWeekStr);
        setResult(AddPathSubscriberActivity.RESULT_CODE, intent);
        super.finish();
    }
}
