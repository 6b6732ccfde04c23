/*
 * Turns off the cancel report of OkOrNoDialog by clearing cancelNotifies once the dialog is built.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.content.Context;

/**
 * The confirm dialog of OkOrNoDialog whose cancel button only closes it; the listener hears of
 * the ok button alone.
 */
public class OkOrNoDialog1 extends OkOrNoDialog {

    public OkOrNoDialog1(Context context) {
        super(context);
        cancelNotifies = false;
    }

    /**
     * Hides the parent's createDialog, so the static call yields this subclass.
     */
    public static OkOrNoDialog1 createDialog(Context context) {
        return new OkOrNoDialog1(context);
    }
}
