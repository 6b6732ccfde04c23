/*
 * Handles the result of a code login from the check-code screen, branching on the activity's
 * requestCodeType. On success, type 1 clears the stored code, while type 2 closes the loading
 * dialog, saves the new session id and shows step 4. Both types then request the device list
 * through CarDeviceManager. On failure the dialog closes and the server message is shown as a
 * short toast.
 */
package app.login.listeners;

import android.util.Log;
import android.widget.Toast;

import com.branefen.didicarbaby.ui.login.LoginCheckCodeActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.http.inface.LoginCallBack;
import com.branefen.libaccount.login.LoginManager;

import app.manager.CarDeviceManager;
import common.ToastUtils;

/**
 * Callback for CodeLogin
 */
public class CodeLoginCallback implements LoginCallBack
{
    public final LoginCheckCodeActivity activity;

    public CodeLoginCallback(LoginCheckCodeActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onLoginSuccess()
    {
        // Type 1 only drops checkCode; the loading dialog is left open here.
        if (1 == activity.requestCodeType)
        {
            Log.i("LoginActivity", "验证码验证成功,直接登录");
            activity.checkCode = null;
        }
        else if (2 == activity.requestCodeType)
        {
            LoadingDialog.getInstance().closeLoadingDialog();
            activity.sessionId = LoginManager.getInstance().getSessionId();
            activity.viewFlag = 4;
            activity.showStep(activity.viewFlag);
        }
        // Runs for every requestCodeType, including values other than 1 and 2.
        CarDeviceManager.getInstance().requestDevicesWithCallback(activity, activity);
    }

    @Override
    public void onLoginFailure(int errCode, String errMsg)
    {
        LoadingDialog.getInstance().closeLoadingDialog();
        ToastUtils.show(activity, errMsg, Toast.LENGTH_SHORT);
    }

}
