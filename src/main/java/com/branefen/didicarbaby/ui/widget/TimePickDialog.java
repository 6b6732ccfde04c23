/*
 * Builds and shows an AlertDialog holding a 24-hour TimePicker, and reports the chosen hour and
 * minute through UpdateOnClickTimeCallBack when the positive button is pressed. The fields house
 * and minute start as the constructor's values. init pushes them into the picker, and
 * onTimeChanged then keeps them current for the positive button to read.
 */
package com.branefen.didicarbaby.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.iface.UpdateOnClickTimeCallBack;

public class TimePickDialog implements TimePicker.OnTimeChangedListener {
    private AlertDialog ad;
    private Integer house;
    private Integer minute;

    private Activity  activity;
    private TimePicker mTimePicker;

  public TimePickDialog( Activity activity, Integer house, Integer minute){
      this.activity = activity;
      this.house = house;
      this.minute = minute;

  }
    public void init(){
        if (house != null && minute != null) {
            // minute is copied first because setCurrentHour fires onTimeChanged when the hour
            // changes, which overwrites this.minute. For example, starting at 8 and 30 on a picker
            // showing 14:05, setting the hour leaves minute at 5, and the copy still restores 30.
            Integer m = minute;
            mTimePicker.setCurrentHour(house);
            mTimePicker.setCurrentMinute(m);
        }
    }
    
    /**
     * 弹出时间选择器
     */
    @SuppressLint("InflateParams")
	public AlertDialog dateTimePicKDialog(final UpdateOnClickTimeCallBack back) {

        LinearLayout dateTimeLayout = (LinearLayout) activity
                .getLayoutInflater().inflate(R.layout.time_pick, null);

        mTimePicker = (TimePicker) dateTimeLayout.findViewById(R.id.time_picker);

        // The listener is attached before init, so the values init sets on the picker flow back
        // into the fields.
        mTimePicker.setOnTimeChangedListener(this);
        mTimePicker.setIs24HourView(true);
        init();
        Logger.i("ylg", "hour = " + mTimePicker.getCurrentHour() + ", minute = " + mTimePicker.getCurrentMinute());

        ad = new AlertDialog.Builder(activity)
                .setTitle("时间选择器")
                .setView(dateTimeLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// If the constructor got nulls and onTimeChanged never ran, changeTime
                    	// receives null for both values.
                    	back.changeTime(house, minute);
                    }
                })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                               
                            }
                        }).show();
        return ad;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    	house = hourOfDay;
    	this.minute = minute;
    }
}
