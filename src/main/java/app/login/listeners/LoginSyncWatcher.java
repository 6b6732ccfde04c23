/*
 * Refreshes the login button on each change. When the text differs from the activity's
 * phoneNumber, it resets the activity to login step 1 and copies the text into phoneEdit.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.branefen.didicarbaby.ui.login.LoginActivity;

/**
 * state and Edit field watcher to refresh login button state.
 *
 */
public class LoginSyncWatcher implements TextWatcher
{
    public final LoginActivity activity;

    public LoginSyncWatcher(LoginActivity act)
    {
        this.activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        LoginActivity.refreshLoginButton(activity);
        // A null phoneNumber also counts as a change, because String.equals returns false for
        // null.
        if (!s.toString().equals(activity.phoneNumber))
        {
            //手机号发生变化
            activity.loginStep = 1;
            activity.switchMode(activity.loginStep);
            activity.phoneEdit.setText(s);
        }

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
