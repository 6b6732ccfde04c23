/*
 * dateText starts as the caller's text and is overwritten each time onDateChanged runs; the
 * confirm listener forces a refresh and then reads it.
 */
package app.core.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * State of the purchase date dialog: the picker, the dialog and the picked date as "yyyy-MM-dd",
 * which also stands in the dialog's title.
 */
public class DatePickerHelper implements DatePicker.OnDateChangedListener {

    public final Activity context;
    public DatePicker datePicker;
    public String dateText;
    public AlertDialog dialog;

    public DatePickerHelper(Activity context, String dateText) {
        this.context = context;
        this.dateText = dateText;
    }

    /**
     * Reads the date from the picker (the arguments may be empty) and shows it as the title.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The picker values pass through Calendar to be normalised. Calendar's month is
        // zero-based, hence the +1 below, so month 0 and day 5 end in "-01-05".
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        dateText = String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // The dialog may not be built yet when the first change arrives.
        if (dialog != null) {
            dialog.setTitle(dateText);
        }
    }
}
