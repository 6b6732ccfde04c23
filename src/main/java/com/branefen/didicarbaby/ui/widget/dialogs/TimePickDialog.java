/*
 * Opens an AlertDialog with a 24-hour TimePicker, preset from the hour and minute given to the
 * constructor. When the positive button is pressed, it passes the picked hour and minute to
 * IntPairCallback.onResult2. dateTimePicKDialog inflates a fresh picker on every call and runs
 * init only after mTimePicker is assigned. onTimeChanged then copies each change into the house
 * and minute fields.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.branefen.didicarbaby.common.Logger;
import app.callback.IntPairCallback;
import com.branefen.didicarbaby.R;

public class TimePickDialog implements OnTimeChangedListener {
	public final static String TAG = TimePickDialog.class.getSimpleName();
	public Activity activity;
	public AlertDialog ad;
	public Integer house;
	public Integer minute;
	public TimePicker mTimePicker;

	public TimePickDialog(Activity activity, Integer house, Integer minute) {
		super();
		this.activity = activity;
		this.house = house;
		this.minute = minute;
	}

	@SuppressLint("InflateParams")
	public AlertDialog dateTimePicKDialog(final IntPairCallback back) {
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.time_pick, null);
		mTimePicker = (TimePicker) dateTimeLayout.findViewById(R.id.datepicker);
		mTimePicker.setOnTimeChangedListener(this);

		// 设置是否显示24小时
		mTimePicker.setIs24HourView(true);
		// Must follow the picker lookup, since init writes into mTimePicker; the 24-hour mode is
		// set first, so an hour such as 15 is shown as 15.
		init();
		Logger.debug(TAG, new StringBuilder("hour = ").append(mTimePicker.getCurrentHour()).append(", minute = ").append(mTimePicker.getCurrentMinute()).toString());

		ad = new AlertDialog.Builder(activity).setTitle("时间选择器").setView(dateTimeLayout).setPositiveButton("设置", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Returns the time currently shown by the picker.
				back.onResult2(mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
			}
		}).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			// The negative button needs no action, because AlertDialog dismisses itself after any
			// button click.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
		return ad;
	}

	public void init() {
		// If either value is null the picker keeps its default time; a preset is applied only when
		// both values are present.
		if (house == null || minute == null) return;
		Integer m = minute;
		mTimePicker.setCurrentHour(house);
		mTimePicker.setCurrentMinute(m);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		house = hourOfDay;
		this.minute = minute;
	}
}
