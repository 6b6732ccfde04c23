/*
 * A lazily created singleton holding one LoadingDialog2 that is bound to one activity. init must
 * be called before the show methods do anything. Showing is handed to the bound activity's UI
 * thread through runOnUiThread, so callers on other threads can use it. A later init with another
 * activity replaces the dialog.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Activity;

import app.ui.dialog.LoadingDialog2;
import app.ui.dialog.ShowDialogTask;

/**
 * 加载进度对话框: one for the app, shown over the activity given to init.
 */
public class LoadingDialog {

    /**
     * Created by the first getInstance. That method is synchronized, so threads calling it at the
     * same time get the same object.
     */
    private static LoadingDialog instance;

    private LoadingDialog2 dialog;

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    /**
     * Binds the dialog to activity; a dialog still open over the earlier activity is closed.
     */
    public void init(Activity activity) {
        // Calling init again with the same activity keeps the existing dialog.
        if (dialog != null && dialog.activity == activity) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog2(activity);
    }

    /**
     * Shows the dialog with msg; nothing happens before init.
     */
    public void showLoadingDialog(String msg) {
        if (dialog == null) {
            return;
        }
        // dismiss is called first, and then the show task, carrying the message, is run on the
        // bound activity's UI thread.
        dialog.dismiss();
        dialog.activity.runOnUiThread(new ShowDialogTask(dialog, msg));
    }

    /**
     * Shows the dialog without a message.
     */
    public void showLoadingDialogHideMeg() {
        showLoadingDialog(null);
    }

    public void closeLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
