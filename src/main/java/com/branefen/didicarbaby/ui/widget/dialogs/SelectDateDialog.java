/*
 * Shows a date picker at the bottom of the screen, made of three linked wheels. showDateDialog
 * builds the views and wheels anew on every call, filling years from startYear to endYear and
 * starting on endYear. A change on the year wheel rebuilds the month wheel, which in turn rebuilds
 * the day wheel. So the month range and the day count always follow the chosen year and month.
 * Confirm turns the three wheel positions into the result string, and either bar button closes the
 * dialog.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.widget.wheel_view.adapter.ArrayWheelAdapter;
import com.branefen.didicarbaby.ui.widget.wheel_view.callback.OnWheelChangedListener;
import com.branefen.didicarbaby.ui.widget.wheel_view.callback.SelectInterface;
import com.branefen.didicarbaby.ui.widget.wheel_view.view.WheelView;

import java.util.Calendar;

/**
 * A bottom dialog with year, month and day wheels, from January of startYear up to endMonth of
 * endYear. Confirm reports the date as "year-month-day" (for example "2015-3-1") with funcId 1.
 */
public class SelectDateDialog implements OnWheelChangedListener, View.OnClickListener {

    private final SelectInterface callback;
    private final int startYear;
    private final int endYear;
    private final int endMonth;
    private Dialog dialog;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private TextView confirmView;

    public SelectDateDialog(SelectInterface callback, int startYear, int endYear, int endMonth) {
        this.callback = callback;
        // startYear is lowered to endYear when it is larger, so the year list is never empty.
        // endMonth is clamped to 1..12, so 0 becomes 1 and 15 becomes 12.
        this.startYear = Math.min(startYear, endYear);
        this.endYear = endYear;
        this.endMonth = Math.max(1, Math.min(12, endMonth));
    }

    public void showDateDialog(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = barButton(activity, "取消", pad, Gravity.LEFT);
        confirmView = barButton(activity, "确定", pad, Gravity.RIGHT);
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = new WheelView(activity);
        monthWheel = new WheelView(activity);
        dayWheel = new WheelView(activity);
        for (WheelView wheel : new WheelView[] {yearWheel, monthWheel, dayWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        // One entry per year, both ends included. startYear 2010 and endYear 2015 give six
        // entries, "2010" at index 0 up to "2015" at index 5.
        String[] years = new String[endYear - startYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(startYear + i);
        }
        yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, years));
        // Starts on the last year, endYear, so the first month list is cut at endMonth.
        yearWheel.setCurrentItem(years.length - 1);
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        // Fills the months and, through fillMonths, the days for the starting year before the
        // dialog is shown.
        fillMonths();

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        // Window attributes are set after show. The decor padding is cleared and the width set to
        // MATCH_PARENT, so the panel spans the bottom edge of the screen.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
    }

    private TextView barButton(Activity activity, String text, int pad, int gravity) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(0xFF2597F5);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * The year wheel's index maps directly onto years[], so adding startYear recovers the year.
     */
    private int year() {
        return startYear + yearWheel.getCurrentItem();
    }

    /** Months of the chosen year: all twelve, or up to endMonth in endYear. */
    private void fillMonths() {
        // With endYear 2015 and endMonth 6, the year 2015 offers months 1 to 6 and every other
        // year offers 1 to 12.
        int months = year() == endYear ? endMonth : 12;
        String[] names = new String[months];
        for (int i = 0; i < months; i++) {
            names[i] = String.valueOf(i + 1);
        }
        // Keeps the month index where possible but clamps it into the new list. November (index
        // 10) becomes June (index 5) on moving to a year with six months.
        int keep = Math.min(monthWheel.getCurrentItem(), months - 1);
        monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(monthWheel.getContext(), names));
        monthWheel.setCurrentItem(keep);
        fillDays();
    }

    private void fillDays() {
        // Calendar months are 0-based like the wheel index, so the wheel position is passed as it
        // is. clear() first drops the current time fields, so only the year, the month and day 1
        // count. For example, 2016 with index 1 (February) gives an actual maximum of 29.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year(), monthWheel.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] names = new String[days];
        for (int i = 0; i < days; i++) {
            names[i] = String.valueOf(i + 1);
        }
        // Clamps the day the same way: day 31 (index 30) becomes 30 (index 29) on moving to April.
        int keep = Math.min(dayWheel.getCurrentItem(), days - 1);
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(dayWheel.getContext(), names));
        dayWheel.setCurrentItem(keep);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A year change rebuilds the months and the days; a month change rebuilds the days only.
        // The day wheel has no listener.
        if (wheel == yearWheel) {
            fillMonths();
        } else if (wheel == monthWheel) {
            fillDays();
        }
    }

    @Override
    public void onClick(View v) {
        // Wheel indexes are 0-based, so one is added to the month and the day. The numbers carry
        // no leading zeros.
        if (v == confirmView && callback != null) {
            callback.selectedResult(year() + "-" + (monthWheel.getCurrentItem() + 1) + "-"
                    + (dayWheel.getCurrentItem() + 1), 1);
        }
        // Any click, confirm or cancel, closes the dialog. The dialog is set by showDateDialog, so
        // clicks can only arrive after it has run.
        dialog.dismiss();
    }
}
