/*
 * Keeps one ProgressDialog for an Activity and changes it only through tasks passed to
 * runOnUiThread. show first hands over a DismissDialogTask and then a ShowDialogTask, which run in
 * that order, so an old dialog is dismissed and cleared before a new one is built.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载进度对话框
 *
 */
public final class LoadingDialog2 {

    /**
     * 加载中对话框
     */
    public ProgressDialog dialog;

    public Activity activity;

    public LoadingDialog2(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return 当前加载进度对话框是否显示？
     */
    public final boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 显示加载进度对话框
     */
    public final void show() {
        dismiss();

        // 创建并显示对话框
        activity.runOnUiThread(new ShowDialogTask(this, "正在加载"));
    }

    /**
     * 终止加载进度对话框
     */
    public final void dismiss() {

        activity.runOnUiThread(new DismissDialogTask(this));

    }
}
