/*
 * Builds and shows a date-only picker dialog seeded from a text date and returns the chosen date
 * as text. The constructor only stores the activity and the start text. Each dateTimePicKDialog
 * call makes a new DatePicker, shows the dialog at once and returns it. The callback runs only
 * from the positive button.
 */
package com.branefen.didicarbaby.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.branefen.didicarbaby.iface.UpdateOnClickDateCallBack;

import java.util.Calendar;
import java.util.Locale;

/**
 * Wraps an AlertDialog with a DatePicker. The picker starts at initDateTime ("yyyy-MM-dd", or
 * today when it is empty or unreadable) and the set button reports the picked date in the same
 * form through UpdateOnClickDateCallBack.
 */
public class DateTimePickDialogUtil {

    private final Activity activity;
    private final String initDateTime;

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public AlertDialog dateTimePicKDialog(final UpdateOnClickDateCallBack back) {
        final DatePicker datePicker = new DatePicker(activity);
        Calendar calendar = Calendar.getInstance();
        try {
            // Splitting on dash, space or colon means anything after the first three fields, such
            // as a time of day, is ignored. A null initDateTime throws NullPointerException here,
            // which the catch also takes.
            String[] parts = initDateTime.trim().split("[- :]");
            // Calendar months are zero-based, so a written month of 3 becomes 2. Calendar is
            // lenient by default, so a day past the month's end rolls into the next month rather
            // than throwing.
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                    Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            // An empty or unreadable date leaves the picker at today.
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        return new AlertDialog.Builder(activity)
                .setTitle("日期选择")
                .setView(datePicker)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getMonth() is zero-based, so 1 is added back. Locale.US keeps the digits
                        // ASCII on any device locale, and the padding writes month 3, day 7 as
                        // -03-07.
                        back.changeDate(String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
