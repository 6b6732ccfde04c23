/*
 * Builds the whole grid once in the constructor; getView only styles the precomputed dayNumber
 * texts, and setDiaryDays swaps the set of marked days and asks for a redraw. The constructor
 * turns today's year and month plus both offsets into a single month count and back again. It then
 * asks SpecialCalendar for that month's length and first weekday and for the length of the month
 * before, which together fix every cell.
 */
package app.brilerix.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.widget.SpecialCalendar;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriveDiaryItemEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One month of a calendar grid of seven columns (Sunday first), six weeks long: the month shown is
 * today's month moved by monthOffset months and yearOffset years. The month's days start at
 * position dayOfWeek (also firstDayOfWeek) and run for daysOfMonth positions; the cells before
 * and after hold the neighbouring months' days in grey. dayNumber holds each cell's day of the
 * month as text. Today is ringed, and days with drives (setDiaryDays) are filled.
 */
public class CalendarAdapter extends BaseAdapter {

    private static final int CELLS = 42;

    private final Context context;
    public String showYear;
    public String showMonth;
    public int daysOfMonth;
    public int dayOfWeek;
    public int firstDayOfWeek;
    public String[] dayNumber = new String[CELLS];
    private final boolean showsTodayMonth;
    private final int today;
    private final Set<Integer> diaryDays = new HashSet<Integer>();

    public CalendarAdapter(Context context, Resources resources, int monthOffset, int yearOffset,
                           int year, int month, int day) {
        this.context = context;
        // Counting months from year zero lets a signed offset carry across years: month 1 with
        // monthOffset -1 gives year*12 - 1, which floorDiv and floorMod read as month 12 of the
        // previous year; plain / and % would go wrong for a negative total.
        int months = (year + yearOffset) * 12 + (month - 1) + monthOffset;
        int showYearValue = Math.floorDiv(months, 12);
        int showMonthValue = Math.floorMod(months, 12) + 1;
        showYear = String.valueOf(showYearValue);
        showMonth = String.valueOf(showMonthValue);
        // Today's ring is drawn only when neither offset is set.
        showsTodayMonth = monthOffset == 0 && yearOffset == 0;
        today = day;

        SpecialCalendar calendar = new SpecialCalendar();
        boolean leap = calendar.isLeapYear(showYearValue);
        daysOfMonth = calendar.getDaysOfMonth(leap, showMonthValue);
        dayOfWeek = calendar.getWeekdayOfMonth(showYearValue, showMonthValue);
        firstDayOfWeek = dayOfWeek;
        int previousMonth = showMonthValue == 1 ? 12 : showMonthValue - 1;
        int previousYear = showMonthValue == 1 ? showYearValue - 1 : showYearValue;
        // Used only for the grey leading cells, which count back from the previous month's last
        // day.
        int daysOfPreviousMonth = calendar.getDaysOfMonth(calendar.isLeapYear(previousYear), previousMonth);
        // getDaysOfMonth keeps the last month asked for; ask for the shown one again.
        calendar.getDaysOfMonth(leap, showMonthValue);

        for (int i = 0; i < CELLS; i++) {
            int value;
            // Worked case: dayOfWeek 3, a previous month of 30 days and a shown month of 31. Cells
            // 0 to 2 read 28, 29, 30; cells 3 to 33 read 1 to 31; cell 34 starts the next month at
            // 1, and cell 41 reads 8.
            if (i < dayOfWeek) {
                value = daysOfPreviousMonth - dayOfWeek + 1 + i;
            } else if (i < dayOfWeek + daysOfMonth) {
                value = i - dayOfWeek + 1;
            } else {
                value = i - dayOfWeek - daysOfMonth + 1;
            }
            dayNumber[i] = String.valueOf(value);
        }
    }

    /**
     * Marks the days of the shown month listed in item's driveDay (a date such as "2019-05-03" or
     * a day number).
     */
    public void setDiaryDays(DriveDiaryItemEntity item) {
        diaryDays.clear();
        List<String> days = item == null ? null : item.getDriveDay();
        if (days != null) {
            for (String text : days) {
                // Non-digits are stripped and only the last two digits are kept, so a dated text
                // keeps its day of the month and a plain day number stays as it is. Null entries
                // and texts without digits are skipped, and repeated days collapse in the set.
                String digits = text == null ? "" : text.replaceAll("\\D", "");
                if (digits.length() > 2) {
                    digits = digits.substring(digits.length() - 2);
                }
                if (!digits.isEmpty()) {
                    diaryDays.add(Integer.parseInt(digits));
                }
            }
        }
        // Cells read diaryDays in getView, so the grid must redraw before the new marks show.
        notifyDataSetChanged();
    }

    /** The same as setDiaryDays. */
    public void setDiaryData(DriveDiaryItemEntity item) {
        setDiaryDays(item);
    }

    @Override
    public int getCount() {
        return CELLS;
    }

    @Override
    public Object getItem(int position) {
        return dayNumber[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their size and gravity; text, colour and background are set on every
        // call so a reused cell never keeps an old mark.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : null;
        float density = context.getResources().getDisplayMetrics().density;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(15);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * density)));
        }
        cell.setText(dayNumber[position]);
        // Grey neighbour cells repeat day numbers of the shown month, so marks are limited to the
        // month's own range.
        boolean inMonth = position >= dayOfWeek && position < dayOfWeek + daysOfMonth;
        int day = Integer.parseInt(dayNumber[position]);
        GradientDrawable mark = null;
        if (inMonth && diaryDays.contains(day)) {
            mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(0xFF2597F5);
            cell.setTextColor(Color.WHITE);
        } else {
            cell.setTextColor(inMonth ? 0xFF333333 : 0xFFBBBBBB);
        }
        // A drive day that is also today gets both the fill and the ring on the same drawable.
        if (inMonth && showsTodayMonth && day == today) {
            if (mark == null) {
                mark = new GradientDrawable();
                mark.setShape(GradientDrawable.OVAL);
            }
            mark.setStroke((int) (1.5f * density), 0xFF2597F5);
        }
        cell.setBackground(mark);
        return cell;
    }
}
