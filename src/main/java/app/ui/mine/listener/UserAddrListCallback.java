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
        activity.addressList = addresses;
        if (activity.addressList == null || activity.addressList.size() == 0) {
            activity.listLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.emptyText.setText(R.string.mine_address_list_empty);
        } else {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.listLayout.setVisibility(View.VISIBLE);
            // Update the adapter data
            activity.adapter.addresses = activity.addressList;
            activity.adapter.notifyDataSetChanged();
            // Recalculate height for ListView
            Utility.setListViewHeightBasedOnChildren(activity.addressListView);

            // Update singleton
            if (AddressManager2.instance == null) {
                AddressManager2.instance = new AddressManager2();
            }
            AddressManager2.instance.addresses = activity.addressList;
        }
        activity.isLoading = false;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        MineUserAddrListActivity.showErrorMessage(activity, errorMsg);
    }
}
