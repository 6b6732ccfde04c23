/*
 * Reacts to a login attempt from LoginActivity. Success goes straight to a device-list request
 * through CarDeviceManager, with the activity as context and callback. Failure closes the loading
 * dialog and shows a tip.
 */
package app.login.listeners;

import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.http.inface.LoginCallBack;
import com.branefen.libaccount.util.Tip;

import app.manager.CarDeviceManager;

/**
 * Callback for LoginActivity
 */
public class LoginActivityCallback implements LoginCallBack
{
    public final LoginActivity activity;

    public LoginActivityCallback(LoginActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onLoginSuccess()
    {
        CarDeviceManager.getInstance().requestDevicesWithCallback(activity, activity);
    }

    @Override
    public void onLoginFailure(int errCode, String errMsg)
    {
        LoadingDialog.getInstance().closeLoadingDialog();
        // Error code 1100 shows a fixed string resource instead of the server's message.
        if(1100 == errCode)
        {
            Tip.show(2131755619);
        }
        else
        {
            Tip.show(errMsg);
        }
    }

}
