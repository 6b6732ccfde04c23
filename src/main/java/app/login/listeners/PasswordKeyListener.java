/*
 * Limits the login password field to ASCII letters and digits: NumberKeyListener drops any typed
 * or pasted character missing from getAcceptedChars, and getInputType asks the soft keyboard for a
 * plain text layout.
 */
package app.login.listeners;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.branefen.didicarbaby.ui.login.LoginActivity;

/**
 * Key listener of the password field: letters and digits only.
 */
public class PasswordKeyListener extends NumberKeyListener
{
    public final LoginActivity activity;

    public PasswordKeyListener(LoginActivity act)
    {
        this.activity = act;
    }

    @Override
    public int getInputType()
    {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected char[] getAcceptedChars()
    {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }
}
