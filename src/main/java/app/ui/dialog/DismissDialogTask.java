/*
 * Dismisses the owner's dialog when it is showing and swallows any exception. It always clears
 * owner.dialog, so the next ShowDialogTask creates a new ProgressDialog.
 */
package app.ui.dialog;

/**
 * 加载进度对话框终止任务。
 *
 */
public final class DismissDialogTask implements Runnable {

    public final LoadingDialog2 owner;

    public DismissDialogTask(final LoadingDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.dialog != null && owner.isShowing()) {
                owner.dialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            owner.dialog = null;
        }
    }
}
