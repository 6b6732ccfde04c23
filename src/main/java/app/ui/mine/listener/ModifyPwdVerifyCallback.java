/*
 * Handles the verification-code check of the change-password flow; success moves the activity to
 * step 2 by swapping the code entry views for the new-password views, failure shows the server's
 * message.
 */
package app.ui.mine.listener;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.mine.MineModifyPwdActivity;
import com.branefen.libaccount.http.inface.CommonCallback;

/**
 * Callback for the verify code verification response.
 */
public class ModifyPwdVerifyCallback implements CommonCallback {

    public final MineModifyPwdActivity activity;

    public ModifyPwdVerifyCallback(MineModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.hideLoading();
        activity.currentStep = 2;
        activity.codeLayout.setVisibility(View.GONE);
        activity.passwordLayout.setVisibility(View.VISIBLE);
        activity.newPasswordHint.setVisibility(View.VISIBLE);
        activity.passwordRuleView.setVisibility(View.VISIBLE);
        activity.sendCodeButton.setVisibility(View.GONE);
        // The submit button gets a fixed label for the password step, and focus moves to the
        // new-password field before the keyboard is toggled so typing lands there.
        activity.submitButton.setText("\u786e\u5b9a");
        activity.hintView.setVisibility(View.GONE);
        activity.newPasswordInput.requestFocus();
        ((android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0,
                        android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.hideLoading();
        activity.showToast(errorMsg);
    }
}
