/*
 * Runs on the UI thread to show the owner's progress dialog with the given message. It reuses
 * owner.dialog if present and otherwise creates one for the owner's activity. The dialog is always
 * made non-cancelable with no cancel listener.
 */
package app.ui.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 加载进度对话框显示任务。
 *
 */
public final class ShowDialogTask implements Runnable {

    public final LoadingDialog2 owner;

    public final boolean cancelable;

    public final DialogInterface.OnCancelListener cancelListener;

    public final CharSequence message;

    public ShowDialogTask(final LoadingDialog2 owner, final CharSequence message) {
        this.owner = owner;
        this.cancelable = false;
        this.cancelListener = null;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.dialog == null) {
            // 创建新的对话框
            owner.dialog = new ProgressDialog(owner.activity);
        }
        owner.dialog.setCancelable(cancelable);
        owner.dialog.setOnCancelListener(cancelListener);
        owner.dialog.setMessage(message);
        try {
            owner.dialog.show();
        } catch (Exception e) {
            // If show throws, the reference is dropped so the next show builds a fresh dialog.
            owner.dialog = null;
        }
    }
}
