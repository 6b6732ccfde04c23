/*
 * Asks LoginActivity.refreshLoginButton to recompute the login button state on every text change
 * in the watched field.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.branefen.didicarbaby.ui.login.LoginActivity;

/**
 * state and Edit field watcher to refresh login button state.
 *
 */
public class LoginStateWatcher implements TextWatcher
{
    public final LoginActivity activity;

    public LoginStateWatcher(LoginActivity act)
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
        // Only the activity is passed; the changed text and range are not forwarded.
        LoginActivity.refreshLoginButton(activity);
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
