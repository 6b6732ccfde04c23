/*
 * Receives the common-address request result for the address list activity: errors go to the
 * activity's shared static error display, and a successful entity is handed whole to
 * setAddressFromResult.
 */
package app.ui.mine.listener;

import com.branefen.didicarbaby.ui.activity.mine.MineUserAddrListActivity;
import com.branefen.libaccount.http.entity.traffic.CommonAddressResultEntity;
import com.branefen.libaccount.http.inface.address.GetCommonAddressCallback;

/**
 * Callback for get common address API results.
 */
public class CommonAddressCallback implements GetCommonAddressCallback {

    public final MineUserAddrListActivity activity;

    public CommonAddressCallback(MineUserAddrListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        MineUserAddrListActivity.showErrorMessage(activity, errorMsg);
    }

    @Override
    public void onSuccess(CommonAddressResultEntity commonAddressResultEntity) {
        activity.setAddressFromResult(commonAddressResultEntity);
    }
}
