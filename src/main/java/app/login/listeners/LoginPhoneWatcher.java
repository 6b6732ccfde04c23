/*
 * Enables the weixin bind button only while the watched text is exactly 11 characters long and the
 * activity's isValidPhoneNumber accepts it. Text of that length is also recorded as the activity's
 * phoneNumber.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.branefen.didicarbaby.ui.login.LoginActivity;

/**
 * Phone edit watcher.
 *
 */
public class LoginPhoneWatcher implements TextWatcher
{
    public final LoginActivity activity;

    public LoginPhoneWatcher(LoginActivity act)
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
        activity.codeEdit.setSelection(s.length());
        if (11 == s.length())
        {
            if (activity.isValidPhoneNumber(s.toString()))
            {
                activity.weixinBindButton.setEnabled(true);
            }
            else
            {
                activity.weixinBindButton.setEnabled(false);
            }
            // An 11-character text is stored even when validation rejects it. Shorter or longer
            // text disables the button and leaves the previous phoneNumber in place.
            activity.phoneNumber = s.toString();
        }
        else
        {
            activity.weixinBindButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
