/*
 * Refreshes the helper's date text from the picker, then passes that text to the callback.
 */
package app.core.main.util;

import android.content.DialogInterface;

import app.callback.TextCallback;

/**
 * "Set" in the date dialog: hands the picked date on.
 */
public class DatePickerConfirmListener implements DialogInterface.OnClickListener {

    public final DatePickerHelper helper;
    public final TextCallback callback;

    public DatePickerConfirmListener(DatePickerHelper helper, TextCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dummy arguments are enough because onDateChanged reads the picker itself;
        // helper.datePicker must already be set at this point.
        helper.onDateChanged(null, 0, 0, 0);
        callback.onText(helper.dateText);
    }
}
