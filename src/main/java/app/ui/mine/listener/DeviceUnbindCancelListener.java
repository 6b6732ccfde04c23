/*
 * Cancel button of the unbind confirmation dialog; the activity passed in is not kept, so no
 * unbind state is touched.
 */
package app.ui.mine.listener;

import android.content.DialogInterface;

import com.branefen.didicarbaby.ui.activity.mine.MineDeviceUnbindActivity;

/**
 * Dialog button listener in MineDeviceUnbindActivity.
 * Only dismisses the dialog.
 */
public class DeviceUnbindCancelListener implements DialogInterface.OnClickListener {

    public DeviceUnbindCancelListener(MineDeviceUnbindActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
