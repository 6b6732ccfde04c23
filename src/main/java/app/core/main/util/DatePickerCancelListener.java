/*
 * Only dismisses the dialog; it touches neither the helper's date text nor any callback, so
 * nothing reaches the caller.
 */
package app.core.main.util;

import android.content.DialogInterface;

/**
 * "Cancel" in the date dialog: closes it and keeps the date shown before.
 */
public class DatePickerCancelListener implements DialogInterface.OnClickListener {

    public final DatePickerHelper helper;

    public DatePickerCancelListener(DatePickerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
