/*
 * Passes the field's full text to LoginCheckCodeActivity.refreshSubmitButton on every change, so
 * the activity decides whether the submit button is enabled.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.branefen.didicarbaby.ui.login.LoginCheckCodeActivity;

/**
 * Edit watcher to refresh submit button state.
 *
 */
public class CodePhoneSyncWatcher implements TextWatcher
{
    public final LoginCheckCodeActivity activity;

    public CodePhoneSyncWatcher(LoginCheckCodeActivity act)
    {
        this.activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        // The whole current text is sent, not only the range given by start and count.
        LoginCheckCodeActivity.refreshSubmitButton(activity, charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
