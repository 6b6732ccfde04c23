/*
 * Handles the change-password response: both outcomes hide the loading indicator first, success
 * toasts and closes the screen, and failures map to one of two toasts.
 */
package app.ui.mine.listener;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.mine.MineModifyPwdActivity;
import com.branefen.libaccount.http.inface.CommonCallback;

/**
 * Callback for the modify password API response.
 */
public class ModifyPwdCallback implements CommonCallback {

    public final MineModifyPwdActivity activity;

    public ModifyPwdCallback(MineModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.hideLoading();
        activity.showToastRes(R.string.modify_password_succ);
        activity.finish();
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.hideLoading();
        // Only an exact match with the account_historyPwd string selects the dedicated message;
        // any other text gets the generic failure toast.
        if (activity.getString(R.string.account_historyPwd).equals(errorMsg)) {
            activity.showToastRes(R.string.share_inofDlg_BackNikename);
        } else {
            activity.showToastRes(R.string.modify_password_failed);
        }
    }
}
