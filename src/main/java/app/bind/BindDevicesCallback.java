/*
 * Handles the answer to the account device list request made after a device bind. On success or
 * failure it closes the shared loading dialog, shows a toast and backs out of BindDevicesActivity,
 * so only the message text differs.
 */
package app.bind;

import com.branefen.didicarbaby.ui.activity.bind.BindDevicesActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity2;
import com.branefen.libaccount.http.inface.carbay.RequestAccountDeviceListCallBack2;

public class BindDevicesCallback implements RequestAccountDeviceListCallBack2 {
    public final BindDevicesActivity activity;

    public BindDevicesCallback(BindDevicesActivity bindDevicesActivity) {
        this.activity = bindDevicesActivity;
    }

    @Override
    public void onRequestAccountDeviceList2Failure(int i, String str) {
        LoadingDialog.getInstance().closeLoadingDialog();
        // The toast still reports the bind as done, adding that the user's device list needs
        // refreshing; the failure code and message are ignored.
        BindDevicesActivity.showToastOn(activity, "绑定设备成功,需要刷新用户设备列表信息！");
        activity.onBackPressed();
    }

    @Override
    public void onRequestAccountDeviceList2Success(CarDeviceBindInfoEntity2 carDeviceBindInfoEntity2) {
        LoadingDialog.getInstance().closeLoadingDialog();
        BindDevicesActivity.showToastOn(activity, "绑定设备成功！");
        activity.onBackPressed();
    }
}
