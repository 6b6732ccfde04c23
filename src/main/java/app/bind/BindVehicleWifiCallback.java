/*
 * Follows up a vehicle WiFi bind once the account device list request answers. On success or
 * failure it closes the loading dialog, shows a toast and moves on to real-name authentication for
 * the user id carried in the bind entity, instead of leaving the screen.
 */
package app.bind;

import com.branefen.didicarbaby.ui.activity.bind.BindDevicesActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.http.entity.brilerix.BindVehicleWifiEntity;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity2;
import com.branefen.libaccount.http.inface.carbay.RequestAccountDeviceListCallBack2;

public class BindVehicleWifiCallback implements RequestAccountDeviceListCallBack2 {
    public final BindDevicesActivity activity;
    /**
     * Bind result kept from construction; only its user id is read, whichever callback fires.
     */
    public final BindVehicleWifiEntity entity;

    public BindVehicleWifiCallback(BindDevicesActivity bindDevicesActivity, BindVehicleWifiEntity bindVehicleWifiEntity) {
        this.activity = bindDevicesActivity;
        this.entity = bindVehicleWifiEntity;
    }

    @Override
    public void onRequestAccountDeviceList2Failure(int i, String str) {
        LoadingDialog.getInstance().closeLoadingDialog();
        BindDevicesActivity.showToastOn(activity, "绑定设备成功,需要刷新用户设备列表信息！");
        // intValue() unboxes the user id, so a null id throws here, after the dialog is already
        // closed and the toast shown.
        activity.startRealNameAuth(entity.getUserId().intValue());
    }

    @Override
    public void onRequestAccountDeviceList2Success(CarDeviceBindInfoEntity2 carDeviceBindInfoEntity2) {
        LoadingDialog.getInstance().closeLoadingDialog();
        BindDevicesActivity.showToastOn(activity, "绑定设备成功！");
        activity.startRealNameAuth(entity.getUserId().intValue());
    }
}
