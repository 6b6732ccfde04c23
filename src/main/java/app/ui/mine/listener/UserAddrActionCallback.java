/*
 * Handles the result of an address change request on the address list screen: success marks
 * deleteDone, reloads the list and shows the delete-success text; failures go to the shared error
 * display.
 */
package app.ui.mine.listener;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.mine.MineUserAddrListActivity;
import com.branefen.libaccount.http.inface.CommonCallback;

/**
 * Callback for a user address request in MineUserAddrListActivity.
 */
public class UserAddrActionCallback implements CommonCallback {

    public final MineUserAddrListActivity activity;

    public UserAddrActionCallback(MineUserAddrListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Here deleteDone is only ever switched on, never cleared.
        if (!activity.deleteDone) {
            activity.deleteDone = true;
        }
        MineUserAddrListActivity.reloadAddresses(activity);
        activity.toastIfNotEmpty(activity.getResources().getString(R.string.mine_address_list_delete_succ));
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        MineUserAddrListActivity.showErrorMessage(activity, errorMsg);
    }
}
