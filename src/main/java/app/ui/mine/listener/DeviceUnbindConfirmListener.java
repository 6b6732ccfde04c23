/*
 * Confirm button of the unbind dialog; it keeps the activity so the click can reach the static
 * unbind entry point and the loading indicator.
 */
package app.ui.mine.listener;

import android.content.DialogInterface;

import com.branefen.didicarbaby.ui.activity.mine.MineDeviceUnbindActivity;

/**
 * Dialog button listener in MineDeviceUnbindActivity.
 * Dismisses the dialog, starts the unbind and submits the unbind request.
 */
public class DeviceUnbindConfirmListener implements DialogInterface.OnClickListener {

    public final MineDeviceUnbindActivity activity;

    public DeviceUnbindConfirmListener(MineDeviceUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MineDeviceUnbindActivity.startUnbind(activity);
        // The indicator is shown with no message right after the unbind call returns, covering the
        // wait for the request.
        activity.showLoading(null);
    }
}
