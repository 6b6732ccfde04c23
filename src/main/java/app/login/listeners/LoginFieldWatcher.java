/*
 * Forwards each change in the watched field to LoginActivity.onPhoneTextChanged, then moves the
 * cursor in phoneEdit to the end of the text.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.branefen.didicarbaby.ui.login.LoginActivity;

/**
 * Edit watcher that forwards input changes to the activity.
 *
 */
public class LoginFieldWatcher implements TextWatcher
{
    public final LoginActivity activity;

    public LoginFieldWatcher(LoginActivity act)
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
        LoginActivity.onPhoneTextChanged(activity, s);
        // Runs after onPhoneTextChanged has handled the text, so the cursor lands after the last
        // character.
        activity.phoneEdit.setSelection(s.length());
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
