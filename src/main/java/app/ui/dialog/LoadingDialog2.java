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

    public LoadingDialog2(Activity context) {
        this.activity = context;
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
        // Runs before the show task is posted, so any earlier dialog is dismissed and its
        // reference cleared before a new one is built.
        dismiss();

        // 创建并显示对话框
        ShowDialogTask showDialogTask = new ShowDialogTask(this, "正在加载");

        activity.runOnUiThread(showDialogTask);
    }

    /**
     * 终止加载进度对话框
     */
    public final void dismiss() {

        DismissDialogTask dismissDialogTask = new DismissDialogTask(this);

        activity.runOnUiThread(dismissDialogTask);

    }
}
