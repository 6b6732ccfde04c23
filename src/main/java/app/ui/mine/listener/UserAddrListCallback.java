/*
 * Applies a loaded address list to the address list screen and to the shared AddressManager2
 * instance. A null or empty result shows the notice layout, while a non-empty one refreshes the
 * adapter and resizes the list view. pendingLoad is cleared only on success; a failure leaves it
 * unchanged and just reports the error.
 */
package app.ui.mine.listener;

import android.view.View;

import app.manager.AddressManager2;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.mine.MineUserAddrListActivity;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;
import com.branefen.libaccount.http.inface.address.MineUserAddrListCallback;
import com.branefen.libaccount.util.Utility;

import java.util.List;

/**
 * Callback for user address list API results.
 */
public class UserAddrListCallback implements MineUserAddrListCallback {

    public final MineUserAddrListActivity activity;

    public UserAddrListCallback(MineUserAddrListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<MineUserAddrListEntityItem> addresses) {
        activity.hideLoading();
        // The same list reference is shared by the activity, the adapter and AddressManager2, so
        // all three see one list object.
        activity.addresses = addresses;
        if (activity.addresses == null || activity.addresses.size() == 0) {
            activity.listView.setVisibility(View.GONE);
            activity.noticeLayout.setVisibility(View.VISIBLE);
            activity.noticeText.setText(R.string.mine_address_list_empty);
            // For an empty result the shared instance is updated only if it already exists,
            // whereas a non-empty result creates it when missing.
            if (AddressManager2.instance != null) {
                AddressManager2.instance.addresses = activity.addresses;
            }
        } else {
            activity.noticeLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // Update the adapter data
            activity.addressAdapter.addresses = activity.addresses;
            activity.addressAdapter.notifyDataSetChanged();
            // Recalculate height for ListView
            Utility.setListViewHeightBasedOnChildren(activity.listView);

            // Update singleton
            if (AddressManager2.instance == null) {
                AddressManager2.instance = new AddressManager2();
            }
            AddressManager2.instance.addresses = activity.addresses;
        }
        activity.pendingLoad = false;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        MineUserAddrListActivity.showErrorMessage(activity, errorMsg);
    }
}
