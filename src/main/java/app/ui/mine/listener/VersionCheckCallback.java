/*
 * Compares the installed version with the one from the update check: a newer server version is
 * shown with a "V" prefix and reveals the update button, otherwise the up-to-date text shows and
 * the button is hidden.
 */
package app.ui.mine.listener;

import android.view.View;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.mine.MineVersionMsgActivity;
import com.branefen.libaccount.http.entity.update.UpdateItemEntity;
import com.branefen.libaccount.http.inface.CheckUpdateCallBack;

import app.net.util.NetworkUtils;
import app.net.util.AppUtils;

/**
 * Callback for version check result in MineVersionMsgActivity.
 */
public class VersionCheckCallback implements CheckUpdateCallBack {

    public final MineVersionMsgActivity activity;

    public VersionCheckCallback(MineVersionMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckUpdateSuccess(UpdateItemEntity updateItemEntity) {
        activity.latestVersion = updateItemEntity.getNewVersion();
        // The current version name is turned into a numeric code so both sides compare as ints; 12
        // vs 12 hides the button, 12 vs 13 shows "V" plus the new name.
        int currentCode =
                NetworkUtils.parseVersionCode(activity.currentVersionName);
        int latestCode = activity.latestVersion.getVersionCode();
        if (currentCode < latestCode) {
            activity.latestVersionText.setText(
                    AppUtils.newBuilder("V").append(activity.latestVersion.getVersionName()).toString());
            activity.updateButton.setVisibility(View.VISIBLE);
        } else {
            activity.latestVersionText.setText(R.string.version_update_latest);
            activity.updateButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckUpdateFailure(int errorCode, String errorMsg) {
        activity.showToast(errorMsg);
    }
}
